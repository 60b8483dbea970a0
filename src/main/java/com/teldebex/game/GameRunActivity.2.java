package com.teldebex.game;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Game screen activity. It loads bitmaps for one of four themes, lays out the views for that
 * theme, and releases those bitmaps again through the recycle methods.
 */
public class GameRunActivity extends Activity implements com.zentalor.business.common.ads.ResultCallback, CompletionCallback{
	/**
	 * Volatile so a write from one thread is seen by readers on another.
	 */
	public static volatile boolean active=true;
	public Handler handler;
	private int id=157, themeIndex=0;
	private Resources resources;
	private Animation menuAnimation, buttonBarAnim;
	Animation fadeAnimation;
	public TextView scoreText, hintText, timeText;
	public CarPositionView carView;
	private FancyTextView resumeText, stageSelectText, optionsText, exitText;
	private LinearLayout buttonLayout;
	private ThemeView themeView, carAreaView;
	private ThemeView bgThemeView, bottomThemeView;
	private RelativeLayout gameLayout;
	private RelativeLayout popupLayout;
	/**
	 * Static screen size in pixels, written only by computeScreenScale. It keeps the last value
	 * across instances.
	 */
	public static int dstWidth, dstHeight; // 分辨率
	private float scaleX, scaleY, scale;
	private View hideView, blackMaskView, animHelpView, blankView;
	private ThemeClickView parseButtonView, restartButtonView, clickView, backButtonView;
	private BitmapFactory.Options decodeOptions;
	private CircleView alarmCircleView;
	private TipView tipView;
	private StageTextureView rightStageTexture, leftStageTexture; // 关卡增减视图
	private RelativeLayout hintLayout;
	private RelativeLayout bannerLayout;
	private HintPayView hintPayView;
	private RewardsVideoIconView mainRewardVideoIconView;
	private RewardsVideoIconView hintRewardVideoIconView;
	/**
	 * Static, so the count is shared by every instance of this activity and survives recreating
	 * it.
	 */
	private static int adCounter;
	public static boolean debugMode;

	private Bitmap menuBtBitmap, restartBtBitmap, hintBitmap, iconBitmap,
			buttonBitmap, optionBoardBitmap, helpBitmap, backBitmap,
			successBitmap, carBitmap, lineBitmap, themeBitmap,
			alarmBitmap, glowBitmap, overlayBitmap2, overlayBitmap, circleBitmap;
	private View divider;
	private boolean flagL=false;
	
	public Bitmap theme1Title, theme1Bottom, theme1CarPlay, theme1ButtonBitmap, theme1ButtonPressBitmap,
		theme1CarArea, theme1Car2, theme1Car3, theme1Car6, theme1Background, theme1StageAddBitmap, theme1StageReduceBitmap,
		theme1Button, theme1ButtonShine;
	public Bitmap theme2Title, theme2CarPlay, theme2Car2, theme2Car3, theme2StageAddBitmap, theme2StageReduceBitmap,
		theme2Bottom, theme2CarArea, theme2ButtonAltBitmap, theme2ButtonAltPressBitmap, theme2Restart, theme2ButtonBitmap, theme2ButtonPressBitmap,
		theme2Back, theme2BackPressBitmap, theme2Background, theme2RestartShine;
	public Bitmap theme3Title, theme3CarPlay, theme3Car3, theme3StageBitmap, theme3StageAltBitmap, theme3Car2, theme3Bottom,
		theme3CarArea, theme3Button, theme3ButtonShine, theme3Background;
	public Bitmap theme4CarPlay, theme4Car2, theme4Title, theme4Car3, theme4CarArea, theme4Car4, theme4Car5,
		theme4StageBitmap, theme4StagePressBitmap, theme4Button, theme4ButtonPressBitmap, theme4Bottom, theme4Background;

	
	/**
	 * Message codes given to the menu text views along with the handler. They must stay distinct
	 * so the handler can tell the four entries apart.
	 */
	public static final int YES = 273;
	public static final int NO = 274;
	public static final int OPTIONS = 275;
	public static final int EXIT = 276;

	class GestureTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returns the detector's result, so the touch is consumed only when the detector
			// handles it.
			return gestureDetector.onTouchEvent(event);
		}
	}

	class AlarmGestureTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return alarmGestureDetector.onTouchEvent(event);
		}
	}

	/**
	 * Views with these ids must already be in the inflated layout, or the casts yield null and
	 * setHandler throws. Each view stores the handler as it is now, so handler must be assigned
	 * before this call.
	 */
	public void initFancyTextViews() {
		resumeText = (FancyTextView) findViewById(com.zentalor.R.id.resume);
		stageSelectText = (FancyTextView) findViewById(com.zentalor.R.id.stageSelect);
		optionsText = (FancyTextView) findViewById(com.zentalor.R.id.options);
		exitText = (FancyTextView) findViewById(com.zentalor.R.id.exit);
		
		resumeText.setHandler(handler, YES);
		stageSelectText.setHandler(handler, NO);
		optionsText.setHandler(handler, OPTIONS);
		
		exitText.setHandler(handler, EXIT);
	}

	/**
	 * Only the end of the animation matters here. The start and repeat callbacks do nothing.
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
			// A counter of 0 also passes this test, so an interstitial is requested whenever the
			// count is a multiple of 3, including 0. The counter is reset even for purchased
			// users, who get no ad.
			if (adCounter % 3 == 0) {
				adCounter = 0;
				if(!GameSettings.purchased) {
					com.zentalor.business.common.ads.AdManager.INSTANCE.showInterstitial(GameRunActivity.this, true);
				}
			} 
		}
	}
	
	/**
	 * A view still drawing one of these bitmaps after recycle() fails with a recycled-bitmap
	 * error, so such views must be hidden or given new bitmaps before the next draw. blankView and
	 * hintLayout are hidden only while flagL is false. The null checks allow calls before those
	 * views exist.
	 */
	public void recycleOverlayBitmaps() {
		if(!flagL) {
			if(blankView!=null) {
				blankView.setVisibility(View.GONE);
			}
			if(hintLayout!=null) {
				hintLayout.setVisibility(View.GONE);
			}
		}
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
		
		// Only a hint to the VM. Nothing here depends on a collection actually happening.
		System.gc();
	}
	/**
	 * Frees only the bitmap set of the current themeIndex, so themeIndex must still name the theme
	 * whose bitmaps were loaded. If it is changed first, the old set stays in memory and the wrong
	 * branch runs on null fields. Each release is guarded by null and isRecycled checks and then
	 * nulled, so repeated calls do nothing.
	 */
	public void recycleThemeBitmaps() {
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
		
		// The help and back bitmaps are freed whatever the theme. initViews hands these same
		// fields to both reward video icon views, so those views receive null unless the fields
		// are loaded again first.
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
	 * Sets the static dstWidth and dstHeight from the default display and derives scale from them.
	 * Call this before anything reads those values.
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
		// Uses the smaller of the two factors so a 480x800 design fits on both axes. For 720x1280,
		// scaleX = 1.5 and scaleY = 1.6, giving 1.5. For 1280x720, scaleX ≈ 2.67 and scaleY = 0.9,
		// giving 0.9.
		scale = scaleX;
		if(scale>scaleY) {
			scale = scaleY;
		}
	}
	
	/**
	 * Any index other than 1 to 3, including the default 0, inflates the theme 4 layout. The
	 * bitmap block below has no else branch, so index 0 leaves the theme views without bitmaps
	 * from this method.
	 */
	public void initViews() {
		if(themeIndex==1) {
			setContentView(com.zentalor.R.layout.theme1_game_run);
		} else if(themeIndex==2) {
			setContentView(com.zentalor.R.layout.theme2_game_run);
		} else if(themeIndex==3) {
			setContentView(com.zentalor.R.layout.theme3_game_run);
		} else {
			setContentView(com.zentalor.R.layout.theme4_game_run);
		}
		
		menuAnimation = AnimationUtils.loadAnimation(this, com.zentalor.R.anim.menu_from_top);

		buttonLayout = (LinearLayout) findViewById(com.zentalor.R.id.vipLayout);
		// The bar starts hidden. Tapping it hides it again and refreshes the sound icons so they
		// match the current settings.
		buttonLayout.setVisibility(View.GONE);
		buttonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonLayout.setVisibility(View.GONE);
				refreshSoundIcons();
				if(divider!=null) {
					divider.invalidate();
				}
			}
		});

		bgThemeView = (ThemeView) findViewById(com.zentalor.R.id.bg);
		themeView = (ThemeView) findViewById(com.zentalor.R.id.mtitle);
		carAreaView = (ThemeView) findViewById(com.zentalor.R.id.carArea);
		bottomThemeView = (ThemeView) findViewById(com.zentalor.R.id.mbottom);
		gameLayout = (RelativeLayout) findViewById(com.zentalor.R.id.surfaceviewRl);

		scoreText = ((TextView) findViewById(com.zentalor.R.id.moves));
		hintText = ((TextView) findViewById(com.zentalor.R.id.stage));
		timeText = ((TextView) findViewById(com.zentalor.R.id.time));
		// TrafficApp.font must already be loaded when this runs.
		scoreText.setTypeface(TrafficApp.font);
		hintText.setTypeface(TrafficApp.font);
		timeText.setTypeface(TrafficApp.font);

		// Concatenating with "" passes a String. A bare int would go to setText(int), which treats
		// the number as a string resource id.
		scoreText.setText("" + GameSettings.currentMoves);
		hintText.setText("" + GameSettings.currentStage);
		// ClockTimer.timeText is null until the timer has produced text, so a zero clock is shown
		// instead.
		if (ClockTimer.timeText == null) {
			timeText.setText("00:00");
		} else {
			timeText.setText(ClockTimer.timeText);
		}
		tipView = (TipView) findViewById(com.zentalor.R.id.tip);
		parseButtonView = (ThemeClickView) findViewById(com.zentalor.R.id.parseBtBg);
		restartButtonView = (ThemeClickView) findViewById(com.zentalor.R.id.restartBtBg);
		clickView = (ThemeClickView) findViewById(com.zentalor.R.id.helpBtBg);
		backButtonView = (ThemeClickView) findViewById(com.zentalor.R.id.backBtBg);
		rightStageTexture = (StageTextureView) findViewById(com.zentalor.R.id.stageAdd);
		leftStageTexture = (StageTextureView) findViewById(com.zentalor.R.id.stageReduce);
		blackMaskView = findViewById(com.zentalor.R.id.black);
		hideView = findViewById(com.zentalor.R.id.progressBar);
		animHelpView = findViewById(com.zentalor.R.id.animhelp);
		buttonBarAnim = AnimationUtils.loadAnimation(this, com.zentalor.R.anim.animhelp);
		
		hintRewardVideoIconView = (RewardsVideoIconView) findViewById(com.zentalor.R.id.hint_pay_reward_video_icon);
		// Both icon views receive the bitmap references as they are now. backBitmap and helpBitmap
		// must be decoded before this point, because recycleThemeBitmaps sets them to null.
		hintRewardVideoIconView.setBitmaps(backBitmap, helpBitmap, this);
		mainRewardVideoIconView = (RewardsVideoIconView) findViewById(com.zentalor.R.id.main_reward_video_icon);
		mainRewardVideoIconView.setBitmaps(backBitmap, helpBitmap, this);
		
		refreshSoundIcons();
		
		if (themeIndex == 1) {
			bgThemeView.setBitmap(theme1Background);
			themeView.setBitmap(theme1Title);
			carAreaView.setBitmap(theme1CarArea);
			bottomThemeView.setBitmap(theme1Bottom);
			
			// Both stage views get the same bitmap pair for the active theme.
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

		// Every clickable view gets the same handler. It must be non-null here, because each view
		// keeps the reference it receives.
		parseButtonView.setHandler(handler);
		restartButtonView.setHandler(handler);
		clickView.setHandler(handler);
		backButtonView.setHandler(handler);
		tipView.setHandler(handler);
		rightStageTexture.setHandler(handler);
		leftStageTexture.setHandler(handler);
		
		divider = findViewById(com.zentalor.R.id.hintNumView);
		
		// Runs last because it needs every view looked up above.
		adjustLayout();
	}

	/**
	 * resources and decodeOptions must be set first. Calls without decodeOptions decode with
	 * BitmapFactory defaults. decodeResource returns null for a resource it cannot decode. Each
	 * field is overwritten without recycling the bitmap it held.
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
}
