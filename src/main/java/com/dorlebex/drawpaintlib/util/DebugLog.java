/*
 * Sends Android log calls through one static switch. The switch is false until some code sets it,
 * so nothing is logged by default. error and warn use a fixed shared tag, while debug and
 * errorWithTag take the caller's tag.
 */
package com.dorlebex.drawpaintlib.util;

import android.util.Log;

public class DebugLog {

    public static boolean enabled;

    public static final void debug(String tag, String debug) {
        if (enabled)
            Log.d(tag, debug);
    }

    public static final void error(String error) {
        if (enabled)
            Log.e("DORLEBEX DEBUG LOG", error);
    }

    public static final void errorWithTag(String tag, String error) {
        if (enabled)
            Log.e(tag, error);
    }

    public static final void warn(String error) {
        if (enabled)
            Log.w("DORLEBEX DEBUG LOG", error);
    }

}
