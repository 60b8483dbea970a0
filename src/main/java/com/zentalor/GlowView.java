/*
 * Wraps an OpenGL ES 2.0 surface around a GlowRenderer and a SceneController that holds it, and
 * forwards brush, random-mode, size, lifetime and canvas calls straight to the renderer. Raw touch
 * events are converted to view coordinates and queued onto the GL thread as down, move or up
 * runnables. Gesture callbacks call the renderer directly and also queue an event. Surface
 * callbacks notify the renderer before passing on to GLSurfaceView, and redraws happen through
 * requestRedraw.
 */
package com.zentalor;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GlowView extends GLSurfaceView implements GestureDetector.OnGestureListener {
	public GlowRenderer renderer;
	private GestureDetector gestureDetector;
	public SceneController sceneController;

	private static String TAG = "GlowView";

	/**
	 * Both constructors do the same setup: GLES 2 must be requested before the activity calls
	 * setRenderer, and the scene controller is given this view's renderer.
	 */
	public GlowView(Context context) {
		super(context);

		this.setEGLContextClientVersion(2);
		renderer = new GlowRenderer(context, null);
		sceneController = new SceneController(context);
		sceneController.setRenderer(this.renderer);
		// Set OpenGL flags for debugging
		this.setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);

		// Setup listener
		gestureDetector = new GestureDetector(context, this);
	}

	public GlowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setEGLContextClientVersion(2);
		renderer = new GlowRenderer(context, null);
		sceneController = new SceneController(context);
		sceneController.setRenderer(this.renderer);

		// Set OpenGL flags for debugging
		this.setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);

		// Setup listener
		gestureDetector = new GestureDetector(context, this);
	}

	public int getSizeProgress() {
		return renderer.getSizeProgress();
	}

	public void setSizeProgress(int progress) {
		renderer.setSizeProgress(progress);
	}

	public void setBrush(Brush brush) {
		renderer.setBrush(brush);
	}

	public void setRandomMode(RandomMode randomMode, int param) {
		renderer.setRandomMode(randomMode);
		renderer.setRandomParam(param);
	}

	public void setCanvasLoaded(boolean flag) {
		renderer.setCanvasLoaded(flag);
	}

	public void setDrawingOptions(boolean drawAll, boolean forcePaint) {
		renderer.setDrawingOptions(drawAll, forcePaint);
	}

	public int getSizeMin() {
		return renderer.getSizeMin();
	}

	public void setRandomSettings(RandomMode randomSettingsMode, int param) {
		renderer.setRandomSettingsMode(randomSettingsMode);
		renderer.setRandomSettingsParam(param);
	}

	public void setLifetimeProgress(int progress) {
		renderer.setLifetimeProgress(progress);
	}

	public int getSizeMax() {
		return renderer.getSizeMax();
	}

	public int getLifetimeProgress() {
		return renderer.getLifetimeProgress();
	}

	public int getLifetimeMin() {
		return renderer.getLifetimeMin();
	}

	public int getLifetimeMax() {
		return renderer.getLifetimeMax();
	}

	public void clearCanvas() {
		renderer.clearCanvas();
	}

	public void undoLastStroke() {
		renderer.undoLastStroke();
	}

	public boolean canRestoreStrokes() {
		return renderer.canRestoreStrokes();
	}

	public void resetRenderState() {
		renderer.resetRenderState();
	}

	/**
	 * Does nothing until the scene controller exists; in render-when-dirty mode, this call is what
	 * schedules a frame.
	 */
	public void requestRedraw() {
		if (sceneController != null)
			this.requestRender();
	}

	@Override
	public boolean onDown(MotionEvent mev) {
		// The renderer is called here on the UI thread. The queued copy runs later on the GL
		// thread, so it gets values copied out of the MotionEvent, which can be recycled after
		// dispatch.
		final float x = mev.getX(), y = mev.getY();

		renderer.onTouchDown(x, y);

		// Also propagate it to the rendering thread
		this.queueEvent(new TouchDownEvent(this, x, y));

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// The positions are copied out before queueing, for the same reason as in onDown.
		final float x1 = e1.getX(), y1 = e1.getY(), x2 = e2.getX(), y2 = e2
				.getY();

		renderer.onFling(x1, y1, x2, y2, velocityX, velocityY);

		// Also propagate it to the rendering thread
		this.queueEvent(new FlingEvent(this, x1, y1, x2, y2, velocityX,
				velocityY));

		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		// No implementation

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		final float x1 = e1.getX(), y1 = e1.getY(), x2 = e2.getX(), y2 = e2
				.getY();

		this.renderer.onScroll(x1, y1, x2, y2, distanceX, distanceY);

		// Also propagate it to the rendering thread
		this.queueEvent(new ScrollEvent(this, x1, y1, x2, y2, distanceX,
				distanceY));

		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		// No implementation

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return true;
	}

	/**
	 * Reused on every touch event to hold the view's screen position, so no new array is allocated
	 * each time.
	 */
	int[] screenOrigin = new int[2];

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index bits; pointer down, pointer up and cancel match no
		// branch and are ignored.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		this.getLocationOnScreen(screenOrigin);
		// Raw screen coordinates minus the view's screen origin give view-local ones: raw (300,
		// 500) with origin (0, 200) becomes (300, 300).
		float x = event.getRawX() - screenOrigin[0];
		float y = event.getRawY() - screenOrigin[1];

		if (action == MotionEvent.ACTION_DOWN) {
			this.queueEvent(new TouchDownRunnable(this, x, y));
		} else if (action == MotionEvent.ACTION_MOVE) {
			this.queueEvent(new TouchMoveRunnable(this, x, y));
		} else if (action == MotionEvent.ACTION_UP) {
			this.queueEvent(new TouchUpRunnable(this, x, y));
		}

		// Returns true for every action so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The renderer learns the new size before GLSurfaceView handles the change.
		renderer.setViewport(width, height);
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// In both surfaceCreated and surfaceDestroyed, the renderer hook runs before the
		// superclass.
		renderer.onSurfaceCreated();
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		renderer.onSurfaceDestroyed();
		super.surfaceDestroyed(holder);
	}
}
