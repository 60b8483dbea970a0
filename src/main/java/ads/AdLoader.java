/*
 * Sends the games' banner and interstitial requests to the app's AdManager. When the caller
 * supplies no activity or container, it uses the engine's Display2.activity and
 * Display2.adContainer instead.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.renriren.engine.Display2;
import com.zentalor.business.common.ads.AdManager;

/** Banner and interstitial calls of the games, through the app's ad manager. */
public final class AdLoader {
	private AdLoader() {
	}

	/** A container gets a banner; anything else (the engine's ad manager) an interstitial. */
	public static void show(Object target, boolean force) {
		// The checks run in order. A ViewGroup needs Display2.activity to host the banner and is
		// dropped without a sound when that is null. An Activity is used directly. Any other
		// object, null included, falls back to Display2.activity.
		if (target instanceof ViewGroup) {
			if (Display2.activity != null) AdManager.INSTANCE.showBanner(Display2.activity, (ViewGroup) target, 0);
		} else if (target instanceof Activity) {
			AdManager.INSTANCE.showInterstitial((Activity) target, force);
		} else if (Display2.activity != null) {
			AdManager.INSTANCE.showInterstitial(Display2.activity, force);
		}
	}

	/** Banner into the engine screen's ad strip. */
	public static void loadBanner(Activity activity, boolean force) {
		// The activity and the engine's ad strip must both exist; otherwise nothing is shown.
		if (activity != null && Display2.adContainer != null) AdManager.INSTANCE.showBanner(activity, Display2.adContainer, 0);
	}

	/** Banner into the given container; false when ads are off (the caller hides it). */
	public static boolean bindBanner(Activity activity, ViewGroup container) {
		// Example: at level 0 it returns false and shows nothing; at level 1 with a container it
		// shows the banner and returns true.
		if (container == null || AdManager.INSTANCE.getAdEnabledLevel() <= 0) return false;
		AdManager.INSTANCE.showBanner(activity, container, 0);
		return true;
	}
}
