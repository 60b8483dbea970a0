/*
 * Runs the game's menu screen: a main menu, a difficulty menu, a scrolling stage list and a theme
 * and volume panel, all in one layout whose views are shown and hidden rather than swapped. Menu
 * buttons are handed MenuHandler, which starts slide-out animations and records in nextStep or
 * GameState.difficulty what should come next; the animation listeners then call the matching show
 * method once the slide-out ends. The static menuState names the current screen and is saved and
 * reloaded through GameState, so restoreScreen can rebuild that screen after resume or recreation.
 * Bitmaps are decoded lazily, recycled when a stage activity opens or the options panel closes,
 * and reloaded on return. Every size comes from design-pixel fields multiplied by the factors from
 * computeScale, and onCreate must run loadMenuBitmaps and init before layoutViews, because layout
 * reads the views that init looks up.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import game.FontHolder;
import game.GameState;
import nav.ActivityHelper;
import ui.TopBarHelper;
import fennelor.kidspaint.common.BaseActivity;

/**
 * Activity holding all menu state; most fields are public and mutable, and the nested listeners
 * and adapters read and write them through GameMenuActivity.this.
 */
public class GameMenuActivity extends BaseActivity {
	/**
	 * Each MENU_CODE_n holds n, the same numbers that MenuHandler.handleMessage compares
	 * message.what against; the handler uses its own literals, so changing a value here does not
	 * change how a message is handled.
	 */
	public static int MENU_CODE_7 = 7;
	public static int MENU_CODE_6 = 6;
	public static int MENU_CODE_4 = 4;
	public static int MENU_CODE_9 = 9;
	public static int MENU_CODE_5 = 5;
	public static int MENU_CODE_10 = 10;
	public static int MENU_CODE_2 = 2;
	public static int MENU_CODE_1 = 1;
	public static int MENU_CODE_3 = 3;
	public static int MENU_CODE_8 = 8;
	public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// 1 = main menu, 2 = level menu, 3 = stage list, 4 = options
	public static int menuState = 1;
	/**
	 * Set to true only when back is pressed on the main screen, just before finish().
	 */
	public static boolean finishing;
	/**
	 * Points at the live activity from the end of onCreate until onDestroy clears it, so it is
	 * null before creation completes and after teardown.
	 */
	public static GameMenuActivity instance;
	/**
	 * mainMenuShown and levelMenuShown are kept in step by the show methods: at most one is true,
	 * and both are false on the stage list and on the theme panel.
	 */
	public static boolean mainMenuShown;
	public static boolean levelMenuShown;

	public CircleView musicCircle;
	public int screenWidth;
	public GestureDetector musicGestureDetector;
	/**
	 * Screen width over 480; scaleY is screen height over 800 and scale is the smaller of the two,
	 * all set by computeScale.
	 */
	public float scaleX;
	public View musicIcon;
	public float scaleY;
	public View musicLine;
	public View stageView;
	public RelativeLayout musicRect;
	/**
	 * Decode options asking for RGB_565, two bytes per pixel and no alpha channel, used only for
	 * the background, circle and theme border images.
	 */
	public BitmapFactory.Options rgb565Options;
	public View stageListView;
	public RelativeLayout optionSet;
	public Bitmap optionsBitmap;
	public MenuBtView optionsButton;
	public Animation optionsSlideIn;
	public Animation optionsSlideOut;
	public CircleView alarmCircle;
	public GestureDetector alarmGestureDetector;
	public View alarmIcon;
	public View alarmLine;
	public RelativeLayout alarmRect;
	public MenuView menuBg;
	public Animation blackAnim;
	public View blackBg;
	public Bitmap circleBitmap;
	public Bitmap ss1Bitmap;
	public Animation growFadeAnim;
	public Bitmap helpBitmap;
	public MenuBtView helpButton;
	public Animation helpSlideIn;
	/**
	 * Animated with levelHelpAnim during every main-menu slide-out.
	 */
	public View levelHelpView;
	public Animation helpSlideOut;
	public Animation levelHelpAnim;
	/**
	 * Only carries hiddenAnim, whose end opens the stage list after a difficulty is picked.
	 */
	public View hiddenView;
	public ListView stageList;
	public Animation hiddenAnim;
	public Bitmap loadingIconBitmap;
	public MenuBtView highLevelButton;
	public Animation loadingAnim;
	public Animation highSlideIn;
	public Bitmap loadingTextBitmap;
	public Animation highSlideOut;
	public Bitmap theme1Bitmap;
	/**
	 * Instance copy of the screen number (1 main, 2 level, 3 stage list, 4 theme). onBackPressed
	 * branches on this field, while restoreScreen reads the static menuState instead.
	 */
	public int currentScreen;
	public MenuView loadingIcon;
	public OptionItemView theme1Border;
	/**
	 * Set when the loading animation ends before GameState.ready is true; nothing in this class
	 * sets it back to false.
	 */
	public boolean waitingForReady;
	public MenuView loadingText;
	public OptionItemView theme1Icon;
	public MenuBtView lowLevelButton;
	public RelativeLayout theme1Layout;
	/**
	 * Row background of the stage last tapped in the list; onResume turns its refresh flag off and
	 * redraws it when the player comes back from the stage.
	 */
	public ItemBg selectedItemBg;
	public Animation lowSlideIn;
	public Bitmap theme2Bitmap;
	public Bitmap ss3Bitmap;
	public Animation lowSlideOut;
	public OptionItemView theme2Border;
	public MenuBtView lowMiddleLevelButton;
	public OptionItemView theme2Icon;
	public Animation lowMiddleSlideIn;
	public RelativeLayout theme2Layout;
	public Animation lowMiddleSlideOut;
	public Bitmap playBitmap;
	public Bitmap theme3Bitmap;
	/**
	 * MenuHandler created in init and passed to every menu button through setHandler;
	 * sendHandlerMessage also posts to it, so neither can be used before init has run.
	 */
	public Handler handler;
	public MenuBtView playButton;
	public OptionItemView theme3Border;
	public Bitmap menuBgBitmap;
	public Animation playSlideIn;
	public OptionItemView theme3Icon;
	public Bitmap buttonBitmap;
	public Animation playSlideOut;
	public RelativeLayout theme3Layout;
	public Bitmap buttonShineBitmap;
	public Bitmap rateBitmap;
	public Bitmap theme4Bitmap;
	public MenuBtView middleLevelButton;
	public MenuBtView rateButton;
	public OptionItemView theme4Border;
	public Animation middleSlideIn;
	public Animation rateSlideIn;
	public OptionItemView theme4Icon;
	public Animation middleSlideOut;
	public Animation rateSlideOut;
	public Bitmap themeBorderBitmap;
	public float scale;
	/**
	 * Same view as stageView, since both are found by R.id.stage; this reference is the one given
	 * the grow-and-fade animation.
	 */
	public View stageOverlay;
	public View themeText;
	/**
	 * Adapter for difficulties 0 to 2; expertAdapter serves difficulty 3 with fewer rows.
	 */
	public StageAdapter stageAdapter;
	public Resources resources;
	public TextView titleText;
	public ExpertStageAdapter expertAdapter;
	public int screenHeight;
	public TextView titleLabel;
	/**
	 * One shared listener set on every stage row the two adapters bind; it finds the stage through
	 * the row's StageViewHolder tag.
	 */
	public View.OnClickListener stageClickListener = new StageItemClickListener();
	/**
	 * True after a stage activity has been started; onStop then recycles the menu bitmaps, and
	 * onRestart decodes them again and clears the flag.
	 */
	public boolean leftForGame = false;
	/**
	 * Chooses what LevelAnimationListener shows after the main buttons slide out: 1 the level
	 * menu, 2 the theme panel, 3 exit, and any other value the main menu again.
	 */
	public int nextStep = 0;
	/**
	 * When true, onCreate plays the loading animation and the menu appears only when it ends; a
	 * recreated activity reads false from the saved bundle and skips it.
	 */
	public boolean showLoading = true;
	/**
	 * Row layout inflated by both stage adapters.
	 */
	public int stageLayoutId = R.layout.car_stage_select_listview;

	/**
	 * From here on, sizes and margins are in design pixels of a 480 by 800 screen; layoutViews and
	 * the adapters multiply them by scaleX, scaleY or scale before use. Negative margins such as
	 * optionsRightMargin stay negative after scaling.
	 */
	public int titleMarginA = 24;
	public int titleMarginB = 24;
	public int playWidthSmall = 90;
	public int playTextTopInset = 65;
	public int helpHeight = 70;
	public int helpRightMargin = -50;
	public int helpTopMargin = 425;
	public int helpWidth = 330;
	public int rateHeightSmall = 83;
	public int rateRightMarginSmall = -90;
	public int rateTopMarginSmall = 475;
	public int highPadding = 60;
	public int highTextSize = 30;
	public int highWidthSmall = 330;
	public int loadingIconHeight = 81;
	public int loadingIconWidth = 82;
	public int loadingTextHeight = 45;
	public int loadingTextWidth = 207;
	public int lowWidthSmall = 83;
	public int optionsTextWidthSmall = 265;
	public int playPadding = 60;
	public int playTextSize = 30;
	public int optionsWidthSmall = 330;
	public int lowMiddlePadding = 60;
	public int lowHeightSmall = 83;
	public int lowTopMarginSmall = -45;
	public int middleWidthSmall = 370;
	public int middlePadding = 60;
	public int lowMiddleTextSize = 30;
	public int lowMiddleWidthSmall = 330;
	public int stageMarginSmall = 21;
	public int stageMargin2 = 26;
	public int stageMargin3 = 47;
	public int stageMargin4 = 148;
	public int highHeight = 70;
	public int highRightMargin = -75;
	public int highTopMargin = 510;
	public int highWidth = 330;
	public int titleMarginC = 24;
	public int titleMarginD = 24;
	public int titleWidthSmall = 68;
	public int titleHeightSmallA = 110;
	public int optionsHeight = 70;
	public int optionsRightMargin = -25;
	public int optionsTopMargin = 340;
	public int optionsWidth = 330;
	public int titleTextSizeSmall = 33;
	public int titleMarginE = 19;
	public int titleHeightSmall = 71;
	public int listHeightSmall = 99;
	public int playHeight = 70;
	public int playTopMargin = 255;
	public int playWidth = 330;
	public int listMarginA = 24;
	public int listMarginB = 24;
	public int listDividerSmall = 68;
	public int alarmMarginSmall = 110;
	public int rateHeight = 70;
	public int rateRightMargin = -50;
	public int rateTopMargin = 425;
	public int rateWidth = 330;
	public int listDividerHeight = 8;
	public int listBottomMargin = 23;
	public int listTopMargin = 15;
	public int titleHeight = 75;
	public int titleTopMargin = 23;
	public int titleTextSize = 38;
	public int titleWidth = 240;

	/**
	 * Becomes true when the loading animation ends, or at once in onCreate when loading is
	 * skipped; until then onResume does not rebuild the screen, so the menu is not drawn over the
	 * loading animation.
	 */
	public boolean menuReady = false;

	public int alarmIconHeight = 59;
	public int alarmIconTopMargin = 45;
	public int alarmIconWidth = 56;
	public int alarmLineHeight = 35;
	public int alarmLineWidth = 318;
	public int alarmRectHeight = 81;
	public int alarmRectTopMargin = 15;
	public int alarmRectWidth = 375;
	public int musicIconHeight = 48;
	public int musicIconLeftMargin = 23;
	public int musicIconTopMargin = 95;
	public int musicIconWidth = 57;
	public int musicLineHeight = 35;
	public int musicLineWidth = 318;
	public int musicRectHeight = 81;
	public int musicRectRightMargin = 15;
	public int musicRectTopMargin = 78;
	public int musicRectWidth = 375;
	public int theme1LeftMargin = 0;
	public int theme1TopMargin = 30;
	public int theme2RightMargin = 0;
	public int theme3TopMargin = 20;
	public int themeBorderHeight = 162;
	public int themeBorderWidth = 240;
	public int themeIconHeight = 142;
	public int themeIconWidth = 220;
	public int themeTextHeight = 41;
	public int themeTextLeftMargin = 30;
	public int themeTextTopMargin = 50;
	public int themeTextWidth = 128;
	/**
	 * Keeps a second tap on the stage list from starting two activities; set on the first accepted
	 * tap and cleared each time showStageSelect runs.
	 */
	public boolean stageStarting = false;
	public int itemBgHeight = 84;
	public int stageWidth = 465;
	public int exampleBgHeight = 60;
	public int exampleBgLeftMargin = 8;
	public int exampleBgTopMargin = 12;
	public int exampleBgWidth = 60;
	public int moveTextHeight = 23;
	public int moveTextBottomMargin = 5;
	public int moveTextLeftMargin = 45;
	public int moveTextSize = 23;
	public int moveTextWidth = 150;
	public int numHeight = 69;
	public int numRightMargin = 8;
	public int numTopMargin = 8;
	public int numWidth = 375;
	public int numBg2Height = 63;
	public int numBg2Width = 369;
	public int stageTextHeight = 38;
	public int stageTextLeftMargin = 5;
	public int stageTextTopMargin = 5;
	public int stageTextSize = 30;
	public int stageTextWidth = 196;
	public int timeTextHeight = 23;
	public int timeTextBottomMargin = 5;
	public int timeTextRightMargin = 15;
	public int timeTextSize = 23;
	public int timeTextWidth = 150;

	// Scales from the 480x800 design size to the screen
	public void computeScale() {
		// Reads the default display's pixel size. Example: a 720 by 1280 screen gives scaleX 1.5
		// and scaleY 1.6.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		display.getMetrics(localDisplayMetrics);
		this.screenHeight = localDisplayMetrics.heightPixels;
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.scaleX = (this.screenWidth / 480.0F);
		this.scaleY = (this.screenHeight / 800.0F);
		// The smaller factor is kept, so a shape scaled by scale in both directions never grows
		// past the screen along either axis; in the 720 by 1280 example scale is 1.5.
		if (this.scaleX > this.scaleY) {
			this.scale = this.scaleY;
		} else
			this.scale = this.scaleX;
	}

	public void showMainMenu() {
		// Sets both the static and the instance screen number, makes the main buttons visible and
		// slides them in. The options and help slide-ins start 75 and 150 ms after play, as set in
		// init, which staggers their entry; the rate button stays gone because showMainButtons
		// hides it.
		menuState = 1;
		this.currentScreen = 1;
		showMainButtons();
		this.playButton.startAnimation(this.playSlideIn);
		this.optionsButton.startAnimation(this.optionsSlideIn);
		this.helpButton.startAnimation(this.helpSlideIn);
	}

	public void showLevelMenu() {
		// Same pattern as showMainMenu for the four difficulty buttons, whose slide-ins start 0,
		// 100, 200 and 300 ms apart.
		menuState = 2;
		this.currentScreen = 2;
		showLevelButtons();
		this.lowLevelButton.startAnimation(this.lowSlideIn);
		this.lowMiddleLevelButton.startAnimation(this.lowMiddleSlideIn);
		this.middleLevelButton.startAnimation(this.middleSlideIn);
		this.highLevelButton.startAnimation(this.highSlideIn);
	}

	public void showStageSelect() {
		menuState = 3;
		this.currentScreen = 3;
		showStageViews();
		this.titleText.setTypeface(FontHolder.typeface);
		// Any difficulty other than 0, 1 or 2 gets the fourth title text, which matches the
		// adapter choice below, where only 3 selects the expert adapter.
		int difficulty = GameState.difficulty;
		if (difficulty == 0) {
			this.titleText.setText("简单模式");
		} else if (difficulty == 1) {
			this.titleText.setText("中等模式");
		} else if (difficulty == 2)
			this.titleText.setText("高级模式");
		else {
			this.titleText.setText("专家模式");
		}
		// Re-enables stage taps each time the list is shown, including on resume after returning
		// from a stage.
		this.stageStarting = false;
		if (GameState.difficulty == 3) {
			this.stageList.setAdapter(this.expertAdapter);
		} else
			this.stageList.setAdapter(this.stageAdapter);
		// Scrolls the list so that the row three above the current stage sits at the top. Example
		// at difficulty 1 with currentStage 850: the selection is 46, and the standard adapter
		// shows stage 46 + 1 + 800 = 847 there, so stage 850 is the fourth row. Stages outside the
		// band for the difficulty, or among its first three, leave the scroll position unchanged.
		int selectedDifficulty = GameState.difficulty;
		if (selectedDifficulty == 0) {
			int stage = GameState.currentStage;
			if (stage <= 800 && stage >= 4) {
				this.stageList.setSelection(stage - 4);
			}
		} else if (selectedDifficulty == 1) {
			int stage = GameState.currentStage;
			if (stage <= 1600 && stage >= 804) {
				this.stageList.setSelection(stage - 804);
			}
		} else if (selectedDifficulty == 2) {
			int stage = GameState.currentStage;
			if (stage <= 2400 && stage >= 1604) {
				this.stageList.setSelection(stage - 1604);
			}
		} else if (selectedDifficulty == 3) {
			int stage = GameState.currentStage;
			if (stage <= 3000 && stage >= 2404) {
				this.stageList.setSelection(stage - 2404);
			}
		}
		// Visibility values used throughout this class: 0 visible, 4 invisible but still taking
		// space, 8 gone.
		this.stageList.setVisibility(0);
		this.stageList.setItemsCanFocus(true);
		// Both the backdrop and overlay animations were set to fill after in init, so each stays
		// in its end state once played.
		this.blackBg.setVisibility(0);
		this.blackBg.startAnimation(this.blackAnim);
		this.stageOverlay.setVisibility(0);
		this.stageOverlay.startAnimation(this.growFadeAnim);
	}

	public void loadMenuBitmaps() {
		// Each image is decoded only when its field is null or recycled, so calling this after
		// recycleMenuBitmaps restores exactly the freed images, and a call with nothing freed does
		// no work. Only the background uses rgb565Options; the others use default decoding and
		// keep their alpha.
		Bitmap menuBgBitmap = this.menuBgBitmap;
		if (menuBgBitmap == null || menuBgBitmap.isRecycled()) {
			this.menuBgBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_game_menu_bg, this.rgb565Options);
		}
		Bitmap buttonBitmap = this.buttonBitmap;
		if (buttonBitmap == null || buttonBitmap.isRecycled()) {
			this.buttonBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme1_game_menu_bt);
		}
		Bitmap buttonShineBitmap = this.buttonShineBitmap;
		if (buttonShineBitmap == null || buttonShineBitmap.isRecycled()) {
			this.buttonShineBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme1_game_menu_bt_shine);
		}
		Bitmap ss1Bitmap = this.ss1Bitmap;
		if (ss1Bitmap == null || ss1Bitmap.isRecycled()) {
			this.ss1Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_ss_1);
		}
		Bitmap ss3Bitmap = this.ss3Bitmap;
		if (ss3Bitmap == null || ss3Bitmap.isRecycled()) {
			this.ss3Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_ss_3);
		}
		Bitmap playBitmap = this.playBitmap;
		if (playBitmap == null || playBitmap.isRecycled()) {
			this.playBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_game_menu_play);
		}
		Bitmap optionsBitmap = this.optionsBitmap;
		if (optionsBitmap == null || optionsBitmap.isRecycled()) {
			this.optionsBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_game_menu_options);
		}
		Bitmap helpBitmap = this.helpBitmap;
		if (helpBitmap == null || helpBitmap.isRecycled()) {
			this.helpBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_help);
		}
		Bitmap rateBitmap = this.rateBitmap;
		if (rateBitmap == null || rateBitmap.isRecycled()) {
			this.rateBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_rate);
		}
		Bitmap loadingTextBitmap = this.loadingTextBitmap;
		if (loadingTextBitmap == null || loadingTextBitmap.isRecycled()) {
			this.loadingTextBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_loading);
		}
		Bitmap loadingIconBitmap = this.loadingIconBitmap;
		if (loadingIconBitmap == null || loadingIconBitmap.isRecycled()) {
			this.loadingIconBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_lo);
		}
	}

	public void loadOptionBitmaps() {
		// Same lazy rule for the theme panel images, which are kept apart from the menu images so
		// that closing the panel can free them alone.
		Bitmap circleBitmap = this.circleBitmap;
		if (circleBitmap == null || circleBitmap.isRecycled()) {
			this.circleBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_circle, this.rgb565Options);
		}
		Bitmap theme1Bitmap = this.theme1Bitmap;
		if (theme1Bitmap == null || theme1Bitmap.isRecycled()) {
			this.theme1Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme1);
		}
		Bitmap theme2Bitmap = this.theme2Bitmap;
		if (theme2Bitmap == null || theme2Bitmap.isRecycled()) {
			this.theme2Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme2);
		}
		Bitmap theme3Bitmap = this.theme3Bitmap;
		if (theme3Bitmap == null || theme3Bitmap.isRecycled()) {
			this.theme3Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme3);
		}
		Bitmap theme4Bitmap = this.theme4Bitmap;
		if (theme4Bitmap == null || theme4Bitmap.isRecycled()) {
			this.theme4Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme4);
		}
		Bitmap themeBorderBitmap = this.themeBorderBitmap;
		if (themeBorderBitmap == null || themeBorderBitmap.isRecycled()) {
			this.themeBorderBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.car_theme_boder, this.rgb565Options);
		}
	}

	// Sizes and places the menu views for the current screen
	public void layoutViews() {
		// computeScale runs first so every product below uses the current screen size. The loading
		// views exist only if showLoading has already run, hence the null checks; every other
		// view, including the theme icons and borders, must already have been looked up by init.
		computeScale();
		View loadingIcon = this.loadingIcon;
		if (loadingIcon != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingIcon.getLayoutParams();
			// Example at scaleX 1.5 and scaleY 1.6: the 82 by 81 loading icon becomes 123 by 129
			// pixels, because the int cast drops the fraction of 129.6.
			layoutParams.width = (int) (this.loadingIconWidth * this.scaleX);
			layoutParams.height = (int) (this.loadingIconHeight * this.scaleY);
		}
		if (this.loadingText != null) {
			// This branch looks loadingText up again and stores it, replacing the reference
			// showLoading set with the same view.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (this.loadingText = findViewById(R.id.loadingText))
					.getLayoutParams();
			layoutParams.width = (int) (this.loadingTextWidth * this.scaleX);
			layoutParams.height = (int) (this.loadingTextHeight * this.scaleY);
		}
		// Main-menu buttons stretch separately along each axis: at 1.5 by 1.6 the play button is
		// 495 by 112 with a top margin of 408. Padding and text size use the uniform scale, so the
		// label keeps its proportions.
		RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) this.playButton.getLayoutParams();
		playParams.width = (int) (this.playWidth * this.scaleX);
		playParams.height = (int) (this.playHeight * this.scaleY);
		playParams.topMargin = (int) (this.playTopMargin * this.scaleY);
		this.playButton.setPadding((int) (this.playPadding * this.scale), 0, 0, 0);
		// setTextSize unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled number is taken as raw
		// pixels and is not scaled again by screen density.
		this.playButton.setTextSize(0, this.playTextSize * this.scale);
		RelativeLayout.LayoutParams optionsParams = (RelativeLayout.LayoutParams) this.optionsButton.getLayoutParams();
		optionsParams.width = (int) (this.optionsWidth * this.scaleX);
		optionsParams.height = (int) (this.optionsHeight * this.scaleY);
		optionsParams.topMargin = (int) (this.optionsTopMargin * this.scaleY);
		optionsParams.rightMargin = (int) (this.optionsRightMargin * this.scaleX);
		// The options and help buttons reuse playPadding and playTextSize, so all three main
		// labels share one size.
		this.optionsButton.setPadding((int) (this.playPadding * this.scale), 0, 0, 0);
		this.optionsButton.setTextSize(0, this.playTextSize * this.scale);
		// The rate button gets a size and margins only; showMainButtons keeps it gone.
		RelativeLayout.LayoutParams rateParams = (RelativeLayout.LayoutParams) this.rateButton.getLayoutParams();
		rateParams.width = (int) (this.rateWidth * this.scaleX);
		rateParams.height = (int) (this.rateHeight * this.scaleY);
		rateParams.topMargin = (int) (this.rateTopMargin * this.scaleY);
		rateParams.rightMargin = (int) (this.rateRightMargin * this.scaleX);
		RelativeLayout.LayoutParams helpParams = (RelativeLayout.LayoutParams) this.helpButton.getLayoutParams();
		helpParams.width = (int) (this.helpWidth * this.scaleX);
		helpParams.height = (int) (this.helpHeight * this.scaleY);
		helpParams.topMargin = (int) (this.helpTopMargin * this.scaleY);
		helpParams.rightMargin = (int) (this.helpRightMargin * this.scaleX);
		this.helpButton.setPadding((int) (this.playPadding * this.scale), 0, 0, 0);
		this.helpButton.setTextSize(0, this.playTextSize * this.scale);
		// The difficulty buttons borrow the main buttons' sizes but scale width and height by the
		// uniform scale, so at 1.5 by 1.6 the low button is 495 by 105 rather than 112. Their top
		// margins still follow scaleY, which keeps each one level with the main button it
		// replaces.
		RelativeLayout.LayoutParams lowParams = (RelativeLayout.LayoutParams) this.lowLevelButton.getLayoutParams();
		lowParams.width = (int) (this.playWidth * this.scale);
		lowParams.height = (int) (this.playHeight * this.scale);
		lowParams.topMargin = (int) (this.playTopMargin * this.scaleY);
		this.lowLevelButton.setPadding((int) (this.playPadding * this.scale), 0, 0, 0);
		this.lowLevelButton.setTextSize(0, this.playTextSize * this.scale);
		RelativeLayout.LayoutParams lowMiddleParams = (RelativeLayout.LayoutParams) this.lowMiddleLevelButton.getLayoutParams();
		lowMiddleParams.width = (int) (this.optionsWidth * this.scale);
		lowMiddleParams.height = (int) (this.optionsHeight * this.scale);
		lowMiddleParams.rightMargin = (int) (this.optionsRightMargin * this.scale);
		lowMiddleParams.topMargin = (int) (this.optionsTopMargin * this.scaleY);
		this.lowMiddleLevelButton.setPadding((int) (this.lowMiddlePadding * this.scale), 0, 0, 0);
		this.lowMiddleLevelButton.setTextSize(0, this.lowMiddleTextSize * this.scale);
		RelativeLayout.LayoutParams middleParams = (RelativeLayout.LayoutParams) this.middleLevelButton.getLayoutParams();
		middleParams.width = (int) (this.helpWidth * this.scale);
		middleParams.height = (int) (this.helpHeight * this.scale);
		middleParams.rightMargin = (int) (this.helpRightMargin * this.scale);
		middleParams.topMargin = (int) (this.helpTopMargin * this.scaleY);
		this.middleLevelButton.setPadding((int) (this.middlePadding * this.scale), 0, 0, 0);
		this.middleLevelButton.setTextSize(0, this.lowMiddleTextSize * this.scale);
		RelativeLayout.LayoutParams highParams = (RelativeLayout.LayoutParams) this.highLevelButton.getLayoutParams();
		highParams.width = (int) (this.highWidth * this.scale);
		highParams.height = (int) (this.highHeight * this.scale);
		highParams.rightMargin = (int) (this.highRightMargin * this.scale);
		highParams.topMargin = (int) (this.highTopMargin * this.scaleY);
		this.highLevelButton.setPadding((int) (this.highPadding * this.scale), 0, 0, 0);
		this.highLevelButton.setTextSize(0, this.highTextSize * this.scale);
		// Finds the title view by id again; titleText from init refers to the same R.id.mtitle
		// view.
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) (this.titleLabel = findViewById(R.id.mtitle))
				.getLayoutParams();
		titleParams.width = (int) (this.titleWidth * this.scaleX);
		titleParams.height = (int) (this.titleHeight * this.scaleY);
		titleParams.topMargin = (int) (this.titleTopMargin * this.scaleY);
		this.titleLabel.setTextSize(0, this.titleTextSize * this.scale);
		// The list gets no scaled height; only its width, its vertical margins and the gap between
		// rows follow the screen.
		RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) this.stageList.getLayoutParams();
		listParams.width = (int) (this.stageWidth * this.scaleX);
		listParams.bottomMargin = (int) (this.listBottomMargin * this.scaleY);
		listParams.topMargin = (int) (this.listTopMargin * this.scaleY);
		this.stageList.setDividerHeight((int) (this.listDividerHeight * this.scaleY));
		// The option panel views are looked up and stored here, so their fields are set even
		// before showThemeMenu first runs.
		RelativeLayout.LayoutParams musicIconParams = (RelativeLayout.LayoutParams) (this.musicIcon = findViewById(R.id.musicIcon))
				.getLayoutParams();
		musicIconParams.width = (int) (this.musicIconWidth * this.scaleX);
		musicIconParams.height = (int) (this.musicIconHeight * this.scaleY);
		musicIconParams.leftMargin = (int) (this.musicIconLeftMargin * this.scaleX);
		musicIconParams.topMargin = (int) (this.musicIconTopMargin * this.scaleY);
		RelativeLayout.LayoutParams musicRectParams = (RelativeLayout.LayoutParams) (this.musicRect = findViewById(R.id.musicRect))
				.getLayoutParams();
		musicRectParams.width = (int) (this.musicRectWidth * this.scaleX);
		musicRectParams.height = (int) (this.musicRectHeight * this.scaleY);
		musicRectParams.rightMargin = (int) (this.musicRectRightMargin * this.scaleX);
		musicRectParams.topMargin = (int) (this.musicRectTopMargin * this.scaleY);
		RelativeLayout.LayoutParams musicLineParams = (RelativeLayout.LayoutParams) (this.musicLine = findViewById(R.id.musicLine))
				.getLayoutParams();
		musicLineParams.width = (int) (this.musicLineWidth * this.scaleX);
		musicLineParams.height = (int) (this.musicLineHeight * this.scaleY);
		RelativeLayout.LayoutParams alarmIconParams = (RelativeLayout.LayoutParams) (this.alarmIcon = findViewById(R.id.alarmIcon))
				.getLayoutParams();
		alarmIconParams.width = (int) (this.alarmIconWidth * this.scaleX);
		alarmIconParams.height = (int) (this.alarmIconHeight * this.scaleY);
		alarmIconParams.topMargin = (int) (this.alarmIconTopMargin * this.scaleY);
		RelativeLayout.LayoutParams alarmRectParams = (RelativeLayout.LayoutParams) (this.alarmRect = findViewById(R.id.alarmRect))
				.getLayoutParams();
		alarmRectParams.width = (int) (this.alarmRectWidth * this.scaleX);
		alarmRectParams.height = (int) (this.alarmRectHeight * this.scaleY);
		alarmRectParams.topMargin = (int) (this.alarmRectTopMargin * this.scaleY);
		RelativeLayout.LayoutParams alarmLineParams = (RelativeLayout.LayoutParams) (this.alarmLine = findViewById(R.id.alarmLine))
				.getLayoutParams();
		alarmLineParams.width = (int) (this.alarmLineWidth * this.scaleX);
		alarmLineParams.height = (int) (this.alarmLineHeight * this.scaleY);
		RelativeLayout.LayoutParams themeTextParams = (RelativeLayout.LayoutParams) (this.themeText = findViewById(R.id.themeText))
				.getLayoutParams();
		themeTextParams.width = (int) (this.themeTextWidth * this.scaleX);
		themeTextParams.height = (int) (this.themeTextHeight * this.scaleY);
		themeTextParams.leftMargin = (int) (this.themeTextLeftMargin * this.scaleX);
		themeTextParams.topMargin = (int) (this.themeTextTopMargin * this.scaleY);
		RelativeLayout.LayoutParams theme1LayoutParams = (RelativeLayout.LayoutParams) (this.theme1Layout = findViewById(R.id.theme1RL))
				.getLayoutParams();
		theme1LayoutParams.leftMargin = (int) (this.theme1LeftMargin * this.scaleX);
		theme1LayoutParams.topMargin = (int) (this.theme1TopMargin * this.scaleY);
		RelativeLayout.LayoutParams theme1BorderParams = (RelativeLayout.LayoutParams) this.theme1Border.getLayoutParams();
		// Each theme border is 20 design pixels larger than its icon in both directions (240 by
		// 162 around 220 by 142).
		theme1BorderParams.width = (int) (this.themeBorderWidth * this.scaleX);
		theme1BorderParams.height = (int) (this.themeBorderHeight * this.scaleY);
		RelativeLayout.LayoutParams theme1IconParams = (RelativeLayout.LayoutParams) this.theme1Icon.getLayoutParams();
		theme1IconParams.width = (int) (this.themeIconWidth * this.scaleX);
		theme1IconParams.height = (int) (this.themeIconHeight * this.scaleY);
		((RelativeLayout.LayoutParams) (this.theme2Layout = findViewById(R.id.theme2RL)).getLayoutParams()).rightMargin = (int) (this.theme2RightMargin
				* this.scaleX);
		RelativeLayout.LayoutParams theme2BorderParams = (RelativeLayout.LayoutParams) this.theme2Border.getLayoutParams();
		theme2BorderParams.width = (int) (this.themeBorderWidth * this.scaleX);
		theme2BorderParams.height = (int) (this.themeBorderHeight * this.scaleY);
		RelativeLayout.LayoutParams theme2IconParams = (RelativeLayout.LayoutParams) this.theme2Icon.getLayoutParams();
		theme2IconParams.width = (int) (this.themeIconWidth * this.scaleX);
		theme2IconParams.height = (int) (this.themeIconHeight * this.scaleY);
		((RelativeLayout.LayoutParams) (this.theme3Layout = findViewById(R.id.theme3RL)).getLayoutParams()).topMargin = (int) (this.theme3TopMargin
				* this.scaleX);
		RelativeLayout.LayoutParams theme3BorderParams = (RelativeLayout.LayoutParams) this.theme3Border.getLayoutParams();
		theme3BorderParams.width = (int) (this.themeBorderWidth * this.scaleX);
		theme3BorderParams.height = (int) (this.themeBorderHeight * this.scaleY);
		RelativeLayout.LayoutParams theme3IconParams = (RelativeLayout.LayoutParams) this.theme3Icon.getLayoutParams();
		theme3IconParams.width = (int) (this.themeIconWidth * this.scaleX);
		theme3IconParams.height = (int) (this.themeIconHeight * this.scaleY);
		RelativeLayout.LayoutParams theme4BorderParams = (RelativeLayout.LayoutParams) this.theme4Border.getLayoutParams();
		theme4BorderParams.width = (int) (this.themeBorderWidth * this.scaleX);
		theme4BorderParams.height = (int) (this.themeBorderHeight * this.scaleY);
		RelativeLayout.LayoutParams theme4IconParams = (RelativeLayout.LayoutParams) this.theme4Icon.getLayoutParams();
		theme4IconParams.width = (int) (this.themeIconWidth * this.scaleX);
		theme4IconParams.height = (int) (this.themeIconHeight * this.scaleY);
	}

	public void slideOutLevelMenu() {
		// The null check on the low button covers calls made before init; once it passes, the
		// other three level buttons are assumed to be set as well. hiddenAnim starts 320 ms in,
		// and its listener opens the stage list when it ends.
		View lowLevelButton = this.lowLevelButton;
		if (lowLevelButton != null) {
			lowLevelButton.startAnimation(this.lowSlideOut);
			this.lowMiddleLevelButton.startAnimation(this.lowMiddleSlideOut);
			this.middleLevelButton.startAnimation(this.middleSlideOut);
			this.highLevelButton.startAnimation(this.highSlideOut);
			this.hiddenView.startAnimation(this.hiddenAnim);
		}
	}

	public void showLoading() {
		// Looks up both loading views, gives them their bitmaps, shows only the icon and starts
		// the rotation. MenuSlideAnimListener on that animation finishes start-up, so the menu
		// stays hidden until the rotation ends.
		this.loadingIcon = ((MenuView) findViewById(R.id.loadingIcon));
		this.loadingText = ((MenuView) findViewById(R.id.loadingText));
		this.loadingIcon.setTexture(this.loadingIconBitmap);
		this.loadingText.setTexture(this.loadingTextBitmap);
		this.loadingIcon.setVisibility(0);
		// The loading text stays invisible throughout the animation; both loading views are set
		// gone when it ends.
		this.loadingText.setVisibility(4);
		this.loadingAnim = AnimationUtils.loadAnimation(this, R.anim.car_loading_icon_rotate);
		this.loadingAnim.setAnimationListener(new MenuSlideAnimListener());
		this.loadingIcon.startAnimation(this.loadingAnim);
	}

	public void restoreMenu() {
		try {
			// nextStep 0 makes LevelAnimationListener bring the main menu back once the help
			// slide-out ends. If starting the animations throws, the flag is set and the stack
			// trace is printed instead of the exception propagating.
			this.nextStep = 0;
			slideOutMainMenu();
		} catch (Exception localException) {
			mainMenuShown = true;
			localException.printStackTrace();
		}
	}

	public final void afterCreate() {
	}

	public void sendHandlerMessage(String paramString) {
		Log.d("RSM", "mHandler.sendMessage(msg);");
		// Posts what 8 with the string as its obj; obtainMessage takes a pooled Message already
		// targeted at this handler. MenuHandler only logs for code 8 and does not read obj.
		Message localMessage = this.handler.obtainMessage(8);
		localMessage.obj = paramString;
		this.handler.sendMessage(localMessage);
	}

	public void slideOutMainMenu() {
		// Only helpSlideOut carries LevelAnimationListener, so whatever follows the main menu
		// waits for the help button's slide-out, which starts 150 ms after play's. levelHelpView
		// gets its own animation, starting 300 ms in.
		this.playButton.startAnimation(this.playSlideOut);
		this.optionsButton.startAnimation(this.optionsSlideOut);
		this.helpButton.startAnimation(this.helpSlideOut);
		this.levelHelpView.startAnimation(this.levelHelpAnim);
	}

	public final void setOptionsEnabled(boolean enabled) {
	}

	public void showThemeMenu() {
		// Both shown flags are cleared because neither button group is on screen here.
		menuState = 4;
		this.currentScreen = 4;
		mainMenuShown = false;
		levelMenuShown = false;
		// The panel images are decoded on each visit, since recycleOptionBitmaps frees them when
		// the panel closes; the views are then looked up again before their textures are set.
		loadOptionBitmaps();
		this.theme1Icon = ((OptionItemView) findViewById(R.id.theme1icon));
		this.theme2Icon = ((OptionItemView) findViewById(R.id.theme2icon));
		this.theme3Icon = ((OptionItemView) findViewById(R.id.theme3icon));
		this.theme4Icon = ((OptionItemView) findViewById(R.id.theme4icon));
		this.theme1Border = ((OptionItemView) findViewById(R.id.theme1boder));
		this.theme2Border = ((OptionItemView) findViewById(R.id.theme2boder));
		this.theme3Border = ((OptionItemView) findViewById(R.id.theme3boder));
		this.theme4Border = ((OptionItemView) findViewById(R.id.theme4boder));
		this.theme1Icon.setTexture(this.theme1Bitmap);
		this.theme2Icon.setTexture(this.theme2Bitmap);
		this.theme3Icon.setTexture(this.theme3Bitmap);
		this.theme4Icon.setTexture(this.theme4Bitmap);
		this.theme1Border.setTexture(this.themeBorderBitmap);
		this.theme2Border.setTexture(this.themeBorderBitmap);
		this.theme3Border.setTexture(this.themeBorderBitmap);
		this.theme4Border.setTexture(this.themeBorderBitmap);
		this.theme1Icon.setOnClickListener(new ThemeOneClickListener());
		this.theme2Icon.setOnClickListener(new ThemeTwoClickListener());
		this.theme3Icon.setOnClickListener(new ThemeThreeClickListener());
		this.theme4Icon.setOnClickListener(new ThemeFourClickListener());
		// Exactly one border is made visible for themes 1 to 4; any other value leaves the borders
		// as they were.
		int theme = GameState.theme;
		if (theme == 1) {
			this.theme1Border.setVisibility(0);
			this.theme2Border.setVisibility(4);
			this.theme3Border.setVisibility(4);
			this.theme4Border.setVisibility(4);
		} else {
			if (theme == 2) {
				this.theme1Border.setVisibility(4);
				this.theme2Border.setVisibility(0);
				this.theme3Border.setVisibility(4);
				this.theme4Border.setVisibility(4);
			} else {
				if (theme == 3) {
					this.theme1Border.setVisibility(4);
					this.theme2Border.setVisibility(4);
					this.theme3Border.setVisibility(0);
					this.theme4Border.setVisibility(4);
				} else if (theme == 4) {
					this.theme1Border.setVisibility(4);
					this.theme2Border.setVisibility(4);
					this.theme3Border.setVisibility(4);
					this.theme4Border.setVisibility(0);
				}
			}
		}
		this.musicCircle = ((CircleView) findViewById(R.id.musicCircle));
		this.alarmCircle = ((CircleView) findViewById(R.id.alarmCircle));
		this.musicCircle.setCircle(this.circleBitmap);
		this.alarmCircle.setCircle(this.circleBitmap);
		// Each circle forwards its touches to its own GestureDetector, and only horizontal scroll
		// moves its knob.
		this.musicGestureDetector = new GestureDetector(new MusicScrollListener());
		this.musicCircle.setOnTouchListener(new MusicTouchListener());
		// Long-clickable makes the view's own touch handling claim the gesture when the detector
		// returns false on the down event, so later move events still reach the listener and
		// scrolls are reported.
		this.musicCircle.setLongClickable(true);
		this.alarmGestureDetector = new GestureDetector(new AlarmScrollListener());
		this.alarmCircle.setOnTouchListener(new AlarmTouchListener());
		this.alarmCircle.setLongClickable(true);
		// The circles' scale starts from the stored volumes, so the panel reflects the saved
		// settings on each visit.
		this.musicCircle.scale = GameState.musicVolume;
		this.alarmCircle.scale = GameState.alarmVolume;
		this.optionSet = ((RelativeLayout) findViewById(R.id.optionSet));
		this.optionSet.setVisibility(0);
		setOptionsEnabled(false);
	}

	public void init() {
		// The handler is created before any button is given it. All eight buttons share the same
		// two textures, so recycling buttonBitmap affects every button at once.
		this.handler = new MenuHandler();
		this.menuBg = ((MenuView) findViewById(R.id.menuBg));
		this.menuBg.setTexture(this.menuBgBitmap);
		this.playButton = ((MenuBtView) findViewById(R.id.playBtBg));
		this.optionsButton = ((MenuBtView) findViewById(R.id.optionsBtBg));
		this.rateButton = ((MenuBtView) findViewById(R.id.rateBtBg));
		this.helpButton = ((MenuBtView) findViewById(R.id.helpBtBg));
		this.playButton.setHandler(this.handler);
		this.optionsButton.setHandler(this.handler);
		this.rateButton.setHandler(this.handler);
		this.helpButton.setHandler(this.handler);
		this.playButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.optionsButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.rateButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.helpButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		// Every button gets its own Animation instance even where several come from the same
		// resource, because one Animation object carries a single start offset and a single
		// listener.
		this.playSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.playSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.optionsSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.optionsSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.rateSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.rateSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.helpSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.helpSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		// Main-menu stagger: options starts 75 ms after play, and rate and help 150 ms after play.
		this.optionsSlideIn.setStartOffset(75L);
		this.optionsSlideOut.setStartOffset(75L);
		this.rateSlideIn.setStartOffset(150L);
		this.rateSlideOut.setStartOffset(150L);
		this.helpSlideIn.setStartOffset(150L);
		this.helpSlideOut.setStartOffset(150L);
		// fillAfter keeps a slid-out button at its end position until the next animation or
		// visibility change, so it does not jump back between the slide-out and the next screen.
		this.playSlideOut.setFillAfter(true);
		this.optionsSlideOut.setFillAfter(true);
		this.rateSlideOut.setFillAfter(true);
		this.helpSlideOut.setFillAfter(true);
		// The only listener on the main-menu slide-outs; see slideOutMainMenu for why it sits on
		// the help button.
		this.helpSlideOut.setAnimationListener(new LevelAnimationListener());
		this.playButton.setTypeface(FontHolder.typeface);
		this.optionsButton.setTypeface(FontHolder.typeface);
		this.helpButton.setTypeface(FontHolder.typeface);
		this.lowLevelButton = ((MenuBtView) findViewById(R.id.lowLevel));
		this.lowLevelButton.setTypeface(FontHolder.typeface);
		this.lowMiddleLevelButton = ((MenuBtView) findViewById(R.id.lowMiddleLevel));
		this.lowMiddleLevelButton.setTypeface(FontHolder.typeface);
		this.middleLevelButton = ((MenuBtView) findViewById(R.id.middleLevel));
		this.middleLevelButton.setTypeface(FontHolder.typeface);
		this.highLevelButton = ((MenuBtView) findViewById(R.id.highLevel));
		this.highLevelButton.setTypeface(FontHolder.typeface);
		this.levelHelpView = findViewById(R.id.levelhelp);
		this.levelHelpAnim = AnimationUtils.loadAnimation(this, R.anim.car_animhelp);
		this.levelHelpAnim.setStartOffset(300L);
		this.hiddenView = findViewById(R.id.hidden);
		// levelHelpAnim and hiddenAnim load the same resource as separate instances, so the offset
		// and listener set on one do not affect the other.
		this.hiddenAnim = AnimationUtils.loadAnimation(this, R.anim.car_animhelp);
		this.hiddenAnim.setStartOffset(320L);
		this.lowLevelButton.setHandler(this.handler);
		this.lowMiddleLevelButton.setHandler(this.handler);
		this.middleLevelButton.setHandler(this.handler);
		this.highLevelButton.setHandler(this.handler);
		this.lowLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.lowMiddleLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.middleLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.highLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
		this.lowSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.lowMiddleSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.middleSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.highSlideIn = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		this.lowSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.lowMiddleSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.middleSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		this.highSlideOut = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		// Level-menu stagger: the low-middle, middle and high buttons start 100, 200 and 300 ms
		// after the low button, both in and out.
		this.lowMiddleSlideIn.setStartOffset(100L);
		this.middleSlideIn.setStartOffset(200L);
		this.highSlideIn.setStartOffset(300L);
		this.lowMiddleSlideOut.setStartOffset(100L);
		this.middleSlideOut.setStartOffset(200L);
		this.highSlideOut.setStartOffset(300L);
		this.lowSlideOut.setFillAfter(true);
		this.lowMiddleSlideOut.setFillAfter(true);
		this.middleSlideOut.setFillAfter(true);
		this.highSlideOut.setFillAfter(true);
		// When hiddenAnim ends after a difficulty is picked, the stage list is shown.
		this.hiddenAnim.setAnimationListener(new StageSelectAnimListener());
		this.stageView = findViewById(R.id.stage);
		this.titleText = ((TextView) findViewById(R.id.mtitle));
		this.stageListView = findViewById(R.id.stageList);
		// Both adapters are created once here and swapped in by showStageSelect; they read this
		// activity's design sizes and bitmaps when a row is first created.
		this.stageAdapter = new StageAdapter(this, this.stageLayoutId);
		this.expertAdapter = new ExpertStageAdapter(this, this.stageLayoutId);
		this.stageList = ((ListView) findViewById(R.id.stageList));
		this.blackBg = findViewById(R.id.black_bg);
		this.blackAnim = AnimationUtils.loadAnimation(this, R.anim.car_black);
		this.blackAnim.setFillAfter(true);
		this.growFadeAnim = AnimationUtils.loadAnimation(this, R.anim.car_grow_fade_in_center);
		this.growFadeAnim.setFillAfter(true);
		// stageOverlay and stageView refer to the same view.
		this.stageOverlay = findViewById(R.id.stage);
		// Theme views are found here so that layoutViews can size them during onCreate;
		// showThemeMenu looks them up again.
		this.theme1Icon = ((OptionItemView) findViewById(R.id.theme1icon));
		this.theme2Icon = ((OptionItemView) findViewById(R.id.theme2icon));
		this.theme3Icon = ((OptionItemView) findViewById(R.id.theme3icon));
		this.theme4Icon = ((OptionItemView) findViewById(R.id.theme4icon));
		this.theme1Border = ((OptionItemView) findViewById(R.id.theme1boder));
		this.theme2Border = ((OptionItemView) findViewById(R.id.theme2boder));
		this.theme3Border = ((OptionItemView) findViewById(R.id.theme3boder));
		this.theme4Border = ((OptionItemView) findViewById(R.id.theme4boder));
	}

	@Override
	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	@Override
	public void onBackPressed() {
		// Back moves one screen up: main closes the activity after setting finishing, level
		// returns to main, the stage list returns to the level menu, and the theme panel saves
		// settings and frees its images before returning to main. No slide-out plays on the way
		// back; the show methods slide the target screen's buttons in.
		int currentScreen = this.currentScreen;
		if (currentScreen == 1) {
			finishing = true;
			finish();
		} else if (currentScreen == 2) {
			showMainMenu();
		} else if (currentScreen == 3) {
			showLevelMenu();
		} else if (currentScreen == 4) {
			recycleOptionBitmaps();
			showMainMenu();
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// FontHolder.init runs on every creation. The block below runs only when the activity is
		// being restored, and it also replaces the typeface from an asset, falling back to the
		// default bold face if loading the asset throws.
		FontHolder.init(this);
		if (paramBundle != null) {
			// Reads the false stored by onSaveInstanceState, so a restored activity skips the
			// loading animation and sets menuReady directly.
			this.showLoading = paramBundle.getBoolean("load");
			// loadMenuState gives -1 when nothing usable was saved, and that falls back to the
			// main screen.
			if ((menuState = GameState.loadMenuState()) == -1) {
				menuState = 1;
			}
			try {
				FontHolder.typeface = Typeface.createFromAsset(getAssets(), "car_BRLNSDB.TTF");
			} catch (Exception localException) {
				FontHolder.typeface = Typeface.DEFAULT_BOLD;
			}
			// On restore the sound objects are reset and re-created and GameState is reloaded
			// before the music volume is applied, so the volume comes from the loaded settings.
			SoundEffects.reset();
			SoundEffects.resetMusic();
			SoundEffects.init(getApplicationContext());
			GameState.load(getApplicationContext());
			SoundEffects.applyMusicVolume();
		}
		// The layout must be in place before any findViewById below. loadMenuBitmaps must come
		// before init, because init hands the decoded bitmaps to the views.
		setContentView(R.layout.car_layout_game_menu);
		TopBarHelper.setup(this, (LinearLayout) findViewById(R.id.topLinearLayout));
		this.resources = getResources();
		// rgb565Options has to exist before loadMenuBitmaps reads it.
		this.rgb565Options = new BitmapFactory.Options();
		this.rgb565Options.inPreferredConfig = Bitmap.Config.RGB_565;
		loadMenuBitmaps();
		init();
		if (this.showLoading) {
			showLoading();
		} else {
			this.menuReady = true;
		}
		// Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust the music
		// stream while this activity is in front.
		setVolumeControlStream(3);
		// layoutViews runs after showLoading so that the loading views, when present, are sized
		// too.
		layoutViews();
		// instance is published only once the views are built and sized.
		instance = this;
		afterCreate();
	}

	@Override
	public void onDestroy() {
		// Frees the menu images and releases FontHolder; the theme panel images are freed only by
		// recycleOptionBitmaps.
		instance = null;
		recycleMenuBitmaps();
		FontHolder.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Progress and settings are saved each time the activity leaves the foreground.
		GameState.save();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reverses onStop: when a stage was opened the menu images were recycled, so they are
		// decoded again and handed back to every view that holds them, including the loading views
		// if they exist. The flag is cleared in every case.
		if (this.leftForGame) {
			loadMenuBitmaps();
			this.menuBg.setTexture(this.menuBgBitmap);
			this.playButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.optionsButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.rateButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.helpButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.lowLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.lowMiddleLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.middleLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			this.highLevelButton.setTextures(this.buttonBitmap, this.buttonShineBitmap);
			MenuView loadingIcon = this.loadingIcon;
			if (loadingIcon != null) {
				loadingIcon.setTexture(this.loadingIconBitmap);
			}
			MenuView loadingText = this.loadingText;
			if (loadingText != null) {
				loadingText.setTexture(this.loadingTextBitmap);
			}
		}
		this.leftForGame = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the current screen from menuState, which replays that screen's slide-in; before
		// menuReady is set, the loading animation's listener does this instead.
		if (this.menuReady) {
			restoreScreen();
			ItemBg selectedItemBg = this.selectedItemBg;
			if (selectedItemBg != null) {
				// Turns off the refresh state the stage tap set through setRefresh and redraws
				// that row.
				selectedItemBg.refresh = false;
				selectedItemBg.invalidate();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// Storing false means any later recreation skips the loading animation. menuState is kept
		// in GameState rather than in the bundle and is read back by loadMenuState.
		paramBundle.putBoolean("load", false);
		GameState.saveMenuState(menuState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		try {
			// Menu images are freed only when a stage activity was started, because onRestart
			// reloads them only in that case. Exceptions from recycling are swallowed so that
			// super.onStop still runs.
			if (this.leftForGame) {
				recycleMenuBitmaps();
			}
		} catch (Exception localException) {
		}
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
		// Music follows window focus, pausing while another window holds focus and resuming when
		// focus returns; the current theme number is passed to both calls.
		if (paramBoolean) {
			SoundEffects.resumeMusic(GameState.theme);
		} else {
			SoundEffects.pauseMusic(GameState.theme);
		}
	}

	public final void showLevelButtons() {
		// Main buttons are set gone here, while showMainButtons leaves the difficulty buttons
		// invisible; in both cases the hidden buttons receive no taps.
		mainMenuShown = false;
		levelMenuShown = true;
		this.lowLevelButton.setVisibility(0);
		this.lowMiddleLevelButton.setVisibility(0);
		this.middleLevelButton.setVisibility(0);
		this.highLevelButton.setVisibility(0);
		this.playButton.setVisibility(8);
		this.optionsButton.setVisibility(8);
		this.rateButton.setVisibility(8);
		this.helpButton.setVisibility(8);
		this.stageView.setVisibility(8);
		this.titleText.setVisibility(8);
		this.stageListView.setVisibility(8);
	}

	public final void showMainButtons() {
		this.playButton.setVisibility(0);
		this.optionsButton.setVisibility(0);
		this.rateButton.setVisibility(8);
		this.helpButton.setVisibility(0);
		this.lowLevelButton.setVisibility(4);
		this.lowMiddleLevelButton.setVisibility(4);
		this.middleLevelButton.setVisibility(4);
		this.highLevelButton.setVisibility(4);
		mainMenuShown = true;
		levelMenuShown = false;
		this.stageView.setVisibility(8);
		this.titleText.setVisibility(8);
		this.stageListView.setVisibility(8);
	}

	public final void showStageViews() {
		// Clears both shown flags and swaps every button for the stage title and list;
		// showStageSelect fills in the rest.
		mainMenuShown = false;
		levelMenuShown = false;
		this.stageView.setVisibility(0);
		this.titleText.setVisibility(0);
		this.stageListView.setVisibility(0);
		this.lowLevelButton.setVisibility(8);
		this.lowMiddleLevelButton.setVisibility(8);
		this.middleLevelButton.setVisibility(8);
		this.highLevelButton.setVisibility(8);
		setOptionsEnabled(false);
		this.playButton.setVisibility(8);
		this.optionsButton.setVisibility(8);
		this.rateButton.setVisibility(8);
		this.helpButton.setVisibility(8);
	}

	public void restoreScreen() {
		// Dispatches on the static menuState; values outside 1 to 4 leave the screen as it is.
		// Every branch replays the entry animations of its screen.
		int state = menuState;
		if (state == 4) {
			showThemeMenu();
		} else if (state == 3) {
			showStageSelect();
		} else if (state == 2) {
			showLevelMenu();
		} else if (state == 1) {
			showMainMenu();
		}
	}

	public void recycleMenuBitmaps() {
		// Each image is recycled and its field set to null, so loadMenuBitmaps sees it as missing
		// and decodes it again. Fields that are already null or recycled are skipped, so a second
		// call does nothing.
		Bitmap menuBgBitmap = this.menuBgBitmap;
		if (menuBgBitmap != null && !menuBgBitmap.isRecycled()) {
			this.menuBgBitmap.recycle();
			this.menuBgBitmap = null;
		}
		Bitmap buttonBitmap = this.buttonBitmap;
		if (buttonBitmap != null && !buttonBitmap.isRecycled()) {
			this.buttonBitmap.recycle();
			this.buttonBitmap = null;
		}
		Bitmap buttonShineBitmap = this.buttonShineBitmap;
		if (buttonShineBitmap != null && !buttonShineBitmap.isRecycled()) {
			this.buttonShineBitmap.recycle();
			this.buttonShineBitmap = null;
		}
		Bitmap ss1Bitmap = this.ss1Bitmap;
		if (ss1Bitmap != null && !ss1Bitmap.isRecycled()) {
			this.ss1Bitmap.recycle();
			this.ss1Bitmap = null;
		}
		Bitmap ss3Bitmap = this.ss3Bitmap;
		if (ss3Bitmap != null && !ss3Bitmap.isRecycled()) {
			this.ss3Bitmap.recycle();
			this.ss3Bitmap = null;
		}
		Bitmap playBitmap = this.playBitmap;
		if (playBitmap != null && !playBitmap.isRecycled()) {
			this.playBitmap.recycle();
			this.playBitmap = null;
		}
		Bitmap optionsBitmap = this.optionsBitmap;
		if (optionsBitmap != null && !optionsBitmap.isRecycled()) {
			this.optionsBitmap.recycle();
			this.optionsBitmap = null;
		}
		Bitmap helpBitmap = this.helpBitmap;
		if (helpBitmap != null && !helpBitmap.isRecycled()) {
			this.helpBitmap.recycle();
			this.helpBitmap = null;
		}
		Bitmap rateBitmap = this.rateBitmap;
		if (rateBitmap != null && !rateBitmap.isRecycled()) {
			this.rateBitmap.recycle();
			this.rateBitmap = null;
		}
		Bitmap loadingTextBitmap = this.loadingTextBitmap;
		if (loadingTextBitmap != null && !loadingTextBitmap.isRecycled()) {
			this.loadingTextBitmap.recycle();
			this.loadingTextBitmap = null;
		}
		Bitmap loadingIconBitmap = this.loadingIconBitmap;
		if (loadingIconBitmap != null && !loadingIconBitmap.isRecycled()) {
			this.loadingIconBitmap.recycle();
			this.loadingIconBitmap = null;
		}
	}

	public void recycleOptionBitmaps() {
		// Settings chosen on the panel are saved before the panel is hidden and its images freed;
		// optionSet must already have been found by showThemeMenu.
		GameState.save();
		this.optionSet.setVisibility(8);
		Bitmap circleBitmap = this.circleBitmap;
		if (circleBitmap != null && !circleBitmap.isRecycled()) {
			this.circleBitmap.recycle();
			this.circleBitmap = null;
		}
		Bitmap theme1Bitmap = this.theme1Bitmap;
		if (theme1Bitmap != null && !theme1Bitmap.isRecycled()) {
			this.theme1Bitmap.recycle();
			this.theme1Bitmap = null;
		}
		Bitmap theme2Bitmap = this.theme2Bitmap;
		if (theme2Bitmap != null && !theme2Bitmap.isRecycled()) {
			this.theme2Bitmap.recycle();
			this.theme2Bitmap = null;
		}
		Bitmap theme3Bitmap = this.theme3Bitmap;
		if (theme3Bitmap != null && !theme3Bitmap.isRecycled()) {
			this.theme3Bitmap.recycle();
			this.theme3Bitmap = null;
		}
		Bitmap theme4Bitmap = this.theme4Bitmap;
		if (theme4Bitmap != null && !theme4Bitmap.isRecycled()) {
			this.theme4Bitmap.recycle();
			this.theme4Bitmap = null;
		}
		Bitmap themeBorderBitmap = this.themeBorderBitmap;
		if (themeBorderBitmap != null && !themeBorderBitmap.isRecycled()) {
			this.themeBorderBitmap.recycle();
			this.themeBorderBitmap = null;
		}
		// Requests a garbage collection after the panel images are released.
		System.gc();
	}

	public void listViewResolution(View view) {
	}

	/**
	 * Handles taps on stage rows from both adapters.
	 */
	public class StageItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			// Null views, and taps made while a stage is already starting, are ignored. The button
			// sound plays even when the stage turns out to be locked.
			if ((paramView != null) && (!GameMenuActivity.this.stageStarting)) {
				SoundEffects.play(R.raw.car_button);
				StageViewHolder localStageViewHolder = (StageViewHolder) paramView.getTag();
				// Stage 1 is always open. Tapping stage 801, the first at difficulty 1, needs a
				// result for stage 800, the last at difficulty 0, because stage numbers run on
				// across difficulties.
				int stage = localStageViewHolder.stage;
				// A stage opens only after the one before it has a result
				if ((stage > 1) && (GameState.getBestMoves(stage - 1) < 0)) {
					// Toast duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(GameMenuActivity.this, "请先解锁上一关", 0).show();
					return;
				}
				// Set before startActivity so that a quick second tap is dropped.
				GameMenuActivity.this.stageStarting = true;
				localStageViewHolder.itemBg.setRefresh();
				GameMenuActivity.this.selectedItemBg = localStageViewHolder.itemBg;
				GameState.currentStage = localStageViewHolder.stage;
				// showCourse is cleared as soon as it is read, so the course activity replaces the
				// game only on the first stage start after the flag is set; the course starts from
				// step 0.
				if (GameState.showCourse) {
					GameState.showCourse = false;
					TrafficCourseActivity.courseStep = 0;
					GameMenuActivity.this.startActivity(new Intent(GameMenuActivity.this, TrafficCourseActivity.class));
				} else {
					GameMenuActivity.this.startActivity(new Intent(GameMenuActivity.this, GameRunActivity.class));
				}
				// Marks that onStop may free the menu images.
				GameMenuActivity.this.leftForGame = true;
			}
		}
	}

	/**
	 * Created with the no-argument Handler constructor in init, so it is bound to the UI thread's
	 * looper and its messages may touch views.
	 */
	public class MenuHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Codes 1, 2 and 7 slide the main menu out and set nextStep for
			// LevelAnimationListener. Codes 4, 9, 5 and 6 slide the level menu out and set
			// difficulty 0 to 3, after which hiddenAnim's listener opens the stage list. Code 3
			// only sets the main screen number, 8 only logs, and 10 returns to the main menu
			// through restoreMenu. Any other code does nothing.
			int what = message.what;
			if (what == 1) {
				slideOutMainMenu();
				nextStep = 1;
			} else {
				if (what == 2) {
					slideOutMainMenu();
					nextStep = 2;
				} else {
					if (what == 3) {
						menuState = 1;
					} else {
						if (what == 4) {
							slideOutLevelMenu();
							// The difficulty is set at once, while the slide-out is still playing;
							// showStageSelect reads it when hiddenAnim ends.
							GameState.difficulty = 0;
						} else {
							if (what == 9) {
								slideOutLevelMenu();
								GameState.difficulty = 1;
							} else {
								if (what == 5) {
									slideOutLevelMenu();
									GameState.difficulty = 2;
								} else {
									if (what == 6) {
										slideOutLevelMenu();
										GameState.difficulty = 3;
									} else {
										if (what == 7) {
											slideOutMainMenu();
											nextStep = 3;
										} else {
											if (what == 8) {
												Log.d("RSM", "dIAP.requestPurchase()");
											} else {
												if (what == 10) {
													menuState = 1;
													restoreMenu();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Attached only to helpSlideOut, so it runs when the help button's slide-out ends.
	 */
	public class LevelAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation paramAnimation) {
			if (GameMenuActivity.this.nextStep == 1) {
				GameMenuActivity.this.showLevelMenu();
			} else if (GameMenuActivity.this.nextStep == 2) {
				GameMenuActivity.this.showThemeMenu();
			} else if (GameMenuActivity.this.nextStep == 3) {
				// For nextStep 3 the menu exits through ActivityHelper and then finishes.
				ActivityHelper.onMenuExit(GameMenuActivity.this);
				GameMenuActivity.this.finish();
			} else {
				GameMenuActivity.this.showMainMenu();
			}
		}

		@Override
		public void onAnimationRepeat(Animation paramAnimation) {
		}

		@Override
		public void onAnimationStart(Animation paramAnimation) {
		}
	}

	/**
	 * Attached only to hiddenAnim, which plays after a difficulty is picked.
	 */
	public class StageSelectAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation paramAnimation) {
			GameMenuActivity.this.showStageSelect();
		}

		@Override
		public void onAnimationRepeat(Animation paramAnimation) {
		}

		@Override
		public void onAnimationStart(Animation paramAnimation) {
		}
	}

	public class StageAdapter extends BaseAdapter {
		/**
		 * 800 rows per difficulty; stage numbers continue from one difficulty's band into the
		 * next.
		 */
		public int count = 800;
		public int layoutId;
		public LayoutInflater inflater;

		public StageAdapter(Context paramArg, int paramArg1) {
			this.layoutId = paramArg1;
			this.inflater = LayoutInflater.from(paramArg);
		}

		@Override
		public int getCount() {
			return this.count;
		}

		@Override
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			StageViewHolder localStageViewHolder;
			// A new row is inflated, its child views are cached in a StageViewHolder tag, and it
			// is sized once; reused rows skip all of this and are only rebound below. setId stores
			// the position the row was first made for and is not updated on reuse.
			if (paramView == null) {
				paramView = this.inflater.inflate(this.layoutId, null);
				localStageViewHolder = new StageViewHolder();
				localStageViewHolder.exampleView = ((ExampleView) paramView.findViewById(R.id.example));
				localStageViewHolder.stageText = ((TextView) paramView.findViewById(R.id.stageTextView));
				localStageViewHolder.moveText = ((TextView) paramView.findViewById(R.id.moveTextView));
				localStageViewHolder.timeText = ((TextView) paramView.findViewById(R.id.timeTextView));
				localStageViewHolder.itemBg = ((ItemBg) paramView.findViewById(R.id.bg));
				// Textures come from this activity's fields at the moment the row is created.
				localStageViewHolder.exampleView.setTexture(GameMenuActivity.this.ss1Bitmap);
				localStageViewHolder.itemBg.setTexture(GameMenuActivity.this.ss3Bitmap);
				paramView.setTag(localStageViewHolder);
				paramView.setId(paramInt);
				RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localStageViewHolder.itemBg
						.getLayoutParams();
				// The row background is as wide as the list, stageWidth scaled by scaleX.
				localLayoutParams1.width = ((int) (GameMenuActivity.this.stageWidth * GameMenuActivity.this.scaleX));
				localLayoutParams1.height = ((int) (GameMenuActivity.this.itemBgHeight * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.exampleBg).getLayoutParams();
				localLayoutParams2.width = ((int) (GameMenuActivity.this.exampleBgWidth * GameMenuActivity.this.scaleX));
				localLayoutParams2.height = ((int) (GameMenuActivity.this.exampleBgHeight * GameMenuActivity.this.scaleY));
				localLayoutParams2.leftMargin = ((int) (GameMenuActivity.this.exampleBgLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams2.topMargin = ((int) (GameMenuActivity.this.exampleBgTopMargin * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.num).getLayoutParams();
				localLayoutParams3.width = ((int) (GameMenuActivity.this.numWidth * GameMenuActivity.this.scaleX));
				localLayoutParams3.height = ((int) (GameMenuActivity.this.numHeight * GameMenuActivity.this.scaleY));
				localLayoutParams3.rightMargin = ((int) (GameMenuActivity.this.numRightMargin * GameMenuActivity.this.scaleX));
				localLayoutParams3.topMargin = ((int) (GameMenuActivity.this.numTopMargin * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams4 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.numBg2).getLayoutParams();
				localLayoutParams4.width = ((int) (GameMenuActivity.this.numBg2Width * GameMenuActivity.this.scaleX));
				localLayoutParams4.height = ((int) (GameMenuActivity.this.numBg2Height * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams5 = (RelativeLayout.LayoutParams) localStageViewHolder.stageText
						.getLayoutParams();
				localLayoutParams5.width = ((int) (GameMenuActivity.this.stageTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams5.height = ((int) (GameMenuActivity.this.stageTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams5.leftMargin = ((int) (GameMenuActivity.this.stageTextLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams5.topMargin = ((int) (GameMenuActivity.this.stageTextTopMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.stageText.setTextSize(0,
						GameMenuActivity.this.stageTextSize * GameMenuActivity.this.scale);
				RelativeLayout.LayoutParams localLayoutParams6 = (RelativeLayout.LayoutParams) localStageViewHolder.moveText
						.getLayoutParams();
				localLayoutParams6.width = ((int) (GameMenuActivity.this.moveTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams6.height = ((int) (GameMenuActivity.this.moveTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams6.leftMargin = ((int) (GameMenuActivity.this.moveTextLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams6.bottomMargin = ((int) (GameMenuActivity.this.moveTextBottomMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.moveText.setTextSize(0,
						GameMenuActivity.this.moveTextSize * GameMenuActivity.this.scale);
				RelativeLayout.LayoutParams localLayoutParams7 = (RelativeLayout.LayoutParams) localStageViewHolder.timeText
						.getLayoutParams();
				localLayoutParams7.width = ((int) (GameMenuActivity.this.timeTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams7.height = ((int) (GameMenuActivity.this.timeTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams7.bottomMargin = ((int) (GameMenuActivity.this.timeTextBottomMargin * GameMenuActivity.this.scaleX));
				localLayoutParams7.rightMargin = ((int) (GameMenuActivity.this.timeTextRightMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.timeText.setTextSize(0,
						GameMenuActivity.this.timeTextSize * GameMenuActivity.this.scale);
			} else {
				localStageViewHolder = (StageViewHolder) paramView.getTag();
			}
			// Example: position 0 at difficulty 2 gives 0 + 1 + 1600, stage 1601; the last row at
			// difficulty 0 is stage 800.
			int stage = paramInt + 1 + GameState.difficulty * this.count;
			localStageViewHolder.stage = stage;
			localStageViewHolder.exampleView.setStage(stage);
			localStageViewHolder.stageText.setText("关卡  " + stage);
			localStageViewHolder.stageText.setTypeface(FontHolder.typeface);
			int moves = GameState.getBestMoves(stage);
			// A -1 from getBestMoves marks a stage with no result; such rows get the placeholder
			// text and the parsed ARGB color, while rows with a result turn green.
			if (moves == -1) {
				localStageViewHolder.moveText.setText("步数  - -");
				localStageViewHolder.stageText.setTextColor(Color.parseColor("#ffbfe4ff"));
				localStageViewHolder.moveText.setTextColor(Color.parseColor("#ffbfe4ff"));
				localStageViewHolder.timeText.setTextColor(Color.parseColor("#ffbfe4ff"));
			} else {
				localStageViewHolder.moveText.setText("步数  " + moves);
				localStageViewHolder.stageText.setTextColor(Color.GREEN);
				localStageViewHolder.moveText.setTextColor(Color.GREEN);
				localStageViewHolder.timeText.setTextColor(Color.GREEN);
			}
			localStageViewHolder.moveText.setTypeface(FontHolder.typeface);
			// getBestTime gives either "-1" or a digit string of at least eight characters, read
			// as four two-digit pairs. If digit 1 is not 0, pairs one and two are shown; otherwise
			// if digit 3 is not 0, pairs two and three; otherwise pairs three and four. Example:
			// "00012345" has digit 1 '0' and digit 3 '1', so it shows "01:23".
			String str = GameState.getBestTime(stage);
			if (str.equals("-1")) {
				localStageViewHolder.timeText.setText("时间  - -");
			} else if (str.charAt(1) != '0') {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(0) + str.charAt(1) + ":" + str.charAt(2)
						+ str.charAt(3));
			} else if (str.charAt(3) != '0') {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(2) + str.charAt(3) + ":" + str.charAt(4)
						+ str.charAt(5));
			} else {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(4) + str.charAt(5) + ":" + str.charAt(6)
						+ str.charAt(7));
			}
			localStageViewHolder.timeText.setTypeface(FontHolder.typeface);
			// The shared listener is set on every bind, including reused rows.
			paramView.setOnClickListener(GameMenuActivity.this.stageClickListener);
			return paramView;
		}

		/**
		 * getItem returns null and getItemId returns 0 for every row; stages are identified
		 * through the holder's stage field instead.
		 */
		@Override
		public Object getItem(int paramInt) {
			return null;
		}

		@Override
		public long getItemId(int paramInt) {
			return 0L;
		}
	}

	public class ExpertStageAdapter extends BaseAdapter {
		/**
		 * 600 rows, used only for difficulty 3.
		 */
		public int count = 600;
		public int layoutId;
		public LayoutInflater inflater;

		public ExpertStageAdapter(Context paramArg, int paramArg1) {
			this.layoutId = paramArg1;
			this.inflater = LayoutInflater.from(paramArg);
		}

		@Override
		public int getCount() {
			return this.count;
		}

		@Override
		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			StageViewHolder localStageViewHolder;
			if (paramView == null) {
				paramView = this.inflater.inflate(this.layoutId, null);
				localStageViewHolder = new StageViewHolder();
				localStageViewHolder.exampleView = ((ExampleView) paramView.findViewById(R.id.example));
				localStageViewHolder.stageText = ((TextView) paramView.findViewById(R.id.stageTextView));
				localStageViewHolder.moveText = ((TextView) paramView.findViewById(R.id.moveTextView));
				localStageViewHolder.timeText = ((TextView) paramView.findViewById(R.id.timeTextView));
				localStageViewHolder.itemBg = ((ItemBg) paramView.findViewById(R.id.bg));
				localStageViewHolder.exampleView.setTexture(GameMenuActivity.this.ss1Bitmap);
				localStageViewHolder.itemBg.setTexture(GameMenuActivity.this.ss3Bitmap);
				paramView.setTag(localStageViewHolder);
				paramView.setId(paramInt);
				RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams) localStageViewHolder.itemBg
						.getLayoutParams();
				localLayoutParams1.width = ((int) (GameMenuActivity.this.stageWidth * GameMenuActivity.this.scaleX));
				localLayoutParams1.height = ((int) (GameMenuActivity.this.itemBgHeight * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.exampleBg).getLayoutParams();
				localLayoutParams2.width = ((int) (GameMenuActivity.this.exampleBgWidth * GameMenuActivity.this.scaleX));
				localLayoutParams2.height = ((int) (GameMenuActivity.this.exampleBgHeight * GameMenuActivity.this.scaleY));
				localLayoutParams2.leftMargin = ((int) (GameMenuActivity.this.exampleBgLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams2.topMargin = ((int) (GameMenuActivity.this.exampleBgTopMargin * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams3 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.num).getLayoutParams();
				localLayoutParams3.width = ((int) (GameMenuActivity.this.numWidth * GameMenuActivity.this.scaleX));
				localLayoutParams3.height = ((int) (GameMenuActivity.this.numHeight * GameMenuActivity.this.scaleY));
				localLayoutParams3.rightMargin = ((int) (GameMenuActivity.this.numRightMargin * GameMenuActivity.this.scaleX));
				localLayoutParams3.topMargin = ((int) (GameMenuActivity.this.numTopMargin * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams4 = (RelativeLayout.LayoutParams) paramView
						.findViewById(R.id.numBg2).getLayoutParams();
				localLayoutParams4.width = ((int) (GameMenuActivity.this.numBg2Width * GameMenuActivity.this.scaleX));
				localLayoutParams4.height = ((int) (GameMenuActivity.this.numBg2Height * GameMenuActivity.this.scaleY));
				RelativeLayout.LayoutParams localLayoutParams5 = (RelativeLayout.LayoutParams) localStageViewHolder.stageText
						.getLayoutParams();
				localLayoutParams5.width = ((int) (GameMenuActivity.this.stageTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams5.height = ((int) (GameMenuActivity.this.stageTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams5.leftMargin = ((int) (GameMenuActivity.this.stageTextLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams5.topMargin = ((int) (GameMenuActivity.this.stageTextTopMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.stageText.setTextSize(0,
						GameMenuActivity.this.stageTextSize * GameMenuActivity.this.scale);
				RelativeLayout.LayoutParams localLayoutParams6 = (RelativeLayout.LayoutParams) localStageViewHolder.moveText
						.getLayoutParams();
				localLayoutParams6.width = ((int) (GameMenuActivity.this.moveTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams6.height = ((int) (GameMenuActivity.this.moveTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams6.leftMargin = ((int) (GameMenuActivity.this.moveTextLeftMargin * GameMenuActivity.this.scaleX));
				localLayoutParams6.bottomMargin = ((int) (GameMenuActivity.this.moveTextBottomMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.moveText.setTextSize(0,
						GameMenuActivity.this.moveTextSize * GameMenuActivity.this.scale);
				RelativeLayout.LayoutParams localLayoutParams7 = (RelativeLayout.LayoutParams) localStageViewHolder.timeText
						.getLayoutParams();
				localLayoutParams7.width = ((int) (GameMenuActivity.this.timeTextWidth * GameMenuActivity.this.scaleX));
				localLayoutParams7.height = ((int) (GameMenuActivity.this.timeTextHeight * GameMenuActivity.this.scaleY));
				localLayoutParams7.bottomMargin = ((int) (GameMenuActivity.this.timeTextBottomMargin * GameMenuActivity.this.scaleX));
				localLayoutParams7.rightMargin = ((int) (GameMenuActivity.this.timeTextRightMargin * GameMenuActivity.this.scaleY));
				localStageViewHolder.timeText.setTextSize(0,
						GameMenuActivity.this.timeTextSize * GameMenuActivity.this.scale);
			} else {
				localStageViewHolder = (StageViewHolder) paramView.getTag();
			}
			// Uses 800 as the band size rather than count, so difficulty 3 starts at stage 2401
			// and its 600 rows end at 3000, the upper bound showStageSelect checks.
			int stage = paramInt + 1 + GameState.difficulty * 800;
			localStageViewHolder.stage = stage;
			localStageViewHolder.exampleView.setStage(stage);
			localStageViewHolder.stageText.setText("关卡  " + stage);
			localStageViewHolder.stageText.setTypeface(FontHolder.typeface);
			int moves = GameState.getBestMoves(stage);
			if (moves == -1) {
				localStageViewHolder.moveText.setText("步数  - -");
				localStageViewHolder.stageText.setTextColor(Color.parseColor("#ffbfe4ff"));
				localStageViewHolder.moveText.setTextColor(Color.parseColor("#ffbfe4ff"));
				localStageViewHolder.timeText.setTextColor(Color.parseColor("#ffbfe4ff"));
			} else {
				localStageViewHolder.moveText.setText("步数  " + moves);
				localStageViewHolder.stageText.setTextColor(Color.GREEN);
				localStageViewHolder.moveText.setTextColor(Color.GREEN);
				localStageViewHolder.timeText.setTextColor(Color.GREEN);
			}
			localStageViewHolder.moveText.setTypeface(FontHolder.typeface);
			String str = GameState.getBestTime(stage);
			if (str.equals("-1")) {
				localStageViewHolder.timeText.setText("时间  - -");
			} else if (str.charAt(1) != '0') {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(0) + str.charAt(1) + ":" + str.charAt(2)
						+ str.charAt(3));
			} else if (str.charAt(3) != '0') {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(2) + str.charAt(3) + ":" + str.charAt(4)
						+ str.charAt(5));
			} else {
				localStageViewHolder.timeText.setText("时间  " + str.charAt(4) + str.charAt(5) + ":" + str.charAt(6)
						+ str.charAt(7));
			}
			localStageViewHolder.timeText.setTypeface(FontHolder.typeface);
			paramView.setOnClickListener(GameMenuActivity.this.stageClickListener);
			return paramView;
		}

		@Override
		public Object getItem(int paramInt) {
			return null;
		}

		@Override
		public long getItemId(int paramInt) {
			return 0L;
		}
	}

	public class MenuSlideAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation paramAnimation) {
			// Runs once the loading rotation ends. restoreScreen shows the saved screen, menuReady
			// lets later onResume calls do the same, and music resumes for the current theme.
			if (!GameState.ready) {
				GameMenuActivity.this.waitingForReady = true;
			}
			GameMenuActivity.this.loadingIcon.setVisibility(8);
			GameMenuActivity.this.loadingText.setVisibility(8);
			GameMenuActivity.this.restoreScreen();
			GameMenuActivity.this.menuReady = true;
			SoundEffects.resumeMusic(GameState.theme);
		}

		@Override
		public void onAnimationStart(Animation paramAnimation) {
			boolean ready = GameState.ready;
		}

		@Override
		public void onAnimationRepeat(Animation paramAnimation) {
		}
	}

	public class ThemeOneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			// Shows only the tapped theme's border and stores the theme in GameState, which is
			// saved when the panel closes or the activity pauses. The music is not switched here.
			GameMenuActivity.this.theme1Border.setVisibility(0);
			GameMenuActivity.this.theme2Border.setVisibility(4);
			GameMenuActivity.this.theme3Border.setVisibility(4);
			GameMenuActivity.this.theme4Border.setVisibility(4);
			GameState.theme = 1;
			SoundEffects.play(R.raw.car_button);
		}
	}

	public class ThemeTwoClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			GameMenuActivity.this.theme1Border.setVisibility(4);
			GameMenuActivity.this.theme2Border.setVisibility(0);
			GameMenuActivity.this.theme3Border.setVisibility(4);
			GameMenuActivity.this.theme4Border.setVisibility(4);
			GameState.theme = 2;
			SoundEffects.play(R.raw.car_button);
		}
	}

	public class ThemeThreeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			GameMenuActivity.this.theme1Border.setVisibility(4);
			GameMenuActivity.this.theme2Border.setVisibility(4);
			GameMenuActivity.this.theme3Border.setVisibility(0);
			GameMenuActivity.this.theme4Border.setVisibility(4);
			GameState.theme = 3;
			SoundEffects.play(R.raw.car_button);
		}
	}

	public class ThemeFourClickListener implements View.OnClickListener {
		@Override
		public void onClick(View paramView) {
			GameMenuActivity.this.theme1Border.setVisibility(4);
			GameMenuActivity.this.theme2Border.setVisibility(4);
			GameMenuActivity.this.theme3Border.setVisibility(4);
			GameMenuActivity.this.theme4Border.setVisibility(0);
			GameState.theme = 4;
			SoundEffects.play(R.raw.car_button);
		}
	}

	public class MusicScrollListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			// GestureDetector reports distanceX as the previous x minus the current x, so negating
			// it makes a rightward finger movement a positive delta.
			float delta = -paramFloat1;
			CircleView circle = GameMenuActivity.this.musicCircle;
			// Moves the knob while it stays inside the track
			if (circle.offsetX + delta >= 0.0F && circle.offsetX + circle.height + delta <= circle.width) {
				circle.offsetX += delta;
				// Volume is the offset over the full width. With width 300 and height 60 the
				// offset can reach 240, so the volume tops out at 0.8. A move that would cross
				// either end is dropped whole rather than clamped, so the knob can stop short of
				// an edge.
				GameState.musicVolume = circle.offsetX / circle.width;
				circle.scale = GameState.musicVolume;
				// The new music volume is applied at once; the alarm slider below only stores its
				// value.
				SoundEffects.applyMusicVolume();
				circle.invalidate();
			}
			// Returning false leaves the event to the view; the view's long-clickable handling
			// still keeps the gesture alive.
			return false;
		}

		@Override
		public boolean onDown(MotionEvent paramMotionEvent) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public void onShowPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
			return false;
		}
	}

	public class MusicTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
			// Every touch goes to the detector, and its result decides whether the view's own
			// touch handling also runs.
			return GameMenuActivity.this.musicGestureDetector.onTouchEvent(paramMotionEvent);
		}
	}

	public class AlarmScrollListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			// Same bounds and mapping as the music slider, but it writes alarmVolume and nothing
			// is played or applied here. Returning true lets the detector's result consume the
			// event.
			float delta = -paramFloat1;
			CircleView circle = GameMenuActivity.this.alarmCircle;
			if (circle.offsetX + delta >= 0.0F && circle.offsetX + circle.height + delta <= circle.width) {
				circle.offsetX += delta;
				GameState.alarmVolume = circle.offsetX / circle.width;
				circle.scale = GameState.alarmVolume;
				circle.invalidate();
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent paramMotionEvent) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1,
				float paramFloat2) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public void onShowPress(MotionEvent paramMotionEvent) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
			return true;
		}
	}

	public class AlarmTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
			return GameMenuActivity.this.alarmGestureDetector.onTouchEvent(paramMotionEvent);
		}
	}

	/**
	 * Cached child views of one stage row plus the stage number it was last bound to; the holder
	 * is stored as the row's tag and read back by StageItemClickListener.
	 */
	public static class StageViewHolder {
		public ExampleView exampleView;
		public ItemBg itemBg;
		public TextView moveText;
		public int stage;
		public TextView stageText;
		public TextView timeText;
	}
}
