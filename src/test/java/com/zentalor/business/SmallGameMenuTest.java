package com.zentalor.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldebex.game.GameMenuActivity;
import com.zentalor.ConnectActivity;
import com.zentalor.ConnectView;
import com.zentalor.R;
import com.zentalor.business.common.HealthSignInStarAnimView;
import com.zentalor.business.pingtu.GamePintuLayout;
import com.zentalor.business.pingtu.PingTuActivity;
import com.zentalor.business.recommend.RecommendActivityStar;
import com.zentalor.dialog.MarketHelper;

import fennelor.kidspaint.business.common.ad.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jigsaw, small-game menu, math game, recommended apps, ad-config cache. */
@RunWith(RobolectricTestRunner.class)
public class SmallGameMenuTest {

    @org.junit.BeforeClass
    public static void backend() {
        // Before the application starts, so its clients take the stand-in's address.
        backend.BackendServer.start();
    }

    /**
     * Real-time sleep that gives background threads a chance to run. An interrupt fails the test
     * as an AssertionError instead of being swallowed.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task posted or delayed within
     * that span. No real time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits, a minute at most, for what a reply or a thread brings about (their posts run on the main looper). */
    private static void waitUntil(java.util.function.BooleanSupplier done) {
        // Each round checks the condition first and, if it is false, checks the deadline, sleeps
        // 10 ms of real time, then advances the looper by 20 ms so that posted results run. A
        // condition that is already true returns at once without idling.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); idle(20)) {
            // The deadline uses nanoTime, and 60_000_000_000 ns is 60 s, so the limit is real
            // elapsed time, not looper time.
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the reply or thread");
            pause(10);
        }
    }

    /** The download's thread has run to its end (a marker queued behind it on the one-thread executor has run). */
    private static void waitForDownloads() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // Takes the executor from the repository reached through the holder singleton, so the
        // marker lands on the same queue as the download.
        com.zentalor.network.RetrofitHolder.INSTANCE.getRepository().getExecutor().execute(() -> done.set(true));
        waitUntil(done::get);
    }

    /** Every row's picture has come (larger than the placeholder), so no load is left to land in a later test. */
    private static boolean picturesShown(RecyclerView list) {
        // Checks every adapter position. A row with no bound view holder counts as not shown, so
        // the wait continues instead of passing over unbound rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            ImageView picture = row == null ? null : row.itemView.findViewById(R.id.webImg);
            // An intrinsic width of 8 or less is treated as the placeholder. A missing view, a
            // missing drawable or a small width makes the whole check false.
            if (picture == null || picture.getDrawable() == null || picture.getDrawable().getIntrinsicWidth() <= 8) return false;
        }
        return true;
    }

    @Test
    public void smallGameMenuOpensTheCarGame() {
        // setup() runs create, start and resume; visible() attaches the window so that clicks and
        // layout work.
        SmallGameActivity menu = Robolectric.buildActivity(SmallGameActivity.class).setup().visible().get();
        menu.findViewById(R.id.trescureCar).performClick();
        // Advances 300 ms so that anything the click posts, including the launch, has run.
        idle(300);
        Intent next = shadowOf(menu).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, and its component must be the game menu
        // class.
        assertEquals(GameMenuActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Keeps only ImageView children whose tag is a String; any other child of the board is
     * skipped.
     */
    private static List<ImageView> tiles(GamePintuLayout board) {
        List<ImageView> tiles = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            View v = board.getChildAt(i);
            if (v instanceof ImageView && v.getTag() instanceof String) tiles.add((ImageView) v);
        }
        return tiles;
    }

    /**
     * Returns the number after the first underscore of the tag, so a tag "x_4" gives 4. A tag
     * without an underscore, or with no number after it, throws.
     */
    private static int place(ImageView tile) {
        return Integer.parseInt(((String) tile.getTag()).split("_")[1]);
    }

    @Test
    public void jigsawTakesThePickedPictureSwapsTilesAndShowsStars() throws Exception {
        // Building the activity starts a picker straight away, before any picture is shown.
        PingTuActivity activity = Robolectric.buildActivity(PingTuActivity.class).setup().visible().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertNotNull(pick);
        // The picker writes its crop where it was asked to, then answers.
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Writes a 300 by 300 red JPEG at quality 90 under that name in the app's storage folder
        // before the result is delivered, so the file exists when the result is handled.
        try (FileOutputStream out = new FileOutputStream(MarketHelper.INSTANCE.getStorageDir(activity) + "corp_kids.jpg")) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent is enough, because the picture is read from the file written
        // above.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        idle(200);
        GamePintuLayout board = activity.findViewById(R.id.mainView);
        List<ImageView> tiles = tiles(board);
        // Nine tiles means the first level is a 3 by 3 grid.
        assertEquals(9, tiles.size());
        // Swap tiles until every piece stands in its place; each swap is two taps.
        for (int pos = 0; pos < tiles.size(); pos++) {
            // Re-read each round so that index pos reflects the board after the previous swap.
            tiles = tiles(board);
            if (tiles.size() != 9) break; // solved: the next level has begun
            ImageView here = tiles.get(pos);
            if (place(here) == pos) continue;
            ImageView wanted = null;
            for (ImageView t : tiles) if (place(t) == pos) wanted = t;
            here.performClick();
            wanted.performClick();
            // Advances 600 ms so that whatever the swap posts, including a level change, has run
            // before the board is read again.
            idle(600);
        }
        HealthSignInStarAnimView stars = activity.findViewById(R.id.sanhuaView);
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertTrue(stars.isSpawning());
        // Sixteen tiles shows that the next level is a 4 by 4 grid.
        assertEquals(16, tiles(board).size());
    }

    @Test
    public void jigsawCameraCancelledOpensNoCrop() throws Exception {
        // A fresh process, as on a device: FileProvider keeps the folders of an earlier test, which are gone.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The camera permission is granted up front so that the activity can start the capture
        // intent directly.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // select_type 1 takes the camera path, which the action check below confirms.
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PingTuActivity.class).putExtra("select_type", 1);
        PingTuActivity activity = Robolectric.buildActivity(PingTuActivity.class, start).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The user backs out of the camera without taking a photo.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture must start nothing, in particular no crop step.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mathGameMatchesByDragAndRejectsAWrongAnswer() {
        ConnectActivity game = Robolectric.buildActivity(ConnectActivity.class).setup().visible().get();
        // Half a second lets the board lay out and fill in its expressions and numbers.
        idle(500);
        ConnectView expression = game.leftViews[0];
        int right = -1, wrong = -1;
        // Finds the right-hand index whose number equals the first expression's value, and some
        // other index that does not. With duplicates the last index wins, and wrong stays -1 only
        // if every number matches.
        for (int j = 0; j < game.rightViews.length; j++) {
            if (game.rightViews[j].getNumber() == expression.getNumber()) right = j;
            else wrong = j;
        }
        drag(game, 0, wrong);
        idle(1500);
        // A wrong drop leaves the count at zero and the expression still visible.
        assertEquals(0, game.correctCount);
        assertEquals(View.VISIBLE, expression.getVisibility());
        drag(game, 0, right);
        idle(1500);
        assertEquals(1, game.correctCount);
        assertEquals(View.INVISIBLE, expression.getVisibility());
        // One match does not end the game, so the activity is still running.
        assertTrue(!game.isFinishing());
    }

    private static void drag(ConnectActivity g, int leftRow, int rightRow) {
        // The drag starts at the right edge of the first left cell and ends half a cell inside the
        // content's right edge, both at the vertical middle of the given row. All positions come
        // from the activity's own layout fields.
        float x1 = g.padding + g.cellWidth, y1 = g.padding + g.rowHeight * leftRow + g.topOffset + g.cellWidth / 2f;
        float x2 = g.padding + g.contentWidth - g.cellWidth / 2f, y2 = g.padding + g.rowHeight * rightRow + g.topOffset + g.cellWidth / 2f;
        long t = SystemClock.uptimeMillis();
        g.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten evenly spaced moves, the i-th at fraction i/10 of the way, so the path passes
        // through the space between the cells the way a finger drag would.
        for (int i = 1; i <= 10; i++) {
            g.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        // Events go straight to the activity's onTouchEvent, not through the view tree.
        g.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A fresh process, as on a device: Glide and FileProvider would keep an earlier test's (deleted) folders. */
    private static void freshProcess() throws Exception {
        // Drops the Glide singleton so that the next load builds a new one using this test's cache
        // folder.
        com.bumptech.glide.Glide.tearDown();
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void recommendedListShowsTheBackendsApps() throws Exception {
        freshProcess();
        RecommendActivityStar activity = Robolectric.buildActivity(RecommendActivityStar.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.mainRecyclerView);
        // The list fills only when the backend reply arrives, and the wait advances the looper so
        // that the reply's post runs.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Four apps are served; the local: one is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        // The progress bar is hidden once the list has its items.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        // The pictures the stand-in serves show (larger than the placeholder), cached where the app's Glide module says.
        ImageView picture = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.webImg);
        waitUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() > 8);
        assertTrue(picture.getDrawable().getIntrinsicWidth() > 8);
        // Resolves the folder name the same way the Glide module does. The folder can appear after
        // the picture, so it gets a wait of its own.
        File cache = new File(f5.CachePathResolver.getPath(activity, "glide_img_cache"));
        waitUntil(cache::isDirectory);
        assertTrue(cache.isDirectory());

        // The second app is a download: it runs, then the installer opens with the file.
        picture.performClick();
        // The installer is started through the application context, so the application's shadow
        // records the intent, not the activity's.
        android.app.Application app = activity.getApplication();
        // peek does not consume the intent, so the get that follows can still read it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Waits for the download thread and for every row's picture, so that no work carries into
        // the next test.
        waitForDownloads();
        waitUntil(() -> picturesShown(list));
    }

    @Test
    public void recommendedDownloadIsKeptInTheAppsOwnFolder() throws Exception {
        freshProcess();
        // Marks external storage as mounted so that the app-specific external files folder is
        // available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RecommendActivityStar activity = Robolectric.buildActivity(RecommendActivityStar.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.mainRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.webImg).performClick();
        android.app.Application app = activity.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The installer gets the file from the app's own folder, not from shared storage.
        File[] apks = new File(activity.getExternalFilesDir(null), "GDTDOWNLOAD").listFiles();
        assertNotNull(apks);
        // The installer's data must equal the content URI that FileProvider builds for the first
        // file under the app's authority.
        assertEquals(androidx.core.content.FileProvider.getUriForFile(app, "com.zentalor.fileprovider", apks[0]),
                shadowOf(app).getNextStartedActivity().getData());
        waitForDownloads();
        waitUntil(() -> picturesShown(list));
    }

    @Test
    public void adConfigIsFetchedAndCached() {
        // The config for "qq" arrives asynchronously, so the banner id is polled until it matches.
        AdConfigManager.requestAdConfig("qq");
        waitUntil(() -> "gdt-banner-qq".equals(AdConfigManager.getBannerGdtId()));
        assertEquals("gdt-banner-qq", AdConfigManager.getBannerGdtId());
        // A non-empty ad_config_prefs file shows that the reply was also stored; mode 0 is
        // MODE_PRIVATE.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("ad_config_prefs", 0).getAll().size() > 0);
    }
}
