/*
 * Loads and shows half-screen interstitial ads from six platform wrappers (Sigmob, Kuaishou,
 * Octopus, MeiShu, AdGain and MaiMai), either as a waterfall or as a price auction. initHalf fills
 * the shared baseParams and calls the inherited requestAdConfig. The load* overrides start one
 * platform each, and their callbacks report every event through AdReportHelper. On success or
 * failure a callback either updates winPlatforms or lossPlatforms and calls checkBidding, or, in
 * waterfall mode, sets winner directly or moves on with loadNextSlot. compareBiddingPrice ranks
 * the loaded prices, picks winner and runs every judgeBindResult* method to send win or loss
 * notices, and ShowHalf then shows the ad of whichever platform winner names.
 */
package com.mirerex.ad.halfscreen;

import adgain.AdGainListener;
import adgain.AdGainManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.adgain.sdk.api.AdError;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.kuaisho.KuaiShouListener;
import com.mirerex.ad.outlistenter.OutHalfScreenListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import report.AdReportHelper;

import maimai.MaiMaiListener;
import maimai.MaiMaiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import meishu.MeiShuAdManager;
import meishu.MeiShuListener;

import octopus.OctopusAdManager;
import octopus.OctopusListener;

import sigmob.AdSdkRouter;
import sigmob.SigmobListener;

/**
 * 半屏广告ADID判断和平台轮训
 */
public class HalfAdManager extends BaseAdManager {

    /**
     * Tag for Log.e output. Every use of it sits inside an isDebug check, so nothing is written
     * with this tag when Platform.isDebug is false.
     */
    public static String TAG = "HalfAdManager";
    /**
     * Shared instance created lazily by getInstance. The constructor is public as well, so code
     * that calls it directly gets a separate manager with its own state.
     */
    public static HalfAdManager instance;
    /**
     * Receives load, show, click, close and error events. Every forward checks it for null.
     * destroyAd sets it to null, so later platform events still produce reports but never reach
     * the caller.
     */
    public OutHalfScreenListenter listener;
    /**
     * Context passed to the constructor. When the instance comes from getInstance, this is the
     * context from the first call only.
     */
    public Context context;
    /**
     * Report maps, one per platform. Each load method replaces its map with a fresh copy of
     * baseParams plus the upstream keys. Callbacks then overwrite "comportment" in place, so the
     * map always holds the latest event. Reports that add "evalue" copy the map first, which keeps
     * evalue out of the shared map.
     */
    public HashMap octopusParams, sigmobParams, kuaishouParams, meishuParams, adGainParams,maiMaiParams,extraParams,unusedParamsY,unusedParamsZ;

    /**
     * Only stores the context. No platform work starts until initHalf is called.
     */
    public HalfAdManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance under the class lock on the first call. Once the instance exists, the
     * context argument is ignored.
     */
    public static synchronized HalfAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HalfAdManager(context);
        }
        return instance;
    }

    /**
     * 展示结果的回调
     */
    public void setOutHalfScreenListenter(OutHalfScreenListenter listenter) {
        // Replaces any earlier receiver, because only one listener is kept at a time.
        this.listener = listenter;

    }


    /**
     * Checks the input before anything is requested. A null ad unit id sends MissingParameter and
     * stops. An empty SdkInitManager.initSDK sends notInitSDKCode and nothing else happens.
     * Otherwise baseParams is filled and the slot config is requested. Both checks report only
     * through the listener, so with no listener set the call returns silently.
     */
    public void initHalf(Context context, AdAllConfig adConfig) {
        if (adConfig.getAdUnitId() == null) {
            if (listener != null) {
                listener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }
        if (SdkInitManager.initSDK.size() == 0) {
            if (listener != null) {
                listener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
            }
        } else {
            // These three entries are copied into every platform report map when a load method
            // runs, so they must be set before any load. A later initHalf overwrites them in
            // place.
            baseParams.put("platformAdCode", adConfig.getAdUnitId());
            baseParams.put("adType", 5);
            baseParams.put("remaker", "半屏");
            // Only the error callback is overridden here. A config failure reaches the caller's
            // listener with its code and message unchanged.
            requestAdConfig(context, adConfig, new AdLoadListener() {
                @Override
                public void onError(int code, String msg) {
                    if (HalfAdManager.this.listener != null) {
                        HalfAdManager.this.listener.onError(code, msg);
                    }

                }
            });
        }

    }

    /**
     * 展示广告
     */
    public void ShowHalf(Context activity, AdAllConfig adConfig) {
        // When a stored adConfig field exists, its volume flag overrides the value on the
        // argument. When no stored config exists, the argument is used as passed.
        if (this.adConfig != null) {
            adConfig.setVolume(this.adConfig.isVolume());
        }
        // Dispatch depends on winner having been set by a waterfall load callback or by
        // compareBiddingPrice. The == check matches when winner holds the same Platform constant
        // the waterfall branches assign. Kuaishou, Sigmob and AdGain receive adConfig; the other
        // wrappers get only the context. If no branch matches, including when winner is null, the
        // caller gets adNotloaded.
        if (winner == Platform.KuaiShoString) {
            KuaiShoInitManager.getInstance().showInterstitialAd(activity, adConfig);
        } else if (winner == Platform.SigmobString) {
            AdSdkRouter.getInstance().showInterstitialAd(activity, adConfig);
        } else if (winner == Platform.OctopusCodeStrng) {
            OctopusAdManager.getInstance().showInterstitialAd(activity);
        } else if (winner == Platform.MeiShuString) {
            MeiShuAdManager.getInstance().showInterstitialAd(activity);
        } else if (winner == Platform.AdGain) {
            AdGainManager.getInstance().showInterstitialAd(activity, adConfig);
        }else if (winner == Platform.MaiMai) {
            MaiMaiManager.getInstance().showInterstitialAd(activity);
        } else {
            if (listener != null) {
                listener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
            }
        }
    }


    /**
     * Ranks the loaded platforms by price and settles the auction. A platform gets a priceMap
     * entry only if it is in winPlatforms and its wrapper still holds an interstitial. As the
     * judge methods read it, the map from MathUtils.getTopTwoKeys holds the winning platform key
     * under firstvalue and the runner-up price, as a string, under secondvalue.
     */
    @Override
    public void compareBiddingPrice() {

        // Lists the type of every binding in the slot, whether it loaded or not. Each judge method
        // first checks this list, so platforms the slot never bound are skipped entirely.
        List<String> typeList = slot.getBinding().stream().map(AdConfigResult.Binding::getType).collect(Collectors.toList());
        HashMap<String, Integer> priceMap = new HashMap();
        if (winPlatforms.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
            // The price source differs by platform: Kuaishou and MaiMai use getECPM, Octopus uses
            // getPrice, AdGain uses getBidPrice, and MeiShu goes through ParameterUtils. Each
            // value must fit the Integer values of priceMap.
            priceMap.put(Platform.KuaiShoString, KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
        }
        if (winPlatforms.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getInterstitialAd() != null) {
            priceMap.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getInterstitialAd().getPrice());
        }
        if (winPlatforms.contains(Platform.SigmobString) && AdSdkRouter.getInstance().getInterstitialAd() != null) {
            // Sigmob's eCPM arrives as a string and is parsed with Integer.valueOf. A non-numeric
            // value therefore throws NumberFormatException out of this method before winner is
            // assigned.
            priceMap.put(Platform.SigmobString, Integer.valueOf(AdSdkRouter.getInstance().getInterstitialAd().getEcpm()));
        }
        if (winPlatforms.contains(Platform.MeiShuString) && MeiShuAdManager.getInstance().getInterstitialAd() != null) {
            priceMap.put(Platform.MeiShuString, ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd()));
        }
        if (winPlatforms.contains(Platform.AdGain) && AdGainManager.getInstance().getInterstitialAd() != null) {
            priceMap.put(Platform.AdGain, AdGainManager.getInstance().getInterstitialAd().getBidPrice());
        }
        if (winPlatforms.contains(Platform.MaiMai) && MaiMaiManager.getInstance().getInterstitialAd() != null && MaiMaiManager.getInstance().getInterstitialAd()!= null) {
            priceMap.put(Platform.MaiMai, MaiMaiManager.getInstance().getInterstitialAd().getECPM());
        }
        // Example: with priceMap {Kuaishou key: 300, Sigmob key: 250}, firstvalue gives the
        // Kuaishou key and secondvalue gives "250". winner becomes the Kuaishou key,
        // judgeBindResultKuaisho calls setBidEcpm(300, 250), and judgeBindResultSigmob sends a
        // loss notice with AUCTION_PRICE 300.
        HashMap<Object, Object> topTwoKeys = MathUtils.getTopTwoKeys(priceMap);
        winner = (String) topTwoKeys.get(MathUtils.firstvalue);
        // Every judge method runs whatever the outcome, so each bound platform gets its own win or
        // loss handling. judgeBindResultTencent is inherited and receives the same three
        // arguments.
        judgeBindResultTencent(typeList, priceMap, topTwoKeys);
        judgeBindResultKuaisho(typeList, priceMap, topTwoKeys);
        judgeBindResultSigmob(typeList, priceMap, topTwoKeys);
        judgeBindResultOctopus(typeList, priceMap, topTwoKeys);
        judgeBindResultMeiShu(typeList, priceMap, topTwoKeys);
        judgeBindResultAdGin(typeList, priceMap, topTwoKeys);
        judgeBindResultMaiMai(typeList, priceMap, topTwoKeys);
    }
    /**
     * Clears the listener first so that no event raised during teardown reaches the caller, then
     * asks each wrapper to destroy its interstitial. All calls share one try block, so an
     * exception from one wrapper skips the destroy calls after it and is swallowed.
     */
    public void destroyAd() {
        try {
            if (listener != null) {
                listener = null;
            }
            OctopusAdManager.getInstance().destroyInterstitialAd();
            AdSdkRouter.getInstance().destroyInterstitialAd();
            MeiShuAdManager.getInstance().destroyInterstitialAd();
            KuaiShoInitManager.getInstance().destroyInterstitialAd();
            AdGainManager.getInstance().destroyInterstitialAd();
            MaiMaiManager.getInstance().destroyInterstitialAd();   //销毁
        } catch (Exception E) {
        }
    }

    @Override
    public void loadSigmob(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {
        // A new map on every load means keys added to the previous Sigmob map, such as errorCode,
        // do not carry into this load's reports.
        sigmobParams = new HashMap();
        sigmobParams.putAll(baseParams);
        // upstreamCode is looked up in the config result for the Sigmob constant. upstreamAdCode
        // is the binding's own key.
        sigmobParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.SigmobString));
        sigmobParams.put("upstreamAdCode", binding.getKey());
        sigmobParams.put("upstreamType", Platform.SigmobString);
        // All state changes for this platform happen inside the callbacks below. This method only
        // prepares the map and starts the load.
        AdSdkRouter.getInstance().loadInterstitialAd(context, adConfig, new SigmobListener() {

            @Override
            public void onRequestStart() {
                // The request report carries baseParams plus the upstream keys and no evalue,
                // because no price is known yet.
                sigmobParams.put("comportment", AdReportHelper.COMPORTMENT_REQUEST);
                AdReportHelper.report(sigmobParams, context);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                sigmobParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                // Copies the map so that the evalue added below stays out of sigmobParams.
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(sigmobParams);
                // evalue is the Sigmob eCPM taken from the wrapper's current interstitial through
                // ParameterUtils and formatted by getStringEcpm. The same expression is repeated
                // for the load and show reports.
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                // errorCode and errorMsg stay in sigmobParams after this, so later reports built
                // from this map, including a bid-loss report in judgeBindResultSigmob, carry them
                // too.
                sigmobParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                sigmobParams.put("errorCode", windAdError.getErrorCode());
                sigmobParams.put("errorMsg", windAdError.getMessage());
                AdReportHelper.report(sigmobParams, context);
                // In bidding mode a failure counts Sigmob as lost. Because checkBidding sits
                // inside the contains check, a repeated failure callback does not trigger it
                // again. In waterfall mode the next slot entry is loaded instead.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.SigmobString)) {
                        lossPlatforms.add(Platform.SigmobString);
                        HalfAdManager.this.checkBidding(0, adConfig, context);
                    }
                } else {
                    HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                }

            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                sigmobParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(sigmobParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
                // Sigmob is added to winPlatforms only once, but checkBidding runs on every
                // success callback, so a repeated callback calls it again.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.SigmobString)) {
                        winPlatforms.add(Platform.SigmobString);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    // In waterfall mode the first platform that loads wins at once and no auction
                    // runs.
                    winner = Platform.SigmobString;
                    // price2 is filled only when the slot's getMfg() returns "1". On this path the
                    // eCPM is also compared with null and with the empty literal before
                    // extraction.
                    if (slot.getMfg().equals("1") && AdSdkRouter.getInstance().getInterstitialAd().getEcpm() != null && AdSdkRouter.getInstance().getInterstitialAd().getEcpm() != "") {
                        price2 = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();

                    }
                }
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                if (listener != null) {
                    listener.onAdCacheLoaded();
                }
            }

            @Override
            public void onInterstitialAdShow(String s) {
                if (listener != null) {
                    listener.onAdShown();
                }
                sigmobParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(sigmobParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                if (listener != null) {
                    // Show failures use the Platform.errorShowError code together with the message
                    // string s, not the WindAdError's own code.
                    listener.onError(Platform.errorShowError, s);
                }
            }

            @Override
            public void onAdError(int i, String s) {
                // General wrapper errors go to the caller unchanged. Unlike load errors, they are
                // neither reported nor used to drive bidding or fallback.
                if (listener != null) {
                    listener.onError(i, s);
                }
            }
        });
    }

    @Override
    public void loadKuaisho(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {
        // Builds the same kind of report map as the Sigmob path, with the Kuaishou constant as
        // upstreamType.
        kuaishouParams = new HashMap();
        kuaishouParams.putAll(baseParams);
        kuaishouParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.KuaiShoString));
        kuaishouParams.put("upstreamAdCode", binding.getKey());
        kuaishouParams.put("upstreamType", Platform.KuaiShoString);
        KuaiShoInitManager.getInstance().loadInterstitialAd(context, adConfig, new KuaiShouListener() {

            @Override
            public void onError(int code, String message) {
                // The failure report records the code and message. They then stay in
                // kuaishouParams for this platform's later reports.
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                kuaishouParams.put("errorCode", code);
                kuaishouParams.put("errorMsg", message);
                AdReportHelper.report(kuaishouParams, context);
                // Both the lossPlatforms add and checkBidding sit inside the contains check, so
                // only the first failure advances bidding. In waterfall mode the next slot entry
                // is loaded.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.KuaiShoString)) {
                        lossPlatforms.add(Platform.KuaiShoString);
                        HalfAdManager.this.checkBidding(0, adConfig, context);
                    }
                } else {
                    HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                }

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(kuaishouParams);
                // evalue is read from the wrapper's stored interstitial. The list passed to this
                // callback is not used.
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
                // Here both the winPlatforms add and checkBidding sit inside the contains check,
                // so only the first success reaches checkBidding.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.KuaiShoString)) {
                        winPlatforms.add(Platform.KuaiShoString);
                        HalfAdManager.this.checkBidding(0, adConfig, context);
                    }
                } else {
                    winner = Platform.KuaiShoString;
                    // price2 is filled when getMfg() is "1". This path has no null or empty check
                    // on the eCPM before extraction.
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdError(int i, String s) {
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShown();
                }
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(kuaishouParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onRequestStart() {
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_REQUEST);
                AdReportHelper.report(kuaishouParams, context);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(kuaishouParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
            }

            // Video start, video play error, request result and page dismiss are ignored, and the
            // caller hears nothing about them.
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onPageDismiss() {
            }

            // A skipped ad reaches the caller as onAdClosed, the same signal a normal close gives.
            @Override
            public void onSkippedAd() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                // Play end is reported with evalue, but the caller's listener is not told.
                kuaishouParams.put("comportment", AdReportHelper.COMPORTMENT_PLAY_END);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(kuaishouParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    @Override
    public void loadOctopuCode(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {
        // Builds the report map for this platform with the Octopus constant as upstreamType.
        octopusParams = new HashMap();
        octopusParams.putAll(baseParams);
        octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.OctopusCodeStrng));
        octopusParams.put("upstreamAdCode", binding.getKey());
        octopusParams.put("upstreamType", Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadInterstitialAd(context, adConfig, new OctopusListener() {

            @Override
            public void onError(int code, String msg) {
                // The caller gets the generic adNotloaded code and tip, and the wrapper's own code
                // and msg are dropped. No report is made and bidding does not advance from this
                // callback.
                if (listener != null) {
                    listener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
                }

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // This failure report includes errorCode but no errorMsg.
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                octopusParams.put("errorCode", i);
                AdReportHelper.report(octopusParams, context);

                // Only the lossPlatforms add is guarded, so checkBidding runs on every failure
                // callback, unlike on the Kuaishou path.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.OctopusCodeStrng)) {
                        lossPlatforms.add(Platform.OctopusCodeStrng);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                }
            }

            @Override
            public void onAdLoaded() {
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(octopusParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(ewmoParams, context);

                // On success both the add and checkBidding are guarded, so only the first success
                // advances bidding.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        winPlatforms.add(Platform.OctopusCodeStrng);
                        HalfAdManager.this.checkBidding(0, adConfig, context);
                    }
                } else {
                    winner = Platform.OctopusCodeStrng;
                    // The waterfall price2 comes from getPrice when getMfg() is "1".
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getInterstitialAd().getPrice());
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                // The cache callback's boolean is ignored. Every call becomes onAdCacheLoaded.
                if (listener != null) {
                    listener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdShown() {
                if (listener != null) {
                    listener.onAdShown();
                }
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(octopusParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onRequestStart() {
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_REQUEST);
                AdReportHelper.report(octopusParams, context);
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(octopusParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onPlayEnd() {
                // The play-end report carries no evalue, unlike the Kuaishou and AdGain play-end
                // reports.
                octopusParams.put("comportment", AdReportHelper.COMPORTMENT_PLAY_END);
                AdReportHelper.report(octopusParams, context);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    @Override
    public void loadMeiShu(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {
        // Builds the report map for this platform with the MeiShu constant as upstreamType.
        meishuParams = new HashMap();
        meishuParams.putAll(baseParams);
        meishuParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.MeiShuString));
        meishuParams.put("upstreamAdCode", binding.getKey());
        meishuParams.put("upstreamType", Platform.MeiShuString);
        MeiShuAdManager.getInstance().loadInterstitialAd(context, adConfig, new MeiShuListener() {
            // Ignored. Load failures for this platform come through onLoadFail below.
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onAdShowError(InterstitialAd interstitialAd, com.meishu.sdk.core.utils.AdError adError, int i) {
                // Show errors forward the platform's own code and message.
                if (listener != null) {
                    listener.onError(adError.getCode(), adError.getMessage());
                }
            }

            @Override
            public void onInterstitialAdLoaded(InterstitialAd interstitialAd) {
                meishuParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(meishuParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
                // winPlatforms is updated once, but checkBidding runs on every success callback.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.MeiShuString)) {
                        winPlatforms.add(Platform.MeiShuString);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    winner = Platform.MeiShuString;
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            }

            @Override
            public void onInterstitialAdCached(InterstitialAd interstitialAd) {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                meishuParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(meishuParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                // Exposure is treated as the show event: the caller gets onAdShown and a show
                // report is sent.
                if (listener != null) {
                    listener.onAdShown();
                }
                meishuParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(meishuParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(ewmoParams, context);
            }

            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError adError) {
                meishuParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                meishuParams.put("errorCode", adError.getCode());
                meishuParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(meishuParams, context);
                // Only the lossPlatforms add is guarded, so checkBidding runs on every failure
                // callback. In waterfall mode the next slot entry is loaded.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.MeiShuString)) {
                        lossPlatforms.add(Platform.MeiShuString);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                }

            }
        });
    }

    @Override
    public void loadAdGain(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {
        // Builds the report map for this platform with the AdGain constant as upstreamType.
        adGainParams = new HashMap();
        adGainParams.putAll(baseParams);
        adGainParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.AdGain));
        adGainParams.put("upstreamAdCode", binding.getKey());
        adGainParams.put("upstreamType", Platform.AdGain);
        AdGainManager.getInstance().loadInterstitialAd(context, adConfig, new AdGainListener() {
            @Override
            public void onRequestStart() {
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onRequest");
                }
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_REQUEST);
                AdReportHelper.report(adGainParams,context);
            }

            @Override
            public void onInterstitialAdShowError(AdError adError) {
            }

            @Override
            public void onInterstitialAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {

                    Log.e(TAG, "mapAdgain   onInterstitialAdClosed");
                }
            }

            @Override
            public void onInterstitialAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(adGainParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(ewmoParams, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdClick");
                }
            }

            @Override
            public void onInterstitialAdShow() {
                if (listener != null) {
                    listener.onAdShown();
                }
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(adGainParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(ewmoParams, context);
                if (Platform.isDebug) {

                    Log.e(TAG, "mapAdgain   onInterstitialAdShow");
                }
            }

            @Override
            public void onInterstitialAdLoadError(AdError adError) {
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                adGainParams.put("errorCode", adError.getErrorCode());
                adGainParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(adGainParams, context);
                // Only the first failure adds AdGain to lossPlatforms and calls checkBidding. The
                // debug log below runs in both modes.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.AdGain)) {
                        lossPlatforms.add(Platform.AdGain);
                        HalfAdManager.this.checkBidding(0, adConfig, context);
                    }
                } else {
                    HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdLoadError" + adError.getErrorCode() + adError.getMessage());
                }
            }

            @Override
            public void onInterstitialAdPlayEnd() {
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_PLAY_END);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(adGainParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(ewmoParams, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdPlayEnd");
                }
            }

            @Override
            public void onInterstitialAdLoadCached() {

            }

            @Override
            public void onInterstitialAdLoadSuccess() {
                adGainParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(adGainParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(ewmoParams, context);
                // winPlatforms is updated once, but checkBidding runs on every success callback.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.AdGain)) {
                        winPlatforms.add(Platform.AdGain);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    winner = Platform.AdGain;
                    // The waterfall price2 comes from getBidPrice when getMfg() is "1".
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getInterstitialAd().getBidPrice());
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdLoadSuccess");
                }
            }
        });

    }

    @Override
    public void loadMaiMai(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context context, AdAllConfig adConfig) {

        // Builds the report map for this platform with the MaiMai constant as upstreamType.
        maiMaiParams = new HashMap();
        maiMaiParams.putAll(baseParams);
        maiMaiParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.MaiMai));
        maiMaiParams.put("upstreamAdCode", binding.getKey());
        maiMaiParams.put("upstreamType", Platform.MaiMai);
        MaiMaiManager.getInstance().loadInterstitialAd(context, adConfig, new MaiMaiListener() {
            @Override
            public void onAdError(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   AdonError  "+code+" "+msg);
                }
            }

            @Override
            public void onAdRequest() {
                //广告加载成功
                maiMaiParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_SUCCESS);
                // evalue here and in the later MaiMai reports comes from getECPM on the wrapper's
                // stored interstitial.
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(maiMaiParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   onLoadSuccess"+ MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                }
                // winPlatforms is updated once, but checkBidding runs on every callback that
                // reaches this point.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.MaiMai)) {
                        winPlatforms.add(Platform.MaiMai);
                    }
                    HalfAdManager.this.checkBidding(0, adConfig, context);
                } else {
                    winner = Platform.MaiMai;
                    // price2 is filled when getMfg() is "1" and is then written to the log under
                    // the "ecpm" tag.
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                        Log.e("ecpm", price2);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }

                maiMaiParams.put("comportment", AdReportHelper.COMPORTMENT_CLICK);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(maiMaiParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);


                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClicked");
                }
            }

            @Override
            public void onExposure() {
                if (listener != null) {
                    listener.onAdShown();
                }

                maiMaiParams.put("comportment", AdReportHelper.COMPORTMENT_SHOW);
                HashMap ewmoParams = new HashMap();
                ewmoParams.putAll(maiMaiParams);
                ewmoParams.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(ewmoParams, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onExposure");
                }

            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClosed");
                }
            }

            @Override
            public void onRequestStart() {

                maiMaiParams.put("comportment", AdReportHelper.COMPORTMENT_REQUEST);
                AdReportHelper.report(maiMaiParams, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "adGainmap   onRequest");
                }
            }

            @Override
            public void onNoAd(String s) {

                // For this platform errorCode holds the no-ad message string s, not a number.
                maiMaiParams.put("comportment", AdReportHelper.COMPORTMENT_LOAD_FAIL);
                maiMaiParams.put("errorCode", s);
                AdReportHelper.report(maiMaiParams, context);
                // The bidding or fallback step runs only while winner == "0" holds. Otherwise the
                // failure is reported and nothing else happens.
                if (winner == "0") {
                    if (strategyType.equals(Platform.strategyTypeBidding)) {
                        if (!lossPlatforms.contains(Platform.MaiMai)) {
                            lossPlatforms.add(Platform.MaiMai);
                            HalfAdManager.this.checkBidding(0, adConfig, context);
                        }
                    } else {
                        HalfAdManager.this.loadNextSlot(slot, adConfigResult, context, adConfig);
                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "mapMaiMai" + "   onSplashAdLoadFail   var1=    " + s + "    ");
                    }
                }

            }
        });
    }


    /**
     * Settles the auction for Kuaishou, and only when the slot binds it and its wrapper holds an
     * interstitial. As the winner, it passes the winning and runner-up prices to setBidEcpm when a
     * non-zero runner-up exists, fills price2 when getMfg() is "1", and fires onAdLoaded. Any
     * exception in that block is swallowed, which also skips onAdLoaded.
     */
    @Override
    public void judgeBindResultKuaisho(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
            if (Platform.KuaiShoString.equals(winner)) {
                if (KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
                    try {
                        if (topTwoKeys.containsKey(MathUtils.secondvalue)) {
                            // Example: with a winning price of 300 and second "250", lossPrice
                            // becomes 250L and setBidEcpm(300, 250) is called. If second is "0" or
                            // secondvalue is absent, lossPrice stays 0 and no call is made.
                            String second = (String) topTwoKeys.get(MathUtils.secondvalue);
                            Long lossPrice = 0L;
                            if (second != null) {
                                lossPrice = Long.valueOf(second);
                            }
                            if (lossPrice != 0) {
                                KuaiShoInitManager.getInstance().getInterstitialAd().setBidEcpm(priceMap.get(winner).intValue(), lossPrice);
                            }
                        }
                        if (slot.getMfg().equals("1")) {
                            price2 = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
                        }
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } catch (Exception e) {
                    }
                }

            } else {
                // As a loser, Kuaishou always gets reportAdExposureFailed with the winning price,
                // the fixed values shown and code 2. This happens even when Kuaishou never entered
                // winPlatforms.
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                adExposureFailedReason.setWinEcpm(priceMap.get(winner));
                adExposureFailedReason.setAdnMaterialType(7);
                adExposureFailedReason.setAdnName("other");
                adExposureFailedReason.setAdnType(1);
                KuaiShoInitManager.getInstance().getInterstitialAd().reportAdExposureFailed(2, adExposureFailedReason);
                // The internal loss report goes out only for a Kuaishou ad that loaded. With
                // isBidWin it is ADN_LOSS with winEvalue and adnWinCode; otherwise it is BID_LOSS
                // with the winning price when priceMap has one.
                if (winPlatforms.contains(Platform.KuaiShoString)) {
                    kuaishouParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                    HashMap ewmoParams = new HashMap();
                    ewmoParams.putAll(kuaishouParams);
                    if (isBidWin) {
                        ewmoParams.put("evalue", winEvalue);
                        ewmoParams.put("adnWinCode", adnWinCode);
                    } else {
                        if (priceMap.containsKey(winner)) {
                            ewmoParams.put("evalue", priceMap.get(winner));
                        }
                    }
                    AdReportHelper.report(ewmoParams, context);
                }
            }
        }
    }

    /**
     * Settles the auction for AdGain when the slot binds it and its wrapper holds an interstitial.
     * As the winner, it fills price2 when getMfg() is "1", then fires onAdLoaded and sends a win
     * notice. As a loser that had loaded, it sends an internal report and a loss notice.
     */
    @Override
    public void judgeBindResultAdGin(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.AdGain) && AdGainManager.getInstance().getInterstitialAd() != null) {
            if (Platform.AdGain.equals(winner)) {
                if (AdGainManager.getInstance().getInterstitialAd() != null) {
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getInterstitialAd().getBidPrice());
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                        // The win notice is nested under the listener check, so with no listener
                        // set neither onAdLoaded nor the notice goes out. highestLossPrice is the
                        // runner-up string parsed to Integer, and a parse error is swallowed.
                        if (topTwoKeys.containsKey(MathUtils.secondvalue) && topTwoKeys.get(MathUtils.secondvalue) != null) {
                            try {
                                HashMap sendParams = new HashMap();
                                sendParams.put("highestLossPrice", Integer.valueOf((String) topTwoKeys.get(MathUtils.secondvalue)));
                                AdGainManager.getInstance().getInterstitialAd().sendWinNotification(sendParams);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // Both the loss report and the loss notice require AdGain in winPlatforms. An
                // AdGain ad that failed to load gets neither.
                if (AdGainManager.getInstance().getInterstitialAd() != null && winPlatforms.contains(Platform.AdGain)) {
                    adGainParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                    HashMap ewmoParams = new HashMap();
                    ewmoParams.putAll(adGainParams);
                    if (isBidWin) {
                        ewmoParams.put("evalue", winEvalue);
                        ewmoParams.put("adnWinCode", adnWinCode);
                    } else {
                        if (priceMap.containsKey(winner)) {
                            ewmoParams.put("evalue", priceMap.get(winner));
                        }
                    }
                    AdReportHelper.report(ewmoParams, context);
                    try {
                        HashMap sendParams = new HashMap();
                        // winPrice is unboxed from priceMap. If the winner has no entry, the
                        // resulting exception is caught and no loss notice is sent.
                        Integer winPrice = priceMap.get(winner);
                        sendParams.put("winPrice", winPrice.intValue());
                        sendParams.put("thirdMediation", "其他");
                        AdGainManager.getInstance().getInterstitialAd().sendLossNotification(sendParams);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Settles the auction for MeiShu when the slot binds it and its wrapper holds an interstitial.
     * It sends a win or loss notice to the platform in every case, and sends the internal loss
     * report only when MeiShu had loaded.
     */
    @Override
    public void judgeBindResultMeiShu(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.MeiShuString) && MeiShuAdManager.getInstance().getInterstitialAd() != null) {
            if (Platform.MeiShuString.equals(winner)) {
                if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {
                    Map sendParams = new HashMap();
                    // expectCostPrice is the winning price. highestLossPrice passes the runner-up
                    // value as stored in topTwoKeys, unparsed, unlike on the AdGain path.
                    sendParams.put("expectCostPrice", priceMap.get(winner));
                    if (topTwoKeys.containsKey(MathUtils.secondvalue) && topTwoKeys.get(MathUtils.secondvalue) != null) {
                        sendParams.put("highestLossPrice", topTwoKeys.get(MathUtils.secondvalue));
                    }
                    MeiShuAdManager.getInstance().getInterstitialAd().sendWinNotification(sendParams);
                    if (slot.getMfg().equals("1")) {
                        // On this path price2 comes from getData().getPrice(), not from the
                        // ParameterUtils eCPM used to fill priceMap.
                        price2 = StringToDecimalConverter.extractDecimalFromString(MeiShuAdManager.getInstance().getInterstitialAd().getData().getPrice());
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            } else {
                // The loss notice goes out whenever the wrapper holds an ad. lossReason is 1 when
                // MeiShu loaded but did not win, and 10001 when it was never in winPlatforms.
                if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {
                    Map sendParams = new HashMap();
                    sendParams.put("adnId", "2");
                    sendParams.put("winPrice", priceMap.get(winner));
                    if (winPlatforms.contains(Platform.MeiShuString)) {
                        sendParams.put("lossReason", 1);
                    } else {
                        sendParams.put("lossReason", 10001);
                    }
                    MeiShuAdManager.getInstance().getInterstitialAd().sendLossNotification(sendParams);
                    // The internal report follows the same isBidWin choice as the other judge
                    // methods and is limited to a MeiShu ad that loaded.
                    if (winPlatforms.contains(Platform.MeiShuString)) {
                        meishuParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                        HashMap ewmoParams = new HashMap();
                        ewmoParams.putAll(meishuParams);
                        if (isBidWin) {
                            ewmoParams.put("evalue", winEvalue);
                            ewmoParams.put("adnWinCode", adnWinCode);
                        } else {
                            if (priceMap.containsKey(winner)) {
                                ewmoParams.put("evalue", priceMap.get(winner));
                            }
                        }
                        AdReportHelper.report(ewmoParams, context);
                    }

                }
            }
        }
    }

    /**
     * Settles the auction for Sigmob when the slot binds it and its wrapper holds an interstitial.
     * A winner gets sendWinNotificationWithInfo and onAdLoaded. A loser gets
     * sendLossNotificationWithInfo, plus an internal report if it had loaded.
     */
    @Override
    public void judgeBindResultSigmob(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.SigmobString) && AdSdkRouter.getInstance().getInterstitialAd() != null) {
            if (Platform.SigmobString.equals(winner)) {
                if (AdSdkRouter.getInstance().getInterstitialAd() != null) {
                    Map sendParams = new HashMap();
                    // AUCTION_PRICE is the winning price. HIGHEST_LOSS_PRICE, added only when a
                    // runner-up exists, is passed as stored in topTwoKeys.
                    sendParams.put("AUCTION_PRICE", priceMap.get(winner));
                    if (topTwoKeys.containsKey(MathUtils.secondvalue) && topTwoKeys.get(MathUtils.secondvalue) != null) {
                        sendParams.put("HIGHEST_LOSS_PRICE", topTwoKeys.get(MathUtils.secondvalue));
                    }
                    AdSdkRouter.getInstance().getInterstitialAd().sendWinNotificationWithInfo(sendParams);
                    if (slot.getMfg().equals("1")) {
                        // The eCPM string is parsed with Integer.parseInt before extraction. A
                        // non-numeric value throws here, because this block has no try.
                        price2 = StringToDecimalConverter.extractDecimalFromString(Integer.parseInt(AdSdkRouter.getInstance().getInterstitialAd().getEcpm()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            } else {

                if (AdSdkRouter.getInstance().getInterstitialAd() != null) {
                    Map sendParams = new HashMap();
                    // The loss notice carries the winning price, currency CNY and ADN_ID "10001".
                    // LOSS_REASON is the low-price code when Sigmob loaded, and the return-timeout
                    // reason when it did not.
                    sendParams.put("AUCTION_PRICE", priceMap.get(winner));
                    sendParams.put("CURRENCY", "CNY");
                    sendParams.put("ADN_ID", "10001");
                    if (winPlatforms.contains(Platform.SigmobString)) {
                        sendParams.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    } else {
                        sendParams.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT);
                    }

                    AdSdkRouter.getInstance().getInterstitialAd().sendLossNotificationWithInfo(sendParams);
                    if (winPlatforms.contains(Platform.SigmobString)) {
                        // The internal report reuses sigmobParams, so any errorCode or errorMsg
                        // left there by a load failure goes out with it.
                        sigmobParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                        HashMap ewmoParams = new HashMap();
                        ewmoParams.putAll(sigmobParams);
                        if (isBidWin) {
                            ewmoParams.put("evalue", winEvalue);
                            ewmoParams.put("adnWinCode", adnWinCode);
                        } else {
                            if (priceMap.containsKey(winner)) {
                                ewmoParams.put("evalue", priceMap.get(winner));
                            }
                        }
                        AdReportHelper.report(ewmoParams, context);
                    }
                }
            }
        }
    }

    /**
     * Settles the auction for Octopus when the slot binds it and its wrapper holds an
     * interstitial. A winner sends a win notice when a non-zero runner-up exists, fills price2 and
     * fires onAdLoaded. A loser always sends a loss notice and, if it had loaded, an internal
     * report.
     */
    @Override
    public void judgeBindResultOctopus(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getInterstitialAd() != null) {
            if (Platform.OctopusCodeStrng.equals(winner)) {
                if (OctopusAdManager.getInstance().getInterstitialAd() != null) {
                    try {
                        // The runner-up string is parsed to Integer. If it is absent or "0", no
                        // win notice is sent but onAdLoaded still fires. Any exception in the
                        // block is swallowed and also skips onAdLoaded.
                        if (topTwoKeys.containsKey(MathUtils.secondvalue)) {
                            String second = (String) topTwoKeys.get(MathUtils.secondvalue);
                            Integer lossPrice = 0;
                            if (second != null) {
                                lossPrice = Integer.valueOf(second);
                            }
                            if (lossPrice != 0) {
                                OctopusAdManager.getInstance().getInterstitialAd().sendWinNotice(lossPrice);
                            }
                        }
                        if (slot.getMfg().equals("1")) {
                            price2 = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getInterstitialAd().getPrice());
                        }
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } catch (Exception e) {
                    }
                }

            } else {
                if (OctopusAdManager.getInstance().getInterstitialAd() != null) {
                    if (winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        // The loss notice passes the winning price as int, code "1002" when
                        // Octopus loaded or "1005" when it did not, and "OTHER".
                        OctopusAdManager.getInstance().getInterstitialAd().sendLossNotice(priceMap.get(winner).intValue(), "1002", "OTHER");
                    } else {
                        OctopusAdManager.getInstance().getInterstitialAd().sendLossNotice(priceMap.get(winner).intValue(), "1005", "OTHER");
                    }
                    if (winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        octopusParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                        HashMap ewmoParams = new HashMap();
                        ewmoParams.putAll(octopusParams);
                        if (isBidWin) {
                            ewmoParams.put("evalue", winEvalue);
                            ewmoParams.put("adnWinCode", adnWinCode);
                        } else {
                            if (priceMap.containsKey(winner)) {
                                ewmoParams.put("evalue", priceMap.get(winner));
                            }
                        }
                        AdReportHelper.report(ewmoParams, context);
                    }


                }
            }
        }
    }

    /**
     * Settles the auction for MaiMai when the slot binds it and its wrapper holds an interstitial.
     * Only a win produces a notice to the platform.
     */
    @Override
    public void judgeBindResultMaiMai(List<String> typeList, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoKeys) {
        if (typeList.contains(Platform.MaiMai) && MaiMaiManager.getInstance().getInterstitialAd() != null) {
            if (Platform.MaiMai.equals(winner)) {
                if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                    if (slot.getMfg().equals("1")) {
                        price2 = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                    }
                    // As on the AdGain path, the win notice depends on a listener being set. It is
                    // sent with an empty Bundle right after onAdLoaded.
                    if (listener != null) {
                        listener.onAdLoaded();
                        Bundle bundle =new Bundle();
                        MaiMaiManager.getInstance().getInterstitialAd().sendWinNotificationWithInfo(bundle);
                    }
                }
            }else {
                // As a loser MaiMai gets no notice from this method. Only the internal report is
                // sent, and only if MaiMai had loaded.
                if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                    if (Platform.isDebug) {
                        Log.e(TAG, "AdGain   竞价失败");
                    }
                    if (winPlatforms.contains(Platform.MaiMai)) {
                        // Uses the same ADN_LOSS or BID_LOSS choice on isBidWin as the other judge
                        // methods, built from maiMaiParams.
                        maiMaiParams.put("comportment", isBidWin ? AdReportHelper.COMPORTMENT_ADN_LOSS : AdReportHelper.COMPORTMENT_BID_LOSS);
                        HashMap ewmoParams = new HashMap();
                        ewmoParams.putAll(maiMaiParams);
                        if (isBidWin) {
                            ewmoParams.put("evalue", winEvalue);
                            ewmoParams.put("adnWinCode", adnWinCode);
                        } else {
                            if (priceMap.containsKey(winner)) {
                                ewmoParams.put("evalue", priceMap.get(winner));
                            }
                        }
                        AdReportHelper.report(ewmoParams, context);
                    }
                }
            }
        }
    }
}
