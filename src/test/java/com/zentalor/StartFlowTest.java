/*
 * Walks through the app's start-up under Robolectric. The application installs itself as the
 * default uncaught-exception handler, and the splash sends a first-time user to the privacy screen
 * but a consenting one straight home. Confirming the consent dialog stores consent and opens home,
 * the policy page loads the address for its type, and the home screen lays out its buttons without
 * overlap and opens the settings dialog. A local backend is started before each test and pending
 * calls are settled after it, so their replies are handled in the test that made them. Consent and
 * the other flag are set through DialogHelper on the application context and read back by the
 * activities.
 */
package com.zentalor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.zentalor.business.HomeActivityStar;
import com.zentalor.business.SettingDialog;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.social.SocialTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, splash, privacy consent, policy pages, home screen and its settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void startBackend() {
        backend.BackendServer.start();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /**
     * Takes the next started intent from the shadow's queue and returns its class name, or null if
     * nothing was started; each call uses up one intent.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartSetsItsCrashHandler() {
        MainApplication app = ApplicationProvider.getApplicationContext();
        // The application object itself must be the default handler.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void firstStartShowsConsentAndConfirmOpensHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored consent, the splash goes to the privacy entry screen.
        assertEquals(PrivacyEnterActivity.class.getName(), nextStarted(splash));

        Activity enter = Robolectric.buildActivity(PrivacyEnterActivity.class).setup().get();
        // The consent dialog is the one most recently shown, opened by the entry activity's setup.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The dialog reads: a title, a message and the two policy links, with words.
        for (int id : new int[]{R.id.title, R.id.message, R.id.privacy_link_tip, R.id.fuwu_link_tip, R.id.privacy_exit}) {
            assertTrue(((android.widget.TextView) consent.findViewById(id)).getText().length() > 0);
        }
        consent.findViewById(R.id.privacy_confirm).performClick();
        // Confirming stores consent, which getPrivacyStatus reads back as true, and then starts
        // home.
        assertTrue(DialogHelper.instance.getPrivacyStatus(enter));
        assertEquals(HomeActivityStar.class.getName(), nextStarted(enter));
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Stored consent makes the splash skip the privacy screen and finish itself.
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivityStar.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithAdLeavesForHome() {
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
        // With the other flag also set, the splash only leaves after its wait, so ten seconds of
        // looper time run before the check.
        DialogHelper.instance.setOtherStatus(ApplicationProvider.getApplicationContext(), true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(HomeActivityStar.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void policyPageLoadsThePageOfItsType() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PrivacyActivity.class).putExtra("pp_type", 1);
        Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_oauth);
        // A pp_type of 1 selects the terms-of-use page.
        assertEquals("https://www.pictureapp.example/termofuse.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeFindsItsButtonsAndOpensSettings() {
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
        Activity home = Robolectric.buildActivity(HomeActivityStar.class).setup().visible().get();
        // Each button, the exhibition card, settings and exit: a place of their own, none under another.
        int[] ids = {R.id.tpingtu, R.id.tvirtualgl, R.id.tanimal, R.id.studyPianoLayout, R.id.tfirework, R.id.tzhaocha,
                R.id.tmenumoshu, R.id.tmagic, R.id.kaHomeExhibitionEntry, R.id.tsetting, R.id.texit};
        // Each view's on-screen rect is checked against every earlier one, so any overlapping pair
        // fails; Rect.intersects does not count shared edges as overlap.
        List<Rect> places = new ArrayList<>();
        for (int id : ids) {
            View view = home.findViewById(id);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // A hidden or zero-sized view fails here.
            assertTrue(view.isShown() && !place.isEmpty());
            for (Rect other : places) assertFalse(Rect.intersects(place, other));
            places.add(place);
        }
        View exit = home.findViewById(R.id.texit);
        Rect onScreen = new Rect();
        // The exit button is wholly on screen, because its visible rect keeps the view's full
        // width and is not clipped at the edge.
        assertTrue(exit.getGlobalVisibleRect(onScreen) && onScreen.width() == exit.getWidth());
        // ResIds.secondResId is the view whose click opens the settings dialog.
        home.findViewById(ResIds.secondResId).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
