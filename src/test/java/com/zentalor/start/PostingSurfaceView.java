package com.zentalor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start's SurfaceView: its surface is a bitmap of the view's size that keeps what was drawn
 * before (a dirty-rect lock draws over it), and the last frame posted is kept for the screenshot,
 * which shows it under the window, as a device's compositor does.
 */
@Implements(SurfaceView.class)
public class PostingSurfaceView extends ShadowSurfaceView {
    private final Holder holder = new Holder();
    private volatile Bitmap posted;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** The last frame the app posted, or null. */
    public Bitmap posted() {
        return posted;
    }

    /**
     * GLSurfaceView's shadow must be one too (a SurfaceView's shadow methods run on it); as
     * Robolectric's own, it neither pauses nor resumes a GL thread.
     */
    @Implements(GLSurfaceView.class)
    public static class GL extends PostingSurfaceView {
        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }
    }

    private class Holder extends FakeSurfaceHolder {
        private Bitmap buffer;

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            int width = realView.getWidth();
            int height = realView.getHeight();
            if (width <= 0 || height <= 0) return null;
            if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(buffer);
            if (dirty != null) canvas.clipRect(dirty);
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted = buffer.copy(Bitmap.Config.ARGB_8888, false);
            // A frame is on the surface: the view now punches its hole in the window.
            ReflectionHelpers.setField(realView, "mDrawFinished", true);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, realView.getWidth(), realView.getHeight());
        }
    }
}
