/*
 * Routes one feed ad slot through five ad SDK wrappers, each reached through its own singleton
 * manager. initFeed checks its inputs, adds the ad unit to reportParams and calls requestAdConfig.
 * Each load* override starts one network, copies reportParams into that network's own map, and
 * turns listener events into AdReportHelper reports and OutFeedListenter calls. Under the bidding
 * strategy, loads and failures go into loadedPlatforms and failedPlatforms and on to
 * continueBidding; resolveBidding then chooses platformCode from the prices and sends win or loss
 * notices. Otherwise the first network to load sets platformCode, which ShowFeed and getAdView use
 * to pick the manager.
 */
package com.mirerex.ad.feed;

import adgain.AdGainManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.adgain.sdk.api.AdError;
import com.adgain.sdk.api.NativeAdData;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.kuaisho.KuaiShouAdListener;
import com.mirerex.ad.outlistenter.OutFeedListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.octopus.ad.NativeAdResponse;

import report.AdReportHelper;

import maimai.MaiMaiAdListener;
import maimai.MaiMaiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import meishu.MeiShuAdManager;

import octopus.OctopusAdManager;

import adgain.AdGainAdListener;
import meishu.MeiShuAdListener;
import octopus.OctopusAdListener2;

/**
 * Extends BaseAdManager. Its inherited fields (platformCode, ecpm, slotObj, strategyType,
 * reportParams, loadedPlatforms, failedPlatforms, adnWin, adnWinEcpm, adnWinCode, globalConfig)
 * are read and written both by the public methods and by the anonymous SDK listeners created in
 * the load* overrides. Those listeners share one manager, so the state left by one request is what
 * the next ShowFeed, getAdView or resolveBidding call sees.
 */
public class FeedAdManager extends BaseAdManager {
    /**
     * Created lazily by getInstance and never reset in this class. Every caller therefore shares
     * one listener, one platformCode and one set of per-network report maps.
     */
    public static FeedAdManager instance;
    /**
     * Tag for debug logging. The anonymous listeners reach it through getLogTag, and the judge
     * methods use it directly.
     */
    public static String logTag = "FeedAdManager";
    /**
     * Receives every outward event. setFeedOctopListenter replaces it and destroyAd clears it.
     * Each use below checks for null first, so events that arrive after destroyAd are dropped
     * silently.
     */
    public OutFeedListenter listener;
    /**
     * Per-network report parameters. Each load* override replaces its map with a fresh copy of
     * reportParams plus the upstream keys. Listener events then overwrite the comportment entry
     * before each report, and the judge methods read the same maps to report bidding losses.
     */
    public HashMap adGainParams, octopusParams, meiShuParams, tencentParams, kuaiShouParams, maiMaiParams;
    public HashMap tempParams;

    public HashMap extraParams;

    /**
     * Set once by the constructor. The judge methods pass it to AdReportHelper, while the listener
     * callbacks use the Context that was handed to their load call.
     */
    public Context context;

    /**
     * Only stores the context. The rest of the state is filled in by initFeed, the load* overrides
     * and resolveBidding.
     */
    public FeedAdManager(Context cxt) {
        this.context = cxt;

    }

    /**
     * 获取实例对象
     *
     * @return FeedAdManager实例对象
     */
    public static synchronized FeedAdManager getInstance(Context cxt) {
        if (instance == null) {
            instance = new FeedAdManager(cxt);
        }
        return instance;
    }

    public void ShowFeed(Context cxt, AdAllConfig adAllConfig) {
        // Copies the global volume flag into this request before any manager renders it. With no
        // globalConfig, the value already in adAllConfig stays.
        if (globalConfig != null) {
            adAllConfig.setVolume(globalConfig.isVolume());
        }
        // Every network renders into this container, so a missing ViewGroup ends the call with
        // MissingParameter and nothing is shown.
        if (adAllConfig.getViewGroup() == null) {
            if (listener != null) {
                listener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }
        // platformCode holds the network chosen during loading or bidding. Each branch hands the
        // same context and config to that network's manager, which shows the ad it loaded earlier.
        if (platformCode == Platform.KuaiShoString) {
            //快手
            KuaiShoInitManager.getInstance().showFeed(cxt, adAllConfig);

        } else if (platformCode == Platform.SigmobString) {

        } else if (platformCode == Platform.OctopusCodeStrng) {
            //章鱼---------------------------------
            OctopusAdManager.getInstance().showFeed(cxt, adAllConfig);

        } else if (platformCode == Platform.MeiShuString) {
            //美数------------------------------------
            MeiShuAdManager.getInstance().showFeed(cxt, adAllConfig);
        } else if (platformCode == Platform.AdGain) {
            //AdGain------------------------------------
            AdGainManager.getInstance().showFeed(cxt, adAllConfig);
        } else if (platformCode == Platform.MaiMai) {
            //麦麦------------------------------------
            MaiMaiManager.getInstance().showFeed(cxt, adAllConfig);
        } else {
            // Reached when platformCode matches none of the branches above, so the caller gets
            // adNotloaded instead of a silent no-op.
            if (listener != null) {
                listener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
            }
        }
    }

    /**
     * 销毁信息流广告
     */
    public void destroyAd() {
        // The listener is dropped first, so no later event reaches the old caller. All managers
        // are destroyed inside one try in a fixed order. An exception from one skips the managers
        // after it and is swallowed by the empty catch.
        try {
            if (listener != null) {
                listener = null;
            }
            OctopusAdManager.getInstance().destroy();
            KuaiShoInitManager.getInstance().destroy();
            MeiShuAdManager.getInstance().destroy();
            AdGainManager.getInstance().destroy();
            MaiMaiManager.getInstance().destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 获取广告视图
     */
    public View getAdView() {

        // Returns the view of the selected network, or null when platformCode matches none of the
        // four branches. Callers must check for null before adding the view to a layout.
        if (platformCode == Platform.OctopusCodeStrng) {
            return OctopusAdManager.getInstance().getAdView();
        } else if (platformCode == Platform.MeiShuString) {

            return MeiShuAdManager.getInstance().getAdView();
        } else if (platformCode == Platform.AdGain) {

            return AdGainManager.getInstance().getAdView();
        } else if (platformCode == Platform.MaiMai) {

            return MaiMaiManager.getInstance().getAdView();
        }

        return null;
    }

    /**
     * 设置信息流监听
     */
    public void setFeedOctopListenter(OutFeedListenter listener) {
        // Set the listener before initFeed. Validation and SDK-state errors in initFeed are
        // delivered only when a listener is already present.
        this.listener = listener;
    }

    /**
     * 初始化信息流广告
     **/
    public void initFeed(Context cxt, AdAllConfig adAllConfig) {

        // Both the container and the ad unit id are required. If either is missing, the call ends
        // with MissingParameter and no config request is made.
        if (adAllConfig.getViewGroup() == null || adAllConfig.getAdUnitId() == null) {
            if (listener != null) {
                listener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }
        // An empty SdkInitManager.initSDK collection refuses the request with notInitSDKCode.
        // Nothing is added to reportParams in that case.
        if (SdkInitManager.initSDK.size() == 0) {
            if (listener != null) {
                listener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
            }
        } else {
            // These keys go into the shared reportParams before the config request. Every
            // per-network map copied from it later therefore carries platformAdCode and adType 4.
            reportParams.put("platformAdCode", adAllConfig.getAdUnitId());
            reportParams.put("adType", 4);
            // Only errors from the config request are wired here and forwarded unchanged. Loaded
            // ads reach the listener through the load* overrides or through resolveBidding.
            requestAdConfig(cxt, adAllConfig, new AdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    if (listener != null) {
                        listener.onError(i, s);
                    }
                }
            });
        }
    }

    @Override
    public void loadKuaisho(AdConfigResult.Binding bdInfo, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        // A fresh map per load keeps this attempt's upstream keys and comportment out of
        // reportParams and out of earlier attempts. It must exist before loadFeed, because the
        // callbacks write into it.
        kuaiShouParams = new HashMap();
        kuaiShouParams.putAll(reportParams);
        kuaiShouParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.KuaiShoString));
        kuaiShouParams.put("upstreamAdCode", bdInfo.getKey());
        kuaiShouParams.put("upstreamType", Platform.KuaiShoString);
        //快手
        KuaiShoInitManager.getInstance().loadFeed(cxt, adAllConfig, new KuaiShouAdListener() {
            @Override
            public void onFailed(int i, String s) {
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            /**
             * 广告请求发送成功
             */
            @Override
            public void onRequest() {
                // REQUEST carries no price, so it is reported on kuaiShouParams itself.
                kuaiShouParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(kuaiShouParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onNativeExpressAdLoad ");
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                kuaiShouParams.put("comportment", AdReportHelper.LOADED);
                // Priced reports are built on a copy, so evalue does not stay in kuaiShouParams
                // and ride along on later reports such as EXPOSURE.
                HashMap map = new HashMap();
                map.putAll(kuaiShouParams);
                // The price is read from the manager's current KsFeedAd, not from adList, so it
                // reflects whatever ad that manager holds.
                map.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getKsFeedAd().getECPM()));
                AdReportHelper.report(map, cxt);
                // Bidding: the platform is recorded once, but continueBidding runs with 0 on every
                // load. The listener is not told yet, because resolveBidding decides the winner
                // later. Waterfall: this network wins at once.
                if (getKuaiShouStrategyTypeOnLoad(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.KuaiShoString)) {
                        loadedPlatforms.add(Platform.KuaiShoString);
                    }

                    retryKuaiShouOnLoad(FeedAdManager.this, 0, adAllConfig, cxt);


                } else {
                    // The platformCode set here is what ShowFeed and getAdView later dispatch on.
                    setPlatformCodeKuaiShou(FeedAdManager.this, Platform.KuaiShoString);

                    // When the slot's mfg is "1", the price string is parsed by
                    // extractDecimalFromString and stored in ecpm. Otherwise ecpm keeps its
                    // earlier value.
                    if (getKuaiShouSlotObjOnLoad(FeedAdManager.this).getMfg().equals("1")) {
                        setEcpmKuaiShou(FeedAdManager.this, StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getKsFeedAd().getECPM()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onFeedAdLoad ");
                }
            }

            @Override
            public void onAdRenderFailed(int i, String s) {
                // The render error is passed through with the SDK's own code and message. No
                // report is sent and no fallback runs.
                if (listener != null) {
                    listener.onError(i, s);
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onAdRenderFailed ");
                }

            }

            @Override
            public void onAdRenderSuccess(View view) {

            }

            @Override
            public void onError(int i, String s) {
                // errorCode and errorMsg are written into kuaiShouParams itself, not into a copy,
                // so they stay in that map for any later report from this network.
                kuaiShouParams.put("comportment", AdReportHelper.ERROR);
                kuaiShouParams.put("errorCode", i);
                kuaiShouParams.put("errorMsg", s);
                AdReportHelper.report(kuaiShouParams, cxt);
                // Bidding: only the first failure of this platform is recorded and advances
                // continueBidding, and a repeated failure does nothing more. Waterfall:
                // loadNextSlot runs with the current slotObj.
                if (getKuaiShouStrategyTypeOnError(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.KuaiShoString)) {
                        failedPlatforms.add(Platform.KuaiShoString);

                        retryKuaiShouOnError(FeedAdManager.this, 0, adAllConfig, cxt);


                    }
                } else {

                    loadSlotKuaiShou(FeedAdManager.this, getKuaiShouSlotObj(FeedAdManager.this), adConfigResult, cxt, adAllConfig);


                }

                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onError " + s);
                }
            }

            @Override
            public void onDislikeClicked() {
                // A dislike is reported to the caller as a close. No AdReportHelper event is sent
                // for it.
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onDislikeClicked ");
                }
            }

            @Override
            public void onAdShow() {
                // The caller hears of the exposure before the report is sent. No evalue is
                // attached for this network's exposure or click.
                if (listener != null) {
                    listener.onAdShown();
                }
                kuaiShouParams.put("comportment", AdReportHelper.EXPOSURE);
                AdReportHelper.report(kuaiShouParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onAdShow ");
                }
            }

            @Override
            public void onAdClicked() {
                // The click is forwarded, then reported without a price.
                if (listener != null) {
                    listener.onAdClicked();
                }
                kuaiShouParams.put("comportment", AdReportHelper.CLICK);
                AdReportHelper.report(kuaiShouParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "快手   onAdClicked ");
                }
            }
        });
    }

    @Override
    public void loadOctopuCode(AdConfigResult.Binding bdInfo, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        // Same setup as loadKuaisho. The map is rebuilt from reportParams before loadFeed, so the
        // callbacks below write into this attempt's map.
        octopusParams = new HashMap();
        octopusParams.putAll(reportParams);
        octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.OctopusCodeStrng));
        octopusParams.put("upstreamAdCode", bdInfo.getKey());
        octopusParams.put("upstreamType", Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadFeed(cxt, adAllConfig, new OctopusAdListener2() {
            @Override
            public void onRequest() {
                // The request is reported without a price.
                octopusParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(octopusParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onRequest ");
                }
            }

            /**
             * 播放完毕时触发
             */
            @Override
            public void onComplete() {
                // COMPLETE reports the price from getAdResponse(). That response must be non-null
                // when this fires, or the price lookup throws.
                octopusParams.put("comportment", AdReportHelper.COMPLETE);
                HashMap map = new HashMap();
                map.putAll(octopusParams);
                map.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onComPlete ");
                }
            }

            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                // The nativeAdResponse argument is not used. The price comes from
                // OctopusAdManager's stored response, copied into a separate map so evalue does
                // not persist.
                octopusParams.put("comportment", AdReportHelper.LOADED);
                HashMap map = new HashMap();
                map.putAll(octopusParams);
                map.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(map, cxt);


                // Here continueBidding runs only on this platform's first load, because the call
                // sits inside the contains check. The KuaiSho, MeiShu, AdGain and MaiMai load
                // handlers call it on every load.
                if (getOctopusStrategyTypeOnLoad(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        loadedPlatforms.add(Platform.OctopusCodeStrng);

                        retryOctopusOnLoad(FeedAdManager.this, 0, adAllConfig, cxt);
                    }


                } else {
                    // Waterfall win: platformCode now routes ShowFeed and getAdView to
                    // OctopusAdManager.
                    setPlatformCodeOctopus(FeedAdManager.this, Platform.OctopusCodeStrng);

                    if (getOctopusSlotObj(FeedAdManager.this).getMfg().equals("1")) {
                        setEcpmOctopus(FeedAdManager.this, StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onAdLoaded ");
                }
            }

            @Override
            public void onAdFailed(int i) {
                // Only the numeric code is reported; this callback has no message.
                octopusParams.put("comportment", AdReportHelper.ERROR);
                octopusParams.put("errorCode", i);
                AdReportHelper.report(octopusParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onAdFailed ");
                }

                // Bidding: the platform is added to failedPlatforms once, but continueBidding runs
                // on every failure because the call is outside the contains check. Waterfall: the
                // next slot is loaded.
                if (getOctopusStrategyTypeOnFail(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        failedPlatforms.add(Platform.OctopusCodeStrng);
                    }

                    retryOctopusOnFail(FeedAdManager.this, 0, adAllConfig, cxt);


                } else {
                    loadSlotOctopus(FeedAdManager.this, getOctopusSlotObjOnFail(FeedAdManager.this), adConfigResult, cxt, adAllConfig);


                }


            }


            @Override
            public void onAdClose() {
                // A close is forwarded without a report.
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onAdClose ");
                }
            }

            @Override
            public void onAdClick() {
                // The click is forwarded, then reported with the current price on a copied map.
                if (listener != null) {
                    listener.onAdClicked();
                }
                octopusParams.put("comportment", AdReportHelper.CLICK);
                HashMap map = new HashMap();
                map.putAll(octopusParams);
                map.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onAdClick ");
                }
            }

            @Override
            public void onADExposed() {
                // The exposure is forwarded and then reported with evalue, again on a copy so
                // octopusParams keeps no price.
                if (listener != null) {
                    listener.onAdShown();
                }
                octopusParams.put("comportment", AdReportHelper.EXPOSURE);
                HashMap map = new HashMap();
                map.putAll(octopusParams);
                map.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onADExposed ");
                }
            }

            @Override
            public void onAdRenderFailed(int i) {
                // The SDK's code is dropped. The caller always receives the generic errorLoad
                // pair.
                if (listener != null) {
                    listener.onError(Platform.errorLoad, Platform.errorLoadTip);
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "章鱼   onAdRenderFailed ");
                }

            }

            @Override
            public void onError(int i, String s) {
                // Passed through unchanged, with no report and no fallback.
                if (listener != null) {
                    listener.onError(i, s);
                }
            }
        });
    }


    @Override
    public void loadMeiShu(AdConfigResult.Binding bdInfo, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        // Same per-load map setup as the other networks, keyed with MeiShuString.
        meiShuParams = new HashMap();
        meiShuParams.putAll(reportParams);
        meiShuParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.MeiShuString));
        meiShuParams.put("upstreamAdCode", bdInfo.getKey());
        meiShuParams.put("upstreamType", Platform.MeiShuString);
        //美数
        MeiShuAdManager.getInstance().loadFeed(cxt, adAllConfig, new MeiShuAdListener() {

            /**
             * 渲染成功回调
             */
            @Override
            public void onRenderSuccess() {

            }

            /**
             * 渲染失败回调
             */
            @Override
            public void onRenderError() {
                // A render failure reaches the caller as the generic errorLoad pair. No report is
                // sent.
                if (listener != null) {
                    listener.onError(Platform.errorLoad, Platform.errorLoadTip);
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onRenderError ");
                }
            }

            /**
             * 广告loaded成功
             */
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> adList) {

                // adList is not used. The price comes from the manager's RecyclerAdData through
                // ParameterUtils.getMeiShuiRecyclerAdDatadECPM, both for the report and, in
                // waterfall mode, for ecpm.
                meiShuParams.put("comportment", AdReportHelper.LOADED);
                HashMap map = new HashMap();
                map.putAll(meiShuParams);
                map.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData())));
                AdReportHelper.report(map, cxt);


                // Bidding: the platform is recorded once, and continueBidding runs with 0 on every
                // load. Waterfall: MeiShu becomes platformCode and the caller is told the ad
                // loaded.
                if (getMeiShuStrategyTypeOnLoad(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.MeiShuString)) {
                        loadedPlatforms.add(Platform.MeiShuString);
                    }

                    retryMeiShuOnLoad(FeedAdManager.this, 0, adAllConfig, cxt);


                } else {

                    setPlatformCodeMeiShu(FeedAdManager.this, Platform.MeiShuString);

                    if (getMeiShuSlotObj(FeedAdManager.this).getMfg().equals("1")) {
                        setEcpmMeiShu(FeedAdManager.this, StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData())));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onLoadedSuccess ");
                }
            }

            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError adError) {
                // The SDK error's code and message go into meiShuParams before the report and stay
                // there.
                meiShuParams.put("comportment", AdReportHelper.ERROR);
                meiShuParams.put("errorCode", adError.getCode());
                meiShuParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(meiShuParams, cxt);


                // Bidding: only the first failure advances continueBidding. Waterfall: the slot
                // returned by getMeiShuSlotObjOnFail, which is the manager's slotObj, is passed to
                // loadNextSlot.
                if (getMeiShuStrategyTypeOnFail(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.MeiShuString)) {
                        failedPlatforms.add(Platform.MeiShuString);


                        retryMeiShuOnFail(FeedAdManager.this, 0, adAllConfig, cxt);


                    }
                } else {
                    loadSlotMeiShu(FeedAdManager.this, getMeiShuSlotObjOnFail(FeedAdManager.this), adConfigResult, cxt, adAllConfig);

                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onLoadFail ");
                }
            }

            @Override
            public void onError(int i, String s) {
                // Passed through to the caller without a report.
                if (listener != null) {
                    listener.onError(i, s);
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onError ");
                }

            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
                // The click is forwarded and then reported with the current MeiShu price on a
                // copy.
                if (listener != null) {
                    listener.onAdClicked();
                }
                meiShuParams.put("comportment", AdReportHelper.CLICK);
                HashMap map = new HashMap();
                map.putAll(meiShuParams);
                map.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData())));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onAdClicked ");

                }
            }

            @Override
            public void onRequest() {
                // REQUEST is reported on meiShuParams itself.
                meiShuParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(meiShuParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onComPlete ");

                }
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClosed() {
                // A close is forwarded without a report.
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onAdClosed ");


                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onAdExposure() {
                // The exposure is forwarded and then reported with the price on a copied map.
                if (listener != null) {
                    listener.onAdShown();
                }
                meiShuParams.put("comportment", AdReportHelper.EXPOSURE);
                HashMap map = new HashMap();
                map.putAll(meiShuParams);
                map.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData())));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onAdExposure ");

                }
            }


            /**
             * 视频播放完毕时触发
             */
            @Override
            public void onVideoCompleted() {
                // Video completion is reported with the price but not forwarded to the caller.
                meiShuParams.put("comportment", AdReportHelper.COMPLETE);
                HashMap map = new HashMap();
                map.putAll(meiShuParams);
                map.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData())));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "美数   onVideoCompleted ");

                }
            }
        });
    }

    @Override
    public void loadAdGain(AdConfigResult.Binding bdInfo, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        // Per-load map for AdGain. The same fields are rebuilt on each loadAdGain call.
        adGainParams = new HashMap();
        adGainParams.putAll(reportParams);
        adGainParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.AdGain));
        adGainParams.put("upstreamAdCode", bdInfo.getKey());
        adGainParams.put("upstreamType", Platform.AdGain);

        //AdGain
        AdGainManager.getInstance().loadFeed(cxt, adAllConfig, new AdGainAdListener() {

            /**
             * 视频加载
             */
            @Override
            public void onVideoLoad() {

            }

            /**
             * 广告渲染失败
             */
            @Override
            public void onAdRenderFail(AdError adError) {

            }

            @Override
            public void onAdError(AdError adError) {
                // A load error from the SDK object. Its code and message stay in adGainParams
                // after the report.
                adGainParams.put("comportment", AdReportHelper.ERROR);
                adGainParams.put("errorCode", adError.getErrorCode());
                adGainParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(adGainParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "mapAdgain   onLoadFail ");
                }
                // Bidding: only the first failure advances continueBidding. Waterfall:
                // loadNextSlot runs with the current slotObj.
                if (getAdGainStrategyType(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.AdGain)) {
                        failedPlatforms.add(Platform.AdGain);
                        retryAdGain(FeedAdManager.this, 0, adAllConfig, cxt);
                    }
                } else {
                    loadSlotAdGain(FeedAdManager.this, getAdGainSlotObj(FeedAdManager.this), adConfigResult, cxt, adAllConfig);
                }
            }

            /**
             * 广告加载成功
             *
             * @param nativeAdDataList 加载后的Bean广告实体类
             */
            @Override
            public void onAdLoad(List<NativeAdData> nativeAdDataList) {

                // LOADED is reported with the price from AdGainManager's NativeAdData, not from
                // nativeAdDataList.
                adGainParams.put("comportment", AdReportHelper.LOADED);
                HashMap map = new HashMap();
                map.putAll(adGainParams);
                map.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getNativeAdData().getPrice()));
                AdReportHelper.report(map, cxt);

                // Bidding: the platform is recorded once, and continueBidding runs on every load.
                // Waterfall: AdGain becomes platformCode, ecpm is set when mfg is "1", and the
                // caller is told.
                if (getAdGainStrategyTypeOnLoad(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.AdGain)) {
                        loadedPlatforms.add(Platform.AdGain);
                    }

                    retryAdGainOnLoad(FeedAdManager.this, 0, adAllConfig, cxt);


                } else {
                    setPlatformCodeAdGain(FeedAdManager.this, Platform.AdGain);

                    if (getAdGainSlotObjOnLoad(FeedAdManager.this).getMfg().equals("1")) {
                        setEcpmAdGain(FeedAdManager.this, StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getNativeAdData().getPrice()));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                if (Platform.isDebug) {
                    Log.e(getLogTag(), "dirichlet   onLoadedSuccess");
                }
            }

            /**
             * 广告播放完成
             */
            @Override
            public void onVideoCompleted() {
                // Completion is reported with a price but not forwarded to the caller.
                adGainParams.put("comportment", AdReportHelper.COMPLETE);
                HashMap map = new HashMap();
                map.putAll(adGainParams);
                map.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getNativeAdData().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "mapAdgain   onAdExposure");

                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClicked() {
                // The click is forwarded and then reported with the price on a copy.
                if (listener != null) {
                    listener.onAdClicked();
                }
                adGainParams.put("comportment", AdReportHelper.CLICK);
                HashMap map = new HashMap();
                map.putAll(adGainParams);
                map.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getNativeAdData().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "mapAdgain   onAdExposure");

                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onAdExposed() {
                // The exposure is forwarded and then reported with the price on a copy.
                if (listener != null) {
                    listener.onAdShown();
                }
                adGainParams.put("comportment", AdReportHelper.EXPOSURE);
                HashMap map = new HashMap();
                map.putAll(adGainParams);
                map.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getNativeAdData().getPrice()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "mapAdgain   onAdExposure");

                }
            }

            @Override
            public void onError(int i, String s) {
                // Only a code equal to Platform.getAdError is handled as a load failure, with a
                // report and a bidding or waterfall step. Any other code goes straight to the
                // caller as an error with no report. For example, getAdError follows the
                // failedPlatforms path, while any other value only reaches listener.onError.
                if (i == Platform.getAdError) {
                    adGainParams.put("comportment", AdReportHelper.ERROR);
                    adGainParams.put("errorCode", i);
                    adGainParams.put("errorMsg", s);
                    AdReportHelper.report(adGainParams, cxt);

                    // Bidding advances only on the first recorded failure. Waterfall uses
                    // loadSlotAdGainOnRender, which calls the same loadNextSlot as the other
                    // fallbacks.
                    if (getAdGainStrategyTypeOnError(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                        if (!failedPlatforms.contains(Platform.AdGain)) {
                            failedPlatforms.add(Platform.AdGain);


                            retryAdGainOnError(FeedAdManager.this, 0, adAllConfig, cxt);


                        }
                    } else {

                        loadSlotAdGainOnRender(FeedAdManager.this, getAdGainSlotObjOnError(FeedAdManager.this), adConfigResult, cxt, adAllConfig);

                    }

                    if (Platform.isDebug) {
                        Log.e(getLogTag(), "mapAdgain   onLoadFail ");
                    }
                } else {
                    if (listener != null) {
                        listener.onError(i, s);
                    }
                    if (Platform.isDebug) {
                        Log.e(getLogTag(), "dirichlet   onRenderError ");
                    }
                }
            }


            @Override
            public void onRequest() {
                // REQUEST is reported on adGainParams itself.
                adGainParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(adGainParams, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "mapAdgain   onRequest ");
                }
            }
        });
    }

    @Override
    public void loadMaiMai(AdConfigResult.Binding bdInfo, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        // Per-load map for MaiMai, rebuilt on every loadMaiMai call.
        maiMaiParams = new HashMap();
        maiMaiParams.putAll(reportParams);
        maiMaiParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult, Platform.MaiMai));
        maiMaiParams.put("upstreamAdCode", bdInfo.getKey());
        maiMaiParams.put("upstreamType", Platform.MaiMai);

        //麦麦
        MaiMaiManager.getInstance().loadFeed(cxt, adAllConfig, new MaiMaiAdListener() {
            @Override
            public void onRenderSuccess(View view, int width, int height) {

            }

            @Override
            public void onADIsVideo(boolean isVideo) {

            }

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "adGainmap   onRequest");
                }
                maiMaiParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(maiMaiParams, cxt);
            }

            @Override
            public void onFailed(int i, String s) {
                // Forwarded to the caller with no report and no fallback.
                if (listener != null) {
                    listener.onError(i, s);
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "MaiMai   AdonError  " + i + " " + s);
                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onExposure() {
                // The exposure is forwarded and then reported with the price from
                // getFeedAd().getECPM() on a copy.
                if (listener != null) {
                    listener.onAdShown();
                }
                maiMaiParams.put("comportment", AdReportHelper.EXPOSURE);
                HashMap map = new HashMap();
                map.putAll(maiMaiParams);
                map.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getFeedAd().getECPM()));
                AdReportHelper.report(map, cxt);

                if (Platform.isDebug) {
                    Log.e(getLogTag(), "AdGain   onExposure");

                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onClick() {
                // The click is forwarded and then reported with the price on a copy.
                if (listener != null) {
                    listener.onAdClicked();
                }
                maiMaiParams.put("comportment", AdReportHelper.CLICK);
                HashMap map = new HashMap();
                map.putAll(maiMaiParams);
                map.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getFeedAd().getECPM()));
                AdReportHelper.report(map, cxt);

                if (Platform.isDebug) {
                    Log.e(getLogTag(), "AdGain   onAdClicked");

                }
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose() {
                // A close is forwarded without a report.
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "AdGain   onAdClosed");

                }
            }

            @Override
            public void onAdRequest() {
                // For this network, onAdRequest delivers the loaded result. It reports LOADED with
                // the price and then takes the same bidding or waterfall split as the other load
                // handlers.
                maiMaiParams.put("comportment", AdReportHelper.LOADED);
                HashMap map = new HashMap();
                map.putAll(maiMaiParams);
                map.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getFeedAd().getECPM()));
                AdReportHelper.report(map, cxt);
                if (Platform.isDebug) {
                    Log.e(getLogTag(), "MaiMai   onLoadSuccess" + MaiMaiManager.getInstance().getFeedAd().getECPM());
                }
                // Bidding: the platform is recorded once, and continueBidding runs on every call.
                // Waterfall: MaiMai becomes platformCode, ecpm is set when mfg is "1", and the
                // caller is told.
                if (getMaiMaiStrategyType(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.MaiMai)) {
                        loadedPlatforms.add(Platform.MaiMai);

                    }

                    retryMaiMaiOnRequest(FeedAdManager.this, 0, adAllConfig, cxt);


                } else {
                    setPlatformCodeMaiMai(FeedAdManager.this, Platform.MaiMai);

                    if (getMaiMaiSlotObj(FeedAdManager.this).getMfg().equals("1")) {
                        setEcpmMaiMai(FeedAdManager.this, StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getFeedAd().getECPM()));
                        Log.e("ecpm", getEcpm(FeedAdManager.this));
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            }

            @Override
            public void onNoAd(String msg) {

                // The no-ad message string is stored as errorCode before the report.
                maiMaiParams.put("comportment", AdReportHelper.ERROR);
                maiMaiParams.put("errorCode", msg);
                AdReportHelper.report(maiMaiParams, cxt);
                // The fallback runs only when the check of platformCode against "0" holds.
                // Otherwise the failure is reported and nothing else happens, and no error reaches
                // the caller from this path.
                if (getPlatformCode(FeedAdManager.this) == "0") {


                    // Bidding: only the first failure advances continueBidding. Waterfall:
                    // loadNextSlot runs with the manager's slotObj.
                    if (getMaiMaiStrategyTypeOnNoAd(FeedAdManager.this).equals(Platform.strategyTypeBidding)) {
                        if (!failedPlatforms.contains(Platform.MaiMai)) {
                            failedPlatforms.add(Platform.MaiMai);


                            retryMaiMai(FeedAdManager.this, 0, adAllConfig, cxt);


                        }
                    } else {

                        loadSlotMaiMai(FeedAdManager.this, getSlotObj(FeedAdManager.this), adConfigResult, cxt, adAllConfig);

                    }
                    if (Platform.isDebug) {
                        Log.e(logTag, "mapMaiMai   onSplashAdLoadFail   var1=    " + msg + "    ");
                    }
                }
            }
        });
    }


    @Override
    public void resolveBidding() {
        // The binding types of the current slot. Each judge method acts only if its platform
        // appears in this list, so a network absent from the slot is never told of a result.
        List<String> list = slotObj.getBinding().stream().map(binding -> getBindingType(binding)).collect(Collectors.toList());


        // Prices are keyed by platform. Only platforms in loadedPlatforms whose manager still
        // holds an ad get an entry, so a network that failed or was destroyed never competes.
        // Example: OctopusCodeStrng loaded at 300 and MeiShuString at 250 give
        // {OctopusCodeStrng=300, MeiShuString=250}.
        HashMap<String, Integer> hashMap = new HashMap<>();
        if (loadedPlatforms.contains(Platform.KuaiShoString)) {
            if (KuaiShoInitManager.getInstance().getKsFeedAd() != null) {
                hashMap.put(Platform.KuaiShoString, KuaiShoInitManager.getInstance().getKsFeedAd().getECPM());

            }
        }
        if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
            if (OctopusAdManager.getInstance().getAdResponse() != null) {
                hashMap.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getAdResponse().getPrice());

            }
        }
        if (loadedPlatforms.contains(Platform.MeiShuString)) {
            if (MeiShuAdManager.getInstance().getRecyclerAdData() != null) {
                hashMap.put(Platform.MeiShuString, ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData()));
            }
        }
        if (loadedPlatforms.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getNativeAdData() != null) {
                hashMap.put(Platform.AdGain, AdGainManager.getInstance().getNativeAdData().getPrice());
            }
        }
        if (loadedPlatforms.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getFeedAd() != null) {
                if (MaiMaiManager.getInstance().getFeedAd() != null) {
                    hashMap.put(Platform.MaiMai, MaiMaiManager.getInstance().getFeedAd().getECPM());
                }
            }
        }
        // The firstvalue entry of the result becomes platformCode. The secondvalue entry is read
        // as a String by the judge methods and used as the runner-up price in win notices. The
        // judge methods unbox hashMap.get(platformCode), so the chosen key must be present in
        // hashMap.
        HashMap<Object, Object> hashMap1 = MathUtils.getTopTwoKeys(hashMap);
        platformCode = (String) hashMap1.get(MathUtils.firstvalue);


        // Every judge method gets the same three maps and decides on its own whether its platform
        // won. Whichever judge finds its platform equal to platformCode calls onAdLoaded, and the
        // losers send loss notices.
        judgeBindResultTencent(list, hashMap, hashMap1);
        judgeBindResultKuaisho(list, hashMap, hashMap1);
        judgeBindResultOctopus(list, hashMap, hashMap1);
        judgeBindResultMeiShu(list, hashMap, hashMap1);
        judgeBindResultAdGin(list, hashMap, hashMap1);
        judgeBindResultMaiMai(list, hashMap, hashMap1);

    }

    @Override
    public void judgeBindResultKuaisho(List<String> list, HashMap<String, Integer> hashMap, HashMap<Object, Object> map) {

        // Skipped entirely when the slot has no KuaiSho binding or the manager holds no ad.
        if (list.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getKsFeedAd() != null) {
            // Loss: the SDK gets a loss reason carrying the winner's price from hashMap, and the
            // other reason fields are filled with fixed values. The unboxing throws if
            // platformCode has no entry in hashMap.
            if (!Platform.KuaiShoString.equals(platformCode)) {
                AdExposureFailedReason r = new AdExposureFailedReason();
                r.setWinEcpm(((Integer) hashMap.get(platformCode)).intValue());//竞胜者的ecpm
                r.setAdnMaterialType(7);
                r.setAdnName("other");
                r.setAdnType(1);
                //上报竞价失败
                KuaiShoInitManager.getInstance().getKsFeedAd().reportAdExposureFailed(2, r);
                // The bidding-loss report is sent only if this platform actually loaded. When
                // adnWin is set, the comportment becomes BIDDING_LOSS_ADN and evalue becomes
                // adnWinEcpm together with adnWinCode. Otherwise evalue is the winner's price when
                // hashMap has it.
                if (loadedPlatforms.contains(Platform.KuaiShoString)) {
                    kuaiShouParams.put("comportment", adnWin ? AdReportHelper.BIDDING_LOSS_ADN : AdReportHelper.BIDDING_LOSS);
                    HashMap map1 = new HashMap();
                    map1.putAll(kuaiShouParams);
                    if (adnWin) {
                        map1.put("evalue", adnWinEcpm);
                        map1.put("adnWinCode", adnWinCode);
                    } else {
                        if (hashMap.containsKey(platformCode)) {
                            map1.put("evalue", hashMap.get(platformCode));

                        }
                    }
                    AdReportHelper.report(map1, context);

                }
                if (Platform.isDebug) {
                    Log.e(logTag, "快手   竞价失败 ");
                }
            } else {
                if (KuaiShoInitManager.getInstance().getKsFeedAd() != null) {
                    try {
                        // Example: a secondvalue of "250" parses to 250L, and setBidEcpm is called
                        // with the winner's price and 250. A null or "0" leaves secondl at 0, and
                        // no bid price is set. A non-numeric string throws, and the empty catch
                        // then skips the rest of the block, including onAdLoaded.
                        if (map.containsKey(MathUtils.secondvalue)) {


                            String second = (String) map.get(MathUtils.secondvalue);
                            Long secondl = 0L;
                            if (second != null) {
                                secondl = Long.valueOf(second);

                            }

                            if (secondl != 0) {
                                KuaiShoInitManager.getInstance().getKsFeedAd().setBidEcpm(((Integer) hashMap.get(platformCode)).intValue(), secondl);

                            }
                        }

                        // When mfg is "1", the winner's price string is parsed into ecpm before
                        // the caller is told.
                        if (slotObj.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getKsFeedAd().getECPM());
                        }


                        if (listener != null) {
                            listener.onAdLoaded();

                        }
                        if (Platform.isDebug) {
                            Log.e(logTag, "快手   竞价成功 ");
                        }
                    } catch (Exception e) {

                    }
                }

            }
        }


    }

    @Override
    public void judgeBindResultOctopus(List<String> list, HashMap<String, Integer> hashMap, HashMap<Object, Object> map) {

        if (list.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getAdResponse() != null) {
            if (!Platform.OctopusCodeStrng.equals(platformCode)) {
                if (OctopusAdManager.getInstance().getAdResponse() != null) {
                    // The loss notice carries the winner's price with one of two fixed codes,
                    // chosen by whether this platform loaded. The bidding-loss report is sent only
                    // when it loaded.
                    if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        OctopusAdManager.getInstance().getNativeAd().sendLossNotice(((Integer) hashMap.get(platformCode)).intValue(), "1002", "OTHER");

                    } else {
                        OctopusAdManager.getInstance().getNativeAd().sendLossNotice(((Integer) hashMap.get(platformCode)).intValue(), "1005", "OTHER");

                    }

                    if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        octopusParams.put("comportment", adnWin ? AdReportHelper.BIDDING_LOSS_ADN : AdReportHelper.BIDDING_LOSS);
                        HashMap map1 = new HashMap();
                        map1.putAll(octopusParams);
                        if (adnWin) {
                            map1.put("evalue", adnWinEcpm);
                            map1.put("adnWinCode", adnWinCode);
                        } else {
                            if (hashMap.containsKey(platformCode)) {
                                map1.put("evalue", hashMap.get(platformCode));

                            }
                        }
                        AdReportHelper.report(map1, context);

                    }

                    if (Platform.isDebug) {
                        Log.e(logTag, "章鱼   竞价失败 ");
                    }
                }
            } else {
                if (OctopusAdManager.getInstance().getNativeAd() != null) {
                    try {
                        // Example: a secondvalue of "250" becomes Integer 250, and
                        // sendWinNotice(250) is sent. A null or "0" sends no win notice. A parse
                        // failure is swallowed by the catch, and the steps after it, including
                        // onAdLoaded, are skipped.
                        if (map.containsKey(MathUtils.secondvalue)) {

                            String second = (String) map.get(MathUtils.secondvalue);
                            Integer secondl = 0;
                            if (second != null) {
                                secondl = Integer.valueOf(second);

                            }

                            if (secondl != 0) {
                                OctopusAdManager.getInstance().getNativeAd().sendWinNotice(secondl);

                            }
                        }


                        if (slotObj.getMfg().equals("1")) {
                            // ecpm is taken from getNativeAd().getPrice() here, while the loaded
                            // report used getAdResponse().getPrice().
                            ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getNativeAd().getPrice());
                        }


                        if (listener != null) {
                            listener.onAdLoaded();

                        }
                        if (Platform.isDebug) {
                            Log.e(logTag, "章鱼   竞价成功 ");


                        }
                    } catch (Exception e) {

                    }
                }

            }
        }
    }


    @Override
    public void judgeBindResultMeiShu(List<String> list, HashMap<String, Integer> hashMap, HashMap<Object, Object> map) {

        if (list.contains(Platform.MeiShuString) && MeiShuAdManager.getInstance().getRecyclerAdData() != null) {
            if (!Platform.MeiShuString.equals(platformCode)) {


                if (MeiShuAdManager.getInstance().getRecyclerAdData() != null) {
                    // The loss map carries a fixed adnId, the winner's price as boxed from
                    // hashMap, and a lossReason of 1 when this platform loaded or 10001 when it
                    // did not.
                    Map mMap = new HashMap();
                    mMap.put("adnId", "2");
                    mMap.put("winPrice", hashMap.get(platformCode));  //胜者的ecpm
                    if (loadedPlatforms.contains(Platform.MeiShuString)) {
                        mMap.put("lossReason", 1);
                    } else {
                        mMap.put("lossReason", 10001);

                    }
                    MeiShuAdManager.getInstance().getRecyclerAdData().sendLossNotification(mMap);


                    if (loadedPlatforms.contains(Platform.MeiShuString)) {
                        meiShuParams.put("comportment", adnWin ? AdReportHelper.BIDDING_LOSS_ADN : AdReportHelper.BIDDING_LOSS);
                        HashMap map1 = new HashMap();
                        map1.putAll(meiShuParams);
                        if (adnWin) {
                            map1.put("evalue", adnWinEcpm);
                            map1.put("adnWinCode", adnWinCode);
                        } else {
                            if (hashMap.containsKey(platformCode)) {
                                map1.put("evalue", hashMap.get(platformCode));

                            }
                        }
                        AdReportHelper.report(map1, context);

                    }
                    if (Platform.isDebug) {
                        Log.e(logTag, "美数   竞价失败 ");
                    }
                }
            } else {
                if (MeiShuAdManager.getInstance().getRecyclerAdData() != null) {
                    // The win map holds expectCostPrice, the winner's own price. It also holds
                    // highestLossPrice, the runner-up value passed as the raw object from the
                    // top-two map, only when that value is non-null.
                    Map mMap = new HashMap();
                    mMap.put("expectCostPrice", hashMap.get(platformCode)); //胜者ecpm
                    if (map.containsKey(MathUtils.secondvalue)) {


                        if (map.get(MathUtils.secondvalue) != null) {
                            mMap.put("highestLossPrice", map.get(MathUtils.secondvalue));

                        }
                    }
                    MeiShuAdManager.getInstance().getRecyclerAdData().sendWinNotification(mMap);


                    // When mfg is "1", ecpm is set from the same price accessor that
                    // resolveBidding used.
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiRecyclerAdDatadECPM(MeiShuAdManager.getInstance().getRecyclerAdData()));
                    }


                    if (listener != null) {
                        listener.onAdLoaded();

                    }
                    if (Platform.isDebug) {
                        Log.e(logTag, "美数   竞价成功 ");
                    }
                }
            }
        }

    }

    @Override
    public void judgeBindResultAdGin(List<String> list, HashMap<String, Integer> hashMap, HashMap<Object, Object> map) {
        if (list.contains(Platform.AdGain) && AdGainManager.getInstance().getNativeAdData() != null) {

            if (!Platform.AdGain.equals(platformCode)) {
                if (AdGainManager.getInstance().getNativeAdData() != null) {
                    // For a platform that loaded, the loss report is sent first, then the SDK loss
                    // notice. The notice's int cast of hashMap.get(platformCode) sits inside the
                    // try, so a missing entry only skips the notice.
                    if (loadedPlatforms.contains(Platform.AdGain)) {
                        adGainParams.put("comportment", adnWin ? AdReportHelper.BIDDING_LOSS_ADN : AdReportHelper.BIDDING_LOSS);
                        HashMap map1 = new HashMap();
                        map1.putAll(adGainParams);
                        if (adnWin) {
                            map1.put("evalue", adnWinEcpm);
                            map1.put("adnWinCode", adnWinCode);
                        } else {
                            if (hashMap.containsKey(platformCode)) {
                                map1.put("evalue", hashMap.get(platformCode));

                            }
                        }
                        AdReportHelper.report(map1, context);

                        try {
                            //告知第三方，本次广告竞价失败
                            Map result = new HashMap();
                            int price = (int) hashMap.get(platformCode);
                            result.put("winPrice", price);
                            result.put("thirdMediation", "其他");
                            AdGainManager.getInstance().getNativeAdData().sendLossNotification(result);
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // On a win, ecpm is set when mfg is "1", and the caller is notified. The win
                // notice follows only when a listener is set and a runner-up price exists. For
                // example, "250" parses to Integer 250 as highestLossPrice.
                if (AdGainManager.getInstance().getNativeAdData() != null) {


                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getNativeAdData().getPrice());
                    }


                    if (listener != null) {
                        listener.onAdLoaded();

                        if (map.containsKey(MathUtils.secondvalue)) {
                            if (map.get(MathUtils.secondvalue) != null) {
                                try {
                                    //告知第三方，本次广告竞价成功；
                                    Map result = new HashMap();
                                    result.put("highestLossPrice", Integer.valueOf((String) map.get(MathUtils.secondvalue)));// 竞败方最高出价
                                    AdGainManager.getInstance().getNativeAdData().sendWinNotification(result);

                                } catch (Exception e) {
                                }
                            }

                        }

                    }
                }

            }
        }

    }

    @Override
    public void judgeBindResultMaiMai(List<String> list, HashMap<String, Integer> hashMap, HashMap<Object, Object> map) {
        if (list.contains(Platform.MaiMai) && MaiMaiManager.getInstance().getFeedAd() != null) {


            if (!Platform.MaiMai.equals(platformCode)) {
                if (MaiMaiManager.getInstance().getFeedAd() != null) {
                    if (Platform.isDebug) {
                        Log.e(logTag, "AdGain   竞价失败");
                    }
                    // A loss produces only the bidding-loss report, for a platform that loaded. No
                    // loss notice is sent to the MaiMai SDK.
                    if (loadedPlatforms.contains(Platform.MaiMai)) {
                        maiMaiParams.put("comportment", adnWin ? AdReportHelper.BIDDING_LOSS_ADN : AdReportHelper.BIDDING_LOSS);
                        HashMap map1 = new HashMap();
                        map1.putAll(maiMaiParams);
                        if (adnWin) {
                            map1.put("evalue", adnWinEcpm);
                            map1.put("adnWinCode", adnWinCode);
                        } else {
                            if (hashMap.containsKey(platformCode)) {
                                map1.put("evalue", hashMap.get(platformCode));
                            }
                        }

                        AdReportHelper.report(map1, context);
                    }

                }
            } else {

                // On a win, ecpm is set when mfg is "1". The win notice, with an empty Bundle, is
                // sent only when a listener is present, right after onAdLoaded.
                if (MaiMaiManager.getInstance().getFeedAd() != null) {
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getFeedAd().getECPM());
                    }


                    if (listener != null) {
                        listener.onAdLoaded();

                        Bundle bundle = new Bundle();
                        //竞胜通知
                        MaiMaiManager.getInstance().getFeedAd().sendWinNotificationWithInfo(bundle);
                    }
                }
            }

        }
    }


    /**
     * The static helpers from here to the end each read or write one inherited field on the given
     * manager, or forward to continueBidding or loadNextSlot. The anonymous listeners call them
     * with FeedAdManager.this.
     */
    private static void setEcpmAdGain(FeedAdManager slash, String ecpm) {
        slash.ecpm = ecpm;
    }


    /**
     * Writing platformCode here changes what ShowFeed, getAdView and the judge methods treat as
     * the selected network.
     */
    private static void setPlatformCodeAdGain(FeedAdManager slash, String platformCode) {
        slash.platformCode = platformCode;
    }

    /**
     * Returns the manager's current slotObj, the same object every other slot getter returns.
     */
    private static AdConfigResult.SlotObj getAdGainSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }

    /**
     * Returns strategyType. Each load and failure handler compares it with
     * Platform.strategyTypeBidding to choose between bidding and waterfall.
     */
    private static String getAdGainStrategyType(FeedAdManager slash) {
        return slash.strategyType;
    }

    /**
     * Forwards the index unchanged. Every caller in this class passes 0.
     */
    private static void retryAdGain(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }

    /**
     * Callers pass the manager's own slotObj back in, so loadNextSlot receives the slot that just
     * failed together with the full config result.
     */
    private static void loadSlotAdGain(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }

    /**
     * The same forwarding as loadSlotAdGain. It is used by the getAdError branch of AdGain's
     * onError.
     */
    private static void loadSlotAdGainOnRender(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }


    /**
     * Used by AdGain's onError in bidding mode, after the first recorded failure.
     */
    private static void retryAdGainOnError(FeedAdManager feedAdManager, int i, AdAllConfig adAllConfig, Context cxt) {
        feedAdManager.continueBidding(i, adAllConfig, cxt);
    }


    private static AdConfigResult.SlotObj getAdGainSlotObjOnError(FeedAdManager feedAdManager) {
        return feedAdManager.slotObj;
    }


    private static String getAdGainStrategyTypeOnError(FeedAdManager feedAdManager) {
        return feedAdManager.strategyType;
    }


    private static String getAdGainStrategyTypeOnLoad(FeedAdManager feedAdManager) {
        return feedAdManager.strategyType;
    }

    /**
     * Used by AdGain's onAdLoad, which runs it on every load in bidding mode.
     */
    private static void retryAdGainOnLoad(FeedAdManager feedAdManager, int i, AdAllConfig adAllConfig, Context cxt) {
        feedAdManager.continueBidding(i, adAllConfig, cxt);
    }


    private static AdConfigResult.SlotObj getAdGainSlotObjOnLoad(FeedAdManager feedAdManager) {
        return feedAdManager.slotObj;
    }


    private static void setPlatformCodeMeiShu(FeedAdManager slash, String platformCode) {
        slash.platformCode = platformCode;
    }


    private static void setEcpmMeiShu(FeedAdManager slash, String ecpm) {
        slash.ecpm = ecpm;
    }

    private static String getMeiShuStrategyTypeOnLoad(FeedAdManager slash) {
        return slash.strategyType;
    }

    private static AdConfigResult.SlotObj getMeiShuSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }

    /**
     * Used by MeiShu's onLoadedSuccess, which runs it on every load in bidding mode.
     */
    private static void retryMeiShuOnLoad(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }

    private static void loadSlotMeiShu(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }


    /**
     * Used by MeiShu's onLoadFail, only after the first recorded failure.
     */
    private static void retryMeiShuOnFail(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }

    private static String getMeiShuStrategyTypeOnFail(FeedAdManager slash) {
        return slash.strategyType;
    }


    private static AdConfigResult.SlotObj getMeiShuSlotObjOnFail(FeedAdManager slash) {

        return slash.slotObj;
    }

    private static void setPlatformCodeOctopus(FeedAdManager slash, String platformCode) {
        slash.platformCode = platformCode;

    }


    private static void setEcpmOctopus(FeedAdManager slash, String ecpm) {
        slash.ecpm = ecpm;

    }

    private static String getOctopusStrategyTypeOnLoad(FeedAdManager slash) {
        return slash.strategyType;
    }

    private static AdConfigResult.SlotObj getOctopusSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }

    /**
     * Used by Octopus's onAdLoaded, only on the first load of that platform.
     */
    private static void retryOctopusOnLoad(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }


    private static void loadSlotOctopus(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }

    /**
     * Used by Octopus's onAdFailed, on every failure in bidding mode.
     */
    private static void retryOctopusOnFail(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }


    private static String getOctopusStrategyTypeOnFail(FeedAdManager slash) {
        return slash.strategyType;
    }

    private static AdConfigResult.SlotObj getOctopusSlotObjOnFail(FeedAdManager slash) {
        return slash.slotObj;
    }


    private static void loadSlotKuaiShou(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }

    /**
     * Used by KuaiSho's onError, only after the first recorded failure.
     */
    private static void retryKuaiShouOnError(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }


    private static String getKuaiShouStrategyTypeOnError(FeedAdManager slash) {
        return slash.strategyType;
    }


    private static AdConfigResult.SlotObj getKuaiShouSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }


    /**
     * Used by KuaiSho's onFeedAdLoad, on every load in bidding mode.
     */
    private static void retryKuaiShouOnLoad(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }

    private static String getKuaiShouStrategyTypeOnLoad(FeedAdManager slash) {
        return slash.strategyType;
    }

    private static void setPlatformCodeKuaiShou(FeedAdManager slash, String platformCode) {
        slash.platformCode = platformCode;
    }

    private static AdConfigResult.SlotObj getKuaiShouSlotObjOnLoad(FeedAdManager slash) {
        return slash.slotObj;
    }

    private static void setEcpmKuaiShou(FeedAdManager slash, String ecpm) {
        slash.ecpm = ecpm;
    }


    private static void setPlatformCodeMaiMai(FeedAdManager slash, String platformCode) {
        slash.platformCode = platformCode;
    }


    private static void setEcpmMaiMai(FeedAdManager slash, String ecpm) {
        slash.ecpm = ecpm;
    }


    private static void loadSlotMaiMai(FeedAdManager slash, AdConfigResult.SlotObj slotObj, AdConfigResult adConfigResult, Context cxt, AdAllConfig adAllConfig) {
        slash.loadNextSlot(slotObj, adConfigResult, cxt, adAllConfig);
    }


    private static String getMaiMaiStrategyTypeOnNoAd(FeedAdManager slash) {
        return slash.strategyType;
    }


    /**
     * Used by MaiMai's onAdRequest, on every load in bidding mode.
     */
    private static void retryMaiMaiOnRequest(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }


    private static AdConfigResult.SlotObj getMaiMaiSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }


    private static String getMaiMaiStrategyType(FeedAdManager slash) {
        return slash.strategyType;
    }


    /**
     * Used by MaiMai's onNoAd, only after the first recorded failure and only when the
     * platformCode check passes.
     */
    private static void retryMaiMai(FeedAdManager slash, int i, AdAllConfig adAllConfig, Context cxt) {
        slash.continueBidding(i, adAllConfig, cxt);
    }

    private static AdConfigResult.SlotObj getSlotObj(FeedAdManager slash) {
        return slash.slotObj;
    }

    /**
     * Read only for the ecpm log line in MaiMai's waterfall branch.
     */
    private static String getEcpm(FeedAdManager slash) {
        return slash.ecpm;
    }

    /**
     * Read by MaiMai's onNoAd to decide whether any fallback runs.
     */
    private static String getPlatformCode(FeedAdManager slash) {
        return slash.platformCode;
    }

    /**
     * Maps each binding of the slot to its type string for the list built in resolveBidding.
     */
    private static String getBindingType(AdConfigResult.Binding binding) {
        return binding.getType();
    }

    /**
     * Static access to logTag for the anonymous listeners' debug logs.
     */
    private static String getLogTag() {
        return logTag;
    }
}
