/*
 * Draws a decorative ring filled with a sweep gradient whose colours depend on a level from 1 to
 * 7, plus an optional corner badge reading "V" and the level. updateShader builds the gradient
 * from the current size and level; it is called on size change, on level change and lazily from
 * onDraw until the view has a size. A ValueAnimator runs only while the view is attached and only
 * for levels 3 and up; it writes the rotation angle, which onDraw applies to the shader through a
 * reused Matrix. Glow and ring share the shader and one radius, and the glow is three stacked
 * strokes of falling width and alpha.
 */
package com.zentalor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * V1~V7 流光装饰环
 *
 * <p>特效设计：
 * <ul>
 *   <li>外层发光环（Glow）：3 层淡描边叠加</li>
 *   <li>内层描边环（Ring）：清晰描边</li>
 *   <li>SweepGradient 流光渐变：按等级选择颜色</li>
 *   <li>Matrix 旋转渐变，V3 及以上才转动</li>
 *   <li>View 尺寸变化自动更新 Shader；等级变化自动刷新动画</li>
 *   <li>可选右下角等级角标</li>
 * </ul>
 *
 * <p>性能：
 * <ul>
 *   <li>Shader 在 onSizeChanged / 等级变化时创建（onDraw 中仅在为空时补建）</li>
 *   <li>onDraw 只做 Matrix reset + setRotate + setLocalMatrix</li>
 * </ul>
 *
 */
public class AvatarRingView extends View {

    /** 内层描边画笔 */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 外层发光画笔 */
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 角标背景填充 */
    private final Paint badgeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 角标描边 */
    private final Paint badgeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 角标文字 */
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 流光旋转属性动画（0~360°） */
    private ValueAnimator animator;

    /** 旋转渐变着色器（按 View 尺寸创建） */
    private SweepGradient shader;

    /** 渐变旋转矩阵（复用，避免每帧 new） */
    private final Matrix rotationMatrix = new Matrix();

    /** 当前旋转角度 */
    private float rotation = 0f;

    /** 当前等级（1~7）。V1/V2 不转。 */
    private int level = 1;

    /** 是否显示角标 */
    private boolean showBadge = true;

    public AvatarRingView(Context c) {
        super(c);
        init();
    }

    public AvatarRingView(Context c, @Nullable AttributeSet a) {
        super(c, a);
        init();
    }

    /** dp -> px */
    private float dp(float v) {
        // Example: at density 3, dp(10) gives 30 px.
        return v * getResources().getDisplayMetrics().density;
    }

    /** 整数 dp -> px */
    private float dpInt(int v) {
        return dp(v);
    }

    /**
     * 初始化画笔默认参数
     */
    private void init() {
        setElevation(dpInt(10));

        // 装饰型 View，不吃点击/焦点
        setClickable(false);
        setFocusable(false);

        // Ring：清晰描边
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(dpInt(3));
        ringPaint.setAlpha(235);

        // Glow：多层堆叠会在 onDraw 里完成
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setStrokeWidth(dpInt(8));
        // The width and alpha set here are overwritten by the layering loop in onDraw on every
        // frame.
        glowPaint.setAlpha(90);

        // Badge paints
        badgeFillPaint.setStyle(Paint.Style.FILL);
        badgeFillPaint.setAlpha(235);

        badgeStrokePaint.setStyle(Paint.Style.STROKE);
        badgeStrokePaint.setStrokeWidth(dp(1.2f));
        // 半透明白色描边
        badgeStrokePaint.setColor(0x55FFFFFF);

        badgeTextPaint.setStyle(Paint.Style.FILL);
        badgeTextPaint.setColor(0xFFFFFFFF);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setFakeBoldText(true);
        // drawBadge resets this size on each draw according to the level.
        badgeTextPaint.setTextSize(dpInt(10));
    }

    /**
     * 启动旋转动画（等级 V1/V2 不转）
     */
    private void startAnimation() {
        // 先停掉旧动画
        if (animator != null) {
            // Cancelling first means each call leaves at most one animator, so repeated attaches
            // or level changes do not stack update listeners.
            animator.cancel();
            animator = null;
        }

        // 低等级关闭旋转
        if (level <= 2) {
            // Resetting to 0 draws levels 1 and 2 unrotated, for example after dropping from level
            // 5 mid-spin.
            rotation = 0f;
            return;
        }

        animator = ValueAnimator.ofFloat(0f, 360f);
        // Levels 6 and 7 turn once every 1.6 s, levels 3 to 5 once every 2.2 s. No interpolator is
        // set, so the default accelerate-decelerate one eases each turn.
        animator.setDuration(level >= 6 ? 1600L : 2200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> onRotationUpdate(a));
        animator.start();
    }

    /**
     * 动画回调：更新旋转角度并重绘
     */
    private void onRotationUpdate(@NonNull ValueAnimator a) {
        // The value runs from 0 to 360 degrees; invalidate schedules the onDraw that applies it.
        rotation = (Float) a.getAnimatedValue();
        invalidate();
    }

    /**
     * 按当前等级和尺寸重建渐变着色器
     */
    private void updateShader() {
        int w = getWidth();
        int h = getHeight();
        // Before layout, width and height are 0, so the shader stays null and onDraw tries again.
        if (w <= 0 || h <= 0) return;

        int[] colors = createGradientColors(level);

        // SweepGradient 作为环形渐变
        shader = new SweepGradient(w / 2f, h / 2f, colors, null);
    }

    /**
     * 按等级返回渐变色（首尾同色，保证环形闭合）
     */
    @NonNull
    private int[] createGradientColors(int lv) {
        // Each palette starts and ends with the same colour so the seam at 0°/360° shows no jump.
        // Level 7 has four stops and the others three; any value outside 1 to 6 gets the level 7
        // palette.
        switch (lv) {
            case 1:
                return new int[]{0xFF2A2C36, 0xFF3A3D4B, 0xFF2A2C36};
            case 2:
                return new int[]{0xFF3A3D4B, 0xFF6B7280, 0xFF3A3D4B};
            case 3:
                return new int[]{0xFF3B82F6, 0xFF22C55E, 0xFF3B82F6};
            case 4:
                return new int[]{0xFF8B5CF6, 0xFFEC4899, 0xFF8B5CF6};
            case 5:
                return new int[]{0xFFFFC66E, 0xFFFFE39C, 0xFFFFC66E};
            case 6:
                return new int[]{0xFFFFC66E, 0xFFFFFFFF, 0xFFFFC66E};
            case 7:
            default:
                return new int[]{
                        0xFFFFC66E, // gold
                        0xFFFFFFFF, // white
                        0xFF22C55E, // green
                        0xFFFFC66E  // close loop
                };
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilding keeps the gradient centre on the new view centre.
        super.onSizeChanged(w, h, oldw, oldh);

        // 尺寸变化 -> 重新构建 Shader
        updateShader();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        // Shader 兜底：避免初次布局前为空
        if (shader == null) {
            updateShader();
            // Still null means width or height is zero.
            if (shader == null) return;
        }

        float cx = w / 2f;
        float cy = h / 2f;

        // 1) 旋转渐变
        rotationMatrix.reset();
        // Pivoting on the centre spins the gradient in place; setLocalMatrix pushes this frame's
        // angle into the shared shader.
        rotationMatrix.setRotate(rotation, cx, cy);
        shader.setLocalMatrix(rotationMatrix);

        // 注意：SweepGradient ring 的 paint 需要 shader 赋值
        ringPaint.setShader(shader);
        glowPaint.setShader(shader);

        // 2) 计算半径：距边缘留出发光宽度，Glow 与 Ring 同半径
        float ringInset = dpInt(10);  // 内环距边缘
        // Example: a 120×100 px view at density 2 has a 20 px inset, so r = 50 − 20 = 30 px. The
        // radius is to the stroke centre, so the widest glow stroke reaches 5 dp past r, inside
        // the 10 dp inset.
        float r = Math.min(w, h) / 2f - ringInset;

        // 3) 外层发光：用 3 层淡描边叠加模拟 blur
        for (int i = 0; i < 3; i++) {
            // The three passes use width 10 dp with alpha 70, then 8 dp with 52, then 6 dp with
            // 34, so the middle of the stroke gets all three layers and the edges fewer.
            glowPaint.setStrokeWidth(dpInt(10) - dpInt(2) * i);
            glowPaint.setAlpha(Math.max(18, 70 - i * 18));
            canvas.drawCircle(cx, cy, r, glowPaint);
        }

        // 4) 内层描边：清晰主环
        ringPaint.setStrokeWidth(dpInt(3));
        ringPaint.setAlpha(235);
        canvas.drawCircle(cx, cy, r, ringPaint);

        // 5) 右下角等级角标
        if (showBadge) {
            // Drawn last so the badge sits above both rings.
            drawBadge(canvas);
        }
    }

    private void drawBadge(@NonNull Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // 角标半径
        float badgeRadius = dp(10.5f);
        // 固定贴到右下角（留一点边距）
        float pad = dp(3.5f);
        // The badge centre sits 3.5 + 10.5 = 14 dp in from the right and bottom edges, placed by
        // the view bounds and not by the ring radius.
        float bx = w - pad - badgeRadius;
        float by = h - pad - badgeRadius;

        // 角标底色（跟等级走）
        int color = getBadgeColor(level);
        // Example: gold 0xFFFFC66E becomes 0xE6FFC66E, since 230 is 0xE6.
        badgeFillPaint.setColor(withAlpha(color, 230));

        // 底
        canvas.drawCircle(bx, by, badgeRadius, badgeFillPaint);
        // 描边（淡白）
        canvas.drawCircle(bx, by, badgeRadius - dp(0.6f), badgeStrokePaint);

        // 文字
        String text = "V" + level;
        // 按字体度量计算基线，使文字垂直居中
        Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their midpoint centres the
        // glyphs on by. Example: ascent −28 and descent 8 give baseline = by + 10.
        float baseline = by - (fm.ascent + fm.descent) / 2f;
        // V6 及以上使用 10.5dp 字号
        badgeTextPaint.setTextSize(level >= 6 ? dp(10.5f) : dpInt(10));
        canvas.drawText(text, bx, baseline, badgeTextPaint);
    }

    /**
     * 角标底色（仅用于角标，不影响环本身的流光效果）
     */
    private int getBadgeColor(int lv) {
        // Levels 5 to 7 share gold; level 4 takes the pink middle stop of its ring palette.
        switch (lv) {
            case 1: return 0xFF3A3D4B;
            case 2: return 0xFF6B7280;
            case 3: return 0xFF3B82F6;
            case 4: return 0xFFEC4899;
            default: return 0xFFFFC66E;
        }
    }

    /** 设置 alpha 的简单工具（颜色 & alpha） */
    private int withAlpha(int argb, int alpha) {
        // Only the low 8 bits of alpha are used. Example: withAlpha(0xFF3B82F6, 230) gives
        // 0xE63B82F6.
        return (argb & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * 设置等级（1~7）
     */
    public void setLevel(int lv) {
        // Clamps the input, so 0 becomes 1 and 9 becomes 7; an unchanged level returns early with
        // no shader rebuild or animator restart.
        lv = Math.max(1, Math.min(7, lv));
        if (this.level == lv) return;

        this.level = lv;
        // The shader gets the new colours before the new animator starts again from 0°. A detached
        // view starts none: onAttachedToWindow starts it.
        updateShader();
        if (isAttachedToWindow()) startAnimation();
        // Needed for levels 1 and 2, where no animator drives redraws.
        invalidate();
    }

    /**
     * 是否显示右下角角标
     */
    public void setShowBadge(boolean show) {
        if (this.showBadge == show) return;
        this.showBadge = show;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach restarts the rotation from 0°.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops update callbacks from invalidating a view that is no longer in a
        // window.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
