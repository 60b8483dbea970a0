/*
 * Robolectric tests of the account settings pages: profile edit and avatar upload, logout, the
 * recommendation switch, blacklist and feedback. A test typically logs in through
 * SocialTestSupport.login, builds the page, drives it with clicks and waits with waitFor until the
 * backend's reply has run on the main looper. It then reads the server's state back through the
 * same SocialNetworkService the app uses, so a change is proved stored and not only shown. The
 * @After settle() keeps late replies out of the next test.
 */
package com.zentalor.social.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.business.HomeActivityStar;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.SocialTestSupport;
import com.zentalor.social.SocialTestViews;
import com.zentalor.social.model.SocialUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import session.UserSessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The app's own community client, called synchronously with execute() to set up and check
     * server data.
     */
    private SocialNetworkService service;

    @Before
    public void setUp() throws Exception {
        SocialTestSupport.fresh();
        service = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /** The profile loads from user/info; a saved nickname is stored by the server; a 1-char one is refused. */
    @Test
    public void profileEditSavesNickname() throws Exception {
        SocialUser me = SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // Read straight from the server, blocking the test thread, to know what the form must
        // show.
        String stored = service.getUserInfo().execute().body().getData().getNickname();
        // The cached name shows first; an empty one lets the test wait for the server's answer, which
        // would otherwise land after the edit below and put the stored name back.
        UserSessionManager.getInstance().getCurrentUser().setNickname("");
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText nickname = page.findViewById(R.id.etNickname);
        // The field shows the server's nickname only once the profile reply has run on the looper.
        SocialTestSupport.waitFor(() -> stored.equals(nickname.getText().toString()));
        assertEquals(stored, nickname.getText().toString());

        nickname.setText("小");
        page.findViewById(R.id.tvSave).performClick();
        // A one-character name is refused with a toast, and the page stays open.
        assertEquals("昵称长度需要在 2 到 10 个字之间", ShadowToast.getTextOfLatestToast());

        nickname.setText("画画新星");
        // The save just above was within the double-tap window, so the clock is advanced first.
        SocialTestSupport.tick();
        page.findViewById(R.id.tvSave).performClick();
        SocialTestSupport.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        UserProfileDto saved = service.getOtherUserInfo(me.getUserId()).execute().body().getData();
        assertEquals("画画新星", saved.getNickname());
        // Both the server and the cached session user must carry the new name.
        assertEquals("画画新星", UserSessionManager.getInstance().getCurrentUser().getNickname());
    }

    /** Leaving the profile page of a user with an avatar before the profile arrives is quiet. */
    @Test
    public void profileAnsweredAfterLeaving() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_B);
        SocialTestSupport.giveAvatar();
        // the backend answers only after the page is gone
        synchronized (backend.DrawApiBackend.class) {
            ActivityController<UserProfileActivity> page = Robolectric.buildActivity(UserProfileActivity.class).setup();
            page.pause().stop().destroy();
        }
        okhttp3.Dispatcher calls = NetworkGlobalObjects.INSTANCE.getOkHttpClient().dispatcher();
        // The test passes if the late replies reach a destroyed page without throwing; it waits
        // until no call is running.
        SocialTestSupport.waitFor(() -> calls.runningCallsCount() == 0);
    }

    /** A picked avatar is cropped square (uCrop), uploaded with the save and stored as the user's logo. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileAvatarIsCroppedAndUploaded() throws Exception {
        SocialUser me = SocialTestSupport.login(SocialTestSupport.MOBILE_B);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        EditText nickname = page.findViewById(R.id.etNickname);
        // Waits for the profile reply to fill the form before the avatar flow begins.
        SocialTestSupport.waitFor(() -> nickname.getText().length() > 0);

        File picked = new File(page.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 80 by 60 PNG; encoding it needs the native graphics mode set on this test,
            // and the crop is what turns it square.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.findViewById(R.id.layAvatar).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries the file URI as its data, as a gallery would return it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // uCrop runs for real on the crop intent, and its result code and intent are handed back
        // to the page.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        page.findViewById(R.id.tvSave).performClick();
        SocialTestSupport.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        String logo = service.getOtherUserInfo(me.getUserId()).execute().body().getData().getUserLogo();
        // The stored logo must point at a file the backend holds, proving the cropped image was
        // uploaded with the save.
        assertTrue(logo != null && logo.contains("/api.example/drawapi/files/"));
    }

    /** Logging out clears the session and returns to the home screen as a new task. */
    @Test
    public void logoutReturnsHome() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        AccountManageActivity page = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        // The mobile row fills from a reply, so the page is loaded before logout is tapped.
        SocialTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.tvMobileStatus)).getText().length() > 0);
        page.findViewById(R.id.rowLogout).performClick();
        // The session clears synchronously within the click, so no waiting is needed.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivityStar.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK is checked so that the home screen starts a new task with no earlier screens
        // left behind.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The recommend switch flips recommendOpen on the server and in the session. */
    @Test
    public void privacySwitchFlipsRecommend() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        PrivacySettingActivity page = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        // Read before the tap; the switch flips between 0 and 1, so e.g. 0 before must read 1
        // after.
        int before = UserSessionManager.getInstance().getCurrentUser().getRecommendOpen();
        page.findViewById(R.id.rowRecommend).performClick();
        // Waits for the reply to update the session user.
        SocialTestSupport.waitFor(() -> UserSessionManager.getInstance().getCurrentUser().getRecommendOpen() != before);
        assertEquals(before == 0 ? 1 : 0, (int) UserSessionManager.getInstance().getCurrentUser().getRecommendOpen());
        // a new login reads the stored value back from the server
        assertEquals(before == 0 ? 1 : 0, (int) SocialTestSupport.login(SocialTestSupport.MOBILE_A).getRecommendOpen());
    }

    /** The blacklist lists a blocked user and removing unblocks on the server. */
    @Test
    public void blacklistListsAndRemoves() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        // The block is set up directly on the server, not through the page.
        assertTrue(service.addBlacklist(10002L).execute().body().getData());
        BlacklistActivity page = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The list fills from a reply, so the test waits for its single row.
        SocialTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        String name = service.getOtherUserInfo(10002L).execute().body().getData().getNickname();
        assertEquals(name, ((TextView) SocialTestViews.row(rv, 0).findViewById(R.id.tvName)).getText().toString());

        SocialTestViews.row(rv, 0).findViewById(R.id.btnRemove).performClick();
        // Removing takes effect after the reply, when the row disappears.
        SocialTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        // The server's own blacklist is read back to prove the unblock was stored.
        assertTrue(service.getBlacklist(1, 20).execute().body().getData().isEmpty());
    }

    /** Feedback needs a type and text, then the server accepts it. */
    @Test
    public void feedbackSubmits() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.etContent)).setText("希望多一些画笔");
        page.findViewById(R.id.btnSubmit).performClick();
        // Text alone is refused: a feedback type must be chosen first.
        assertEquals("类型不能空哦", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tvTypeSuggest).performClick();
        // Advances past the double-tap guard left by the previous submit.
        SocialTestSupport.tick();
        page.findViewById(R.id.btnSubmit).performClick();
        // Success is shown only as a toast, so the test waits for it.
        SocialTestSupport.waitFor(() -> "感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertNotNull(page);
    }
}
