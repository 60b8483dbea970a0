/*
 * An OpenGL ES 2.0 surface view that owns a GlowScene and a GlowController set to that scene, and
 * passes UI calls on to them. Gesture callbacks hand each event to the scene at once and also
 * queue a task, while raw touch events are turned into view-relative coordinates and queued as
 * down, move or up tasks. queueEvent and requestRender depend on controller.isSurfaceReady: before
 * that, events run on the calling thread and render requests are dropped. Saving captures frames
 * through the controller and writes a PNG or a GIF of MOVIE_FRAMES frames, reporting the outcome
 * to a GlowActivityStar host's message handler.
 */
package com.midavex;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GlowView extends GLSurfaceView implements GestureDetector.OnGestureListener {

    private static String TAG = "GlowView";
    /**
     * Reused array that getLocationOnScreen refills on every touch event.
     */
    int[] screenLocation = new int[2];

    public GlowScene scene;
    public GlowController controller;

    private GestureDetector gestureDetector;

    public GlowView(Context context) {
        super(context);

        // The client version has to be set before GLSurfaceView is given a renderer; the second
        // constructor repeats this setup, so changes belong in both.
        this.setEGLContextClientVersion(2);
        this.scene = new GlowScene(context, null);
        controller = new GlowController(context);
        controller.setScene(scene);
        this.setDebugFlags(3);
        this.gestureDetector = new GestureDetector(context, this);
    }

    public int getBrushCount() {
        return this.scene.getBrushCount();
    }

    public int getColorCount() {
        return this.scene.getColorCount();
    }

    public int getShapeCount() {
        return this.scene.getShapeCount();
    }

    public int getParticleCount() {
        return this.scene.getParticleCount();
    }

    public int getTouchCount() {
        return this.scene.getTouchCount();
    }

    public int getStrokeCount() {
        return this.scene.getStrokeCount();
    }

    public void pauseScene() {
        this.scene.pause();
    }

    public void resumeScene() {
        this.scene.resume();
    }

    public boolean isSceneReady() {
        return this.scene.isReady();
    }

    public void clearScene() {
        this.scene.clear();
    }

    public void requestRenderIfReady() {
        // Only checks that the controller exists; requestRender itself then also drops the request
        // until the surface is ready.
        if (this.controller != null) {
            this.requestRender();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();
        // The scene sees the event on the current thread right away, and the queued DownTask
        // carries the same coordinates.
        scene.dispatchTouchDown(x, y);
        queueEvent(new DownTask(this, x, y));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e, MotionEvent e2, float velocityX, float velocityY) {
        final float x = e.getX();
        final float y = e.getY();
        final float endX = e2.getX();
        final float endY = e2.getY();
        // Both points and the velocities go to the scene; SceneNode picks the receiving children
        // by the start point alone.
        scene.dispatchFling(x, y, endX, endY, velocityX, velocityY);
        queueEvent(new FlingTask(this, x, y, endX, endY, velocityX, velocityY));
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent e2, float distanceX, float distanceY) {
        final float x = e.getX();
        final float y = e.getY();
        final float endX = e2.getX();
        final float endY = e2.getY();
        this.scene.dispatchScroll(x, y, endX, endY, distanceX, distanceY);
        queueEvent(new ScrollTask(this, x, y, endX, endY, distanceX, distanceY));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Consumes the tap without acting on it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index and keeps the action. Actions other than down, move and
        // up are ignored.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The view's screen position is read on every event, so the mapping follows a moved view:
        // raw (300, 500) with the view at (0, 120) gives (300, 380).
        this.getLocationOnScreen(this.screenLocation);
        final float x = event.getRawX() - this.screenLocation[0];
        final float y = event.getRawY() - this.screenLocation[1];
        if (action == MotionEvent.ACTION_DOWN) {
            queueEvent(new TouchDownTask(this, x, y));
        } else if (action == MotionEvent.ACTION_MOVE) {
            queueEvent(new TouchMoveTask(this, x, y));
        } else if (action == MotionEvent.ACTION_UP) {
            queueEvent(new TouchUpTask(this, x, y));
        }

        // Returning true for every action keeps Android delivering the rest of the gesture to this
        // view.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The scene and its direct children are laid out with the new size before the superclass
        // handles the change.
        this.scene.layout(w, h);
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The scene and its children are notified before the superclass handles the new surface.
        this.scene.surfaceCreated();

        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The scene is told before the superclass releases the surface.
        this.scene.surfaceDestroyed();
        super.surfaceDestroyed(holder);
    }

    public void setBrushSize(int size) {
        this.scene.setBrushSize(size);
    }

    public void setColorIndex(int index) {
        this.scene.setColorIndex(index);
    }

    public void setParticleType(ParticleType type) {
        this.scene.setParticleType(type);
    }

    public void setCycleMode(RandomMode mode, int count) {
        // Mode first, then count, both passed to the scene unchanged.
        this.scene.setCycleMode(mode);
        this.scene.setCycleCount(count);

    }

    public void setRandomMode(RandomMode mode, int count) {
        this.scene.setRandomMode(mode);
        this.scene.setRandomCount(count);
    }

    public void setAutoPlay(boolean enable) {
        this.scene.setAutoPlay(enable);
    }

    public void setOptions(boolean showAwards, boolean testShow) {
        this.scene.setOptions(showAwards, testShow);
    }

    public GlowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setEGLContextClientVersion(2);
        this.scene = new GlowScene(context, null);
        controller = new GlowController(context);
        controller.setScene(scene);
        this.setDebugFlags(3);
        this.gestureDetector = new GestureDetector(context, this);
    }

    /** Before the GL surface exists there is no GL thread: the scene takes the event directly. */
    @Override
    public void queueEvent(Runnable r) {
        if (controller != null && controller.isSurfaceReady()) {
            super.queueEvent(r);
        } else {
            r.run();
        }
    }

    @Override
    public void requestRender() {
        // Unlike queueEvent there is no fallback: a request made before the surface is ready is
        // lost.
        if (controller != null && controller.isSurfaceReady()) super.requestRender();
    }

    /**
     * Fixed bounds for the brush size; setBrushSize passes its value to the scene unchanged.
     */
    public int getMaxBrushSize() {
        return 120;
    }

    public int getMinBrushSize() {
        return 10;
    }

    public int getBrushSize() {
        return this.scene.getBrushSize();
    }

    /** Particle life period in ms (how long a stroke keeps glowing per cycle). */
    public int getMaxDrawTime() {
        return 10000;
    }

    public int getMinDrawTime() {
        return 500;
    }

    public int getDrawTime() {
        // Reads the period from scene.config; setDrawTime writes that same field.
        return this.scene.config.getPeriod();
    }

    public void setDrawTime(int ms) {
        this.scene.config.setPeriod(ms);
    }

    /**
     * resetCanvas sets it and undoStroke clears it.
     */
    private boolean cleared;

    /** True after resetCanvas until the next stroke is undone or drawn. */
    public boolean wasCleared() {
        return cleared;
    }

    public void undoStroke() {
        cleared = false;
        this.scene.undoStroke();
        requestRender();
    }

    public void resetCanvas() {
        // Sets the flag and asks for a frame; the scene's strokes are not touched here.
        cleared = true;
        requestRender();
    }

    public void setBackgroundEnabled(boolean enabled) {
        // Writes the controller's field directly, so controller must be non-null.
        this.controller.backgroundEnabled = enabled;
        requestRender();
    }

    /** Colour: RANDOM_NONE with a colour id 4097..4104, or a random mode. */
    public void setColorMode(RandomMode mode, int colorId) {
        // The colour id travels as the random count: RANDOM_NONE with 4100 ends in
        // setRandomCount(4100).
        setRandomMode(mode, colorId);
    }

    /** Particle sprite: RANDOM_NONE with a sprite 0..19, or a random mode over that many. */
    public void setShapeMode(RandomMode mode, int shape) {
        // The sprite number travels as the cycle count.
        setCycleMode(mode, shape);
    }

    /** Lays the strokes out again (e.g. after the GL context was recreated) and redraws. */
    public void refreshScene() {
        for (BrushStroke s : this.scene.getStrokes()) s.markDirty();
        requestRender();
    }

    /** The 35 ms animation tick. */
    public void tick() {
        requestRender();
    }

    /**
     * Saves the painting as {@code <storage><time>_MAGIC1.png}, or a movie of {@link #MOVIE_FRAMES}
     * frames as {@code <storage><time>_MAGIC1.gif}, and tells the activity (message 101 saved,
     * 102 failed). A picture is the GL frame when a surface is drawing, else the scene drawn
     * without GL.
     */
    public void save(boolean saveMovie, boolean showProgress) {
        // Any other context type gives null, and the outcome is then reported to no one.
        final GlowActivityStar activity = getContext() instanceof GlowActivityStar ? (GlowActivityStar) getContext() : null;
        if (saveMovie) {
            saveMovie(activity);
            return;
        }
        // Runs when the controller delivers the captured bitmap; the file name is the storage dir,
        // the current millis and getMagicSuffix().
        GlowController.CaptureCallback write = bitmap -> {
            boolean ok = false;
            try {
                String dir = com.zentalor.dialog.MarketHelper.INSTANCE.getStorageDir(getContext());
                java.io.File file = new java.io.File(dir + System.currentTimeMillis()
                        + com.zentalor.dialog.MarketHelper.INSTANCE.getMagicSuffix());
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    ok = bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                // Set once the stream has closed, even when compress returned false.
                lastSavedFile = file;
            } catch (Exception e) {
                // Any failure, including a file that cannot be opened, reports 102 and leaves
                // lastSavedFile at its previous value.
                ok = false;
            }
            if (activity != null && activity.messageHandler != null) {
                activity.messageHandler.sendEmptyMessage(ok ? 101 : 102);
            }
        };
        controller.captureFrame(this, write);
    }

    /** Frames of a saved movie, one every {@link #MOVIE_DELAY} ms. */
    static final int MOVIE_FRAMES = 10;
    static final int MOVIE_DELAY = 100;

    /** Records the next frames into a looping GIF with {@link GifEncoder}. */
    private void saveMovie(final GlowActivityStar activity) {
        final GifEncoder gif = new GifEncoder();
        final java.io.File file;
        final java.io.FileOutputStream out;
        try {
            String dir = com.zentalor.dialog.MarketHelper.INSTANCE.getStorageDir(getContext());
            file = new java.io.File(dir + System.currentTimeMillis()
                    + com.zentalor.dialog.MarketHelper.INSTANCE.getMagicMovieSuffix());
            out = new java.io.FileOutputStream(file);
        } catch (java.io.IOException e) {
            // Opening failed before anything was recorded: 102 is sent and no capture starts.
            if (activity != null && activity.messageHandler != null) activity.messageHandler.sendEmptyMessage(102);
            return;
        }
        gif.start(out);
        gif.setDelay(MOVIE_DELAY);
        gif.setRepeat(0);
        controller.captureFrame(this, new GlowController.CaptureCallback() {
            // Frames recorded so far; every capture gets this same callback object, so the count
            // carries across them.
            int frames;

            @Override
            public void onCaptured(android.graphics.Bitmap bitmap) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                // Copies the bitmap into packed ARGB ints, one row every w entries.
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                boolean ok = gif.addFrame(w, h, pixels);
                // The count rises before the test, so exactly MOVIE_FRAMES frames are taken: after
                // the tenth, frames is 10 and recording ends. A failed addFrame ends it early.
                if (ok && ++frames < MOVIE_FRAMES) {
                    // postDelayed runs the next capture on the UI thread after MOVIE_DELAY ms,
                    // handing over this same callback.
                    postDelayed(() -> controller.captureFrame(GlowView.this, this), MOVIE_DELAY);
                    return;
                }
                // finish is called before ok is checked, so it runs even after a failed frame.
                ok = gif.finish() && ok;
                try {
                    out.close();
                } catch (java.io.IOException e) {
                    ok = false;
                }
                // Set whether or not the movie was written successfully.
                lastSavedFile = file;
                if (activity != null && activity.messageHandler != null) {
                    activity.messageHandler.sendEmptyMessage(ok ? 101 : 102);
                }
            }
        });
    }


    public java.io.File lastSavedFile;
}
