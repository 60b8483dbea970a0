/*
 * Listener for qq banners, built in AdManager.showBanner with the banner type, activity and
 * container. Only exposure is acted on: it logs a qq_ad_show analytics event through MobclickAgent
 * against the stored activity, and other events are ignored.
 */
package com.zentalor.business.common.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public final class BannerListener implements UnifiedBannerADListener {

    final int adType;
    final Activity activity;
    final ViewGroup group;

    BannerListener(int type, Activity activity, ViewGroup group) {
        adType = type;
        this.activity = activity;
        this.group = group;
    }

    public void onNoAD(AdError adError) {

    }

    public void onADReceive() {
    }

    public void onADExposure() {
        MobclickAgent.onEvent(activity, "qq_ad_show", "qq_ad_show");
    }

    public void onADClosed() {
    }

    public void onADClicked() {
    }

    public void onADLeftApplication() {
    }


}
