/*
 * Builds a path string without creating any file: with name a.png it returns the cache directory,
 * a separator and a.png.
 */
package f5;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Resolves a path in the app's cache directory: the external cache when storage is mounted,
 * else the internal one. getPath(ctx, "") ends with a separator, so a file name can follow.
 */
public final class CachePathResolver {
    private CachePathResolver() {
    }

    public static String getPath(Context context, String name) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null while storage is mounted, so the internal
            // cache is the fallback.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator + name;
    }
}
