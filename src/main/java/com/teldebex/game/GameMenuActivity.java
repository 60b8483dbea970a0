/*
 * Runs the game's menu activity, which holds four screens in one layout: the main menu, the
 * difficulty level select, the stage list and a theme and volume panel. Buttons report presses
 * through a Handler. The handler starts slide-out animations and records a pending action, and the
 * listener on one of those animations switches screens when it ends. The static currentScreen and
 * the instance field currentLevelState track which screen is showing; they drive the back key and
 * let restoreScreen rebuild the screen after a resume or a recreation. Bitmaps are decoded lazily,
 * recycled while a game activity covers the menu and reloaded on restart, and all sizes scale from
 * a 480x800 reference layout.
 */
package com.teldebex.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.R;
import com.umeng.analytics.MobclickAgent;

public class GameMenuActivity extends Activity {
	
	/**
	 * Set true only by showMainMenu and by the failure path of openExternalApp; every other screen
	 * method clears it. Being static, it can be read without an instance.
	 */
	public static boolean tutorialMode = false;
	/**
	 * True only while the difficulty level buttons are the screen being shown.
	 */
	public static boolean levelSelectVisible = false;
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no menu activity
	 * is alive.
	 */
	public static GameMenuActivity instance = null;
	
	/**
	 * Row background the user last tapped; onResume clears its highlight after the player comes
	 * back from a game.
	 */
	private ItemBg selectedStageBg;
	/**
	 * Theme and volume panel; it is found and shown in showThemeScreen and hidden again by
	 * recycleThemeBitmaps.
	 */
	private RelativeLayout	optionSetLayout;
	private OptionItemView theme1Icon;
	private OptionItemView theme2Icon;
	private OptionItemView theme3Icon;
	private OptionItemView theme4Icon;
	
	private OptionItemView theme1Border;
	private OptionItemView theme2Border;
	private OptionItemView theme3Border;
	private OptionItemView theme4Border;
	
	
	/**
	 * Decoded by loadThemeBitmaps and freed by recycleThemeBitmaps. circleBitmap and boderBitmap
	 * are decoded with the RGB_565 options; the four theme images use the default options.
	 */
	private Bitmap theme1Bitmap;
	private Bitmap theme2Bitmap;
	private Bitmap theme3Bitmap;
	private Bitmap theme4Bitmap;
	private Bitmap circleBitmap;
	private Bitmap boderBitmap;
	
	private RelativeLayout musicRect;
	private RelativeLayout alarmRect;
	private CircleView musicCircle;
	private CircleView alarmCircle;
	private RelativeLayout theme1RL;
	private RelativeLayout theme2RL;
	private RelativeLayout theme3RL;
	
	/**
	 * Created anew each time showThemeScreen runs; the touch listeners forward events to whichever
	 * detector is current.
	 */
	private GestureDetector musicGestureDetector;
	private GestureDetector alarmGestureDetector;
	/**
	 * Set when a stage tap starts a game or course activity. onStop then frees the menu bitmaps
	 * and onRestart reloads them, after which the flag is cleared.
	 */
	private boolean returningFromGame = false;
	
	/**
	 * Played on the dark backdrop and on the stage panel when the stage list opens; both fill
	 * after, so the views keep their end state.
	 */
	private Animation blackAnim;
	private Animation fadeInAnim;
	/**
	 * Screen code shared with restoreScreen and saved through GameSettings: 1 main menu, 2 level
	 * select, 3 stage list, 4 theme panel. Being static, it outlives this activity instance.
	 */
	public static int currentScreen = 1;
	private boolean stageListShown;
	/**
	 * Chosen just as the menu slides out and read by MenuAnimationListener when the slide ends: 1
	 * opens level select, 2 the theme panel, 3 starts the course activity, and any other value,
	 * including 0, shows the main menu again.
	 */
	private int pendingAction = 0;
	/**
	 * True on a fresh start, which plays the loading animation first; a recreated activity reads
	 * false from its bundle and skips it.
	 */
	private boolean loadSavedState = true;
	private MenuView menuBg;
	private MenuBtView playBtBg;
	private MenuBtView optionsBtBg;
	private MenuBtView rateBtBg;
	private MenuBtView helpBtBg;
	private MenuBtView moreGameBg;
	private MenuView playBt;
	private MenuView optionsBt;
	private MenuView rateBt;
	private MenuView helpBt;
	private MenuView moreGameBt;
	/**
	 * Each in/out pair is a separate Animation object so it can carry its own start offset.
	 * initMenuViews staggers them at 0, 75, 150 and 225 ms, and each one is shared by a button's
	 * background and its label so the two move together.
	 */
	private Animation playSlideInAnim;
	private Animation playSlideOutAnim;
	private Animation rateSlideInAnim;
	private Animation rateSlideOutAnim;
	private Animation playSlideInAnimA;
	private Animation playSlideOutAnimA;
	
	private Animation slideInAnim;
	private Animation slideOutAnim;
	private Animation moreGameSlideInAnim;
	private Animation moreGameSlideOutAnim;
	
	/**
	 * Difficulty buttons; MenuHandler maps their messages 4, 9, 5 and 6 to starCount 0, 1, 2 and
	 * 3.
	 */
	private MenuBtView lowLevelBt;
	private MenuBtView lowMiddleLevelBt;
	private MenuBtView middleLevelBt;
	private MenuBtView highLevelBt;
	/**
	 * Slides for the four difficulty buttons, staggered at 0, 100, 200 and 300 ms; the out
	 * versions fill after, so the buttons stay off screen.
	 */
	private Animation lowLevelInAnim;
	private Animation lowMiddleLevelInAnim;
	private Animation middleLevelAnim;
	private Animation highLevelInAnim;
	private Animation lowLevelOutAnim;
	private Animation lowMiddleLevelOutAnim;
	private Animation middleLevelOutAnim;
	private Animation highLevelOutAnim;

	/**
	 * Played on levelHelpView with a 300 ms offset each time the main menu slides out.
	 */
	private Animation helpAnim;

	/**
	 * Row layout inflated by both stage adapters.
	 */
	private int stageListLayoutRes = R.layout.stage_select_listview;
	/**
	 * Requests RGB_565 decoding, two bytes per pixel instead of four. It must be created before
	 * loadMenuBitmaps, which passes it for the menu background.
	 */
	private BitmapFactory.Options bitmapOptions;
	private View blackBg;
	private TextView mainTitle;
	private StageAdapter stageAdapter;
	private HardStageAdapter hardStageAdapter;
	/**
	 * Ratios of the screen size to the 480x800 reference, set by computeScreenScale. Widths and
	 * horizontal margins are multiplied by scaleX, heights and vertical margins by scaleY.
	 */
	private float scaleY;
	private float scaleX;
	/**
	 * These sizes and the ones below are reference pixels for a 480x800 screen. They become real
	 * pixels only after layoutViews or the adapters multiply them by scaleX, scaleY or
	 * uniformScale.
	 */
	private int loadingIconHeight = 81;
	private int loadingIconWidth = 82;
	private int loadingTextHeight = 45;
	private int loadingTextWidth = 207;
	// Unused layout values
	private int spareTopBtBgHeight = 83;
	private int spareTopBtBgTopMargin = 265;
	private int spareTopBtBgWidth = 330;
	private int spareMidBtBgHeight = 83;
	private int spareMidBtBgRightMargin = -45;
	private int spareMidBtBgTopMargin = 370;
	private int spareMidBtBgWidth = 330;
	private int spareBtBgHeight = 83;
	private int spareBtBgRightMargin = -90;
	private int spareBtBgTopMargin = 475;
	private int spareBtBgWidth = 330;
	/**
	 * Button and button-background sizes read by layoutViews. The difficulty buttons reuse the
	 * background sizes of the play, options, help and wide buttons, row for row.
	 */
	private int helpBtHeight = 24;
	private int helpBtBottomMargin = 24;
	private int helpBtLeftMargin = 90;
	private int helpBtWidth = 65;
	private int helpBtBgHeight = 70;
	private int helpBtBgRightMargin = -50;
	private int helpBtBgTopMargin = 425;
	private int helpBtBgWidth = 330;
	private int optionsBtHeight = 24;
	private int optionsBtBottomMargin = 24;
	private int optionsBtLeftMargin = 68;
	private int optionsBtWidth = 110;
	private int optionsBtBgHeight = 70;
	private int optionsBtBgRightMargin = -25;
	private int optionsBtBgTopMargin = 340;
	private int optionsBtBgWidth = 330;
	private int playBtHeight = 33;
	private int playBtBottomMargin = 19;
	private int playBtLeftMargin = 71;
	private int playBtWidth = 99;
	private int rateBtHeight = 24;
	private int rateBtBottomMargin = 24;
	private int rateBtLeftMargin = 68;
	private int rateBtWidth = 110;
	private int rateBtBgHeight = 70;
	private int rateBtBgRightMargin = -50;
	private int rateBtBgTopMargin = 425;
	private int rateBtBgWidth = 330;
	private int mainBtnBgHeight = 70;
	private int mainBtnBgTopMargin = 255;
	private int mainBtnBgWidth = 330;
	private int menuButtonWideHeight = 70;
	private int menuButtonWideRightMargin = -75;
	private int menuButtonWideTopMargin = 510;
	private int menuButtonWideWidth = 330;
	private int moreGameBtHeight = 21;
	private int moreGameBtBottomMargin = 26;
	private int moreGameBtLeftMargin = 47;
	private int moreGameBtWidth = 148;
	/**
	 * Left padding and text size for the difficulty buttons, scaled by uniformScale so the labels
	 * keep their proportions; the lowMiddle button takes middleLevelBtTextSize.
	 */
	private int highLevelBtPaddingLeft = 80;
	private int highLevelBtTextSize = 30;
	private int lowLevelBtPaddingLeft = 84;
	private int lowLevelBtTextSize = 30;
	private int lowMiddleLevelBtPaddingLeft = 65;
	private int middleLevelBtPaddingLeft = 60;
	private int middleLevelBtTextSize = 30;
	/**
	 * View whose help animation runs as the main menu leaves.
	 */
	private View levelHelpView;
	/**
	 * Target of hiddenViewAnim, whose end opens the stage list after a difficulty is chosen.
	 */
	private View hiddenView;
	private Animation hiddenViewAnim;

	private Resources resources;

	/**
	 * One MenuHandler shared by every menu and difficulty button view.
	 */
	private Handler menuHandler;

	/**
	 * Menu bitmaps decoded by loadMenuBitmaps and freed by recycleMenuBitmaps. The views hold
	 * references to them, so after recycling they must be handed fresh bitmaps, as onRestart does.
	 */
	private Bitmap menuBgBitmap;

	private Bitmap menuBtBitmap;

	private Bitmap menuBtShineBitmap;

	private Bitmap exampleBitmap;

	private Bitmap stageBgBitmap;

	private Bitmap playBitmap;

	private Bitmap optionsBitmap;

	private Bitmap helpBitmap;

	private Bitmap rateBitmap;

	private Bitmap moreGameBitmap;

	private TextView titleText;

	/**
	 * Stage row sizes, applied by the adapters when a row is first inflated.
	 */
	private int stageItemHeight = 84;
	private int stageItemWidth = 465;

	private int exampleBgHeight = 60;

	private int exampleBgLeftMargin = 8;
	private int exampleBgTopMargin = 12;
	private int exampleBgWidth = 60;
	private int moveTextHeight = 23;
	private int moveTextBottomMargin = 5;
	private int moveTextLeftMargin = 45;
	private int moveTextSize = 23;
	private int moveTextWidth = 150;
	private int numHeight = 69;
	private int numRightMargin = 8;
	private int numTopMargin = 8;
	private int numWidth = 375;
	private int numBg2Height = 63;
	private int numBg2Width = 369;
	private int stageTextHeight = 38;
	private int stageTextLeftMargin = 5;
	private int stageTextTopMargin = 5;
	private int stageTextSize = 30;
	private int stageTextWidth = 196;
	private int timeTextHeight = 23;
	private int timeTextBottomMargin = 5;
	private int timeTextRightMargin = 15;
	private int timeTextSize = 23;
	private int timeTextWidth = 150;

	/**
	 * Sizes for the stage list and its title, applied in layoutViews.
	 */
	private int stageListDividerHeight = 8;
	private int stageListBottomMargin = 23;
	private int stageListTopMargin = 15;
	private int titleHeight = 75;
	private int titleTopMargin = 23;
	private int titleTextSize = 38;
	private int titleWidth = 240;
	/**
	 * Loading graphics. The views are looked up in showLoading and stay null if loading was
	 * skipped.
	 */
	private Bitmap loadingTextBitmap;
	private Bitmap loadingIconBitmap;
	private MenuView loadingTextView;
	private MenuView loadingIconView;

	/**
	 * Runs once on a fresh start; its end restores the saved screen and resumes music.
	 */
	private Animation loadingRotateAnim;
	/**
	 * Gate for onResume. It stays false until the loading animation has ended, or until loading is
	 * skipped, so onResume does not restore a screen while the loading icon is still turning.
	 */
	private boolean pendingLoadingDone = false;

	/**
	 * blackBg and blackBgView are found by the same id, black_bg, as are stageLayout and
	 * stageLayoutView by stage, and stageListView and stageListView2 by stageList.
	 */
	private View stageLayout;

	private View blackBgView;
	private View stageLayoutView;
	private View stageListView;

	private ListView stageListView2;
	/**
	 * Volume panel sizes in reference pixels for the music and alarm rows.
	 */
	private int alarmIconHeight = 59;
	private int alarmIconTopMargin = 45;
	private int alarmIconWidth = 56;
	private int alarmLineHeight = 35;
	private int alarmLineWidth = 318;
	private int alarmRectHeight = 81;
	private int alarmRectTopMargin = 15;
	private int alarmRectWidth = 375;
	private int musicIconHeight = 48;
	private int musicIconLeftMargin = 23;
	private int musicIconTopMargin = 95;
	private int musicIconWidth = 57;
	private int musicLineHeight = 35;
	private int musicLineWidth = 318;
	private int musicRectHeight = 81;
	private int musicRectRightMargin = 15;
	private int musicRectTopMargin = 78;
	private int musicRectWidth = 375;

	private View musicIcon;
	private View musicIconView;
	private View musicLine;
	private View alarmLine;
	private View themeTextView;

	/**
	 * Theme panel sizes in reference pixels; each border is 20 px wider and taller than its icon
	 * (240x162 against 220x142).
	 */
	private int theme1LeftMargin = 0;
	private int theme1TopMargin = 30;
	private int theme2RightMargin = 0;
	private int theme3TopMargin = 20;
	
	private int themeBoderWidth = 240;
	private int themeBoderHeight = 162;
	private int themeIconHeight = 142;
	private int themeIconWidth = 220;
	private int themeTextHeight = 41;
	private int themeTextLeftMargin = 30;
	private int themeTextTopMargin = 50;
	private int themeTextWidth = 128;
	
	/**
	 * Set by the first stage tap so that a quick second tap cannot start a second activity;
	 * showStageScreen clears it.
	 */
	private boolean stageClickLocked = false;
	
	/**
	 * Per-row cache stored as the row view's tag, so recycled rows skip findViewById. stageNumber
	 * is refreshed on every getView and read by the click listener.
	 */
	static class StageViewHolder {
		int stageNumber;
		ExampleView	example;
		TextView stageText;
		TextView moveText;
		TextView timeText;
		ItemBg	background;
	}
	
	/**
	 * One listener shared by all stage rows; it reads the tapped row's holder from the view tag.
	 */
	private View.OnClickListener stageClickListener = new StageClickListener();
	
	/**
	 * Only switches visibility for the level select; showLevelScreen sets the state fields and
	 * starts the animations.
	 */
	private void showLevelSelect() {
		tutorialMode = false;
		levelSelectVisible = true;
		lowLevelBt.setVisibility(View.VISIBLE);
		lowMiddleLevelBt.setVisibility(View.VISIBLE);
		middleLevelBt.setVisibility(View.VISIBLE);
		highLevelBt.setVisibility(View.VISIBLE);
		if (GameSettings.purchased) {
			setPurchaseEnabled(false);
		} else {
			setPurchaseEnabled(true);
		}
		rateBtBg.setVisibility(View.GONE);
		optionsBtBg.setVisibility(View.GONE);
		playBtBg.setVisibility(View.GONE);
		optionsBt.setVisibility(View.GONE);
		rateBt.setVisibility(View.GONE);
		helpBt.setVisibility(View.GONE);
		helpBtBg.setVisibility(View.GONE);
		playBt.setVisibility(View.GONE);
		moreGameBg.setVisibility(View.GONE);
		moreGameBt.setVisibility(View.GONE);
		// The stage list parts are hidden so that going back from the stage list leaves only the
		// difficulty buttons.
		blackBgView.setVisibility(View.GONE);
		stageLayoutView.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		stageListView.setVisibility(View.GONE);
	}
	/**
	 * Visibility for the main menu. The rate button stays GONE, and the difficulty buttons are
	 * made INVISIBLE rather than GONE, so they keep their space in the layout.
	 */
	private void showMainMenu() {
		playBtBg.setVisibility(View.VISIBLE);
		optionsBtBg.setVisibility(View.VISIBLE);
		playBt.setVisibility(View.VISIBLE);
		optionsBt.setVisibility(View.VISIBLE);
		
		rateBtBg.setVisibility(View.GONE);
		rateBt.setVisibility(View.GONE);
		
		helpBtBg.setVisibility(View.VISIBLE);
		helpBt.setVisibility(View.VISIBLE);
		moreGameBg.setVisibility(View.VISIBLE);
		moreGameBt.setVisibility(View.VISIBLE);
		
		lowLevelBt.setVisibility(View.INVISIBLE);
		lowMiddleLevelBt.setVisibility(View.INVISIBLE);
		middleLevelBt.setVisibility(View.INVISIBLE);
		highLevelBt.setVisibility(View.INVISIBLE);
		
		tutorialMode = true;
		levelSelectVisible = false;
		blackBgView.setVisibility(View.GONE);
		stageLayoutView.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		stageListView.setVisibility(View.GONE);
		if (GameSettings.purchased) {
			setPurchaseEnabled(false);
		} else {
			setPurchaseEnabled(true);
		}
	}	
	/**
	 * Visibility for the stage list; everything from the other menu screens becomes GONE.
	 */
	private void showStageSelect() {
		tutorialMode = false;
		levelSelectVisible = false;
		blackBgView.setVisibility(View.VISIBLE);
		stageLayoutView.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		stageListView.setVisibility(View.VISIBLE);
		
		lowLevelBt.setVisibility(View.GONE);
		lowMiddleLevelBt.setVisibility(View.GONE);
		middleLevelBt.setVisibility(View.GONE);
		highLevelBt.setVisibility(View.GONE);
	
		// Purchasing stays off on the stage list whatever GameSettings.purchased says.
		setPurchaseEnabled(false);
		
		playBtBg.setVisibility(View.GONE);
		optionsBtBg.setVisibility(View.GONE);
		playBt.setVisibility(View.GONE);
		optionsBt.setVisibility(View.GONE);
		
		rateBtBg.setVisibility(View.GONE);
		rateBt.setVisibility(View.GONE);
		
		helpBtBg.setVisibility(View.GONE);
		helpBt.setVisibility(View.GONE);
		moreGameBg.setVisibility(View.GONE);
		moreGameBt.setVisibility(View.GONE);
	
	}
	
	/**
	 * Re-enters the screen stored in currentScreen and replays its entrance animation; values
	 * outside 1 to 4 change nothing. It runs when loading ends and on every resume once loading is
	 * done.
	 */
	public void restoreScreen() {
		
		if (currentScreen == 4) {
			showThemeScreen();
		} else
		if (currentScreen == 3) {
			showStageScreen();
		} else
		if (currentScreen == 2) {
			showLevelScreen();
		} else
		if (currentScreen == 1) {
			showMainScreen();
		}
	}
	
	/**
	 * Sets both state fields for the main menu, then starts the staggered slide-in: play at 0 ms,
	 * options at 75, help at 150 and more games at 225.
	 */
	public void showMainScreen() {
		
		currentScreen = 1;
		currentLevelState = 1;
		
		showMainMenu();
		playBtBg.startAnimation(playSlideInAnimA);
		playBt.startAnimation(playSlideInAnimA);
		optionsBtBg.startAnimation(playSlideInAnim);
		optionsBt.startAnimation(playSlideInAnim);
		helpBtBg.startAnimation(slideInAnim);
		helpBt.startAnimation(slideInAnim);
		moreGameBg.startAnimation(moreGameSlideInAnim);
		moreGameBt.startAnimation(moreGameSlideInAnim);
	}
	/**
	 * Level select, with the four difficulty buttons sliding in 100 ms apart.
	 */
	public void showLevelScreen() {
		
		currentLevelState = 2;
		currentScreen = 2;
		showLevelSelect();
		lowLevelBt.startAnimation(lowLevelInAnim);
		lowMiddleLevelBt.startAnimation(lowMiddleLevelInAnim);
		middleLevelBt.startAnimation(middleLevelAnim);
		highLevelBt.startAnimation(highLevelInAnim);
	}

	/**
	 * Opens the stage list for the difficulty held in GameSettings.starCount, which MenuHandler
	 * sets before hiddenViewAnim ends.
	 */
	public void showStageScreen() {
		currentLevelState = 3;
		currentScreen = 3;
		showStageSelect();
		
		titleText.setTypeface(TrafficApp.font);
		
		// Title by starCount: 0 EASY, 1 CASUAL, 2 NORMAL, any other value HARD.
		if (GameSettings.starCount == 0) {
			titleText.setText("EASY");
		} else
		if (GameSettings.starCount == 1) {
			titleText.setText("CASUAL");
		} else
		if (GameSettings.starCount == 2) {
			titleText.setText("NORMAL");
		} else {
			titleText.setText("HARD");
		}
		// Re-enables stage taps. restoreScreen calls this method on resume, so coming back from a
		// game unlocks the list.
		stageClickLocked = false;
		// Only the hardest level uses the 600-row adapter; the other three share the 800-row one,
		// offset by starCount.
		if (GameSettings.starCount == 3) {
			stageListView2.setAdapter(hardStageAdapter);
		} else {
			stageListView2.setAdapter(stageAdapter);
		}
		
		// Scrolls so the current stage is the fourth visible row. Stage k sits at position
		// k-1-800*starCount, and three rows earlier is k-4 for EASY: stage 10 selects position 6,
		// so stage 7 is at the top. For CASUAL, stage 804 gives position 0 (stage 801). Stages
		// among the first three of a level leave the list where it is.
		if (GameSettings.starCount == 0) {
			if ((GameSettings.currentStage<=800)&&(GameSettings.currentStage>=4)){
			stageListView2.setSelection(GameSettings.currentStage-4);
			}
			
		} 
		else if (GameSettings.starCount == 1) {
			if ((GameSettings.currentStage<=1600)&&(GameSettings.currentStage>=804)){
				stageListView2.setSelection(GameSettings.currentStage-804);
				}
		}
		else if (GameSettings.starCount == 2) {
			if ((GameSettings.currentStage<=2400)&&(GameSettings.currentStage>=1604)){
				stageListView2.setSelection(GameSettings.currentStage-1604);
				}
		}
		else if (GameSettings.starCount == 3) {
			if ((GameSettings.currentStage<=3000)&&(GameSettings.currentStage>=2404)){
				stageListView2.setSelection(GameSettings.currentStage-2404);
				}
		}
		// The dark backdrop fades in through blackAnim while the stage panel grows in; both fill
		// after.
		stageListView2.setVisibility(View.VISIBLE);
		stageListView2.setItemsCanFocus(true);
		blackBg.setVisibility(View.VISIBLE);
		blackBg.startAnimation(blackAnim);
		stageLayout.setVisibility(View.VISIBLE);
		stageLayout.startAnimation(fadeInAnim);
	}


	/**
	 * Decodes each panel image only when it is missing or recycled. Reopening the panel after
	 * recycleThemeBitmaps therefore reloads the images, and repeated calls reuse them.
	 */
	public void loadThemeBitmaps() {
		if ((circleBitmap == null)||(circleBitmap.isRecycled())) {
			circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.circle,bitmapOptions);
		}
		if ((theme1Bitmap == null)||(theme1Bitmap.isRecycled())) {
			theme1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1);
		}
		if ((theme2Bitmap == null)||(theme2Bitmap.isRecycled())) {
			theme2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2);
		}
		if ((theme3Bitmap == null)||(theme3Bitmap.isRecycled())) {
			theme3Bitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3);
		}
		if ((theme4Bitmap == null)||(theme4Bitmap.isRecycled())) {
			theme4Bitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4);
		}
		if ((boderBitmap == null)||(boderBitmap.isRecycled())) {
			boderBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme_boder,bitmapOptions);
		}
		
		
		
	}

	/**
	 * Frees each menu bitmap that is still live and nulls its field, so loadMenuBitmaps decodes it
	 * again. Drawing a recycled Bitmap throws, so views holding these must get new ones before
	 * they draw, as onRestart provides.
	 */
	public void recycleMenuBitmaps() {
		if (menuBgBitmap!=null&&!menuBgBitmap.isRecycled()) {
			menuBgBitmap.recycle();
			menuBgBitmap = null;
		}
		if (menuBtBitmap!=null&&!menuBtBitmap.isRecycled()) {
			menuBtBitmap.recycle();
			menuBtBitmap = null;
		}
		if (menuBtShineBitmap!=null&&!menuBtShineBitmap.isRecycled()) {
			menuBtShineBitmap.recycle();
			menuBtShineBitmap = null;
		}
		if (exampleBitmap!=null&&!exampleBitmap.isRecycled()) {
			exampleBitmap.recycle();
			exampleBitmap = null;
		}
		if (stageBgBitmap!=null&&!stageBgBitmap.isRecycled()) {
			stageBgBitmap.recycle();
			stageBgBitmap = null;
		}
		if (playBitmap!=null&&!playBitmap.isRecycled()) {
			playBitmap.recycle();
			playBitmap = null;
		}
		if (optionsBitmap!=null&&!optionsBitmap.isRecycled()) {
			optionsBitmap.recycle();
			optionsBitmap = null;
		}
		if (helpBitmap!=null&&!helpBitmap.isRecycled()) {
			helpBitmap.recycle();
			helpBitmap = null;
		}
		if (rateBitmap!=null&&!rateBitmap.isRecycled()) {
			rateBitmap.recycle();
			rateBitmap = null;
		}
		if (loadingTextBitmap!=null&&!loadingTextBitmap.isRecycled()) {
			loadingTextBitmap.recycle();
			loadingTextBitmap = null;
		}
		if (loadingIconBitmap!=null&&!loadingIconBitmap.isRecycled()) {
			loadingIconBitmap.recycle();
			loadingIconBitmap = null;
		}
		
		if (moreGameBitmap!=null&&!moreGameBitmap.isRecycled()) {
			moreGameBitmap.recycle();
			moreGameBitmap = null;
		}
		
	}
	
	/**
	 * Called when back leaves the theme panel. It saves settings first so the theme choice and
	 * slider positions persist, hides the panel, then frees its bitmaps; System.gc only requests a
	 * collection.
	 */
	public void recycleThemeBitmaps() {
		
		GameSettings.saveSettings();
		optionSetLayout.setVisibility(View.GONE);
		if (circleBitmap!=null&&!circleBitmap.isRecycled()) {
			circleBitmap.recycle();
			circleBitmap = null;
		}
		
		if (theme1Bitmap!=null&&!theme1Bitmap.isRecycled()) {
			theme1Bitmap.recycle();
			theme1Bitmap = null;
		}
		if (theme2Bitmap!=null&&!theme2Bitmap.isRecycled()) {
			theme2Bitmap.recycle();
			theme2Bitmap = null;
		}
		if (theme3Bitmap!=null&&!theme3Bitmap.isRecycled()) {
			theme3Bitmap.recycle();
			theme3Bitmap = null;
		}
		if (theme4Bitmap!=null&&!theme4Bitmap.isRecycled()) {
			theme4Bitmap.recycle();
			theme4Bitmap = null;
		}
		
		if (boderBitmap!=null&&!boderBitmap.isRecycled()) {
			boderBitmap.recycle();
			boderBitmap = null;
		}
		
		System.gc();
	}
	
	/**
	 * Mirrors recycleMenuBitmaps: each field is decoded only when it is null or recycled. Calling
	 * this from onCreate and again from onRestart therefore decodes just what was freed. Only the
	 * menu background uses the RGB_565 options.
	 */
	public void loadMenuBitmaps() {
		if ((menuBgBitmap==null)||(menuBgBitmap.isRecycled())) {
			menuBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.game_menu_bg,bitmapOptions);
		}
	
		if ((menuBtBitmap==null)||(menuBtBitmap.isRecycled())) {
			menuBtBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt);
		}
		if ((menuBtShineBitmap==null)||(menuBtShineBitmap.isRecycled())) {
			menuBtShineBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt_shine);
		}
		if ((exampleBitmap==null)||(exampleBitmap.isRecycled())) {
			exampleBitmap = BitmapFactory.decodeResource(resources, R.drawable.ss_1);
		}
		if ((stageBgBitmap==null)||(stageBgBitmap.isRecycled())) {
			stageBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.ss_3);
		}
		if ((playBitmap==null)||(playBitmap.isRecycled())) {
			playBitmap = BitmapFactory.decodeResource(resources, R.drawable.game_menu_play);
		}
		if ((optionsBitmap==null)||(optionsBitmap.isRecycled())) {
			optionsBitmap = BitmapFactory.decodeResource(resources, R.drawable.game_menu_options);
		}
		if ((helpBitmap==null)||(helpBitmap.isRecycled())) {
			helpBitmap = BitmapFactory.decodeResource(resources, R.drawable.help);
		}
		if ((rateBitmap==null)||(rateBitmap.isRecycled())) {
			rateBitmap = BitmapFactory.decodeResource(resources, R.drawable.rate);
		}
		if ((loadingTextBitmap==null)||(loadingTextBitmap.isRecycled())) {
			loadingTextBitmap = BitmapFactory.decodeResource(resources, R.drawable.loading);
		}
		if ((loadingIconBitmap==null)||(loadingIconBitmap.isRecycled())) {
			loadingIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.lo);
		}
		if ((moreGameBitmap==null)||(moreGameBitmap.isRecycled())) {
			moreGameBitmap = BitmapFactory.decodeResource(resources, R.drawable.more_game);
		}
	}

	/**
	 * Sizes every view from its reference values. LayoutParams are edited in place without
	 * setLayoutParams, which takes effect because onCreate calls this before the first layout
	 * pass. It needs initMenuViews to have run, since it dereferences the button and theme fields.
	 */
	public void layoutViews() {
		computeScreenScale();
		
		// The loading views exist only if showLoading ran, which on a fresh start happens in
		// onCreate before this call.
		if (loadingIconView!=null) {
			RelativeLayout.LayoutParams loadingIconParams = (RelativeLayout.LayoutParams) loadingIconView.getLayoutParams();
			loadingIconParams.width = (int)(loadingIconWidth*scaleX);
			loadingIconParams.height = (int)(loadingIconHeight*scaleY);
			
		}
		
		if (loadingTextView!=null) {
			loadingTextView = findViewById(R.id.loadingText);
			RelativeLayout.LayoutParams loadingTextParams = (RelativeLayout.LayoutParams) loadingTextView.getLayoutParams();
			loadingTextParams.width = (int)(loadingTextWidth*scaleX);
			loadingTextParams.height = (int)(loadingTextHeight*scaleY);
			
		}
		// The main buttons stretch with the screen: at 720x1280, with scaleX 1.5 and scaleY 1.6,
		// the play background becomes 495x112 with a 408 px top margin.
		RelativeLayout.LayoutParams playBtBgParams = (RelativeLayout.LayoutParams) playBtBg.getLayoutParams();
		playBtBgParams.width =(int) (mainBtnBgWidth*scaleX);
		playBtBgParams.height =(int) (mainBtnBgHeight*scaleY);
		playBtBgParams.topMargin =(int) (mainBtnBgTopMargin*scaleY);

		RelativeLayout.LayoutParams optionsBtBgParams = (RelativeLayout.LayoutParams) optionsBtBg.getLayoutParams();
		optionsBtBgParams.width =(int) (optionsBtBgWidth*scaleX);
		optionsBtBgParams.height =(int) (optionsBtBgHeight*scaleY);
		optionsBtBgParams.topMargin =(int) (optionsBtBgTopMargin*scaleY);
		optionsBtBgParams.rightMargin = (int)(optionsBtBgRightMargin*scaleX);
		
		RelativeLayout.LayoutParams rateBtBgParams = (RelativeLayout.LayoutParams) rateBtBg.getLayoutParams();
		rateBtBgParams.width =(int) (rateBtBgWidth*scaleX);
		rateBtBgParams.height =(int) (rateBtBgHeight*scaleY);
		rateBtBgParams.topMargin =(int) (rateBtBgTopMargin*scaleY);
		
		rateBtBgParams.rightMargin = (int)(rateBtBgRightMargin*scaleX);
		
		RelativeLayout.LayoutParams helpBtBgParams = (RelativeLayout.LayoutParams) helpBtBg.getLayoutParams();
		helpBtBgParams.width =(int) (helpBtBgWidth*scaleX);
		helpBtBgParams.height =(int) (helpBtBgHeight*scaleY);
		helpBtBgParams.topMargin =(int) (helpBtBgTopMargin*scaleY);
		
		helpBtBgParams.rightMargin = (int)(helpBtBgRightMargin*scaleX);
		
	
		RelativeLayout.LayoutParams moreGameBtBgParams = (RelativeLayout.LayoutParams) moreGameBg.getLayoutParams();
		moreGameBtBgParams.width =(int) (menuButtonWideWidth*scaleX);
		moreGameBtBgParams.height =(int) (menuButtonWideHeight*scaleY);
		moreGameBtBgParams.topMargin =(int) (menuButtonWideTopMargin*scaleY);
		moreGameBtBgParams.rightMargin = (int)(menuButtonWideRightMargin*scaleX);
		
		RelativeLayout.LayoutParams playBtParams = (RelativeLayout.LayoutParams) playBt.getLayoutParams();
		playBtParams.width =(int) (playBtWidth*scaleX);
		playBtParams.height =(int) (playBtHeight*scaleY);
		playBtParams.bottomMargin =(int) (playBtBottomMargin*scaleY);
		playBtParams.leftMargin = (int)(playBtLeftMargin*scaleX);
		
		RelativeLayout.LayoutParams optionsBtParams = (RelativeLayout.LayoutParams) optionsBt.getLayoutParams();
		optionsBtParams.width =(int) (optionsBtWidth*scaleX);
		optionsBtParams.height =(int) (optionsBtHeight*scaleY);
		optionsBtParams.bottomMargin =(int) (optionsBtBottomMargin*scaleY);
		optionsBtParams.leftMargin = (int)(optionsBtLeftMargin*scaleX);
		
		RelativeLayout.LayoutParams rateBtParams = (RelativeLayout.LayoutParams) rateBt.getLayoutParams();
		rateBtParams.width =(int) (rateBtWidth*scaleX);
		rateBtParams.height =(int) (rateBtHeight*scaleY);
		rateBtParams.bottomMargin =(int) (rateBtBottomMargin*scaleY);
		rateBtParams.leftMargin = (int)(rateBtLeftMargin*scaleX);		
		
		RelativeLayout.LayoutParams helpBtParams = (RelativeLayout.LayoutParams) helpBt.getLayoutParams();
		helpBtParams.width =(int) (helpBtWidth*scaleX);
		helpBtParams.height =(int) (helpBtHeight*scaleY);
		helpBtParams.bottomMargin =(int) (helpBtBottomMargin*scaleY);
		helpBtParams.leftMargin = (int)(helpBtLeftMargin*scaleX);
		
		
		RelativeLayout.LayoutParams moreGameBtParams = (RelativeLayout.LayoutParams) moreGameBt.getLayoutParams();
		moreGameBtParams.width =(int) (moreGameBtWidth*scaleX);
		moreGameBtParams.height =(int) (moreGameBtHeight*scaleY);
		moreGameBtParams.bottomMargin =(int) (moreGameBtBottomMargin*scaleY);
		moreGameBtParams.leftMargin = (int)(moreGameBtLeftMargin*scaleX);

	
		
		// Difficulty buttons are sized by uniformScale to keep their shape, but their top margin
		// uses scaleY so they line up with the main button rows. At 720x1280 the low button is
		// 495x105 with its top at 408.
		RelativeLayout.LayoutParams lowLevelBtParams = (RelativeLayout.LayoutParams) lowLevelBt.getLayoutParams();
		lowLevelBtParams.width =(int) (mainBtnBgWidth*uniformScale);
		lowLevelBtParams.height =(int) (mainBtnBgHeight*uniformScale);
		lowLevelBtParams.topMargin =(int) (mainBtnBgTopMargin*scaleY);
		lowLevelBt.setPadding((int)(lowLevelBtPaddingLeft*uniformScale), 0, 0, 0);
		lowLevelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX,lowLevelBtTextSize*uniformScale);
			
			
			
		RelativeLayout.LayoutParams lowMiddleLevelBtParams = (RelativeLayout.LayoutParams) lowMiddleLevelBt.getLayoutParams();
		lowMiddleLevelBtParams.width =(int) (optionsBtBgWidth*uniformScale);
		lowMiddleLevelBtParams.height =(int) (optionsBtBgHeight*uniformScale);
		lowMiddleLevelBtParams.rightMargin =(int) (optionsBtBgRightMargin*uniformScale);
		lowMiddleLevelBtParams.topMargin =(int) (optionsBtBgTopMargin*scaleY);
		lowMiddleLevelBt.setPadding((int)(lowMiddleLevelBtPaddingLeft*uniformScale), 0, 0, 0);
		lowMiddleLevelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX,middleLevelBtTextSize*uniformScale);

		RelativeLayout.LayoutParams middleLevelBtParams = (RelativeLayout.LayoutParams) middleLevelBt.getLayoutParams();
		middleLevelBtParams.width =(int) (helpBtBgWidth*uniformScale);
		middleLevelBtParams.height =(int) (helpBtBgHeight*uniformScale);
		middleLevelBtParams.rightMargin =(int) (helpBtBgRightMargin*uniformScale);
		middleLevelBtParams.topMargin =(int) (helpBtBgTopMargin*scaleY);

		middleLevelBt.setPadding((int)(middleLevelBtPaddingLeft*uniformScale), 0, 0, 0);
		middleLevelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX,middleLevelBtTextSize*uniformScale);

		RelativeLayout.LayoutParams highLevelBtParams = (RelativeLayout.LayoutParams) highLevelBt.getLayoutParams();
		highLevelBtParams.width =(int) (menuButtonWideWidth*uniformScale);
		highLevelBtParams.height =(int) (menuButtonWideHeight*uniformScale);
		highLevelBtParams.rightMargin =(int) (menuButtonWideRightMargin*uniformScale);
		highLevelBtParams.topMargin =(int) (menuButtonWideTopMargin*scaleY);
		highLevelBt.setPadding((int)(highLevelBtPaddingLeft*uniformScale), 0, 0, 0);
		highLevelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX,highLevelBtTextSize*uniformScale);
		// mtitle is the same view that the stage screen later fills as titleText.
		mainTitle = findViewById(R.id.mtitle);
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mainTitle.getLayoutParams();
		titleParams.width =(int) (titleWidth*scaleX);
		titleParams.height =(int) (titleHeight*scaleY);
		titleParams.topMargin =(int) (titleTopMargin*scaleY);
		mainTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize*uniformScale);
	    
		// Only the width and margins are set; the list height follows the layout.
		RelativeLayout.LayoutParams stageListViewParams = (RelativeLayout.LayoutParams) stageListView2.getLayoutParams();
		stageListViewParams.width =(int) (stageItemWidth*scaleX);
		stageListViewParams.bottomMargin =(int) (stageListBottomMargin*scaleY);
		stageListViewParams.topMargin =(int) (stageListTopMargin*scaleY);
		stageListView2.setDividerHeight((int)(stageListDividerHeight*scaleY));
		
		// Volume panel rows, sized from the music and alarm reference values.
		musicIconView = findViewById(R.id.musicIcon);
		RelativeLayout.LayoutParams musicIconParams = (RelativeLayout.LayoutParams) musicIconView.getLayoutParams();
		musicIconParams.width =(int) (musicIconWidth*scaleX);
		musicIconParams.height =(int) (musicIconHeight*scaleY);
		musicIconParams.leftMargin =(int) (musicIconLeftMargin*scaleX);
		musicIconParams.topMargin =(int) (musicIconTopMargin*scaleY);
		
		musicRect = findViewById(R.id.musicRect);
		RelativeLayout.LayoutParams musicRectParams = (RelativeLayout.LayoutParams) musicRect.getLayoutParams();
		musicRectParams.width =(int) (musicRectWidth*scaleX);
		musicRectParams.height =(int) (musicRectHeight*scaleY);
		musicRectParams.rightMargin =(int) (musicRectRightMargin*scaleX);
		musicRectParams.topMargin =(int) (musicRectTopMargin*scaleY);
		
		musicLine = findViewById(R.id.musicLine);
		RelativeLayout.LayoutParams musicLineParams = (RelativeLayout.LayoutParams) musicLine.getLayoutParams();
		musicLineParams.width =(int) (musicLineWidth*scaleX);
		musicLineParams.height =(int) (musicLineHeight*scaleY);
		
		musicIcon = findViewById(R.id.alarmIcon);
		RelativeLayout.LayoutParams alarmIconParams = (RelativeLayout.LayoutParams) musicIcon.getLayoutParams();
		alarmIconParams.width =(int) (alarmIconWidth*scaleX);
		alarmIconParams.height =(int) (alarmIconHeight*scaleY);
		alarmIconParams.topMargin =(int) (alarmIconTopMargin*scaleY);
		
		alarmRect = findViewById(R.id.alarmRect);
		RelativeLayout.LayoutParams alarmRectParams = (RelativeLayout.LayoutParams) alarmRect.getLayoutParams();
		alarmRectParams.width =(int) (alarmRectWidth*scaleX);
		alarmRectParams.height =(int) (alarmRectHeight*scaleY);
		alarmRectParams.topMargin =(int) (alarmRectTopMargin*scaleY);
		
		alarmLine = findViewById(R.id.alarmLine);
		RelativeLayout.LayoutParams alarmLineParams = (RelativeLayout.LayoutParams) alarmLine.getLayoutParams();
		alarmLineParams.width =(int) (alarmLineWidth*scaleX);
		alarmLineParams.height =(int) (alarmLineHeight*scaleY);
		
		themeTextView = findViewById(R.id.themeText);
		RelativeLayout.LayoutParams themeTextParams = (RelativeLayout.LayoutParams) themeTextView.getLayoutParams();
		themeTextParams.width =(int) (themeTextWidth*scaleX);
		themeTextParams.height =(int) (themeTextHeight*scaleY);
		themeTextParams.leftMargin =(int) (themeTextLeftMargin*scaleX);
		themeTextParams.topMargin =(int) (themeTextTopMargin*scaleY);
		
		// Theme tiles: each border and each icon gets the same scaled size, and the containers get
		// only their margins.
		theme1RL = findViewById(R.id.theme1RL);
		RelativeLayout.LayoutParams theme1RLParams = (RelativeLayout.LayoutParams) theme1RL.getLayoutParams();
		theme1RLParams.leftMargin = (int)(theme1LeftMargin*scaleX);
		theme1RLParams.topMargin = (int)(theme1TopMargin*scaleY);
		
		RelativeLayout.LayoutParams theme1BoderParams = (RelativeLayout.LayoutParams) theme1Border.getLayoutParams();
		theme1BoderParams.width =(int) (themeBoderWidth*scaleX);
		theme1BoderParams.height =(int) (themeBoderHeight*scaleY);
		
		RelativeLayout.LayoutParams theme1IconParams = (RelativeLayout.LayoutParams) theme1Icon.getLayoutParams();
		theme1IconParams.width =(int) (themeIconWidth*scaleX);
		theme1IconParams.height =(int) (themeIconHeight*scaleY);
		
	
		theme2RL = findViewById(R.id.theme2RL);
		RelativeLayout.LayoutParams theme2RLParams = (RelativeLayout.LayoutParams) theme2RL.getLayoutParams();
		theme2RLParams.rightMargin = (int)(theme2RightMargin*scaleX);
		
		RelativeLayout.LayoutParams theme2BoderParams = (RelativeLayout.LayoutParams) theme2Border.getLayoutParams();
		theme2BoderParams.width =(int) (themeBoderWidth*scaleX);
		theme2BoderParams.height =(int) (themeBoderHeight*scaleY);
		
		RelativeLayout.LayoutParams theme2IconParams = (RelativeLayout.LayoutParams) theme2Icon.getLayoutParams();
		theme2IconParams.width =(int) (themeIconWidth*scaleX);
		theme2IconParams.height =(int) (themeIconHeight*scaleY);
		
		
		theme3RL = findViewById(R.id.theme3RL);
		RelativeLayout.LayoutParams theme3RLParams = (RelativeLayout.LayoutParams) theme3RL.getLayoutParams();
		
		theme3RLParams.topMargin = (int)(theme3TopMargin*scaleX);
		
		RelativeLayout.LayoutParams theme3BoderParams = (RelativeLayout.LayoutParams) theme3Border.getLayoutParams();
		theme3BoderParams.width =(int) (themeBoderWidth*scaleX);
		theme3BoderParams.height =(int) (themeBoderHeight*scaleY);
		
		RelativeLayout.LayoutParams theme3IconParams = (RelativeLayout.LayoutParams) theme3Icon.getLayoutParams();
		theme3IconParams.width =(int) (themeIconWidth*scaleX);
		theme3IconParams.height =(int) (themeIconHeight*scaleY);
		

		
		RelativeLayout.LayoutParams theme4BoderParams = (RelativeLayout.LayoutParams) theme4Border.getLayoutParams();
		theme4BoderParams.width =(int) (themeBoderWidth*scaleX);
		theme4BoderParams.height =(int) (themeBoderHeight*scaleY);
		
		RelativeLayout.LayoutParams theme4IconParams = (RelativeLayout.LayoutParams) theme4Icon.getLayoutParams();
		theme4IconParams.width =(int) (themeIconWidth*scaleX);
		theme4IconParams.height =(int) (themeIconHeight*scaleY);
			
	}
	
	/**
	 * Smaller of scaleX and scaleY.
	 */
	private float uniformScale;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Mirrors currentScreen but belongs to this instance, and the back key reads it. It stays 0
	 * until a screen method sets it, so back pressed before loading ends does nothing.
	 */
	private int currentLevelState;

	/**
	 * Sets scaleX to width/480 and scaleY to height/800 from the default display, and uniformScale
	 * to the smaller of the two, so uniformly scaled items fit both ways. At 720x1280 this gives
	 * 1.5, 1.6 and 1.5; at 1080x1920 it gives 2.25, 2.4 and 2.25.
	 */
	public void computeScreenScale() {
		Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		scaleX = screenWidth/480f;
		scaleY = screenHeight/800f;
		if (scaleX>scaleY) {
			uniformScale = scaleY;
		} else {
			uniformScale = scaleX;
		}	
	}

	/**
	 * Finds and wires every menu view. It must follow loadMenuBitmaps, because bitmaps are handed
	 * to the views here, and it must come before layoutViews.
	 */
	public void initMenuViews() {
		// Created on the UI thread from onCreate, so its messages are handled on that thread.
		menuHandler = new MenuHandler();
		
		menuBg = findViewById(R.id.menuBg);
		menuBg.setBitmap(menuBgBitmap);
		
		playBtBg = findViewById(R.id.playBtBg);
		optionsBtBg = findViewById(R.id.optionsBtBg);
		playBt = findViewById(R.id.playBt);
		optionsBt = findViewById(R.id.optionsBt);
		rateBtBg = findViewById(R.id.rateBtBg);
		rateBt = findViewById(R.id.rateBt);
		helpBtBg = findViewById(R.id.helpBtBg);
		helpBt = findViewById(R.id.helpBt);
		moreGameBg = findViewById(R.id.moregameBtBg);
		moreGameBt = findViewById(R.id.moregameBt);
		playBtBg.setHandler(menuHandler);
		optionsBtBg.setHandler(menuHandler);
		
		rateBtBg.setHandler(menuHandler);
		helpBtBg.setHandler(menuHandler);
		moreGameBg.setHandler(menuHandler);
		
		
		// Every button background shares the same two bitmaps, a plain one and a shine one.
		playBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		optionsBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		rateBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		helpBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		moreGameBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		
		
		playBt.setBitmap(playBitmap);
		optionsBt.setBitmap(optionsBitmap);
		rateBt.setBitmap(rateBitmap);
		helpBt.setBitmap(helpBitmap);
		moreGameBt.setBitmap(moreGameBitmap);
		
		
		// Each button group gets its own Animation instance because start offsets belong to the
		// object. A background and its label share one instance so they move as a unit.
		playSlideInAnimA = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		playSlideOutAnimA = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		playSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		playSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		
		rateSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		rateSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		moreGameSlideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		moreGameSlideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		
		playSlideInAnim.setStartOffset(75);
		playSlideOutAnim.setStartOffset(75);
	
		rateSlideInAnim.setStartOffset(150);
		rateSlideOutAnim.setStartOffset(150);
		slideInAnim.setStartOffset(150);
		slideOutAnim.setStartOffset(150);
		moreGameSlideInAnim.setStartOffset(225);
		moreGameSlideOutAnim.setStartOffset(225);
	
		// Fill-after keeps the slid-out views off screen after the animation ends, until the next
		// screen changes their visibility.
		playSlideOutAnimA.setFillAfter(true);
		playSlideOutAnim.setFillAfter(true);
		rateSlideOutAnim.setFillAfter(true);
		slideOutAnim.setFillAfter(true);
		moreGameSlideOutAnim.setFillAfter(true);
		
		// Only the more-games slide-out, which starts last at 225 ms, carries the listener that
		// carries out pendingAction.
		moreGameSlideOutAnim.setAnimationListener(new MenuAnimationListener());
		lowLevelBt = findViewById(R.id.lowLevel);
		lowLevelBt.setTypeface(TrafficApp.font);
		lowMiddleLevelBt = findViewById(R.id.lowMiddleLevel);
		lowMiddleLevelBt.setTypeface(TrafficApp.font);
		middleLevelBt = findViewById(R.id.middleLevel);
		middleLevelBt.setTypeface(TrafficApp.font);
		highLevelBt = findViewById(R.id.highLevel);
		highLevelBt.setTypeface(TrafficApp.font);
		levelHelpView = findViewById(R.id.levelhelp);
		// Both animations use the same resource. hiddenViewAnim starts at 320 ms, after the last
		// difficulty button begins sliding out at 300 ms, and its end opens the stage list.
		helpAnim = AnimationUtils.loadAnimation(this, R.anim.animhelp);
		helpAnim.setStartOffset(300);
		hiddenView = findViewById(R.id.hidden);
		hiddenViewAnim = AnimationUtils.loadAnimation(this, R.anim.animhelp);
		hiddenViewAnim.setStartOffset(320);
		lowLevelBt.setHandler(menuHandler);
		lowMiddleLevelBt.setHandler(menuHandler);;
		middleLevelBt.setHandler(menuHandler);
		highLevelBt.setHandler(menuHandler);
		
		lowLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		lowMiddleLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		middleLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		highLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
		
		lowLevelInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		lowMiddleLevelInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		middleLevelAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		highLevelInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		
		lowLevelOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		lowMiddleLevelOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		middleLevelOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		highLevelOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		
		lowMiddleLevelInAnim.setStartOffset(100);
		middleLevelAnim.setStartOffset(200);
		highLevelInAnim.setStartOffset(300);
		
		lowMiddleLevelOutAnim.setStartOffset(100);
		middleLevelOutAnim.setStartOffset(200);
		highLevelOutAnim.setStartOffset(300);
		
	
		lowLevelOutAnim.setFillAfter(true);
		lowMiddleLevelOutAnim.setFillAfter(true);
		middleLevelOutAnim.setFillAfter(true);
		highLevelOutAnim.setFillAfter(true);
		
		hiddenViewAnim.setAnimationListener(new StageListAnimationListener());
		blackBgView = findViewById(R.id.black_bg);
		stageLayoutView = findViewById(R.id.stage);
		titleText = findViewById(R.id.mtitle);
		stageListView = findViewById(R.id.stageList);
	
		// Both adapters are created once; showStageScreen swaps them on the list by difficulty.
		stageAdapter = new StageAdapter(this, stageListLayoutRes);
		hardStageAdapter = new HardStageAdapter(this,stageListLayoutRes);
	    
		stageListView2 = findViewById(R.id.stageList);
	
	    blackBg = findViewById(R.id.black_bg);
	    blackAnim = AnimationUtils.loadAnimation(this, R.anim.black);
	    blackAnim.setFillAfter(true);
	    fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.grow_fade_in_center);
	    fadeInAnim.setFillAfter(true);
	    
	    stageLayout = findViewById(R.id.stage);
	    
	    // The theme views are found here as well so that layoutViews can size them before the
	    // panel is first opened.
	    theme1Icon = findViewById(R.id.theme1icon);
	    theme2Icon = findViewById(R.id.theme2icon);
	    theme3Icon = findViewById(R.id.theme3icon);
	    theme4Icon = findViewById(R.id.theme4icon);
	    
	    theme1Border = findViewById(R.id.theme1boder);
	    theme2Border = findViewById(R.id.theme2boder);
	    theme3Border = findViewById(R.id.theme3boder);
	    theme4Border = findViewById(R.id.theme4boder);
	}


	/**
	 * Runs when the more-games slide-out ends and carries out the action MenuHandler stored in
	 * pendingAction.
	 */
	class MenuAnimationListener implements Animation.AnimationListener {
		
		@Override
		public void onAnimationEnd(Animation animation) {
		
			if (pendingAction == 1) {
				showLevelScreen();
			} else
			if (pendingAction == 2) {
				showThemeScreen();
			} else
			if (pendingAction == 3) {
				// Course mode 1 is used here; the first stage tap uses mode 0.
				TrafficCourseActivity.courseMode = 1;
				startActivity(new Intent(GameMenuActivity.this,TrafficCourseActivity.class));
			} else {
				showMainScreen();
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {}
		
		@Override
		public void onAnimationStart(Animation animation) {}
		
	}

	/**
	 * Acts on button messages by msg.what. Codes 1, 2 and 7 slide the menu out and set
	 * pendingAction, codes 4, 9, 5 and 6 pick a difficulty, and codes 3, 8 and 10 act at once.
	 */
	class MenuHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				
				// pendingAction can be set after the animation starts, because the end callback
				// can run only after this message returns, on the same thread.
				animateMenuOut();
				pendingAction = 1;
			} else
			if (msg.what == 2) {
				
				animateMenuOut();
				pendingAction = 2;
			} else
			if (msg.what == 3) {
				// Resets the stored screen to the main menu without touching currentLevelState.
				currentScreen = 1;
				onTutorialFinished();
			} else
			if (msg.what == 4) {
				// starCount is set after the slide-out starts; showStageScreen reads it only when
				// hiddenViewAnim ends.
				hideLevelButtons();
				GameSettings.starCount = 0;
			} else
			if (msg.what == 9) {
				hideLevelButtons();
				GameSettings.starCount = 1;
			} else
			if (msg.what == 5) {
				hideLevelButtons();
				GameSettings.starCount = 2;
			} else
			if (msg.what == 6) {
				hideLevelButtons();
				GameSettings.starCount = 3;
			} else
			if (msg.what == 7) {
				//新手指引
				animateMenuOut();
				pendingAction = 3;
			} else
			if (msg.what == 8) {
				// Only writes a log line; nothing else happens for this code.
				Log.d("RSM","dIAP.requestPurchase()");
			} else
			if(msg.what == 10) {
				//feature other app
				currentScreen = 1;
				openExternalApp();
			}
		}
		
	}
	/**
	 * Slides the difficulty buttons out and starts hiddenViewAnim, whose end opens the stage list.
	 * Nothing happens if the buttons were never found.
	 */
	public void hideLevelButtons() {
 		if (lowLevelBt!=null) {
 			lowLevelBt.startAnimation(lowLevelOutAnim);
 			lowMiddleLevelBt.startAnimation(lowMiddleLevelOutAnim);
 			middleLevelBt.startAnimation(middleLevelOutAnim);
 			highLevelBt.startAnimation(highLevelOutAnim);
 			hiddenView.startAnimation(hiddenViewAnim);
 		}
 	}

	/**
	 * Looks up and shows the loading views, then spins the icon; LoadingAnimationListener ends the
	 * loading phase.
	 */
	public void showLoading() {
		loadingIconView = findViewById(R.id.loadingIcon);
		loadingTextView = findViewById(R.id.loadingText);
		loadingIconView.setBitmap(loadingIconBitmap);
		loadingTextView.setBitmap(loadingTextBitmap);
		loadingIconView.setVisibility(View.VISIBLE);
		loadingTextView.setVisibility(View.VISIBLE);
		loadingRotateAnim = AnimationUtils.loadAnimation(this, R.anim.loading_icon_rotate);
		loadingRotateAnim.setAnimationListener(new LoadingAnimationListener());
		loadingIconView.startAnimation(loadingRotateAnim);			
	
	}
	
	/**
	 * When the loading spin ends, hides the loading views, restores the saved screen, opens the
	 * onResume gate and resumes music for the current theme.
	 */
	class LoadingAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (!GameSettings.purchased) {
				stageListShown = true;
			}
		
			loadingIconView.setVisibility(View.GONE);
			loadingTextView.setVisibility(View.GONE);
			restoreScreen();
			pendingLoadingDone = true;
			SoundManager.resumeMusic(GameSettings.themeId);
		}
	
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
	
		@Override
		public void onAnimationStart(Animation animation) {
			boolean purchased = GameSettings.purchased;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Back moves one screen up by currentLevelState. From the main menu it finishes the activity,
	 * from level select it returns to the main menu and from the stage list to level select. From
	 * the theme panel it saves settings and frees the panel bitmaps before returning to the main
	 * menu. Other values do nothing.
	 */
	@Override
	public void onBackPressed() {
		if (currentLevelState==1) {
			exitRequested = true;
			finish();
		} else
		if(currentLevelState ==2){
			showMainScreen();
		}
		else if(currentLevelState ==3)
		{
			showLevelScreen();
		}
		else if(currentLevelState ==4)
		{
			recycleThemeBitmaps();
			showMainScreen();
		}
	
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A non-null bundle means the activity is being recreated. The screen code comes from
		// GameSettings and falls back to the main menu when it is -1, and the font, sound and
		// settings are set up again before the layout uses them.
		if (savedInstanceState!=null) {
			// onSaveInstanceState always stores false, so a recreated activity skips the loading
			// animation.
			loadSavedState = savedInstanceState.getBoolean("load");
			currentScreen = GameSettings.getDisplayMode();
			if (currentScreen==-1) {
				currentScreen = 1;
			}
			//Init Font
			try {
				TrafficApp.font = Typeface.createFromAsset(getAssets(), "BRLNSDB.TTF");
			} catch (Exception e) {
				// Falls back to the default bold face if the font asset cannot be loaded.
				TrafficApp.font = Typeface.DEFAULT_BOLD;
			}	
			// Stops and releases sound before initialising it again, then loads settings before
			// setting the music volume.
			SoundManager.stopMusic();
			SoundManager.release();
			SoundManager.init(getApplicationContext());
			GameSettings.loadSettings(getApplicationContext());
			SoundManager.setMusicVolume();
		}
		

		setContentView(R.layout.layout_game_menu);
		resources = getResources();

		// The RGB_565 options must exist before loadMenuBitmaps uses them.
		bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		loadMenuBitmaps();
		initMenuViews();
		
		
		// On a fresh start the loading animation runs, and its end opens the onResume gate. On
		// recreation the gate opens at once, so the first onResume restores the screen.
		if (loadSavedState) {
			showLoading();
		} else {
			pendingLoadingDone = true;
		}
	
		
		// The hardware volume keys then control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Runs after initMenuViews, whose fields it sizes.
		layoutViews();
		instance = this;
		
		initListeners();
		
	}

	/**
	 * Clears the static instance before freeing the menu bitmaps.
	 */
	@Override
	public void onDestroy()
	{
		instance = null;
	   recycleMenuBitmaps();
		super.onDestroy();
		
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Pauses the analytics session and saves settings each time the activity leaves the
	 * foreground.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		GameSettings.saveSettings();
	
	}

	
	/**
	 * After a game or course activity, reloads the menu bitmaps freed in onStop and hands them to
	 * every view that held the old ones. The loading views are updated only if they exist.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (returningFromGame) {
			loadMenuBitmaps();
			menuBg.setBitmap(menuBgBitmap);
			playBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			optionsBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			
			rateBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			helpBtBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			moreGameBg.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			lowLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			lowMiddleLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			middleLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			highLevelBt.setBitmaps(menuBtBitmap,menuBtShineBitmap);
			
			playBt.setBitmap(playBitmap);
			optionsBt.setBitmap(optionsBitmap);
			
			helpBt.setBitmap(helpBitmap);
			rateBt.setBitmap(rateBitmap);
			moreGameBt.setBitmap(moreGameBitmap);
				if (loadingIconView!=null) {
					loadingIconView.setBitmap(loadingIconBitmap);
			}
			if (loadingTextView!=null) {
					loadingTextView.setBitmap(loadingTextBitmap);
			}
			}
		returningFromGame = false;
		
	}

	/**
	 * Once loading is done, each resume replays the current screen's entrance and removes the
	 * highlight left on the tapped stage row.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (pendingLoadingDone)
		{
			restoreScreen();
			if (selectedStageBg!=null) {
				selectedStageBg.highlighted = false;
				selectedStageBg.invalidate();
			}
		}
	}

	/**
	 * The bundle flag turns off the loading animation for the recreated instance.
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
		bundle.putBoolean("load", false);
		// The screen number is stored with GameSettings rather than in the bundle. onCreate reads it
		// back when the bundle is not null.
		GameSettings.setDisplayMode(currentScreen);
		
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	
	}
	
	/**
	 * Menu bitmaps are freed only when a stage tap has started another activity. Exceptions from
	 * recycling are ignored, so onStop still reaches super.onStop.
	 */
	@Override
	public void onStop() {
		try {
			if (returningFromGame) {
				recycleMenuBitmaps();
			} 
		} catch(Exception e) {
		}
		super.onStop();
	
	}
	private void initListeners() {
		
	}
	
	/**
	 * Music follows window focus: it pauses when the window loses focus and resumes when focus
	 * returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			SoundManager.resumeMusic(GameSettings.themeId);
		} else {
			
			//Auto-pause
			SoundManager.pauseMusic(GameSettings.themeId);
		}
		
	}
	
	/**
	 * Adapter for the three 800-stage levels; the stage number depends on GameSettings.starCount
	 * at bind time.
	 */
	class StageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int layoutRes;
		/**
		 * Rows per level, and also the step between levels in stage numbers.
		 */
		private int stageCount = 800;
		
		public StageAdapter(Context context,int layout) {
			layoutRes = layout;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return stageCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates and sizes a row only when no recycled view is given; recycled rows keep their
		 * sizes and only get new content. Each call computes the stage number, fills moves and
		 * time from GameSettings and attaches the shared click listener.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StageViewHolder holder = null;
			if (convertView==null) {
				convertView = inflater.inflate(layoutRes, null);
				holder = new StageViewHolder();
				holder.example = convertView.findViewById(R.id.example);
				holder.stageText = convertView.findViewById(R.id.stageTextView);
				holder.moveText = convertView.findViewById(R.id.moveTextView);
				holder.timeText = convertView.findViewById(R.id.timeTextView); 
				holder.background = convertView.findViewById(R.id.bg);
				holder.example.setImage(exampleBitmap);
				holder.background.setBitmap(stageBgBitmap);
				convertView.setTag(holder);
				convertView.setId(position);
				RelativeLayout.LayoutParams relTParams = (RelativeLayout.LayoutParams) holder.background.getLayoutParams();
				relTParams.width = (int)(stageItemWidth*scaleX);
				relTParams.height =(int)(stageItemHeight*scaleY);
				
				View exampleBg = convertView.findViewById(R.id.exampleBg);
				RelativeLayout.LayoutParams exampleBgParams = (RelativeLayout.LayoutParams) exampleBg.getLayoutParams();
				exampleBgParams.width =(int)(exampleBgWidth*scaleX);
				exampleBgParams.height =(int)(exampleBgHeight*scaleY);
				exampleBgParams.leftMargin = (int)(exampleBgLeftMargin*scaleX);
				exampleBgParams.topMargin =(int)(exampleBgTopMargin*scaleY);
				
				View num = convertView.findViewById(R.id.num);
				RelativeLayout.LayoutParams numParams = (RelativeLayout.LayoutParams) num.getLayoutParams();
				numParams.width =(int)(numWidth*scaleX);
				numParams.height =(int)(numHeight*scaleY);
				numParams.rightMargin = (int)(numRightMargin*scaleX);
				numParams.topMargin =(int)(numTopMargin*scaleY);
				
				
				View numBg2 = convertView.findViewById(R.id.numBg2);
				RelativeLayout.LayoutParams numBg2Params = (RelativeLayout.LayoutParams) numBg2.getLayoutParams();
				numBg2Params.width =(int)(numBg2Width*scaleX);
				numBg2Params.height =(int)(numBg2Height*scaleY);

				RelativeLayout.LayoutParams stageTextParams = (RelativeLayout.LayoutParams) holder.stageText.getLayoutParams();
				stageTextParams.width =(int)(stageTextWidth*scaleX);
				stageTextParams.height =(int)(stageTextHeight*scaleY);
				stageTextParams.leftMargin = (int)(stageTextLeftMargin*scaleX);
				stageTextParams.topMargin = (int)(stageTextTopMargin*scaleY);
				holder.stageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,stageTextSize*uniformScale);
				
				RelativeLayout.LayoutParams moveTextParams = (RelativeLayout.LayoutParams) holder.moveText.getLayoutParams();
				moveTextParams.width =(int)(moveTextWidth*scaleX);
				moveTextParams.height =(int)(moveTextHeight*scaleY);
				moveTextParams.leftMargin = (int)(moveTextLeftMargin*scaleX);
				moveTextParams.bottomMargin = (int)(moveTextBottomMargin*scaleY);
				holder.moveText.setTextSize(TypedValue.COMPLEX_UNIT_PX,moveTextSize*uniformScale);
				

				RelativeLayout.LayoutParams timeTextParams = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
				timeTextParams.width =(int)(timeTextWidth*scaleX);
				timeTextParams.height =(int)( timeTextHeight*scaleY);
				timeTextParams.bottomMargin =(int) (timeTextBottomMargin*scaleX);
				timeTextParams.rightMargin =(int)( timeTextRightMargin*scaleY);
				holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,timeTextSize*uniformScale);
				
			} else {
				holder = (StageViewHolder)convertView.getTag();
			}
			
			// Stage number from the list position: position 0 with starCount 1 gives 1 + 800 =
			// 801, and position 5 with starCount 2 gives 1606.
			int stage = position + 1 + (GameSettings.starCount*stageCount);
			holder.stageNumber = stage;
			holder.example.setStep(stage);
		
			holder.stageText.setText("STAGE  " + stage);
			holder.stageText.setTypeface(TrafficApp.font);
			
			// A value of -1 from getMove means no moves are recorded.
			int score = GameSettings.getMove(stage);
			if (score==-1) {
				holder.moveText.setText("MOVES  " +"- -");
			} else {
				holder.moveText.setText("MOVES  " + score);
			}
		
			holder.moveText.setTypeface(TrafficApp.font);
			
			// "-1" means no time is recorded. Otherwise two adjacent two-character pairs are shown
			// as "xx:yy": the first two pairs if character 1 is not '0', else the second and third
			// if character 3 is not '0', else the third and fourth. For "00012345" the row shows
			// "TIME  01:23". The last case needs at least eight characters.
			String scoreA = GameSettings.getTime(stage);
			if (scoreA.equals("-1")) {
				holder.timeText.setText("TIME  " +"- -");
			} else {
				if (scoreA.charAt(1)!='0') {
					holder.timeText.setText("TIME  " + scoreA.charAt(0)+scoreA.charAt(1)+":"+scoreA.charAt(2)+scoreA.charAt(3));
				
					} else 
				if (scoreA.charAt(3)!='0') {
					holder.timeText.setText("TIME  " + scoreA.charAt(2)+scoreA.charAt(3)+":"+scoreA.charAt(4)+scoreA.charAt(5));
				
				} else {
					holder.timeText.setText("TIME  " + scoreA.charAt(4)+scoreA.charAt(5)+":"+scoreA.charAt(6)+scoreA.charAt(7));
				
				}
			
			}
			holder.timeText.setTypeface(TrafficApp.font);
			
			// Set on every bind. The listener reads the holder from the tag, so recycled rows need
			// no listener per position.
			convertView.setOnClickListener(stageClickListener);
			return convertView;
		}

	}
	
	/**
	 * After a difficulty pick, the end of hiddenViewAnim opens the stage list.
	 */
	class StageListAnimationListener implements Animation.AnimationListener {
		
		@Override
		public void onAnimationEnd(Animation animation) {
		
			showStageScreen();
		}
	
		@Override
		public void onAnimationRepeat(Animation animation) {
		
		}
	
		@Override
		public void onAnimationStart(Animation animation) {
		
		}
		
	}
	
	/**
	 * Adapter for the hardest level, with 600 rows.
	 */
	class HardStageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int layoutRes;
		private int stageCount = 600;
		
		public HardStageAdapter(Context context,int layout) {
			layoutRes = layout;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return stageCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Binds rows the same way StageAdapter does.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StageViewHolder holder = null;
			if (convertView==null) {
				convertView = inflater.inflate(layoutRes, null);
				holder = new StageViewHolder();
				holder.example = convertView.findViewById(R.id.example);
				holder.stageText = convertView.findViewById(R.id.stageTextView);
				holder.moveText = convertView.findViewById(R.id.moveTextView);
				holder.timeText = convertView.findViewById(R.id.timeTextView); 
				holder.background = convertView.findViewById(R.id.bg);
				holder.example.setImage(exampleBitmap);
				holder.background.setBitmap(stageBgBitmap);
				convertView.setTag(holder);
				convertView.setId(position);
				RelativeLayout.LayoutParams relTParams = (RelativeLayout.LayoutParams) holder.background.getLayoutParams();
				relTParams.width = (int)(stageItemWidth*scaleX);
				relTParams.height =(int)(stageItemHeight*scaleY);
				
				View exampleBg = convertView.findViewById(R.id.exampleBg);
				RelativeLayout.LayoutParams exampleBgParams = (RelativeLayout.LayoutParams) exampleBg.getLayoutParams();
				exampleBgParams.width =(int)(exampleBgWidth*scaleX);
				exampleBgParams.height =(int)(exampleBgHeight*scaleY);
				exampleBgParams.leftMargin = (int)(exampleBgLeftMargin*scaleX);
				exampleBgParams.topMargin =(int)(exampleBgTopMargin*scaleY);
				
				View num = convertView.findViewById(R.id.num);
				RelativeLayout.LayoutParams numParams = (RelativeLayout.LayoutParams) num.getLayoutParams();
				numParams.width =(int)(numWidth*scaleX);
				numParams.height =(int)(numHeight*scaleY);
				numParams.rightMargin = (int)(numRightMargin*scaleX);
				numParams.topMargin =(int)(numTopMargin*scaleY);
				
				
				View numBg2 = convertView.findViewById(R.id.numBg2);
				RelativeLayout.LayoutParams numBg2Params = (RelativeLayout.LayoutParams) numBg2.getLayoutParams();
				numBg2Params.width =(int)(numBg2Width*scaleX);
				numBg2Params.height =(int)(numBg2Height*scaleY);

				RelativeLayout.LayoutParams stageTextParams = (RelativeLayout.LayoutParams) holder.stageText.getLayoutParams();
				stageTextParams.width =(int)(stageTextWidth*scaleX);
				stageTextParams.height =(int)(stageTextHeight*scaleY);
				stageTextParams.leftMargin = (int)(stageTextLeftMargin*scaleX);
				stageTextParams.topMargin = (int)(stageTextTopMargin*scaleY);
				holder.stageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,stageTextSize*uniformScale);
				
				RelativeLayout.LayoutParams moveTextParams = (RelativeLayout.LayoutParams) holder.moveText.getLayoutParams();
				moveTextParams.width =(int)(moveTextWidth*scaleX);
				moveTextParams.height =(int)(moveTextHeight*scaleY);
				moveTextParams.leftMargin = (int)(moveTextLeftMargin*scaleX);
				moveTextParams.bottomMargin = (int)(moveTextBottomMargin*scaleY);
				holder.moveText.setTextSize(TypedValue.COMPLEX_UNIT_PX,moveTextSize*uniformScale);
				
				
				RelativeLayout.LayoutParams timeTextParams = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
				timeTextParams.width =(int)(timeTextWidth*scaleX);
				timeTextParams.height =(int)( timeTextHeight*scaleY);
				timeTextParams.bottomMargin =(int) (timeTextBottomMargin*scaleX);
				timeTextParams.rightMargin =(int)( timeTextRightMargin*scaleY);
				holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,timeTextSize*uniformScale);
				
			} else {
				holder = (StageViewHolder)convertView.getTag();
			}
			
			// Uses 800, not this adapter's 600, as the step between levels: with starCount 3,
			// position 0 is stage 2401 and the last row, 599, is stage 3000.
			int stage = position + 1 + (GameSettings.starCount*800);
			holder.stageNumber = stage;
			holder.example.setStep(stage);
		
			holder.stageText.setText("STAGE  " + stage);
			holder.stageText.setTypeface(TrafficApp.font);
			
			int score = GameSettings.getMove(stage);
			if (score==-1) {
				holder.moveText.setText("MOVES  " +"- -");
			} else {
				holder.moveText.setText("MOVES  " + score);
			}
		
			holder.moveText.setTypeface(TrafficApp.font);
			
			// Same time-string handling as in StageAdapter.
			String scoreA = GameSettings.getTime(stage);
			if (scoreA.equals("-1")) {
				holder.timeText.setText("TIME  " +"- -");
			} else {
				if (scoreA.charAt(1)!='0') {
					holder.timeText.setText("TIME  " + scoreA.charAt(0)+scoreA.charAt(1)+":"+scoreA.charAt(2)+scoreA.charAt(3));
				
					} else 
				if (scoreA.charAt(3)!='0') {
					holder.timeText.setText("TIME  " + scoreA.charAt(2)+scoreA.charAt(3)+":"+scoreA.charAt(4)+scoreA.charAt(5));
				
				} else {
					holder.timeText.setText("TIME  " + scoreA.charAt(4)+scoreA.charAt(5)+":"+scoreA.charAt(6)+scoreA.charAt(7));
				
				}
			
			}
			holder.timeText.setTypeface(TrafficApp.font);
			
			convertView.setOnClickListener(stageClickListener);
			return convertView;
		}

	}
	
	/**
	 * Starts a game for the tapped row once; later taps are ignored until showStageScreen clears
	 * the lock.
	 */
	class StageClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			if (v==null)
				return;
			
			if (stageClickLocked)
				return;
			stageClickLocked = true;
			SoundManager.playSound(R.raw.button);
			
			// The holder comes from the tag set in getView. The row is highlighted and remembered
			// so onResume can clear the highlight.
			StageViewHolder holder = (StageViewHolder)v.getTag();
			holder.background.highlight();
			selectedStageBg = holder.background;
			//Set current stage for game
			GameSettings.currentStage = holder.stageNumber;
			// The first stage tap opens the course in mode 0 instead of the game and clears
			// firstPlay in memory.
			if (GameSettings.firstPlay) {
				//Load tutorial
				GameSettings.firstPlay = false;
				TrafficCourseActivity.courseMode = 0;
				startActivity(new Intent(GameMenuActivity.this,TrafficCourseActivity.class));
			} else {
				startActivity(new Intent(GameMenuActivity.this,GameRunActivity.class));
			}
			// Tells onStop to free the menu bitmaps while the game runs.
			returningFromGame = true;
		}
	}

	public void listViewResolution(View view) {
		
	}

	/**
	 * Opens the theme and volume panel: loads its bitmaps, marks the current theme's border and
	 * binds the two sliders to the saved volume positions. The views are looked up again, so
	 * bitmaps and listeners go to the current instances.
	 */
	public void showThemeScreen() {

		
		currentLevelState = 4;
		currentScreen = 4;
		tutorialMode = false;
		levelSelectVisible = false;
		loadThemeBitmaps();
		theme1Icon = findViewById(R.id.theme1icon);
	    theme2Icon = findViewById(R.id.theme2icon);
	    theme3Icon = findViewById(R.id.theme3icon);
	    theme4Icon = findViewById(R.id.theme4icon);
	    
	    theme1Border = findViewById(R.id.theme1boder);
	    theme2Border = findViewById(R.id.theme2boder);
	    theme3Border = findViewById(R.id.theme3boder);
	    theme4Border = findViewById(R.id.theme4boder);
	    
	    
		theme1Icon.setBitmap(theme1Bitmap);
		theme2Icon.setBitmap(theme2Bitmap);
		theme3Icon.setBitmap(theme3Bitmap);
		theme4Icon.setBitmap(theme4Bitmap);
		
		theme1Border.setBitmap(boderBitmap);
		theme2Border.setBitmap(boderBitmap);
		theme3Border.setBitmap(boderBitmap);
		theme4Border.setBitmap(boderBitmap);
		
		// New listener objects are attached on every opening and replace the earlier ones.
		theme1Icon.setOnClickListener(new ThemeOneClickListener());
		theme2Icon.setOnClickListener(new ThemeTwoClickListener());
		theme3Icon.setOnClickListener(new ThemeThreeClickListener());
		theme4Icon.setOnClickListener(new ThemeFourClickListener());
		
		// Only the chosen theme's border is visible; a themeId outside 1 to 4 leaves the borders
		// as they were.
		if(GameSettings.themeId == 1)
		{
			theme1Border.setVisibility(View.VISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
	
		}
		else if(GameSettings.themeId == 2)
		{
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.VISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
		
		}
		else if(GameSettings.themeId == 3)
		{
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.VISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
		
		}
		else if(GameSettings.themeId == 4)
		{
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.VISIBLE);
		
		}
		
		musicCircle = findViewById(R.id.musicCircle);
		alarmCircle = findViewById(R.id.alarmCircle);
		musicCircle.setImage(circleBitmap);
		alarmCircle.setImage(circleBitmap);
		
		// The music slider uses its detector for drags only.
		musicGestureDetector = new GestureDetector(
			new MusicGestureListener());
		musicCircle.setOnTouchListener(new MusicTouchListener());
		// A long-clickable view consumes ACTION_DOWN itself when the detector returns false, so
		// later move events keep reaching the touch listener and onScroll fires.
		musicCircle.setLongClickable(true);
		
		alarmGestureDetector = new GestureDetector(
			new AlarmGestureListener());
		alarmCircle.setOnTouchListener(new AlarmTouchListener());
		alarmCircle.setLongClickable(true);
		// Slider positions are restored from the saved ratios.
		musicCircle.scale = GameSettings.musicX;
		alarmCircle.scale = GameSettings.alarmX;
		optionSetLayout = findViewById(R.id.optionSet);
		optionSetLayout.setVisibility(View.VISIBLE);
		setPurchaseEnabled(false);
	}


	/**
	 * Forwards every touch on the music circle to the current detector.
	 */
	class MusicTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return musicGestureDetector.onTouchEvent(event);
		}
	}
	class MusicGestureListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}
	
		@Override
		public void onShowPress(MotionEvent arg0) {
			
		}
	
		/**
		 * distanceX is the previous x minus the current x, so negating it makes a rightward drag
		 * positive. The move is applied only if the knob, height wide, stays within 0 to width,
		 * and the stored value is offsetX/width. With width 300, height 50, offsetX 100 and a 20
		 * px drag right, offsetX becomes 120 and musicX 0.4; offsetX cannot pass 250, so musicX
		 * tops out near 0.83.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float delta = -distanceX;
			if (((musicCircle.offsetX+delta)>=0)
					&&((musicCircle.offsetX+musicCircle.height+delta)<=musicCircle.width)) {
				musicCircle.offsetX+= delta;	
				GameSettings.musicX = musicCircle.offsetX/musicCircle.width;
				musicCircle.scale = GameSettings.musicX;			
				// The volume changes live while dragging.
				SoundManager.setMusicVolume();
				musicCircle.invalidate();
			}
			return false;
		}
	
		@Override
		public void onLongPress(MotionEvent arg0) {
			
		}
	
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			return false;
		}
	
		@Override
		public boolean onDown(MotionEvent arg0) {
	
			return false;
		}	
	}

	class AlarmTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			return alarmGestureDetector.onTouchEvent(event);
		}
	}
	/**
	 * Same slider logic as the music slider, but it only stores alarmX and makes no sound call; it
	 * returns true from more callbacks.
	 */
	class AlarmGestureListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return true;
		}
	
		@Override
		public void onShowPress(MotionEvent arg0) {
			
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float delta = -distanceX;
			// Same bounds as the music slider: the knob must stay within 0 to width.
			if(((alarmCircle.offsetX+delta)>=0)
			&&((alarmCircle.offsetX+alarmCircle.height+delta)<=alarmCircle.width)){
			alarmCircle.offsetX+= delta;
			GameSettings.alarmX = alarmCircle.offsetX/alarmCircle.width;
			alarmCircle.scale = GameSettings.alarmX;		
			alarmCircle.invalidate();
			}
			return true;
		}
	
		@Override
		public void onLongPress(MotionEvent arg0) {
		
		}
	
		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
			return true;
		}
	
		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}
	}

	/**
	 * Each theme listener shows only its own border, stores the theme id in memory and plays a
	 * click. The choice is saved when recycleThemeBitmaps or onPause calls saveSettings.
	 */
	class ThemeOneClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			theme1Border.setVisibility(View.VISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
			GameSettings.themeId = 1;
			SoundManager.playSound(R.raw.button);
		
		}
		
	}
	class ThemeTwoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.VISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
			GameSettings.themeId = 2;
			SoundManager.playSound(R.raw.button);
		
		}
		
	}
	class ThemeThreeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.VISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
			GameSettings.themeId = 3;
			SoundManager.playSound(R.raw.button);
		
		}
		
	}
	class ThemeFourClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.VISIBLE);
			GameSettings.themeId = 4;
			SoundManager.playSound(R.raw.button);
		
		}
		
	}

	/**
	 * Slides every main menu button out with its stagger and starts the help animation. The end of
	 * the more-games animation carries out pendingAction, so the value stored right after this
	 * call is the one used.
	 */
	public void animateMenuOut() {
		playBtBg.startAnimation(playSlideOutAnimA);
		playBt.startAnimation(playSlideOutAnimA);
		optionsBtBg.startAnimation(playSlideOutAnim);
		optionsBt.startAnimation(playSlideOutAnim);
		
		helpBtBg.startAnimation(slideOutAnim);
		helpBt.startAnimation(slideOutAnim);
		moreGameBg.startAnimation(moreGameSlideOutAnim);
		moreGameBt.startAnimation(moreGameSlideOutAnim);
		
		levelHelpView.startAnimation(helpAnim);
	}


	/**
	 * Set only when back leaves from the main menu.
	 */
	private static boolean exitRequested;
	
	private void setPurchaseEnabled(boolean enabled) {
		
	}

	public void onTutorialFinished() {
	
	}
	
	
	/**
	 * Opens the market page for the given package id. On success, pendingAction 0 makes the
	 * slide-out end by sliding the main menu back in. On failure the trace is printed and
	 * tutorialMode set, with no animation.
	 */
	public void openExternalApp() {

			try {
				com.zentalor.dialog.MarketHelper.INSTANCE.goToMarket(this,"fennelor.kidspaint");
				pendingAction = 0;
				animateMenuOut();
			} catch(Exception e) {
				tutorialMode = true;
				e.printStackTrace();
			}

	}

}
