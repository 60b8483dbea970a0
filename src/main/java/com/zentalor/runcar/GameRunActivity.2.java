/*
 * Drives the overlay screens of a car game activity: the pause menu, the settings menu, the
 * success screen and a reward screen. Each of the four screen methods clears the static running
 * flag, pauses gameLoop and sets the static gameMode. The pause, settings and success methods then
 * look up their views, give them bitmaps and start animations. refreshScreen acts on gameMode once
 * gameThread is absent or finished: it opens the pause menu from play, applies a changed theme
 * when leaving settings, or arms a resume. Pause-menu choices sit in pendingState until
 * ResultAnimationListener reads them when its animation ends.
 */
package com.zentalor.runcar;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import p5.LevelMath;
import p5.GameLoop;
import p5.FontHolder;
import p5.Board;

import fennelor.kidspaint.common.BaseActivity;

/**
 * The activity also acts as a p5.ActionListener. Many fields are public so that the static
 * accessors below and the game code can reach them through the activity instance.
 */
public class GameRunActivity extends BaseActivity
implements p5.ActionListener
{
    //成功动画结束次数
    public static int clickCount;

    /**
     * Every screen method sets this to false and the resume paths set it back to true. It is
     * volatile so that a write made on one thread is seen by other threads reading it, without
     * locking.
     */
    public  static volatile boolean running = true;

    /**
     * A one-shot flag: showSuccessScreen clears it, and refreshScreen calls refreshPauseState only
     * when it finds the flag set, flipping it to false first.
     */
    public static boolean needsRefresh;

	//状态：1为游戏中，2为暂停菜单，3为设置菜单，4为成功界面，5为奖励界面
	public static int gameMode=1;

	/**
	 * Set to true each time the success screen is built, just before its entry animation is
	 * loaded.
	 */
	public static volatile boolean animPending = true;

	//各种挡板视图
	public View blackView;
	public View boardView;
	/**
	 * Half-transparent backdrop that showSuccessScreen looks up and makes visible behind the
	 * success layout.
	 */
	public View halfTransView;
	/**
	 * Returned to callers through getCarAreaSpacer.
	 */
	public View carAreaSpacer;

	//成功界面的文字
	public TextView sucMovesNumText;
	public TextView sucTimeStrText;
	public TextView sucWithdrawNumText;
	public TextView sucHintNumText;
	public TextView extraText1;
	public TextView extraText2;
	public TextView extraText3;

	//成功界面标题的Bitmap
	public Bitmap successBitmap;
	//成功界面按钮的Bitmap
	public Bitmap overlayBitmap4;
	public Bitmap overlayBitmap5;
	//设置菜单的各个条目
	public OptionItemView helpOptionItem;
	public OptionItemView alarmIcon;
	public OptionItemView musicLine;
	public OptionItemView alarmLine;
	public OptionItemView themeText;
	public OptionItemView theme1Icon;
	public OptionItemView theme2Icon;
	public OptionItemView theme3Icon;
	public OptionItemView theme4Icon;
	public OptionItemView theme1Border;
	public OptionItemView theme2Border;
	public OptionItemView theme3Border;
	public OptionItemView theme4Border;
	/**
	 * The three success-screen buttons share the overlayBitmap4/overlayBitmap5 pair and the
	 * activity handler; showSuccessScreen binds them every time it runs.
	 */
	public SucItemBtView menuBt;
	public SucItemBtView restartBt;
	public SucItemBtView bonusItemView;
	public SucItemView successView;
	public SucItemView star1;
	public SucItemView star2;
	public SucItemView star3;
	public SucItemView star11View;
	public SucItemView star21View;
	public SucItemView star31View;

	//成功界面父布局
	public RelativeLayout overlayLayout;
	//设置菜单父布局
	public RelativeLayout optionSetLayout;

	//游戏成功界面动画
	public Animation successInAnim;
	public Animation blinkAnimation;
	/**
	 * attachCarView posts message 20 here 50 ms after the car view is added, and the success
	 * buttons receive this same handler.
	 */
	public Handler handler;

	//车子view
	public CarPositionView carPositionView;

	//音乐与计时器的滑块
	public CircleView circleView;
	public CircleView alarmCircle;

	public RelativeLayout musicRect;
	//暂停菜单父布局
	public RelativeLayout mainLayout;

	//音量调节的手势
    public GestureDetector gestureDetector;
    //计时器调节的手势
    public GestureDetector alarmGesture;

    //设置菜单用到的bitmap
    public Bitmap carCircleBitmap;
    public Bitmap loadedBitmap;//音乐图标
    public Bitmap alarmBitmap;
    public Bitmap lineBitmap;
    public Bitmap themeBitmap;
	public Bitmap carTheme1Bitmap;
	public Bitmap carTheme2Bitmap;
	public Bitmap carTheme3Bitmap;
	public Bitmap carTheme4Bitmap;
	public Bitmap borderBitmap;

    //车子所在的容器
    public RelativeLayout carContainer;

    //Tip显示view
    public TipView tipView;

    //暂停菜单按钮的bitmap
    public Bitmap menuButtonShineBitmap;
    public Bitmap menuButtonBitmap;
    /**
     * showGameOver decodes bitmaps from this, so it must be set before the pause menu opens.
     */
    public Resources resources;
    /**
     * Written only through setBusy in the code here; volatile so that a write on one thread is
     * visible to readers on others.
     */
    public volatile boolean busy=false;

    /**
     * Its paused flag is set together with the static running flag on every screen change;
     * getGameState exposes it.
     */
    public GameLoop gameLoop;
    public Board gameData;
    //暂停菜单按钮的动画
    public Animation slideInRightA;
    public Animation slideInLeftA;
    public Animation fadeAnim;
    public Animation bgAnim;
    public Animation slideOutLeftA;
    public Animation fancyAnimation;
    public Animation fadeAnim2;
    public Animation scaleAnimation;
    public Bitmap hrdBitmapB1;
    public Bitmap hrdBitmapB2;
    public Animation slideInRightB;
    public int alarmIconHeightBase=59;
    public int alarmLineHeightBase=35;
    public int alarmRectHeightBase=81;
    public int alarmRectTopMarginBase=15;
    public int musicIconLeftMarginBase=23;
    public int musicIconTopMarginBase=95;
    public int carHeight=57;
    public int musicLineHeightBase=35;
    public int musicLineWidthBase=318;
    public int musicRectHeightBase=81;
    public Bitmap hrdBitmapA1;
    public Bitmap hrdBitmapA2;
    //暂停菜单按钮
    public FancyTextView fancyTextA;
    public FancyTextView fancyTextB;
    public FancyTextView fancyText;
    public FancyTextView exitButton;
    /**
     * Returned through getBaseScale.
     */
    public float  baseScale;
    /**
     * refreshScreen does nothing while this thread is alive, so screen changes wait until the
     * thread is null or finished.
     */
    public Thread gameThread;
    //当前主题，1到4
    public int themeIndex=0;
    /**
     * Bright stars go into star1 to star3, which updateStars shows or hides; dim stars fill
     * star11View to star31View, which stay in place beside them.
     */
    public Bitmap brightStarBitmap;
    public Bitmap dimStarBitmap;
    //暂停菜单收起后要做的事：1继续游戏，2和4退出，3打开设置菜单
    public int pendingState;

//******************************************************************************
//暂停菜单收起动画的监听器
    public class ResultAnimationListener implements Animation.AnimationListener
//******************************************************************************
    {
        /**
         * Plays the button sound as the pause menu begins to slide away, before the chosen action
         * runs.
         */
        @Override
        public void onAnimationStart(Animation animation)
        {
            SoundEffects.playSound(R.raw.car_button);
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // clearPendingResult runs before the branch. The branch then reads pendingState
            // through getExitCode, so whatever value is stored at this point decides the action.
            clearPendingResult();

            // 1 resumes play (unpause the loop, mode 1, running true, put the car view back), 2
            // and 4 close the activity, and 3 opens the settings menu. Any other value does
            // nothing once the menu has gone.
            if(getExitCode(GameRunActivity.this)==1)
            {
                getGameState(GameRunActivity.this).paused=false;
                gameMode = 1;
                running = true;
                restartScene(GameRunActivity.this);

            }

            else if(getExitCode(GameRunActivity.this)==2)
            {
                finish();
            }

            else if(getExitCode(GameRunActivity.this)==3)
            {
                restartFromMenu();
            }

            else if(getExitCode(GameRunActivity.this)==4)
            {
                finish();
            }

        }

    }
//******************************************************************************
//成功界面进入动画的监听器
    public class CycleResetListener implements Animation.AnimationListener
//******************************************************************************
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // The count is reset to zero only when it is a multiple of three, zero included. For
            // example 3 becomes 0, while 4 stays 4. Nothing in this listener increases the count.
            if(getAnimationCount()%3==0)
            {

                setAnimationCount(0);
            }
        }
    }

	public class MusicTouchListener implements View.OnTouchListener
    //--------------------------------------------------------------
	{
		@Override
		public boolean onTouch(View p1, MotionEvent p2)
        //----------------------------------------------------------
		{
            // Passes the raw touch to the volume gesture detector built in restartFromMenu. Its
            // result tells the view whether the event was consumed.
            return getBottomGestures(GameRunActivity.this).onTouchEvent(p2);
		}
	}

	public class AlarmTouchListener implements View.OnTouchListener
    //----------------------------------------------------------
	{
		@Override
        public boolean onTouch(View p1, MotionEvent p2)
        //------------------------------
        {
            // Same as the volume slider, but for the timer slider and its own detector.
            return getAlarmGesture(GameRunActivity.this).onTouchEvent(p2);
        }
	}

	/**
	 * The static accessors below only read or write a field of the activity passed in. A field
	 * that no screen method has filled yet comes back null; gestureDetector, for example, stays
	 * null until restartFromMenu runs.
	 */
	public static CircleView getAlarmCircle(GameRunActivity shared)
    //-------------------------------------------------------
	{
		return shared.alarmCircle;
	}

	public static GestureDetector getAlarmGesture(GameRunActivity shared)
    //-------------------------------------------------------
	{
		return shared.alarmGesture;
	}

    public static View getMaskView(GameRunActivity shared)
    {
        return shared.blackView;
    }

    public static GameLoop getGameState(GameRunActivity shared)
    {
        return shared.gameLoop;
    }

    public static View getCarAreaSpacer(GameRunActivity shared)
    {
        return shared.carAreaSpacer;
    }

    public static float getBaseScale(GameRunActivity shared)
    {
        return shared.baseScale;
    }

	public static CircleView getBottomSlider(GameRunActivity shared)
    {
		return shared.circleView;
	}

	public static GestureDetector getBottomGestures(GameRunActivity shared)
    //---------------------------------------------------------
	{
		return shared.gestureDetector;
	}

    /**
     * Returns the pause-menu choice that ResultAnimationListener acts on.
     */
    public static int getExitCode(GameRunActivity shared)
    {
		return shared.pendingState;
	}

    public static View getBoardView(GameRunActivity shared)
    {
        return shared.boardView;
    }

    public static RelativeLayout getOverlayLayout(GameRunActivity shared)
    {
        return shared.overlayLayout;
    }

    public static TipView getTipView(GameRunActivity shared)
    {
        return shared.tipView;
    }

    public static Board getGameData(GameRunActivity shared)
    {
        return shared.gameData;
    }

    public static void setExitCode(GameRunActivity shared, int exitCode)
    {
        shared.pendingState = exitCode;
    }

    public static void setBusy(GameRunActivity shared,boolean busy )
    {
		shared.busy = busy;
	}

	/**
	 * Puts the car scene back by delegating to attachCarView2; the resume path of
	 * ResultAnimationListener calls it.
	 */
	public static void restartScene(GameRunActivity shared)
	{
		shared.attachCarView2();
	}

	/**
	 * Read and reset by CycleResetListener when the success entry animation ends.
	 */
	public static int getAnimationCount()
	{
		return clickCount;
	}

	public static void setAnimationCount(int count)
	{
		GameRunActivity.clickCount = count;
	}

    //设置菜单
	public void restartFromMenu()
    //-----------------------------
	{
        // Enters settings mode (3): the loop stops and pauses before any view work, so the game is
        // still while the menu is built.
        running = false;
        gameLoop.paused=true;
        gameMode = 3;
        // Runs before the setTexture calls below, which read the bitmap fields.
        loadCarBitmaps();

        theme1Icon = findViewById(R.id.theme1icon);
        theme2Icon = findViewById(R.id.theme2icon);
        theme3Icon = findViewById(R.id.theme3icon);
		theme4Icon = findViewById(R.id.theme4icon);

        theme1Border = findViewById(R.id.theme1boder);
        theme2Border = findViewById(R.id.theme2boder);
        theme3Border = findViewById(R.id.theme3boder);
        theme4Border = findViewById(R.id.theme4boder);

        // The view with id musicIcon is stored as helpOptionItem and gets loadedBitmap, the music
        // icon.
        helpOptionItem = findViewById(R.id.musicIcon);
        alarmIcon = findViewById(R.id.alarmIcon);

        musicLine = findViewById(R.id.musicLine);
        alarmLine = findViewById(R.id.alarmLine);
        themeText = findViewById(R.id.themeText);

        helpOptionItem.setTexture(loadedBitmap);

        alarmIcon.setTexture(alarmBitmap);
        musicLine.setTexture(lineBitmap);
        alarmLine.setTexture(lineBitmap);
		themeText.setTexture(themeBitmap);

        theme1Icon.setTexture(carTheme1Bitmap);
        theme2Icon.setTexture(carTheme2Bitmap);
        theme3Icon.setTexture(carTheme3Bitmap);
		theme4Icon.setTexture(carTheme4Bitmap);

        theme1Border.setTexture(borderBitmap);
        theme2Border.setTexture(borderBitmap);
        theme3Border.setTexture(borderBitmap);
        theme4Border.setTexture(borderBitmap);

        // Each theme icon hands its click to its own selectModeX method, so the four icons differ
        // only in the method they call.
        theme1Icon.setOnClickListener((View v) ->selectModeOne(v));
		theme2Icon.setOnClickListener((View v) ->selectModeTwo(v));

        theme3Icon.setOnClickListener((View v) ->selectModeThree(v));
		theme4Icon.setOnClickListener((View v) ->selectModeFour(v));

        //只显示当前主题的边框
        if(p5.GameState.theme==1)
        {
			theme1Border.setVisibility(View.VISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);

        }
        else if(p5.GameState.theme==2)
        {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.VISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
        }

        else if(p5.GameState.theme==3)
        {
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.VISIBLE);
			theme4Border.setVisibility(View.INVISIBLE);
        }
		else if(p5.GameState.theme==4)
		{
			theme1Border.setVisibility(View.INVISIBLE);
			theme2Border.setVisibility(View.INVISIBLE);
			theme3Border.setVisibility(View.INVISIBLE);
			theme4Border.setVisibility(View.VISIBLE);
		}

        circleView=findViewById(R.id.musicCircle);
        alarmCircle=findViewById(R.id.alarmCircle);
        circleView.setCircle(carCircleBitmap);
        alarmCircle.setCircle(carCircleBitmap);

        // A new detector is made each time settings open, and the touch listeners below fetch it
        // through the static getter, so they always use the current one.
        gestureDetector = new GestureDetector(new PageScrollListener());

        circleView.setOnTouchListener(new MusicTouchListener());
        // Being long-clickable makes the view claim the touch stream even when the detector
        // returns false for the first touch, so the scroll events that follow still reach the
        // detector.
        circleView.setLongClickable(true);

        alarmGesture = new GestureDetector(new SliderScrollListener());
        alarmCircle.setOnTouchListener(new AlarmTouchListener());
        alarmCircle.setLongClickable(true);

        optionSetLayout = findViewById(R.id.optionSet);

        optionSetLayout.setVisibility(View.VISIBLE);
		// Uses themeIndex, the theme already loaded. A newly chosen GameState.theme is copied into
		// themeIndex only when refreshScreen leaves settings.
		SoundEffects.setTheme(themeIndex);

	}

    //暂停菜单
	public void showGameOver()
    //-----------------------------
	{
        // Enters pause mode (2) and sets the static FancyTextView.touchEnabled flag to true before
        // the menu buttons appear.
        running = false;
        gameLoop.paused=true;
        gameMode = 2;
        FancyTextView.touchEnabled = true;

		// Each theme loads its own button bitmaps and pause layout and gives the four buttons
		// their animations. Themes 1 and 2 alternate left and right slides. Themes 3 and 4 slide
		// everything from the left, with start offsets of 0, 100, 200 and 300 ms, so the buttons
		// arrive one after another.
		if(themeIndex==1)
		{
            menuButtonBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme1_game_menu_bt);
            menuButtonShineBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme1_game_menu_bt_shine);
            hrdBitmapA1 = BitmapFactory.decodeResource(resources,R.drawable.car_hrd1_a1);
            hrdBitmapA2 = BitmapFactory.decodeResource(resources,R.drawable.car_hrd1_a2);

            // Binds the four button views before setBmp is called on them below.
            bindMenuButtons();
            slideInLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_right);
            bgAnim = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightB = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_right);

            slideOutLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fancyAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_right);
            fadeAnim2 = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            scaleAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_right);

			// Theme 1 alternates art: fancyTextB and fancyText get the hrd A pair, fancyTextA and
			// exitButton get the menu-button pair.
			fancyTextB.setBmp(hrdBitmapA1,hrdBitmapA2);
            fancyTextA.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyText.setBmp(hrdBitmapA1,hrdBitmapA2);
            exitButton.setBmp(menuButtonBitmap,menuButtonShineBitmap);

            mainLayout = findViewById(R.id.theme1PausePop);
		}

		else if(themeIndex==2)
		{
            menuButtonBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme2_game_menu_bt);
            menuButtonShineBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme2_game_menu_bt_shine);
            hrdBitmapB1 = BitmapFactory.decodeResource(resources,R.drawable.car_hrd2_b1);
            hrdBitmapB2 = BitmapFactory.decodeResource(resources,R.drawable.car_hrd2_b2);

            bindMenuButtons();
            slideInLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_right);
            bgAnim = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightB = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_right);
            // In theme 2 the second pair of buttons starts 200 ms after the first pair, both going
            // in and coming out.
            bgAnim.setStartOffset(200);
            slideInRightB.setStartOffset(200);

            slideOutLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fancyAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_right);
            fadeAnim2 = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            scaleAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_right);

            fadeAnim2.setStartOffset(200);
            scaleAnimation.setStartOffset(200);

            fancyTextB.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyTextA.setBmp(hrdBitmapB1,hrdBitmapB2);
            fancyText.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            exitButton.setBmp(hrdBitmapB1,hrdBitmapB2);
            mainLayout = findViewById(R.id.theme2PausePop);
		}

		else if(themeIndex==3)
		{
            menuButtonBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme3_game_menu_bt);
            menuButtonShineBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme3_game_menu_bt_shine);

            bindMenuButtons();
            slideInLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            // Unlike themes 1 and 2, every entry slide here comes from the left.
            slideInRightA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            bgAnim = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightB = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);

            slideInRightA.setStartOffset(100);
            bgAnim.setStartOffset(200);
            slideInRightB.setStartOffset(300);
            fadeAnim.setStartOffset(300);

            slideOutLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fancyAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fadeAnim2 = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            scaleAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);

            fancyAnimation.setStartOffset(100);
            fadeAnim2.setStartOffset(200);
            scaleAnimation.setStartOffset(300);

            fancyTextB.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyTextA.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyText.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            exitButton.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            mainLayout = findViewById(R.id.theme3PausePop);
		}
		else if(themeIndex==4)
		{
            menuButtonBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme4_game_menu_bt);
            menuButtonShineBitmap = BitmapFactory.decodeResource(resources,R.drawable.car_theme4_game_menu_bt_shine);

            bindMenuButtons();
            slideInLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightA = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            bgAnim = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);
            slideInRightB = AnimationUtils.loadAnimation(this,R.anim.car_slide_in_left);

            slideInRightA.setStartOffset(100);
            bgAnim.setStartOffset(200);
            slideInRightB.setStartOffset(300);

            slideOutLeftA = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fancyAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            fadeAnim2 = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);
            scaleAnimation = AnimationUtils.loadAnimation(this,R.anim.car_slide_out_left);

            fancyAnimation.setStartOffset(100);
            fadeAnim2.setStartOffset(200);
            scaleAnimation.setStartOffset(300);

            fadeAnim.setStartOffset(300);

            fancyTextB.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyTextA.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            fancyText.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            exitButton.setBmp(menuButtonBitmap,menuButtonShineBitmap);
            mainLayout = findViewById(R.id.theme4PausePop);
		}

        // With fillAfter set, each button keeps its final position when its animation ends instead
        // of jumping back. The out-animations are given this too, though this method does not
        // start them.
        slideInLeftA.setFillAfter(true);
        slideInRightA.setFillAfter(true);
        bgAnim.setFillAfter(true);
        slideInRightB.setFillAfter(true);

        slideOutLeftA.setFillAfter(true);
        fancyAnimation.setFillAfter(true);
        fadeAnim2.setFillAfter(true);
        scaleAnimation.setFillAfter(true);

        // The car view comes off the screen before the pause layout is shown; attachCarView
        // refuses to put it back while the mode is 2.
        detachCarView();
        mainLayout.setVisibility(View.VISIBLE);

        // Only the four entry animations start here, in the order the offsets above assume.
        fancyTextB.startAnimation(slideInLeftA);
        fancyTextA.startAnimation(slideInRightA);
        fancyText.startAnimation(bgAnim);
        exitButton.startAnimation(slideInRightB);

        }

    public void showSpecialScreen()
        //--------------------------------------------
    {
		// Enters reward mode (5). refreshScreen later answers this mode by calling resetRound.
		running = false;
		gameLoop.paused=true;
        gameMode = 5;
        showRewardDialog();
    }

    //更新星级显示
	public void updateStars()
    //-----------------------------
	{
        // Stars are judged against the level's par move count. Moves equal to par with no hints
        // earn three stars. Moves above 1.5 times par earn one star. Otherwise, no hints earn two
        // stars and any hint earns one. With par 10: 10 moves and no hint gives 3, 15 moves gives
        // 2 (15 is not above 15.0), 16 gives 1, and 12 moves with a hint gives 1.
        int level = LevelMath.computePar(p5.GameState.currentLevel);
        int score = p5.GameState.moves;
        if(score == level)
        {
            if(p5.GameState.hintsUsed == 0)
            {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
                // A level that has already paid its bonus clears the hint text and stops here, so
                // replaying a three-star level gives nothing more.
                if(p5.GameState.hasHint(p5.GameState.currentLevel))
                {
                    sucHintNumText.setText("");
                    return;
                }
                //本关第一次拿到三星时奖励一次提示
                p5.GameState.hintCount+=1;
                sucHintNumText.setText("HINT + 1");
                // Recording the level makes hasHint true on later runs, so the extra hint above is
                // granted at most once per level.
                p5.GameState.setHint(p5.GameState.currentLevel,true);
                return;
            }
            // Par reached but with a hint used: two stars.
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.INVISIBLE);
            sucHintNumText.setText("");
        }
        else if(((float)level) * 1.5f < score)
        {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.INVISIBLE);
            star3.setVisibility(View.INVISIBLE);
            sucHintNumText.setText("");
        }
        else if(p5.GameState.hintsUsed == 0)
        {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.VISIBLE);
            star3.setVisibility(View.INVISIBLE);
            sucHintNumText.setText("");
        }
        else
        {
            star1.setVisibility(View.VISIBLE);
            star2.setVisibility(View.INVISIBLE);
            star3.setVisibility(View.INVISIBLE);
            sucHintNumText.setText("");
        }
    }

    //游戏成功显示
	public final void showSuccessScreen()
    //-----------------------------------
	{
        // The pending refresh is handled here, before pausing, so refreshScreen will not run
        // refreshPauseState again for it.
        needsRefresh = false;
        refreshPauseState();
			gameLoop.paused = true;
		running = false;
            // Success mode (4) also keeps attachCarView from adding the car view while this screen
            // is up.
            gameMode = 4;
			animPending = true;
			// Both animations are loaded fresh on every success. The entry animation gets
			// CycleResetListener. The out-animation gets RestartAnimationListener but is not
			// started here.
			successInAnim = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_down);
            blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_up);
            // Runs before the setTexture and setBitmaps calls below, which read the success
            // bitmaps.
            loadRunBitmaps();
            successInAnim.setAnimationListener(new CycleResetListener());
            blinkAnimation.setAnimationListener(new RestartAnimationListener());

			halfTransView = findViewById(R.id.halfTrans);
			halfTransView.setVisibility(View.VISIBLE);
			overlayLayout = findViewById(R.id.sucAnimView);

        successView= findViewById(R.id.success);
        successView.setTexture(successBitmap);
			menuBt=findViewById(R.id.menuBt);
			restartBt=findViewById(R.id.restarBt);
			bonusItemView=findViewById(R.id.nextBt);
			menuBt.setTypeface(FontHolder.typeface);
			restartBt.setTypeface(FontHolder.typeface);
			bonusItemView.setTypeface(FontHolder.typeface);
			menuBt.setBitmaps(overlayBitmap4, overlayBitmap5);
			restartBt.setBitmaps(overlayBitmap4,overlayBitmap5);
			bonusItemView.setBitmaps(overlayBitmap4,overlayBitmap5);
			menuBt.setHandler(handler);
			restartBt.setHandler(handler);
			bonusItemView.setHandler(handler);

			sucMovesNumText = findViewById(R.id.sucMovesNum);
			sucTimeStrText=findViewById(R.id.sucTimeStr);
            sucWithdrawNumText=findViewById(R.id.sucWithdrawNum);
            sucHintNumText=findViewById(R.id.sucHintNum);

            star1=findViewById(R.id.star1);
            star2=findViewById(R.id.star2);
            star3=findViewById(R.id.star3);

            star11View=findViewById(R.id.star11);
            star21View=findViewById(R.id.star21);
            star31View=findViewById(R.id.star31);

            star1.setTexture(brightStarBitmap);
			star2.setTexture(brightStarBitmap);
            star3.setTexture(brightStarBitmap);

			star11View.setTexture(dimStarBitmap);
			star21View.setTexture(dimStarBitmap);
            star31View.setTexture(dimStarBitmap);
            // Has to come after the star views and sucHintNumText are looked up, because it writes
            // to them.
            updateStars();
            sucMovesNumText.setTypeface(FontHolder.typeface);
            sucTimeStrText.setTypeface(FontHolder.typeface);
            sucWithdrawNumText.setTypeface(FontHolder.typeface);
            sucHintNumText.setTypeface(FontHolder.typeface);

            TextView sucMovesText=findViewById( R.id.sucMoves );
            TextView sucTimeText=findViewById( R.id.sucTime ); 
            TextView sucWithdrawText=findViewById( R.id.sucWithdraw );
            sucMovesText.setTypeface(FontHolder.typeface);
            sucTimeText.setTypeface(FontHolder.typeface);
            sucWithdrawText.setTypeface( FontHolder.typeface );

			// The counts are joined to an empty string because TextView.setText(int) would treat a
			// bare int as a resource id, not as text.
			sucMovesNumText.setText("" + p5.GameState.moves);
			sucTimeStrText.setText(GameLoop.timeStr);
            sucWithdrawNumText.setText(""+p5.GameState.withdrawCount);

            detachCarView();
			overlayLayout.setVisibility(View.VISIBLE);
            // Runs after updateStars, so any hint awarded there is already in GameState when
            // progress is saved.
            p5.GameState.saveProgress();
			SoundEffects.playSound(R.raw.car_suc1);
        // Starts the drop-in only after the layout is visible. When it ends, CycleResetListener
        // tidies the count.
        overlayLayout.startAnimation(successInAnim);
	}

    //车子view添加到父布局
	public final void attachCarView()
    //---------------------------------
	{
		// Each guard returns quietly: no container or no car view, the car already in the
		// container, or a pause or success screen on top.
		if(carContainer == null)
			return;
		if(carPositionView == null)
			return;
		ViewParent parent = carPositionView.getParent();
		if(parent == carContainer)
			return;
		if(gameMode == 2 || gameMode == 4)
			return;
		try
		{
			// A view can have only one parent, and addView throws if the child is still attached
			// elsewhere, so it is first removed from any old parent. Failures in either step are
			// swallowed, and the method simply ends.
			if(parent instanceof ViewGroup)
			{
				ViewGroup pg = (ViewGroup)parent;
				pg.removeView(carPositionView);
			}
		}
		catch(Throwable t)
		{
		}
		try
		{
			carContainer.addView(carPositionView);
			if(handler != null)
			{
				// Posts message 20 to the handler 50 ms after the car view is added.
				handler.sendEmptyMessageDelayed(20, 50L);
			}
		}
		catch(Throwable t)
		{
		}
	}

	public final void refreshScreen()
    //--------------
    {
        // Mode 6 is skipped, and nothing happens while gameThread is running.
        if (gameMode != 6 && (gameThread==null || ! gameThread.isAlive()))
        {

            running=false;

            if(needsRefresh)
            {
                // Flips the flag back to false, so the pause-state refresh runs once per request.
                needsRefresh=!needsRefresh;
                refreshPauseState();
            }

            if(gameMode==1)
            {

                // From play (mode 1), this call opens the pause menu.
                showGameOver();
            }
            else if(gameMode==3)
            {
                // Leaving settings (mode 3) always frees the main bitmaps. Stage bitmaps and theme
                // assets are reloaded only when the chosen theme differs from the loaded one. For
                // example, themeIndex 2 with GameState.theme 4 reloads; with both at 2 the reload
                // is skipped.
                recycleMainBitmaps();
                //主题改变时重新载入资源
                if(themeIndex!=p5.GameState.theme)
                {
                    recycleStageBitmaps();

                    themeIndex=p5.GameState.theme;
                    reloadTheme();
                    assignCellBitmaps();

                }
                // Music follows the stored theme whether or not it changed; then play resumes in
                // mode 1 and the car view is put back.
                SoundEffects.setMusic(p5.GameState.theme);
                gameMode=1;
                running=true;
                gameLoop.paused=false;
                attachCarView2();
            }
            else if(gameMode==2)
            {

                // From the pause menu (mode 2) the choice becomes 1, which ResultAnimationListener
                // reads as resume when its animation ends.
                pendingState=1;
                startViewAnimations();
            }

            else if(gameMode==5)
            {
                // From the reward screen (mode 5) the round is reset. Mode 4 has no branch here.
                resetRound();

            }
        }
    }
}
