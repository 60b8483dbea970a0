/*
 * Tests the saved-works gallery end to end with real files: WorkRepository.loadWorks per type, the
 * GalleryMainActivityStar tabs and their counts, the list opening GalleryPreviewActivity, and that
 * preview's continue, cancel and confirmed delete. Type 2 works are written to PaintingStore's
 * default folder with an _ssm suffix, and a MAGIC1 file goes into MarketHelper's storage folder. A
 * recovery file is written too, to show that it is left out. Each tab runs its query on its own
 * executor and posts the result. settle therefore drains the main looper, waits on every tab's
 * executor, and then drains the looper again.
 */
package com.zentalor.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;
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
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import f6.PaintingStore;
import workstore.GalleryWork;
import workstore.WorkRepository;

/** The gallery lists the saved works per editor with counts; the preview continues and deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GalleryWorksTest {

    /**
     * Writes a blank 8 by 8 PNG and sets its modification time, which fixes the newest-first order
     * of the works.
     */
    private static void png(File f, long time) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        f.setLastModified(time);
    }

    /** Waits until each tab has run its works queries on its own thread and shown the results. */
    private static void settle(GalleryMainActivityStar gallery) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // a tab's posted autoRefresh queues its query
        // Only GalleryListFragment tabs are waited on; any other fragment held by the manager is
        // skipped.
        for (Fragment tab : gallery.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof GalleryListFragment)) continue;
            CountDownLatch reached = new CountDownLatch(1);
            ((GalleryListFragment) tab).executor.execute(reached::countDown); // runs after the queries queued before it
            // Fails after 60 s rather than hanging if a tab's executor never reaches the marker.
            assertTrue("timed out waiting for the works query", reached.await(60, TimeUnit.SECONDS));
        }
        // The second idle runs the UI updates that the queries posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsWorksPerTypeOpensPreviewContinuesAndDeletes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String storage = MarketHelper.INSTANCE.getStorageDir(app);
        String ssm = PaintingStore.defaultDir(app);
        png(new File(ssm, "w1_ssm.png"), 1000L);
        png(new File(ssm, "w2_ssm.png"), 2000L);
        png(new File(ssm, "recovery_ssm.png"), 3000L); // the draft is no work
        // The assertions below show that type 1 counts this file and type 2 does not.
        png(new File(storage, "1700000000000_MAGIC1.png"), 1000L);

        // newest first, draft skipped, each type its own files
        assertEquals("w2", WorkRepository.loadWorks(app, 2).get(0).id);
        assertEquals(2, WorkRepository.loadWorks(app, 2).size());
        assertEquals(1, WorkRepository.loadWorks(app, 1).size());
        // Type 0 matches none of the files written, so its list is empty.
        assertEquals(0, WorkRepository.loadWorks(app, 0).size());

        // The type extra chooses the opening tab; the pager check below shows that type 2 maps to
        // tab 0.
        Intent open = new Intent(app, GalleryMainActivityStar.class).putExtra("type", 2);
        GalleryMainActivityStar gallery = Robolectric.buildActivity(GalleryMainActivityStar.class, open).setup().get();
        settle(gallery);
        TabLayout tabs = gallery.findViewById(R.id.tabLayout);
        // The tab label ends with the number of works in parentheses, 2 here.
        assertEquals("立即创作(2)", tabs.getTabAt(0).getText().toString());
        ViewPager2 pager = gallery.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());

        // tap the newest work: the preview opens with it
        GalleryListFragment list = gallery.pagerAdapter.getFragment(0);
        RecyclerView rv = list.recyclerView;
        // The activity was not made visible, so the list is measured and laid out by hand at 480
        // by 800 to create view holders for its rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        holder.itemView.performClick();
        Intent previewIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        // Built from the exact intent that the list started, so the preview loads the tapped work.
        GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class, previewIntent).setup().get();
        assertEquals("w2", preview.item.id);

        // continue: the symmetry editor opens that work
        preview.findViewById(R.id.btnContinue).performClick();
        Intent cont = shadowOf(preview).getNextStartedActivity();
        assertEquals(SymmetryActivity.class.getName(), cont.getComponent().getClassName());
        // Continue passes the work's file path to the symmetry editor.
        assertTrue(cont.getStringExtra("path").endsWith("w2_ssm.png"));

        // 取消 on the confirm closes it and keeps the work
        GalleryPreviewActivity preview2 = Robolectric.buildActivity(GalleryPreviewActivity.class, previewIntent).setup().get();
        preview2.findViewById(R.id.btnDelete).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.btnNegative).performClick();
        // Cancel only dismisses the dialog: the file stays and the preview keeps running.
        assertFalse(cancelled.isShowing());
        assertTrue(new File(ssm, "w2_ssm.png").exists());
        assertFalse(preview2.isFinishing());

        // delete after confirm: the file is gone and the gallery is told which tab changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the delete button's double-tap guard
        preview2.findViewById(R.id.btnDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A new dialog is shown, not the cancelled one reopened.
        assertTrue(confirm != cancelled && confirm.isShowing());
        confirm.findViewById(R.id.btnPositive).performClick();
        assertFalse(new File(ssm, "w2_ssm.png").exists());
        // The preview returns RESULT_OK with changed_type 2, so the gallery can tell which tab to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(preview2).getResultCode());
        assertEquals(2, shadowOf(preview2).getResultIntent().getIntExtra("changed_type", -1));

        // The gallery's reload hook is called directly here with type 2, and it queues a fresh
        // query for that tab.
        gallery.onReloadRequested(2);
        settle(gallery);
        // The count drops to 1, and w1 is the only remaining work.
        assertEquals("立即创作(1)", tabs.getTabAt(0).getText().toString());
        GalleryWork left = WorkRepository.loadWorks(app, 2).get(0);
        assertEquals("w1", left.id);
    }
}
