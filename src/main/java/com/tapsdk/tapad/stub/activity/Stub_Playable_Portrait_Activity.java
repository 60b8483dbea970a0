/*
 * Hosts a portrait playable ad. onCreate reads the ad info, request and cache id from the
 * launching intent, finds the listener stored under that id, and only then calls setupViews.
 * setupViews loads the first HTML material into an MRAID web view and wires its game lifecycle
 * callbacks. Those callbacks report reward, shown and completion events, open the interaction
 * drawer and sync sound. A reward tracker, an ad connection and an exposure controller created
 * there are shared by the skip button, the abort dialog and the activity lifecycle methods. Guard
 * flags make the reward, shown, play-complete and close callbacks fire at most once per activity.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.AdBridgeManager;
import com.tapsdk.tapad.AdCache;
import com.tapsdk.tapad.AdConnection;
import com.tapsdk.tapad.AdController;
import com.tapsdk.tapad.AdCloseListener;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.PermissionDialog;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.ResumeButtonConfig;
import com.tapsdk.tapad.RewardInfoHolder;
import com.tapsdk.tapad.RewardRequest;
import com.tapsdk.tapad.RewardTracker;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.WindowStyler;
import com.tapsdk.tapad.internal.ui.views.compliance.ComplianceView;
import com.tapsdk.tapad.internal.ui.views.playable.MRAIDWebView;
import com.tapsdk.tapad.internal.ui.views.playable.PlayableCompleteView;
import com.tapsdk.tapad.internal.ui.views.playable.PlayableDrawerInteractionView;
import com.tapsdk.tapad.internal.ui.views.playable.PlayableLoadingPageView;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.HtmlInfo;

import java.util.Map;

import adkit.MonitorReporter;
import adkit.PlayableEvent;
import adkit.CloseEvent;
import adkit.AppInstallChecker;
import adkit.RewardStateMapper;
import adkit.RewardStateChecker;
import adkit.ReportParams;
import adkit.GameLifeCircleListener;
import adkit.BackPressListener;
import adkit.ExposureConfig;
import adkit.EventTracker;
import adkit.CloseEvent2;

public class Stub_Playable_Portrait_Activity extends Activity {

    /**
     * The loading page is added here at full size and removed either by its own dismiss callback
     * or by onEndPlay.
     */
    public RelativeLayout rootLayout;
    // 完成页
    public PlayableCompleteView completeView;

    /**
     * Set to null in onDestroy, which is why the sound and shown-params paths check it before use.
     */
    public MRAIDWebView webView;
    /**
     * Stays GONE until onStartPlay makes it visible and binds it to the ad and connection.
     */
    public PlayableDrawerInteractionView drawerView;

    /**
     * Filled in onCreate before setupViews, so setupViews and the game callbacks read it without
     * null checks.
     */
    public AdInfo adInfo = null;
    public AdRequest adRequest;
    public AdController adController;
    public AdConnection adConnection;

    public RewardTracker rewardTracker;

    public FrameLayout countDownFrame;
    public TextView countDownText;
    public TextView skipText;
    public View skipDivider;
    public View skipPlaceHolder;
    public ImageView volumeImage;
    public View volumePlaceHolder;
    public ComplianceView complianceView;

    /**
     * Integer.MIN_VALUE marks the absence of a cache entry; onDestroy resets it to that value so
     * the entry is removed only once.
     */
    public int cacheId = Integer.MIN_VALUE;
    /**
     * Taken from AdCache.cache in onCreate; every notification below checks it for null first.
     */
    public volatile AdCache.AdListener adListener;
    /**
     * Together with abortDialog being non-null, this blocks a second abort dialog. onResume also
     * skips the install bridge while it is set.
     */
    public boolean abortDialogShown = false;
    public static final int NO_FLAG = 0;

    /**
     * Handed to the drawer in onStartPlay, so drawer events reach onPlayableEvent and from there
     * the listener.
     */
    public final BackPressListener backPressListener = this::onPlayableEvent;
    /**
     * Starts at 0, so the loading page first reports muted and the volume icon starts in the
     * sound-off state.
     */
    public int soundState = 0;//0-不发声 1-发声

    /**
     * Each flag is set just before its callback. rewardSent guards onReward, exposureSent guards
     * onPlayComplete, and shownSent guards onAdShow, even if game callbacks repeat.
     */
    public volatile boolean rewardSent = false;
    public volatile boolean exposureSent = false;
    public volatile boolean shownSent = false;
    /**
     * Set only when onAdClose is actually delivered, so a close attempted before the ad was shown
     * does not use it up.
     */
    public boolean closeSent = false;

    /**
     * Exposure callback given to AdController. It reports a config with visiblePixels 100,
     * visibleDuration 1000 and params tagging a portrait webview playable. Nothing is sent when no
     * listener is registered.
     */
    public final void reportExposure() {
        if (adListener != null) {
            ExposureConfig.Builder builder = new ExposureConfig.Builder();
            builder.visiblePixels = 100;
            builder.visibleDuration = 1_000L;
            ExposureConfig.Builder paramsBuilder = builder.param(NO_FLAG, "visibility_pixels")
                    .param("portrait", "orientation")
                    .param("playable_portrait", "render_type")
                    .param("webview", "material_type");
            ExposureConfig exposureConfig = new ExposureConfig(paramsBuilder);
            adListener.onExposure(exposureConfig);
        }
    }

    /**
     * Called once from onCreate after every extra has been validated; self is passed on to the
     * drawer when it opens. The order of these steps matters: the web view starts loading before
     * the tracker, drawer and skip views are looked up, so the callbacks depend on those fields
     * being assigned by the time they run.
     */
    public final void setupViews(Activity self) {
        // 加载动画
        PlayableLoadingPageView loadingView = new PlayableLoadingPageView(this, NO_FLAG);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 根布局
        rootLayout = findViewById(R.id.rootRelativeLayout);
        // The page covers the whole root layout until the game starts or ends.
        rootLayout.addView(loadingView, layoutParams);
        // isMuted is derived from soundState. The close button routes to the abort dialog. The
        // sound toggle only flips soundState; it does not touch the web view or the icon.
        loadingView.setup(adInfo, this, new PlayableLoadingPageView.LoadingListener() {
            @Override
            public boolean isMuted() {
                return soundState == 0;
            }

            @Override
            public void onCloseClick() {
                showAbortDialog();
            }

            @Override
            public void onSoundToggle() {
                soundState = soundState == 0 ? 1 : 0;
            }

            @Override
            public void onDismiss() {
                // The parent check keeps dismissal harmless when onEndPlay has already detached
                // the page.
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
            }
        });

        // 结束页
        completeView = findViewById(R.id.playableCompleteView);

        // WebView
        webView = findViewById(R.id.playableMRAIDWebView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // This is the same render_type value used in the exposure config and the shown params.
        webView.setPlayableTrackingRenderType("playable_portrait");
        // Event tracking is attached only when the ad carries track-back data.
        if (adInfo != null && adInfo.trackBackData != null) {
            webView.setEventTracker(new EventTracker(adInfo.trackBackData.url, adInfo.trackId, "Playable"));
        }
        // Only the first HTML material is loaded; with none, the web view stays empty.
        if (adInfo != null && adInfo.materialInfo != null && adInfo.materialInfo.htmlInfos != null && adInfo.materialInfo.htmlInfos.size() > 0) {
            webView.loadUrl(((HtmlInfo) adInfo.materialInfo.htmlInfos.get(0)).url);
        }
        // Each public callback posts its work through runOnUiThread, so the private helpers run on
        // the UI thread and can touch views.
        webView.setGameLifeCircleInterface(new GameLifeCircleListener() {


            @Override
            public void onSkipAvailable() {
                runOnUiThread(this::showSkipButton);
            }

            // Sends onReward once. Moves the tracker from state 1 to 2, then labels the button
            // "close" only in state 3 and "skip" otherwise. For example, state 1 becomes 2 and
            // shows skip. It also reveals the skip text and divider that render style 0 hid.
            private void showSkipButton() {
                // SDK激励事件发送
                if (Stub_Playable_Portrait_Activity.this.adListener != null && !rewardSent) {
                    rewardSent = true;
                    Stub_Playable_Portrait_Activity.this.adListener.onReward();
                }
                if (rewardTracker != null) {
                    if (rewardTracker.state == 1) {
                        rewardTracker.state = 2;
                    }
                    if (rewardTracker.state == 3) {
                        skipText.setText(R.string.tapad_btn_close);
                    } else {
                        skipText.setText(R.string.tapad_btn_skip);
                    }
                    skipText.setVisibility(View.VISIBLE);
                    skipDivider.setVisibility(View.VISIBLE);
                    volumePlaceHolder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGameEnd() {
                runOnUiThread(() -> onEndPlay(loadingView));
            }

            @Override
            public void onShowDrawer() {
                runOnUiThread(() -> showDrawer(self));
            }

            @Override
            public void onGameStart() {
                runOnUiThread(() -> onStartPlay(loadingView));
            }

            // Sets rather than toggles the sound: muted gives soundState 0 and forceMuted(true).
            // It then refreshes the icon just as onVolumeClick does.
            private void applySound(boolean muted) {
                soundState = muted ? 0 : 1;
                if (soundState == 1) {
                    if (webView != null) {
                        webView.evaluateJavascript("window.forceMuted(false);", null);
                    }
                } else {
                    if (webView != null) {
                        webView.evaluateJavascript("window.forceMuted(true);", null);
                    }
                }
                volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
            }

            // When the button interaction type is 1 and the connection reports state 2, the drawer
            // is not opened at all.
            private void showDrawer(Activity activity) {
                // 展示抽屉
                if (drawerView != null) {
                    if (adInfo.btnInteractionInfo != null && adInfo.btnInteractionInfo.type == 1) {
                        if (adConnection != null && adConnection.getState() == 2) {
                            return;
                        }
                    }

                    drawerView.open(activity, NO_FLAG);
                }
            }

            // If the game ends without a start event, onAdShow is still sent here once.
            // onPlayComplete follows, also once. Visibility is reported through the ad's exposure
            // tracker when it is enabled, otherwise to the view monitor URLs.
            private void onEndPlay(PlayableLoadingPageView loadingView) {
                if (Stub_Playable_Portrait_Activity.this.adListener != null && !shownSent) {
                    shownSent = true;
                    Stub_Playable_Portrait_Activity.this.adListener.onAdShow(buildShownParams(Stub_Playable_Portrait_Activity.this));
                }
                if (Stub_Playable_Portrait_Activity.this.adListener != null && !exposureSent) {
                    exposureSent = true;
                    Stub_Playable_Portrait_Activity.this.adListener.onPlayComplete();
                }
                // 可见性监控
                AdInfo adInfo = Stub_Playable_Portrait_Activity.this.adInfo;
                if (adInfo.tapADTrackerObject != null && adInfo.tapADTrackerObject.exposureTracker != null
                        && adInfo.tapADTrackerObject.exposureTracker.enabled) {
                    adInfo.tapADTrackerObject.exposureTracker.sendPending();
                } else {
                    MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
                }

                // The exposure controller is paused, released and resumed before the loading page
                // is torn down.
                if (adController != null) {
                    adController.pause();
                    adController.release();
                    adController.resume();
                }
                loadingView.release();
                rootLayout.removeView(loadingView);
                if (rewardTracker != null) {
                    // A ResetEvent goes to the tracker only while the bridge overlay is not
                    // visible for this activity. The tracker is then moved from state 1 to 2 and
                    // completed.
                    if (!AdBridgeManager.Holder.instance.isVisible(Stub_Playable_Portrait_Activity.this)) {
                        rewardTracker.handle(new RewardTracker.ResetEvent());
                    }
                    if (rewardTracker.state == 1) {
                        rewardTracker.state = 2;
                    }
                    rewardTracker.complete();
                }
            }

            // Sends onAdShow once and reports visibility the same way as onEndPlay. It then
            // resumes exposure tracking and hides the loading page.
            private void onStartPlay(PlayableLoadingPageView loadingView) {
                if (Stub_Playable_Portrait_Activity.this.adListener != null && !shownSent) {
                    shownSent = true;
                    Stub_Playable_Portrait_Activity.this.adListener.onAdShow(buildShownParams(Stub_Playable_Portrait_Activity.this));
                }

                // 可见性监控
                AdInfo adInfo = Stub_Playable_Portrait_Activity.this.adInfo;
                if (adInfo.tapADTrackerObject != null && adInfo.tapADTrackerObject.exposureTracker != null
                        && adInfo.tapADTrackerObject.exposureTracker.enabled) {
                    adInfo.tapADTrackerObject.exposureTracker.sendPending();
                } else {
                    MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
                }

                // 恢复广告
                if (adController != null) {
                    adController.resume();
                }
                // 隐藏加载动画
                loadingView.shown = true;
                // The page is marked as shown first, then hidden only if it is ready and the user
                // has not already dismissed it.
                if (!loadingView.dismissed && loadingView.ready) {
                    loadingView.hide();
                }

                // 绑定事件
                drawerView.setVisibility(View.VISIBLE);
                // The drawer and the compliance footer are bound only now, once play has started.
                drawerView.bind(adInfo, Stub_Playable_Portrait_Activity.this, adConnection, backPressListener);
                complianceView.bind(Stub_Playable_Portrait_Activity.this, adInfo);
                if (rewardTracker != null && !AdBridgeManager.Holder.instance.isVisible(Stub_Playable_Portrait_Activity.this)) {
                    rewardTracker.handle(new RewardTracker.ResetEvent());
                }
                //监听声音变化
                webView.setSoundListener(this::applySound);
            }
        });

        // 初始化激励
        adConnection = new AdConnection(this, new RewardInfoHolder(this, adInfo), null, AdType.RewardedAd);
        // The resume button is labeled with the same string as the abort dialog and the install
        // bridge.
        adConnection.resumeConfig = new ResumeButtonConfig.Builder(this.getString(R.string.tapad_btn_resume_play_game));

        // The ad is loaded into the connection only when adInfo is present.
        if (adInfo != null) {
            adConnection.load(adInfo);
        }
        // 初始化奖励跟踪器
        rewardTracker = new RewardTracker(this,
                new RewardRequest(this, adRequest, adInfo),
                adInfo.incentiveTime * 1000,
                adRequest,
                adInfo,
                TapAdManager.get().tapAdConfig);
        // 绑定抽屉
        drawerView = findViewById(R.id.playableDrawerInteractionView);
        // Hidden here so no drawer shows before onStartPlay.
        drawerView.setVisibility(View.GONE);

        // 倒计时
        countDownText = findViewById(R.id.rewardCountDownTimeTextView);
        countDownFrame = findViewById(R.id.rewardCountDownTimeFrameLayout);
        // With incentiveTime 15 the text reads 试玩 15 秒后可获得奖励. The tracker above receives the same
        // value times 1000.
        countDownText.setText("试玩 " + adInfo.incentiveTime + " 秒后可获得奖励");

        // 跳过和音量事件处理
        skipDivider = findViewById(R.id.skipDividerView);
        skipPlaceHolder = findViewById(R.id.skipPlaceHolderView);
        skipText = findViewById(R.id.skipTextView);
        volumePlaceHolder = findViewById(R.id.volumePlaceHolderView);

        // 隐私合规
        complianceView = findViewById(R.id.bottomComplianceView);

        // Render style 0 hides the skip controls from the start; showSkipButton reveals them when
        // the game signals that skipping is available.
        if (adInfo.renderStyles != null && adInfo.renderStyles.type == 0) {
            skipText.setVisibility(View.GONE);
            skipDivider.setVisibility(View.GONE);
            volumePlaceHolder.setVisibility(View.VISIBLE);
        }
        // 跳过按钮
        skipText.setOnClickListener(this::onSkipClick);
        // 结束页面
        completeView = findViewById(R.id.playableCompleteView);
        // 声音
        volumeImage = findViewById(R.id.newVolumeImageView);
        // The icon mirrors soundState, which is still 0 at this point, so it starts as sound off.
        volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        volumeImage.setOnClickListener(this::onVolumeClick);
        // 初始化曝光检测控制器
        View rootView = findViewById(android.R.id.content);
        // The controller is created only when the content view exists, and it receives the
        // exposure tracker only when the ad has one.
        if (rootView != null) {
            adController = new AdController(rootView, this::reportExposure);
            if (adInfo.tapADTrackerObject != null) {
                adController.init(adInfo.tapADTrackerObject.exposureTracker);
            }
        }
    }

    /**
     * Both branches behave alike and differ only in how they test for state 2. In state 2 the
     * tracker is completed. In state 3 with skippable set, a skip close is reported and the
     * activity finishes without onAdSkip. In every other case the abort dialog is opened. Example:
     * state 3 and not skippable gives the abort dialog, then onAdSkip.
     */
    public final void onSkipClick(final View view) {
        if (adInfo.renderStyles != null && adInfo.renderStyles.type == 0) {
            if (rewardTracker == null || rewardTracker.state != 2) {
                if (rewardTracker != null && rewardTracker.state == 3 && rewardTracker.skippable) {
                    CloseEvent.Builder builder = new CloseEvent.Builder().param("portrait", "playable_type");
                    // reward_state is attached only when the tracker state is non-zero.
                    if (rewardTracker != null && rewardTracker.state != 0) {
                        builder.param(RewardStateMapper.map(rewardTracker.state), "reward_state");
                    }
                    builder.action = "skip";
                    builder.reason = "user_initiated";
                    reportClose(new CloseEvent(builder));
                    finish();
                    return;
                }
                showAbortDialog();
            } else {
                rewardTracker.complete();
            }
        } else {
            // Used when renderStyles is null or its type is not 0; the state test goes through
            // RewardStateChecker instead of a plain comparison.
            if (rewardTracker == null || !RewardStateChecker.matches(2, rewardTracker.state)) {
                if (rewardTracker != null && rewardTracker.state == 3 && rewardTracker.skippable) {
                    CloseEvent.Builder builder = new CloseEvent.Builder().param("portrait", "playable_type");
                    if (rewardTracker != null && rewardTracker.state != 0) {
                        builder.param(RewardStateMapper.map(rewardTracker.state), "reward_state");
                    }
                    builder.action = "skip";
                    builder.reason = "user_initiated";
                    reportClose(new CloseEvent(builder));
                    finish();
                    return;
                }
                showAbortDialog();
            } else {
                rewardTracker.complete();
            }
        }
        // Reached only after completing the tracker or trying the abort dialog, never after the
        // direct skip close.
        if (adListener != null) {
            adListener.onAdSkip();
        }
    }

    /**
     * Forwards every playable event, including drawer events routed through backPressListener,
     * when a listener exists.
     */
    public final void onPlayableEvent(PlayableEvent event) {
        if (adListener != null) {
            int state = event.state;
            adListener.onPlayableEvent(event);

        }
    }

    /**
     * Does nothing once a close has been delivered. Before onAdShow it sends nothing and leaves
     * closeSent false, so a later call can still deliver. onDestroy calls it with null as a
     * fallback close.
     */
    public final void reportClose(@Nullable CloseEvent event) {
        if (closeSent) return;
        if (shownSent && adListener != null) {
            closeSent = true;
            adListener.onAdClose(event);
        }
    }

    /**
     * The tracker is paused before the dialog opens. Exit reports an abort close with close_entry
     * abort_dialog and finishes the activity. Continue resumes the tracker. Cancel does nothing.
     * resetAbort, set as the dialog's reset callback, clears the guards so the dialog can be shown
     * again.
     */
    public final void showAbortDialog() {
        if (!abortDialogShown && abortDialog == null) {
            abortDialogShown = true;
            if (rewardTracker != null) {
                rewardTracker.handle(new RewardTracker.PauseEvent());
            }

            abortDialog = PermissionDialog.create(new PermissionDialog.Callback() {
                @Override
                public void onExit() {
                    CloseEvent.Builder builder = new CloseEvent.Builder().param("portrait", "playable_type");
                    if (rewardTracker != null && rewardTracker.state != 0) {
                        builder.param(RewardStateMapper.map(rewardTracker.state), "reward_state");
                    }
                    builder.action = "abort";
                    builder.reason = "abort_dialog";
                    CloseEvent.Builder entryBuilder = builder.param("abort_dialog", "close_entry");
                    reportClose(new CloseEvent(entryBuilder));
                    finish();
                }

                @Override
                public void onContinue() {
                    if (rewardTracker != null) {
                        rewardTracker.handle(new RewardTracker.ResetEvent());
                    }
                }

                @Override
                public void onCancel() {

                }
            }, adInfo, true, this.getString(R.string.tapad_btn_resume_play_game));

            try {
                abortDialog.resetCallback = Stub_Playable_Portrait_Activity.this::resetAbort;
                // Any exception from show is swallowed, so a failed show does not crash the
                // activity.
                abortDialog.show(getFragmentManager(), "AdPermissions");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Non-null from creation until resetAbort runs; showAbortDialog checks it alongside
     * abortDialogShown.
     */
    public PermissionDialog abortDialog = null;

    /**
     * Clears both dialog guards and sends a ResetEvent so the tracker resumes after the pause sent
     * when the dialog opened.
     */
    public final void resetAbort() {
        abortDialog = null;
        abortDialogShown = false;
        if (rewardTracker != null) {
            rewardTracker.handle(new RewardTracker.ResetEvent());
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.Helper.apply(this);

        setContentView(R.layout.tapad_activity_playable_portrait);

        // Each required extra is checked in turn: data, then request, then c_id, then the cached
        // listener. Any missing one finishes the activity before setupViews runs.
        Bundle extras = this.getIntent().getExtras();
        AdInfo tempAdInfo = null;
        if (extras == null) {
            TapADLogger.e("Stub_Playable_Portrait_Activity 未传入额外信息");
            finish();
            return;
        }

        tempAdInfo = extras.getParcelable("data");
        if (tempAdInfo == null) {
            TapADLogger.e("Stub_Playable_Portrait_Activity 未传入广告结果信息");
            finish();
            return;
        }

        adInfo = tempAdInfo;
        adRequest = extras.getParcelable("request");
        if (adRequest == null) {
            TapADLogger.e("Stub_Playable_Portrait_Activity 未传入广告请求信息");
            finish();
            return;
        }

        // Integer.MIN_VALUE is the default, so a missing c_id is treated the same as the sentinel
        // and ends the activity.
        cacheId = extras.getInt("c_id", Integer.MIN_VALUE);

        if (cacheId == Integer.MIN_VALUE) {
            finish();
            return;
        }

        adListener = AdCache.cache.get(cacheId);
        if (adListener == null) {
            finish();
            return;
        }

        setupViews(this);
    }

    @Override
    public final void onDestroy() {
        // The fallback close goes out before cleanup, but only if onAdShow was sent and no close
        // was delivered yet.
        super.onDestroy();
        reportClose(null);
        // 清理广告缓存
        if (cacheId != Integer.MIN_VALUE) {
            AdCache.cache.remove(cacheId);
            cacheId = Integer.MIN_VALUE;
        }

        // The web view is stopped, cleared and destroyed, then nulled so later callbacks that
        // check it do nothing.
        if (webView != null) {
            webView.stopLoading();
            webView.releaseResources();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // The complete page's banner is released only in tracker state 3.
        if (rewardTracker != null && rewardTracker.state == 3) {
            // 释放全屏激励
            if (completeView != null && completeView.bannerView != null) {
                completeView.bannerView.release();
            }
        }

        // The connection and the tracker both receive a CloseEvent2 as the last step.
        if (adConnection != null) {
            adConnection.close(new CloseEvent2());
        }
        if (rewardTracker != null) {
            rewardTracker.handle(new CloseEvent2());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only in tracker state 3 is the banner's video paused and released and its avatar paused.
        if (rewardTracker != null && rewardTracker.state == 3) {
            // 暂停全屏激励音视频
            if (completeView != null && completeView.bannerView != null) {
                if (completeView.bannerView.videoPlayer != null) {
                    completeView.bannerView.videoPlayer.pause();
                    completeView.bannerView.videoPlayer.release();
                }
                if (completeView.bannerView.avatarView != null) {
                    completeView.bannerView.avatarView.pause();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In state 3 the avatar is resumed, and the banner is restored from its own stored image
        // URL, animation flag and listener when it asks for it.
        if (rewardTracker != null && rewardTracker.state == 3) {
            // 恢复全屏激励音视频
            if (completeView != null && completeView.bannerView != null) {
                if (completeView.bannerView.avatarView != null) {
                    completeView.bannerView.avatarView.resume();
                }
                if (completeView.bannerView.needsRestore) {
                    completeView.bannerView.restore(completeView.bannerView.imageUrl,
                            completeView.bannerView.showAnim,
                            completeView.bannerView.listener);
                }
            }
        }

        // When the advertised package is installed and no abort dialog is open, the bridge overlay
        // is shown with the resume-play label.
        if (adInfo != null && adInfo.appInfo != null && adInfo.appInfo.packageName != null && !abortDialogShown) {
            if (AppInstallChecker.isInstalled(this, adInfo.appInfo.packageName)) {
                AdBridgeManager.Holder.instance.show(this, adInfo, this.getString(R.string.tapad_btn_resume_play_game), new AdCloseListener(this));
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it cannot close the playable. Other keys
        // return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Toggles the sound. For example, 0 becomes 1, the page gets forceMuted(false), and the icon
     * switches to sound on.
     */
    public final void onVolumeClick(final View view) {
        soundState = soundState == 0 ? 1 : 0;
        if (soundState == 1) {
            if (webView != null) {
                webView.evaluateJavascript("window.forceMuted(false);", null);
            }
        } else {
            if (webView != null) {
                webView.evaluateJavascript("window.forceMuted(true);", null);
            }
        }
        volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
    }

    /**
     * The ad type is set to InterstitialAd and the default tags are fixed. Params come from the
     * web view's shown params when it has any. For example, extras {a=1, b=null} yield params
     * {a=1}.
     */
    public static ReportParams buildShownParams(Stub_Playable_Portrait_Activity activity) {
        ReportParams.Builder builder = new ReportParams.Builder();
        builder.type = AdType.InterstitialAd;
        builder.defaults.put("render_type", "playable_portrait");
        builder.defaults.put("orientation", "portrait");
        builder.defaults.put("material_type", "webview");
        // A null web view, as after onDestroy, falls through to the single render_type param.
        Map<String, Object> extras = activity.webView != null ? activity.webView.getPlayableAdShownParams() : null;
        if (extras != null && !extras.isEmpty()) {
            // 只保留键和值都非空的参数
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.params.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            builder.params.put("render_type", "playable_portrait");
        }
        return new ReportParams(builder);
    }
}
