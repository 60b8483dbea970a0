/*
 * Robolectric tests of the app shell that build real activities, click views by id and check the
 * resulting dialog, toast or started intent. Main-looper work runs only when asked for: settle()
 * moves the clock past the click listeners' delay, waitFor() spins until a background result
 * lands, and a plain idle lets a dialog lay out. The @After step waits for in-flight calls so
 * their replies are not delivered into the next test.
 */
package com.zentalor.shell;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentalor.PrivacyActivity;
import com.zentalor.R;
import com.zentalor.base.StarBaseActivity;
import com.zentalor.business.HomeActivityStar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pay.PayManager;
import x9.TaskRunner;

import static com.zentalor.shell.ShellTestSupport.settle;
import static com.zentalor.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shell code: settings, device id, rate-or-exit, exit confirm, store launch with click throttling, base activity permissions. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private Context app;

    @Before
    public void setUp() {
        app = ShellTestSupport.fresh();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        ShellTestSupport.finishCalls();
    }

    /**
     * Builds the home screen through create, start and resume, then blocks until the device id is
     * stored so callers can read it; waitFor fails after 60 s if it never appears.
     */
    private HomeActivityStar home() throws Exception {
        HomeActivityStar home = Robolectric.buildActivity(HomeActivityStar.class).setup().get();
        waitFor(() -> !PayManager.INSTANCE.getLocalUuid(app).isEmpty());
        return home;
    }

    @Test
    public void settingsShowTheStoredDeviceIdAndOpenThePrivacyPage() throws Exception {
        HomeActivityStar home = home();
        String deviceId = PayManager.INSTANCE.getLocalUuid(app);
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, PayManager.INSTANCE.getAndroidId2());

        home.findViewById(R.id.tsetting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("ID: " + deviceId, ((TextView) settings.findViewById(R.id.uuidTxt)).getText().toString());
        assertEquals("qq v1.0", ((TextView) settings.findViewById(R.id.versionTxt)).getText().toString());
        // The buttons read: their words stand apart from their fill.
        Button share = settings.findViewById(R.id.share_btn);
        // The luma of the text and the luma of the tint must differ by more than 100 on a 0–255
        // scale: white text (255) on a fill of luma 120 differs by 135 and passes, while 128 on
        // 120 differs by 8 and fails.
        assertTrue(Math.abs(luma(share.getCurrentTextColor()) - luma(share.getBackgroundTintList().getDefaultColor())) > 100);
        settings.findViewById(R.id.privacy_btn).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("pp_type", -1));
        assertFalse(settings.isShowing());
    }

    /**
     * Weighted sum of the three channels, integer-divided by 1000, giving 0 for black and 255 for
     * white; pure red gives 255 × 299 / 1000 = 76.
     */
    private static int luma(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    @Test
    public void everyThirdExitAsksForARatingAndItsButtonsDoWhatTheySay() throws Exception {
        // Seeds open_count at 2 before the home screen starts, so the first back press lands on
        // the rating dialog; commit writes synchronously, so the value is stored before the
        // activity reads it.
        app.getSharedPreferences("common", 0).edit().putInt("open_count", 2).commit();
        HomeActivityStar home = home();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView toRate = rate.findViewById(R.id.exit_cancel);
        assertEquals("去好评", toRate.getText().toString());
        toRate.performClick();
        // The click acts only after the listener's delay, so the looper is advanced before the
        // started intent is read.
        settle();
        assertEquals("market://details?id=com.zentalor", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // A second back press brings the dialog up again; this time its exit button is used and
        // must finish the home screen once the delay has passed.
        home.onBackPressed();
        TextView quit = ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes);
        assertEquals("退出", quit.getText().toString());
        quit.performClick();
        settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitConfirmShowsItsMessageAndCancelClosesIt() {
        // visible() attaches the window so dialog views get measured; the height check below needs
        // that.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        boolean[] left = {false};
        TaskRunner.showThenRun(() -> left[0] = true, screen, "");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog finish showing and laying out before its views
        // are measured.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = confirm.findViewById(R.id.tvMessage);
        assertEquals("确定要退出吗？", message.getText().toString());
        assertTrue(message.isShown() && message.getHeight() > 0);
        assertEquals(View.GONE, confirm.findViewById(R.id.btnNeutral).getVisibility());
        confirm.findViewById(R.id.btnNegative).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(left[0]);
    }

    @Test
    public void doubleTapOnTheStoreButtonOpensTheStoreOnce() throws Exception {
        HomeActivityStar home = home();
        View store = home.findViewById(R.id.tvirtualgl);
        store.performClick();
        // The second click falls inside the click throttle, so exactly one store intent is
        // expected and the queue is then empty.
        store.performClick();
        settle();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=fennelor.kidspaint", market.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.go_market), ShadowToast.getTextOfLatestToast());
    }

    /** The next screen started for a result, past the system's permission prompts. */
    private static Intent nextScreenForResult(StarBaseActivity screen) {
        ShadowActivity.IntentForResult next;
        // Drains the for-result queue, skipping the platform permission-request intents recorded
        // ahead of the real screen; entries read here are consumed, and null means no other screen
        // was started.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    @Test
    public void cameraPermissionGrantOpensTheCameraAndDenialExplains() throws Exception {
        StarBaseActivity screen = Robolectric.buildActivity(StarBaseActivity.class).setup().get();
        // Not granted: the explanation first, then the system prompt, which the user turns down.
        assertFalse(screen.requestCameraPermission(1, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Feeds the denial back with the request's own code and permission list, as the platform
        // would.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.base_permission_camera_explain), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreenForResult(screen));

        // Allowed: the camera opens, writing into the app's FileProvider. A fresh process, as on a device:
        // FileProvider keeps the folders of the first test that used it, which are gone.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is opened by reflection and cleared through
        // a null receiver.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(screen.requestCameraPermission(1, 1));
        screen.requestCameraAndCapture(1, 1);
        Intent camera = nextScreenForResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.zentalor.fileprovider/"));
    }
}
