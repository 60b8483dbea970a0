/*
 * Static state of a canvas game engine. init picks the game's asset folder and virtual screen
 * size. A new folder drops the old stages and images, and a new size rebuilds the frame bitmap and
 * recentres the reference point. step applies a pending stage switch and then runs the current
 * stage's onAction. render clears the frame and lets the stage draw. Images load lazily from
 * assets into a cache with a magenta placeholder. The draw helpers all target screenCanvas, so
 * init must run before any drawing.
 */
package com.renriren.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import java.io.InputStream;
import java.util.HashMap;

import ads.AdListener;
import com.zentalor.business.common.ads.AdManager;

/**
 * Static face of the canvas game engine. Games draw on a fixed virtual screen (screenWidth x
 * screenHeight) that GameActivity scales to its view; images are the numbered entries of the game's
 * index table (Kgalaxy / Kwords), read as assets "<folder>/<index>.png". Stages are registered by
 * number and switched by setStage / switchStage; the switch happens at the start of the next frame.
 */
public final class Display2 {

	private Display2() {
	}

	// ---- virtual screen
	public static int screenWidth = 480, screenHeight = 800;
	/** Half the screen: the games use refWidth / refHeight as the centre. */
	public static int refWidth = 240, refHeight = 400;
	/**
	 * Set with refWidth and refHeight in init, to half the screen, rounded down.
	 */
	public static int centerX = 240, centerY = 400;
	/**
	 * The bitmap every stage draws into. It is replaced only when init gets a new size or none
	 * exists yet.
	 */
	public static Bitmap frame;
	public static Canvas canvas;
	public static Canvas screenCanvas;
	/**
	 * A PaintFlagsDrawFilter clearing no flags and setting anti-aliasing and bitmap filtering.
	 */
	public static DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	// ---- host
	public static Activity activity;
	/** The engine activity now on screen; null once it is destroyed. */
	public static volatile Activity currentActivity;
	public static Context context;
	public static ViewGroup adContainer;
	public static String imageFolder = "";

	// ---- settings
	private static float scale = 1f;
	private static GameRate rate = GameRate.normal;
	private static boolean musicEnabled = true, soundEnabled = true, vibrationEnabled = true;

	// ---- stages
	private static final BaseStage[] stages = new BaseStage[16];
	/**
	 * setStage fills pending and step moves it into current. Setting an unregistered id leaves
	 * pending null, so no switch happens.
	 */
	private static BaseStage current, pending;
	private static final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private static final Handler ui = new Handler(Looper.getMainLooper());

	/** Rewarded video, through the app's ad manager. */
	public static final class Rewarded {
		/**
		 * The video is loaded first when an activity is known. The listener hears only success; a
		 * failed or skipped video calls nothing.
		 */
		public void show(final AdListener listener) {
			if (activity != null) AdManager.INSTANCE.loadRewardVideo(activity);
			AdManager.INSTANCE.showRewardVideo(success -> {
				if (success) listener.success();
			});
		}
	}

	public static final class Ads {
		private final Rewarded rewarded = new Rewarded();

		public Rewarded rewarded() {
			return rewarded;
		}
	}

	/** The "solve" request of the words game: a rewarded video that must be watched. */
	public static final class Network {
		/**
		 * Returns itself, so getClient().request(...) reaches the same rewarded video.
		 */
		public Network getClient() {
			return this;
		}

		public void request(AdListener callback) {
			adManager.rewarded().show(callback);
		}
	}

	public static final Ads adManager = new Ads();
	public static final Network network = new Network();

	// ---- set-up
	public static void init(Context ctx, int width, int height, String folder) {
		// The application context is kept when there is one, so this static field does not hold on
		// to an activity.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		// folder must not be null. Any folder other than the last one clears every stage slot,
		// both stage references and the image cache.
		if (!folder.equals(imageFolder)) {
			// Another game: its stages and images replace the last one's.
			java.util.Arrays.fill(stages, null);
			current = pending = null;
			images.clear();
		}
		imageFolder = folder;
		if (width != screenWidth || height != screenHeight || frame == null) {
			screenWidth = width;
			screenHeight = height;
			// Halves round down: init at 720x1280 gives 360 and 640, and a width of 481 gives 240.
			refWidth = centerX = width / 2;
			refHeight = centerY = height / 2;
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Cached images are dropped whenever the frame is rebuilt.
			images.clear();
		}
		// Both canvases are remade over the frame on every init, even when the frame is kept.
		canvas = screenCanvas = new Canvas(frame);
	}

	public static void addStage(int id, BaseStage stage) {
		stages[id] = stage;
	}

	public static int stageCount() {
		int n = 0;
		for (BaseStage s : stages) if (s != null) n++;
		return n;
	}

	public static void setStage(int id) {
		pending = stages[id];
	}

	public static void switchStage(int id) {
		setStage(id);
	}

	public static BaseStage getCurrentStage() {
		return current;
	}

	/** One step of the game: a pending stage change, then the current stage's onAction. */
	static void step() {
		if (pending != null) {
			BaseStage next = pending;
			// pending is cleared before the callbacks, so a setStage made inside onEnter or start
			// switches on the next step instead of being lost.
			pending = null;
			// The old stage's onLeave runs before the new one's onEnter and start. Only onEnter is
			// called, not activate, so active is unchanged.
			if (current != null) current.onLeave();
			current = next;
			current.onEnter();
			current.start();
		}
		if (current != null) current.onAction();
		// The input frame ends after every step, with or without a stage.
		InputState.endFrame();
	}

	/** Draws the current stage on the virtual screen. */
	static void render() {
		if (frame == null) return;
		// A fresh canvas per frame starts with an identity matrix and no clip, whatever the last
		// frame left. setMatrix(null) below resets the matrix again after the stage draws.
		canvas = screenCanvas = new Canvas(frame);
		canvas.drawColor(Color.BLACK);
		if (current != null) current.onRender();
		canvas.setMatrix(null);
	}

	static void back() {
		if (current != null) current.onBack();
	}

	static void pause() {
		if (current != null) current.onPause();
	}

	public static void runOnUi(Runnable r) {
		// Always posts, so even a call from the main thread runs later, not inline.
		ui.post(r);
	}

	/**
	 * Closes the game: finishes the engine activity on screen (on the UI thread), so Android goes
	 * back to the screen that started it. The words game calls it (through WordsApp.initEngine) for
	 * 是 on its quit screen and after 更多游戏 opens the store.
	 */
	public static void start() {
		runOnUi(() -> {
			// currentActivity is read when the runnable runs, not when start is called. If it is
			// null by then, nothing is finished.
			Activity a = currentActivity;
			if (a != null) a.finish();
		});
	}

	// ---- host access
	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		// The activity is preferred and the stored context is used when there is none. Both are
		// null before init.
		return activity != null ? activity : context;
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	public static int getWidth() {
		return screenWidth;
	}

	public static int getHeight() {
		return screenHeight;
	}

	public static int screenWidth() {
		return screenWidth;
	}

	public static int screenHeight() {
		return screenHeight;
	}

	public static void setScale(float s) {
		scale = s;
	}

	public static float getScale() {
		return scale;
	}

	public static void setRate(GameRate r) {
		rate = r;
	}

	public static GameRate getRate() {
		return rate;
	}

	public static boolean isTablet() {
		Context c = getContext();
		// Tablet means a smallest width of at least 600dp.
		return c != null && c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isHighEnd() {
		// High end means a maximum heap of at least 256 MiB (268,435,456 bytes).
		return Runtime.getRuntime().maxMemory() >= 256L * 1024 * 1024;
	}

	public static String getVersion() {
		try {
			Context c = getContext();
			// Any lookup failure, or a null version name, gives an empty string instead of an
			// exception.
			String v = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			return v == null ? "" : v;
		} catch (Exception e) {
			return "";
		}
	}

	/** True once a version of the game has run here before. */
	public static boolean isInstalled() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getContext());
		// Only the key's presence counts; its stored value is never read.
		return p.contains("LastVersion");
	}

	public static String moreGamesUrl() {
		// A store search query built from the app's own package name.
		return "market://search?q=" + getContext().getPackageName();
	}

	// ---- settings
	public static void setMusicEnabled(boolean b) {
		musicEnabled = b;
	}

	public static void setSoundEnabled(boolean b) {
		soundEnabled = b;
	}

	public static void setVibrationEnabled(boolean b) {
		vibrationEnabled = b;
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}

	public static boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	public static boolean isMuted() {
		// Only the sound flag counts; music has no effect here.
		return !soundEnabled;
	}

	public static void vibrate(int ms) {
		if (!vibrationEnabled) return;
		// Failures, such as a missing vibrate permission, are swallowed.
		try {
			Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null) v.vibrate(ms);
		} catch (Exception ignored) {
		}
	}

	// ---- images
	public static synchronized Bitmap getImage(int index) {
		Bitmap b = images.get(index);
		if (b == null) {
			// With imageFolder "f", index 12 reads the asset "f/12.png".
			try (InputStream in = getContext().getAssets().open(imageFolder + "/" + index + ".png")) {
				b = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				b = null;
			}
			// A missing or undecodable asset becomes an 8x8 magenta bitmap. It is cached like a
			// real image, so the failing load is not retried every frame.
			if (b == null) {
				b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
				b.eraseColor(Color.MAGENTA);
			}
			images.put(index, b);
		}
		return b;
	}

	public static Bitmap image(int index) {
		return getImage(index);
	}

	public static Bitmap loadBitmap(int index) {
		return getImage(index);
	}

	public static synchronized void releaseImage(int index) {
		// The next getImage for this index loads it again from assets.
		images.remove(index);
	}

	// ---- drawing on the virtual screen
	public static void clearScreen(int color) {
		screenCanvas.drawColor(color);
	}

	public static void drawImage(Bitmap b, int x, int y, int w, int h) {
		// The image is stretched to w x h at x, y. A null bitmap is skipped, unlike the drawBitmap
		// variants below.
		if (b != null) screenCanvas.drawBitmap(b, null, new RectF(x, y, x + w, y + h), null);
	}

	public static void drawBitmap(Bitmap b) {
		screenCanvas.drawBitmap(b, 0, 0, null);
	}

	public static void drawBitmap(Bitmap b, int x, int y) {
		screenCanvas.drawBitmap(b, x, y, null);
	}

	public static void drawBitmap(Bitmap b, int x, int y, Paint paint) {
		screenCanvas.drawBitmap(b, x, y, paint);
	}

	/** Draws the image stretched along the line, as thick as the image is high. */
	public static void drawLine(Bitmap b, int x1, int y1, int x2, int y2, Paint paint) {
		float len = (float) Math.hypot(x2 - x1, y2 - y1);
		// A missing image or a line shorter than 1 unit draws nothing.
		if (b == null || len < 1) return;
		Matrix m = new Matrix();
		// The steps run in order: stretch the width to the line length, centre the height on the
		// line, rotate to the line's angle, then move to the start point. A 20-wide image on
		// (0,0)-(30,40) has length 50 and scale 2.5.
		m.setScale(len / b.getWidth(), 1f);
		m.postTranslate(0, -b.getHeight() / 2f);
		m.postRotate((float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		m.postTranslate(x1, y1);
		screenCanvas.drawBitmap(b, m, paint);
	}

	/** Draws the image repeated along the line (dashed and one-way edges). */
	public static void drawTiledLine(Bitmap b, int x1, int y1, int x2, int y2, Paint paint) {
		float len = (float) Math.hypot(x2 - x1, y2 - y1);
		if (b == null || len < 1) return;
		float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
		// One unscaled copy per image width along the line. The last copy may run past the end:
		// length 50 with width 20 places copies at 0, 20 and 40, the last reaching 60.
		for (float d = 0; d < len; d += b.getWidth()) {
			Matrix m = new Matrix();
			m.setTranslate(d, -b.getHeight() / 2f);
			m.postRotate(angle);
			m.postTranslate(x1, y1);
			screenCanvas.drawBitmap(b, m, paint);
		}
	}

	public static void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
		screenCanvas.drawLine(x1, y1, x2, y2, paint);
	}

	public static void drawCircle(float x, float y, float r, Paint paint) {
		screenCanvas.drawCircle(x, y, r, paint);
	}

	public static void drawText(String text, int x, int y, Paint paint) {
		screenCanvas.drawText(text, x, y, paint);
	}
}
