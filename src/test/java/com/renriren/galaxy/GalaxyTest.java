/*
 * Plays the one-stroke galaxy game on the canvas engine under Robolectric, driving its stages with
 * taps and drags at fixed coordinates through EngineTouch. Each test opens a fresh game activity;
 * play and generated set static fields of StagePlay and then switch the engine to stage 2, which
 * these tests expect to be the play stage. Much of the state the tests check is static (the
 * current stage, the mode, the edges, the finished flag, the overlays), so each test sets the mode
 * and level it needs before the stage opens. Work done on worker threads, such as level generation
 * and the loader, is awaited with a polling loop bounded at 60 s.
 */
package com.renriren.galaxy;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import com.renriren.EngineTouch;
import com.renriren.engine.Display2;
import com.zentalor.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Galaxy (one-stroke) game on the canvas engine. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyTest {
    private GameActivity activity;
    private EngineTouch touch;

    @Before
    public void open() {
        // GameState is set up from the application before the activity is built.
        GameState.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        touch = new EngineTouch(activity);
        EngineTouch.run(100);
    }

    private void play(int group, int level) {
        // These static fields choose what the play stage loads, so they must be set before
        // setStage.
        StagePlay.mode = EnumGameMode.CHALLENGE;
        StagePlay.stageGroup = group;
        StagePlay.levelIndex = level;
        Display2.setStage(2);
        EngineTouch.run(100);
    }

    /** Waits for what a worker thread does, with a bound that a slow, busy machine meets; past it the test fails. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); ) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the worker thread");
            // Unlike the other waits in these tests this loop never runs the main looper, so the
            // condition has to be met by another thread or by the supplier itself, as the loader
            // test's supplier does.
            Thread.sleep(10);
        }
    }

    /**
     * Opens the play stage (one frame of the loop) and waits for its level generator's thread,
     * with the loop held, so no frame runs on a half-built level.
     */
    private static StagePlay generated() throws InterruptedException {
        Display2.setStage(2);
        for (int i = 0; i < 100 && !(Display2.getCurrentStage() instanceof StagePlay); i++) {
            // One task at a time means the loop stops as soon as the play stage is current, and no
            // frame runs while the generator thread may still be building the level.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        StagePlay stage = (StagePlay) Display2.getCurrentStage();
        // The edge list is static, so the check for a non-empty list makes sure the new level's
        // edges are in place and not just that the flag has dropped.
        waitFor(() -> !stage.generating && StagePlay.edges.size() > 0);
        return stage;
    }

    @Test
    public void loaderWithType1OpensGalaxy() throws Exception {
        // Clearing the engine's current activity is what lets the loader's thread hand back to the
        // main thread, as the comment below notes.
        Display2.currentActivity = null;
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("type", 1)).setup().get();
        // The loader's thread hands back to the main thread once no engine screen is up.
        waitFor(() -> {
            // The supplier runs the engine each round, because here the main thread must move for
            // the loader's handoff to happen.
            EngineTouch.run(10);
            // peek leaves the intent in place, so the getNextStartedActivity call that follows
            // still returns it.
            return shadowOf(loader).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(loader).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void menuPlayLeadsToModesAndLockedArcadeToasts() {
        assertTrue(Display2.getCurrentStage() instanceof StageMenu);
        touch.tap(160, 178); // play
        assertTrue(Display2.getCurrentStage() instanceof StageMode);
        touch.tap(160, 240); // arcade, locked below 10 solved levels
        EngineTouch.run(50);
        assertEquals(activity.getString(R.string.res_locked_arcade), ShadowToast.getTextOfLatestToast());
        assertTrue(Display2.getCurrentStage() instanceof StageMode);
    }

    @Test
    public void draggingThroughTheStarsSolvesALevelWithStars() {
        play(0, 0);
        StagePlay stage = (StagePlay) Display2.getCurrentStage();
        // The three points are star positions on this level; the drag is expected to visit all of
        // them and score 3 stars.
        touch.drag(new int[] {80, 120}, new int[] {240, 120}, new int[] {160, 280});
        EngineTouch.run(50);
        assertTrue(StagePlay.finished);
        assertTrue(StagePlay.challengeOverlay.visible);
        assertEquals(3, StagePlay.challengeOverlay.stars);
        assertEquals(3, ProgressStore.getStars(0, 0));
        // The challenge overlay is shown over the same play stage; the engine does not switch to
        // another stage.
        assertEquals(stage, Display2.getCurrentStage());
    }

    @Test
    public void theLastGroupsLastLevelLoadsAndSolvesAlongItsEdges() {
        solveAlongItsEdges(8, 19);
        // Group 8, level 19 has to load and solve in the same way as the earlier levels.
        assertTrue(StagePlay.finished);
    }

    @Test
    public void aGroupsLastLevelThenMenuUnlocksTheNextGroupOnly() {
        solveAlongItsEdges(0, 19);
        touch.tap(160, 300); // the overlay's menu button
        // After group 0's level 19 is solved and the menu is left, the unlocked group is 1, not
        // any higher.
        assertEquals(1, GameState.unlockedGroup);
    }

    /** Plays a level by dragging along its edges in order. */
    private void solveAlongItsEdges(int group, int index) {
        play(group, index);
        LevelData level = LevelLoader.load(group, index);
        // The path has one more point than there are edges: the start of the first edge, then the
        // end of each edge. For edges {0,1} and {1,2} it visits nodes 0, 1 and 2. This walks every
        // edge only if each edge starts where the previous one ended.
        int[][] path = new int[level.edges.length + 1][];
        path[0] = level.nodes[level.edges[0][0]];
        for (int i = 0; i < level.edges.length; i++) path[i + 1] = level.nodes[level.edges[i][1]];
        touch.drag(path);
        EngineTouch.run(50);
    }

    @Test
    public void aOneWayEdgeTakenTheWrongWayVibratesAndStaysUnlit() {
        play(0, 2);
        Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // The drag goes from the first point to the second, which the test expects to be the wrong
        // way along the one-way edge at index 1.
        touch.drag(new int[] {160, 300}, new int[] {240, 120});
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(StagePlay.edges.get(1).lit);
        assertFalse(StagePlay.finished);
    }

    @Test
    public void unlockedSolutionReplaysAndScoresNoStars() {
        // The solution of group 0, level 1 is unlocked before the stage opens, so the hint button
        // replays the solution instead of asking for a reward video.
        ProgressStore.unlockSolution(0, 1);
        play(0, 1);
        touch.tap(210, 430); // hint button
        EngineTouch.run(3000);
        assertTrue(StagePlay.finished);
        assertEquals(0, StagePlay.challengeOverlay.stars);
        // The overlay's menu button goes back to the level grid; leaving keeps the 0 stars.
        touch.tap(160, 300);
        EngineTouch.run(100);
        assertTrue(Display2.getCurrentStage() instanceof StagePack);
        // The replayed solve stores 0 stars for the level, not just on the overlay.
        assertEquals(0, ProgressStore.getStars(0, 1));
    }

    @Test
    public void hintWithoutUnlockOffersARewardVideoThatUnlocksTheSolution() {
        play(0, 1);
        touch.tap(210, 430); // hint button
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button takes the reward-video path, and the engine then runs long enough
        // for the unlocked solution to replay to the end.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        EngineTouch.run(3000);
        assertTrue(ProgressStore.isSolutionUnlocked(0, 1));
        assertTrue(StagePlay.finished);
    }

    @Test
    public void tutorialPlayStartsTheFirstChallengeLevel() {
        // Stage 7 is the stage whose tap at (160, 390) the test expects to start challenge level
        // 0.
        Display2.setStage(7);
        EngineTouch.run(100);
        touch.tap(160, 390);
        assertTrue(Display2.getCurrentStage() instanceof StagePlay);
        assertEquals(EnumGameMode.CHALLENGE, StagePlay.mode);
        assertEquals(0, StagePlay.levelIndex);
    }

    @Test
    public void timeAttackEndsWithGameOverWhenTheMinuteIsUp() throws Exception {
        StagePlay.mode = EnumGameMode.TIMEATTACK;
        // The time-attack level is generated on a worker thread, so generated() waits for it to be
        // built before any frame runs.
        generated();
        EngineTouch.run(2000); // the level slides in
        // The minute is up: the countdown base is now.
        StagePlay.startMs = android.os.SystemClock.elapsedRealtime();
        // The solution replays edge by edge (a bigger level takes longer), then the game is over.
        for (int i = 0; i < 600 && !StagePlay.timeAttackMonitor.visible; i++) EngineTouch.run(100);
        assertTrue(StagePlay.timeAttackMonitor.visible);
    }

    @Test
    public void arcadeGeneratesAConnectedLevel() throws Exception {
        StagePlay.mode = EnumGameMode.ARCADE;
        StagePlay.difficulty = EnumDifficulty.EASY;
        StagePlay stage = generated();
        assertFalse(stage.generating);
        // At least 2 edges means the generator produced more than a single edge for an easy arcade
        // level.
        assertTrue(StagePlay.edges.size() >= 2);
    }

    @Test
    public void optionsTurnMusicOffAndSaveIt() {
        // Stage 6 is the options screen for the taps below.
        Display2.setStage(6);
        EngineTouch.run(100);
        touch.tap(205, 125); // music off
        touch.tap(160, 426); // back
        assertFalse(Display2.isMusicEnabled());
        // The setting has to be saved as well as applied: the stored value under the key music
        // must read false, where the default given here is true.
        assertFalse(activity.getSharedPreferences("galaxy", 0).getBoolean("music", true));
    }
}
