/*
 * Tests the ad façade (AdManager and the exit dialog from DialogHelper) the way the screens call
 * it, under Robolectric. Before each test, ShellTestSupport.fresh() runs and a bare host Activity
 * is built; after each, finishCalls drains outstanding calls. Ad loads answer asynchronously, so
 * most checks poll with waitFor instead of asserting right after the call. Interstitial shows are
 * counted by watching the object that AdManager holds change identity, and the removed-ads case
 * checks that nothing was added or replaced once the pay marker exists.
 */
package com.zentalor.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.ralbezo.mybabyfirework.FireworkActivityStar;
import com.teldebex.game.GameMenuActivity;
import com.zentalor.R;
import com.zentalor.business.HomeActivityStar;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.memory.activity.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.pay.PayManager;

import static com.zentalor.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad façade as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A plain host Activity, rebuilt for every test, serves as the context for banners, reward
     * videos and the exit dialog.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // fresh() runs before the activity is built, so the activity starts from the state that
        // fresh() leaves.
        ShellTestSupport.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        ShellTestSupport.finishCalls();
    }

    @Test
    public void homeResumesShowOneInterstitialInSeven() throws Exception {
        ActivityController<HomeActivityStar> home = Robolectric.buildActivity(HomeActivityStar.class).setup();
        // The ad config for the home screen arrives asynchronously, so counting starts only once
        // it is non-null.
        waitFor(() -> AdManager.INSTANCE.getAdConfig() != null);
        // A shown interstitial is detected as this held object changing identity; the comparison
        // is by reference (!=), not equals.
        Object last = AdManager.getInterstitialAd(AdManager.INSTANCE);
        int shown = 0;
        // Seven pause/resume cycles must change the held interstitial exactly once; for example, a
        // change on the third resume only leaves shown at 1.
        for (int i = 0; i < 7; i++) {
            home.pause().resume();
            waitFor(() -> true);
            Object now = AdManager.getInterstitialAd(AdManager.INSTANCE);
            if (now != last) {
                shown++;
                last = now;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void homeGameButtonsStartTheirScreens() throws Exception {
        HomeActivityStar home = Robolectric.buildActivity(HomeActivityStar.class).setup().get();
        home.findViewById(R.id.tanimal).performClick();
        home.findViewById(R.id.tfirework).performClick();
        home.findViewById(R.id.trescureCar).performClick();
        // Lets the three clicks finish their starts before the started intents are read.
        ShellTestSupport.settle();
        // Robolectric hands back the latest start first.
        assertEquals(GameMenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The second intent read back belongs to the firework button, clicked second.
        assertEquals(FireworkActivityStar.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Read last, so this is the first click (the memory game).
        Intent memory = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), memory.getComponent().getClassName());
        // A missing extra reads as 0, which fails the check; only board sizes 3 and 4 pass.
        int size = memory.getIntExtra("INTENT_ACTUAL_SIZE", 0);
        assertTrue(size == 3 || size == 4);
    }

    @Test
    public void rewardVideoReportsAWatchedAd() throws Exception {
        // The video is loaded and polled until ready before showRewardVideo is called.
        AdManager.INSTANCE.loadRewardVideo(activity);
        waitFor(AdManager.INSTANCE::isRewardReady);
        // A one-element array so the callback lambda can write the result.
        boolean[] rewarded = {false};
        AdManager.INSTANCE.showRewardVideo(success -> rewarded[0] = success);
        // The reward callback may arrive after showRewardVideo returns.
        waitFor(() -> rewarded[0]);
        assertTrue(rewarded[0]);
    }

    @Test
    public void bannerContainerGetsItsAdView() {
        FrameLayout container = new FrameLayout(activity);
        // The banner view is added during the call itself, so the child count is checked with no
        // wait.
        AdManager.INSTANCE.showBanner(activity, container, 0);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void exitDialogShowsItsAdAndClosesTheScreen() throws Exception {
        // The dialog fills its container asynchronously, so the test waits for a child and then
        // expects exactly one.
        DialogHelper.instance.showExitDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup container = dialog.findViewById(R.id.container);
        waitFor(() -> container.getChildCount() > 0);
        assertEquals(1, container.getChildCount());
        // Confirming finishes the host activity and also dismisses the dialog.
        dialog.findViewById(R.id.exit_yes).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void removedAdsMakeNoAdCall() throws Exception {
        // The pay marker is written first, so every ad call below should change nothing.
        PayManager.INSTANCE.createPayMarker(activity);
        FrameLayout banner = new FrameLayout(activity);
        AdManager.INSTANCE.showBanner(activity, banner, 0);
        // Captured before showInterstitial so that assertSame can prove no new interstitial
        // replaced it.
        Object interstitial = AdManager.getInterstitialAd(AdManager.INSTANCE);
        AdManager.INSTANCE.showInterstitial(activity, true);
        DialogHelper.instance.showExitDialog(activity);
        ViewGroup express = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // Settling gives any late asynchronous load the chance to add views, so the zero counts
        // below are not read too early.
        ShellTestSupport.settle();
        assertEquals(0, banner.getChildCount());
        assertSame(interstitial, AdManager.getInterstitialAd(AdManager.INSTANCE));
        assertEquals(0, express.getChildCount());
    }
}
