/*
 * A Runnable that holds a press point. run only requests a redraw of the view and does not pass
 * the point on.
 */
package com.zentalor.glow;

/** A gesture press on the GL thread. */
public class GlowDownEvent implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    public GlowDownEvent(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.requestDraw();
    }
}
