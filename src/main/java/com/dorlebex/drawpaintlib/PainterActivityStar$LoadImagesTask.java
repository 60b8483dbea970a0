/*
 * Lists the saved drawings through DrawingStorage on a background thread at maximum priority. It
 * then hands the list, with the showPreview flag and pager position kept here, to
 * ShowImagesRunnable on the UI thread.
 */
package com.dorlebex.drawpaintlib;

import java.util.ArrayList;

class PainterActivityStar$LoadImagesTask implements Runnable {

    final boolean showPreview;
    final int position;
    final PainterActivityStar activity;

    PainterActivityStar$LoadImagesTask(PainterActivityStar parent, boolean showPreview, int position) {
        this.showPreview = showPreview;
        this.position = position;
        activity = parent;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        ArrayList<String> paths = DrawingStorage.listDrawings(activity.getApplicationContext());

        activity.runOnUiThread(new PainterActivityStar$LoadImagesTask$ShowImagesRunnable(this, paths));
    }
}
