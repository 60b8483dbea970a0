/*
 * Tells the loader which drawable to make, based on the running API level.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.os.Build;

/**
 * From Honeycomb on, bitmaps live on the heap and a plain BitmapDrawable is enough; older systems
 * get SoundPlayer.
 */
public class DrawableSupport {
    /**
     * True on API 11 (Honeycomb) and later.
     */
    public static boolean useStandardDrawable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
