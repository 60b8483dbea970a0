/*
 * Declares the state of an activity that extends BaseActivity and implements
 * runcore.ActionListener. The state includes static counters, codes and flags that every instance
 * shares, volatile flags that other threads can read, and references to views, animations, bitmaps
 * and the runcore Board, GameLoop and GameRunDataHolder objects. It also holds long groups of
 * integer base values, one set for each of four visual styles. Static fields belong to the class,
 * so they keep their values across activity objects for as long as the class stays loaded, while
 * instance fields start fresh with each new object. Every field is public and non-final, so any
 * class can read or reassign it, and nothing in these declarations enforces a range or an order of
 * writes. Reference fields start as null, and primitives without an initializer start as zero or
 * false, until other code assigns them.
 */
package com.zentalor.runcar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import runcore.ActionListener;
import runcore.Board;
import runcore.GameLoop;
import runcore.GameRunDataHolder;

import fennelor.kidspaint.common.BaseActivity;

/**
 * Extending BaseActivity gives this class that class's lifecycle and members, and implementing
 * runcore.ActionListener lets an instance be passed to any runcore call typed to take that
 * listener.
 */
public class GameRunActivity extends BaseActivity implements ActionListener {

    /**
     * nLevel has no initializer, so it is 0 when the class loads, unlike startLevel below, which
     * starts at 1. Because it is static, a value written through one activity object is what the
     * next object reads.
     */
    public static int nLevel;
    /**
     * Held as a String rather than a number, so comparing it needs equals and any numeric use
     * needs parsing. Being static and non-final, a reassignment is seen by every later reader in
     * the process.
     */
    public static String codeString = "1082980";
    /**
     * Named like a constant but neither final nor a compile-time constant, so code can change it
     * at run time. It starts at 3, while stepIndex further down starts at 0.
     */
    public static int MAX_STEPS = 3;
    public static int nLevelXuanZheng = 2;
    public static int nStay = 5;
    public static int numdir = 6;
    public static int nStartStar = 1;
    public static int getNumBianShiItems = 4;
    /**
     * nExit, nRequest, requestCodeC and requestCodeD hold 276, 275, 273 and 274, four distinct
     * consecutive values, so an equality test can tell each one apart. Reassigning one of them to
     * another's value would make the two indistinguishable.
     */
    public static int nExit = 276;
    public static int nRequest = 275;
    public static int requestCodeC = 273;
    public static int requestCodeD = 274;
    /**
     * CAR_RUN holds 69910, far from the 273 to 276 group above, so it cannot equal any of them
     * while none of them is reassigned.
     */
    public static int CAR_RUN = 69910;
    public static int ifCount = 3;
    /**
     * defaultRound starts at 1 and roundTwo at 2; both are plain static ints, so a write to either
     * affects every instance.
     */
    public static int defaultRound = 1;
    public static int roundTwo = 2;
    /**
     * iconCount starts at 14. The five iconSlot fields that follow hold 11, 12, 15, 16 and 13,
     * which are distinct from one another and from 14. They are declared out of numeric order, so
     * their declaration order says nothing about their values.
     */
    public static int iconCount = 14;
    public static int iconSlotB = 11;
    public static int iconSlotC = 12;
    public static int iconSlotD = 15;
    public static int iconSlotE = 16;
    public static int iconSlotF = 13;
    /**
     * frontCar has no initializer and so reads 0 until assigned.
     */
    public static int frontCar;
    /**
     * Declared volatile, so a write from one thread is visible to reads on every other thread
     * without locking. Volatile gives visibility only: a read-then-write on it from two threads is
     * not atomic.
     */
    public static volatile boolean running = true;
    /**
     * pausedFlag is static but not volatile, so, unlike running and threadRunning, the Java memory
     * model gives no guarantee that a write on one thread is seen on another. It defaults to false
     * and is a separate field from the instance field isPaused.
     */
    public static boolean pausedFlag;
    /**
     * highlightIndex defaults to 0 while initialHighlight starts at 1, so the two differ until
     * code copies one into the other.
     */
    public static int highlightIndex;
    public static int initialHighlight = 1;
    /**
     * screenWidth and screenHeight read 0 until assigned. As statics, they hold the last values
     * written by any instance, not values specific to the current one.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int startLevel = 1;
    /**
     * A second volatile flag that also starts true. It is separate from running, so clearing one
     * leaves the other set, and code that checks both must clear both.
     */
    public static volatile boolean threadRunning = true;

    /**
     * Per-instance volatile flags, both false at construction. Each new activity object starts
     * with its own copies, unlike the static flags above, which carry over between objects.
     */
    public volatile boolean pausePending = false;
    public volatile boolean dialogPending = false;
    /**
     * firstFocus starts true and isPaused starts false. As plain instance fields, they have no
     * cross-thread visibility guarantee.
     */
    public boolean firstFocus = true;
    public boolean isPaused = false;
    /**
     * Bitmap and view references such as this one start as null, so reading one before it is
     * assigned needs a null check or an assignment that is sure to happen first.
     */
    public Bitmap backgroundBitmap;
    public CircleView circleView;
    public OptionItemView alarmIcon;
    public OptionItemView alarmLine;
    public RelativeLayout alarmRect;
    public Animation slideInLeftAnim;
    public View backButton;
    public View helpButton;
    public ThemeClickView backBtView;
    public Bitmap alarmBitmap;
    public Bitmap lineBitmap;
    public ThemeView themeView;
    public View restartButton;
    public RelativeLayout mainLayout;
    public ThemeView bgView;
    public ThemeView carAreaView;
    public RelativeLayout carContainer;
    public CarPositionView carPositionView;
    public Bitmap carCircleBitmap;
    public Animation slideOutLeftAnim;
    public Animation slideInRightAnim;
    public Animation scaleAnim;
    public FancyTextView fancyText;
    public View parseButton;
    /**
     * An android.os.Handler runs posted messages and runnables on the thread of the Looper it is
     * bound to, so work posted through it runs there rather than on the caller's thread.
     */
    public Handler handler;
    public View boardView;
    public ThemeClickView helpBtView;
    public TextView extraText;
    public View halfTransView;
    public HintPayView hintPayView;
    public Bitmap carTheme1Bitmap;
    public Bitmap carTheme2Bitmap;
    public Bitmap carTheme3Bitmap;
    public Bitmap carTheme4Bitmap;
    public RelativeLayout overlayLayout;
    public Bitmap borderBitmap;
    /**
     * Instance floats that default to 0.0f. Each object has its own pair, unlike the static
     * screenWidth and screenHeight, and any product with them stays 0 until they are assigned.
     */
    public float scaleX;
    public float scaleY;
    public TextView coinText;
    public TextView scoreText;
    public TextView goalText;
    public TextView timeText;
    public Bitmap themeBitmap;
    public CircleView alarmCircle;
    /**
     * A GestureDetector reports gestures only for MotionEvents passed to its onTouchEvent, so it
     * stays idle unless touch events are fed to it. alarmGesture below is a separate detector with
     * its own state.
     */
    public GestureDetector gestureDetector;
    public OptionItemView musicIcon;
    public OptionItemView musicLine;
    public RelativeLayout musicRect;
    public SucItemBtView restartBt;
    /**
     * A BitmapFactory.Options object keeps whatever fields were set on it between decode calls.
     * Settings applied for one bitmap therefore carry into every later decode that reuses this
     * object.
     */
    public BitmapFactory.Options decodeOptions;
    public RelativeLayout theme1RL;
    public Animation fadeAnim;
    public Animation fadeOutAnim;
    public FancyTextView exitTextView;

    // Options screen layout base values
    public int alarmIconHeightBase = 59;
    /**
     * Each base value is its own int field. alarmLineWidthBase and musicLineWidthBase both hold
     * 318, and alarmRectWidthBase and musicRectWidthBase both hold 375, yet changing one leaves
     * its twin unchanged.
     */
    public int alarmIconTopMarginBase = 45;
    public int alarmIconWidthBase = 56;
    public int alarmLineHeightBase = 35;
    public int alarmLineWidthBase = 318;
    public int alarmRectHeightBase = 81;
    public int alarmRectTopMarginBase = 15;
    public int alarmRectWidthBase = 375;
    public int musicIconHeightBase = 48;
    public int musicIconLeftMarginBase = 23;
    public int musicIconTopMarginBase = 95;
    /**
     * carHeight sits in this group without the Base suffix of its neighbours, but it is declared
     * the same way, as a per-instance int starting at 57.
     */
    public int carHeight = 57;
    public int musicLineHeightBase = 35;
    public int musicLineWidthBase = 318;
    public int musicRectHeightBase = 81;
    public int musicRectRightMarginBase = 15;
    public int musicRectTopMarginBase = 78;
    public int musicRectWidthBase = 375;
    public int theme1RLLeftMarginBase = 0;
    public int theme1RLTopMarginBase = 30;
    public int theme2RLRightMarginBase = 0;
    public int theme3RLTopMarginBase = 20;
    /**
     * The theme border bases exceed the theme icon bases by 20 in each dimension: 240 against 220
     * wide and 162 against 142 high. Editing one pair without the other changes that gap.
     */
    public int themeBorderHeightBase = 162;
    public int themeBorderWidthBase = 240;
    public int themeIconHeightBase = 142;
    public int themeIconWidthBase = 220;
    public int themeTextHeightBase = 41;
    public int themeTextLeftMarginBase = 30;
    public int themeTextTopMarginBase = 50;
    public int themeTextWidthBase = 128;

    public View blackView;
    public ThemeClickView leftThemeClick;
    /**
     * currentTheme starts at 0. Four carTheme bitmaps are declared above, and these declarations
     * set no mapping from a theme number to any of them.
     */
    public int currentTheme;
    public RelativeLayout theme2RL;
    public View carAreaSpacer;
    /**
     * board, gameLoop and runDataHolder hold runcore objects and start as null. These declarations
     * create none of them, so they must be assigned before first use.
     */
    public Board board;
    public Resources resources;
    public View animHelpView;
    public ThemeClickView middleThemeClick;
    public SucItemBtView menuBt;
    public Animation successInAnim;
    public Animation menuAnim;
    public FancyTextView optionsTextView;
    public RewardsVideoIconView hintRewardVideoIcon;
    public RewardsVideoIconView mainRewardVideoIcon;
    public Bitmap greenRewardIcon;
    public Bitmap greyRewardIcon;

    /**
     * The unnumbered rewards pair, 200 and 150, repeats the first numbered pair exactly. Pairs 2
     * to 4 move the icon to left 210, 50 and 200 and top 170, 170 and 175. All pairs share the
     * width base of 102 and the height base of 56.
     */
    public int rewardsIconLeftMarginBase = 200;
    public int rewardsIconTopMarginBase = 150;
    public int rewardsIconLeftMargin1Base = 200;
    public int rewardsIconTopMargin1Base = 150;
    public int rewardsIconLeftMargin2Base = 210;
    public int rewardsIconTopMargin2Base = 170;
    public int rewardsIconLeftMargin3Base = 50;
    public int rewardsIconTopMargin3Base = 170;
    public int rewardsIconLeftMargin4Base = 200;
    public int rewardsIconTopMargin4Base = 175;
    public int rewardsIconHeightBase = 56;
    public int rewardsIconWidthBase = 102;

    /**
     * Both default to 0.0f, so before the first assignment they read as the origin, not as an
     * unset marker.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * The Thread reference starts as null and is a plain field. The volatile static flags, not
     * this reference, are what another thread can read with a visibility guarantee.
     */
    public Thread gameThread;
    public Animation shineAnim;
    public StageTextureView stageTextureLeft;
    public StageTextureView stageTextureRight;
    public Animation blinkAnim;
    public Animation fancyAnim;
    public FancyTextView successFancyText;
    public TextView sucTimeText;
    public TextView sucCashText;
    public Bitmap successBitmap;
    public SucItemView successView;
    public SucItemView sucHintItem;
    public SucItemView sucWithdrawItem;
    public Bitmap dimStarBitmap;
    public SucItemView starItemOne;
    public SucItemView starItemTwo;
    public SucItemView starItemThree;
    public RelativeLayout starParent;
    public GestureDetector alarmGesture;
    /**
     * stepIndex starts at 0. These declarations do not bound it against MAX_STEPS, so any limit
     * lies with the code that changes it.
     */
    public int stepIndex = 0;
    public Animation bgAnim;
    public Bitmap fullStarBitmap;
    public RelativeLayout bonusContainer;
    public Bitmap bonusBitmap;
    public Bitmap bonusBgBitmap;
    /**
     * A per-instance flag that is false at construction and not volatile.
     */
    public boolean transitioning = false;

    // Style 1 views and bitmaps
    public SucItemView style1SucItem;
    public Bitmap style1Bitmap1;
    public Bitmap style1Bitmap2;
    public OptionItemView style1FirstOption;
    public Bitmap style1Bitmap3;
    public Bitmap style1Bitmap4;
    public Bitmap style1Bitmap5;
    public Bitmap style1Bitmap6;
    public Bitmap style1Bitmap7;
    public Bitmap style1Bitmap8;
    public Bitmap style1Bitmap9;
    public Bitmap style1Bitmap10;
    public OptionItemView style1SecondOption;
    public Bitmap style1Bitmap11;
    public Bitmap style1Bitmap12;
    public RelativeLayout style1Layout;
    public Bitmap style1Bitmap13;
    public Bitmap style1Bitmap14;
    public Bitmap style1Bitmap15;

    // Style 1 layout base values
    public int backButtonHeightBase = 41;
    /**
     * The help, parse and restart buttons all use a height base of 12 and a width base of 65, and
     * the back button uses 41 for both width and height. Each is its own field, so equal values
     * must be edited one by one to stay equal.
     */
    public int backButtonBottomMarginBase = 12;
    public int backButtonLeftMarginBase = 35;
    public int backButtonWidthBase = 41;
    public int leftThemeClickHeightBase2 = 65;
    public int rightThemeClickBottomMarginBase = 12;
    public int rightThemeClickLeftMarginBase = 8;
    public int rightThemeClickWidthBase = 110;
    public int carAreaHeightBase = 463;
    public int carAreaTopMarginBase = 225;
    public int carAreaWidthBase = 473;
    public int carAreaSpacerTopMarginBase = 87;
    public int gameRunBottomHeightBase = 473;
    public int gameRunBottomWidthBase = 42;
    public int helpButtonHeightBase = 12;
    public int helpButtonBottomMarginBase = 35;
    public int helpButtonLeftMarginBase = 41;
    public int helpButtonWidthBase = 65;
    public int rightBottomClickHeightBase = 12;
    public int rightBottomClickBottomMarginBase = 123;
    public int rightBottomClickRightMarginBase = 110;
    public int rightBottomClickWidthBase = 38;
    public int titleTextHeightBase = 34;
    public int titleTextLeftMarginBase = 75;
    public int titleTextTopMarginBase = 38;
    public int titleTextSizeBase = 85;
    public int titleTextWidthBase = 42;
    public int parseButtonHeightBase = 12;
    public int parseButtonBottomMarginBase = 35;
    public int parseButtonLeftMarginBase = 42;
    public int parseButtonWidthBase = 65;
    public int leftThemeClickHeightBase = 12;
    public int leftThemeClickBottomMarginBase = 8;
    public int leftThemeClickLeftMarginBase = 110;
    public int leftThemeClickWidthBase = 30;
    public int carAreaSpacerTopMarginBase2 = 42;
    public int restartButtonHeightBase = 12;
    public int restartButtonBottomMarginBase = 35;
    public int restartButtonLeftMarginBase = 42;
    public int restartButtonWidthBase = 65;
    public int middleThemeClickHeightBase = 12;
    public int middleThemeClickBottomMarginBase = 123;
    public int middleThemeClickLeftMarginBase = 110;
    public int middleThemeClickWidthBase = 45;
    public int menuSlotA = 117;
    public int scoreTextRightMarginBase = 75;
    public int scoreTextTopMarginBase = 38;
    public int scoreTextSizeBase = 100;
    public int scoreTextWidthBase = 78;
    public int stageTextureRightHeightBase = 60;
    public int stageTextureRightRightMarginBase = 47;
    public int stageTextureRightTopMarginBase = 53;
    public int stageTextureRightWidthBase = 78;
    public int stageTextureLeftHeightBase = 207;
    public int stageTextureLeftLeftMarginBase = 47;
    public int stageTextureLeftTopMarginBase = 53;
    public int stageTextureLeftWidthBase = 25;
    public int tipTextHeightBase = 70;
    public int tipTextRightMarginBase = 144;
    public int tipTextTopMarginBase = 24;
    public int tipTextSizeBase = 80;
    public int tipTextWidthBase = 203;
    public int tipTextLeftMarginBase = 480;
    public int tipTextBottomMarginBase = 96;
    public int exitTextHeightBase = 507;
    public int exitTextTopMarginBase = 95;
    public int exitTextPaddingBase = 30;
    public int exitTextSizeBase = 375;
    public int exitTextWidthBase = 96;
    /**
     * Starts at 0, as does style2OptionsTextHeightBase, while styles 3 and 4 hold -90 and -75 in
     * the matching field. Code that reads these four must allow for zero and negative values.
     */
    public int optionsTextHeightBase = 0;
    public int optionsTextLeftMarginBase = 404;
    public int optionsTextTopMarginBase = 176;
    public int optionsTextPaddingBase = 30;
    public int menuSlotB = 375;
    public int menuSlotDimA = 96;
    public int menuSlotDimB = 0;
    public int menuSlotDimC = 197;
    public int menuSlotDimD = 176;
    public int menuSlotDimE = 30;
    public int menuSlotDimF = 375;
    public int menuSlotDimG = 96;
    public int menuSlotDimH = 300;
    public int menuSlotDimI = 75;
    public int menuSlotDimJ = 30;
    public int menuSlotDimK = 375;
    public int menuSlotDimL = 65;
    public int menuSlotDimM = 8;
    public int menuSlotDimN = 30;
    public int menuSlotDimO = 143;
    public int menuSlotDimP = 65;
    public int menuSlotDimQ = 8;
    public int menuSlotDimR = 30;
    public int menuSlotDimS = 143;
    public int menuSlotDimT = 65;
    public int menuSlotDimU = 33;
    public int menuSlotDimV = 30;
    public int menuSlotDimW = 143;
    /**
     * The six fields from menuSlotDimX to menuSlotDimC2 hold 60, 60, 60, 30, 180 and 600, and the
     * matching six in each of the other three styles hold the same numbers.
     */
    public int menuSlotDimX = 60;
    public int menuSlotDimY = 60;
    public int menuSlotDimZ = 60;
    public int menuSlotDimA2 = 30;
    public int menuSlotDimB2 = 180;
    public int menuSlotDimC2 = 600;
    /**
     * The panel bases here and the matching panel fields of styles 2, 3 and 4 hold identical
     * numbers, field for field, starting 75, 480, 60, 30, 38. They are still separate fields, so a
     * change here does not reach the other styles.
     */
    public int panelHeightBase = 75;
    public int panelWidthBase = 480;
    public int panelTopMarginBase = 60;
    public int panelLeftMarginBase = 30;
    public int panelBottomMarginBase = 38;
    public int panelPaddingBase = 180;
    public int panelSizeBase = 45;
    public int panelSpacingBase = 60;
    public int panelExtraBase = 157;
    public int panelGapBase = 30;
    public int panelRowBase = 180;
    public int panelColumnBase = 45;
    public int panelInsetBase = 60;
    public int panelOffsetBase = 38;
    public int panelMarginBase = 180;
    public int panelShadowBase = 45;
    public int panelBorderBase = 30;
    public int panelRadiusBase = 30;
    public int panelCornerBase = 180;
    public int panelFillBase = 45;
    public int panelTintBase = 30;
    public int panelAlphaBase = 38;
    public int panelDelayBase = 180;
    public int panelDurationBase = 45;
    public int panelStepBase = 30;
    public int panelFrameBase = 30;
    public int panelIndexBase = 180;
    public int panelCountBase = 45;
    public int panelLimitBase = 30;
    public int panelMaxBase = 38;
    public int panelMinBase = 180;

    // Style 2 bitmaps and views
    public Bitmap style2Bitmap1;
    public Bitmap style2Bitmap2;
    public Bitmap style2Bitmap3;
    public Bitmap style2Bitmap4;
    public OptionItemView style2FirstOption;
    public Bitmap style2Bitmap5;
    public Bitmap style2Bitmap6;
    public Bitmap style2Bitmap7;
    public Bitmap style2Bitmap8;
    public Bitmap style2Bitmap9;
    public Bitmap style2Bitmap10;
    public Bitmap style2Bitmap11;
    public OptionItemView style2SecondOption;
    public Bitmap style2Bitmap12;
    public Bitmap style2Bitmap13;
    public RelativeLayout style2Layout;
    public Bitmap style2Bitmap14;
    public Bitmap style2Bitmap15;
    public Bitmap style2Bitmap16;
    public Bitmap style2Bitmap17;
    public Bitmap style2Bitmap18;

    // Style 2 layout base values
    public int style2LeftThemeClickHeightBase2 = 64;
    public int style2RightThemeClickBottomMarginBase = 8;
    public int style2RightThemeClickLeftMarginBase = 5;
    public int style2RightThemeClickWidthBase = 111;
    public int style2CarAreaHeightBase = 460;
    public int style2CarAreaTopMarginBase = 233;
    public int style2CarAreaWidthBase = 470;
    public int style2CarAreaSpacerTopMarginBase = 79;
    public int style2GameRunBottomHeightBase = 466;
    public int style2HelpButtonWidthBase = 64;
    public int style2RightBottomClickHeightBase = 8;
    public int style2RightBottomClickBottomMarginBase = 120;
    public int style2RightBottomClickRightMarginBase = 111;
    public int style2RightBottomClickWidthBase = 38;
    public int style2TitleTextHeightBase = 34;
    public int style2TitleTextLeftMarginBase = 71;
    public int style2TitleTextTopMarginBase = 38;
    public int style2TitleTextSizeBase = 85;
    public int style2ParseButtonWidthBase = 64;
    public int style2LeftThemeClickHeightBase = 8;
    public int style2LeftThemeClickBottomMarginBase = 5;
    public int style2LeftThemeClickLeftMarginBase = 111;
    public int style2LeftThemeClickWidthBase = 30;
    public int style2RestartButtonWidthBase = 64;
    public int style2MiddleThemeClickHeightBase = 8;
    public int style2MiddleThemeClickBottomMarginBase = 120;
    public int style2MiddleThemeClickLeftMarginBase = 111;
    public int style2MiddleThemeClickWidthBase = 45;
    public int style2MenuSlotA = 105;
    public int style2ScoreTextRightMarginBase = 90;
    public int style2ScoreTextTopMarginBase = 38;
    public int style2ScoreTextSizeBase = 100;
    public int style2ScoreTextWidthBase = 78;
    public int style2StageTextureRightHeightBase = 48;
    public int style2StageTextureRightRightMarginBase = 60;
    public int style2StageTextureRightTopMarginBase = 52;
    public int style2StageTextureRightWidthBase = 78;
    public int style2StageTextureLeftHeightBase = 192;
    public int style2StageTextureLeftLeftMarginBase = 60;
    public int style2StageTextureLeftTopMarginBase = 52;
    public int style2StageTextureLeftWidthBase = 29;
    public int style2TipTextHeightBase = 96;
    public int style2TipTextRightMarginBase = 148;
    public int style2TipTextTopMarginBase = 23;
    public int style2TipTextSizeBase = 72;
    public int style2TipTextWidthBase = 206;
    public int style2TipTextLeftMarginBase = 450;
    public int style2TipTextBottomMarginBase = 123;
    public int style2ExitTextHeightBase = 516;
    public int style2ExitTextTopMarginBase = 103;
    /**
     * Style 2 adds Inset fields to its exit, options and menu groups, each set to 23.
     */
    public int style2ExitTextInsetBase = 23;
    public int style2ExitTextPaddingBase = 30;
    public int style2ExitTextSizeBase = 386;
    public int style2ExitTextWidthBase = 123;
    public int style2OptionsTextHeightBase = 0;
    public int style2OptionsTextLeftMarginBase = 398;
    public int style2OptionsTextTopMarginBase = 180;
    public int style2OptionsTextInsetBase = 23;
    public int style2OptionsTextPaddingBase = 30;
    public int style2MenuSlotB = 386;
    public int style2MenuSlotDimA = 123;
    public int style2MenuSlotDimB = 0;
    public int style2MenuSlotDimC = 160;
    public int style2MenuSlotDimD = 175;
    public int style2MenuSlotInsetBase = 23;
    public int style2MenuSlotDimE = 30;
    public int style2MenuSlotDimF = 385;
    public int style2MenuSlotDimG = 123;
    public int style2MenuSlotDimH = 279;
    public int style2MenuSlotDimI = 65;
    public int style2MenuSlotInsetBase2 = 23;
    public int style2MenuSlotDimJ = 30;
    public int style2MenuSlotDimK = 385;
    public int style2MenuSlotDimL = 65;
    public int style2MenuSlotDimM = 8;
    public int style2MenuSlotDimN = 30;
    public int style2MenuSlotDimO = 143;
    public int style2MenuSlotDimP = 65;
    public int style2MenuSlotDimQ = 8;
    public int style2MenuSlotDimR = 30;
    public int style2MenuSlotDimS = 143;
    public int style2MenuSlotDimT = 65;
    public int style2MenuSlotDimU = 32;
    public int style2MenuSlotDimV = 30;
    public int style2MenuSlotDimW = 143;
    public int style2MenuSlotDimX = 60;
    public int style2MenuSlotDimY = 60;
    public int style2MenuSlotDimZ = 60;
    public int style2MenuSlotDimA2 = 30;
    public int style2MenuSlotDimB2 = 180;
    public int style2MenuSlotDimC2 = 600;
    public int style2PanelHeightBase = 75;
    public int style2PanelWidthBase = 480;
    public int style2PanelTopMarginBase = 60;
    public int style2PanelLeftMarginBase = 30;
    public int style2PanelBottomMarginBase = 38;
    public int style2PanelPaddingBase = 180;
    public int style2PanelSizeBase = 45;
    public int style2PanelSpacingBase = 60;
    public int style2PanelExtraBase = 157;
    public int style2PanelGapBase = 30;
    public int style2PanelRowBase = 180;
    public int style2PanelColumnBase = 45;
    public int style2PanelInsetBase = 60;
    public int style2PanelOffsetBase = 38;
    public int style2PanelMarginBase = 180;
    public int style2PanelShadowBase = 45;
    public int style2PanelBorderBase = 30;
    public int style2PanelRadiusBase = 30;
    public int style2PanelCornerBase = 180;
    public int style2PanelFillBase = 45;
    public int style2PanelTintBase = 30;
    public int style2PanelAlphaBase = 38;
    public int style2PanelDelayBase = 180;
    public int style2PanelDurationBase = 45;
    public int style2PanelStepBase = 30;
    public int style2PanelFrameBase = 30;
    public int style2PanelIndexBase = 180;
    public int style2PanelCountBase = 45;
    public int style2PanelLimitBase = 30;
    public int style2PanelMaxBase = 38;
    public int style2PanelMinBase = 180;

    // Style 3 bitmaps and views
    public Bitmap style3Bitmap1;
    public Bitmap style3Bitmap2;
    public OptionItemView style3FirstOption;
    public Bitmap style3Bitmap3;
    public Bitmap style3Bitmap4;
    public Bitmap style3Bitmap5;
    public Bitmap style3Bitmap6;
    public Bitmap style3Bitmap7;
    public OptionItemView style3SecondOption;
    public Bitmap style3Bitmap8;
    public Bitmap style3Bitmap9;
    public RelativeLayout style3Layout;
    public Bitmap style3Bitmap10;
    public Bitmap style3Bitmap11;
    public Bitmap style3Bitmap12;

    // Style 3 layout base values; the rotation values are in degrees
    public int style3BackButtonHeightBase = 33;
    public int style3BackButtonBottomMarginBase = 18;
    public int style3BackButtonLeftMarginBase = 40;
    public int style3BackButtonWidthBase = 33;
    public int style3LeftThemeClickHeightBase2 = 68;
    public int style3RightThemeClickBottomMarginBase = 15;
    public int style3RightThemeClickLeftMarginBase = 15;
    public int style3RightThemeClickWidthBase = 108;
    public int style3CarAreaHeightBase = 480;
    public int style3CarAreaTopMarginBase = 215;
    public int style3CarAreaWidthBase = 480;
    public int style3CarAreaSpacerTopMarginBase = 98;
    public int style3GameRunBottomHeightBase = 480;
    public int style3GameRunBottomWidthBase = 38;
    public int style3HelpButtonHeightBase = 15;
    public int style3HelpButtonBottomMarginBase = 39;
    public int style3HelpButtonLeftMarginBase = 38;
    public int style3HelpButtonWidthBase = 68;
    public int style3RightBottomClickHeightBase = 15;
    public int style3RightBottomClickBottomMarginBase = 129;
    public int style3RightBottomClickRightMarginBase = 108;
    public int style3RightBottomClickWidthBase = 38;
    public int style3TitleTextHeightBase = 35;
    public int style3TitleTextLeftMarginBase = 90;
    public int style3TitleTextTopMarginBase = 38;
    public int style3TitleTextSizeBase = 115;
    public int style3TitleTextWidthBase = 32;
    public int style3ParseButtonHeightBase = 18;
    public int style3ParseButtonBottomMarginBase = 42;
    public int style3ParseButtonLeftMarginBase = 32;
    public int style3ParseButtonWidthBase = 68;
    public int style3LeftThemeClickHeightBase = 15;
    public int style3LeftThemeClickBottomMarginBase = 15;
    public int style3LeftThemeClickLeftMarginBase = 108;
    public int style3LeftThemeClickWidthBase = 30;
    public int style3CarAreaSpacerTopMarginBase2 = 36;
    public int style3RestartButtonHeightBase = 15;
    public int style3RestartButtonBottomMarginBase = 37;
    public int style3RestartButtonLeftMarginBase = 40;
    public int style3RestartButtonWidthBase = 68;
    public int style3MiddleThemeClickHeightBase = 15;
    public int style3MiddleThemeClickBottomMarginBase = 129;
    public int style3MiddleThemeClickLeftMarginBase = 108;
    public int style3MiddleThemeClickWidthBase = 45;
    public int style3MenuSlotA = 87;
    public int style3ScoreTextRightMarginBase = 123;
    public int style3ScoreTextTopMarginBase = 38;
    public int style3ScoreTextSizeBase = 100;
    public int style3ScoreTextWidthBase = 65;
    public int style3StageTextureRightHeightBase = 42;
    public int style3StageTextureRightRightMarginBase = 99;
    public int style3StageTextureRightTopMarginBase = 48;
    public int style3StageTextureRightWidthBase = 65;
    public int style3StageTextureLeftHeightBase = 225;
    public int style3StageTextureLeftLeftMarginBase = 99;
    public int style3StageTextureLeftTopMarginBase = 48;
    public int style3StageTextureLeftWidthBase = 32;
    public int style3TipTextHeightBase = 41;
    public int style3TipTextRightMarginBase = 18;
    public int style3TipTextTopMarginBase = 30;
    public int style3TipTextSizeBase = 98;
    public int style3TipTextWidthBase = 207;
    public int style3TipTextLeftMarginBase = 459;
    public int style3TipTextBottomMarginBase = 122;
    /**
     * style3ExitTextRotationBase is -135 and style3MenuSlotRotationBase is -45, so the two differ
     * by 90. Style 4's pair, -112 and -37, differs by 75.
     */
    public int style3ExitTextRotationBase = -135;
    public int style3ExitTextHeightBase = 533;
    public int style3ExitTextTopMarginBase = 278;
    public int style3ExitTextPaddingBase = 30;
    public int style3ExitTextSizeBase = 470;
    public int style3ExitTextWidthBase = 122;
    /**
     * Negative despite the Height in its name, unlike the 0 held by the matching field in styles 1
     * and 2.
     */
    public int style3OptionsTextHeightBase = -90;
    public int style3OptionsTextLeftMarginBase = 404;
    public int style3OptionsTextTopMarginBase = 262;
    public int style3OptionsTextPaddingBase = 30;
    public int style3MenuSlotB = 470;
    public int style3MenuSlotDimA = 122;
    public int style3MenuSlotDimB = 0;
    public int style3MenuSlotDimC = 145;
    public int style3MenuSlotDimD = 236;
    public int style3MenuSlotDimE = 30;
    public int style3MenuSlotDimF = 470;
    public int style3MenuSlotDimG = 122;
    public int style3MenuSlotRotationBase = -45;
    public int style3MenuSlotDimH = 275;
    public int style3MenuSlotDimI = 245;
    public int style3MenuSlotDimJ = 30;
    public int style3MenuSlotDimK = 470;
    public int style3MenuSlotDimL = 74;
    public int style3MenuSlotDimM = 5;
    /**
     * Three icon size pairs in this group give widths of 45, 47 and 27, each with the same height
     * base of 20.
     */
    public int style3MenuSlotIconWidthBase1 = 45;
    public int style3MenuSlotIconHeightBase1 = 20;
    public int style3MenuSlotDimN = 26;
    public int style3MenuSlotDimO = 152;
    public int style3MenuSlotDimP = 74;
    public int style3MenuSlotDimQ = 5;
    public int style3MenuSlotIconWidthBase2 = 47;
    public int style3MenuSlotIconHeightBase2 = 20;
    public int style3MenuSlotDimR = 26;
    public int style3MenuSlotDimS = 152;
    public int style3MenuSlotDimT = 74;
    public int style3MenuSlotDimU = 35;
    public int style3MenuSlotIconWidthBase3 = 27;
    public int style3MenuSlotIconHeightBase3 = 20;
    public int style3MenuSlotDimV = 26;
    public int style3MenuSlotDimW = 152;
    public int style3MenuSlotDimX = 60;
    public int style3MenuSlotDimY = 60;
    public int style3MenuSlotDimZ = 60;
    public int style3MenuSlotDimA2 = 30;
    public int style3MenuSlotDimB2 = 180;
    public int style3MenuSlotDimC2 = 600;
    public int style3PanelHeightBase = 75;
    public int style3PanelWidthBase = 480;
    public int style3PanelTopMarginBase = 60;
    public int style3PanelLeftMarginBase = 30;
    public int style3PanelBottomMarginBase = 38;
    public int style3PanelPaddingBase = 180;
    public int style3PanelSizeBase = 45;
    public int style3PanelSpacingBase = 60;
    public int style3PanelExtraBase = 157;
    public int style3PanelGapBase = 30;
    public int style3PanelRowBase = 180;
    public int style3PanelColumnBase = 45;
    public int style3PanelInsetBase = 60;
    public int style3PanelOffsetBase = 38;
    public int style3PanelMarginBase = 180;
    public int style3PanelShadowBase = 45;
    public int style3PanelBorderBase = 30;
    public int style3PanelRadiusBase = 30;
    public int style3PanelCornerBase = 180;
    public int style3PanelFillBase = 45;
    public int style3PanelTintBase = 30;
    public int style3PanelAlphaBase = 38;
    public int style3PanelDelayBase = 180;
    public int style3PanelDurationBase = 45;
    public int style3PanelStepBase = 30;
    public int style3PanelFrameBase = 30;
    public int style3PanelIndexBase = 180;
    public int style3PanelCountBase = 45;
    public int style3PanelLimitBase = 30;
    public int style3PanelMaxBase = 38;
    public int style3PanelMinBase = 180;

    // Style 4 bitmaps and views
    public Bitmap style4Bitmap1;
    public Bitmap style4Bitmap2;
    public OptionItemView style4FirstOption;
    public Bitmap style4Bitmap3;
    public Bitmap style4Bitmap4;
    public Bitmap style4Bitmap5;
    public Bitmap style4Bitmap6;
    public Bitmap style4Bitmap7;
    public Bitmap style4Bitmap8;
    public Bitmap style4Bitmap9;
    public OptionItemView style4SecondOption;
    public Bitmap style4Bitmap10;
    public Bitmap style4Bitmap11;
    public Bitmap style4Bitmap12;
    public Bitmap style4Bitmap13;
    public Bitmap style4Bitmap14;

    // Style 4 layout base values; the rotation values are in degrees
    public int style4BackButtonHeightBase = 47;
    public int style4BackButtonBottomMarginBase = 15;
    public int style4BackButtonLeftMarginBase = 50;
    public int style4BackButtonWidthBase = 44;
    public int style4LeftThemeClickHeightBase2 = 78;
    public int style4RightThemeClickBottomMarginBase = 2;
    public int style4RightThemeClickLeftMarginBase = 0;
    public int style4RightThemeClickWidthBase = 135;
    public int style4CarAreaHeightBase = 467;
    public int style4CarAreaTopMarginBase = 233;
    public int style4CarAreaWidthBase = 473;
    public int style4CarAreaSpacerTopMarginBase = 83;
    public int style4GameRunBottomHeightBase = 474;
    public int style4GameRunBottomWidthBase = 40;
    public int style4HelpButtonHeightBase = 20;
    public int style4HelpButtonBottomMarginBase = 50;
    public int style4HelpButtonLeftMarginBase = 40;
    public int style4HelpButtonWidthBase = 78;
    public int style4RightBottomClickHeightBase = 2;
    public int style4RightBottomClickBottomMarginBase = 112;
    public int style4RightBottomClickRightMarginBase = 135;
    public int style4RightBottomClickWidthBase = 37;
    public int style4TitleTextHeightBase = 55;
    public int style4TitleTextLeftMarginBase = 120;
    public int style4TitleTextTopMarginBase = 35;
    public int style4TitleTextSizeBase = 89;
    public int style4TitleTextWidthBase = 36;
    public int style4ParseButtonHeightBase = 21;
    public int style4ParseButtonBottomMarginBase = 50;
    public int style4ParseButtonLeftMarginBase = 35;
    public int style4ParseButtonWidthBase = 78;
    public int style4LeftThemeClickHeightBase = 2;
    public int style4LeftThemeClickBottomMarginBase = 0;
    public int style4LeftThemeClickLeftMarginBase = 135;
    public int style4LeftThemeClickWidthBase = 30;
    public int style4CarAreaSpacerTopMarginBase2 = 39;
    public int style4RestartButtonHeightBase = 20;
    public int style4RestartButtonBottomMarginBase = 50;
    public int style4RestartButtonLeftMarginBase = 42;
    public int style4RestartButtonWidthBase = 78;
    public int style4MiddleThemeClickHeightBase = 2;
    public int style4MiddleThemeClickBottomMarginBase = 113;
    public int style4MiddleThemeClickLeftMarginBase = 135;
    public int style4MiddleThemeClickWidthBase = 45;
    public int style4MenuSlotA = 123;
    public int style4ScoreTextRightMarginBase = 90;
    public int style4ScoreTextTopMarginBase = 38;
    public int style4ScoreTextSizeBase = 100;
    public int style4ScoreTextWidthBase = 80;
    public int style4StageTextureRightHeightBase = 68;
    public int style4StageTextureRightRightMarginBase = 72;
    public int style4StageTextureRightTopMarginBase = 46;
    public int style4StageTextureRightWidthBase = 80;
    public int style4StageTextureLeftHeightBase = 202;
    public int style4StageTextureLeftLeftMarginBase = 72;
    public int style4StageTextureLeftTopMarginBase = 46;
    public int style4StageTextureLeftWidthBase = 27;
    public int style4TipTextHeightBase = 68;
    public int style4TipTextRightMarginBase = 22;
    public int style4TipTextTopMarginBase = 26;
    public int style4TipTextSizeBase = 86;
    public int style4TipTextWidthBase = 218;
    public int style4TipTextLeftMarginBase = 480;
    public int style4TipTextBottomMarginBase = 91;
    public int style4ExitTextRotationBase = -112;
    public int style4ExitTextHeightBase = 515;
    public int style4ExitTextTopMarginBase = 225;
    public int style4ExitTextPaddingBase = 30;
    public int style4ExitTextSizeBase = 410;
    public int style4ExitTextWidthBase = 91;
    public int style4OptionsTextHeightBase = -75;
    public int style4OptionsTextLeftMarginBase = 408;
    public int style4OptionsTextTopMarginBase = 195;
    public int style4OptionsTextPaddingBase = 30;
    public int style4MenuSlotB = 410;
    public int style4MenuSlotDimA = 91;
    public int style4MenuSlotDimB = 0;
    public int style4MenuSlotDimC = 195;
    public int style4MenuSlotDimD = 185;
    public int style4MenuSlotDimE = 30;
    public int style4MenuSlotDimF = 410;
    public int style4MenuSlotDimG = 91;
    public int style4MenuSlotRotationBase = -37;
    public int style4MenuSlotDimH = 301;
    public int style4MenuSlotDimI = 175;
    public int style4MenuSlotDimJ = 30;
    public int style4MenuSlotDimK = 410;
    public int style4MenuSlotDimL = 69;
    public int style4MenuSlotDimM = 15;
    /**
     * Starts at 0, so it adds nothing to any position built from it until it is changed.
     */
    public int style4MenuSlotIconOffsetBase = 0;
    public int style4MenuSlotDimN = 30;
    public int style4MenuSlotDimO = 166;
    public int style4MenuSlotDimP = 69;
    public int style4MenuSlotDimQ = 4;
    public int style4MenuSlotDimR = 30;
    public int style4MenuSlotDimS = 166;
    public int style4MenuSlotDimT = 69;
    public int style4MenuSlotDimU = 154;
    public int style4MenuSlotDimV = 30;
    public int style4MenuSlotDimW = 166;
    public int style4MenuSlotDimX = 60;
    public int style4MenuSlotDimY = 60;
    public int style4MenuSlotDimZ = 60;
    public int style4MenuSlotDimA2 = 30;
    public int style4MenuSlotDimB2 = 180;
    public int style4MenuSlotDimC2 = 600;
    public int style4PanelHeightBase = 75;
    public int style4PanelWidthBase = 480;
    public int style4PanelTopMarginBase = 60;
    public int style4PanelLeftMarginBase = 30;
    public int style4PanelBottomMarginBase = 38;
    public int style4PanelPaddingBase = 180;
    public int style4PanelSizeBase = 45;
    public int style4PanelSpacingBase = 60;
    public int style4PanelExtraBase = 157;
    public int style4PanelGapBase = 30;
    public int style4PanelRowBase = 180;
    public int style4PanelColumnBase = 45;
    public int style4PanelInsetBase = 60;
    public int style4PanelOffsetBase = 38;
    public int style4PanelMarginBase = 180;
    public int style4PanelShadowBase = 45;
    public int style4PanelBorderBase = 30;
    public int style4PanelRadiusBase = 30;
    public int style4PanelCornerBase = 180;
    public int style4PanelFillBase = 45;
    public int style4PanelTintBase = 30;
    public int style4PanelAlphaBase = 38;
    public int style4PanelDelayBase = 180;
    public int style4PanelDurationBase = 45;
    public int style4PanelStepBase = 30;
    public int style4PanelFrameBase = 30;
    public int style4PanelIndexBase = 180;
    public int style4PanelCountBase = 45;
    public int style4PanelLimitBase = 30;
    public int style4PanelMaxBase = 38;
    public int style4PanelMinBase = 180;

    /**
     * The tip bitmaps and option view start as null, as do the success text views and the tip view
     * that follow.
     */
    public Bitmap tipBitmap;
    public OptionItemView tipOption;
    public Bitmap tipBgBitmap;
    public TextView sucHintText;
    public TextView sucHintNumText;
    public TextView sucWithdrawText;
    public TipView tipView;
    public ThemeView bottomThemeView;
    public GameLoop gameLoop;
    public Animation tipAnim;
    public TextView sucWithdrawNumText;
    public TextView scoreShadowText;
    public GameRunDataHolder runDataHolder;
    /**
     * Written with its full package name instead of an import, which Java treats the same. Like
     * the runcore references, it starts as null.
     */
    public runsupport.RunHelper runHelper;
    /**
     * rowIndex and columnIndex both start at 0 at construction. They are per-instance, so a new
     * activity object resets them, while static fields such as nLevel keep their values.
     */
    public int rowIndex = 0;
    public int columnIndex = 0;
}
