/*
 * Implements the GLSurfaceView renderer callbacks for the glow view. onSurfaceCreated builds a
 * GlowRenderer, hands it to the scene and marks the surface ready. onSurfaceChanged records the
 * size for viewport, background and readback. Each frame draws the cached background texture when
 * enabled, then the scene, then serves at most one pending capture. When no surface is ready,
 * captureFrame falls back to the scene's canvas drawing.
 */
package com.midavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL-thread side of the glow view: sets up the renderer when the surface exists, and each
 * frame clears, draws the background photo (when enabled) and the scene's strokes. A pending
 * capture reads the finished frame back into a bitmap.
 */
public class GlowController implements GLSurfaceView.Renderer {
    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    private final Context context;
    private GlowScene scene;
    private GlowRenderer renderer;
    private int width;
    private int height;
    /**
     * These flags are volatile because they are written outside the GL thread and read by
     * onDrawFrame.
     */
    public volatile boolean backgroundEnabled;
    /**
     * A single slot: a second capture made before the next frame replaces the first, whose
     * callback is then never called.
     */
    private volatile CaptureCallback pendingCapture;
    private volatile boolean surfaceReady;

    public GlowController(Context context) {
        this.context = context;
    }

    public void setScene(GlowScene scene) {
        this.scene = scene;
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * The callback runs later, on the GL thread, inside the next onDrawFrame.
     */
    public void capture(CaptureCallback callback) {
        pendingCapture = callback;
    }

    /** The next frame that the view draws when a surface is drawing, else the scene drawn without GL. */
    public void captureFrame(GLSurfaceView view, CaptureCallback callback) {
        // surfaceReady turns true only in onSurfaceCreated. Until then, the bitmap is drawn on the
        // caller's thread and the callback runs before this method returns.
        if (surfaceReady) {
            capture(callback);
            view.requestRender();
        } else {
            callback.onCaptured(scene.renderToBitmap(view.getWidth(), view.getHeight(),
                    backgroundEnabled ? GlowRenderer.getPendingBitmap() : null));
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer = new GlowRenderer(context);
        renderer.initGl();
        GlowRenderer.setPendingBitmap(null);
        // The scene is given the renderer built for this surface, because GL objects belong to the
        // context that made them.
        if (scene != null) scene.setRenderer(renderer);
        surfaceReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The size is kept for the background rectangle, the scene's frame and readPixels.
        width = w;
        height = h;
        GLES20.glViewport(0, 0, w, h);
        if (scene != null) scene.surfaceChangedTo(w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (backgroundEnabled) {
            // A negative texture id means no background is cached, so the frame stays black under
            // the strokes.
            int texture = GlowRenderer.getCachedTexture(0);
            if (texture >= 0) renderer.drawTexture(texture, new Rect(0, 0, width, height), width, height);
        }
        if (scene != null) scene.drawFrame(width, height);
        // The slot is read once into a local, so the same callback that was checked is the one
        // cleared and run. It reads the frame just drawn, before the buffers swap.
        CaptureCallback callback = pendingCapture;
        if (callback != null) {
            pendingCapture = null;
            callback.onCaptured(readPixels());
        }
    }

    private Bitmap readPixels() {
        // Four bytes per pixel for RGBA. A 1080x1920 surface needs 8,294,400 bytes, allocated
        // fresh for each capture.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap flipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        flipped.copyPixelsFromBuffer(buffer);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // glReadPixels returns rows from the bottom of the surface up, so the copy is mirrored
        // vertically to put the top row first.
        m.preScale(1f, -1f);
        return Bitmap.createBitmap(flipped, 0, 0, width, height, m, false);
    }
}
