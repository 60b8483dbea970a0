/*
 * A Runnable holding a fling's start point, end point and deltas. run only requests a redraw of
 * the view and does not read the stored values.
 */
package com.zentalor.glow;

/** A FlingEvent gesture reaching the GL thread (the painting already took it on the UI thread). */
public class GlowFlingEvent implements Runnable {
    final GlowView view;
    final float x, y, endX, endY, dx, dy;

    public GlowFlingEvent(GlowView view, float x, float y, float endX, float endY, float dx, float dy) {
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
        view.requestDraw();
    }
}
