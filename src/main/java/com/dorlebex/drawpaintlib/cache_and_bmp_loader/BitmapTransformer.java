/*
 * Contract for a bitmap step: transform returns the changed bitmap, and getKey returns a string
 * that tells steps apart.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.graphics.Bitmap;

/**
 * A step applied to a loaded bitmap before it is shown or cached. getKey names the step.
 */
public interface BitmapTransformer {
    Bitmap transform(Bitmap bitmap);

    String getKey();
}
