/*
 * Drives the glow painting screen under Robolectric by tapping its toolbar buttons, picking tiles
 * in its dialogs and sending synthetic drag gestures, then checks the scene's strokes and
 * particles, the saved picture or GIF, the stored work and the gallery intent. The helpers all
 * advance the main looper after acting, because the app's buttons and dialogs finish their work in
 * posted or delayed tasks. The two save tests read back what the save wrote: one decodes the PNG
 * and checks a pixel of the background photo, and the other parses the GIF with javax.imageio and
 * compares each pixel of a frame with a fresh render of the scene.
 */
package com.midavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import workstore.WorkRepository;

/** A drag adds a glow stroke, pens and colours are chosen, undo, the eraser erases, save lists the work over its photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GlowPaintTest {

    /** Runs the main looper until the condition holds (the dialogs build their lists on a background thread); fails after 60 s. */
    private static void settle(java.util.function.BooleanSupplier done, String what) throws InterruptedException {
        // The bound is 60 000 000 000 ns, that is 60 s, measured with nanoTime so wall-clock
        // changes cannot shorten or stretch it.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            // The sleep gives the dialog's background thread time to run, and the idle then runs
            // whatever that thread posted to the main looper; the condition is checked again only
            // after both.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The glow buttons run their action 100 ms after the tap (click sound first). */
    private static void click(View v) {
        v.performClick();
        // Advancing 150 ms covers the 100 ms delay, with margin, so the button's action has run by
        // the time the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private static void drag(View v, float x1, float y1, float x2, float y2) {
        int[] loc = new int[2];
        // The gesture's coordinates are the view's on-screen position plus the given offsets.
        v.getLocationOnScreen(loc);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, loc[0] + x1, loc[1] + y1, 0));
        // Five moves split the path evenly, 20 ms apart; for x1 = 100 and x2 = 200 they land at
        // offsets 120, 140, 160, 180 and 200, and the up event follows at 200 ms.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    loc[0] + x1 + (x2 - x1) * i / 5f, loc[1] + y1 + (y2 - y1) * i / 5f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, loc[0] + x2, loc[1] + y2, 0));
    }

    private static View pickFirstTile(Dialog dialog, int index) throws InterruptedException {
        RecyclerView rv = dialog.findViewById(R.id.mainRecyclerView);
        // The adapter must hold more than index items before a holder at that position can exist,
        // so the wait keys on the item count and not just on the adapter being set.
        settle(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index, "the dialog's list");
        rv.measure(0, 0);
        // A RecyclerView creates view holders only during layout, so without this fixed 480 by
        // 1600 layout findViewHolderForAdapterPosition would return null.
        rv.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(index);
        assertNotNull(h);
        // Tiles carry their icon under one of two ids, so micon is tried first and imageView is
        // the fallback.
        View icon = h.itemView.findViewById(R.id.micon) != null ? h.itemView.findViewById(R.id.micon)
                : h.itemView.findViewById(R.id.imageView);
        icon.performClick();
        // The icon is returned after the click so a caller can inspect the tile it picked, as the
        // colour step does with its swatch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return icon;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dragPenColourUndoAndSave() throws Exception {
        GlowActivityStar activity = Robolectric.buildActivity(GlowActivityStar.class,
                new Intent(RuntimeEnvironment.getApplication(), GlowActivityStar.class)).setup().get();
        GlowView glow = activity.findViewById(R.id.glowView);

        // pen: the first pen of the dialog (glow brush)
        click(activity.findViewById(R.id.tbrush));
        pickFirstTile(ShadowDialog.getLatestDialog(), 0);
        assertEquals(ParticleType.DRAW_PARTICLE_MIDAVEX, glow.scene.config.getType());
        // colour: the third tile is the fixed white (id 0x1001)
        click(activity.findViewById(R.id.tmenu_choose_color));
        // The returned view is the tile's ImageView, and its drawable is expected to be a
        // BitmapDrawable.
        View white = pickFirstTile(ShadowDialog.getLatestDialog(), 2);
        assertEquals(0x1001, glow.scene.config.getShapeId());
        // its swatch shows the colour the pen draws
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) white).getDrawable()).getBitmap().getPixel(4, 4));

        // A drag with the chosen pen is one stroke, and that stroke has to leave at least one
        // particle in the scene.
        drag(glow, 100, 100, 200, 160);
        assertEquals(1, glow.scene.getStrokeCount());
        assertTrue(glow.scene.getParticleCount() > 0);

        click(activity.findViewById(R.id.tundo));
        assertEquals(0, glow.scene.getStrokeCount());

        // eraser: dragged over a stroke, it takes that stroke's particles
        drag(glow, 100, 100, 200, 160);
        click(activity.findViewById(R.id.teraser));
        drag(glow, 100, 100, 200, 160);
        // Undo had left no strokes, so the count of 2 means the eraser drag is recorded as a
        // stroke of its own, after the pen stroke it erased.
        assertEquals(2, glow.scene.getStrokeCount());
        // Index 0 is the pen stroke drawn just before; each of its points is expected to be a
        // Particle marked not alive.
        for (Object p : glow.scene.getStrokes().get(0).points) assertFalse(((Particle) p).getAlive());
        click(activity.findViewById(R.id.tbrush));
        pickFirstTile(ShadowDialog.getLatestDialog(), 0);

        // background photo: the picker's answer becomes the background and clears the strokes
        click(activity.findViewById(R.id.tcanvas));
        // Robolectric records the picker intent without running it, so the test writes its own
        // photo and delivers the result by hand below.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        java.io.File photo = new java.io.File(activity.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // A 64 by 48 bitmap filled entirely with green, so any pixel of the background that
            // shows through has a known colour.
            android.graphics.Bitmap green = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            green.eraseColor(android.graphics.Color.GREEN);
            green.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // This stroke exists only to prove that the photo result clears strokes: the count is 1
        // before the result and must be 0 after it.
        drag(glow, 60, 60, 90, 90);
        activity.onActivityResult(400, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        assertTrue(glow.controller.backgroundEnabled);
        assertEquals(0, glow.scene.getStrokeCount());

        // The horizontal stroke runs along y = 300, far from pixel (5, 5), so that pixel of the
        // saved picture can show only the photo.
        drag(glow, 50, 300, 250, 300);
        click(activity.findViewById(R.id.tdone));
        Dialog save = ShadowDialog.getLatestDialog();
        click(save.findViewById(R.id.confirm));
        // The save runs off the main thread and finishes the activity when it is done, so
        // isFinishing is the sign that the file and the work entry exist.
        settle(activity::isFinishing, "the save to finish the painting");
        assertEquals(1, WorkRepository.loadWorks(activity, 1).size());
        // the saved picture shows the photo under the stroke
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(glow.lastSavedFile.getPath());
        assertEquals(android.graphics.Color.GREEN, saved.getPixel(5, 5));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zentalor.gallery.GalleryMainActivityStar", gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("type", -1));
        assertTrue(activity.isFinishing());
    }

    /** A tick while a session is active does nothing: the painting stays open and no gallery opens. */
    @Test
    public void tickDuringSessionKeepsPainting() {
        GlowActivityStar activity = Robolectric.buildActivity(GlowActivityStar.class,
                new Intent(RuntimeEnvironment.getApplication(), GlowActivityStar.class)).setup().get();
        activity.sessionActive = true;
        // The activity and its handler are not run through a whole session; the flag is set by
        // hand and the message is sent straight to the handler.
        activity.messageHandler.sendEmptyMessage(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** The movie is a GIF that a plain reader decodes back, frame by frame, to the painting's colours. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void saveMovieWritesGif() throws Exception {
        GlowActivityStar activity = Robolectric.buildActivity(GlowActivityStar.class,
                new Intent(RuntimeEnvironment.getApplication(), GlowActivityStar.class)).setup().get();
        GlowView glow = activity.findViewById(R.id.glowView);
        drag(glow, 50, 100, 250, 300);
        click(activity.findViewById(R.id.tdone));
        Dialog save = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) save.findViewById(R.id.radioButtonSaveMovie)).setChecked(true);
        click(save.findViewById(R.id.confirm));
        // Two seconds of looper time lets the movie save finish before its file is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        byte[] gif = java.nio.file.Files.readAllBytes(glow.lastSavedFile.toPath());
        assertTrue(glow.lastSavedFile.getName().endsWith("_MAGIC1.gif"));
        // Every GIF89a file begins with these six ASCII bytes and ends with the trailer byte 0x3B,
        // so the two checks cover both ends of the file.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        assertEquals(0x3B, gif[gif.length - 1]);
        javax.imageio.ImageReader reader = javax.imageio.ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(gif)));
        // Passing true makes the reader scan the whole stream to count frames instead of stopping
        // at the first.
        assertEquals(GlowView.MOVIE_FRAMES, reader.getNumImages(true));
        // Index 1 is the second frame of the movie; it is compared with a render of the whole
        // scene, so that frame must already show the finished painting.
        java.awt.image.BufferedImage frame = reader.read(1);
        android.graphics.Bitmap painting = glow.scene.renderToBitmap(glow.getWidth(), glow.getHeight(), null);
        assertEquals(painting.getWidth(), frame.getWidth());
        int coloured = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                int p = painting.getPixel(x, y);
                // The mask keeps the top 3 bits of red and green and the top 2 of blue, 8 bits or
                // 256 colours in all, so losses from the GIF palette below those bits do not fail
                // the match.
                assertEquals(p & 0xE0E0C0, frame.getRGB(x, y) & 0xE0E0C0);
                if ((p & 0xE0E0C0) != 0) coloured++;
            }
        }
        // Counting pixels that are not black under the mask makes sure the frame is not blank,
        // which would match an empty render just as well.
        assertTrue(coloured > 0);
        assertTrue(activity.isFinishing());
        assertEquals(glow.lastSavedFile.getAbsolutePath(), workstore.WorkRepository.loadWorks(activity, 1).get(0).imagePath);
    }
}
