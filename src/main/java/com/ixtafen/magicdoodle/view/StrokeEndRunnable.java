/*
 * Runs on the UI thread after a stroke. If the brush's bound is positive, it snapshots the band,
 * merges the temp layer into the main layer and clears the temp layer. It then frees the waiting
 * stroke thread and runs any deferred play/pause or undo, with the toggle taking precedence.
 */
package com.ixtafen.magicdoodle.view;

class StrokeEndRunnable implements Runnable {
    final StrokeRunnable stroke;

    StrokeEndRunnable(StrokeRunnable strokeRunnable) {
        stroke = strokeRunnable;
    }

    @Override
    public void run() {
        PaintingCanvas canvas = stroke.canvas;
        if (canvas.brush.getMaxBound() > 0) {
            canvas.captureSnapshot();
            canvas.mainView.updateCanvas(canvas.tempView.getBitmap());
            canvas.tempView.clearCanvas();
        }
        // Clearing this ends StrokeRunnable's wait loop.
        canvas.strokeInProgress = false;
        if (canvas.pendingToggle) {
            canvas.pendingToggle = false;
            canvas.pendingReset = false;
            canvas.togglePlayPause();
        } else if (canvas.pendingReset) {
            canvas.pendingReset = false;
            canvas.onResetHook();
        }
    }
}
