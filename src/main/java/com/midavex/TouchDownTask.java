/*
 * Carries a finger-down point onto the GL thread, gives it to the scene's dispatch and then
 * requests a redraw so the new stroke shows.
 */
package com.midavex;

/** Finger down on the GL thread: starts a stroke. */
class TouchDownTask implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    TouchDownTask(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.scene.dispatchTouchDown(x, y);
        view.requestRender();
    }
}
