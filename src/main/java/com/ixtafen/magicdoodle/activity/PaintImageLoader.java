/*
 * Runs as a deferred start-up step posted by NewWorkActivityStar.onCreate. Only when the intent
 * named a painting and play mode is on does it hide the canvas's main view and load that painting
 * for replay.
 */
package com.ixtafen.magicdoodle.activity;

class PaintImageLoader implements Runnable {

    final NewWorkActivityStar activity;
    final String paintName;

    PaintImageLoader(NewWorkActivityStar activity, String paintName) {
        this.activity = activity;
        this.paintName = paintName;
    }

    @Override
    public void run() {
        if (paintName != null && activity.playMode) {
            activity.paintingCanvas.hideMainView();
            activity.initPaintImage(paintName);
        }
    }
}
