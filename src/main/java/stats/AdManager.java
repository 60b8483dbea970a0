/*
 * Static event-tracking entry point that passes each event id, page and action unchanged to
 * analytics.AdManager.track.
 */
package stats;

/**
 * 埋点（事件编号, 页面, 动作），与 analytics.AdManager 是同一件事。
 */
public final class AdManager {
    private AdManager() {
    }

    public static void trackEvent(String eventId, String page, String action) {
        analytics.AdManager.track(eventId, page, action);
    }
}
