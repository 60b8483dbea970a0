/*
 * Loads draw feed ads through the KuaiSho and Octopus SDK managers, reports each lifecycle event
 * through AdReportHelper, and passes events on to a single OutDrawFeedListenter. initDrawFeed
 * checks the config and SDK initialisation and then hands over to the inherited loadAd;
 * loadKuaisho and loadOctopuCode override the per-platform load hooks. Under a non-bidding
 * strategy the first platform to load sets platformType at once. Under bidding, each load or
 * failure is recorded in winPlatforms or failedPlatforms and loadBiddingPlatform is called again;
 * judgeBindResult then compares the loaded bids, sends win or loss notices and reports the result.
 * ShowDrawFeed dispatches on platformType, and destroyAd releases the listener and SDK managers.
 */
package com.mirerex.ad.drawfeed;

import android.content.Context;
import android.util.Log;

import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoAdListener;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.outlistenter.OutDrawFeedListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.octopus.ad.NativeAdResponse;

import report.AdReportHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import meishu.MeiShuAdManager;

import octopus.OctopusAdListener;
import octopus.OctopusAdManager;

import router.AdSdkRouter;

/**
 * Each load rebuilds its own per-platform report map, which that load's callbacks then share.
 * Bidding state such as slotObj, winPlatforms, failedPlatforms, platformType, price, isBidWin and
 * commonParams is inherited from BaseAdManager.
 */
public class DrawFeedAdManager extends BaseAdManager {
    /**
     * Set by the first getInstance call and kept afterwards; because the constructor is public,
     * separate instances can still be created alongside it.
     */
    public static DrawFeedAdManager instance;

    /**
     * The only receiver of outward events; every use in this class checks it for null first, and
     * destroyAd clears it.
     */
    public OutDrawFeedListenter outListener;

    /**
     * This list is static. The Octopus entry is removed each time an Octopus ad is loaded, so an
     * Octopus completion is reported at most once per loaded ad.
     */
    public static List<String> reportedPlatforms = new ArrayList<>();
    public HashMap tencentParams;
    /**
     * Report fields for the current KuaiSho load: rebuilt in loadKuaisho from commonParams plus
     * upstream keys, then updated in place by that load's callbacks and by judgeBindResultKuaisho.
     */
    public HashMap kuaishoParams;
    /**
     * Report fields for the current Octopus load: rebuilt in loadOctopuCode and then updated in
     * place by its callbacks and by judgeBindResultOctopus.
     */
    public HashMap octopusParams;
    public HashMap unusedParams;
    public Context context;
    public static String TAG = "DrawFeedAdManager";
    /**
     * Creates the shared instance lazily under the class lock; the context given on the first call
     * is kept, and contexts passed on later calls are ignored.
     */
    public static synchronized DrawFeedAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DrawFeedAdManager(context);
        }
        return instance;
    }
    /**
     * The stored context is used only for reports sent from the judge methods; load callbacks
     * report with the context passed to their load method instead.
     */
    public DrawFeedAdManager(Context context) {
        this.context = context;
    }

    @Override
    public void judgeBindResult() {
        // Turns the slot's bindings into platform type strings; each judge acts only when its
        // platform appears in this list.
        List<String> platforms = slotObj.getBinding().stream().map(binding -> getBindingType(binding)).collect(Collectors.toList());

        // 创建一个新的 Map 并存储winPlatforms里面最高的两个平台及ecpm
        HashMap<String, Integer> platformsMap = new HashMap<>();
        //添加快手的ecpm
        if(winPlatforms.contains(Platform.KuaiShoString)){
            // Only bids whose ad object is still held by its manager are compared; a platform in
            // winPlatforms whose ad is null gets no entry in platformsMap.
            if(KuaiShoInitManager.getInstance().getDrawAd()!=null){
                platformsMap.put(Platform.KuaiShoString,KuaiShoInitManager.getInstance().getDrawAd().getECPM());
            }
        }
        //添加章鱼code的价格
        if(winPlatforms.contains(Platform.OctopusCodeStrng)){
            if(OctopusAdManager.getInstance().getAdResponse()!=null){
                platformsMap.put(Platform.OctopusCodeStrng,OctopusAdManager.getInstance().getAdResponse().getPrice());
            }
        }
        // 出价最高的平台
        HashMap<Object, Object> hashMap = MathUtils.getTopTwoKeys(platformsMap);
        // The top entry of the ranked map decides the winner. If no key comes back, platformType
        // is null and every judge takes its loss branch, because a platform constant never equals
        // null.
        platformType = (String) hashMap.get(MathUtils.firstvalue);

        // Each judge handles only its own platform, so one pass notifies the winner and every
        // losing platform whose ad is still loaded.
        judgeBindResultTencent(platforms, platformsMap, hashMap);
        judgeBindResultKuaisho(platforms, platformsMap, hashMap);
        judgeBindResultOctopus(platforms, platformsMap, hashMap);
    }

    /**
     * Decides the Octopus outcome: when another platform is on top it sends a loss notice and, if
     * Octopus bid, a bid report; when Octopus is on top it sends a win notice and tells the caller
     * the ad is ready.
     */
    @Override
    public void judgeBindResultOctopus(List<String> platforms, HashMap<String, Integer> platformsMap, HashMap<Object, Object> hashMap) {
        if (platforms.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getNativeAd() != null) {
            if (!Platform.OctopusCodeStrng.equals(platformType) && OctopusAdManager.getInstance().getNativeAd() != null) {
                // 如果优先级最高的不是这个平台，则告知其他平台，这次竞价失败了，不能进行返回。

                if (OctopusAdManager.getInstance().getNativeAd() != null) {
                    // The loss reason code depends on whether Octopus is in winPlatforms: 1002
                    // when it is, 1005 otherwise. Both cases pass the winner's price from
                    // platformsMap.
                    if (winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        OctopusAdManager.getInstance().getNativeAd().sendLossNotice(platformsMap.get(platformType), "1002", "OTHER");

                    } else {
                        OctopusAdManager.getInstance().getNativeAd().sendLossNotice(platformsMap.get(platformType), "1005", "OTHER");
                    }
                    // Only a platform that placed a bid gets a bid report. comportment follows the
                    // inherited isBidWin flag and stays in octopusParams, while evalue and
                    // adnWinCode go only into the copy that is reported.
                    if (winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        octopusParams.put("comportment", isBidWin ? AdReportHelper.BID_WIN : AdReportHelper.BID_LOSE);
                        HashMap params1 = new HashMap<>();
                        params1.putAll(octopusParams);
                        if (isBidWin) {
                            params1.put("evalue", winEvalue);
                            params1.put("adnWinCode", winAdnCode);
                        } else {
                            // A lose report carries the winner's price as evalue, and only when
                            // the winner has an entry in platformsMap.
                            if (platformsMap.containsKey(platformType)) {
                                params1.put("evalue", platformsMap.get(platformType));
                            }
                        }
                        AdReportHelper.report(params1, context);
                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "章鱼  竞价失败");
                    }
                }
            } else {
                // 此时这个平台已经是竞价成功，且是最高的，需要进行广告的返回
                if (OctopusAdManager.getInstance().getNativeAd() != null) {
                    try {
                        // The value under MathUtils.secondvalue is read as a numeric string, so
                        // "300" gives sendWinNotice(300), while a missing or zero value sends no
                        // win notice. Any exception here, including a cast or parse failure, is
                        // caught below and skips the remaining steps, onAdLoaded among them.
                        if (hashMap.containsKey(MathUtils.secondvalue) && hashMap.get(MathUtils.secondvalue) != null) {
                            Integer y = 0;
                            Object result = hashMap.get(MathUtils.secondvalue);
                            if (result != null) {
                                y = Integer.valueOf((String) result);
                            }
                            if (y != 0) {
                                OctopusAdManager.getInstance().getNativeAd().sendWinNotice(y);
                            }
                        }
                        // price is filled only when the slot's mfg flag is "1"; getMfg() is
                        // dereferenced directly, so it must not return null.
                        if (slotObj.getMfg().equals("1")) {
                            price = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getNativeAd().getPrice());
                        }
                        if (outListener != null) {
                            outListener.onAdLoaded();
                        }
                        if (Platform.isDebug) {
                            Log.e(TAG, "章鱼  竞价成功");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Same decision as judgeBindResultOctopus, but it uses the Kuaishou SDK's exposure-failed
     * report for a loss and setBidEcpm for a win.
     */
    @Override
    public void judgeBindResultKuaisho(List<String> platforms, HashMap<String, Integer> platformsMap, HashMap<Object, Object> hashMap) {
        if (platforms.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getDrawAd() != null) {
            if (!Platform.KuaiShoString.equals(platformType) && KuaiShoInitManager.getInstance().getDrawAd() != null) {
                // 如果优先级最高的不是这个平台，则告知其他平台，这次竞价失败了，不能进行返回。
                if (KuaiShoInitManager.getInstance().getDrawAd() != null) {
                    // The loss is reported with the winner's ecpm and fixed material type, name
                    // and ADN type values. Unlike the Octopus judge, it is sent whether or not
                    // KuaiSho is in winPlatforms.
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.setWinEcpm(platformsMap.get(platformType));
                    adExposureFailedReason.setAdnMaterialType(7);
                    adExposureFailedReason.setAdnName("other");
                    adExposureFailedReason.setAdnType(1);
                    KuaiShoInitManager.getInstance().getDrawAd().reportAdExposureFailed(2, adExposureFailedReason);//其他竞胜类型
                    // A bid report is sent only when KuaiSho placed a bid, using the same copy
                    // pattern as the Octopus judge so that evalue does not stay in kuaishoParams.
                    if (winPlatforms.contains(Platform.KuaiShoString)) {

                        kuaishoParams.put("comportment", isBidWin ? AdReportHelper.BID_WIN : AdReportHelper.BID_LOSE);
                        HashMap params2 = new HashMap<>();
                        params2.putAll(kuaishoParams);
                        if (isBidWin) {
                            params2.put("evalue", winEvalue);
                            params2.put("adnWinCode", winAdnCode);

                        } else {
                            if (platformsMap.containsKey(platformType)) {
                                params2.put("evalue", platformsMap.get(platformType));

                            }
                        }
                        AdReportHelper.report(params2, context);
                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "快手  竞价失败");
                    }
                }
            } else {
                // 此时这个平台已经是竞价成功，且是最高的，需要进行广告的返回
                if (KuaiShoInitManager.getInstance().getDrawAd() != null) {
                    try {
                        // The second value is parsed as a Long and parse errors are ignored, so
                        // "abc" leaves t at 0 and setBidEcpm is not called. For example, a winner
                        // ecpm of 500 and a second value of "300" calls setBidEcpm(500, 300). A
                        // non-String value throws out to the outer catch.
                        if (hashMap.containsKey(MathUtils.secondvalue)) {
                            Long t = 0L;
                            String ecpm = (String) hashMap.get(MathUtils.secondvalue);
                            if (ecpm != null) {
                                try {
                                    t = Long.valueOf(ecpm);
                                } catch (Exception ignored) {
                                }
                            }

                            if (t != 0) {
                                KuaiShoInitManager.getInstance().getDrawAd().setBidEcpm(platformsMap.get(platformType), t);
                            }
                        }
                        // Sets price from the Kuaishou ecpm under the same mfg "1" rule as the
                        // Octopus win path.
                        if (slotObj.getMfg().equals("1")) {
                            price = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getDrawAd().getECPM());
                        }
                        if (outListener != null) {
                            outListener.onAdLoaded();
                        }
                        if (Platform.isDebug) {
                            Log.e(TAG, "快手  竞价成功");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private static String getBindingType(AdConfigResult.Binding binding) {
        return binding.getType();
    }


    /**
     * Entry point for loading. A missing ad unit id or view group, or an empty SDK init list, is
     * reported as an error and nothing is loaded; otherwise commonParams is tagged and the
     * inherited loadAd starts.
     */
    public void initDrawFeed(Context mContext, AdAllConfig globalConfig) {
        if (globalConfig.getAdUnitId() == null || globalConfig.getViewGroup() == null) {
            if (outListener != null) {
                outListener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
        } else {
            if (SdkInitManager.initSDK.size() == 0) {
                if (outListener != null) {
                    outListener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
                }
            } else {
                // Each platform copies commonParams into its own map when its load starts, so
                // these keys are set before loadAd runs.
                commonParams.put("platformAdCode", globalConfig.getAdUnitId());
                commonParams.put("adType", 6);
                // Only errors are passed on here; a successful load reaches outListener through
                // the per-platform callbacks or the judge methods.
                loadAd(mContext, globalConfig, new AdLoadListener() {
                    @Override
                    public void onError(int i, String msg) {
                        if (outListener != null) {
                            outListener.onError(i, msg);
                        }
                    }
                });
            }
        }

    }


    /**
     * Loads a KuaiSho draw ad for one binding. kuaishoParams is rebuilt on every call, which drops
     * the error keys and comportment left by the previous load.
     */
    @Override
    public void loadKuaisho(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context mContext, AdAllConfig globalConfig) {

        kuaishoParams = new HashMap();
        kuaishoParams.putAll(commonParams);
        kuaishoParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.KuaiShoString));
        kuaishoParams.put("upstreamAdCode", binding.getKey());
        kuaishoParams.put("upstreamType", Platform.KuaiShoString);
        KuaiShoInitManager.getInstance().loadDrawAd(mContext, globalConfig, new KuaiShoAdListener() {

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // Reports through a copy so evalue stays out of kuaishoParams; the ecpm is read
                // from the manager's stored draw ad, not from the list argument.
                kuaishoParams.put("comportment", AdReportHelper.LOADED);
                HashMap params = new HashMap<>();
                params.putAll(kuaishoParams);
                params.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getDrawAd().getECPM()));
                AdReportHelper.report(params, mContext);
                // Non-bidding: the first platform to load wins at once and the caller gets
                // onAdLoaded. Bidding: KuaiSho is added to winPlatforms, and
                // loadBiddingPlatform(0, ...) runs only when it was not already there, so a
                // repeated load callback does not re-enter it.
                if (!strategyType.equals(Platform.strategyTypeBidding)) {
                    platformType = Platform.KuaiShoString;
                    if (slotObj.getMfg().equals("1")) {
                        price = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getDrawAd().getECPM());
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();

                    }
                } else {
                    if (!winPlatforms.contains(Platform.KuaiShoString)) {
                        winPlatforms.add(Platform.KuaiShoString);
                        loadBiddingPlatform(0, globalConfig, mContext);
                    }
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onDrawAdLoad");
                }

            }

            @Override
            public void onRequest() {
                // REQUEST is reported with the shared map itself, so its comportment value stays
                // set until the next event overwrites it.
                kuaishoParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(kuaishoParams, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onRequest");
                }
            }

            @Override
            public void onError(int i, String s) {
                //                加载广告失败上报
                kuaishoParams.put("comportment", AdReportHelper.FAILED);
                // errorCode and errorMsg are written into kuaishoParams itself, so any later
                // report built from this map during the same load also carries them.
                kuaishoParams.put("errorCode", i);
                kuaishoParams.put("errorMsg", s);
                AdReportHelper.report(kuaishoParams, mContext);
                // Bidding: KuaiSho is marked failed and loadBiddingPlatform is re-entered only on
                // its first failure. Non-bidding: loadNextSlot is tried instead.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    //                代表原来为竞价，当前获取竞价失败
                    if (!failedPlatforms.contains(Platform.KuaiShoString)) {
                        failedPlatforms.add(Platform.KuaiShoString);
                        loadBiddingPlatform(0, globalConfig, mContext);

                    }

                } else {
                    loadNextSlot(slotObj, adConfigResult, mContext, globalConfig);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onError");
                }

            }

            @Override
            public void onLoadFailed(int i, String s) {
                // This event is only passed to the caller; no report is sent for it.
                if (outListener != null) {
                    outListener.onError(i, s);
                }

            }

            @Override
            public void onAdClicked() {
                // The caller is told first, and then CLICK is reported with the stored ad's
                // current ecpm as evalue.
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                kuaishoParams.put("comportment", AdReportHelper.CLICK);
                HashMap params = new HashMap<>();
                params.putAll(kuaishoParams);
                params.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getDrawAd().getECPM()));
                AdReportHelper.report(params, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdClicked");
                }
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {
                // COMPLETE is reported on every play end; unlike the Octopus path, there is no
                // once-only guard here.
                kuaishoParams.put("comportment", AdReportHelper.COMPLETE);
                HashMap params = new HashMap<>();
                params.putAll(kuaishoParams);
                params.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getDrawAd().getECPM()));
                AdReportHelper.report(params, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onVideoPlayEnd");
                }
            }

            @Override
            public void onVideoPlayError() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onAdShow() {
                // On exposure the caller is told first, and then EXPOSE is reported with the
                // current ecpm.
                if (outListener != null) {
                    outListener.onAdShown();
                }
                kuaishoParams.put("comportment", AdReportHelper.EXPOSE);
                HashMap params = new HashMap<>();
                params.putAll(kuaishoParams);
                params.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getDrawAd().getECPM()));
                AdReportHelper.report(params, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdShow");
                }
            }
        });

    }

    /**
     * Loads an Octopus draw ad for one binding and reports its lifecycle with the same map and
     * copy pattern as loadKuaisho.
     */
    @Override
    public void loadOctopuCode(AdConfigResult.Binding binding, AdConfigResult adConfigResult, Context mContext, AdAllConfig globalConfig) {

        // reportedPlatforms is static, so this also resets the completion flag that any other
        // instance of this class would see.
        reportedPlatforms.remove(Platform.OctopusCodeStrng);
        octopusParams = new HashMap();
        octopusParams.putAll(commonParams);
        octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.OctopusCodeStrng));
        octopusParams.put("upstreamAdCode", binding.getKey());
        octopusParams.put("upstreamType", Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadDrawAd(mContext, globalConfig, new OctopusAdListener() {

            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {
                octopusParams.put("comportment", AdReportHelper.LOADED);
                HashMap params = new HashMap<>();
                params.putAll(octopusParams);
                // evalue comes from the manager's stored response, not from the nativeAdResponse
                // argument.
                params.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(params, mContext);
                // Under bidding, unlike the KuaiSho path, loadBiddingPlatform is called on every
                // load callback, even when Octopus is already in winPlatforms.
                if (!strategyType.equals(Platform.strategyTypeBidding)) {
                    platformType = Platform.OctopusCodeStrng;
                    if (slotObj.getMfg().equals("1")) {
                        price = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getAdResponse().getPrice());
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();

                    }
                } else {
                    if (!winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        winPlatforms.add(Platform.OctopusCodeStrng);
                    }
                    loadBiddingPlatform(0, globalConfig, mContext);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdLoaded");
                }
            }


            @Override
            public void onADExposed() {
                // On exposure the caller is told first, and then EXPOSE is reported with the
                // stored response's price.
                if (outListener != null) {
                    outListener.onAdShown();
                }

                octopusParams.put("comportment", AdReportHelper.EXPOSE);
                HashMap params = new HashMap<>();
                params.putAll(octopusParams);
                params.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(params, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onADExposed");
                }

            }

            @Override
            public void onAdClick() {
                // On a click the caller is told first, and then CLICK is reported with the stored
                // response's price.
                if (outListener != null) {
                    outListener.onAdClicked();
                }

                octopusParams.put("comportment", AdReportHelper.CLICK);
                HashMap params = new HashMap<>();
                params.putAll(octopusParams);
                params.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                AdReportHelper.report(params, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClick");
                }
            }

            @Override
            public void onAdClose() {
                // Close is only passed to the caller; no report is sent.
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClose");
                }

            }


            @Override
            public void onComplete() {
                // 播放完成只上报一次
                if (!reportedPlatforms.contains(Platform.OctopusCodeStrng)) {
                    reportedPlatforms.add(Platform.OctopusCodeStrng);

                    octopusParams.put("comportment", AdReportHelper.COMPLETE);
                    HashMap params = new HashMap<>();
                    params.putAll(octopusParams);
                    params.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getAdResponse().getPrice()));
                    AdReportHelper.report(params, mContext);
                    if (Platform.isDebug) {
                        Log.e(TAG, "章鱼   onComPlete");
                    }
                }

            }

            @Override
            public void onAdRenderFailed(int i) {
                // A render failure goes to onAdFailedToLoad with its own tip; it is not reported
                // and triggers neither the bidding step nor loadNextSlot.
                if (outListener != null) {
                    outListener.onAdFailedToLoad(i, Platform.getonRenderFailTip);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdRenderFailed");
                }

            }

            @Override
            public void onAdFailed(int i) {
                //                加载广告失败上报
                octopusParams.put("comportment", AdReportHelper.FAILED);
                // Only errorCode is added here, with no message, and it stays in octopusParams for
                // later reports of this load.
                octopusParams.put("errorCode", i);
                AdReportHelper.report(octopusParams, mContext);
                // Unlike the KuaiSho path, loadBiddingPlatform is re-entered on every failure
                // callback, even when Octopus is already in failedPlatforms.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        failedPlatforms.add(Platform.OctopusCodeStrng);
                    }
                    loadBiddingPlatform(0, globalConfig, mContext);
                } else {
                    loadNextSlot(slotObj, adConfigResult, mContext, globalConfig);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdFailed " + i);
                }
            }

            @Override
            public void onError(int i, String s) {
                // The SDK's own code and message are replaced by the generic not-loaded error.
                if (outListener != null) {
                    outListener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
                }
            }

            @Override
            public void onRequest() {
                // REQUEST is reported with the shared map itself, as in the KuaiSho path.
                octopusParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(octopusParams, mContext);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onRequest");
                }
            }
        });
    }

    /**
     * Shows the ad chosen by loading or bidding. platformType is dereferenced directly, so it must
     * already be set. A MeiShu branch is handled, although no path in this class sets platformType
     * to MeiShu.
     */
    public void ShowDrawFeed(Context mContext, AdAllConfig globalConfig) {
        // The volume from the config stored during loading overrides the show config's own volume
        // setting.
        if (this.globalConfig != null) {
            globalConfig.setVolume(this.globalConfig.isVolume());
        }
        if (globalConfig.getViewGroup() == null) {
            if (outListener != null) {
                outListener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
        } else {
            if (platformType.equals(Platform.KuaiShoString)) {
                KuaiShoInitManager.getInstance().showDrawAd(mContext, globalConfig);

            } else if (platformType.equals(Platform.OctopusCodeStrng)) {
                OctopusAdManager.getInstance().showDrawAd(mContext, globalConfig);
            } else if (platformType.equals(Platform.MeiShuString)) {
                MeiShuAdManager.getInstance().showDrawAd(mContext, globalConfig);
            } else {
                if (outListener != null) {
                    outListener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
                }
            }
        }
    }

    /**
     * Releases the caller's listener and the Octopus, MeiShu and router managers;
     * KuaiShoInitManager is not called. Any exception is swallowed, so a failure in one destroy
     * call skips the calls after it.
     */
    public void destroyAd() {
        try {
            if (outListener != null) {
                outListener = null;
            }
            OctopusAdManager.getInstance().destroy();
            MeiShuAdManager.getInstance().destroy();
            AdSdkRouter.getInstance().destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Set this before initDrawFeed; otherwise parameter and SDK-init errors raised there reach no
     * one.
     */
    public void setOutDrawFeedListenter(OutDrawFeedListenter listener) {
        this.outListener = listener;
    }
}
