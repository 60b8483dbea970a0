/*
 * Requests a reward video load and shows it at once through the app's AdManager, calling back only
 * after a finished watch.
 */
package ads;

import android.app.Activity;

import com.zentalor.business.common.ads.AdManager;

/** Shows a reward video through the app's ad manager and reports a finished one. */
public class RewardAdLoader {
    private final Activity activity;

    public RewardAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void showRewardAd(String slotId, RewardAdCallback callback) {
        AdManager.INSTANCE.loadRewardVideo(activity);
        AdManager.INSTANCE.showRewardVideo(success -> {
            // A false result makes no call at all, so the caller hears nothing in that case.
            if (success) {
                callback.success();
            }
        });
    }
}
