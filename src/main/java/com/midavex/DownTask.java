/*
 * Runs on the GL thread and only counts a gesture press on the scene, then asks for a redraw.
 */
package com.midavex;

/** A gesture press, on the GL thread (counted; the stroke starts with the raw touch-down). */
class DownTask implements Runnable {
    final GlowView view;
    final float x;
    final float y;

    DownTask(GlowView view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The count goes up here, but nothing is dispatched to the scene, so this task never
        // starts a stroke.
        view.scene.touchCount++;
        view.requestRender();
    }
}
