/*
 * Draws a one-shot burst of flower and dot particles flying out from a given point, driven by a
 * ValueAnimator. burst fills the particle list with random angle, distance, size, spin and color,
 * cancels any running animator, and starts a 1200 ms decelerating run from 0 to 1. Each frame
 * updateProgress stores the value in the shared progress field and invalidates. onDraw turns
 * progress into each particle's position, falling offset, fade, shrink and rotation. The view
 * stays GONE except while an animation runs.
 */
package com.galratia.ui.exhibition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/****************************************************************************************************************
 类名：KaFlowerBurstView
 文件名：KaFlowerBurstView.java
 用途：花朵粒子爆炸特效。

       1. 直接在 View 上绘制花朵粒子散开效果。
       2. 特效从指定坐标发出。
       3. 动画开始时显示，结束或取消后隐藏。
       4. 通过 ValueAnimator 进度控制粒子位置、大小、透明度和旋转。
 *****************************************************************************************************************/
public class KaFlowerBurstView extends View {

    /**
     * 花朵粒子。
     */
    public static class Particle {

        /** 发射角度（度） */
        public float angle;

        /** 最大飞行距离（px） */
        public float distance;

        /** 尺寸（px） */
        public float size;

        /** 初始旋转角度（度） */
        public float spin;

        /** 整个动画过程中的旋转变化量（度） */
        public float spinSpeed;

        /** 颜色 */
        public int color;

        /** 1=花朵, 0=小圆点 */
        public int isFlower;
    }

    /** 绘制画笔 */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 当前粒子列表 */
    public final List<Particle> particles = new ArrayList<>();

    /** 随机数生成器 */
    public final Random random = new Random();

    /** 动画进度 0~1 */
    public float progress;

    /** 特效动画 */
    public ValueAnimator animator;

    /** 发射中心 X 坐标 */
    public float centerX;

    /**
     * 发射中心 Y 坐标。
     */
    public float centerY;

    /**
     * 构造方法。
     *
     * @param context 当前上下文。
     */
    public KaFlowerBurstView(Context context) {
        // Every constructor ends in initView, so the view starts hidden however it is created.
        super(context);
        initView();
    }

    /**
     * 构造方法。
     *
     * @param context 当前上下文。
     * @param attrs   属性集。
     */
    public KaFlowerBurstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 构造方法。
     *
     * @param context      当前上下文。
     * @param attrs        属性集。
     * @param defStyleAttr 默认样式属性。
     */
    public KaFlowerBurstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 将 dp 值转换为 px。
     *
     * @param value dp 值。
     * @return 对应的 px 值。
     */
    public final float dp(float value) {
        // Example: at a density of 3, dp(70) gives 210 px.
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * 绘制一朵花。
     * 5 片花瓣 + 中心浅黄色圆。
     */
    public final void drawFlower(Canvas canvas, float cx, float cy, float radius, int color, int alpha, float angle) {

        // save and restore bracket the translate and rotate so the next particle is drawn on an
        // unchanged canvas.
        canvas.save();

        // Moving the origin to the flower center lets the petals be placed around (0, 0) and makes
        // the rotation turn the flower about its own center.
        canvas.translate(cx, cy);
        canvas.rotate(angle);

        // Example: with radius 10 px, each petal is a circle of 2.8 px radius centered 4.2 px from
        // the middle, and the center disc is 2.2 px.
        float petalDistance = radius * 0.42f;
        float petalSize = radius * 0.28f;

        paint.setColor(color);
        // setColor also replaces the paint's alpha with the color's own, so alpha must be set
        // after it.
        paint.setAlpha(alpha);

        for (int i = 0; i < 5; i++) {

            // Five petals at 0, 72, 144, 216 and 288 degrees spread evenly around the center.
            double rad = Math.toRadians(i * 72);

            float px = (float) (Math.cos(rad) * petalDistance);
            float py = (float) (Math.sin(rad) * petalDistance);

            canvas.drawCircle(px, py, petalSize, paint);
        }

        // Alpha is applied again because setColor just reset it to the opaque color's alpha.
        paint.setColor(Color.parseColor("#FFF7C2"));
        paint.setAlpha(alpha);
        canvas.drawCircle(0, 0, radius * 0.22f, paint);

        canvas.restore();
    }

    /**
     * 初始化 View。
     */
    public final void initView() {
        paint.setStyle(Paint.Style.FILL);
        // Hidden until an animation's start callback shows it.
        setVisibility(GONE);
    }

    /**
     * 更新动画进度并重绘。
     */
    public final void updateProgress(ValueAnimator animation) {
        // The cast matches the float values produced by ofFloat(0f, 1f) in burst.
        progress = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 播放花朵粒子爆炸特效。
     *
     * @param startX 发射中心 X 坐标。
     * @param startY 发射中心 Y 坐标。
     */
    public void burst(float startX, float startY) {

        this.centerX = startX;
        this.centerY = startY;

        // Resetting progress makes onDraw skip the new particles until the new animator delivers
        // its first frame.
        progress = 0f;
        particles.clear();

        int count = 30;

        for (int i = 0; i < count; i++) {

            Particle p = new Particle();

            // Angles fall between 200 and 340 degrees; with screen y growing downward the sine is
            // negative there, so every particle starts moving upward, spread to the left and
            // right.
            p.angle = 200 + random.nextFloat() * 140;
            // Distance is 70 to 180 dp, size 6 to 16 dp, starting spin 0 to 360 degrees, and total
            // spin change -160 to +160 degrees over the run.
            p.distance = dp(70) + random.nextFloat() * dp(110);
            p.size = dp(6) + random.nextFloat() * dp(10);
            p.spin = random.nextFloat() * 360;
            p.spinSpeed = -160 + random.nextFloat() * 320;

            // About 70 percent of particles are flowers and the rest plain dots.
            p.isFlower = random.nextInt(100) < 70 ? 1 : 0;

            int[] colors = new int[]{
                    Color.parseColor("#FF5E8A"),
                    Color.parseColor("#FF8A5B"),
                    Color.parseColor("#FFD44D"),
                    Color.parseColor("#8BDA6B"),
                    Color.parseColor("#69C7FF"),
                    Color.parseColor("#B98CFF")
            };

            p.color = colors[random.nextInt(colors.length)];

            particles.add(p);
        }

        // Only one burst plays at a time because particles and progress are shared; cancelling
        // fires the old animator's callbacks, which hide the view, and the new animator's start
        // callback shows it again.
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        // With 1200 ms and deceleration, particles move fast at first and slow down toward the
        // end.
        animator.setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(animation -> updateProgress(animation));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility follows the animator, so the view only draws while a burst runs.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }
        });

        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first burst or before the first frame of a new one.
        if (particles.isEmpty() || progress <= 0f) {
            return;
        }

        for (Particle particle : particles) {
            float rad = (float) Math.toRadians(particle.angle);
            float dist = particle.distance * progress;

            // Example with distance 200 px and angle 270 at progress 0.5: dist is 100 px, so x
            // stays at centerX and y is centerY - 100 before the falling offset of dp(110) * 0.25
            // is added.
            float x = centerX + (float) Math.cos(rad) * dist;
            // 叠加随进度平方增长的下落偏移
            float y = centerY + (float) Math.sin(rad) * dist + dp(110) * progress * progress;

            // Alpha drops linearly from 255 at the start to 0 at the end.
            int alpha = (int) (255 * (1f - progress));

            // Size shrinks only to 88 percent at the end, while spin moves from spin to spin +
            // spinSpeed.
            float currentSize = particle.size * (1f - progress * 0.12f);
            float currentSpin = particle.spin + particle.spinSpeed * progress;

            if (particle.isFlower == 1) {
                drawFlower(canvas, x, y, currentSize, particle.color, alpha, currentSpin);
            } else {
                paint.setColor(particle.color);
                paint.setAlpha(alpha);
                // Dots use 45 percent of the size as radius, so a 10 px dot particle draws a 4.5
                // px circle.
                canvas.drawCircle(x, y, currentSize * 0.45f, paint);
            }
        }
    }
}
