/*
 * Loads, ranks and shows rewarded-video ads for one ad unit across six SDK managers: Kuaisho,
 * Sigmob, Octopus, MeiShu, AdGain and MaiMai. loadReward checks the config and SDK init state,
 * then hands off to requestAdConfig. Each loadX method copies baseParams into its own report map
 * and registers a listener that sends request, load, show, click, play-end and reward events to
 * AdReportHelper and forwards them to the OutRewardListenter. Under bidding, load results go into
 * the shared winPlatforms or lossPlatforms lists, and compareBidResults later picks winnerPlatform
 * and sends win or loss notices. Under the other strategy, the first platform to load wins.
 * PlayReward then shows the winner's ad.
 */
package com.mirerex.ad.reward;

import adgain.AdGainListener;
import adgain.AdGainManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.adgain.sdk.api.AdError;
import com.google.gson.Gson;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.kuaisho.KuaiShoListener;
import com.mirerex.ad.outlistenter.OutRewardListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.octopus.ad.RewardItem;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;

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
 * Every callback below shares the fields of this object and of BaseAdManager, so the order in
 * which SDK callbacks arrive decides what is reported and which platform wins. Each per-platform
 * params map starts null and is created in the matching loadX method. The judge methods write into
 * those maps, which relies on that load having run first.
 */
public class RewardAdManager extends BaseAdManager {
    /**
     * Set lazily by getInstance. The constructor is public, so an instance created directly does
     * not replace this one.
     */
    public static RewardAdManager instance;
    public OutRewardListenter listener;
    /**
     * Static, so every instance sees the last unit id that loadReward accepted. It stays empty
     * until loadReward receives a config with a non-null unit id.
     */
    public static String adUnitId = "";
    public static String TAG = "RewardAdManager";
    /**
     * Each of these maps holds the report parameters for one platform: a copy of baseParams plus
     * the upstream code, ad code and type. The comportment key is overwritten on every event, so
     * it always holds the latest event. Per-event values such as evalue are put into a throwaway
     * copy, so they do not stay in the map.
     */
    public HashMap sigmobParams;
    public HashMap kuaishouParams;
    public HashMap octopusParams;
    public HashMap meishuParams;
    public HashMap adGainParams;
    public HashMap maimaiParams;
    public HashMap extraParams;
    public HashMap spareParams;
    /**
     * Comes from the constructor, so it is the context of the first getInstance call. The judge
     * methods report with this field. The listeners inside the loadX methods use the context
     * parameter of that load instead, which hides this field.
     */
    public Context context;

    public RewardAdManager(Context context1) {
        context=context1;
    }

    /**
     * Synchronized, so two threads cannot both create the instance. Only the first caller's
     * context is kept; later calls ignore c and return the existing object.
     */
    public static synchronized RewardAdManager getInstance(Context c) {
        if (null == instance) {
            instance = new RewardAdManager(c);
        }
        return instance;
    }

    /**
     * Shows the ad of winnerPlatform, which compareBidResults or a non-bidding load callback sets.
     * The comparisons use ==, so winnerPlatform must be the very same String object as the
     * Platform constant. The load callbacks in this class assign those constants directly.
     */
    public void PlayReward(Context context, AdAllConfig config) {
        // Copies the volume flag from the fetched ad config into the show config. When adConfig is
        // null, the caller's volume setting stays as it was.
        if (adConfig != null)
            config.setVolume(adConfig.isVolume());
        // Each branch hands the caller's context and config to that platform's manager. The
        // manager's own showRewardVideo uses the ad object that was stored there at load time.
        if (winnerPlatform == Platform.KuaiShoString) {
            KuaiShoInitManager.getInstance().showRewardVideo(context, config);
        } else if (winnerPlatform == Platform.SigmobString) {
            AdSdkRouter.getInstance().showRewardVideo(context, config);
        } else if (winnerPlatform == Platform.OctopusCodeStrng) {
            OctopusAdManager.getInstance().showRewardVideo(context, config);
        } else if (winnerPlatform == Platform.MeiShuString) {
            MeiShuAdManager.getInstance().showRewardVideo(context, config);
        } else if (winnerPlatform == Platform.AdGain) {
            AdGainManager.getInstance().showRewardVideo(context, config);
        }else if (winnerPlatform == Platform.MaiMai) {
            MaiMaiManager.getInstance().showRewardVideo(context, config);
        } else {
            // Reached when no winner has been set, or when winnerPlatform is a string that is not
            // identical to any constant above. The caller then gets the adNotloaded code and tip.
            if(listener!=null){
                listener.onError(Platform.adNotloaded,Platform.adNotloadedTip);
            }

        }
    }
    /**
     * Clears the listener first, so any SDK callback that arrives later reaches no caller. All
     * five destroy calls share one try block. If one of them throws, the remaining ones are
     * skipped and the exception is dropped without a log.
     */
    public void destroyAd() {
        try {
            if(listener!=null){
                listener=null;
            }
            KuaiShoInitManager.getInstance().destroyRewardVideo();
            OctopusAdManager.getInstance().destroyRewardVideo();
            MeiShuAdManager.getInstance().destroyRewardVideo();
            AdGainManager.getInstance().destroyRewardVideo();
            MaiMaiManager.getInstance().destroyRewardVideo();
        }catch (Exception e){
        }
    }

    @Override
    public void compareBidResults() {
        // platFormType lists the type of every binding configured for the slot, whether or not its
        // ad loaded. Each judge method checks this list before it sends any notice.
        List<String> platFormType = slotObj.getBinding().stream()
                .map(RewardAdManager::getBindingType)
                .collect(Collectors.toList());
        // mapQiPan maps a platform constant to its price. An entry is added only when the platform
        // is in winPlatforms and its SDK manager still holds an ad object. Example: Kuaisho and
        // Octopus loaded and MeiShu failed, so the map has two entries, each from that SDK's own
        // price getter, and MeiShu is absent.
        HashMap<String, Integer> mapQiPan = new HashMap<>();

        // Kuaisho's price is the getECPM value of its stored ad. The entry is skipped when the
        // manager no longer holds an ad, even though Kuaisho is in winPlatforms.
        if (BaseAdManager.winPlatforms.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getRewardVideoAd() != null) {
            if (KuaiShoInitManager.getInstance().getRewardVideoAd() != null)
                mapQiPan.put(Platform.KuaiShoString, KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM());
        }
        if (BaseAdManager.winPlatforms.contains(Platform.SigmobString)) {
            // The Sigmob price goes through ParameterUtils.SigBomgetPrice inside a try. If that
            // call throws, Sigmob is left out of the comparison and the other platforms are still
            // compared.
            if (AdSdkRouter.getInstance().getRewardVideoAd() != null)
                try {
                    if (AdSdkRouter.getInstance().getRewardVideoAd() != null)
                        mapQiPan.put(Platform.SigmobString, ParameterUtils.SigBomgetPrice(AdSdkRouter.getInstance().getRewardVideoAd()));
                } catch (Exception e) {

                }
        }
        // Octopus adds getPrice(), AdGain adds getBidPrice() and MaiMai adds getECPM(). Each entry
        // is guarded in the same way by winPlatforms and a non-null ad.
        if (BaseAdManager.winPlatforms.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getRewardVideoAd() != null) {
            if (OctopusAdManager.getInstance().getRewardVideoAd() != null)
                mapQiPan.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getRewardVideoAd().getPrice());
        }
        if (BaseAdManager.winPlatforms.contains(Platform.MeiShuString)) {
            // MeiShu also needs getData() to be non-null before its price is read through the
            // ParameterUtils helper.
            if (MeiShuAdManager.getInstance().getRewardVideoAd() != null && MeiShuAdManager.getInstance().getRewardVideoAd().getData() != null) {
                if (MeiShuAdManager.getInstance().getRewardVideoAd() != null)
                    mapQiPan.put(Platform.MeiShuString, ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd()));
            }
        }
        if (BaseAdManager.winPlatforms.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getRewardVideoAd() != null)
                if (AdGainManager.getInstance().getRewardVideoAd() != null)
                    mapQiPan.put(Platform.AdGain, AdGainManager.getInstance().getRewardVideoAd().getBidPrice());
        }

        if (BaseAdManager.winPlatforms.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getRewardVideoAd() != null)
                if (MaiMaiManager.getInstance().getRewardVideoAd() != null)
                    mapQiPan.put(Platform.MaiMai, MaiMaiManager.getInstance().getRewardVideoAd().getECPM());
        }
        // getTopTwoKeys returns a map keyed by MathUtils.firstvalue and secondvalue. The code
        // reads the first entry as the winning platform key. The judge methods read the second
        // entry as the runner-up price, and most of them cast it to a String before parsing it.
        HashMap<Object, Object> mapResult = MathUtils.getTopTwoKeys(mapQiPan);

        // If firstvalue is absent, HashMap.get returns null and winnerPlatform becomes null, so
        // PlayReward later reports adNotloaded. A value that is not a String throws
        // ClassCastException here, before any judge method runs.
        winnerPlatform = (String) mapResult.get(MathUtils.firstvalue);
        // The judge calls must come after winnerPlatform is set, because each one compares its
        // platform with it and reads the winner's price from mapQiPan. Of the six judge methods in
        // this class, only the one whose platform equals winnerPlatform can reach its win branch
        // and fire onRewardVideoCached.
        judgeBindResultTencent(platFormType, mapQiPan, mapResult);
        judgeBindResultKuaisho(platFormType, mapQiPan, mapResult);
        judgeBindResultSigmob(platFormType, mapQiPan, mapResult);
        judgeBindResultOctopus(platFormType, mapQiPan, mapResult);
        judgeBindResultMeiShu(platFormType, mapQiPan, mapResult);
        judgeBindResultAdGin(platFormType, mapQiPan, mapResult);
        judgeBindResultMaiMai(platFormType, mapQiPan, mapResult);

    }

    /**
     * 竞价失败的 上报api
     * 比价成功的 上报api
     */
    @Override
    public void judgeBindResultKuaisho(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        // Acts for Kuaisho only when it is a binding of this slot and its manager still holds an
        // ad. The SDK loss notice below goes out even if Kuaisho never reached winPlatforms. The
        // loss report goes out only if it did.
        if (platFormType.contains(Platform.KuaiShoString)) {
            if (KuaiShoInitManager.getInstance().getRewardVideoAd() != null) {
                // This branch is taken when another platform is winnerPlatform, and also when
                // winnerPlatform is null.
                if (!Platform.KuaiShoString.equals(winnerPlatform)) {
                    // Tells the Kuaisho SDK that it lost, using the winner's mapQiPan price as the
                    // win eCPM. The material type, name, type and first argument of
                    // reportAdExposureFailed are fixed values.
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.setWinEcpm(mapQiPan.get(winnerPlatform));
                    adExposureFailedReason.setAdnMaterialType(7);
                    adExposureFailedReason.setAdnName("other");
                    adExposureFailedReason.setAdnType(1);
                    KuaiShoInitManager.getInstance().getRewardVideoAd().reportAdExposureFailed(2, adExposureFailedReason);
                    // Loss report. comportment is LOSS_WITH_WIN_CODE when isBidWin is set, and
                    // LOSS otherwise. In the first case the copy gets evalue = bidPrice plus
                    // adnWinCode. In the second case it gets the winner's mapQiPan price, and
                    // evalue is left out if the winner has no entry. Only the comportment change
                    // stays in kuaishouParams.
                    if (BaseAdManager.winPlatforms.contains(Platform.KuaiShoString)) {
                        kuaishouParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                        HashMap hashMap = new HashMap();
                        hashMap.putAll(kuaishouParams);
                        if (isBidWin) {
                            hashMap.put("evalue", bidPrice);
                            hashMap.put("adnWinCode", adnWinCode);
                        } else {
                            if (mapQiPan.containsKey(winnerPlatform)) {
                                hashMap.put("evalue", mapQiPan.get(winnerPlatform));
                            }
                        }
                        AdReportHelper.report(hashMap, context);
                    }
                    // Debug-only log; the report above has already been sent by this point.
                    if (Platform.isDebug) Log.e(TAG, "快手   竞价失败");
                } else {

                    // Win branch. The Kuaisho SDK gets no win notice here. The try block only
                    // makes the steps below depend on the runner-up value parsing as a long: "300"
                    // passes, while "3o0" throws and everything after it is skipped without a log.
                    if (KuaiShoInitManager.getInstance().getRewardVideoAd() != null)
                        try {
                            // The runner-up value is checked for null twice before the cast. A
                            // non-String value also throws inside the try and has the same effect
                            // as a value that does not parse.
                            if (mapResult.containsKey(MathUtils.secondvalue) && mapResult.get(MathUtils.secondvalue) != null) {
                                String won1 = (String) mapResult.get(MathUtils.secondvalue);
                                if (won1 != null) {
                                    // a malformed runner-up price skips the cached callback
                                    Long.valueOf(won1);
                                }
                            }
                            if (Platform.isDebug) Log.e(TAG, "快手   竞价成功");
                            // ecpm is filled only when the slot's mfg flag is exactly "1".
                            // Otherwise it keeps whatever value it held before. The same gate
                            // guards ecpm in every win and load path below.
                            if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                                ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM());
                            if (listener != null)
                                listener.onRewardVideoCached();

                        } catch (Exception e) {

                        }
                }
            }
        }
    }

    /**
     * 竞价失败的 上报api
     * 比价成功的 上报api
     */
    @Override
    public void judgeBindResultSigmob(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        if (platFormType.contains(Platform.SigmobString)) {
            if (AdSdkRouter.getInstance().getRewardVideoAd() != null) {
                // Sigmob follows the same rule as Kuaisho: it must be a slot binding and hold an
                // ad. Any platform other than the winner, and a null winner, takes this loss
                // branch.
                if (!Platform.SigmobString.equals(winnerPlatform)) {
                    if (AdSdkRouter.getInstance().getRewardVideoAd() != null) {
                        // Loss notice to Sigmob. AUCTION_PRICE is the winner's price, or null if
                        // the winner has no mapQiPan entry. LOSS_REASON is the
                        // LOSS_REASON_LOW_PRICE code when Sigmob had loaded and is in
                        // winPlatforms, and the timeout reason when it had not. CURRENCY and
                        // ADN_ID are fixed values.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("AUCTION_PRICE", mapQiPan.get(winnerPlatform));
                        extra.put("CURRENCY", "CNY");
                        extra.put("ADN_ID", "10001");
                        if (BaseAdManager.winPlatforms.contains(Platform.SigmobString)) {
                            extra.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                        } else {
                            extra.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT);
                        }
                        AdSdkRouter.getInstance().getRewardVideoAd().sendLossNotificationWithInfo(extra);
                        // Builds the same loss report as the Kuaisho branch, from sigmobParams.
                        // The two Log.e calls after it run even when Platform.isDebug is false.
                        if (BaseAdManager.winPlatforms.contains(Platform.SigmobString)) {
                            sigmobParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                            HashMap hashmap = new HashMap();
                            hashmap.putAll(sigmobParams);
                            if (isBidWin) {
                                hashmap.put("evalue", bidPrice);
                                hashmap.put("adnWinCode", adnWinCode);
                            } else {
                                if (mapQiPan.containsKey(winnerPlatform)) {
                                    hashmap.put("evalue", mapQiPan.get(winnerPlatform));
                                }
                            }
                            AdReportHelper.report(hashmap, context);

                            Log.e(TAG, "SigMob   竞价失败------------" + String.valueOf(mapQiPan.get(winnerPlatform)));
                            Log.e(TAG, " " + new Gson().toJson(hashmap));

                        }
                        if (Platform.isDebug) Log.e(TAG, "SigMob   竞价失败");
                    }
                } else {
                    // Win branch for Sigmob: it sends the SDK a win notice before the listener
                    // hears that the ad is cached.
                    if (AdSdkRouter.getInstance().getRewardVideoAd() != null) {
                        // AUCTION_PRICE is Sigmob's own price from mapQiPan. HIGHEST_LOSS_PRICE is
                        // added only when a runner-up exists, and it is passed as the object
                        // getTopTwoKeys stored, without parsing.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("AUCTION_PRICE", mapQiPan.get(winnerPlatform));
                        if (mapResult.containsKey(MathUtils.secondvalue) && mapResult.get(MathUtils.secondvalue) != null) {
                            extra.put("HIGHEST_LOSS_PRICE", mapResult.get(MathUtils.secondvalue));
                        }
                        AdSdkRouter.getInstance().getRewardVideoAd().sendWinNotificationWithInfo(extra);
                        if (Platform.isDebug) Log.e(TAG, "SigMob   竞价成功");
                        // The value of getEcpm() goes through Integer.parseInt before conversion.
                        // No try block surrounds this call, so a non-numeric value throws out of
                        // the method and onRewardVideoCached is never reached.
                        if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                            ecpm = StringToDecimalConverter.extractDecimalFromString(Integer.parseInt(AdSdkRouter.getInstance().getRewardVideoAd().getEcpm()));
                        if (listener != null)
                            listener.onRewardVideoCached();
                    }
                }
            }
        }
    }

    /**
     * 竞价失败的 上报api
     * ！！！！！  竞价成功 需要回调  sendWin
     */
    @Override
    public void judgeBindResultMeiShu(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        if (platFormType.contains(Platform.MeiShuString)) {
            if (MeiShuAdManager.getInstance().getRewardVideoAd() != null) {
                // MeiShu's loss branch runs on the same conditions: it is a slot binding, it holds
                // an ad, and it is not winnerPlatform.
                if (!Platform.MeiShuString.equals(winnerPlatform)) {
                    if (MeiShuAdManager.getInstance().getRewardVideoAd() != null) {
                        // Loss notice for MeiShu. winPrice is the winner's price. lossReason is 1
                        // when MeiShu had loaded and is in winPlatforms, and 10001 when it had
                        // not. adnId is a fixed value.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("adnId", "2");
                        extra.put("winPrice", mapQiPan.get(winnerPlatform));
                        if (BaseAdManager.winPlatforms.contains(Platform.MeiShuString)) {
                            extra.put("lossReason", 1);
                        } else {
                            extra.put("lossReason", 10001);
                        }
                        MeiShuAdManager.getInstance().getRewardVideoAd().sendLossNotification(extra);
                        // Builds the same loss report as the Kuaisho branch, from meishuParams.
                        // Its two Log.e calls are not gated by the debug flag.
                        if (BaseAdManager.winPlatforms.contains(Platform.MeiShuString)) {
                            meishuParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                            HashMap hashmap = new HashMap();
                            hashmap.putAll(meishuParams);
                            if (isBidWin) {
                                hashmap.put("evalue", bidPrice);
                                hashmap.put("adnWinCode", adnWinCode);
                            } else {
                                if (mapQiPan.containsKey(winnerPlatform)) {
                                    hashmap.put("evalue", mapQiPan.get(winnerPlatform));
                                }
                            }
                            AdReportHelper.report(hashmap, context);
                            Log.e(TAG, "美数   竞价失败------------------" + String.valueOf(mapQiPan.get(winnerPlatform)));
                            Log.e(TAG, " " + new Gson().toJson(hashmap));
                        }
                        if (Platform.isDebug) Log.e(TAG, "美数   竞价失败");
                    }

                } else {
                    if (MeiShuAdManager.getInstance().getRewardVideoAd() != null) {
                        // Win notice. expectCostPrice is MeiShu's own price from mapQiPan.
                        // highestLossPrice is the runner-up value, passed unparsed and only when
                        // it is present.
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("expectCostPrice", mapQiPan.get(winnerPlatform));
                        if (mapResult.containsKey(MathUtils.secondvalue) && mapResult.get(MathUtils.secondvalue) != null) {
                            extra.put("highestLossPrice", mapResult.get(MathUtils.secondvalue));
                        }
                        MeiShuAdManager.getInstance().getRewardVideoAd().sendWinNotification(extra);
                        if (Platform.isDebug) Log.e(TAG, "美数   竞价成功");
                        // ecpm comes from the same ParameterUtils price helper that filled
                        // mapQiPan, so the stored ecpm and the compared price share one source.
                        if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                            ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd()));
                        if (listener != null)
                            listener.onRewardVideoCached();
                    }
                }
            }
        }
    }

    /**
     * 竞价失败的 上报api
     * 比价成功的 上报api
     */
    @Override
    public void judgeBindResultOctopus(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        if (platFormType.contains(Platform.OctopusCodeStrng)) {
            if (OctopusAdManager.getInstance().getRewardVideoAd() != null) {
                // Octopus loss branch: it needs a slot binding, a stored ad, and a winnerPlatform
                // other than Octopus.
                if (!Platform.OctopusCodeStrng.equals(winnerPlatform)) {
                    if (OctopusAdManager.getInstance().getRewardVideoAd() != null) {
                        // sendLossNotice receives the winner's price and one of two fixed codes.
                        // The first code is used when Octopus had loaded and is in winPlatforms,
                        // the second when it had not. The reason text is OTHER in both cases.
                        if (BaseAdManager.winPlatforms.contains(Platform.OctopusCodeStrng)) {//1002 1005
                            OctopusAdManager.getInstance().getRewardVideoAd().sendLossNotice(mapQiPan.get(winnerPlatform), "1002", "OTHER");
                        } else {
                            OctopusAdManager.getInstance().getRewardVideoAd().sendLossNotice(mapQiPan.get(winnerPlatform), "1005", "OTHER");
                        }
                        // Builds the same loss report as the Kuaisho branch, from octopusParams.
                        if (BaseAdManager.winPlatforms.contains(Platform.OctopusCodeStrng)) {
                            octopusParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                            HashMap hashmap = new HashMap();
                            hashmap.putAll(octopusParams);
                            if (isBidWin) {
                                hashmap.put("evalue", bidPrice);
                                hashmap.put("adnWinCode", adnWinCode);
                            } else {
                                if (mapQiPan.containsKey(winnerPlatform)) {
                                    hashmap.put("evalue", mapQiPan.get(winnerPlatform));
                                }
                            }
                            AdReportHelper.report(hashmap, context);
                        }
                        if (Platform.isDebug) Log.e(TAG, "章鱼   竞价失败");
                    }
                } else {

                    if (OctopusAdManager.getInstance().getRewardVideoAd() != null)
                        try {
                            // Runner-up price worked through: secondvalue "300" gives won = 300
                            // and sendWinNotice(300). A missing entry or "0" sends no win notice,
                            // but the ad is still cached. A non-numeric string throws, the catch
                            // swallows it, and ecpm and onRewardVideoCached are skipped.
                            Integer won = 0;
                            if (mapResult.containsKey(MathUtils.secondvalue) && mapResult.get(MathUtils.secondvalue) != null) {
                                String won1 = (String) mapResult.get(MathUtils.secondvalue);
                                if (won1 != null) {
                                    won = Integer.valueOf(won1);
                                }
                                if (won != 0) {
                                    OctopusAdManager.getInstance().getRewardVideoAd().sendWinNotice(won);
                                }
                            }
                            if (Platform.isDebug) Log.e(TAG, "章鱼   竞价成功");
                            if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                                ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getRewardVideoAd().getPrice());
                            if (listener != null)
                                listener.onRewardVideoCached();

                        } catch (Exception e) {

                        }
                }
            }
        }
    }

    /**
     * 竞价失败的 上报api
     * 比价成功的 上报api
     */
    @Override
    public void judgeBindResultAdGin(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        if (platFormType.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getRewardVideoAd() != null) {
                // AdGain's loss branch has the same entry conditions as the other platforms.
                if (!Platform.AdGain.equals(winnerPlatform)) {
                    if (AdGainManager.getInstance().getRewardVideoAd() != null) {
                        // Unlike the other platforms, AdGain gets its SDK loss notice only when it
                        // is in winPlatforms, and only after the report has been sent.
                        if (BaseAdManager.winPlatforms.contains(Platform.AdGain)) {
                            adGainParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                            HashMap hashmap = new HashMap();
                            hashmap.putAll(adGainParams);
                            if (isBidWin) {
                                hashmap.put("evalue", bidPrice);
                                hashmap.put("adnWinCode", adnWinCode);
                            } else {
                                if (mapQiPan.containsKey(winnerPlatform)) {
                                    hashmap.put("evalue", mapQiPan.get(winnerPlatform));
                                }
                            }
                            AdReportHelper.report(hashmap, context);
                            // Unboxing mapQiPan.get(winnerPlatform) into an int throws if the
                            // winner has no entry, and the catch then skips sendLossNotification.
                            // Example: a winner price of 500 sends winPrice 500 with a fixed
                            // thirdMediation label.
                            try {
                                Map<String, Object> options = new HashMap<>();
                                int won = mapQiPan.get(winnerPlatform);
                                options.put("winPrice", won);
                                options.put("thirdMediation", "其他");
                                AdGainManager.getInstance().getRewardVideoAd().sendLossNotification(options);
                            } catch (Exception e) {

                            }
                        }

                    }
                } else {
                    if (AdGainManager.getInstance().getRewardVideoAd() != null) {
                        // On a win, the cached callback fires first. The win notice with
                        // highestLossPrice follows only when a listener is set and a runner-up
                        // exists. Example: secondvalue "300" sends highestLossPrice 300. A
                        // non-numeric value is swallowed and no win notice is sent.
                        if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                            ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getRewardVideoAd().getBidPrice());
                        if (listener != null) {
                            listener.onRewardVideoCached();
                            if (mapResult.containsKey(MathUtils.secondvalue) && mapResult.get(MathUtils.secondvalue) != null) {
                                try {

                                    Map<String, Object> options = new HashMap<>();
                                    options.put("highestLossPrice", Integer.valueOf((String) mapResult.get(MathUtils.secondvalue)));
                                    AdGainManager.getInstance().getRewardVideoAd().sendWinNotification(options);

                                } catch (Exception e) {

                                }
                            }

                        }

                    }
                }
            }
        }
    }


    /**
     * 竞价失败的 上报api
     * 比价成功的 上报api
     */
    @Override
    public void judgeBindResultMaiMai(List<String> platFormType, HashMap<String, Integer> mapQiPan, HashMap<Object, Object> mapResult) {
        // MaiMai acts under the same binding and stored-ad conditions as the others.
        if (platFormType.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getRewardVideoAd() != null) {
                // The MaiMai loss branch sends no loss notice to the SDK. It only sends the
                // report, when MaiMai is in winPlatforms, with the same fields as the Kuaisho
                // branch.
                if (!Platform.MaiMai.equals(winnerPlatform)) {
                    if (MaiMaiManager.getInstance().getRewardVideoAd() != null) {
                        if (Platform.isDebug) Log.e(TAG, "AdGain   竞价失败");
                        if (BaseAdManager.winPlatforms.contains(Platform.MaiMai)) {
                            maimaiParams.put("comportment", isBidWin ? AdReportHelper.LOSS_WITH_WIN_CODE : AdReportHelper.LOSS);
                            HashMap hashmap = new HashMap();
                            hashmap.putAll(maimaiParams);
                            if (isBidWin) {
                                hashmap.put("evalue", bidPrice);
                                hashmap.put("adnWinCode", adnWinCode);
                            } else {
                                if (mapQiPan.containsKey(winnerPlatform)) {
                                    hashmap.put("evalue", mapQiPan.get(winnerPlatform));
                                }
                            }
                            AdReportHelper.report(hashmap, context);
                        }
                    }
                } else {
                    if (MaiMaiManager.getInstance().getRewardVideoAd() != null) {
                        // On a win, the listener hears cached first, and then the SDK gets a win
                        // notice carrying an empty Bundle. Both steps need a listener to be set.
                        if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                            ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getRewardVideoAd().getECPM());
                        if (listener != null) {
                            listener.onRewardVideoCached();
                            Bundle bundle = new Bundle();
                            MaiMaiManager.getInstance().getRewardVideoAd().sendWinNotificationWithInfo(bundle);
                        }

                    }
                }
            }
        }
    }

    /**
     * Used as the method reference in compareBidResults to map each slot binding to its type
     * string.
     */
    private static String getBindingType(AdConfigResult.Binding data) {
        return data.getType();
    }

    @Override
    public void loadKuaisho(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {
        // Rebuilt on every load, so report fields from an earlier attempt, such as errorCode, do
        // not carry over. upstreamAdCode is the binding's key, and upstreamCode comes from the
        // fetched config for this platform.
        kuaishouParams = new HashMap<>();
        kuaishouParams.putAll(baseParams);
        kuaishouParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.KuaiShoString));
        kuaishouParams.put("upstreamAdCode", data.getKey());
        kuaishouParams.put("upstreamType", Platform.KuaiShoString);
        KuaiShoInitManager.getInstance().loadRewardVideo(context, config, new KuaiShoListener() {
            @Override
            public void onRequestStart() {
                // The request report goes straight from the shared map, with no evalue.
                kuaishouParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(kuaishouParams, context);
                if (Platform.isDebug) Log.e(TAG, "快手   onRequest");
            }

            @Override
            public void onAdError(int code, String msg) {
                if (listener != null)
                    listener.onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // errorCode and errorMsg are put on the shared map, so they remain in every later
                // Kuaisho report for this load.
                kuaishouParams.put("comportment", AdReportHelper.LOAD_FAIL);
                kuaishouParams.put("errorCode", code);
                kuaishouParams.put("errorMsg", msg);
                AdReportHelper.report(kuaishouParams, context);
                // Under bidding, Kuaisho is added to lossPlatforms once and control returns to
                // loadPlatform; a repeated error does nothing. Under the other strategy,
                // loadBinding is called again with the slot.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.KuaiShoString)) {
                        lossPlatforms.add(Platform.KuaiShoString);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    loadBinding(slotObj, adConfigResult, context, config);
                }
                if (Platform.isDebug) Log.e(TAG, "快手   onError " + code + "  " + msg);
            }

            @Override
            public void onAdClicked() {
                // Per-event reports copy the shared map and add evalue, the current ad's eCPM
                // formatted by getStringEcpm. Because evalue goes only into the copy, it never
                // lands in kuaishouParams itself.
                kuaishouParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(kuaishouParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (listener != null)
                    listener.onRewardVideoAdClicked();
                if (Platform.isDebug) Log.e(TAG, "快手   onAdClicked ");
            }

            @Override
            public void onPageDismiss() {
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "快手   onPageDismiss ");
            }

            @Override
            public void onVideoPlayStart() {
                // For Kuaisho, playback start counts as the ad being shown: this callback reports
                // SHOW and calls onRewardVideoAdShown.
                kuaishouParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(kuaishouParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (listener != null)
                    listener.onRewardVideoAdShown();
                if (Platform.isDebug) Log.e(TAG, "快手   onVideoPlayStart ");
            }

            @Override
            public void onVideoPlayError(int reportCode, int extraCode) {

            }

            @Override
            public void onVideoPlayEnd() {
                // Completion reports PLAY_END before telling the listener. The empty callbacks
                // around it, such as play error and skip-to-end, produce neither a report nor a
                // listener call.
                kuaishouParams.put("comportment", AdReportHelper.PLAY_END);
                HashMap hashmap = new HashMap();
                hashmap.putAll(kuaishouParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (listener != null)
                    listener.onRewardVideoAdComplete();
                if (Platform.isDebug) Log.e(TAG, "快手   onVideoPlayEnd ");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {

            }

            @Override
            public void onRewardVerify() {
                if (listener != null)
                    listener.onRewarded();
                kuaishouParams.put("comportment", AdReportHelper.REWARD);
                HashMap hashmap = new HashMap();
                hashmap.putAll(kuaishouParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "快手   onRewardVerify ");
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {

            }

            @Override
            public void onExtraRewardVerify(int rewardAmount) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // Load success is reported with the ad's eCPM as evalue.
                kuaishouParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(kuaishouParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "快手   onRewardVideoAdLoad ");
                // Under bidding, Kuaisho joins winPlatforms and loadPlatform runs only the first
                // time, so a second load event changes nothing.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.KuaiShoString)) {
                        winPlatforms.add(Platform.KuaiShoString);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    // Under the other strategy, Kuaisho becomes winnerPlatform at once and no
                    // price comparison takes place. ecpm is set only when an ad exists and mfg is
                    // "1", and then the listener hears onRewardVideoCached.
                    winnerPlatform = Platform.KuaiShoString;
                    if (KuaiShoInitManager.getInstance().getRewardVideoAd() != null && slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                        ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getRewardVideoAd().getECPM());
                    if (listener != null)
                        listener.onRewardVideoCached();
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {
                // onRewardVideoAdLoaded comes from this separate result callback, whatever the
                // strategy branch above did.
                if (listener != null)
                    listener.onRewardVideoAdLoaded();
                if (Platform.isDebug) Log.e(TAG, "快手   onRewardVideoResult ");
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStep) {

            }
        });
    }


    @Override
    public void loadSigmob(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {
        // Same map layout as loadKuaisho, built for the Sigmob constant.
        sigmobParams = new HashMap<>();
        sigmobParams.putAll(baseParams);
        sigmobParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.SigmobString));
        sigmobParams.put("upstreamAdCode", data.getKey());
        sigmobParams.put("upstreamType", Platform.SigmobString);
        AdSdkRouter.getInstance().loadRewardVideo(context, config, new SigmobListener() {
            @Override
            public void onRequestStart() {
                // The request report carries no evalue, as for the other platforms.
                sigmobParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(sigmobParams, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRequest ");
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                // Unlike the Kuaisho path, the fallback runs before the LOAD_FAIL report is sent.
                // The error fields then stay in sigmobParams for the reports that follow.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.SigmobString)) {
                        lossPlatforms.add(Platform.SigmobString);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    loadBinding(slotObj, adConfigResult, context, config);
                }
                sigmobParams.put("comportment", AdReportHelper.LOAD_FAIL);
                sigmobParams.put("errorCode", error.getErrorCode());
                sigmobParams.put("errorMsg", error.getMessage());
                AdReportHelper.report(sigmobParams, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdLoadError ");
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                if (listener != null)
                    listener.onError(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                if (listener != null)
                    listener.onRewardVideoAdClicked();
                sigmobParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(sigmobParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdClicked ");
            }

            @Override
            public void onAdError(int code, String msg) {
                if (listener != null)
                    listener.onError(code, msg);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                if (listener != null)
                    listener.onRewarded();
                sigmobParams.put("comportment", AdReportHelper.REWARD);
                HashMap hashmap = new HashMap();
                hashmap.putAll(sigmobParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdRewarded ");
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                if (listener != null)
                    listener.onRewardVideoAdShown();
                sigmobParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(sigmobParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdPlayStart ");
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                if (listener != null)
                    listener.onRewardVideoAdComplete();
                sigmobParams.put("comportment", AdReportHelper.PLAY_END);
                HashMap hashmap = new HashMap();
                hashmap.putAll(sigmobParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdPlayEnd ");
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                // Closing only notifies the listener, with no report.
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdClosed ");
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                sigmobParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(sigmobParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                // Under bidding, Sigmob is added to winPlatforms once, but loadPlatform is called
                // on every success, repeated ones included.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.SigmobString)) {
                        winPlatforms.add(Platform.SigmobString);
                    }
                    loadPlatform(0, config, context);
                } else {//比价
                    // winnerPlatform is set even when no listener is present. The ecpm and
                    // listener steps below, however, need a listener.
                    winnerPlatform = Platform.SigmobString;
                    // If reading the price throws, loadBinding is started, yet the listener still
                    // hears loaded and then cached for Sigmob.
                    if (listener != null) {
                        if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                            try {
                                ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getWindRewardVideoAdEcpm(AdSdkRouter.getInstance().getRewardVideoAd()));
                            } catch (Exception e) {
                                loadBinding(slotObj, adConfigResult, context, config);
                            }
                        listener.onRewardVideoAdLoaded();
                        listener.onRewardVideoCached();
                    }
                }
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdLoadSuccess ");
            }

            // Preload results are only logged or ignored, and they never touch winPlatforms or
            // lossPlatforms.
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                if (Platform.isDebug) Log.e(TAG, "SigMob   onRewardAdPreLoadSuccess ");
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {

            }
        });
    }

    @Override
    public void loadOctopuCode(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {
        // Same map layout as loadKuaisho, built for the Octopus constant.
        octopusParams = new HashMap<>();
        octopusParams.putAll(baseParams);
        octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.OctopusCodeStrng));
        octopusParams.put("upstreamAdCode", data.getKey());
        octopusParams.put("upstreamType", Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadRewardVideo(context, config, new OctopusListener() {
            @Override
            public void onRequestStart() {
                octopusParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(octopusParams, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRequest");
            }

            @Override
            public void onRewardVideoAdLoaded() {
                if (listener != null)
                    listener.onRewardVideoAdLoaded();
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdLoaded");
            }

            @Override
            public void onRewardVideoCached(boolean isReady) {
                // The isReady flag is not read, so any cached callback counts as a successful
                // load.
                octopusParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(octopusParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getRewardVideoAd().getPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoCached");
                // Under bidding, Octopus joins winPlatforms and loadPlatform runs only once, as
                // for Kuaisho.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.OctopusCodeStrng)) {
                        winPlatforms.add(Platform.OctopusCodeStrng);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    // Under the other strategy, Octopus wins immediately and the listener hears
                    // only cached here; loaded came earlier from onRewardVideoAdLoaded.
                    winnerPlatform = Platform.OctopusCodeStrng;
                    if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                        ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getRewardVideoAd().getPrice());
                    if (listener != null)
                        listener.onRewardVideoCached();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null)
                    listener.onError(code, message);
            }

            @Override
            public void onRewardVideoAdShown() {
                // Shown, clicked, complete and rewarded all follow the same order: the listener
                // first, then a copied report with the Octopus getPrice value as evalue.
                if (listener != null)
                    listener.onRewardVideoAdShown();
                octopusParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(octopusParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getRewardVideoAd().getPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdShown");
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int code) {
                // Only the numeric code is reported; no errorMsg is set for Octopus. Under
                // bidding, Octopus is added to lossPlatforms and loadPlatform is re-entered only
                // on the first failure.
                octopusParams.put("comportment", AdReportHelper.LOAD_FAIL);
                octopusParams.put("errorCode", code);
                AdReportHelper.report(octopusParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.OctopusCodeStrng)) {
                        lossPlatforms.add(Platform.OctopusCodeStrng);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    loadBinding(slotObj, adConfigResult, context, config);
                }
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdFailedToLoad");
            }

            @Override
            public void onRewardVideoAdClicked() {
                if (listener != null)
                    listener.onRewardVideoAdClicked();
                octopusParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(octopusParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getRewardVideoAd().getPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdClicked");
            }

            @Override
            public void onRewardVideoAdComplete() {
                if (listener != null)
                    listener.onRewardVideoAdComplete();
                octopusParams.put("comportment", AdReportHelper.PLAY_END);
                HashMap hashmap = new HashMap();
                hashmap.putAll(octopusParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getRewardVideoAd().getPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdComplete");
            }


            @Override
            public void onRewardVideoAdClosed() {
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewardVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if (listener != null)
                    listener.onRewarded();
                octopusParams.put("comportment", AdReportHelper.REWARD);
                HashMap hashmap = new HashMap();
                hashmap.putAll(octopusParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getRewardVideoAd().getPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "章鱼   onRewarded");
            }
        });
    }

    @Override
    public void loadMeiShu(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {

        // Same map layout as loadKuaisho, built for the MeiShu constant.
        meishuParams = new HashMap<>();
        meishuParams.putAll(baseParams);
        meishuParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.MeiShuString));
        meishuParams.put("upstreamAdCode", data.getKey());
        meishuParams.put("upstreamType", Platform.MeiShuString);
        MeiShuAdManager.getInstance().loadRewardVideo(context, config, new MeiShuListener() {
            @Override
            public void onRequestStart() {
                meishuParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(meishuParams, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onRequest");
            }

            @Override
            public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
                if (listener != null)
                    listener.onRewardVideoAdLoaded();
                if (Platform.isDebug) Log.e(TAG, "美数   onLoadSuccess");
            }

            @Override
            public void onAdFail(RewardVideoAd rewardVideoAd, com.meishu.sdk.core.utils.AdError adError, int i) {
                if (listener != null)
                    listener.onError(adError.getCode(), adError.getMessage());
                if (Platform.isDebug) Log.e(TAG, "美数   onAdFail" + adError.getCode() + "   " + adError.getMessage());
            }

            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError adError) {
                meishuParams.put("comportment", AdReportHelper.LOAD_FAIL);
                meishuParams.put("errorCode", adError.getCode());
                meishuParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(meishuParams, context);
                // Under bidding, loadPlatform is re-entered on every load failure, even when
                // MeiShu is already in lossPlatforms; only the list add is guarded.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.MeiShuString)) {
                        lossPlatforms.add(Platform.MeiShuString);
                    }
                    loadPlatform(0, config, context);
                } else {//比价
                    loadBinding(slotObj, adConfigResult, context, config);
                }
                if (Platform.isDebug) Log.e(TAG, "美数   onLoadFail" + adError.getCode() + "  " + adError.getMessage());
            }

            @Override
            public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
                meishuParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(meishuParams);
                // evalue reads the price from the manager's current ad, not from the rewardVideoAd
                // argument.
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onRenderSuccess");
                // Under bidding, MeiShu joins winPlatforms and loadPlatform runs only on the first
                // render success.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.MeiShuString)) {
                        winPlatforms.add(Platform.MeiShuString);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    // Under the other strategy, MeiShu wins at render time and the listener hears
                    // cached.
                    winnerPlatform = Platform.MeiShuString;
                    if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd()));
                    if (listener != null)
                        listener.onRewardVideoCached();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null)
                    listener.onError(code, msg);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (listener != null)
                    listener.onRewarded();
                meishuParams.put("comportment", AdReportHelper.REWARD);
                HashMap hashmap = new HashMap();
                hashmap.putAll(meishuParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onReward");
            }

            @Override
            public void onAdClicked() {
                if (listener != null)
                    listener.onRewardVideoAdClicked();
                meishuParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(meishuParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onAdClicked");
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoLoaded() {

            }

            @Override
            public void onVideoError() {
                if (listener != null)
                    listener.onError(Platform.errorLoad, Platform.errorLoadTip);
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null)
                    listener.onRewardVideoAdComplete();
                meishuParams.put("comportment", AdReportHelper.PLAY_END);
                HashMap hashmap = new HashMap();
                hashmap.putAll(meishuParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onVideoCompleted");
            }

            @Override
            public void onAdClosed() {
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "美数   onAdClosed");
            }

            @Override
            public void onAdExposure() {
                if (listener != null)
                    listener.onRewardVideoAdShown();
                meishuParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(meishuParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuIRewardVideoAdECPM(MeiShuAdManager.getInstance().getRewardVideoAd())));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "美数   onAdExposure");
            }
        });

    }

    @Override
    public void loadAdGain(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {
        // Same map layout as loadKuaisho, built for the AdGain constant.
        adGainParams = new HashMap<>();
        adGainParams.putAll(baseParams);
        adGainParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.AdGain));
        adGainParams.put("upstreamAdCode", data.getKey());
        adGainParams.put("upstreamType", Platform.AdGain);
        AdGainManager.getInstance().loadRewardVideo(context, config, new AdGainListener() {
            @Override
            public void onRequestStart() {
                adGainParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(adGainParams, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRequest");
            }

            @Override
            public void onRewardAdLoadSuccess() {

            }

            @Override
            public void onRewardAdLoadCached() {
                adGainParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(adGainParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getRewardVideoAd().getBidPrice()));
                AdReportHelper.report(hashmap, context);

                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRewardAdLoadSuccess");
                // Under bidding, AdGain joins winPlatforms and loadPlatform runs only the first
                // time.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.AdGain)) {
                        winPlatforms.add(Platform.AdGain);
                        loadPlatform(0, config, context);
                    }
                } else {//比价
                    winnerPlatform = Platform.AdGain;
                    if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1"))
                        ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getRewardVideoAd().getBidPrice());
                    if (listener != null)
                        listener.onRewardVideoCached();
                }
            }

            @Override
            public void onRewardAdLoadError(AdError adError) {
                // The error fields stay in adGainParams for later AdGain reports.
                adGainParams.put("comportment", AdReportHelper.LOAD_FAIL);
                adGainParams.put("errorCode", adError.getErrorCode());
                adGainParams.put("errorMsg", adError.getMessage());
                AdReportHelper.report(adGainParams, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onLoadFail" + adError.getErrorCode() + "  " + adError.getMessage());
                // As with MeiShu, loadPlatform runs on every load failure, while the add to
                // lossPlatforms is guarded.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!lossPlatforms.contains(Platform.AdGain)) {
                        lossPlatforms.add(Platform.AdGain);
                    }
                    loadPlatform(0, config, context);
                } else {//比价
                    loadBinding(slotObj, adConfigResult, context, config);
                }
            }


            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onRewardAdShowError(AdError adError) {

            }

            @Override
            public void onRewardAdShow() {
                // Showing, clicking and reward verification notify the listener before a copied
                // report is built with getBidPrice as evalue.
                if (listener != null)
                    listener.onRewardVideoAdShown();
                adGainParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(adGainParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getRewardVideoAd().getBidPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRewardAdShow");
            }

            @Override
            public void onRewardAdPlayEnd() {
                adGainParams.put("comportment", AdReportHelper.PLAY_END);
                HashMap hashmap = new HashMap();
                hashmap.putAll(adGainParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getRewardVideoAd().getBidPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRewardAdPlayEnd");
            }

            @Override
            public void onRewardAdPlayStart() {

            }

            @Override
            public void onRewardAdClick() {
                if (listener != null) {
                    listener.onRewardVideoAdClicked();
                }
                adGainParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(adGainParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getRewardVideoAd().getBidPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRewardAdClick");
            }

            @Override
            public void onRewardAdClosed() {
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onRewardAdClosed");
            }

            @Override
            public void onRewardVerify() {
                if (listener != null)
                    listener.onRewarded();
                adGainParams.put("comportment", AdReportHelper.REWARD);
                HashMap hashmap = new HashMap();
                hashmap.putAll(adGainParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getRewardVideoAd().getBidPrice()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "mapAdgain   onReward");
            }

            @Override
            public void onAdSkip() {

            }
        });

    }
    @Override
    public void loadMaiMai(AdConfigResult.Binding data, AdConfigResult adConfigResult, Context context, AdAllConfig config) {
        // Same map layout as loadKuaisho, built for the MaiMai constant.
        maimaiParams = new HashMap<>();
        maimaiParams.putAll(baseParams);
        maimaiParams.put("upstreamCode", ParameterUtils.getUpstreamCode(adConfigResult,Platform.MaiMai));
        maimaiParams.put("upstreamAdCode", data.getKey());
        maimaiParams.put("upstreamType", Platform.MaiMai);
        MaiMaiManager.getInstance().loadRewardVideo(context, config, new MaiMaiListener() {

            @Override
            public void onRequestStart() {
                if (Platform.isDebug) Log.e(TAG, "loadMaiMai   onRequest");
                maimaiParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(maimaiParams, context);
            }

            @Override
            public void onAdLoad() {
                // The LOADED report and the debug log both read getECPM from the manager's current
                // ad.
                maimaiParams.put("comportment", AdReportHelper.LOADED);
                HashMap hashmap = new HashMap();
                hashmap.putAll(maimaiParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug)
                    Log.e(TAG, "MaiMai   onLoadSuccess" + MaiMaiManager.getInstance().getRewardVideoAd().getECPM());
                // Under bidding, MaiMai is added to winPlatforms once, but loadPlatform is called
                // on every load.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!winPlatforms.contains(Platform.MaiMai)) {
                        winPlatforms.add(Platform.MaiMai);
                    }
                    loadPlatform(0, config, context);
                } else {//比价
                    // Under the other strategy, MaiMai wins. When mfg is "1", ecpm is set and
                    // logged whether or not Platform.isDebug is set, and the listener then hears
                    // loaded followed by cached.
                    winnerPlatform = Platform.MaiMai;
                    if (slotObj != null && slotObj.getMfg() != null && slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getRewardVideoAd().getECPM());
                        Log.e("ecpm", ecpm);
                    }

                    if (listener != null) {
                        listener.onRewardVideoAdLoaded();
                        listener.onRewardVideoCached();
                    }

                }
            }

            @Override
            public void onAdRequest() {
                if (Platform.isDebug) Log.e(TAG, "MaiMai   onAdRequest");

            }

            @Override
            public void onNoAd(String msg) {
                // No-ad is handled only while winnerPlatform is, by reference, the "0" string
                // literal. Any other value, including another platform's constant, means the event
                // is dropped. errorCode here holds the message text.
                if (winnerPlatform == "0") {
                    maimaiParams.put("comportment", AdReportHelper.LOAD_FAIL);
                    maimaiParams.put("errorCode", msg);
                    AdReportHelper.report(maimaiParams, context);
                    if (strategyType.equals(Platform.strategyTypeBidding)) {
                        // The bidding fallback adds MaiMai to lossPlatforms and re-enters
                        // loadPlatform only the first time.
                        if (!lossPlatforms.contains(Platform.MaiMai)) {
                            lossPlatforms.add(Platform.MaiMai);
                            loadPlatform(0, config, context);
                        }
                    } else {//比价
                        loadBinding(slotObj, adConfigResult, context, config);
                    }
                    if (Platform.isDebug)
                        Log.e(TAG, "mapMaiMai   onSplashAdLoadFail   var1=    " + msg + "    ");
                }
            }

            @Override
            public void onClick() {
                if (listener != null)
                    listener.onRewardVideoAdClicked();
                maimaiParams.put("comportment", AdReportHelper.CLICK);
                HashMap hashmap = new HashMap();
                hashmap.putAll(maimaiParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "AdGain   onAdClicked");
            }

            @Override
            public void onExposure() {
                if (listener != null)
                    listener.onRewardVideoAdShown();
                maimaiParams.put("comportment", AdReportHelper.SHOW);
                HashMap hashmap = new HashMap();
                hashmap.putAll(maimaiParams);
                hashmap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getRewardVideoAd().getECPM()));
                AdReportHelper.report(hashmap, context);
                if (Platform.isDebug) Log.e(TAG, "AdGain   onExposure");
            }

            @Override
            public void onVideoComplete() {
                if (Platform.isDebug) Log.e(TAG, "MaiMai   onRequest");
                if (listener != null)
                    listener.onRewardVideoAdComplete();
                maimaiParams.put("comportment", AdReportHelper.PLAY_END);
                AdReportHelper.report(maimaiParams, context);
            }

            @Override
            public void onVideoError(String s) {
                if (Platform.isDebug) Log.e(TAG, "MaiMai   " + s);
            }

            @Override
            public void onAdClose() {
                if (listener != null)
                    listener.onRewardVideoAdClosed();
                if (Platform.isDebug) Log.e(TAG, "MaiMai   onAdClosed");
            }

            @Override
            public void onAdError(int code, String msg) {
                if (listener != null)
                    listener.onError(code, msg);
                if (Platform.isDebug) Log.e(TAG, "MaiMai   AdonError  " + code + " " + msg);
            }

            @Override
            public void onRewarded(boolean b, Bundle bundle) {
                if (Platform.isDebug) Log.e(TAG, "MaiMai   onRewarded");
                if (listener != null)
                    listener.onRewarded();
                maimaiParams.put("comportment", AdReportHelper.REWARD);
                AdReportHelper.report(maimaiParams, context);
            }
        });
    }
    /**
     * Entry point for a load. A null config or unit id reports MissingParameter and returns before
     * any state changes. adUnitId is stored even if the SDK check that follows fails.
     */
    public void loadReward(Context context, AdAllConfig config) {
        if (config != null && config.getAdUnitId() != null) {
            adUnitId = config.getAdUnitId();
        } else {
            if (listener != null) {
                listener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }
        // With no SDK registered in SdkInitManager.initSDK, the caller gets notInitSDK and no
        // config request is sent.
        if (SdkInitManager.initSDK.size() == 0) {
            if (listener != null) {
                listener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
            }
        } else {
            // These puts change the shared baseParams before requestAdConfig, so every
            // per-platform map copied in a loadX method afterward carries the unit id and adType
            // 2.
            baseParams.put("platformAdCode", config.getAdUnitId());
            baseParams.put("adType", 2);
            requestAdConfig(context, config, new AdLoadListener() {
                @Override
                public void onError(int code, String err) {
                    if (listener != null)
                        listener.onError(code, err);
                }
            });
        }
    }

    /**
     * Must be set before loadReward for load and error events to reach the caller, because every
     * callback skips its listener call when this is null.
     */
    public void setOutRewardListenter(OutRewardListenter listenter) {
        listener = listenter;
    }
}
