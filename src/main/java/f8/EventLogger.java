/*
 * Writes each event as one debug log line with the tag EventLogger, joining id, page and action
 * with spaces.
 */
package f8;

import android.util.Log;

/** Feature events: event id, page and action (e.g. "0001", "立即创作", "保存"). */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String id, String page, String action) {
        Log.d("EventLogger", id + " " + page + " " + action);
    }
}
