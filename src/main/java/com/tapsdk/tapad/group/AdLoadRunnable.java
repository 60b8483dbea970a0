/*
 * Runs one ad-source load as a prioritized task and reports how it ends to a shared load bridge.
 * After init, run either gives up at once, updating the bridge's candidate and remaining counters,
 * or calls the subclass's loadAd and then blocks up to the configured timeout until a callback
 * releases the latch. Success stamps request metadata onto each returned ad, reports unfilled
 * slots, and adds the ads to both the bridge container and the ads pool. The flag makes sure this
 * task decrements the bridge's pending count at most once. bridge.onLoadDone runs in the finally
 * block on every path that reaches loadAd.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tapsdk.tapad.group.ads.AdsPool;
import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;
import com.tapsdk.tapad.group.config.AdConfigManager;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import internal.AdBuilder;
import internal.AdRequestTracker;
import internal.EventTracker;
import internal.RequestInfo;

public abstract class AdLoadRunnable<T extends DirichletAd<T, B>, B extends AdBuilder<T, B>> implements Runnable, Comparable<AdLoadRunnable<T, B>>, IAdNetwork {

    /**
     * Created fresh in each run that reaches loadAd; either callback counts it down, and the wait
     * loop and the finally block read it.
     */
    CountDownLatch latch;
    /**
     * Set by whichever callback runs first through compareAndSet, so the bridge's pending count
     * drops by one at most per load; the wait loop also exits on it.
     */
    AtomicBoolean flag = new AtomicBoolean(false);
    AdLoaderBridge<T, B>.LoadBridge bridge;
    WeakReference<Context> context;
    protected AdCodeBitConfig config;
    /**
     * Stays 9999 until init copies the configured priority.
     */
    public long priority = 9999;
    /**
     * Set just before the bridge and tracker calls in run; buildLogParams measures delay from it,
     * so delay is only meaningful after run has started.
     */
    long requestTime;
    AdsPool<T, B> adsPool;

    DirichletAdRequest adRequest;
    RequestInfo requestInfo;

    @Override
    public int compareTo(AdLoadRunnable<T, B> o) {
        // The arguments are swapped, so higher priority sorts first; with this=5 and o=10 the
        // result is 1, putting this task after o.
        return Long.compare(o.priority, priority);
    }

    public final AdType getAdType() {
        // Falls back to UNKOWN so callers get a value before init has set the config.
        if (config == null) {
            return AdType.UNKOWN;
        }
        return config.getAdType();
    }

    @Override
    public AdNetworkType getAdNetworkType() {
        if (config == null) {
            return AdNetworkType.AD_UNKOWN;
        }
        return config.networkType;
    }


    /**
     * Needs init first, because requestInfo, adRequest and config are read without null checks.
     */
    public final Map<String, Object> buildLogParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", getAdType().getName());
        params.put("ad_request_id", requestInfo.requestId);
        params.put("ad_space_id", adRequest.spaceId);
        params.put("ad_codebit_id", config.getNetworkSpaceId());
        params.put("ad_network_type", config.networkType.getValue());
        params.put("delay", System.currentTimeMillis() - requestTime);
        params.put("ad_request_time", new Date(requestTime).toString());
        params.put("bidding_type", config.biddingType.name());
        params.put("waterfall_level", config.waterfallLevel);
        params.put("ad_space_type", config.spaceType.getName());
        return params;
    }

    public void init(Context context, AdCodeBitConfig config, AdLoaderBridge<T, B>.LoadBridge bridge, AdsPool<T, B> adsPool, DirichletAdRequest adRequest, RequestInfo requestInfo) {
        this.config = config;
        this.context = new WeakReference<>(context);
        this.bridge = bridge;
        this.priority = config.priority;
        this.adsPool = adsPool;
        this.adRequest = adRequest;
        this.requestInfo = requestInfo;
    }

    @Override
    public void run() {
        // Either a load the bridge refuses or a collected context ends the task without loading,
        // but the bridge still has to account for it.
        if (!bridge.canLoad(config) || getContext() == null) {
            // Both counters are checked under the bridge lock, so onCandidatesExhausted and finish
            // each fire only from the decrement that reaches zero.
            synchronized (bridge) {
                if (bridge.candidateCount.decrementAndGet() == 0) {
                    bridge.onCandidatesExhausted();
                }
                if (bridge.remainingCount.decrementAndGet() == 0 && bridge.dispatchFinished.get()) {
                    bridge.owner.finish();
                }
            }
            return;
        }
        latch = new CountDownLatch(1);
        requestTime = System.currentTimeMillis();
        AdRequestTracker.getInstance().onCodeBitRequest(requestInfo, config.getNetworkSpaceId(), config.networkType);
        // Incremented before loadAd so a callback that fires synchronously still finds its own
        // pending slot to decrement.
        bridge.pendingCount.addAndGet(1);
        EventTracker.getInstance().track(17, buildLogParams());
        loadAd(getContext(), adRequest, new IAdIpc.IAdLoadListener<T>() {

            @Override
            public final void onLoadSuccess(List<T> ads) {
                long fillTime = System.currentTimeMillis() - requestTime;
                List<T> adList = new ArrayList<>();
                if (ads != null) {
                    adList.addAll(ads);
                }

                // Loops up to the larger of the returned count and the configured ads count; with
                // adsCount 3 and one ad, index 0 is filled and indices 1 and 2 are reported as
                // no-fill.
                for (int i = 0; i < adList.size() || i < config.getSpaceConfig().getAdsCount(); i++) {
                    if (i < adList.size()) {
                        T ad = adList.get(i);
                        ad.setRequestOffset(i);
                        ad.setRequestTime(requestTime);
                        ad.setStartRequestTime(requestInfo.startRequestTime);
                        ad.setFillTime(fillTime);
                        ad.setRequestId(requestInfo.requestId);
                        ad.setConfig(config);
                        // The track id is generated from the config and the slot index, so each
                        // offset gets its own id.
                        ad.setTrackId(AdConfigManager.getInstance().trackIds.generator.generate(config, i));
                        ad.setAdSlot(adRequest);
                        ad.getListener().onFill(ad, requestInfo);
                    } else {
                        AdRequestTracker.getInstance().onCodeBitNoFill(requestInfo, config, fillTime, i);
                    }
                }

                bridge.adsContainer.ads.addAll(adList);
                adsPool.ads.addAll(adList);
                config.networkType.getName();
                adList.size();
                // The lock makes the zero check, dispatchFinished and reportEnabled one consistent
                // read, so only the last completing load reports that the space request is
                // complete.
                if (flag.compareAndSet(false, true)) {
                    AdLoaderBridge<T, B>.LoadBridge loadBridge = bridge;
                    synchronized (loadBridge) {
                        if (loadBridge.pendingCount.decrementAndGet() == 0 && loadBridge.dispatchFinished.get() && loadBridge.owner.reportEnabled.get()) {
                            AdLoaderBridge<T, B> owner = loadBridge.owner;
                            AdRequestTracker.getInstance().onSpaceRequestComplete(owner.requestInfo, owner.spaceConfig.getAdsCount(), owner.spaceConfig.loadMode);
                        }
                    }
                }
                Map<String, Object> params = buildLogParams();
                params.put("count", adList.size());
                EventTracker.getInstance().track(18, params);
                // Counted down last, so the waiting thread resumes only after the ads are stored
                // and the events are tracked.
                latch.countDown();
            }

            @Override
            public final void onLoadFail(int errCode, String errMsg) {
                DirichletADLogger.i("加载失败: " + config.getNetworkSpaceId() + ", code: " + errCode + ", msg: " + errMsg);
                if (flag.compareAndSet(false, true)) {
                    AdLoaderBridge<T, B>.LoadBridge loadBridge = bridge;
                    synchronized (loadBridge) {
                        if (loadBridge.pendingCount.decrementAndGet() == 0 && loadBridge.dispatchFinished.get() && loadBridge.owner.reportEnabled.get()) {
                            AdLoaderBridge<T, B> owner = loadBridge.owner;
                            AdRequestTracker.getInstance().onSpaceRequestComplete(owner.requestInfo, owner.spaceConfig.getAdsCount(), owner.spaceConfig.loadMode);
                        }
                    }
                }
                Map<String, Object> params = buildLogParams();
                params.put("error_code", errCode);
                params.put("error_msg", errMsg);
                EventTracker.getInstance().track(19, params);
                latch.countDown();
            }
        });
        // The remaining time is recomputed on each pass, so an interrupt resumes the wait for only
        // what is left. A timeout of zero or less, or a callback that already ran synchronously,
        // skips the wait entirely.
        long timeout = config.getTimeout();
        long current = System.currentTimeMillis();
        boolean interrupted = false;
        try {
            while (timeout > 0 && !flag.get()) {
                boolean releaseSignal;
                try {
                    releaseSignal = latch.await(timeout, TimeUnit.MILLISECONDS);
                    if (!releaseSignal) {
                        // A timed-out await leaves the load method, but the finally block still
                        // runs with the latch open.
                        return;
                    }
                } catch (InterruptedException e) {
                    interrupted = true;
                }
                long now = System.currentTimeMillis();
                timeout -= (now - current);
                current = now;
            }
        } finally {
            // A count still at 1 means no callback arrived in time, so event 46 is tracked.
            if (latch.getCount() != 0) {
                Objects.toString(config.networkType);
                config.getNetworkSpaceId();
                Thread.currentThread().getName();
                EventTracker.getInstance().track(46, buildLogParams());
            }
            Objects.toString(config.networkType);
            config.getNetworkSpaceId();
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // Runs on timeout, callback or interrupt, so the bridge hears once that this task has
            // finished.
            bridge.onLoadDone();
        }

    }

    public AdCodeBitConfig getConfig() {
        return config;
    }

    @Keep
    public abstract void loadAd(@NonNull Context context, @NonNull final DirichletAdRequest request, @NonNull final IAdIpc.IAdLoadListener<T> adLoadListener);

    /**
     * Returns null once the weak reference is cleared; run then treats the task as unable to load.
     */
    public Context getContext() {
        return context.get();
    }
}
