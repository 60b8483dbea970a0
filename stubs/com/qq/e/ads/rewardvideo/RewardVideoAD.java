// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** Plays the ad to its end; an ad whose load is still on its way plays once it arrives. */
    public void showAD() {
        // Plays without loadAD, unlike the real SDK, which needs a loaded ad.
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            Map<String, Object> reward = new HashMap<>();
            // transId comes from the local clock.
            reward.put("transId", Long.toString(System.nanoTime()));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
