/*
 * Coordinates banner ads across the KuaiSho, Octopus, MeiShu and AdGain managers. loadBanner
 * checks the request, fills reportParams and hands off to the inherited loadAd. Each per-network
 * load method copies reportParams into that network's own map, then reports its request, load,
 * exposure and click events and forwards them to the outer OutBannerListenter. Under the bidding
 * strategy a load result only records the network in bidLoadedList or bidFailedList and calls the
 * inherited judgeBind; judgeBindResult then ranks the loaded prices, stores the top one in
 * platformCode and sends each network its win or loss outcome. Under any other strategy, a
 * successful load sets platformCode at once and a failure calls loadNextPlatform. PlayBanner and
 * getAdView dispatch on platformCode, and destroyAd clears the listener and releases every
 * manager.
 */
package com.mirerex.ad.banner;

import adgain.AdGainManager;
import adgain.ViewClickHelper;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.adgain.sdk.api.AdError;
import com.mirerex.ad.adManager.AdLoadListener;
import com.mirerex.ad.adManager.BaseAdManager;
import com.mirerex.ad.bean.AdConfigResult;
import com.mirerex.ad.kuaisho.KuaiShoAdListener;
import com.mirerex.ad.kuaisho.KuaiShoInitManager;
import com.mirerex.ad.outlistenter.OutBannerListenter;
import com.mirerex.ad.sdkmanager.SdkInitManager;
import com.mirerex.ad.utils.AdAllConfig;
import com.mirerex.ad.utils.MathUtils;
import com.mirerex.ad.utils.ParameterUtils;
import com.mirerex.ad.utils.Platform;
import com.mirerex.ad.utils.StringToDecimalConverter;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.octopus.ad.NativeAdResponse;

import report.AdReportHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import meishu.MeiShuAdListener;
import meishu.MeiShuAdManager;

import octopus.OctopusAdListener;
import octopus.OctopusAdManager;

import router.AdSdkRouter;

/**
 * Extends BaseAdManager and reads and writes its inherited state: platformCode, config,
 * reportParams, ecpm, strategyType, bidLoadedList, bidFailedList, hasAdnWinner, adnWinPrice and
 * adnWinCode. Every load callback on one instance shares that state.
 */
public class BannerAdManager extends BaseAdManager{


    public static String TAG="BannerAdManager";
    /**
     * Context from the first getInstance call. The judge methods pass this field to
     * AdReportHelper.report, while the load callbacks use the context parameter of their own load
     * method.
     */
    public  Context context;

    /**
     * Outer callback target, which may be null at any time because destroyAd clears it. Every use
     * below checks it first, and without a listener the events are dropped.
     */
    public  OutBannerListenter listener;

    /**
     * Per-network report maps, each null until its matching load method builds it from
     * reportParams. Each callback overwrites the comportment key before reporting. Within this
     * class only a network's own load-success callback adds it to bidLoadedList, and the loss
     * branches of the judge methods touch these maps only when the network is in that list, so the
     * map exists by then.
     */
    public HashMap octopusParams;
    public HashMap meiShuParams;
    public HashMap reservedParams;
    public HashMap adGainParams;
    public HashMap extraParams;
    public HashMap spareParams;
    public HashMap kuaiShoParams;


    /**
     * Shared instance, created lazily by getInstance. Being static, it keeps the first Context for
     * the life of the process.
     */
    public static BannerAdManager instance;

    public BannerAdManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Later calls ignore their
     * context argument and return the existing manager with its original context.
     */
    public static synchronized BannerAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdManager(context);
        }
        return instance;
    }

    /**
     * Shows the banner that loading or bid settlement already chose. The config must carry a
     * ViewGroup. If platformCode matches no network, including when it is still null, the listener
     * gets getAdError instead.
     */
    public void PlayBanner(Context context, AdAllConfig adAllConfig){
        if (adAllConfig.getViewGroup()==null){
            if (listener!=null){
                listener.onError(Platform.MissingParameter,Platform.MissingParameterTip);
            }
            return;
        }
        // KuaiSho and AdGain also receive the Context when showing, while Octopus and MeiShu take
        // only the config.
        if (platformCode==Platform.KuaiShoString){
            KuaiShoInitManager.getInstance().showBanner(context,adAllConfig);
        }else if (platformCode==Platform.OctopusCodeStrng){
            OctopusAdManager.getInstance().showBanner(adAllConfig);
        }else if (platformCode==Platform.MeiShuString){
            MeiShuAdManager.getInstance().showBanner(adAllConfig);
        }else if(platformCode==Platform.AdGain){
            AdGainManager.getInstance().showBanner(context,adAllConfig);
        }else {
            if (listener!=null){
                listener.onError(Platform.getAdError,Platform.getAdErrorTip);
            }
        }
    }

    /**
     * 释放广告
     */
    public void destroyAd(){
        // The releases run inside one try in this order, so an exception from an earlier manager
        // skips the later ones and is discarded.
        try {
            // The listener is cleared first, so callbacks that fire during or after the releases
            // are not forwarded.
            if (listener!=null){
                listener=null;
            }
            OctopusAdManager.getInstance().destroy();
            MeiShuAdManager.getInstance().destroy();
            AdSdkRouter.getInstance().destroy();
            KuaiShoInitManager.getInstance().destroy();
            AdGainManager.getInstance().destroy();
        }catch (Exception e){

        }



    }

    /**
     * 加载广告
     */
    public void loadBanner(Context context, AdAllConfig adAllConfig) {
        // Both a container and an ad unit id are required. Missing either reports
        // MissingParameter, and no network is asked for an ad.
        if (adAllConfig.getViewGroup()==null||adAllConfig.getAdUnitId()==null){
            if (listener!=null){
                listener.onError(Platform.MissingParameter,Platform.MissingParameterTip);
            }

            return;
        }
        // An empty SdkInitManager.initSDK collection stops the load with notInitSDK before any
        // report parameters are written.
        if (SdkInitManager.initSDK.size()==0){
            if (listener!=null){
                listener.onError(Platform.notInitSDKCode,Platform.notInitSDK);
            }

            return;
        }
        // These keys must be in reportParams before loadAd runs, because each per-network map is
        // copied from it. Every report then carries the ad unit id and ad type 3.
        this.reportParams.put("platformAdCode",adAllConfig.getAdUnitId());
        this.reportParams.put("adType",3);

        // This listener only receives errors raised by loadAd itself. Load results arrive through
        // the per-network callbacks below.
        loadAd(context, adAllConfig, new AdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener!=null){
                    listener.onError(code,msg);
                }
            }
        });
    }
    /**
     * Returns the view of the chosen network for Octopus, MeiShu or AdGain. When platformCode is
     * KuaiSho, is unset, or no load has happened yet, it returns null.
     */
    public View getAdView() {
        View view = null;
        if (platformCode == Platform.OctopusCodeStrng) {
            view = OctopusAdManager.getInstance().getAdView();
        } else if (platformCode == Platform.MeiShuString) {
            view = MeiShuAdManager.getInstance().getAdView();
        } else if (platformCode == Platform.AdGain) {
            view = AdGainManager.getInstance().getAdView();
        }

        return view;
    }
    /**
     * 广告监听
     */
    public void setOutBannerListenter(OutBannerListenter listenter){
        // Passing null here detaches the outer callbacks, just as destroyAd does.
        this.listener=listenter;
    }

    /**
     * Settles the bid for AdGain only when AdGain is a configured binding and its banner ad
     * exists. As winner it may refresh ecpm, signals onAdLoaded and sends a win notification. As
     * loser it reports the loss and sends a loss notification.
     */
    @Override
    public void judgeBindResultAdGin(List<String>platformTypeList, HashMap<String,Integer> mapEcpm, HashMap<Object,Object> toptwo) {
        if (platformTypeList.contains(Platform.AdGain)) {
            if (AdGainManager.getInstance().getBannerAd() != null) {
                // judgeBindResult set platformCode to the top-priced network, so equality here
                // means AdGain won.
                if (Platform.AdGain.equals(platformCode)) {
                    if(AdGainManager.getInstance().getBannerAd()!=null){
                        // Only when config mfg is "1" is ecpm refreshed from the winning bid
                        // price. Any other value keeps the inherited ecpm.
                        if (config != null && config.getMfg() != null && config.getMfg().equals("1")) {
                            ecpm =  StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getBannerAd().getBidPrice());
                        }
                        // The win notification sits inside the listener check, so it is sent only
                        // when a listener is attached and toptwo holds a non-null second value.
                        if (listener != null) {
                            listener.onAdLoaded();
                            if (toptwo.containsKey(MathUtils.secondvalue) && toptwo.get(MathUtils.secondvalue)!=null){
                                try{
                                    Map<String, Object> map=new HashMap<>();
                                    String secondPrice=(String)toptwo.get(MathUtils.secondvalue);
                                    // The second value must be a numeric String: for example,
                                    // "350" becomes highestLossPrice 350. A non-numeric string or
                                    // another type throws here, and the notification is skipped.
                                    map.put("highestLossPrice",Integer.valueOf(secondPrice));
                                    AdGainManager.getInstance().getBannerAd().sendWinNotification(map);
                                }catch (Exception e){

                                }

                            }
                        }
                    }

                } else {
                    AdGainManager.getInstance().getBannerAd();
                    if (Platform.isDebug){
                        Log.e(TAG, "adGain       竞价失败");
                    }
                    // The loss is reported only if AdGain actually loaded in this round.
                    // comportment is bidLossAdnWin when hasAdnWinner is set, and bidLoss
                    // otherwise.
                    if (bidLoadedList.contains(Platform.AdGain)) {
                        adGainParams.put("comportment", hasAdnWinner ? AdReportHelper.bidLossAdnWin : AdReportHelper.bidLoss);
                        // The price goes into a copy, so the shared adGainParams never keeps an
                        // evalue between events.
                        HashMap hashMap=new HashMap<>();
                        hashMap.putAll(adGainParams);
                        // With an ADN winner, evalue is adnWinPrice cast to int and formatted by
                        // getStringEcpm, plus adnWinCode. Otherwise it is the winner's raw Integer
                        // from mapEcpm, if present.
                        if (hasAdnWinner){
                                hashMap.put("evalue" ,ParameterUtils.getStringEcpm((int) adnWinPrice));
                                hashMap.put("adnWinCode",adnWinCode);
                        }else {
                            if (mapEcpm.containsKey(platformCode)) {
                                hashMap.put("evalue" ,mapEcpm.get(platformCode));
                            }
                        }
                        AdReportHelper.report(hashMap, context);
                        try {
                            Map<String, Object> map=new HashMap<>();
                            // winPrice unboxes the winner's mapEcpm entry. If platformCode has no
                            // entry, the unboxing throws and the loss notification is skipped,
                            // although the loss report has already gone out.
                            map.put("winPrice",mapEcpm.get(platformCode).intValue());
                            map.put("thirdMediation","其他");
                            AdGainManager.getInstance().getBannerAd().sendLossNotification(map);
                        }catch (Exception e){

                        }
                    }
                }

            }
        }

    }

    /**
     * Settles the bid for KuaiSho under the same binding and ad guards. As winner it passes its
     * own price and the second price to setBidEcpm, may refresh ecpm and signals onAdLoaded. As
     * loser it reports an exposure failure carrying the winner's price and, if it loaded, a loss
     * event.
     */
    @Override
    public void judgeBindResultKuaisho(List<String>platformTypeList, HashMap<String, Integer> mapEcpm, HashMap<Object,Object>toptwo) {
        if (platformTypeList.contains(Platform.KuaiShoString)) {
            if (KuaiShoInitManager.getInstance().getBannerAd() != null) {
                if (Platform.KuaiShoString.equals(platformCode)) {
                    if(KuaiShoInitManager.getInstance().getBannerAd()!=null){
                        try {
                            // The whole winner branch shares one try. A second value that does not
                            // parse as a long therefore also skips the log, the ecpm refresh and
                            // onAdLoaded.
                            if (toptwo.containsKey(MathUtils.secondvalue) && toptwo.get(MathUtils.secondvalue)!=null){
                                String secondPrice=(String)toptwo.get(MathUtils.secondvalue);
                                // lossPrice defaults to 0, and zero sends no bid feedback. For
                                // example, a second value of "300" with KuaiSho at 500 in mapEcpm
                                // calls setBidEcpm(500, 300).
                                Long lossPrice=Long.valueOf(0);
                                if (secondPrice!=null){
                                    lossPrice=Long.valueOf(secondPrice);
                                }
                                if (lossPrice!=0) {
                                    KuaiShoInitManager.getInstance().getBannerAd().setBidEcpm( mapEcpm.get(platformCode), lossPrice);
                                }
                            }
                            if (Platform.isDebug){
                                Log.e(TAG, "judgeBindResult     快手  竞价成功");
                            }
                            // The KuaiSho getECPM value becomes ecpm only when config mfg is "1".
                            if (config != null && config.getMfg() != null && config.getMfg().equals("1")) {
                                ecpm =  StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getBannerAd().getECPM());
                            }
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }catch (Exception e){

                        }

                    }

                } else {
                    if (KuaiShoInitManager.getInstance().getBannerAd() != null) {
                        // The exposure-failure reason carries the winner's mapEcpm price plus
                        // fixed material type, name and ADN type values. It is passed to the
                        // KuaiSho SDK with reason code 2.
                        AdExposureFailedReason winer = new AdExposureFailedReason();

                        winer.setWinEcpm( mapEcpm.get(platformCode));
                        winer.setAdnMaterialType(7);
                        winer.setAdnName("other");
                        winer.setAdnType(1);

                        // 广告展示失败上报竞胜方等详细信息
                        KuaiShoInitManager.getInstance().getBannerAd().reportAdExposureFailed(2, winer);
                        // The exposure failure above is sent whenever KuaiSho's ad exists, but the
                        // loss event is reported only if KuaiSho loaded in this round.
                        if (bidLoadedList.contains(Platform.KuaiShoString)) {
                            kuaiShoParams.put("comportment", hasAdnWinner ? AdReportHelper.bidLossAdnWin : AdReportHelper.bidLoss);
                            HashMap hashMap=new HashMap<>();
                            hashMap.putAll(kuaiShoParams);
                            // For KuaiSho, evalue is adnWinPrice or the mapEcpm Integer as is,
                            // without getStringEcpm formatting.
                            if (hasAdnWinner){
                                hashMap.put("evalue" ,adnWinPrice);
                                hashMap.put("adnWinCode",adnWinCode);
                            }else {
                                if (mapEcpm.containsKey(platformCode)) {
                                    hashMap.put("evalue" ,mapEcpm.get(platformCode));
                                }
                            }
                            AdReportHelper.report(hashMap, context);
                        }
                        if (Platform.isDebug){
                            Log.e(TAG, "judgeBindResult     快手  竞价失败");
                        }
                    }


                }

            }
        }
    }

    /**
     * Settles the bid for MeiShu. As winner it sends expectCostPrice, which is its own price, and,
     * when present, highestLossPrice in a win notification. As loser it sends a loss notification
     * whose reason depends on whether it loaded, then reports the loss.
     */
    @Override
    public void judgeBindResultMeiShu(List<String> platformTypeList, HashMap<String, Integer> mapEcpm, HashMap<Object, Object> toptwo) {
        if (platformTypeList.contains(Platform.MeiShuString)) {
            if (MeiShuAdManager.getInstance().getBannerAd() != null) {
                if (Platform.MeiShuString.equals(platformCode)) {
                    if(MeiShuAdManager.getInstance().getBannerAd()!=null){
                        Map<String, Object> map=new HashMap<>();
                        map.put("expectCostPrice",mapEcpm.get(platformCode));
                        // The second value is passed on as stored, without the numeric parsing
                        // that the AdGain, KuaiSho and Octopus branches apply.
                        if (toptwo.containsKey(MathUtils.secondvalue) && toptwo.get(MathUtils.secondvalue) !=null){
                            map.put("highestLossPrice",toptwo.get(MathUtils.secondvalue) );
                        }
                        // The win notification goes out before the listener hears onAdLoaded.
                        MeiShuAdManager.getInstance().getBannerAd().sendWinNotification(map);
                        if (Platform.isDebug){
                            Log.e(TAG, "judgeBindResult     没数  竞价成功");
                        }
                        // ecpm comes from getMeiShuiIBannerAdECPM, the same source judgeBindResult
                        // used for MeiShu's entry in mapEcpm.
                        if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                            ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd()));
                        }
                        if (listener!=null){
                            listener.onAdLoaded();
                        }
                    }

                } else {
                    if (MeiShuAdManager.getInstance().getBannerAd() != null) {
                        Map<String, Object> map=new HashMap<>();
                        // The loss notification carries adnId "2" and winPrice, which is the
                        // winner's entry in mapEcpm.
                        map.put("adnId","2");
                        map.put("winPrice",mapEcpm.get(platformCode));

                        // lossReason is 1 when MeiShu loaded and was outbid, and 10001 when its ad
                        // exists but it never entered bidLoadedList.
                        if (bidLoadedList.contains(Platform.MeiShuString)) {
                            map.put("lossReason",1);

                        }else {
                            map.put("lossReason",10001);
                        }
                        MeiShuAdManager.getInstance().getBannerAd().sendLossNotification(map);
                        if (bidLoadedList.contains(Platform.MeiShuString)) {
                            meiShuParams.put("comportment", hasAdnWinner ? AdReportHelper.bidLossAdnWin : AdReportHelper.bidLoss);
                            HashMap hashMap=new HashMap<>();
                            hashMap.putAll(meiShuParams);
                            if (hasAdnWinner){
                                hashMap.put("evalue" , ParameterUtils.getStringEcpm((int) adnWinPrice));
                                hashMap.put("adnWinCode",adnWinCode);
                            }else {
                                if (mapEcpm.containsKey(platformCode)) {
                                    // MeiShu formats evalue with getStringEcpm on both paths, the
                                    // winner's mapEcpm price and the ADN price.
                                    hashMap.put("evalue" ,ParameterUtils.getStringEcpm(mapEcpm.get(platformCode)));
                                }
                            }
                            AdReportHelper.report(hashMap, context);
                        }
                        if (Platform.isDebug){
                            Log.e(TAG, "judgeBindResult     没数  竞价失败");
                        }
                    }


                }

            }
        }
    }

    /**
     * Settles the bid for Octopus. As winner it sends a win notice with the second price, may
     * refresh ecpm and signals onAdLoaded. As loser it sends a loss notice with the winner's price
     * and a code that depends on whether it loaded, then reports the loss.
     */
    @Override
    public void judgeBindResultOctopus(List<String> platformTypeList, HashMap<String, Integer> mapEcpm, HashMap<Object, Object> toptwo) {
        if (platformTypeList.contains(Platform.OctopusCodeStrng)) {

            if (OctopusAdManager.getInstance().getBannerAd() != null) {
                if (Platform.OctopusCodeStrng.equals(platformCode)) {
                    if(OctopusAdManager.getInstance().getBannerAd()!=null){
                        try {
                            // One try covers the whole winner branch. A second value that is not a
                            // numeric String skips the win notice, the ecpm refresh and
                            // onAdLoaded.
                            if (toptwo.containsKey(MathUtils.secondvalue)&& toptwo.get(MathUtils.secondvalue)!=null){
                                String secondPrice=(String)toptwo.get(MathUtils.secondvalue);
                              // A second value of "0" sends no win notice, while "420" calls
                              // sendWinNotice(420).
                              Integer lossPrice=0;
                              if (secondPrice!=null){
                                  lossPrice=Integer.valueOf(secondPrice);
                              }
                              if (lossPrice!=0) {
                                  OctopusAdManager.getInstance().getBannerAd().sendWinNotice(lossPrice);
                              }
                            }
                            if (Platform.isDebug){
                                Log.e(TAG, "judgeBindResult     章鱼  竞价成功");
                            }
                            if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                                ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getBannerAd().getPrice());
                            }
                            if (listener!=null){
                                listener.onAdLoaded();
                            }
                        }catch (Exception e){

                        }

                    }

                } else {
                    if (OctopusAdManager.getInstance().getBannerAd() != null) {
                        // The loss notice uses code "1002" when Octopus loaded in this round and
                        // "1005" otherwise. Both pass the winner's mapEcpm price and "OTHER" as
                        // the third argument.
                        if (bidLoadedList.contains(Platform.OctopusCodeStrng)) {
                            OctopusAdManager.getInstance().getBannerAd().sendLossNotice(mapEcpm.get(platformCode), "1002", "OTHER");
                        }else {
                            OctopusAdManager.getInstance().getBannerAd().sendLossNotice(mapEcpm.get(platformCode), "1005", "OTHER");
                        }
                        // The loss report follows the same bidLoadedList rule and the same
                        // unformatted evalue as KuaiSho.
                        if (bidLoadedList.contains(Platform.OctopusCodeStrng)) {
                            octopusParams.put("comportment", hasAdnWinner ? AdReportHelper.bidLossAdnWin : AdReportHelper.bidLoss);
                            HashMap hashMap=new HashMap<>();
                            hashMap.putAll(octopusParams);
                            if (hasAdnWinner){
                                hashMap.put("evalue" ,adnWinPrice);
                                hashMap.put("adnWinCode",adnWinCode);
                            }else {
                                if (mapEcpm.containsKey(platformCode)) {
                                    hashMap.put("evalue" ,mapEcpm.get(platformCode));
                                }
                            }
                            AdReportHelper.report(hashMap, context);
                        }
                        if (Platform.isDebug){
                            Log.e(TAG, "judgeBindResult     章鱼  竞价失败");
                        }
                    }


                }

            }
        }
    }

    /**
     * Starts an AdGain banner load. It builds adGainParams from reportParams with the upstream
     * code, the binding key as upstream ad code and the network type, then routes each AdGain
     * callback to reports, bidding bookkeeping and the outer listener.
     */
    @Override
    public void loadAdGain(AdConfigResult.Binding list, AdConfigResult result, Context context, AdAllConfig adAllConfig) {
        // A fresh copy is made for each load, so event keys from an earlier attempt do not carry
        // over.
        this.adGainParams=new HashMap<>();
        this.adGainParams.putAll(reportParams);
        this.adGainParams.put("upstreamCode", ParameterUtils.getUpstreamCode(result, Platform.AdGain));
        this.adGainParams.put("upstreamAdCode", list.getKey());
        this.adGainParams.put("upstreamType",Platform.AdGain);
        AdGainManager.getInstance().loadBanner(context, adAllConfig, new ViewClickHelper() {
            @Override
            public void onRequest() {
                // The request report uses the shared map directly, since there is no price yet.
                adGainParams.put("comportment", AdReportHelper.request);
                AdReportHelper.report(adGainParams, context);
                if (Platform.isDebug){
                    Log.e(TAG, "mapAdgain   onRequest");
                }
            }

            @Override
            public void onBannerAdClick() {
                // Click, load-success and exposure reports go out as copies, with evalue taken
                // from the current bid price and formatted by getStringEcpm.
                adGainParams.put("comportment", AdReportHelper.click);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(adGainParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(AdGainManager.getInstance().getBannerAd().getBidPrice()));
                AdReportHelper.report(hashMap, context);
                if (listener != null) {
                    listener.onAdClick();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "dirichlet   onADExposed");
                }
            }

            @Override
            public void onBannerAdClosed() {
                if (listener != null) {
                    listener.onAdClose();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "dirichlet   onAdClosed");
                }
            }

            @Override
            public void onBannerAdLoadError(AdError error) {
                // errorCode and errorMsg are written into the shared map itself. They stay in any
                // later report built from adGainParams during this load.
                adGainParams.put("comportment", AdReportHelper.loadFail);
                adGainParams.put("errorCode", error.getErrorCode());
                adGainParams.put("errorMsg", error.getMessage());
                AdReportHelper.report(adGainParams, context);
                // In bidding, the failure is recorded once and judgeBind settles with the networks
                // that remain. Under other strategies, loadNextPlatform is called with this load's
                // result and config.
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidFailedList.contains(Platform.AdGain)){
                        bidFailedList.add(Platform.AdGain);
                    }
                    if (Platform.isDebug){
                        Log.e(TAG, "dirichlet  onLoadFail  judgeBind(0, config);");
                    }
                    // judgeBind runs on every failure callback, even when AdGain was already in
                    // bidFailedList.
                    judgeBind(0, adAllConfig, context);
                } else {
                    loadNextPlatform(config, result, context, adAllConfig);
                }
                if (Platform.isDebug){
                    Log.e(TAG, "var1   onBannerAdLoadError"+error.getErrorCode()+"  "+error.getMessage());
                }
            }

            @Override
            public void onBannerAdLoadSuccess() {
                adGainParams.put("comportment", AdReportHelper.loadSuccess);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(adGainParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(AdGainManager.getInstance().getBannerAd().getBidPrice()));
                AdReportHelper.report(hashMap, context);
                if (Platform.isDebug){
                    Log.e(TAG, "adgain   onBannerAdLoadSuccess"+ParameterUtils.getStringEcpm(AdGainManager.getInstance().getBannerAd().getBidPrice()));
                }
                // In bidding, only the first success adds AdGain and calls judgeBind. A repeated
                // success does neither. Both return before platformCode is touched, leaving that
                // choice to bid settlement.
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidLoadedList.contains(Platform.AdGain)){
                        bidLoadedList.add(Platform.AdGain);
                        judgeBind(0, adAllConfig, context);
                    }
                    if (Platform.isDebug){
                        Log.e(TAG, "dirichlet   onBannerAdLoad  judgeBind(0, config);");
                    }
                    return;
                }
                // Outside bidding, AdGain becomes platformCode at once, so PlayBanner and
                // getAdView target it, and the listener learns the ad is loaded.
                platformCode = Platform.AdGain;
                if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                    ecpm = StringToDecimalConverter.extractDecimalFromString(AdGainManager.getInstance().getBannerAd().getBidPrice());
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onBannerAdShow() {
                adGainParams.put("comportment", AdReportHelper.exposure);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(adGainParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(AdGainManager.getInstance().getBannerAd().getBidPrice()));
                AdReportHelper.report(hashMap, context);
                if (listener != null) {
                    listener.onADExposed();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "dirichlet   onADExposed");
                }
            }

            @Override
            public void onBannerAdShowError(AdError error) {
                if (listener != null) {
                    listener.onError(error.getErrorCode(), error.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                }
                if (Platform.isDebug){
                    Log.e(TAG, "dirichlet   onError " + code + " msg " + msg);
                }
            }
        });
    }

    /**
     * Starts a KuaiSho banner load with kuaiShoParams built like the AdGain map. It handles
     * KuaiSho callbacks the same way: a report per event, bidding bookkeeping on load and failure,
     * and forwarding to the outer listener.
     */
    @Override
    public void loadKuaisho(AdConfigResult.Binding list, AdConfigResult result, Context context, AdAllConfig adAllConfig) {
        this.kuaiShoParams=new HashMap<>();
        this.kuaiShoParams.putAll(reportParams);
        this.kuaiShoParams.put("upstreamCode", ParameterUtils.getUpstreamCode(result, Platform.KuaiShoString));
        this.kuaiShoParams.put("upstreamAdCode", list.getKey());
        this.kuaiShoParams.put("upstreamType",Platform.KuaiShoString);
        KuaiShoInitManager.getInstance().loadBanner(context, adAllConfig, new KuaiShoAdListener() {
            @Override
            public void onRequest() {
                kuaiShoParams.put("comportment", AdReportHelper.request);
                AdReportHelper.report(kuaiShoParams, context);
                if (Platform.isDebug){
                    Log.e(TAG, "快手   onRequest");
                }
            }

            @Override
            public void onAdShow() {
                // Exposure and click prices are read from KuaiShoInitManager's stored banner ad
                // via getECPM.
                kuaiShoParams.put("comportment", AdReportHelper.exposure);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(kuaiShoParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getBannerAd().getECPM()));
                AdReportHelper.report(hashMap, context);
                if (listener != null) {
                    listener.onADExposed();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "快手   onAdShow");
                }

            }

            @Override
            public void onAdClose() {

                if (listener != null) {
                    listener.onAdClose();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "快手   onAdClose");
                }
            }

            @Override
            public void onAdClicked() {

                kuaiShoParams.put("comportment", AdReportHelper.click);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(kuaiShoParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getBannerAd().getECPM()));
                AdReportHelper.report(hashMap, context);
                if (listener != null) {
                    listener.onAdClick();
                }

                if (Platform.isDebug){
                    Log.e(TAG, "快手   onAdClicked");
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                if (listener!=null){
                    listener.onError(code,msg);
                }
                if (Platform.isDebug){
                    Log.e(TAG, "快手   onAdShowError"+code+"  "+msg);
                }
            }

            @Override
            public void onBannerAdLoad(KsBannerAd ad) {
                // The load price comes from KuaiShoInitManager's stored banner ad rather than from
                // the callback argument.
                kuaiShoParams.put("comportment", AdReportHelper.loadSuccess);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(kuaiShoParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(KuaiShoInitManager.getInstance().getBannerAd().getECPM()));
                AdReportHelper.report(hashMap, context);
                if (Platform.isDebug){
                    Log.e(TAG, "快手   onBannerAdLoad"+KuaiShoInitManager.getInstance().getBannerAd().getECPM());
                }
                // KuaiSho is added to bidLoadedList only once, but unlike the other networks it
                // calls judgeBind on every load success.
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidLoadedList.contains(Platform.KuaiShoString)){
                        bidLoadedList.add(Platform.KuaiShoString);
                    }

                    judgeBind(0, adAllConfig, context);
                    return;
                }

                platformCode = Platform.KuaiShoString;
                if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                    ecpm = StringToDecimalConverter.extractDecimalFromString(KuaiShoInitManager.getInstance().getBannerAd().getECPM());
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }

            }

            @Override
            public void onError(int code, String msg) {
                // A failure writes errorCode and errorMsg into the shared map. In bidding it
                // always calls judgeBind; otherwise loadNextPlatform moves on.
                kuaiShoParams.put("comportment", AdReportHelper.loadFail);
                kuaiShoParams.put("errorCode", code);
                kuaiShoParams.put("errorMsg", msg);
                AdReportHelper.report(kuaiShoParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidFailedList.contains(Platform.KuaiShoString)){
                        bidFailedList.add(Platform.KuaiShoString);
                    }
                    judgeBind(0, adAllConfig, context);
                } else {
                    loadNextPlatform(config,result,context, adAllConfig);
                }

                if (Platform.isDebug){
                    Log.e(TAG, "快手   onError"+code+"  "+msg);
                }

            }
        });
    }

    /**
     * Starts a MeiShu banner load with meiShuParams built the same way. MeiShu counts a load as
     * successful on render rather than on load, and its onAdFail and onError callbacks only
     * forward to the listener.
     */
    @Override
    public void loadMeiShu(AdConfigResult.Binding list, AdConfigResult result, Context context, AdAllConfig adAllConfig) {
        this.meiShuParams=new HashMap<>();
        this.meiShuParams.putAll(reportParams);
        this.meiShuParams.put("upstreamCode", ParameterUtils.getUpstreamCode(result, Platform.MeiShuString));
        this.meiShuParams.put("upstreamAdCode", list.getKey());
        this.meiShuParams.put("upstreamType",Platform.MeiShuString);
        MeiShuAdManager.getInstance().loadBanner(context, adAllConfig, new MeiShuAdListener() {
            @Override
            public void onRequest() {
                meiShuParams.put("comportment", AdReportHelper.request);
                AdReportHelper.report(meiShuParams, context);
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onRequest");
                }
            }

            @Override
            public void onAdExposure() {
                // MeiShu notifies the listener before reporting exposures and clicks, the reverse
                // order of the other networks.
                if (listener!=null){
                    listener.onADExposed();
                }
                meiShuParams.put("comportment", AdReportHelper.exposure);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(meiShuParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd())));
                AdReportHelper.report(hashMap, context);
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onAdExposure");
                }
            }

            @Override
            public void onAdClosed() {

                if (listener != null) {
                    listener.onAdClose();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onAdClosed");
                }
            }

            @Override
            public void onAdClicked() {

                if (listener != null) {
                    listener.onAdClick();
                }
                meiShuParams.put("comportment", AdReportHelper.click);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(meiShuParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd())));
                AdReportHelper.report(hashMap, context);
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onAdClick");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener!=null){
                    listener.onError(code,msg);
                }
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onError " + code + " msg " + msg);
                }
            }

            // Only the SDK error's code and message reach the listener. The separate int code
            // argument is not passed on, and nothing is reported.
            @Override
            public void onAdFail(IBannerAd meiShuBannerObj, com.meishu.sdk.core.utils.AdError error, int code) {
                if (listener!=null){
                    listener.onError(error.getCode(),error.getMessage());
                }

                if (Platform.isDebug){
                    Log.e(TAG, "美术   onAdFail"+error.getCode()+"  "+error.getMessage());
                }

            }

            @Override
            public void onLoadFail(com.meishu.sdk.core.utils.AdError error) {

                // Among MeiShu's error callbacks, only load failure reports loadFail and drives
                // the bidding or next-network step.
                meiShuParams.put("comportment", AdReportHelper.loadFail);
                meiShuParams.put("errorCode", error.getCode());
                meiShuParams.put("errorMsg", error.getMessage());
                AdReportHelper.report(meiShuParams, context);
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidFailedList.contains(Platform.MeiShuString)){
                        bidFailedList.add(Platform.MeiShuString);
                    }
                    if (Platform.isDebug){
                        Log.e(TAG, "美数  onLoadFail  judgeBind(0, config);");
                    }
                    judgeBind(0, adAllConfig, context);
                } else {
                    loadNextPlatform(config,result,context, adAllConfig);
                }

                if (Platform.isDebug){
                    Log.e(TAG, "美术   onLoadFail"+error.getCode()+"  "+error.getMessage());
                }
            }

            // Load success only logs. Reporting and the bidding step wait for onRenderSuccess.
            @Override
            public void onLoadSuccess(IBannerAd meiShuObj) {

                if (Platform.isDebug){
                    Log.e(TAG, "美术   onLoadSuccess" );
                }
            }

            @Override
            public void onRenderSuccess(IBannerAd meiShuObj) {

                // Render success is reported as loadSuccess, with the price from
                // getMeiShuiIBannerAdECPM.
                meiShuParams.put("comportment", AdReportHelper.loadSuccess);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(meiShuParams);
                hashMap.put("evalue" ,ParameterUtils.getStringEcpm(ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd())));
                AdReportHelper.report(hashMap, context);
                if (Platform.isDebug){
                    Log.e(TAG, "美术   onRenderSuccess"+ ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd()));
                }

                    // In bidding, the first render adds MeiShu and calls judgeBind. Later renders
                    // return without settling again.
                    if (strategyType.equals(Platform.strategyTypeBidding)){
                        if (!bidLoadedList.contains(Platform.MeiShuString)){
                            bidLoadedList.add(Platform.MeiShuString);
                            judgeBind(0, adAllConfig, context);
                        }
                        if (Platform.isDebug){
                            Log.e(TAG, "美数   onRenderSuccess  judgeBind(0, config);");
                        }
                        return;
                    }
                // Outside bidding, MeiShu becomes platformCode on render, and ecpm follows the mfg
                // "1" rule.
                platformCode = Platform.MeiShuString;
                    if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                        ecpm = StringToDecimalConverter.extractDecimalFromString(ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd()));
                    }
                    if (listener!=null){
                        listener.onAdLoaded();
                    }
            }
        });

    }


    /**
     * Starts an Octopus banner load with octopusParams built the same way and maps Octopus
     * callbacks onto reports, bidding bookkeeping and the outer listener. Octopus load failures
     * carry only a code, and render failures go to onAdRenderFailed.
     */
    @Override
    public void loadOctopuCode(AdConfigResult.Binding list, AdConfigResult result, Context context, AdAllConfig adAllConfig) {
        this.octopusParams=new HashMap<>();
        this.octopusParams.putAll(reportParams);
        this.octopusParams.put("upstreamCode", ParameterUtils.getUpstreamCode(result, Platform.OctopusCodeStrng));
        this.octopusParams.put("upstreamAdCode", list.getKey());
        this.octopusParams.put("upstreamType",Platform.OctopusCodeStrng);
        OctopusAdManager.getInstance().loadBanner(context, adAllConfig, new OctopusAdListener() {

            @Override
            public void onRequest() {
                octopusParams.put("comportment", AdReportHelper.request);
                AdReportHelper.report(octopusParams,context);
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onRequest");
                }
            }
            @Override
            public void onAdClick() {
                // Click, load and exposure reports take evalue from the stored Octopus ad's
                // getPrice, formatted by getStringEcpm.
                octopusParams.put("comportment", AdReportHelper.click);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(octopusParams);
                hashMap.put("evalue",ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getBannerAd().getPrice()));
                AdReportHelper.report(hashMap,context);
                if (listener!=null){
                    listener.onAdClick();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onAdClick");
                }
            }

            @Override
            public void onAdClose() {

                if (listener!=null){
                    listener.onAdClose();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onAdClose");
                }
            }

            @Override
            public void onAdFailed(int code) {
                // Octopus failures store only errorCode, because this callback supplies no
                // message.
                octopusParams.put("comportment",AdReportHelper.loadFail);
                octopusParams.put("errorCode",code);
                AdReportHelper.report(octopusParams,context);
                // In bidding, judgeBind runs only on the first failure, when Octopus is newly
                // added to bidFailedList. A repeated failure only reports.
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidFailedList.contains(Platform.OctopusCodeStrng)){
                        bidFailedList.add(Platform.OctopusCodeStrng);
                        judgeBind(0, adAllConfig, context);
                    }
                } else {
                    loadNextPlatform(config,result,context, adAllConfig);
                }
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onAdFailed"+code);
                }
            }


            @Override
            public void onAdLoaded(NativeAdResponse nativeAdResponse) {

                octopusParams.put("comportment", AdReportHelper.loadSuccess);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(octopusParams);
                hashMap.put("evalue",ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getBannerAd().getPrice()));
                AdReportHelper.report(hashMap,context);
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onAdLoaded"+OctopusAdManager.getInstance().getBannerAd().getPrice());
                }
                // In bidding, judgeBind runs only when Octopus is first added to bidLoadedList.
                // Either way the method returns without choosing a platform.
                if (strategyType.equals(Platform.strategyTypeBidding)){
                    if (!bidLoadedList.contains(Platform.OctopusCodeStrng)){
                        bidLoadedList.add(Platform.OctopusCodeStrng);
                        judgeBind(0, adAllConfig, context);
                    }
                    return;
                }

                // Outside bidding, Octopus becomes platformCode at once, ecpm follows the mfg
                // rule, and the listener hears onAdLoaded.
                platformCode = Platform.OctopusCodeStrng;
                    if (config!=null&& config.getMfg()!=null&& config.getMfg().equals("1")){
                        ecpm = StringToDecimalConverter.extractDecimalFromString(OctopusAdManager.getInstance().getBannerAd().getPrice());
                    }
                if (listener!=null){
                    listener.onAdLoaded();
                }

            }
            // Render failure reaches the listener without the code, and with no report or
            // fallback.
            @Override
            public void onAdRenderFailed(int code) {
                if (listener!=null){
                    listener.onAdRenderFailed();
                }


                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onAdRenderFailed");
                }

            }

            @Override
            public void onError(int code, String msg) {

                if (listener!=null){
                    listener.onError(code,msg);
                }

                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onError"+code+"  "+msg);
                }

            }


            @Override
            public void onADExposed() {
                // The exposure report is sent before the listener hears onADExposed.
                octopusParams.put("comportment", AdReportHelper.exposure);
                HashMap hashMap=new HashMap<>();
                hashMap.putAll(octopusParams);
                hashMap.put("evalue",ParameterUtils.getStringEcpm(OctopusAdManager.getInstance().getBannerAd().getPrice()));
                AdReportHelper.report(hashMap,context);
                if (listener!=null){
                    listener.onADExposed();
                }
                if (Platform.isDebug){
                    Log.e(TAG, "章鱼   onADExposed");
                }
            }
        });
    }

    /**
     * 汇总已加载平台的出价，取价格最高的平台为胜出方，再逐个通知各平台竞价结果
     */
    @Override
    public void judgeBindResult() {
        // config must be non-null here, because its bindings supply the platform types. Each judge
        // method skips a network that is missing from this list.
        List<String> platformTypeList = config.getBinding().stream().map(binding -> binding.getType()).collect(Collectors.toList());
        // Only networks in bidLoadedList that still hold an ad enter the price map. For example,
        // KuaiSho at 500 and Octopus at 300 give {KuaiSho=500, Octopus=300}.
        HashMap<String, Integer> mapEcpm = new HashMap<>();
        if (bidLoadedList.contains(Platform.KuaiShoString) && KuaiShoInitManager.getInstance().getBannerAd() != null) {
            mapEcpm.put(Platform.KuaiShoString, KuaiShoInitManager.getInstance().getBannerAd().getECPM());
        }
        if (bidLoadedList.contains(Platform.OctopusCodeStrng) && OctopusAdManager.getInstance().getBannerAd() != null) {
            mapEcpm.put(Platform.OctopusCodeStrng, OctopusAdManager.getInstance().getBannerAd().getPrice());
        }
        if (bidLoadedList.contains(Platform.MeiShuString) && MeiShuAdManager.getInstance().getBannerAd() != null) {
            mapEcpm.put(Platform.MeiShuString, ParameterUtils.getMeiShuiIBannerAdECPM(MeiShuAdManager.getInstance().getBannerAd()));
        }
        if (bidLoadedList.contains(Platform.AdGain) && AdGainManager.getInstance().getBannerAd() != null && AdGainManager.getInstance().getBannerAd() != null) {
            mapEcpm.put(Platform.AdGain, AdGainManager.getInstance().getBannerAd().getBidPrice());
        }
        // The firstvalue entry of toptwo becomes platformCode, and the judge methods read its
        // secondvalue as the runner-up price. If there is no firstvalue, platformCode becomes null
        // and every network with an ad takes its loss branch.
        HashMap<Object, Object> toptwo = MathUtils.getTopTwoKeys(mapEcpm);
        platformCode = (String) toptwo.get(MathUtils.firstvalue);
        // Each network is then settled in turn. Each method acts only on its own network but reads
        // the shared platformCode, mapEcpm and toptwo.
        judgeBindResultTencent(platformTypeList, mapEcpm, toptwo);
        judgeBindResultKuaisho(platformTypeList, mapEcpm, toptwo);
        judgeBindResultOctopus(platformTypeList, mapEcpm, toptwo);
        judgeBindResultMeiShu(platformTypeList, mapEcpm, toptwo);
        judgeBindResultAdGin(platformTypeList, mapEcpm, toptwo);
    }

}
