package com.renriren.galaxy;

import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Galaxy (one-stroke) game on the canvas engine: J-renriren-1..7. */
@RunWith(RobolectricTestRunner.class)
public class GalaxyTest {
    private GameActivity activity;
    private EngineTouch touch;

    @Before
    public void open() {
        GameState.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        touch = new EngineTouch(activity);
        EngineTouch.run(100);
    }

    private void play(int group, int level) {
        StagePlay.mode = EnumGameMode.CHALLENGE;
        StagePlay.stageGroup = group;
        StagePlay.levelIndex = level;
        Display2.setStage(2);
        EngineTouch.run(100);
    }

    @Test
    public void loaderWithType1OpensGalaxy() throws Exception {
        Display2.currentActivity = null;
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("type", 1)).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(20);
            EngineTouch.run(10);
            next = shadowOf(loader).getNextStartedActivity();
        }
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
        touch.drag(new int[] {80, 120}, new int[] {240, 120}, new int[] {160, 280});
        EngineTouch.run(50);
        assertTrue(StagePlay.finished);
        assertTrue(StagePlay.challengeOverlay.visible);
        assertEquals(3, StagePlay.challengeOverlay.stars);
        assertEquals(3, ProgressStore.getStars(0, 0));
        assertEquals(stage, Display2.getCurrentStage());
    }

    @Test
    public void theLastGroupsLastLevelLoadsAndSolvesAlongItsEdges() {
        play(8, 19);
        LevelData level = LevelLoader.load(8, 19);
        int[][] path = new int[level.edges.length + 1][];
        path[0] = level.nodes[level.edges[0][0]];
        for (int i = 0; i < level.edges.length; i++) path[i + 1] = level.nodes[level.edges[i][1]];
        touch.drag(path);
        EngineTouch.run(50);
        assertTrue(StagePlay.finished);
    }

    @Test
    public void aOneWayEdgeTakenTheWrongWayVibratesAndStaysUnlit() {
        play(0, 2);
        Vibrator vibrator = (Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        touch.drag(new int[] {160, 300}, new int[] {240, 120});
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse(StagePlay.edges.get(1).lit);
        assertFalse(StagePlay.finished);
    }

    @Test
    public void unlockedSolutionReplaysAndScoresNoStars() {
        ProgressStore.unlockSolution(0, 1);
        play(0, 1);
        touch.tap(210, 430); // hint button
        EngineTouch.run(3000);
        assertTrue(StagePlay.finished);
        assertEquals(0, StagePlay.challengeOverlay.stars);
    }

    @Test
    public void hintWithoutUnlockOffersARewardVideoThatUnlocksTheSolution() {
        play(0, 1);
        touch.tap(210, 430); // hint button
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        EngineTouch.run(3000);
        assertTrue(ProgressStore.isSolutionUnlocked(0, 1));
        assertTrue(StagePlay.finished);
    }

    @Test
    public void tutorialPlayStartsTheFirstChallengeLevel() {
        Display2.setStage(7);
        EngineTouch.run(100);
        touch.tap(160, 390);
        assertTrue(Display2.getCurrentStage() instanceof StagePlay);
        assertEquals(EnumGameMode.CHALLENGE, StagePlay.mode);
        assertEquals(0, StagePlay.levelIndex);
    }

    @Test
    public void timeAttackEndsWithGameOverWhenTheMinuteIsUp() {
        StagePlay.mode = EnumGameMode.TIMEATTACK;
        Display2.setStage(2);
        EngineTouch.run(2000);
        // The minute is up: the countdown base is now.
        StagePlay.startMs = android.os.SystemClock.elapsedRealtime();
        EngineTouch.run(5000);
        assertTrue(StagePlay.timeAttackMonitor.visible);
    }

    @Test
    public void arcadeGeneratesAConnectedLevel() throws Exception {
        StagePlay.mode = EnumGameMode.ARCADE;
        StagePlay.difficulty = EnumDifficulty.EASY;
        Display2.setStage(2);
        EngineTouch.run(50);
        StagePlay stage = (StagePlay) Display2.getCurrentStage();
        for (int i = 0; i < 200 && (stage.generating || StagePlay.edges.size() == 0); i++) Thread.sleep(20);
        assertFalse(stage.generating);
        assertTrue(StagePlay.edges.size() >= 2);
    }

    @Test
    public void optionsTurnMusicOffAndSaveIt() {
        Display2.setStage(6);
        EngineTouch.run(100);
        touch.tap(205, 125); // music off
        touch.tap(160, 426); // back
        assertFalse(Display2.isMusicEnabled());
        assertFalse(activity.getSharedPreferences("galaxy", 0).getBoolean("music", true));
    }
}
