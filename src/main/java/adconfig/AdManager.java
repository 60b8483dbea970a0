/*
 * Per-screen ad switches that hand off to the app's ads AdManager: initialize requests a reward
 * video load, isRewardEnabled reads the enabled level, and setSuppressed records a flag per
 * activity.
 */
package adconfig;

import android.app.Activity;
import android.content.Context;

/**
 * Ad settings of a screen: rewarded videos are on while the app's ad level is above 0; a screen
 * can be marked to suppress interstitials (while a dialog is up).
 */
public final class AdManager {
    /**
     * Weak keys, so a recorded flag does not keep a finished activity from being collected;
     * another put for the same activity replaces its flag.
     */
    private static final java.util.WeakHashMap<Activity, Boolean> suppressed = new java.util.WeakHashMap<>();

    private AdManager() {
    }

    public static void initialize(Activity activity) {
        com.zentalor.business.common.ads.AdManager.INSTANCE.loadRewardVideo(activity);
    }

    public static boolean isRewardEnabled(Context context) {
        // A level of 0 or below turns rewards off; for example, 1 turns them on.
        return com.zentalor.business.common.ads.AdManager.INSTANCE.getAdEnabledLevel() > 0;
    }

    public static void setSuppressed(Activity activity, boolean value) {
        suppressed.put(activity, value);
    }
}
