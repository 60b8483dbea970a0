/*
 * Posted by StrokeRunnable to the UI thread to turn on the temp layer's continuous redraw for the
 * new stroke.
 */
package com.ixtafen.magicdoodle.view;

class StrokeStartRunnable implements Runnable {
    final StrokeRunnable stroke;

    StrokeStartRunnable(StrokeRunnable strokeRunnable) {
        stroke = strokeRunnable;
    }

    @Override
    public void run() {
        stroke.canvas.tempView.setInvalidateWithoutStop(true);
    }
}
