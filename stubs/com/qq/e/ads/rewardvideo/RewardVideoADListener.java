// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
