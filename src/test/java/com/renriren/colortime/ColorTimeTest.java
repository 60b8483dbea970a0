/*
 * Plays the colour-time puzzle under Robolectric against a shared backend started before each
 * test, and checks level progress, the hint unlock and the colour rank list. setUp clears the
 * cached device id before it is set up again, so rank records left on the backend by other tests
 * are not counted as this device's. Each test and the @After step wait until the kid-art client
 * has no call running or queued and no level-grid refresh thread is alive, so no reply from one
 * test lands in the next.
 */
package com.renriren.colortime;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galratia.app.model.KaAppModels;
import com.galratia.common.bean.BaseResponse;
import com.renriren.colortime.practise.ui.game.ColorCellAdapter;
import com.renriren.colortime.practise.ui.game.GameActivity;
import com.renriren.colortime.practise.ui.level.LevelSelectActivity;
import com.zentalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import api.KidsArtServices;
import backend.BackendServer;
import device.DeviceUtils;
import progress.LevelProgress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Colour-time puzzle. */
@RunWith(RobolectricTestRunner.class)
public class ColorTimeTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ctx = RuntimeEnvironment.getApplication();
        // A new install: other tests' colour-rank records on the shared backend belong to another device.
        java.lang.reflect.Field deviceId = DeviceUtils.class.getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        // Setting the private static field to null clears the id cached from any earlier test
        // before initDeviceId runs.
        deviceId.set(null, null);
        DeviceUtils.initDeviceId(ctx);
    }

    /** Nothing of the test is left to land in a later one. */
    @After
    public void noCallLeft() throws Exception {
        waitForTheBackend();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** No level-grid refresh thread is left and the kid-art client has no call in flight. */
    private static boolean quiet() {
        // The grid refresh runs on a thread with this name; while it is alive it may still post
        // results or start calls.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("level_grid_refresh")) return false;
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) KidsArtServices.retrofit(RuntimeEnvironment.getApplication()).callFactory()).dispatcher();
        return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
    }

    /**
     * Waits, a minute at most, until the backend's replies have come and run (on the main looper) and
     * started nothing more: quiet before and after the looper runs them.
     */
    private static void waitForTheBackend() throws InterruptedException {
        // The loop sleeps 10 ms between rounds and gives up after 60 s.
        for (long end = System.nanoTime() + 60_000_000_000L; ; Thread.sleep(10)) {
            if (quiet()) {
                // Being quiet once is not enough: running the posted replies for 50 ms may start a
                // new call, so quiet must hold again after that before returning.
                idle(50);
                if (quiet()) return;
            }
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting for the backend's replies");
        }
    }

    private static void clickCell(RecyclerView board, int position) {
        // The board must already be laid out, or no holder exists at the position.
        RecyclerView.ViewHolder vh = board.findViewHolderForAdapterPosition(position);
        ((ColorCellAdapter.CellViewHolder) vh).rootView.performClick();
    }

    @Test
    public void solvingLevelOneUnlocksLevelTwoAndShowsOnTheLeaderboard() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(ctx, GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL_ID, 1)).setup().get();
        idle(300);
        RecyclerView board = game.findViewById(R.id.rvBoard);
        board.measure(0, 0);
        // Without measure and layout the RecyclerView has no view holders to click.
        board.layout(0, 0, 1080, 1080);
        // The test expects these two clicks, cell 0 and then cell 1, to solve level 1 by
        // themselves.
        clickCell(board, 0);
        clickCell(board, 1);
        idle(1500);
        assertTrue(game.puzzle.isSolved());
        assertEquals(2, LevelProgress.getMaxLevel(ctx));
        // The rank report is sent in the background after the solve, so the list is read only once
        // the client is idle.
        waitForTheBackend(); // the solve's rank report has reached the backend

        BaseResponse<KaAppModels.ColorRankPageRes> list =
                KidsArtServices.getAppService(ctx).getColorRankList("default", 1, 50).execute().body();
        boolean mine = false;
        // The |= keeps true once any record is this device's entry with a best level of 1 or more,
        // whatever its place on the first page of 50.
        for (KaAppModels.ColorRankItem item : list.getData().records) mine |= item.isMe == 1 && item.bestLevel >= 1;
        assertTrue(mine);
    }

    @Test
    public void aLockedLevelShowsTheToast() throws Exception {
        LevelSelectActivity select = Robolectric.buildActivity(LevelSelectActivity.class).setup().get();
        idle(1500);
        // Both sources must have answered before the grid's holders are looked up, or the third
        // level's cell may be missing or still in its old state.
        waitForTheBackend(); // the grid's levels come from a refresh thread and the rank reply
        RecyclerView grid = select.findViewById(R.id.rvLevels);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 2 is the third level in the grid, and the test expects it to be locked for the
        // device set up in setUp.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("未解锁～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelFoursHintIsUnlockedByTheRewardVideoAndTheLevelSolves() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(ctx, GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL_ID, 4)).setup().get();
        idle(300);
        game.findViewById(R.id.btnHelp).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("解锁本关提示", ((TextView) unlock.findViewById(R.id.tvTitle)).getText().toString());
        // The reward-video unlock completes on the main looper; 1.5 s of idling lets it close this
        // dialog and open the success one.
        unlock.findViewById(R.id.btnUnlock).performClick();
        idle(1500);
        assertTrue(LevelProgress.isHintUnlocked(ctx, 4));
        assertFalse(unlock.isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("解锁成功！", ((TextView) success.findViewById(R.id.tvTitle)).getText().toString());

        // Play it out under the game's rules: swap each misplaced cell with the one holding its colour.
        for (int i = 0; i < game.puzzle.getCellCount(); i++) {
            if (game.puzzle.getCell(i).matched) continue;
            for (int j = i + 1; j < game.puzzle.getCellCount(); j++) {
                // For each cell not yet in place, the first later unmatched cell whose primary
                // colour is this cell's secondary colour is chosen, and the two are clicked in
                // turn to swap them.
                if (!game.puzzle.getCell(j).matched
                        && game.puzzle.getCell(j).primaryColor == game.puzzle.getCell(i).secondaryColor) {
                    game.onCellClicked(i);
                    game.onCellClicked(j);
                    // Each swap gets 400 ms of looper time before the next cell is read, and the
                    // inner loop stops after the first swap for that cell.
                    idle(400);
                    break;
                }
            }
        }
        assertTrue(game.puzzle.isSolved());
        // Solving level 4 moves the highest reachable level to 5.
        assertEquals(5, LevelProgress.getMaxLevel(ctx));
    }
}
