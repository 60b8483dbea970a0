/*
 * Runs a landscape playable ad. onCreate checks the intent extras: the ad info, the request, and a
 * callback id that finds a listener in AdCache.listeners. Only then does initViews build the
 * loading page, MRAID web view, reward controller and tracker, drawer and top-bar controls. The
 * web view's game life-cycle callbacks run on the UI thread and drive exposure reporting, listener
 * notifications, mute sync and the reward tracker's state, which the skip button and abort dialog
 * also read and change. Flags make each listener notification, the exposure report and the close
 * report fire at most once. onDestroy reports the close if not yet sent, unregisters the listener,
 * tears down the web view and sends close events to both reward objects.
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

import com.tapsdk.tapad.AdCache;
import com.tapsdk.tapad.AdController;
import com.tapsdk.tapad.AdLaunchHelper;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.InstallResumeCallback;
import com.tapsdk.tapad.PermissionDialog;
import com.tapsdk.tapad.R;
import com.tapsdk.tapad.ResumeButtonConfig;
import com.tapsdk.tapad.RewardCallback;
import com.tapsdk.tapad.RewardController;
import com.tapsdk.tapad.RewardTimerCallback;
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
import com.tapsdk.tapad.model.entities.InteractionInfo;
import com.tapsdk.tapad.model.entities.RenderStyles;

import java.util.Map;

import l6.AdEventHandler;
import l6.AppInstallChecker;
import l6.CloseEvent;
import l6.CloseEvent2;
import l6.EventTracker;
import l6.GameLifeCircleListener;
import l6.MonitorReporter;
import l6.PlayableAdEvent;
import l6.PlayableEvent;
import l6.RewardStateChecker;
import l6.RewardStateMapper;
import l6.VisibilityEvent;

public class Stub_Playable_Landscape_Activity extends Activity {

    // ================= View =================
    public RelativeLayout rootLayout;
    public MRAIDWebView webView;
    public FrameLayout countDownFrame;
    public TextView countDownText;
    public PlayableCompleteView completeView;
    public ImageView volumeImage;
    public View volumePlaceHolder;
    public View skipPlaceHolder;
    public TextView skipText;
    public View skipDivider;
    public PlayableLoadingPageView loadingView;
    public PlayableDrawerInteractionView drawerView;
    public ComplianceView complianceView;

    // ================= Data =================
    public AdRequest adRequest;
    /**
     * Stays null until onCreate reads the "data" extra. initViews dereferences it directly in
     * several places, so initViews must only run after that null check passes.
     */
    public AdInfo adInfo = null;
    /**
     * Its int state field is read and written directly here: showSkipButton and handleGameStart
     * move 1 to 2, state 2 makes a skip click restart the tracker, and state 3 switches the skip
     * label to close and allows closing when canClose is set.
     */
    public RewardTracker rewardStateMachine;   // 奖励埋点/回调的统一控制器
    public RewardController rewardManager;
    public AdController visibilityTracker;
    /**
     * Found in AdCache.listeners under callbackId. Every notification path checks it for null
     * before calling it.
     */
    public volatile AdCache.AdListener listener;
    /**
     * Integer.MIN_VALUE means no id. onCreate finishes on it, and onDestroy removes the registry
     * entry only for a real id, then resets it so the removal happens once.
     */
    public int callbackId = Integer.MIN_VALUE;

    // ================= State Flags =================
    public boolean dialogShowing = false;
    /**
     * Bound once so the drawer gets a single handler that forwards every PlayableEvent to the
     * listener.
     */
    public final AdEventHandler eventListener = this::onAdEvent;
    /**
     * 0 means muted and 1 means sound on. The loading page treats 0 as muted, and the volume icon
     * shows sound-on only at 1.
     */
    public int soundState = 0;

    public static final int PLACEHOLDER_FLAG = 0;

    /**
     * The three volatile flags guard onSkipEnabled, onGameStart and onAdShow so each reaches the
     * listener at most once.
     */
    public volatile boolean playNotified = false;
    public volatile boolean showNotified = false;
    public volatile boolean exposureNotified = false;
    /**
     * closeSent keeps onAdClose to one call. exposureReported keeps the exposure tracker or
     * monitor report to one call; handleGameLoaded and handleGameStart share it.
     */
    public boolean closeSent = false;
    public boolean exposureReported = false;

    // ================= Dialog =================
    public PermissionDialog abortDialog = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        String errMsg;

        super.onCreate(savedInstanceState);
        // The window style is applied before setContentView so it takes effect on the inflated
        // layout.
        WindowStyler.Compat.apply(this);
        setContentView(R.layout.tapad_activity_playable_landscape);

        Bundle extras = getIntent().getExtras();
        // finish() does not end onCreate, so each failed check returns at once; otherwise
        // initViews would run on missing data.
        if (extras == null) {
            errMsg = "Stub_Playable_Portrait_Activity 未传入额外信息";
            TapADLogger.e(errMsg);
            finish();
            return;
        }

        adInfo = extras.getParcelable("data");
        if (adInfo == null) {
            errMsg = "Stub_Playable_Portrait_Activity 未传入广告结果信息";
            TapADLogger.e(errMsg);
            finish();
            return;
        }

        adRequest = extras.getParcelable("request");
        if (adRequest == null) {
            errMsg = "Stub_Playable_Portrait_Activity 未传入广告请求信息";
            TapADLogger.e(errMsg);
            finish();
            return;
        }

        // 回调处理
        callbackId = extras.getInt("c_id", Integer.MIN_VALUE);
        // A missing "c_id" extra comes back as the sentinel default, and the ad closes without a
        // listener to notify.
        if (callbackId == Integer.MIN_VALUE) {
            finish();
            return;
        }
        listener = AdCache.listeners.get(callbackId);
        if (listener == null) {
            finish();
            return;
        }

        // Reached only when extras, ad info, request and listener are all present.
        initViews();
    }

    public final void initViews() {
        // The loading page is laid over the whole root layout. It is removed in onFinished or in
        // handleGameStart, whichever runs first.
        loadingView = new PlayableLoadingPageView(this, 1);
        rootLayout = findViewById(R.id.rootRelativeLayout);
        rootLayout.addView(loadingView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        loadingView.bind(adInfo, this, new PlayableLoadingPageView.LoadingListener() {
            @Override
            public boolean isMuted() {
                return soundState == 0;
            }

            @Override
            public void onFinished() {
                // The parent check is needed because handleGameStart may already have removed the
                // view.
                if(loadingView.getParent() != null){
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
            }

            @Override
            public void onClose() {
                showAbortDialog();
            }

            @Override
            public void onToggleSound() {
                // Only the flag flips here; the page's mute state and the volume icon are not
                // touched.
                soundState = soundState == 0 ? 1 : 0;
            }
        });

        completeView = findViewById(R.id.playableCompleteView);

        // 设置MRAIDWebView
        webView = findViewById(R.id.playableMRAIDWebView);

        // 设置埋点参数
        webView.setPlayableTrackingRenderType("playable_landscape");
        if (adInfo != null && adInfo.trackBackData != null) {
            EventTracker eventTracker = new EventTracker(adInfo.trackBackData.payload, adInfo.trackId, "Playable");
            webView.setEventTracker(eventTracker);
        }

        // Only the first HtmlInfo's url is loaded. With no material or an empty list, nothing is
        // loaded.
        if (adInfo != null && adInfo.materialInfo != null &&
                adInfo.materialInfo.htmlInfoList != null && adInfo.materialInfo.htmlInfoList.size() > 0) {
            String url = ((HtmlInfo) adInfo.materialInfo.htmlInfoList.get(0)).url;
            webView.loadUrl(url);
        }

        // The four overridden callbacks only post to the UI thread with runOnUiThread, because
        // they may arrive off it. The plain helper methods do the view and state work.
        webView.setGameLifeCircleInterface(new GameLifeCircleListener() {
            // Maps isMuted true to 0 and false to 1, tells the page through window.forceMuted,
            // then updates the icon. applyStartMuteState does the same steps for the start-time
            // query.
            public void applyShownMuteState(boolean isMuted) {
                soundState = isMuted ? 0 : 1;
                if(soundState == 1){
                    if(webView != null){
                        webView.evaluateJavascript("window.forceMuted(false);", null);
                    }
                } else {
                    if(webView != null){
                        webView.evaluateJavascript("window.forceMuted(true);", null);
                    }
                }
                volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
            }

            public void applyStartMuteState(boolean isMuted) {
                soundState = isMuted ? 0 : 1;
                if(soundState == 1){
                    if(webView != null){
                        webView.evaluateJavascript("window.forceMuted(false);", null);
                    }
                } else {
                    if(webView != null){
                        webView.evaluateJavascript("window.forceMuted(true);", null);
                    }
                }
                volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
            }

            public void showSkipButton() {
                // playNotified makes sure onSkipEnabled reaches the listener only the first time
                // the page asks for the skip button.
                if(listener != null && !playNotified){
                    playNotified = true;
                    listener.onSkipEnabled();
                }
                // Moves the tracker from 1 to 2 before choosing the label. A tracker already at 3
                // gets the close label instead of skip.
                if(rewardStateMachine.state == 1){
                    rewardStateMachine.state = 2;
                }
                if(rewardStateMachine.state != 3){
                    skipText.setText(R.string.tapad_btn_skip);
                } else {
                    skipText.setText(R.string.tapad_btn_close);
                }
                skipText.setVisibility(View.VISIBLE);
                skipDivider.setVisibility(View.VISIBLE);
                // Once skip is shown, the placeholder that stood in for it is hidden.
                volumePlaceHolder.setVisibility(View.GONE);
            }

            public void expandDrawer() {
                // drawerView is null until initViews has looked it up.
                if(drawerView == null){
                    return;
                }
                final InteractionInfo btnInteractionInfo = adInfo.btnInteractionInfo;
                // When the button interaction type is 1 and the reward controller is in state 2,
                // the drawer stays collapsed. Every other case expands it.
                if(btnInteractionInfo != null && btnInteractionInfo.type == 1){
                    if(rewardManager != null && rewardManager.getState() == 2){
                        return;
                    }
                }
                drawerView.expand(Stub_Playable_Landscape_Activity.this, 0);
            }

            public void handleGameLoaded() {
                // exposureNotified is shared with handleGameStart, so whichever callback comes
                // first sends onAdShow and the other skips it.
                if(listener != null && !exposureNotified){
                    exposureNotified = true;
                    PlayableAdEvent event = buildPlayableEvent(Stub_Playable_Landscape_Activity.this);
                    listener.onAdShow(event);
                }

                // 未启用曝光追踪时直接上报曝光监测链接
                if (!exposureReported) {
                    exposureReported = true;
                    // An enabled exposure tracker records the exposure itself. Otherwise the view
                    // monitor URLs are reported directly with their headers.
                    if (adInfo.tapADTrackerObject != null &&
                            adInfo.tapADTrackerObject.exposureTracker != null &&
                            adInfo.tapADTrackerObject.exposureTracker.enabled) {
                        adInfo.tapADTrackerObject.exposureTracker.track();
                    } else {
                        MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
                    }
                }

                // visibilityTracker is null when the content view was not found in initViews.
                if(visibilityTracker != null){
                    visibilityTracker.start();
                }

                // The loading page is dismissed here only if its own load has finished and it is
                // not dismissed already; gameLoaded is set either way.
                loadingView.gameLoaded = true;
                if(!loadingView.dismissed && loadingView.loadFinished){
                    loadingView.dismiss();
                }

                // The drawer becomes visible and is bound only after the game has loaded; until
                // then initViews keeps it GONE.
                drawerView.setVisibility(View.VISIBLE);
                drawerView.bind(adInfo, Stub_Playable_Landscape_Activity.this, rewardManager, eventListener);

                complianceView.bind(Stub_Playable_Landscape_Activity.this, adInfo);
                // The reward tracker is resumed only when the helper reports no interrupt scene
                // for this activity.
                boolean isSystemInterruptScene = AdLaunchHelper.Holder.INSTANCE.isInterruptScene(Stub_Playable_Landscape_Activity.this);
                if(!isSystemInterruptScene){
                    rewardStateMachine.dispatch(new RewardTracker.ResumeEvent());
                }

                // The page's mute state is fetched asynchronously and applied through
                // applyShownMuteState.
                webView.requestMuteState(isMuted -> applyShownMuteState(isMuted));
            }

            public void handleGameStart() {
                if(listener != null && !exposureNotified){
                    exposureNotified = true;
                    PlayableAdEvent event = buildPlayableEvent(Stub_Playable_Landscape_Activity.this);
                    listener.onAdShow(event);
                }
                // Same exposure step as handleGameLoaded, plus a one-time onGameStart guarded by
                // showNotified.
                if(listener != null && !showNotified){
                    showNotified = true;
                    listener.onGameStart();
                }
                if (!exposureReported) {
                    exposureReported = true;
                    if (adInfo.tapADTrackerObject != null &&
                            adInfo.tapADTrackerObject.exposureTracker != null &&
                            adInfo.tapADTrackerObject.exposureTracker.enabled) {
                        adInfo.tapADTrackerObject.exposureTracker.track();
                    } else {
                        MonitorReporter.report(adInfo.viewMonitorUrls, null, adInfo.getViewMonitorHeaderListWrapper());
                    }
                }
                // reset, cancel, start restarts visibility tracking from scratch, even if
                // handleGameLoaded already started it.
                if(visibilityTracker != null){
                    visibilityTracker.reset();
                    visibilityTracker.cancel();
                    visibilityTracker.start();
                }
                // Here the loading page is released and removed outright instead of dismissed.
                loadingView.release();
                rootLayout.removeView(loadingView);
                complianceView.bind(Stub_Playable_Landscape_Activity.this, adInfo);
                boolean isSystemInterruptScene = AdLaunchHelper.Holder.INSTANCE.isInterruptScene(Stub_Playable_Landscape_Activity.this);
                if(!isSystemInterruptScene){
                    rewardStateMachine.dispatch(new RewardTracker.ResumeEvent());
                }
                webView.requestMuteState(isMuted -> applyStartMuteState(isMuted));
                // Moves state 1 to 2, then starts the tracker, which begins the reward countdown
                // driven by the RewardTimerCallback.
                if(rewardStateMachine.state == 1){
                    rewardStateMachine.state = 2;
                }
                rewardStateMachine.start();
            }

            @Override
            public void onSkipEnabled() {
                runOnUiThread(() -> showSkipButton());
            }

            @Override
            public void onGameStart() {
                runOnUiThread(() -> handleGameStart());
            }

            @Override
            public void onShowDrawer() {
                runOnUiThread(() -> expandDrawer());
            }

            @Override
            public void onGameLoaded() {
                runOnUiThread(() -> handleGameLoaded());
            }
        });

        // 激励控制
        rewardManager = new RewardController(this, new RewardCallback(this, adInfo),
                null, AdType.RewardedAd);
        // The resume label is the same string the abort and install dialogs use for their resume
        // button.
        final ResumeButtonConfig resumeDialogConfig = new ResumeButtonConfig.Label(getString(R.string.tapad_btn_resume_play_game));
        rewardManager.resumeButtonConfig = resumeDialogConfig;
        // The reward controller is bound only when ad info exists.
        if(adInfo != null){
            rewardManager.bind(adInfo);
        }
        // incentiveTime is in seconds and the tracker takes milliseconds; for example 30 becomes
        // 30000.
        rewardStateMachine = new RewardTracker(this,
                new RewardTimerCallback(this, adRequest, adInfo),
                adInfo.incentiveTime * 1000, adRequest, adInfo, TapAdManager.get().tapAdConfig);

        drawerView = findViewById(R.id.playableDrawerInteractionView);
        // The drawer stays hidden until handleGameLoaded shows and binds it.
        drawerView.setVisibility(View.GONE);

        countDownText = findViewById(R.id.rewardCountDownTimeTextView);
        countDownFrame = findViewById(R.id.rewardCountDownTimeFrameLayout);
        // Shows the reward wait built from incentiveTime; for example 30 gives "试玩 30 秒后可获得奖励".
        countDownText.setText("试玩 " +
                adInfo.incentiveTime + " 秒后可获得奖励");

        skipDivider = findViewById(R.id.skipDividerView);
        skipPlaceHolder = findViewById(R.id.skipPlaceHolderView);
        volumePlaceHolder = findViewById(R.id.volumePlaceHolderView);

        skipText = findViewById(R.id.skipTextView);
        complianceView = findViewById(R.id.bottomComplianceView);

        // With videoBtnDisplayStyle 0, skip text and divider start hidden and the volume
        // placeholder fills their place until showSkipButton reveals them.
        final RenderStyles renderStyles = adInfo.renderStyles;
        if(renderStyles != null){
            final int videoBtnDisplayStyle = renderStyles.videoBtnDisplayStyle;
            if(videoBtnDisplayStyle == 0){
                skipText.setVisibility(View.GONE);
                skipDivider.setVisibility(View.GONE);
                volumePlaceHolder.setVisibility(View.VISIBLE);
            }
        }
        skipText.setOnClickListener(this::onSkipClick);

        completeView = findViewById(R.id.playableCompleteView);
        volumeImage = findViewById(R.id.newVolumeImageView);
        // soundState is still 0 here, so the icon starts as sound-off.
        volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
        volumeImage.setOnClickListener(this::onVolumeClick);

        View rootView = findViewById(android.R.id.content);
        if(rootView != null){
            // Visibility tracking runs on the activity's content view and calls reportVisibility.
            // The exposure tracker is attached only when the ad carries one.
            visibilityTracker = new AdController(rootView, this::reportVisibility);
            if(adInfo.tapADTrackerObject != null){
                visibilityTracker.attach(adInfo.tapADTrackerObject.exposureTracker);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Called with a null event. It sends only if nothing was sent yet and onAdShow has fired,
        // and it must run before the listener entry is removed below.
        reportClose(null);

        if (callbackId != Integer.MIN_VALUE) {
            AdCache.listeners.remove(callbackId);
            callbackId = Integer.MIN_VALUE;
        }

        if (loadingView != null) {
            loadingView.release();
        }

        // Loading is stopped and the view released and destroyed. Setting webView to null makes
        // the null-checked mute calls and buildPlayableEvent skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.release();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Both reward objects receive a close event so their timers and callbacks can wind down.
        if (rewardManager != null) {
            rewardManager.dispatch(new CloseEvent2());
        }

        if (rewardStateMachine != null) {
            rewardStateMachine.dispatch(new CloseEvent2());
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Only after the tracker reaches state 3 is the completion banner's player paused and
        // stopped and its avatar paused.
        if(rewardStateMachine != null && rewardStateMachine.state == 3){
            if(completeView != null && completeView.bannerView != null){
                if(completeView.bannerView.player != null){
                    completeView.bannerView.player.pause();
                    completeView.bannerView.player.stop();
                }
                if(completeView.bannerView.avatarView != null){
                    completeView.bannerView.avatarView.pause();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // In state 3 the avatar is resumed, and an active banner is rendered again with its stored
        // info, target and listener.
        if(rewardStateMachine != null && rewardStateMachine.state == 3){
            if(completeView != null && completeView.bannerView != null){

                if(completeView.bannerView.avatarView != null){
                    completeView.bannerView.avatarView.resume();
                }

                if (completeView.bannerView.isActive) {
                    completeView.bannerView.render(
                            completeView.bannerView.renderInfo, completeView.bannerView.renderTarget, completeView.bannerView.renderListener);
                }
            }
        }

        // Each resume where the ad's package is installed and no abort dialog is showing opens the
        // install resume dialog.
        if (adInfo != null && adInfo.appInfo != null) {
            if (adInfo.appInfo.packageName != null && !dialogShowing
                    && AppInstallChecker.isInstalled(Stub_Playable_Landscape_Activity.this, adInfo.appInfo.packageName)) {
                AdLaunchHelper.Holder.INSTANCE.showResumeDialog(Stub_Playable_Landscape_Activity.this, adInfo, getString(R.string.tapad_btn_resume_play_game), new InstallResumeCallback(Stub_Playable_Landscape_Activity.this));
            }
        }
    }

    // 上报事件 start
    public static PlayableAdEvent buildPlayableEvent(Stub_Playable_Landscape_Activity activity) {
        // Common params are fixed for this landscape webview ad. Params come from the page's
        // shown-params map when it is non-empty, else only render_type is set. For example, a page
        // map of {a=1, b=null} gives params {a=1}.
        PlayableAdEvent.Builder eventBuilder = new PlayableAdEvent.Builder();
        eventBuilder.adType = AdType.InterstitialAd;
        eventBuilder.commonParams.put("render_type", "playable_landscape");
        eventBuilder.commonParams.put("orientation", "landscape");
        eventBuilder.commonParams.put("material_type", "webview");

        MRAIDWebView landscapeWebView = activity.webView;

        Map<String, Object> reportMap = null;
        if (landscapeWebView != null) {
            reportMap = landscapeWebView.getPlayableAdShownParams();
        }
        if (reportMap != null && !reportMap.isEmpty()) {
            // 从H5桥接支持参数
            if(!reportMap.isEmpty()){
                for (Map.Entry<String, Object> entry : reportMap.entrySet()) {
                    // Null keys or values from the page are skipped, not copied.
                    if(entry.getKey() == null || entry.getValue() == null) continue;
                    eventBuilder.params.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            eventBuilder.params.put("render_type", "playable_landscape");
        }

        return new PlayableAdEvent(eventBuilder);
    }

    public final void onAdEvent(PlayableEvent event) {
        // Drawer events are dropped when no listener is registered.
        if (listener != null) {
            listener.onPlayableEvent(event);
        }
    }

    public final void reportClose(@Nullable CloseEvent event) {
        // A later call cannot send a second close. If onAdShow never fired, nothing is sent and
        // closeSent stays false.
        if (closeSent) {
            return;
        }

        if (exposureNotified && listener != null) {
            closeSent = true;
            listener.onAdClose(event);
        }
    }

    public final void reportVisibility(){
        // The config holds maxCount 100 and a 1000 ms interval plus four params. Each param call
        // takes the value first and the key second, matching the keys in buildPlayableEvent.
        if(listener != null){
            VisibilityEvent.Builder builder = new VisibilityEvent.Builder();
            builder.maxCount = 100;
            builder.intervalMillis = 1000L;
            VisibilityEvent.Builder paramBuilder = builder
                    .param(0, "visibility_pixels")
                    .param("landscape", "orientation")
                    .param("playable_landscape", "render_type")
                    .param("webview", "material_type");
            VisibilityEvent visibilityEvent = new VisibilityEvent(paramBuilder);
            listener.onVisibilityConfig(visibilityEvent);
        }
    }
    // 上报事件 end

    // 点击相应事件 start
    public final void onSkipClick(View view) {
        // 关闭、跳过
        if(adInfo.renderStyles != null && adInfo.renderStyles.videoBtnDisplayStyle == 0){
            // Both branches follow the same rule; one compares state to 2 directly and the other
            // through RewardStateChecker. In state 2 a click restarts the tracker. In state 3 with
            // canClose it reports a user skip close and finishes. Otherwise it opens the abort
            // dialog.
            if(rewardStateMachine.state != 2){
                if(rewardStateMachine.state == 3 && rewardStateMachine.canClose){
                    final CloseEvent.Builder builder = new CloseEvent.Builder()
                            .param("landscape", "playable_type");
                    // reward_state is added only for a non-zero state, using the mapper's name for
                    // it.
                    if (rewardStateMachine != null && rewardStateMachine.state != 0) {
                        builder.param(RewardStateMapper.nameOf(rewardStateMachine.state), "reward_state");
                    }
                    builder.action = "skip";
                    builder.reason = "user_initiated";
                    reportClose(new CloseEvent(builder));
                    finish();
                    // Returning here skips onSkipClicked, so a close does not also count as a skip
                    // click.
                    return;
                }
                showAbortDialog();
            } else {
                rewardStateMachine.start();
            }
        } else if(!RewardStateChecker.matches(2, rewardStateMachine.state)){
            if(rewardStateMachine.state == 3 && rewardStateMachine.canClose){
                final CloseEvent.Builder builder = new CloseEvent.Builder()
                        .param("landscape", "playable_type");
                if (rewardStateMachine != null && rewardStateMachine.state != 0) {
                    builder.param(RewardStateMapper.nameOf(rewardStateMachine.state), "reward_state");
                }
                builder.action = "skip";
                builder.reason = "user_initiated";
                reportClose(new CloseEvent(builder));
                finish();
                return;
            }
            showAbortDialog();
        } else {
            rewardStateMachine.start();
        }
        // Reached after a restart or after opening the abort dialog.
        if(listener != null){
            listener.onSkipClicked();
        }
    }

    public final void onVolumeClick(View view) {
        // Unlike the loading page's toggle, this flips the flag, pushes the new state to the page
        // and updates the icon.
        soundState = soundState == 0 ? 1 : 0;
        if(soundState == 1){
            if(webView != null){
                webView.evaluateJavascript("window.forceMuted(false);", null);
            }
        } else {
            if(webView != null){
                webView.evaluateJavascript("window.forceMuted(true);", null);
            }
        }
        volumeImage.setImageResource(soundState == 1 ? R.drawable.tapad_ic_sound_on : R.drawable.tapad_ic_sound_off);
    }
    // 点击相应事件 end

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled so it does not leave the ad; other keys return
        // false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    // 中止对话框控制 start
    public final void onAbortDialogDismiss() {
        // Clearing both guards lets a later showAbortDialog open a new dialog. The tracker is then
        // resumed, even if onContinue already resumed it.
        abortDialog = null;
        dialogShowing = false;
        if(rewardStateMachine != null){
            rewardStateMachine.dispatch(new RewardTracker.ResumeEvent());
        }
    }

    public final void showAbortDialog(){
        // 奖励状态中止
        if(!dialogShowing && abortDialog == null){
            // The reward tracker is paused while the dialog is up, so the countdown does not
            // advance behind it.
            dialogShowing = true;
            if(rewardStateMachine != null){
                rewardStateMachine.dispatch(new RewardTracker.PauseEvent());
            }
            abortDialog = PermissionDialog.newInstance(new PermissionDialog.Callback() {
                @Override
                public void onAbort() {
                    // 关闭插屏
                    final CloseEvent.Builder builder = new CloseEvent.Builder()
                            .param("landscape", "playable_type");
                    // An abort close reports action "abort", reason "abort_dialog" and close_entry
                    // "abort_dialog", then finishes; reportClose still applies its once-only rule.
                    if (rewardStateMachine != null && rewardStateMachine.state != 0) {
                        builder.param(RewardStateMapper.nameOf(rewardStateMachine.state), "reward_state");
                    }
                    builder.action = "abort";
                    builder.reason = "abort_dialog";
                    final CloseEvent.Builder builder1 = builder.param("abort_dialog", "close_entry");
                    reportClose(new CloseEvent(builder1));

                    Stub_Playable_Landscape_Activity.this.finish();
                }

                @Override
                public void onContinue() {
                    // 关闭对话框
                    if(rewardStateMachine != null){
                        // Continue resumes the tracker; the dismiss listener resets the guards.
                        rewardStateMachine.dispatch(new RewardTracker.ResumeEvent());
                    }
                }
                @Override
                public void onCancelled() {

                }
            }, adInfo, true, getString(R.string.tapad_btn_resume_play_game));
            try {
                // The dismiss listener is attached before show, so any dismissal clears the
                // guards. Exceptions from showing are caught and ignored.
                abortDialog.onDismissListener = this::onAbortDialogDismiss;
                abortDialog.show(getFragmentManager(), "AdPermissions");
            } catch (Exception ignored) {

            }
        }
    }
    // 中止对话框控制 end
}
