package com.renriren.words;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.renriren.EngineTouch;
import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;
import com.renriren.words.activities.MainActivity;
import com.renriren.words.game.Packs;
import com.zentalor.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import android.graphics.Color;
import static org.robolectric.Shadows.shadowOf;

/** Words (word search) game on the canvas engine. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private MainActivity activity;
    private EngineTouch touch;

    @Before
    public void open() throws Exception {
        WordsApp.getInstance().init(RuntimeEnvironment.getApplication());
        // The screens are kept across tests (static): start each test on the home screen.
        k8.Animations.enabled = false;
        WordsApp.transition.pending = null;
        WordsApp.transition.startTime = 0;
        Packs.setRandomMode(false);
        WordsApp.switchScreen(WordsApp.homeScreen);
        WordsApp.selectLevelScreen.selectLevel(-1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch = new EngineTouch(activity);
        EngineTouch.run(200);
        // The home's preview board loads on a thread (the first time): every test starts with it there.
        for (long end = System.nanoTime() + 60_000_000_000L; com.renriren.words.stage.Home.board == null; EngineTouch.run(10)) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the home's preview board");
            Thread.sleep(10);
        }
    }

    /** Home → level select → easy 1 → level 1. */
    private void openFirstLevel() {
        touch.tap(240, 339); // play
        EngineTouch.run(700);
        assertSame(WordsApp.selectLevelScreen, WordsApp.transition.current);
        touch.tap(240, 65); // easy 1
        touch.tap(53, 134); // level 1
        EngineTouch.run(700);
        assertSame(WordsApp.inGameScreen, WordsApp.transition.current);
    }

    @Test
    public void loaderWithType0OpensWords() throws Exception {
        Display2.currentActivity = null;
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("type", 0)).setup().get();
        // The loader's thread hands back to the main thread once no engine screen is up: a minute at most.
        Intent next = null;
        for (long end = System.nanoTime() + 60_000_000_000L; next == null; next = shadowOf(loader).getNextStartedActivity()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the loader to start the game");
            Thread.sleep(10);
            EngineTouch.run(10);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertSame(WordsApp.homeScreen, WordsApp.transition.current);
    }

    @Test
    public void draggingAcrossAWordFindsIt_aWrongStrokeDoesNot() {
        openFirstLevel();
        assertTrue(WordsApp.inGameScreen.board.words.contains("CAT"));
        touch.drag(new int[] {60, 367}, new int[] {300, 367}); // C-A-T
        assertFalse(WordsApp.inGameScreen.board.words.contains("CAT"));
        touch.drag(new int[] {60, 487}, new int[] {180, 487}); // D-O: no word
        assertEquals(1, WordsApp.inGameScreen.board.words.size());
        assertTrue(WordsApp.inGameScreen.board.words.contains("DOG"));
    }

    @Test
    public void solvingTheBoardShowsGoodJobAndNextOpensLevelTwo() {
        openFirstLevel();
        touch.drag(new int[] {60, 367}, new int[] {300, 367});
        touch.drag(new int[] {60, 487}, new int[] {300, 487});
        EngineTouch.run(1500);
        assertSame(WordsApp.goodJobScreen, WordsApp.transition.current);
        assertEquals(1, Packs.getLevel());
        touch.tap(360, 760); // next level
        EngineTouch.run(700);
        assertSame(WordsApp.inGameScreen, WordsApp.transition.current);
        assertFalse(WordsApp.inGameScreen.board.finished);
    }

    @Test
    public void backPausesAndContinueReturnsToTheBoard() {
        openFirstLevel();
        activity.onBackPressed();
        EngineTouch.run(700);
        assertSame(WordsApp.pauseScreen, WordsApp.transition.current);
        touch.tap(350, 714); // continue
        EngineTouch.run(700);
        assertSame(WordsApp.inGameScreen, WordsApp.transition.current);
    }

    @Test
    public void hintButtonAsksToSolveAndARewardVideoSolvesTheBoard() {
        openFirstLevel();
        touch.tap(469, 13); // hint icon, top right
        EngineTouch.run(100);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Solve: after the reward video the board is traced by itself.
        dialog.findViewById(R.id.btnSolve).performClick();
        EngineTouch.run(6000);
        assertFalse(dialog.isShowing());
        assertSame(WordsApp.goodJobScreen, WordsApp.transition.current);
    }

    /** Home → Back → quit screen: 是 closes the game (opened again, it shows its home); 否 and Back go home. */
    @Test
    public void yesOnTheQuitScreenClosesTheGame_noAndBackGoHome() {
        com.renriren.words.stage.Quit quit = (com.renriren.words.stage.Quit) WordsApp.quitScreen;
        activity.onBackPressed();
        EngineTouch.run(700);
        assertSame(quit, WordsApp.transition.current);
        tapButton(quit.noButton);
        EngineTouch.run(700);
        assertSame(WordsApp.homeScreen, WordsApp.transition.current);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        EngineTouch.run(700);
        activity.onBackPressed(); // Back on the quit screen
        EngineTouch.run(700);
        assertSame(WordsApp.homeScreen, WordsApp.transition.current);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        EngineTouch.run(700);
        assertSame(quit, WordsApp.transition.current);
        tapButton(quit.yesButton);
        assertTrue(activity.isFinishing());
        // Opened again (the loader inits the game first), it shows its home.
        WordsApp.getInstance().init(RuntimeEnvironment.getApplication());
        assertSame(WordsApp.homeScreen, WordsApp.transition.current);
    }

    private void tapButton(MenuButton b) {
        touch.tap((int) (b.getX() + b.getWidth() / 2), (int) (b.getY() + b.getHeight() / 2));
    }

    @Test
    public void timeAttackRunEndsOnTimeOver() {
        Packs.setDifficultyAndTime(0, 2000);
        WordsApp.inGameScreen.initBoard();
        WordsApp.switchScreen(WordsApp.inGameScreen);
        EngineTouch.run(4000);
        assertSame(WordsApp.timeOverScreen, WordsApp.transition.current);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeOverShowsItsSlidingSpinner() {
        Packs.setDifficultyAndTime(0, 2000);
        WordsApp.inGameScreen.initBoard();
        WordsApp.switchScreen(WordsApp.inGameScreen);
        EngineTouch.run(6000);
        com.renriren.words.stage.TimeOver over = WordsApp.timeOverScreen;
        assertSame(over, WordsApp.transition.current);
        // the ring has slid to its end; a point on its stroke shows the spinner's colour
        int x = (int) over.spinner.orbitX + over.spinnerSize / 2, y = (int) over.spinner.orbitY;
        assertEquals(over.spinner.paint.getColor(), Display2.frame.getPixel(x, y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelListShowsTheRowBandsAndReadableLockedNumbers() {
        touch.tap(240, 339); // play
        EngineTouch.run(700);
        // The rows draw no box over their bands, so the band colour shows beside the label (where
        // a percentage or lock goes) in an open row and in a locked one.
        MenuButton easy1 = WordsApp.selectLevelScreen.levelButtons[0];
        MenuButton easy2 = WordsApp.selectLevelScreen.levelButtons[1];
        int y1 = (int) (easy1.getY() + easy1.getHeight() / 2), y2 = (int) (easy2.getY() + easy2.getHeight() / 2);
        assertEquals(WordsApp.toColor(120, 0.85f), Display2.frame.getPixel(300, y1));
        assertEquals(WordsApp.toColor(120, 0.96f), Display2.frame.getPixel(300, y2));
        // A locked row's lock sits at the row's right end, where an open row shows its percentage,
        // clear of the label at the left.
        int lockPixels = 0;
        for (int x = Display2.getWidth() * 3 / 4; x < Display2.getWidth(); x++) {
            for (int y = (int) easy2.getY(); y < easy2.getY() + easy2.getHeight(); y++) {
                if (Display2.frame.getPixel(x, y) == Color.rgb(150, 150, 150)) lockPixels++;
            }
        }
        assertTrue("lock at the right end of a locked row", lockPixels > 20);

        touch.tap(240, 65); // easy 1: its 50 levels, level 2 on locked
        EngineTouch.run(300);
        MenuButton two = WordsApp.selectLevelScreen.findItem(1);
        int top = (int) (easy1.getY() + easy1.getHeight() + two.getY());
        int far = 0;
        for (int x = (int) two.getX(); x < two.getX() + two.getWidth(); x++) {
            for (int y = top; y < top + two.getHeight(); y++) {
                int c = Display2.frame.getPixel(x, y), b = k8.Colors.background;
                far = Math.max(far, Math.abs(Color.red(c) - Color.red(b)) + Math.abs(Color.green(c) - Color.green(b)));
            }
        }
        assertTrue("locked number stands out from the page: " + far, far > 150);
    }
}
