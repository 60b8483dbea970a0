/*
 * Puts the engine on screen and drives it. onCreate builds a frame layout with a full-size
 * GameView and a bottom banner strip handed to Display2. onResume posts the frame runnable on the
 * main looper, and each run steps, renders and invalidates, then reposts itself after the current
 * rate's frame time. GameView scales the engine's frame bitmap into a centred rectangle, maps
 * touches back into virtual coordinates for InputState and steps once per touch event. The running
 * flag, together with removing the pending callback in onPause and onMenuShown, stops the chain,
 * and startLoop only posts when it is stopped, so only one chain runs.
 */
package com.renriren.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Hosts a canvas game: a view that shows the engine's virtual screen scaled to fit, a game loop that
 * runs the current stage (Display2) at the game rate, touches handed to the stage as InputState,
 * and the back key routed to the stage's onBack. A bottom strip holds banners (Display2.adContainer).
 */
public class GameActivity extends Activity {

	private final Handler loop = new Handler(Looper.getMainLooper());
	private boolean running;
	private GameView view;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// Once running is cleared the chain ends here without reposting.
			if (!running) return;
			Display2.step();
			Display2.render();
			view.invalidate();
			// The delay is read each frame, so a rate change applies on the next one; normal gives
			// 1000 / 30 = 33 ms between posts, not counting the frame's own work.
			loop.postDelayed(this, Display2.getRate().frameMs());
		}
	};

	/** The engine screen: scales the virtual screen into the view and maps touches back. */
	@SuppressLint("ViewConstructor")
	static final class GameView extends View {
		final Rect dst = new Rect();

		GameView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
		}

		/** The virtual screen, scaled to fit and centred. */
		@Override
		protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
			// One scale for both axes keeps the aspect: a 1080 x 1920 view with a 320 x 480 screen
			// gives min(3.375, 4.0) = 3.375, so the image is 1080 x 1620 with 150 px bars above
			// and below.
			float s = Math.min(width / (float) Display2.screenWidth, height / (float) Display2.screenHeight);
			int w = (int) (Display2.screenWidth * s), h = (int) (Display2.screenHeight * s);
			int left = (width - w) / 2, top = (height - h) / 2;
			dst.set(left, top, left + w, top + h);
		}

		@Override
		protected void onDraw(Canvas c) {
			if (Display2.frame != null) c.drawBitmap(Display2.frame, null, dst, null);
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// Before the first layout dst is empty; returning false avoids dividing by a zero
			// width below.
			if (dst.width() == 0) return false;
			// Inverse of onSizeChanged: in the example above, view point (540, 960) maps to (540 *
			// 320 / 1080, 810 * 480 / 1620) = (160, 240). Touches in the bars give values outside
			// the screen and are passed on as they are.
			int x = (int) ((e.getX() - dst.left) * Display2.screenWidth / dst.width());
			int y = (int) ((e.getY() - dst.top) * Display2.screenHeight / dst.height());
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				InputState.down(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				InputState.move(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				InputState.up(x, y);
				break;
			default:
				// Other actions, such as extra pointers, leave InputState alone and cause no step.
				return true;
			}
			// Each touch event is one step, so a quick tap's down and up are both seen.
			Display2.step();
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is set again in onResume, while currentActivity is cleared in onDestroy only by
		// the activity that still holds it.
		Display2.activity = this;
		Display2.currentActivity = this;
		// Engine init runs only while there is no frame bitmap, so a recreated activity skips it.
		if (Display2.frame == null) Display2.init(this, Display2.screenWidth, Display2.screenHeight, Display2.imageFolder);
		FrameLayout root = new FrameLayout(this);
		view = new GameView(this);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the game view fills the root, and the
		// banner strip, added later, is drawn over its bottom edge.
		root.addView(view, new FrameLayout.LayoutParams(-1, -1));
		LinearLayout ads = new LinearLayout(this);
		root.addView(ads, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		Display2.adContainer = ads;
		setContentView(root);
	}

	@Override
	public void onResume() {
		super.onResume();
		Display2.activity = this;
		startLoop();
	}

	@Override
	public void onPause() {
		super.onPause();
		running = false;
		loop.removeCallbacks(frame);
		// The loop is stopped before Display2.pause, so no frame steps while paused.
		Display2.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left alone if a newer activity has already taken the slot.
		if (Display2.currentActivity == this) Display2.currentActivity = null;
	}

	void startLoop() {
		// Keeps a second post chain from starting, e.g. onMenuHidden after onResume.
		if (running) return;
		running = true;
		loop.post(frame);
	}

	@Override
	public void onBackPressed() {
		Display2.back();
	}

	public void onMenuShown() {
		// No step or render runs while a menu shows, until onMenuHidden restarts the loop.
		running = false;
		loop.removeCallbacks(frame);
	}

	public void onMenuHidden() {
		startLoop();
	}

	public void onMenuItemSelected(Object entry) {
		// Entries of any other type are ignored.
		if (entry instanceof menu.MenuEntries.Entry) ((menu.MenuEntries.Entry) entry).action.run();
	}
}
