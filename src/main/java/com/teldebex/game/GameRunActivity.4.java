package com.teldebex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentalor.R;
import com.zentalor.business.common.ads.ResultCallback;

import java.util.Random;

public class GameRunActivity extends Activity implements ResultCallback,
		CompletionCallback {

	public static int currentCarIndex;
	public static boolean debugMode;
	/**
	 * This flag is volatile because the solver thread clears it while the UI thread reads and sets
	 * it.
	 */
	public static volatile boolean running = true;
	public static int gameState2 = 1;
	private int carOffsetX = 117;
	private int carOffsetY = 143;
	private BitmapFactory.Options decodeOptions;
	private Bitmap helpBitmap, backBitmap;
	private Bitmap overlayBitmap;
	private Bitmap hintBitmap;
	private Bitmap menuBtBitmap;
	private Bitmap restartBtBitmap;
	private Bitmap backgroundBitmap;
	private Bitmap successBitmap;

	private Board carManager;
	public Handler handler;

	public int levelIndex = 0;

	private RelativeLayout gameLayout;
	public CarPositionView carView;
	private View gameTitleView;
	private View divider;
	private ThemeClickView clickView;
	private View clickBaseView;
	private View menuButton;
	public TextView scoreText;
	public TextView hintText;
	private ClockTimer gameState;
	private TextView titlePadding;
	private Animation fadeAnimation2;
	private Animation slideInAnim2;
	private Animation fadeInAnim;
	private Animation fadeInAnimation;
	private Animation fadeOutAnim;
	private Animation buttonBarAnim;
	private TipView tipView;
	private RewardsVideoIconView hintRewardVideoIconView;
	private HintPayView hintPayView;
	private ThemeClickView restartButtonView;
	private OptionItemView alarmIcon;
	private View blackMaskView;
	private FancyTextView optionsText;
	private FancyTextView exitText;
	private View animHelpView;
	private RelativeLayout carArea;
	private SucItemBtView successItemButton;
	private Thread gameThread;
	private Resources resources;
	private Animation slideInAnim;
	private float baseTextSize;
	public Bitmap theme1Background;
	public Bitmap theme1StageAddBitmap;
	public Bitmap theme1StageReduceBitmap;
	public Bitmap theme1Car6;
	public Bitmap theme1CarPlay;
	public Bitmap theme1Car2;
	public Bitmap theme1Car3;
	public Bitmap theme1ButtonBitmap;
	public Bitmap theme1ButtonPressBitmap;
	public Bitmap theme1CarArea;
	public Bitmap theme1Button;
	public Bitmap theme1ButtonShine;
	public Bitmap theme1Bottom;
	public Bitmap theme1Title;

	public Bitmap theme2Background;
	public Bitmap theme2CarPlay;
	public Bitmap theme2Car2;
	public Bitmap theme2Car3;
	public Bitmap theme2Restart;
	public Bitmap theme2RestartShine;
	public Bitmap theme2ButtonBitmap;
	public Bitmap theme2ButtonPressBitmap;
	public Bitmap theme2Back;
	public Bitmap theme2BackPressBitmap;
	public Bitmap theme2Title;
	public Bitmap theme2Bottom;
	public Bitmap theme2CarArea;
	public Bitmap theme2ButtonAltBitmap;
	public Bitmap theme2ButtonAltPressBitmap;
	public Bitmap theme2StageAddBitmap;
	public Bitmap theme2StageReduceBitmap;

	public Bitmap theme3CarPlay;
	public Bitmap theme3Car2;
	public Bitmap theme3Car3;
	public Bitmap theme3StageBitmap;
	public Bitmap theme3StageAltBitmap;
	public Bitmap theme3Background;
	public Bitmap theme3Title;
	public Bitmap theme3CarArea;
	public Bitmap theme3Button;
	public Bitmap theme3ButtonShine;
	public Bitmap theme3Bottom;

	public Bitmap theme4Background;
	public Bitmap theme4CarPlay;
	public Bitmap theme4Car2;
	public Bitmap theme4Car3;
	public Bitmap theme4Car4;
	public Bitmap theme4Car5;
	public Bitmap theme4Title;
	public Bitmap theme4StageBitmap;
	public Bitmap theme4StagePressBitmap;
	public Bitmap theme4CarArea;
	public Bitmap theme4Button;
	public Bitmap theme4ButtonPressBitmap;
	public Bitmap theme4Bottom;

	private static int adCounter;
	public boolean gameOverShown = false;
	private View hideView1;
	private FancyTextView resumeText;
	private FancyTextView stageSelectText;

	private int themeIndex = 0;;

	/**
	 * Runs the solver off the UI thread. It reports completion by posting message 9 to the
	 * handler, because views may only be touched on the UI thread.
	 */
	class GameStartRunnable implements Runnable {
		public void run() {
			running = false;
			// The cancel flag is cleared before solving, or a cancel left from an earlier run
			// would stop this one at once.
			Solver.cancelled = false;
			Solver.solve();
			handler.sendEmptyMessage(9);
		}

	}

	/**
	 * Decides what happens when the exit animation ends, based on nextAction. A value of 1 resumes
	 * play, and values 2 and 4 close the activity.
	 */
	class AnimationEndListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			recycleThemeBitmaps2();
			if (nextAction == 1) {
				gameState.paused = false;
				gameState2 = 1;
				running = true;
				// The car view is added back to the layout here. Message 20 is posted 300 ms
				// later.
				gameLayout.addView(carView);
				handler.sendEmptyMessageDelayed(20, 300);
			} else if (nextAction == 2) {
				finish();
			} else if (nextAction == 3) {
				showOptions();
			} else if (nextAction == 4) {
				finish();
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation arg0) {
			SoundManager.playSound(R.raw.button);
		}
	}

	/**
	 * Any theme index other than 1, 2 or 3 falls through to the theme 4 images.
	 */
	public void loadThemeBitmaps() {
		this.overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.star, decodeOptions);
		this.hintBitmap = BitmapFactory.decodeResource(resources, R.drawable.star1, decodeOptions);
		if (themeIndex == 1) {
			this.successBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_success);
			this.menuBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bt, decodeOptions);
			this.restartBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bt_shine, decodeOptions);
		} else if (themeIndex == 2) {
			successBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_success);
			menuBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_bt, decodeOptions);
			restartBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_bt_shine, decodeOptions);
		} else if (themeIndex == 3) {
			successBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_success);
			menuBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bt, decodeOptions);
			restartBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bt_shine, decodeOptions);
		} else {
			successBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_success);
			menuBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bt, decodeOptions);
			restartBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bt_shine, decodeOptions);
		}
	}

	public void loadAllBitmaps() {
		loadCarBitmaps();
		initViews();
	}

	/**
	 * Only the current theme's images are decoded. For a theme index outside 1 to 4, no car images
	 * are loaded.
	 */
	public void loadCarBitmaps() {
		// 1st
		if (themeIndex == 1) {
			theme1CarPlay = BitmapFactory.decodeResource(resources, R.drawable.theme1_car_play);
			theme1Car2 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car2);
			theme1Car3 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car3);
			theme1ButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_car4);
			theme1ButtonPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_car5);
			theme1Car6 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car6);
			theme1StageAddBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_stage_reduce);
			theme1StageReduceBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_stage_reduce_shine);
			theme1Title = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_title);
			theme1CarArea = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_car_area);
			theme1Bottom = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bottom, decodeOptions);
			theme1Button = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bt, decodeOptions);
			theme1ButtonShine = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bt_shine, decodeOptions);
			theme1Background = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_run_bg, decodeOptions);
		} else if (themeIndex == 2) {
			// 2nd
			theme2CarPlay = BitmapFactory.decodeResource(resources, R.drawable.theme2_car_play);
			theme2Car2 = BitmapFactory.decodeResource(resources, R.drawable.theme2_car2);
			theme2Car3 = BitmapFactory.decodeResource(resources, R.drawable.theme2_car3);
			theme2StageAddBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_stage_reduce);
			theme2StageReduceBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_stage_reduce_shine);
			theme2Title = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_title);
			theme2CarArea = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_car_area);
			theme2Bottom = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_bottom, decodeOptions);
			theme2ButtonAltBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_parse, decodeOptions);
			theme2ButtonAltPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_parse_shine, decodeOptions);
			theme2Restart = BitmapFactory.decodeResource(resources, R.drawable.theme2_restart, decodeOptions);
			theme2RestartShine = BitmapFactory.decodeResource(resources, R.drawable.theme2_restart_shine, decodeOptions);
			theme2ButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_help, decodeOptions);
			theme2ButtonPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_help_shine, decodeOptions);
			theme2Back = BitmapFactory.decodeResource(resources, R.drawable.theme2_back, decodeOptions);
			theme2BackPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_back_shine, decodeOptions);
			theme2Background = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_run_bg, decodeOptions);
		} else if (themeIndex == 3) {
			// 3rd
			theme3CarPlay = BitmapFactory.decodeResource(resources, R.drawable.theme3_car_play);
			theme3Car2 = BitmapFactory.decodeResource(resources, R.drawable.theme3_car2);
			theme3Car3 = BitmapFactory.decodeResource(resources, R.drawable.theme3_car3);
			theme3StageBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_stage_reduce);
			theme3StageAltBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_stage_reduce_shine);
			theme3Title = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_title);
			theme3CarArea = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_car_area);
			theme3Bottom = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bottom);
			theme3Button = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bt, decodeOptions);
			theme3ButtonShine = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bt_shine, decodeOptions);
			theme3Background = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_run_bg, decodeOptions);
		} else if (themeIndex == 4) {
			// 4th
			theme4CarPlay = BitmapFactory.decodeResource(resources, R.drawable.theme4_car_play);
			theme4Car2 = BitmapFactory.decodeResource(resources, R.drawable.theme4_car2);
			theme4Car3 = BitmapFactory.decodeResource(resources, R.drawable.theme4_car3);
			theme4Car4 = BitmapFactory.decodeResource(resources, R.drawable.theme4_car4);
			theme4Car5 = BitmapFactory.decodeResource(resources, R.drawable.theme4_car5);
			theme4StageBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_stage_reduce);
			theme4StagePressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_stage_reduce_shine);
			theme4Title = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_title, decodeOptions);
			theme4CarArea = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_car_area);
			theme4Bottom = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bottom, decodeOptions);
			theme4Button = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bt, decodeOptions);
			theme4ButtonPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bt_shine, decodeOptions);
			theme4Background = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_run_bg, decodeOptions);
		}

		// These two icons are shared by all themes. They are decoded again only when missing or
		// recycled, so a theme switch keeps them.
		if (this.helpBitmap == null || this.helpBitmap.isRecycled()) {
			this.helpBitmap = BitmapFactory.decodeResource(resources, R.drawable.reward_video_icon_green, decodeOptions);
		}
		if (this.backBitmap == null || this.backBitmap.isRecycled()) {
			this.backBitmap = BitmapFactory.decodeResource(resources, R.drawable.reward_video_icon_grey, decodeOptions);

		}

	}

	/**
	 * The stored hint count is reduced and saved before the solver starts, so the hint is used up
	 * even if the activity is closed during the search.
	 */
	public void startRun() {
		GameSettings.hintNum--;
		GameSettings.saveHintNum();
		levelIndex = 0;
		this.carView.carViewIschoosing = false;
		this.clickView.updateBitmap(true);
		// A new solver thread starts only when none is alive, so repeated taps never run two
		// searches over the shared Solver state.
		if ((this.gameThread == null) || (!this.gameThread.isAlive())) {
			this.gameThread = new Thread(new GameStartRunnable());
			this.gameThread.start();
			running = false;
		}
		this.blackMaskView.setVisibility(View.VISIBLE);
		this.hideView1.setVisibility(View.VISIBLE);
		this.clickView.invalidate();
		this.divider.invalidate();
	}

	public void startAnimations() {
		this.resumeText.startAnimation(this.fadeInAnimation);
		this.stageSelectText.startAnimation(this.fadeInAnim);
		this.optionsText.startAnimation(this.slideInAnim2);
		this.exitText.startAnimation(this.fadeAnimation2);
		this.animHelpView.startAnimation(this.buttonBarAnim);
		// Only this one of the five animations gets the listener, so the end action runs once and
		// not once per animation.
		this.fadeAnimation2.setAnimationListener(new AnimationEndListener());
	}

	public void openMarket() {
		// Devices with nothing to handle the market scheme throw here. The catch shows a toast, so
		// the app does not crash.
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse("market://details?id=" + this.getPackageName()));
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(this, "Open Android Market Failed ... ",
					Toast.LENGTH_SHORT).show();
			ex.printStackTrace();
		}
	}

	/**
	 * The gameOverShown guard makes this run once per game. The rating dialog is shown at most
	 * once, because the rated flag is also saved to settings.
	 */
	public void showGameOver() {
		if (!gameOverShown) {
			gameOverShown = true;
			if (!GameSettings.rated) {
				showDialog(1);
				GameSettings.rated = true;
				GameSettings.setRated(true);
			}
			showSuccessPanel();
			adCounter++;
		}
	}

	/**
	 * The piece in row 1 gets the "play" image, and its index is stored in currentCarIndex; if
	 * several pieces are in row 1, the last one wins. Pieces with col 2 get the car2 set and all
	 * others the car3 set. Some themes pick at random among several images. For a theme index
	 * outside 1 to 4, no image is assigned.
	 */
	public void assignCarBitmaps() {
		Random rand = new Random();
		int pieceCount = carManager.pieces.size();
		for (int i = 0; i < pieceCount; i++) {
			CarPiece c = carManager.pieces.get(i);
			if (c.row == 1) {
				if (themeIndex == 1) {
					c.image = theme1CarPlay;
				} else if (themeIndex == 2) {
					c.image = theme2CarPlay;
				} else if (themeIndex == 3) {
					c.image = theme3CarPlay;
				} else if (themeIndex == 4) {
					c.image = theme4CarPlay;
				}

				currentCarIndex = i;
			} else if (c.col == 2) {
				if (themeIndex == 1) {
					int x = rand.nextInt(3);
					if (x == 0) {
						c.image = theme1Car2;
					} else if (x == 1) {
						c.image = theme1ButtonBitmap;
					} else {
						c.image = theme1ButtonPressBitmap;
					}
				} else if (themeIndex == 2) {
					c.image = theme2Car2;
				} else if (themeIndex == 3) {
					c.image = theme3Car2;
				} else if (themeIndex == 4) {
					int pick = rand.nextInt(2);
					if(pick == 0){
						c.image = theme4Car2;
					}else{
						c.image = theme4Car4;
					}
				}

			} else {
				if (themeIndex == 1) {
					int pick = rand.nextInt(2);
					if (pick == 0) {
						c.image = theme1Car3;
					} else {
						c.image = theme1Car6;
					}
				} else if (themeIndex == 2) {
					c.image = theme2Car3;
				} else if (themeIndex == 3) {
					c.image = theme3Car3;
				} else if (themeIndex == 4) {
					int pick = rand.nextInt(2);
					if(pick == 0){
						c.image = theme4Car3;
					}else{
						c.image = theme4Car5;
					}
				}
			}
		}
	}

	/**
	 * The level must be loaded before assignCarBitmaps, which reads the new pieces. The undo stack
	 * is cleared so undo cannot go back into the previous layout.
	 */
	public void resetGame() {
		carManager.loadLevel(GameSettings.currentStage);
		carManager.undoStack.clear();
		gameState.reset();
		GameSettings.currentMoves = 0;
		GameSettings.displayMode = 0;
		GameSettings.tutorialMode = 0;
		assignCarBitmaps();
		if (carView != null)
			carView.redraw();
		// This restores the text size that showHintMove may have shrunk after 999 moves.
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
		scoreText.setText("" + GameSettings.currentMoves);
		hintText.setText("" + GameSettings.currentStage);
	}

	/**
	 * Steps through the solver's path one hint at a time. Call it with curMove 0, 1, 2 and so on
	 * up to Solver.path.size(). Each call highlights the next move and applies the move shown
	 * before.
	 */
	public void showHintMove(int curMove) {
		int unitWidth = carView.cellWidth;
		int unitHeight = carView.cellHeight;
		if (curMove >= Solver.path.size()) {
			// Once every step has been shown, the tip is given zero size instead of being removed.
			tipView.layout(0, 0, 0, 0);
		}
		if(curMove < Solver.path.size()){
			// Solver.path is stored last step first, so hint step curMove reads from the end. With
			// a path of size 3, curMove 0 reads index 2 and curMove 2 reads index 0.
			Short m = Solver.path.get(Solver.path.size() - 1 - curMove);
			if (m == null)
				return;
			// Each step packs three values into one decimal number: hundreds and above are the
			// piece index, the tens digit the side and the units digit the offset. For example,
			// 512 means piece 5, side 1, offset 2.
			int side = (m % 100) / 10;
			int offset = m % 10;
			CarPiece vichle = carManager.pieces.get(m / 100);
			tipView.setStyle(vichle.orientation, vichle.col);
			int startX = carView.columnToX(vichle.length);
			int startY = carView.rowToY(vichle.top);
			if (vichle.orientation == 1) {
				tipView.layout(startX, startY, startX + vichle.col * unitWidth,
						startY + unitHeight);
			} else {
				tipView.layout(startX, startY, startX + unitWidth, startY + vichle.col
						* unitHeight);
			}
		}
		// apply the move that the previous hint step showed
		if (curMove > 0 && curMove <= Solver.path.size()) {
			Short m = Solver.path.get(Solver.path.size() - curMove);
			int piece = m / 100;
			int side = (m % 100) / 10;
			int offset = m % 10;
			// A copy of the piece is pushed before it moves, so moves made by hints can be undone
			// like the player's own.
			carManager.undoStack.add(new CarPiece(carManager.pieces.get(piece)));
			carManager.moveBy(carManager.pieces.get(piece), side, offset);
			GameSettings.currentMoves++;
			carView.redraw();
			// Move counts above 999 are drawn at three quarters of the base size so they fit.
			// resetGame restores the full size.
			if (GameSettings.currentMoves > 999)
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * 0.75f);
			scoreText.setText("" + GameSettings.currentMoves);
		}
		// After the final step is applied the tip has already been collapsed to an empty
		// rectangle. The clock is paused and message 1 is posted to the handler.
		if (curMove == Solver.path.size()) {
			debugMode = !debugMode;
			resetOverlays();
			gameState.paused = true;
			handler.sendEmptyMessage(1);
		}

	}

}
