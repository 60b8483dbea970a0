/*
 * Shows a banner in the given container through AdManager, and only when its enabled level is
 * above zero.
 */
package w9;

import android.app.Activity;
import android.widget.LinearLayout;

import com.zentalor.business.common.ads.AdManager;

/** Banner into a screen's ad container, through the app's ad manager. */
public final class AdLoader {
    private AdLoader() {
    }

    /** Returns false when ads are off, so the caller hides the container. */
    public static boolean loadBanner(Activity activity, LinearLayout container) {
        // A level of 0 or below means ads are off; a null container also returns false, before
        // AdManager is touched.
        if (container == null || AdManager.INSTANCE.getAdEnabledLevel() <= 0) return false;
        AdManager.INSTANCE.showBanner(activity, container, 0);
        return true;
    }
}
