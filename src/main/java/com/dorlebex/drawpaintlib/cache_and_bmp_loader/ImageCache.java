/*
 * Caches images at two levels. Memory holds two LRU maps of BitmapDrawables sized in KB, and the
 * disk holds a PNG folder under the app cache dir. The disk level stays off until initDiskCache,
 * run off the main thread by CacheWarmer, has made the folder, and the volatile diskReady flag
 * carries that to other threads. Bitmap lookups try memory and then disk; drawable lookups use
 * memory only.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Two-level image cache: decoded bitmaps and ready drawables in memory (sized as a share of the
 * app's memory), and decoded bitmaps as PNG files in a disk folder under the cache dir.
 */
public class ImageCache {

    public static class ImageCacheBuilder {
        final Context context;
        final String folderName;
        /**
         * Share of the max heap for both memory caches together; 0.1 means ten percent.
         */
        float memorySizePercent = 0.1f;
        public boolean memoryCacheEnabled = true;
        public boolean diskCacheEnabled = true;

        public ImageCacheBuilder(Context context, String folderName) {
            this.context = context;
            this.folderName = folderName;
        }

        public void setMemorySizePercent(float percent) {
            memorySizePercent = percent;
        }
    }

    private LruCache<String, BitmapDrawable> bitmapCache;
    private LruCache<String, BitmapDrawable> drawableCache;
    private final File diskDir;
    /**
     * Volatile because initDiskCache sets it on a worker thread while loads read it on others.
     */
    private volatile boolean diskReady;

    private ImageCache(ImageCacheBuilder builder) {
        if (builder.memoryCacheEnabled) {
            // Half of the share each, in KB.
            int size = Math.max(1024, (int) (Runtime.getRuntime().maxMemory() / 1024 * builder.memorySizePercent / 2));
            bitmapCache = new SizedCache(size);
            drawableCache = new SizedCache(size);
        }
        diskDir = builder.diskCacheEnabled ? new File(builder.context.getCacheDir(), builder.folderName) : null;
    }

    public static ImageCache create(ImageCacheBuilder builder) {
        return new ImageCache(builder);
    }

    void initDiskCache() {
        if (diskDir != null) {
            // Marks the disk usable only when the folder exists or could be made; otherwise disk
            // reads and writes stay off.
            diskReady = diskDir.isDirectory() || diskDir.mkdirs();
        }
    }

    private File diskFile(String key) {
        // The file name comes from the key's hash in hex plus the key length, so any key string
        // maps to a valid file name.
        return new File(diskDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public BitmapDrawable getFromDrawableCache(String key) {
        // Memory only; returns null if memory caching is off or the key is null.
        return drawableCache == null || key == null ? null : drawableCache.get(key);
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return getFromDrawableCache(key);
    }

    public Bitmap getFromBitmapCache(String key) {
        if (key == null) {
            return null;
        }
        if (bitmapCache != null) {
            BitmapDrawable drawable = bitmapCache.get(key);
            // A recycled or empty memory entry is skipped, and the disk copy is tried instead.
            if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                return drawable.getBitmap();
            }
        }
        if (diskReady) {
            File file = diskFile(key);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Mutable, so the caller may draw on or change the decoded disk bitmap.
                options.inMutable = true;
                // A disk hit is not put back into the memory cache here.
                return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
        }
        return null;
    }

    public void addToBitmapCache(String key, BitmapDrawable drawable) {
        if (key == null || drawable == null) {
            return;
        }
        if (bitmapCache != null) {
            bitmapCache.put(key, drawable);
        }
        if (diskReady) {
            File file = diskFile(key);
            // An existing file is never rewritten; the first stored bitmap for a key stays on
            // disk.
            if (!file.exists()) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    // Removes a partly written file so a later read does not decode a broken PNG.
                    file.delete();
                }
            }
        }
    }

    public void addToDrawableCache(String key, BitmapDrawable drawable) {
        if (drawableCache != null && key != null && drawable != null) {
            drawableCache.put(key, drawable);
        }
    }

    private static class SizedCache extends LruCache<String, BitmapDrawable> {
        SizedCache(int maxKb) {
            super(maxKb);
        }

        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            Bitmap bitmap = value.getBitmap();
            return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount() / 1024);
        }
    }
}
