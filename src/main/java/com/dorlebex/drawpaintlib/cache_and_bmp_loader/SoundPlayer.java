package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Recycling-aware drawable for old systems: counts the views that show it and recycles its bitmap
 * when none does any more.
 */
public class SoundPlayer extends BitmapDrawable {
    private int displayCount = 0;

    public SoundPlayer(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public synchronized void setIsDisplayed(boolean displayed) {
        displayCount += displayed ? 1 : -1;
        if (displayCount <= 0 && getBitmap() != null && !getBitmap().isRecycled()) {
            getBitmap().recycle();
        }
    }
}
