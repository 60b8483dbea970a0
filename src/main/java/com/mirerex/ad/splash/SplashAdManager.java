/*
 * Runs the splash-ad load for one slot across several network SDKs, picks the ad to show and
 * reports each step. loadSplashAd checks the timeout, the container view and SDK initialisation,
 * then hands off to the inherited loadSlot. Each overridden loadX method builds its own report map
 * from commonParams and registers a listener with that network's manager singleton. Under the
 * bidding strategy those listeners record successPlatforms or failPlatforms and call loadBidding,
 * and judgeBindResults compares eCPMs, sets winnerPlatform and sends win or loss notices; under
 * any other strategy the network that loads becomes winnerPlatform at once, and a failure moves on
 * through loadNextAd. playSplashAd needs winnerPlatform to be set, so it belongs after onAdLoaded,
 * and destroyAd releases every network manager.
 */
package com.mirerex.ad.splash;

import adgain.AdGainManager;
import adgain.AdGainSplashListener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.adgain.sdk.api.AdError;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.outlistenter.OutSplashListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kuaishou.KuaiShouSplashListener;

import maimai.MaiMaiManager;
import maimai.MaiMaiSplashListener;

import meishu.MeiShuAdManager;
import meishu.MeiShuSplashListener;

import octopus.OctopusAdListener3;
import octopus.OctopusAdManager;

import report.AdReportHelper;

import sigmob.AdSdkRouter;
import sigmob.SigmobSplashListener;

/**
 * Every load goes through the one instance from getInstance. The per-network params maps,
 * winnerPlatform, ecpm and the inherited bidding lists therefore belong to whichever load last
 * wrote them.
 */
public class SplashAdManager extends BaseAdManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built manager.
     */
    public static volatile SplashAdManager instance;

    /**
     * Kept from the first getInstance call and used by the report calls in the judgeBindResultX
     * methods. The load callbacks instead use the context parameter of their own loadX method,
     * which shadows this field.
     */
    public final Context context;

    public static String TAG = "SplashAdManager";

    /**
     * Double-checked lazy init. The outer null check avoids locking once the manager exists, and
     * the inner check stops two threads that both saw null from building two managers. Only the
     * first caller's context is stored; the context argument of every later call is ignored.
     */
    public static SplashAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null) {
                    instance = new SplashAdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Receives every event this manager forwards. Each use is null-checked, so until
     * setOutSplashListenter is called, load results, clicks and errors are dropped without notice.
     */
    public OutSplashListenter outListener;

    /**
     * Each per-network map is rebuilt at the start of its loadX from commonParams plus
     * upstreamCode, upstreamAdCode and upstreamType. It is then reused for every report from that
     * network, with the comportment key overwritten before each report.
     */
    public HashMap octopusParams;

    public HashMap tencentParams;

    public HashMap sigmobParams;

    public HashMap adGainParams;

    public HashMap meiShuParams;

    public HashMap kuaiShouParams;

    public HashMap maiMaiParams;

    public HashMap sharedParams;

    public HashMap biddingParams;

    /**
     * The constructor is public, so a caller can build a separate manager and bypass the shared
     * instance from getInstance.
     */
    public SplashAdManager(Context context) {
        this.context = context;
    }

    /**
     * Drops the outer listener first, so callbacks that arrive during teardown are not forwarded,
     * then destroys each network manager singleton in turn. All the calls share one try block, so
     * an exception from one destroy call skips the calls after it and is discarded.
     */
    public void destroyAd() {
        try {
            if (outListener != null) {
                outListener = null;
            }

            KuaiShoInitManager.getInstance().destroy();

            AdSdkRouter.getInstance().destroy();

            MeiShuAdManager.getInstance().destroy();

            OctopusAdManager.getInstance().destroy();

            AdGainManager.getInstance().destroy();

            MaiMaiManager.getInstance().destroy();

        } catch (Exception e) {

        }
    }

    public void loadSplashAd(Context context, AdAllConfig allConfig) {
        // splashTimeout is read as whole seconds, so "5" becomes 5000 ms. A value that does not
        // parse, such as "5s", falls back to 1000 ms, and null leaves allConfig's current timeout
        // unchanged.
        String timeSeconds = SdkInitManager.splashTimeout;
        if (timeSeconds != null) {
            try {
                allConfig.setTimeout(Integer.parseInt(timeSeconds) * 1000);
            } catch (Exception e) {
                allConfig.setTimeout(1000);
            }
        }
        // A splash needs a container to render into. Without one, nothing is requested and
        // MissingParameter goes to outListener. No exception is thrown, so outListener should be
        // set before this call.
        if (allConfig.getViewGroup() == null) {
            if (outListener != null) {
                outListener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }

        // An empty initSDK collection means no network SDK has been initialised. The load stops
        // there with notInitSDKCode, and loadSlot is never reached.
        if (SdkInitManager.initSDK.size() == 0) {
            //没有初始化sdk
            if (outListener != null) {
                outListener.onError(Platform.notInitSDKCode, Platform.notInitSDK);
            }
        } else {
            // These keys are written into commonParams before loadSlot. A per-network params map
            // that is copied from commonParams afterwards therefore carries the ad unit and adType
            // 1 in every report.
            commonParams.put("platformAdCode", allConfig.getAdUnitId());
            commonParams.put("adType", 1);
            // Only errors pass through this listener. Success reaches outListener later, either
            // from a network callback under the non-bidding strategy or from the winner's branch
            // in judgeBindResults.
            loadSlot(context, allConfig, new AdLoadListener() {
                @Override
                public void onError(int i, String s) {
                    if (outListener != null) {
                        outListener.onError(i, s);
                    }
                }
            });
        }
    }

    /**
     * Shows the ad of the network in winnerPlatform. Call it after outListener.onAdLoaded, because
     * only then does winnerPlatform name a loaded network.
     */
    public void playSplashAd(Context context, AdAllConfig allConfig) {
        if (allConfig.getViewGroup() == null) {
            if (outListener != null) {
                outListener.onError(Platform.MissingParameter, Platform.MissingParameterTip);
            }
            return;
        }

        // winnerPlatform is compared with ==, so it has to be the same string object as the
        // Platform constant. In this class it is set either to a Platform constant in a load
        // callback or to the first entry returned by MathUtils.getTopTwoKeys. Any value that
        // matches none of the constants, including no winner yet, ends in the final else and
        // reports adNotloaded.
        if (winnerPlatform == Platform.KuaiShoString) {

            KuaiShoInitManager.getInstance().showSplashAd(context, allConfig);
        } else if (winnerPlatform == Platform.SigmobString) {

            AdSdkRouter.getInstance().showSplashAd(context, allConfig);

        } else if (winnerPlatform == Platform.OctopusCodeStrng) {

            // The Octopus show call takes no context or config. The container in allConfig is used
            // only by the other networks' show calls.
            OctopusAdManager.getInstance().showSplashAd();
        } else if (winnerPlatform == Platform.MeiShuString) {

            MeiShuAdManager.getInstance().showSplashAd(context, allConfig);

        } else if (winnerPlatform == Platform.AdGain) {

            AdGainManager.getInstance().showSplashAd(context, allConfig);

        } else if (winnerPlatform == Platform.MaiMai) {

            MaiMaiManager.getInstance().showSplashAd(context, allConfig);

        } else {
            if (outListener != null) {
                outListener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
            }

        }
    }

    // Collects the eCPM of every platform that has loaded, picks the highest and tells each platform its result
    @Override
    public void judgeBindResults() {
        // Network types configured for this slot, taken from its bindings. Each judgeBindResultX
        // below acts only when its network is in this list, whether or not that network loaded.
        List<String> typeList = (List<String>) slot.getBinding().stream().map(o -> o.getType())
                .collect(Collectors.toList());
        // Maps a network name to its eCPM. A network gets an entry only if it is in
        // successPlatforms and its manager still holds a splash ad, so networks that failed or
        // were destroyed cannot win.
        HashMap<String, Integer> map = new HashMap<>();

        // Each network's price is read in its own way: getECPM, getPrice, getBidPrice, or a
        // ParameterUtils helper for MeiShu and Sigmob. All of them go into the same Integer map so
        // they can be ranked together.
        if (successPlatforms.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getSplashAd() != null) {
            KsSplashScreenAd ksAd = KuaiShoInitManager.getInstance().getSplashAd();
            if (ksAd != null) {
                map.put(Platform.KuaiShoString, ksAd.getECPM());
            }
        }

        if (successPlatforms.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getSplashAd() != null
                && OctopusAdManager.getInstance().getSplashAd() != null) {
            map.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getSplashAd().getPrice());
        }

        if (successPlatforms.contains(Platform.MeiShuString) && MeiShuAdManager.getInstance().getSplashAd() != null) {
            ISplashAd meiShuISplashAd = MeiShuAdManager.getInstance().getSplashAd();
            if (meiShuISplashAd != null) {

                map.put(Platform.MeiShuString, ParameterUtils.getMeiShuISplashAdECPM(meiShuISplashAd));
            }
        }

        if (successPlatforms.contains(Platform.SigmobString) && AdSdkRouter.getInstance().getSplashAd() != null
                && AdSdkRouter.getInstance().getSplashAd() != null) {
            map.put(Platform.SigmobString, ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd()));
        }
        if (successPlatforms.contains(Platform.AdGain) && AdGainManager.getInstance().getSplashAd() != null
                && AdGainManager.getInstance().getSplashAd() != null) {
            map.put(Platform.AdGain, AdGainManager.getInstance().getSplashAd().getBidPrice());
        }
        if (successPlatforms.contains(Platform.MaiMai) && MaiMaiManager.getInstance().getSplashAd() != null
                && MaiMaiManager.getInstance().getSplashAd() != null) {
            map.put(Platform.MaiMai, MaiMaiManager.getInstance().getSplashAd().getECPM());
        }

        // getTopTwoKeys returns a map keyed by MathUtils.firstvalue and MathUtils.secondvalue. The
        // first entry is taken as the winning network name. The per-network methods read the
        // second entry as a numeric string and pass it to the winner as the highest losing price.
        HashMap<Object, Object> value = MathUtils.getTopTwoKeys(map);
        // winnerPlatform must be set before the calls below, because each of them decides between
        // its win and loss path by comparing its own network name with this value.
        winnerPlatform = (String) value.get(MathUtils.firstvalue);

        // The Tencent result goes to the inherited judgeBindResultTencent, which receives the same
        // type list, prices and ranking as the other networks.
        judgeBindResultTencent(typeList, map, value);

        // None of these calls changes map or value. Their order only decides the order in which
        // notices, reports and the single winner's onAdLoaded happen.
        judgeBindResultKuaisho(typeList, map, value);
        judgeBindResultOctopus(typeList, map, value);
        judgeBindResultMeiShu(typeList, map, value);
        judgeBindResultSigmob(typeList, map, value);
        judgeBindResultAdGin(typeList, map, value);
        judgeBindResultMaiMai(typeList, map, value);
    }

    @Override
    public void judgeBindResultKuaisho(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {

        // There are three gates. The network must be configured for the slot, its manager must
        // still hold an ad, and the name comparison then picks win or loss. A configured network
        // that holds an ad but is not in successPlatforms still gets the exposure-failed notice
        // below, but no BID_LOSS report.
        if (typeList.contains(Platform.KuaiShoString)) {
            if (KuaiShoInitManager.getInstance().getSplashAd() != null) {
                if (Platform.KuaiShoString.equals(winnerPlatform)) {
                    if (KuaiShoInitManager.getInstance().getSplashAd() != null) {
                        // Any exception in this block is swallowed, including a non-numeric second
                        // price in Long.valueOf. It also skips onAdLoaded, so the outer listener
                        // then hears nothing for this load.
                        try {

                            // The runner-up price arrives as a string. For example, "120" becomes
                            // 120L, and setBidEcpm receives the winner's own eCPM and 120. A zero
                            // or absent second price skips setBidEcpm, but the load still
                            // completes.
                            if (value.containsKey(MathUtils.secondvalue) && value.get(MathUtils.secondvalue) != null) {

                                String secondValue = (String) value.get(MathUtils.secondvalue);
                                Long aLong = 0L;
                                if (secondValue != null) {
                                    aLong = Long.valueOf(secondValue);
                                }
                                if (aLong != 0) {

                                    KuaiShoInitManager.getInstance().getSplashAd().setBidEcpm((int) map.get(winnerPlatform), aLong);
                                }
                            }
                            // ecpm is filled only when the slot's mfg value is the string "1";
                            // otherwise it keeps its previous value. It is set before onAdLoaded,
                            // so it already reflects this ad when the listener is told.
                            if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                                ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getSplashAd().getECPM());

                            }
                            // onAdLoaded fires only in the winner's branch. In bidding, the outer
                            // listener therefore hears of a successful load once, after the winner
                            // is known.
                            if (outListener != null) {
                                outListener.onAdLoaded();
                            }
                            if (Platform.isDebug) {
                                Log.e(TAG, "judgeBindResult     快手 竞价成功");

                            }
                        } catch (Exception e) {

                        }

                    }
                } else {
                    if (KuaiShoInitManager.getInstance().getSplashAd() != null) {
                        // The failure reason carries the winning network's eCPM along with fixed
                        // material type, adn name and adn type values. It is sent to the Kuaishou
                        // ad through reportAdExposureFailed with code 2.
                        AdExposureFailedReason reason = new AdExposureFailedReason();
                        reason.setWinEcpm(map.get(winnerPlatform));
                        reason.setAdnMaterialType(7);
                        reason.setAdnName("other");
                        reason.setAdnType(1);
                        KuaiShoInitManager.getInstance().getSplashAd().reportAdExposureFailed(2, reason);

                        if (Platform.isDebug) {
                            Log.e(TAG, "judgeBindResult     快手 竞价失败");

                        }


                        // The BID_LOSS report is made only for a network that actually returned an
                        // ad. A configured network that never loaded gets the SDK notice above but
                        // no report.
                        if (successPlatforms.contains(Platform.KuaiShoString)) {
                            // comportment is BID_LOSS_WITH_PRICE when the inherited isWinPrice
                            // flag is set; in that case evalue is winEcpm and adnWinCode is
                            // winCode. Otherwise evalue is the winning network's eCPM from map,
                            // and it is left out if map has no entry for winnerPlatform.
                            kuaiShouParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);
                            // The report goes through a copy so that evalue and adnWinCode do not
                            // stay in kuaiShouParams and show up in later click or show reports.
                            // comportment, in contrast, is written into the shared map.
                            HashMap newMap = new HashMap();
                            newMap.putAll(kuaiShouParams);
                            if (isWinPrice) {
                                newMap.put("evalue", winEcpm);

                                newMap.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap.put("evalue", map.get(winnerPlatform));

                                }
                            }
                            AdReportHelper.report(newMap, context);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void judgeBindResultOctopus(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {

        if (typeList.contains(Platform.OctopusCodeStrng)) {
            if (OctopusAdManager.getInstance().getSplashAd() != null) {
                if (Platform.OctopusCodeStrng.equals(winnerPlatform)) {
                    if (OctopusAdManager.getInstance().getSplashAd() != null) {
                        try {

                            // Here the second price is parsed as an Integer; for example, "80"
                            // sends a win notice with 80, and "0" sends none. A parse failure
                            // lands in the catch below and skips onAdLoaded.
                            if (value.containsKey(MathUtils.secondvalue) && value.get(MathUtils.secondvalue) != null) {
                                String secondValue = (String) value.get(MathUtils.secondvalue);
                                Integer aLong = 0;
                                if (secondValue != null) {
                                    aLong = Integer.valueOf(secondValue);
                                }
                                if (aLong != 0) {

                                    OctopusAdManager.getInstance().getSplashAd().sendWinNotice(aLong);
                                }
                                if (Platform.isDebug) {
                                    Log.e(TAG, "judgeBindResult     章鱼 竞价成功");

                                }
                            }

                            // Uses the same mfg rule as the other networks, with getPrice as the
                            // source of the value.
                            if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                                ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getSplashAd().getPrice());

                            }
                            if (outListener != null) {
                                outListener.onAdLoaded();
                            }

                        } catch (Exception e) {

                        }

                    }
                } else {
                    // The loss notice always carries the winning eCPM and "OTHER". Its code is
                    // "1002" when Octopus is in successPlatforms and "1005" when it holds an ad
                    // without having reported success.
                    if (OctopusAdManager.getInstance().getSplashAd() != null) {

                        if (successPlatforms.contains(Platform.OctopusCodeStrng)) {
                            OctopusAdManager.getInstance().getSplashAd().sendLossNotice(map.get(winnerPlatform), "1002", "OTHER");
                        } else {
                            OctopusAdManager.getInstance().getSplashAd().sendLossNotice(map.get(winnerPlatform), "1005", "OTHER");

                        }


                        if (Platform.isDebug) {
                            Log.e(TAG, "judgeBindResult     章鱼 竞价失败");

                        }
                        // Same loss report as the other networks: the comportment depends on
                        // isWinPrice, and a copy receives evalue and, when isWinPrice is set,
                        // adnWinCode.
                        if (successPlatforms.contains(Platform.OctopusCodeStrng)) {
                            octopusParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);
                            HashMap newMap = new HashMap();
                            newMap.putAll(octopusParams);
                            if (isWinPrice) {
                                newMap.put("evalue", winEcpm);

                                newMap.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap.put("evalue", map.get(winnerPlatform));

                                }
                            }
                            AdReportHelper.report(newMap, context);
                        }


                    }
                }
            }
        }
    }

    @Override
    public void judgeBindResultMeiShu(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {

        if (typeList.contains(Platform.MeiShuString)) {
            if (MeiShuAdManager.getInstance().getSplashAd() != null) {
                if (Platform.MeiShuString.equals(winnerPlatform)) {
                    if (MeiShuAdManager.getInstance().getSplashAd() != null) {
                        // The win notice carries expectCostPrice, the winner's own eCPM, and
                        // highestLossPrice. highestLossPrice is the second ranking entry passed
                        // through as it came from getTopTwoKeys, without parsing.
                        Map newMap = new HashMap<>();
                        newMap.put("expectCostPrice", map.get(winnerPlatform));
                        if (value.containsKey(MathUtils.secondvalue) && value.get(MathUtils.secondvalue) != null) {
                            newMap.put("highestLossPrice", value.get(MathUtils.secondvalue));
                        }
                        MeiShuAdManager.getInstance().getSplashAd().sendWinNotification(newMap);
                        if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd()));

                        }
                        // Both onAdLoaded and the debug log depend on outListener. This branch has
                        // no try, so an exception from the SDK calls above reaches the caller of
                        // judgeBindResults.
                        if (outListener != null) {
                            outListener.onAdLoaded();

                            if (Platform.isDebug) {
                                Log.e(TAG, "judgeBindResult     美数 竞价成功");

                            }
                        }
                    }
                } else {
                    if (MeiShuAdManager.getInstance().getSplashAd() != null) {
                        // The loss notice carries adnId "2" and the winning price. lossReason is 1
                        // when MeiShu is in successPlatforms and 10001 when it holds an ad without
                        // having reported success.
                        Map newMap = new HashMap<>();
                        newMap.put("adnId", "2");
                        newMap.put("winPrice", map.get(winnerPlatform));
                        if (successPlatforms.contains(Platform.MeiShuString)) {
                            newMap.put("lossReason", 1);
                            MeiShuAdManager.getInstance().getSplashAd().sendLossNotification(newMap);
                        } else {
                            newMap.put("lossReason", 10001);

                            MeiShuAdManager.getInstance().getSplashAd().sendLossNotification(newMap);
                        }


                        MeiShuAdManager.getInstance().getSplashAd().sendLossNotification(newMap);


                        if (Platform.isDebug) {
                            Log.e(TAG, "judgeBindResult     美数 竞价失败");

                        }


                        // The BID_LOSS report is built the same way as for the other networks. The
                        // copy is named newMap2 because newMap, the loss notice, is still in
                        // scope.
                        if (successPlatforms.contains(Platform.MeiShuString)) {
                            meiShuParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);
                            HashMap newMap2 = new HashMap();
                            newMap2.putAll(meiShuParams);
                            if (isWinPrice) {
                                newMap2.put("evalue", winEcpm);

                                newMap2.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap2.put("evalue", map.get(winnerPlatform));

                                }

                            }
                            AdReportHelper.report(newMap2, context);
                        }


                    }
                }
            }
        }
    }

    @Override
    public void judgeBindResultSigmob(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {

        if (typeList.contains(Platform.SigmobString)) {
            if (AdSdkRouter.getInstance().getSplashAd() != null) {
                if (Platform.SigmobString.equals(winnerPlatform)) {
                    if (AdSdkRouter.getInstance().getSplashAd() != null) {
                        Map newMap = new HashMap<>();
                        // AUCTION_PRICE is the winner's own eCPM. HIGHEST_LOSS_PRICE is added only
                        // when the ranking has a second entry, and it is passed through unparsed.
                        newMap.put("AUCTION_PRICE", map.get(winnerPlatform));
                        if (value.containsKey(MathUtils.secondvalue) && value.get(MathUtils.secondvalue) != null) {
                            newMap.put("HIGHEST_LOSS_PRICE", value.get(MathUtils.secondvalue));
                        }
                        AdSdkRouter.getInstance().getSplashAd().sendWinNotificationWithInfo(newMap);
                        if (Platform.isDebug) {
                            Log.e(TAG, "SigMob   竞价成功");

                        }

                        if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd()));

                        }
                        if (outListener != null) {
                            outListener.onAdLoaded();
                        }
                    }
                } else {
                    if (AdSdkRouter.getInstance().getSplashAd() != null) {
                        // The loss notice uses fixed CURRENCY and ADN_ID values and the winning
                        // eCPM as AUCTION_PRICE. LOSS_REASON is the low-price code when Sigmob is
                        // in successPlatforms and the return-timeout code otherwise.
                        Map newMap = new HashMap<>();
                        newMap.put("AUCTION_PRICE", map.get(winnerPlatform));

                        newMap.put("CURRENCY", "CNY");
                        newMap.put("ADN_ID", "10001");

                        if (successPlatforms.contains(Platform.SigmobString)) {
                            newMap.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());

                        } else {
                            newMap.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode());
                        }


                        AdSdkRouter.getInstance().getSplashAd().sendLossNotificationWithInfo(newMap);


                        if (Platform.isDebug) {
                            Log.e(TAG, "SigMob   竞价失败");

                        }
                        // The report is made only when Sigmob returned an ad. Its evalue and
                        // adnWinCode follow isWinPrice, as in the other networks.
                        if (successPlatforms.contains(Platform.SigmobString)) {
                            sigmobParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);
                            HashMap newMap2 = new HashMap();
                            newMap2.putAll(sigmobParams);
                            if (isWinPrice) {
                                newMap2.put("evalue", winEcpm);

                                newMap2.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap2.put("evalue", map.get(winnerPlatform));

                                }
                            }
                            newMap2.putAll(sigmobParams);

                            AdReportHelper.report(newMap2, context);
                        }


                    }
                }


            }
        }
    }

    @Override
    public void judgeBindResultAdGin(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {
        if (typeList.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getSplashAd() != null) {
                if (Platform.AdGain.equals(winnerPlatform)) {
                    if (AdGainManager.getInstance().getSplashAd() != null) {


                        // ecpm is updated before onAdLoaded, as in every winner branch, so the new
                        // value is in place when the outer listener is told.
                        if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getSplashAd().getBidPrice());

                        }
                        if (outListener != null) {
                            outListener.onAdLoaded();

                            // The win notice is sent only when outListener is set and a second
                            // price exists. highestLossPrice is parsed to an Integer, so "150"
                            // becomes 150, and a parse or SDK failure is swallowed after
                            // onAdLoaded has already fired.
                            if (value.containsKey(MathUtils.secondvalue) && value.get(MathUtils.secondvalue) != null) {
                                try {
                                    Map newMap = new HashMap<>();
                                    newMap.put("highestLossPrice", Integer.valueOf((String) value.get(MathUtils.secondvalue)));
                                    AdGainManager.getInstance().getSplashAd().sendWinNotification(newMap);
                                } catch (Exception e) {

                                }
                            }
                        }

                    }
                } else {
                    if (AdGainManager.getInstance().getSplashAd() != null) {
                        if (Platform.isDebug) {
                            Log.e(TAG, "AdGain   竞价失败");

                        }
                        // For AdGain, both the BID_LOSS report and the SDK loss notice are limited
                        // to networks in successPlatforms. Kuaishou, Octopus, MeiShu and Sigmob
                        // send their SDK notice either way.
                        if (successPlatforms.contains(Platform.AdGain)) {
                            adGainParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);
                            HashMap newMap = new HashMap();
                            newMap.putAll(adGainParams);
                            if (isWinPrice) {
                                newMap.put("evalue", winEcpm);

                                newMap.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap.put("evalue", map.get(winnerPlatform));

                                }
                            }
                            AdReportHelper.report(newMap, context);
                            try {
                                Map newMap2 = new HashMap<>();
                                // Unboxing the winner's price throws if map has no entry for
                                // winnerPlatform. The catch then drops only the loss notice,
                                // because the report has already been sent.
                                int prise = map.get(winnerPlatform);
                                newMap2.put("winPrice", prise);
                                newMap2.put("thirdMediation", "其他");
                                AdGainManager.getInstance().getSplashAd().sendLossNotification(newMap2);


                            } catch (Exception e) {

                            }
                        }


                    }
                }


            }
        }
    }

    @Override
    public void judgeBindResultMaiMai(List<String> typeList, HashMap<String, Integer> map, HashMap<Object, Object> value) {
        if (typeList.contains(Platform.MaiMai)) {
            if (MaiMaiManager.getInstance().getSplashAd() != null) {
                if (Platform.MaiMai.equals(winnerPlatform)) {
                    if (MaiMaiManager.getInstance().getSplashAd() != null) {


                        if (slot != null && slot.getMfg() != null && slot.getMfg().equals("1")) {
                            ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getSplashAd().getECPM());

                        }
                        // As with AdGain, both onAdLoaded and the win notice depend on
                        // outListener. The notice carries an empty Bundle, so no prices reach this
                        // SDK.
                        if (outListener != null) {
                            outListener.onAdLoaded();

                            Bundle bundle = new Bundle();


                            MaiMaiManager.getInstance().getSplashAd().sendWinNotificationWithInfo(bundle);
                        }

                    }
                } else {
                    if (MaiMaiManager.getInstance().getSplashAd() != null) {
                        if (Platform.isDebug) {
                            Log.e(TAG, "AdGain   竞价失败");

                        }
                        // MaiMai gets no loss notice through its SDK. Only the BID_LOSS report is
                        // made, and only when MaiMai is in successPlatforms.
                        if (successPlatforms.contains(Platform.MaiMai)) {
                            maiMaiParams.put("comportment", isWinPrice ? AdReportHelper.BID_LOSS_WITH_PRICE : AdReportHelper.BID_LOSS);

                            HashMap newMap = new HashMap();
                            newMap.putAll(maiMaiParams);
                            if (isWinPrice) {
                                // winEcpm is cast to int and formatted with getStringEcpm here.
                                // The other networks put winEcpm into the report unchanged.
                                newMap.put("evalue", ParameterUtils.getStringEcpm((int) winEcpm));


                                newMap.put("adnWinCode", winCode);
                            } else {

                                if (map.containsKey(winnerPlatform)) {
                                    newMap.put("evalue", map.get(winnerPlatform));

                                }
                            }
                            AdReportHelper.report(newMap, context);
                        }


                    }
                }


            }
        }
    }

    /**
     * Starts a MaiMai load. Its listener turns SDK events into reports and outListener calls, and
     * feeds either the bidding flow or the fallback flow.
     */
    @Override
    public void loadMaiMai(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {
        // Recreated on every load, so keys left by an earlier load, such as errorCode, are
        // dropped. commonParams should already hold platformAdCode and adType from loadSplashAd.
        maiMaiParams = new HashMap<>();
        maiMaiParams.putAll(commonParams);
        maiMaiParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.MaiMai));
        maiMaiParams.put("upstreamAdCode", bin.getKey());
        maiMaiParams.put("upstreamType", Platform.MaiMai);
        MaiMaiManager.getInstance().loadSplashAd(context, myAdConfig, new MaiMaiSplashListener() {

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "adGainmap   onRequest");
                }
                // REQUEST is reported from the shared map without a copy, because no per-report
                // keys are added to it.
                maiMaiParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(maiMaiParams, context);
            }

            @Override
            public void onAdDismissed() {
                if (outListener != null) {
                    outListener.onAdClosed(Platform.MaiMai);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClosed");
                }
            }


            // onAdRequest is where this listener handles a loaded ad. It reports LOAD_SUCCESS with
            // the ad's eCPM, then either joins bidding or, under any other strategy, wins at once.
            @Override
            public void onAdRequest() {
                maiMaiParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(maiMaiParams);

                // The ad is read back from MaiMaiManager, so this callback relies on the manager
                // already holding the loaded ad when it runs.
                newMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   onLoadSuccess" + MaiMaiManager.getInstance().getSplashAd().getECPM());
                }

                // In bidding, a success adds MaiMai to successPlatforms once and calls
                // loadBidding(0, ...) again. The winner is chosen in judgeBindResults, not here.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.MaiMai)) {
                        successPlatforms.add(Platform.MaiMai);
                    }
                    loadBidding(0, myAdConfig, context);
                } else {
                    // Outside bidding, the network that loads is the winner. winnerPlatform is set
                    // before onAdLoaded, so a playSplashAd made from that callback can dispatch to
                    // MaiMai.
                    winnerPlatform = Platform.MaiMai;

                    if (slot.getMfg().equals("1")) {


                        ecpm = StringToDecimalConverter.extractDecimalFromString(MaiMaiManager.getInstance().getSplashAd().getECPM());
                        Log.e("ecpm", ecpm);
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }

            @Override
            public void onClick() {
                if (outListener != null) {
                    outListener.onAdClicked(Platform.MaiMai);
                }

                // A click report sends a copy with the current eCPM as evalue, keeping that
                // per-report key out of maiMaiParams.
                maiMaiParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(maiMaiParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClicked");
                }
            }

            @Override
            public void onExposure() {
                if (outListener != null) {
                    outListener.onAdShown(Platform.MaiMai);
                }
                // A show report is built like a click report, with SHOW as comportment.
                maiMaiParams.put("comportment", AdReportHelper.SHOW);

                HashMap newMap = new HashMap();
                newMap.putAll(maiMaiParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(MaiMaiManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onExposure");
                }

            }

            // Zoom-out events are neither forwarded nor reported.
            @Override
            public void onAdZoomOut() {

            }

            @Override
            public void onAdZoomOutClick() {

            }

            @Override
            public void onAdZoomOutDismissed() {

            }

            @Override
            public void onNoAd(String reason) {
                // The reason string is stored as errorCode in the shared map before the LOAD_FAIL
                // report.
                maiMaiParams.put("comportment", AdReportHelper.LOAD_FAIL);
                maiMaiParams.put("errorCode", reason);

                AdReportHelper.report(maiMaiParams, context);

                // The fallback runs only while winnerPlatform is the "0" literal, compared by
                // reference. Once a winner is set, a late no-ad is only reported.
                if (winnerPlatform == "0") {
                    // In bidding, a failing network is added to failPlatforms once and loadBidding
                    // is run again; a repeated failure from the same network does nothing more.
                    // Under any other strategy, loadNextAd moves on to the slot's next network.
                    if (strategyType.equals(Platform.strategyTypeBidding)) {
                        if (!failPlatforms.contains(Platform.MaiMai)) {
                            failPlatforms.add(Platform.MaiMai);
                            loadBidding(0, myAdConfig, context);
                        }
                    } else {
                        loadNextAd(slot, slotData, context, myAdConfig);


                    }
                    if (Platform.isDebug) {
                        Log.e(TAG, "mapMaiMai   onSplashAdLoadFail   var1=    " + reason + "    ");
                    }
                }
            }

            // A load error goes straight to outListener. It touches neither successPlatforms nor
            // failPlatforms, so by itself it does not advance bidding or the fallback.
            @Override
            public void onLoadError(int errorCode, String message) {
                if (outListener != null) {
                    outListener.onError(errorCode, message);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "MaiMai   AdonError  " + errorCode + " " + message);
                }
            }

        });
    }

    @Override
    public void loadAdGain(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {
        // Built like the other networks' maps, with Platform.AdGain as upstreamType and as the key
        // for getUpstreamCode.
        adGainParams = new HashMap<>();
        adGainParams.putAll(commonParams);
        adGainParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.AdGain));
        adGainParams.put("upstreamAdCode", bin.getKey());
        adGainParams.put("upstreamType", Platform.AdGain);

        AdGainManager.getInstance().loadSplashAd(context, myAdConfig, new AdGainSplashListener() {
            // onAdLoadSuccess does nothing. The loaded ad is handled in onAdCacheSuccess, after
            // caching.
            @Override
            public void onAdLoadSuccess() {

            }

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "adGainmap   onRequest");
                }
                adGainParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(adGainParams, context);
            }

            // Same success flow as the other networks: LOAD_SUCCESS is reported with getBidPrice
            // as evalue, then the ad either joins bidding or becomes the winner.
            @Override
            public void onAdCacheSuccess() {
                adGainParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(adGainParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getSplashAd().getBidPrice()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "Adgain   onLoadSuccess" + AdGainManager.getInstance().getSplashAd().getBidPrice());
                }

                // Unlike Octopus, AdGain calls loadBidding on every success callback, even when it
                // is already in successPlatforms.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.AdGain)) {
                        successPlatforms.add(Platform.AdGain);
                    }
                    loadBidding(0, myAdConfig, context);
                } else {

                    winnerPlatform = Platform.AdGain;

                    if (slot.getMfg().equals("1")) {

                        ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getSplashAd().getBidPrice());
                        Log.e("ecpm", ecpm);
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }


            // An AdGain error is forwarded to the outer listener only. Bidding and the fallback
            // move on only through onSplashAdLoadFail.
            @Override
            public void onError(int i, String s) {

                if (outListener != null) {
                    outListener.onError(i, s);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   AdonError  " + i + " " + s);
                }
            }

            @Override
            public void onSplashAdClick() {
                if (outListener != null) {
                    outListener.onAdClicked(Platform.AdGain);
                }
                adGainParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(adGainParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getSplashAd().getBidPrice()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClicked");
                }
            }

            @Override
            public void onSplashAdClose(boolean b) {
                if (outListener != null) {
                    outListener.onAdClosed(Platform.AdGain);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClosed");
                }
            }

            // A load failure reports the SDK's error code and message. In bidding it marks AdGain
            // failed once and runs loadBidding again; otherwise loadNextAd tries the next network.
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                adGainParams.put("comportment", AdReportHelper.LOAD_FAIL);
                adGainParams.put("errorCode", adError.getErrorCode());
                adGainParams.put("errorMsg", adError.getMessage());

                AdReportHelper.report(adGainParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failPlatforms.contains(Platform.AdGain)) {
                        failPlatforms.add(Platform.AdGain);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    loadNextAd(slot, slotData, context, myAdConfig);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "adgain   onSplashAdLoadFail  " + adError.getErrorCode() + "   " + adError.getMessage());
                }
            }

            // The show report reads the price from the manager's stored ad, as the click report
            // does.
            @Override
            public void onSplashAdShow() {
                if (outListener != null) {
                    outListener.onAdShown(Platform.AdGain);
                }
                adGainParams.put("comportment", AdReportHelper.SHOW);


                HashMap newMap = new HashMap();
                newMap.putAll(adGainParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(AdGainManager.getInstance().getSplashAd().getBidPrice()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "AdGain   onAdClicked");
                }
            }

            // A show error becomes an outer error only. It is not reported and leaves
            // winnerPlatform as it was.
            @Override
            public void onSplashAdShowError(AdError adError) {
                if (outListener != null) {
                    outListener.onError(adError.getErrorCode(), adError.getMessage());
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "adgain   onSplashAdLoadFail  " + adError.getErrorCode() + "   " + adError.getMessage());
                }
            }


        });

    }

    @Override
    public void loadSigmob(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {

        sigmobParams = new HashMap<>();
        sigmobParams.putAll(commonParams);
        sigmobParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.SigmobString));
        sigmobParams.put("upstreamAdCode", bin.getKey());
        sigmobParams.put("upstreamType", Platform.SigmobString);


        // Sigmob is loaded through AdSdkRouter, which is also the object judgeBindResults and
        // playSplashAd use for this network.
        AdSdkRouter.getInstance().loadSplashAd(context, myAdConfig, new SigmobSplashListener() {
            // Forwarded to the outer listener only. It does not change the bidding lists or call
            // loadNextAd.
            @Override
            public void onLoadError(int errorCode, String message) {
                if (outListener != null) {
                    outListener.onError(errorCode, message);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "sigmob   onError  " + errorCode + " " + message);
                }

            }

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onRequest");
                }
                sigmobParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(sigmobParams, context);
            }

            @Override
            public void onSplashAdClick(String message) {
                if (outListener != null) {
                    outListener.onAdClicked(Platform.SigmobString);
                }
                sigmobParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(sigmobParams);

                // Sigmob's eCPM passes through two helpers: getSigmobSplashEcpm reads it from the
                // ad, and getStringEcpm formats it for the report.
                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "mapSigmob   onAdClicked");
                }
            }

            @Override
            public void onSplashAdClose(String message) {


                if (outListener != null) {
                    outListener.onAdClosed(Platform.SigmobString);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "sigmob   onAdClosed");
                }

            }

            // This is the Sigmob failure path that advances bidding or the fallback, in the same
            // way as the other networks' load-fail callbacks.
            @Override
            public void onSplashAdLoadFail(WindAdError error, String message) {
                sigmobParams.put("comportment", AdReportHelper.LOAD_FAIL);
                sigmobParams.put("errorCode", error.getErrorCode());
                sigmobParams.put("errorMsg", error.getMessage());

                AdReportHelper.report(sigmobParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failPlatforms.contains(Platform.SigmobString)) {
                        failPlatforms.add(Platform.SigmobString);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    loadNextAd(slot, slotData, context, myAdConfig);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "mapSigmob   onSplashAdLoadFail  " + error);
                }
            }

            // Success flow: LOAD_SUCCESS is reported, then Sigmob either joins successPlatforms
            // and runs loadBidding again, or becomes the winner at once.
            @Override
            public void onSplashAdLoadSuccess(String message) {
                sigmobParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(sigmobParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "sigmob   onLoadSuccess" + ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd()));
                }

                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.SigmobString)) {
                        successPlatforms.add(Platform.SigmobString);
                    }
                    loadBidding(0, myAdConfig, context);
                } else {
                    winnerPlatform = Platform.SigmobString;

                    if (slot.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd()));
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }

            @Override
            public void onSplashAdShow(String message) {
                if (outListener != null) {
                    outListener.onAdShown(Platform.SigmobString);
                }
                sigmobParams.put("comportment", AdReportHelper.SHOW);


                HashMap newMap = new HashMap();
                newMap.putAll(sigmobParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getSigmobSplashEcpm(AdSdkRouter.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "Sigmob   onAdExposure");
                }
            }

            // A show error is reported as LOAD_FAIL, with the WindAdError object itself stored as
            // errorCode rather than its code. Nothing is sent to outListener.
            @Override
            public void onSplashAdShowError(WindAdError error, String message) {
                sigmobParams.put("comportment", AdReportHelper.LOAD_FAIL);
                sigmobParams.put("errorCode", error);
                sigmobParams.put("errorMsg", message);

                AdReportHelper.report(sigmobParams, context);
            }

            @Override
            public void onSplashAdSkip(String message) {

            }
        });

    }

    @Override
    public void loadOctopuCode(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {
        // Built like the other networks' maps, keyed to Platform.OctopusCodeStrng.
        octopusParams = new HashMap<>();
        octopusParams.putAll(commonParams);
        octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.OctopusCodeStrng));
        octopusParams.put("upstreamAdCode", bin.getKey());
        octopusParams.put("upstreamType", Platform.OctopusCodeStrng);


        OctopusAdManager.getInstance().loadSplashAd(context, myAdConfig, new OctopusAdListener3() {
            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onRequest");
                }
                octopusParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(octopusParams, context);
            }

            // Cache completion is forwarded as its own outer event. The status flag is not used.
            @Override
            public void onAdCacheLoaded(boolean status) {
                if (outListener != null) {
                    outListener.onAdCacheLoaded();
                }


            }

            @Override
            public void onAdClicked() {
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClicked");
                }
                if (outListener != null) {
                    outListener.onAdClicked(Platform.OctopusCodeStrng);
                }
                octopusParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(octopusParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getSplashAd().getPrice()));
                AdReportHelper.report(newMap, context);
            }

            @Override
            public void onAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed(Platform.OctopusCodeStrng);
                }

                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdClosed");
                }

            }

            // Logs and reports the failure code, then advances bidding or the fallback, as the
            // other networks do.
            @Override
            public void onAdFailedToLoad(int code) {
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdFailedToLoad " + code);
                }

                octopusParams.put("comportment", AdReportHelper.LOAD_FAIL);
                octopusParams.put("errorCode", code);


                AdReportHelper.report(octopusParams, context);

                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failPlatforms.contains(Platform.OctopusCodeStrng)) {
                        failPlatforms.add(Platform.OctopusCodeStrng);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    loadNextAd(slot, slotData, context, myAdConfig);

                }
            }

            @Override
            public void onAdLoaded() {
                octopusParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(octopusParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getSplashAd().getPrice()));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdLoaded" + OctopusAdManager.getInstance().getSplashAd().getPrice());
                }

                // Unlike the other networks, loadBidding runs only the first time Octopus
                // succeeds. A repeated onAdLoaded neither re-adds it nor runs loadBidding again.
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.OctopusCodeStrng)) {
                        successPlatforms.add(Platform.OctopusCodeStrng);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    winnerPlatform = Platform.OctopusCodeStrng;

                    if (slot.getMfg().equals("1")) {
                        ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getSplashAd().getPrice());
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }

            @Override
            public void onAdShown() {
                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onAdShown");
                }

                if (outListener != null) {
                    outListener.onAdShown(Platform.OctopusCodeStrng);
                }
                octopusParams.put("comportment", AdReportHelper.SHOW);


                HashMap newMap = new HashMap();
                newMap.putAll(octopusParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getSplashAd().getPrice()));
                AdReportHelper.report(newMap, context);
            }

            // Countdown ticks pass straight through to the outer listener, as MeiShu's onTick
            // does.
            @Override
            public void onAdTick(long l) {
                if (outListener != null) {
                    outListener.onAdTick(l);
                }
            }

            // Forwarded to the outer listener only, without touching the bidding lists.
            @Override
            public void onError(int code, String message) {
                if (outListener != null) {
                    outListener.onError(code, message);
                }

                if (Platform.isDebug) {
                    Log.e(TAG, "章鱼   onError" + code + "   " + message);
                }

            }
        });


    }

    @Override
    public void loadMeiShu(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {

        // Built like the other networks' maps, keyed to Platform.MeiShuString.
        meiShuParams = new HashMap<>();
        meiShuParams.putAll(commonParams);
        meiShuParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.MeiShuString));
        meiShuParams.put("upstreamAdCode", bin.getKey());
        meiShuParams.put("upstreamType", Platform.MeiShuString);


        MeiShuAdManager.getInstance().loadSplashAd(context, myAdConfig, new MeiShuSplashListener() {

            // onAdReady does nothing. onLoadSuccess drives the load flow for this network.
            @Override
            public void onAdReady(ISplashAd ad) {

            }

            // Forwarded as onAdFailedToLoad with the MeiShu code and message. Unlike onLoadFail,
            // it advances neither bidding nor the fallback.
            @Override
            public void onAdFail(ISplashAd ad, com.meishu.sdk.core.utils.AdError adError, int code) {
                if (outListener != null) {
                    outListener.onAdFailedToLoad(Platform.MeiShuString, adError.getCode(), adError.getMessage());
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdFail" + adError.getCode() + adError.getMessage());
                }
            }

            @Override
            public void onLoadSuccess(ISplashAd ad) {
                meiShuParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(meiShuParams);

                // The price is read from MeiShuAdManager's stored ad, not from the ad parameter of
                // this callback.
                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onLoadSuccess" + ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd()));
                }

                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.MeiShuString)) {
                        successPlatforms.add(Platform.MeiShuString);
                    }
                    loadBidding(0, myAdConfig, context);
                } else {
                    winnerPlatform = Platform.MeiShuString;

                    if (slot.getMfg().equals("1")) {


                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd()));
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }

            @Override
            public void onAdClicked() {
                if (outListener != null) {
                    outListener.onAdClicked(Platform.MeiShuString);
                }
                meiShuParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(meiShuParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdClicked");
                }
            }

            @Override
            public void onAdClosed() {
                if (outListener != null) {
                    outListener.onAdClosed(Platform.MeiShuString);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdClosed");
                }

            }

            @Override
            public void onAdExposure() {
                if (outListener != null) {
                    outListener.onAdShown(Platform.MeiShuString);
                }
                meiShuParams.put("comportment", AdReportHelper.SHOW);

                HashMap newMap = new HashMap();
                newMap.putAll(meiShuParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuISplashAdECPM(MeiShuAdManager.getInstance().getSplashAd())));
                AdReportHelper.report(newMap, context);
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onAdExposure");
                }
            }

            @Override
            public void onError(int i, String s) {
                if (outListener != null) {
                    outListener.onError(i, s);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onError  " + i + " " + s);
                }
            }

            // The MeiShu failure path that marks failPlatforms or calls loadNextAd, after
            // reporting the SDK's code and message.
            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError adError) {
                meiShuParams.put("comportment", AdReportHelper.LOAD_FAIL);
                meiShuParams.put("errorCode", adError.getCode());
                meiShuParams.put("errorMsg", adError.getMessage());

                AdReportHelper.report(meiShuParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failPlatforms.contains(Platform.MeiShuString)) {
                        failPlatforms.add(Platform.MeiShuString);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    loadNextAd(slot, slotData, context, myAdConfig);

                }
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onLoadFail" + adError.getCode() + adError.getMessage());
                }
            }

            @Override
            public void onTick(long l) {
                if (outListener != null) {
                    outListener.onAdTick(l);
                }
            }

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "美数   onRequest");
                }
                meiShuParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(meiShuParams, context);
            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onTimeOver() {

            }
        });


    }

    @Override
    public void loadKuaisho(AdConfigResult.Binding bin, AdConfigResult slotData, Context context, AdAllConfig myAdConfig) {
        // Built like the other networks' maps, keyed to Platform.KuaiShoString.
        kuaiShouParams = new HashMap<>();
        kuaiShouParams.putAll(commonParams);
        kuaiShouParams.put("upstreamCode", ParameterUtils.getUpstreamCode(slotData, Platform.KuaiShoString));
        kuaiShouParams.put("upstreamAdCode", bin.getKey());
        kuaiShouParams.put("upstreamType", Platform.KuaiShoString);


        KuaiShoInitManager.getInstance().loadSplashAd(context, myAdConfig, new KuaiShouSplashListener() {

            @Override
            public void onRequest() {
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onRequest");
                }
                kuaiShouParams.put("comportment", AdReportHelper.REQUEST);
                AdReportHelper.report(kuaiShouParams, context);
            }

            // The ad argument is not used. The eCPM for the report, the log and ecpm is read from
            // KuaiShoInitManager's stored ad.
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {


                kuaiShouParams.put("comportment", AdReportHelper.LOAD_SUCCESS);

                HashMap newMap = new HashMap();
                newMap.putAll(kuaiShouParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);

                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onSplashScreenAdLoad" + KuaiShoInitManager.getInstance().getSplashAd().getECPM());
                }
                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!successPlatforms.contains(Platform.KuaiShoString)) {
                        successPlatforms.add(Platform.KuaiShoString);
                    }
                    loadBidding(0, myAdConfig, context);
                } else {

                    winnerPlatform = Platform.KuaiShoString;

                    if (slot.getMfg().equals("1")) {


                        ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getSplashAd().getECPM());
                    }
                    if (outListener != null) {
                        outListener.onAdLoaded();
                    }


                }
            }

            // The SDK's code and message are replaced by the generic adNotloaded error, and
            // bidding is not advanced.
            @Override
            public void onLoadError(int code, String message) {
                if (outListener != null) {
                    outListener.onError(Platform.adNotloaded, Platform.adNotloadedTip);
                }
            }

            @Override
            public void onAdClicked() {
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdClicked");
                }
                kuaiShouParams.put("comportment", AdReportHelper.CLICK);

                HashMap newMap = new HashMap();
                newMap.putAll(kuaiShouParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);
                if (outListener != null) {
                    outListener.onAdClicked(Platform.KuaiShoString);
                }

            }

            // Both the end of display here and a skip below reach the outer listener as
            // onAdClosed.
            @Override
            public void onAdShowEnd() {
                if (outListener != null) {
                    outListener.onAdClosed(Platform.KuaiShoString);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdShowEnd");
                }

            }

            // A show error reaches the outer listener as onAdFailedToLoad with the generic
            // errorLoad code, not the SDK's code.
            @Override
            public void onAdShowError(int i, String s) {
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdShowError" + i + s);
                }

                if (outListener != null) {
                    outListener.onAdFailedToLoad(Platform.KuaiShoString, Platform.errorLoad, Platform.errorLoadTip);
                }

            }

            @Override
            public void onAdShowStart() {
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onAdShowStart");
                }

                if (outListener != null) {
                    outListener.onAdShown(Platform.KuaiShoString);
                }

                kuaiShouParams.put("comportment", AdReportHelper.SHOW);

                HashMap newMap = new HashMap();
                newMap.putAll(kuaiShouParams);

                newMap.put("evalue", ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getSplashAd().getECPM()));
                AdReportHelper.report(newMap, context);
            }

            // onError is this network's load-failure path. It reports LOAD_FAIL with the code and
            // message, then advances bidding or the fallback.
            @Override
            public void onError(int i, String s) {

                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onError" + i + "  " + s);
                }
                kuaiShouParams.put("comportment", AdReportHelper.LOAD_FAIL);
                kuaiShouParams.put("errorCode", i);
                kuaiShouParams.put("errorMsg", s);

                AdReportHelper.report(kuaiShouParams, context);

                if (strategyType.equals(Platform.strategyTypeBidding)) {
                    if (!failPlatforms.contains(Platform.KuaiShoString)) {
                        failPlatforms.add(Platform.KuaiShoString);
                        loadBidding(0, myAdConfig, context);
                    }
                } else {
                    loadNextAd(slot, slotData, context, myAdConfig);

                }

            }

            @Override
            public void onRequestResult(int result) {

            }

            @Override
            public void onSkippedAd() {

                if (outListener != null) {
                    outListener.onAdClosed(Platform.KuaiShoString);
                }
                if (Platform.isDebug) {
                    Log.e(TAG, "快手   onSkippedAd");
                }

            }
        });

    }

    /**
     * Call this before loadSplashAd. Events raised while the listener is null are dropped, and
     * destroyAd clears it again.
     */
    public void setOutSplashListenter(OutSplashListenter listener) {
        outListener = listener;
    }

}
