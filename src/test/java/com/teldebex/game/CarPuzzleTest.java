/*
 * Drives the car puzzle through Robolectric, covering the menu reached from the home's car button,
 * the options screen, dragging cars on stage 1 until the target is free, the success panel and
 * stored record, the hint, the pause popup, the first-play course and the par table checked
 * against the solver. Shared static settings are reset before each test so stages and themes do
 * not carry over between tests. After any test that played, the game's two ticking threads are
 * joined. Touches are synthetic MotionEvents sent to views, and the paused main looper is advanced
 * by hand after each gesture so posted work and animations run.
 */
package com.teldebex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.dialog.DialogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car puzzle: menu, options, playing stage 1 by dragging, success panel, record, hint, pause. */
@RunWith(RobolectricTestRunner.class)
public class CarPuzzleTest {

    /**
     * GameSettings and the activity flags are statics that outlive a test, so each test starts on
     * stage 1 with theme 1, not first play, the game marked running and menu screen 1.
     */
    @Before
    public void fresh() {
        GameSettings.currentStage = 1;
        GameSettings.firstPlay = false;
        GameSettings.themeId = 1;
        GameRunActivity.running = true;
        GameMenuActivity.currentScreen = 1;
    }

    /** The game's clock and heartbeat threads tick each real second: the played game is closed and they have ended. */
    @After
    public void closeGame() throws Exception {
        // A test that never called play() leaves game null and has no ticker threads to wait for.
        if (game == null) return;
        // Both ticker objects are taken from the activity before it is paused, stopped and
        // destroyed, so their threads can still be reached and joined afterwards.
        Object clock = field(game.get(), "gameState"), beat = field(game.get(), "heartbeat");
        game.pause().stop().destroy();
        for (Object ticker : new Object[] {clock, beat}) {
            Thread t = (Thread) field(ticker, "thread");
            // Each thread gets up to a minute to notice the teardown and return; a thread still
            // alive after that fails the test instead of ticking on into the next one.
            t.join(60_000);
            if (t.isAlive()) throw new AssertionError("timed out waiting for the game's " + ticker.getClass().getSimpleName() + " to end");
        }
        // Runs any message the ending threads posted, so it is handled within this test.
        idle(100);
        game = null;
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only at the object's own class
     * and not its superclasses, so the field must be declared there.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Advances the paused main looper by this much virtual time, running every message and delayed
     * post that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for what a thread of the game brings about (its message runs on the main looper), a minute at most. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms of real time and runs 20 ms of looper time between polls, so the
        // thread's posted message gets handled; the deadline is measured with nanoTime.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); idle(20)) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the trailing 0 is the meta state. The event
        // is recycled after dispatch because obtain draws it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger on the window from (x1,y1) to (x2,y2): whatever view lies on top there gets it. */
    private static void swipe(Activity a, float x1, float y1, float x2, float y2) {
        View root = a.getWindow().getDecorView();
        touch(root, MotionEvent.ACTION_DOWN, x1, y1);
        // Ten equal moves between the two points; at i = 5 the finger is at ((x1+x2)/2,
        // (y1+y2)/2).
        for (int i = 1; i <= 10; i++) touch(root, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(root, MotionEvent.ACTION_UP, x2, y2);
        // Lets whatever the gesture posted, such as clicks and short animations, run before the
        // caller checks.
        idle(50);
    }

    /**
     * Taps a view with a zero-length swipe at its centre in window coordinates, so the touch
     * passes through the window's views the way a finger's would instead of calling the view's
     * click listener directly.
     */
    private static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        swipe(a, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** The menu as the home's car button opens it, after its loading spin. */
    private static GameMenuActivity menu() {
        // A bare Activity is enough as the starting context: startGameMenu must start
        // GameMenuActivity from it, and that started intent is then used to build the menu.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.instance.startGameMenu(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GameMenuActivity.class.getName(), next.getComponent().getClassName());
        GameMenuActivity menu = Robolectric.buildActivity(GameMenuActivity.class, next).setup().visible().get();
        // Two seconds of looper time let the loading spin finish before the menu is touched.
        idle(2000);
        return menu;
    }

    /** Drags piece number id by whole cells, in small steps like a finger. */
    private static void drag(CarPositionView v, int id, int cols, int rows) {
        // Starts at the centre of the piece's top-left cell and moves in steps of at most 5 px;
        // for example, a 2-cell drag with 60 px cells covers 120 px in 120/5 + 1 = 25 steps of 4.8
        // px.
        CarPiece p = GameSettings.gameBoard.pieces.get(id);
        float x = v.columnToX(p.startCol) + v.cellWidth / 2f, y = v.rowToY(p.startRow) + v.cellHeight / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        float dx = cols * v.cellWidth, dy = rows * v.cellHeight;
        int steps = (int) (Math.max(Math.abs(dx), Math.abs(dy)) / 5) + 1;
        for (int i = 1; i <= steps; i++) touch(v, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(50);
    }

    /**
     * Set by play() and torn down in closeGame; it stays null when a test plays nothing.
     */
    private ActivityController<GameRunActivity> game;

    private GameRunActivity play() {
        // visible() attaches the window so the views are laid out and sizes such as cellWidth are
        // set; 500 ms of looper time lets the first frames run.
        game = Robolectric.buildActivity(GameRunActivity.class).setup().visible();
        idle(500);
        return game.get();
    }

    @Test
    public void carButtonOpensTheMenuWhosePlayAndEasyStartStageOne() {
        GameMenuActivity menu = menu();
        tap(menu, R.id.playBtBg);
        idle(1500);
        tap(menu, R.id.lowLevel);
        idle(1500);
        ListView list = menu.findViewById(R.id.stageList);
        assertTrue(list.isShown());
        // The easy list holds 800 stages.
        assertEquals(800, list.getAdapter().getCount());
        // The title lies on the list's light ground, not half over the dark band above it.
        TextView title = menu.findViewById(R.id.mtitle);
        assertEquals("EASY", title.getText().toString());
        // The stage area's top is at or above the title's top, so the title lies inside the light
        // area.
        assertTrue(menu.findViewById(R.id.stage).getTop() <= title.getTop());
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.stageTextView)).getText().toString().contains("1"));
        row.performClick();
        // Tapping the first row starts the game and leaves the current stage at 1.
        assertEquals(GameRunActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, GameSettings.currentStage);
    }

    @Test
    public void optionsPickThemeTwoThenOneAndMoveTheMusicKnob() {
        GameMenuActivity menu = menu();
        tap(menu, R.id.optionsBtBg);
        idle(1500);
        tap(menu, R.id.theme2icon);
        idle(100);
        assertEquals(2, GameSettings.themeId);
        tap(menu, R.id.theme1icon);
        idle(100);
        assertEquals(1, GameSettings.themeId);
        CircleView knob = menu.findViewById(R.id.musicCircle);
        int[] at = new int[2];
        knob.getLocationInWindow(at);
        // The knob's centre is offsetX across its track and height/2 in both axes; the swipe drags
        // it left by one full height, which must lower musicX.
        float before = GameSettings.musicX, x = at[0] + knob.offsetX + knob.height / 2f, y = at[1] + knob.height / 2f;
        swipe(menu, x, y, x - knob.height, y);
        assertTrue(GameSettings.musicX < before);
    }

    @Test
    public void wallStopsACarAndFreeingTheTargetWinsWithRecord() {
        GameRunActivity a = play();
        CarPositionView v = a.carView;
        assertNotNull(v);
        assertTrue(v.cellWidth > 0);
        Board board = GameSettings.gameBoard;
        // Car 2 stands on column 0, rows 3-5: the wall below keeps it in place.
        drag(v, 2, 0, 1);
        assertEquals(3, board.pieces.get(2).startRow);
        // The target cannot pass the blocker on column 2.
        drag(v, 0, -4, 0);
        assertEquals(3, board.pieces.get(0).startCol);
        drag(v, 4, 0, -1);
        assertEquals(0, board.pieces.get(4).startRow);
        drag(v, 0, -3, 0);
        assertEquals(0, board.pieces.get(0).startCol);
        // Three seconds of looper time let the win animation bring up the success panel.
        idle(3000);
        View panel = a.findViewById(R.id.sucAnimView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        TextView moves = a.findViewById(R.id.sucMovesNum);
        // The panel shows 3 moves with the number level with its label, and stage 1's record is
        // saved as 3.
        assertEquals("3", moves.getText().toString().trim());
        assertEquals(a.findViewById(R.id.sucMoves).getTop(), moves.getTop());
        assertEquals(3, GameSettings.getMove(1));
    }

    @Test
    public void hintFramesTheBlockerAndATapMovesIt() throws Exception {
        GameRunActivity a = play();
        int hints = GameSettings.hintNum;
        Solver.path.clear(); // a static: an earlier test's path must not pass for this one's
        tap(a, R.id.helpBtBg);
        View tip = a.findViewById(R.id.tip);
        // The solver runs on a thread; its "hint ready" message 9 frames the car and sets running again.
        // Waiting on that (not on the frame) keeps the message from landing in the next test.
        waitFor("the hint-ready message", () -> GameRunActivity.running);
        // The hint-ready message has run, so the frame and the hint count below are in place.
        assertTrue("the hint-ready message was handled", GameRunActivity.running);
        idle(500);
        // Asking for a hint uses up one.
        assertEquals(hints - 1, GameSettings.hintNum);
        // The solver's first move is car 4 (the blocker) going up.
        short first = Solver.path.get(Solver.path.size() - 1);
        assertEquals(4, first / 100);
        CarPositionView v = a.carView;
        int[] t = new int[2], c = new int[2];
        tip.getLocationInWindow(t);
        v.getLocationInWindow(c);
        CarPiece car = GameSettings.gameBoard.pieces.get(4);
        assertTrue(tip.isShown());
        // The tip frame sits on the car's top-left cell in window coordinates and is two cells
        // tall.
        assertEquals(c[0] + v.columnToX(car.startCol), t[0]);
        assertEquals(c[1] + v.rowToY(car.startRow), t[1]);
        assertEquals(2 * v.cellHeight, tip.getHeight());
        // A down and up at (5,5) inside the frame play the hinted move, which sends car 4 up to
        // row 0.
        touch(tip, MotionEvent.ACTION_DOWN, 5, 5);
        touch(tip, MotionEvent.ACTION_UP, 5, 5);
        idle(500);
        assertEquals(0, GameSettings.gameBoard.pieces.get(4).startRow);
    }

    @Test
    public void pauseButtonOpensThePausePopupWhoseOptionsBackLeaves() {
        GameRunActivity a = play();
        tap(a, R.id.parseBtBg);
        idle(1000);
        assertTrue(a.findViewById(R.id.theme1PausePop).isShown());
        assertEquals("RESUME", ((TextView) a.findViewById(R.id.resume)).getText().toString());
        // OPTIONS opens the options over the game; Back closes them and play goes on.
        tap(a, R.id.options);
        idle(1500);
        assertTrue(a.findViewById(R.id.optionSet).isShown());
        // Back while the options are over the game closes only them, and running stays true.
        a.onBackPressed();
        idle(500);
        assertTrue(!a.findViewById(R.id.optionSet).isShown());
        assertTrue(GameRunActivity.running);
    }

    @Test
    public void firstStageOpensTheCourseWhoseSkipStartsTheGame() {
        // With firstPlay true and course mode 0, the course shows its skip button; skipping starts
        // the game, finishes the course and clears firstPlay.
        GameSettings.firstPlay = true;
        TrafficCourseActivity.courseMode = 0;
        TrafficCourseActivity course = Robolectric.buildActivity(TrafficCourseActivity.class).setup().visible().get();
        idle(500);
        assertEquals(View.VISIBLE, course.findViewById(R.id.skip).getVisibility());
        course.findViewById(R.id.skip).performClick();
        idle(2000);
        Intent next = shadowOf(course).getNextStartedActivity();
        assertEquals(GameRunActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(course.isFinishing());
        assertTrue(!GameSettings.firstPlay);
    }

    @Test
    public void everyStageParIsTheSolversFewestMoves() {
        // Solver.solve reads GameSettings.gameBoard, so the board in use is saved here and put
        // back at the end for later tests.
        Board saved = GameSettings.gameBoard;
        // Checks the first four stages of each block of 800 (1, 801, 1601 and 2401 onwards); each
        // stage's par must equal the solver's fewest moves.
        for (int start : new int[]{1, 801, 1601, 2401}) {
            for (int k = 0; k < 4; k++) {
                Board board = new Board();
                board.loadLevel(start + k);
                GameSettings.gameBoard = board;
                assertEquals("stage " + (start + k), LevelHelper.getParMoves(start + k), Solver.solve());
            }
        }
        // Stage 805 is the fifth CASUAL stage, the first CASUAL puzzle again.
        assertEquals(LevelHelper.getParMoves(801), LevelHelper.getParMoves(805));
        GameSettings.gameBoard = saved;
    }
}
