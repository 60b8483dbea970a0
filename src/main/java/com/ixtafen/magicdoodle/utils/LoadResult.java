/*
 * Message payload passed from a LoadTask to the main-thread handler: the target view, the url the
 * load was for, and the decoded bitmap.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {
    final ImageLoader loader;
    public ImageView imageView;
    /**
     * Compared with the view's current tag to decide whether the bitmap still applies.
     */
    public String url;
    public Bitmap bitmap;

    public LoadResult(ImageLoader loader, ImageView imageView, String url, Bitmap bitmap) {
        this.loader = loader;
        this.imageView = imageView;
        this.url = url;
        this.bitmap = bitmap;
    }
}
