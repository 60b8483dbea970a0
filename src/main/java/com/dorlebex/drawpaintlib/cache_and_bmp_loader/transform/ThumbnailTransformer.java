/*
 * Wraps ThumbnailUtils as a bitmap transformer that scales and center-crops a bitmap to a fixed
 * width and height. The key encodes both sizes, so each size gets its own cache entry.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader.transform;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.BitmapTransformer;

public class ThumbnailTransformer implements BitmapTransformer {

    private int width;
    private int height;

    public ThumbnailTransformer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private Bitmap scaleThumbnail(Bitmap bmp) {
        // A null or recycled bitmap, or a zero width or height, skips scaling and returns the
        // input unchanged.
        if (bmp != null && !bmp.isRecycled() && width != 0 && height != 0) {
            bmp = ThumbnailUtils.extractThumbnail(bmp, width, height);
        }
        return bmp;
    }

    @Override
    public Bitmap transform(Bitmap bmp) {
        return scaleThumbnail(bmp);
    }

    @Override
    public String getKey() {
        // The two sizes are joined with no separator, so 100 by 50 gives "getThumbnail()10050".
        return "getThumbnail()" + width
                + height;
    }
}
