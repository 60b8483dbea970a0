/*
 * Drives the find-the-difference flow end to end under Robolectric. A backend server starts once
 * for the class, and the shared puzzle list is emptied before each test. The test then starts the
 * game from a plain activity and waits for the grid intent. It opens the grid, taps tile 1, plays
 * the puzzle with synthetic touches and reopens the grid to read the score. The waiting helpers
 * sleep in real time while they advance the paused main looper, so that posts from the app's
 * worker threads get to run.
 */
package com.galvotra.findthedifference;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find the difference: list from the backend, grid, playing a puzzle, score on the grid. */
@RunWith(RobolectricTestRunner.class)
public class FindTheDifferenceTest {

    @BeforeClass
    public static void backend() {
        // Before the application starts, so its clients take the stand-in's address.
        backend.BackendServer.start();
    }

    @Before
    public void noList() {
        // Emptying the singleton's items means the count of 100 checked later comes only from this
        // test's own list load.
        MarketHelper.INSTANCE.getItems().clear();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure, so pause needs no throws clause.
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        // Advances the paused main looper by virtual time, running posted and delayed tasks that
        // fall due within it; real time does not pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits, a minute at most, for what the app's threads bring about (their posts run on the main looper). */
    private static void waitFor(String what, java.util.function.BooleanSupplier done) {
        // Each round checks the condition, sleeps 10 ms of real time so worker threads progress,
        // then idles the looper 20 ms so their posts run; the deadline is start plus
        // 60,000,000,000 ns.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); idle(20)) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            pause(10);
        }
    }

    /** The list's reply: the grid it starts, or null with the toast of a failure. */
    private static Intent waitForStart(Activity a) {
        // Either a started activity or a toast ends the wait; peek leaves the intent queued, so
        // the getNextStartedActivity below still takes it, and a toast alone gives null.
        waitFor("the puzzle list", () -> shadowOf(a).peekNextStartedActivity() != null
                || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses, so
            // the named field must be declared there.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The grid's thumbnails that have come (Glide loads them). */
    private static int thumbnails(Activity grid) {
        int n = 0;
        // Tiles have view ids 1 to 100, and a tile counts once its ImageView holds a drawable.
        for (int i = 1; i <= 100; i++) if (((android.widget.ImageView) grid.findViewById(i)).getDrawable() != null) n++;
        return n;
    }

    /** Taps a picture pixel of the lower (changed) picture, the way SpotView lays them out. */
    private static void tapPicture(View view, PuzzleEntry entry, int px, int py) {
        // The pictures are stacked, each in half the height, with the smaller of the width and
        // half-height ratios as the scale; for example, a 1000x2000 view and a 500x800 entry give
        // min(2.0, 1.25) = 1.25, left = (1000 - 625) / 2 = 187.5 and top2 = 1000 + (1000 - 1000) /
        // 2 = 1000.
        float scale = Math.min(view.getWidth() / (float) entry.getWidth(), view.getHeight() / 2f / entry.getHeight());
        float left = (view.getWidth() - entry.getWidth() * scale) / 2;
        float top2 = view.getHeight() / 2f + (view.getHeight() / 2f - entry.getHeight() * scale) / 2;
        long t = SystemClock.uptimeMillis();
        // With the example numbers, picture pixel (5, 5) maps to (193.75, 1006.25); only an
        // ACTION_DOWN is dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + px * scale, top2 + py * scale, 0);
        view.dispatchTouchEvent(e);
    }

    @Test
    public void listOpensGridTapsMarkSpotsAndGridShowsScore() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.instance.startFindTheDifference(home);
        Intent grid = waitForStart(home);
        // The latest toast text serves as the failure message, so a failed list load shows its
        // reason.
        assertNotNull(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), grid);
        assertEquals(MainActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(100, MarketHelper.INSTANCE.getItems().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, grid).setup().visible().get();
        View tile1 = main.findViewById(1);
        // Button 601 reads 0/10 before any puzzle is played.
        assertEquals("0/10", ((Button) main.findViewById(601)).getText().toString());
        tile1.performClick();
        // Gives the click time to record the PlayActivity start on the shadow.
        idle(200);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // Tile id 1 opens level 1.
        assertEquals(1, play.getIntExtra(PlayActivity.EXTRA_LEVEL, 0));

        PlayActivity game = Robolectric.buildActivity(PlayActivity.class, play).setup().visible().get();
        PuzzleEntry entry = (PuzzleEntry) MarketHelper.INSTANCE.getItems().get(0);
        // The spot view is the second child of the first child of the content frame.
        View spotView = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int[] s0 = entry.getSpots()[0], s1 = entry.getSpots()[1];
        // Pixel (5, 5) lies outside every spot, so found stays 0.
        tapPicture(spotView, entry, 5, 5); // no difference there
        assertEquals(0, game.getFound());
        tapPicture(spotView, entry, s0[0], s0[1]);
        // An offset of (+5, -5) from spot 1 still counts, so a match allows some distance from the
        // spot's point.
        tapPicture(spotView, entry, s1[0] + 5, s1[1] - 5);
        // A second tap on spot 0 leaves the count unchanged, so the total stays at 2 and not 3.
        tapPicture(spotView, entry, s0[0], s0[1]); // found already
        assertEquals(2, game.getFound());
        // Lets what the game posts after the finds run before a fresh grid reads the score.
        idle(1500);

        MainActivity again = Robolectric.buildActivity(MainActivity.class, grid).setup().visible().get();
        // A new grid built from the same intent reads the saved progress as 2/10.
        assertEquals("2/10", ((Button) again.findViewById(601)).getText().toString());
        // None of this test's downloads is left to land in a later test.
        waitFor("the puzzle's pictures", () -> field(game, "original") != null && field(game, "changed") != null);
        // Both grids, the first and the reopened one, must show all 100 thumbnails.
        waitFor("the grids' thumbnails", () -> thumbnails(main) == 100 && thumbnails(again) == 100);
    }
}
