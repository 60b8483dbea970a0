/*
 * Shows an interstitial as soon as the SDK reports it received, on the activity that requested it.
 * The ad is read through AdManager.getInterstitialAd, so it is the instance loadInterstitial
 * stored most recently; other events are ignored.
 */
package com.zentalor.business.common.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public final class InterstitialListener implements UnifiedInterstitialADListener {

    final Activity activity;

    InterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onADReceive() {
        // No ad is shown on an activity that is closing, and the received ad then stays unshown.
        if (activity != null && !activity.isFinishing()) {
            UnifiedInterstitialAD ad = AdManager.getInterstitialAd(AdManager.INSTANCE);
            if (ad != null) {
                ad.show(activity);
            }
        }
    }

    public void onNoAD(AdError adError) {
    }

    public void onVideoCached() {
    }

    public void onADExposure() {
    }

    public void onADOpened() {
    }

    public void onADLeftApplication() {
    }

    public void onRenderSuccess() {
    }

    public void onADClicked() {
    }

    public void onADClosed() {
    }

    public void onRenderFail() {
    }
}
