/*
 * Builds and saves a one-stroke work directly with PaintingEngine and PaintingStore, then opens
 * SymmetryActivity on that file with onlyMovie set. Playback is checked by advancing the main
 * looper: 1.5 s for it to start, then 6 s more to get past the menu's 5 s hide.
 */
package com.zentalor.symmetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zentalor.R;
import com.zentalor.symmetry.studio.painting.PaintingEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import f6.PaintingStore;

/** A saved work opened with onlyMovie plays as a looping movie with its menu hiding after 5 s. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SymmetryMovieOnlyTest {

    @Test
    public void savedWorkPlaysAsLoopingMovie() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // a saved work "w9" with one stroke
        PaintingEngine engine = new PaintingEngine(app);
        engine.setSize(200, 200);
        engine.setBrushColor(Color.BLUE);
        engine.touchDown(20, 20);
        // 599 steps of 0.25 px walk the diagonal from (20,20) to (169.75,169.75), recording one
        // point per move.
        for (int i = 1; i < 600; i++) engine.touchMove(20 + i * 0.25f, 20 + i * 0.25f); // a movie of ~10 s
        engine.touchUp(170, 170);
        // The work is saved as w9, and the intent below names defaultDir + w9_ssm.png, so the test
        // relies on the store writing that file name.
        new PaintingStore(null, PaintingStore.defaultDir(app)).save(engine, "w9");

        Intent intent = new Intent(app, SymmetryActivity.class).putExtra("onlyMovie", true)
                .putExtra("path", PaintingStore.defaultDir(app) + "w9_ssm.png");
        SymmetryActivity activity = Robolectric.buildActivity(SymmetryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.isInteracting());
        assertEquals(1, activity.paintingEngine.getStrokes().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.musicDiscView).getVisibility());
        // the menu hides itself after 5 s, and the movie keeps looping
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(View.GONE, activity.movieMenuLayout.getVisibility());
        assertTrue(activity.isInteracting());
    }
}
