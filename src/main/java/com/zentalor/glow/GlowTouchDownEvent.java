/*
 * A Runnable carrying one touch-down point. run gives it to the renderer as a touch-down, then
 * requests a redraw. With AdComponents' touch-up it brackets one stroke.
 */
package com.zentalor.glow;

/** Finger down on the GL thread: starts a stroke. */
public class GlowTouchDownEvent implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    public GlowTouchDownEvent(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.renderer.dispatchTouchDown(x, y);
        view.requestDraw();
    }
}
