/*
 * Records a page view as an info line under the tag AnalyticsHelper, reading "page <name>".
 */
package analytics;

import android.util.Log;

/** Page views of the game loader. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void trackPage(String page) {
        Log.i("AnalyticsHelper", "page " + page);
    }
}
