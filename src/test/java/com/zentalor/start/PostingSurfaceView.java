/*
 * Hooks a SurfaceView into Robolectric's draw passes, so the app's surface callbacks and canvas
 * locks run as they would against a real surface. onAttachedToWindow must run first, because it
 * registers the pre-draw listener that calls update() and the detach listener that calls
 * destroy(). update and destroy share created, surfaceWidth and surfaceHeight to decide which
 * callback is due. Holder serves lockCanvas from one reused bitmap and stores a copy of it as the
 * posted frame on every unlock. GL gives GLSurfaceView the same behaviour, with its own GL-thread
 * hooks emptied.
 */
package com.zentalor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The start's SurfaceView: its surface is a bitmap of the view's size that keeps what was drawn
 * before (a dirty-rect lock draws over it), and the last frame posted is kept for the screenshot,
 * which shows it under the window, as a device's compositor does. As on a device, the holder's
 * callbacks hear surfaceCreated and surfaceChanged (with the view's size) once the view shows laid
 * out, surfaceChanged again when its size changes, and surfaceDestroyed when it hides or leaves.
 */
@Implements(SurfaceView.class)
public class PostingSurfaceView extends ShadowSurfaceView {
    /**
     * The same holder is returned by both getHolder and getFakeSurfaceHolder, so the callbacks the
     * app adds are the ones update and destroy call.
     */
    private final Holder holder = new Holder();
    /**
     * Set by unlockCanvasAndPost and read through posted(); volatile, so a read on another thread
     * sees the latest copy.
     */
    private volatile Bitmap posted;
    /**
     * True only between surfaceCreated and surfaceDestroyed, so neither fires twice in a row and
     * destroy never fires without a create.
     */
    private boolean created;
    /**
     * The size last sent with surfaceChanged; it is 0 while there is no surface, so the first
     * update after a create always reports a size.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Kept so the pre-draw listener is removed from the same observer it was added to.
     */
    private ViewTreeObserver observer;
    /**
     * Returns true so the draw that triggered it still goes ahead.
     */
    private final ViewTreeObserver.OnPreDrawListener frame = () -> {
        update();
        return true;
    };
    private final View.OnAttachStateChangeListener leaving = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // A ViewTreeObserver that is no longer alive throws on every call, so it is checked
            // before the listener is removed.
            if (observer.isAlive()) observer.removeOnPreDrawListener(frame);
            if (created) destroy();
        }
    };

    /** Each frame of the window, before it draws, looks at the view as a device's window does. */
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        observer = realView.getViewTreeObserver();
        observer.addOnPreDrawListener(frame);
        // Removing the listener before adding it keeps a second attach from registering it twice,
        // which would call destroy twice on detach.
        realView.removeOnAttachStateChangeListener(leaving);
        realView.addOnAttachStateChangeListener(leaving);
    }

    private void update() {
        int width = realView.getWidth();
        int height = realView.getHeight();
        // Hiding the view or leaving it unmeasured tears a created surface down; for example,
        // setVisibility(GONE) makes isShown false on the next pre-draw.
        if (!realView.isShown() || width <= 0 || height <= 0) {
            if (created) destroy();
            return;
        }
        if (!created) {
            created = true;
            // The callbacks are copied first, so a callback that adds or removes callbacks while
            // being called cannot break the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        }
        // The first frame after a create always passes this check, because the size starts at 0. A
        // change from 0x0 to 1080x1080 fires one surfaceChanged, and a later frame that is still
        // 1080x1080 fires none.
        if (width != surfaceWidth || height != surfaceHeight) {
            surfaceWidth = width;
            surfaceHeight = height;
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceChanged(holder, holder.getRequestedFormat(), width, height);
            }
        }
    }

    private void destroy() {
        created = false;
        // Resetting the size to 0 means the next create is followed by surfaceChanged, even when
        // the size is the same as before.
        surfaceWidth = surfaceHeight = 0;
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
    }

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
     * Robolectric's own, it neither pauses nor resumes a GL thread, and its surface callbacks reach
     * the app's subclass but no GL thread (there is no GL here).
     */
    @Implements(GLSurfaceView.class)
    public static class GL extends PostingSurfaceView {
        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void surfaceCreated(SurfaceHolder holder) {
        }

        @Implementation
        protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Implementation
        protected void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    /**
     * Draws into one ARGB_8888 bitmap of the view's current size. The bitmap is kept across locks,
     * so earlier drawing survives, and it is replaced with a blank one only when the size changes.
     */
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
            // Before layout there is nothing to draw on, so null is returned and the caller must
            // handle it.
            if (width <= 0 || height <= 0) return null;
            if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(buffer);
            // The clip confines drawing to the dirty rect, so the rest of the buffer keeps the
            // previous frame.
            if (dirty != null) canvas.clipRect(dirty);
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // The copy is immutable, so drawing into buffer afterwards cannot change a frame that
            // was already posted.
            posted = buffer.copy(Bitmap.Config.ARGB_8888, false);
            // A frame is on the surface: the view now punches its hole in the window.
            ReflectionHelpers.setField(realView, "mDrawFinished", true);
        }

        @Override
        public Rect getSurfaceFrame() {
            // Reads the view's size at each call, not the size last reported through
            // surfaceChanged.
            return new Rect(0, 0, realView.getWidth(), realView.getHeight());
        }
    }
}
