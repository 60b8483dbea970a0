/*
 * Drives SymmetryActivity under Robolectric with native graphics, opening a new 1:1 canvas in
 * setUp and running the main looper for 1.5 s. The tests then act through the activity's fields
 * and views. drag sends a synthetic gesture and idles afterwards, so the engine has applied it by
 * the time the test reads strokes or pixels. Pixel checks read the engine's bitmap at the drag
 * coordinates, so the tests treat canvas coordinates as the view's own.
 */
package com.zentalor.symmetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zentalor.R;
import com.zentalor.symmetry.studio.paintorcore.paintor.PaintView;
import com.zentalor.symmetry.studio.painting.PaintingEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import workstore.GalleryWork;
import workstore.WorkRepository;

/** A stroke dragged on the symmetry canvas is painted mirrored, saved, listed and replayed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class SymmetryDrawTest {
    private SymmetryActivity activity;

    @Before
    public void setUp() {
        // Permissions are granted before buildActivity, so any permission check made during setup
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A ratio in the intent opens the canvas without the ratio sheet;
        // dialogsShowAndTakeAChoice removes the ratio so that the sheet appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymmetryActivity.class)
                .putExtra("newCanvas", true).putExtra(SymmetryActivity.extraCanvasRatio, "1:1");
        ActivityController<SymmetryActivity> c = Robolectric.buildActivity(SymmetryActivity.class, intent).setup();
        activity = c.get();
        // Advancing 1.5 s of looper time runs delayed startup work before any test touches the
        // canvas.
        idle(1500);
    }

    /**
     * Moves the paused main looper's clock forward, running every task that falls due within ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a DOWN, ten MOVEs 20 ms apart at even steps, and an UP at 300 ms, each offset by v's
     * on-screen position. For example, a drag from y 60 to y 120 puts the moves at 66, 72, and so
     * on up to 120.
     */
    private void drag(View v, float x1, float y1, float x2, float y2) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + x1, loc[1] + y1, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    loc[0] + x1 + (x2 - x1) * f, loc[1] + y1 + (y2 - y1) * f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, loc[0] + x2, loc[1] + y2, 0));
        // Lets any work the gesture posted run before the caller checks its result.
        idle(100);
    }

    @Test
    public void dragPaintsMirroredStrokeThatIsSavedListedAndReplayed() {
        PaintView view = activity.findViewById(R.id.mainView);
        PaintingEngine engine = activity.paintingEngine;
        engine.brushShape = 1; // left-right mirror
        engine.setBrushStyle(129);
        engine.setBrushColor(Color.RED);
        engine.setBrushSize(10f);
        int w = engine.width;
        assertTrue("canvas has a size", w > 10);
        assertTrue(engine.isBlank());

        // a vertical stroke in the left quarter of the canvas
        float x = w * 0.2f;
        drag(view, x, engine.height * 0.3f, x, engine.height * 0.6f);

        assertEquals(1, engine.getStrokes().size());
        List<float[]> pts = engine.getStrokes().get(0).points;
        float[] mid = pts.get(pts.size() / 2);
        // The middle recorded point keeps away from the stroke's ends. For example, with w 1000
        // and px 200, the mirror pixel is read at 799 and the centre pixel at 500.
        int px = (int) mid[0], py = (int) mid[1];
        assertTrue("stroke on the left half", px < w / 2);
        // ORing in 0xFF000000 forces full alpha, so a pixel whose colour channels equal red still
        // matches Color.RED.
        assertEquals(Color.RED, engine.getBitmap().getPixel(px, py) | 0xFF000000);
        // the mirror copy on the right side
        assertEquals(Color.RED, engine.getBitmap().getPixel(w - 1 - px, py) | 0xFF000000);
        // but not in the middle
        assertNotEquals(Color.RED, engine.getBitmap().getPixel(w / 2, py) | 0xFF000000);

        // save (tdone) and find it in the gallery's symmetry tab
        activity.findViewById(R.id.tdone).performClick();
        idle(200);
        // After the save exactly one work must exist, and its id must equal the activity's workId.
        List<GalleryWork> works = WorkRepository.loadWorks(activity, 2);
        assertEquals(1, works.size());
        assertEquals(activity.workId, works.get(0).id);

        // undo removes it, redo brings it back
        activity.undoStroke();
        assertTrue(engine.isBlank());
        activity.redoStroke();
        assertFalse(engine.isBlank());

        // replay as a movie: progress reaches 100 and the painting is whole again
        activity.findViewById(R.id.tmovieplay).performClick();
        // Playback starts as soon as the button is clicked, and isInteracting is already true
        // while it runs.
        assertTrue(activity.isInteracting());
        // Three seconds of looper time must cover the whole replay of a single stroke.
        idle(3000);
        assertEquals(100, activity.movieProgressBar.getProgress());
    }

    /** A line erased before a new background colour is picked takes that colour, not the old one. */
    @Test
    public void erasedLineTakesTheNewBackground() {
        PaintView view = activity.findViewById(R.id.mainView);
        PaintingEngine engine = activity.paintingEngine;
        engine.setBrushStyle(129);
        engine.setBrushColor(Color.RED);
        engine.setBrushSize(20f);
        int w = engine.width, h = engine.height;
        // Draws a horizontal red line along the middle row, then an eraser stroke that crosses it.
        // With w 1000 the line spans x 100 to 400 and the eraser runs at x 250.
        drag(view, w * 0.1f, h * 0.5f, w * 0.4f, h * 0.5f);
        activity.findViewById(R.id.teraser).performClick();
        drag(view, w * 0.25f, h * 0.3f, w * 0.25f, h * 0.7f);
        // Calls the picker's listener directly, with the request code that marks the choice as the
        // background colour.
        activity.colorPickerListener.onColorSelected(SymmetryActivity.getBackgroundRequestCode(), Color.YELLOW);
        // Stroke 1 is the eraser stroke. Since it runs from 0.3h to 0.7h, its middle point sits
        // near (w/4, h/2), on the old red line.
        List<float[]> pts = engine.getStrokes().get(1).points;
        float[] mid = pts.get(pts.size() / 2);
        // No alpha mask is applied here, so the erased pixel must be exactly opaque yellow.
        assertEquals(Color.YELLOW, engine.getBitmap().getPixel((int) mid[0], (int) mid[1]));
    }

    /**
     * Clicks the button, runs 300 ms and returns the newest dialog. If the click opened no dialog,
     * this is an older one.
     */
    private static android.app.Dialog shown(View button) {
        button.performClick();
        idle(300);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Each dialog shows its controls with a size and takes a choice. */
    @Test
    public void dialogsShowAndTakeAChoice() {
        // new canvas: 是 confirms, then the ratio sheet (no ratio given by the intent) lists every ratio above its 确定
        activity.getIntent().removeExtra(SymmetryActivity.extraCanvasRatio);
        android.app.Dialog confirm = shown(activity.findViewById(R.id.tcanvascolor));
        // A width above 0 shows the dialog was laid out, not just created.
        assertTrue(confirm.findViewById(R.id.delete_yes).getWidth() > 0);
        android.app.Dialog sheet = shown(confirm.findViewById(R.id.delete_yes));
        android.widget.LinearLayout options = sheet.findViewById(R.id.ratioContainer);
        assertEquals(SymmetryActivity.canvasRatios.length, options.getChildCount());
        View last = options.getChildAt(options.getChildCount() - 1);
        // The last option must be measured and smaller than half the list, so every ratio fits and
        // no single row fills the list.
        assertTrue(last.getHeight() > 0 && last.getHeight() < options.getHeight() / 2);
        assertTrue(sheet.findViewById(R.id.tvConfirm).getHeight() > 0);
        // Child 2 must be the 3:4 entry in the order of canvasRatios, as the assertion below
        // requires.
        options.getChildAt(2).performClick();
        sheet.findViewById(R.id.tvConfirm).performClick();
        assertEquals("3:4", activity.canvasRatioPref);
        idle(1500); // the new canvas then asks for its background colour
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // brush list: the second pen (glow, 53) of the first row
        android.app.Dialog pens = shown(activity.findViewById(R.id.tbrush));
        View glowPen = pens.findViewById(R.id.rightIcon);
        assertTrue(glowPen.getWidth() > 0);
        glowPen.performClick();
        assertEquals(53, activity.brushStyle);

        // symmetry mode picker: ssm_type4 is class 17
        android.app.Dialog modes = shown(activity.findViewById(R.id.tshape));
        assertTrue(modes.findViewById(R.id.ssm_type9).getWidth() > 0);
        modes.findViewById(R.id.ssm_type4).performClick();
        assertEquals(17, activity.paintingEngine.brushShape);

        // brush size
        android.app.Dialog size = shown(activity.findViewById(R.id.tpensize));
        ((android.widget.SeekBar) size.findViewById(R.id.pensize_SeekBar)).setProgress(30);
        size.findViewById(R.id.confirm).performClick();
        // A delta of 0 means the seek bar's value of 30 must become the brush size exactly.
        assertEquals(30f, activity.brushSize, 0f);
    }
}
