/*
 * Replays a PaintingTrack on its own thread. It first counts all points, then for each action
 * builds that action's brush, restores its color, radius and symmetry, and feeds its points one by
 * one, drawing on the temp layer after every point but the first. After each point it reports
 * percent progress, waits while paused and paces itself. It calls finishPlayback when the track is
 * done or when a stop arrives during a pause.
 */
package com.ixtafen.magicdoodle.view;

import android.os.SystemClock;

import com.ixtafen.magicdoodle.bean.BaseAction;
import com.ixtafen.magicdoodle.utils.BrushFactory;

class PlaybackRunnable implements Runnable {
    final PaintingCanvas canvas;

    PlaybackRunnable(PaintingCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void run() {
        int tempSpeed;
        int tempColor;
        // Integer division: speed 1 gives 40 ms and speed 3 gives 13 ms, while anything above 40
        // gives 0 and so no pacing.
        tempSpeed = 40 / canvas.speed;
        BaseAction action;
        long lastTime = SystemClock.currentThreadTimeMillis();
        int step = 0;
        int total = 0;
        // total counts every point, including each action's first, so step ends at total. Example:
        // actions of 3 and 5 points give total 8 and reports of 25, 37, 62, 75, 87 and 100.
        for (int i = 0; i < canvas.painting.size(); i++) {
            total += canvas.painting.getAction(i).getPoints().size();
        }
        for (int i = 0; i < canvas.painting.size(); i++) {
            action = canvas.painting.getAction(i);
            canvas.brush = BrushFactory.createBrush(canvas.getContext(), action.getBrushName());
            canvas.brush.onActionChanged(action);
            canvas.brush.setColor(action.getColor());
            canvas.brush.setRadius(action.getRadius());
            canvas.brush.addPoint(action.getPoints().get(0));
            canvas.brush.setCentralSymmetryNum(action.getCentralSymmetryNum());
            canvas.brush.setAxialSymmetry(action.isAxialSymmetry());
            int pointIndex = 1;
            step++;
            while (pointIndex < action.getPoints().size()) {
                canvas.brush.addPoint(action.getPoints().get(pointIndex));
                step++;
                tempColor = step * 100 / total;
                canvas.brush.onDraw(canvas.tempView.getCanvas());
                if (canvas.listener != null) {
                    canvas.listener.onProgress(tempColor);
                }
                // Polls every 200 ms. The stop flag is checked only inside this loop, which is why
                // interruptPlayback sets both flags.
                while (canvas.playbackPaused) {
                    if (canvas.playbackStopRequested) {
                        canvas.finishPlayback();
                        return;
                    }
                    SystemClock.sleep(200);
                }
                // Pace playback at about 40 / speed ms per point
                long now = SystemClock.currentThreadTimeMillis();
                long interval = (long) tempSpeed;
                if (now - lastTime < interval) {
                    SystemClock.sleep(lastTime + (interval - now));
                }
                // Speed is read again after every point, so a setSpeed during playback affects the
                // next wait.
                long tempSpeed2 = (long) (40 / canvas.speed);
                pointIndex = pointIndex + 1;
                lastTime = now;
                tempSpeed = (int) tempSpeed2;
            }
        }
        // Cleared here only on normal completion; on a stop, interruptPlayback has already cleared
        // it.
        canvas.playing = false;
        canvas.finishPlayback();
    }
}
