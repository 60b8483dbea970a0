/*
 * Measures and empties the app's internal and external cache directories with recursive walks on
 * the calling thread, and separately clears Glide's memory cache.
 */
package com.zentalor.social.setting;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (internal and external cache dirs): its size, deleting it, and dropping
 * Glide's in-memory images afterwards.
 */
public final class CacheUtils {

    public static final class CacheSize {
        public final long bytes;

        CacheSize(long bytes) {
            this.bytes = bytes;
        }
    }

    private CacheUtils() {
    }

    /** Worker thread. */
    public static CacheSize getCacheSize(Context context) {
        // getExternalCacheDir can return null, and sizeOf counts that as 0.
        return new CacheSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    public static String formatSize(long bytes) {
        // For example, 1536 gives 1.5 KB and 5242880 gives 5.0 MB; Locale.US keeps the dot as the
        // decimal separator.
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
        return String.format(Locale.US, "%.2f GB", bytes / (1024f * 1024f * 1024f));
    }

    /** Worker thread: deletes everything inside the cache dirs (the dirs stay). */
    public static void deleteCacheFiles(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /** UI thread: forget images Glide still holds in memory. */
    public static void resetCacheState(Context context) {
        Glide.get(context).clearMemory();
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        // listFiles returns null for a directory it cannot list, which then adds nothing to the
        // total.
        if (children != null) for (File c : children) total += sizeOf(c);
        return total;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            // A directory's children are emptied first because File.delete fails on a non-empty
            // directory; failed deletes are not reported.
            if (c.isDirectory()) deleteChildren(c);
            c.delete();
        }
    }
}
