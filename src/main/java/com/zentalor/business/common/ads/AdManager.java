/*
 * Static holder for ad state, reached through INSTANCE, that shows banners, interstitials, reward
 * videos and native express ads from two ad SDKs. Each show path first checks MarketHelper,
 * PayManager or adEnabledLevel and stops early when ads are off, then takes a placement id from
 * adConfig or a default. Loads are asynchronous, and the listener classes call back into the
 * static fields here. InterstitialListener shows the current interstitialAd, and
 * RewardVideoListener sets rewardLoaded and videoCached and reports to rewardCallback.
 * loadRewardVideo must run before showRewardVideo can show anything or cacheRewardVideo can
 * reload.
 */
package com.zentalor.business.common.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;
import app.pay.PayManager;

import java.util.List;

public final class AdManager {
    /**
     * Shared by the single expressAd. On each load it destroys the previous view, empties
     * adContainer, takes the first ad of the list, adds it to the container and renders it, so the
     * list must hold at least one ad.
     */
    private static final NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError p0) {

        }
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (expressAdView != null) {
                expressAdView.destroy();
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
            expressAdView = list.get(0);
            if (adContainer != null) {
                adContainer.addView(expressAdView);
            }
            if (expressAdView != null) {
                expressAdView.render();
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView p0) {
        }

        @Override
        public void onRenderFail(NativeExpressADView p0) {
        }

        @Override
        public void onADExposure(NativeExpressADView p0) {
        }

        @Override
        public void onADClicked(NativeExpressADView p0) {
        }

        // Only the container is cleared; expressAdView keeps the old view until the next
        // onADLoaded destroys it.
        @Override
        public void onADClosed(NativeExpressADView p0) {
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView p0) {
        }
    };

    public static final AdManager INSTANCE;
    /**
     * A non-forced showInterstitial call shows an ad only once interstitialCounter has reached
     * this value.
     */
    private static int interstitialInterval = 6;
    /**
     * Values below 1 turn off banners, showInterstitial and express ads, and showRewardVideo needs
     * a value above 0.
     */
    private static int adEnabledLevel = 1;
    private static int adDisplayMode = 1;
    private static ViewGroup adContainer;
    private static NativeExpressAD expressAd;
    private static NativeExpressADView expressAdView;

    private static UnifiedInterstitialAD interstitialAd;
    
    private static int adStyle = 1;
    private static boolean videoCached;
    private static RewardVideoAD rewardVideoAd;
    private static ResultCallback rewardCallback;

    private static AdConfig adConfig;

    /**
     * Starting at 3 with interval 6, non-forced calls raise it from 3 to 4, 4 to 5 and 5 to 6. The
     * fourth call sees 6, resets it to 0 and shows. After that, six calls raise it from 0 to 6 and
     * every seventh call shows.
     */
    private static int interstitialCounter = 3;

    // Counts calls of showInterstitialAlt so that only every second call shows an ad.
    private static int altInterstitialCounter = 1;

    private AdManager() {}

    /**
     * These static accessors ignore their AdManager argument and give the listener classes access
     * to private state; they read interstitialAd and rewardCallback through them.
     */
    public static final ViewGroup getAdContainer(AdManager manager) {
        return adContainer;
    }

    public static final UnifiedInterstitialAD getInterstitialAd(AdManager manager) {
        return interstitialAd;
    }

    public static final NativeExpressADView getExpressAdView(AdManager manager) {
        return expressAdView;
    }

    public static final ResultCallback getRewardCallback(AdManager manager) {
        return rewardCallback;
    }

    public static final void setExpressAdView(AdManager manager, NativeExpressADView view) {
        expressAdView = view;
    }

    public final AdConfig getAdConfig() {
        return adConfig;
    }

    public final RewardVideoAD getRewardVideoAd() {
        return rewardVideoAd;
    }

    public final int getAdEnabledLevel() {
        return adEnabledLevel;
    }

    /**
     * True only after loadRewardVideo has created an ad and RewardVideoListener.onADLoad has set
     * rewardLoaded; videoCached is not part of the check.
     */
    public final boolean isRewardReady() {
        return rewardVideoAd != null && rewardLoaded && rewardVideoAd != null;
    }

    public final void setAdConfig(AdConfig config) {
        adConfig = config;
    }

    public final void setAdStyle(int style) {
        adStyle = style;
    }

    public final void setVideoCached(boolean cached) {
        videoCached = cached;
    }

    public final void setAdDisplayMode(int mode) {
        adDisplayMode = mode;
    }

    public final void setInterstitialInterval(int interval) {
        interstitialInterval = interval;
    }

    public final void setAdEnabledLevel(int level) {
        adEnabledLevel = level;
    }

    public final void loadBanner(Context context, ViewGroup group) {

    }

    public final void showBanner(Activity activity, ViewGroup group, int type) {
        if (PayManager.INSTANCE.isAdRemoved(activity)) {
            return;
        }
        // With ads turned down, an empty View is added in place of a banner.
        if (adEnabledLevel < 1) {
            group.addView(new View(activity));
            return;
        }

        String pid = "YOUR_BANNER_POS_ID";
        if (adConfig != null) {
            String configured = null;
            // Types 0 to 3 select bz_1 to bz_4; any other type, or a null id, keeps the default.
            switch (type) {
                case 0: configured = adConfig.getExtra1(); break;
                case 1: configured = adConfig.getExtra2(); break;
                case 2: configured = adConfig.getExtra3(); break;
                case 3: configured = adConfig.getExtra4(); break;
            }
            if (configured != null) {
                pid = configured;
            }
        }

        // Ids longer than 7 characters go to the qq UnifiedBannerView and shorter ones to the
        // Baidu AdView; the default id is 18 characters long and so takes the first branch.
        if (pid.length() > 7) {
            UnifiedBannerView bv = new UnifiedBannerView(activity, pid, new BannerListener(type, activity, group));
            // The group is emptied first so that it holds only the new banner.
            group.removeAllViews();
            group.addView(bv);
            bv.loadAD();
        } else {
            Logger.INSTANCE.log("LOAD BAIDU AD.." + pid);
            AdView baiduBanner = new AdView(activity, pid);
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            group.removeAllViews();
            group.addView(baiduBanner);
            baiduBanner.setListener(new BaiduAdListener());
        }
    }


    /**
     * Replaces interstitialAd with a new ad before loading. InterstitialListener.onADReceive then
     * shows whatever interstitialAd holds at that moment, so the field must be set before the load
     * completes.
     */
    private final void loadInterstitial(Activity activity, String adId) {
        if (interstitialAd != null) {
            if (interstitialAd != null) {
                interstitialAd.loadAD();
            }
        }

        interstitialAd = new UnifiedInterstitialAD(activity, adId, new InterstitialListener(activity));
        if (interstitialAd != null) {
            interstitialAd.loadAD();
        }
    }

    public final void showInterstitialAlt(Activity activity) {
        if (!MarketHelper.INSTANCE.isAdShown()) {
            return;
        }
        if (PayManager.INSTANCE.isAdRemoved(activity)) {
            return;
        }

        // Unlike showInterstitial, this does not check adEnabledLevel and has no force flag.
        if (altInterstitialCounter < 2) {
            altInterstitialCounter ++;
            return;
        }
        altInterstitialCounter = 1;

        String adId = "YOUR_INTERSTITIAL_POS_ID";
        // A config with a null cover id leads to the default id below.
        if (adConfig != null) {
            adId = adConfig.getCoverId();
        }
        if (adId == null) {
            adId = "YOUR_INTERSTITIAL_POS_ID";
        }

        loadInterstitial(activity, adId);
    }

    public final void showInterstitial(Activity activity, boolean force) {
        if (!MarketHelper.INSTANCE.isAdShown()) {
            return;
        }
        if (PayManager.INSTANCE.isAdRemoved(activity)) {
            return;
        }

        if (adEnabledLevel < 1) {
            return;
        }

        // A forced call skips the counter and leaves it unchanged.
        if (!force) {
            if (interstitialCounter >= interstitialInterval) {
                interstitialCounter = 0;
            } else {
                interstitialCounter ++;
                return;
            }
        }


        String adId = "YOUR_INTERSTITIAL_POS_ID";
        if (adConfig != null) {
            adId = adConfig.getCoverId();
        }
        if (adId == null) {
            adId = "YOUR_INTERSTITIAL_POS_ID";
        }

        loadInterstitial(activity, adId);
    }


    /**
     * When no ad is ready, reloads the existing ad and clears both flags, which
     * RewardVideoListener sets again on load and on cache; if there is no ad yet, only the flags
     * are cleared.
     */
    public final void cacheRewardVideo() {
        if (!isRewardReady()) {
            if (rewardVideoAd != null) {
                rewardVideoAd.loadAD();
            }
            rewardLoaded = false;
            videoCached = false;
        } else {
            Logger.INSTANCE.log("vedio has cached!");
        }
    }

    public final void setRewardLoaded(boolean loaded) {
        rewardLoaded = loaded;
    }

    /**
     * Each call builds a new ad with its own RewardVideoListener and resets the flags. Any
     * exception is swallowed, and if the constructor throws, the previous rewardVideoAd is kept.
     */
    public final void loadRewardVideo(Activity activity) {
        try {
            RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, "YOUR_REWARD_VIDEO_POS_ID", new RewardVideoListener(), false);
            rewardVideoAd = rewardVideoAD;
            rewardLoaded = false;
            videoCached = false;
            if (rewardVideoAD != null) {
                rewardVideoAD.loadAD();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The callback is stored only when an ad exists, and RewardVideoListener.onADClose calls it
     * later; otherwise it is never called. isRewardReady is not checked here.
     */
    public final void showRewardVideo(ResultCallback callback) {
        if (adEnabledLevel > 0) {
            if (rewardVideoAd != null) {
                rewardCallback = callback;
                if (rewardVideoAd != null) {
                    rewardVideoAd.showAD();
                }
            }
        }
    }

    public final void loadExpressAd(Context c, ViewGroup containner) {
        if (!MarketHelper.INSTANCE.isAdShown()) {
            return;
        }

        if (PayManager.INSTANCE.isAdRemoved(c)) {
            return;
        }
        if (adEnabledLevel < 1) {
            return;
        }
        // The NativeExpressAD is created once, with full width and automatic height, and is reused
        // with the same listener for later loads.
        if (expressAd == null) {
            expressAd = new NativeExpressAD(c, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_NATIVE_EXPRESS_POS_ID", nativeListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 情况下可以自动播放
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build(); // 传入 Builder 构建 VideoOption 实例
            expressAd.setVideoOption(videoOption);
        }

        // Set on every call before loading, so the listener puts the loaded ad into the most
        // recent container.
        adContainer = containner;

        if (expressAd != null) {
            // Requests a single ad, which matches the listener's use of the first list entry.
            expressAd.loadAD(1);
        }
    }

    /**
     * Set by RewardVideoListener.onADLoad through setRewardLoaded and read by isRewardReady.
     */
    private static boolean rewardLoaded;

    static {
        AdManager instance = new AdManager();
        INSTANCE = instance;
    }


}
