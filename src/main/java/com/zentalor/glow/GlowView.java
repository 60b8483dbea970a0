/*
 * Shows an OpenGL ES 2.0 surface and passes gestures and raw touches to an
 * ActivityLifecycleDelegate. Every setter and getter here calls that delegate and keeps no copy,
 * so the delegate owns all effect state. Each gesture callback calls the delegate directly on the
 * UI thread. It then posts a matching event object through queueEvent, which runs that object on
 * the GL thread. Surface lifecycle callbacks tell the delegate before GLSurfaceView handles them.
 */
package com.zentalor.glow;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.midavex.ParticleType;
import com.midavex.RandomMode;

public class GlowView extends GLSurfaceView implements GestureDetector.OnGestureListener {

    public static String TAG = "GlowView";
    /**
     * Holds every setting and count this view exposes. Setters and getters pass through at once,
     * so they act at the moment they are called, not on the next frame.
     */
    public ActivityLifecycleDelegate renderer;
    public GlowHelper glowHelper;
    public final GestureDetector gestureDetector;

    public GlowView(Context context) {
        super(context);
        // Must run before the GL thread starts, because it chooses the version of the EGL context
        // that will be created.
        setEGLContextClientVersion(2);
        renderer = new ActivityLifecycleDelegate(context, null);
        glowHelper = new GlowHelper(context);
        glowHelper.attachRenderer(renderer);
        // The first flag checks glGetError after each GL call and throws on an error. The second
        // logs every GL call, so each frame adds log output.
        this.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS);
        this.gestureDetector = new GestureDetector(context, this);
    }

    /**
     * This is the constructor used when the view is inflated from XML. It repeats the setup of the
     * one-argument constructor, so any change must be made in both.
     */
    public GlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        renderer = new ActivityLifecycleDelegate(context, null);
        glowHelper = new GlowHelper(context);
        glowHelper.attachRenderer(renderer);
        this.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS);
        this.gestureDetector = new GestureDetector(context, this);
    }

    public int getSpeed() {
        return renderer.getSpeed();
    }

    public void setSpeed(int speed) {
        renderer.setSpeed(speed);
    }

    public void setEffect(ParticleType effect) {
        renderer.setEffect(effect);
    }

    public void setBrush(RandomMode colorMode, int brush) {
        renderer.setColorMode(colorMode);
        renderer.setBrush(brush);
    }

    public void setGlowEnabled(boolean enabled) {
        renderer.setGlowEnabled(enabled);
    }

    public void setChannelMask(boolean r, boolean g, boolean b) {
        renderer.setChannelMask(r, g, b);
    }

    public int getGlowRadius() {
        return renderer.getGlowRadius();
    }

    public void setGlowRadius(int radius) {
        renderer.setGlowRadius(radius);
    }

    /**
     * The texture speed goes to its own setter on the delegate and is separate from the value of
     * setSpeed.
     */
    public void setTexture(RandomMode texture, int speed) {
        renderer.setTexture(texture);
        renderer.setTextureSpeed(speed);
    }

    public int getLayerCount() {
        return renderer.getLayerCount();
    }

    public int getPointCount() {
        return renderer.getPointCount();
    }

    public int getFrameCount() {
        return renderer.getFrameCount();
    }

    public int getParticleCount() {
        return renderer.getParticleCount();
    }

    public void reset() {
        renderer.reset();
    }

    public void pause() {
        renderer.pause();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float positionX = e.getX();
        float positionY = e.getY();
        // The delegate gets the down point at once on the UI thread. The queued event below brings
        // the same point to the GL thread later.
        renderer.onDown(positionX, positionY);
        GlowDownEvent event = new GlowDownEvent(this, positionX, positionY);
        queueEvent(event);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    /**
     * e1 is the event that started the gesture and e2 is the one that ended the fling. The
     * velocities are in pixels per second.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float oldX = e1.getX();
        float oldY = e1.getY();
        float newX = e2.getX();
        float newY = e2.getY();
        renderer.onFling(oldX, oldY, newX, newY, velocityX, velocityY);
        GlowFlingEvent event = new GlowFlingEvent(this, oldX, oldY, newX, newY, velocityX, velocityY);
        queueEvent(event);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * distanceX and distanceY are measured since the last onScroll call, not from e1 to e2. For
     * example, moving from x=100 to x=130 in one step gives distanceX = 100 - 130 = -30.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float oldX = e1.getX();
        float oldY = e1.getY();
        float newX = e2.getX();
        float newY = e2.getY();
        renderer.onScroll(oldX, oldY, newX, newY, distanceX, distanceY);
        GlowScrollEvent event = new GlowScrollEvent(this, oldX, oldY, newX, newY, distanceX, distanceY);
        queueEvent(event);
        return true;
    }

    /**
     * This buffer is reused on every touch so that onTouchEvent does not allocate.
     * getLocationOnScreen writes the view's left and top screen coordinates into it.
     */
    public int[] screenLocation = new int[2];

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index. Because of this, only the first pointer's down and up
        // match the branches below. Secondary pointers report ACTION_POINTER_DOWN or
        // ACTION_POINTER_UP, which queue nothing.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // 将屏幕坐标换算为相对本视图的坐标
        getLocationOnScreen(screenLocation);
        // Example: the view's top-left is at screen point (0, 200) and the raw touch is at (100,
        // 350). The queued point is then (100, 150).
        float x = event.getRawX() - screenLocation[0];
        float y = event.getRawY() - screenLocation[1];
        if (action == MotionEvent.ACTION_DOWN) {
            queueEvent(new GlowTouchDownEvent(this, x, y));
        } else if (action == MotionEvent.ACTION_MOVE) {
            queueEvent(new GlowTouchMoveEvent(this, x, y));

        } else if (action == MotionEvent.ACTION_UP) {
            // Lifting the finger queues this AdComponents object. ACTION_CANCEL and every other
            // masked action queue nothing.
            queueEvent(new AdComponents(this, x, y));
        }
        // Returns true for every action, so the view keeps getting the rest of each gesture's
        // events after the down.
        return true;
    }

    public boolean isInitialized() {
        return renderer.isInitialized();
    }

    public void release() {
        renderer.release();
    }

    /**
     * Does nothing if glowHelper has been set to null. Otherwise it asks the GL thread for one
     * more frame.
     */
    public void requestDraw() {
        if (glowHelper != null) {
            requestRender();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The delegate sees the new width and height before GLSurfaceView passes the size change
        // to its GL thread.
        renderer.surfaceChanged(width, height);
        super.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderer.surfaceCreated();
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderer.surfaceDestroyed();
        // The delegate is told first, because GLSurfaceView's own surfaceDestroyed waits until its
        // GL thread has released the surface.
        super.surfaceDestroyed(holder);
    }
}
