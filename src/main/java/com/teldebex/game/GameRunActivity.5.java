package com.teldebex.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.business.common.ads.ResultCallback;
import com.zentalor.click.AbstractClickListener;

/**
 * Game screen that hosts the board view and switches between play, pause, options, hint-pay and
 * success overlays; also receives ad results and completion callbacks.
 */
public class GameRunActivity extends Activity implements ResultCallback, CompletionCallback 
{
	/**
	 * Volatile, so a write from one thread is seen by others without locking; every overlay clears
	 * it and only the resume path in ActionAnimationListener sets it again.
	 */
	public static volatile boolean running = true;
	
	public static boolean debugMode = false;

	public static int dstWidth, dstHeight;
	
	public static int currentCarIndex;
	
	/**
	 * Screen state written in this class: 1 playing, 2 pause popup, 3 options, 4 success panel, 5
	 * hint pay.
	 */
	public static int gameState2 = 1;
	
	public static volatile boolean active = true;
	
	private boolean firstFocus = true;
	
	private boolean exiting = false;
	
	private int id = 157;
	
	private ClockTimer gameState;
	public Handler handler;
	public CarPositionView carView;
	private RelativeLayout gameLayout;
	private SucItemView successView;
	private SucItemBtView menuBtView;
	private SucItemBtView successItemButton;
	private SucItemBtView nextBtView;
	private SucItemView star1View;
	private SucItemView star2View;
	private SucItemView star3View;
	
	private SucItemView star11View;
	private SucItemView star21View;
	private SucItemView star31View;
	
	private TextView movesNumText;
	private TextView sucTimeStrText;
	private TextView sucWithdrawNumText;
	private TextView hintNumText;
	private Bitmap successBitmap;
	private Bitmap menuBtBitmap;
	private Bitmap restartBtBitmap;

	private RelativeLayout optionSetLayout;
	private Bitmap carBitmap;
	
	private Bitmap lineBitmap;

	private RelativeLayout pausePopLayout;
	private FancyTextView resumeText;
	private FancyTextView stageSelectText;
	private FancyTextView optionsText;
	private FancyTextView exitText;
	private Animation fadeInAnimation;
	private Animation subtitleInAnim;
	private Animation thirdInAnim;
	private Animation fourthInAnim;
	private Animation fadeOutAnim;
	private Animation fadeInAnim;
	private Animation slideInAnim2;
	private Animation fadeAnimation2;
	
	private Animation buttonBarAnim;
	
	private RelativeLayout hintLayout;
	
	Animation fadeAnimation;
	Animation dropOutAnim;
	
	private View blankView;
	
	private Bitmap bgBitmap;
	private Bitmap hrd1A2Bitmap;
	
	private Bitmap hrd2B1Bitmap;
	private Bitmap hrd2B2Bitmap;
	
	private Bitmap menuBtBmp;
	private Bitmap backgroundBitmap;
	
	private GestureDetector gestureDetector;
	private CircleView musicCircleView;
	private OptionItemView musicIcon;
	private OptionItemView musicLine;
	
	private Bitmap alarmBitmap;
	
	private CircleView alarmCircleView;
	private GestureDetector alarmGestureDetector;
	private OptionItemView alarmIcon;
	private OptionItemView alarmLine;
	
	private OptionItemView themeTextView;
	private Bitmap themeBitmap;
	
	private OptionItemView theme1Icon;
	private Bitmap glowBitmap;
	private OptionItemView theme2Icon;
	private Bitmap overlayBitmap2;
	private OptionItemView theme3Icon;
	private Bitmap iconBitmap;
	
	private OptionItemView theme4Icon;
	private Bitmap buttonBitmap;
	private OptionItemView theme1Border;
	private OptionItemView theme2Border;
	private OptionItemView theme3Border;
	private OptionItemView theme4Border;
	
	private Bitmap circleBitmap;
	private Bitmap optionBoardBitmap;
	
	private HintPayView hintPayView;
	
	private Bitmap overlayBitmap;
	private Bitmap hintBitmap;
	
	private Resources resources;
	
	//rewards video codes;
	private RewardsVideoIconView hintRewardVideoIconView;
	private RewardsVideoIconView mainRewardVideoIconView;
	
	private int themeIndex = 0;
	
	/**
	 * Stops play and shows the options overlay; loadBitmaps runs first because every setBitmap
	 * call below uses the bitmaps it fills.
	 */
	public void showOptions() {
		running = false;
		gameState.paused = true;
		
		gameState2 = 3;
    	
    	loadBitmaps();
    	
		theme1Icon = (OptionItemView) findViewById(R.id.theme1icon);
		theme2Icon = (OptionItemView) findViewById(R.id.theme2icon);
		theme3Icon = (OptionItemView) findViewById(R.id.theme3icon);
		theme4Icon = (OptionItemView) findViewById(R.id.theme4icon);
		
		theme1Border = (OptionItemView) findViewById(R.id.theme1boder);
		theme2Border = (OptionItemView) findViewById(R.id.theme2boder);
		theme3Border = (OptionItemView) findViewById(R.id.theme3boder);
		theme4Border = (OptionItemView) findViewById(R.id.theme4boder);
		
		musicIcon = (OptionItemView) findViewById(R.id.musicIcon);
		alarmIcon = (OptionItemView) findViewById(R.id.alarmIcon);
		musicLine = (OptionItemView) findViewById(R.id.musicLine);
		alarmLine = (OptionItemView) findViewById(R.id.alarmLine);
		
		themeTextView = (OptionItemView) findViewById(R.id.themeText);
		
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
		
		// Each theme icon shows only its own border and stores its theme number 1 to 4 in
		// GameSettings.themeId.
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

		// Marks the stored theme on open; a themeId outside 1 to 4 leaves the borders as the
		// layout or a previous call left them.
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
		
		musicCircleView = (CircleView) findViewById(R.id.musicCircle);
		alarmCircleView = (CircleView) findViewById(R.id.alarmCircle);
		
		musicCircleView.setImage(circleBitmap);
		alarmCircleView.setImage(circleBitmap);
		
		// Each circle gets its own detector, so music and alarm scrolls use separate listeners;
		// long-clickable is set so the view keeps receiving the touch stream after the down event.
		gestureDetector = new GestureDetector(new RightScrollListener());
		musicCircleView.setOnTouchListener(new GestureTouchListener());
		musicCircleView.setLongClickable(true);
		
		alarmGestureDetector = new GestureDetector(new LeftScrollListener());
		alarmCircleView.setOnTouchListener(new AlarmTouchListener());
		alarmCircleView.setLongClickable(true);
		
		optionSetLayout = (RelativeLayout) findViewById(R.id.optionSet);
		optionSetLayout.setVisibility(View.VISIBLE);
		
		SoundManager.resumeMusic(themeIndex);
	}
	
	/**
	 * Chooses the pause layout, button bitmaps and animations by themeIndex, not
	 * GameSettings.themeId; themeIndex must be 1 to 4, or no layout or animation is assigned in
	 * this call.
	 */
	public void showPausePopup() {
		running = false;
		gameState.paused = true;
		gameState2 = 2;
		
		FancyTextView.accepting = true;

		int themeId = themeIndex;
		
		if(themeId == 1) {
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme1_game_menu_bt_shine);
			bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd1_a1);
			hrd1A2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.hrd1_a2);
			
			// Runs before the setBmp calls below, which use the four text views.
			initFancyTextViews();
			
			// Theme 1 sets no start offsets, so all four items slide in together, alternating left
			// and right.
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
			
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			slideInAnim2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
			fadeAnimation2 = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
			
			resumeText.setBmp(bgBitmap, hrd1A2Bitmap);
			stageSelectText.setBmp(menuBtBmp, backgroundBitmap);
			
			optionsText.setBmp(bgBitmap, hrd1A2Bitmap);
			exitText.setBmp(menuBtBmp, backgroundBitmap);
			
			pausePopLayout = (RelativeLayout) findViewById(R.id.theme1PausePop);
			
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
			
			// Theme 2 staggers in pairs: the first two start at once and the last two 200 ms
			// later.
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
			
			pausePopLayout = (RelativeLayout) findViewById(R.id.theme2PausePop);
			
		} else if(themeId == 3) {
			menuBtBmp = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_menu_bt);
			backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.theme3_game_menu_bt_shine);
			
			initFancyTextViews();
			
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			subtitleInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			thirdInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			fourthInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
			
			// Theme 3 staggers the four items 0, 100, 200 and 300 ms apart, all from the left; the
			// exit animations below use the same spacing.
			subtitleInAnim.setStartOffset(100);
			thirdInAnim.setStartOffset(200);
			fourthInAnim.setStartOffset(300);
			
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
			
			pausePopLayout = (RelativeLayout) findViewById(R.id.theme3PausePop);
			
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
			
			pausePopLayout = (RelativeLayout) findViewById(R.id.theme4PausePop);
		}
		
		// Fill-after keeps each item at its end position once its animation ends, so slid-in
		// buttons stay in place and slid-out ones stay hidden.
		fadeInAnimation.setFillAfter(true);
		subtitleInAnim.setFillAfter(true);
		thirdInAnim.setFillAfter(true);
		fourthInAnim.setFillAfter(true);
		
		fadeOutAnim.setFillAfter(true);
		fadeInAnim.setFillAfter(true);
		
		slideInAnim2.setFillAfter(true);
		fadeAnimation2.setFillAfter(true);
		
		// The board view is detached while a popup is up; the resume path adds it back, and adding
		// a view that still has a parent throws IllegalStateException.
		gameLayout.removeView(carView);
		pausePopLayout.setVisibility(View.VISIBLE);
		resumeText.startAnimation(fadeInAnimation);
		stageSelectText.startAnimation(subtitleInAnim);
		
		optionsText.startAnimation(thirdInAnim);
		exitText.startAnimation(fourthInAnim);
	}
	
	/**
	 * Order matters here: reset, then give the view the activity and target size, and only then
	 * load its bitmaps. The hint reward icon shows and the main one hides.
	 */
	public void showHintPay() {
		running = false;
		gameState.paused = true;
		gameState2 = 5;
		hintPayView = (HintPayView) findViewById(R.id.hintPayView);
		hintPayView.reset();
		hintPayView.setActivity(this);
		hintPayView.setDstRect(dstWidth, dstHeight);
		hintPayView.loadBitmaps();
		gameLayout.removeView(carView);
		hintPayView.setVisibility(View.VISIBLE);
		hintRewardVideoIconView.setVisibility(View.VISIBLE);
		mainRewardVideoIconView.setVisibility(View.GONE);
	}
	
	/**
	 * Three stars only when moves equal par and displayMode is 0; otherwise two stars, or one star
	 * above 1.5 times par. With par 20, 30 moves still gives two stars and 31 gives one.
	 */
	public void updateStarDisplay() {
		int parMoves = LevelHelper.getParMoves(GameSettings.currentStage);
		
		if(GameSettings.currentMoves == parMoves) {
			// Any displayMode other than 0 caps the result at two stars, and no hint is earned.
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
	 * Stops play and shows the success panel; the interstitial check runs when the drop-in
	 * animation ends.
	 */
	public void showSuccessPanel() {
		gameState.paused = true;
		running = false;
		gameState2 = 4;
		active = true;
		
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_down);
		dropOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_up);
		
		// Must run before the setBitmap calls below, which use the theme bitmaps it loads.
		loadThemeBitmaps();
		
		fadeAnimation.setAnimationListener(new AdAnimationListener());
		
		dropOutAnim.setAnimationListener(new SuccessExitAnimationListener());
		
		blankView = (View) findViewById(R.id.halfTrans);
		blankView.setVisibility(View.VISIBLE);
		hintLayout = (RelativeLayout) findViewById(R.id.sucAnimView);
		
		successView = (SucItemView) findViewById(R.id.success);
		successView.setBitmap(successBitmap);
		
		menuBtView = (SucItemBtView) findViewById(R.id.menuBt);
		successItemButton = (SucItemBtView) findViewById(R.id.restarBt);
		nextBtView = (SucItemBtView) findViewById(R.id.nextBt);
		
		menuBtView.setTypeface(TrafficApp.font);
		successItemButton.setTypeface(TrafficApp.font);
		nextBtView.setTypeface(TrafficApp.font);
		
		menuBtView.setBitmaps(menuBtBitmap, restartBtBitmap);
		successItemButton.setBitmaps(menuBtBitmap, restartBtBitmap);
		nextBtView.setBitmaps(menuBtBitmap, restartBtBitmap);
		
		menuBtView.setHandler(handler);
		successItemButton.setHandler(handler);
		nextBtView.setHandler(handler);
		
		movesNumText = (TextView)findViewById(R.id.sucMovesNum);
		sucTimeStrText = (TextView)findViewById(R.id.sucTimeStr);
		
		sucWithdrawNumText = (TextView)findViewById(R.id.sucWithdrawNum);
		hintNumText = (TextView)findViewById(R.id.sucHintNum);
		star1View = (SucItemView) findViewById(R.id.star1);
		star2View = (SucItemView) findViewById(R.id.star2);
		star3View = (SucItemView) findViewById(R.id.star3);
		
		star11View = (SucItemView) findViewById(R.id.star11);
		star21View = (SucItemView) findViewById(R.id.star21);
		star31View = (SucItemView) findViewById(R.id.star31);
		
		star1View.setBitmap(overlayBitmap);
		star2View.setBitmap(overlayBitmap);
		star3View.setBitmap(overlayBitmap);
		
		star11View.setBitmap(hintBitmap);
		star21View.setBitmap(hintBitmap);
		star31View.setBitmap(hintBitmap);
		
		// Called only after the star views and hintNumText are found above, because it writes to
		// them.
		updateStarDisplay();
		
		movesNumText.setTypeface(TrafficApp.font);
		sucTimeStrText.setTypeface(TrafficApp.font);
		sucWithdrawNumText.setTypeface(TrafficApp.font);
		hintNumText.setTypeface(TrafficApp.font);
		
		TextView movesTextView = (TextView)findViewById(R.id.sucMoves);
		TextView timeTextView = (TextView)findViewById(R.id.sucTime);
		TextView withdrawTextView = (TextView)findViewById(R.id.sucWithdraw);
		
		movesTextView.setTypeface(TrafficApp.font);
		timeTextView.setTypeface(TrafficApp.font);
		withdrawTextView.setTypeface(TrafficApp.font);
		
		movesNumText.setText(GameSettings.currentMoves+"");
		sucTimeStrText.setText(ClockTimer.timeText);
		sucWithdrawNumText.setText(GameSettings.tutorialMode+"");
		
		gameLayout.removeView(carView);
		hintLayout.setVisibility(View.VISIBLE);
		
		// Recorded after the star check, which may already have raised hintNum and marked the
		// stage.
		GameSettings.recordScore();
		
		SoundManager.playSound(R.raw.suc1);
		
		hintLayout.startAnimation(fadeAnimation);
    }
	
	public void updateRewardVideoIcons() {
		// Both icons are assigned outside these methods, so nothing is done until both exist.
		if(hintRewardVideoIconView != null && mainRewardVideoIconView != null) {
			if(AdManager.INSTANCE.isVideoReady()) {
				hintRewardVideoIconView.setVideoReady(true);
				mainRewardVideoIconView.setVideoReady(true);
			} else {
				hintRewardVideoIconView.setVideoReady(false);
				mainRewardVideoIconView.setVideoReady(false);
			}
			// Forces a redraw so the new ready state shows at once.
			hintRewardVideoIconView.invalidate();
			mainRewardVideoIconView.invalidate();
		}
	}
	
	/**
	 * Clears the solver's cancel flag before solving, so an earlier cancel does not stop this run;
	 * message 9 is sent only after solveTest returns.
	 */
	class GameStartRunnable implements Runnable {
		@Override
		public void run() {
			running = false;
			Solver.cancelled = false;
			Solver.solveTest();
			handler.sendEmptyMessage(9);
		}
	}
	
	class GestureTouchListener implements View.OnTouchListener {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        return gestureDetector.onTouchEvent(event);
	    }
	}
	
	class AlarmTouchListener implements View.OnTouchListener {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        return alarmGestureDetector.onTouchEvent(event);
	    }
	}
    
    class AdAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Fires when adCounter is a multiple of 3, including 0, and restarts the count from 0;
			// buyers never see the interstitial.
			if(adCounter %3 == 0) {
				adCounter = 0;
				if(!GameSettings.purchased) {
					AdManager.INSTANCE.showInterstitial(GameRunActivity.this, true);
				}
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
     * Ends a popup's exit animation: 1 resumes play, 2 and 4 close the activity, 3 opens options;
     * any other value does nothing beyond recycling.
     */
    class ActionAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs before every branch, so no branch may rely on the bitmaps it recycles.
			recycleThemeBitmaps2();
			
			if(nextAction == 1) {
				// Restores the playing state in the same order the popups cleared it, then puts
				// the board view back.
				gameState.paused = false;
				
				gameState2 = 1;
				running = true;
				gameLayout.addView(carView);
				
				// Message 20 is delayed 300 ms so it arrives after the board view has been
				// re-attached.
				handler.sendEmptyMessageDelayed(20, 300);
			
			} else if(nextAction == 2) {
				finish();
			} else if(nextAction == 3) {
				
				showOptions();
				
			} else if(nextAction == 4) {
				finish();
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			SoundManager.playSound(R.raw.button);
		}
		
	}
    
    /**
     * Any dialog button opens the market; which button was pressed is ignored.
     */
    class ConfirmClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			openMarket();
		}
		
	}
}
