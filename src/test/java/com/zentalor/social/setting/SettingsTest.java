package com.zentalor.social.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.social.LoginActivity;
import com.zentalor.social.SocialTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        SocialTestSupport.fresh();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /** Tiles are titled; a login-gated tile opens login first, and the screen itself once logged in. */
    @Test
    public void settingsTilesAreGatedByLogin() throws Exception {
        SettingMainActivity page = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        TextView profileTitle = page.findViewById(R.id.tileProfile).findViewById(R.id.tvTitle);
        assertEquals("个人资料", profileTitle.getText().toString());

        page.findViewById(R.id.tileProfile).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // the pending action runs once logged in
        assertEquals(UserProfileActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        SocialTestSupport.tick();
        page.findViewById(R.id.tileAccountManage).performClick();
        assertEquals(AccountManageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dialog shows the cache size and clearing deletes the cached files. */
    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        SettingMainActivity page = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        File cached = new File(page.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        page.findViewById(R.id.tileClearCache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's window is transparent: its card must paint an opaque ground under the text
        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(255, ((ColorDrawable) card.getBackground()).getAlpha());
        TextView size = dialog.findViewById(R.id.tvSize);
        SocialTestSupport.waitFor(() -> size.getText().toString().startsWith("当前缓存占用"));
        assertTrue(size.getText().toString().contains("KB"));

        dialog.findViewById(R.id.btnClear).performClick();
        SocialTestSupport.waitFor(() -> !dialog.isShowing());
        assertFalse(cached.exists());
        assertFalse(dialog.isShowing());
    }

    /** Rating opens the market page of this app. */
    @Test
    public void rateOpensMarket() {
        SettingMainActivity page = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        page.findViewById(R.id.tileMarketRate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGo).performClick();
        Intent market = shadowOf(page).getNextStartedActivity();
        assertEquals("market://details?id=" + page.getPackageName(), market.getDataString());
    }

    /** About shows the logged-in user id and this device's id. */
    @Test
    public void aboutShowsUserAndDevice() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("用户ID：10001", ((TextView) about.findViewById(R.id.tvUserId)).getText().toString());
        String device = ((TextView) about.findViewById(R.id.tvDeviceId)).getText().toString();
        assertTrue(device.startsWith("设备ID：") && device.length() > "设备ID：".length() + 8);
    }
}
