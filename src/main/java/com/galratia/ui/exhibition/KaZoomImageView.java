/*
 * Fits a drawable centered inside the view, then lets the user pinch-zoom between 1x and 4.5x of
 * that fit, double-tap to zoom in or reset, drag to pan, and single-tap to run a callback. All
 * transforms build up in drawMatrix, starting from the baseMatrix that fitImageToView computes,
 * while currentScale tracks zoom relative to the fit. Every zoom and pan passes through
 * clampTranslation before the matrix is applied. Fitting is posted after a drawable or size change
 * so that it runs once the view has dimensions.
 */
package com.galratia.ui.exhibition;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class KaZoomImageView extends AppCompatImageView {
    /**
     * Both limits are relative to the fitted size, because fitImageToView resets currentScale to
     * 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.5f;

    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * This scratch array is reused by getCurrentScale to avoid allocating.
     */
    public final float[] matrixValues = new float[9];

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public int touchSlop;
    public float lastX;
    public float lastY;
    public boolean dragging;
    /**
     * This is zoom relative to the fit, not the absolute matrix scale: a 2000px-wide image in a
     * 1000px view fits at 0.5, where currentScale is 1 but getCurrentScale returns 0.5.
     */
    public float currentScale = 1f;
    public final float maxScale;
    public Runnable tapListener;

    public KaZoomImageView(Context context) {
        super(context);
        maxScale = MAX_SCALE;
        initGestures(context);
    }

    public KaZoomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxScale = MAX_SCALE;
        initGestures(context);
    }

    public KaZoomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxScale = MAX_SCALE;
        initGestures(context);
    }

    public void setOnTapListener(Runnable listener) {
        tapListener = listener;
    }

    public float getCurrentScale() {
        // MSCALE_X is the total drawable-to-view scale, including the fit factor.
        drawMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Posting defers the fit until layout has given a size, since fitImageToView returns early
        // at width or height 0; replacing the drawable also discards any zoom.
        post(this::fitImageToView);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::fitImageToView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getDrawable();
        // Without a drawable, gestures are skipped and default handling applies.
        if (drawable == null) {
            return super.onTouchEvent(event);
        }

        // Both detectors see each event before the switch, so taps, double taps and pinches run
        // alongside the drag logic below.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                // This keeps ancestors from intercepting the rest of the gesture, so drags pan the
                // image instead of scrolling a parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (!dragging) {
                        // Once the slop is crossed, dragging stays on until up or cancel, and the
                        // crossing move pans by its full delta: with a slop of 16, a move of
                        // (12,12) gives hypot ≈ 16.97, so it pans 12,12.
                        dragging = Math.hypot(dx, dy) >= touchSlop;
                    }
                    if (dragging) {
                        panBy(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Every event is consumed while a drawable is present.
        return true;
    }

    public final void initGestures(Context context) {
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ImageView.ScaleType.MATRIX);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.run();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, the zoom goes to exactly 2.2x at the tap point (from 1 the factor is
                // 2.2; from 1.5 it is about 1.467); at 2x or above, the image resets to the fit.
                if (currentScale < 2f) {
                    zoomAt(2.2f / currentScale, e.getX(), e.getY());
                } else {
                    fitImageToView();
                }
                return true;
            }
        });
    }

    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, which report -1, cannot be fitted.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }

        baseMatrix.reset();
        // The smaller ratio keeps the whole image visible: for a 1080x1920 view and a 2000x1000
        // image, min(0.54, 1.92) = 0.54 gives 1080x540, translated by (0, 690).
        float fitScale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        baseMatrix.postScale(fitScale, fitScale);
        baseMatrix.postTranslate(
                (viewWidth - imageWidth * fitScale) / 2f,
                (viewHeight - imageHeight * fitScale) / 2f
        );

        drawMatrix.set(baseMatrix);
        // This discards both zoom and pan.
        currentScale = 1f;
        setImageMatrix(drawMatrix);
    }

    public final void zoomAt(float incrementalScale, float focusX, float focusY) {
        float targetScale = currentScale * incrementalScale;
        // The factor is clamped so the result lands exactly on a bound: at currentScale 4 with a
        // factor of 1.5, the target 6 exceeds 4.5, so the factor becomes 1.125 and currentScale
        // becomes 4.5.
        if (targetScale < MIN_SCALE) {
            incrementalScale = MIN_SCALE / currentScale;
        } else if (targetScale > MAX_SCALE) {
            incrementalScale = MAX_SCALE / currentScale;
        }

        // Scaling about the focus keeps the point under the fingers fixed until clamping shifts
        // it.
        drawMatrix.postScale(incrementalScale, incrementalScale, focusX, focusY);
        currentScale *= incrementalScale;
        clampTranslation();
        setImageMatrix(drawMatrix);
    }

    public final void panBy(float dx, float dy) {
        drawMatrix.postTranslate(dx, dy);
        clampTranslation();
        setImageMatrix(drawMatrix);
    }

    // Centers the image on an axis where it fits, otherwise keeps its edges from leaving the view.
    public final void clampTranslation() {
        RectF bounds = getImageBounds(drawMatrix);
        // Bounds are null only when there is no drawable.
        if (bounds == null) {
            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0f;
        float dy = 0f;

        // On an axis where the image fits, it is centered; otherwise a gap is closed, so when the
        // image is wider than the view and its left edge sits at 30, it shifts by -30.
        if (bounds.width() <= viewWidth) {
            dx = viewWidth / 2f - bounds.centerX();
        } else if (bounds.left > 0f) {
            dx = -bounds.left;
        } else if (bounds.right < viewWidth) {
            dx = viewWidth - bounds.right;
        }

        if (bounds.height() <= viewHeight) {
            dy = viewHeight / 2f - bounds.centerY();
        } else if (bounds.top > 0f) {
            dy = -bounds.top;
        } else if (bounds.bottom < viewHeight) {
            dy = viewHeight - bounds.bottom;
        }

        drawMatrix.postTranslate(dx, dy);
    }

    @Nullable
    public final RectF getImageBounds(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic rectangle is mapped into view coordinates, using a new RectF on
        // each call.
        RectF rect = new RectF(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
