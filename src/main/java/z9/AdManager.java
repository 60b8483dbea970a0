/*
 * Forwards both calls to the shared ad manager's INSTANCE: attach asks it to load a reward video,
 * and prepareInterstitial asks it to show an interstitial with force passed through.
 */
package z9;

import android.app.Activity;

/** Interstitials of the symmetry screen, through the app's ad manager. */
public final class AdManager {
    private AdManager() {
    }

    public static void attach(Activity activity) {
        com.zentalor.business.common.ads.AdManager.INSTANCE.loadRewardVideo(activity);
    }

    public static void prepareInterstitial(Activity activity, boolean force) {
        com.zentalor.business.common.ads.AdManager.INSTANCE.showInterstitial(activity, force);
    }
}
