/*
 * Runs one game screen of a four-theme car game. onCreate decodes the current theme's bitmaps with
 * RGB_565 options, inflates the matching layout, wires every interactive view to one shared
 * message handler and starts the game; onDestroy recycles the bitmaps and releases the loop and
 * ticker. The static gameMode integer steers the lifecycle callbacks: focus changes resume the
 * game, resume or pause music, or redraw the hint counter, and onResume unpauses the loop only in
 * mode 1. A rewarded-video flow sets two volatile flags before the video and checks them in
 * onResume, adding three hints when earned. An activity recreated from saved state only records
 * its theme and finishes on its first resume.
 */
package com.zentalor.runcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import game.ActionListener;
import game.Board;
import game.FontHolder;
import game.GameFlags;
import game.GameLoop;
import game.GameRunDataHolder;
import game.GameState;
import ads.AdLoader;
import ads.DialogHelper;

import fennelor.kidspaint.common.BaseActivity;

public class GameRunActivity extends BaseActivity implements ActionListener
{
	/**
	 * Taken from the shared GameState.board and prepared in onCreate, then nulled in onDestroy.
	 */
	public Board gameData;
	/**
	 * Created in onCreate, paused in onPause, unpaused in onResume only when gameMode is 1, and
	 * released and nulled in onDestroy; it stays null in a restored instance.
	 */
	public GameLoop gameLoop;
	/**
	 * Shares the loop's handler; unlike the loop it is unpaused on every resume regardless of
	 * gameMode.
	 */
	public GameRunDataHolder sessionTicker;
	
	/**
	 * Created before the restored-state early return in onCreate, so it exists even in an instance
	 * that will only finish.
	 */
	public DialogHelper dialogHelper;
	// Set while a rewarded video is being shown, checked again in onResume
	public volatile boolean rewardVideoPending = false;
	/**
	 * Read in onResume only while rewardVideoPending is set; it is cleared before each video
	 * starts and again once the reward is granted, so one video grants at most once.
	 */
	public volatile boolean rewardEarned = false;
	/**
	 * Stops resumeGame from running on the very first window-focus gain; cleared after that first
	 * gain.
	 */
	public boolean firstFocus = true;
	// Set when the activity was recreated from a saved state; it then finishes on resume
	public boolean restoredInstance = false;
	
	public Resources resources;
	/**
	 * RGB_565 decoding stores two bytes per pixel instead of four; decodes that do not pass these
	 * options use the platform default config.
	 */
	public BitmapFactory.Options decodeOptions;
	
	public RelativeLayout optionSetLayout;
	
	public OptionItemView theme1Border;
	public OptionItemView theme2Border;
	public OptionItemView theme3Border;
	public OptionItemView theme4Border;
	public OptionItemView musicLine;
	public OptionItemView helpOptionItem;
	
	public Bitmap starBitmap;
	public Bitmap star1Bitmap;
	public Bitmap successBitmap;
	public Bitmap runButtonBitmap;
	public Bitmap runButtonShineBitmap;
	
	public Bitmap bitmapTypeOneStage1;
	public Bitmap bitmapTypeTwoStage1A;
	public Bitmap bitmapTypeThreeStage1A;
	public Bitmap bitmapTypeTwoStage1B;
	public Bitmap bitmapTypeThreeStage1B;
	public Bitmap bitmapTypeTwoStage1C;
	public Bitmap stage1Bitmap7;
	public Bitmap stage1Bitmap8;
	public Bitmap stage1Bitmap9;
	public Bitmap stage1Bitmap11;
	public Bitmap stage1Bitmap12;
	public Bitmap stage1Bitmap13;
	public Bitmap stage1Bitmap0;
	public Bitmap bitmapTypeOneStage1B;
	
	public Bitmap bitmapTypeOneStage2;
	public Bitmap bitmapTypeTwoStage2;
	public Bitmap bitmapTypeThreeStage2;
	public Bitmap stage2Bitmap3;
	public Bitmap stage2Bitmap4;
	public Bitmap stage2Bitmap5;
	public Bitmap stage2Bitmap6;
	public Bitmap stage2Bitmap7;
	public Bitmap stage2Bitmap8;
	public Bitmap stage2Bitmap9;
	public Bitmap stage2Bitmap10;
	public Bitmap stage2Bitmap11;
	public Bitmap stage2Bitmap12;
	public Bitmap stage2Bitmap13;
	public Bitmap stage2Bitmap14;
	public Bitmap stage2Bitmap15;
	public Bitmap stage2Bitmap16;
	
	public Bitmap bitmapTypeOneStage3;
	public Bitmap bitmapTypeTwoStage3;
	public Bitmap bitmapTypeThreeStage3;
	public Bitmap stage3Bitmap3;
	public Bitmap stage3Bitmap4;
	public Bitmap stage3Bitmap5;
	public Bitmap stage3Bitmap6;
	public Bitmap stage3Bitmap7;
	public Bitmap stage3Bitmap8;
	public Bitmap stage3Bitmap9;
	public Bitmap stage3Bitmap10;
	
	public Bitmap bitmapTypeOneStage4;
	public Bitmap bitmapTypeTwoStage4A;
	public Bitmap bitmapTypeThreeStage4A;
	public Bitmap bitmapTypeTwoStage4B;
	public Bitmap bitmapTypeThreeStage4B;
	public Bitmap stage4Bitmap5;
	public Bitmap stage4Bitmap6;
	public Bitmap stage4Bitmap7;
	public Bitmap stage4Bitmap8;
	public Bitmap stage4Bitmap9;
	public Bitmap stage4Bitmap10;
	public Bitmap stage4Bitmap11;
	public Bitmap stage4Bitmap12;
	
	/**
	 * Static, so every instance shares it; onCreate sets 1 for a fresh start and 6 for a restored
	 * instance, and 6 matches none of the branches in onWindowFocusChanged.
	 */
	public static int gameMode = 1;
	public static volatile boolean gameRunning = true;
	/**
	 * Consumed once by onPause, which clears it before calling performPauseAction so the action
	 * does not repeat on the next pause.
	 */
	public static boolean pauseActionPending;
	public RelativeLayout musicRect;
	public Handler handler;
	public CarPositionView carPositionView;
	
	public ThemeView bgView;
	public ThemeView themeView;
	public ThemeView carAreaView;
	public ThemeView bottomThemeView;
	
	public RelativeLayout carContainer;
	public Animation menuAnim;
	public TipView tipView;
	
	public FancyTextView fancyText;
	public SucItemBtView bonusItemView;
	public SucItemBtView menuBt;
	
	public RewardsVideoIconView hintRewardVideoIcon;
	public RewardsVideoIconView mainRewardVideoIcon;
	
	public Bitmap greenRewardIcon;
	public Bitmap greyRewardIcon;
	
	public static int clickCount;
	public ThemeClickView leftThemeClick;
	public ThemeClickView middleThemeClick;
	public ThemeClickView helpBtView;
	public ThemeClickView backBtView;
	
	public TextView scoreText2;
	public TextView goalText;
	public TextView scoreText;
	public TextView scoreShadowText;
	public TextView timeText;
	public TextView extraText;
	public TextView coinText;
	
	public StageTextureView stageAddView;
	public StageTextureView stageReduceView;
	
	public View blackView;
	public View progressBarView;
	public View animHelpView;
	
	public Animation fadeAnim;
	public Animation fadeAnim2;
	public Animation bgAnim;
	public Animation shineAnim;
	
	public View hintNumView;
	public Thread gameThread;
	
	public int alarmIconHeightBase = 59;
	public int alarmRectHeightBase = 81;
	public int alarmRectWidthBase = 375;
	public int carHeight = 57;
	/**
	 * Values 1 to 4 select the layout and bitmap set. Any other value, for example 0, inflates the
	 * theme-4 layout and decodes theme-4 run bitmaps, but loadThemeBitmaps and the view setup in
	 * init assign nothing, leaving those views without bitmaps.
	 */
	public int themeIndex = 0;
	
	public Bitmap loadedBitmap;
	
	public float baseScale;
	public float baseTextSize;
	
	/**
	 * Decodes the two star bitmaps, then the success and run-button bitmaps of the current theme;
	 * the final else catches every themeIndex other than 1 to 3. The success bitmap is decoded
	 * without decodeOptions.
	 */
	public void loadRunBitmaps() {
		starBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_star, decodeOptions);
		star1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.car_star1, decodeOptions);
		if(themeIndex == 1) {
			successBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_success);
            runButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bt, decodeOptions);
            runButtonShineBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bt_shine, decodeOptions);
        } else if(themeIndex == 2) {
            successBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_success);
            runButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_bt, decodeOptions);
            runButtonShineBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_bt_shine, decodeOptions);
        } else if(themeIndex == 3) {
        	successBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_success);
        	runButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bt, decodeOptions);
        	runButtonShineBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bt_shine, decodeOptions);
        } else {
            successBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_success);
            runButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bt, decodeOptions);
            runButtonShineBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bt_shine, decodeOptions);
        }
	}
	
	/**
	 * Must run after loadThemeBitmaps and after handler is set, because it hands those bitmap
	 * fields and the handler to the inflated views. Any themeIndex other than 1 to 3 gets the
	 * theme-4 layout.
	 */
	public void init()
	{	
		if(themeIndex == 1) {
            setContentView(R.layout.car_theme1_game_run);
        } else if(themeIndex == 2) {
            setContentView(R.layout.car_theme2_game_run);
        } else if(themeIndex == 3) {
	        setContentView(R.layout.car_theme3_game_run);
	    } else {
        	setContentView(R.layout.car_theme4_game_run);
        }
        
        // The banner is placed into the layout's top container, so it has to follow
        // setContentView.
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.topLinearLayout));
        
        menuAnim = AnimationUtils.loadAnimation(this, R.anim.car_menu_from_top);

        bgView = findViewById(R.id.bg);
        themeView = findViewById(R.id.mtitle);
        carAreaView = findViewById(R.id.carArea);
        bottomThemeView = findViewById(R.id.mbottom);
        carContainer = findViewById(R.id.surfaceviewRl);
        
        scoreText2 = findViewById(R.id.moves);
        goalText = findViewById(R.id.movesTip);
        scoreText = findViewById(R.id.stage);
        scoreShadowText = findViewById(R.id.stageTip);
        timeText = findViewById(R.id.time);
        
        scoreText2.setTypeface(FontHolder.typeface);
        goalText.setTypeface(FontHolder.typeface);
        scoreText.setTypeface(FontHolder.typeface);
        scoreShadowText.setTypeface(FontHolder.typeface);
        timeText.setTypeface(FontHolder.typeface);
        
        // Concatenating with an empty string turns the int counters into text.
        scoreText2.setText("" + GameState.moves);
        scoreText.setText("" + GameState.stage);
        
        String sessionTimeStr = GameLoop.elapsedTime;
        // A null elapsed-time string is shown as zero time rather than the literal text null.
        if(sessionTimeStr == null) {
        	timeText.setText("00:00");
        } else {
        	timeText.setText(sessionTimeStr);
        }
        
        tipView = findViewById(R.id.tip);
        leftThemeClick = findViewById(R.id.parseBtBg);
        middleThemeClick = findViewById(R.id.restartBtBg);
        helpBtView = findViewById(R.id.helpBtBg);
        backBtView = findViewById(R.id.backBtBg);
        stageAddView = findViewById(R.id.stageAdd);
        stageReduceView = findViewById(R.id.stageReduce);
        blackView = findViewById(R.id.black);
        progressBarView = findViewById(R.id.progressBar);
        animHelpView = findViewById(R.id.animhelp);
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.car_animhelp);
        
        hintRewardVideoIcon = findViewById(R.id.hint_pay_reward_video_icon);
        // Both reward icons share the same grey and green bitmap pair, decoded at the end of
        // loadThemeBitmaps.
        hintRewardVideoIcon.setTexture(greyRewardIcon, greenRewardIcon);
        
        mainRewardVideoIcon = findViewById(R.id.main_reward_video_icon);
        mainRewardVideoIcon.setTexture(greyRewardIcon, greenRewardIcon);
        
        // Themes 1, 3 and 4 give all four buttons one shared normal and shine pair, while theme 2
        // gives each button its own pair; stageAdd and stageReduce share one pair in every theme.
        if(themeIndex == 1) {

            bgView.setBitmap(stage1Bitmap0);
            themeView.setBitmap(stage1Bitmap9);
            carAreaView.setBitmap(bitmapTypeOneStage1B);
            bottomThemeView.setBitmap(stage1Bitmap11);

            stageAddView.setTextures(stage1Bitmap7, stage1Bitmap8);
            stageReduceView.setTextures(stage1Bitmap7, stage1Bitmap8);
            
            leftThemeClick.setButtonBitmaps(stage1Bitmap12, stage1Bitmap13);
            middleThemeClick.setButtonBitmaps(stage1Bitmap12, stage1Bitmap13);
            helpBtView.setButtonBitmaps(stage1Bitmap12, stage1Bitmap13);
            backBtView.setButtonBitmaps(stage1Bitmap12, stage1Bitmap13);
        } else if(themeIndex == 2) {

            bgView.setBitmap(stage2Bitmap16);
            themeView.setBitmap(stage2Bitmap5);
            carAreaView.setBitmap(stage2Bitmap6);
            bottomThemeView.setBitmap(stage2Bitmap7);

            stageAddView.setTextures(stage2Bitmap3, stage2Bitmap4);
            stageReduceView.setTextures(stage2Bitmap3, stage2Bitmap4);
            
            leftThemeClick.setButtonBitmaps(stage2Bitmap8, stage2Bitmap9);
            middleThemeClick.setButtonBitmaps(stage2Bitmap10, stage2Bitmap11);
            helpBtView.setButtonBitmaps(stage2Bitmap12, stage2Bitmap13);
            backBtView.setButtonBitmaps(stage2Bitmap14, stage2Bitmap15);
        } else if(themeIndex == 3) {
        	
            bgView.setBitmap(stage3Bitmap10);
            themeView.setBitmap(stage3Bitmap5);
            carAreaView.setBitmap(stage3Bitmap6);
            bottomThemeView.setBitmap(stage3Bitmap7);

            stageAddView.setTextures(stage3Bitmap3, stage3Bitmap4);
            stageReduceView.setTextures(stage3Bitmap3, stage3Bitmap4);
            
            leftThemeClick.setButtonBitmaps(stage3Bitmap8, stage3Bitmap9);
            middleThemeClick.setButtonBitmaps(stage3Bitmap8, stage3Bitmap9);
            helpBtView.setButtonBitmaps(stage3Bitmap8, stage3Bitmap9);
            backBtView.setButtonBitmaps(stage3Bitmap8, stage3Bitmap9);
        } else if(themeIndex == 4) {
            bgView.setBitmap(stage4Bitmap12);
            themeView.setBitmap(stage4Bitmap7);
            carAreaView.setBitmap(stage4Bitmap8);
            bottomThemeView.setBitmap(stage4Bitmap9);

            stageAddView.setTextures(stage4Bitmap5, stage4Bitmap6);
            stageReduceView.setTextures(stage4Bitmap5, stage4Bitmap6);
            
            leftThemeClick.setButtonBitmaps(stage4Bitmap10, stage4Bitmap11);
            middleThemeClick.setButtonBitmaps(stage4Bitmap10, stage4Bitmap11);
            helpBtView.setButtonBitmaps(stage4Bitmap10, stage4Bitmap11);
            backBtView.setButtonBitmaps(stage4Bitmap10, stage4Bitmap11);
        }
        
        // Every clickable view posts to the same GameMessageHandler that the loop and ticker use,
        // so all events arrive through one handler.
        leftThemeClick.setHandler(handler);
        middleThemeClick.setHandler(handler);
        helpBtView.setHandler(handler);
        backBtView.setHandler(handler);
        tipView.setHandler(handler);
        stageAddView.setHandler(handler);
        stageReduceView.setHandler(handler);
        
        hintNumView = findViewById(R.id.hintNumView);
        applyResponsiveLayout();
	}
	
	/**
	 * The order matters: init reads the bitmap fields, so calling it alone after changing
	 * themeIndex would hand the views stale or null bitmaps.
	 */
	public void reloadTheme() {
        loadThemeBitmaps();
        init();
    }
	 
	/**
	 * Decodes only the current theme's set; fields of other themes keep whatever they held before.
	 * The reward icons are decoded only when missing or recycled, so repeated theme loads reuse
	 * them.
	 */
	public final void loadThemeBitmaps() {
        if(themeIndex == 1) {
            bitmapTypeOneStage1 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car_play);
            bitmapTypeTwoStage1A = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car2);
            bitmapTypeThreeStage1A = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car3);
            bitmapTypeTwoStage1B = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car4);
            bitmapTypeTwoStage1C = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car5);
            bitmapTypeThreeStage1B = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_car6);
            stage1Bitmap7 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_stage_reduce);
            stage1Bitmap8 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_stage_reduce_shine);
            stage1Bitmap9 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_title);
            bitmapTypeOneStage1B = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_car_area);
            stage1Bitmap11 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bottom, decodeOptions);
            stage1Bitmap12 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bt, decodeOptions);
            stage1Bitmap13 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bt_shine, decodeOptions);
            stage1Bitmap0 = BitmapFactory.decodeResource(resources, R.drawable.car_theme1_game_run_bg, decodeOptions);
        } else if(themeIndex == 2) {
            bitmapTypeOneStage2 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_car_play);
            bitmapTypeTwoStage2 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_car2);
            bitmapTypeThreeStage2 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_car3);
            stage2Bitmap3 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_stage_reduce);
            stage2Bitmap4 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_stage_reduce_shine);
            stage2Bitmap5 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_title);
            stage2Bitmap6 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_car_area);
            stage2Bitmap7 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_bottom, decodeOptions);
            stage2Bitmap8 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_parse, decodeOptions);
            stage2Bitmap9 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_parse_shine, decodeOptions);
            stage2Bitmap10 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_restart, decodeOptions);
            stage2Bitmap11 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_restart_shine, decodeOptions);
            stage2Bitmap12 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_help, decodeOptions);
            stage2Bitmap13 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_help_shine, decodeOptions);
            stage2Bitmap14 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_back, decodeOptions);
            stage2Bitmap15 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_back_shine, decodeOptions);
            stage2Bitmap16 = BitmapFactory.decodeResource(resources, R.drawable.car_theme2_game_run_bg, decodeOptions);
        } else if(themeIndex == 3) {
        	bitmapTypeOneStage3 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_car_play);
        	bitmapTypeTwoStage3 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_car2);
        	bitmapTypeThreeStage3 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_car3);
        	stage3Bitmap3 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_stage_reduce);
        	stage3Bitmap4 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_stage_reduce_shine);
        	stage3Bitmap5 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_title);
        	stage3Bitmap6 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_car_area);
        	stage3Bitmap7 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bottom);
        	stage3Bitmap8 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bt, decodeOptions);
        	stage3Bitmap9 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bt_shine, decodeOptions);
        	stage3Bitmap10 = BitmapFactory.decodeResource(resources, R.drawable.car_theme3_game_run_bg, decodeOptions);
        } else if(themeIndex == 4) {
            bitmapTypeOneStage4 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_car_play);
            bitmapTypeTwoStage4A = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_car2);
            bitmapTypeThreeStage4A = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_car3);
            bitmapTypeTwoStage4B = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_car4);
            bitmapTypeThreeStage4B = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_car5);
            stage4Bitmap5 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_stage_reduce);
            stage4Bitmap6 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_stage_reduce_shine);
            stage4Bitmap7 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_title, decodeOptions);
            stage4Bitmap8 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_car_area);
            stage4Bitmap9 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bottom, decodeOptions);
            stage4Bitmap10 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bt, decodeOptions);
            stage4Bitmap11 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bt_shine, decodeOptions);
            stage4Bitmap12 = BitmapFactory.decodeResource(resources, R.drawable.car_theme4_game_run_bg, decodeOptions);
        }

        Bitmap greenIcon = greenRewardIcon;
        if(greenIcon == null || greenIcon.isRecycled()) {
            greenRewardIcon = BitmapFactory.decodeResource(resources, R.drawable.car_reward_video_icon_green, decodeOptions);
        }
        Bitmap greyIcon = greyRewardIcon;
        if(greyIcon == null || greyIcon.isRecycled()) {
            greyRewardIcon = BitmapFactory.decodeResource(resources, R.drawable.car_reward_video_icon_grey, decodeOptions);
        }
    }
	
	/**
	 * The pending flag is set before the video is shown because the return from the video runs
	 * onResume, which uses the flag to tell this case apart from an ordinary resume; rewardEarned
	 * starts false so a reward must come from this video.
	 */
	public final void onRetryConfirmed(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        rewardVideoPending = true;
        rewardEarned = false;
        dialogHelper.showRewardedVideo(new SuccessListener(this));
    }
	
	/**
	 * Declining dismisses the dialog and resets the round straight away, without a video.
	 */
	public final void declineReward(DialogInterface dialog, int which)
	{	
	    dialog.dismiss();
	    resetRound();
	}
	
	/**
	 * The listener's idle callback is left empty, so idle events cause no action here.
	 */
	@Override
	public void onIdle()
	{
	}

	/**
	 * Shows only the first theme's border and stores theme 1 in GameState.themeId, which onCreate
	 * reads next time; the current themeIndex does not change.
	 */
	public final void selectModeOne(View view)
    {
        theme1Border.setVisibility(View.VISIBLE);
        theme2Border.setVisibility(View.INVISIBLE);
        theme3Border.setVisibility(View.INVISIBLE);
        theme4Border.setVisibility(View.INVISIBLE);
        GameState.themeId = 1;
        SoundEffects.playSound(R.raw.car_button);
    }

    /**
     * Same as selectModeOne for theme 2: one visible border, GameState.themeId set to 2, and a
     * button sound.
     */
    public final void selectModeTwo(View view)
    {
        theme1Border.setVisibility(View.INVISIBLE);
        theme2Border.setVisibility(View.VISIBLE);
        theme3Border.setVisibility(View.INVISIBLE);
        theme4Border.setVisibility(View.INVISIBLE);
        GameState.themeId = 2;
        SoundEffects.playSound(R.raw.car_button);
    }

	@Override
	public void onBackPressed()
	{
		// Back handling is delegated so it can differ by game state.
		handleBackPressed();
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// The dialog helper is set up before the restore check so that even a short-lived restored
		// instance has it.
		dialogHelper = new DialogHelper(this);
		dialogHelper.init();
		// Recreated by the system without a retained instance: only remember the theme and finish on resume
		if(bundle != null && getLastNonConfigurationInstance() == null) {
			// The theme is kept so that onSaveInstanceState can store it again if this instance is
			// saved before it finishes.
			themeIndex = bundle.getInt("themeId");
			gameMode = 6;
			restoredInstance = true;
			return;
		}
		gameMode = 1;
		gameRunning = true;
		// The options must exist before loadCommonBitmaps and reloadTheme, which both decode with
		// them.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		resources = getResources();
		loadCommonBitmaps();
		gameData = GameState.board;
		gameData.prepare();
		shineAnim = AnimationUtils.loadAnimation(this, R.anim.car_shine);
		gameLoop = new GameLoop();
		sessionTicker = new GameRunDataHolder();
		// One handler instance is shared by the loop, the ticker and, through init, the views, so
		// it has to exist before reloadTheme runs init.
		GameMessageHandler messageHandler = new GameMessageHandler();
		handler = messageHandler;
		gameLoop.setHandler(messageHandler);
		sessionTicker.setHandler(handler);
		// Cleared here and set in onDestroy, so code outside the activity can test whether a live
		// game screen exists.
		GameFlags.activityDestroyed = false;
		// The theme chosen through the selectMode methods is read here, before reloadTheme decodes
		// its bitmaps.
		themeIndex = GameState.themeId;
		reloadTheme();
		startGame();
		// Stream 3 is the music stream, so the hardware volume keys adjust game audio.
		setVolumeControlStream(3);
		clickCount = 0;
	}

	@Override
	public void onDestroy()
	{
		// Bitmaps are recycled before super.onDestroy; the car view's listener is then cleared so
		// it no longer calls back into this finished activity.
		releaseGame();
		recycleThemeBitmaps();
		recycleRunBitmaps();
		recycleOptionBitmaps();
		recycleRewardIcons();
		super.onDestroy();
		gameData = null;
		CarPositionView positionView = carPositionView;
		if(positionView != null) {
			positionView.listener = null;
		}
		GameFlags.activityDestroyed = true;
		// The null checks matter for a restored instance, which never created a loop or ticker.
		GameLoop loop = gameLoop;
		if(loop != null) {
			loop.release();
			gameLoop = null;
		}
		GameRunDataHolder ticker = sessionTicker;
		if(ticker != null) {
			ticker.release();
			sessionTicker = null;
		}
		gameThread = null;
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Progress and records are saved on every pause, including in an instance that is about to
		// finish.
		GameState.saveProgress();
		GameState.saveRecords();
		// A restored instance has no loop or ticker, so this guard avoids touching null fields.
		if(!restoredInstance) {
			if(pauseActionPending) {
				pauseActionPending = false;
				performPauseAction();
			}
			gameLoop.paused = true;
			sessionTicker.paused = true;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A restored instance frees the bitmaps it may hold and finishes; no game is shown.
		if(restoredInstance) {
			recycleThemeBitmaps();
			recycleRunBitmaps();
			recycleRewardIcons();
			finish();
			return;
		}
		// The car view is created once and reattached on every resume, because losing window focus
		// detaches it from its container.
		if(carPositionView == null) {
			carPositionView = new CarPositionView(this, this);
			carPositionView.setHandler(handler);
		}
		attachCarPositionView();
		// The loop is unpaused only in mode 1, while the ticker resumes in every mode.
		if(gameMode == 1) {
			GameLoop loop = gameLoop;
			if(loop != null) {
				loop.paused = false;
			}
		}
		GameRunDataHolder ticker = sessionTicker;
		if(ticker != null) {
			ticker.paused = false;
		}
		// Back from a rewarded video: grant the hints if it was watched to the end
		if(rewardVideoPending) {
			rewardVideoPending = false;
			if(rewardEarned) {
				rewardEarned = false;
				// For example, two remaining hints become five, and the new count is saved at once
				// so it survives if the process is killed.
				GameState.hintCount += 3;
				GameState.saveHintCount();
			}
			// In mode 5 the round resets after the video whether or not the reward was earned.
			if(gameMode == 5) {
				resetRound();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// Stored under the key that onCreate reads back when the system recreates the activity.
		bundle.putInt("themeId", themeIndex);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// On gaining focus, mode 1 resumes the game except on the first focus, mode 3 resumes
		// music, mode 5 redraws the hint counter, and modes 2 and 4 do nothing. On the first focus
		// in mode 1 the first branch fails, the second matches neither 3 nor 5, so nothing runs
		// and only firstFocus is cleared.
		if(hasFocus) {
			int mode = gameMode;
			if(mode == 1 && !firstFocus) {
				resumeGame();
			} else if(mode != 2 && mode != 4) {
				if(mode == 3) {
					SoundEffects.resumeMusic(themeIndex);
				} else if(mode == 5) {
					hintNumView.invalidate();
				}
			}
			if(firstFocus) {
				firstFocus = false;
			}
			return;
		}
		// On losing focus, music is paused only in mode 3, and the car view is detached only while
		// it is still a child of carContainer, so a view that is not attached is left alone.
		if(gameMode == 3) {
			SoundEffects.pauseMusic(themeIndex);
		}
		if(carContainer != null) {
			View positionView = carPositionView;
			if(positionView != null && positionView.getParent() == carContainer) {
				detachCarPositionView();
			}
		}
	}

    /**
     * Same as selectModeOne for theme 3: one visible border, GameState.themeId set to 3, and a
     * button sound.
     */
    public final void selectModeThree(View view)
    {
        theme1Border.setVisibility(View.INVISIBLE);
        theme2Border.setVisibility(View.INVISIBLE);
        theme3Border.setVisibility(View.VISIBLE);
        theme4Border.setVisibility(View.INVISIBLE);
        GameState.themeId = 3;
        SoundEffects.playSound(R.raw.car_button);
    }

    /**
     * Same as selectModeOne for theme 4: one visible border, GameState.themeId set to 4, and a
     * button sound.
     */
    public final void selectModeFour(View view)
    {
        theme1Border.setVisibility(View.INVISIBLE);
        theme2Border.setVisibility(View.INVISIBLE);
        theme3Border.setVisibility(View.INVISIBLE);
        theme4Border.setVisibility(View.VISIBLE);
        GameState.themeId = 4;
        SoundEffects.playSound(R.raw.car_button);
    }
}
