/*
 * Holds a fling's start point, end point and the two float deltas, so the scene's dispatchFling
 * can run on the GL thread with the values as captured.
 */
package com.midavex;

/** A Fling gesture delivered to the scene on the GL thread. */
class FlingTask implements Runnable {
    final GlowView view;
    final float x, y, endX, endY, dx, dy;

    FlingTask(GlowView view, float x, float y, float endX, float endY, float dx, float dy) {
        this.view = view;
        this.x = x;
        this.y = y;
        this.endX = endX;
        this.endY = endY;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        view.scene.dispatchFling(x, y, endX, endY, dx, dy);
    }
}
