/*
 * Passes a tag and a message straight to android.util.Log at debug level.
 */
package me;

import android.util.Log;

/**
 * Debug log: d(tag, msg).
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
