/*
 * Plays one reward video for an activity and turns the single result callback of the app's
 * AdManager into AdListener events.
 */
package ad;

import android.app.Activity;

import com.zentalor.business.common.ads.AdManager;

/**
 * One reward video for a screen, through the app's AdManager. The listener hears onLoad when the
 * video is asked for, then onVerify, success (watched to the end) and onClose.
 */
public class RewardAd {
    private final Activity activity;

    public RewardAd(Activity activity) {
        this.activity = activity;
    }

    public void show(String slotId, AdListener listener) {
        // Only the load is requested here and showRewardVideo follows straight away, so onLoad
        // marks the request, not a finished load.
        AdManager.INSTANCE.loadRewardVideo(activity);
        listener.onLoad();
        AdManager.INSTANCE.showRewardVideo(success -> {
            // onVerify always fires with the result, success fires only when it is true, and
            // onClose comes last in both cases.
            listener.onVerify(success);
            if (success) {
                listener.success();
            }
            listener.onClose();
        });
    }
}
