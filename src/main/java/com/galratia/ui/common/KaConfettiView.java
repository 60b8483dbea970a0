/*
 * Draws falling, spinning confetti on a plain View. start posts startAnimation, which builds 48
 * random pieces and runs an endless 1.8-second linear animator from 0 to 1. Each update stores
 * progress and redraws, and ConfettiRepeatListener rebuilds the pieces on every repeat. onDraw
 * moves each piece from its start point by progress times its drift and speed. stop removes a
 * pending start, cancels the animator and clears the pieces.
 */
package com.galratia.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.ConfettiColors;

public class KaConfettiView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<ConfettiPiece> pieces = new ArrayList<>();
    public final Random random = new Random();
    public ValueAnimator valueAnimator;
    public float progress;
    /**
     * One shared Runnable instance, so removeCallbacks in stop matches exactly what start posted.
     */
    private final Runnable startTask = this::startAnimation;

    public KaConfettiView(Context context) {
        super(context);
        init();
    }

    public KaConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KaConfettiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void refreshPieces(KaConfettiView view) {
        view.createPieces();
    }

    public final void init() {
        setWillNotDraw(false);
    }

    public void play() {
        start();
    }

    public void start() {
        // Runs later on the view's thread; two calls post two runs, and the second run cancels the
        // animator made by the first.
        post(startTask);
    }

    public void stop() {
        // A start still waiting in the queue would otherwise run after this and loop forever.
        removeCallbacks(startTask);
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        pieces.clear();
        progress = 0f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieces.isEmpty()) {
            return;
        }
        for (ConfettiPiece piece : pieces) {
            float x = piece.x + piece.drift * progress;
            // Example: y = -100, speed = 300, progress = 0.5 gives -100 + 300 * 0.5 * 2.4 = 260
            // px.
            float y = piece.y + piece.speed * progress * 2.4f;
            paint.setColor(piece.color);
            canvas.save();
            // Adds 1.5 turns per cycle, pivoting on the piece's top-left corner.
            canvas.rotate(piece.rotation + progress * 540f, x, y);
            RectF rectF = new RectF(x, y, x + piece.size, y + piece.size * 0.6f);
            canvas.drawRoundRect(rectF, piece.size / 4f, piece.size / 4f, paint);
            canvas.restore();
        }
    }

    public final void startAnimation() {
        createPieces();
        // Cancelling stops the old animator before its listeners can fire another repeat rebuild.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1800L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.addListener(new ConfettiRepeatListener(this));
        valueAnimator.start();
    }

    public final void createPieces() {
        pieces.clear();
        // Random.nextInt needs a positive bound, so a zero width before layout becomes 1 and puts
        // every piece at x = 0.
        int width = Math.max(getWidth(), 1);
        int[] colorPool = new int[]{
                ConfettiColors.colorSecondary, ConfettiColors.colorTertiary, ConfettiColors.colorAccent,
                ConfettiColors.colorPrimary, ConfettiColors.colorHighlight
        };
        for (int i = 0; i < 48; i++) {
            ConfettiPiece piece = new ConfettiPiece();
            piece.x = random.nextInt(width);
            // Starts each piece 0 to 399 px above the top edge, so pieces enter gradually.
            piece.y = -random.nextInt(400);
            // Sizes span 10 to 27, speeds 260 to 519, drift -60 to 59 and rotation 0 to 359
            // degrees.
            piece.size = 10 + random.nextInt(18);
            piece.speed = 260 + random.nextInt(260);
            piece.drift = random.nextInt(120) - 60;
            piece.rotation = random.nextInt(360);
            piece.color = colorPool[random.nextInt(colorPool.length)];
            pieces.add(piece);
        }
    }

    public static class ConfettiPiece {
        public float x;
        public float y;
        public float size;
        public float speed;
        public float drift;
        public float rotation;
        public int color;
    }
}
