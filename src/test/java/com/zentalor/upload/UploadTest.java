/*
 * Robolectric tests that drive CloudUploader's contest upload from a bare host activity. One
 * checks that a work saved moments before uploading is refused. The other follows a confirmed
 * upload into the service's reviewing list and the audit screen, then deletes it there. setUp
 * resets the shared test support state before building the activity, and saveWork writes a work
 * into that activity's files dir. Each test logs in before saving and uploading.
 */
package com.zentalor.upload;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.network.model.AuditTrendDto;
import com.zentalor.social.SocialTestSupport;
import com.zentalor.social.SocialTestViews;
import com.zentalor.social.user.MyAuditListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Host activity: its files dir holds the saved works, and its finishing is what the upload
     * test waits on.
     */
    private Activity drawing;

    @Before
    public void setUp() {
        // Runs before the activity is built, so each test starts from the state fresh() sets up.
        SocialTestSupport.fresh();
        drawing = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Replies to this test's calls land in this test, not in a later one's looper. */
    @After
    public void finishCalls() throws Exception {
        SocialTestSupport.settle();
    }

    /**
     * Writes a 120x90 PNG under files/works plus a companion file of the same base name under
     * works/.stk, and returns the PNG whose path goes to uploadContest.
     */
    private File saveWork(String name) throws Exception {
        File dir = new File(drawing.getFilesDir(), "works");
        // mkdirs on the nested folder also creates works itself, so both later writes find their
        // folder.
        new File(dir, ".stk").mkdirs();
        File png = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3B82F6);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The companion file is named after the work: "cat_1" gives works/.stk/cat_1.stk.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ".stk/" + name + ".stk"))) {
            out.write("strokes".getBytes());
        }
        return png;
    }

    /** A work finished within 20 s of starting is refused and its files are removed. */
    @Test
    public void tooQuickWorkIsRefused() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        File work = saveWork("quick_1");
        CloudUploader uploader = new CloudUploader(drawing);
        uploader.init();
        // The work was saved just before this call, so it lands in the too-quick case; "120;90"
        // matches the bitmap's width and height.
        uploader.uploadContest("authority", "dir", work.getPath(), "120;90");
        assertEquals("创作时间有点短～再润色一下会更容易上热门哦", ShadowToast.getTextOfLatestToast());
        assertFalse(work.exists());
    }

    /** The confirmed upload is released and waits under review, where it can be deleted. */
    @Test
    public void uploadedWorkWaitsUnderReview() throws Exception {
        SocialTestSupport.login(SocialTestSupport.MOBILE_A);
        File work = saveWork("cat_1");
        new CloudUploader(drawing).uploadContest("authority", "dir", work.getPath(), "120;90");
        // uploadContest opens a confirmation dialog instead of sending at once; the test reads its
        // message and presses submit.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvContestMessage)).getText().toString().contains("今日剩余投稿次数：3/3"));
        confirm.findViewById(R.id.btnContestSubmit).performClick();
        // The upload finishes asynchronously, so the test polls until the host activity is
        // finishing before checking the toast and the deleted PNG.
        SocialTestSupport.waitFor(drawing::isFinishing);
        assertEquals("提交成功，等待审核～作品越原创越容易被推荐！", ShadowToast.getTextOfLatestToast());
        assertFalse(work.exists());

        // Asks the service directly, so the check covers the stored entry and not only the UI.
        List<AuditTrendDto> reviewing = NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                .getMyReviewingList(0, 20).execute().body().getData();
        assertEquals(1, reviewing.size());
        assertTrue(reviewing.get(0).isReviewing());

        MyAuditListActivity audit = Robolectric.buildActivity(MyAuditListActivity.class).setup().get();
        RecyclerView rv = audit.findViewById(R.id.recyclerView);
        // The list fills after a network reply, so the test polls before asserting the count.
        SocialTestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        SocialTestViews.row(rv, 0).findViewById(R.id.btnDelete).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        // Delete asks for confirmation first; OK on the latest dialog carries it out.
        sure.findViewById(R.id.btnOk).performClick();
        SocialTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, rv.getAdapter().getItemCount());
        // The emptied list must also be reflected by the service, not just the adapter.
        assertTrue(NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                .getMyReviewingList(0, 20).execute().body().getData().isEmpty());
    }
}
