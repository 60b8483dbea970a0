/*
 * A twelve-frame splash: each draw call paints eight drops on a ring that widens while the drops
 * fade, then advances the step.
 */
package game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A ring of water drops flying out from a popped bubble; draw returns true when it is over. */
public class SplashEffect {
    private static final int STEPS = 12;
    private final int x;
    private final int y;
    private final int size;
    private final int radius;
    private int step;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplashEffect(int x, int y, int size, int radius) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.radius = radius;
        paint.setColor(Color.argb(200, 180, 230, 255));
    }

    public boolean draw(Canvas canvas) {
        if (step >= STEPS) return true;
        // The radius grows linearly up to size; with size 60, step 0 gives 5 and step 11 gives 60.
        float r = size * (step + 1) / (float) STEPS;
        // Alpha falls from 200 to 17 on the last step (200 - 11 * 200 / 12 with integer division),
        // replacing the alpha set in the constructor.
        paint.setAlpha(200 - step * 200 / STEPS);
        // Eight drops, one every 45 degrees.
        for (int a = 0; a < 360; a += 45) {
            double rad = Math.toRadians(a);
            canvas.drawCircle(x + (float) (r * Math.cos(rad)), y + (float) (r * Math.sin(rad)), radius, paint);
        }
        step++;
        return false;
    }
}
