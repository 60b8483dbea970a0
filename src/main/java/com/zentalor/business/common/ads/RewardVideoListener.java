/*
 * Passes reward video events to AdManager. Load and cache events set the flags that isRewardReady
 * and cacheRewardVideo depend on, onReward marks the current showing as rewarded, and onADClose
 * passes that mark to the stored ResultCallback. Errors are only logged.
 */
package com.zentalor.business.common.ads;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zentalor.dialog.Logger;

import java.util.Map;

public final class RewardVideoListener implements RewardVideoADListener {

    /**
     * Per-showing mark, set in onReward and read, then cleared, in onADClose.
     */
    private volatile boolean rewarded;

    RewardVideoListener() {}

    public void onADLoad() {
        AdManager.INSTANCE.setRewardLoaded(true);

        Logger.INSTANCE.log("onLoadSuccess:" + Thread.currentThread());
    }

    public void onVideoCached() {
        AdManager.INSTANCE.setVideoCached(true);

        Logger.INSTANCE.log("onVideoCached");
    }

    public void onADShow() {
    }

    public void onADExpose() {
    }

    public void onReward(Map<String, Object> map) {
        rewarded = true;
    }

    public void onADClick() {
    }

    public void onVideoComplete() {
    }

    /**
     * Reports success on close only if onReward was received for this showing. The stored
     * callback is not cleared.
     */
    public void onADClose() {
        Logger.INSTANCE.log("onADClose");
        boolean earned = rewarded;
        // Cleared before the callback, so the next showing starts unrewarded even if the callback
        // throws.
        rewarded = false;
        ResultCallback callback = AdManager.getRewardCallback(AdManager.INSTANCE);
        if (callback != null) {
            callback.onResult(earned);
        }

    }

    public void onError(AdError adError) {
        String message = "onVideoLoadFail errorMsg:";
        Logger.INSTANCE.log(message);
    }
}
