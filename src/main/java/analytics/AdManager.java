/*
 * Event tracking that only writes info lines to logcat under the tag AdManager; logEvent and
 * reportEvent forward to track, so all three produce the same line.
 */
package analytics;

import android.util.Log;

/**
 * 埋点（事件编号, 页面, 动作）。不展示广告，只记日志。
 */
public final class AdManager {
    private AdManager() {
    }

    public static void track(String eventId, String page, String action) {
        // The three parts are joined by single spaces, and a null part prints as "null".
        Log.i("AdManager", eventId + " " + page + " " + action);
    }

    public static void logEvent(String eventId, String page, String action) {
        track(eventId, page, action);
    }

    public static void reportEvent(String eventId, String page, String action) {
        track(eventId, page, action);
    }
}
