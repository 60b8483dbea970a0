/*
 * Robolectric tests, run with native graphics so bitmaps encode to real PNG files, of picking a
 * drawing and submitting it. drawing writes such a file to disk. The picked path reaches
 * KaSubmitArtworkActivity as an activity result, and the test then waits for compression and
 * submits. mine then looks the new work up on the backend by its name. Other tests cover the
 * loading dialog during compression, stopping confetti before it starts, and the album list
 * returning the chosen file's path.
 */
package com.galratia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galratia.ui.common.KaConfettiView;
import com.galratia.ui.my.KaMyExhibitionActivity;
import com.galratia.ui.submit.KaSubmitArtworkActivity;
import com.galratia.ui.submit.album.KaSubmitAlbumHomeActivity;
import com.galratia.ui.submit.album.KaSubmitAlbumListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import y3.PublishSuccessDialog;

import static com.galratia.KaTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a drawing from the album and submitting it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaSubmitFlowTest {

    /** Each test ends with the app's kid-art calls answered: no late reply reaches the next test. */
    @After
    public void answerCalls() {
        awaitCalls();
    }

    /**
     * Writes a 300x200 single-colour PNG to the given file, creating missing parent folders, and
     * returns the same file; the quality 100 has no effect on PNG, which is lossless.
     */
    static File drawing(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 180, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Finds the current user's work in the current exhibition by exact name among the first 50
     * results, or returns null. Checked exceptions become an AssertionError, so it can be called
     * inside waitFor lambdas.
     */
    static JsonObject mine(String name) {
        try {
            JsonArray list = call(me(), "GET", APP + "works/my/list?pageNum=1&pageSize=50&exhibitionCode=" + currentCode(), null)
                    .getAsJsonObject().getAsJsonArray("list");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("workName").getAsString().equals(name)) return list.get(i).getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Album art + age group + category + name → uploads, creates a pending work, shows the letter. */
    @Test
    public void submitCreatesPendingWork() throws Exception {
        // The number in the file name matches the extra_art_time of 123 passed with the picked
        // result below.
        File art = drawing(new File(ctx().getCacheDir(), "art/123_glow.png"));
        Activity a = Robolectric.buildActivity(KaSubmitArtworkActivity.class).setup().get();
        // Age groups load asynchronously; the test waits for them because it taps child 2 later,
        // which needs at least three groups.
        waitFor(() -> ((android.view.ViewGroup) a.findViewById(R.id.ageGroupContainer)).getChildCount() > 0);
        a.findViewById(R.id.btnGallery).performClick();
        Intent picker = next(a);
        assertEquals(KaSubmitAlbumHomeActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult delivers the picker's answer as if the album screen had returned it, with
        // draw type, path, time and an empty trace path.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("extra_draw_type", 1).putExtra("extra_art_path", art.getAbsolutePath())
                .putExtra("extra_art_time", 123L).putExtra("extra_art_trace_path", ""));
        // The empty-preview layout hides once the picked drawing has been processed.
        waitFor(() -> a.findViewById(R.id.layoutPreviewEmpty).getVisibility() == View.GONE);
        child(a.findViewById(R.id.ageGroupContainer), 2).performClick();
        child(a.findViewById(R.id.categoryContainer), 0).performClick();
        ((EditText) a.findViewById(R.id.etWorkName)).setText("我的小狐狸");
        a.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> mine("我的小狐狸") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay) != null);
        JsonObject work = mine("我的小狐狸");
        assertEquals("我的小狐狸", work.get("workName").getAsString());
        // reviewStatus 0 marks a work as pending review, and sourceType 1 matches a drawing picked
        // from the album.
        assertEquals(0, work.get("reviewStatus").getAsInt());
        assertEquals(1, work.get("sourceType").getAsInt());
        assertTrue(work.get("detailUrl").getAsString().contains("vod.kidart.example/files/"));
        Dialog letter = ShadowDialog.getLatestDialog();
        letter.findViewById(R.id.btnOkay).performClick();
        assertEquals(KaMyExhibitionActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The picked drawing is compressed off the main thread: the loading dialog shows until it is ready. */
    @Test
    public void pickShowsLoadingWhileCompressing() throws Exception {
        File art = drawing(new File(ctx().getCacheDir(), "art/124_glow.png"));
        Activity a = Robolectric.buildActivity(KaSubmitArtworkActivity.class).setup().get();
        a.findViewById(R.id.btnGallery).performClick();
        // Only the path is passed here, without the other extras used by the first test.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putExtra("extra_art_path", art.getAbsolutePath()));
        // The dialog is read before the main looper is idled, so it must already be showing while
        // the compression runs off the main thread.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.layoutPreviewEmpty).getVisibility());
        assertEquals("已经从画册里挑好作品啦，选好年龄组和分类，就可以把它送去画展啦", text(a, R.id.tvHint));
    }

    /** Confetti stopped before its posted start ran (the letter closed at once) stays stopped. */
    @Test
    public void confettiStoppedBeforeItsStartRanStaysStopped() {
        Activity a = Robolectric.buildActivity(KaSubmitArtworkActivity.class).setup().get();
        PublishSuccessDialog letter = new PublishSuccessDialog(a, null);
        letter.show("小画家", "小狐狸", "本月画展");
        // Idling runs the dialog's posted work so the confetti view is attached before play is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        KaConfettiView confetti = ShadowDialog.getLatestDialog().findViewById(R.id.confettiView);
        assertTrue(confetti.isAttachedToWindow());
        confetti.play();
        // The dismiss comes before any idle, so the start that play posted has not run when the
        // view is stopped.
        letter.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the late start must not have created an animator or pieces.
        assertNull(confetti.valueAnimator);
        assertTrue(confetti.pieces.isEmpty());
    }

    /** The album list shows the app's own glow drawings; choosing one returns its path. */
    @Test
    public void albumListReturnsChosenDrawing() throws Exception {
        String dir = MarketHelper.INSTANCE.getStorageDir(ctx());
        // The file goes into the app's storage folder with the magic suffix, under a numeric name,
        // so the album list picks it up as the app's own drawing.
        File art = drawing(new File(dir + "1700000000000" + MarketHelper.INSTANCE.getMagicSuffix()));
        Intent intent = new Intent().putExtra("extra_draw_type", 1);
        Activity a = Robolectric.buildActivity(KaSubmitAlbumListActivity.class, intent).setup().get();
        // Exactly one row shows that this drawing is the only one the list found for draw type 1.
        waitFor(() -> count(a.findViewById(R.id.recyclerView)) == 1);
        clickItem(a.findViewById(R.id.recyclerView), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(art.getAbsolutePath(), shadowOf(a).getResultIntent().getStringExtra("extra_art_path"));
        // The result echoes the draw type the list was opened with, alongside the chosen path.
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("extra_draw_type", -1));
    }
}
