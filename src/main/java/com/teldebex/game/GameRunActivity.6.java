package com.teldebex.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.business.common.ads.ResultCallback;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class GameRunActivity extends Activity implements ResultCallback, CompletionCallback {
	public Handler handler;
	private Heartbeat heartbeat;
	private ClockTimer gameState;

	public static volatile boolean running = true;

	public static int gameState2 = 1;

	public static int screenWidth;
	public static int screenHeight;

	public static int pendingAction;

	private LinearLayout buttonLayout;
	private BoardManager carManager;
	public TextView scoreText;
	public TextView timeText;
	public CarPositionView carView;

	private ThemeView topThemeView;
	private ThemeView bottomThemeView;
	private ThemeView middleThemeView;

	public static boolean debugMode;

	public static volatile boolean active = true;

	private GestureDetector gestureDetector;

	private TipView tipView;

	private HintPayView hintPayView;

	private CircleView musicCircleView;
	private CircleView alarmCircleView;

	private View blackMaskView;
	private View hideView;
	private View overlayView;
	private View panelView;
	private View divider;

	private RelativeLayout contentLayout;
	private RelativeLayout gameLayout;
	private RelativeLayout themeLayout;
	private RelativeLayout headerLayout;

	private float baseTextSize;
	private Resources resources;
	private BitmapFactory.Options decodeOptions;

	private int nextAction;

	class SolverRunnable implements Runnable {

		@Override
		public void run() {
			running = false;
			Solver.cancelled = false;
			Solver.solve();

			// Message 9 hands the solver result back to the UI thread. Its handler shows the hint
			// only if Solver.cancelled is still false.
			handler.sendEmptyMessage(9);
		}
	}

	private RelativeLayout pausePopLayout;

	private GestureDetector alarmGestureDetector;

	private TextView hintNumText;
	private RelativeLayout optionSetLayout;

	private SucItemBtView successItemButton;

	private int themeIndex = 0;

	private RewardsVideoIconView hintRewardVideoIconView;
	private RewardsVideoIconView mainRewardVideoIconView;
	private boolean firstFocus = true;
	private boolean restored = false;

	private OptionItemView lineOptionView;
	private OptionItemView soundOptionView;

	private int rewardsVideoIconLeftMarginCase1 = 200;

	private int rewardLoadCounter = 0;

	class GameHandler extends Handler {

		@Override
		public void handleMessage(Message w) {
			super.handleMessage(w);
			if (w.what == 1) {
				showGameOver();
			} else if (w.what == 2) {
				showTipStep(++levelIndex);

			} else if (w.what == 3) {
				tipView.startAnimation(shineAnimation);
				showTipStep(levelIndex);
			} else if (w.what == 4) {
				// Above 999 moves the score text shrinks to 75 % so four digits fit.
				if (GameSettings.currentMoves > 999) {
					scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							baseTextSize * 0.75F);
				}
				scoreText.setText("" + GameSettings.currentMoves);
			} else if (w.what == 5) {

				showGameOver();
			} else if (w.what == 6) {

				resetGame();
			} else if (w.what == 7) {
				// Most actions first cancel an active hint so its overlays and solver state don't
				// linger.
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
			} else if (w.what == 8) {
				if (timeText == null) {
					return;
				}

				// Before the clock's first tick its text is null, so "00:00" is shown.
				if (ClockTimer.timeText == null) {
					timeText.setText("00:00");
				} else {
					timeText.setText(ClockTimer.timeText);
				}
			} else if (w.what == 69910) {
				refreshSoundIcons();
			} else if (w.what == 9) {
				// A cancel during the solve (resetOverlays, onDestroy) suppresses the hint. In
				// that case running stays false until another path resets it.
				if (!Solver.cancelled) {
					// 隐藏覆盖视图
					blackMaskView.setVisibility(View.INVISIBLE);
					hideView.setVisibility(View.INVISIBLE);
					// 播放提示动画
					tipView.startAnimation(shineAnimation);
					showTipStep(levelIndex);
					running = true;
				}
			} else if (w.what == 16) {
				running = false;
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
				showPausePopup();
			} else if (w.what == 17) {
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
				resetGame();
			}

			else if (w.what == 18) {
				// Message 18 toggles the hint. If a hint is showing it is cancelled. Otherwise a
				// hint is started only when hintNum is positive, and the pay view is shown instead
				// when it is zero.
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				} else {
					if (GameSettings.hintNum > 0) {

						debugMode = true;
						startRun();
					} else {
						// 显示付费界面
						showHintPay();
					}
				}
			} else if (w.what == 19) {
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
				// Moves are decremented only when the board actually undid a move and the count is
				// at least 1, so the counter never goes negative.
				if (carManager.undo()) {
					if (GameSettings.currentMoves >= 1) {
						GameSettings.currentMoves--;

						// Undo restores full size exactly when the count drops from 1000 to 999.
						if (GameSettings.currentMoves == 999)
							scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									baseTextSize);
						scoreText.setText("" + GameSettings.currentMoves);
					}
				}
				carView.redraw();
			} else if (w.what == 20) {
				System.gc();
				{
					if (GameRunActivity.this.carView != null) {
						GameRunActivity.this.carView.redraw();
						GameRunActivity.this.carView.redraw();
					}
				}
			} else if (w.what == 273) {
				nextAction = 1;
				startAnimations();
			} else if (w.what == 274) {
				nextAction = 2;
				startAnimations();
				GameMenuActivity.currentScreen = 3;
				GameSettings.setDisplayMode(3);
				// Stage bands map to a star count: 1–800 gives 0, 801–1600 gives 1, 1601–2400
				// gives 2, and above that gives 3. For example, stage 1200 gives 1.
				if (GameSettings.currentStage <= 800) {
					GameSettings.starCount = 0;
				} else if (GameSettings.currentStage <= 1600) {
					GameSettings.starCount = 1;
				} else if (GameSettings.currentStage <= 2400) {
					GameSettings.starCount = 2;
				} else {
					GameSettings.starCount = 3;
				}
			} else if (w.what == 275) {
				nextAction = 3;
				startAnimations();
			} else if (w.what == 276) {
				nextAction = 4;
				startAnimations();
				GameMenuActivity.currentScreen = 1;
				GameSettings.setDisplayMode(1);
			} else if (w.what == 8738) {
				if (pausePopLayout != null) {
					pausePopLayout.startAnimation(dropOutAnim);
				}
			}
		}
	}

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	Animation dropOutAnim;
	public Animation shineAnimation;

	public int levelIndex = 0;
	public boolean gameOverShown = false;

	private Bitmap themeBgBitmap;
	private Bitmap themeTitleBitmap;
	private Bitmap themeFrameBitmap;
	private Bitmap themeSelectBitmap;
	private Bitmap themeBackBitmap;
	private Bitmap themeConfirmBitmap;
	private Bitmap themeLeftBitmap;
	private Bitmap themeRightBitmap;
	private Bitmap themeIconBitmap;
	private Bitmap themeCheckBitmap;

	private Bitmap optionBgBitmap;
	private Bitmap optionTitleBitmap;
	private Bitmap soundOnBitmap;
	private Bitmap soundOffBitmap;
	private Bitmap lineOnBitmap;
	private Bitmap lineOffBitmap;

	@Override
	public void onComplete() {

		// A reward video load is attempted on calls 0, 3, 6 and so on, and only if none is ready.
		// The counter is incremented after the check, so the first call can trigger a load.
		if (rewardLoadCounter % 3 == 0) {
			if (!AdManager.INSTANCE.isRewardReady()) {
				AdManager.INSTANCE.getRewardVideoAd().loadAD();
				AdManager.INSTANCE.setRewardLoaded(false);
				AdManager.INSTANCE.setVideoCached(false);
			}
		}
		rewardLoadCounter++;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A saved state with no retained instance means the process was recreated. The activity
		// returns early without building views, timers or bitmaps, marks itself restored and sets
		// state 6. onResume then just recycles and finishes.
		if (savedInstanceState != null && getLastNonConfigurationInstance() == null) {
			themeIndex = savedInstanceState.getInt("themeId");

			gameState2 = 6;
			restored = true;
			return;
		} else {
			gameState2 = 1;
		}

		running = true;

		decodeOptions = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, halving bitmap
		// memory.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		resources = getResources();

		computeScreenScale();

		carManager = GameSettings.gameBoard;

		carManager.clearBoard();

		shineAnimation = AnimationUtils.loadAnimation(this, R.anim.shine);
		gameState = new ClockTimer();
		heartbeat = new Heartbeat();
		GameHandler gameHandler = new GameHandler();
		handler = gameHandler;
		gameState.start3(gameHandler);
		heartbeat.start2(handler);
		Solver.cancelled = false;

		themeIndex = GameSettings.themeId;

		loadAllBitmaps();
		resetGame();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// ads
		adCounter = 0;
		AdManager.INSTANCE.loadRewardVideo(this);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while in restored state 6 or while the solver thread runs. Acting
		// mid-solve would tear down overlays the solver result still expects.
		if (gameState2 == 6
				|| (gameThread != null && gameThread.isAlive())) {
			// 刚恢复中或线程运行中，忽略返回键
			return;
		}

		running = false;
		if (debugMode) {
			debugMode = !debugMode;
			resetOverlays();
		}
		if (gameState2 == 1) {
			showPausePopup();
		} else if (gameState2 == 3) {

			recycleMainBitmaps();

			// If the theme was changed in the options screen, the old theme bitmaps are recycled
			// and reloaded before play resumes.
			if (themeIndex != GameSettings.themeId) {

				recycleThemeBitmaps();

				// themeIndex变量更新
				themeIndex = GameSettings.themeId;

				loadAllBitmaps();

				assignCarBitmaps();

			}

			SoundManager.pauseMusic(GameSettings.themeId);
			gameState2 = 1;
			running = true;
			gameState.paused = false;
			gameLayout.addView(carView);

			// Message 20 is posted 300 ms after re-adding carView so the redraw runs once the view
			// is back in the layout.
			handler.sendEmptyMessageDelayed(20, 300L);
		} else if (gameState2 == 2) {

			nextAction = 1;
			startAnimations();
		} else if (gameState2 == 5) {

			refreshOverlays();
			gameState.paused = false;
			gameState2 = 1;
			running = true;

			gameLayout.addView(carView);
			handler.sendEmptyMessageDelayed(20, 300L);
		}

	}

	@Override
	public Dialog onCreateDialog(int dialog) {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		Dialog dialog2 = null;

		if (dialog == 1) {

			builder = new AlertDialog.Builder(this);

			builder.setMessage(R.string.commit_tip)
					.setCancelable(true)
					.setPositiveButton(R.string.confirm_btn,
							new ConfirmClickListener())
					.setNegativeButton(R.string.cancel_btn,
							new CancelClickListener());
			alertDialog = builder.create();
			dialog2 = alertDialog;

			return dialog2;
		}
		return super.onCreateDialog(dialog);
	}

	@Override
	public void onDestroy() {

		recycleThemeBitmaps();
		recycleMainBitmaps();
		recycleThemeBitmaps2();
		refreshOverlays();
		recycleOverlayBitmaps();
		super.onDestroy();

		carManager = null;

		if (carView != null)
			carView.board = null;
		Solver.cancelled = true;
		if (gameState != null) {
			gameState.stop();
			gameState = null;
		}

		if (heartbeat != null) {
			heartbeat.stop();
			heartbeat = null;
		}
		gameThread = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		GameSettings.saveSettings();
		GameSettings.saveStage();
		// In the restored path gameState and heartbeat were never created, so pausing them must be
		// skipped.
		if (!restored) {
			if (debugMode) {
				debugMode = !debugMode;
				resetOverlays();
			}
			gameState.paused = true;
			heartbeat.paused = true;
		}

	}

	@Override
	public void onResult(boolean successful) {
		if (successful) {
			// A successful reward grants one hint and saves the new count immediately.
			GameSettings.hintNum++;
			GameSettings.saveHintNum();
		}
		refreshSoundIcons();
		if (divider != null) {
			divider.invalidate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (restored) {

			recycleMainBitmaps();
			recycleThemeBitmaps2();
			recycleOverlayBitmaps();
			finish();
		} else {
			if (carView == null) {
				carView = new CarPositionView(this, this);
				carView.setHandler(handler);

				gameLayout.addView(carView);

				handler.sendEmptyMessageDelayed(20, 300L);
			}

			// The clock resumes only in play state 1. In other states it stays paused until the
			// matching animation or back path restarts it.
			if (gameState2 == 1 && gameState != null)
				gameState.paused = false;
			if (heartbeat != null)
				heartbeat.paused = false;

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("themeId", themeIndex);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	private static int adCounter;

	class AdAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {

			// An interstitial is shown only when adCounter is a multiple of 3, and never when the
			// game was purchased.
			if (adCounter % 3 == 0) {
				adCounter = 0;

				if (!GameSettings.purchased) {
					AdManager.INSTANCE.showInterstitial(GameRunActivity.this, true);
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus3) {
		super.onWindowFocusChanged(hasFocus3);

		if (hasFocus3) {

			// Regaining focus during play (state 1) pauses the game. The very first focus after
			// creation is excluded, since that is just the initial display.
			if (gameState2 == 1 && !firstFocus) {
				showPausePopup();
			} else if (gameState2 == 2) {

			} else if (gameState2 == 3) {

				SoundManager.resumeMusic(themeIndex);

			} else if (gameState2 == 4) {

			} else if (gameState2 == 5) {
				divider.invalidate();
			}

			if (firstFocus) {
				firstFocus = false;
			}
		} else {
			if (gameState2 == 3) {
				SoundManager.pauseMusic(themeIndex);
			}
			// Losing focus always detaches carView. Every resume path re-adds it with addView,
			// which throws if the view still has a parent. So attach and detach must stay paired.
			gameLayout.removeView(carView);
		}
	}

	public void resetOverlays() {
		Solver.cancelled = true;
		carView.hintCancelled = true;
		tipView.clearAnimation();
		tipView.layout(0, 0, 0, 0);
		// Clear the solver's collections only once its thread has finished. Clearing them while
		// the solver is still running would change collections that thread is reading. Setting the
		// cancel flag above is what stops a running solve.
		if (gameThread != null && !gameThread.isAlive()) {
			Solver.states.clear();
			Solver.path.clear();
			Solver.visited.clear();
			Solver.moveCodes.clear();
		}
		// 隐藏覆盖视图
		blackMaskView.setVisibility(View.INVISIBLE);
		hideView.setVisibility(View.INVISIBLE);
		clickAreaImg.updateBitmap(false);
		clickAreaImg.invalidate();
	}

	public void recycleMainBitmaps() {
		// Settings are saved and the theme layout hidden only in a normal run. A restored instance
		// never built them.
		if (!restored) {
			GameSettings.saveSettings();
			if (themeLayout != null) {
				themeLayout.setVisibility(View.GONE);
			}
		}
		if (themeBgBitmap != null && !themeBgBitmap.isRecycled()) {
			themeBgBitmap.recycle();
			themeBgBitmap = null;
		}
		if (themeTitleBitmap != null && !themeTitleBitmap.isRecycled()) {
			themeTitleBitmap.recycle();
			themeTitleBitmap = null;
		}
		if (themeFrameBitmap != null && !themeFrameBitmap.isRecycled()) {
			themeFrameBitmap.recycle();
			themeFrameBitmap = null;
		}
		if (themeSelectBitmap != null && !themeSelectBitmap.isRecycled()) {
			themeSelectBitmap.recycle();
			themeSelectBitmap = null;
		}
		if (themeBackBitmap != null && !themeBackBitmap.isRecycled()) {
			themeBackBitmap.recycle();
			themeBackBitmap = null;
		}
		if (themeConfirmBitmap != null && !themeConfirmBitmap.isRecycled()) {
			themeConfirmBitmap.recycle();
			themeConfirmBitmap = null;
		}
		if (themeLeftBitmap != null && !themeLeftBitmap.isRecycled()) {
			themeLeftBitmap.recycle();
			themeLeftBitmap = null;
		}
		if (themeRightBitmap != null && !themeRightBitmap.isRecycled()) {
			themeRightBitmap.recycle();
			themeRightBitmap = null;
		}
		if (themeIconBitmap != null && !themeIconBitmap.isRecycled()) {
			themeIconBitmap.recycle();
			themeIconBitmap = null;
		}
		if (themeCheckBitmap != null && !themeCheckBitmap.isRecycled()) {
			themeCheckBitmap.recycle();
			themeCheckBitmap = null;
		}
		System.gc();
	}

	public void recycleThemeBitmaps2() {
		if (!restored) {
			if (optionSetLayout != null) {
				optionSetLayout.setVisibility(View.GONE);
			}
		}
		if (optionBgBitmap != null && !optionBgBitmap.isRecycled()) {
			optionBgBitmap.recycle();
			optionBgBitmap = null;
		}
		if (optionTitleBitmap != null && !optionTitleBitmap.isRecycled()) {
			optionTitleBitmap.recycle();
			optionTitleBitmap = null;
		}
		if (soundOnBitmap != null && !soundOnBitmap.isRecycled()) {
			soundOnBitmap.recycle();
			soundOnBitmap = null;
		}
		if (soundOffBitmap != null && !soundOffBitmap.isRecycled()) {
			soundOffBitmap.recycle();
			soundOffBitmap = null;
		}
		if (lineOnBitmap != null && !lineOnBitmap.isRecycled()) {
			lineOnBitmap.recycle();
			lineOnBitmap = null;
		}
		if (lineOffBitmap != null && !lineOffBitmap.isRecycled()) {
			lineOffBitmap.recycle();
			lineOffBitmap = null;
		}
		System.gc();
	}

	class LeftScrollListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return true;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float distanceX, float distanceY) {
			float a = -distanceX;
			// The knob offset must stay within 0 to (width - height) so the knob stays inside its
			// track. The stored ratio is offset / width. For example, width 400 and height 40
			// allow offsets 0 to 360, giving ratios 0 to 0.9.
			if (alarmCircleView.offsetX + a >= 0.0F
					&& alarmCircleView.offsetX + alarmCircleView.height + a <= alarmCircleView.width) {
				alarmCircleView.offsetX += a;
				GameSettings.alarmX = alarmCircleView.offsetX
						/ alarmCircleView.width;
				alarmCircleView.scale = GameSettings.alarmX;
				alarmCircleView.invalidate();
			}
			return true;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return true;
		}

	}

	class RightScrollListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent arg0) {

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			float a = -distanceX;
			// Same bounds as the alarm slider. The ratio also drives the music volume immediately.
			if (musicCircleView.offsetX + a >= 0.0F
					&& musicCircleView.offsetX + musicCircleView.height + a <= musicCircleView.width) {
				musicCircleView.offsetX += a;
				GameSettings.musicX = musicCircleView.offsetX
						/ musicCircleView.width;
				musicCircleView.scale = GameSettings.musicX;
				SoundManager.setMusicVolume();
				musicCircleView.invalidate();
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

	}

	class GestureTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}

	}

	class AlarmTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return alarmGestureDetector.onTouchEvent(event);
		}

	}

	private Thread gameThread;

	private int codeValue = 123;
	private int codeValue2 = 86;

	private ThemeClickView clickAreaImg;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	class AnimationEndListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation a) {
			recycleThemeBitmaps2();

			// nextAction selects what follows the closing animation: 1 resumes play, 2 and 4
			// finish, and 3 opens the options screen.
			if (nextAction == 1) {
				gameState.paused = false;
				gameState2 = 1;
				running = true;

				gameLayout.addView(carView);
				handler.sendEmptyMessageDelayed(20, 300L);
			} else if (nextAction == 2) {
				finish();
			} else if (nextAction == 3) {

				showOptions();
			} else if (nextAction == 4) {
				finish();
			}
		}

		@Override
		public void onAnimationRepeat(Animation a) {
		}

		@Override
		public void onAnimationStart(Animation a) {
			// 按钮音效
			SoundManager.playSound(R.raw.button);
		}

	}

	class ActionAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// 动画播放结束，同时回收动画带来的原图
			recycleOverlayBitmaps();
			gameOverShown = false;
			// pendingAction 1 returns to the menu. Values 2 and 3 restart the level and resume
			// play.
			if (pendingAction == 1) {

				GameMenuActivity.currentScreen = 1;
				GameSettings.setDisplayMode(1);
				finish();
			} else if (pendingAction == 2 || pendingAction == 3) {
				gameState2 = 1;

				resetGame();
				divider.invalidate();
				running = true;
				gameState.paused = false;
				gameLayout.addView(carView);

				handler.sendEmptyMessageDelayed(20, 300L);
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			openMarket();
		}

	}

	class CancelClickListener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int id) {
			dismissDialog(1);
		}

	}
}
