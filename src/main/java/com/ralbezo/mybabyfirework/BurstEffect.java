/*
 * Animates one firework burst. Particles start at a centre point and ease toward points on a
 * circle, growing toward a scale taken from a hemisphere projection. The static init must run
 * before any burst is built, because createSprite and every particle draw use the glow bitmap,
 * paint and listener it sets. Each draw call advances every particle by one step and drops the
 * ones that have arrived. Once fewer than 150 remain, it asks the listener for spark clusters at
 * up to six rim points. When no particles remain, it marks its firecracker finished and recycles
 * its own three sprites.
 */
package com.ralbezo.mybabyfirework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;

import java.util.ArrayList;

public class BurstEffect implements CanvasEffect {
    /**
     * These statics are shared by every burst, and each call to init overwrites them.
     */
    private static float glowRadius;
    private static CanvasEffect.BurstListener spawner;
    private static Paint paint;
    static float glowSize = 10.0f;
    static int colorBoost;
    private static Bitmap glowBitmap;
    /**
     * This is the rim angle in degrees for the next spark request; it advances by 60, so angles 0
     * through 300 give at most six requests.
     */
    int nextAngle = 0;
    /**
     * Counts particle removals while the burst is thinning; a spark request is made on every tenth
     * removal.
     */
    int spawnCountdown = 10;
    public SpinningSprite firecracker;
    private float centerX;
    private float centerY;
    private float radius;
    private ArrayList<BurstParticle> particles;
    private ArrayList<BurstParticle> finishedParticles;
    private Bitmap[] sprites;

    /**
     * values is a row-major 3x3 affine matrix in the layout Matrix.setValues expects. Indices 0
     * and 4 are the x and y scales, and indices 2 and 5 are the x and y translations.
     */
    class BurstParticle {
        Matrix matrix = new Matrix();
        /**
         * Each frame the particle covers a fraction of its remaining distance between 0.06 and
         * 0.14.
         */
        float speed = (float) Math.random() * 0.08f + 0.06f;
        float targetScale;
        float x;
        float y;
        float[] values;

        public BurstParticle(float originX, float originY, float tx, float ty, float scale) {
            this.x = tx;
            this.y = ty;
            this.targetScale = scale;
            this.values = new float[]{1.0f, 0.0f, originX, 0.0f, 1.0f, originY, 0.0f, 0.0f, 1.0f};
        }

        /**
         * Returns true once the particle is within one pixel of its target on both axes, and draws
         * nothing in that case. Otherwise it moves by speed times the remaining gap, which eases
         * it in: with dx 100 and speed 0.1, 90 pixels remain on the next frame. The y scale eases
         * toward targetScale and is copied to the x scale.
         */
        boolean draw(Canvas canvas) {
            float dx = this.x - this.values[2];
            float dy = this.y - this.values[5];
            if (Math.abs(dx) < 1.0f && Math.abs(dy) < 1.0f) {
                return true;
            }
            float[] vals = this.values;
            vals[2] = vals[2] + (dx * this.speed);
            vals[5] = vals[5] + (dy * this.speed);
            vals[4] = vals[4] + ((this.targetScale - vals[4]) * this.speed);
            vals[0] = vals[4];
            this.matrix.setValues(vals);
            // The sprite is picked at random from the four on every frame, so each particle
            // flickers between the shared glow and the burst's three tints.
            canvas.drawBitmap(BurstEffect.this.sprites[(int) (Math.random() * 4.0d)], this.matrix, BurstEffect.paint);
            return false;
        }
    }

    public BurstEffect(float x, float y, float range, SpinningSprite sprite) {
        this.centerX = x;
        this.centerY = y;
        this.radius = range;
        // The colour has a random hue at full saturation and value, and its alpha is zero.
        int color = Color.HSVToColor(0, new float[]{((float) Math.random()) * 360.0f, 1.0f, 1.0f});
        this.sprites = new Bitmap[4];
        this.sprites[0] = glowBitmap;
        this.sprites[1] = createSprite(color);
        int i = 2;
        while (i < 4) {
            // Each pass lightens every channel by colorBoost and clamps it to 255. Slots 2 and 3
            // therefore get successively paler copies of the slot 1 colour, still with zero alpha.
            color = Color.argb(0, boostColor(Color.red(color)), boostColor(Color.green(color)), boostColor(Color.blue(color)));
            this.sprites[i] = createSprite(color);
            i++;
        }
        this.firecracker = sprite;
        this.particles = new ArrayList();
        this.finishedParticles = new ArrayList();
        // particles are spread over a hemisphere and projected onto the screen
        float lat = 0.0f;
        while (lat < 180.0f) {
            float latRad = (lat / 360.0f) * 6.2831855f;
            float lon = 0.0f;
            while (lon < 360.0f) {
                float lonRad = (lon / 360.0f) * 6.2831855f;
                float sx = (float) Math.sin((double) lonRad);
                // sz is the depth of the point on the sphere. Points on the far side are flipped
                // and halved, so the scale 0.4 + sz stays between 0.4 and 1.4.
                float sy = ((float) Math.cos((double) lonRad)) * ((float) Math.sin((double) latRad));
                float sz = ((float) Math.cos((double) lonRad)) * ((float) Math.cos((double) latRad));
                if (sz < 0.0f) {
                    sz *= -0.5f;
                }
                try {
                    this.particles.add(new BurstParticle(x, y, (radius * sx) + x, (radius * sy) + y, 0.4f + sz));
                    // The longitude step is a random 8 to 16 degrees, and the latitude steps the
                    // same way, so the number of particles varies from burst to burst.
                    lon = (float) (((double) lon) + ((Math.random() * 8.0d) + 8.0d));
                } catch (Exception e) {
                    return;
                }
            }
            lat = (float) (((double) lat) + ((Math.random() * 8.0d) + 8.0d));
        }
    }

    public int boostColor(int c) {
        c += colorBoost;
        if (c > 255) {
            return 255;
        }
        return c;
    }

    public static void init(int glowPixels, CanvasEffect.BurstListener listener) {
        glowSize = (float) glowPixels;
        spawner = listener;
        glowRadius = glowSize / 2.0f;
        colorBoost = 85;
        glowBitmap = createSprite(16777215);
        paint = new Paint();
        if (Build.VERSION.SDK_INT >= 11) {
            // The ADD transfer mode sums colours, so overlapping particles brighten. It is only
            // set on API 11 and above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        }
    }

    public static Bitmap createSprite(int color) {
        Bitmap b = Bitmap.createBitmap((int) glowSize, (int) glowSize, Bitmap.Config.ARGB_4444);
        Paint p = new Paint();
        // Inputs carry zero alpha, so subtracting 1 << 24 wraps the top byte to full alpha. For
        // example, 0x00FF0000 becomes opaque red, giving a solid inner 45% that fades to the
        // transparent input colour at the rim.
        int edgeColor = color - 16777216;
        p.setShader(new RadialGradient(glowRadius, glowRadius, glowRadius, new int[]{edgeColor, edgeColor, color}, new float[]{0.0f, 0.45f, 1.0f}, Shader.TileMode.CLAMP));
        new Canvas(b).drawCircle(glowRadius, glowRadius, glowRadius, p);
        return b;
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Finished particles are only collected here and removed after the loop, because removing
        // them during iteration would break the iterator.
        for (BurstParticle particle : this.particles) {
            if (particle.draw(canvas)) {
                this.finishedParticles.add(particle);
            }
        }
        while (this.finishedParticles.size() != 0) {
            this.particles.remove(this.finishedParticles.remove(0));
            // once the burst thins out, spawn spark clusters around its rim
            if (this.particles.size() < 150 && this.nextAngle < 360) {
                this.spawnCountdown--;
                if (this.spawnCountdown == 0) {
                    // The rim point uses sin for x and cos for y, so angle 0 lies straight below
                    // the centre on screen.
                    spawner.onBurst(this.centerX + this.radius * ((float) Math.sin((double) ((((float) this.nextAngle) / 360.0f) * 6.2831855f))), this.centerY + this.radius * ((float) Math.cos((double) ((((float) this.nextAngle) / 360.0f) * 6.2831855f))), 1.0f);
                    this.nextAngle += 60;
                    this.spawnCountdown = 10;
                }
            }
        }
        if (this.particles.size() != 0) {
            return false;
        }
        int i;
        // Setting finished lets GameView draw this firecracker again.
        this.firecracker.finished = true;
        // Slot 0 is the shared static glow, so only slots 1 to 3 are recycled.
        for (i = 1; i < 4; i++) {
            this.sprites[i].recycle();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Slot 0 is the shared static glow and is left for the other effects.
        for (int i = 1; i < 4; i++) {
            Bitmap sprite = this.sprites[i];
            // The check is needed because draw may already have recycled these sprites when the
            // burst ended.
            if (!sprite.isRecycled()) {
                sprite.recycle();
            }
        }
    }
}
