/*
 * Shows an interstitial ad in an Activity whose lifecycle callbacks are all final. onCreate reads
 * the ad info, request, callback id and ad type from the intent extras and builds an AdDelegate
 * through a factory. It then themes the window, looks up the interstitial bridge registered under
 * the callback id and sets the delegate's view as content; any failure along the way logs and
 * finishes. onPause and onResume pause and resume the ad delegate and stop and restart its keep
 * timer, and onResume also binds the SDK initializer. onDestroy tears down media, interaction,
 * reward, impression and icon components, then drops the bridge registration.
 */
package com.tapsdk.tapad.stub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.AdSdkInitializer;
import com.tapsdk.tapad.AdDelegate;
import com.tapsdk.tapad.ActivityLifecycleDelegate;
import com.tapsdk.tapad.AdComponents;
import com.tapsdk.tapad.AdEventChannel;
import com.tapsdk.tapad.AdLaunchHelper;
import com.tapsdk.tapad.AdType;
import com.tapsdk.tapad.DelegateCallback;
import com.tapsdk.tapad.InterstitialBridgeRegistry;
import com.tapsdk.tapad.InterstitialInteractionHandler;
import com.tapsdk.tapad.InterstitialMediaController;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.RewardController;
import com.tapsdk.tapad.internal.ui.views.AppIconView;
import com.tapsdk.tapad.internal.ui.views.TapAdAppIconView;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.RenderStyles;

import java.util.HashMap;
import java.util.Objects;

import adcore.AdDelegateFactory;
import adcore.CloseEvent2;
import adcore.EventBuilder;
import adcore.ImpressionTracker;
import adcore.VideoPlayer;

/**
 * Every lifecycle override here is final, so a subclass cannot change this sequence, and all
 * per-screen state sits in the lifecycle delegate rather than in this class.
 */
public abstract class BaseStubActivity extends Activity {

    /**
     * Public and assigned right after super.onCreate, before any validation, so later callbacks
     * find a non-null delegate even when onCreate bailed out; its adDelegate can still be null in
     * that case.
     */
    public ActivityLifecycleDelegate delegate;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLifecycleDelegate lifecycleDelegate = new ActivityLifecycleDelegate(this);
        delegate = lifecycleDelegate;

        Bundle extras = getIntent().getExtras();
        String extractError = null;
        // The checks run in order and the first missing value decides the logged message; the
        // request is only tested for presence and is not stored.
        if (extras == null) {
            extractError = "ActivityLifecycleDelegate: No intent extras provided";
        } else if ((lifecycleDelegate.adInfo = (AdInfo) extras.getParcelable("data")) == null) {
            extractError = "ActivityLifecycleDelegate: No ad info provided";
        } else if ((AdRequest) extras.getParcelable("request") == null) {
            extractError = "ActivityLifecycleDelegate: No ad request provided";
        } else if ((lifecycleDelegate.callbackId = extras.getInt("c_id", Integer.MIN_VALUE)) == Integer.MIN_VALUE) {
            extractError = "ActivityLifecycleDelegate: No callback ID provided";
        }
        if (extractError != null) {
            TapADLogger.e(extractError);
            TapADLogger.e("ActivityLifecycleDelegate: Failed to extract intent data");
            TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
            finish();
            return;
        }

        // Falls back to type 1 when the extra is absent; the value is stored on the lifecycle
        // delegate and passed to the factory.
        int adType = lifecycleDelegate.adType = extras.getInt("ad_type", 1);

        AdDelegate adDelegate;
        try {
            // A factory exception aborts creation; adDelegate stays null, which onPause, onResume
            // and onDestroy all check for.
            adDelegate = lifecycleDelegate.adDelegate =
                    AdDelegateFactory.create(this, lifecycleDelegate.adInfo, lifecycleDelegate.callbackId, adType);
        } catch (Exception e) {
            TapADLogger.e("ActivityLifecycleDelegate: Failed to create ad delegate: " + e.getMessage());
            TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
            finish();
            return;
        }

        // Opaque black window only when the render style asks for it, transparent otherwise.
        try {
            AdInfo adInfo = adDelegate.adInfo;
            if (adInfo != null) {
                RenderStyles renderStyles = adInfo.renderStyles;
                // Only render style type 0 gets the dark theme with a black window; a null
                // renderStyles or any other type, for example 1, gets the transparent theme and
                // window.
                if (renderStyles != null && renderStyles.type == 0) {
                    AdLaunchHelper.Companion.applyDarkTheme(this);
                    getWindow().setBackgroundDrawableResource(android.R.color.black);
                } else {
                    AdLaunchHelper.Companion.applyTransparentTheme(this);
                    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
            } else {
                AdLaunchHelper.Companion.applyTransparentTheme(this);
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            // If applying either theme throws, the dark theme with a black background is used as
            // the fallback.
            AdLaunchHelper.Companion.applyDarkTheme(lifecycleDelegate.activity);
            lifecycleDelegate.activity.getWindow().setBackgroundDrawableResource(android.R.color.black);
        }

        AdDelegate setupDelegate = lifecycleDelegate.adDelegate;
        Integer callbackId = setupDelegate.callbackId;
        // The launching side must already have put a bridge into the registry under this callback
        // id (boxed to Integer for the map lookup); without one the screen finishes before any
        // view is built.
        if ((setupDelegate.bridge = InterstitialBridgeRegistry.bridges.get(callbackId)) == null) {
            TapADLogger.e("InterstitialAdDelegate: Failed to get interstitial bridge");
            TapADLogger.e("ActivityLifecycleDelegate: Delegate setup failed");
            TapADLogger.e("BaseStubActivity: Failed to initialize lifecycle delegate");
            finish();
            return;
        }

        try {
            ActivityLifecycleDelegate viewDelegate = delegate;
            RelativeLayout layout;
            try {
                // Order matters: the view is created and attached, the keep timer started and
                // onViewCreated fired before setContentView, so the content is only set once all
                // of these succeed.
                layout = viewDelegate.adDelegate.createView();
                viewDelegate.attachLayout(layout);
                AdInfo adInfo = viewDelegate.adDelegate.adInfo;
                long keepTime;
                if (adInfo != null) {
                    keepTime = adInfo.interstitialAdKeepTime;
                } else {
                    keepTime = 0L;
                }
                // A missing ad info or a keep time of zero or less starts no timer; a keep time of
                // 5000 calls startKeepTimer(5000).
                if (keepTime > 0L) {
                    viewDelegate.startKeepTimer(keepTime);
                }
                viewDelegate.onViewCreated();
            } catch (Exception e) {
                TapADLogger.e("ActivityLifecycleDelegate: Failed to create view", e);
                // Rethrown so the outer handler below logs again and finishes the activity instead
                // of leaving an empty screen.
                throw e;
            }
            setContentView(layout);
        } catch (Exception e) {
            TapADLogger.e("BaseStubActivity: Failed to create content view", e);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The delegate is null only if onCreate never reached its assignment.
        super.onDestroy();
        ActivityLifecycleDelegate lifecycleDelegate = delegate;
        if (lifecycleDelegate == null) {
            return;
        }

        // Cancels any pending keep-time runnable and drops both references so the timer cannot
        // fire after destruction.
        Handler handler = lifecycleDelegate.handler;
        if (handler != null) {
            Runnable keepTimeRunnable = lifecycleDelegate.keepTimeRunnable;
            if (keepTimeRunnable != null) {
                handler.removeCallbacks(keepTimeRunnable);
            }
        }
        lifecycleDelegate.handler = null;
        lifecycleDelegate.keepTimeRunnable = null;

        // Null when the factory threw in onCreate; there is then nothing further to release.
        AdDelegate adDelegate = lifecycleDelegate.adDelegate;
        if (adDelegate == null) {
            return;
        }

        AdComponents components = adDelegate.components;
        if (components != null) {
            InterstitialMediaController mediaController = components.mediaController;
            if (mediaController != null) {
                VideoPlayer videoPlayer = mediaController.videoPlayer;
                if (videoPlayer != null) {
                    // Paused before release, then the player and listener are nulled so a repeated
                    // teardown skips this block.
                    videoPlayer.pause();
                    mediaController.videoPlayer.release();
                    mediaController.videoPlayer = null;
                    mediaController.videoListener = null;
                }
            }

            InterstitialInteractionHandler interactionHandler = components.interactionHandler;
            if (interactionHandler != null) {
                interactionHandler.release();
                interactionHandler.listener = null;
                interactionHandler.view = null;
                interactionHandler.context = null;
            }

            RewardController rewardController = components.rewardController;
            if (rewardController != null) {
                AdEventChannel eventChannel = rewardController.eventChannel;
                if (eventChannel != null) {
                    try {
                        // Posting the close event is best-effort; any throwable is swallowed so
                        // the remaining teardown still runs.
                        eventChannel.post(new CloseEvent2());
                    } catch (Throwable ignored) {
                    }
                }
            }

            // Report the ad as auto-closed once if it is destroyed before being closed.
            ImpressionTracker tracker = components.impressionTracker;
            if (tracker != null) {
                AdInfo trackedAdInfo = tracker.adInfo;
                // The closeTracked flag is set before the event is built, so even when
                // observability is disabled or tracking fails the auto-close is never attempted
                // again for this tracker.
                if (trackedAdInfo != null && trackedAdInfo.trackBackData != null && !tracker.closeTracked) {
                    tracker.closeTracked = true;
                    // Display time runs from the tracker's start to now, for example a start of
                    // 1000 and a current time of 6500 gives a display_duration of 5500.
                    long displayDuration = System.currentTimeMillis() - tracker.startTime;
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("orientation", tracker.getOrientation());
                    extras.put("render_type", "interstitial_graphic");
                    extras.put("close_reason", "activity_destroy");
                    ObservabilityManager observability = ObservabilityManager.getInstance();
                    AdInfo adInfo = tracker.adInfo;
                    String trackBackData = adInfo.trackBackData.value;
                    String trackId = adInfo.trackId;
                    AdType adType = AdType.InterstitialAd;
                    // With observability disabled nothing is recorded, though the flag above is
                    // already set.
                    if (observability.enabled) {
                        try {
                            EventBuilder builder = new EventBuilder("interstitial_auto_close")
                                    .setTrackBackData(trackBackData)
                                    .setTrackId(trackId)
                                    .setAdType(adType);
                            builder.params.put("display_duration", displayDuration);
                            observability.track("interstitial_auto_close", builder.setExtras(extras).build());
                            if (observability.debug) {
                                Objects.toString(adType);
                            }
                        } catch (Exception e) {
                            // Tracking errors are logged and not rethrown so teardown continues to
                            // the icon view and the bridge.
                            TapADLogger.e("ObservabilityManager: Error tracking interstitial_auto_close", e);
                        }
                    }
                }
            }

            TapAdAppIconView tapAdAppIconView = components.views.appIconView;
            if (tapAdAppIconView != null) {
                AppIconView appIconView = tapAdAppIconView.iconView;
                if (appIconView != null) {
                    // Releases the inner icon view only when both the wrapper and its icon exist.
                    appIconView.release();
                }
            }
        }

        // Only a bridge found in onCreate is removed from the registry under the same callback id;
        // failures during removal are ignored and the reference is cleared in any case.
        if (adDelegate.bridge != null) {
            try {
                Integer callbackId = adDelegate.callbackId;
                InterstitialBridgeRegistry.bridges.remove(callbackId);
            } catch (Throwable ignored) {
            }
            adDelegate.bridge = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActivityLifecycleDelegate lifecycleDelegate = delegate;
        if (lifecycleDelegate != null) {
            AdDelegate adDelegate = lifecycleDelegate.adDelegate;
            if (adDelegate != null) {
                // Pausing the ad delegate and cancelling the keep timer keep the ad from counting
                // down while the screen is hidden.
                adDelegate.pause();
            }
            Handler handler = lifecycleDelegate.handler;
            if (handler != null) {
                Runnable keepTimeRunnable = lifecycleDelegate.keepTimeRunnable;
                if (keepTimeRunnable != null) {
                    handler.removeCallbacks(keepTimeRunnable);
                }
            }
            // Clearing these references mirrors onDestroy, so onResume can call startKeepTimer
            // again afresh.
            lifecycleDelegate.handler = null;
            lifecycleDelegate.keepTimeRunnable = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityLifecycleDelegate lifecycleDelegate = delegate;
        if (lifecycleDelegate != null) {
            AdDelegate adDelegate = lifecycleDelegate.adDelegate;
            if (adDelegate != null) {
                // Resumes the ad delegate first, then rebinds the SDK initializer and restarts the
                // keep timer.
                adDelegate.resume();
            }
            AdSdkInitializer initializer = AdSdkInitializer.Holder.INSTANCE;
            Activity activity = lifecycleDelegate.activity;
            AdInfo adInfo = lifecycleDelegate.adInfo;
            DelegateCallback callback = new DelegateCallback(lifecycleDelegate);
            // Holds the initializer's monitor so this bind does not interleave with other code
            // synchronizing on the same singleton; it runs on every resume, with a new
            // DelegateCallback wrapping the lifecycle delegate.
            synchronized (initializer) {
                initializer.bind(activity, adInfo, "", callback);
            }
            AdDelegate resumedDelegate = lifecycleDelegate.adDelegate;
            if (resumedDelegate != null) {
                AdInfo resumedAdInfo = resumedDelegate.adInfo;
                long keepTime;
                if (resumedAdInfo != null) {
                    keepTime = resumedAdInfo.interstitialAdKeepTime;
                } else {
                    keepTime = 0L;
                }
                if (keepTime > 0L) {
                    // Restarted with the full keep time taken from the ad info, not with whatever
                    // remained at the last pause.
                    lifecycleDelegate.startKeepTimer(keepTime);
                }
            }
        }
    }

    /**
     * Left empty without calling super, so the back key does not close the ad and closing has to
     * come from elsewhere.
     */
    @Override
    public final void onBackPressed() {
    }

}
