package com.ixtafen.magicdoodle.activity;

import com.zentalor.dialog.MarketHelper;
import com.zentalor.gallery.GalleryMainActivityStar;

class SaveWorkRunnable implements Runnable {

    final NewWorkActivityStar activity;
    final boolean shouldSave;

    SaveWorkRunnable(NewWorkActivityStar activity, boolean shouldSave) {
        this.activity = activity;
        this.shouldSave = shouldSave;
    }

    @Override
    public void run() {
        // Runs on the background thread started by saveWork. A failed save stays on this screen:
        // message 3 closes the progress dialog and tells the user.
        if (!activity.paintingCanvas.savePainting()) {
            activity.handler.sendEmptyMessage(3);
            return;
        }
        // True opens the gallery and closes the activity; false sends message 2 so the UI thread
        // resets the canvas and closes the progress dialog.
        if (shouldSave) {
            GalleryMainActivityStar.start(activity, 0); // type 0: the magic doodle tab (_XUANKU.png files)
            activity.finish();
            return;
        }
        activity.handler.sendEmptyMessage(2);
    }
}
