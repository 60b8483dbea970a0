package com.ixtafen.magicdoodle.activity;

import com.zentalor.dialog.MarketHelper;
import com.zentalor.business.gallery.GalleryMainActivityStar;

class SaveWorkRunnable implements Runnable {

    final NewWorkActivityStar activity;
    final boolean shouldSave;

    SaveWorkRunnable(NewWorkActivityStar activity, boolean shouldSave) {
        this.activity = activity;
        this.shouldSave = shouldSave;
    }

    @Override
    public void run() {
        // Runs on the background thread started by saveWork.
        activity.paintingCanvas.savePainting();
        // True opens the gallery and closes the activity; false sends message 2 so the UI thread
        // resets the canvas and closes the progress dialog.
        if (shouldSave) {
            GalleryMainActivityStar.launcher.start(activity, MarketHelper.INSTANCE.getXuankuSuffix());
            activity.finish();
            return;
        }
        activity.handler.sendEmptyMessage(2);
    }
}
