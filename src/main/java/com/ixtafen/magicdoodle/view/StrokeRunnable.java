/*
 * Draws one touch stroke on the canvas's handler thread. It builds a fresh brush with a random
 * color and feeds it the down point, then each move point published by onTouchEvent until
 * touchReleased is set, drawing on the temp layer after each one. It records the action when the
 * brush bound is positive, posts StrokeEndRunnable and blocks until strokeInProgress is cleared.
 */
package com.ixtafen.magicdoodle.view;

import android.os.SystemClock;

import com.ixtafen.magicdoodle.bean.Point;
import com.ixtafen.magicdoodle.brush.BaseBrush;
import com.ixtafen.magicdoodle.utils.BrushFactory;
import com.ixtafen.magicdoodle.utils.ColorUtils;

class StrokeRunnable implements Runnable {
    final PaintingCanvas canvas;
    private Point touchPoint;

    public StrokeRunnable(PaintingCanvas canvas, Point point) {
        this.canvas = canvas;
        touchPoint = point;
    }

    @Override
    public void run() {
        canvas.idle = false;
        canvas.touchEnabled = false;

        // Starts the temp view's continuous redraw from the UI thread, so this thread's drawing
        // appears as it happens.
        canvas.post(new StrokeStartRunnable(this));

        canvas.brush = BrushFactory.createBrush(canvas.getContext(), canvas.brushName);
        BaseBrush currentBrush = canvas.brush;
        if (currentBrush != null) {
            currentBrush.setColor(ColorUtils.nextRandomColor());
            canvas.brush.addPoint(touchPoint);
            canvas.brush.setAxialSymmetry(canvas.isAxialSymmetry());
            canvas.brush.setCentralSymmetryNum(canvas.getCentralSymmetryNum());
            // Feed move points to the brush until the finger is lifted
            while (!canvas.touchReleased) {
                Point movePoint = canvas.touchPoint;
                if (movePoint != null) {
                    canvas.brush.addPoint(movePoint);
                    canvas.brush.onDraw(canvas.tempView.getCanvas());
                    canvas.touchPoint = null;
                }
            }

            // Drops any move that arrived after the last read, so the next stroke cannot pick it
            // up.
            canvas.touchPoint = null;
            // A (0, 0) point is added after release and drawn once more before the action is
            // taken.
            canvas.brush.addPoint(new Point(0, 0));

            canvas.touchEnabled = true;
            canvas.brush.onDraw(canvas.tempView.getCanvas());
            canvas.tempView.setInvalidateWithoutStop(false);
            // StrokeEndRunnable snapshots under the same test, which keeps recorded actions and
            // snapshot keys in step for undo.
            if (canvas.brush.getMaxBound() > 0) {
                canvas.painting.addAction(canvas.brush.getAction());
            }
            // idle is set before StrokeEndRunnable runs, so its deferred togglePlayPause or
            // onResetHook is not deferred again.
            canvas.idle = true;
            canvas.modified = true;
            canvas.strokeInProgress = true;
            canvas.post(new StrokeEndRunnable(this));
            // Holds this handler thread so a queued next stroke cannot start before the snapshot
            // and merge finish on the UI thread.
            while (canvas.strokeInProgress) {
                SystemClock.sleep(10);
            }
        }
    }
}
