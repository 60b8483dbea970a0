/*
 * Exercises the magic doodle screen, NewWorkActivityStar, with native graphics so that bitmap
 * pixels can be read back. Strokes come from synthetic touches sent to PaintingCanvas. Its stroke
 * thread takes each move through the touchPoint field and hands the finished stroke back to the UI
 * thread. The helpers poll canvas flags with real sleeps while they advance the main looper. The
 * tests cover the home entry, mirrored drawing and undo, saving and opening the gallery, replaying
 * a saved doodle, canvas colour, hiding the tool bar, and brush and symmetry choice through list
 * dialogs.
 */
package com.ixtafen.magicdoodle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtafen.magicdoodle.activity.NewWorkActivityStar;
import com.ixtafen.magicdoodle.view.PaintingCanvas;
import com.zentalor.R;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.gallery.GalleryMainActivityStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Magic doodle through NewWorkActivityStar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicDoodleTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock until the condition holds (threads of the app post back); fails after 60 s, a bound a busy machine meets. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping first gives the app's threads real time to post, then 20 ms of looper time runs
        // what they posted; the condition is checked again after each pair.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the app's threads");
            Thread.sleep(5);
            idle(20);
        }
    }

    /** Waits until the stroke thread has handed its stroke to the UI thread and that ran. */
    private static void waitStroke(PaintingCanvas canvas) throws InterruptedException {
        // All three flags must hold: the canvas is idle, no stroke is in progress and touch is
        // enabled again; the extra idle runs anything posted after they flipped.
        waitFor(() -> canvas.idle && !canvas.strokeInProgress && canvas.touchEnabled);
        idle(20);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event can be recycled right away because dispatchTouchEvent handles it
        // synchronously.
        e.recycle();
    }

    /** A short drag; each move waits until the stroke thread has taken it. */
    private static void drag(PaintingCanvas canvas, float x1, float y1, float x2, float y2) throws InterruptedException {
        touch(canvas, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            // Ten moves split the segment evenly; from (200, 300) to (300, 300) they land at x =
            // 210, 220 … 300.
            touch(canvas, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            // touchPoint returning to null shows the stroke thread took the move; this loop only
            // sleeps 2 ms between checks and never idles the looper.
            for (long end = System.nanoTime() + 60_000_000_000L; canvas.touchPoint != null; Thread.sleep(2)) {
                if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the stroke thread to take a move");
            }
        }
        // The UP lands on the last move's point, then the wait covers the hand-off of the finished
        // stroke.
        touch(canvas, MotionEvent.ACTION_UP, x2, y2);
        waitStroke(canvas);
    }

    private static NewWorkActivityStar open(Intent intent) {
        NewWorkActivityStar a = Robolectric.buildActivity(NewWorkActivityStar.class, intent).setup().get();
        // Runs start-up posts so the canvas has its laid-out size before strokes use getWidth and
        // getHeight.
        idle(100);
        return a;
    }

    private static void click(NewWorkActivityStar a, int id) {
        a.findViewById(id).performClick();
        // 300 ms of looper time lets the click's dialogs and posts settle before the next step.
        idle(300);
    }

    private static boolean painted(Bitmap b, int x, int y) {
        // Any non-zero alpha counts as painted, so colour is not checked; a fully transparent
        // pixel means nothing was drawn.
        return Color.alpha(b.getPixel(x, y)) != 0;
    }

    private static NewWorkActivityStar drawOneStroke() throws InterruptedException {
        NewWorkActivityStar a = open(new Intent(RuntimeEnvironment.getApplication(), NewWorkActivityStar.class));
        click(a, R.id.b_chun_se); // plain line brush
        PaintingCanvas canvas = a.paintingCanvas;
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Drags from 20% to 30% of the width at 30% height, so the checks at 25% fall in the
        // middle of the stroke.
        drag(canvas, w * 0.2f, h * 0.3f, w * 0.3f, h * 0.3f);
        return a;
    }

    @Test
    public void homeMagicButtonPathDrawsMirroredStrokeAndUndoRemovesIt() throws Exception {
        // the home button calls DialogHelper.startNewWork(ctx, ""): a fresh canvas, not play mode
        DialogHelper.instance.startNewWork(RuntimeEnvironment.getApplication(), "");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWorkActivityStar.class.getName(), started.getComponent().getClassName());
        // An empty path opens a fresh canvas with isPlayMode false.
        assertFalse(started.getBooleanExtra("isPlayMode", false));

        NewWorkActivityStar a = drawOneStroke();
        PaintingCanvas canvas = a.paintingCanvas;
        int w = canvas.getWidth();
        int y = (int) (canvas.getHeight() * 0.3f);
        int x = (int) (w * 0.25f);
        Bitmap main = canvas.mainView.getBitmap();
        assertEquals(1, canvas.painting.size());
        assertTrue("stroke drawn", painted(main, x, y));
        // The mirror is across the vertical centre: with w = 480 and x = 120, the copy is checked
        // at 360.
        assertTrue("axial mirror drawn", painted(main, w - x, y));

        click(a, R.id.tundo);
        assertEquals(0, canvas.painting.size());
        // main was fetched before the undo, so this shows the undo cleared the bitmap already held
        // by the view.
        assertFalse("undo removed the stroke", painted(main, x, y));
        assertFalse(painted(main, w - x, y));
    }

    @Test
    public void saveWritesTrackAndPngThenOpensGalleryMagicTab() throws Exception {
        NewWorkActivityStar a = drawOneStroke();
        // The save writes into MarketHelper's storage dir, which is read here so its files can be
        // listed afterwards.
        File dir = new File(MarketHelper.INSTANCE.getStorageDir(a));
        click(a, R.id.tdone);
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        saveDialog.findViewById(R.id.confirm).performClick();
        idle(300);
        // The save completes off the main looper; the screen finishing marks that the files are
        // written.
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        String[] pngs = dir.list((d, n) -> n.endsWith("_XUANKU.png"));
        assertNotNull(pngs);
        assertEquals(1, pngs.length);
        // A name such as "123_XUANKU.png" gives the prefix "123", and the track file must then be
        // "123myPainting".
        String ts = pngs[0].replace("_XUANKU.png", "");
        assertTrue(new File(dir, ts + "myPainting").exists());
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryMainActivityStar.class.getName(), gallery.getComponent().getClassName());
        // Type 0 opens the gallery on its magic tab.
        assertEquals(0, gallery.getIntExtra(GalleryMainActivityStar.EXTRA_TYPE, -1));
    }

    @Test
    public void savedDoodleReplaysStrokeByStroke() throws Exception {
        NewWorkActivityStar a = drawOneStroke();
        PaintingCanvas canvas = a.paintingCanvas;
        // Saving directly skips the save dialog and the gallery start.
        canvas.savePainting();
        File dir = new File(MarketHelper.INSTANCE.getStorageDir(a));
        String png = dir.list((d, n) -> n.endsWith("_XUANKU.png"))[0];

        // Passing a PNG path makes startNewWork mark the intent as play mode.
        DialogHelper.instance.startNewWork(a, new File(dir, png).getPath());
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(replay.getBooleanExtra("isPlayMode", false));
        NewWorkActivityStar player = open(replay);
        PaintingCanvas pc = player.paintingCanvas;
        assertTrue(player.playMode);
        assertEquals(View.VISIBLE, player.findViewById(R.id.play_area).getVisibility());
        waitFor(() -> pc.painting.size() > 0); // the saved doodle loads on a thread
        assertEquals(1, pc.painting.size());
        waitFor(() -> !pc.playing);
        waitFor(() -> pc.mainView.getVisibility() == View.VISIBLE); // the end of playback is posted
        assertFalse(pc.playing);
        // A finished playback leaves the progress bar at 100.
        assertEquals(100, ((android.widget.ProgressBar) player.findViewById(R.id.play_progress)).getProgress());
        assertEquals(View.VISIBLE, pc.mainView.getVisibility());
    }

    private static void pickInDialog(int position) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.mainRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first measure and layout give the list a size and create its item views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.scrollToPosition(position);
        // A second pass after scrollToPosition lays out the target row, so its view holder is no
        // longer null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (item.findViewById(R.id.micon) != null ? item.findViewById(R.id.micon) : item.findViewById(R.id.imageView)).performClick();
        // Lets the pick's dialog dismissal and canvas update run.
        idle(100);
    }

    /** A canvas colour picked from its swatch becomes the background, and a stroke is drawn over it. */
    @Test
    public void canvasColourIsPickedAndDrawnOn() throws Exception {
        NewWorkActivityStar a = open(new Intent(RuntimeEnvironment.getApplication(), NewWorkActivityStar.class));
        click(a, R.id.tcanvas);
        pickInDialog(0);
        PaintingCanvas canvas = a.paintingCanvas;
        // The alpha byte is forced to opaque: 0x123456 becomes 0xFF123456, so a swatch stored
        // without alpha still matches.
        assertEquals(com.ixtafen.magicdoodle.utils.ColorUtils.COLORS[0] | 0xFF000000, canvas.painting.getColor());
        click(a, R.id.b_chun_se);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        drag(canvas, w * 0.2f, h * 0.3f, w * 0.3f, h * 0.3f);
        assertEquals(1, canvas.painting.size());
        assertTrue("stroke drawn", painted(canvas.mainView.getBitmap(), (int) (w * 0.25f), (int) (h * 0.3f)));
    }

    @Test
    public void arrowHidesTheToolBarAndTheArrowOnScreenBringsItBack() {
        NewWorkActivityStar a = open(new Intent(RuntimeEnvironment.getApplication(), NewWorkActivityStar.class));
        View bar = a.findViewById(R.id.bbLayout);
        click(a, R.id.menuImageShowMenu);
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        View back = a.findViewById(R.id.menuImageHideMenu);
        int[] at = new int[2];
        back.getLocationOnScreen(at);
        // The restore arrow must have width, and its right edge must lie within the decor view's
        // width.
        assertTrue("arrow on screen", back.getWidth() > 0 && at[0] + back.getWidth() <= a.getWindow().getDecorView().getWidth());
        click(a, R.id.menuImageHideMenu);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void penAndShapeDialogsChooseBrushAndSymmetry() throws Exception {
        NewWorkActivityStar a = open(new Intent(RuntimeEnvironment.getApplication(), NewWorkActivityStar.class));
        click(a, R.id.tbrush);
        pickInDialog(3);
        // Position 3 in the pen dialog selects the MaoBi brush.
        assertEquals(com.ixtafen.magicdoodle.brush.MaoBi.class.getName(), a.paintingCanvas.getBrushName());
        click(a, R.id.ttools);
        pickInDialog(12); // brush_type_8_a: 8 copies, no mirror
        assertEquals(8, a.paintingCanvas.getCentralSymmetryNum());
        // Central symmetry alone: 8 copies and axial mirroring off.
        assertFalse(a.paintingCanvas.isAxialSymmetry());
    }
}
