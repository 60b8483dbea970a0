/*
 * Gives PaintingMainView a backing bitmap and canvas sized to the view once it is first laid out.
 * It then unregisters itself, so later layout passes keep the existing drawing instead of
 * replacing it.
 */
package com.ixtafen.magicdoodle.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewTreeObserver;

class MainViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PaintingMainView mainView;

    MainViewLayoutListener(PaintingMainView paintingMainView) {
        mainView = paintingMainView;
    }

    @Override
    public void onGlobalLayout() {
        mainView.bitmap = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
        mainView.canvas = new Canvas(mainView.bitmap);
        mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
