/*
 * Checks GalleryDetailActivity against a folder of three small PNGs: the page indicator, deletion
 * of the current picture after the confirm dialog, and the hand-off of the current picture to the
 * editor named in the intent. Loading and deleting run on ApiClient's background executor and post
 * back to the main looper. For that reason settle() waits for a marker task on the executor and
 * then drains the looper. The modification times of 1, 2 and 3 seconds make p2 the newest file,
 * and it is shown first.
 */
package com.zentalor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.network.ApiClient;
import com.zentalor.symmetry.SymmetryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The old detail pager pages a folder's pictures, deletes after confirm and hands one to an editor. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GalleryDetailTest {

    /** Waits until the app's background thread has run the screen's load or delete, then shows what it posted. */
    private static void settle() throws InterruptedException {
        CountDownLatch reached = new CountDownLatch(1);
        ApiClient.INSTANCE.backgroundExecutor().execute(reached::countDown); // runs after the tasks queued before it
        // Fails after 60 s instead of hanging if the executor never reaches the marker.
        assertTrue("timed out waiting for the background thread", reached.await(60, TimeUnit.SECONDS));
        // Runs the UI updates that the background work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesDeletesAndExports() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "works");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Distinct times of 1000, 2000 and 3000 ms fix the order: p2 newest, then p1, then p0.
            f.setLastModified(1000L * (i + 1));
        }
        // curPath names the folder, curPosition the starting page, and className the editor
        // activity that confirm should open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class)
                .putExtra("curPath", dir.getAbsolutePath()).putExtra("curPosition", 0)
                .putExtra("className", SymmetryActivity.class.getName());
        GalleryDetailActivity activity = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        settle();
        TextView index = activity.findViewById(R.id.tv_index);
        // Position 1 of the 3 files in the folder.
        assertEquals("1 / 3", index.getText().toString());

        // delete the newest (p2) after confirming
        activity.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        settle();
        assertFalse(new File(dir, "p2.png").exists());
        // After the newest file is deleted, the pager stays on the first page, which now shows p1
        // of two.
        assertEquals("1 / 2", index.getText().toString());

        // confirm hands the current picture to the editor and closes
        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SymmetryActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the picture now on screen as a path ending in its file name.
        assertTrue(next.getStringExtra("path").endsWith("p1.png"));
        assertTrue(activity.isFinishing());
    }
}
