/*
 * Draws a pulsing red dot. A 1.2 s linear animator repeats phase from 0 to 1, and onPulseUpdate
 * turns phase into a sine-based pulseScale between 0 and 1. onDraw sizes the dot and its radial
 * glow from pulseScale, grows a fading outer ring with phase and adds a small highlight. Attach,
 * detach and visibility changes start or stop the animator, so it runs only while the view is
 * attached and visible.
 */
package com.zentalor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 圆点小徽章 + 轻微缩放 + 呼吸光晕 + 动态扩散环
 */
public class CoolBadgeDotView extends View {

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when stopped; startPulse leaves a running one in place.
     */
    private ValueAnimator pulseAnimator;

    /** 0..1 */
    private float phase = 0f;
    /** 0..1 的呼吸值 */
    private float pulseScale = 0f;

    public CoolBadgeDotView(Context c) {
        super(c);
        initPaints();
    }

    public CoolBadgeDotView(Context c, @Nullable AttributeSet a) {
        super(c, a);
        initPaints();
    }

    public CoolBadgeDotView(Context c, @Nullable AttributeSet a, int d) {
        super(c, a, d);
        initPaints();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private void initPaints() {
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFF3B30); // 主色

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.6f));
        ringPaint.setColor(0x80FF3B30); // 半透明扩散环

        glowPaint.setStyle(Paint.Style.FILL);
        setClickable(false);
        setFocusable(false);
    }

    public void startPulse() {
        // Returning here keeps a second call from replacing a running animator.
        if (pulseAnimator != null && pulseAnimator.isRunning()) return;
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseAnimator.setDuration(1200L);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(a -> onPulseUpdate(a));
        pulseAnimator.start();
    }

    private void onPulseUpdate(@NonNull ValueAnimator a) {
        phase = (float) a.getAnimatedValue();
        // 用一条正弦曲线驱动 0..1 的呼吸值
        float k = (float) (0.5 + 0.5 * Math.sin(phase * Math.PI * 2));
        pulseScale = k;
        invalidate();
    }

    private void updatePulse() {
        // VISIBLE starts the pulse, which does nothing if it is already running; INVISIBLE or GONE
        // cancels it.
        if (getVisibility() == VISIBLE) startPulse();
        else stopPulse();
    }

    public void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before super so no further update callback invalidates a detaching view.
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 基准半径
        float base = Math.min(getWidth(), getHeight()) * 0.22f;
        // 轻微呼吸缩放
        float dotR = base * (0.92f + 0.14f * pulseScale);

        // 1) 外发光：径向渐变，中心接近主色，外圈逐步淡出
        float glowR = dotR * (2.6f + 0.4f * pulseScale);
        RadialGradient g = new RadialGradient(
                cx, cy, glowR,
                new int[]{
                        0x66FF3B30,
                        0x11FF3B30,
                        0x00FF3B30   // 完全透明
                },
                new float[]{0f, 0.6f, 1f},
                Shader.TileMode.CLAMP
        );
        glowPaint.setShader(g);
        canvas.drawCircle(cx, cy, glowR, glowPaint);
        glowPaint.setShader(null);

        // 2) 动态扩散环（半径随 phase 扩散、alpha 随之递减）
        float ringR = dotR * (1.4f + 1.6f * phase);
        ringPaint.setAlpha(Math.max(0, (int) (160f * (1f - phase))));
        canvas.drawCircle(cx, cy, ringR, ringPaint);

        // 3) 主圆点
        dotPaint.setAlpha(0xFF);
        canvas.drawCircle(cx, cy, dotR, dotPaint);

        // 4) 内部小高光（增加立体感）
        dotPaint.setAlpha(110);
        float hi = dotR * 0.35f;
        canvas.drawCircle(cx - hi, cy - hi, hi, dotPaint);
        dotPaint.setAlpha(255);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePulse();
    }
}
