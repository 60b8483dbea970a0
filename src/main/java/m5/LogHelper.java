/*
 * Sends debug messages to android.util.Log, always under the fixed tag "Glow".
 */
package m5;

import android.util.Log;

/** Debug log of the glow dialogs. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void d(String msg) {
        Log.d("Glow", msg);
    }
}
