/*
 * Carries a finger-move point onto the GL thread, gives it to the scene's dispatch and then
 * requests a redraw to show the added points.
 */
package com.midavex;

/** Finger move on the GL thread: adds points to the stroke. */
class TouchMoveTask implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    TouchMoveTask(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.scene.dispatchTouchMove(x, y);
        view.requestRender();
    }
}
