/*
 * Drives the painter screens, the drawing home, the folder picker and the native flood fill under
 * Robolectric with native graphics. Touches go straight to PainterView, and results are read back
 * from its saving bitmap. Work the painter does on its own threads is awaited by waitFor, which
 * polls workersDone while stepping the main looper in step with real time. tearDown uses the same
 * wait, so no painter thread or posted reply outlives its test. setUp runs before each test: it
 * mounts external storage and grants storage and camera permissions before any activity is built.
 */
package com.dorlebex.drawpaintlib;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.GridView;

import com.dorlebex.drawpaintlib.floodfill.JniBitmap;
import com.dorlebex.drawpaintlib.painter.PainterView;
import com.dorlebex.drawpaintlib.painter.brushes.PathBrush;
import com.dorlebex.gallery.DorlebexGalleryActivityStar;
import com.zentalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Painter and folder picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanningMediaScanner.class)
public class PainterTest {

    /**
     * Robolectric's application, set again by setUp before each test and used as the Context for
     * intents, cache files and resource strings.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The legacy-drawings test works in the public Pictures directory, and storage is reported
        // mounted so that code checking the storage state sees it as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every task posted for that
        // span; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A condition that waitFor polls on the test thread between looper steps.
     */
    interface Cond { boolean ok(); }

    /**
     * Waits until the painter's worker threads (fill, redraw, save, picture loading) are done and
     * the condition holds, the clock going as fast as real time, with a bound a busy machine meets.
     */
    private static void waitFor(Cond c) throws InterruptedException {
        // The 60 s deadline is measured with nanoTime. Because of the &&, the condition is
        // evaluated only at moments when workersDone saw no painter thread running.
        for (long end = System.nanoTime() + 60_000_000_000L; !(workersDone() && c.ok()); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the painter's threads and the condition");
            // Sleeping 10 ms of real time and then idling 10 ms of looper time keeps both clocks
            // advancing together, so delays the painter posts elapse at about real speed while
            // worker threads get time to finish.
            Thread.sleep(10);
            idle(10);
        }
    }

    /** A test ends with none of its painter threads (drawings list, thumbnails, fill, save) still running, their replies run. */
    @After
    public void tearDown() throws InterruptedException {
        // The first wait lets the workers finish. idle(100) then runs the replies they posted,
        // which may start new workers, so the second wait catches those.
        waitFor(() -> true);
        idle(100);
        waitFor(() -> true);
    }

    private static boolean workersDone() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The test thread is skipped because its own stack holds PainterTest frames under
            // com.dorlebex; without this check the method could never return true.
            if (thread.getKey() == Thread.currentThread()) continue;
            // a picture loader of the pool that is not parked waiting for work is loading (or just starting)
            if (thread.getKey().getName().startsWith("AsyncTask #") && thread.getKey().getState() == Thread.State.RUNNABLE) return false;
            // Any other thread with a frame from a com.dorlebex class counts as still working,
            // whatever its name or state.
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.dorlebex.")) return false;
            }
        }
        // True only if no thread matched either test in this one snapshot; a thread started right
        // after it is not seen.
        return true;
    }

    private static void touch(PainterView v, int action, float x, float y) {
        // Down time and event time are both the current uptime, and meta state is 0.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.onTouchEvent(e); // what the overlay's TouchForwarder hands on, in bitmap coordinates
        // recycle hands the event back to MotionEvent's pool once the view has handled it.
        e.recycle();
    }

    private static int pixel(PainterView v, float fx, float fy) {
        // Fractions map onto the saving bitmap: on a 1000×800 bitmap, (0.5, 0.5) reads pixel (500,
        // 400). A fraction of 1 would index one past the edge and throw, so callers keep fractions
        // below 1.
        Bitmap b = v.getImageForSaving();
        return b.getPixel((int) (b.getWidth() * fx), (int) (b.getHeight() * fy));
    }

    private PainterActivityStar openColoringPage() throws InterruptedException {
        // The mode extra carries the ColoringMode ordinal; the fill test relies on this page's
        // outline being a closed circle.
        Intent i = new Intent(app, PainterActivityStar.class)
                .putExtra("mode", PainterActivityStar.ColoringMode.COLORING_PAGE.ordinal())
                .putExtra("path", "coloring/page1_circle.png");
        final PainterActivityStar a = Robolectric.buildActivity(PainterActivityStar.class, i).setup().get();
        // setup() runs create, start and resume. The test then waits for painterView to exist and
        // canRedo to report true before touching it, and idles 500 ms more for posted UI work.
        waitFor(() -> a.painterView != null && a.painterView.canRedo());
        idle(500);
        return a;
    }

    @Test
    public void drawingHomeOpensBlankPainterAndColoringPicker() throws Exception {
        // getNextStartedActivity returns the intent the click started without running that
        // activity.
        MainActivityStar home = Robolectric.buildActivity(MainActivityStar.class).setup().get();
        home.findViewById(R.id.blankPageBtn).performClick();
        idle(1000);
        Intent painter = shadowOf(home).getNextStartedActivity();
        assertEquals(PainterActivityStar.class.getName(), painter.getComponent().getClassName());

        home.findViewById(R.id.coloringPageBtn).performClick();
        idle(1000);
        // The coloring button opens a picker dialog whose grid lists three pages. Clicking
        // position 0 must start the painter in COLORING_PAGE mode with a path under coloring/.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.pickerDialogGridView);
        idle(100);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PainterActivityStar.ColoringMode.COLORING_PAGE.ordinal(), page.getIntExtra("mode", -1));
        assertTrue(page.getStringExtra("path").startsWith("coloring/"));
    }

    @Test
    public void sharedImageOpensInPainter() throws Exception {
        // An 8×8 ARGB bitmap starts fully transparent and is written as PNG so the shared URI
        // points at a real file.
        File photo = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // Building the home activity with an ACTION_SEND intent must start the painter in IMAGE
        // mode at once, with no click; only a non-null path is checked.
        MainActivityStar home = Robolectric.buildActivity(MainActivityStar.class, send).setup().get();
        Intent painter = shadowOf(home).getNextStartedActivity();
        assertEquals(PainterActivityStar.ColoringMode.IMAGE.ordinal(), painter.getIntExtra("mode", -1));
        assertNotNull(painter.getStringExtra("path"));
    }

    @Test
    public void coloringPageFillLineStickerUndoRedoSaveAndDelete() throws Exception {
        final PainterActivityStar a = openColoringPage();
        final PainterView pv = a.painterView;
        // A coloring page opens in BUCKET mode with a white interior.
        assertEquals(PainterView.Draw_Mode.BUCKET, pv.getDrawMode());
        assertEquals(Color.WHITE, pixel(pv, 0.5f, 0.5f));

        // bucket fill inside the circle
        Bitmap b = pv.getImageForSaving();
        // DOWN and UP at the bitmap centre form one tap; coordinates are bitmap pixels.
        touch(pv, MotionEvent.ACTION_DOWN, b.getWidth() / 2f, b.getHeight() / 2f);
        touch(pv, MotionEvent.ACTION_UP, b.getWidth() / 2f, b.getHeight() / 2f);
        // The fill runs on a worker thread, so the test waits for the centre to change instead of
        // reading it at once.
        waitFor(() -> pixel(pv, 0.5f, 0.5f) != Color.WHITE);
        int fill = pixel(pv, 0.5f, 0.5f);
        // 3% in from the corner lies outside the circle, so a fill that leaked past the outline
        // would colour it too.
        assertEquals("outside the outline stays white", Color.WHITE, pixel(pv, 0.03f, 0.03f));

        // a pencil line below the circle
        a.findViewById(R.id.pencilBtnLay).performClick();
        idle(200);
        // A horizontal stroke at 93% of the height, below the circle. DOWN is at x = 10%, the
        // MOVEs go from 20% to 90% in steps of 10%, and UP is at 90%, so the stroke crosses the
        // 50% column the check reads.
        touch(pv, MotionEvent.ACTION_DOWN, b.getWidth() * 0.1f, b.getHeight() * 0.93f);
        for (int i = 1; i <= 8; i++) touch(pv, MotionEvent.ACTION_MOVE, b.getWidth() * (0.1f + 0.1f * i), b.getHeight() * 0.93f);
        touch(pv, MotionEvent.ACTION_UP, b.getWidth() * 0.9f, b.getHeight() * 0.93f);
        idle(100);
        assertNotEquals(Color.WHITE, pixel(pv, 0.5f, 0.93f));

        // undo takes the line back, redo brings it again
        a.findViewById(R.id.undoBtn).performClick();
        // Undo is awaited because the redraw runs on a worker. The same condition checks that undo
        // removed only the stroke and left the earlier fill colour.
        waitFor(() -> pixel(pv, 0.5f, 0.93f) == Color.WHITE && pixel(pv, 0.5f, 0.5f) == fill); // the fill stays
        a.findViewById(R.id.reduBtn).performClick();
        waitFor(() -> pixel(pv, 0.5f, 0.93f) != Color.WHITE);

        // a sticker from the picker, dragged
        a.findViewById(R.id.stickerBtnLay).performClick();
        idle(400);
        GridView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.pickerDialogGridView);
        stickers.performItemClick(null, 0, 0);
        idle(100);
        assertEquals(PainterView.Draw_Mode.STICKER, pv.getDrawMode());
        // The sticker shows on the top layer once its picture has loaded; then the user moves it.
        ImageView overlay = (ImageView) ((ViewGroup) pv.findViewById(R.id.cardViewContainer)).getChildAt(2);
        Bitmap top = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // An opaque centre pixel on the top layer marks the sticker as loaded.
        waitFor(() -> Color.alpha(top.getPixel(top.getWidth() / 2, top.getHeight() / 2)) != 0);
        touch(pv, MotionEvent.ACTION_DOWN, b.getWidth() / 2f, b.getHeight() / 2f);
        touch(pv, MotionEvent.ACTION_MOVE, b.getWidth() / 2f + 10, b.getHeight() / 2f + 10);
        touch(pv, MotionEvent.ACTION_UP, b.getWidth() / 2f + 10, b.getHeight() / 2f + 10);
        // After the 10 px drag the sticker is merged into the picture, so the centre of the saving
        // image must read red above 200 and green below 100.
        waitFor(() -> Color.red(pixel(pv, 0.5f, 0.5f)) > 200 && Color.green(pixel(pv, 0.5f, 0.5f)) < 100);

        // save: a colouring page is written as ...C.jpg and the preview shows it
        a.findViewById(R.id.saveBtn).performClick();
        // Saving adds one entry to savedPaths once the file is written, and the preview layout
        // becomes visible.
        waitFor(() -> a.savedPaths.size() == 1);
        assertTrue(a.savedPaths.get(0).endsWith("C.jpg"));
        assertTrue(new File(a.savedPaths.get(0)).exists());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.previewHolderLayout).getVisibility());

        // delete from the preview
        File saved = new File(a.savedPaths.get(0));
        // Delete asks for confirmation, and dontSaveBtn is the button pressed to confirm it.
        // Afterwards both the file and its savedPaths entry must be gone.
        a.findViewById(R.id.pm_delteBtn).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dontSaveBtn).performClick();
        idle(1000);
        assertFalse(saved.exists());
        assertTrue(a.savedPaths.isEmpty());
    }

    @Test
    public void embossStrokeTakesTheChosenSize() throws Exception {
        // Emboss at size 40 on the same page; only the stroke's width is checked, not its look.
        final PainterView pv = openColoringPage().painterView;
        pv.setBrushType(PathBrush.BrushType.EMBOSS);
        pv.setCurrentBrushSize(40);
        Bitmap b = pv.getImageForSaving();
        // A y at 93% keeps the stroke below the circle, on white paper, so any non-white pixel
        // there belongs to the stroke.
        float y = b.getHeight() * 0.93f;
        touch(pv, MotionEvent.ACTION_DOWN, b.getWidth() * 0.1f, y);
        for (int i = 1; i <= 8; i++) touch(pv, MotionEvent.ACTION_MOVE, b.getWidth() * (0.1f + 0.1f * i), y);
        touch(pv, MotionEvent.ACTION_UP, b.getWidth() * 0.9f, y);
        idle(100);
        // 14 px beside the line: inside a 40 px wide stroke
        assertNotEquals(Color.WHITE, pv.getImageForSaving().getPixel(b.getWidth() / 2, (int) y - 14));
    }

    @Test
    public void folderPickerListsNewestFirstAndReturnsTappedPath() throws Exception {
        // Two PNGs in one folder. Their modification times are set far apart so the order does not
        // depend on write timing.
        File dir = new File(app.getCacheDir(), "pics");
        dir.mkdirs();
        File older = new File(dir, "a.png");
        File newer = new File(dir, "b.png");
        for (File f : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        ArrayList<String> folders = new ArrayList<>();
        folders.add(dir.getPath());
        Intent i = new Intent(app, DorlebexGalleryActivityStar.class).putStringArrayListExtra("SOURCE_FOLDERS_KEY", folders);
        DorlebexGalleryActivityStar g = Robolectric.buildActivity(DorlebexGalleryActivityStar.class, i).setup().get();
        RecyclerView rv = g.findViewById(R.id.RecyclerView);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // galleryImages is sorted newest first: b.png, modified later, sits at index 0.
        assertEquals(newer.getPath(), g.galleryImages.get(0).path);

        android.view.View item = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.MainContainer);
        item.performLongClick(); // the ripple must not throw
        item.performClick();
        // A click must set RESULT_OK with the item's path under RESULT_VALUE_KEY and finish; the 2
        // s idle lets any posted delay before finishing run.
        idle(2000);
        assertTrue(g.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(g).getResultCode());
        assertEquals(newer.getPath(), shadowOf(g).getResultIntent().getStringExtra("RESULT_VALUE_KEY"));
    }

    @Test
    public void longPressRipplesFromTheMiddleOfTheItem() throws Exception {
        File dir = new File(app.getCacheDir(), "pics");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> folders = new ArrayList<>();
        folders.add(dir.getPath());
        Intent i = new Intent(app, DorlebexGalleryActivityStar.class).putStringArrayListExtra("SOURCE_FOLDERS_KEY", folders);
        DorlebexGalleryActivityStar g = Robolectric.buildActivity(DorlebexGalleryActivityStar.class, i).setup().get();
        RecyclerView rv = g.findViewById(R.id.RecyclerView);
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        android.view.View item = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.MainContainer);
        android.view.View ripple = item.findViewById(R.id.RippleView);
        // The ripple view's size comes from the layout above. The before snapshot is drawn before
        // any press.
        int w = ripple.getWidth(), h = ripple.getHeight();
        Bitmap before = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        ripple.draw(new android.graphics.Canvas(before));

        // After the long press, the drawn ripple must differ at the item's centre and match at (2,
        // 2), showing it grows from the middle rather than from a corner.
        item.performLongClick();
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 20; k++) ripple.draw(new android.graphics.Canvas(shot)); // half way
        // the circle covers the middle of the item and leaves its top-left corner alone
        assertNotEquals(before.getPixel(w / 2, h / 2), shot.getPixel(w / 2, h / 2));
        assertEquals(before.getPixel(2, 2), shot.getPixel(2, 2));
    }

    @Test
    public void legacyDrawingsStayWhenTheyCannotBeMoved() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An empty file in the old DORLEBEX Painter folder under Pictures.
        File old = new File(new File(pictures, "DORLEBEX Painter"), "IMG_1I.jpg");
        old.getParentFile().mkdirs();
        new FileOutputStream(old).close();
        // a file holds the new folder's name, so the drawings cannot be copied there
        new File(pictures, app.getString(R.string.main_folder_name)).createNewFile();
        // listDrawings is expected to copy drawings into the new folder. With that name taken by a
        // plain file, the copy cannot happen, and the old file must remain.
        DrawingStorage.listDrawings(app);
        assertTrue(old.exists());
    }

    @Test
    public void floodFillStopsAtOutlineAndHonoursTolerance() {
        // A 10×10 white bitmap, split into two halves by the black column at x = 5.
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int y = 0; y < 10; y++) b.setPixel(5, y, Color.BLACK);   // a wall
        b.setPixel(1, 1, Color.rgb(250, 250, 250));                    // near-white speck
        // Fill from (0,0) with red, 10 as the tolerance and the contiguous flag true. The speck at
        // 250 lies within 10 of white's 255 and is filled, the fill reaches (4,9), and the wall
        // keeps the right half white.
        JniBitmap.floodFill(b, 0, 0, Color.RED, 10, true, false);
        assertEquals(Color.RED, b.getPixel(1, 1));
        assertEquals(Color.RED, b.getPixel(4, 9));
        assertEquals(Color.BLACK, b.getPixel(5, 5));
        assertEquals(Color.WHITE, b.getPixel(6, 0));
        // A non-contiguous fill from (9,9): every pixel matching white within the tolerance turns
        // blue, including (6,0) across the wall. The red left half no longer matches and keeps its
        // colour.
        JniBitmap.floodFill(b, 9, 9, Color.BLUE, 10, false, false);   // not contiguous: every match
        assertEquals(Color.BLUE, b.getPixel(6, 0));
        assertEquals(Color.RED, b.getPixel(0, 0));
    }
}
