/*
 * Fills a new DisplayMetrics from the activity window's default display on every call; nothing is
 * cached.
 */
package util;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen size of an activity's display. */
public class DisplayHelper {
    public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
