/*
 * Two-step reward video helper for one activity: load requests the video, and show plays it and
 * posts onReward to the UI thread on success.
 */
package ads;

import android.app.Activity;

import com.zentalor.business.common.ads.AdManager;

/** Rewarded video for one reward: load() early, show(onReward) runs onReward after a full watch. */
public class DialogHelper {
	private final Activity activity;

	public DialogHelper(Activity activity) {
		this.activity = activity;
	}

	public void load() {
		AdManager.INSTANCE.loadRewardVideo(activity);
	}

	public void show(final Runnable onReward) {
		AdManager.INSTANCE.showRewardVideo(success -> {
			// A failed watch or a null onReward runs nothing; runOnUiThread lets onReward touch
			// views.
			if (success && onReward != null) activity.runOnUiThread(onReward);
		});
	}
}
