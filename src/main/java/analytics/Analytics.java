/*
 * Writes one debug logcat line under the tag Analytics: the event name, a space, then the map's
 * toString.
 */
package analytics;

import android.util.Log;

import java.util.Map;

/** Event log of the pen unlock flow. */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.d("Analytics", event + " " + params);
    }
}
