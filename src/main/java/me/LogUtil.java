package me;

import android.util.Log;

/**
 * Debug log: b(tag, msg).
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
