/*
 * The contract for one firework effect: draw paints a frame and returns true when the effect is
 * over, and onDestroy releases it. SparkListener receives a spark's position and launch height.
 */
package com.zentalor.gamecenter.firework;

import android.graphics.Canvas;

/** One firework effect on the game-centre canvas; draw returns true once it is over. */
public interface Particle {
    boolean draw(Canvas canvas);

    void onDestroy();

    interface SparkListener {
        void onSpark(float x, float y, float launchHeight);
    }
}
