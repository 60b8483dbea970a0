/*
 * Draws a ring of up to 60 sparks that fly from a point toward a circle of radius glowSize times
 * scale. Each spark flickers and eases toward its target, and draw returns true once all of them
 * have arrived. initGlow must run before any cluster is built or drawn, because it sets the glow
 * bitmap, paint and glowSize that every cluster shares.
 */
package com.ralbezo.mybabyfirework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;

import java.util.ArrayList;

public class SparkCluster {
    private static Bitmap glowBitmap;
    private static Paint glowPaint;
    static float glowSize;
    private ArrayList<SparkParticle> finishedSparks = new ArrayList<SparkParticle>();
    private float radius;
    private ArrayList<SparkParticle> sparks = new ArrayList<SparkParticle>();

    class SparkParticle {
        Matrix matrix = new Matrix();
        /**
         * Each frame a spark covers a fraction of its remaining distance between 0.07 and 0.30.
         */
        float speed = (float) Math.random() * 0.23f + 0.07f;
        float targetX;
        float targetY;
        float[] values;

        public SparkParticle(float x, float y, float tx, float ty) {
            this.targetX = tx;
            this.targetY = ty;
            // The spark gets a random uniform scale between 0.5 and 1.0 that stays fixed for its
            // lifetime.
            float f = (float) Math.random() * 0.5f + 0.5f;
            this.values = new float[]{f, 0.0f, x, 0.0f, f, y, 0.0f, 0.0f, 1.0f};
        }

        boolean draw(Canvas canvas) {
            float dx = this.targetX - this.values[2];
            float dy = this.targetY - this.values[5];
            if (Math.abs(dx) < 1.0f && Math.abs(dy) < 1.0f) {
                return true;
            }
            float[] vals = this.values;
            // The position advances before the flicker check, so a spark keeps moving on the
            // frames where it is not drawn.
            vals[2] = vals[2] + (dx * this.speed);
            vals[5] = vals[5] + (this.speed * dy);
            // skipping about half of the frames makes the spark flicker
            if (Math.random() < 0.5d) {
                return false;
            }
            this.matrix.setValues(this.values);
            canvas.drawBitmap(SparkCluster.glowBitmap, this.matrix, SparkCluster.glowPaint);
            return false;
        }
    }

    public SparkCluster(float x, float y, float scale) {
        this.radius = glowSize * scale;
        int i = 0;
        float angle = 0.0f;
        while (i < 60) {
            // Each step adds 6 to 12 degrees, so 60 sparks span 360 to 720 degrees and may wrap
            // around the ring twice.
            angle += (float) Math.random() * 6.0f + 6.0f;
            float radianAngle = (angle / 360.0f) * 6.2831855f;
            try {
                this.sparks.add(new SparkParticle(x, y, (this.radius * ((float) Math.sin((double) radianAngle))) + x, (this.radius * ((float) Math.cos((double) radianAngle))) + y));
                i++;
            } catch (Exception e) {
                // If adding a spark throws, construction stops and the cluster keeps the sparks it
                // already has.
                return;
            }
        }
    }

    public static void initGlow(int diameter, int glowPx) {
        // Integer half of the diameter. A diameter of 1 gives 0, which is clamped to 1 below so
        // the gradient gets a positive radius.
        int r = diameter / 2;
        glowSize = (float) glowPx;
        glowBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_4444);
        Paint p = new Paint();
        float rf = (float) r;
        if (rf < 1.0f) {
            rf = 1.0f;
        }
        // The gradient is solid across the inner 45% and fades to the transparent edge colour at
        // the rim.
        p.setShader(new RadialGradient(rf, rf, rf, new int[]{-1, -1, 16777215}, new float[]{0.0f, 0.45f, 1.0f}, Shader.TileMode.CLAMP));
        new Canvas(glowBitmap).drawCircle(rf, rf, rf, p);
        glowPaint = new Paint();
        if (Build.VERSION.SDK_INT >= 11) {
            // The ADD mode makes overlapping sparks add brightness; it is only set on API 11 and
            // above.
            glowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        }
    }

    /**
     * Advances every spark one step and removes the ones that have arrived. Returns true once none
     * remain, which tells GameView to drop the cluster.
     */
    public boolean draw(Canvas canvas) {
        for (SparkParticle spark : this.sparks) {
            if (spark.draw(canvas)) {
                this.finishedSparks.add(spark);
            }
        }
        while (this.finishedSparks.size() != 0) {
            this.sparks.remove(this.finishedSparks.remove(0));
        }
        if (this.sparks.size() == 0) {
            return true;
        }
        return false;
    }

    public void recycle() {
        // This recycles the static bitmap that every cluster shares, not a bitmap owned by this
        // cluster alone.
        glowBitmap.recycle();
    }
}
