/*
 * An LRU cache of per-stroke snapshots keyed by stroke number and weighed in kilobytes. When a
 * snapshot is evicted, its pixels are merged into PaintingCanvas's persistent cacheBitmap, so the
 * drawing survives the loss of undo history.
 */
package com.ixtafen.magicdoodle.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.collection.LruCache;

import com.ixtafen.magicdoodle.bean.SizedBitmap;

class BitmapCache extends LruCache<Integer, SizedBitmap> {
    final PaintingCanvas canvas;

    BitmapCache(PaintingCanvas canvas, int maxSize) {
        super(maxSize);
        this.canvas = canvas;
    }

    /**
     * Runs the merge only for evictions, not for remove or replace. The base bitmap is created on
     * first need at canvas size, and the snapshot is drawn at its stored offset (width and height
     * hold left and top). cursor records the merged key so redrawCache skips it.
     */
    protected void entryRemoved(boolean evicted, Integer key, SizedBitmap sizedBitmap, SizedBitmap newValue) {
        if (evicted) {
            // Merge the evicted snapshot into the persistent cache bitmap
            canvas.cursor = key;
            if (canvas.cacheCanvas == null) {
                canvas.cacheBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                canvas.cacheCanvas = new Canvas(canvas.cacheBitmap);
            }
            canvas.cacheCanvas.drawBitmap(sizedBitmap.getBitmap(), sizedBitmap.getWidth(), sizedBitmap.getHeight(), null);
            sizedBitmap.getBitmap().recycle();
        }
    }

    /**
     * Weight in KB: a 600x600 ARGB_8888 snapshot has 2400 row bytes times 600 rows, which is
     * 1,440,000 bytes, so it weighs 1406.
     */
    protected int sizeOf(Integer key, SizedBitmap sizedBitmap) {
        return (sizedBitmap.getBitmap().getRowBytes() * sizedBitmap.getBitmap().getHeight()) / 1024;
    }
}
