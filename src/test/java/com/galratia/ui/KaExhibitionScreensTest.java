/*
 * Robolectric tests that open each public exhibition screen: the centre, hall, artwork detail,
 * share poster, image preview, history and award results. Most tests first seed the backend with
 * submit, approve or admin calls. They then build the activity and poll with waitFor until its
 * asynchronous load has landed. Each then checks the rows, texts or started Intent against values
 * read straight from the same backend through call. The preview, history and award-results tests
 * seed nothing and rely on works and past exhibitions already present on the backend.
 */
package com.galratia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratia.ui.exhibition.KaArtworkDetailActivity;
import com.galratia.ui.exhibition.KaExhibitionAwardResultActivity;
import com.galratia.ui.exhibition.KaExhibitionHallActivity;
import com.galratia.ui.exhibition.KaExhibitionHistoryActivity;
import com.galratia.ui.exhibition.KaExhibitionHomeActivity;
import com.galratia.ui.exhibition.KaImagePreviewActivity;
import com.galratia.ui.submit.KaSubmitArtworkActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

import share.ShareHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public exhibition screens against the kid-art backend. */
@RunWith(RobolectricTestRunner.class)
public class KaExhibitionScreensTest {

    /** Each test ends with the app's kid-art calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        awaitCalls();
    }

    /** The centre shows the current exhibition and its stats; "join" opens the submit screen. */
    @Test
    public void exhibitionCentreShowsCurrentExhibitionAndOpensSubmit() throws Exception {
        // A newly approved work guarantees the current exhibition has at least one approved work,
        // so the work count waited on below can leave "0".
        approve(submit("centre-device", "centre work"));
        Activity a = Robolectric.buildActivity(KaExhibitionHomeActivity.class).setup().get();
        // Theme and count are checked in one condition, so the wait cannot end on a half-filled
        // screen where the theme is set but the count is still empty or "0".
        waitFor(() -> text(a, R.id.tvTheme).contains("我的奇妙动物朋友") && !text(a, R.id.tvWorkCount).equals("0")
                && !text(a, R.id.tvWorkCount).isEmpty());
        a.findViewById(R.id.btnJoinNow).performClick();
        // next(a) returns the Intent the click started; only its target class is checked, not its
        // extras.
        assertEquals(KaSubmitArtworkActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The hall lists the approved works of the exhibition, not the pending ones. */
    @Test
    public void hallListsApprovedWorksOnly() throws Exception {
        // One approved and one pending work are added, so a hall that also listed pending works
        // would show more rows than the approved total below.
        approve(submit("hall-device", "hall approved"));
        submit("hall-device", "hall pending");
        Intent intent = new Intent().putExtra("extra_exhibition_code", currentCode()).putExtra("extra_title", "小画家展厅");
        Activity a = Robolectric.buildActivity(KaExhibitionHallActivity.class, intent).setup().get();
        // The lower bound only waits for the list to fill; the exact check is the equality with
        // the backend total that follows.
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) >= 3);
        // "total" counts every approved work of the exhibition, whatever the page size, so the
        // equality holds only when the hall has loaded all of them.
        int approvedInHall = call("x", "GET", APP + "works?exhibitionCode=" + currentCode() + "&pageSize=50", null)
                .getAsJsonObject().get("total").getAsInt();
        assertEquals(approvedInHall, count(a.findViewById(R.id.recyclerView)));
    }

    /** After a rotation, a filter chip reloads the page the pager restored. */
    @Test
    public void hallFilterReloadsRestoredPageAfterRecreate() throws Exception {
        approve(submit("rotate-device", "rotate work"));
        Intent intent = new Intent().putExtra("extra_exhibition_code", currentCode());
        org.robolectric.android.controller.ActivityController<KaExhibitionHallActivity> hall =
                Robolectric.buildActivity(KaExhibitionHallActivity.class, intent).setup();
        // recreate() destroys and rebuilds the activity as a rotation does, and the pager restores
        // its pages; the test reads the chips from the new instance returned by hall.get().
        hall.recreate();
        KaExhibitionHallActivity a = hall.get();
        // Three chips and at least one row show that the rebuilt activity has both its filter bar
        // and its restored page ready before the chip is clicked.
        waitFor(() -> a.sourceChips.size() == 3 && count(a.findViewById(R.id.recyclerView)) >= 1);
        // the test works are all photo uploads (source 2), so the album filter (source 1) shows fewer
        int albums = call("x", "GET", APP + "works?exhibitionCode=" + currentCode() + "&sourceType=1&pageSize=50", null)
                .getAsJsonObject().get("total").getAsInt();
        // Chip 1 must reload the page that was restored; the row count reaching the album total
        // proves the reload reached the visible list.
        a.sourceChips.get(1).performClick();
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) == albums);
    }

    /** The detail shows the work; a vote adds one flower and uses one of today's votes. */
    @Test
    public void detailVoteCountsOnce() throws Exception {
        long id = submit("detail-device", "detail work");
        approve(id);
        // The share code is read from the backend record, because the detail screen is opened by
        // share code rather than by id.
        String shareCode = work(id).get("shareCode").getAsString();
        Intent intent = new Intent().putExtra("extra_share_code", shareCode);
        Activity a = Robolectric.buildActivity(KaArtworkDetailActivity.class, intent).setup().get();
        // Voting waits for the name, so the click acts on a loaded work.
        waitFor(() -> text(a, R.id.tvName).equals("detail work"));
        find(a, R.id.btnVote).performClick();
        waitFor(() -> "送出一朵小红花啦".equals(ShadowToast.getTextOfLatestToast()));
        // The backend count confirms that the vote was stored, not only that the toast appeared.
        assertEquals(1, work(id).get("validVoteCount").getAsInt());
        find(a, R.id.btnVote).performClick();
        // Only the main looper is idled here, so the second vote's refusal toast must be posted
        // without the further waiting the first vote needed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("今天已经送过小红花啦", ShadowToast.getTextOfLatestToast());
        // The count stays at 1: the refused second vote added nothing on the backend.
        assertEquals(1, work(id).get("validVoteCount").getAsInt());
    }

    /** Sharing a work: the poster carries a QR code that decodes to the work's share link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePosterQrDecodesToShareLink() throws Exception {
        long id = submit("share-device", "share work");
        approve(id);
        String shareCode = work(id).get("shareCode").getAsString();
        Activity a = Robolectric.buildActivity(KaArtworkDetailActivity.class,
                new Intent().putExtra("extra_share_code", shareCode)).setup().get();
        waitFor(() -> text(a, R.id.tvName).equals("share work"));
        find(a, R.id.btnShare).performClick();
        // Idling the main looper lets the share click show its dialog before the dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.ivQr);
        // The cast requires the QR view to hold a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills ARGB ints row by row with stride w, the layout that RGBLuminanceSource
        // expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The poster's code is a clean picture: read as such (a camera-style search misses some contents).
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        // The decoded text must equal the share page prefix followed by the work's share code.
        assertEquals(ShareHelper.SHARE_PAGE + shareCode, decoded.getText());
    }

    /** The preview shows the title and closes on a single tap. */
    @Test
    public void imagePreviewClosesOnTap() throws Exception {
        // Any existing work's detailUrl serves as the image; get(0) throws if the backend returns
        // an empty list.
        String url = call("x", "GET", APP + "works?sortType=latest&pageNum=1&pageSize=1", null).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("detailUrl").getAsString();
        Intent intent = KaImagePreviewActivity.createIntent(ctx(), url, "小猫");
        Activity a = Robolectric.buildActivity(KaImagePreviewActivity.class, intent).setup().get();
        assertEquals("小猫", text(a, R.id.tvTitle));
        com.galratia.ui.exhibition.KaZoomImageView zoom = a.findViewById(R.id.zoomImageView);
        waitFor(() -> zoom.getDrawable() != null);
        long t = android.os.SystemClock.uptimeMillis();
        // DOWN and UP at the same point with the same down time, 50 ms apart, form a single tap
        // with no movement.
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoom.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper's clock by one second runs anything the view schedules after
        // the tap with a delay under that, before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    /** Past exhibitions are listed; a published one opens its award results. */
    @Test
    public void historyOpensAwardResults() {
        ctx();
        Activity a = Robolectric.buildActivity(KaExhibitionHistoryActivity.class).setup().get();
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) >= 1);
        // Row 0 must be a published exhibition for the click to open its award results.
        clickItem(a.findViewById(R.id.recyclerView), 0);
        Intent started = next(a);
        assertEquals(KaExhibitionAwardResultActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The participation tab lists the awarded works of the published exhibition. */
    @Test
    public void awardResultsListParticipationAwards() throws Exception {
        // The first history record is used; getAsJsonArray and get(0) throw if the history is
        // empty.
        JsonObject last = call("x", "GET", APP + "exhibitions/history?pageNum=1&pageSize=10", null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        String code = last.get("exhibitionCode").getAsString();
        // awardType=1 is the participation tab, read with the same page size of 20, so expected
        // counts at most 20 rows.
        int expected = call("x", "GET", APP + "exhibitions/" + code + "/award-results?awardType=1&pageNum=1&pageSize=20", null)
                .getAsJsonObject().getAsJsonArray("records").size();
        Intent intent = new Intent().putExtra("extra_exhibition_code", code).putExtra("extra_title", "上月画展");
        Activity a = Robolectric.buildActivity(KaExhibitionAwardResultActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) == expected);
        // This comes after the wait because an expected value of 0 would let the wait pass on an
        // empty list; this line rejects that case.
        assertTrue(expected >= 1);
        assertEquals("上月画展", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** A refresh that fails keeps the rows, and the load-more after it adds no second copy of them. */
    @Test
    public void failedRefreshThenLoadMoreAddsNoCopies() throws Exception {
        // past[0] is used as the past exhibition's code throughout.
        String[] past = pastWork("refresh-owner");
        // Auto-issuing awardType 1 for that exhibition gives the seeded work its award, so the
        // results page shows exactly one row.
        call("tester-admin", "POST", ADMIN + "reward-center/auto-issue", "{\"exhibitionCode\":\"" + past[0] + "\",\"awardType\":1}");
        Activity a = Robolectric.buildActivity(KaExhibitionAwardResultActivity.class,
                new Intent().putExtra("extra_exhibition_code", past[0])).setup().get();
        waitFor(() -> a.findViewById(R.id.recyclerView) != null && count(a.findViewById(R.id.recyclerView)) == 1);
        // The operator renames the exhibition meanwhile: the refresh under the old code fails.
        JsonObject exhibition = call("x", "GET", APP + "exhibitions/" + past[0], null).getAsJsonObject();
        // The admin URL uses the numeric id, so it still addresses the exhibition after its code
        // changes.
        String url = ADMIN + "exhibitions/" + exhibition.get("id").getAsLong();
        exhibition.addProperty("exhibitionCode", past[0] + "x");
        // The whole record is sent back with only the code changed, so no other field of the
        // exhibition is altered.
        call("tester-admin", "PUT", url, exhibition.toString());
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The wait ends when the refresh finishes; under the changed code it fails, and the one
        // row must remain.
        waitFor(() -> !refresh.isRefreshing());
        exhibition.addProperty("exhibitionCode", past[0]);
        // The original code is restored so the load-more that follows can succeed.
        call("tester-admin", "PUT", url, exhibition.toString());
        refresh.loadMore();
        // awaitCalls lets the load-more reply arrive before the rows are counted.
        awaitCalls();
        // One row means the failed refresh left the list as it was and the load-more appended no
        // second copy of the same row.
        assertEquals(1, count(a.findViewById(R.id.recyclerView)));
    }
}
