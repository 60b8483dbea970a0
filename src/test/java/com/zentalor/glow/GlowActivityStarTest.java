package com.zentalor.glow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.midavex.ParticleType;
import com.zentalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The glow screen starts, restores its default brush, clears with confirm and saves. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowActivityStarTest {

    /** Idles the main looper until the condition holds (a GL thread, when there is one, posts back); fails after 60 s. */
    private static void waitFor(java.util.function.BooleanSupplier done, String what) {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    @Test
    public void startsWithDefaultBrushAndClearsAfterConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlowActivityStar.class);
        ActivityController<GlowActivityStar> controller = Robolectric.buildActivity(GlowActivityStar.class, intent).setup();
        GlowActivityStar activity = controller.get();

        assertNotNull(activity.glowView);
        assertEquals(ParticleType.DRAW_PARTICLE_FAN, activity.brushType);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tshape).getVisibility());
        assertTrue(activity.glowName.startsWith("glow_"));

        // the controls have a size, and a drag on the glow view starts a stroke (on the GL thread)
        assertTrue(activity.findViewById(R.id.tbrush).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.tdone).getHeight() > 0);
        int[] loc = new int[2];
        activity.glowView.getLocationOnScreen(loc);
        assertTrue(activity.glowView.getHeight() > 200);
        long t = android.os.SystemClock.uptimeMillis();
        activity.glowView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, loc[0] + 50, loc[1] + 100, 0));
        activity.glowView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, 2, loc[0] + 150, loc[1] + 150, 0));
        activity.glowView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, 1, loc[0] + 150, loc[1] + 150, 0));
        waitFor(() -> !activity.strokes.isEmpty(), "the drag's stroke");
        assertEquals(1, activity.strokes.size());

        // the line brush has no shape choice
        activity.applyPen(new com.zentalor.glow.drawpen.PenBean(ParticleType.DRAW_PARTICLE_LINE, 0, "", 0, true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tshape).getVisibility());

        String oldName = activity.glowName;
        java.util.ArrayList before = activity.strokes;
        activity.findViewById(R.id.tclear).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_yes).performClick();
        assertTrue(activity.strokes.isEmpty());
        assertTrue(activity.strokes != before);
        assertTrue(activity.undoStrokes == before);
        assertTrue(!oldName.equals(activity.glowName));
        assertTrue(!dialog.isShowing());

        // a photo from the camera's crop becomes the background
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(activity.cropFile)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        activity.onActivityResult(GlowActivityStar.REQUEST_CROP_IMAGE, android.app.Activity.RESULT_OK, null);

        // save: the painting is written under its glow name, which the glow gallery lists, over the photo
        activity.findViewById(R.id.tdone).performClick();
        // the picture is written where the frame is captured, then message 101 closes the progress dialog
        waitFor(() -> activity.saveProgressDialog == null && !workstore.WorkRepository.loadWorks(activity, 1).isEmpty(), "the save");
        workstore.GalleryWork saved = workstore.WorkRepository.loadWorks(activity, 1).get(0);
        assertEquals(activity.glowName, saved.id);
        assertEquals(android.graphics.Color.RED, android.graphics.BitmapFactory.decodeFile(saved.imagePath).getPixel(2, 2));
        assertTrue(activity.saveProgressDialog == null);

        controller.pause().stop().destroy();
    }

    @Test
    public void phoneGalleryButtonOffersTheUsersPhotos() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        GlowActivityStar activity = Robolectric.buildActivity(GlowActivityStar.class).setup().get();
        activity.findViewById(R.id.tphonegallery).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the user's own photos live in the external image store
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }
}
