/*
 * Drives the game centre, the snow hub and each small game under Robolectric. Buttons and tiles
 * must start the expected activities, and each game must react to taps, drags or dialogs as
 * asserted. Several games work on threads of their own or on a Timer and post results to the main
 * looper. waitFor therefore polls a condition while advancing that looper, for up to a minute of
 * real time. Private game state is read by reflection through field. Touches are built as raw
 * MotionEvents and either dispatched to views or passed to activities. Media sources are declared
 * to Robolectric's player wherever a game plays sound.
 */
package com.zentalor.gamecenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralbezo.mybabyfirework.FireworkActivityStar;
import com.teldebex.game.GameMenuActivity;
import com.zentalor.R;
import com.zentalor.memory.activity.PlayActivity;
import com.zentalor.memory.dialog.PlayDialog;
import com.zentalor.memory.fragment.PlayFragment;
import com.zentalor.muqin.MuqinMainActivity;
import com.zentalor.paopao.GameView;
import com.zentalor.paopao.PaoMainActivity;
import com.zentalor.piano.Piano;
import com.zentalor.piano.PianoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Game centre and its small games. */
@RunWith(RobolectricTestRunner.class)
public class SmallGamesTest {

    /**
     * Advances the main looper clock by ms and runs every task due within that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for what a thread of the game brings about (its posts run on the main looper), a minute at most. */
    private static void waitFor(String what, java.util.function.BooleanSupplier done) {
        // Each round checks the condition first. If it is false, a 10 ms real sleep lets game
        // threads run and a 20 ms looper advance runs what they posted. The label appears in the
        // timeout message.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); idle(20)) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A single-pointer event at view-local coordinates, with down time and event time both now. It
     * is dispatched synchronously, so it can be recycled straight after.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones. A missing name
     * fails the test as an AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The whole view is on screen: it has a size and nothing of it is cut off. */
    private static void assertWhollyShown(android.app.Activity a, int... ids) {
        // Each view must be shown and have a visible rectangle whose width and height equal the
        // view's own. A view that is clipped or partly off screen fails, with its resource entry
        // name as the message.
        for (int id : ids) {
            View v = a.findViewById(id);
            android.graphics.Rect r = new android.graphics.Rect();
            assertTrue(a.getResources().getResourceEntryName(id), v.isShown() && v.getGlobalVisibleRect(r)
                    && r.width() == v.getWidth() && r.height() == v.getHeight());
        }
    }

    /**
     * Consumes the next started intent and returns its class name, or null if nothing was started.
     */
    private static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void gameCentreButtonsOpenEachGame() {
        CenterActivity centre = Robolectric.buildActivity(CenterActivity.class).setup().visible().get();
        // 1.5 s lets the centre's delayed content appear before the buttons are used.
        idle(1500);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_content).getVisibility());
        int[] ids = {R.id.btn_run_car, R.id.btn_memory, R.id.btn_piano, R.id.btn_paopao, R.id.btn_yanhua, R.id.btn_muqin};
        Class<?>[] games = {GameMenuActivity.class, PlayActivity.class, PianoMainActivity.class, PaoMainActivity.class,
                FireworkActivityStar.class, MuqinMainActivity.class};
        // next() consumes each intent, so every check sees only the launch from its own button.
        for (int i = 0; i < ids.length; i++) {
            centre.findViewById(ids[i]).performClick();
            assertEquals(games[i].getName(), next(centre));
        }
        // A touch on the canvas launches a firework.
        touch(centre.gameView, MotionEvent.ACTION_DOWN, 100, 200);
        // One down event adds exactly one particle entry.
        assertEquals(1, centre.gameView.particles.size());
    }

    @Test
    public void snowHubTilesOpenTheirGames() {
        // A different CenterActivity, the one in the com.zentalor package.
        com.zentalor.CenterActivity hub = Robolectric.buildActivity(com.zentalor.CenterActivity.class).setup().visible().get();
        // All five tiles and the close button must fit wholly on screen.
        assertWhollyShown(hub, R.id.tmemory, R.id.tmuqin, R.id.tpao, R.id.tpiano, R.id.tyanhua, R.id.btnClose);
        hub.findViewById(R.id.tpiano).performClick();
        idle(100);
        assertEquals(PianoMainActivity.class.getName(), next(hub));
        hub.findViewById(R.id.tmemory).performClick();
        // Idles 600 ms, longer than the piano tile's 100, before expecting the launch.
        idle(600);
        assertEquals(PlayActivity.class.getName(), next(hub));
    }

    @Test
    public void memoryPairStaysOpenAndScoresWrongPairTurnsBack() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().visible().get();
        idle(1500);
        PlayFragment fragment = (PlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.play_fragment);
        // The board is filled once the fragment's delayed setup has run. As the checks below use
        // it, entry 1 of a cell is compared to find pairs, and entry 2 is 0 while the card is
        // still in play.
        assertNotNull(fragment.board);
        assertWhollyShown(activity, R.id.play_best_right);
        // The board is indexed [col][row], so cell i maps to column i % cols and row i / cols;
        // with 4 columns, cell 6 is column 2, row 1.
        int cols = fragment.board.length, rows = fragment.board[0].length;
        int[] a = null, b = null, c = null;
        // Finds the first matching pair a, b, and a card c from some non-matching pair in which
        // neither card is a or b.
        for (int i = 0; i < cols * rows; i++) {
            for (int j = i + 1; j < cols * rows; j++) {
                int[] p = {i % cols, i / cols}, q = {j % cols, j / cols};
                boolean same = fragment.board[p[0]][p[1]][1] == fragment.board[q[0]][q[1]][1];
                if (same && a == null) { a = p; b = q; }
                if (!same && c == null && a != null && !Arrays.equals(p, a) && !Arrays.equals(p, b)
                        && !Arrays.equals(q, a) && !Arrays.equals(q, b)) c = p;
            }
        }
        View root = fragment.getView();
        // Card view ids are col * 100 + row, so column 2, row 1 has the id 201.
        root.findViewById(a[0] * 100 + a[1]).performClick();
        idle(700);
        root.findViewById(b[0] * 100 + b[1]).performClick();
        idle(700);
        // The pair is compared on a Timer thread 1.4 s (real time) after the second card opens; the compare clears both picks.
        waitFor("the pair to be compared", () -> fragment.firstCard == null && fragment.secondCard == null);
        idle(700);
        // One matched pair scores 10, and its cards are hidden.
        assertEquals(10, fragment.score);
        assertEquals(View.INVISIBLE, root.findViewById(a[0] * 100 + a[1]).getVisibility());
        // Two cards of different pairs turn back and stay in play.
        int[] d = null;
        // Chooses a card d that is still in play (state 0) and whose picture differs from c's, so
        // c and d cannot match.
        for (int i = 0; i < cols * rows && d == null; i++) {
            int[] q = {i % cols, i / cols};
            if (fragment.board[q[0]][q[1]][2] == 0 && fragment.board[q[0]][q[1]][1] != fragment.board[c[0]][c[1]][1]) d = q;
        }
        root.findViewById(c[0] * 100 + c[1]).performClick();
        idle(700);
        root.findViewById(d[0] * 100 + d[1]).performClick();
        idle(700);
        waitFor("the pair to be compared", () -> fragment.firstCard == null && fragment.secondCard == null);
        // 2 s past the compare gives the cards time to turn back.
        idle(2000);
        assertEquals(10, fragment.score);
        assertEquals(View.VISIBLE, root.findViewById(c[0] * 100 + c[1]).getVisibility());
        assertEquals(0, fragment.board[c[0]][c[1]][2]);
        // Both picks are cleared, so the next tap starts a new pair.
        assertTrue(fragment.firstCard == null && fragment.secondCard == null);
    }

    /** Clearing the last level of the hardest size wins the game; its dialog closes the game. */
    @Test
    public void wonGameDialogClosesTheGame() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().visible().get();
        idle(1500);
        PlayFragment fragment = (PlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.play_fragment);
        // The state is forced before startNewLevel so that the dialog which appears is the one for
        // a won game.
        fragment.difficulty = 5;
        fragment.level = PlayFragment.MAX_DIFFICULTY_LEVELS - 1;
        fragment.startNewLevel();
        idle(100);
        View next = null;
        // The dialog is a fragment, so it is found among the manager's fragments, and its root
        // view is the tap target.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayDialog) next = f.getView().findViewById(R.id.dialog_play_next_level_root);
        }
        next.performClick();
        // Closing starts no other activity.
        assertEquals(null, next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bubbleTapPopsAndCounts() {
        PaoMainActivity activity = Robolectric.buildActivity(PaoMainActivity.class).setup().visible().get();
        idle(200);
        GameView view = activity.findViewById(R.id.gameView);
        game.Bubble bubble = view.bubbles[0];
        bubble.type = 0; // a bubble carrying a character
        for (int i = 1; i < view.bubbles.length; i++) {
            view.bubbles[i].y = -100000; // no other bubble under the tap
        }
        // score is a static field on PaoMainActivity, so it is read before the tap rather than
        // assumed to be zero.
        int before = PaoMainActivity.score, y = bubble.y;
        // The tap lands at the bubble's centre.
        touch(view, MotionEvent.ACTION_DOWN, bubble.x + bubble.getWidth() / 2f, bubble.y + bubble.getHeight() / 2f);
        assertEquals(before + 1, PaoMainActivity.score);
        // A popped bubble either moves or changes type, and either outcome passes.
        assertTrue(bubble.y != y || bubble.type != 0);
        // The popped bubble's character shows up as one sprite.
        assertEquals(1, view.charSprites.size());
    }

    @Test
    public void bubbleMusicIsReleasedWhenTheGameCloses() {
        // Every data source gets empty media info, so the player can be prepared without real
        // audio.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        org.robolectric.android.controller.ActivityController<PaoMainActivity> game = Robolectric.buildActivity(PaoMainActivity.class).setup().visible();
        // The player is read before teardown so that its state can still be checked after destroy.
        android.media.MediaPlayer music = (android.media.MediaPlayer) field(game.get().soundManager, "player");
        game.pause().stop().destroy();
        // END is the state a MediaPlayer reaches after release().
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void pianoKeyPlaysItsNoteAndSongButtonsAppear() {
        PianoMainActivity activity = Robolectric.buildActivity(PianoMainActivity.class).setup().visible().get();
        Piano piano = activity.findViewById(R.id.piano);
        // The surface callbacks are called by hand, and surfaceChanged passes the view's laid-out
        // size.
        piano.surfaceCreated(piano.getHolder());
        piano.surfaceChanged(piano.getHolder(), 0, piano.getWidth(), piano.getHeight());
        // The songs load on a thread, which then shows the song buttons.
        waitFor("the song buttons", () -> activity.findViewById(R.id.btnLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLayout).getVisibility());
        // A touch 5 px from the left edge and 5 px from the bottom lands on the first key.
        touch(piano, MotionEvent.ACTION_DOWN, 5, piano.getHeight() - 5);
        // Key 0 is both pressed and animating straight after the down event.
        assertTrue(((boolean[]) field(piano, "pressed"))[0]);
        assertTrue(((boolean[]) field(piano, "animating"))[0]);
        piano.surfaceDestroyed(piano.getHolder()); // ends the render thread the surface started, as leaving does
    }

    @Test
    public void xylophoneRecordsSavesListsAndDeletesATune() {
        // The device would have the beep and notes; Robolectric's player needs to be told they exist.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        MuqinMainActivity activity = Robolectric.buildActivity(MuqinMainActivity.class).setup().visible().get();
        activity.onWindowFocusChanged(true);
        idle(500);
        // The notes load on a thread, which then dismisses the loading dialog; a tap before that finds no sounds.
        waitFor("the notes to load", () -> !activity.loadingDialog.isShowing());
        assertWhollyShown(activity, R.id.bopen, R.id.bdelete, R.id.bdemo, R.id.repeat2, R.id.record2, R.id.play2, R.id.exitBtn);
        activity.findViewById(R.id.record2).performClick();
        // buttonBounds[2] is the third note bar. The down and up 2 px inside its top-left corner
        // play that note while recording.
        util.Bounds bar = activity.buttonBounds[2];
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.x + 2, bar.y + 2, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.x + 2, bar.y + 2, 0));
        // Exactly one note has been recorded.
        assertEquals(1, activity.recording.instrumentos.size());
        // The note's flash is reset by a thread of its own, which posts the redraw.
        waitFor("the note's flash to reset", () -> activity.cellStates[2] != 1);
        activity.findViewById(R.id.record2).performClick(); // stop: the save dialog asks for a name
        android.app.AlertDialog save = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the save dialog without typing a name, after which one private file exists.
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(Arrays.asList(activity.fileList()).toString(), activity.fileList().length == 1);
        activity.findViewById(R.id.bdelete).performClick();
        android.app.AlertDialog list = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first listed tune to delete, which leaves no files.
        shadowOf(list).clickOnItem(0);
        idle(100);
        assertEquals(0, activity.fileList().length);
    }

    @Test
    public void fireworkTapStartsABurst() {
        FireworkActivityStar activity = Robolectric.buildActivity(FireworkActivityStar.class).setup().visible().get();
        idle(200);
        com.ralbezo.mybabyfirework.GameView view = activity.findViewById(R.id.gameView);
        // A tap on one of the spinning firecrackers ignites it.
        com.ralbezo.mybabyfirework.SpinningSprite cracker = ((com.ralbezo.mybabyfirework.SpinningSprite[]) field(view, "firecrackers"))[0];
        // currentY is the cracker's moving position, stored as a boxed Float.
        float y = (Float) field(cracker, "currentY");
        // The tap lands at the cracker's centre: its x offset plus half its width, and its current
        // y plus half its height.
        touch(view, MotionEvent.ACTION_DOWN, cracker.offsetX + cracker.getBitmapWidth() / 2f, y + cracker.getBitmapHeight() / 2f);
        java.util.List<?> effects = (java.util.List<?>) field(view, "effects");
        // A non-empty effects list shows that the burst has started.
        assertFalse(effects.isEmpty());
    }
}
