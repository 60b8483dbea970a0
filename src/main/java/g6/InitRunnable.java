/*
 * Runs once the canvas view is sized. It wires a bitmap holder and the activity's handler into the
 * painting engine, then restores preferences, loads what the intent carries and schedules
 * auto-save, in that order.
 */
package g6;

import com.zentalor.symmetry.SymmetryActivity;

import e6.BitmapHolder;

/** First load once the canvas view has its size: background holder, brushes, the painting. */
public class InitRunnable implements Runnable {
    private final SymmetryActivity activity;

    public InitRunnable(SymmetryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an engine nothing can be set up, so the whole start-up is skipped.
        if (activity.paintingEngine == null) return;
        // An existing holder is reused and only a missing one is created.
        if (activity.bitmapHolder == null) activity.bitmapHolder = new BitmapHolder();
        activity.paintingEngine.setBitmapHolder(activity.bitmapHolder);
        activity.paintingEngine.setHandler(activity.handler);
        activity.restorePrefs();
        activity.loadFromIntent();
        activity.scheduleAutoSave();
    }
}
