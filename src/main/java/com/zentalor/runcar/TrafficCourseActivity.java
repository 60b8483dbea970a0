/*
 * Runs the interactive tutorial for the car puzzle. onCreate builds a fixed six-by-six board of
 * four cars, inflates the layout, scales every widget from a 480x800 design and hands the board
 * and a CourseMessageHandler to the GameCourse view. GameCourse then drives the guide by sending
 * messages: 1 hides the finger, 2 and 3 move it and play a vertical or horizontal swipe, and 4
 * ends the tutorial. Ending, whether by that message or a tap on the skip text, plays
 * slideOutAnim, and its end listener either returns to the menu or opens GameRunActivity before
 * finishing. onResume resets the cars to their starting cells each time the screen comes back.
 */
package com.zentalor.runcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import game.Board;
import game.CarCell;
import game.GameState;

import fennelor.kidspaint.common.BaseActivity;

import ads.AdLoader;

//游戏教程界面
public class TrafficCourseActivity extends BaseActivity {
	public View finger; //手指
	public View mark1; //标记1
	public View mark2; //标记2
	public TextView titleText; //标题
	public TextView hintText; //提示文字
	public TextView skipText; //跳过按钮
	public ThemeView themeView; //背景
	public GameCourse gameCourse; //游戏引导, 界面使用
	public Board board; //地图
	public RelativeLayout carArea;
	public Animation markAnim;
	public Animation slideOutAnim;
	public Animation slideInAnim;
	public Animation fingerUpAnim;
	public Animation fingerDownAnim;
	public Animation fingerHorizontalAnim;
	public Handler handler;
	
	/**
	 * Recomputed by updateScreenScale: scaleX and scaleY stretch the 480x800 design to the display
	 * per axis, and scale is the smaller of the two, for sizes that must keep their aspect.
	 */
	public float scale;
	public float scaleX;
	public float scaleY;
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * Every Base field below is a pixel value in the 480x800 design space; updateLayout multiplies
	 * it by a scale factor before applying it.
	 */
	public int carAreaBaseHeight = 464;
	public int carAreaBaseTopMargin = 105;
	public int carAreaBaseWidth = 473;
	
	public int fingerBaseHeight = 230;
	public int fingerBaseLeftMargin = 186;
	public int fingerBaseTopMargin = 195;
	public int fingerBaseWidth = 205;
	
	public int hintBaseHeight = 160;
	public int hintBaseTopMargin = 480;
	public int hintBasePaddingLeft = 20;
	public int hintBasePaddingTop = 20;
	public int hintBaseTextSize = 28;
	public int hintBaseWidth = 312;
	
	public int mark1BaseHeight = 52;
	public int mark1BaseLeftMargin = 22;
	public int mark1BaseTopMargin = 172;
	public int mark1BaseWidth = 38;
	
	public int mark2BaseHeight = 52;
	public int mark2BaseLeftMargin = 45;
	public int mark2BaseTopMargin = 172;
	public int mark2BaseWidth = 38;
	
	public int skipBaseHeight = 85;
	public int skipBaseTopMargin = 690;
	public int skipBasePaddingLeft = 84;
	public int skipBasePaddingTop = 8;
	public int skipBaseTextSize = 30;
	public int skipBaseWidth = 330;
	
	public int titleBaseTopMargin = 30;
	public int titleBaseTextSize = 45;
	
	public Bitmap bgBitmap;
	
	/**
	 * Set when the system recreates the activity from saved state without a retained instance;
	 * onCreate then skips all setup and onResume finishes at once.
	 */
	public boolean restoredFromState = false;
	
	public RelativeLayout carAreaLayout;
	
	public RelativeLayout.LayoutParams fingerParams;
	/**
	 * Copy of the finger's layout params taken after scaling, so onResume can put the finger back
	 * where it started after the handler has moved it with layout().
	 */
	public RelativeLayout.LayoutParams fingerStartParams;
	
	public Typeface typeface;
	
	/**
	 * Static, so the value in place when this screen is created decides the button label in
	 * onCreate and the exit path in AnimationEndListener. Only 0 and 1 are tested; any other value
	 * shows "完成" but still opens the game.
	 */
	public static int resultMode; //0: 显示"跳过"并进入游戏; 1: 显示"完成"并返回菜单
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;
	public static int modeFour = 4;
	
    /**
     * Runs once the skip text finishes sliding out, because it is attached to slideOutAnim. It
     * hides the guide widgets so nothing flickers during the switch, then finishes the activity
     * after choosing where to go.
     */
    public class AnimationEndListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			hideFinger();
			carAreaLayout.setVisibility(View.INVISIBLE);
			hintText.setVisibility(View.INVISIBLE);
			// With mode 1 no activity is started: setting the menu and game state to 1 before
			// finish() hands control back to the menu screen beneath this one.
			if (resultMode == 1) {
				GameMenuActivity.menuState = 1;
				GameState.setState(1);
			} else {
				Intent intent = new Intent(TrafficCourseActivity.this, GameRunActivity.class);
				startActivity(intent);
			}

			finish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};
	
	/**
	 * Plays the button sound and starts the same slide-out used by message 4, so a manual skip and
	 * a finished tutorial leave through one path.
	 */
	public class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			SoundEffects.play(R.raw.car_button);
			skipText.startAnimation(slideOutAnim);
		}
	}; 

	/**
	 * Receives guide events from GameCourse, which was given this handler in onCreate.
	 */
	public class CourseMessageHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 1) {
				hideFinger();
			} else if (msg.what == 3) {
				// GameCourse's finger coordinates are offset by the car area's position in the
				// parent. The finger's height is subtracted so its bottom edge, the fingertip,
				// lands on the target point. Example: with the car area at top 168 and a finger
				// 276 pixels high, a target y of 300 gives a top of 300 - 276 + 168 = 192.
				int fingerX = (int) (gameCourse.fingerX + carAreaLayout.getLeft());
				int fingerY = (int) (gameCourse.fingerY - finger.getHeight() + carAreaLayout.getTop());
				finger.layout(fingerX, fingerY, fingerX + finger.getWidth(), fingerY + finger.getHeight());
				// Type 1 always plays the horizontal swipe; playFingerAnim ignores the index in
				// that case.
				playFingerAnim(gameCourse.fingerIndex, 1);
			} else if (msg.what == 2) {
				int fingerX = (int) (gameCourse.fingerX + carAreaLayout.getLeft());
				int fingerY = (int) (gameCourse.fingerY - finger.getHeight() + carAreaLayout.getTop());
				finger.layout(fingerX, fingerY, fingerX + finger.getWidth(), fingerY + finger.getHeight());
				playFingerAnim(gameCourse.fingerIndex, 0);
			} else if (msg.what == 4) {
				skipText.startAnimation(slideOutAnim);
			}
		}
	};
	
	/**
	 * Moves the existing cars back to their starting cells without decoding bitmaps again. It
	 * depends on initBoard having added exactly these four cars at indexes 0 to 3, and it must
	 * repeat the same positions. A grid cell holds the id of the car covering it, or -1 when
	 * empty.
	 */
	public void resetBoard() {
		for (int y = 0; y < 6; y++)
    		for (int x = 0; x < 6; x++) {
    			board.grid[y][x] = -1;
    		}
		
        CarCell car1 = board.cars.get(0);
        car1.id = 0; car1.player = 1; car1.length = 2; 
        car1.horizontal = 1; car1.startColumn = 4; car1.endColumn = 5; car1.startRow = 2;
        car1.endRow = 2;
        board.grid[2][4] = 0;
        board.grid[2][5] = 0;
        
        CarCell car2 = board.cars.get(1);
        car2.id = 1; car2.player = 0; car2.length = 3; 
        car2.horizontal = 0; car2.startColumn = 3; car2.endColumn = 3; car2.startRow = 0;
        car2.endRow = 2;
        board.grid[0][3] = 1;
        board.grid[1][3] = 1;
        board.grid[2][3] = 1;
        
        CarCell car3 = board.cars.get(2);
        car3.id = 2; car3.player = 0; car3.length = 3; 
        car3.horizontal = 1; car3.startColumn = 3; car3.endColumn = 5; car3.startRow = 3;
        car3.endRow = 3;
        board.grid[3][3] = 2;
        board.grid[3][4] = 2;
        board.grid[3][5] = 2;
        
        CarCell school = board.cars.get(3);
        school.id = 3; school.player = 0; school.length = 2; 
        school.horizontal = 0; school.startColumn = 2; school.endColumn = 2; school.startRow = 3;
        school.endRow = 4;
        board.grid[3][2] = 3;
        board.grid[4][2] = 3;
        
        // Index 3 is the vertical car in column 2. playFingerAnim picks the upward swipe for this
        // index, matching the finger animation that onResume starts.
        gameCourse.fingerIndex = 3;
	}
	
	public void updateScreenScale() {
		Display display = getWindowManager().getDefaultDisplay();
    	DisplayMetrics metric = new DisplayMetrics();
    	display.getMetrics(metric);
    	screenHeight = metric.heightPixels;
    	screenWidth = metric.widthPixels;
    	// Example: a 720x1280 display gives scaleX 1.5 and scaleY 1.6, so scale becomes 1.5.
    	scaleX = screenWidth / (float)480;
    	scaleY = screenHeight / (float)800;
    	scale = scaleX;
    	if (scale > scaleY) {
    		scale = scaleY;
    	}
	}
	
	//初始化地图
	public void initBoard() {
		// Each car is added in id order, so board.cars.get(id) returns the car whose id fills the
		// grid; resetBoard and the grid values both depend on that order.
		board = new Board();
		board.reset();
		
        // Car 0 is the only one with player set to 1. It lies horizontally in row 2, columns 4 and
        // 5; car 1 stands vertically in column 3 over rows 0 to 2, directly to its left.
        CarCell car1 = new CarCell();
        car1.id = 0; car1.player = 1; car1.length = 2; 
        car1.horizontal = 1; car1.startColumn = 4; car1.endColumn = 5; car1.startRow = 2;
        car1.endRow = 2;
        car1.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_theme1_car_play);
        board.cars.add(car1);
        board.grid[2][4] = 0;
        board.grid[2][5] = 0;
        
        CarCell car2 = new CarCell();
        car2.id = 1; car2.player = 0; car2.length = 3; 
        car2.horizontal = 0; car2.startColumn = 3; car2.endColumn = 3; car2.startRow = 0;
        car2.endRow = 2;
        car2.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_theme1_car3);
        board.cars.add(car2);
        board.grid[0][3] = 1;
        board.grid[1][3] = 1;
        board.grid[2][3] = 1;
        
        CarCell car3 = new CarCell();
        car3.id = 2; car3.player = 0; car3.length = 3; 
        car3.horizontal = 1; car3.startColumn = 3; car3.endColumn = 5; car3.startRow = 3;
        car3.endRow = 3;
        car3.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_theme1_car3);
        board.cars.add(car3);
        board.grid[3][3] = 2;
        board.grid[3][4] = 2;
        board.grid[3][5] = 2;
        
        CarCell school = new CarCell();
        school.id = 3; school.player = 0; school.length = 2; 
        school.horizontal = 0; school.startColumn = 2; school.endColumn = 2; school.startRow = 3;
        school.endRow = 4;
        school.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_theme1_car2);
        board.cars.add(school);
        board.grid[3][2] = 3;
        board.grid[4][2] = 3;
	}
	
	/**
	 * Margins follow their own axis scale so widgets keep their relative place on the screen. The
	 * hint and skip boxes, their padding and the title and hint text use the uniform scale so they
	 * are not distorted. With 720x1280, the car area becomes 709 by 742 pixels.
	 */
	public void updateLayout() {
		updateScreenScale();

		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.topMargin = (int) (titleBaseTopMargin * scaleY);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleBaseTextSize * scale);
    	
		RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) carArea.getLayoutParams();
		carParams.width = (int) (carAreaBaseWidth * scaleX);
		carParams.height = (int) (carAreaBaseHeight * scaleY);
		carParams.topMargin = (int) (carAreaBaseTopMargin * scaleY);
    	
		RelativeLayout.LayoutParams mark1Params = (RelativeLayout.LayoutParams) mark1.getLayoutParams();
		mark1Params.width = (int) (mark1BaseWidth * scaleX);
		mark1Params.height = (int) (mark1BaseHeight * scaleY);
		mark1Params.leftMargin = (int) (mark1BaseLeftMargin * scaleX);
		mark1Params.topMargin = (int) (mark1BaseTopMargin * scaleY);
    	
		RelativeLayout.LayoutParams mark2Params = (RelativeLayout.LayoutParams) mark2.getLayoutParams();
		mark2Params.width = (int) (mark2BaseWidth * scaleX);
		mark2Params.height = (int) (mark2BaseHeight * scaleY);
		mark2Params.leftMargin = (int) (mark2BaseLeftMargin * scaleX);
		mark2Params.topMargin = (int) (mark2BaseTopMargin * scaleY);

		RelativeLayout.LayoutParams fingerParams = (RelativeLayout.LayoutParams) finger.getLayoutParams();
		fingerParams.width = (int) (fingerBaseWidth * scaleX);
		fingerParams.height = (int) (fingerBaseHeight * scaleY);
		fingerParams.leftMargin = (int) (fingerBaseLeftMargin * scaleX);
		fingerParams.topMargin = (int) (fingerBaseTopMargin * scaleY);

		RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintText.getLayoutParams();
		hintParams.width = (int) (hintBaseWidth * scale);
		hintParams.height = (int) (hintBaseHeight * scale);
		hintParams.topMargin = (int) (hintBaseTopMargin * scaleY);
		hintText.setPadding((int) (hintBasePaddingLeft * scale), (int) (hintBasePaddingTop * scale), 0, 0);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintBaseTextSize * scale);
		
		RelativeLayout.LayoutParams skipParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
		skipParams.width = (int) (skipBaseWidth * scale);
		skipParams.height = (int) (skipBaseHeight * scale);
		skipParams.topMargin = (int) (skipBaseTopMargin * scaleY);
		skipText.setPadding((int) (skipBasePaddingLeft * scale), (int) (skipBasePaddingTop * scale), 0, 0);
		skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, skipBaseTextSize * scale);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// After process death the system can recreate this screen with saved state but no retained
		// data. Setup is skipped because onResume will finish it; board therefore stays null,
		// which the null check in onDestroy covers.
		if (savedInstanceState != null && getLastNonConfigurationInstance() == null) {
			restoredFromState = true;
			return;
		}

		// 游戏数据初始化
		initBoard();
		
		setContentView(R.layout.car_traffic_course);

		AdLoader.load(this, (LinearLayout)TrafficCourseActivity.this.findViewById(R.id.topLinearLayout));
		
		//初始化各个全局变量
		titleText = findViewById(R.id.title);
		carArea = findViewById(R.id.carArea);
		gameCourse = findViewById(R.id.gameCourse);
		finger = findViewById(R.id.finger);
		mark1 = findViewById(R.id.mark1);
		mark2 = findViewById(R.id.mark2);
		skipText = findViewById(R.id.skip);
		if (resultMode == 0) {
			skipText.setText("跳过");
		} else {
			skipText.setText("完成");
		}
		
		themeView = findViewById(R.id.bg);
		bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.car_theme1_game_run_bg);
		themeView.setTexture(bgBitmap);
		
		hintText = findViewById(R.id.hint);
		carAreaLayout = findViewById(R.id.carArea);
		
		//加载动画
		fingerUpAnim = AnimationUtils.loadAnimation(this, R.anim.car_finger_up);
		fingerDownAnim = AnimationUtils.loadAnimation(this, R.anim.car_finger_down);
		fingerHorizontalAnim = AnimationUtils.loadAnimation(this, R.anim.car_finger_horizontal);
		markAnim = AnimationUtils.loadAnimation(this, R.anim.car_mark);
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.car_slide_in_right);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.car_slide_out_right);
		// Fill-after keeps the skip text off screen once it has slid out, until the end listener
		// finishes the activity.
		slideOutAnim.setFillAfter(true);
	
		skipText.setOnClickListener(new ButtonClickListener());
		slideOutAnim.setAnimationListener(new AnimationEndListener());
		
		// If the asset font cannot be loaded, bold default is used so the hint text still has a
		// typeface.
		try {
			typeface = Typeface.createFromAsset(getAssets(), "car_impact.ttf");
		} catch (Exception e) {
			typeface = Typeface.DEFAULT_BOLD;
		}

		hintText.setTypeface(typeface);
		
		//初始化消息管理器
		handler = new CourseMessageHandler();
		
		//初始化GameCourse
		gameCourse.setHandler((Handler) handler);

		gameCourse.setWorld(board);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Music is switched off and the game marked inactive while the tutorial runs.
		GameState.setMusicEnabled(Boolean.FALSE);
		GameState.active = false;

		updateLayout();
		
		// Taken only after updateLayout, so the saved starting params already hold the scaled size
		// and margins.
		fingerParams = (RelativeLayout.LayoutParams) finger.getLayoutParams();
		fingerStartParams = new RelativeLayout.LayoutParams(fingerParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the bitmaps decoded in initBoard and onCreate. The recycled check and the
		// nulling stop a bitmap from being recycled twice.
		if (board != null && board.cars != null) {
			for (int i = 0; i < board.cars.size(); i++) {
				CarCell car = board.cars.get(i);
				if (car.bitmap != null && !car.bitmap.isRecycled()) {
					car.bitmap.recycle();
					car.bitmap = null;
				}
			}
			board.cars.clear();
		}
		if (bgBitmap != null && !bgBitmap.isRecycled()) {
			bgBitmap.recycle();
			bgBitmap = null;
		}
		System.gc();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();

		GameState.stopMusic();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A screen restored from saved state never ran its setup, so it closes here before
		// touching the board or views.
		if (restoredFromState) {
			finish();
			return;
		}
		
		// The board is reset on every resume so a tutorial interrupted mid-move starts again from
		// the initial cars, and GameCourse is redrawn to show them.
		resetBoard();
		gameCourse.invalidate();
		
		// Restores the finger to its scaled start, undoing any layout() move made by the handler.
		finger.setLayoutParams(fingerStartParams);
		finger.startAnimation(fingerUpAnim);
		
		mark1.startAnimation(markAnim);
		mark2.startAnimation(markAnim);
		skipText.startAnimation(slideInAnim);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Makes the finger visible before animating, since hideFinger leaves it invisible. Type 1
	 * plays the horizontal swipe. Otherwise index 3 plays the upward swipe and any other index the
	 * downward one.
	 */
	public void playFingerAnim(int fingerIndex, int fingerType) {
		finger.setVisibility(View.VISIBLE);
		if (fingerType == 1) {
			finger.startAnimation(fingerHorizontalAnim);				
		} else {
			if (fingerIndex == 3) {
				finger.startAnimation(fingerUpAnim);
			} else {
				finger.startAnimation(fingerDownAnim);	
			}
		}
	}
	
	/**
	 * The animation is cleared first so it stops running on the hidden finger.
	 */
	public void hideFinger() {
		finger.clearAnimation();
		finger.setVisibility(View.INVISIBLE);
	}
}
