/*
 * A Runnable carrying one touch-up point. run passes it to the view's renderer as a touch-up and
 * asks for a redraw, so the finished stroke shows.
 */
package com.zentalor.glow;

/** Finger up on the GL thread: ends the stroke (the touch-up event). */
public class AdComponents implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    public AdComponents(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.renderer.dispatchTouchUp(x, y);
        view.requestDraw();
    }
}
