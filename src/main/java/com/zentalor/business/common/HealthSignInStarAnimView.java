/*
 * Draws falling yellow five-pointed stars in an animation loop that drives itself. startSpawning
 * turns drawing on and asks for the first onDraw. Each onDraw then adds at most one star at the
 * top, moves every star down by its speed, drops those past the bottom edge, draws the rest and
 * schedules the next frame. The loop runs only while spawning is true. stopSpawning ends the loop
 * and empties the list, so a later start begins with no stars.
 */
package com.zentalor.business.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/** Celebration stars: while spawning, yellow stars appear at the top and fall through the view. */
public class HealthSignInStarAnimView extends View {
    /**
     * Each entry is {x, y, speed in pixels per frame, outer radius}, and onDraw changes it in
     * place each frame.
     */
    private final ArrayList<float[]> stars = new ArrayList<float[]>(); // x, y, speed, radius
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Random random = new Random();
    private boolean spawning;

    public HealthSignInStarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 213, 0));
    }

    public void startSpawning() {
        spawning = true;
        invalidate();
    }

    public void stopSpawning() {
        spawning = false;
        stars.clear();
        invalidate();
    }

    public boolean isSpawning() {
        return spawning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spawning) return;
        // The width check keeps random.nextInt from being called with zero, which throws. The cap
        // of 40 bounds the list, and at most one star is added per frame.
        if (getWidth() > 0 && stars.size() < 40) {
            // Speed falls in 4 to 11 pixels per frame and outer radius in 10 to 29 pixels.
            stars.add(new float[]{random.nextInt(getWidth()), 0, 4 + random.nextInt(8), 10 + random.nextInt(20)});
        }
        for (Iterator<float[]> it = stars.iterator(); it.hasNext(); ) {
            float[] s = it.next();
            s[1] += s[2];
            // A star is removed once its centre passes the bottom edge. Removing through the
            // iterator avoids a ConcurrentModificationException in this loop.
            if (s[1] > getHeight()) {
                it.remove();
                continue;
            }
            path.reset();
            // Ten vertices, 36 degrees apart and starting straight up, alternate between the outer
            // radius and radius/2.5. For example, radius 20 gives tips 20 px out and notches 8 px
            // out. The sine is subtracted because canvas y grows downward.
            for (int i = 0; i < 10; i++) {
                double a = Math.PI / 2 + i * Math.PI / 5;
                float r = i % 2 == 0 ? s[3] : s[3] / 2.5f;
                float px = s[0] + (float) (r * Math.cos(a));
                float py = s[1] - (float) (r * Math.sin(a));
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
        // The next frame is requested only here. The early return above skips it, so clearing
        // spawning stops the loop.
        postInvalidateOnAnimation();
    }
}
