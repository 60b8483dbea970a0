/*
 * Bitmap memory cache keyed by string, whose capacity is counted in kilobytes because sizeOf
 * reports each bitmap's pixel bytes divided by 1024.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import androidx.collection.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap> {
    final ImageLoader loader;

    BitmapMemoryCache(ImageLoader loader, int cacheSize) {
        super(cacheSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division makes a bitmap under 1 KB count as zero.
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
