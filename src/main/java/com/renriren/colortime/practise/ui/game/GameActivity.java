/*
 * Runs one level of a color-swap puzzle. The activity takes the level's CellSource from
 * LevelCatalog and shows its cells in a grid RecyclerView through ColorCellAdapter. The player
 * picks two selectable, unmatched cells; they slide into each other's places, then the puzzle
 * swaps them and the move count goes up. Once the puzzle reports solved, stored progress moves
 * forward, a rank report is sent, and a dialog offers replay, next level or back. A hint button
 * opens a read-only copy of the board, which past level three needs a rewarded-ad unlock when
 * rewards are on. Level, moves, selection and colors survive recreation through the instance state
 * bundle.
 */
package com.renriren.colortime.practise.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import board.CellInfo;
import board.CellSource;
import board.LevelData;

import effect.EffectPlayer;

import catalog.LevelCatalog;
import progress.LevelProgress;
import api.KidsArtServices;
import adconfig.AdManager;
import ads.AdLoader;
import ads.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;

public class GameActivity extends BaseActivity {

    /**
     * Intent extra read in onCreate; when it is absent the activity starts at level 1.
     */
    public static final String EXTRA_LEVEL_ID = "level_id";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; STATE_COLORS holds the
     * board's cell colors as an integer list.
     */
    public static final String STATE_LEVEL_ID = "state_level_id";
    public static final String STATE_MOVES = "state_moves";
    public static final String STATE_SELECTED = "state_selected";
    public static final String STATE_COLORS = "state_colors";
    /**
     * Board of the current level, replaced by loadLevel and changed in place by applyMatch through
     * swap.
     */
    public CellSource puzzle;
    public ColorCellAdapter colorAdapter;
    public int levelId;
    public KaAppGalraTiaService galraTiaService;
    /**
     * Set while a rank report request is in flight, so another call to reportColorRank before a
     * callback arrives returns without sending; either callback clears it.
     */
    public boolean rankReported = false;
    /**
     * Copy of AdManager.isRewardEnabled taken in onCreate; while it is false, hints are never
     * gated and rewardAdHelper stays null.
     */
    public boolean rewardEnabled = false;
    public DialogHelper rewardAdHelper;
    public EffectPlayer effectPlayer;
    public TextView levelText;
    public TextView movesText;
    public TextView helpButton;
    public RecyclerView boardView;
    public GridLayoutManager boardLayoutManager;
    public AlertDialog hintDialog;
    public RecyclerView hintBoardView;
    public GridLayoutManager hintLayoutManager;
    public ColorCellAdapter hintAdapter;
    /**
     * Turns true the first time revealBoard runs and never goes back, so later layouts after
     * loadLevel keep the board visible instead of hiding it again.
     */
    public boolean boardRevealed = false;

    public int moves = 0;
    /**
     * -1 means no cell is selected; any other value is an adapter position that the adapter
     * highlights.
     */
    public int selectedIndex = -1;
    /**
     * True from the start of a swap animation until its end listener runs; onCellClicked ignores
     * taps while it is set.
     */
    public boolean animating = false;

    public static void startLevel(AppCompatActivity activity, int levelId) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        activity.startActivity(intent);
    }

    /**
     * Posting runs layoutBoard later on the main thread's message queue, after the current setup
     * code has returned.
     */
    public final void scheduleBoardLayout() {
        boardView.post(this::layoutBoard);
    }

    /**
     * Moves each cell view by the on-screen distance to the other over 220 ms, with a brief 4%
     * scale pulse, then puts both views back and runs onDone. The data swap happens only in
     * onDone, so the reset views are rebound with their new colors afterwards. If there is no
     * layout manager, onDone runs at once with no animation.
     */
    public final void animateSwap(int aIndex, int bIndex, Runnable onDone) {
        if (boardLayoutManager == null) {
            if (onDone != null) onDone.run();
            return;
        }
        View aView = boardLayoutManager.findViewByPosition(aIndex);
        View bView = boardLayoutManager.findViewByPosition(bIndex);
        // When either cell has no laid-out view, for example because it is scrolled out of the
        // grid, the animation is skipped but onDone still applies the swap.
        if (aView == null || bView == null) {
            if (effectPlayer != null) effectPlayer.stop();
            if (onDone != null) onDone.run();
            return;
        }
        // Taps are blocked from here until onAnimationEnd clears the flag.
        animating = true;

        int[] aLoc = new int[2];
        int[] bLoc = new int[2];
        aView.getLocationOnScreen(aLoc);
        bView.getLocationOnScreen(bLoc);

        // Example: a at (100, 200) and b at (300, 200) give dx = 200 and dy = 0, so a moves 200 px
        // right while b moves 200 px left.
        float dx = bLoc[0] - aLoc[0];
        float dy = bLoc[1] - aLoc[1];

        if (effectPlayer != null) effectPlayer.stop();

        // Both views are raised so they draw above their neighbours while they cross the grid.
        aView.bringToFront();
        bView.bringToFront();

        ObjectAnimator aX = ObjectAnimator.ofFloat(aView, "translationX", 0f, dx);
        ObjectAnimator aY = ObjectAnimator.ofFloat(aView, "translationY", 0f, dy);
        ObjectAnimator bX = ObjectAnimator.ofFloat(bView, "translationX", 0f, -dx);
        ObjectAnimator bY = ObjectAnimator.ofFloat(bView, "translationY", 0f, -dy);

        ObjectAnimator aSX = ObjectAnimator.ofFloat(aView, "scaleX", 1f, 1.04f, 1f);
        ObjectAnimator aSY = ObjectAnimator.ofFloat(aView, "scaleY", 1f, 1.04f, 1f);
        ObjectAnimator bSX = ObjectAnimator.ofFloat(bView, "scaleX", 1f, 1.04f, 1f);
        ObjectAnimator bSY = ObjectAnimator.ofFloat(bView, "scaleY", 1f, 1.04f, 1f);

        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.playTogether(aX, aY, bX, bY, aSX, aSY, bSX, bSY);
        set.setDuration(220);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Translation and scale go back to identity before onDone, because the same views
                // are rebound in place; leftover offsets would draw the swapped cells displaced.
                aView.setTranslationX(0f);
                aView.setTranslationY(0f);
                bView.setTranslationX(0f);
                bView.setTranslationY(0f);
                aView.setScaleX(1f);
                aView.setScaleY(1f);
                bView.setScaleX(1f);
                bView.setScaleY(1f);
                animating = false;
                if (onDone != null) onDone.run();
            }
        });
        set.start();
    }

    /**
     * Safe to call more than once; only the first call changes visibility and alpha.
     */
    public final void revealBoard() {
        if (boardRevealed) return;
        boardRevealed = true;
        boardView.setVisibility(View.VISIBLE);
        boardView.setAlpha(1f);
    }

    /**
     * Sizes the board to the full screen width and 80% of the screen height, and splits that
     * height evenly among the rows. Example: a 2000 px screen gives wrapHeight 1600; with 7 rows
     * cellHeight is 228, the grid uses 1596 px and remainder is 4. The adapter receives both the
     * cell height and the leftover pixels.
     */
    public final void layoutBoard() {
        if (puzzle == null) return;

        if (!boardRevealed) {
            // Keep the layout in place but hide until we finish layout calculations.
            boardView.setAlpha(0f);
            boardView.setVisibility(View.INVISIBLE);
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int wrapHeight = (int) (screenHeight * 0.8f);

        // setLayoutParams is called only when a size actually changed, so an unchanged board does
        // not request another layout pass.
        ViewGroup.LayoutParams params = boardView.getLayoutParams();
        if (params != null) {
            boolean changedLayout = false;
            if (params.width != screenWidth) {
                params.width = screenWidth;
                changedLayout = true;
            }
            if (params.height != wrapHeight) {
                params.height = wrapHeight;
                changedLayout = true;
            }
            if (changedLayout) {
                boardView.setLayoutParams(params);
            }
        }

        boardView.setPadding(0, 0, 0, 0);

        // Both floors of 1 keep the division and the cell height from reaching zero when there are
        // no rows or the screen is very short.
        int rows = Math.max(1, puzzle.rows);
        int cellHeight = Math.max(1, wrapHeight / rows);
        int totalGridHeight = cellHeight * rows;
        int remainder = wrapHeight - totalGridHeight;
        colorAdapter.setColumnLayout(cellHeight, remainder);

        // The adapter gets the puzzle here only while it is still empty, which covers the first
        // layout after onCreate; loadLevel sets the data source itself.
        if (colorAdapter.getItemCount() == 0) {
            colorAdapter.setDataSource(puzzle);
            colorAdapter.setSelectedPosition(selectedIndex);
        }

        // The reveal is posted so it runs after the layout triggered by the new size and data.
        boardView.post(this::revealBoard);
    }

    /**
     * Runs after the swap animation: swaps the two cells in the model, counts one move, rebinds
     * only those two positions and checks for a solved board.
     */
    public final void applyMatch(int firstIndex, int secondIndex) {
        puzzle.swap(firstIndex, secondIndex);
        moves++;
        updateMovesText();
        colorAdapter.notifyItemChanged(firstIndex);
        colorAdapter.notifyItemChanged(secondIndex);
        if (puzzle.isSolved()) {
            showLevelSolved();
        }
    }

    /**
     * Needs the hint grid's measured width, so it is posted after the dialog shows and returns
     * without change while the width is still 0. Example: width 1000 with 6 columns gives square
     * cells of 166 px.
     */
    public final void updateHintBoardSpan() {
        if (puzzle == null) return;
        int availableWidth = hintBoardView.getWidth();
        if (availableWidth <= 0) return;
        int columns = Math.max(1, puzzle.columns);
        int cellSize = Math.max(1, availableWidth / columns);
        hintAdapter.setCellSize(cellSize, cellSize);
    }

    /**
     * Returns true only when rewards are on, the level is above 3 and LevelProgress has no unlock
     * stored for it. Example: level 3 gives false; level 4 with no stored unlock gives true.
     */
    public final boolean needsHintUnlock() {
        if (!rewardEnabled) {
            return false;
        }
        // Hints of the first levels are always free.
        int unlockAfter = 3;
        if (levelId <= unlockAfter) {
            return false;
        }
        return !LevelProgress.isHintUnlocked(this, levelId);
    }

    /**
     * First eligible tap selects a cell, a second tap on the same cell deselects it, and a tap on
     * another eligible cell clears the selection and starts the swap. Taps on cells that are
     * missing, unselectable or matched leave the selection unchanged.
     */
    public final void onCellClicked(int index) {
        if (animating) return;
        if (puzzle == null) return;
        CellInfo info = puzzle.getCell(index);
        if (info == null || !info.selectable || info.matched) return;

        if (selectedIndex == -1) {
            selectedIndex = index;
            colorAdapter.setSelectedPosition(selectedIndex);
            return;
        }
        if (selectedIndex == index) {
            selectedIndex = -1;
            colorAdapter.setSelectedPosition(-1);
            return;
        }

        // Both cells are checked again; if the earlier selection is no longer eligible, the tap is
        // dropped and the selection stays as it was.
        CellInfo a = puzzle.getCell(selectedIndex);
        CellInfo b = puzzle.getCell(index);
        if (a == null || b == null || !a.selectable || !b.selectable || a.matched || b.matched) {
            return;
        }

        // Copied into locals because selectedIndex is reset before the animation callback runs.
        int firstIndex = selectedIndex;
        int secondIndex = index;
        selectedIndex = -1;
        colorAdapter.setSelectedPosition(-1);
        animateSwap(firstIndex, secondIndex, () -> applyMatch(firstIndex, secondIndex));
    }

    /**
     * The stored max level only goes up, and only when the solved level is at or past it. Example:
     * max 5 and solving level 5 stores 6; solving level 3 leaves 5.
     */
    public final void showLevelSolved() {
        if (effectPlayer != null) effectPlayer.playWin();

        int max = LevelProgress.getMaxLevel(this);
        if (levelId >= max) {
            LevelProgress.setMaxLevel(this, levelId + 1);
        }

        reportColorRank();

        final Dialog dialog;
        View view = getLayoutInflater().inflate(R.layout.color_dialog_level_solved, null);
        TextView movesView = view.findViewById(R.id.tvSolvedMoves);
        TextView nextButton = view.findViewById(R.id.btnSolvedNext);
        TextView replayButton = view.findViewById(R.id.btnSolvedReplay);
        TextView backButton = view.findViewById(R.id.btnSolvedBack);
        View card = view.findViewById(R.id.cardSolved);

        movesView.setText("步数：" + moves);

        dialog = new Dialog(this, R.style.BaseCustomDialog);
        dialog.setContentView(view);
        // Neither back nor an outside touch closes the dialog, so the player has to pick one of
        // its three buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        replayButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Each button wraps dismiss in a catch so a throw there does not stop the action
                // that follows.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                // Replay reloads the same levelId, which resets moves and selection.
                loadLevel();
            }
        });

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                GameActivity.this.finish();
            }
        });

        nextButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                // Past the last catalog level the activity finishes; otherwise levelId is advanced
                // before loadLevel so the new level is the one loaded.
                int next = levelId + 1;
                if (next > LevelCatalog.getLevelCount()) {
                    GameActivity.this.finish();
                    return;
                }
                levelId = next;
                loadLevel();
            }
        });

        AdManager.setSuppressed(this, true);
        dialog.show();
        // Window settings are applied after show, when the dialog's window is in place, making it
        // fill the screen around the centred card.
        if (dialog.getWindow() != null) {
            android.view.Window window = dialog.getWindow();
            ImmersiveWindowHelper.apply(window);
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Entry animation: the card grows from 92% scale and full transparency to normal over 160
        // ms with a slight overshoot.
        if (card != null) {
            card.setScaleX(0.92f);
            card.setScaleY(0.92f);
            card.setAlpha(0f);
            card.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(160)
                    .setInterpolator(new android.view.animation.OvershootInterpolator(1.0f))
                    .start();
        }
    }

    /**
     * Sends the level id and move count; the reply is only logged and does not change the game.
     */
    public final void reportColorRank() {
        if (rankReported) return;
        if (galraTiaService == null) return;
        rankReported = true;

        KaAppModels.ColorRankReportReq req = new KaAppModels.ColorRankReportReq(levelId, moves);
        galraTiaService.reportColorRank(req).enqueue(new Callback<BaseResponse<KaAppModels.ColorRankReportRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.ColorRankReportRes>> call,
                                   Response<BaseResponse<KaAppModels.ColorRankReportRes>> response) {
                // The flag is cleared on both outcomes, so a later solve in the same activity,
                // after replay or next, sends its own report.
                rankReported = false;
                BaseResponse<KaAppModels.ColorRankReportRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    KaAppModels.ColorRankReportRes data = body.getData();
                    Log.d("ColorRank", "report success, improved=" + data.improved + ", rank=" + data.rankNo);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.ColorRankReportRes>> call, Throwable t) {
                rankReported = false;
                Log.w("ColorRank", "report failed: " + t.getMessage());
            }
        });
    }

    /**
     * Reuses the existing adapter and layout manager. The span count is set before the new data so
     * the grid matches the new column count. A level with no data finishes the activity.
     */
    public final void loadLevel() {
        LevelData level = LevelCatalog.getLevel(levelId);
        if (level == null || level.puzzle == null) {
            finish();
            return;
        }

        puzzle = level.puzzle;
        moves = 0;
        selectedIndex = -1;
        levelText.setText("第 " + levelId + " 级");
        updateMovesText();

        boardLayoutManager.setSpanCount(puzzle.columns);

        colorAdapter.setDataSource(puzzle);
        colorAdapter.setSelectedPosition(-1);

        // Returns the grid to its first row so a new level does not open part-way scrolled.
        boardView.scrollToPosition(0);
        scheduleBoardLayout();
    }

    /**
     * The dialog and its views are built once and reused. Each call sets the span count and data
     * again from the current puzzle, since the level may have changed since the dialog was built.
     */
    public final void showBoardHintDialog() {
        if (puzzle == null) return;
        if (hintDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.color_dialog_board_hint, null);
            hintBoardView = view.findViewById(R.id.rvHintBoard);
            TextView closeButton = view.findViewById(R.id.btnHintClose);

            hintLayoutManager = new GridLayoutManager(this, puzzle.columns);
            hintBoardView.setLayoutManager(hintLayoutManager);
            hintBoardView.setItemAnimator(null);
            hintBoardView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            hintBoardView.setPadding(0, 0, 0, 0);

            // No click listener is set on the hint adapter, so its cells do not react to taps; it
            // draws the secondary color of each cell.
            hintAdapter = new ColorCellAdapter(10);
            hintAdapter.setUseSecondaryColor(true);
            hintBoardView.setAdapter(hintAdapter);

            closeButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    if (hintDialog != null) hintDialog.dismiss();
                }
            });

            hintDialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                    .setView(view)
                    .setCancelable(true)
                    .create();
            hintDialog.setCanceledOnTouchOutside(true);
        }

        if (hintLayoutManager != null) {
            hintLayoutManager.setSpanCount(puzzle.columns);
        }
        if (hintAdapter != null) {
            hintAdapter.setDataSource(puzzle);
        }
        hintDialog.show();
        if (hintDialog.getWindow() != null) {
            ImmersiveWindowHelper.apply(hintDialog.getWindow());
            android.view.Window window = hintDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Posted so the span update runs after the shown dialog has measured the hint grid.
        hintBoardView.post(this::updateHintBoardSpan);
    }

    /**
     * The unlock button disables itself and shows the rewarded ad; the reward callback moves to
     * the UI thread, closes this dialog, stores the unlock for the level and opens the success
     * dialog.
     */
    public final void showHintUnlockDialog() {
        final Dialog dialog = new Dialog(this, R.style.BaseCustomDialog);
        dialog.setContentView(R.layout.color_dialog_hint_reward_unlock);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        TextView titleView = dialog.findViewById(R.id.tvTitle);
        TextView descView = dialog.findViewById(R.id.tvDesc);
        TextView cancelButton = dialog.findViewById(R.id.btnCancel);
        TextView unlockButton = dialog.findViewById(R.id.btnUnlock);
        titleView.setText("解锁本关提示");
        descView.setText("看一个小视频，就能解锁第 " + levelId + " 级提示\n解锁后永久可用～");

        cancelButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
        });

        unlockButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // With rewards off or no ad helper, a toast is shown and nothing is unlocked.
                if (!rewardEnabled || rewardAdHelper == null) {
                    Toast.makeText(GameActivity.this, "暂时无法解锁哦～", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled and dimmed so repeated taps cannot launch more ads while one is
                // pending.
                unlockButton.setEnabled(false);
                unlockButton.setAlpha(0.6f);
                rewardAdHelper.show(() -> onRewardReady(dialog));
            }

            public final void applyUnlock(Dialog dialog) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                LevelProgress.unlockHint(GameActivity.this, levelId);
                showRewardSuccessDialog();
            }

            public final void onRewardReady(Dialog dialog) {
                // runOnUiThread makes the dialog and view work run on the main thread, where
                // Android views must be touched.
                GameActivity.this.runOnUiThread(() -> applyUnlock(dialog));
            }
        });

        dialog.show();
        if (dialog.getWindow() != null) {
            ImmersiveWindowHelper.apply(dialog.getWindow());
            android.view.Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * The Go button opens the hint board directly without checking needsHintUnlock, since the
     * unlock was stored just before this dialog is shown.
     */
    public final void showRewardSuccessDialog() {
        Dialog dialog = new Dialog(this, R.style.BaseCustomDialog);
        dialog.setContentView(R.layout.color_dialog_hint_reward_success);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);


        TextView titleView = dialog.findViewById(R.id.tvTitle);
        TextView descView = dialog.findViewById(R.id.tvDesc);
        TextView laterButton = dialog.findViewById(R.id.btnLater);
        TextView goButton = dialog.findViewById(R.id.btnGo);
        titleView.setText("解锁成功！");
        descView.setText("第 " + levelId + " 级提示已解锁\n现在就去看看吧～");

        laterButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
        });

        goButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                showBoardHintDialog();
            }
        });

        dialog.show();
        if (dialog.getWindow() != null) {
            ImmersiveWindowHelper.apply(dialog.getWindow());
            android.view.Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Shows the board at once when no unlock is needed, otherwise the ad unlock dialog.
     */
    public final void onHintRequested() {
        if (!needsHintUnlock()) {
            showBoardHintDialog();
            return;
        }
        showHintUnlockDialog();
    }

    public final void updateMovesText() {
        movesText.setText("步数：" + moves);
    }

    /**
     * The board starts hidden and transparent until layoutBoard reveals it. The level comes from
     * the intent, and saved state overrides it along with moves and selection. If the level has no
     * puzzle, the activity finishes before any board setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_game);

        galraTiaService = KidsArtServices.get(this);

        rewardEnabled = AdManager.isRewardEnabled(this);
        if (rewardEnabled) {
            rewardAdHelper = new DialogHelper(this);
            rewardAdHelper.load();
        }

        helpButton = findViewById(R.id.btnHelp);
        helpButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                onHintRequested();
            }
        });
        levelText = findViewById(R.id.tvLevel);
        movesText = findViewById(R.id.tvMoves);
        boardView = findViewById(R.id.rvBoard);
        boardView.setAlpha(0f);
        boardView.setVisibility(View.INVISIBLE);

        ImageView backView = findViewById(R.id.ivBack);
        backView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                GameActivity.this.finish();
            }
        });

        effectPlayer = new EffectPlayer(this);

        int intentLevel = getIntent().getIntExtra(EXTRA_LEVEL_ID, 1);
        levelId = intentLevel;
        if (savedInstanceState != null) {
            levelId = savedInstanceState.getInt(STATE_LEVEL_ID, levelId);
            moves = savedInstanceState.getInt(STATE_MOVES, 0);
            selectedIndex = savedInstanceState.getInt(STATE_SELECTED, -1);
        }

        LevelData level = LevelCatalog.getLevel(levelId);
        if (level == null || level.puzzle == null) {
            finish();
            return;
        }

        puzzle = level.puzzle;
        // Saved colors are applied only when their count matches the board's cell count; otherwise
        // the level stays as the catalog loaded it.
        if (savedInstanceState != null) {
            java.util.ArrayList<Integer> savedColors = savedInstanceState.getIntegerArrayList(STATE_COLORS);
            if (savedColors != null && savedColors.size() == puzzle.getCellCount()) {
                puzzle.setColors(savedColors);
            }
        }

        levelText.setText("第 " + levelId + " 级");
        updateMovesText();

        boardLayoutManager = new GridLayoutManager(this, puzzle.columns);
        boardView.setLayoutManager(boardLayoutManager);
        boardView.setItemAnimator(null);
        boardView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        boardView.setPadding(0, 0, 0, 0);

        // Created empty; the first layoutBoard call gives it the puzzle through its empty-adapter
        // branch.
        colorAdapter = new ColorCellAdapter(10);
        boardView.setAdapter(colorAdapter);
        // Restores the highlight of a selection carried over from saved state.
        colorAdapter.setSelectedPosition(selectedIndex);
        colorAdapter.setClickListener(this::onCellClicked);
        scheduleBoardLayout();

        ViewGroup adContainer = findViewById(R.id.adContainer);
        // The ad container is hidden when no banner is bound, so it takes no space.
        boolean adLoaded = AdLoader.bindBanner(this, adContainer);
        if (!adLoaded) {
            adContainer.setVisibility(View.GONE);
        }

        AdManager.initialize(this);
    }

    /**
     * The player is released and nulled; the null checks in animateSwap and showLevelSolved then
     * skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (effectPlayer != null) {
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    /**
     * Colors are saved only while a puzzle is loaded; onCreate applies them only when the count
     * matches.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LEVEL_ID, levelId);
        outState.putInt(STATE_MOVES, moves);
        outState.putInt(STATE_SELECTED, selectedIndex);
        if (puzzle != null) {
            outState.putIntegerArrayList(STATE_COLORS, puzzle.getColors());
        }
    }
}
