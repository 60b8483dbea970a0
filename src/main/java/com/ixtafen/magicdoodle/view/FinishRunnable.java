/*
 * Posted to the UI thread by finishPlayback to end a replay: it wipes the temp layer, stops its
 * redraw loop, shows the main layer again and tells the listener that playback stopped.
 */
package com.ixtafen.magicdoodle.view;

import android.view.View;

class FinishRunnable implements Runnable {
    final PaintingCanvas canvas;

    FinishRunnable(PaintingCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void run() {
        canvas.tempView.clearCanvas();
        canvas.tempView.stopDrawing();
        canvas.mainView.setVisibility(View.VISIBLE);
        if (canvas.listener != null) {
            canvas.listener.onPlaybackChanged(false);
        }
    }
}
