/*
 * Draws a white rounded outline inset 18 dp from the view's edges, with a semi-transparent bar
 * sweeping down inside it. One animator, started in init, moves scanProgress from 0 to 1 every 1.8
 * seconds and triggers a redraw on each update. Attaching to a window restarts the animator if it
 * is not running, and detaching cancels it. onDraw rebuilds the frame from the current size on
 * every pass, so the view follows resizes with no extra state.
 */
package com.galratia.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import y3.DensityUtils;

public class KaScanFrameView extends View {

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF frame = new RectF();
    public float scanProgress = 0f;
    private ValueAnimator scanAnimator;

    public KaScanFrameView(Context context) {
        super(context);
        init();
    }

    public KaScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KaScanFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        // DensityUtils converts 4 dp to pixels so the stroke looks the same across screen
        // densities.
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 4));
        strokePaint.setColor(Color.WHITE);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#88FFFFFF"));

        // Starts at construction and repeats while the view is in a window. The default restart
        // mode snaps the bar back to the top each cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            scanProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        scanAnimator = animator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a cancel on detach, isStarted is false, so reattaching starts the sweep again from
        // the top.
        if (scanAnimator != null && !scanAnimator.isStarted()) {
            scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scanAnimator != null) {
            // Cancelling before super stops further invalidate calls once the view has left its
            // window.
            scanAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = DensityUtils.dpToPx(getContext(), 18);
        frame.set(padding, padding, getWidth() - padding, getHeight() - padding);
        float corner = DensityUtils.dpToPx(getContext(), 22);
        canvas.drawRoundRect(frame, corner, corner, strokePaint);

        float scanLineHeight = DensityUtils.dpToPx(getContext(), 8);
        // Example: a 300 px frame with a 24 px bar at progress 0.5 puts the bar top at frame.top +
        // 138; at progress 1, the bar's bottom meets the frame's bottom.
        float scanTop = frame.top + (frame.height() - scanLineHeight) * scanProgress;
        // The bar is inset 14 dp from each side of the frame, so it never touches the stroke.
        RectF scanRect = new RectF(
                frame.left + DensityUtils.dpToPx(getContext(), 14),
                scanTop,
                frame.right - DensityUtils.dpToPx(getContext(), 14),
                scanTop + scanLineHeight
        );
        canvas.drawRoundRect(scanRect, DensityUtils.dpToPx(getContext(), 4), DensityUtils.dpToPx(getContext(), 4), fillPaint);
    }
}
