/*
 * Runs the tutorial screen: a fixed four-piece puzzle in a GameCourse view, with a pointing
 * finger, two marks, a hint and a skip button. onCreate builds the board, finds the views, scales
 * them from a 480 by 800 reference and gives the board and a Handler to the GameCourse view.
 * onResume resets the pieces and starts the animations, and the view then moves the finger through
 * handler messages. Tapping skip, or message 4, slides the skip button out; when that slide ends,
 * the activity returns to the menu or opens GameRunActivity, then finishes.
 */
package com.teldebex.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentalor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 教程Activity
 */
public class TrafficCourseActivity extends Activity {

	private ThemeView backgroundView;
	private Bitmap backgroundBitmap;
	public RelativeLayout boardArea;
	private GameCourse gameCourse;
	private RelativeLayout carAreaLayout;
	private TextView titleView;
	public TextView hintView;
	public TextView skipView;
	public View fingerView;
	public View mark1View, mark2View;
	private Animation fingerUpAnimation;
	private Animation fingerDownAnimation;
	private Animation fingerHorizontalAnimation;
	private Animation markAnimation;
	private Animation slideInAnimation, slideOutAnimation;
	private Typeface typeface;
	/**
	 * Read in onCreate and when the slide-out ends: 0 shows SKIP and any other value END; 1
	 * returns to the menu and any other value opens GameRunActivity.
	 */
	public static int courseMode;
	private float scaleX;
	private float scaleY;
	private float scale;
	private RelativeLayout.LayoutParams originalFingerParams;
	/**
	 * A copy of the finger's params taken at the end of onCreate, after applyLayout has scaled
	 * them.
	 */
	private RelativeLayout.LayoutParams fingerParams;
	private int screenWidth, screenHeight;

	/**
	 * Set when onCreate returns early on a restore; onResume then finishes, because no views were
	 * found.
	 */
	private boolean restoring = false;

	private Board gameBoard;
	private Handler handler;

	// 布局参数
	private int hintTextSize = 28;
	/**
	 * Sizes and offsets in pixels of a 480 by 800 reference screen; applyLayout multiplies them by
	 * the factors from updateScreenMetrics.
	 */
	private int carAreaTop = 105;
	private int carAreaHeight = 464;
	private int carAreaWidth = 473;
	private int titleTopMargin = 30;
	private int titleTextSize = 45;
	private int fingerLeft = 186;
	private int fingerTop = 195;
	private int fingerHeight = 230;
	private int fingerWidth = 205;
	private int hintTop = 480;
	private int hintWidth = 312;
	private int hintHeight = 160;
	private int hintPadLeft = 20;
	private int hintPadTop = 20;
	private int skipTop = 690;
	private int skipWidth = 330;
	private int skipHeight = 82;
	private int skipPadLeft = 84;
	private int skipPadTop = 19;
	private int skipTextSize = 30;
	private int mark1Left = 22;
	private int mark1Top = 172;
	private int mark1Width = 38;
	private int mark1Height = 52;
	private int mark2Left = 45;
	private int mark2Top = 172;
	private int mark2Width = 38;
	private int mark2Height = 52;

	/**
	 * Handed to the GameCourse view in onCreate. Code 1 hides the finger, 2 and 3 place it at the
	 * piece and start the vertical or horizontal motion, and 4 starts the slide-out that ends the
	 * tutorial; other codes do nothing.
	 */
	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// hide the finger
				hideFinger();
			} else if (msg.what == 3) {
				// move the finger to the piece, horizontal animation
				int left = (int) (gameCourse.fingerX + boardArea.getLeft());
				// fingerX and fingerY are in the board area's coordinates. Adding its left and top
				// moves them into the parent, and subtracting the finger height puts the finger's
				// bottom edge at fingerY, e.g. fingerY 100, board top 200 and a finger 230 tall
				// give top 70.
				int top = (int) (gameCourse.fingerY - fingerView.getHeight()
						+ boardArea.getTop());
				fingerView.layout(left, top, left + fingerView.getWidth(), top
						+ fingerView.getHeight());
				startFingerAnimation(gameCourse.fingerIndex, 1);
			} else if (msg.what == 2) {
				// move the finger to the piece, vertical animation
				int left = (int) (gameCourse.fingerX + boardArea.getLeft());
				int top = (int) (gameCourse.fingerY - fingerView.getHeight()
						+ boardArea.getTop());
				fingerView.layout(left, top, left + fingerView.getWidth(), top
						+ fingerView.getHeight());
				startFingerAnimation(gameCourse.fingerIndex, 0);
			} else if (msg.what == 4) {
				// leave the course
				skipView.startAnimation(slideOutAnimation);
			}
		}
	}

	public void updateScreenMetrics() {
		// 计算屏幕缩放比例
		Display display = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		// On a 1080 by 1920 screen scaleX is 2.25 and scaleY 2.4, and scale takes the smaller,
		// 2.25, so anything sized with it keeps its shape and fits both ways.
		scaleX = screenWidth / 480f;
		scaleY = screenHeight / 800f;
		scale = scaleX > scaleY ? scaleY : scaleX;
	}

	/**
	 * Builds a new Board with four pieces and marks their cells in grid, indexed [row][column].
	 * Each piece's fields are filled from the locals as target = row, size = col, startCol =
	 * length, endCol = width, startRow = top, endRow = left. For example, piece 0 gets size 2,
	 * columns 4 to 5, row 2 and orientation 1.
	 */
	public void initBoard() {
		int col, row, length, width;
		int left, top;
		byte pieceId;
		byte orientation;
		// let's initialize
		gameBoard = new Board();

		gameBoard.clearBoard();
		pieceId = 0;
		col = 2;
		row = 1;
		orientation = 1;
		length = 4;
		width = 5;
		left = 2;
		top = 2;

		CarPiece carPiece;
		carPiece = new CarPiece();
		carPiece.pieceId = pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		carPiece.image = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.theme1_car_play);
		gameBoard.pieces.add(carPiece);
		// col (2) serves as the row index here, and col + length - 2 is 4, so the piece fills
		// grid[2][4] and grid[2][5], matching startRow 2 and columns 4 to 5.
		gameBoard.grid[col][col + length - 2] = pieceId;
		gameBoard.grid[col][col + length - 1] = pieceId;
		pieceId = 1;
		col = 3;
		row = 0;
		orientation = 0;
		length = 3;
		width = 3;
		left = 2;
		top = 0;

		carPiece = new CarPiece();
		carPiece.pieceId = pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		carPiece.image = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.theme1_car3);
		gameBoard.pieces.add(carPiece);
		// Orientation 0 pieces fill one column over several rows: piece 1 covers rows 0 to 2 of
		// column 3, matching startRow 0 and endRow 2.
		gameBoard.grid[row][col] = pieceId;
		gameBoard.grid[row + 1][col] = pieceId;
		gameBoard.grid[row + 2][col] = pieceId;
		pieceId = 2;
		col = 3;
		row = 0;
		orientation = 1;
		length = 3;
		width = 5;
		left = 3;
		top = 3;

		carPiece = new CarPiece();
		carPiece.pieceId = pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		carPiece.image = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.theme1_car3);
		gameBoard.pieces.add(carPiece);
		// Piece 2 lies on row 3 (row + 3 with row 0), columns 3 to 5.
		gameBoard.grid[row + 3][col] = pieceId;
		gameBoard.grid[row + 3][col + 1] = pieceId;
		gameBoard.grid[row + 3][col + 2] = pieceId;
		pieceId = 3;
		col = 2;
		row = 0;
		orientation = 0;
		length = 2;
		width = 2;
		left = 4;
		top = 3;

		carPiece = new CarPiece();
		carPiece.pieceId = pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		carPiece.image = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.theme1_car2);
		gameBoard.pieces.add(carPiece);
		// Piece 3 covers column 2 on rows 3 and 4.
		gameBoard.grid[row + 3][col] = pieceId;
		gameBoard.grid[row + 4][col] = pieceId;
	}

	/**
	 * Offsets and sizes along one axis scale by that axis (scaleX for widths and left margins,
	 * scaleY for heights and top margins), while text sizes, padding and the hint and skip boxes
	 * use the uniform scale so their shape holds on any aspect ratio. It edits the existing
	 * LayoutParams objects in place and runs in onCreate, before the views are first laid out.
	 */
	public void applyLayout() {
		// 修正布局
		updateScreenMetrics();

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) titleView
				.getLayoutParams();
		params1.topMargin = (int) (titleTopMargin * scaleY);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * scale);

		params1 = (RelativeLayout.LayoutParams) carAreaLayout.getLayoutParams();
		params1.width = (int) (carAreaWidth * scaleX);
		params1.height = (int) (carAreaHeight * scaleY);
		params1.topMargin = (int) (carAreaTop * scaleY);

		params1 = (RelativeLayout.LayoutParams) mark1View.getLayoutParams();
		params1.width = (int) (mark1Width * scaleX);
		params1.height = (int) (mark1Height * scaleY);
		params1.leftMargin = (int) (mark1Left * scaleX);
		params1.topMargin = (int) (mark1Top * scaleY);

		params1 = (RelativeLayout.LayoutParams) mark2View.getLayoutParams();
		params1.width = (int) (mark2Width * scaleX);
		params1.height = (int) (mark2Height * scaleY);
		params1.leftMargin = (int) (mark2Left * scaleX);
		params1.topMargin = (int) (mark2Top * scaleY);

		params1 = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
		params1.width = (int) (fingerWidth * scaleX);
		params1.height = (int) (fingerHeight * scaleY);
		params1.leftMargin = (int) (fingerLeft * scaleX);
		params1.topMargin = (int) (fingerTop * scaleY);

		params1 = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
		params1.width = (int) (hintWidth * scale);
		params1.height = (int) (hintHeight * scale);
		params1.topMargin = (int) (hintTop * scaleY);
		hintView.setPadding((int) (hintPadLeft * scale),
				(int) (hintPadTop * scale), 0, 0);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize * scale);

		params1 = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
		params1.width = (int) (skipWidth * scale);
		params1.height = (int) (skipHeight * scale);
		params1.topMargin = (int) (skipTop * scaleY);

		skipView.setPadding((int) (skipPadLeft * scale),
				(int) (skipPadTop * scale), 0, 0);
		skipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, skipTextSize * scale);
	}

	/**
	 * Puts the four pieces back at the same starting cells as initBoard, reusing the existing
	 * CarPiece objects so their bitmaps stay loaded. It first sets the whole 6 by 6 grid to -1,
	 * because pieces may have moved. Pieces 0 to 3 must already exist, which initBoard ensures.
	 */
	public void resetBoard() {
		int i, j;
		for (i = 0; i < 6; i++) {
			for (j = 0; j < 6; j++) {
				gameBoard.grid[i][j] = -1;
			}
		}
		int pieceId = 0;
		int col = 2;
		int row = 1;
		int orientation = 1;
		int length = 4;
		int width = 5;
		int left = 2;
		int top = 2;

		CarPiece carPiece = gameBoard.pieces.get(pieceId);
		carPiece.pieceId = (byte) pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = (byte) orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		gameBoard.grid[col][col + length - 2] = (byte) pieceId;
		gameBoard.grid[col][col + length - 1] = (byte) pieceId;
		pieceId = 1;
		col = 3;
		row = 0;
		orientation = 0;
		length = 3;
		width = 3;
		left = 2;
		top = 0;

		carPiece = gameBoard.pieces.get(pieceId);
		carPiece.pieceId = (byte) pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = (byte) orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;
		gameBoard.grid[row][col] = (byte) pieceId;
		gameBoard.grid[row + 1][col] = (byte) pieceId;
		gameBoard.grid[row + 2][col] = (byte) pieceId;
		pieceId = 2;
		col = 3;
		row = 0;
		orientation = 1;
		length = 3;
		width = 5;
		left = 3;
		top = 3;

		carPiece = gameBoard.pieces.get(pieceId);
		carPiece.pieceId = (byte) pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = (byte) orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;

		gameBoard.grid[row + 3][col] = (byte) pieceId;
		gameBoard.grid[row + 3][col + 1] = (byte) pieceId;
		gameBoard.grid[row + 3][col + 2] = (byte) pieceId;
		pieceId = 3;
		col = 2;
		row = 0;
		orientation = 0;
		length = 2;
		width = 2;
		left = 4;
		top = 3;

		carPiece = gameBoard.pieces.get(pieceId);
		carPiece.pieceId = (byte) pieceId;
		carPiece.target = (byte) row;
		carPiece.size = (byte) col;
		carPiece.orientation = (byte) orientation;
		carPiece.startCol = (byte) length;
		carPiece.endCol = (byte) width;
		carPiece.startRow = (byte) top;
		carPiece.endRow = (byte) left;

		gameBoard.grid[row + 3][col] = (byte) pieceId;
		gameBoard.grid[row + 4][col] = (byte) pieceId;

	}

	public void hideFinger() {
		// Clears the animation as well as hiding the view, so the finger stops moving too.
		fingerView.clearAnimation();
		fingerView.setVisibility(View.INVISIBLE);
	}

	public void startFingerAnimation(int pieceType, int orientation) {
		fingerView.setVisibility(View.VISIBLE);
		// Orientation 1 gives the side-to-side motion; otherwise piece type 3 moves the finger up
		// and every other type down.
		if (orientation == 1) {
			fingerView.startAnimation(fingerHorizontalAnimation);
		} else {
			if (pieceType == 3) {
				fingerView.startAnimation(fingerUpAnimation);
			} else {
				fingerView.startAnimation(fingerDownAnimation);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore with no retained instance nothing is built and setContentView is never
		// reached; onResume then finishes, and the null checks in onDestroy cover the missing
		// board and bitmap.
		if (savedInstanceState != null
				&& this.getLastNonConfigurationInstance() == null) {
			restoring = true;
			return;
		} else {
			initBoard();
		}
		this.setContentView(R.layout.traffic_course);
		titleView = findViewById(R.id.title);
		carAreaLayout = findViewById(R.id.carArea);
		gameCourse = findViewById(R.id.gameCourse);

		fingerView = findViewById(R.id.finger);
		mark1View = findViewById(R.id.mark1);
		mark2View = findViewById(R.id.mark2);

		skipView = findViewById(R.id.skip);
		if (courseMode == 0) {
			skipView.setText("SKIP");
		} else {
			skipView.setText(" END");
		}
		backgroundView = findViewById(R.id.bg);

		backgroundBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.theme1_game_run_bg);
		backgroundView.setBitmap(backgroundBitmap);

		hintView = findViewById(R.id.hint);
		// The same view as carAreaLayout; the handler and the animation listener use this
		// reference.
		boardArea = findViewById(R.id.carArea);

		fingerUpAnimation = AnimationUtils.loadAnimation(this, R.anim.finger_up);
		fingerDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.finger_down);
		fingerHorizontalAnimation = AnimationUtils.loadAnimation(this,
				R.anim.finger_horizontal);
		markAnimation = AnimationUtils.loadAnimation(this, R.anim.mark);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);

		slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_right);

		// Keeps the skip button at its slid-out place until the activity finishes, rather than
		// snapping back.
		slideOutAnimation.setFillAfter(true);
		skipView.setOnClickListener(new SkipClickListener());
		slideOutAnimation.setAnimationListener(new CourseAnimationListener());
		// Falls back to the default bold face if the font asset cannot be loaded.
		try {
			typeface = Typeface
					.createFromAsset(this.getAssets(), "impact.ttf");
		} catch (Exception e) {
			typeface = Typeface.DEFAULT_BOLD;
		}

		hintView.setTypeface(typeface);

		handler = new MessageHandler();
		// The view gets the handler before it can post finger messages and the board before it can
		// draw the pieces.
		gameCourse.setHandler(handler);

		gameCourse.setWorld(gameBoard);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// update the first play flag
		GameSettings.setFirstPlay(false);
		GameSettings.firstPlay = false;
		applyLayout();
		originalFingerParams = (RelativeLayout.LayoutParams) fingerView
				.getLayoutParams();
		fingerParams = new RelativeLayout.LayoutParams(originalFingerParams);
	}

	class SkipClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			SoundManager.playSound(R.raw.button);
			skipView.startAnimation(slideOutAnimation);
		}
	}

	/**
	 * Runs when the skip slide-out ends, from a tap or from message 4. courseMode 1 sets the
	 * menu's current screen to 1 and stores display mode 1, one of the modes that make
	 * loadSettings pick shiftRecordsForward; any other value opens GameRunActivity. Both paths
	 * finish this activity.
	 */
	class CourseAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			hideFinger();
			boardArea.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.INVISIBLE);
			if (courseMode == 1) {
				GameMenuActivity.currentScreen = 1;
				GameSettings.setDisplayMode(1);
			} else {
				Intent intent = new Intent(TrafficCourseActivity.this,
						GameRunActivity.class);
				TrafficCourseActivity.this.startActivity(intent);
			}
			TrafficCourseActivity.this.finish();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles each piece bitmap and then empties the list; resetBoard looks pieces up by
		// index and cannot run after this.
		if (gameBoard != null && gameBoard.pieces != null) {
			for (int i = 0; i < gameBoard.pieces.size(); i++) {
				CarPiece carPiece = gameBoard.pieces.get(i);
				if (carPiece.image != null && !carPiece.image.isRecycled()) {
					carPiece.image.recycle();
					carPiece.image = null;
				}
			}
			gameBoard.pieces.clear();
		}
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		GameSettings.saveSettings();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A restored instance has no views, so it finishes before touching any of them.
		if (restoring) {
			finish();
			return;
		}

		// Each resume restarts the tutorial from the starting layout and redraws the board before
		// the animations begin.
		resetBoard();
		gameCourse.invalidate();
		// Puts the finger back at its scaled start after the handler's layout() calls moved it.
		fingerView.setLayoutParams(fingerParams);
		fingerView.startAnimation(fingerUpAnimation);
		mark1View.startAnimation(markAnimation);
		mark2View.startAnimation(markAnimation);
		skipView.startAnimation(slideInAnimation);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
