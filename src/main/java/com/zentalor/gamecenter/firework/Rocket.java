/*
 * Wraps one BurstEffect at the full launch height and forwards draw and onDestroy to it. init
 * passes the glow size and spark listener to BurstEffect's static setup, which every Rocket and
 * Spark shares.
 */
package com.zentalor.gamecenter.firework;

import android.graphics.Canvas;

import com.ralbezo.mybabyfirework.BurstEffect;

import ve.FireworkSprite;

/** A full burst (the baby firework's BurstEffect) that throws sparks around its rim. */
public class Rocket implements Particle {
    private final BurstEffect effect;

    public Rocket(int x, int y, float launchHeight, FireworkSprite firework) {
        effect = new BurstEffect(x, y, launchHeight, firework);
    }

    public static void init(int glowPixels, SparkListener listener) {
        // The method reference adapts SparkListener to the listener type BurstEffect.init expects.
        BurstEffect.init(glowPixels, listener::onSpark);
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
