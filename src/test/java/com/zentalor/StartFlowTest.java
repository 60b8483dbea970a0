package com.zentalor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.zentalor.business.HomeActivityStar;
import com.zentalor.business.SettingDialog;
import com.zentalor.dialog.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void appStartSetsItsCrashHandler() {
        MainApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void firstStartShowsConsentAndConfirmOpensHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PrivacyEnterActivity.class.getName(), nextStarted(splash));

        Activity enter = Robolectric.buildActivity(PrivacyEnterActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.privacy_confirm).performClick();
        assertTrue(DialogHelper.instance.getPrivacyStatus(enter));
        assertEquals(HomeActivityStar.class.getName(), nextStarted(enter));
    }

    @Test
    public void laterStartGoesStraightHome() {
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivityStar.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithAdLeavesForHome() {
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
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
        assertEquals("https://www.pictureapp.example/termofuse.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeFindsItsButtonsAndOpensSettings() {
        DialogHelper.instance.setPrivacyStatus(ApplicationProvider.getApplicationContext(), true);
        Activity home = Robolectric.buildActivity(HomeActivityStar.class).setup().get();
        for (int id : new int[]{R.id.tpingtu, R.id.tanimal, R.id.tfirework, R.id.tzhaocha, R.id.trescureCar,
                R.id.tdrawpaint, R.id.tmenumoshu, R.id.tmagic, R.id.texit}) {
            assertNotNull(home.findViewById(id));
        }
        home.findViewById(ResIds.secondResId).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
