/*
 * Hands one finger position to the view's renderer when run, then asks the view for a new frame so
 * the added points show.
 */
package com.zentalor.glow;

/** Finger move on the GL thread: adds points. */
public class GlowTouchMoveEvent implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    public GlowTouchMoveEvent(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.renderer.dispatchTouchMove(x, y);
        view.requestDraw();
    }
}
