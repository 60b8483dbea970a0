/*
 * Writes analytics events and screen names to Logcat under the tag "Analytics".
 */
package qe;

import android.util.Log;

import java.util.Map;

/**
 * Event tracking: logEvent(event, params). Logs only.
 */
public final class Analytics {
    private Analytics() {
    }

    /** Page statistics for a screen (the game centre's start). */
    public static void init(android.app.Activity activity) {
        Log.i("Analytics", "page " + activity.getClass().getSimpleName());
    }

    public static void logEvent(String event, Map<String, Object> params) {
        // The map is printed with its toString, e.g. {level=3}; a null map prints "null".
        Log.i("Analytics", event + " " + params);
    }
}
