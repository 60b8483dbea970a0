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

/**
 * Game screen activity, which also receives ResultCallback and CompletionCallback calls. Each
 * theme's layout numbers sit in their own block below, one field per element, so every theme needs
 * its own full set.
 */
public class GameRunActivity extends Activity implements
		ResultCallback, CompletionCallback {

	/**
	 * 手势触摸监听器
	 * 把触摸事件交给手势检测器处理
	 */
	class GestureTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// gestureDetector must be assigned before this listener gets any event, or this line
			// throws NullPointerException. The detector's result is returned unchanged. If it
			// reports false for ACTION_DOWN and the view does not consume the event itself, the
			// rest of that gesture is not delivered here.
			return GameRunActivity.this.gestureDetector.onTouchEvent(event);
		}
	}

	// === 静态状态 ===
	private static int launchCount;
	/**
	 * running and active are volatile, so a write on one thread is seen by reads on other threads
	 * without locking. A read followed by a write is still not atomic.
	 */
	public static volatile boolean running = true;
	/**
	 * These statics belong to the class, not the activity instance. A new GameRunActivity in the
	 * same process starts with the values the last one left. They go back to their initial values
	 * (gameState2 = 1, running and active true, the rest 0 or false) only when the process
	 * restarts.
	 */
	public static boolean debugMode;
	public static int currentCarIndex;
	public static int dstWidth;
	public static int dstHeight;
	public static int gameState2 = 1;
	public static volatile boolean active = true;
	public static int currentThemeIndex;

	// === 视图、动画与图片 ===
	private View blackMaskView;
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
	private ThemeClickView nextBtView;
	private SucItemView star22View;
	public Bitmap theme3ButtonPress;
	public Bitmap theme4Button;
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
	private int pendingAction;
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
	private float scaleX;
	private Heartbeat sceneManager;
	private Bitmap theme1IconBitmap;
	public Bitmap theme2Bottom;
	private float scaleY;
	private Resources resources;
	private OptionItemView theme1Icon;
	public Bitmap theme2Button;
	private TextView stageText;
	private View menuView;
	public Bitmap theme1Title;
	public Bitmap theme2ButtonPress;
	public TextView timeText;
	private ThemeClickView menuBtView;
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
	 * When true, refreshOverlays returns without touching any view.
	 */
	private boolean hintLocked = false;

	// === 闹钟设置项尺寸 ===
	private int alarmIconBaseHeight = 59;
	private int alarmIconTopMargin = 45;
	private int alarmIconBaseWidth = 56;
	private int alarmLineBaseHeight = 35;
	private int alarmLineBaseWidth = 318;
	private int alarmRectBaseHeight = 81;
	private int alarmRectTopMargin = 15;
	private int alarmRectBaseWidth = 375;

	// === 音乐设置项尺寸 ===
	private int musicIconBaseHeight = 48;
	private int musicIconLeftMargin = 23;
	private int musicIconTopMargin = 95;
	private int musicIconBaseWidth = 57;
	private int musicLineBaseHeight = 35;
	private int musicLineBaseWidth = 318;
	private int musicRectBaseHeight = 81;
	private int musicRectTopMargin = 15;
	private int musicLineLeftMargin = 78;
	/**
	 * The music row matches the alarm row: both rects are 375 × 81 and both lines are 318 × 35.
	 * Change them together to keep the two rows the same size.
	 */
	private int musicRectBaseWidth = 375;

	// === 提示布局尺寸 ===
	private int hintLayoutLeftMargin = 0;
	private int hintLayoutTopMargin = 30;
	private int hintTextLeftMargin = 0;
	private int hintTextTopMargin = 20;
	private int hintLayoutBaseHeight = 162;
	private int hintLayoutBaseWidth = 240;
	private int hintTextBaseHeight = 142;
	/**
	 * 220 × 142 is the 240 × 162 hint layout less 20 in each direction, which matches the text's
	 * top margin of 20.
	 */
	private int hintTextBaseWidth = 220;
	private int hintButtonBaseWidth = 41;
	private int hintButtonTextSize = 30;
	private int hintButtonBaseHeight = 50;
	private int hintButtonTopMargin = 128;

	// === 成功页面尺寸 ===
	private int starBaseWidth = 200;
	private int starBaseHeight = 150;
	/**
	 * The shine is the same 200 × 150 as the star. Change both together to keep them the same
	 * size.
	 */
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
	/**
	 * 123 = 8 + 110 + 5. If both margins are measured from the same right edge, the undo button
	 * ends 5 units left of the 110-wide menu button.
	 */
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
	/**
	 * Next and Replay repeat the Menu and Undo numbers (65 high, 110 wide, 12 from the bottom,
	 * right margins 8 and 123). Changing one set alone puts the paired buttons in different spots.
	 */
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
	/**
	 * Same 53 × 78 size and top margin as the first texture, placed 147 units further right (207 −
	 * 60).
	 */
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
	/**
	 * Only lanes 2 and 3 have a rotation field in this theme, both 0. Lanes 1 and 4 have none.
	 */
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
	/**
	 * The popup values below are the same in all four themes, so a popup change must be repeated
	 * in each block.
	 */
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
	/**
	 * Next and Replay repeat the Menu and Undo numbers (64 high, 111 wide, 8 from the bottom,
	 * right margins 5 and 120).
	 */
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
	/**
	 * Same 52 × 78 size and top margin as the first texture, placed 144 units further right (192 −
	 * 48).
	 */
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
	/**
	 * Theme 2 is the only theme with a lane icon size; all four lanes use 23.
	 */
	private int theme2Lane1IconSize = 23;
	private int theme2Lane1TextSize = 30;
	private int theme2Lane1Width = 386;
	private int theme2Lane2Height = 123;
	/**
	 * As in theme 1, only lanes 2 and 3 carry a rotation, both 0.
	 */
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
	/**
	 * 129 = 15 + 108 + 6. If both margins are measured from the same right edge, the undo button
	 * ends 6 units left of the 108-wide menu button.
	 */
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
	/**
	 * Next and Replay repeat the Menu and Undo numbers (68 high, 108 wide, 15 from the bottom,
	 * right margins 15 and 129).
	 */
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
	/**
	 * Same 48 × 65 size and top margin as the first texture, placed 183 units further right (225 −
	 * 42).
	 */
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
	/**
	 * All four lanes carry a rotation in this theme: −135, −90, 0 and −45 for lanes 1 to 4, each a
	 * multiple of 45.
	 */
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
	/**
	 * Theme 3 options also carry a left margin and an icon size of 20. Theme 4 gives only option 1
	 * a left margin.
	 */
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
	/**
	 * Same 46 × 80 size and top margin as the first texture, placed 134 units further right (202 −
	 * 68).
	 */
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
	/**
	 * All four lanes carry a rotation here: −112, −75, 0 and −37 for lanes 1 to 4.
	 */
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

	public void refreshOverlays() {     // 隐藏付费提示，显示主界面激励视频图标
		// While hintLocked is true this method changes nothing, and all three views keep the
		// visibility they had. Each view is null-checked on its own because the fields start as
		// null, so a missing one does not stop the others from updating.
		if(hintLocked==false) {
			if (hintPayView != null) {
				hintPayView.setVisibility(View.GONE);
				// The view is set GONE before recycleBitmaps is called, so it is no longer drawn
				// once that call runs. Swapping the two calls would leave it visible for that
				// moment.
				hintPayView.recycleBitmaps();
			}
			// The hint icon is hidden and the main icon shown in the same pass, so after an
			// unlocked call only the main icon of the two is visible.
			if (hintRewardVideoIconView != null) hintRewardVideoIconView.setVisibility(View.GONE);
			if (mainRewardVideoIconView != null) mainRewardVideoIconView.setVisibility(View.VISIBLE);
		}
	}
}
