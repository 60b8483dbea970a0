/*
 * Runs on the UI thread after LoadImagesTask has listed the saved drawings. It refills savedPaths
 * in place and tells previewAdapter to refresh its pages.
 */
package com.dorlebex.drawpaintlib;

import java.util.ArrayList;

class PainterActivityStar$LoadImagesTask$ShowImagesRunnable implements Runnable {
    final PainterActivityStar$LoadImagesTask task;
    final ArrayList<String> paths;

    PainterActivityStar$LoadImagesTask$ShowImagesRunnable(PainterActivityStar$LoadImagesTask task, ArrayList<String> paths) {
        this.task = task;
        this.paths = paths;
    }

    @Override
    public void run() {
        task.activity.savedPaths.clear();
        task.activity.savedPaths.addAll(paths);
        task.activity.previewAdapter.notifyDataSetChanged();

        // showPreview moves the pager to page 0. Otherwise a position other than -1 is restored,
        // and with position -1 and no preview flag the current page is left alone.
        if (task.showPreview) {
            task.activity.currentPage = 0;
            task.activity.firstPage = true;
            task.activity.imageViewPager.setCurrentItem(task.activity.currentPage);
        } else if (task.position != -1) {
            task.activity.firstPage = true;
            task.activity.currentPage = task.position;
            task.activity.imageViewPager.setCurrentItem(task.position);
        }
    }
}
