/*
 * Works like Rocket but scales the launch height by 0.6, so 500 becomes 300. init goes through
 * Rocket.init, so both classes share the one static BurstEffect setup.
 */
package com.zentalor.gamecenter.firework;

import android.graphics.Canvas;

import com.ralbezo.mybabyfirework.BurstEffect;

import ve.FireworkSprite;

/** A smaller burst (60 % of the launch height) of the same kind as Rocket. */
public class Spark implements Particle {
    private final BurstEffect effect;

    public Spark(int x, int y, float launchHeight, FireworkSprite firework) {
        effect = new BurstEffect(x, y, launchHeight * 0.6f, firework);
    }

    public static void init(int glowPixels, SparkListener listener) {
        Rocket.init(glowPixels, listener);
    }

    @Override
    public boolean draw(Canvas canvas) {
        return effect.draw(canvas);
    }

    @Override
    public void onDestroy() {
        effect.onDestroy();
    }
}
