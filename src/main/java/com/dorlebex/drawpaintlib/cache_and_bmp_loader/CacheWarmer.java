/*
 * Wraps ImageCache.initDiskCache in an AsyncTask so that creating the disk folder does not block
 * the caller's thread.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.os.AsyncTask;

/**
 * Opens the disk cache off the main thread right after the cache is created.
 */
public class CacheWarmer {
    public static class WarmUpTask extends AsyncTask<Integer, Void, Void> {
        private final ImageCache cache;

        public WarmUpTask(ImageCache cache) {
            this.cache = cache;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            cache.initDiskCache();
            return null;
        }
    }
}
