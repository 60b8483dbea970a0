/*
 * Runs one screen of a sliding-car puzzle game and drives it through a Handler: GameMessageHandler
 * maps integer message codes to restart, undo, hint playback, game over, timer and result-screen
 * actions, all on the handler's thread. A hint request in resumeGame starts GameStartRunnable on a
 * worker thread, which generates the solution moves and posts MSG_RESUME; showStep then highlights
 * and applies those moves one per message until the last one posts message 1 and onLevelComplete
 * runs. Static fields such as running, needsRefresh and the GameState counters are shared between
 * the handler, the worker thread and the animation listeners. The result animations end in
 * listeners that restart the scene or finish the activity according to an exit code.
 */
package com.zentalor.runcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

import ads.AdLoader;
import game.ActionListener;
import game.Board;
import game.CarCell;
import game.GameFlags;
import game.GameLoop;
import game.GameState;

import fennelor.kidspaint.common.BaseActivity;

public class GameRunActivity extends BaseActivity implements
		ActionListener {

	// ===== 常量 =====
	private static final int DIALOG_STYLE_A = 1;
	private static final int DIALOG_STYLE_B = 2;

	/**
	 * ResultAnimationListener compares these codes with getExitCode, while
	 * RestartAnimationListener compares them with resultMode, and the same value leads to
	 * different actions in the two listeners.
	 */
	private static final int EXIT_RESTART = 1;
	private static final int EXIT_FINISH_ONLY = 2;
	private static final int EXIT_RETURN_MENU = 3;
	private static final int EXIT_RETURN_MENU_ALT = 4;

	private static final int SCENE_CLASSIC = 1;

	/**
	 * Message 5 has the same effect as message 1, and message 6 restarts without first clearing
	 * hint mode, unlike message 17.
	 */
	private static final int MSG_LEVEL_WIN_ALT = 5;
	private static final int MSG_RESTART = 6;

	/**
	 * GameStartRunnable posts this once move generation finishes; the handler ignores it while
	 * GameFlags.stageBusy is true.
	 */
	private static final int MSG_RESUME = 9;

	// ===== 游戏状态 =====
	public static int resultMode;

	// ===== 业务状态 =====
	public static int gameMode = SCENE_CLASSIC;
	/**
	 * Incremented once per accepted level completion in onLevelComplete.
	 */
	public static int clickCount;
	/**
	 * assignCellBitmaps sets this to the index of the kind-1 cell; if several cells have kind 1,
	 * the last one in the list wins.
	 */
	public static int highlightIndex;

	public int alarmIconTopMarginDp = 45;
	public int alarmIconWidthDp = 56;
	public int alarmLineHeightDp = 35;
	public int alarmLineWidthDp = 318;
	public int alarmRectHeightDp = 81;
	public int alarmRectTopMarginDp = 15;
	public int alarmRectWidthDp = 375;
	public int musicIconHeightDp = 48;
	public int musicIconLeftMarginDp = 23;
	public int musicIconTopMarginDp = 95;
	public int carHeight = 57;
	public int musicLineHeightDp = 35;
	public int musicRectHeightDp = 81;
	/**
	 * Current hint-playback step passed to showStep: resumeGame resets it to 0 and message 2
	 * advances it by one.
	 */
	public int stepIndex = 0;
	/**
	 * Set by onLevelComplete and cleared by RestartAnimationListener, so a second win message that
	 * arrives before the transition animation ends is ignored.
	 */
	public boolean transitioning = false;

	/**
	 * Volatile because GameStartRunnable writes it on its worker thread while the handler writes
	 * and reads it on the UI thread.
	 */
	public static volatile boolean running = true;
	/**
	 * Marks hint mode. Messages 16, 17, 19 and 7 toggle it off through refreshPauseState before
	 * acting, message 18 toggles it either way, and the final hint step flips it.
	 */
	public static boolean needsRefresh = false;

	// 1 2 3 4
	public int themeIndex = 0;

	// ====================================

	public FancyTextView exitButton;
	public ThemeClickView helpBtView;
	public OptionItemView musicLine;
	public RelativeLayout optionSetLayout;
	public CircleView circleView;
	public View blackView;
	public View boardView;
	public View carAreaSpacer;
	public View animHelpView;

	public int menuSlotA = 45;
	public int menuSlotB = 30;
	public int menuSlotC = 135;

	/**
	 * Pixel text size that restartGame restores on scoreText2; scores above 999 use 0.75 of it.
	 */
	public float baseScale;
	public float baseTextSize;
	public TipView tipView;
	public FancyTextView fancyText;
	public FancyTextView scoreText;
	public TextView scoreText2;
	public FancyTextView fancyTextA;
	public TextView goalText;
	public TextView timeText;
	public TextView extraText;
	public TextView coinText;
	public TextView triesText;
	public Animation fadeAnim;
	public Animation fadeAnim2;
	public Animation bgAnim;
	public Animation scaleAnimation;
	public Animation fancyAnimation;
	public Animation fancyAnimation2;
	public Animation blinkAnimation;
	public Animation shineAnim;

	public CarPositionView carPositionView;
	public BitmapFactory.Options decodeOptions;

	public GameLoop gameLoop;
	public Board gameData;
	public Thread gameThread;
	public Handler handler;

	/**
	 * One bitmap per theme for kind-1 cells; cells of length 2 and longer get per-theme sets in
	 * which some themes offer several variants picked at random.
	 */
	public Bitmap bitmapTypeOneStage1;
	public Bitmap bitmapTypeOneStage2;
	public Bitmap bitmapTypeOneStage3;
	public Bitmap bitmapTypeOneStage4;

	public Bitmap bitmapTypeTwoStage1A;
	public Bitmap bitmapTypeTwoStage1B;
	public Bitmap bitmapTypeTwoStage1C;

	public Bitmap bitmapTypeTwoStage2;
	public Bitmap bitmapTypeTwoStage3;

	public Bitmap bitmapTypeTwoStage4A;
	public Bitmap bitmapTypeTwoStage4B;

	public Bitmap bitmapTypeThreeStage1A;
	public Bitmap bitmapTypeThreeStage1B;
	public Bitmap bitmapTypeThreeStage2;
	public Bitmap bitmapTypeThreeStage3;

	public Bitmap bitmapTypeThreeStage4A;
	public Bitmap bitmapTypeThreeStage4B;

	public Bitmap extraCarBitmap;

	public RewardsVideoIconView hintRewardVideoIcon;

	/**
	 * Spends one hint attempt and saves it, rewinds playback to step 0, and turns off car input so
	 * the player cannot move cars while hints play. A new generation thread starts only when none
	 * exists or the previous one has ended, so repeated taps do not run two generators; its result
	 * arrives later as MSG_RESUME.
	 */
	public void resumeGame() {
		GameState.attempts--;
		GameState.saveProgress();

		stepIndex = 0;
		carPositionView.inputEnabled = false;
		helpBtView.setShine(true);

		if (gameThread == null || !gameThread.isAlive()) {
			gameThread = new Thread(new GameStartRunnable());
			gameThread.start();
			running = false;
		}

		blackView.setVisibility(View.VISIBLE);
		carAreaSpacer.setVisibility(View.VISIBLE);
		helpBtView.invalidate();
		boardView.invalidate();
	}

	public final void handleNewIntent(Intent intent) {

	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * The listener goes on scaleAnimation, which runs on exitButton, so ResultAnimationListener
	 * decides what happens after the result screen once that animation ends.
	 */
	public void startViewAnimations() {
		scoreText.startAnimation(fancyAnimation);
		fancyTextA.startAnimation(fancyAnimation2);
		fancyText.startAnimation(fadeAnim2);
		exitButton.startAnimation(scaleAnimation);
		animHelpView.startAnimation(fadeAnim);
		scaleAnimation.setAnimationListener(new ResultAnimationListener());
	}

	/**
	 * The transitioning guard makes this run once per level, even when both message 1 and message
	 * 5 arrive.
	 */
	public void onLevelComplete() {
		if (!transitioning) {
			transitioning = true;
			showSuccessScreen();
			clickCount++;
			AdLoader.show(this, false);
		}
	}

	/**
	 * Clears the loop's done flag and sets running so the next round accepts play again.
	 */
	public final void resetRound() {
		hideOverlayViews();
		gameLoop.done = false;
		gameMode = SCENE_CLASSIC;
		running = true;
		attachCarView2();
	}

	/**
	 * Picks a bitmap per cell: kind 1 takes the single theme bitmap, length 2 takes a two-cell
	 * image, and every other length takes a three-cell image. Themes 1 and 4 pick among variants
	 * at random; for example, with theme 1 and a length-2 cell, nextInt(3) returning 2 selects
	 * bitmapTypeTwoStage1C. A new Random is made on each call, so variants are rolled again on
	 * every restart.
	 */
	public void assignCellBitmaps() {
		Random random = new Random();
		int count = gameData.cells.size();
		for (int i = 0; i < count; i++) {
			CarCell cell = gameData.cells.get(i);

			if (cell.kind == 1) {
				if (themeIndex == 1) {
					cell.bitmap = bitmapTypeOneStage1;
				} else if (themeIndex == 2) {
					cell.bitmap = bitmapTypeOneStage2;
				} else if (themeIndex == 3) {
					cell.bitmap = bitmapTypeOneStage3;
				} else if (themeIndex == 4) {
					cell.bitmap = bitmapTypeOneStage4;
				}

				highlightIndex = i;

			} else if (cell.length == 2) {
				if (themeIndex == 1) {
					int pick = random.nextInt(3);
					if (pick == 0) {
						cell.bitmap = bitmapTypeTwoStage1A;
					} else if (pick == 1) {
						cell.bitmap = bitmapTypeTwoStage1B;
					} else {
						cell.bitmap = bitmapTypeTwoStage1C;
					}
				} else if (themeIndex == 2) {
					cell.bitmap = bitmapTypeTwoStage2;
				} else if (themeIndex == 3) {
					cell.bitmap = bitmapTypeTwoStage3;
				} else if (themeIndex == 4) {
					int pick = random.nextInt(2);
					if (pick == 0) {
						cell.bitmap = bitmapTypeTwoStage4A;
					} else {
						cell.bitmap = bitmapTypeTwoStage4B;
					}
				}
			} else {
				if (themeIndex == 1) {
					int pick = random.nextInt(2);
					if (pick == 0) {
						cell.bitmap = bitmapTypeThreeStage1A;
					} else {
						cell.bitmap = bitmapTypeThreeStage1B;
					}
				} else if (themeIndex == 2) {
					cell.bitmap = bitmapTypeThreeStage2;
				} else if (themeIndex == 3) {
					cell.bitmap = bitmapTypeThreeStage3;
				} else if (themeIndex == 4) {
					int pick = random.nextInt(2);
					if (pick == 0) {
						cell.bitmap = bitmapTypeThreeStage4A;
					} else {
						cell.bitmap = bitmapTypeThreeStage4B;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the board for the current goal and empties the placed history before resetting the
	 * counters. It then assigns bitmaps again, because reset cells may not keep their old images,
	 * and restores the normal score text size.
	 */
	public void restartGame() {
		gameData.reset(GameState.goal);
		gameData.placed.clear();
		gameLoop.reset();
		GameState.score = 0;
		GameState.combo = 0;
		GameState.moves = 0;
		assignCellBitmaps();

		if (carPositionView != null) {
			carPositionView.redraw();
		}

		scoreText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseScale);
		scoreText2.setText("" + GameState.score);
		goalText.setText("" + GameState.goal);
	}

	/**
	 * Each move is a short packed as cellIndex*100 + row*10 + column, so 312 means cell 3 goes to
	 * row 1, column 2, which limits rows and columns to 0-9. The list is read from its end. Step s
	 * highlights moves[size-1-s] and applies moves[size-s], the move highlighted by the step
	 * before. With 3 moves, step 0 only highlights moves[2], step 1 applies moves[2] and
	 * highlights moves[1], and step 3 applies moves[0], hides the tip and ends the level.
	 */
	public void showStep(int step) {
		int colSpan = carPositionView.cellWidth;
		int rowSpan = carPositionView.cellHeight;
		if (step >= GameFlags.moves.size()) {
			// Past the last move there is nothing to highlight, so the tip collapses to zero size.
			tipView.layout(0, 0, 0, 0);
		}

		if (step < GameFlags.moves.size()) {
			Short move = GameFlags.moves.get(GameFlags.moves.size() - 1 - step);
			if (move == null) {
				return;
			}

			int cellIndex = move.shortValue() / 100;
			CarCell cell = gameData.cells.get(cellIndex);
			tipView.setStyle(cell.direction, cell.length);
			int left = carPositionView.columnToX(cell.column);
			int top = carPositionView.rowToY(cell.row);
			// Direction 1 lays the tip horizontally across length columns; any other direction
			// lays it vertically across length rows.
			if (cell.direction == 1) {
				tipView.layout(left, top, left + cell.length * colSpan, top + rowSpan);
			} else {
				tipView.layout(left, top, left + colSpan, top + cell.length * rowSpan);
			}
		}

		if (step > 0 && step <= GameFlags.moves.size()) {
			Short move = GameFlags.moves.get(GameFlags.moves.size() - step);
			int cellIndex = move.shortValue() / 100;
			int targetRow = (move.shortValue() % 100) / 10;
			int targetCol = move.shortValue() % 10;
			// A new CarCell built from the cell is recorded in placed before place() moves the
			// original to the decoded row and column.
			gameData.placed.add(new CarCell(gameData.cells.get(cellIndex)));
			gameData.place(gameData.cells.get(cellIndex), targetRow, targetCol);
			// The score counts moves, so hint moves count as well.
			GameState.score++;
			carPositionView.redraw();

			// At four digits and above the score text shrinks to three quarters so it fits.
			if (GameState.score > 999) {
				scoreText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseScale * 0.75f);
			}
			scoreText2.setText("" + GameState.score);
		}

		// After the last move it leaves hint mode, marks the loop done and sends message 1, which
		// runs onLevelComplete.
		if (step == GameFlags.moves.size()) {
			needsRefresh = !needsRefresh;
			refreshPauseState();
			gameLoop.done = true;
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * The positive button routes to onRetryConfirmed and the negative one to declineReward.
	 */
	public final void showRewardDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setPositiveButton("立即播放", (di, which) -> onRetryConfirmed(di, which));
		builder.setMessage("看激励视频查答案哦！");
		builder.setNegativeButton("暂时放弃", (di, which) -> declineReward(di, which));

		builder.create().show();
	}


	/**
	 * Runs when the exit button's scale animation ends and picks restart, finish or menu return
	 * from getExitCode; an unmatched code does nothing.
	 */
	public class ResultAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			clearPendingResult();

			if (getExitCode(GameRunActivity.this) == EXIT_RESTART) {
				getGameState(GameRunActivity.this).done = false;
				gameMode = SCENE_CLASSIC;
				running = true;
				restartScene(GameRunActivity.this);
			} else if (getExitCode(GameRunActivity.this) == EXIT_FINISH_ONLY) {
				finish();
			} else if (getExitCode(GameRunActivity.this) == EXIT_RETURN_MENU) {
				restartFromMenu();
			} else if (getExitCode(GameRunActivity.this) == EXIT_RETURN_MENU_ALT) {
				finish();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// The sound plays when the result animation starts, not when it ends.
			SoundEffects.play(R.raw.car_button);

		}

	}

	/**
	 * Dispatches on msg.what. Messages 17, 19, 16 and 7 leave hint mode first whenever it is
	 * active, so a restart, undo or game over never leaves refreshPauseState out of step with
	 * needsRefresh.
	 */
	public class GameMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 17) {
				boolean wasPaused = needsRefresh;
				if (wasPaused) {
					needsRefresh = !needsRefresh;
					refreshPauseState();
				}
				restartGame();
			} else if (msg.what == 19) {
				boolean wasPaused = needsRefresh;
				if (wasPaused) {
					needsRefresh = !needsRefresh;
					refreshPauseState();
				}
				// 悔棋功能 每次-1
				if (getGrid(GameRunActivity.this).undo()) {
					if (GameState.score >= 1) {
						GameState.score--;
						if (GameState.score == 999) {
							scoreText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseTextSize(GameRunActivity.this));
						}
						scoreText2.setText("" + GameState.score);
					}
				}
				carPositionView.redraw();
			} else if (msg.what == 18) {
				if (needsRefresh) {
					needsRefresh = false;
					refreshPauseState();
				} else {
					if (GameState.attempts > 0) {
						needsRefresh = true;
						resumeGame();
					} else {
						showSpecialScreen();
					}
				}
			} else if (msg.what == 16) {
				// Stops the game before leaving hint mode and showing the game-over screen.
				running = false;
				boolean wasPaused = needsRefresh;
				if (wasPaused) {
					needsRefresh = !needsRefresh;
					refreshPauseState();
				}
				showGameOver();
			} else if (msg.what == 20) {
				// Asks for garbage collection, then redraws the car view twice.
				System.gc();
				if (carPositionView != null) {
					carPositionView.redraw();
					carPositionView.redraw();
				}
			} else if (msg.what == MSG_LEVEL_WIN_ALT) {
				onLevelComplete();
			} else if (msg.what == MSG_RESTART) {
				restartGame();
			} else if (msg.what == 7) {
				boolean wasPaused = needsRefresh;
				if (wasPaused) {
					needsRefresh = !needsRefresh;
					refreshPauseState();
				}
			} else if (msg.what == MSG_RESUME) {
				// Reached after GameStartRunnable finishes: hides the mask and end overlay, shines
				// the tip and shows the current step.
				if (!GameFlags.stageBusy) {
					getMaskView(GameRunActivity.this).setVisibility(View.INVISIBLE);
					getEndOverlay(GameRunActivity.this).setVisibility(View.INVISIBLE);
					getTipView(GameRunActivity.this).startAnimation(shineAnim);
					showStep(stepIndex);
					running = true;
				}
			} else if (msg.what == 2) {
				// Message 2 advances one hint step, while message 3 replays the current step with
				// the shine animation.
				stepIndex++;
				showStep(stepIndex);
			} else if (msg.what == 3) {
				getTipView(GameRunActivity.this).startAnimation(shineAnim);
				showStep(stepIndex);
			} else if (msg.what == 4) {
				// 更新 字体大小
				if (GameState.score > 999) {
					scoreText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseTextSize(GameRunActivity.this) * 0.75f);
				}
				scoreText2.setText("" + GameState.score);
			} else if (msg.what == 1) {
				// 胜利一个关卡
				onLevelComplete();
			} else if (msg.what == 8) {
				// Message 8 shows the loop's elapsed time text, or 00:00 before any text exists.
				if (timeText == null) {
					return;
				}
				String elapsed = GameLoop.elapsedText;
				if (elapsed == null) {
					timeText.setText("00:00");
				} else {
					timeText.setText(elapsed);
				}
			} else if (msg.what == 8738) {
				if (getOverlayLayout(GameRunActivity.this) == null) {
					return;
				}
				getOverlayLayout(GameRunActivity.this).startAnimation(blinkAnimation);
			} else if (msg.what == 0x0111) { // 273 = 0x0111
				// Codes 273 to 276 each store a pending result style before starting the result
				// animations that ResultAnimationListener waits on.
				setPendingState(GameRunActivity.this, DIALOG_STYLE_A);
				startViewAnimations();
			} else if (msg.what == 0x0112) {// 274 = 0x0112
				setPendingState(GameRunActivity.this, DIALOG_STYLE_B);
				startViewAnimations();
				// 根据关卡目标分数给等级
				GameMenuActivity.menuState = 3;
				GameState.setLevel(3);
				// For example, a goal of 800 or less gives rank 0, 801 to 1600 gives rank 1, 1601
				// to 2400 gives rank 2 and anything higher gives rank 3, so a goal of 2000 ranks
				// 2.
				if (GameState.goal > 800 && GameState.goal <= 1600) {
					GameState.rank = 1;
				} else if (GameState.goal > 1600 && GameState.goal <= 2400) {
					GameState.rank = 2;
				} else if (GameState.goal <= 800) {
					GameState.rank = 0;
				} else {
					GameState.rank = 3;
				}
			} else if (msg.what == 0x0113) {// 275 = 0x0113
				setPendingState(GameRunActivity.this, 3);
				startViewAnimations();
			} else if (msg.what == 276) {
				setPendingState(GameRunActivity.this, 4);
				startViewAnimations();

				// Code 276 also sends the menu and the saved level back to level 1.
				GameMenuActivity.menuState = 1;
				GameState.setLevel(1);
			}

		}
	}

	/**
	 * Runs on the worker thread started by resumeGame and hands its result back to the UI through
	 * the handler, because the view updates in MSG_RESUME must happen on the handler's thread.
	 */
	public class GameStartRunnable implements Runnable {
		@Override
		public void run() {

			GameRunActivity.running = false;

			// Clears stageBusy before generating so that the MSG_RESUME posted afterwards is not
			// ignored by the handler.
			GameFlags.stageBusy = false;

			GameFlags.generate();

			GameRunActivity.this.handler.sendEmptyMessage(MSG_RESUME);
		}
	}

	/**
	 * Drags the bottom slider knob horizontally. distanceX is the previous position minus the
	 * current one, so negating it makes rightward motion positive.
	 */
	public class PageScrollListener implements
			GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {

			float deltaX = -distanceX;

			// The knob is height wide, so its offset stays between 0 and width minus height; with
			// a width of 300 and a height of 60, offsetX stays within 0 to 240.
			if (getBottomSlider(GameRunActivity.this).offsetX + deltaX >= 0
					&& getBottomSlider(GameRunActivity.this).offsetX
					+ getBottomSlider(GameRunActivity.this).height + deltaX <= getBottomSlider(
					GameRunActivity.this).width) {
				getBottomSlider(GameRunActivity.this).offsetX += deltaX;
				GameState.bottomRatio = getBottomSlider(GameRunActivity.this).offsetX
						/ getBottomSlider(GameRunActivity.this).width;
				getBottomSlider(GameRunActivity.this).scale = GameState.bottomRatio;
				// The volume is refreshed after each accepted move, because the bottom ratio has
				// just changed.
				SoundEffects.updateVolume();
				getBottomSlider(GameRunActivity.this).invalidate();
			}
			return false;

		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			return false;
		}

	}

	/**
	 * When the animation counter reaches a multiple of 3, which includes 0, it is set back to 0.
	 */
	public class CycleResetListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			if (GameRunActivity.getAnimationCount() % 3 == 0) {
				GameRunActivity.setAnimationCount(0);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/**
	 * Uses the same bounds as PageScrollListener but moves the alarm circle and stores alarmRatio,
	 * and it returns true from its scroll, tap and fling callbacks.
	 */
	public class SliderScrollListener implements
			GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			float deltaX = -distanceX;
			if (getAlarmCircle(GameRunActivity.this).offsetX + deltaX >= 0
					&& getAlarmCircle(GameRunActivity.this).offsetX
					+ getAlarmCircle(GameRunActivity.this).height + deltaX <= getAlarmCircle(
					GameRunActivity.this).width) {
				getAlarmCircle(GameRunActivity.this).offsetX += deltaX;
				GameState.alarmRatio = getAlarmCircle(GameRunActivity.this).offsetX
						/ getAlarmCircle(GameRunActivity.this).width;
				getAlarmCircle(GameRunActivity.this).scale = GameState.alarmRatio;
				getAlarmCircle(GameRunActivity.this).invalidate();
			}

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							   float velocityY) {
			return true;
		}

	}

	/**
	 * Clears transitioning so the next level win can be handled. resultMode 1 finishes to menu
	 * level 1, while 2 or 3 rebuilds and restarts the same scene; other values only end the
	 * transition.
	 */
	public class RestartAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {

			finishTransition();
			transitioning = false;

			if (resultMode == EXIT_RESTART) {
				GameMenuActivity.menuState = 1;
				GameState.setLevel(1);
				finish();
			} else if (resultMode == EXIT_FINISH_ONLY
					|| resultMode == EXIT_RETURN_MENU) {
				gameMode = SCENE_CLASSIC;
				restartGame();
				getBoardView(GameRunActivity.this).invalidate();
				running = true;
				getGameState(GameRunActivity.this).done = false;
				restartScene(GameRunActivity.this);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	/**
	 * Whether the touch is consumed depends on what the bottom gesture detector returns.
	 */
	public class MusicTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return getBottomGestures(GameRunActivity.this).onTouchEvent(
					event);
		}

	}

	public class AlarmTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return getAlarmGesture(GameRunActivity.this)
					.onTouchEvent(event);
		}
	}
}
