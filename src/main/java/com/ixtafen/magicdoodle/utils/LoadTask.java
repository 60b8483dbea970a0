/*
 * Pool task that decodes one image through its loader and hands the result to the loader's
 * main-thread handler.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadTask implements Runnable {

    LoadTask(ImageLoader loader, String url, int w, int h, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.reqWidth = w;
        this.reqHeight = h;
        this.imageView = imageView;

    }

    final ImageLoader loader;
    final String url;
    final int reqWidth;
    final int reqHeight;
    final ImageView imageView;

    @Override
    public void run() {
        Bitmap bitmap = loader.decodeSampledBitmap(url, reqWidth, reqHeight);
        // A failed decode posts nothing, so the view keeps whatever it showed before.
        if (bitmap != null) {
            loader.handler.obtainMessage(0, new LoadResult(loader,imageView, url, bitmap)).sendToTarget();
        }
    }
}
