/*
 * Runs one full-screen interstitial ad request across the SDK managers KuaiShoInitManager,
 * AdSdkRouter, OctopusAdManager, MeiShuAdManager, AdGainManager and MaiMaiManager, on top of the
 * load strategy inherited from BaseAdManager. initFull checks its input, seeds the inherited
 * reportMap and calls loadAd, which leads to the loadX methods here. Each loadX method copies
 * reportMap into its own report map and registers a listener that reports lifecycle events through
 * AdReportHelper and forwards them to outListener. In bidding mode, load results go into
 * loadedPlatforms or failedPlatforms and continueBidding is called; settleBidding then picks
 * winPlatform and has the judgeBindResult methods send win or loss notices. In the other mode, the
 * first success becomes winPlatform directly and a failure moves on through loadNextSlot, after
 * which ShowFull shows through the matching manager and destroyAd tears each manager down.
 */
package com.mirerex.ad.fullscreen;

import adgain.AdGainInterstitialListener;
import adgain.AdGainManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.adgain.sdk.api.AdError;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.kuaisho.KuaiShoInterstitialListener;
import com.mirerex.ad.outlistenter.OutFullScreenListenter;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import maimai.MaiMaiAdListener;
import maimai.MaiMaiManager;

import meishu.MeiShuAdManager;
import meishu.MeiShuInterstitialListener;

import octopus.OctopusAdManager;
import octopus.OctopusInterstitialListener;

import report.AdReportHelper;

import sigmob.AdSdkRouter;
import sigmob.SigmobInterstitialListener;

/**
 * Keeps the state of one full-screen ad request: the caller's listener, the winner's ecpm string
 * and one report map per SDK. It works alongside winPlatform, slotObj, strategyType,
 * loadedPlatforms and failedPlatforms, which are inherited from BaseAdManager. Callers are
 * expected to set the listener, call initFull, wait for onAdLoaded and only then call ShowFull.
 * Every call on outListener is null-checked, so events that arrive before
 * setOutFullScreenListenter are dropped.
 */
public class FullAdManager extends BaseAdManager {
    public static String TAG = "FullAdManager";
    /**
     * Filled lazily by getInstance, which is synchronized so two first calls racing on different
     * threads still create one object. The constructor is public, so code that calls it directly
     * gets a separate manager with its own listener and bidding state.
     */
    public static FullAdManager instance;
    /**
     * The context given to the first getInstance call. Loss reports sent from the judgeBindResult
     * methods use it, while the load listeners report with the context passed to their loadX
     * method.
     */
    public Context appContext;
    /**
     * Receives load, show, click, close and error events for the caller. destroyAd sets it to
     * null; after that, SDK callbacks still send their reports but reach no caller.
     */
    public OutFullScreenListenter outListener;
    /**
     * Stays "0" unless a platform wins while slotObj.getMfg() equals "1". In that case it holds
     * the decimal string that StringToDecimalConverter extracts from the winner's price. Nothing
     * in this class resets it, so a value from an earlier win remains until the next such
     * assignment.
     */
    public String ecpm = "0";
    /**
     * Each loadX method replaces its platform's map with a fresh copy of reportMap plus the
     * upstreamCode, upstreamAdCode and upstreamType keys. The listeners then overwrite comportment
     * on that shared map and copy it into a temporary resultMap whenever they add evalue, so a
     * price never sticks to later events. errorCode and errorMsg, by contrast, are put straight on
     * the shared map and stay there for later reports.
     */
    public HashMap spareReportMap, otherReportMap, sigmobReportMap, meiShuReportMap, octopusReportMap, kuaiShoReportMap, adGainReportMap, extraReportMap, maiMaiReportMap;

    public FullAdManager(Context activity) {
        this.appContext = activity;
    }

    /**
     * Only the first call's context is kept; later calls return the same object whatever they
     * pass. The instance lives in a static field, so the first context stays reachable for as long
     * as that field holds it.
     */
    public static synchronized FullAdManager getInstance(Context application) {
        if (instance == null) {
            instance = new FullAdManager(application);
        }
        return instance;
    }

    /**
     * Shows the ad held by the winning platform's manager. Only the KuaiShoString, SigmobString
     * and AdGain branches pass the config on; the other three show with the context alone. When no
     * branch matches winPlatform, the caller gets Platform.adNotloaded instead of an exception.
     */
    public void ShowFull(Context context, AdAllConfig adProviderName) {
        // Copies the volume flag from the inherited adAllConfig onto the config handed in, so the
        // show call uses that setting rather than whatever the passed config carries. If
        // adAllConfig is null, the passed config is used as it is.
        if (adAllConfig != null) {
            adProviderName.setVolume(adAllConfig.isVolume());
        }
        // The branches compare winPlatform with == against the Platform constants, so a branch
        // matches only when winPlatform holds that very object. The non-bidding load listeners
        // below assign the constants themselves, while settleBidding assigns whatever
        // MathUtils.getTopTwoKeys stored under firstvalue.
        if (winPlatform == Platform.KuaiShoString) {
            KuaiShoInitManager.getInstance().showInterstitialAd(context, adProviderName);
        } else if (winPlatform == Platform.SigmobString) {
            AdSdkRouter.getInstance().show(context, adProviderName);
        } else if (winPlatform == Platform.OctopusCodeStrng) {
            OctopusAdManager.getInstance().show(context);
        } else if (winPlatform == Platform.MeiShuString) {
            MeiShuAdManager.getInstance().show(context);
        } else if (winPlatform == Platform.AdGain) {
            AdGainManager.getInstance().show(context, adProviderName);
        } else if (winPlatform == Platform.MaiMai) {
            MaiMaiManager.getInstance().show(context);
        } else {
            // Reached when winPlatform matches none of the six constants, for example before any
            // load has succeeded.
            if (outListener != null) {
                outListener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
            }

        }
    }


    /**
     * Drops the caller's listener first and then destroys each SDK manager in turn. Everything
     * sits in one try block whose catch is empty, so an exception from one manager's destroy
     * silently skips the managers listed after it; keep this in mind when reordering these calls.
     */
    public void destroyAd() {
        try {
            if (outListener != null) {
                outListener = null;
            }
            OctopusAdManager.getInstance().destroy();
            AdSdkRouter.getInstance().destroy();
            MeiShuAdManager.getInstance().destroy();
            AdGainManager.getInstance().destroy();
            MaiMaiManager.getInstance().destroy();
            KuaiShoInitManager.getInstance().destroy();
        } catch (Exception e) {

        }

    }


    /**
     * Starts a load for adsBean. A null ad unit id is rejected with MissingParameter, and an empty
     * SdkInitManager.initSDK is rejected with notInitSDK. In both cases nothing is loaded, and the
     * error reaches the caller only if the listener was set beforehand.
     */
    public void initFull(Context context, AdAllConfig adsBean) {
        if (adsBean.getAdUnitId() == null) {
            if (outListener != null) {
                outListener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }
        // Only the size of SdkInitManager.initSDK is checked, not which SDKs it holds, so a single
        // initialized SDK is enough to go on to loadAd.
        if (SdkInitManager.initSDK.size() == 0) {
            if (outListener != null) {
                outListener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
            }

        } else {
            // These keys must be in reportMap before loadAd runs, because every loadX method
            // copies reportMap at its start. Anything added afterwards would be missing from the
            // per-platform maps and from every report they send.
            reportMap.put("platformAdCode", adsBean.getAdUnitId());
            reportMap.put("adType", 5);
            reportMap.put("remaker", "全屏");
            // Only onError is overridden here, so errors raised through this listener go straight
            // to the caller. Successful loads are signalled by the platform listeners and the
            // judgeBindResult methods instead.
            loadAd(context, adsBean, new AdLoadListener() {
                @Override
                public void onError(int code, String message) {
                    if (outListener != null) {
                        outListener.onError(code, message);
                    }
                }
            });


        }

    }

    /**
     * Must be called before initFull and ShowFull for their errors to be delivered, since every
     * forward is skipped while the listener is null.
     */
    public void setOutFullScreenListenter(OutFullScreenListenter outSpreadListenter) {
        this.outListener = outSpreadListenter;

    }

    /**
     * Reduces a binding to its type string. settleBidding maps the slot's bindings through this to
     * get the list of configured platform types, and each judgeBindResult method checks that list
     * before acting.
     */
    private static String bindResult(AdConfigResult.Binding binding) {

        return binding.getType();
    }


    /**
     * Settles the KuaiShoString platform after settleBidding has chosen winPlatform. It acts only
     * when the slot lists this platform and the manager holds an interstitial ad. If another
     * platform won, it reports an exposure failure to the ad with the winner's price, and sends an
     * internal loss report only when this platform actually loaded. If this platform won, it sets
     * the bid prices, stores ecpm and tells the caller onAdLoaded.
     */
    @Override
    public void judgeBindResultKuaisho(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.KuaiShoString)) {
            if (KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
                // Compared with equals, unlike the == checks in ShowFull, so a winPlatform string
                // that is equal in content counts here.
                if (!Platform.KuaiShoString.equals(winPlatform)) {

                    // The winning price comes from priceMap under winPlatform, and the fixed
                    // material type, name and type values are passed through as they stand. The
                    // notice goes out even when this platform never loaded, as long as the manager
                    // holds an ad.
                    AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                    adExposureFailedReason.setWinEcpm(priceMap.get(winPlatform));
                    adExposureFailedReason.setAdnMaterialType(7);
                    adExposureFailedReason.setAdnName("other");
                    adExposureFailedReason.setAdnType(1);
                    KuaiShoInitManager.getInstance().getInterstitialAd().reportAdExposureFailed(2, adExposureFailedReason);
                    // The internal loss report is sent only for platforms that loaded, so a
                    // platform that did not load gets no bid-loss report here.
                    if (loadedPlatforms.contains(Platform.KuaiShoString)) {
                        kuaiShoReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                        // A copy is sent so that evalue and adnWinCode are not written into
                        // kuaiShoReportMap, which later show and click reports reuse.
                        HashMap resultMap = new HashMap<>();
                        resultMap.putAll(kuaiShoReportMap);
                        // With hasExternalWin set, evalue and adnWinCode come from the inherited
                        // externalWinPrice and externalWinCode. Otherwise evalue is the winner's
                        // entry in priceMap, and it is left out when winPlatform has no entry.
                        // Example: winPlatform is the SigmobString key with price 300 and there is
                        // no external win, so this report carries evalue 300.
                        if (hasExternalWin) {
                            resultMap.put("evalue", externalWinPrice);
                            resultMap.put("adnWinCode", externalWinCode);
                        } else {
                            if (priceMap.containsKey(winPlatform)) {
                                resultMap.put("evalue", priceMap.get(winPlatform));
                            }
                        }
                        AdReportHelper.report(resultMap, appContext);
                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "快手   竞价失败 ");
                    }
                } else {
                    // The whole win path sits in one try whose catch is empty. An exception
                    // anywhere in it, such as a non-String second value failing the cast, ends the
                    // block before onAdLoaded, and the caller is never told the ad loaded.
                    if (KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
                        try {
                            if (topTwoPrices.containsKey(MathUtils.secondvalue)) {
                                // The second price is expected as a String; it is parsed to a
                                // Long, and only a non-zero result leads to setBidEcpm. Example: a
                                // second value of "300" gives temp 300 and setBidEcpm(winnerPrice,
                                // 300). A null, "abc" or "0" leaves temp at 0 and skips the call.
                                String str = (String) topTwoPrices.get(MathUtils.secondvalue);
                                Long temp = 0L;
                                if (str != null) {
                                    try {

                                        temp = Long.valueOf(str);
                                    } catch (Exception e) {
                                        // an unparsable second price counts as none
                                    }
                                }
                                if (temp != 0) {
                                    KuaiShoInitManager.getInstance().getInterstitialAd().setBidEcpm(priceMap.get(winPlatform), temp);

                                }

                            }
                            // The price is read from the ad itself rather than from priceMap and
                            // passed through StringToDecimalConverter. When the mfg flag is
                            // anything other than "1", ecpm keeps whatever it held before.
                            if (slotObj.getMfg().equals("1")) {
                                ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
                            }
                            // In bidding mode the caller's onAdLoaded comes from the winner's
                            // judge method, as here, only after the SDK has been given its bid
                            // prices.
                            if (outListener != null) {


                                outListener.onAdLoaded();
                            }
                            if (Platform.isDebug) {
                                Log.e(TAG, "快手   竞价成功 ");
                            }

                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
    }

    /**
     * Settles the SigmobString platform. As the loser, it sends the SDK a loss notice with the
     * winner's price, the CNY currency and the fixed ADN_ID, then an internal bid-loss report only
     * if it loaded. As the winner, it sends a win notice with its price and, when known, the
     * second price, then stores ecpm and tells the caller onAdLoaded.
     */
    @Override
    public void judgeBindResultSigmob(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.SigmobString)) {
            if (AdSdkRouter.getInstance().getInterstitialAd() != null) {
                if (!Platform.SigmobString.equals(winPlatform)) {

                    if (AdSdkRouter.getInstance().getInterstitialAd() != null) {

                        Map<String, Object> options = new HashMap<>();

                        options.put("AUCTION_PRICE", priceMap.get(winPlatform));
                        options.put("CURRENCY", "CNY");
                        options.put("ADN_ID", "10001");
                        // The loss reason depends on whether this platform loaded. A loaded ad
                        // that was outbid gets the code of LOSS_REASON_LOW_PRICE, while one that
                        // did not load gets LOSS_REASON_RETURN_TIMEOUT.
                        if (loadedPlatforms.contains(Platform.SigmobString)) {
                            options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                        } else {

                            options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT);
                        }
                        AdSdkRouter.getInstance().getInterstitialAd().sendLossNotificationWithInfo(options);
                        if (loadedPlatforms.contains(Platform.SigmobString)) {
                            sigmobReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                            HashMap resultMap = new HashMap<>();
                            resultMap.putAll(sigmobReportMap);
                            if (hasExternalWin) {
                                resultMap.put("evalue", externalWinPrice);
                                resultMap.put("adnWinCode", externalWinCode);
                            } else {
                                if (priceMap.containsKey(winPlatform)) {
                                    resultMap.put("evalue", priceMap.get(winPlatform));
                                }
                            }

                            AdReportHelper.report(resultMap, appContext);
                        }

                        if (Platform.isDebug) {
                            Log.e(TAG, "SigMob   竞价失败 ");

                        }


                    }
                } else {
                    // AUCTION_PRICE is this platform's own priceMap entry, since it is the winner.
                    // HIGHEST_LOSS_PRICE is added only when the second value exists and is not
                    // null, and it is passed in whatever type getTopTwoKeys stored. Nothing here
                    // is wrapped in a try, so an exception propagates out of settleBidding and the
                    // judge methods called after this one do not run.
                    if (AdSdkRouter.getInstance().getInterstitialAd() != null) {

                        Map<String, Object> options = new HashMap<>();
                        options.put("AUCTION_PRICE", priceMap.get(winPlatform));
                        if (topTwoPrices.containsKey(MathUtils.secondvalue) && topTwoPrices.get(MathUtils.secondvalue) != null) {
                            options.put("HIGHEST_LOSS_PRICE", topTwoPrices.get(MathUtils.secondvalue));
                        }

                        AdSdkRouter.getInstance().getInterstitialAd().sendWinNotificationWithInfo(options);
                        // The price is read through ParameterUtils.getWindNewInterstitialAd, the
                        // same helper the load listener uses for its evalue.
                        if (slotObj.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd()));
                        }
                        if (outListener != null) {


                            outListener.onAdLoaded();
                        }
                        if (Platform.isDebug) {
                            Log.e(TAG, "SigMob   竞价成功 ");
                        }
                    }


                }
            }
        }
    }

    /**
     * Settles the OctopusCodeStrng platform. Its loss branch needs both an interstitial ad and a
     * current ad, and then sends a loss notice whose code depends on whether this platform loaded.
     * Its win branch sends the second price as the win notice, then stores ecpm and calls
     * onAdLoaded.
     */
    @Override
    public void judgeBindResultOctopus(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.OctopusCodeStrng)) {
            if (OctopusAdManager.getInstance().getInterstitialAd() != null) {
                if (!Platform.OctopusCodeStrng.equals(winPlatform)) {
                    if (OctopusAdManager.getInstance().getCurrentAd() != null) {
                        // "1002" goes to a platform that loaded and lost, and "1005" to one that
                        // did not load. Both notices carry the winner's price and the "OTHER"
                        // label, and the codes are passed through unchanged.
                        if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                            OctopusAdManager.getInstance().getInterstitialAd().sendLossNotice(priceMap.get(winPlatform), "1002", "OTHER");

                        } else {
                            OctopusAdManager.getInstance().getInterstitialAd().sendLossNotice(priceMap.get(winPlatform), "1005", "OTHER");

                        }
                        if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                            octopusReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                            HashMap resultMap = new HashMap<>();
                            resultMap.putAll(octopusReportMap);
                            if (hasExternalWin) {
                                resultMap.put("evalue", externalWinPrice);
                                resultMap.put("adnWinCode", externalWinCode);
                            } else {
                                if (priceMap.containsKey(winPlatform)) {
                                    resultMap.put("evalue", priceMap.get(winPlatform));
                                }
                            }
                            AdReportHelper.report(resultMap, appContext);
                        }
                        if (Platform.isDebug) {
                            Log.e(TAG, "章鱼   竞价失败 ");
                        }


                    }
                } else {
                    if (OctopusAdManager.getInstance().getInterstitialAd() != null) {
                        try {
                            // Unlike the KuaiShoString path, Integer.valueOf here has no inner
                            // try. A non-numeric second value throws into the outer empty catch,
                            // which skips both the win notice and onAdLoaded. A value of "0" or a
                            // missing key skips only sendWinNotice, and onAdLoaded still follows.
                            if (topTwoPrices.containsKey(MathUtils.secondvalue)) {
                                String str = (String) topTwoPrices.get(MathUtils.secondvalue);
                                Integer temp = 0;
                                if (str != null) {
                                    temp = Integer.valueOf(str);
                                }
                                if (temp != 0) {

                                    OctopusAdManager.getInstance().getInterstitialAd().sendWinNotice(Integer.valueOf(temp));
                                }
                            }
                            // Reads getPrice from the ad, the same source settleBidding used for
                            // this platform's priceMap entry.
                            if (slotObj.getMfg().equals("1")) {
                                ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getInterstitialAd().getPrice());
                            }
                            if (outListener != null) {


                                outListener.onAdLoaded();
                            }
                            if (Platform.isDebug) {
                                Log.e(TAG, "章鱼   竞价成功 ");
                            }

                        } catch (Exception e) {

                        }

                    }
                }

            }
        }
    }

    /**
     * Settles the MeiShuString platform through maps of named fields. On a loss it sends adnId
     * "2", the winner's price, and a lossReason of 1 when this platform loaded or 10001 when it
     * did not. On a win it sends expectCostPrice with its own price, plus highestLossPrice when a
     * second value is present. As with the SigmobString method, there is no try around either
     * path.
     */
    @Override
    public void judgeBindResultMeiShu(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.MeiShuString)) {
            if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {
                if (!Platform.MeiShuString.equals(winPlatform)) {

                    if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("adnId", "2");
                        stringObjectMap.put("winPrice", priceMap.get(winPlatform));

                        if (loadedPlatforms.contains(Platform.MeiShuString)) {
                            stringObjectMap.put("lossReason", 1);
                        } else {
                            stringObjectMap.put("lossReason", 10001);

                        }
                        MeiShuAdManager.getInstance().getInterstitialAd().sendLossNotification(stringObjectMap);
                        if (loadedPlatforms.contains(Platform.MeiShuString)) {
                            meiShuReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                            HashMap resultMap = new HashMap<>();
                            resultMap.putAll(meiShuReportMap);
                            if (hasExternalWin) {
                                resultMap.put("evalue", externalWinPrice);
                                resultMap.put("adnWinCode", externalWinCode);
                            } else {
                                if (priceMap.containsKey(winPlatform)) {
                                    resultMap.put("evalue", priceMap.get(winPlatform));

                                }
                            }
                            AdReportHelper.report(resultMap, appContext);
                        }
                        if (Platform.isDebug) {
                            Log.e(TAG, "美数   竞价失败 ");
                        }

                    }
                } else {
                    if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {

                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("expectCostPrice", priceMap.get(winPlatform));
                        if (topTwoPrices.containsKey(MathUtils.secondvalue) && topTwoPrices.get(MathUtils.secondvalue) != null) {
                            stringObjectMap.put("highestLossPrice", topTwoPrices.get(MathUtils.secondvalue));
                        }
                        MeiShuAdManager.getInstance().getInterstitialAd().sendWinNotification(stringObjectMap);
                        // ParameterUtils.getMeiShuiInterstitialAdECPM yields an int here, the same
                        // helper settleBidding used for priceMap, and that int is then turned into
                        // the ecpm string.
                        if (slotObj.getMfg().equals("1")) {
                            int money = ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd());

                            ecpm = StringToDecimalConverter.extractDecimalFromString(money);
                        }
                        if (outListener != null) {


                            outListener.onAdLoaded();
                        }

                        if (Platform.isDebug) {
                            Log.e(TAG, "美数   竞价成功 ");

                        }
                    }


                }
            }
        }
    }

    /**
     * Settles the AdGain platform. Unlike the other methods, it sends its loss notice to the SDK
     * only when this platform loaded, and only after the internal report. The winner stores ecpm,
     * calls onAdLoaded and then sends a win notice carrying the second price.
     */
    @Override
    public void judgeBindResultAdGin(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getInterstitialAd() != null) {
                if (!Platform.AdGain.equals(winPlatform)) {

                    if (AdGainManager.getInstance().getInterstitialAd() != null) {

                        if (loadedPlatforms.contains(Platform.AdGain)) {

                            adGainReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                            HashMap resultMap = new HashMap<>();
                            resultMap.putAll(adGainReportMap);
                            if (hasExternalWin) {
                                resultMap.put("evalue", externalWinPrice);
                                resultMap.put("adnWinCode", externalWinCode);
                            } else {
                                if (priceMap.containsKey(winPlatform)) {
                                    resultMap.put("evalue", priceMap.get(winPlatform));
                                }
                            }

                            AdReportHelper.report(resultMap, appContext);

                            // priceMap.get(winPlatform).intValue() throws when the winner has no
                            // priceMap entry. The empty catch swallows that along with any SDK
                            // error, so only the notice is lost, and the internal report above has
                            // already gone out.
                            try {
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("winPrice", priceMap.get(winPlatform).intValue());
                                stringObjectMap.put("thirdMediation", "其他");

                                AdGainManager.getInstance().getInterstitialAd().sendLossNotification(stringObjectMap);
                            } catch (Exception e) {

                            }

                        }


                    }
                } else {
                    // Here onAdLoaded comes before the win notice, and the notice is sent only
                    // while a listener is set. With outListener null, the ad wins silently and the
                    // SDK gets no win notification.
                    if (AdGainManager.getInstance().getInterstitialAd() != null) {
                        if (slotObj.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getInterstitialAd().getBidPrice());
                        }
                        if (outListener != null) {

                            outListener.onAdLoaded();
                            if (topTwoPrices.containsKey(MathUtils.secondvalue) && topTwoPrices.get(MathUtils.secondvalue) != null) {
                                try {
                                    Map<String, Object> stringObjectMap = new HashMap<>();
                                    // The second value is cast to String and parsed with
                                    // Integer.valueOf. A cast or parse failure is swallowed, so
                                    // onAdLoaded has already been delivered but no win notice goes
                                    // out. Example: "250" sends highestLossPrice 250.
                                    stringObjectMap.put("highestLossPrice", Integer.valueOf((String) topTwoPrices.get(MathUtils.secondvalue)));


                                    AdGainManager.getInstance().getInterstitialAd().sendWinNotification(stringObjectMap);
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
     * Settles the MaiMai platform. When it loses, it only sends the internal bid-loss report if it
     * loaded, and the SDK gets no loss notice. When it wins, it stores ecpm, calls onAdLoaded and
     * then sends a win notice with an empty Bundle.
     */
    @Override
    public void judgeBindResultMaiMai(List<String> platform1, HashMap<String, Integer> priceMap, HashMap<Object, Object> topTwoPrices) {
        if (platform1.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                if (!Platform.MaiMai.equals(winPlatform)) {


                    if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                        if (Platform.isDebug) {
                            Log.e(TAG, "AdGain   竞价失败");
                        }
                        if (loadedPlatforms.contains(Platform.MaiMai)) {


                            maiMaiReportMap.put("comportment", hasExternalWin ? AdReportHelper.bidLossExternalWin : AdReportHelper.bidLoss);
                            HashMap resultMap = new HashMap<>();
                            resultMap.putAll(maiMaiReportMap);
                            if (hasExternalWin) {
                                resultMap.put("evalue", externalWinPrice);
                                resultMap.put("adnWinCode", externalWinCode);
                            } else {
                                if (priceMap.containsKey(winPlatform)) {
                                    resultMap.put("evalue", priceMap.get(winPlatform));
                                }
                            }

                            AdReportHelper.report(resultMap, appContext);

                        }


                    }
                } else {
                    // As in the AdGain win path, the win notification depends on outListener being
                    // set and follows onAdLoaded, so a null listener means no notice reaches the
                    // SDK.
                    if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                        if (slotObj.getMfg().equals("1")) {

                            ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                        }
                        if (outListener != null) {

                            outListener.onAdLoaded();
                            // The Bundle is empty, so this notice carries no prices.
                            Bundle bundle = new Bundle();

                            MaiMaiManager.getInstance().getInterstitialAd().sendWinNotificationWithInfo(bundle);
                        }

                    }
                }
            }
        }
    }


    /**
     * Starts the SigmobString load through AdSdkRouter and wires its callbacks. Load success and
     * failure drive the bidding or fallback logic. Show, click and close go to the caller, and
     * show and click are also reported with the current price.
     */
    @Override
    public void loadSigmob(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        sigmobReportMap = new HashMap();
        sigmobReportMap.putAll(reportMap);
        sigmobReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.SigmobString));
        sigmobReportMap.put("upstreamAdCode", binding.getKey());
        sigmobReportMap.put("upstreamType", Platform.SigmobString);
        // The listener closes over mRemoteService, mActivity and appInfo, which its success and
        // failure callbacks need again for continueBidding or loadNextSlot. Reports from these
        // callbacks use mActivity rather than appContext.
        AdSdkRouter.getInstance().loadInterstitialAd(mActivity, appInfo, new SigmobInterstitialListener() {


            @Override
            public void onRequest() {
                sigmobReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(sigmobReportMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onRequest ");
                }
            }

            // Reports the load with the price as evalue, then branches on strategyType. In bidding
            // mode the platform is added to loadedPlatforms only once, but continueBidding(0, ...)
            // is called on every success callback. In the other mode this platform wins on the
            // spot.
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                sigmobReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(sigmobReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);

                if (strategyType.equals(Platform.strategyTypeBidding)) {


                    if (!loadedPlatforms.contains(Platform.SigmobString)) {
                        loadedPlatforms.add(Platform.SigmobString);
                    }

                    continueBidding(0, appInfo, mActivity);
                } else {


                    // Without bidding there is no settleBidding step, so winPlatform is set here
                    // and the caller is told onAdLoaded directly; no win notice is sent to the SDK
                    // on this path.
                    winPlatform = Platform.SigmobString;


                    // ecpm is refreshed only when the mfg flag is "1" and getEcpm passes both the
                    // null check and the empty-string check written here.
                    if (slotObj.getMfg().equals("1") && AdSdkRouter.getInstance().getInterstitialAd().getEcpm() != null && AdSdkRouter.getInstance().getInterstitialAd().getEcpm() != "") {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd()));
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdLoadSuccess " + s);
                }
            }

            // Records the error code and message on sigmobReportMap itself, so they also appear in
            // this platform's later reports. In bidding mode the failure counts once: only the
            // first failure adds to failedPlatforms and calls continueBidding. Otherwise slotObj
            // is handed to loadNextSlot.
            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                sigmobReportMap.put("comportment", AdReportHelper.loadError);
                sigmobReportMap.put("errorCode", windAdError.getErrorCode());
                sigmobReportMap.put("errorMsg", windAdError.getMessage());
                AdReportHelper.report(sigmobReportMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.SigmobString)) {
                        failedPlatforms.add(Platform.SigmobString);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdLoadError " + windAdError.getErrorCode() + "   " + windAdError.getMessage());
                }
            }

            // A finished preload is passed to the caller as onAdCacheLoaded. A failed preload is
            // ignored and reaches neither the caller nor the reports.
            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                if (outListener != null) {
                    outListener.onAdCacheLoaded();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdPreLoadSuccess ");
                }
            }


            @Override
            public void onInterstitialAdPreLoadFail(String s) {

            }

            // Show and click are forwarded to the caller first, and then reported with the ad's
            // current price, read through ParameterUtils.getWindNewInterstitialAd.
            @Override
            public void onInterstitialAdShow(String s) {
                if (outListener != null) {
                    outListener.onAdShown();
                }
                sigmobReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(sigmobReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);


                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdShow ");
                }
            }

            // A show error goes to the caller as Platform.errorShowError with the callback's
            // string as the message. The WindAdError's own code is not used, and no report is
            // sent.
            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                if (outListener != null) {
                    outListener.onError(Platform.errorShowError, s);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdShowError ");
                }
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                sigmobReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(sigmobReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getWindNewInterstitialAd(AdSdkRouter.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdClicked ");
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onInterstitialAdClosed ");
                }

            }

            // Errors delivered through onAdError are forwarded unchanged. Unlike
            // onInterstitialAdLoadError, they are not reported and do not touch the bidding or
            // fallback state.
            @Override
            public void onAdError(int error, String message) {
                if (outListener != null) {
                    outListener.onError(error, message);
                }

            }
        });


    }

    /**
     * Starts the KuaiShoString load through KuaiShoInitManager. Its load failure arrives through
     * onError, while onAdError only forwards to the caller. Both onSkippedAd and onAdClosed report
     * a close to the caller.
     */
    @Override
    public void loadKuaisho(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        kuaiShoReportMap = new HashMap();
        kuaiShoReportMap.putAll(reportMap);
        kuaiShoReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.KuaiShoString));
        kuaiShoReportMap.put("upstreamAdCode", binding.getKey());
        kuaiShoReportMap.put("upstreamType", Platform.KuaiShoString);
        KuaiShoInitManager.getInstance().loadInterstitialAd(mActivity, appInfo, new KuaiShoInterstitialListener() {

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRequest() {
                kuaiShoReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(kuaiShoReportMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onRequest ");
                }
            }

            // Prices the report with the ad's getECPM. In bidding mode continueBidding is called
            // only when the platform is first added to loadedPlatforms, so a repeated load
            // callback does not advance bidding again, unlike the other platforms' success
            // callbacks.
            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                kuaiShoReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(kuaiShoReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);

                if (strategyType.equals(Platform.strategyTypeBidding)) {

                    if (!loadedPlatforms.contains(Platform.KuaiShoString)) {
                        loadedPlatforms.add(Platform.KuaiShoString);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    winPlatform = Platform.KuaiShoString;
                    if (slotObj.getMfg().equals("1")) {

                        ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
                    }

                    if (outListener != null) {

                        outListener.onAdLoaded();
                    }

                }

                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onInterstitialAdLoad ");
                }

            }

            // Forwards without reporting; the load-failure handling lives in onError below.
            @Override
            public void onAdError(int error, String message) {
                if (outListener != null) {
                    outListener.onError(error, message);
                }
            }

            @Override
            public void onPageDismiss() {

            }

            // Skipping reaches the caller as onAdClosed, the same event that onAdClosed sends, so
            // the caller sees a close for either.
            @Override
            public void onSkippedAd() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onSkippedAd ");
                }
            }

            @Override
            public void onVideoPlayStart() {

            }

            // Play completion is reported with evalue but not forwarded to the caller. The
            // play-start, play-error and page-dismiss callbacks do nothing.
            @Override
            public void onVideoPlayEnd() {
                kuaiShoReportMap.put("comportment", AdReportHelper.playComplete);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(kuaiShoReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onVideoPlayEnd ");
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onAdShow() {
                if (outListener != null) {
                    outListener.onAdShown();
                }

                kuaiShoReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(kuaiShoReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdShow ");
                }
            }

            @Override
            public void onAdClicked() {
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                kuaiShoReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(kuaiShoReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdClicked ");
                }
            }

            @Override
            public void onAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdClosed ");
                }

            }

            // This is the load-failure path for this platform. The error is reported on
            // kuaiShoReportMap; then bidding counts it once through failedPlatforms, or the
            // non-bidding strategy moves on with loadNextSlot.
            @Override
            public void onError(int code, String message) {
                kuaiShoReportMap.put("comportment", AdReportHelper.loadError);
                kuaiShoReportMap.put("errorCode", code);
                kuaiShoReportMap.put("errorMsg", message);
                AdReportHelper.report(kuaiShoReportMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {

                    if (!failedPlatforms.contains(Platform.KuaiShoString)) {
                        failedPlatforms.add(Platform.KuaiShoString);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onError ");
                }
            }

        });

    }

    /**
     * Starts the OctopusCodeStrng load through OctopusAdManager, and prices its reports with the
     * ad's getPrice. onAdFailedToLoad drives the fallback, while onError only forwards to the
     * caller.
     */
    @Override
    public void loadOctopuCode(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        octopusReportMap = new HashMap();
        octopusReportMap.putAll(reportMap);
        octopusReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.OctopusCodeStrng));
        octopusReportMap.put("upstreamAdCode", binding.getKey());
        octopusReportMap.put("upstreamType", Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadInterstitialAd(mActivity, appInfo, new OctopusInterstitialListener() {

            // In bidding mode the platform is added to loadedPlatforms once, but continueBidding
            // runs on every call. Otherwise the platform wins immediately and the caller gets
            // onAdLoaded.
            @Override
            public void onAdLoaded() {
                octopusReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(octopusReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        loadedPlatforms.add(Platform.OctopusCodeStrng);
                    }

                    continueBidding(0, appInfo, mActivity);
                } else {
                    winPlatform = Platform.OctopusCodeStrng;
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getInterstitialAd().getPrice());
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdLoaded ");
                }

            }


            // Only forwards the error. Load failures that drive bidding or fallback arrive through
            // onAdFailedToLoad.
            @Override
            public void onError(int error, String message) {
                if (outListener != null) {
                    outListener.onError(error, message);
                }
            }

            @Override
            public void onAdCacheLoaded(boolean b) {
                if (outListener != null) {
                    outListener.onAdCacheLoaded();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdCacheLoaded ");
                }
            }

            // Only an error code is available here, so errorMsg is not set. The code stays on
            // octopusReportMap for later reports.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                octopusReportMap.put("comportment", AdReportHelper.loadError);
                octopusReportMap.put("errorCode", errorCode);
                AdReportHelper.report(octopusReportMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {

                    if (!failedPlatforms.contains(Platform.OctopusCodeStrng)) {
                        failedPlatforms.add(Platform.OctopusCodeStrng);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdFailedToLoad   " + errorCode);
                }
            }

            @Override
            public void onAdShown() {
                if (outListener != null) {
                    outListener.onAdShown();
                }
                octopusReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(octopusReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdShown ");
                }

            }

            @Override
            public void onAdClicked() {
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                octopusReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(octopusReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getInterstitialAd().getPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClicked ");
                }
            }

            @Override
            public void onAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClosed ");
                }
            }

            // Play completion is reported straight from octopusReportMap, without an evalue copy,
            // and is not forwarded to the caller.
            @Override
            public void onComplete() {
                octopusReportMap.put("comportment", AdReportHelper.playComplete);
                AdReportHelper.report(octopusReportMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onComplete ");
                }
            }

            @Override
            public void onRequest() {
                octopusReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(octopusReportMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onRequest ");
                }
            }
        });

    }

    /**
     * Starts the MeiShuString load through MeiShuAdManager, with prices from
     * ParameterUtils.getMeiShuiInterstitialAdECPM. onLoadFail drives the fallback, while onAdFail
     * and onError only forward to the caller. Exposure is treated as the show event.
     */
    @Override
    public void loadMeiShu(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        meiShuReportMap = new HashMap();
        meiShuReportMap.putAll(reportMap);
        meiShuReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.MeiShuString));
        meiShuReportMap.put("upstreamAdCode", binding.getKey());
        meiShuReportMap.put("upstreamType", Platform.MeiShuString);
        MeiShuAdManager.getInstance().loadInterstitialAd(mActivity, appInfo, new MeiShuInterstitialListener() {


            // The ad passed in is not used; the price is read back through the manager's
            // getInterstitialAd. Bidding adds the platform once and calls continueBidding each
            // time, while the other strategy makes it the winner at once.
            @Override
            public void onLoadSuccess(InterstitialAd interstitialAd) {

                meiShuReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(meiShuReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);


                if (strategyType.equals(Platform.strategyTypeBidding)) {

                    if (!loadedPlatforms.contains(Platform.MeiShuString)) {
                        loadedPlatforms.add(Platform.MeiShuString);

                    }
                    continueBidding(0, appInfo, mActivity);
                } else {
                    winPlatform = Platform.MeiShuString;
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd()));
                    }
                    if (outListener != null) {


                        outListener.onAdLoaded();
                    }

                }


                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onLoadSuccess ");
                }
            }


            @Override
            public void onRequest() {
                meiShuReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(meiShuReportMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onRequest ");
                }
            }

            // Forwards the error's code and message to the caller only. Nothing is reported, and
            // neither continueBidding nor loadNextSlot runs.
            @Override
            public void onAdFail(InterstitialAd interstitialAd, com.meishu.sdk.core.utils.AdError adError, int i) {
                if (outListener != null) {
                    outListener.onError(adError.getCode(), adError.getMessage());
                }

                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdFail ");
                }
            }


            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
            }

            // Reports the error on meiShuReportMap, then counts the failure once in bidding mode,
            // or calls loadNextSlot otherwise.
            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError adError) {
                meiShuReportMap.put("comportment", AdReportHelper.loadError);
                meiShuReportMap.put("errorCode", adError.getCode());
                meiShuReportMap.put("errorMsg", adError.getMessage());
                AdReportHelper.report(meiShuReportMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {


                    if (!failedPlatforms.contains(Platform.MeiShuString)) {
                        failedPlatforms.add(Platform.MeiShuString);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onLoadFail ");
                }
            }

            @Override
            public void onAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }

                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdClosed ");
                }
            }

            // Exposure is what the caller receives as onAdShown, followed by a show report priced
            // the same way as the load report.
            @Override
            public void onAdExposure() {
                if (outListener != null) {
                    outListener.onAdShown();
                }
                meiShuReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(meiShuReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);

                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdExposure ");
                }
            }

            @Override
            public void onAdClicked() {
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                meiShuReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(meiShuReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd())));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdClicked ");
                }
            }


            @Override
            public void onError(int error, String message) {
                if (outListener != null) {
                    outListener.onError(error, message);
                }
            }
        });

    }

    /**
     * Starts the AdGain load through AdGainManager, pricing its load, show, click and play-end
     * reports with getBidPrice. onInterstitialAdLoadError drives the fallback and onError only
     * forwards. The show-error and cached-load callbacks are ignored.
     */
    @Override
    public void loadAdGain(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        adGainReportMap = new HashMap();
        adGainReportMap.putAll(reportMap);
        adGainReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.AdGain));
        adGainReportMap.put("upstreamAdCode", binding.getKey());
        adGainReportMap.put("upstreamType", Platform.AdGain);
        AdGainManager.getInstance().loadInterstitialAd(mActivity, appInfo, new AdGainInterstitialListener() {
            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onRequest");
                }
                adGainReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(adGainReportMap, mActivity);
            }

            @Override
            public void onInterstitialAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdClosed");
                }
            }

            @Override
            public void onError(int code, String message) {
                if (outListener != null) {
                    outListener.onError(code, message);
                }

            }

            // Counts the failure once toward failedPlatforms in bidding mode, or otherwise hands
            // slotObj to loadNextSlot. The error code and message stay on adGainReportMap
            // afterwards.
            @Override
            public void onInterstitialAdLoadError(AdError adError) {
                adGainReportMap.put("comportment", AdReportHelper.loadError);
                adGainReportMap.put("errorCode", adError.getErrorCode());
                adGainReportMap.put("errorMsg", adError.getMessage());
                AdReportHelper.report(adGainReportMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failedPlatforms.contains(Platform.AdGain)) {
                        failedPlatforms.add(Platform.AdGain);
                        continueBidding(0, appInfo, mActivity);
                    }
                } else {
                    loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdLoadError" + adError.getErrorCode() + adError.getMessage());
                }
            }

            @Override
            public void onInterstitialAdShowError(AdError adError) {

            }

            @Override
            public void onInterstitialAdShow() {
                if (outListener != null) {
                    outListener.onAdShown();
                }
                adGainReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(adGainReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdShow");
                }
            }

            @Override
            public void onInterstitialAdClick() {
                if (outListener != null) {
                    outListener.onAdClicked();
                }

                adGainReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(adGainReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdClick");
                }
            }


            @Override
            public void onInterstitialAdPlayEnd() {
                adGainReportMap.put("comportment", AdReportHelper.playComplete);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(adGainReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdPlayEnd");
                }

            }

            // Bidding adds the platform to loadedPlatforms once and calls continueBidding on each
            // success. The other strategy makes AdGain the winner and calls onAdLoaded without any
            // SDK win notice.
            @Override
            public void onInterstitialAdLoadSuccess() {
                adGainReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(adGainReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getInterstitialAd().getBidPrice()));
                AdReportHelper.report(resultMap, mActivity);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!loadedPlatforms.contains(Platform.AdGain)) {
                        loadedPlatforms.add(Platform.AdGain);
                    }

                    continueBidding(0, appInfo, mActivity);
                } else {
                    winPlatform = Platform.AdGain;
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getInterstitialAd().getBidPrice());
                    }
                    if (outListener != null) {


                        outListener.onAdLoaded();
                    }
                }


                if (Platform.isDebug) {
                    Log.e(TAG, "mapAdgain   onInterstitialAdLoadSuccess");
                }

            }


            @Override
            public void onInterstitialAdLoadCached() {

            }
        });

    }

    /**
     * Starts the MaiMai load through MaiMaiManager, pricing its reports with getECPM. onAdRequest
     * carries the load-success handling and onNoAd the load failure, while onAdError only
     * forwards.
     */
    @Override
    public void loadMaiMai(AdConfigResult.Binding binding, AdConfigResult mRemoteService, Context mActivity, AdAllConfig appInfo) {
        maiMaiReportMap = new HashMap();
        maiMaiReportMap.putAll(reportMap);
        maiMaiReportMap.put("upstreamCode", ParameterUtils.getUpstreamCode(mRemoteService, Platform.MaiMai));
        maiMaiReportMap.put("upstreamAdCode", binding.getKey());
        maiMaiReportMap.put("upstreamType", Platform.MaiMai);
        MaiMaiManager.getInstance().loadInterstitialAd(mActivity, appInfo, new MaiMaiAdListener() {


            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "adGainmap   onRequest");
                }
                maiMaiReportMap.put("comportment", AdReportHelper.request);
                AdReportHelper.report(maiMaiReportMap, mActivity);
            }

            // This callback, not onRequest, reports the load as successful and runs the bidding or
            // immediate-win logic, just as the other platforms' success callbacks do.
            @Override
            public void onAdRequest() {

                maiMaiReportMap.put("comportment", AdReportHelper.loadSuccess);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(maiMaiReportMap);

                resultMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   onLoadSuccess" + MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                }
                if (strategyType.equals(Platform.strategyTypeBidding)) {

                    if (!loadedPlatforms.contains(Platform.MaiMai)) {
                        loadedPlatforms.add(Platform.MaiMai);
                    }

                    continueBidding(0, appInfo, mActivity);
                } else {

                    winPlatform = Platform.MaiMai;
                    // When the mfg flag is "1", the extracted ecpm is also written to the log
                    // under the tag "ecpm", outside the Platform.isDebug check used elsewhere.
                    if (slotObj.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                        Log.e("ecpm", ecpm);
                    }
                    if (outListener != null) {


                        outListener.onAdLoaded();
                    }
                }


            }


            @Override
            public void onAdClose() {
                if (outListener != null) {
                    outListener.onAdClosed();
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClosed");
                }
            }

            @Override
            public void onExposure() {
                if (outListener != null) {
                    outListener.onAdShown();
                }
                maiMaiReportMap.put("comportment", AdReportHelper.show);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(maiMaiReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onExposure");
                }
            }

            // The reason string is stored as errorCode and stays on maiMaiReportMap. When the
            // winPlatform check below fails, the failure is only reported: it is not added to
            // failedPlatforms, and neither continueBidding nor loadNextSlot runs.
            @Override
            public void onNoAd(String s) {
                maiMaiReportMap.put("comportment", AdReportHelper.loadError);
                maiMaiReportMap.put("errorCode", s);

                AdReportHelper.report(maiMaiReportMap, mActivity);
                // only fall back while no platform has won yet
                if (winPlatform == "0") {


                    // The bidding branch counts MaiMai once in failedPlatforms, while the other
                    // strategy hands slotObj to loadNextSlot.
                    if (strategyType.equals(Platform.strategyTypeBidding)) {

                        if (!failedPlatforms.contains(Platform.MaiMai)) {
                            failedPlatforms.add(Platform.MaiMai);
                            continueBidding(0, appInfo, mActivity);

                        }
                    } else {
                        loadNextSlot(slotObj, mRemoteService, mActivity, appInfo);


                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "mapMaiMai   onSplashAdLoadFail   var1=    " + s + "    ");
                    }

                }

            }


            @Override
            public void onAdError(int error, String message) {
                if (outListener != null) {
                    outListener.onError(error, message);
                }

                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   AdonError  " + error + " " + message);
                }
            }

            @Override
            public void onClick() {
                if (outListener != null) {
                    outListener.onAdClicked();
                }
                maiMaiReportMap.put("comportment", AdReportHelper.click);
                HashMap resultMap = new HashMap<>();
                resultMap.putAll(maiMaiReportMap);
                resultMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getInterstitialAd().getECPM()));
                AdReportHelper.report(resultMap, mActivity);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClicked");
                }
            }
        });

    }

    /**
     * Ends a bidding round. It builds priceMap from the platforms in loadedPlatforms whose manager
     * still holds an ad, and lets MathUtils.getTopTwoKeys pick the first and second entries. It
     * then stores the first as winPlatform and runs each judgeBindResult method with the same
     * inputs.
     */
    @Override
    public void settleBidding() {
        // platform1 holds the type of each binding configured for the slot. A platform missing
        // from it is skipped by its judge method, even if it loaded.
        List<String> platform1 = slotObj.getBinding().stream().map(binding -> bindResult(binding)).collect(Collectors.toList());


        // prices of the platforms that have loaded, keyed by platform
        HashMap<String, Integer> priceMap = new HashMap<>();
        if (loadedPlatforms.contains(Platform.KuaiShoString)) {

            if (KuaiShoInitManager.getInstance().getInterstitialAd() != null) {
                priceMap.put(Platform.KuaiShoString, KuaiShoInitManager.getInstance().getInterstitialAd().getECPM());
            }
        }
        if (loadedPlatforms.contains(Platform.OctopusCodeStrng)) {

            if (OctopusAdManager.getInstance().getInterstitialAd() != null) {
                priceMap.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getInterstitialAd().getPrice());
            }
        }
        if (loadedPlatforms.contains(Platform.SigmobString)) {

            if (AdSdkRouter.getInstance().getInterstitialAd() != null) {
                // The SigmobString price arrives as a string and is parsed with Integer.valueOf
                // outside any try. A null or non-numeric value throws out of settleBidding before
                // winPlatform is assigned or any notice is sent.
                priceMap.put(Platform.SigmobString, Integer.valueOf(AdSdkRouter.getInstance().getInterstitialAd().getEcpm()));
            }
        }
        if (loadedPlatforms.contains(Platform.MeiShuString)) {

            if (MeiShuAdManager.getInstance().getInterstitialAd() != null) {

                // The MeiShuString price is read only when the ad's getData is non-null, so a
                // loaded ad without data gets no priceMap entry.
                if (MeiShuAdManager.getInstance().getInterstitialAd().getData() != null) {

                    priceMap.put(Platform.MeiShuString, ParameterUtils.getMeiShuiInterstitialAdECPM(MeiShuAdManager.getInstance().getInterstitialAd()));
                }
            }
        }
        if (loadedPlatforms.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getInterstitialAd() != null) {
                priceMap.put(Platform.AdGain, AdGainManager.getInstance().getInterstitialAd().getBidPrice());
            }
        }
        if (loadedPlatforms.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                if (MaiMaiManager.getInstance().getInterstitialAd() != null) {
                    priceMap.put(Platform.MaiMai, MaiMaiManager.getInstance().getInterstitialAd().getECPM());
                }
            }
        }

        // priceMap may be empty or hold a single entry. Whatever getTopTwoKeys then stores under
        // firstvalue and secondvalue decides winPlatform and whether the win notices carry a
        // second price.
        HashMap<Object, Object> map = MathUtils.getTopTwoKeys(priceMap);
        // Set before any judge method runs, because each of them compares its own platform with
        // winPlatform to pick the win or loss branch, and reads the winning price as
        // priceMap.get(winPlatform).
        winPlatform = (String) map.get(MathUtils.firstvalue);
        // judgeBindResultTencent is inherited and runs first. The order among the rest matters in
        // that an exception escaping one of them stops those called after it.
        judgeBindResultTencent(platform1, priceMap, map);
        judgeBindResultKuaisho(platform1, priceMap, map);
        judgeBindResultSigmob(platform1, priceMap, map);
        judgeBindResultOctopus(platform1, priceMap, map);
        judgeBindResultMeiShu(platform1, priceMap, map);
        judgeBindResultAdGin(platform1, priceMap, map);
        judgeBindResultMaiMai(platform1, priceMap, map);

    }
}
