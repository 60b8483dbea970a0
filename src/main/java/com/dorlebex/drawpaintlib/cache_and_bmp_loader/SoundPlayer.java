/*
 * A BitmapDrawable subclass that adds nothing beyond the constructor, so the loader can use it as
 * its own drawable type.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable the loader makes on systems older than Honeycomb (see DrawableSupport).
 */
public class SoundPlayer extends BitmapDrawable {

    public SoundPlayer(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
