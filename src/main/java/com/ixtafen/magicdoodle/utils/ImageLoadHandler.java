/*
 * Main-thread handler that applies a finished image load to its view, but only when the view's tag
 * under the shared resource id still equals the loaded url.
 */
package com.ixtafen.magicdoodle.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.zentalor.R;

class ImageLoadHandler extends Handler {
    final ImageLoader loader;

    ImageLoadHandler(ImageLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadResult r = (LoadResult) msg.obj;
        ImageView iv = r.imageView;
        String tag = (String) iv.getTag(R.raw.dif_counter);
        // display() re-tags the view on every request, so a result for an older url, such as one
        // for a reused list row, is logged and dropped.
        if (tag.equals(r.url)) {
            iv.setImageBitmap(r.bitmap);
        } else {
            Log.w("ImageLoader", "set image bitmap,but url has changed, ignored!");
        }

    }
}
