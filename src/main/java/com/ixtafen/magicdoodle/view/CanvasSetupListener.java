/*
 * On the first global layout after registration, gives the PaintingTempView an ARGB_8888 bitmap of
 * its current size and a Canvas drawing into it, then unregisters so later layouts keep both.
 */
package com.ixtafen.magicdoodle.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewTreeObserver;

class CanvasSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PaintingTempView view;

    CanvasSetupListener(PaintingTempView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        view.canvas = new Canvas(view.bitmap);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
