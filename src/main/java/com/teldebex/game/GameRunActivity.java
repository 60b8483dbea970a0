/*
 * Drives the play screen of a sliding-piece puzzle: it loads one of four visual themes, scales
 * every view from a 480x800 design to the real screen, and ties the board, move counter, clock,
 * hints, pause popup, options screen and success panel together. Events reach the activity as
 * integer messages on one Handler (GameHandler), which is handed to the theme buttons, pause-menu
 * texts, success buttons, clock, heartbeat and board view, and to which the solver thread posts
 * its result. The static gameState2 records which screen is in front, and onBackPressed,
 * onWindowFocusChanged and onResume branch on it. Bitmaps are decoded per theme and recycled by
 * hand when a panel closes or the theme changes, so each load method has a matching recycle
 * method. A hint runs the Solver on a background thread, then replays its stored path one move per
 * message.
 */
package com.teldebex.game;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zentalor.business.common.ads.ResultCallback;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout.LayoutParams;
import com.zentalor.R;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;
import java.util.Random;
import android.content.DialogInterface;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.click.AbstractClickListener;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector.OnGestureListener;
import android.view.Menu;
import android.view.View.OnTouchListener;
import android.view.animation.Animation.AnimationListener;
import com.umeng.analytics.MobclickAgent;

/**
 * onResult serves ResultCallback: a successful result adds one hint, saves it and refreshes the
 * reward icons and the hint-count view. onComplete serves CompletionCallback: on every third call
 * it asks AdManager to load a reward video when none is ready.
 */
public class GameRunActivity extends Activity implements
		ResultCallback, CompletionCallback {

	/**
	 * 手势触摸监听器
	 * 把触摸事件交给手势检测器处理
	 */
	class GestureTouchListener implements View.OnTouchListener {
		/**
		 * Attached to the music slider in showOptions right after gestureDetector is rebuilt
		 * there, so the detector this listener reads is always the one made for that slider.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The detector's answer is returned as-is. Both slider listeners return false from
			// onDown, so on the down event the view's own long-clickable handling is what keeps
			// the rest of the gesture coming.
			return GameRunActivity.this.gestureDetector.onTouchEvent(event);
		}
	}

	// === 静态状态 ===
	private static int launchCount;
	/**
	 * Cleared whenever a pause, a panel or the solver takes over, and set again when play resumes.
	 * It is static and volatile because GameStartRunnable writes it from the solver thread, and
	 * other classes can read it without a reference to this activity.
	 */
	public static volatile boolean running = true;
	/**
	 * True while a hint is being computed or shown. Message 18 sets it before startRun. Every path
	 * that cancels a hint flips it back before calling resetOverlays, and showHintMove flips it
	 * once the last hint move has been applied.
	 */
	public static boolean debugMode;
	/**
	 * Index in carManager.pieces of the piece whose target is 1, rewritten by assignCarBitmaps on
	 * every call.
	 */
	public static int currentCarIndex;
	/**
	 * Screen size in pixels, stored by computeScreenScale. showHintPay passes both values to the
	 * purchase view.
	 */
	public static int dstWidth;
	public static int dstHeight;
	/**
	 * Which screen is in front: 1 play, 2 pause popup, 3 options, 4 success panel, 5 hint
	 * purchase, 6 restored instance waiting to close. Every method that opens or closes a panel
	 * sets it, because back presses, focus changes and resumes act on its value.
	 */
	public static int gameState2 = 1;
	/**
	 * Raised each time showSuccessPanel opens the panel; it starts out true.
	 */
	public static volatile boolean active = true;
	public static int currentThemeIndex;

	// === 视图、动画与图片 ===
	private View blackMaskView;
	/**
	 * Loaded once in onCreate and replayed on tipView whenever a hint step is shown by message 3
	 * or 9.
	 */
	public Animation shineAnimation;
	private RelativeLayout carArea;
	private StageTextureView stageTextureView;
	private ThemeView carAreaView;
	private StageTextureView nextStageTextureView;
	private ThemeView bottomThemeView;
	private Animation fadeInAnim;
	private RelativeLayout hintLayout;
	private Animation fadeOutAnim;
	public CarPositionView carView;
	private FancyTextView stageSelectText;
	private Bitmap themeBitmap;
	private Bitmap successBitmap;
	public TextView scoreText;
	Animation fadeAnimation;
	private Bitmap menuBtBitmap;
	public Bitmap theme3Background;
	private OptionItemView themeSelectItem;
	private Animation slideInAnim1;
	private SucItemView successView;
	private Bitmap theme3IconBitmap;
	public Bitmap theme4Background;
	private Bitmap selectedThemeBitmap;
	private Animation slideInAnim2;
	private SucItemView star11View;
	private OptionItemView theme3Icon;
	private Bitmap theme4IconBitmap;
	private TextView sucTimeText;
	private FancyTextView exitText;
	private SucItemView star21View;
	public Bitmap theme3Title;
	private OptionItemView theme4Icon;
	public TextView movesNumText;
	private View helpView;
	private Bitmap restartBtBitmap;
	public Bitmap theme3CarArea;
	public Bitmap theme4Title;
	private TextView sucMovesText;
	/**
	 * The GameHandler created in onCreate. It must exist before loadAllBitmaps runs, because
	 * initViews hands it to every interactive view.
	 */
	public Handler handler;
	private SucItemView star31View;
	public Bitmap theme3Bottom;
	public Bitmap theme4CarArea;
	private TipView tipView;
	private View clickBaseView;
	private SucItemView star12View;
	public Bitmap theme3Button;
	public Bitmap theme4Bottom;
	private ThemeView titleThemeView;
	private SucItemView star22View;
	public Bitmap theme3ButtonPress;
	public Bitmap theme4Button;
	/**
	 * The board shared through GameSettings.gameBoard. It owns the pieces, the undo stack, level
	 * loading and moves. onDestroy drops only this reference, so the board object outlives the
	 * activity.
	 */
	private Board carManager;
	private TextView sucWithdrawText;
	private RelativeLayout starLayout;
	private OptionItemView theme3Border;
	public Bitmap theme4ButtonPress;
	Animation popAnimation;
	private View backButton;
	public Bitmap theme3Back;
	public Bitmap theme4Back;
	private TextView sucTimeStrText;
	private HintPayView hintPayView;
	private Animation buttonBarAnim;
	public Bitmap theme3BackPress;
	public Bitmap theme4BackPress;
	private TextView sucWithdrawNumText;
	private Bitmap buttonBitmap;
	private Bitmap backBitmap;
	private RelativeLayout theme3Layout;
	private OptionItemView theme4Border;
	private ClockTimer gameTimer;
	private Bitmap helpBitmap;
	private RelativeLayout pausePopLayout;
	public Bitmap theme3Restart;
	public Bitmap theme4Restart;
	private Bitmap alarmBitmap;
	private View dividerView;
	private Bitmap optionBoardBitmap;
	public Bitmap theme2Background;
	public Bitmap theme3RestartPress;
	public Bitmap theme4RestartPress;
	private Bitmap bgBitmap;
	private ThemeClickView backButtonView;
	private Bitmap overlayBitmap;
	public Bitmap theme2Title;
	public Bitmap theme3Stage;
	public Bitmap theme4Stage;
	private RelativeLayout optionSetLayout;
	public Bitmap theme2CarArea;
	public Bitmap theme4StagePress;
	private Bitmap lineBitmap;
	private RelativeLayout menuLayout;
	private SucItemView star32View;
	private Bitmap theme2IconBitmap;
	public Bitmap theme4CarPlay;
	private SucItemBtView successItemButton;
	private View shadowView;
	public Bitmap theme1Background;
	private OptionItemView theme2Icon;
	/**
	 * Screen width divided by 480, set by computeScreenScale. adjustLayout multiplies widths and
	 * horizontal margins by it.
	 */
	private float scaleX;
	private Heartbeat sceneManager;
	private Bitmap theme1IconBitmap;
	public Bitmap theme2Bottom;
	/**
	 * Screen height divided by 800, used for heights and vertical margins.
	 */
	private float scaleY;
	private Resources resources;
	private OptionItemView theme1Icon;
	public Bitmap theme2Button;
	private TextView stageText;
	private View menuView;
	public Bitmap theme1Title;
	public Bitmap theme2ButtonPress;
	public TextView timeText;
	public Bitmap theme1CarArea;
	public Bitmap theme2Back;
	private TextView hintText;
	private SucItemBtView nextItemButton;
	public Bitmap theme1Bottom;
	public Bitmap theme2BackPress;
	private Bitmap alarmCircleBitmap;
	private Animation titleInAnim;
	public Bitmap theme1Button;
	public Bitmap theme2Restart;
	private CircleView alarmCircleView;
	private Animation subtitleInAnim;
	public Bitmap theme1ButtonPress;
	public Bitmap theme2RestartPress;
	/**
	 * Detector for the music slider, rebuilt with a RightScrollListener on every showOptions call.
	 */
	private GestureDetector gestureDetector;
	private FancyTextView resumeText;
	public Bitmap theme1Back;
	private OptionItemView theme2Border;
	private OptionItemView alarmIcon;
	private RewardsVideoIconView mainRewardVideoIconView;
	public Bitmap theme1BackPress;
	public Bitmap theme2Stage;
	private OptionItemView alarmLine;
	private RewardsVideoIconView hintRewardVideoIconView;
	public Bitmap theme1Restart;
	public Bitmap theme2StagePress;
	private RelativeLayout alarmRect;
	private Bitmap hintBitmap;
	private OptionItemView theme1Border;
	private RelativeLayout theme2Layout;
	private SucItemBtView retryItemButton;
	private Bitmap circleBitmap;
	public Bitmap theme1RestartPress;
	public Bitmap theme2CarPlay;
	private BitmapFactory.Options bitmapOptions;
	public Bitmap theme1Stage;
	public Bitmap theme2Car2;
	private Bitmap musicCircleBitmap;
	private RelativeLayout successLayout;
	private RelativeLayout theme1Layout;
	public Bitmap theme2Car3;
	private CircleView musicCircleView;
	private Animation thirdInAnim;
	public Bitmap theme1StagePress;
	public Bitmap theme2Car4;
	private GestureDetector musicGestureDetector;
	private Animation fourthInAnim;
	public Bitmap theme1CarPlay;
	public Bitmap theme2Car5;
	private OptionItemView musicIcon;
	private FancyTextView optionsText;
	public Bitmap theme1Car2;
	private OptionItemView musicLine;
	private RelativeLayout musicRect;
	private Animation dropOutAnim;
	private View topBarView;
	private View bottomBarView;
	private ThemeClickView optionBtView;
	private Bitmap carBitmap;
	private Bitmap boardBitmap;
	private float downX;
	private ThemeView themeView;
	private float downY;
	private LinearLayout buttonLayout;
	private Thread timerThread;

	// === 状态标志 ===
	private boolean firstFocus = true;					// 首次获得焦点标志
	/**
	 * While true, refreshOverlays leaves the hint-purchase view and both reward icons as they are.
	 * It starts false.
	 */
	private boolean hintLocked = false;

	// === 闹钟设置项尺寸 ===
	private int alarmIconBaseHeight = 59;
	/**
	 * Base sizes in units of a 480x800 screen. This group and the next size the alarm and music
	 * rows of the options screen. The alarm row gets sizes and top margins only, so its horizontal
	 * place comes from the layout XML.
	 */
	private int alarmIconTopMargin = 45;
	private int alarmIconBaseWidth = 56;
	private int alarmLineBaseHeight = 35;
	private int alarmLineBaseWidth = 318;
	private int alarmRectBaseHeight = 81;
	private int alarmRectTopMargin = 15;
	private int alarmRectBaseWidth = 375;

	// === 音乐设置项尺寸 ===
	private int musicIconBaseHeight = 48;
	/**
	 * The music icon gets a left margin and the music track (musicRect) a right margin, declared
	 * further down as musicRectRightMargin. The music line gets a size only.
	 */
	private int musicIconLeftMargin = 23;
	private int musicIconTopMargin = 95;
	private int musicIconBaseWidth = 57;
	private int musicLineBaseHeight = 35;
	private int musicLineBaseWidth = 318;
	private int musicRectBaseHeight = 81;
	private int musicRectTopMargin = 78;
	private int musicLineLeftMargin = 78;
	private int musicRectBaseWidth = 375;

	// === 提示布局尺寸 ===
	private int hintLayoutLeftMargin = 0;
	private int hintLayoutTopMargin = 30;
	private int hintTextLeftMargin = 0;
	// Theme 1's stage arrows read these two (adjustLayout): the right arrow's top margin and the
	// left arrow's width, 47 and 53 like the other arrow, as the adjustLayout part declared them.
	private int hintTextTopMargin = 47;
	private int hintLayoutBaseHeight = 162;
	private int hintLayoutBaseWidth = 240;
	private int hintTextBaseHeight = 142;
	private int hintTextBaseWidth = 53;
	private int hintButtonBaseWidth = 41;
	private int hintButtonTextSize = 30;
	private int hintButtonBaseHeight = 50;
	private int hintButtonTopMargin = 128;

	// === 成功页面尺寸 ===
	private int starBaseWidth = 200;
	/**
	 * Theme 1 gives each of the six star views on the success panel a 200x150 box. Themes 2-4 use
	 * the starBase...Theme fields, 80x80.
	 */
	private int starBaseHeight = 150;
	private int starShineBaseWidth = 200;
	private int starShineBaseHeight = 150;
	private int sucBoardBaseWidth = 210;
	private int sucBoardBaseHeight = 170;
	private int sucBoardLeftMargin = 50;
	private int sucBoardTopMargin = 170;
	private int sucButtonBaseWidth = 200;
	private int sucButtonTopMargin = 175;
	private int sucButtonBaseHeight = 56;
	private int sucButtonLeftMargin = 102;
	public int stepCount = 0;
	/**
	 * Stops showGameOver from running twice for one win. SuccessExitAnimationListener clears it
	 * when the panel has slid away.
	 */
	public boolean gameOverShown = false;				// 游戏结束显示标志

	// === 主题1 布局尺寸 ===
	private int theme1BackButtonWidth = 41;
	private int theme1BackButtonBottomMargin = 12;
	private int theme1BackButtonLeftMargin = 35;
	private int theme1BackButtonHeight = 41;
	private int theme1MenuButtonHeight = 65;
	private int theme1MenuButtonBottomMargin = 12;
	private int theme1MenuButtonRightMargin = 8;
	private int theme1MenuButtonWidth = 110;
	private int theme1CarAreaHeight = 463;
	private int theme1CarAreaTopMargin = 225;
	private int theme1BoardWidth = 473;
	private int theme1TitleHeight = 87;
	private int theme1TitleWidth = 473;
	private int theme1RestartButtonWidth = 42;
	private int theme1RestartButtonBottomMargin = 12;
	private int theme1RestartButtonLeftMargin = 35;
	private int theme1RestartButtonHeight = 41;
	private int theme1UndoButtonHeight = 65;
	private int theme1UndoButtonBottomMargin = 12;
	private int theme1UndoButtonRightMargin = 123;
	private int theme1UndoButtonWidth = 110;
	private int theme1MovesTextHeight = 38;
	private int theme1MovesTopMargin = 34;
	private int theme1MovesLeftMargin = 75;
	private int theme1MovesValueHeight = 38;
	private int theme1MovesValueLeftMargin = 85;
	private int theme1HintButtonWidth = 42;
	private int theme1HintButtonBottomMargin = 12;
	private int theme1HintButtonLeftMargin = 35;
	private int theme1HintButtonHeight = 42;
	private int theme1NextButtonHeight = 65;
	private int theme1NextButtonBottomMargin = 12;
	private int theme1NextButtonRightMargin = 8;
	private int theme1NextButtonWidth = 110;
	private int theme1LevelTextSize = 30;
	private int theme1ShareButtonWidth = 42;
	private int theme1ShareButtonBottomMargin = 12;
	private int theme1ShareButtonLeftMargin = 35;
	private int theme1ShareButtonHeight = 42;
	private int theme1ReplayButtonHeight = 65;
	private int theme1ReplayButtonBottomMargin = 12;
	private int theme1ReplayButtonRightMargin = 123;
	private int theme1ReplayButtonWidth = 110;
	private int theme1TimerHeight = 45;
	private int theme1TimerLeftMargin = 117;
	private int theme1TimerTopMargin = 75;
	private int theme1TimerTextSize = 38;
	private int theme1TimerWidth = 100;
	private int theme1StageTextureHeight = 78;
	private int theme1StageTextureLeftMargin = 60;
	private int theme1StageTextureTopMargin = 47;
	private int theme1StageTextureWidth = 53;
	private int theme1NextStageTextureHeight = 78;
	private int theme1NextStageTextureLeftMargin = 207;
	private int theme1NextStageTextureTopMargin = 47;
	private int theme1NextStageTextureWidth = 53;
	private int theme1StageTextHeight = 25;
	private int theme1StageTextLeftMargin = 70;
	private int theme1StageTextTopMargin = 144;
	private int theme1StageTextSize = 24;
	private int theme1StageTextWidth = 80;
	private int theme1StageTextRightMargin = 203;
	private int theme1LaneAreaWidth = 480;
	private int theme1Lane1Height = 96;
	private int theme1Lane1LeftMargin = 507;
	private int theme1Lane1TopMargin = 95;
	private int theme1Lane1TextSize = 30;
	private int theme1Lane1Width = 375;
	private int theme1Lane2Height = 96;
	private int theme1Lane2Rotation = 0;
	private int theme1Lane2LeftMargin = 404;
	private int theme1Lane2TopMargin = 176;
	private int theme1Lane2TextSize = 30;
	private int theme1Lane2Width = 375;
	private int theme1Lane3Height = 96;
	private int theme1Lane3Rotation = 0;
	private int theme1Lane3LeftMargin = 197;
	private int theme1Lane3TopMargin = 185;
	private int theme1Lane3TextSize = 30;
	private int theme1Lane3Width = 375;
	private int theme1Lane4Height = 96;
	private int theme1Lane4LeftMargin = 300;
	private int theme1Lane4TopMargin = 42;
	private int theme1Lane4TextSize = 30;
	private int theme1Lane4Width = 375;
	private int theme1Option1Height = 65;
	private int theme1Option1TopMargin = 8;
	private int theme1Option1TextSize = 30;
	private int theme1Option1Width = 143;
	private int theme1Option2Height = 65;
	private int theme1Option2TopMargin = 8;
	private int theme1Option2TextSize = 30;
	private int theme1Option2Width = 143;
	private int theme1Option3Height = 65;
	private int theme1Option3TopMargin = 33;
	private int theme1Option3TextSize = 30;
	private int theme1Option3Width = 143;
	private int theme1PopupTitleTextSize = 60;
	private int theme1PopupTitleTopMargin = 60;
	private int theme1PopupTitleHeight = 60;
	private int theme1PopupTitleLeftMargin = 30;
	private int theme1PopupTitleWidth = 180;
	private int theme1PopupBoardHeight = 600;
	private int theme1PopupBoardTopMargin = 75;
	private int theme1PopupBoardWidth = 480;
	private int theme1PopupResumeTopMargin = 60;
	private int theme1PopupResumeHeight = 30;
	private int theme1PopupResumeLeftMargin = 38;
	private int theme1PopupResumeWidth = 180;
	private int theme1PopupRestartTextSize = 45;
	private int theme1PopupRestartTopMargin = 60;
	private int theme1PopupRestartLeftMargin = 157;
	private int theme1PopupRestartHeight = 30;
	private int theme1PopupRestartWidth = 180;
	private int theme1PopupOptionsTextSize = 45;
	private int theme1PopupOptionsTopMargin = 60;
	private int theme1PopupOptionsLeftMargin = 38;
	private int theme1PopupOptionsWidth = 180;
	private int theme1PopupMenuTextSize = 45;
	private int theme1PopupMenuTopMargin = 30;
	private int theme1PopupMenuHeight = 30;
	private int theme1PopupMenuWidth = 180;
	private int theme1PopupExitTextSize = 45;
	private int theme1PopupExitTopMargin = 30;
	private int theme1PopupExitLeftMargin = 38;
	private int theme1PopupExitWidth = 180;
	private int theme1PopupHelpTextSize = 45;
	private int theme1PopupHelpTopMargin = 30;
	private int theme1PopupHelpHeight = 30;
	private int theme1PopupHelpWidth = 180;
	private int theme1PopupNextTextSize = 45;
	private int theme1PopupNextTopMargin = 30;
	private int theme1PopupNextLeftMargin = 38;
	private int theme1PopupNextWidth = 180;

	// === 主题2 布局尺寸 ===
	private int theme2MenuButtonHeight = 64;
	private int theme2MenuButtonBottomMargin = 8;
	private int theme2MenuButtonRightMargin = 5;
	private int theme2MenuButtonWidth = 111;
	private int theme2CarAreaHeight = 460;
	private int theme2CarAreaTopMargin = 233;
	private int theme2BoardWidth = 470;
	private int theme2TitleHeight = 79;
	private int theme2TitleWidth = 466;
	private int theme2UndoButtonHeight = 64;
	private int theme2UndoButtonBottomMargin = 8;
	private int theme2UndoButtonRightMargin = 120;
	private int theme2UndoButtonWidth = 111;
	private int theme2MovesTextHeight = 38;
	private int theme2MovesTopMargin = 34;
	private int theme2MovesLeftMargin = 71;
	private int theme2MovesValueHeight = 38;
	private int theme2MovesValueLeftMargin = 85;
	private int theme2NextButtonHeight = 64;
	private int theme2NextButtonBottomMargin = 8;
	private int theme2NextButtonRightMargin = 5;
	private int theme2NextButtonWidth = 111;
	private int theme2LevelTextSize = 30;
	private int theme2ReplayButtonHeight = 64;
	private int theme2ReplayButtonBottomMargin = 8;
	private int theme2ReplayButtonRightMargin = 120;
	private int theme2ReplayButtonWidth = 111;
	private int theme2TimerHeight = 45;
	private int theme2TimerLeftMargin = 105;
	private int theme2TimerTopMargin = 90;
	private int theme2TimerTextSize = 38;
	private int theme2TimerWidth = 100;
	private int theme2StageTextureHeight = 78;
	private int theme2StageTextureLeftMargin = 48;
	private int theme2StageTextureTopMargin = 60;
	private int theme2StageTextureWidth = 52;
	private int theme2NextStageTextureHeight = 78;
	private int theme2NextStageTextureLeftMargin = 192;
	private int theme2NextStageTextureTopMargin = 60;
	private int theme2NextStageTextureWidth = 52;
	private int theme2StageTextHeight = 29;
	private int theme2StageTextLeftMargin = 96;
	private int theme2StageTextTopMargin = 148;
	private int theme2StageTextSize = 23;
	private int theme2StageTextWidth = 72;
	private int theme2StageTextRightMargin = 206;
	private int theme2LaneAreaWidth = 450;
	private int theme2Lane1Height = 123;
	private int theme2Lane1LeftMargin = 516;
	private int theme2Lane1TopMargin = 103;
	private int theme2Lane1IconSize = 23;
	private int theme2Lane1TextSize = 30;
	private int theme2Lane1Width = 386;
	private int theme2Lane2Height = 123;
	private int theme2Lane2Rotation = 0;
	private int theme2Lane2LeftMargin = 398;
	private int theme2Lane2TopMargin = 180;
	private int theme2Lane2IconSize = 23;
	private int theme2Lane2TextSize = 30;
	private int theme2Lane2Width = 386;
	private int theme2Lane3Height = 123;
	private int theme2Lane3Rotation = 0;
	private int theme2Lane3LeftMargin = 160;
	private int theme2Lane3TopMargin = 185;
	private int theme2Lane3IconSize = 23;
	private int theme2Lane3TextSize = 30;
	private int theme2Lane3Width = 385;
	private int theme2Lane4Height = 123;
	private int theme2Lane4LeftMargin = 279;
	private int theme2Lane4TopMargin = 48;
	private int theme2Lane4IconSize = 23;
	private int theme2Lane4TextSize = 30;
	private int theme2Lane4Width = 385;
	private int theme2Option1Height = 65;
	private int theme2Option1TopMargin = 8;
	private int theme2Option1TextSize = 30;
	private int theme2Option1Width = 143;
	private int theme2Option2Height = 65;
	private int theme2Option2TopMargin = 8;
	private int theme2Option2TextSize = 30;
	private int theme2Option2Width = 143;
	private int theme2Option3Height = 65;
	private int theme2Option3TopMargin = 32;
	private int theme2Option3TextSize = 30;
	private int theme2Option3Width = 143;
	private int theme2PopupTitleTextSize = 60;
	private int theme2PopupTitleTopMargin = 60;
	private int theme2PopupTitleHeight = 60;
	private int theme2PopupTitleLeftMargin = 30;
	private int theme2PopupTitleWidth = 180;
	private int theme2PopupBoardHeight = 600;
	private int theme2PopupBoardTopMargin = 75;
	private int theme2PopupBoardWidth = 480;
	private int theme2PopupResumeTopMargin = 60;
	private int theme2PopupResumeHeight = 30;
	private int theme2PopupResumeLeftMargin = 38;
	private int theme2PopupResumeWidth = 180;
	private int theme2PopupRestartTextSize = 45;
	private int theme2PopupRestartTopMargin = 60;
	private int theme2PopupRestartLeftMargin = 157;
	private int theme2PopupRestartHeight = 30;
	private int theme2PopupRestartWidth = 180;
	private int theme2PopupOptionsTextSize = 45;
	private int theme2PopupOptionsTopMargin = 60;
	private int theme2PopupOptionsLeftMargin = 38;
	private int theme2PopupOptionsWidth = 180;
	private int theme2PopupMenuTextSize = 45;
	private int theme2PopupMenuTopMargin = 30;
	private int theme2PopupMenuHeight = 30;
	private int theme2PopupMenuWidth = 180;
	private int theme2PopupExitTextSize = 45;
	private int theme2PopupExitTopMargin = 30;
	private int theme2PopupExitLeftMargin = 38;
	private int theme2PopupExitWidth = 180;
	private int theme2PopupHelpTextSize = 45;
	private int theme2PopupHelpTopMargin = 30;
	private int theme2PopupHelpHeight = 30;
	private int theme2PopupHelpWidth = 180;
	private int theme2PopupNextTextSize = 45;
	private int theme2PopupNextTopMargin = 30;
	private int theme2PopupNextLeftMargin = 38;
	private int theme2PopupNextWidth = 180;

	// === 主题3 布局尺寸 ===
	private int theme3BackButtonWidth = 33;
	private int theme3BackButtonBottomMargin = 18;
	private int theme3BackButtonLeftMargin = 40;
	private int theme3BackButtonHeight = 33;
	private int theme3MenuButtonHeight = 68;
	private int theme3MenuButtonBottomMargin = 15;
	private int theme3MenuButtonRightMargin = 15;
	private int theme3MenuButtonWidth = 108;
	private int theme3CarAreaHeight = 480;
	private int theme3CarAreaTopMargin = 215;
	private int theme3BoardWidth = 480;
	private int theme3TitleHeight = 98;
	private int theme3TitleWidth = 480;
	private int theme3RestartButtonWidth = 38;
	private int theme3RestartButtonBottomMargin = 15;
	private int theme3RestartButtonLeftMargin = 39;
	private int theme3RestartButtonHeight = 38;
	private int theme3UndoButtonHeight = 68;
	private int theme3UndoButtonBottomMargin = 15;
	private int theme3UndoButtonRightMargin = 129;
	private int theme3UndoButtonWidth = 108;
	private int theme3MovesTextHeight = 38;
	private int theme3MovesTopMargin = 35;
	private int theme3MovesLeftMargin = 90;
	private int theme3MovesValueHeight = 38;
	private int theme3MovesValueLeftMargin = 115;
	private int theme3HintButtonWidth = 32;
	private int theme3HintButtonBottomMargin = 18;
	private int theme3HintButtonLeftMargin = 42;
	private int theme3HintButtonHeight = 32;
	private int theme3NextButtonHeight = 68;
	private int theme3NextButtonBottomMargin = 15;
	private int theme3NextButtonRightMargin = 15;
	private int theme3NextButtonWidth = 108;
	private int theme3LevelTextSize = 30;
	private int theme3ShareButtonWidth = 36;
	private int theme3ShareButtonBottomMargin = 15;
	private int theme3ShareButtonLeftMargin = 37;
	private int theme3ShareButtonHeight = 40;
	private int theme3ReplayButtonHeight = 68;
	private int theme3ReplayButtonBottomMargin = 15;
	private int theme3ReplayButtonRightMargin = 129;
	private int theme3ReplayButtonWidth = 108;
	private int theme3TimerHeight = 45;
	private int theme3TimerLeftMargin = 87;
	private int theme3TimerTopMargin = 123;
	private int theme3TimerTextSize = 38;
	private int theme3TimerWidth = 100;
	private int theme3StageTextureHeight = 65;
	private int theme3StageTextureLeftMargin = 42;
	private int theme3StageTextureTopMargin = 99;
	private int theme3StageTextureWidth = 48;
	private int theme3NextStageTextureHeight = 65;
	private int theme3NextStageTextureLeftMargin = 225;
	private int theme3NextStageTextureTopMargin = 99;
	private int theme3NextStageTextureWidth = 48;
	private int theme3StageTextHeight = 32;
	private int theme3StageTextLeftMargin = 41;
	private int theme3StageTextTopMargin = 18;
	private int theme3StageTextSize = 30;
	private int theme3StageTextWidth = 98;
	private int theme3StageTextRightMargin = 207;
	private int theme3LaneAreaWidth = 459;
	private int theme3Lane1Height = 122;
	private int theme3Lane1Rotation = -135;
	private int theme3Lane1LeftMargin = 533;
	private int theme3Lane1TopMargin = 278;
	private int theme3Lane1TextSize = 30;
	private int theme3Lane1Width = 470;
	private int theme3Lane2Height = 122;
	private int theme3Lane2Rotation = -90;
	private int theme3Lane2LeftMargin = 404;
	private int theme3Lane2TopMargin = 252;
	private int theme3Lane2TextSize = 30;
	private int theme3Lane2Width = 470;
	private int theme3Lane3Height = 122;
	private int theme3Lane3Rotation = 0;
	private int theme3Lane3LeftMargin = 145;
	private int theme3Lane3TopMargin = 260;
	private int theme3Lane3TextSize = 30;
	private int theme3Lane3Width = 470;
	private int theme3Lane4Height = 122;
	private int theme3Lane4Rotation = -45;
	private int theme3Lane4LeftMargin = 275;
	private int theme3Lane4TopMargin = 220;
	private int theme3Lane4TextSize = 30;
	private int theme3Lane4Width = 470;
	private int theme3Option1Height = 74;
	private int theme3Option1TopMargin = 5;
	private int theme3Option1LeftMargin = 45;
	private int theme3Option1IconSize = 20;
	private int theme3Option1TextSize = 26;
	private int theme3Option1Width = 152;
	private int theme3Option2Height = 74;
	private int theme3Option2TopMargin = 5;
	private int theme3Option2LeftMargin = 47;
	private int theme3Option2IconSize = 20;
	private int theme3Option2TextSize = 26;
	private int theme3Option2Width = 152;
	private int theme3Option3Height = 74;
	private int theme3Option3TopMargin = 35;
	private int theme3Option3LeftMargin = 27;
	private int theme3Option3IconSize = 20;
	private int theme3Option3TextSize = 26;
	private int theme3Option3Width = 152;
	private int theme3PopupTitleTextSize = 60;
	private int theme3PopupTitleTopMargin = 60;
	private int theme3PopupTitleHeight = 60;
	private int theme3PopupTitleLeftMargin = 30;
	private int theme3PopupTitleWidth = 180;
	private int theme3PopupBoardHeight = 600;
	private int theme3PopupBoardTopMargin = 75;
	private int theme3PopupBoardWidth = 480;
	private int theme3PopupResumeTopMargin = 60;
	private int theme3PopupResumeHeight = 30;
	private int theme3PopupResumeLeftMargin = 38;
	private int theme3PopupResumeWidth = 180;
	private int theme3PopupRestartTextSize = 45;
	private int theme3PopupRestartTopMargin = 60;
	private int theme3PopupRestartLeftMargin = 157;
	private int theme3PopupRestartHeight = 30;
	private int theme3PopupRestartWidth = 180;
	private int theme3PopupOptionsTextSize = 45;
	private int theme3PopupOptionsTopMargin = 60;
	private int theme3PopupOptionsLeftMargin = 38;
	private int theme3PopupOptionsWidth = 180;
	private int theme3PopupMenuTextSize = 45;
	private int theme3PopupMenuTopMargin = 30;
	private int theme3PopupMenuHeight = 30;
	private int theme3PopupMenuWidth = 180;
	private int theme3PopupExitTextSize = 45;
	private int theme3PopupExitTopMargin = 30;
	private int theme3PopupExitLeftMargin = 38;
	private int theme3PopupExitWidth = 180;
	private int theme3PopupHelpTextSize = 45;
	private int theme3PopupHelpTopMargin = 30;
	private int theme3PopupHelpHeight = 30;
	private int theme3PopupHelpWidth = 180;
	private int theme3PopupNextTextSize = 45;
	private int theme3PopupNextTopMargin = 30;
	private int theme3PopupNextLeftMargin = 38;
	private int theme3PopupNextWidth = 180;

	// === 主题4 布局尺寸 ===
	private int theme4BackButtonWidth = 47;
	private int theme4BackButtonBottomMargin = 15;
	private int theme4BackButtonLeftMargin = 50;
	private int theme4BackButtonHeight = 44;
	private int theme4MenuButtonHeight = 78;
	private int theme4MenuButtonBottomMargin = 2;
	private int theme4MenuButtonRightMargin = 0;
	private int theme4MenuButtonWidth = 135;
	private int theme4CarAreaHeight = 467;
	private int theme4CarAreaTopMargin = 233;
	private int theme4BoardWidth = 473;
	private int theme4TitleHeight = 83;
	private int theme4TitleWidth = 474;
	private int theme4RestartButtonWidth = 40;
	private int theme4RestartButtonBottomMargin = 20;
	private int theme4RestartButtonLeftMargin = 50;
	private int theme4RestartButtonHeight = 40;
	private int theme4UndoButtonHeight = 78;
	private int theme4UndoButtonBottomMargin = 2;
	private int theme4UndoButtonRightMargin = 112;
	private int theme4UndoButtonWidth = 135;
	private int theme4MovesTextHeight = 37;
	private int theme4MovesTopMargin = 55;
	private int theme4MovesLeftMargin = 120;
	private int theme4MovesValueHeight = 35;
	private int theme4MovesValueLeftMargin = 89;
	private int theme4HintButtonWidth = 36;
	private int theme4HintButtonBottomMargin = 21;
	private int theme4HintButtonLeftMargin = 50;
	private int theme4HintButtonHeight = 35;
	private int theme4NextButtonHeight = 78;
	private int theme4NextButtonBottomMargin = 2;
	private int theme4NextButtonRightMargin = 0;
	private int theme4NextButtonWidth = 135;
	private int theme4LevelTextSize = 30;
	private int theme4ShareButtonWidth = 39;
	private int theme4ShareButtonBottomMargin = 20;
	private int theme4ShareButtonLeftMargin = 50;
	private int theme4ShareButtonHeight = 42;
	private int theme4ReplayButtonHeight = 78;
	private int theme4ReplayButtonBottomMargin = 2;
	private int theme4ReplayButtonRightMargin = 113;
	private int theme4ReplayButtonWidth = 135;
	private int theme4TimerHeight = 45;
	private int theme4TimerLeftMargin = 123;
	private int theme4TimerTopMargin = 90;
	private int theme4TimerTextSize = 38;
	private int theme4TimerWidth = 100;
	private int theme4StageTextureHeight = 80;
	private int theme4StageTextureLeftMargin = 68;
	private int theme4StageTextureTopMargin = 72;
	private int theme4StageTextureWidth = 46;
	private int theme4NextStageTextureHeight = 80;
	private int theme4NextStageTextureLeftMargin = 202;
	private int theme4NextStageTextureTopMargin = 72;
	private int theme4NextStageTextureWidth = 46;
	private int theme4StageTextHeight = 27;
	private int theme4StageTextLeftMargin = 68;
	private int theme4StageTextTopMargin = 22;
	private int theme4StageTextSize = 26;
	private int theme4StageTextWidth = 86;
	private int theme4StageTextRightMargin = 218;
	private int theme4LaneAreaWidth = 480;
	private int theme4Lane1Height = 91;
	private int theme4Lane1Rotation = -112;
	private int theme4Lane1LeftMargin = 515;
	private int theme4Lane1TopMargin = 225;
	private int theme4Lane1TextSize = 30;
	private int theme4Lane1Width = 410;
	private int theme4Lane2Height = 91;
	private int theme4Lane2Rotation = -75;
	private int theme4Lane2LeftMargin = 408;
	private int theme4Lane2TopMargin = 195;
	private int theme4Lane2TextSize = 30;
	private int theme4Lane2Width = 410;
	private int theme4Lane3Height = 91;
	private int theme4Lane3Rotation = 0;
	private int theme4Lane3LeftMargin = 195;
	private int theme4Lane3TopMargin = 207;
	private int theme4Lane3TextSize = 30;
	private int theme4Lane3Width = 410;
	private int theme4Lane4Height = 91;
	private int theme4Lane4Rotation = -37;
	private int theme4Lane4LeftMargin = 301;
	private int theme4Lane4TopMargin = 165;
	private int theme4Lane4TextSize = 30;
	private int theme4Lane4Width = 410;
	private int theme4Option1Height = 69;
	private int theme4Option1TopMargin = 15;
	private int theme4Option1LeftMargin = 0;
	private int theme4Option1TextSize = 30;
	private int theme4Option1Width = 166;
	private int theme4Option2Height = 69;
	private int theme4Option2TopMargin = 4;
	private int theme4Option2TextSize = 30;
	private int theme4Option2Width = 166;
	private int theme4Option3Height = 69;
	private int theme4Option3TopMargin = 154;
	private int theme4Option3TextSize = 30;
	private int theme4Option3Width = 166;
	private int theme4PopupTitleTextSize = 60;
	private int theme4PopupTitleTopMargin = 60;
	private int theme4PopupTitleHeight = 60;
	private int theme4PopupTitleLeftMargin = 30;
	private int theme4PopupTitleWidth = 180;
	private int theme4PopupBoardHeight = 600;
	private int theme4PopupBoardTopMargin = 75;
	private int theme4PopupBoardWidth = 480;
	private int theme4PopupResumeTopMargin = 60;
	private int theme4PopupResumeHeight = 30;
	private int theme4PopupResumeLeftMargin = 38;
	private int theme4PopupResumeWidth = 180;
	private int theme4PopupRestartTextSize = 45;
	private int theme4PopupRestartTopMargin = 60;
	private int theme4PopupRestartLeftMargin = 157;
	private int theme4PopupRestartHeight = 30;
	private int theme4PopupRestartWidth = 180;
	private int theme4PopupOptionsTextSize = 45;
	private int theme4PopupOptionsTopMargin = 60;
	private int theme4PopupOptionsLeftMargin = 38;
	private int theme4PopupOptionsWidth = 180;
	private int theme4PopupMenuTextSize = 45;
	private int theme4PopupMenuTopMargin = 30;
	private int theme4PopupMenuHeight = 30;
	private int theme4PopupMenuWidth = 180;
	private int theme4PopupExitTextSize = 45;
	private int theme4PopupExitTopMargin = 30;
	private int theme4PopupExitLeftMargin = 38;
	private int theme4PopupExitWidth = 180;
	private int theme4PopupHelpTextSize = 45;
	private int theme4PopupHelpTopMargin = 30;
	private int theme4PopupHelpHeight = 30;
	private int theme4PopupHelpWidth = 180;
	private int theme4PopupNextTextSize = 45;
	private int theme4PopupNextTopMargin = 30;
	private int theme4PopupNextLeftMargin = 38;
	private int theme4PopupNextWidth = 180;
	private int selectedThemeIndex = 0;
	private int undoCount = 0;

	/**
	 * Closes the hint-purchase screen. It hides and releases the purchase view, hides the reward
	 * icon shown with it and brings back the main reward icon, undoing what showHintPay set. The
	 * null checks let onDestroy call it even when the purchase view was never looked up.
	 */
	public void refreshOverlays() {     // 隐藏付费提示，显示主界面激励视频图标
		if(hintLocked==false) {
			if (hintPayView != null) {
				hintPayView.setVisibility(View.GONE);
				// The view's bitmaps are released as soon as it is hidden. showHintPay therefore
				// calls hintPayView.loadBitmaps each time before showing it again.
				hintPayView.recycleBitmaps();
			}
			if (hintRewardVideoIconView != null) hintRewardVideoIconView.setVisibility(View.GONE);
			if (mainRewardVideoIconView != null) mainRewardVideoIconView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * themeIndex is the theme whose layout and bitmaps are loaded now, 1 to 4.
	 * GameSettings.themeId is the player's choice. The two can differ after a pick in the options
	 * screen, until the back press that applies it.
	 */
	private int id=157, themeIndex=0;
	private Animation menuAnimation;
	private ThemeView bgThemeView;
	private RelativeLayout gameLayout;
	private RelativeLayout popupLayout; // 分辨率
	/**
	 * The smaller of scaleX and scaleY. It is used where a view must keep its proportions: the
	 * board area, the popup text boxes, paddings and every text size.
	 */
	private float  scale;
	private View hideView, animHelpView, blankView;
	private ThemeClickView parseButtonView, restartButtonView, clickView;
	/**
	 * Set up in onCreate with RGB_565. That format takes half the memory of ARGB_8888 and has no
	 * alpha channel, so an image decoded with these options loses any transparency.
	 */
	private BitmapFactory.Options decodeOptions;
	/**
	 * The two stage arrows. initViews gives both the same bitmap pair and the shared handler.
	 */
	private StageTextureView rightStageTexture, leftStageTexture;
	private RelativeLayout bannerLayout;
	/**
	 * Counts wins for pacing interstitial ads. showGameOver raises it, and onCreate and
	 * AdAnimationListener set it back to 0. Being static, it is shared by every instance of this
	 * activity.
	 */
	private static int adCounter;

	private Bitmap  iconBitmap, glowBitmap, overlayBitmap2;
	private View divider;
	/**
	 * While false, recycleOverlayBitmaps also hides the success panel and its half-transparent
	 * backdrop.
	 */
	private boolean flagL=false;
	
	public Bitmap  theme1ButtonBitmap, theme1ButtonPressBitmap, theme1Car3, theme1Car6, theme1StageAddBitmap, theme1StageReduceBitmap, theme1ButtonShine;
	public Bitmap  theme2StageAddBitmap, theme2StageReduceBitmap, theme2ButtonAltBitmap, theme2ButtonAltPressBitmap, theme2ButtonBitmap, theme2ButtonPressBitmap, theme2BackPressBitmap, theme2RestartShine;
	public Bitmap  theme3CarPlay, theme3Car3, theme3StageBitmap, theme3StageAltBitmap, theme3Car2, theme3ButtonShine;
	public Bitmap  theme4Car2, theme4Car3, theme4Car4, theme4Car5,
		theme4StageBitmap, theme4StagePressBitmap, theme4ButtonPressBitmap;

	
	/**
	 * Message codes bound to the pause-popup texts by initFancyTextViews. GameHandler handles 273
	 * to 276 by setting nextAction and starting the slide-out animations.
	 */
	public static final int YES = 273;
	public static final int NO = 274;
	public static final int OPTIONS = 275;
	public static final int EXIT = 276;

	class AlarmGestureTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return alarmGestureDetector.onTouchEvent(event);
		}
	}

	/**
	 * Looks up the four pause-popup texts and binds each to handler with its own code.
	 * showPausePopup calls it in every theme branch before setBmp and startAnimation, which need
	 * these fields.
	 */
	public void initFancyTextViews() {
		resumeText = findViewById(com.zentalor.R.id.resume);
		stageSelectText = findViewById(com.zentalor.R.id.stageSelect);
		optionsText = findViewById(com.zentalor.R.id.options);
		exitText = findViewById(com.zentalor.R.id.exit);
		
		// The second argument is the code paired with the handler: resume gets YES, stage select
		// NO, options OPTIONS and exit EXIT.
		resumeText.setHandler(handler, YES);
		stageSelectText.setHandler(handler, NO);
		optionsText.setHandler(handler, OPTIONS);
		
		exitText.setHandler(handler, EXIT);
	}

	/**
	 * Listener for the success panel's slide-in. Only its end callback does work: it decides
	 * whether an interstitial ad follows the win.
	 */
	class AdAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			// showGameOver raises adCounter before this slide-in ends. So wins 1 and 2 arrive here
			// with 1 and 2 and do nothing; win 3 arrives with 3, shows the ad and restarts the
			// count at 0, and the cycle repeats with wins 4 to 6.
			if (adCounter % 3 == 0) {
				adCounter = 0;
				if(!GameSettings.purchased) {
					// Skipped entirely when GameSettings.purchased is set. The counter is reset
					// either way, so a purchase does not build up a backlog of ads.
					com.zentalor.business.common.ads.AdManager.INSTANCE.showInterstitial(GameRunActivity.this, true);
				}
			} 
		}
	}
	
	/**
	 * Tears down the success panel. It hides the panel and its backdrop unless flagL is set, then
	 * recycles the star, star1, success and button bitmaps that loadThemeBitmaps decoded. It runs
	 * when the panel's exit animation ends, and also from onDestroy and from a restored onResume.
	 */
	public void recycleOverlayBitmaps() {
		if(!flagL) {
			// Hiding comes before recycling, so the panel is not drawn again with bitmaps released
			// just below; a recycled bitmap cannot be drawn.
			if(blankView!=null) {
				blankView.setVisibility(View.GONE);
			}
			if(hintLayout!=null) {
				hintLayout.setVisibility(View.GONE);
			}
		}
		// Each bitmap is tested for null and for being recycled, then recycled and set to null. A
		// second call, or a call before loadThemeBitmaps ever ran, therefore skips it.
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			overlayBitmap.recycle();
			overlayBitmap=null;
		} 
		if(hintBitmap!=null && !hintBitmap.isRecycled()) {
			hintBitmap.recycle();
			hintBitmap=null;
		}
		if(successBitmap!=null && !successBitmap.isRecycled()) {
			successBitmap.recycle();
			successBitmap=null;
		}
		if(menuBtBitmap!=null && !menuBtBitmap.isRecycled()) {
			menuBtBitmap.recycle();
			menuBtBitmap=null;
		}
		if(restartBtBitmap!=null && !restartBtBitmap.isRecycled()) {
			restartBtBitmap.recycle();
			restartBtBitmap=null;
		}
		
		// Asks the VM for a collection right after the releases; the call is only a request.
		System.gc();
	}
	/**
	 * Releases the bitmaps of the theme held in themeIndex, then the two reward-icon bitmaps.
	 * Because it branches on themeIndex, it must run while themeIndex still names the old theme,
	 * which is why onBackPressed calls it before switching themes. A themeIndex outside 1-4
	 * releases only the shared reward-icon pair.
	 */
	public void recycleThemeBitmaps() {
		// Each branch releases exactly the images loadCarBitmaps decodes for that theme (14, 17,
		// 11 and 14 of them), so the two lists must be changed together.
		if(themeIndex==1) {
			if (theme1CarPlay != null && !theme1CarPlay.isRecycled()) {
				theme1CarPlay.recycle();
				theme1CarPlay=null;
			}
			
			if (theme1Car2 != null && !theme1Car2.isRecycled()) {
				theme1Car2.recycle();
				theme1Car2=null;
			}
			
			if (theme1Car3 != null && !theme1Car3.isRecycled()) {
				theme1Car3.recycle();
				theme1Car3=null;
			}
			
			if (theme1ButtonBitmap != null && !theme1ButtonBitmap.isRecycled()) {
				theme1ButtonBitmap.recycle();
				theme1ButtonBitmap=null;
			}
			
			if (theme1ButtonPressBitmap != null && !theme1ButtonPressBitmap.isRecycled()) {
				theme1ButtonPressBitmap.recycle();
				theme1ButtonPressBitmap=null;
			}
			
			if (theme1Car6 != null && !theme1Car6.isRecycled()) {
				theme1Car6.recycle();
				theme1Car6=null;
			}
			
			if (theme1StageAddBitmap != null && !theme1StageAddBitmap.isRecycled()) {
				theme1StageAddBitmap.recycle();
				theme1StageAddBitmap=null;
			}
			
			if (theme1StageReduceBitmap != null && !theme1StageReduceBitmap.isRecycled()) {
				theme1StageReduceBitmap.recycle();
				theme1StageReduceBitmap=null;
			}
			
			if (theme1Title != null && !theme1Title.isRecycled()) {
				theme1Title.recycle();
				theme1Title=null;
			}
			
			if (theme1CarArea != null && !theme1CarArea.isRecycled()) {
				theme1CarArea.recycle();
				theme1CarArea=null;
			}
			
			if (theme1Bottom != null && !theme1Bottom.isRecycled()) {
				theme1Bottom.recycle();
				theme1Bottom=null;
			}
			
			if (theme1Button != null && !theme1Button.isRecycled()) {
				theme1Button.recycle();
				theme1Button=null;
			}
			
			if (theme1ButtonShine != null && !theme1ButtonShine.isRecycled()) {
				theme1ButtonShine.recycle();
				theme1ButtonShine=null;
			}
			
			if (theme1Background != null && !theme1Background.isRecycled()) {
				theme1Background.recycle();
				theme1Background=null;
			}
			
		} else if(themeIndex==2) {
			if (theme2CarPlay != null && !theme2CarPlay.isRecycled()) {
				theme2CarPlay.recycle();
				theme2CarPlay=null;
			}
			
			if (theme2Car2 != null && !theme2Car2.isRecycled()) {
				theme2Car2.recycle();
				theme2Car2=null;
			}
			
			if (theme2Car3 != null && !theme2Car3.isRecycled()) {
				theme2Car3.recycle();
				theme2Car3=null;
			}
			
			if (theme2StageAddBitmap != null && !theme2StageAddBitmap.isRecycled()) {
				theme2StageAddBitmap.recycle();
				theme2StageAddBitmap=null;
			}
			
			if (theme2StageReduceBitmap != null && !theme2StageReduceBitmap.isRecycled()) {
				theme2StageReduceBitmap.recycle();
				theme2StageReduceBitmap=null;
			}
			
			if (theme2Title != null && !theme2Title.isRecycled()) {
				theme2Title.recycle();
				theme2Title=null;
			}
			
			if (theme2CarArea != null && !theme2CarArea.isRecycled()) {
				theme2CarArea.recycle();
				theme2CarArea=null;
			}
			
			if (theme2Bottom != null && !theme2Bottom.isRecycled()) {
				theme2Bottom.recycle();
				theme2Bottom=null;
			}
			
			if (theme2ButtonAltBitmap != null && !theme2ButtonAltBitmap.isRecycled()) {
				theme2ButtonAltBitmap.recycle();
				theme2ButtonAltBitmap=null;
			}
			
			if (theme2ButtonAltPressBitmap != null && !theme2ButtonAltPressBitmap.isRecycled()) {
				theme2ButtonAltPressBitmap.recycle();
				theme2ButtonAltPressBitmap=null;
			}
			
			if (theme2Restart != null && !theme2Restart.isRecycled()) {
				theme2Restart.recycle();
				theme2Restart=null;
			}
			
			if (theme2RestartShine != null && !theme2RestartShine.isRecycled()) {
				theme2RestartShine.recycle();
				theme2RestartShine=null;
			}
			
			if (theme2ButtonBitmap != null && !theme2ButtonBitmap.isRecycled()) {
				theme2ButtonBitmap.recycle();
				theme2ButtonBitmap=null;
			}
			
			if (theme2ButtonPressBitmap != null && !theme2ButtonPressBitmap.isRecycled()) {
				theme2ButtonPressBitmap.recycle();
				theme2ButtonPressBitmap=null;
			}
			
			if (theme2Back != null && !theme2Back.isRecycled()) {
				theme2Back.recycle();
				theme2Back=null;
			}
			
			if (theme2BackPressBitmap != null && !theme2BackPressBitmap.isRecycled()) {
				theme2BackPressBitmap.recycle();
				theme2BackPressBitmap=null;
			}
			
			if (theme2Background != null && !theme2Background.isRecycled()) {
				theme2Background.recycle();
				theme2Background=null;
			}
			
		} else if(themeIndex==3) {
			if (theme3CarPlay != null && !theme3CarPlay.isRecycled()) {
				theme3CarPlay.recycle();
				theme3CarPlay=null;
			}
			
			if (theme3Car2 != null && !theme3Car2.isRecycled()) {
				theme3Car2.recycle();
				theme3Car2=null;
			}
			
			if (theme3Car3 != null && !theme3Car3.isRecycled()) {
				theme3Car3.recycle();
				theme3Car3=null;
			}
			
			if (theme3StageBitmap != null && !theme3StageBitmap.isRecycled()) {
				theme3StageBitmap.recycle();
				theme3StageBitmap=null;
			}
			
			if (theme3StageAltBitmap != null && !theme3StageAltBitmap.isRecycled()) {
				theme3StageAltBitmap.recycle();
				theme3StageAltBitmap=null;
			}
			
			if (theme3Title != null && !theme3Title.isRecycled()) {
				theme3Title.recycle();
				theme3Title=null;
			}
			
			if (theme3CarArea != null && !theme3CarArea.isRecycled()) {
				theme3CarArea.recycle();
				theme3CarArea=null;
			}
			
			if (theme3Bottom != null && !theme3Bottom.isRecycled()) {
				theme3Bottom.recycle();
				theme3Bottom=null;
			}
			
			if (theme3Button != null && !theme3Button.isRecycled()) {
				theme3Button.recycle();
				theme3Button=null;
			}
			
			if (theme3ButtonShine != null && !theme3ButtonShine.isRecycled()) {
				theme3ButtonShine.recycle();
				theme3ButtonShine=null;
			}
			
			if (theme3Background != null && !theme3Background.isRecycled()) {
				theme3Background.recycle();
				theme3Background=null;
			}
			
		} else if(themeIndex==4) {
			if (theme4CarPlay != null && !theme4CarPlay.isRecycled()) {
				theme4CarPlay.recycle();
				theme4CarPlay=null;
			}
			
			if (theme4Car2 != null && !theme4Car2.isRecycled()) {
				theme4Car2.recycle();
				theme4Car2=null;
			}
			
			if (theme4Car3 != null && !theme4Car3.isRecycled()) {
				theme4Car3.recycle();
				theme4Car3=null;
			}
			
			if (theme4Car4 != null && !theme4Car4.isRecycled()) {
				theme4Car4.recycle();
				theme4Car4=null;
			}
			
			if (theme4Car5 != null && !theme4Car5.isRecycled()) {
				theme4Car5.recycle();
				theme4Car5=null;
			}
			
			if (theme4StageBitmap != null && !theme4StageBitmap.isRecycled()) {
				theme4StageBitmap.recycle();
				theme4StageBitmap=null;
			}
			
			if (theme4StagePressBitmap != null && !theme4StagePressBitmap.isRecycled()) {
				theme4StagePressBitmap.recycle();
				theme4StagePressBitmap=null;
			}
			
			if (theme4Title != null && !theme4Title.isRecycled()) {
				theme4Title.recycle();
				theme4Title=null;
			}
			
			if (theme4CarArea != null && !theme4CarArea.isRecycled()) {
				theme4CarArea.recycle();
				theme4CarArea=null;
			}
			
			if (theme4Bottom != null && !theme4Bottom.isRecycled()) {
				theme4Bottom.recycle();
				theme4Bottom=null;
			}
			
			if (theme4Button != null && !theme4Button.isRecycled()) {
				theme4Button.recycle();
				theme4Button=null;
			}
			
			if (theme4ButtonPressBitmap != null && !theme4ButtonPressBitmap.isRecycled()) {
				theme4ButtonPressBitmap.recycle();
				theme4ButtonPressBitmap=null;
			}

			if (theme4Background != null && !theme4Background.isRecycled()) {
				theme4Background.recycle();
				theme4Background=null;
			}
		}
		
		// helpBitmap and backBitmap are the green and grey reward-icon images. loadCarBitmaps
		// decodes them again when it finds them null or recycled, so releasing them here lets a
		// theme change rebuild them.
		if (helpBitmap != null && !helpBitmap.isRecycled()) {
			helpBitmap.recycle();
			helpBitmap=null;
		} 
		
		if (backBitmap != null && !backBitmap.isRecycled()) {
			backBitmap.recycle();
			backBitmap=null;
		} 
		
		System.gc();
	}

	/**
	 * Stores the screen size in dstWidth and dstHeight and derives the three factors that every
	 * layout size in this class is multiplied by. onCreate calls it before loadAllBitmaps, since
	 * adjustLayout reads scaleX, scaleY and scale.
	 */
	public void computeScreenScale() {
		WindowManager wm = this.getWindowManager();
        Display currentDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);
        dstHeight = dm.heightPixels;
        dstWidth = dm.widthPixels;
        
		// 以 480x800 为基准计算缩放比例，取较小者
		scaleX = dstWidth / 480f;
		scaleY = dstHeight / 800f;
		// Example: a 720x1280 screen gives scaleX 1.5 and scaleY 1.6, so scale is 1.5. A 1080x1920
		// screen gives 2.25 and 2.4, so scale is 2.25.
		scale = scaleX;
		// Taking the smaller factor keeps uniformly scaled views inside both screen dimensions. A
		// screen wider than the 480:800 ratio is then limited by its height.
		if(scale>scaleY) {
			scale = scaleY;
		}
	}
	
	/**
	 * Builds the play screen for themeIndex. It sets the theme's layout, looks up the shared
	 * views, fills the moves, stage and time texts, gives each view the theme's bitmaps and the
	 * handler, and finally sizes everything through adjustLayout. loadCarBitmaps must have run
	 * first, because the bitmaps bound here come from it.
	 */
	public void initViews() {
		if(themeIndex==1) {
			// Any value other than 1, 2 or 3 falls through to the theme-4 layout. The bitmap
			// binding below, however, has no branch for values outside 1-4.
			setContentView(com.zentalor.R.layout.theme1_game_run);
		} else if(themeIndex==2) {
			setContentView(com.zentalor.R.layout.theme2_game_run);
		} else if(themeIndex==3) {
			setContentView(com.zentalor.R.layout.theme3_game_run);
		} else {
			setContentView(com.zentalor.R.layout.theme4_game_run);
		}
		
		menuAnimation = AnimationUtils.loadAnimation(this, com.zentalor.R.anim.menu_from_top);

		// The layout with id vipLayout starts hidden. Tapping it hides it again, refreshes both
		// reward-video icons and redraws the hint-count view.
		buttonLayout = findViewById(com.zentalor.R.id.vipLayout);
		buttonLayout.setVisibility(View.GONE);
		buttonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonLayout.setVisibility(View.GONE);
				updateRewardVideoIcons();
				if(divider!=null) {
					divider.invalidate();
				}
			}
		});

		bgThemeView = findViewById(com.zentalor.R.id.bg);
		themeView = findViewById(com.zentalor.R.id.mtitle);
		carAreaView = findViewById(com.zentalor.R.id.carArea);
		bottomThemeView = findViewById(com.zentalor.R.id.mbottom);
		gameLayout = findViewById(com.zentalor.R.id.surfaceviewRl);

		scoreText = ((TextView) findViewById(com.zentalor.R.id.moves));
		hintText = ((TextView) findViewById(com.zentalor.R.id.stage));
		timeText = ((TextView) findViewById(com.zentalor.R.id.time));
		scoreText.setTypeface(TrafficApp.font);
		hintText.setTypeface(TrafficApp.font);
		timeText.setTypeface(TrafficApp.font);

		// The texts are filled from GameSettings and the static ClockTimer.timeText, so a layout
		// rebuilt after a theme change shows the current count, stage and time straight away.
		scoreText.setText("" + GameSettings.currentMoves);
		hintText.setText("" + GameSettings.currentStage);
		// ClockTimer.timeText is null until the clock has produced a time; 00:00 is shown until
		// then.
		if (ClockTimer.timeText == null) {
			timeText.setText("00:00");
		} else {
			timeText.setText(ClockTimer.timeText);
		}
		tipView = findViewById(com.zentalor.R.id.tip);
		parseButtonView = findViewById(com.zentalor.R.id.parseBtBg);
		restartButtonView = findViewById(com.zentalor.R.id.restartBtBg);
		clickView = findViewById(com.zentalor.R.id.helpBtBg);
		backButtonView = findViewById(com.zentalor.R.id.backBtBg);
		rightStageTexture = findViewById(com.zentalor.R.id.stageAdd);
		leftStageTexture = findViewById(com.zentalor.R.id.stageReduce);
		blackMaskView = findViewById(com.zentalor.R.id.black);
		hideView = findViewById(com.zentalor.R.id.progressBar);
		animHelpView = findViewById(com.zentalor.R.id.animhelp);
		buttonBarAnim = AnimationUtils.loadAnimation(this, com.zentalor.R.anim.animhelp);
		
		// Both reward icons get the grey and green images decoded at the end of loadCarBitmaps.
		// This is one reason loadAllBitmaps decodes before building the views.
		hintRewardVideoIconView = findViewById(com.zentalor.R.id.hint_pay_reward_video_icon);
		hintRewardVideoIconView.setBitmaps(backBitmap, helpBitmap, this);
		mainRewardVideoIconView = findViewById(com.zentalor.R.id.main_reward_video_icon);
		mainRewardVideoIconView.setBitmaps(backBitmap, helpBitmap, this);
		
		// Sets the icons to the current reward-ad readiness at once, without waiting for message
		// 69910.
		updateRewardVideoIcons();
		
		// Themes 1, 3 and 4 reuse one image pair for all four bottom buttons, while theme 2 gives
		// each button its own pair. In every theme both stage arrows share one pair.
		if (themeIndex == 1) {
			bgThemeView.setBitmap(theme1Background);
			themeView.setBitmap(theme1Title);
			carAreaView.setBitmap(theme1CarArea);
			bottomThemeView.setBitmap(theme1Bottom);
			
			rightStageTexture.setBitmaps(theme1StageAddBitmap, theme1StageReduceBitmap);
			leftStageTexture.setBitmaps(theme1StageAddBitmap, theme1StageReduceBitmap);
			parseButtonView.setBitmaps(theme1Button, theme1ButtonShine);
			restartButtonView.setBitmaps(theme1Button, theme1ButtonShine);
			clickView.setBitmaps(theme1Button, theme1ButtonShine);
			backButtonView.setBitmaps(theme1Button, theme1ButtonShine);
		} else if (themeIndex == 2) {
			bgThemeView.setBitmap(theme2Background);
			themeView.setBitmap(theme2Title);
			carAreaView.setBitmap(theme2CarArea);
			bottomThemeView.setBitmap(theme2Bottom);
			
			rightStageTexture.setBitmaps(theme2StageAddBitmap, theme2StageReduceBitmap);
			leftStageTexture.setBitmaps(theme2StageAddBitmap, theme2StageReduceBitmap);
			parseButtonView.setBitmaps(theme2ButtonAltBitmap, theme2ButtonAltPressBitmap);
			restartButtonView.setBitmaps(theme2Restart, theme2RestartShine);
			clickView.setBitmaps(theme2ButtonBitmap, theme2ButtonPressBitmap);
			backButtonView.setBitmaps(theme2Back, theme2BackPressBitmap);
		} else if (themeIndex == 3) {
			bgThemeView.setBitmap(theme3Background);
			themeView.setBitmap(theme3Title);
			carAreaView.setBitmap(theme3CarArea);
			bottomThemeView.setBitmap(theme3Bottom);
			rightStageTexture.setBitmaps(theme3StageBitmap, theme3StageAltBitmap);
			leftStageTexture.setBitmaps(theme3StageBitmap, theme3StageAltBitmap);
			parseButtonView.setBitmaps(theme3Button, theme3ButtonShine);
			restartButtonView.setBitmaps(theme3Button, theme3ButtonShine);
			clickView.setBitmaps(theme3Button, theme3ButtonShine);
			backButtonView.setBitmaps(theme3Button, theme3ButtonShine);
		} else if (themeIndex == 4) {
			bgThemeView.setBitmap(theme4Background);
			themeView.setBitmap(theme4Title);
			carAreaView.setBitmap(theme4CarArea);
			bottomThemeView.setBitmap(theme4Bottom);
			rightStageTexture.setBitmaps(theme4StageBitmap, theme4StagePressBitmap);
			leftStageTexture.setBitmaps(theme4StageBitmap, theme4StagePressBitmap);
			parseButtonView.setBitmaps(theme4Button, theme4ButtonPressBitmap);
			restartButtonView.setBitmaps(theme4Button, theme4ButtonPressBitmap);
			clickView.setBitmaps(theme4Button, theme4ButtonPressBitmap);
			backButtonView.setBitmaps(theme4Button, theme4ButtonPressBitmap);
		}

		// All seven interactive views post to the same handler, and GameHandler tells them apart
		// only by message code.
		parseButtonView.setHandler(handler);
		restartButtonView.setHandler(handler);
		clickView.setHandler(handler);
		backButtonView.setHandler(handler);
		tipView.setHandler(handler);
		rightStageTexture.setHandler(handler);
		leftStageTexture.setHandler(handler);
		
		// The view with id hintNumView is kept as divider and redrawn whenever the hint count may
		// have changed: in startRun, onResult, the vipLayout tap, focus regained in state 5 and
		// the success panel's exit.
		divider = findViewById(com.zentalor.R.id.hintNumView);
		
		// Runs last because it needs the theme's layout from setContentView and every view
		// reference found above.
		adjustLayout();
	}

	/**
	 * Decodes the options-screen images: the slider knob, four theme thumbnails, the tile border,
	 * the alarm icon, the music icon (held in carBitmap), the slider line and the theme caption.
	 * showOptions calls it each time it opens. The thumbnails and the caption are decoded without
	 * decodeOptions, so they keep ARGB_8888 and their transparency.
	 */
	public void loadBitmaps() {
		circleBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.circle, decodeOptions);
		glowBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme1);
		overlayBitmap2 = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme2);
		iconBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme3);
		buttonBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme4);
		optionBoardBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme_boder, decodeOptions);
		alarmBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.alarm, decodeOptions);
		carBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.music, decodeOptions);
		lineBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.line, decodeOptions);
		themeBitmap = BitmapFactory.decodeResource(resources, com.zentalor.R.drawable.theme);
	}
    private TextView hintNumText;
    private SucItemView star1View;
    private SucItemView star2View;
    private SucItemView star3View;
    private SucItemBtView menuBtView;
    private SucItemBtView nextBtView;
    /**
     * Pixel size of scoreText, captured at the end of adjustLayout after the theme's text size is
     * set. resetGame restores it, counts above 999 shrink the text to 75% of it, and undo back to
     * 999 restores it.
     */
    private float baseTextSize;
    private View parseButton;
    private View restartButton;
    private OptionItemView themeTextView;
    private int musicRectRightMargin = 15;
    private int theme1LayoutLeftMargin = 0;
    private int theme1LayoutTopMargin = 30;
    private int theme2LayoutRightMargin = 0;
    private int theme3LayoutTopMargin = 20;
    /**
     * Every theme tile in the options screen is a 240x162 border around a 220x142 thumbnail, the
     * same for all four tiles.
     */
    private int themeBorderBaseHeight = 162;
    private int themeBorderBaseWidth = 240;
    private int themeIconBaseHeight = 142;
    private int themeIconBaseWidth = 220;
    private int themeTextBaseHeight = 41;
    private int themeTextLeftMargin = 30;
    private int themeTextTopMargin = 50;
    private int themeTextBaseWidth = 128;
    /**
     * Fixed place of the hint-purchase reward icon. The main icon's place comes from the Case1 to
     * Case4 fields, chosen by theme at the end of adjustLayout.
     */
    private int rewardsVideoIconLeftMargin = 200;
    private int rewardsVideoIconTopMargin = 150;
    private int rewardsVideoIconLeftMarginCase1 = 200;
    private int rewardsVideoIconTopMarginCase1 = 150;
    private int rewardsVideoIconLeftMarginCase2 = 210;
    private int rewardsVideoIconTopMarginCase2 = 170;
    private int rewardsVideoIconLeftMarginCase3 = 50;
    private int rewardsVideoIconTopMarginCase3 = 170;
    private int rewardsVideoIconLeftMarginCase4 = 200;
    private int rewardsVideoIconTopMarginCase4 = 175;
    /**
     * Both reward icons are 102x56 base units wide and high.
     */
    private int rewardsVideoIconBaseHeight = 56;
    private int rewardsVideoIconBaseWidth = 102;
    private int backButtonBaseHeight = 41;
    private int backButtonBottomMargin = 12;
    private int backButtonLeftMargin = 35;
    private int backButtonBaseWidth = 41;
    private int themeClickMiddleBaseHeight = 65;
    private int themeClickMiddleBottomMargin = 12;
    private int themeClickMiddleRightMargin = 8;
    private int themeClickMiddleBaseWidth = 110;
    private int carAreaBaseHeight = 463;
    private int carAreaTopMargin = 225;
    private int carAreaBaseWidth = 473;
    private int bottomBaseHeight = 87;
    private int bottomBaseWidth = 473;
    private int helpButtonBaseHeight = 42;
    private int helpButtonBottomMargin = 12;
    private int helpButtonLeftMargin = 35;
    private int helpButtonBaseWidth = 41;
    private int themeClickRightBaseHeight = 65;
    private int themeClickRightBottomMargin = 12;
    private int themeClickRightRightMargin = 123;
    private int themeClickRightBaseWidth = 110;
    private int titleTextBaseHeight = 38;
    private int titleTextLeftMargin = 34;
    private int titleTextTopMargin = 75;
    private int titleTextSize = 38;
    private int titleTextBaseWidth = 85;
    private int parseButtonBaseHeight = 42;
    private int parseButtonBottomMargin = 12;
    private int parseButtonLeftMargin = 35;
    private int parseButtonBaseWidth = 42;
    private int themeClickLeftBaseHeight = 65;
    private int themeClickLeftBottomMargin = 12;
    private int themeClickLeftLeftMargin = 8;
    private int themeClickLeftBaseWidth = 110;
    private int topSpacerTopMargin = 30;
    private int restartButtonBaseHeight = 42;
    private int restartButtonBottomMargin = 12;
    private int restartButtonLeftMargin = 35;
    private int restartButtonBaseWidth = 42;
    private int themeClickBottomBaseHeight = 65;
    private int themeClickBottomBottomMargin = 12;
    /**
     * Theme 1 uses this as the left margin of the restart button background (restartBtBg), 123
     * base units.
     */
    private int codeValue = 123;
    private int themeClickBottomBaseWidth = 110;
    private int titleTextBaseHeightCase3 = 45;
    /**
     * Theme 1 uses this as the right margin of the stage number text (hintText).
     */
    private int carOffsetX = 117;
    private int titleTextTopMarginCase3 = 75;
    private int titleTextSizeCase3 = 38;
    private int titleTextBaseWidthCase3 = 100;
    private int subtitleTextBaseHeight = 78;
    private int subtitleTextRightMargin = 60;
    private int stageTextureBaseWidth = 53;
    private int stageTextureBaseHeight = 78;
    private int stageTextureLeftMargin = 207;
    private int stageTextureTopMargin = 47;
    private int subtitleTextBaseHeightCase3 = 25;
    private int subtitleTextLeftMargin = 70;
    private int subtitleTextTopMargin = 144;
    private int subtitleTextSize = 24;
    private int subtitleTextBaseWidth = 80;
    /**
     * Theme 1 uses this as the height of its title view, paired with carAreaBaseWidthCase1 (480)
     * as the width.
     */
    private int bottomTopMarginBase = 203;
    private int carAreaBaseWidthCase1 = 480;
    private int exitTextBaseHeight = 96;
    private int exitTextTopMargin = 507;
    private int exitTextPadding = 95;
    private int exitTextSize = 30;
    private int exitTextBaseWidth = 375;
    private int optionsTextBaseHeight = 96;
    private int optionsTextLeftMargin = 0;
    private int optionsTextTopMargin = 404;
    private int optionsTextPadding = 176;
    private int optionsTextSize = 30;



	// Layout numbers of the pause popup, success panel and play screen for each theme, in base
	// units of a 480x800 screen (scaled in adjustLayout). Themes 2-4 share the theme-1 values.
	private int backButtonBaseHeightTheme3 = 90, backButtonBaseHeightTheme4 = 90;
	private int backButtonBaseWidthTheme3 = 90, backButtonBaseWidthTheme4 = 90;
	private int backButtonBottomMarginTheme3 = 30, backButtonBottomMarginTheme4 = 30;
	private int backButtonLeftMarginTheme3 = 250, backButtonLeftMarginTheme4 = 250;
	/**
	 * Bottom bar (gameRunBottom) of themes 2-4: 480x160 base units. Theme 1 uses bottomBaseWidth
	 * and bottomBaseHeight instead, 473x87.
	 */
	private int bottomBaseHeightTheme2 = 160, bottomBaseHeightTheme3 = 160, bottomBaseHeightTheme4 = 160;
	private int bottomBaseWidthTheme2 = 480, bottomBaseWidthTheme3 = 480, bottomBaseWidthTheme4 = 480;
	/**
	 * Board area of themes 2-4: 400x400, scaled by the single factor scale. Theme 1 uses
	 * carAreaBaseWidth and carAreaBaseHeight, 473x463.
	 */
	private int carAreaBaseHeightTheme2 = 400, carAreaBaseHeightTheme3 = 400, carAreaBaseHeightTheme4 = 400;
	private int carAreaBaseWidthTheme2 = 400, carAreaBaseWidthTheme3 = 400, carAreaBaseWidthTheme4 = 400;
	// Below the reward icon (top 170-175, 56 high).
	private int carAreaTopMarginTheme2 = 233, carAreaTopMarginTheme3 = 233, carAreaTopMarginTheme4 = 233;
	private int exitTextBaseHeightTheme2 = 70, exitTextBaseHeightTheme3 = 70, exitTextBaseHeightTheme4 = 70;
	private int exitTextBaseWidthTheme2 = 300, exitTextBaseWidthTheme3 = 300, exitTextBaseWidthTheme4 = 300;
	private int exitTextLeftMarginTheme3 = 90, exitTextLeftMarginTheme4 = 90;
	private int exitTextPaddingTheme3 = 20, exitTextPaddingTheme4 = 20;
	private int exitTextPaddingLeftTheme2 = 20;
	private int exitTextPaddingTopTheme2 = 10;
	private int exitTextSizeTheme2 = 30, exitTextSizeTheme3 = 30, exitTextSizeTheme4 = 30;
	private int exitTextTopMarginTheme2 = 470, exitTextTopMarginTheme3 = 470, exitTextTopMarginTheme4 = 470;
	private int helpButtonBaseHeightTheme3 = 90, helpButtonBaseHeightTheme4 = 90;
	private int helpButtonBaseWidthTheme3 = 90, helpButtonBaseWidthTheme4 = 90;
	private int helpButtonBottomMarginTheme3 = 30, helpButtonBottomMarginTheme4 = 30;
	private int helpButtonLeftMarginTheme3 = 365, helpButtonLeftMarginTheme4 = 365;
	private int hintTextBaseHeightTheme2 = 40, hintTextBaseHeightTheme3 = 40, hintTextBaseHeightTheme4 = 40;
	private int hintTextBaseWidthTheme2 = 80, hintTextBaseWidthTheme3 = 80, hintTextBaseWidthTheme4 = 80;
	private int hintTextRightMarginTheme2 = 20, hintTextRightMarginTheme3 = 20, hintTextRightMarginTheme4 = 20;
	private int hintTextSizeTheme2 = 20, hintTextSizeTheme3 = 20, hintTextSizeTheme4 = 20;
	private int hintTextTopMarginTheme2 = 110, hintTextTopMarginTheme3 = 110, hintTextTopMarginTheme4 = 110;
	private int leftStageTextureBaseHeightTheme2 = 50, leftStageTextureBaseHeightTheme3 = 50, leftStageTextureBaseHeightTheme4 = 50;
	private int leftStageTextureBaseWidthTheme2 = 50, leftStageTextureBaseWidthTheme3 = 50, leftStageTextureBaseWidthTheme4 = 50;
	private int leftStageTextureLeftMarginTheme2 = 20, leftStageTextureLeftMarginTheme3 = 20, leftStageTextureLeftMarginTheme4 = 20;
	private int leftStageTextureTopMarginTheme2 = 40, leftStageTextureTopMarginTheme3 = 40, leftStageTextureTopMarginTheme4 = 40;
	/**
	 * Success-panel buttons (menuBt, restarBt, nextBt) are 100x100 in every theme. Theme 3 scales
	 * them by scale and adds text padding; the others scale by scaleX and scaleY.
	 */
	private int menuButtonBaseHeight = 100, menuButtonBaseHeightTheme2 = 100, menuButtonBaseHeightTheme3 = 100, menuButtonBaseHeightTheme4 = 100;
	private int menuButtonBaseWidth = 100, menuButtonBaseWidthTheme2 = 100, menuButtonBaseWidthTheme3 = 100, menuButtonBaseWidthTheme4 = 100;
	private int menuButtonBottomMarginTheme4 = 30;
	private int menuButtonLeftMarginTheme4 = 30;
	private int menuButtonPaddingLeftTheme3 = 10;
	private int menuButtonPaddingTopTheme3 = 30;
	private int menuButtonRightMargin = 30, menuButtonRightMarginTheme2 = 30, menuButtonRightMarginTheme3 = 30;
	private int menuButtonTextSize = 20, menuButtonTextSizeTheme2 = 20, menuButtonTextSizeTheme3 = 20, menuButtonTextSizeTheme4 = 20;
	private int nextButtonBaseHeight = 100, nextButtonBaseHeightTheme2 = 100, nextButtonBaseHeightTheme3 = 100, nextButtonBaseHeightTheme4 = 100;
	private int nextButtonBaseWidth = 100, nextButtonBaseWidthTheme2 = 100, nextButtonBaseWidthTheme3 = 100, nextButtonBaseWidthTheme4 = 100;
	private int nextButtonLeftMargin = 320, nextButtonLeftMarginTheme2 = 320, nextButtonLeftMarginTheme3 = 320;
	private int nextButtonPaddingLeftTheme3 = 10;
	private int nextButtonPaddingTopTheme3 = 30;
	private int nextButtonRightMarginTheme4 = 30;
	private int nextButtonTextSize = 20, nextButtonTextSizeTheme2 = 20, nextButtonTextSizeTheme3 = 20, nextButtonTextSizeTheme4 = 20;
	private int optionsTextBaseHeightTheme2 = 70, optionsTextBaseHeightTheme3 = 70, optionsTextBaseHeightTheme4 = 70;
	private int optionsTextBaseWidth = 300, optionsTextBaseWidthTheme2 = 300, optionsTextBaseWidthTheme3 = 300, optionsTextBaseWidthTheme4 = 300;
	private int optionsTextLeftMarginTheme2 = 90, optionsTextLeftMarginTheme3 = 90, optionsTextLeftMarginTheme4 = 90;
	private int optionsTextPaddingTheme3 = 20, optionsTextPaddingTheme4 = 20;
	private int optionsTextPaddingLeftTheme2 = 20;
	private int optionsTextPaddingTopTheme2 = 10;
	private int optionsTextSizeTheme2 = 30, optionsTextSizeTheme3 = 30, optionsTextSizeTheme4 = 30;
	private int optionsTextTopMarginTheme2 = 380, optionsTextTopMarginTheme3 = 380, optionsTextTopMarginTheme4 = 380;
	private int parseButtonBaseHeightTheme3 = 90, parseButtonBaseHeightTheme4 = 90;
	private int parseButtonBaseWidthTheme3 = 90, parseButtonBaseWidthTheme4 = 90;
	private int parseButtonBottomMarginTheme3 = 30, parseButtonBottomMarginTheme4 = 30;
	private int parseButtonLeftMarginTheme3 = 20, parseButtonLeftMarginTheme4 = 20;
	private int replayButtonBaseHeight = 100, replayButtonBaseHeightTheme2 = 100, replayButtonBaseHeightTheme3 = 100, replayButtonBaseHeightTheme4 = 100;
	private int replayButtonBaseWidth = 100, replayButtonBaseWidthTheme2 = 100, replayButtonBaseWidthTheme3 = 100, replayButtonBaseWidthTheme4 = 100;
	private int replayButtonBottomMargin = 30, replayButtonBottomMarginTheme2 = 30, replayButtonBottomMarginTheme3 = 30;
	private int replayButtonLeftMarginTheme4 = 160;
	private int replayButtonPaddingLeftTheme3 = 10;
	private int replayButtonPaddingTopTheme3 = 30;
	private int replayButtonTextSize = 20, replayButtonTextSizeTheme2 = 20, replayButtonTextSizeTheme3 = 20, replayButtonTextSizeTheme4 = 20;
	private int restartButtonBaseHeightTheme3 = 90, restartButtonBaseHeightTheme4 = 90;
	private int restartButtonBaseWidthTheme3 = 90, restartButtonBaseWidthTheme4 = 90;
	private int restartButtonBottomMarginTheme3 = 30, restartButtonBottomMarginTheme4 = 30;
	private int restartButtonLeftMarginTheme3 = 135, restartButtonLeftMarginTheme4 = 135;
	private int resumeTextBaseHeight = 70, resumeTextBaseHeightTheme2 = 70, resumeTextBaseHeightTheme3 = 70, resumeTextBaseHeightTheme4 = 70;
	private int resumeTextBaseWidth = 300, resumeTextBaseWidthTheme2 = 300, resumeTextBaseWidthTheme3 = 300, resumeTextBaseWidthTheme4 = 300;
	private int resumeTextLeftMargin = 90, resumeTextLeftMarginTheme2 = 90, resumeTextLeftMarginTheme3 = 90, resumeTextLeftMarginTheme4 = 90;
	private int resumeTextPadding = 20, resumeTextPaddingTheme3 = 20, resumeTextPaddingTheme4 = 20;
	private int resumeTextPaddingLeftTheme2 = 20;
	private int resumeTextPaddingTopTheme2 = 10;
	private int resumeTextSize = 30, resumeTextSizeTheme2 = 30, resumeTextSizeTheme3 = 30, resumeTextSizeTheme4 = 30;
	private int resumeTextTopMargin = 200, resumeTextTopMarginTheme2 = 200, resumeTextTopMarginTheme3 = 200, resumeTextTopMarginTheme4 = 200;
	private int rightStageTextureBaseHeightTheme2 = 50, rightStageTextureBaseHeightTheme3 = 50, rightStageTextureBaseHeightTheme4 = 50;
	private int rightStageTextureBaseWidthTheme2 = 50, rightStageTextureBaseWidthTheme3 = 50, rightStageTextureBaseWidthTheme4 = 50;
	private int rightStageTextureRightMarginTheme2 = 20, rightStageTextureRightMarginTheme3 = 20, rightStageTextureRightMarginTheme4 = 20;
	private int rightStageTextureTopMarginTheme2 = 40, rightStageTextureTopMarginTheme3 = 40, rightStageTextureTopMarginTheme4 = 40;
	private int scoreTextBaseHeightTheme2 = 40, scoreTextBaseHeightTheme3 = 40, scoreTextBaseHeightTheme4 = 40;
	private int scoreTextBaseWidthTheme2 = 140, scoreTextBaseWidthTheme3 = 140, scoreTextBaseWidthTheme4 = 140;
	private int scoreTextLeftMarginTheme2 = 20, scoreTextLeftMarginTheme3 = 20, scoreTextLeftMarginTheme4 = 20;
	private int scoreTextSizeTheme2 = 22, scoreTextSizeTheme3 = 22, scoreTextSizeTheme4 = 22;
	private int scoreTextTopMarginTheme2 = 110, scoreTextTopMarginTheme3 = 110, scoreTextTopMarginTheme4 = 110;
	private int stageSelectTextBaseHeight = 70, stageSelectTextBaseHeightTheme2 = 70, stageSelectTextBaseHeightTheme3 = 70, stageSelectTextBaseHeightTheme4 = 70;
	private int stageSelectTextBaseWidth = 300, stageSelectTextBaseWidthTheme2 = 300, stageSelectTextBaseWidthTheme3 = 300, stageSelectTextBaseWidthTheme4 = 300;
	private int stageSelectTextLeftMarginTheme3 = 90, stageSelectTextLeftMarginTheme4 = 90;
	private int stageSelectTextPadding = 20, stageSelectTextPaddingTheme3 = 20, stageSelectTextPaddingTheme4 = 20;
	private int stageSelectTextPaddingLeftTheme2 = 20;
	private int stageSelectTextPaddingTopTheme2 = 10;
	private int stageSelectTextSize = 30, stageSelectTextSizeTheme2 = 30, stageSelectTextSizeTheme3 = 30, stageSelectTextSizeTheme4 = 30;
	private int stageSelectTextTopMargin = 290, stageSelectTextTopMarginTheme2 = 290, stageSelectTextTopMarginTheme3 = 290, stageSelectTextTopMarginTheme4 = 290;
	private int starBaseHeightTheme2 = 80, starBaseHeightTheme3 = 80, starBaseHeightTheme4 = 80;
	private int starBaseWidthTheme2 = 80, starBaseWidthTheme3 = 80, starBaseWidthTheme4 = 80;
	/**
	 * The star row is 480x150 in theme 1 and 300x90 in themes 2-4, always 150 base units from the
	 * top.
	 */
	private int starLayoutBaseHeight = 150, starLayoutBaseHeightTheme2 = 90, starLayoutBaseHeightTheme3 = 90, starLayoutBaseHeightTheme4 = 90;
	private int starLayoutBaseWidth = 480, starLayoutBaseWidthTheme2 = 300, starLayoutBaseWidthTheme3 = 300, starLayoutBaseWidthTheme4 = 300;
	private int starLayoutTopMargin = 150, starLayoutTopMarginTheme2 = 150, starLayoutTopMarginTheme3 = 150, starLayoutTopMarginTheme4 = 150;
	private int sucHintNumBaseHeight = 40, sucHintNumBaseHeightTheme2 = 40, sucHintNumBaseHeightTheme3 = 40, sucHintNumBaseHeightTheme4 = 40;
	private int sucHintNumBaseWidth = 300, sucHintNumBaseWidthTheme2 = 300, sucHintNumBaseWidthTheme3 = 300, sucHintNumBaseWidthTheme4 = 300;
	private int sucHintNumTextSize = 20, sucHintNumTextSizeTheme2 = 20, sucHintNumTextSizeTheme3 = 20, sucHintNumTextSizeTheme4 = 20;
	private int sucHintNumTopMargin = 460, sucHintNumTopMarginTheme2 = 460, sucHintNumTopMarginTheme3 = 460, sucHintNumTopMarginTheme4 = 460;
	private int sucMovesBaseHeight = 40, sucMovesBaseHeightTheme2 = 40, sucMovesBaseHeightTheme3 = 40, sucMovesBaseHeightTheme4 = 40;
	private int sucMovesBaseWidth = 150, sucMovesBaseWidthTheme2 = 150, sucMovesBaseWidthTheme3 = 150, sucMovesBaseWidthTheme4 = 150;
	private int sucMovesLeftMargin = 40, sucMovesLeftMarginTheme2 = 40, sucMovesLeftMarginTheme3 = 40, sucMovesLeftMarginTheme4 = 40;
	private int sucMovesNumBaseHeight = 40, sucMovesNumBaseHeightTheme2 = 40, sucMovesNumBaseHeightTheme3 = 40, sucMovesNumBaseHeightTheme4 = 40;
	private int sucMovesNumBaseWidth = 120, sucMovesNumBaseWidthTheme2 = 120, sucMovesNumBaseWidthTheme3 = 120, sucMovesNumBaseWidthTheme4 = 120;
	private int sucMovesNumRightMargin = 40, sucMovesNumRightMarginTheme2 = 40, sucMovesNumRightMarginTheme3 = 40, sucMovesNumRightMarginTheme4 = 40;
	private int sucMovesNumTextSize = 22, sucMovesNumTextSizeTheme2 = 22, sucMovesNumTextSizeTheme3 = 22, sucMovesNumTextSizeTheme4 = 22;
	private int sucMovesTextSize = 22, sucMovesTextSizeTheme2 = 22, sucMovesTextSizeTheme3 = 22, sucMovesTextSizeTheme4 = 22;
	private int sucMovesTopMargin = 310, sucMovesTopMarginTheme2 = 310, sucMovesTopMarginTheme3 = 310, sucMovesTopMarginTheme4 = 310;
	private int sucTimeBaseHeight = 40, sucTimeBaseHeightTheme2 = 40, sucTimeBaseHeightTheme3 = 40, sucTimeBaseHeightTheme4 = 40;
	private int sucTimeBaseWidth = 150, sucTimeBaseWidthTheme2 = 150, sucTimeBaseWidthTheme3 = 150, sucTimeBaseWidthTheme4 = 150;
	private int sucTimeStrBaseHeight = 40, sucTimeStrBaseHeightTheme2 = 40, sucTimeStrBaseHeightTheme3 = 40, sucTimeStrBaseHeightTheme4 = 40;
	private int sucTimeStrBaseWidth = 120, sucTimeStrBaseWidthTheme2 = 120, sucTimeStrBaseWidthTheme3 = 120, sucTimeStrBaseWidthTheme4 = 120;
	private int sucTimeStrTextSize = 22, sucTimeStrTextSizeTheme2 = 22, sucTimeStrTextSizeTheme3 = 22, sucTimeStrTextSizeTheme4 = 22;
	private int sucTimeStrTopMargin = 360, sucTimeStrTopMarginTheme2 = 360, sucTimeStrTopMarginTheme3 = 360, sucTimeStrTopMarginTheme4 = 360;
	private int sucTimeTextSize = 22, sucTimeTextSizeTheme2 = 22, sucTimeTextSizeTheme3 = 22, sucTimeTextSizeTheme4 = 22;
	private int sucTimeTopMargin = 360, sucTimeTopMarginTheme2 = 360, sucTimeTopMarginTheme3 = 360, sucTimeTopMarginTheme4 = 360;
	private int sucWithdrawBaseHeight = 40, sucWithdrawBaseHeightTheme2 = 40, sucWithdrawBaseHeightTheme3 = 40, sucWithdrawBaseHeightTheme4 = 40;
	private int sucWithdrawBaseWidth = 150, sucWithdrawBaseWidthTheme2 = 150, sucWithdrawBaseWidthTheme3 = 150, sucWithdrawBaseWidthTheme4 = 150;
	private int sucWithdrawNumBaseHeight = 40, sucWithdrawNumBaseHeightTheme2 = 40, sucWithdrawNumBaseHeightTheme3 = 40, sucWithdrawNumBaseHeightTheme4 = 40;
	private int sucWithdrawNumBaseWidth = 120, sucWithdrawNumBaseWidthTheme2 = 120, sucWithdrawNumBaseWidthTheme3 = 120, sucWithdrawNumBaseWidthTheme4 = 120;
	private int sucWithdrawNumTextSize = 22, sucWithdrawNumTextSizeTheme2 = 22, sucWithdrawNumTextSizeTheme3 = 22, sucWithdrawNumTextSizeTheme4 = 22;
	private int sucWithdrawNumTopMargin = 410, sucWithdrawNumTopMarginTheme2 = 410, sucWithdrawNumTopMarginTheme3 = 410, sucWithdrawNumTopMarginTheme4 = 410;
	private int sucWithdrawTextSize = 22, sucWithdrawTextSizeTheme2 = 22, sucWithdrawTextSizeTheme3 = 22, sucWithdrawTextSizeTheme4 = 22;
	private int sucWithdrawTopMargin = 410, sucWithdrawTopMarginTheme2 = 410, sucWithdrawTopMarginTheme3 = 410, sucWithdrawTopMarginTheme4 = 410;
	/**
	 * The success panel is 420x520 base units, 140 from the top, in every theme.
	 */
	private int successBaseHeight = 520, successBaseHeightTheme2 = 520, successBaseHeightTheme3 = 520, successBaseHeightTheme4 = 520;
	private int successBaseWidth = 420, successBaseWidthTheme2 = 420, successBaseWidthTheme3 = 420, successBaseWidthTheme4 = 420;
	private int successTopMargin = 140, successTopMarginTheme2 = 140, successTopMarginTheme3 = 140, successTopMarginTheme4 = 140;
	private int themeClickBottomBaseHeightTheme2 = 90, themeClickBottomBaseHeightTheme3 = 90, themeClickBottomBaseHeightTheme4 = 90;
	private int themeClickBottomBaseWidthTheme2 = 90, themeClickBottomBaseWidthTheme3 = 90, themeClickBottomBaseWidthTheme4 = 90;
	private int themeClickBottomBottomMarginTheme2 = 30, themeClickBottomBottomMarginTheme3 = 30, themeClickBottomBottomMarginTheme4 = 30;
	private int themeClickBottomLeftMarginTheme2 = 135, themeClickBottomLeftMarginTheme3 = 135, themeClickBottomLeftMarginTheme4 = 135;
	private int themeClickLeftBaseHeightTheme2 = 90, themeClickLeftBaseHeightTheme3 = 90, themeClickLeftBaseHeightTheme4 = 90;
	private int themeClickLeftBaseWidthTheme2 = 90, themeClickLeftBaseWidthTheme3 = 90, themeClickLeftBaseWidthTheme4 = 90;
	private int themeClickLeftBottomMarginTheme2 = 30, themeClickLeftBottomMarginTheme3 = 30, themeClickLeftBottomMarginTheme4 = 30;
	private int themeClickLeftLeftMarginTheme2 = 20, themeClickLeftLeftMarginTheme3 = 20, themeClickLeftLeftMarginTheme4 = 20;
	private int themeClickMiddleBaseHeightTheme2 = 90, themeClickMiddleBaseHeightTheme3 = 90, themeClickMiddleBaseHeightTheme4 = 90;
	private int themeClickMiddleBaseWidthTheme2 = 90, themeClickMiddleBaseWidthTheme3 = 90, themeClickMiddleBaseWidthTheme4 = 90;
	private int themeClickMiddleBottomMarginTheme2 = 30, themeClickMiddleBottomMarginTheme3 = 30, themeClickMiddleBottomMarginTheme4 = 30;
	private int themeClickMiddleRightMarginTheme2 = 135, themeClickMiddleRightMarginTheme3 = 135, themeClickMiddleRightMarginTheme4 = 135;
	private int themeClickRightBaseHeightTheme2 = 90, themeClickRightBaseHeightTheme3 = 90, themeClickRightBaseHeightTheme4 = 90;
	private int themeClickRightBaseWidthTheme2 = 90, themeClickRightBaseWidthTheme3 = 90, themeClickRightBaseWidthTheme4 = 90;
	private int themeClickRightBottomMarginTheme2 = 30, themeClickRightBottomMarginTheme3 = 30, themeClickRightBottomMarginTheme4 = 30;
	private int themeClickRightRightMarginTheme2 = 20, themeClickRightRightMarginTheme3 = 20, themeClickRightRightMarginTheme4 = 20;
	private int themeViewBaseHeightTheme2 = 110, themeViewBaseHeightTheme3 = 110, themeViewBaseHeightTheme4 = 110;
	private int themeViewBaseWidthTheme2 = 480, themeViewBaseWidthTheme3 = 480, themeViewBaseWidthTheme4 = 480;
	private int timeTextBaseHeightTheme2 = 40, timeTextBaseHeightTheme3 = 40, timeTextBaseHeightTheme4 = 40;
	private int timeTextBaseWidthTheme2 = 140, timeTextBaseWidthTheme3 = 140, timeTextBaseWidthTheme4 = 140;
	private int timeTextLeftMarginTheme2 = 170, timeTextLeftMarginTheme4 = 170;
	private int timeTextRightMarginTheme3 = 170;
	private int timeTextSizeTheme2 = 22, timeTextSizeTheme3 = 22, timeTextSizeTheme4 = 22;
	private int timeTextTopMarginTheme2 = 110, timeTextTopMarginTheme3 = 110, timeTextTopMarginTheme4 = 110;
	private int topSpacerTopMarginTheme2 = 30, topSpacerTopMarginTheme3 = 30, topSpacerTopMarginTheme4 = 30;


    /**
     * Resizes the current layout's views from base units of a 480x800 screen. The top part sizes
     * the options screen the same way for every theme. The switch then sizes the play screen,
     * pause-popup texts and success panel from the fields of themeIndex, and the last part places
     * the reward icons. Widths and x margins use scaleX and heights and y margins use scaleY, so
     * those views stretch with the screen. The board, popup text boxes, paddings and text sizes
     * use scale and keep their proportions.
     */
    public void adjustLayout() {

        
        theme1Icon = findViewById(R.id.theme1icon);
        theme2Icon = findViewById(R.id.theme2icon);
        theme3Icon = findViewById(R.id.theme3icon);
        theme4Icon = findViewById(R.id.theme4icon);
        theme1Border = findViewById(R.id.theme1boder);
        theme2Border = findViewById(R.id.theme2boder);
        theme3Border = findViewById(R.id.theme3boder);
        theme4Border = findViewById(R.id.theme4boder);
        resumeText = findViewById(R.id.resume);
        stageSelectText = findViewById(R.id.stageSelect);
        optionsText = findViewById(R.id.options);
        exitText = findViewById(R.id.exit);

        //音乐和音效设置
        musicIcon = findViewById(R.id.musicIcon);
        // LayoutParams are changed in place without setLayoutParams. This takes effect because
        // adjustLayout runs from initViews right after setContentView, before the first layout
        // pass. The cast requires every parent here to be a RelativeLayout.
        LayoutParams musicIconParam = (LayoutParams) musicIcon.getLayoutParams();
        // On a 720x1280 screen the width is 57 * 1.5 = 85.5, truncated to 85, and the height is 48
        // * 1.6 = 76.8, truncated to 76. Each int cast rounds toward zero.
        musicIconParam.width = (int) (musicIconBaseWidth * scaleX);
        musicIconParam.height = (int) (musicIconBaseHeight * scaleY);
        musicIconParam.leftMargin = (int) (musicIconLeftMargin * scaleX);
        musicIconParam.topMargin = (int) (musicIconTopMargin * scaleY);
        musicRect = findViewById(R.id.musicRect);
        LayoutParams musicRectParam = (LayoutParams) musicRect.getLayoutParams();
        musicRectParam.width = (int) (musicRectBaseWidth * scaleX);
        musicRectParam.height = (int) (musicRectBaseHeight * scaleY);
        musicRectParam.rightMargin = (int) (musicRectRightMargin * scaleX);
        musicRectParam.topMargin = (int) (musicRectTopMargin * scaleY);
        musicLine = findViewById(R.id.musicLine);
        LayoutParams musicLineParam = (LayoutParams) musicLine.getLayoutParams();
        musicLineParam.width = (int) (musicLineBaseWidth * scaleX);
        musicLineParam.height = (int) (musicLineBaseHeight * scaleY);
        alarmIcon = findViewById(R.id.alarmIcon);
        LayoutParams alarmIconParam = (LayoutParams) alarmIcon.getLayoutParams();
        alarmIconParam.width = (int) (alarmIconBaseWidth * scaleX);
        alarmIconParam.height = (int) (alarmIconBaseHeight * scaleY);
        alarmIconParam.topMargin = (int) (alarmIconTopMargin * scaleY);
        alarmRect = findViewById(R.id.alarmRect);
        LayoutParams alarmRectParam = (LayoutParams) alarmRect.getLayoutParams();
        alarmRectParam.width = (int) (alarmRectBaseWidth * scaleX);
        alarmRectParam.height = (int) (alarmRectBaseHeight * scaleY);
        alarmRectParam.topMargin = (int) (alarmRectTopMargin * scaleY);
        alarmLine = findViewById(R.id.alarmLine);
        LayoutParams alarmLineParam = (LayoutParams) alarmLine.getLayoutParams();
        alarmLineParam.width = (int) (alarmLineBaseWidth * scaleX);
        alarmLineParam.height = (int) (alarmLineBaseHeight * scaleY);

        //主题说明设置
        themeTextView = findViewById(R.id.themeText);
        LayoutParams themeTextParam = (LayoutParams) themeTextView.getLayoutParams();
        themeTextParam.width = (int) (themeTextBaseWidth * scaleX);
        themeTextParam.height = (int) (themeTextBaseHeight * scaleY);
        themeTextParam.leftMargin = (int) (themeTextLeftMargin * scaleX);
        themeTextParam.topMargin = (int) (themeTextTopMargin * scaleY);
        theme1Layout = findViewById(R.id.theme1RL);
        LayoutParams theme1LayoutParam = (LayoutParams) theme1Layout.getLayoutParams();
        theme1LayoutParam.leftMargin = (int) (theme1LayoutLeftMargin * scaleX);
        theme1LayoutParam.topMargin = (int) (theme1LayoutTopMargin * scaleY);
        LayoutParams theme1BorderParam = (LayoutParams) theme1Border.getLayoutParams();
        theme1BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme1BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme1IconParam = (LayoutParams) theme1Icon.getLayoutParams();
        theme1IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme1IconParam.height = (int) (themeIconBaseHeight * scaleY);
        theme2Layout = findViewById(R.id.theme2RL);
        LayoutParams theme2LayoutParam = (LayoutParams) theme2Layout.getLayoutParams();
        theme2LayoutParam.rightMargin = (int) (theme2LayoutRightMargin * scaleX);
        LayoutParams theme2BorderParam = (LayoutParams) theme2Border.getLayoutParams();
        theme2BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme2BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme2IconParam = (LayoutParams) theme2Icon.getLayoutParams();
        theme2IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme2IconParam.height = (int) (themeIconBaseHeight * scaleY);
        theme3Layout = findViewById(R.id.theme3RL);
        LayoutParams theme3LayoutParam = (LayoutParams) theme3Layout.getLayoutParams();
        theme3LayoutParam.topMargin = (int) (theme3LayoutTopMargin * scaleX);
        LayoutParams theme3BorderParam = (LayoutParams) theme3Border.getLayoutParams();
        theme3BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme3BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme3IconParam = (LayoutParams) theme3Icon.getLayoutParams();
        theme3IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme3IconParam.height = (int) (themeIconBaseHeight * scaleY);
        LayoutParams theme4BorderParam = (LayoutParams) theme4Border.getLayoutParams();
        theme4BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme4BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme4IconParam = (LayoutParams) theme4Icon.getLayoutParams();
        theme4IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme4IconParam.height = (int) (themeIconBaseHeight * scaleY);

        //主题界面设置
        switch (themeIndex) {
            case 1:
                // 主题背景
                LayoutParams themeViewParam = (LayoutParams) themeView.getLayoutParams();
                // Theme 1's title view is 480x203 base units, taken from carAreaBaseWidthCase1 and
                // bottomTopMarginBase.
                themeViewParam.width = (int) (carAreaBaseWidthCase1 * scaleX);
                themeViewParam.height = (int) (bottomTopMarginBase * scaleY);

                // 分数
                LayoutParams scoreParam = (LayoutParams) scoreText.getLayoutParams();
                scoreParam.width = (int) (titleTextBaseWidth * scaleX);
                scoreParam.height = (int) (titleTextBaseHeight * scaleY);
                scoreParam.leftMargin = (int) (titleTextLeftMargin * scaleX);
                scoreParam.topMargin = (int) (titleTextTopMargin * scaleY);
                // Text sizes are set in pixels and scaled by scale. On a 720x1280 screen 38
                // becomes 57 px.
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * scale);


                // 时间
                LayoutParams timeParam = (LayoutParams) timeText.getLayoutParams();
                timeParam.width = (int) (subtitleTextBaseWidth * scaleX);
                timeParam.height = (int) (subtitleTextBaseHeightCase3 * scaleY);
                // The time text is placed by a right margin in themes 1 and 3 and by a left margin
                // in themes 2 and 4. Which edge a margin pushes from depends on the alignment
                // rules in each layout XML.
                timeParam.rightMargin = (int) (subtitleTextLeftMargin * scaleX);
                timeParam.topMargin = (int) (subtitleTextTopMargin * scaleY);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize * scale);


                LayoutParams hintParam = (LayoutParams) hintText.getLayoutParams();
                hintParam.width = (int) (titleTextBaseWidthCase3 * scaleX);
                hintParam.height = (int) (titleTextBaseHeightCase3 * scaleY);
                // In theme 1 the stage number is a 100x45 box, 117 base units from the right and
                // 75 from the top.
                hintParam.rightMargin = (int) (carOffsetX * scaleX);
                hintParam.topMargin = (int) (titleTextTopMarginCase3 * scaleY);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeCase3 * scale);

                // The left arrow ends up 53x78 at 207 from the left, and the right arrow 53x78 at
                // 60 from the right. Both sit 47 base units from the top.
                LayoutParams leftParam = (LayoutParams) leftStageTexture.getLayoutParams();
                leftParam.width = (int) (hintTextBaseWidth * scaleX);
                leftParam.height = (int) (stageTextureBaseHeight * scaleY);
                leftParam.leftMargin = (int) (stageTextureLeftMargin * scaleX);
                leftParam.topMargin = (int) (stageTextureTopMargin * scaleY);

                LayoutParams rightParam = (LayoutParams) rightStageTexture.getLayoutParams();
                rightParam.width = (int) (stageTextureBaseWidth * scaleX);
                rightParam.height = (int) (subtitleTextBaseHeight * scaleY);
                rightParam.rightMargin = (int) (subtitleTextRightMargin * scaleX);
                rightParam.topMargin = (int) (hintTextTopMargin * scaleY);



                // The bottom bar is looked up here rather than in initViews, and every case looks
                // it up again.
                bannerLayout = findViewById(R.id.gameRunBottom);
                LayoutParams bannerLayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                bannerLayoutParam.width = (int) (bottomBaseWidth * scaleX);
                bannerLayoutParam.height = (int) (bottomBaseHeight * scaleY);

                // The four button backgrounds are 110x65 base units and 12 above the bottom.
                // parseBtBg sits 8 from the left, restartBtBg 123 from the left, helpBtBg 123 from
                // the right and backBtBg 8 from the right.
                LayoutParams parseButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parseButtonViewParam.width = (int) (themeClickLeftBaseWidth * scaleX);
                parseButtonViewParam.height = (int) (themeClickLeftBaseHeight * scaleY);
                parseButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMargin * scaleY);
                parseButtonViewParam.leftMargin = (int) (themeClickLeftLeftMargin * scaleX);

                LayoutParams restartButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restartButtonViewParam.width = (int) (themeClickBottomBaseWidth * scaleX);
                restartButtonViewParam.height = (int) (themeClickBottomBaseHeight * scaleY);
                restartButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMargin * scaleY);
                restartButtonViewParam.leftMargin = (int) (codeValue * scaleX);

                LayoutParams clickViewParam = (LayoutParams) clickView.getLayoutParams();
                clickViewParam.width = (int) (themeClickRightBaseWidth * scaleX);
                clickViewParam.height = (int) (themeClickRightBaseHeight * scaleY);
                clickViewParam.bottomMargin = (int) (themeClickRightBottomMargin * scaleY);
                clickViewParam.rightMargin = (int) (themeClickRightRightMargin * scaleX);

                LayoutParams backButtonViewParam = (LayoutParams) backButtonView.getLayoutParams();
                backButtonViewParam.width = (int) (themeClickMiddleBaseWidth * scaleX);
                backButtonViewParam.height = (int) (themeClickMiddleBaseHeight * scaleY);
                backButtonViewParam.bottomMargin = (int) (themeClickMiddleBottomMargin * scaleY);
                backButtonViewParam.rightMargin = (int) (themeClickMiddleRightMargin * scaleX);

                // The icon views on top of those backgrounds are 42x42 (help and back 41 wide,
                // back 41 high), each 35 from its own left edge and 12 from the bottom.
                parseButton = findViewById(R.id.parseBt);
                LayoutParams parseButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parseButtonParam.width = (int) (parseButtonBaseWidth * scaleX);
                parseButtonParam.height = (int) (parseButtonBaseHeight * scaleY);
                parseButtonParam.bottomMargin = (int) (parseButtonBottomMargin * scaleY);
                parseButtonParam.leftMargin = (int) (parseButtonLeftMargin * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restartParam = (LayoutParams) restartButton.getLayoutParams();
                restartParam.width = (int) (restartButtonBaseWidth * scaleX);
                restartParam.height = (int) (restartButtonBaseHeight * scaleY);
                restartParam.bottomMargin = (int) (restartButtonBottomMargin * scaleY);
                restartParam.leftMargin = (int) (restartButtonLeftMargin * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp.width = (int) (helpButtonBaseWidth * scaleX);
                layoutParamsHelp.height = (int) (helpButtonBaseHeight * scaleY);
                layoutParamsHelp.bottomMargin = (int) (helpButtonBottomMargin * scaleY);
                layoutParamsHelp.leftMargin = (int) (helpButtonLeftMargin * scaleX);


                // The hint-count view gets the same size as the help button background, clickView.
                LayoutParams dividerParam = (LayoutParams) divider.getLayoutParams();
                dividerParam.width = (int) (themeClickRightBaseWidth * scaleX);
                dividerParam.height = (int) (themeClickRightBaseHeight * scaleY);

                backButton = findViewById(R.id.backBt);
                LayoutParams backParam = (LayoutParams) backButton.getLayoutParams();
                backParam.width = (int) (backButtonBaseWidth * scaleX);
                backParam.height = (int) (backButtonBaseHeight * scaleY);
                backParam.bottomMargin = (int) (backButtonBottomMargin * scaleY);
                backParam.leftMargin = (int) (backButtonLeftMargin * scaleX);



                carArea = findViewById(R.id.carArearl);
                LayoutParams bottomParam = (LayoutParams) carArea.getLayoutParams();
                // Using scale for both sides keeps the board square-ish: on 720x1280, 473x463
                // becomes 709x694, while its top margin follows scaleY (225 * 1.6 = 360).
                bottomParam.width = (int) (carAreaBaseWidth * scale);
                bottomParam.height = (int) (carAreaBaseHeight * scale);
                bottomParam.topMargin = (int) (carAreaTopMargin * scaleY);

                // Only the spinner's (hideView) top margin is set; its size stays as in the XML.
                LayoutParams bottomSpacerParam = (LayoutParams) hideView.getLayoutParams();
                bottomSpacerParam.topMargin = (int) (topSpacerTopMargin * scaleY);

                // Popup text boxes scale by scale, so they keep the 300x70 shape. Their positions
                // scale per axis, and their left padding scales by scale.
                LayoutParams resumeTextParam = (LayoutParams) resumeText.getLayoutParams();
                resumeTextParam.width = (int) (resumeTextBaseWidth * scale);
                resumeTextParam.height = (int) (resumeTextBaseHeight * scale);
                resumeTextParam.leftMargin = (int) (resumeTextLeftMargin * scaleX);
                resumeTextParam.topMargin = (int) (resumeTextTopMargin * scaleY);
                resumeText.setPadding((int) (resumeTextPadding * scale), 0, 0, 0);
                resumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resumeTextSize * scale);

                // In theme 1, stage select and exit get no left margin here, unlike resume and
                // options.
                LayoutParams stageTextParam = (LayoutParams) stageSelectText.getLayoutParams();
                stageTextParam.width = (int) (stageSelectTextBaseWidth * scale);
                stageTextParam.height = (int) (stageSelectTextBaseHeight * scale);
                stageTextParam.topMargin = (int) (stageSelectTextTopMargin * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPadding * scale), 0, 0, 0);
                stageSelectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stageSelectTextSize * scale);

                LayoutParams optionTextParam = (LayoutParams) optionsText.getLayoutParams();
                optionTextParam.width = (int) (optionsTextBaseWidth * scale);
                optionTextParam.height = (int) (optionsTextBaseHeight * scale);
                optionTextParam.leftMargin = (int) (optionsTextLeftMargin * scaleX);
                optionTextParam.topMargin = (int) (optionsTextTopMargin * scaleY);
                optionsText.setPadding((int) (optionsTextPadding * scale), 0, 0, 0);
                optionsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSize * scale);


                LayoutParams exitTextParam = (LayoutParams) exitText.getLayoutParams();
                exitTextParam.width = (int) (exitTextBaseWidth * scale);
                exitTextParam.height = (int) (exitTextBaseHeight * scale);
                exitTextParam.topMargin = (int) (exitTextTopMargin * scaleY);
                exitText.setPadding((int) (exitTextPadding * scale), 0, 0, 0);
                exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, exitTextSize * scale);


                // 成功
                successView = findViewById(R.id.success);
                LayoutParams successParam = (LayoutParams) successView.getLayoutParams();
                successParam.width = (int) (successBaseWidth * scaleX);
                successParam.height = (int) (successBaseHeight * scaleY);
                successParam.topMargin = (int) (successTopMargin * scaleY);


                // 成功movers条目
                sucMovesText = findViewById(R.id.sucMoves);
                LayoutParams movesParam = (LayoutParams) sucMovesText.getLayoutParams();
                movesParam.width = (int) (sucMovesBaseWidth * scaleX);
                movesParam.height = (int) (sucMovesBaseHeight * scaleY);
                movesParam.leftMargin = (int) (sucMovesLeftMargin * scaleX);
                movesParam.topMargin = (int) (sucMovesTopMargin * scaleY);
                sucMovesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesTextSize * scale);


                // 成功moves number
                movesNumText = findViewById(R.id.sucMovesNum);
                LayoutParams movesNumParam = (LayoutParams) movesNumText.getLayoutParams();
                movesNumParam.width = (int) (sucMovesNumBaseWidth * scaleX);
                movesNumParam.height = (int) (sucMovesNumBaseHeight * scaleY);
                // The moves number gets only a right margin and no top margin, so its vertical
                // place comes from the XML rules.
                movesNumParam.rightMargin = (int) (sucMovesNumRightMargin * scaleX);
                movesNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesNumTextSize * scale);

                sucTimeText = findViewById(R.id.sucTime);
                LayoutParams timeDateMarkParam = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMarkParam.width = (int) (sucTimeBaseWidth * scaleX);
                timeDateMarkParam.height = (int) (sucTimeBaseHeight * scaleY);
                timeDateMarkParam.topMargin = (int) (sucTimeTopMargin * scaleY);
                sucTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeTextSize * scale);

                sucTimeStrText = findViewById(R.id.sucTimeStr);
                LayoutParams timeNumParam = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNumParam.width = (int) (sucTimeStrBaseWidth * scaleX);
                timeNumParam.height = (int) (sucTimeStrBaseHeight * scaleY);
                timeNumParam.topMargin = (int) (sucTimeStrTopMargin * scaleY);
                sucTimeStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeStrTextSize * scale);

                sucWithdrawText = findViewById(R.id.sucWithdraw);
                LayoutParams noParam = (LayoutParams) sucWithdrawText.getLayoutParams();
                noParam.width = (int) (sucWithdrawBaseWidth * scaleX);
                noParam.height = (int) (sucWithdrawBaseHeight * scaleY);
                noParam.topMargin = (int) (sucWithdrawTopMargin * scaleY);
                sucWithdrawText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawTextSize * scale);

                sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);
                LayoutParams noNumParam = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNumParam.width = (int) (sucWithdrawNumBaseWidth * scaleX);
                noNumParam.height = (int) (sucWithdrawNumBaseHeight * scaleY);
                noNumParam.topMargin = (int) (sucWithdrawNumTopMargin * scaleY);
                sucWithdrawNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawNumTextSize * scale);

                hintNumText = findViewById(R.id.sucHintNum);
                LayoutParams hintNumParam = (LayoutParams) hintNumText.getLayoutParams();
                hintNumParam.width = (int) (sucHintNumBaseWidth * scaleX);
                hintNumParam.height = (int) (sucHintNumBaseHeight * scaleY);
                hintNumParam.topMargin = (int) (sucHintNumTopMargin * scaleY);
                hintNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucHintNumTextSize * scale);

                // Theme 1's star row is 480x150 at 150 from the top, and each star is 200x150.
                starLayout = findViewById(R.id.starrl);
                LayoutParams starLayoutParam = (LayoutParams) starLayout.getLayoutParams();
                starLayoutParam.width = (int) (starLayoutBaseWidth * scaleX);
                starLayoutParam.height = (int) (starLayoutBaseHeight * scaleY);
                starLayoutParam.topMargin = (int) (starLayoutTopMargin * scaleY);

                star1View = findViewById(R.id.star1);
                LayoutParams star1Param = (LayoutParams) star1View.getLayoutParams();
                star1Param.width = (int) (starBaseWidth * scaleX);
                star1Param.height = (int) (starBaseHeight * scaleY);

                star2View = findViewById(R.id.star2);
                LayoutParams star2Param = (LayoutParams) star2View.getLayoutParams();
                star2Param.width = (int) (starBaseWidth * scaleX);
                star2Param.height = (int) (starBaseHeight * scaleY);

                star3View = findViewById(R.id.star3);
                LayoutParams star3Param = (LayoutParams) star3View.getLayoutParams();
                star3Param.width = (int) (starBaseWidth * scaleX);
                star3Param.height = (int) (starBaseHeight * scaleY);

                // The second row (star11, star21, star31) has the first row's size.
                // showSuccessPanel gives it the star1 image, while the first row gets star.
                star11View = findViewById(R.id.star11);
                LayoutParams menuBParam = (LayoutParams) star11View.getLayoutParams();
                menuBParam.width = (int) (starBaseWidth * scaleX);
                menuBParam.height = (int) (starBaseHeight * scaleY);

                star21View = findViewById(R.id.star21);
                LayoutParams restartBParam = (LayoutParams) star21View.getLayoutParams();
                restartBParam.width = (int) (starBaseWidth * scaleX);
                restartBParam.height = (int) (starBaseHeight * scaleY);

                star31View = findViewById(R.id.star31);
                LayoutParams nextBParam = (LayoutParams) star31View.getLayoutParams();
                nextBParam.width = (int) (starBaseWidth * scaleX);
                nextBParam.height = (int) (starBaseHeight * scaleY);

                // Theme 1's three success buttons scale per axis. menuBt is placed by a right
                // margin, restarBt by a bottom margin and nextBt by a left margin.
                menuBtView = findViewById(R.id.menuBt);
                LayoutParams menuButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menuButtonParam.width = (int) (menuButtonBaseWidth * scaleX);
                menuButtonParam.height = (int) (menuButtonBaseHeight * scaleY);
                menuButtonParam.rightMargin = (int) (menuButtonRightMargin * scaleX);
                menuBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuButtonTextSize * scale);

                successItemButton = findViewById(R.id.restarBt);
                LayoutParams restartButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restartButtonParam.width = (int) (replayButtonBaseWidth * scaleX);
                restartButtonParam.height = (int) (replayButtonBaseHeight * scaleY);
                restartButtonParam.bottomMargin = (int) (replayButtonBottomMargin * scaleY);
                successItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, replayButtonTextSize * scale);




                nextBtView = findViewById(R.id.nextBt);
                LayoutParams nextButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                nextButtonParam.width = (int) (nextButtonBaseWidth * scaleX);
                nextButtonParam.height = (int) (nextButtonBaseHeight * scaleY);
                nextButtonParam.leftMargin = (int) (nextButtonLeftMargin * scaleX);
                nextBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButtonTextSize * scale);
                break;
            // Theme 2 sets no size for the parseBt, restartBt, helpBt or backBt icon views, so
            // they keep their XML sizes. Its popup texts get both left and top padding.
            case 2:
                // 主题背景
                LayoutParams themeView2Param = (LayoutParams) themeView.getLayoutParams();
                themeView2Param.width = (int) (themeViewBaseWidthTheme2 * scaleX);
                themeView2Param.height = (int) (themeViewBaseHeightTheme2 * scaleY);

                // 分数
                LayoutParams score2Param = (LayoutParams) scoreText.getLayoutParams();
                score2Param.width = (int) (scoreTextBaseWidthTheme2 * scaleX);
                score2Param.height = (int) (scoreTextBaseHeightTheme2 * scaleY);
                score2Param.leftMargin = (int) (scoreTextLeftMarginTheme2 * scaleX);
                score2Param.topMargin = (int) (scoreTextTopMarginTheme2 * scaleY);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSizeTheme2 * scale);


                // 时间
                LayoutParams time2Param = (LayoutParams) timeText.getLayoutParams();
                time2Param.width = (int) (timeTextBaseWidthTheme2 * scaleX);
                time2Param.height = (int) (timeTextBaseHeightTheme2 * scaleY);
                time2Param.leftMargin = (int) (timeTextLeftMarginTheme2 * scaleX);
                time2Param.topMargin = (int) (timeTextTopMarginTheme2 * scaleY);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSizeTheme2 * scale);


                LayoutParams hint2Param = (LayoutParams) hintText.getLayoutParams();
                hint2Param.width = (int) (hintTextBaseWidthTheme2 * scaleX);
                hint2Param.height = (int) (hintTextBaseHeightTheme2 * scaleY);
                hint2Param.rightMargin = (int) (hintTextRightMarginTheme2 * scaleX);
                hint2Param.topMargin = (int) (hintTextTopMarginTheme2 * scaleY);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSizeTheme2 * scale);

                LayoutParams left2Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left2Param.width = (int) (leftStageTextureBaseWidthTheme2 * scaleX);
                left2Param.height = (int) (leftStageTextureBaseHeightTheme2 * scaleY);
                left2Param.leftMargin = (int) (leftStageTextureLeftMarginTheme2 * scaleX);
                left2Param.topMargin = (int) (leftStageTextureTopMarginTheme2 * scaleY);

                LayoutParams right2Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right2Param.width = (int) (rightStageTextureBaseWidthTheme2 * scaleX);
                right2Param.height = (int) (rightStageTextureBaseHeightTheme2 * scaleY);
                right2Param.rightMargin = (int) (rightStageTextureRightMarginTheme2 * scaleX);
                right2Param.topMargin = (int) (rightStageTextureTopMarginTheme2 * scaleY);


                bannerLayout = findViewById(R.id.gameRunBottom);
                LayoutParams banner2LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner2LayoutParam.width = (int) (bottomBaseWidthTheme2 * scaleX);
                banner2LayoutParam.height = (int) (bottomBaseHeightTheme2 * scaleY);

                LayoutParams parse2ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse2ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme2 * scaleX);
                parse2ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme2 * scaleY);
                parse2ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme2 * scaleY);
                parse2ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme2 * scaleX);

                LayoutParams restart2ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart2ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme2 * scaleX);
                restart2ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme2 * scaleY);
                restart2ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme2 * scaleY);
                restart2ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme2 * scaleX);

                LayoutParams click2ViewParam = (LayoutParams) clickView.getLayoutParams();
                click2ViewParam.width = (int) (themeClickRightBaseWidthTheme2 * scaleX);
                click2ViewParam.height = (int) (themeClickRightBaseHeightTheme2 * scaleY);
                click2ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme2 * scaleY);
                click2ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme2 * scaleX);

                LayoutParams dividerParam2 = (LayoutParams) divider.getLayoutParams();
                dividerParam2.width = (int) (themeClickRightBaseWidthTheme2 * scaleX);
                dividerParam2.height = (int) (themeClickRightBaseHeightTheme2 * scaleY);

                LayoutParams back2ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back2ViewParam.width = (int) (themeClickMiddleBaseWidthTheme2 * scaleX);
                back2ViewParam.height = (int) (themeClickMiddleBaseHeightTheme2 * scaleY);
                back2ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme2 * scaleY);
                back2ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme2 * scaleX);


                carArea = findViewById(R.id.carArearl);
                LayoutParams bottom2Param = (LayoutParams) carArea.getLayoutParams();
                bottom2Param.width = (int) (carAreaBaseWidthTheme2 * scale);
                bottom2Param.height = (int) (carAreaBaseHeightTheme2 * scale);
                bottom2Param.topMargin = (int) (carAreaTopMarginTheme2 * scaleY);

                LayoutParams bottomSpacer2Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer2Param.topMargin = (int) (topSpacerTopMarginTheme2 * scaleY);

                LayoutParams resumeText2Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText2Param.width = (int) (resumeTextBaseWidthTheme2 * scale);
                resumeText2Param.height = (int) (resumeTextBaseHeightTheme2 * scale);
                resumeText2Param.leftMargin = (int) (resumeTextLeftMarginTheme2 * scaleX);
                resumeText2Param.topMargin = (int) (resumeTextTopMarginTheme2 * scaleY);
                // Theme 2 pads each popup text by 20 base units on the left and 10 on top, both
                // scaled by scale.
                resumeText.setPadding((int) (resumeTextPaddingLeftTheme2 * scale), (int) (resumeTextPaddingTopTheme2 * scale), 0, 0);
                resumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resumeTextSizeTheme2 * scale);

                LayoutParams stageText2Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText2Param.width = (int) (stageSelectTextBaseWidthTheme2 * scale);
                stageText2Param.height = (int) (stageSelectTextBaseHeightTheme2 * scale);
                stageText2Param.topMargin = (int) (stageSelectTextTopMarginTheme2 * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPaddingLeftTheme2 * scale), (int) (stageSelectTextPaddingTopTheme2 * scale), 0, 0);
                stageSelectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stageSelectTextSizeTheme2 * scale);


                LayoutParams option2TextParam = (LayoutParams) optionsText.getLayoutParams();
                option2TextParam.width = (int) (optionsTextBaseWidthTheme2 * scale);
                option2TextParam.height = (int) (optionsTextBaseHeightTheme2 * scale);
                option2TextParam.leftMargin = (int) (optionsTextLeftMarginTheme2 * scaleX);
                option2TextParam.topMargin = (int) (optionsTextTopMarginTheme2 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingLeftTheme2 * scale), (int) (optionsTextPaddingTopTheme2 * scale), 0, 0);
                optionsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSizeTheme2 * scale);


                LayoutParams exit2TextParam = (LayoutParams) exitText.getLayoutParams();
                exit2TextParam.width = (int) (exitTextBaseWidthTheme2 * scale);
                exit2TextParam.height = (int) (exitTextBaseHeightTheme2 * scale);
                exit2TextParam.topMargin = (int) (exitTextTopMarginTheme2 * scaleY);
                exitText.setPadding((int) (exitTextPaddingLeftTheme2 * scale), (int) (exitTextPaddingTopTheme2 * scale), 0, 0);
                exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, exitTextSizeTheme2 * scale);


                // 成功
                successView = findViewById(R.id.success);
                LayoutParams success2Param = (LayoutParams) successView.getLayoutParams();
                success2Param.width = (int) (successBaseWidthTheme2 * scaleX);
                success2Param.height = (int) (successBaseHeightTheme2 * scaleY);
                success2Param.topMargin = (int) (successTopMarginTheme2 * scaleY);


                // 成功movers条目
                sucMovesText = findViewById(R.id.sucMoves);
                LayoutParams moves2Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves2Param.width = (int) (sucMovesBaseWidthTheme2 * scaleX);
                moves2Param.height = (int) (sucMovesBaseHeightTheme2 * scaleY);
                moves2Param.leftMargin = (int) (sucMovesLeftMarginTheme2 * scaleX);
                moves2Param.topMargin = (int) (sucMovesTopMarginTheme2 * scaleY);
                sucMovesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesTextSizeTheme2 * scale);


                // 成功moves number
                movesNumText = findViewById(R.id.sucMovesNum);
                LayoutParams movesNum2Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum2Param.width = (int) (sucMovesNumBaseWidthTheme2 * scaleX);
                movesNum2Param.height = (int) (sucMovesNumBaseHeightTheme2 * scaleY);
                movesNum2Param.rightMargin = (int) (sucMovesNumRightMarginTheme2 * scaleX);
                movesNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesNumTextSizeTheme2 * scale);

                sucTimeText = findViewById(R.id.sucTime);
                LayoutParams timeDateMark2Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark2Param.width = (int) (sucTimeBaseWidthTheme2 * scaleX);
                timeDateMark2Param.height = (int) (sucTimeBaseHeightTheme2 * scaleY);
                timeDateMark2Param.topMargin = (int) (sucTimeTopMarginTheme2 * scaleY);
                sucTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeTextSizeTheme2 * scale);

                sucTimeStrText = findViewById(R.id.sucTimeStr);
                LayoutParams timeNum2Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum2Param.width = (int) (sucTimeStrBaseWidthTheme2 * scaleX);
                timeNum2Param.height = (int) (sucTimeStrBaseHeightTheme2 * scaleY);
                timeNum2Param.topMargin = (int) (sucTimeStrTopMarginTheme2 * scaleY);
                sucTimeStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeStrTextSizeTheme2 * scale);

                sucWithdrawText = findViewById(R.id.sucWithdraw);
                LayoutParams no2Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no2Param.width = (int) (sucWithdrawBaseWidthTheme2 * scaleX);
                no2Param.height = (int) (sucWithdrawBaseHeightTheme2 * scaleY);
                no2Param.topMargin = (int) (sucWithdrawTopMarginTheme2 * scaleY);
                sucWithdrawText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawTextSizeTheme2 * scale);

                sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum2Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum2Param.width = (int) (sucWithdrawNumBaseWidthTheme2 * scaleX);
                noNum2Param.height = (int) (sucWithdrawNumBaseHeightTheme2 * scaleY);
                noNum2Param.topMargin = (int) (sucWithdrawNumTopMarginTheme2 * scaleY);
                sucWithdrawNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawNumTextSizeTheme2 * scale);

                hintNumText = findViewById(R.id.sucHintNum);
                LayoutParams hintNum2Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum2Param.width = (int) (sucHintNumBaseWidthTheme2 * scaleX);
                hintNum2Param.height = (int) (sucHintNumBaseHeightTheme2 * scaleY);
                hintNum2Param.topMargin = (int) (sucHintNumTopMarginTheme2 * scaleY);
                hintNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucHintNumTextSizeTheme2 * scale);

                starLayout = findViewById(R.id.starrl);
                LayoutParams starLayout2Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout2Param.width = (int) (starLayoutBaseWidthTheme2 * scaleX);
                starLayout2Param.height = (int) (starLayoutBaseHeightTheme2 * scaleY);
                starLayout2Param.topMargin = (int) (starLayoutTopMarginTheme2 * scaleY);

                star1View = findViewById(R.id.star1);
                LayoutParams star12sParam = (LayoutParams) star1View.getLayoutParams();
                star12sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star12sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star2View = findViewById(R.id.star2);
                LayoutParams star22sParam = (LayoutParams) star2View.getLayoutParams();
                star22sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star22sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star3View = findViewById(R.id.star3);
                LayoutParams star32sParam = (LayoutParams) star3View.getLayoutParams();
                star32sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star32sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star11View = findViewById(R.id.star11);
                LayoutParams menu2sBParam = (LayoutParams) star11View.getLayoutParams();
                menu2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                menu2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star21View = findViewById(R.id.star21);
                LayoutParams restart2sBParam = (LayoutParams) star21View.getLayoutParams();
                restart2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                restart2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star31View = findViewById(R.id.star31);
                LayoutParams next2sBParam = (LayoutParams) star31View.getLayoutParams();
                next2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                next2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                menuBtView = findViewById(R.id.menuBt);
                LayoutParams menu2ButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menu2ButtonParam.width = (int) (menuButtonBaseWidthTheme2 * scaleX);
                menu2ButtonParam.height = (int) (menuButtonBaseHeightTheme2 * scaleY);
                menu2ButtonParam.rightMargin = (int) (menuButtonRightMarginTheme2 * scaleX);
                menuBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuButtonTextSizeTheme2 * scale);

                successItemButton = findViewById(R.id.restarBt);
                LayoutParams restart2ButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restart2ButtonParam.width = (int) (replayButtonBaseWidthTheme2 * scaleX);
                restart2ButtonParam.height = (int) (replayButtonBaseHeightTheme2 * scaleY);
                restart2ButtonParam.bottomMargin = (int) (replayButtonBottomMarginTheme2 * scaleY);
                successItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, replayButtonTextSizeTheme2 * scale);


                nextBtView = findViewById(R.id.nextBt);
                LayoutParams next2ButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                next2ButtonParam.width = (int) (nextButtonBaseWidthTheme2 * scaleX);
                next2ButtonParam.height = (int) (nextButtonBaseHeightTheme2 * scaleY);
                next2ButtonParam.leftMargin = (int) (nextButtonLeftMarginTheme2 * scaleX);
                nextBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButtonTextSizeTheme2 * scale);
                break;

            // Theme 3 anchors the time text by a right margin and gives the stage select and exit
            // texts a left margin of 90.
            case 3:
                // 主题背景
                LayoutParams themeView3Param = (LayoutParams) themeView.getLayoutParams();
                themeView3Param.width = (int) (themeViewBaseWidthTheme3 * scaleX);
                themeView3Param.height = (int) (themeViewBaseHeightTheme3 * scaleY);

                // 分数
                LayoutParams score3Param = (LayoutParams) scoreText.getLayoutParams();
                score3Param.width = (int) (scoreTextBaseWidthTheme3 * scaleX);
                score3Param.height = (int) (scoreTextBaseHeightTheme3 * scaleY);
                score3Param.leftMargin = (int) (scoreTextLeftMarginTheme3 * scaleX);
                score3Param.topMargin = (int) (scoreTextTopMarginTheme3 * scaleY);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSizeTheme3 * scale);


                // 时间
                LayoutParams time3Param = (LayoutParams) timeText.getLayoutParams();
                time3Param.width = (int) (timeTextBaseWidthTheme3 * scaleX);
                time3Param.height = (int) (timeTextBaseHeightTheme3 * scaleY);
                time3Param.rightMargin = (int) (timeTextRightMarginTheme3 * scaleX);
                time3Param.topMargin = (int) (timeTextTopMarginTheme3 * scaleY);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSizeTheme3 * scale);


                LayoutParams hint3Param = (LayoutParams) hintText.getLayoutParams();
                hint3Param.width = (int) (hintTextBaseWidthTheme3 * scaleX);
                hint3Param.height = (int) (hintTextBaseHeightTheme3 * scaleY);
                hint3Param.rightMargin = (int) (hintTextRightMarginTheme3 * scaleX);
                hint3Param.topMargin = (int) (hintTextTopMarginTheme3 * scaleY);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSizeTheme3 * scale);

                LayoutParams left3Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left3Param.width = (int) (leftStageTextureBaseWidthTheme3 * scaleX);
                left3Param.height = (int) (leftStageTextureBaseHeightTheme3 * scaleY);
                left3Param.leftMargin = (int) (leftStageTextureLeftMarginTheme3 * scaleX);
                left3Param.topMargin = (int) (leftStageTextureTopMarginTheme3 * scaleY);

                LayoutParams right3Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right3Param.width = (int) (rightStageTextureBaseWidthTheme3 * scaleX);
                right3Param.height = (int) (rightStageTextureBaseHeightTheme3 * scaleY);
                right3Param.rightMargin = (int) (rightStageTextureRightMarginTheme3 * scaleX);
                right3Param.topMargin = (int) (rightStageTextureTopMarginTheme3 * scaleY);


                bannerLayout = findViewById(R.id.gameRunBottom);
                LayoutParams banner3LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner3LayoutParam.width = (int) (bottomBaseWidthTheme3 * scaleX);
                banner3LayoutParam.height = (int) (bottomBaseHeightTheme3 * scaleY);

                LayoutParams parse3ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse3ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme3 * scaleX);
                parse3ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme3 * scaleY);
                parse3ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme3 * scaleY);
                parse3ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme3 * scaleX);

                LayoutParams restart3ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart3ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme3 * scaleX);
                restart3ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme3 * scaleY);
                restart3ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme3 * scaleY);
                restart3ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme3 * scaleX);

                LayoutParams click3ViewParam = (LayoutParams) clickView.getLayoutParams();
                click3ViewParam.width = (int) (themeClickRightBaseWidthTheme3 * scaleX);
                click3ViewParam.height = (int) (themeClickRightBaseHeightTheme3 * scaleY);
                click3ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme3 * scaleY);
                click3ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme3 * scaleX);

                LayoutParams back3ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back3ViewParam.width = (int) (themeClickMiddleBaseWidthTheme3 * scaleX);
                back3ViewParam.height = (int) (themeClickMiddleBaseHeightTheme3 * scaleY);
                back3ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme3 * scaleY);
                back3ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme3 * scaleX);

                parseButton = findViewById(R.id.parseBt);
                LayoutParams parse3ButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parse3ButtonParam.width = (int) (parseButtonBaseWidthTheme3 * scaleX);
                parse3ButtonParam.height = (int) (parseButtonBaseHeightTheme3 * scaleY);
                parse3ButtonParam.bottomMargin = (int) (parseButtonBottomMarginTheme3 * scaleY);
                parse3ButtonParam.leftMargin = (int) (parseButtonLeftMarginTheme3 * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restart3Param = (LayoutParams) restartButton.getLayoutParams();
                restart3Param.width = (int) (restartButtonBaseWidthTheme3 * scaleX);
                restart3Param.height = (int) (restartButtonBaseHeightTheme3 * scaleY);
                restart3Param.bottomMargin = (int) (restartButtonBottomMarginTheme3 * scaleY);
                restart3Param.leftMargin = (int) (restartButtonLeftMarginTheme3 * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp3 = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp3.width = (int) (helpButtonBaseWidthTheme3 * scaleX);
                layoutParamsHelp3.height = (int) (helpButtonBaseHeightTheme3 * scaleY);
                layoutParamsHelp3.bottomMargin = (int) (helpButtonBottomMarginTheme3 * scaleY);
                layoutParamsHelp3.leftMargin = (int) (helpButtonLeftMarginTheme3 * scaleX);

                LayoutParams dividerParam3 = (LayoutParams) divider.getLayoutParams();
                dividerParam3.width = (int) (themeClickRightBaseWidthTheme3 * scaleX);
                dividerParam3.height = (int) (themeClickRightBaseHeightTheme3 * scaleY);

                backButton = findViewById(R.id.backBt);
                LayoutParams back3Param = (LayoutParams) backButton.getLayoutParams();
                back3Param.width = (int) (backButtonBaseWidthTheme3 * scaleX);
                back3Param.height = (int) (backButtonBaseHeightTheme3 * scaleY);
                back3Param.bottomMargin = (int) (backButtonBottomMarginTheme3 * scaleY);
                back3Param.leftMargin = (int) (backButtonLeftMarginTheme3 * scaleX);



                carArea = findViewById(R.id.carArearl);
                LayoutParams bottom3Param = (LayoutParams) carArea.getLayoutParams();
                bottom3Param.width = (int) (carAreaBaseWidthTheme3 * scale);
                bottom3Param.height = (int) (carAreaBaseHeightTheme3 * scale);
                bottom3Param.topMargin = (int) (carAreaTopMarginTheme3 * scaleY);

                LayoutParams bottomSpacer3Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer3Param.topMargin = (int) (topSpacerTopMarginTheme3 * scaleY);

                LayoutParams resumeText3Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText3Param.width = (int) (resumeTextBaseWidthTheme3 * scale);
                resumeText3Param.height = (int) (resumeTextBaseHeightTheme3 * scale);
                resumeText3Param.leftMargin = (int) (resumeTextLeftMarginTheme3 * scaleX);
                resumeText3Param.topMargin = (int) (resumeTextTopMarginTheme3 * scaleY);
                resumeText.setPadding((int) (resumeTextPaddingTheme3 * scale), 0, 0, 0);
                resumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resumeTextSizeTheme3 * scale);

                LayoutParams stageText3Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText3Param.width = (int) (stageSelectTextBaseWidthTheme3 * scale);
                stageText3Param.height = (int) (stageSelectTextBaseHeightTheme3 * scale);
                stageText3Param.leftMargin = (int) (stageSelectTextLeftMarginTheme3 * scaleX);
                stageText3Param.topMargin = (int) (stageSelectTextTopMarginTheme3 * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPaddingTheme3 * scale), 0, 0, 0);
                stageSelectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stageSelectTextSizeTheme3 * scale);


                LayoutParams option3TextParam = (LayoutParams) optionsText.getLayoutParams();
                option3TextParam.width = (int) (optionsTextBaseWidthTheme3 * scale);
                option3TextParam.height = (int) (optionsTextBaseHeightTheme3 * scale);
                option3TextParam.leftMargin = (int) (optionsTextLeftMarginTheme3 * scaleX);
                option3TextParam.topMargin = (int) (optionsTextTopMarginTheme3 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingTheme3 * scale), 0, 0, 0);
                optionsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSizeTheme3 * scale);


                LayoutParams exit3TextParam = (LayoutParams) exitText.getLayoutParams();
                exit3TextParam.width = (int) (exitTextBaseWidthTheme3 * scale);
                exit3TextParam.height = (int) (exitTextBaseHeightTheme3 * scale);
                exit3TextParam.leftMargin = (int) (exitTextLeftMarginTheme3 * scaleX);
                exit3TextParam.topMargin = (int) (exitTextTopMarginTheme3 * scaleY);
                exitText.setPadding((int) (exitTextPaddingTheme3 * scale), 0, 0, 0);
                exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, exitTextSizeTheme3 * scale);

                // 成功
                successView = findViewById(R.id.success);
                LayoutParams success3Param = (LayoutParams) successView.getLayoutParams();
                success3Param.width = (int) (successBaseWidthTheme3 * scaleX);
                success3Param.height = (int) (successBaseHeightTheme3 * scaleY);
                success3Param.topMargin = (int) (successTopMarginTheme3 * scaleY);


                // 成功movers条目
                sucMovesText = findViewById(R.id.sucMoves);
                LayoutParams moves3Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves3Param.width = (int) (sucMovesBaseWidthTheme3 * scaleX);
                moves3Param.height = (int) (sucMovesBaseHeightTheme3 * scaleY);
                moves3Param.leftMargin = (int) (sucMovesLeftMarginTheme3 * scaleX);
                moves3Param.topMargin = (int) (sucMovesTopMarginTheme3 * scaleY);
                sucMovesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesTextSizeTheme3 * scale);


                // 成功moves number
                movesNumText = findViewById(R.id.sucMovesNum);
                LayoutParams movesNum3Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum3Param.width = (int) (sucMovesNumBaseWidthTheme3 * scaleX);
                movesNum3Param.height = (int) (sucMovesNumBaseHeightTheme3 * scaleY);
                movesNum3Param.rightMargin = (int) (sucMovesNumRightMarginTheme3 * scaleX);
                movesNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesNumTextSizeTheme3 * scale);

                sucTimeText = findViewById(R.id.sucTime);
                LayoutParams timeDateMark3Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark3Param.width = (int) (sucTimeBaseWidthTheme3 * scaleX);
                timeDateMark3Param.height = (int) (sucTimeBaseHeightTheme3 * scaleY);
                timeDateMark3Param.topMargin = (int) (sucTimeTopMarginTheme3 * scaleY);
                sucTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeTextSizeTheme3 * scale);

                sucTimeStrText = findViewById(R.id.sucTimeStr);
                LayoutParams timeNum3Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum3Param.width = (int) (sucTimeStrBaseWidthTheme3 * scaleX);
                timeNum3Param.height = (int) (sucTimeStrBaseHeightTheme3 * scaleY);
                timeNum3Param.topMargin = (int) (sucTimeStrTopMarginTheme3 * scaleY);
                sucTimeStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeStrTextSizeTheme3 * scale);

                sucWithdrawText = findViewById(R.id.sucWithdraw);
                LayoutParams no3Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no3Param.width = (int) (sucWithdrawBaseWidthTheme3 * scaleX);
                no3Param.height = (int) (sucWithdrawBaseHeightTheme3 * scaleY);
                no3Param.topMargin = (int) (sucWithdrawTopMarginTheme3 * scaleY);
                sucWithdrawText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawTextSizeTheme3 * scale);

                sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum3Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum3Param.width = (int) (sucWithdrawNumBaseWidthTheme3 * scaleX);
                noNum3Param.height = (int) (sucWithdrawNumBaseHeightTheme3 * scaleY);
                noNum3Param.topMargin = (int) (sucWithdrawNumTopMarginTheme3 * scaleY);
                sucWithdrawNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawNumTextSizeTheme3 * scale);

                hintNumText = findViewById(R.id.sucHintNum);
                LayoutParams hintNum3Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum3Param.width = (int) (sucHintNumBaseWidthTheme3 * scaleX);
                hintNum3Param.height = (int) (sucHintNumBaseHeightTheme3 * scaleY);
                hintNum3Param.topMargin = (int) (sucHintNumTopMarginTheme3 * scaleY);
                hintNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucHintNumTextSizeTheme3 * scale);

                starLayout = findViewById(R.id.starrl);
                LayoutParams starLayout3Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout3Param.width = (int) (starLayoutBaseWidthTheme3 * scaleX);
                starLayout3Param.height = (int) (starLayoutBaseHeightTheme3 * scaleY);
                starLayout3Param.topMargin = (int) (starLayoutTopMarginTheme3 * scaleY);

                star1View = findViewById(R.id.star1);
                LayoutParams star1ParamC = (LayoutParams) star1View.getLayoutParams();
                star1ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star1ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star2View = findViewById(R.id.star2);
                LayoutParams star2ParamC = (LayoutParams) star2View.getLayoutParams();
                star2ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star2ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star3View = findViewById(R.id.star3);
                LayoutParams star3ParamC = (LayoutParams) star3View.getLayoutParams();
                star3ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star3ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star11View = findViewById(R.id.star11);
                LayoutParams menuBParamC = (LayoutParams) star11View.getLayoutParams();
                menuBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                menuBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star21View = findViewById(R.id.star21);
                LayoutParams restartBParamC = (LayoutParams) star21View.getLayoutParams();
                restartBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                restartBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star31View = findViewById(R.id.star31);
                LayoutParams nextBParamC = (LayoutParams) star31View.getLayoutParams();
                nextBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                nextBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                menuBtView = findViewById(R.id.menuBt);
                LayoutParams menuButtonParam3 = (LayoutParams) menuBtView.getLayoutParams();
                // Theme 3 scales its success buttons by scale, so they stay square, and pads their
                // text 10 from the left and 30 from the top.
                menuButtonParam3.width = (int) (menuButtonBaseWidthTheme3 * scale);
                menuButtonParam3.height = (int) (menuButtonBaseHeightTheme3 * scale);
                menuButtonParam3.rightMargin = (int) (menuButtonRightMarginTheme3 * scaleX);
                menuBtView.setPadding((int) (menuButtonPaddingLeftTheme3 * scale), (int) (menuButtonPaddingTopTheme3 * scale), 0, 0);
                menuBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuButtonTextSizeTheme3 * scale);

                successItemButton = findViewById(R.id.restarBt);
                LayoutParams restartButtonParam3 = (LayoutParams) successItemButton.getLayoutParams();
                restartButtonParam3.width = (int) (replayButtonBaseWidthTheme3 * scale);
                restartButtonParam3.height = (int) (replayButtonBaseHeightTheme3 * scale);
                restartButtonParam3.bottomMargin = (int) (replayButtonBottomMarginTheme3 * scaleY);
                successItemButton.setPadding((int) (replayButtonPaddingLeftTheme3 * scale), (int) (replayButtonPaddingTopTheme3 * scale), 0, 0);
                successItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, replayButtonTextSizeTheme3 * scale);


                nextBtView = findViewById(R.id.nextBt);
                LayoutParams nextButtonParam3 = (LayoutParams) nextBtView.getLayoutParams();
                nextButtonParam3.width = (int) (nextButtonBaseWidthTheme3 * scale);
                nextButtonParam3.height = (int) (nextButtonBaseHeightTheme3 * scale);
                nextButtonParam3.leftMargin = (int) (nextButtonLeftMarginTheme3 * scaleX);
                nextBtView.setPadding((int) (nextButtonPaddingLeftTheme3 * scale), (int) (nextButtonPaddingTopTheme3 * scale), 0, 0);
                nextBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButtonTextSizeTheme3 * scale);
                break;

            // Theme 4 matches theme 3 for the play screen but places the time text by a left
            // margin.
            case 4:
                // 主题背景
                LayoutParams themeView4Param = (LayoutParams) themeView.getLayoutParams();
                themeView4Param.width = (int) (themeViewBaseWidthTheme4 * scaleX);
                themeView4Param.height = (int) (themeViewBaseHeightTheme4 * scaleY);

                // 分数
                LayoutParams score4Param = (LayoutParams) scoreText.getLayoutParams();
                score4Param.width = (int) (scoreTextBaseWidthTheme4 * scaleX);
                score4Param.height = (int) (scoreTextBaseHeightTheme4 * scaleY);
                score4Param.leftMargin = (int) (scoreTextLeftMarginTheme4 * scaleX);
                score4Param.topMargin = (int) (scoreTextTopMarginTheme4 * scaleY);
                scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSizeTheme4 * scale);


                // 时间
                LayoutParams time4Param = (LayoutParams) timeText.getLayoutParams();
                time4Param.width = (int) (timeTextBaseWidthTheme4 * scaleX);
                time4Param.height = (int) (timeTextBaseHeightTheme4 * scaleY);
                time4Param.leftMargin = (int) (timeTextLeftMarginTheme4 * scaleX);
                time4Param.topMargin = (int) (timeTextTopMarginTheme4 * scaleY);
                timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSizeTheme4 * scale);


                LayoutParams hint4Param = (LayoutParams) hintText.getLayoutParams();
                hint4Param.width = (int) (hintTextBaseWidthTheme4 * scaleX);
                hint4Param.height = (int) (hintTextBaseHeightTheme4 * scaleY);
                hint4Param.rightMargin = (int) (hintTextRightMarginTheme4 * scaleX);
                hint4Param.topMargin = (int) (hintTextTopMarginTheme4 * scaleY);
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSizeTheme4 * scale);

                LayoutParams left4Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left4Param.width = (int) (leftStageTextureBaseWidthTheme4 * scaleX);
                left4Param.height = (int) (leftStageTextureBaseHeightTheme4 * scaleY);
                left4Param.leftMargin = (int) (leftStageTextureLeftMarginTheme4 * scaleX);
                left4Param.topMargin = (int) (leftStageTextureTopMarginTheme4 * scaleY);

                LayoutParams right4Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right4Param.width = (int) (rightStageTextureBaseWidthTheme4 * scaleX);
                right4Param.height = (int) (rightStageTextureBaseHeightTheme4 * scaleY);
                right4Param.rightMargin = (int) (rightStageTextureRightMarginTheme4 * scaleX);
                right4Param.topMargin = (int) (rightStageTextureTopMarginTheme4 * scaleY);


                bannerLayout = findViewById(R.id.gameRunBottom);
                LayoutParams banner4LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner4LayoutParam.width = (int) (bottomBaseWidthTheme4 * scaleX);
                banner4LayoutParam.height = (int) (bottomBaseHeightTheme4 * scaleY);

                LayoutParams parse4ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse4ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme4 * scaleX);
                parse4ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme4 * scaleY);
                parse4ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme4 * scaleY);
                parse4ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme4 * scaleX);

                LayoutParams restart4ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart4ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme4 * scaleX);
                restart4ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme4 * scaleY);
                restart4ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme4 * scaleY);
                restart4ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme4 * scaleX);

                LayoutParams click4ViewParam = (LayoutParams) clickView.getLayoutParams();
                click4ViewParam.width = (int) (themeClickRightBaseWidthTheme4 * scaleX);
                click4ViewParam.height = (int) (themeClickRightBaseHeightTheme4 * scaleY);
                click4ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme4 * scaleY);
                click4ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme4 * scaleX);

                LayoutParams back4ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back4ViewParam.width = (int) (themeClickMiddleBaseWidthTheme4 * scaleX);
                back4ViewParam.height = (int) (themeClickMiddleBaseHeightTheme4 * scaleY);
                back4ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme4 * scaleY);
                back4ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme4 * scaleX);

                parseButton = findViewById(R.id.parseBt);
                LayoutParams parse4ButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parse4ButtonParam.width = (int) (parseButtonBaseWidthTheme4 * scaleX);
                parse4ButtonParam.height = (int) (parseButtonBaseHeightTheme4 * scaleY);
                parse4ButtonParam.bottomMargin = (int) (parseButtonBottomMarginTheme4 * scaleY);
                parse4ButtonParam.leftMargin = (int) (parseButtonLeftMarginTheme4 * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restart4Param = (LayoutParams) restartButton.getLayoutParams();
                restart4Param.width = (int) (restartButtonBaseWidthTheme4 * scaleX);
                restart4Param.height = (int) (restartButtonBaseHeightTheme4 * scaleY);
                restart4Param.bottomMargin = (int) (restartButtonBottomMarginTheme4 * scaleY);
                restart4Param.leftMargin = (int) (restartButtonLeftMarginTheme4 * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp4 = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp4.width = (int) (helpButtonBaseWidthTheme4 * scaleX);
                layoutParamsHelp4.height = (int) (helpButtonBaseHeightTheme4 * scaleY);
                layoutParamsHelp4.bottomMargin = (int) (helpButtonBottomMarginTheme4 * scaleY);
                layoutParamsHelp4.leftMargin = (int) (helpButtonLeftMarginTheme4 * scaleX);

                backButton = findViewById(R.id.backBt);
                LayoutParams backP4Param = (LayoutParams) backButton.getLayoutParams();
                backP4Param.width = (int) (backButtonBaseWidthTheme4 * scaleX);
                backP4Param.height = (int) (backButtonBaseHeightTheme4 * scaleY);
                backP4Param.bottomMargin = (int) (backButtonBottomMarginTheme4 * scaleY);
                backP4Param.leftMargin = (int) (backButtonLeftMarginTheme4 * scaleX);

                LayoutParams divider4Param = (LayoutParams) divider.getLayoutParams();
                divider4Param.width = (int) (themeClickRightBaseWidthTheme4 * scaleX);
                divider4Param.height = (int) (themeClickRightBaseHeightTheme4 * scaleY);



                carArea = findViewById(R.id.carArearl);
                LayoutParams bottom4Param = (LayoutParams) carArea.getLayoutParams();
                bottom4Param.width = (int) (carAreaBaseWidthTheme4 * scale);
                bottom4Param.height = (int) (carAreaBaseHeightTheme4 * scale);
                bottom4Param.topMargin = (int) (carAreaTopMarginTheme4 * scaleY);

                LayoutParams bottomSpacer4Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer4Param.topMargin = (int) (topSpacerTopMarginTheme4 * scaleY);

                LayoutParams resumeText4Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText4Param.width = (int) (resumeTextBaseWidthTheme4 * scale);
                resumeText4Param.height = (int) (resumeTextBaseHeightTheme4 * scale);
                resumeText4Param.leftMargin = (int) (resumeTextLeftMarginTheme4 * scaleX);
                resumeText4Param.topMargin = (int) (resumeTextTopMarginTheme4 * scaleY);
                resumeText.setPadding((int) (resumeTextPaddingTheme4 * scale), 0, 0, 0);
                resumeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resumeTextSizeTheme4 * scale);

                LayoutParams stageText4Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText4Param.width = (int) (stageSelectTextBaseWidthTheme4 * scale);
                stageText4Param.height = (int) (stageSelectTextBaseHeightTheme4 * scale);
                stageText4Param.topMargin = (int) (stageSelectTextTopMarginTheme4 * scaleY);
                stageText4Param.leftMargin = (int) (stageSelectTextLeftMarginTheme4 * scaleX);
                stageSelectText.setPadding((int) (stageSelectTextPaddingTheme4 * scale), 0, 0, 0);
                stageSelectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stageSelectTextSizeTheme4 * scale);


                LayoutParams option4TextParam = (LayoutParams) optionsText.getLayoutParams();
                option4TextParam.width = (int) (optionsTextBaseWidthTheme4 * scale);
                option4TextParam.height = (int) (optionsTextBaseHeightTheme4 * scale);
                option4TextParam.leftMargin = (int) (optionsTextLeftMarginTheme4 * scaleX);
                option4TextParam.topMargin = (int) (optionsTextTopMarginTheme4 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingTheme4 * scale), 0, 0, 0);
                optionsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSizeTheme4 * scale);


                LayoutParams exit4TextParam = (LayoutParams) exitText.getLayoutParams();
                exit4TextParam.width = (int) (exitTextBaseWidthTheme4 * scale);
                exit4TextParam.height = (int) (exitTextBaseHeightTheme4 * scale);
                exit4TextParam.topMargin = (int) (exitTextTopMarginTheme4 * scaleY);
                exit4TextParam.leftMargin = (int) (exitTextLeftMarginTheme4 * scaleX);
                exitText.setPadding((int) (exitTextPaddingTheme4 * scale), 0, 0, 0);
                exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, exitTextSizeTheme4 * scale);


                // 成功
                successView = findViewById(R.id.success);
                LayoutParams success4Param = (LayoutParams) successView.getLayoutParams();
                success4Param.width = (int) (successBaseWidthTheme4 * scaleX);
                success4Param.height = (int) (successBaseHeightTheme4 * scaleY);
                success4Param.topMargin = (int) (successTopMarginTheme4 * scaleY);


                // 成功movers条目
                sucMovesText = findViewById(R.id.sucMoves);
                LayoutParams moves4Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves4Param.width = (int) (sucMovesBaseWidthTheme4 * scaleX);
                moves4Param.height = (int) (sucMovesBaseHeightTheme4 * scaleY);
                moves4Param.leftMargin = (int) (sucMovesLeftMarginTheme4 * scaleX);
                moves4Param.topMargin = (int) (sucMovesTopMarginTheme4 * scaleY);
                sucMovesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesTextSizeTheme4 * scale);


                // 成功moves number
                movesNumText = findViewById(R.id.sucMovesNum);
                LayoutParams movesNum4Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum4Param.width = (int) (sucMovesNumBaseWidthTheme4 * scaleX);
                movesNum4Param.height = (int) (sucMovesNumBaseHeightTheme4 * scaleY);
                movesNum4Param.rightMargin = (int) (sucMovesNumRightMarginTheme4 * scaleX);
                movesNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucMovesNumTextSizeTheme4 * scale);

                sucTimeText = findViewById(R.id.sucTime);
                LayoutParams timeDateMark4Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark4Param.width = (int) (sucTimeBaseWidthTheme4 * scaleX);
                timeDateMark4Param.height = (int) (sucTimeBaseHeightTheme4 * scaleY);
                timeDateMark4Param.topMargin = (int) (sucTimeTopMarginTheme4 * scaleY);
                sucTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeTextSizeTheme4 * scale);

                sucTimeStrText = findViewById(R.id.sucTimeStr);
                LayoutParams timeNum4Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum4Param.width = (int) (sucTimeStrBaseWidthTheme4 * scaleX);
                timeNum4Param.height = (int) (sucTimeStrBaseHeightTheme4 * scaleY);
                timeNum4Param.topMargin = (int) (sucTimeStrTopMarginTheme4 * scaleY);
                sucTimeStrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucTimeStrTextSizeTheme4 * scale);

                sucWithdrawText = findViewById(R.id.sucWithdraw);
                LayoutParams no4Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no4Param.width = (int) (sucWithdrawBaseWidthTheme4 * scaleX);
                no4Param.height = (int) (sucWithdrawBaseHeightTheme4 * scaleY);
                no4Param.topMargin = (int) (sucWithdrawTopMarginTheme4 * scaleY);
                sucWithdrawText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawTextSizeTheme4 * scale);

                sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum4Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum4Param.width = (int) (sucWithdrawNumBaseWidthTheme4 * scaleX);
                noNum4Param.height = (int) (sucWithdrawNumBaseHeightTheme4 * scaleY);
                noNum4Param.topMargin = (int) (sucWithdrawNumTopMarginTheme4 * scaleY);
                sucWithdrawNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucWithdrawNumTextSizeTheme4 * scale);

                hintNumText = findViewById(R.id.sucHintNum);
                LayoutParams hintNum4Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum4Param.width = (int) (sucHintNumBaseWidthTheme4 * scaleX);
                hintNum4Param.height = (int) (sucHintNumBaseHeightTheme4 * scaleY);
                hintNum4Param.topMargin = (int) (sucHintNumTopMarginTheme4 * scaleY);
                hintNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sucHintNumTextSizeTheme4 * scale);

                starLayout = findViewById(R.id.starrl);
                LayoutParams starLayout4Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout4Param.width = (int) (starLayoutBaseWidthTheme4 * scaleX);
                starLayout4Param.height = (int) (starLayoutBaseHeightTheme4 * scaleY);
                starLayout4Param.topMargin = (int) (starLayoutTopMarginTheme4 * scaleY);

                star1View = findViewById(R.id.star1);
                LayoutParams star12ParamC = (LayoutParams) star1View.getLayoutParams();
                star12ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star12ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star2View = findViewById(R.id.star2);
                LayoutParams star22ParamC = (LayoutParams) star2View.getLayoutParams();
                star22ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star22ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star3View = findViewById(R.id.star3);
                LayoutParams star32ParamC = (LayoutParams) star3View.getLayoutParams();
                star32ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star32ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star11View = findViewById(R.id.star11);
                LayoutParams menu2BParamC = (LayoutParams) star11View.getLayoutParams();
                menu2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                menu2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star21View = findViewById(R.id.star21);
                LayoutParams restart2BParamC = (LayoutParams) star21View.getLayoutParams();
                restart2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                restart2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star31View = findViewById(R.id.star31);
                LayoutParams next2BParamC = (LayoutParams) star31View.getLayoutParams();
                next2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                next2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                menuBtView = findViewById(R.id.menuBt);
                LayoutParams menu4ButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menu4ButtonParam.width = (int) (menuButtonBaseWidthTheme4 * scaleX);
                menu4ButtonParam.height = (int) (menuButtonBaseHeightTheme4 * scaleY);
                // Theme 4 places menuBt by left and bottom margins, restarBt by a left margin of
                // 160 and nextBt by a right margin. The other themes use other edges.
                menu4ButtonParam.leftMargin = (int) (menuButtonLeftMarginTheme4 * scaleX);
                menu4ButtonParam.bottomMargin = (int) (menuButtonBottomMarginTheme4 * scaleY);
                menuBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuButtonTextSizeTheme4 * scale);

                successItemButton = findViewById(R.id.restarBt);
                LayoutParams restart4ButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restart4ButtonParam.width = (int) (replayButtonBaseWidthTheme4 * scaleX);
                restart4ButtonParam.height = (int) (replayButtonBaseHeightTheme4 * scaleY);
                restart4ButtonParam.leftMargin = (int) (replayButtonLeftMarginTheme4 * scaleX);
                successItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, replayButtonTextSizeTheme4 * scale);


                nextBtView = findViewById(R.id.nextBt);
                LayoutParams next4ButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                next4ButtonParam.width = (int) (nextButtonBaseWidthTheme4 * scaleX);
                next4ButtonParam.height = (int) (nextButtonBaseHeightTheme4 * scaleY);
                next4ButtonParam.rightMargin = (int) (nextButtonRightMarginTheme4 * scaleX);
                nextBtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nextButtonTextSizeTheme4 * scale);
                break;
        }
        // Read after the switch so it holds the theme's scaled pixel size. If no case matched, it
        // holds the XML size.
        baseTextSize = scoreText.getTextSize();
        // 广告部分
        LayoutParams bottomShareParam = (LayoutParams) hintRewardVideoIconView.getLayoutParams();
        bottomShareParam.width = (int) (rewardsVideoIconBaseWidth * scaleX);
        bottomShareParam.height = (int) (rewardsVideoIconBaseHeight * scaleY);
        bottomShareParam.leftMargin = (int) (rewardsVideoIconLeftMargin * scaleX);
        bottomShareParam.topMargin = (int) (rewardsVideoIconTopMargin * scaleY);
        // The main reward icon moves per theme: 200,150 in theme 1; 210,170 in theme 2; 50,170 in
        // theme 3; 200,175 in theme 4.
        switch (themeIndex) {
            case 1:
                LayoutParams rewardVideoIconViewParameters = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters.leftMargin = (int) (rewardsVideoIconLeftMarginCase1 * scaleX);
                rewardVideoIconViewParameters.topMargin = (int) (rewardsVideoIconTopMarginCase1 * scaleY);
                break;
            case 2:
                LayoutParams rewardVideoIconViewParameters2 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters2.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters2.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters2.leftMargin = (int) (rewardsVideoIconLeftMarginCase2 * scaleX);
                rewardVideoIconViewParameters2.topMargin = (int) (rewardsVideoIconTopMarginCase2 * scaleY);
                break;
            case 3:
                LayoutParams rewardVideoIconViewParameters3 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters3.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters3.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters3.leftMargin = (int) (rewardsVideoIconLeftMarginCase3 * scaleX);
                rewardVideoIconViewParameters3.topMargin = (int) (rewardsVideoIconTopMarginCase3 * scaleY);
                break;
            case 4:
                LayoutParams rewardVideoIconViewParameters4 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters4.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters4.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters4.leftMargin = (int) (rewardsVideoIconLeftMarginCase4 * scaleX);
                rewardVideoIconViewParameters4.topMargin = (int) (rewardsVideoIconTopMarginCase4 * scaleY);
                break;
            // Any other theme value uses the theme-1 position.
            default:
                LayoutParams rewardVideoIconViewParameters5 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters5.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters5.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters5.leftMargin = (int) (rewardsVideoIconLeftMarginCase1 * scaleX);
                rewardVideoIconViewParameters5.topMargin = (int) (rewardsVideoIconTopMarginCase1 * scaleY);
                break;
        }

    }
	private int carOffsetY = 143;
	private Bitmap backgroundBitmap;

	/**
	 * Index of the hint step now shown. startRun sets it to 0, message 2 advances it before
	 * showing the next step, and message 3 re-shows it.
	 */
	public int levelIndex = 0;
	private View gameTitleView;
	private View menuButton;
	/**
	 * The game clock. Its paused flag is set whenever a panel covers the board and cleared when
	 * play resumes. resetGame restarts it and onDestroy stops it.
	 */
	private ClockTimer gameState;
	private TextView titlePadding;
	private Animation fadeAnimation2;
	private Animation fadeInAnimation;
	/**
	 * The hint solver thread. startRun starts a new one only when none is alive, and onBackPressed
	 * ignores back while it runs.
	 */
	private Thread gameThread;
	private Animation slideInAnim;

	/**
	 * Body of the hint solver thread started by startRun. Solver keeps its work in static lists
	 * (path, states, visited, moveCodes), which is why resetOverlays clears them only after this
	 * thread has ended.
	 */
	class GameStartRunnable implements Runnable {
		public void run() {
			// Written on the solver thread; running is volatile, so the UI thread sees it.
			running = false;
			// Clears an earlier cancel so the result check in message 9 is not tripped by a
			// previous hint.
			Solver.cancelled = false;
			Solver.solve();
			// Posted even if the run was cancelled meanwhile. Message 9 then finds
			// Solver.cancelled set and shows nothing.
			handler.sendEmptyMessage(9);
		}

	}

	/**
	 * Attached by startAnimations to fadeAnimation2, the exit text's slide-out, which in themes
	 * 2-4 carries the largest start offset. Its end therefore marks the end of the whole
	 * slide-out, and nextAction decides what follows.
	 */
	class AnimationEndListener implements Animation.AnimationListener {
		public void onAnimationEnd(Animation animation) {
			// Runs for every choice and hides the options layer if one is up; it is a no-op for
			// the resume case.
			recycleThemeBitmaps2();
			// 1 resumes play: it unpauses the clock, returns to state 1 and puts back the board
			// view that showPausePopup removed.
			if (nextAction == 1) {
				gameState.paused = false;
				gameState2 = 1;
				running = true;
				gameLayout.addView(carView);
				// Message 20 after 300 ms requests a collection and redraws the board.
				handler.sendEmptyMessageDelayed(20, 300);
			} else if (nextAction == 2) {
				// 2 (stage select) and 4 (exit) both close the activity. Their handlers set
				// GameMenuActivity.currentScreen and the display mode beforehand.
				finish();
			} else if (nextAction == 3) {
				// 3 opens the options screen after the popup has slid away.
				showOptions();
			} else if (nextAction == 4) {
				finish();
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * The button sound plays when the slide-out begins, not on the tap itself.
		 */
		public void onAnimationStart(Animation arg0) {
			SoundManager.playSound(R.raw.button);
		}
	}

	/**
	 * Decodes the success panel's images: two star images for both star rows, plus the theme's
	 * panel background and button pair. recycleOverlayBitmaps releases the same five bitmaps. The
	 * panel background is decoded without decodeOptions, so it keeps its transparency.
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

	/**
	 * Bitmaps come first because initViews binds them to the new views. The pair also fixes the
	 * order for a theme change in onBackPressed.
	 */
	public void loadAllBitmaps() {
		loadCarBitmaps();
		initViews();
	}

	/**
	 * Decodes the board, bar and button images of themeIndex, then the reward-icon pair if needed.
	 * Car images are decoded without decodeOptions and so keep ARGB_8888 with transparency.
	 * Backgrounds, bars and buttons mostly use RGB_565. A themeIndex outside 1-4 loads only the
	 * reward-icon pair.
	 */
	public void loadCarBitmaps() {
		// 1st
		if (themeIndex == 1) {
			theme1CarPlay = BitmapFactory.decodeResource(resources, R.drawable.theme1_car_play);
			theme1Car2 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car2);
			theme1Car3 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car3);
			// theme1ButtonBitmap and theme1ButtonPressBitmap hold the car4 and car5 images.
			// assignCarBitmaps picks them for size-2 pieces.
			theme1ButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_car4);
			theme1ButtonPressBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_car5);
			theme1Car6 = BitmapFactory.decodeResource(resources, R.drawable.theme1_car6);
			// The same pair is used for both stage arrows in initViews.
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

		// The reward icons are shared by all themes, so they are decoded only when absent or
		// recycled. recycleThemeBitmaps releases them, and the next call here rebuilds them.
		if (this.helpBitmap == null || this.helpBitmap.isRecycled()) {
			this.helpBitmap = BitmapFactory.decodeResource(resources, R.drawable.reward_video_icon_green, decodeOptions);
		}
		if (this.backBitmap == null || this.backBitmap.isRecycled()) {
			this.backBitmap = BitmapFactory.decodeResource(resources, R.drawable.reward_video_icon_grey, decodeOptions);

		}

	}

	/**
	 * Starts a hint. It charges one hint, resets the step index, starts the solver thread and
	 * covers the board with the dark mask and spinner until message 9 arrives. Message 18 calls it
	 * only when hintNum is above 0 and no hint is active.
	 */
	public void startRun() {
		// The hint is charged before the solver has found anything, and saveHintNum stores the new
		// count at once. Cancelling the hint later does not give it back.
		GameSettings.hintNum--;
		GameSettings.saveHintNum();
		levelIndex = 0;
		// Clears the board view's selection flag so no piece stays picked while the hint plays.
		this.carView.carViewIschoosing = false;
		// Switches the help button to its other image for the duration of the hint. resetOverlays
		// switches it back.
		this.clickView.updateBitmap(true);
		// A new thread is started only when none is alive, so a second request during solving
		// reuses the run in progress.
		if ((this.gameThread == null) || (!this.gameThread.isAlive())) {
			this.gameThread = new Thread(new GameStartRunnable());
			this.gameThread.start();
			// Also cleared on the UI thread, because the thread's own write may happen later.
			running = false;
		}
		// The mask and spinner stay up until message 9 hides them, or until resetOverlays does if
		// the hint is cancelled.
		this.blackMaskView.setVisibility(View.VISIBLE);
		this.hideView.setVisibility(View.VISIBLE);
		this.clickView.invalidate();
		this.divider.invalidate();
	}

	/**
	 * Slides the four pause-popup texts out with the animations prepared in showPausePopup. When
	 * the exit text's animation ends, AnimationEndListener acts on nextAction. showPausePopup must
	 * have run first, since the animation fields are set only there.
	 */
	public void startAnimations() {
		// The names of these animation fields do not match their resources. Each field is a
		// slide-out loaded in showPausePopup, paired one to one with the text shown.
		this.resumeText.startAnimation(this.fadeOutAnim);
		this.stageSelectText.startAnimation(this.fadeInAnim);
		this.optionsText.startAnimation(this.slideInAnim2);
		this.exitText.startAnimation(this.fadeAnimation2);
		this.animHelpView.startAnimation(this.buttonBarAnim);
		// The listener is attached after startAnimation. The animation begins only on the next
		// drawn frame, so the start and end callbacks still reach it.
		this.fadeAnimation2.setAnimationListener(new AnimationEndListener());
	}

	/**
	 * Opens this app's store page through a market details VIEW intent.
	 */
	public void openMarket() {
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
	 * Ends a level. On the first call per win it may ask for a rating once, then opens the success
	 * panel and counts the win for ad pacing.
	 */
	public void showGameOver() {
		if (!gameOverShown) {
			gameOverShown = true;
			// The rating prompt appears at most once: GameSettings.rated is set and saved as soon
			// as the dialog is requested, whatever the player answers.
			if (!GameSettings.rated) {
				showDialog(1);
				GameSettings.rated = true;
				GameSettings.setRated(true);
			}
			// Opens the panel before adCounter is raised. The raise still lands before the
			// slide-in ends, which is when AdAnimationListener reads it.
			showSuccessPanel();
			adCounter++;
		}
	}

	/**
	 * The piece with target 1 gets the "play" image, and its index is stored in currentCarIndex; if
	 * several pieces have target 1, the last one wins. Pieces of size 2 get the car2 set and all
	 * others the car3 set. Some themes pick at random among several images. For a theme index
	 * outside 1 to 4, no image is assigned.
	 */
	public void assignCarBitmaps() {
		// A new Random per call, so images are picked anew each time the board is reset or the
		// theme changes.
		Random rand = new Random();
		int pieceCount = carManager.pieces.size();
		for (int i = 0; i < pieceCount; i++) {
			CarPiece c = carManager.pieces.get(i);
			if (c.target == 1) {
				if (themeIndex == 1) {
					c.image = theme1CarPlay;
				} else if (themeIndex == 2) {
					c.image = theme2CarPlay;
				} else if (themeIndex == 3) {
					c.image = theme3CarPlay;
				} else if (themeIndex == 4) {
					c.image = theme4CarPlay;
				}

				// Overwritten for each piece with target 1, so the last such piece wins.
				currentCarIndex = i;
			} else if (c.size == 2) {
				if (themeIndex == 1) {
					// nextInt(3) returns 0, 1 or 2 with equal odds, so each of the three theme-1
					// images goes to about a third of the size-2 pieces.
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
	 * Starts the current stage from scratch. It loads the level into the shared board, empties the
	 * undo stack, restarts the clock, zeroes the moves, display mode and tutorial counter, assigns
	 * images and refreshes the texts. onCreate calls it once the views exist, and messages 6 and
	 * 17 and the success panel's replay and next paths call it again.
	 */
	public void resetGame() {
		carManager.loadLevel(GameSettings.currentStage);
		// Emptied so undo cannot step back into the previous layout of the board.
		carManager.undoStack.clear();
		gameState.reset();
		GameSettings.currentMoves = 0;
		// displayMode 0 is what updateStarDisplay needs to award three stars.
		GameSettings.displayMode = 0;
		GameSettings.tutorialMode = 0;
		// Runs after loadLevel because the freshly loaded pieces have no images yet.
		assignCarBitmaps();
		// Null during onCreate, because the board view is created in onResume, which then draws
		// it.
		if (carView != null)
			carView.redraw();
		// Restores the normal text size in case the previous attempt went above 999 moves.
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
		scoreText.setText("" + GameSettings.currentMoves);
		hintText.setText("" + GameSettings.currentStage);
	}

	/**
	 * Shows hint step curMove and plays the move of the step before it. Steps run from 0 to the
	 * path size. Trace with a 3-move path: step 0 frames path[2]; step 1 frames path[1] and
	 * applies path[2]; step 2 frames path[0] and applies path[1]; step 3 collapses the frame,
	 * applies path[0] and ends the hint.
	 */
	public void showHintMove(int curMove) {
		int unitWidth = carView.cellWidth;
		int unitHeight = carView.cellHeight;
		// Past the last move there is nothing to frame, so the tip view is laid out at zero size
		// and vanishes.
		if (curMove >= Solver.path.size()) {
			tipView.layout(0, 0, 0, 0);
		}
		if(curMove < Solver.path.size()){
			// Solver.path holds moves last-first, so step curMove reads index size-1-curMove. With
			// 5 moves, step 0 reads index 4.
			Short m = Solver.path.get(Solver.path.size() - 1 - curMove);
			if (m == null)
				return;
			// Each move is packed as piece * 100 + side * 10 + offset: 312 means piece 3, side 1,
			// offset 2. Only the piece is needed to place the frame.
			int side = (m % 100) / 10;
			int offset = m % 10;
			CarPiece vichle = carManager.pieces.get(m / 100);
			// The tip frame is styled and laid out on the piece's current cells: size cells along
			// its orientation and one cell across.
			tipView.setStyle(vichle.orientation, vichle.size);
			int startX = carView.columnToX(vichle.startCol);
			int startY = carView.rowToY(vichle.startRow);
			if (vichle.orientation == 1) {
				tipView.layout(startX, startY, startX + vichle.size * unitWidth,
						startY + unitHeight);
			} else {
				tipView.layout(startX, startY, startX + unitWidth, startY + vichle.size
						* unitHeight);
			}
		}
		// apply the move that the previous hint step showed
		if (curMove > 0 && curMove <= Solver.path.size()) {
			Short m = Solver.path.get(Solver.path.size() - curMove);
			// The same packing as above. side and offset are passed to moveBy to slide the piece.
			int piece = m / 100;
			int side = (m % 100) / 10;
			int offset = m % 10;
			// A copy of the piece goes on the undo stack before it moves, so hint moves can be
			// undone one by one like the player's own.
			carManager.undoStack.add(new CarPiece(carManager.pieces.get(piece)));
			carManager.moveBy(carManager.pieces.get(piece), side, offset);
			// Hint moves count toward the move total, which updateStarDisplay later compares with
			// par.
			GameSettings.currentMoves++;
			carView.redraw();
			// Four-digit counts get 75% of baseTextSize so they fit the box; undo back to 999
			// restores the size.
			if (GameSettings.currentMoves > 999)
				scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * 0.75f);
			scoreText.setText("" + GameSettings.currentMoves);
		}
		// After the last move the hint ends: it is flipped off, the overlays are cleared, the
		// clock stops and message 1 opens the game-over flow. With an empty path this happens
		// already at step 0.
		if (curMove == Solver.path.size()) {
			debugMode = !debugMode;
			resetOverlays();
			gameState.paused = true;
			handler.sendEmptyMessage(1);
		}

	}
	
	private boolean exiting = false;
	private Bitmap hrd1A2Bitmap;
	
	private Bitmap hrd2B1Bitmap;
	private Bitmap hrd2B2Bitmap;
	
	private Bitmap menuBtBmp;
	private GestureDetector alarmGestureDetector;
	
	/**
	 * Opens the options screen over the paused game in state 3. It decodes the option images,
	 * binds them to their views, lets the player pick a theme, wires the two sliders and resumes
	 * the theme's music. It is reached from the pause popup's options entry once its slide-out
	 * ends. onBackPressed in state 3 closes it and applies any theme change.
	 */
	public void showOptions() {
		running = false;
		gameState.paused = true;
		
		gameState2 = 3;
    	
    	// Decodes anew on every visit.
    	loadBitmaps();
    	
		theme1Icon = findViewById(R.id.theme1icon);
		theme2Icon = findViewById(R.id.theme2icon);
		theme3Icon = findViewById(R.id.theme3icon);
		theme4Icon = findViewById(R.id.theme4icon);
		
		theme1Border = findViewById(R.id.theme1boder);
		theme2Border = findViewById(R.id.theme2boder);
		theme3Border = findViewById(R.id.theme3boder);
		theme4Border = findViewById(R.id.theme4boder);
		
		musicIcon = findViewById(R.id.musicIcon);
		alarmIcon = findViewById(R.id.alarmIcon);
		musicLine = findViewById(R.id.musicLine);
		alarmLine = findViewById(R.id.alarmLine);
		
		themeTextView = findViewById(R.id.themeText);
		
		musicIcon.setBitmap(carBitmap);
		alarmIcon.setBitmap(alarmBitmap);
		musicLine.setBitmap(lineBitmap);
		alarmLine.setBitmap(lineBitmap);
		
		themeTextView.setBitmap(themeBitmap);
		
		theme1Icon.setBitmap(glowBitmap);
		theme2Icon.setBitmap(overlayBitmap2);
		theme3Icon.setBitmap(iconBitmap);
		theme4Icon.setBitmap(buttonBitmap);
		
		theme1Border.setBitmap(optionBoardBitmap);
		theme2Border.setBitmap(optionBoardBitmap);
		theme3Border.setBitmap(optionBoardBitmap);
		theme4Border.setBitmap(optionBoardBitmap);
		
		// A tile tap only records GameSettings.themeId and moves the highlight. The theme itself
		// changes when the player backs out of this screen.
		theme1Icon.setOnClickListener(new AbstractClickListener(this) {
			@Override
			public void onClickX(View v) {
				theme1Border.setVisibility(View.VISIBLE);
				theme2Border.setVisibility(View.INVISIBLE);
				theme3Border.setVisibility(View.INVISIBLE);
				theme4Border.setVisibility(View.INVISIBLE);
				GameSettings.themeId = 1;
				SoundManager.playSound(R.raw.button);
			}
		});
		
		theme2Icon.setOnClickListener(new AbstractClickListener(this) {
			@Override
			public void onClickX(View v) {
				theme1Border.setVisibility(View.INVISIBLE);
				theme2Border.setVisibility(View.VISIBLE);
				theme3Border.setVisibility(View.INVISIBLE);
				theme4Border.setVisibility(View.INVISIBLE);
				GameSettings.themeId = 2;
				
				SoundManager.playSound(R.raw.button);
			}
		});
		
		theme3Icon.setOnClickListener(new AbstractClickListener(this) {
			@Override
			public void onClickX(View v) {
				theme1Border.setVisibility(View.INVISIBLE);
				theme2Border.setVisibility(View.INVISIBLE);
				theme3Border.setVisibility(View.VISIBLE);
				theme4Border.setVisibility(View.INVISIBLE);
				GameSettings.themeId = 3;
				
				SoundManager.playSound(R.raw.button);
			}
		});
		
		theme4Icon.setOnClickListener(new AbstractClickListener(this) {
			@Override
			public void onClickX(View v) {
				theme1Border.setVisibility(View.INVISIBLE);
				theme2Border.setVisibility(View.INVISIBLE);
				theme3Border.setVisibility(View.INVISIBLE);
				theme4Border.setVisibility(View.VISIBLE);
				GameSettings.themeId = 4;
				SoundManager.playSound(R.raw.button);
			}
		});

		// The highlight is first drawn from the stored choice, so a theme picked earlier but not
		// yet applied is already marked.
		if(GameSettings.themeId == 1) {
			theme1Border.setVisibility(View.VISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
		} else if(GameSettings.themeId == 2) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.VISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
		} else if(GameSettings.themeId == 3) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.VISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
		} else if(GameSettings.themeId == 4) {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.VISIBLE);
		}
		
		musicCircleView = findViewById(R.id.musicCircle);
		alarmCircleView = findViewById(R.id.alarmCircle);
		
		musicCircleView.setImage(circleBitmap);
		alarmCircleView.setImage(circleBitmap);
		
		// GestureTouchListener reads this field, so replacing it here points the music slider at a
		// fresh detector each visit.
		gestureDetector = new GestureDetector(new RightScrollListener());
		musicCircleView.setOnTouchListener(new GestureTouchListener());
		// The listeners return false from onDown. A long-clickable view claims the down event
		// itself, so the move events still reach the detector.
		musicCircleView.setLongClickable(true);
		
		// The alarm slider has its own detector and listener; its value is stored only as
		// GameSettings.alarmX.
		alarmGestureDetector = new GestureDetector(new LeftScrollListener());
		alarmCircleView.setOnTouchListener(new AlarmTouchListener());
		alarmCircleView.setLongClickable(true);
		
		optionSetLayout = findViewById(R.id.optionSet);
		optionSetLayout.setVisibility(View.VISIBLE);
		
		// Music plays while options are open. onBackPressed and a focus loss pause it again.
		SoundManager.resumeMusic(themeIndex);
	}
	
	/**
	 * Pauses play and shows the theme's pause popup with its four texts sliding in. It also loads
	 * the four slide-out animations that startAnimations later plays. It is reached from back
	 * during play, from message 16 and from focus regained during play, and the board view is
	 * taken off the layout until play resumes.
	 */
	public void showPausePopup() {
		running = false;
		gameState.paused = true;
		gameState2 = 2;
		
		// Opens the FancyTextView class's static accepting flag as the popup appears.
		FancyTextView.accepting = true;

		// Chooses by themeIndex, the loaded theme. If it is outside 1-4, no branch runs and the
		// later animation calls find fields from an earlier popup.
		int themeId = themeIndex;
		
		if(themeId == 1) {
			// The popup images are decoded on every opening and kept in fields.
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt_shine);
			bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd1_a1);
			hrd1A2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd1_a2);
			
			// Called in every branch before setBmp, because it assigns the four text fields used
			// just below.
			initFancyTextViews();
			
			// Theme 1 slides its texts in from alternate sides with no delay. Themes 3 and 4 slide
			// every text from the left, 100 ms apart.
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			// The four slide-out animations are loaded now so startAnimations can play them on
			// whichever text the player taps.
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			slideInAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			// Theme 1 alternates two image pairs down the list: resume and options get one pair,
			// stage select and exit the other.
			resumeText.setBmp(bgBitmap, hrd1A2Bitmap);
			stageSelectText.setBmp(menuBtBmp, backgroundBitmap);
			
			optionsText.setBmp(bgBitmap, hrd1A2Bitmap);
			exitText.setBmp(menuBtBmp, backgroundBitmap);
			
			pausePopLayout = findViewById(R.id.theme1PausePop);
			
		} else if(themeId == 2) {
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme2_game_menu_bt_shine);
			hrd2B1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd2_b1);
			hrd2B2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd2_b2);

			initFancyTextViews();
			
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			// Theme 2 delays the second pair of texts by 200 ms, both when sliding in and when
			// sliding out.
			thirdInAnim.setStartOffset(200);
			fourthInAnim.setStartOffset(200);
			
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			slideInAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			slideInAnim2.setStartOffset(200);
			fadeAnimation2.setStartOffset(200);
			
			resumeText.setBmp(menuBtBmp, backgroundBitmap);
			stageSelectText.setBmp(hrd2B1Bitmap, hrd2B2Bitmap);
			
			optionsText.setBmp(menuBtBmp, backgroundBitmap);
			exitText.setBmp(hrd2B1Bitmap, hrd2B2Bitmap);
			
			pausePopLayout = findViewById(R.id.theme2PausePop);
			
		} else if(themeId == 3) {
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_menu_bt_shine);
			
			initFancyTextViews();
			
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim.setStartOffset(100);
			thirdInAnim.setStartOffset(200);
			fourthInAnim.setStartOffset(300);
			
			// Themes 3 and 4 also delay the help bar animation, which startAnimations plays, so it
			// follows the last text.
			buttonBarAnim.setStartOffset(300);
			
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			
			slideInAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			
			fadeInAnim.setStartOffset(100);
			slideInAnim2.setStartOffset(200);
			fadeAnimation2.setStartOffset(300);
			
			resumeText.setBmp(menuBtBmp, backgroundBitmap);
			stageSelectText.setBmp(menuBtBmp, backgroundBitmap);
			
			optionsText.setBmp(menuBtBmp, backgroundBitmap);
			exitText.setBmp(menuBtBmp, backgroundBitmap);
			
			pausePopLayout = findViewById(R.id.theme3PausePop);
			
		} else if(themeId == 4) {
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme4_game_menu_bt_shine);

			initFancyTextViews();
			
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim.setStartOffset(100);
			thirdInAnim.setStartOffset(200);
			fourthInAnim.setStartOffset(300);
			
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			
			slideInAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			
			fadeInAnim.setStartOffset(100);
			slideInAnim2.setStartOffset(200);
			fadeAnimation2.setStartOffset(300);
			
			buttonBarAnim.setStartOffset(300);
			
			resumeText.setBmp(menuBtBmp, backgroundBitmap);
			stageSelectText.setBmp(menuBtBmp, backgroundBitmap);
			
			optionsText.setBmp(menuBtBmp, backgroundBitmap);
			exitText.setBmp(menuBtBmp, backgroundBitmap);
			
			pausePopLayout = findViewById(R.id.theme4PausePop);
		}
		
		// Fill-after keeps each text where its animation ends. The slide-ins stay on screen and
		// the slide-outs stay off it.
		fadeInAnimation.setFillAfter(true);
		subtitleInAnim.setFillAfter(true);
		thirdInAnim.setFillAfter(true);
		fourthInAnim.setFillAfter(true);
		
		fadeOutAnim.setFillAfter(true);
		fadeInAnim.setFillAfter(true);
		
		slideInAnim2.setFillAfter(true);
		fadeAnimation2.setFillAfter(true);
		
		// Removed so the board cannot be touched under the popup. Resume adds it back.
		gameLayout.removeView(carView);
		pausePopLayout.setVisibility(View.VISIBLE);
		resumeText.startAnimation(fadeInAnimation);
		stageSelectText.startAnimation(subtitleInAnim);
		
		optionsText.startAnimation(thirdInAnim);
		exitText.startAnimation(fourthInAnim);
	}
	
	/**
	 * Opens the hint-purchase screen in state 5 when a hint is requested with none left. It pauses
	 * play, prepares the purchase view with this activity and the screen size, hides the board and
	 * swaps the main reward icon for the purchase screen's one. Back in state 5 reverses this
	 * through refreshOverlays.
	 */
	public void showHintPay() {
		running = false;
		gameState.paused = true;
		gameState2 = 5;
		hintPayView = findViewById(R.id.hintPayView);
		// The view is reset and given its bitmaps on every opening, because refreshOverlays
		// released them when it was last closed.
		hintPayView.reset();
		hintPayView.setActivity(this);
		hintPayView.setDstRect(dstWidth, dstHeight);
		hintPayView.loadBitmaps();
		// The board is removed while the purchase screen is up; back puts it back.
		gameLayout.removeView(carView);
		hintPayView.setVisibility(View.VISIBLE);
		hintRewardVideoIconView.setVisibility(View.VISIBLE);
		mainRewardVideoIconView.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the success panel's stars from the move count against the stage's par. Exactly par with
	 * displayMode 0 gives 3 stars; exactly par with any other mode gives 2. More than 1.5 times
	 * par gives 1. Anything else, including fewer than par, gives 2 with mode 0 and 1 otherwise.
	 * Example with par 10: 10 moves give 3, 12 or 15 give 2, 16 give 1.
	 */
	public void updateStarDisplay() {
		// LevelHelper.getParMoves supplies the stage's par count.
		int parMoves = LevelHelper.getParMoves(GameSettings.currentStage);
		
		// Only an exact match counts as par; a shorter solution falls to the last branch.
		if(GameSettings.currentMoves == parMoves) {
			if(GameSettings.displayMode == 0) {
				star1View.setVisibility(View.VISIBLE);
				star2View.setVisibility(View.VISIBLE);
				star3View.setVisibility(View.VISIBLE);
				
				// a perfect solve earns one hint, once per stage
				if(GameSettings.isTrackSet(GameSettings.currentStage)) {
					hintNumText.setText("");
				} else {
					GameSettings.hintNum ++;
					hintNumText.setText("HINT + 1");
					GameSettings.setTrackSet(GameSettings.currentStage, true);
				}
			} else {
				// With a nonzero displayMode the top result is capped at two stars, and no hint is
				// awarded.
				star1View.setVisibility(View.VISIBLE);
				star2View.setVisibility(View.VISIBLE);
				star3View.setVisibility(View.INVISIBLE);
				hintNumText.setText("");
			}
		} else if(parMoves * 1.5f < GameSettings.currentMoves) {
			star1View.setVisibility(View.VISIBLE);
			star2View.setVisibility(View.INVISIBLE);
			star3View.setVisibility(View.INVISIBLE);
			hintNumText.setText("");
		} else {
			if(GameSettings.displayMode == 0) {
				star1View.setVisibility(View.VISIBLE);
				star2View.setVisibility(View.VISIBLE);
				star3View.setVisibility(View.INVISIBLE);
				hintNumText.setText("");
			} else {
				star1View.setVisibility(View.VISIBLE);
				star2View.setVisibility(View.INVISIBLE);
				star3View.setVisibility(View.INVISIBLE);
				hintNumText.setText("");
			}
		}
	}
	
	/**
	 * Opens the success panel in state 4. It pauses play, loads the panel images, binds the
	 * buttons to the handler, shows stars, moves, time and the tutorial counter, records the score
	 * and slides the panel in. The exit animation is prepared here and started by message 8738;
	 * its listener then decides between menu, replay and next.
	 */
	public void showSuccessPanel() {
		gameState.paused = true;
		running = false;
		gameState2 = 4;
		active = true;
		
		// Two fresh animations per opening: the slide-in carries the ad pacing check, and the
		// slide-out carries the teardown.
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_down);
		dropOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_up);
		
		// Must run before the bitmaps are handed to the views below.
		loadThemeBitmaps();
		
		fadeAnimation.setAnimationListener(new AdAnimationListener());
		
		dropOutAnim.setAnimationListener(new SuccessExitAnimationListener());
		
		blankView = findViewById(R.id.halfTrans);
		blankView.setVisibility(View.VISIBLE);
		hintLayout = findViewById(R.id.sucAnimView);
		
		successView = findViewById(R.id.success);
		successView.setBitmap(successBitmap);
		
		menuBtView = findViewById(R.id.menuBt);
		successItemButton = findViewById(R.id.restarBt);
		nextBtView = findViewById(R.id.nextBt);
		
		menuBtView.setTypeface(TrafficApp.font);
		successItemButton.setTypeface(TrafficApp.font);
		nextBtView.setTypeface(TrafficApp.font);
		
		menuBtView.setBitmaps(menuBtBitmap, restartBtBitmap);
		successItemButton.setBitmaps(menuBtBitmap, restartBtBitmap);
		nextBtView.setBitmaps(menuBtBitmap, restartBtBitmap);
		
		menuBtView.setHandler(handler);
		successItemButton.setHandler(handler);
		nextBtView.setHandler(handler);
		
		movesNumText = findViewById(R.id.sucMovesNum);
		sucTimeStrText = findViewById(R.id.sucTimeStr);
		
		sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);
		hintNumText = findViewById(R.id.sucHintNum);
		star1View = findViewById(R.id.star1);
		star2View = findViewById(R.id.star2);
		star3View = findViewById(R.id.star3);
		
		star11View = findViewById(R.id.star11);
		star21View = findViewById(R.id.star21);
		star31View = findViewById(R.id.star31);
		
		// Six star views are given images, and updateStarDisplay then decides which of star1 to
		// star3 show.
		star1View.setBitmap(overlayBitmap);
		star2View.setBitmap(overlayBitmap);
		star3View.setBitmap(overlayBitmap);
		
		star11View.setBitmap(hintBitmap);
		star21View.setBitmap(hintBitmap);
		star31View.setBitmap(hintBitmap);
		
		// Called after star1View to star3View and hintNumText have been looked up, since it sets
		// their visibility and text.
		updateStarDisplay();
		
		movesNumText.setTypeface(TrafficApp.font);
		sucTimeStrText.setTypeface(TrafficApp.font);
		sucWithdrawNumText.setTypeface(TrafficApp.font);
		hintNumText.setTypeface(TrafficApp.font);
		
		TextView movesTextView = findViewById(R.id.sucMoves);
		TextView timeTextView = findViewById(R.id.sucTime);
		TextView withdrawTextView = findViewById(R.id.sucWithdraw);
		
		movesTextView.setTypeface(TrafficApp.font);
		timeTextView.setTypeface(TrafficApp.font);
		withdrawTextView.setTypeface(TrafficApp.font);
		
		// Time comes from the static ClockTimer.timeText, which was frozen when the clock was
		// paused above.
		movesNumText.setText(GameSettings.currentMoves+"");
		sucTimeStrText.setText(ClockTimer.timeText);
		// The withdraw count shows GameSettings.tutorialMode, which resetGame sets to 0 at each
		// level start.
		sucWithdrawNumText.setText(GameSettings.tutorialMode+"");
		
		// The board is taken off so it cannot be played under the panel. The replay and next paths
		// add it back.
		gameLayout.removeView(carView);
		hintLayout.setVisibility(View.VISIBLE);
		
		// Called after updateStarDisplay, which may already have changed the hint count.
		GameSettings.recordScore();
		
		SoundManager.playSound(R.raw.suc1);
		
		// The slide-in's end callback is where the interstitial check runs.
		hintLayout.startAnimation(fadeAnimation);
    }
	
	/**
	 * Shows on both reward icons whether AdManager has a reward video ready, then redraws them.
	 */
	public void updateRewardVideoIcons() {
		// Both views are null when the activity was restored and returned early from onCreate, so
		// callbacks arriving then are ignored.
		if(hintRewardVideoIconView != null && mainRewardVideoIconView != null) {
			if(AdManager.INSTANCE.isRewardReady()) {
				hintRewardVideoIconView.setVideoReady(true);
				mainRewardVideoIconView.setVideoReady(true);
			} else {
				hintRewardVideoIconView.setVideoReady(false);
				mainRewardVideoIconView.setVideoReady(false);
			}
			hintRewardVideoIconView.invalidate();
			mainRewardVideoIconView.invalidate();
		}
	}
	
	/**
	 * Sends the alarm slider's touches to alarmGestureDetector, which showOptions creates just
	 * before attaching this listener.
	 */
	class AlarmTouchListener implements View.OnTouchListener {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        return alarmGestureDetector.onTouchEvent(event);
	    }
	}
    
    /**
     * Positive button of the rating dialog; it opens the store page through openMarket.
     */
    class ConfirmClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			openMarket();
		}
		
	}
	private Heartbeat heartbeat;

	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Read by SuccessExitAnimationListener when the success panel has slid away: 1 returns to the
	 * menu, 2 or 3 replay from resetGame.
	 */
	public static int pendingAction;

	private ThemeView topThemeView;
	private ThemeView middleThemeView;
	private View overlayView;
	private View panelView;

	private RelativeLayout contentLayout;
	private RelativeLayout themeLayout;
	private RelativeLayout headerLayout;

	/**
	 * Set by messages 273 to 276 and by back in the pause popup, and read when the pause popup's
	 * slide-out ends: 1 resume, 2 stage select, 3 options, 4 exit.
	 */
	private int nextAction;

	class SolverRunnable implements Runnable {

		@Override
		public void run() {
			running = false;
			Solver.cancelled = false;
			Solver.solve();

			handler.sendEmptyMessage(9);
		}
	}
	/**
	 * True when onCreate took the early exit for a restored instance. onPause, onResume and the
	 * recycle methods then skip the game state, which was never built.
	 */
	private boolean restored = false;

	private OptionItemView lineOptionView;
	private OptionItemView soundOptionView;

	/**
	 * Number of onComplete calls so far; every third call, starting with the first, may request a
	 * new reward video.
	 */
	private int rewardLoadCounter = 0;

	/**
	 * Turns every posted message code into an action on the UI thread. Codes 1 to 20 drive play,
	 * hints, pause, restart and undo; 273 to 276 come from the pause-popup texts; 69910 refreshes
	 * the reward icons; 8738 starts the success panel's exit.
	 */
	class GameHandler extends Handler {

		@Override
		public void handleMessage(Message w) {
			super.handleMessage(w);
			// 1 and 5 both open the game-over flow; showGameOver ignores repeats within one win.
			if (w.what == 1) {
				showGameOver();
			} else if (w.what == 2) {
				// 2 advances levelIndex before showing, so the next hint step is shown and the
				// previous one's move is applied.
				showHintMove(++levelIndex);

			} else if (w.what == 3) {
				// 3 replays the shine and re-shows the current step without advancing it.
				tipView.startAnimation(shineAnimation);
				showHintMove(levelIndex);
			} else if (w.what == 4) {
				// 4 refreshes the move count, shrinking the text once it passes 999.
				if (GameSettings.currentMoves > 999) {
					scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							baseTextSize * 0.75F);
				}
				scoreText.setText("" + GameSettings.currentMoves);
			} else if (w.what == 5) {

				showGameOver();
			} else if (w.what == 6) {

				// 6 restarts the stage without cancelling a running hint first, unlike 17.
				resetGame();
			} else if (w.what == 7) {
				// 7 cancels an active hint and leaves the board as it is.
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
			} else if (w.what == 8) {
				// 8 copies the clock's text; timeText is null when the layout has not been built.
				if (timeText == null) {
					return;
				}

				if (ClockTimer.timeText == null) {
					timeText.setText("00:00");
				} else {
					timeText.setText(ClockTimer.timeText);
				}
			} else if (w.what == 69910) {
				updateRewardVideoIcons();
			} else if (w.what == 9) {
				// 9 is the solver's result. If the hint was cancelled in the meantime the mask
				// stays as resetOverlays left it, and nothing is shown.
				if (!Solver.cancelled) {
					// 隐藏覆盖视图
					blackMaskView.setVisibility(View.INVISIBLE);
					hideView.setVisibility(View.INVISIBLE);
					// 播放提示动画
					tipView.startAnimation(shineAnimation);
					showHintMove(levelIndex);
					// Play resumes with the first hint move framed; the rest follow through
					// message 2.
					running = true;
				}
			} else if (w.what == 16) {
				// 16 pauses: any hint is cancelled first, then the pause popup opens.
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
				// 18 toggles the hint: an active hint is cancelled, otherwise one is started if
				// any are left, and the purchase screen opens if none are.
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
				// 19 is undo; an active hint is cancelled first so its frame does not point at a
				// moved piece.
				if (debugMode) {
					debugMode = !debugMode;
					resetOverlays();
				}
				// undo reports whether a step was taken back. Only then does the count drop, and
				// it never goes below 0.
				if (carManager.undo()) {
					if (GameSettings.currentMoves >= 1) {
						GameSettings.currentMoves--;

						// Crossing back to 999 restores the full text size that the 75% shrink
						// replaced.
						if (GameSettings.currentMoves == 999)
							scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									baseTextSize);
						scoreText.setText("" + GameSettings.currentMoves);
					}
				}
				// The board is redrawn even when nothing was undone.
				carView.redraw();
			} else if (w.what == 20) {
				// 20 requests a collection and redraws the board; callers post it 300 ms after
				// putting the board view back on screen.
				System.gc();
				{
					if (GameRunActivity.this.carView != null) {
						GameRunActivity.this.carView.redraw();
						GameRunActivity.this.carView.redraw();
					}
				}
			} else if (w.what == 273) {
				// 273 (resume), 274 (stage select), 275 (options) and 276 (exit) record the choice
				// and slide the popup out. AnimationEndListener acts when the exit text's
				// animation ends.
				nextAction = 1;
				startAnimations();
			} else if (w.what == 274) {
				nextAction = 2;
				startAnimations();
				// Screen 3 is recorded in GameMenuActivity and in GameSettings before the
				// slide-out ends and the activity finishes.
				GameMenuActivity.currentScreen = 3;
				GameSettings.setDisplayMode(3);
				// Stages are grouped in bands of 800: up to 800 give 0, 801 to 1600 give 1, 1601
				// to 2400 give 2, above that 3. Stage 1200 gives 1.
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
				// Exit records screen 1 instead of 3.
				nextAction = 4;
				startAnimations();
				GameMenuActivity.currentScreen = 1;
				GameSettings.setDisplayMode(1);
			} else if (w.what == 8738) {
				if (hintLayout != null) {
					hintLayout.startAnimation(dropOutAnim);
				}
			}
		}
	}
	private Animation fadeOutAnimation;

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

	/**
	 * CompletionCallback hook. rewardLoadCounter starts at 0, so the first call checks, then the
	 * fourth, the seventh, and so on. Each checking call requests a new reward video only when
	 * none is ready, and clears AdManager's loaded and cached flags right after the request.
	 */
	@Override
	public void onComplete() {

		if (rewardLoadCounter % 3 == 0) {
			if (!AdManager.INSTANCE.isRewardReady()) {
				AdManager.INSTANCE.getRewardVideoAd().loadAD();
				AdManager.INSTANCE.setRewardLoaded(false);
				AdManager.INSTANCE.setVideoCached(false);
			}
		}
		rewardLoadCounter++;
	}

	/**
	 * Builds the game. A restored instance stops early. Otherwise it sets up decoding, scale
	 * factors, the shared board, clock, heartbeat and handler, loads the current theme and starts
	 * the stage. The board view itself is created in onResume, which runs after this.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the activity is recreated from saved state with no retained instance, only the
		// theme is read back. The instance is marked restored and closes itself in onResume.
		if (savedInstanceState != null && getLastNonConfigurationInstance() == null) {
			themeIndex = savedInstanceState.getInt("themeId");

			// State 6 makes onBackPressed ignore back until the instance has closed.
			gameState2 = 6;
			restored = true;
			return;
		} else {
			gameState2 = 1;
		}

		running = true;

		// RGB_565 halves the memory of opaque images; decodes that need transparency skip these
		// options.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		resources = getResources();

		// Must run before loadAllBitmaps, whose adjustLayout multiplies by the scale factors.
		computeScreenScale();

		carManager = GameSettings.gameBoard;

		// The shared board is emptied so pieces from an earlier game do not carry over; resetGame
		// loads the stage below.
		carManager.clearBoard();

		shineAnimation = AnimationUtils.loadAnimation(this, R.anim.shine);
		gameState = new ClockTimer();
		heartbeat = new Heartbeat();
		// The handler is created before loadAllBitmaps, because initViews passes it to every
		// button.
		GameHandler gameHandler = new GameHandler();
		handler = gameHandler;
		// The clock and heartbeat are started with the same handler. onPause pauses both and
		// onDestroy stops both.
		gameState.start3(gameHandler);
		heartbeat.start2(handler);
		Solver.cancelled = false;

		// The stored choice becomes the loaded theme.
		themeIndex = GameSettings.themeId;

		loadAllBitmaps();
		// Needs the views and baseTextSize from loadAllBitmaps and the clock created above, so it
		// comes after both.
		resetGame();
		// Volume keys adjust the music stream while this screen is up.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// ads
		adCounter = 0;
		// Passes this activity, which implements both ad callbacks, to AdManager.loadRewardVideo.
		AdManager.INSTANCE.loadRewardVideo(this);
	}

	/**
	 * Back closes whatever is in front, by gameState2: play opens the pause popup; options closes
	 * and applies a theme change; the pause popup resumes through its slide-out; the purchase
	 * screen closes. In state 4 back only clears running.
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored for a restored instance and while the solver thread is alive.
		if (gameState2 == 6
				|| (gameThread != null && gameThread.isAlive())) {
			// 刚恢复中或线程运行中，忽略返回键
			return;
		}

		// Cleared before branching; every branch that returns to play sets it again.
		running = false;
		// An active hint is cancelled before any panel change.
		if (debugMode) {
			debugMode = !debugMode;
			resetOverlays();
		}
		if (gameState2 == 1) {
			showPausePopup();
		} else if (gameState2 == 3) {

			// Saves settings and hides the theme layout, then hides the options layer. Both run
			// before a possible theme reload.
			recycleMainBitmaps();
			// hides the options overlay that showOptions opened
			recycleThemeBitmaps2();

			// A theme picked in options is applied only now, when the player leaves the screen.
			if (themeIndex != GameSettings.themeId) {

				// Runs while themeIndex still names the old theme, so the old theme's bitmaps are
				// the ones released.
				recycleThemeBitmaps();

				// themeIndex变量更新
				themeIndex = GameSettings.themeId;

				// This also runs initViews, which calls setContentView again. Every view field,
				// gameLayout included, now points into the new theme's layout, and the board view
				// is added to that new gameLayout below.
				loadAllBitmaps();

				// Pieces on the board still point at the released images of the old theme, so they
				// get new ones; their positions stay as they were.
				assignCarBitmaps();

			}

			// Stops the music that showOptions started.
			SoundManager.pauseMusic(GameSettings.themeId);
			gameState2 = 1;
			running = true;
			gameState.paused = false;
			// The board view was removed when the pause popup opened on the way to options.
			gameLayout.addView(carView);

			handler.sendEmptyMessageDelayed(20, 300L);
		} else if (gameState2 == 2) {

			// Back in the pause popup behaves like the resume text: it sets nextAction to 1 and
			// slides the texts out.
			nextAction = 1;
			startAnimations();
		} else if (gameState2 == 5) {

			// Closes the purchase screen and restores the main reward icon before play resumes.
			refreshOverlays();
			gameState.paused = false;
			gameState2 = 1;
			running = true;

			gameLayout.addView(carView);
			handler.sendEmptyMessageDelayed(20, 300L);
		}

	}

	/**
	 * Builds managed dialog 1, the rating prompt that showGameOver requests. Confirm opens the
	 * store page and cancel dismisses it. Any other id goes to the platform default.
	 */
	@Override
	public Dialog onCreateDialog(int dialog) {
		AlertDialog.Builder builder;
		AlertDialog alertDialog;
		Dialog dialog2 = null;

		if (dialog == 1) {

			builder = new AlertDialog.Builder(this);

			// setCancelable(true) lets the back key dismiss the prompt as well.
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

	/**
	 * Releases every bitmap set this class may hold: theme, theme picker, options, purchase view
	 * and success panel. It then stops the solver, clock and heartbeat and drops the board
	 * references. The null checks inside those methods let a restored instance, which built none
	 * of this, pass through.
	 */
	@Override
	public void onDestroy() {

		recycleThemeBitmaps();
		recycleMainBitmaps();
		recycleThemeBitmaps2();
		refreshOverlays();
		recycleOverlayBitmaps();
		super.onDestroy();

		// Only this activity's and the board view's references are dropped; the board object stays
		// in GameSettings.
		carManager = null;

		if (carView != null)
			carView.board = null;
		// A solver run still in progress ends without its result being shown, because message 9
		// checks this flag.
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

	/**
	 * Saves settings and the stage on every pause. For a normal instance it also cancels an active
	 * hint and pauses the clock and heartbeat. A restored instance has neither.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent; onResume reports the matching resume.
		MobclickAgent.onPause(this);
		GameSettings.saveSettings();
		GameSettings.saveStage();
		if (!restored) {
			if (debugMode) {
				debugMode = !debugMode;
				resetOverlays();
			}
			gameState.paused = true;
			heartbeat.paused = true;
		}

	}

	/**
	 * ResultCallback hook: a successful result adds one hint and saves it right away, then the
	 * reward icons and the hint-count view are redrawn.
	 */
	@Override
	public void onResult(boolean successful) {
		if (successful) {
			GameSettings.hintNum++;
			GameSettings.saveHintNum();
		}
		updateRewardVideoIcons();
		if (divider != null) {
			divider.invalidate();
		}
	}

	/**
	 * A restored instance releases what it might hold and closes. Otherwise the first resume
	 * creates the board view and adds it, and every resume restarts the heartbeat. The clock
	 * restarts only in state 1.
	 */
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
			// carView is created once. After the first resume, the board comes back when the
			// player leaves the pause popup that onWindowFocusChanged opens.
			if (carView == null) {
				carView = new CarPositionView(this, this);
				carView.setHandler(handler);

				// Message 20 after 300 ms redraws the new view once it is in the layout.
				gameLayout.addView(carView);

				handler.sendEmptyMessageDelayed(20, 300L);
			}

			// Behind a panel the clock stays paused; it resumes only during play.
			if (gameState2 == 1 && gameState != null)
				gameState.paused = false;
			if (heartbeat != null)
				heartbeat.paused = false;

		}
	}

	/**
	 * Only the theme index is saved. A restored instance closes at once, so it needs nothing more.
	 */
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

	/**
	 * Gaining focus in state 1 opens the pause popup, except for the first focus after launch.
	 * Returning to the game therefore never resumes play by itself. Losing focus always takes the
	 * board view off the layout, and in options it also pauses the music.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus3) {
		super.onWindowFocusChanged(hasFocus3);

		if (hasFocus3) {

			// firstFocus covers the focus the window gets when it first appears; it is cleared
			// below.
			if (gameState2 == 1 && !firstFocus) {
				showPausePopup();
			} else if (gameState2 == 2) {

			} else if (gameState2 == 3) {

				// Music stopped by the focus loss comes back when the options screen regains
				// focus.
				SoundManager.resumeMusic(themeIndex);

			} else if (gameState2 == 4) {

			} else if (gameState2 == 5) {
				// The hint-count view is redrawn when the purchase screen regains focus, for
				// example after a purchase or a reward video.
				divider.invalidate();
			}

			if (firstFocus) {
				firstFocus = false;
			}
		} else {
			if (gameState2 == 3) {
				SoundManager.pauseMusic(themeIndex);
			}
			// removeView does nothing when the view is not a child, so this also runs when a panel
			// has already removed the board.
			gameLayout.removeView(carView);
		}
	}

	/**
	 * Cancels a hint: it flags the solver and the board view, hides the tip frame, clears the
	 * solver's lists once its thread has ended, hides the mask and spinner and restores the help
	 * button image. Callers flip debugMode off before calling it.
	 */
	public void resetOverlays() {
		// The solver thread may still be running; message 9 will then find the flag and show
		// nothing.
		Solver.cancelled = true;
		carView.hintCancelled = true;
		tipView.clearAnimation();
		tipView.layout(0, 0, 0, 0);
		// The lists are cleared only when the thread exists and has ended; while it runs they are
		// left to it.
		if (gameThread != null && !gameThread.isAlive()) {
			Solver.states.clear();
			Solver.path.clear();
			Solver.visited.clear();
			Solver.moveCodes.clear();
		}
		// 隐藏覆盖视图
		blackMaskView.setVisibility(View.INVISIBLE);
		hideView.setVisibility(View.INVISIBLE);
		clickView.updateBitmap(false);
		clickView.invalidate();
	}

	/**
	 * Unless the instance was restored, saves settings and hides the theme layout, then recycles
	 * any of the ten theme-picker bitmaps that are set and not yet recycled.
	 */
	public void recycleMainBitmaps() {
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

	/**
	 * Hides the options layer unless the instance was restored, then recycles any of the six
	 * option bitmaps that are set. AnimationEndListener, onBackPressed in state 3, onDestroy and a
	 * restored onResume all call it.
	 */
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

	/**
	 * Drag handler for the alarm slider. A horizontal drag moves the knob and stores its position
	 * as a fraction of the track in GameSettings.alarmX.
	 */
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
			// distanceX is the previous position minus the current one, so it is negated: a drag
			// to the right gives a positive step.
			float a = -distanceX;
			// The step is accepted only if the knob, as wide as the view is high, stays within the
			// track. With width 300 and height 40, offsetX can range from 0 to 260. From 250 a
			// step of +20 is refused and a step of +10 accepted. A refused step is dropped whole.
			if (alarmCircleView.offsetX + a >= 0.0F
					&& alarmCircleView.offsetX + alarmCircleView.height + a <= alarmCircleView.width) {
				alarmCircleView.offsetX += a;
				// With offsetX 260 on a 300-wide track the stored value is 260/300, about 0.87;
				// the value is always below 1.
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

	/**
	 * Drag handler for the music slider. It works like LeftScrollListener, but stores
	 * GameSettings.musicX and applies the music volume on every accepted step.
	 */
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
			if (musicCircleView.offsetX + a >= 0.0F
					&& musicCircleView.offsetX + musicCircleView.height + a <= musicCircleView.width) {
				musicCircleView.offsetX += a;
				GameSettings.musicX = musicCircleView.offsetX
						/ musicCircleView.width;
				musicCircleView.scale = GameSettings.musicX;
				// Called after GameSettings.musicX is stored, so the volume follows the knob while
				// dragging.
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
	private int codeValue2 = 86;


	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Runs when the success panel has slid out, after message 8738. It releases the panel's
	 * bitmaps, re-arms showGameOver and then acts on pendingAction.
	 */
	class SuccessExitAnimationListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// 动画播放结束，同时回收动画带来的原图
			recycleOverlayBitmaps();
			// Cleared here and not earlier, so a second game-over message during the panel's
			// display is ignored.
			gameOverShown = false;
			// 1 goes back to menu screen 1 and closes this activity.
			if (pendingAction == 1) {

				GameMenuActivity.currentScreen = 1;
				GameSettings.setDisplayMode(1);
				finish();
			} else if (pendingAction == 2 || pendingAction == 3) {
				// 2 and 3 both restart from resetGame, which loads GameSettings.currentStage. The
				// stage to play must already be stored there.
				gameState2 = 1;

				resetGame();
				divider.invalidate();
				running = true;
				gameState.paused = false;
				// Puts back the board view that showSuccessPanel removed; message 20 redraws it
				// 300 ms later.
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

	/**
	 * Negative button of the rating prompt; it dismisses managed dialog 1.
	 */
	class CancelClickListener implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int id) {
			dismissDialog(1);
		}

	}
}
