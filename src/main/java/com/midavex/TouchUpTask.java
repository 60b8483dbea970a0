/*
 * Carries a finger-up point onto the GL thread, gives it to the scene's dispatch and then requests
 * a redraw of the finished stroke.
 */
package com.midavex;

/** Finger up on the GL thread: ends the stroke. */
class TouchUpTask implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    TouchUpTask(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        view.scene.dispatchTouchUp(x, y);
        view.requestRender();
    }
}
