/*
 * Static pass-through to android.util.Log with one method per level, so each caller logs under its
 * own tag. The three-argument error also records the throwable's stack trace.
 */
package logging;

import android.util.Log;

/**
 * App log wrapper over android.util.Log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
