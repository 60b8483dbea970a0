/*
 * Hosts the drawing screen. It shares one stroke list with the GlowView renderer, builds an icon
 * bar whose clicks dispatch on drawable ids, and opens brush, color and shape panels inside one
 * shared container. newCanvas keeps the previous stroke list so that a single undo can bring it
 * back. Lifecycle callbacks save total usage time to preferences, run a periodic timer task, and
 * pause or resume the GL view and the tracker. A back press goes to the ad manager first, then to
 * a rate or exit dialog chosen from a stored flag and the usage time.
 */
package com.zentalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.Toast;

import com.ads.core.AdManager;
import com.qq.zs;
import com.starengine.studio.ads.AdConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener itself, so menu icons and panel items all pass through one onClick
 * that tells them apart by view id.
 */
public class GlowActivity extends Activity implements View.OnClickListener {

	GlowView glowView;
	private final String tag = "GlowActivity";
	public int mode = 0;
	/**
	 * Current stroke list, handed by reference to the renderer through setStrokes. It is replaced
	 * by newCanvas and swapped back by undo, so the renderer must be given the list again each
	 * time it changes.
	 */
	private ArrayList strokes = null;
	/**
	 * Previous stroke list kept by newCanvas for one level of undo; it is set to null once
	 * restored.
	 */
	private ArrayList savedStrokes = null;

	/**
	 * Gates both tracker.start in onResume and tracker.stop in onPause, so the two calls stay
	 * paired.
	 */
	private boolean hooksEnabled = true;
	private SessionTracker tracker = new SessionTracker();
	public Handler uiHandler;

	// Menu bar
	protected RelativeLayout topBar;
	protected RelativeLayout scrollMenuBarContainer;
	protected TableRow menuIconGrid;
	protected MenuAdapter toolMenu;
	protected MenuAdapter colorMenu;
	protected boolean loaded = false;

	/**
	 * Menu currently shown in the icon row; 0 means none, so the first showMenuPanel(1) always
	 * builds the icons.
	 */
	int currentMenu = 0;
	/**
	 * Starts at zero so the first refreshWithThrottle call always passes the five-second check.
	 */
	protected long lastRefreshTime = 0;

	// Ad
	private AdManager adManager;

	// All session record
	public long sessionStartTime;
	/**
	 * Milliseconds of use from earlier sessions, loaded by startSession and saved by endSession;
	 * getSessionTime adds the running session on top.
	 */
	public long totalSessionTime = 0;
	Timer sessionTimer;
	TimerTask sessionTask;
	public ResourceManager resourceManager;

	/**
	 * Reread from preferences on every back press, so a value written by saveRatedFlag takes
	 * effect without a restart.
	 */
	private boolean isRated = false;

	// hide the top menu
	public boolean menuHidden = false;

	public static int[] codes = { 118, 100, 103, 106, 114 };

	// Rate dialog
	final void openMarketPage() {
		// Fires ACTION_VIEW on a market: URI, so any installed app that handles that scheme can
		// show the store listing.
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri u = Uri.parse("market://details?id=com.zentalor");
		i.setData(u);
		startActivity(i);
	}

	/**
	 * Cancelable prompt for long-time users who have not rated: the neutral button quits and the
	 * positive button goes to rating, each through a listener bound to this activity.
	 */
	private void showQuitRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.preface_quit_title);
		builder.setMessage(R.string.preface_quit_rate_msg).setCancelable(true)
				.setNeutralButton(R.string.preface_quit_yes,
						new QuitWithoutRatingListener(this))
				.setPositiveButton(R.string.preface_quit_rate,
						new RateAppListener(this));
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * loadRatedFlag and saveRatedFlag share the israted key in this activity's private
	 * preferences, so both must spell it identically.
	 */
	private void loadRatedFlag() {
		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		isRated = pref.getBoolean("israted", false);
	}

	private void saveRatedFlag() {
		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("israted", isRated);
		editor.commit();
	}

	private LinearLayout brushPanelLayout;
	private TableRow brushGrid;

	private BrushPanel brushPanelView;
	private ColorPanel colorPanelView;
	private ShapePanel shapePanelView;

	/**
	 * Looks up the shared container and grid once; all three panel objects render into these same
	 * two views.
	 */
	private void initPanels() {
		brushPanelLayout = findViewById(R.id.brush_panel);
		brushGrid = findViewById(R.id.brush_grid);

		brushPanelView = new BrushPanel(this);
		colorPanelView = new ColorPanel(this);
		shapePanelView = new ShapePanel(this);

	}

	/**
	 * Hides the shared container, whichever of the three panels currently fills it.
	 */
	final void hideBrushPanel() {
		brushPanelLayout.setVisibility(View.GONE);
	}

	/**
	 * Each show method fills the shared grid with its panel first and then makes the container
	 * visible, so opening one panel replaces the other.
	 */
	private void showBrushPanel() {
		brushPanelView.show(brushPanelLayout, brushGrid);
		brushPanelLayout.setVisibility(View.VISIBLE);
	}

	private void showColorPanel() {
		colorPanelView.show(brushPanelLayout, brushGrid);
		brushPanelLayout.setVisibility(View.VISIBLE);
	}

	private void showShapePanel() {
		shapePanelView.show(brushPanelLayout, brushGrid);
		brushPanelLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Linear map of val from [valMin, valMax] onto [destMin, destMax], truncated by the int cast.
	 * For example, mapRange(0, 100, 10, 50, 20) gives (10 / 40) * 100 + 0 = 25.
	 */
	final int mapRange(int destMin, int destMax, int valMin, int valMax, int val) {
		return (int) (((float) (val - valMin) / (float) (valMax - valMin)) * (destMax - destMin)) + destMin;
	}

	/**
	 * Fills one seek bar from the renderer's range for the given id; an id that matches neither
	 * case leaves min, max and progress at 0.
	 */
	private void setupSeekBar(View seekBarView, final int id) {
		int min = 0;
		int max = 0;
		int progress = 0;

		switch (id) {
		case R.id.seekbar_size:
			min = glowView.getSizeMin();
			max = glowView.getSizeMax();
			progress = glowView.getSizeProgress();
			break;
		case R.id.seekbar_lifetime:
			min = glowView.getLifetimeMin();
			max = glowView.getLifetimeMax();
			progress = glowView.getLifetimeProgress();
			break;
		}

		// max is passed as valMin, so the bar runs from max at position 0 to min at position 100.
		// With min 10, max 50 and progress 20, (20 - 50) / (10 - 50) = 0.75, giving 75.
		progress = unmapRange(max, min, 0, 100, progress);

		SeekBar sb = seekBarView.findViewById(id);
		// The bar always spans 0 to 100; the listener receives max and min in the same order so it
		// can convert positions back.
		sb.setMax(100);
		sb.setProgress(progress);

		sb.setOnSeekBarChangeListener(new SeekBarListener(this, max, min, id));
	}

	/**
	 * Handler for a brush panel item: applies the Brush carried in the view tag, then closes the
	 * panel.
	 */
	private void applyBrush(Brush brush) {
		glowView.setBrush(brush);
		hideBrushPanel();
	}

	/**
	 * Same linear map as mapRange, but takes the source range first. A zero-width source range
	 * divides by zero in float arithmetic, which gives NaN or infinity rather than an exception.
	 */
	private int unmapRange(int valMin, int valMax, int destMin, int destMax,
			int val) {
		return (int) ((destMax - destMin) * ((float) (val - valMin) / (float) (valMax - valMin))) + destMin;
	}

	/**
	 * A color panel tag is either a RandomMode ordinal or a plain value. Each of the two random
	 * ordinals selects its mode with the fixed parameter 0x1001; any other tag turns randomness
	 * off and is passed through as the parameter.
	 */
	private void applyRandomColorMode(int mode) {
		if (mode == RandomMode.RANDOM_FULL.ordinal()) {
			glowView.setRandomMode(RandomMode.RANDOM_FULL, 0x1001);
		} else if (mode == RandomMode.RANDOM_FINGER.ordinal()) {
			glowView.setRandomMode(RandomMode.RANDOM_FINGER, 0x1001);
		} else {
			glowView.setRandomMode(RandomMode.RANDOM_NONE, mode);
		}
		hideBrushPanel();
	}

	/**
	 * A shape tag of 100 or more encodes a random mode as 100 plus its ordinal, each used with the
	 * fixed parameter 6. Below 100, the tag itself is the parameter and randomness is off. An
	 * offset value that matches neither random ordinal sets nothing, but the panel still closes.
	 */
	private void applyShapeMode(int mode) {
		if (mode >= 100) {
			int m = mode - 100;
			if (m == RandomMode.RANDOM_FULL.ordinal()) {
				glowView.setRandomSettings(RandomMode.RANDOM_FULL, 6);
			} else if (m == RandomMode.RANDOM_FINGER.ordinal()) {
				glowView.setRandomSettings(RandomMode.RANDOM_FINGER, 6);
			}
		} else {
			glowView.setRandomSettings(RandomMode.RANDOM_NONE, mode);
		}
		hideBrushPanel();
	}

	/**
	 * Checks the isintroduced flag. showIntroDialog writes it as soon as the dialog is shown, so
	 * the intro appears only once even if it is dismissed right away.
	 */
	private boolean hasBeenIntroduced() {
		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		return pref.getBoolean("isintroduced", false);
	}

	private void showIntroDialog() {
		IntroDialog dialog = new IntroDialog(this);
		dialog.show();

		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isintroduced", true);
		editor.commit();
	}

	/**
	 * Inflates one layout that holds both seek bars, fills each bar from the renderer, and shows
	 * the layout in a plain dialog.
	 */
	private void showSettingsDialog() {
		View view = (View) this.getLayoutInflater().inflate(
				R.layout.menu_seekbar, null);
		setupSeekBar(view, R.id.seekbar_size);
		setupSeekBar(view, R.id.seekbar_lifetime);

		new AlertDialog.Builder(this).setView(view).show();
	}

	private boolean hasUsedLongEnough() {
		// 5 * 60 * 1000 = 300000 ms, so the rate prompt needs more than five minutes of total use
		// across sessions.
		return getSessionTime() > 5 * 60 * 1000;
	}

	/**
	 * Plain exit confirmation, used when the rate prompt does not apply: the positive button
	 * confirms and the neutral button cancels.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.preface_quit_title);
		builder.setMessage(R.string.preface_quit_msg).setCancelable(true)
				.setPositiveButton(R.string.preface_quit_yes,
						new ExitConfirmListener(this))
				.setNeutralButton(R.string.preface_quit_cancel,
						new ExitCancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Builds the icon view for item index icon of the given menu. The image comes from the
	 * adapter's resource array and the tag from getItem; handleToolClick later compares that tag
	 * with drawable ids.
	 */
	public View createMenuIcon(int icon, View view, ViewGroup parent,
			final MenuAdapter menu) {
		ImageView iconView = null;
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		float scale = getResources().getDisplayMetrics().density;
		int tablewidth = (int) (widthPixels / scale - 88);
		if (view == null) {
			if (tablewidth > 400) {
				view = vi.inflate(R.layout.menu_icon, null);
			} else {
				view = vi.inflate(R.layout.menu_icon, null);
			}
			iconView = view.findViewById(R.id.menu_icon);
		}
		iconView.setImageResource(menu.iconResIds[icon]);
		// The shared id 10000 is how onClick recognises a menu icon, as opposed to panel items,
		// whose ids come from PanelType.
		iconView.setId(10000);
		iconView.setTag(menu.getItem(icon));
		iconView.setOnClickListener(this);
		view.setId(10000);
		view.setTag(menu.getItem(icon));

		return view;
	}

	/**
	 * Must run before adManager.init in onCreate, which reads these static fields right
	 * afterwards.
	 */
	public void configureAds() {
		AdConfig.appKey = "YOUR_APP_KEY";
		AdConfig.appSecret = "YOUR_APP_SECRET";
	}

	/**
	 * Rebuilds the icon row only when the requested menu differs from currentMenu; 1 selects
	 * toolMenu and 2 selects colorMenu.
	 */
	protected void showMenuPanel(int menu) {
		if (currentMenu == menu) {
			// do nothing
		} else {
			MenuAdapter menuAdapter = null;
			if (menu == 1) {
				menuAdapter = toolMenu;
			} else if (menu == 2) {
				menuAdapter = colorMenu;
			}
			int widthPixels = getResources().getDisplayMetrics().widthPixels;
			float scale = getResources().getDisplayMetrics().density;
			// Row width in dp: pixel width divided by density, minus 88.
			int tablewidth = (int) (widthPixels / scale - 88);
			menuIconGrid.removeAllViews();
			int numItems = menuAdapter.getCount();
			int padding = -1;
			for (int ndx = 0; ndx < numItems; ndx++) {
				View view = createMenuIcon(ndx, null, null, menuAdapter);
				// get size to calculate padding
				if (padding == -1) {
					// A freshly inflated view has not been measured yet, so its width is normally
					// 0 and the fallback 32 / scale is used.
					int buttonWidth = view.getWidth();
					if (buttonWidth == 0) {
						buttonWidth = (int) (32 / scale);
					}
					// Padding is computed from the first icon and used for all of them. On a 1080
					// px screen at density 3, tablewidth is 360 - 88 = 272 and buttonWidth falls
					// back to 10; with 5 items, (272 - 6 - 50) / 4 / 2 = 27.
					padding = (tablewidth - 6 - buttonWidth * numItems)
							/ (numItems - 1) / 2;
				}
				view.setTag(menuAdapter.getItem(ndx));
				// The outer edges get no padding so the row starts and ends flush; inner icons get
				// padding on both sides.
				if (ndx == 0) {
					view.setPadding(0, 2, padding, 2);
				} else if (ndx == numItems - 1) {
					view.setPadding(padding, 2, 0, 2);
				} else {
					view.setPadding(padding, 2, padding, 2);
				}
				menuIconGrid.addView(view);
			}
			// Recorded only after the row has been rebuilt, so a repeated request for the same
			// menu is skipped.
			currentMenu = menu;
		}
	}

	/**
	 * Passes the drawing options to the view, at most once every five seconds.
	 */
	public void refreshWithThrottle(boolean makePaint, boolean fullMap) {

		// Compares wall-clock time. lastRefreshTime is updated before the view call, so any
		// further calls within 5000 ms are dropped.
		if (System.currentTimeMillis() - lastRefreshTime >= 5000) {
			lastRefreshTime = System.currentTimeMillis();
			glowView.setDrawingOptions(makePaint, fullMap);
		}
	}

	public void doNothing() {

	}

	/**
	 * res is the drawable id stored as the icon's tag; a value that matches no branch does
	 * nothing.
	 */
	protected void handleToolClick(int res) {
		if (res == R.drawable.btn_new) {
			// The loaded flag is cleared before newCanvas so the new canvas starts without an
			// imported image; onActivityResult sets the flag to true on the same path.
			glowView.setCanvasLoaded(false);
			this.newCanvas();
		} else if (res == R.drawable.btn_brush) {
			openBrushPanel();
		} else if (res == R.drawable.btn_color) {
			openColorPanel();
		} else if (res == R.drawable.btn_setting) {
			showSettingsDialog();
		} else if (res == R.drawable.btn_undo) {
			undoStroke();
		} else if (res == R.drawable.btn_shape) {
			openShapePanel();
		} else if (res == R.drawable.btn_save) {
			showSaveDialog();
		} else if (res == R.drawable.btn_camera) {
			openImagePicker();
		} else if (res == R.drawable.btn_pause) {
			pauseDrawing();
		} else if (res == R.drawable.btn_resume) {
			resumeDrawing();
		}
	}

	protected void initMenuBar() {
		scrollMenuBarContainer = findViewById(R.id.scroll_paint_menu_bar_container);
		menuIconGrid = findViewById(R.id.menu_icon_grid);
		// The numbers 1 and 2 match the values that showMenuPanel switches on.
		toolMenu = new MenuAdapter(this, this, 1);
		colorMenu = new MenuAdapter(this, this, 2);
		showMenuPanel(1);
	}

	/**
	 * Pauses the renderer at the current time and switches the icon row to menu 2; resumeDrawing
	 * passes the current time back and returns to menu 1.
	 */
	protected void pauseDrawing() {
		long now = System.currentTimeMillis();
		glowView.renderer.pause(now);
		showMenuPanel(2);
	}

	protected void resumeDrawing() {
		long now = System.currentTimeMillis();
		glowView.renderer.resume(now);
		showMenuPanel(1);
	}

	/**
	 * Three-button save prompt: the positive and neutral buttons run listeners bound to this
	 * activity, and the negative button has no listener, so it only dismisses.
	 */
	protected void showSaveDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		LayoutInflater inflater = GlowActivity.this.getLayoutInflater();

		View view = inflater.inflate(R.layout.dialog_save, null);
		dialog.setView(view);
		dialog.setCancelable(true);
		dialog.setPositiveButton(R.string.dialog_save_yes,
				new SaveConfirmListener(this));

		dialog.setNeutralButton(R.string.dialog_save_no, new SaveDeclineListener(
				this));

		dialog.setNegativeButton(R.string.dialog_save_cancel, null);
		dialog.create().show();

	}

	public void openImagePicker() {
		// Request code 400 must match the check in onActivityResult.
		ImageUtils.pickImage(this, 400);
	}

	public void undoStroke() {

		// Restoring applies only when the current canvas is empty and newCanvas has kept a
		// previous list; in every other case undo removes the last stroke.
		if (strokes.isEmpty() && savedStrokes != null) {
			if (glowView.canRestoreStrokes()) {
				// restore previous canvas

				strokes = savedStrokes;

				// Each stroke in the restored list is restored before the list goes back to the
				// renderer. savedStrokes is then cleared, so a second undo cannot swap the same
				// list in again.
				for (int i = 0; i < strokes.size(); i++) {
					Stroke s = (Stroke) strokes.get(i);
					s.restore();
				}

				glowView.renderer.setStrokes(strokes);
				savedStrokes = null;

				long now = System.currentTimeMillis();
				glowView.renderer.resume(now);
			} else {
				glowView.undoLastStroke();
			}
		} else {
			glowView.undoLastStroke();
		}
	}

	public void newCanvas() {
		// The old list is kept rather than cleared so undoStroke can swap it back. Only one
		// earlier canvas survives, because each call overwrites savedStrokes.
		savedStrokes = strokes;
		strokes = new ArrayList();
		glowView.renderer.setStrokes(strokes);
		glowView.clearCanvas();

		isAdReady();
	}

	/**
	 * Records the start time and loads the stored total. If two starts happen without an
	 * endSession between them, the time in between is lost.
	 */
	public void startSession() {
		this.sessionStartTime = System.currentTimeMillis();
		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		// This key is shared with endSession; both must spell it identically or the total resets
		// to 0.
		this.totalSessionTime = pref.getLong("sesstion-time", 0);
	}

	public void endSession() {
		this.totalSessionTime += System.currentTimeMillis() - sessionStartTime;
		SharedPreferences pref = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("sesstion-time", this.totalSessionTime);
		editor.commit();
	}

	public long getSessionTime() {
		// Stored total plus the time since startSession, so the value grows during a session
		// without writing preferences.
		return totalSessionTime + System.currentTimeMillis() - sessionStartTime;
	}

	protected void hideMenuBar() {
		topBar.setVisibility(View.GONE);
		menuHidden = true;
	}

	protected void showMenuBar() {
		menuHidden = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 400 is the request code used by openImagePicker; cancelled picks are ignored.
		if (requestCode == 400 && resultCode == RESULT_OK) {
			try {
				ParcelFileDescriptor parcelFileDescriptor = ImageUtils
						.openFileDescriptor(this, data.getData());

				if (parcelFileDescriptor != null) {
					// Decodes the image against the view's current width and height.
					Bitmap bmp = ImageUtils.decodeBitmap(parcelFileDescriptor,
							this.glowView.getWidth(), this.glowView.getHeight());

					if (bmp != null) {
						// The image goes to StrokeHistory and the loaded flag is set before
						// newCanvas, which starts an empty stroke list over the image.
						StrokeHistory.setImage(bmp);
						glowView.setCanvasLoaded(true);
						this.newCanvas();
					} else {
						Toast.makeText(this, "Sorry, fail to handle this image.",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "Sorry, fail to handle this image.",
							Toast.LENGTH_SHORT).show();
				}
			} catch (OutOfMemoryError ex) {
				// Running out of memory while handling the image only logs the stack trace.
				ex.printStackTrace();
			} catch (NullPointerException ex) {
				// Duration 1 equals Toast.LENGTH_LONG. This branch catches, among other cases, a
				// null result intent.
				Toast.makeText(this, "Unable to handle this image", 1).show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The tag's type depends on the source: an Integer drawable id for menu icons, a Brush for
		// brush items, and an Integer mode for color and shape items.
		if (view.getId() == 10000) {
			handleToolClick((Integer) view.getTag());
		} else if (view.getId() == PanelType.PANEL_BRUSH.getId()) {
			applyBrush((Brush) view.getTag());
		} else if (view.getId() == PanelType.PANEL_COLOR.getId()) {
			applyRandomColorMode((Integer) view.getTag());
		} else if (view.getId() == PanelType.PANEL_SHAPE.getId()) {
			applyShapeMode((Integer) view.getTag());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the orientation chosen through MControl.SCREEN_STATUS, which LoadActivity sets,
		// before the layout is inflated.
		MControl.setOritation(this);
		
		this.setContentView(R.layout.activity_glow);

		glowView = findViewById(R.id.glow_view);
		// RGB 5-6-5, no alpha, 8-bit depth, no stencil. GLSurfaceView requires the config chooser
		// to be set before setRenderer.
		glowView.setEGLConfigChooser(5, 6, 5, 0, 8, 0);

		// The scene controller, not the renderer, becomes the GL renderer. setRenderMode must
		// follow setRenderer, and WHEN_DIRTY draws a frame only when requestRender is called.
		glowView.setRenderer(glowView.sceneController);
		glowView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// The same list object is given to the renderer; onResume, undoStroke and newCanvas hand
		// it over again whenever it is replaced or restored.
		strokes = new ArrayList();
		glowView.renderer.setStrokes(strokes);

		glowView.setOnTouchListener(new CanvasTouchListener(this));

		initMenuBar();
		AnalyticsSetup.init(this);
		initPanels();
		resourceManager = new ResourceManager(this);

		this.loadAds();

		new StartupListener(this);

		showMenuBar();

		// The tracker is attached here, but it is started only in onResume and stopped only in
		// onPause.
		tracker.attach(this);

		RendererListener listener = new RendererListener(this);
		tracker.addListener(listener);

		getIntent().getData();

		uiHandler = new UiMessageHandler(this);

		configureAds();

		// The ad manager must exist before onStart and onKeyDown, which both call it.
		adManager = AdManager.getInstance();
		adManager.init(this, AdConfig.appKey,
				AdConfig.appSecret, null);
		adManager.load();

		// show intro on first launch
		if (!hasBeenIntroduced()) {
			showIntroDialog();
		}

		//显示或隐藏扩展按钮
        MControl.show(this, R.id.menuid, R.drawable.menu_on, R.drawable.menu_off,
        		R.id.menu_bars, R.id.brush_panel, R.anim.from_right, R.anim.to_right);
        
        zs.abc(this);
	}

	@Override
	public void onDestroy() {
		// Releases the resource manager and drops both stroke lists so their strokes are no longer
		// reachable from the activity.
		super.onDestroy();

		resourceManager.release();
		resourceManager = null;
		// Fully erase, let GC do the job
		savedStrokes = null;
		strokes = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The ad manager gets the back press first; the rate or exit dialog opens only when it
			// returns false.
			if (!adManager.onBackPressed()) {
				// The flag is reread so that a rating saved since the last check takes effect.
				loadRatedFlag();
				if (!isRated && hasUsedLongEnough()) {
					showQuitRateDialog();
				} else {
					showExitDialog();
				}
			}
		} else {
			super.onKeyDown(keyCode, event);
		}

		// Always returns true, so back never finishes the activity directly; leaving goes through
		// the dialog listeners. Other keys are still passed to super, but its result is dropped.
		return true;
	}

	@Override
	protected void onPause() {
		if (null != glowView) {
			// Pauses the GL view's thread. The tracker is stopped only when hooks are enabled,
			// matching the start in onResume.
			glowView.onPause();
		}

		if (hooksEnabled) {
			tracker.stop();
		}

		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (null != glowView) {
			glowView.onResume();
		}

		// Initialize all existing strokes
		for (int i = 0; i < strokes.size(); i++) {
			// Each stroke is restored after the GL view resumes and before the list is handed back
			// to the renderer.
			Stroke s = (Stroke) strokes.get(i);
			s.restore();
		}

		glowView.renderer.setStrokes(strokes);

		if (hooksEnabled) {
			tracker.start();
		}

		AnalyticsSetup.resume(this);

		glowView.resetRenderState();

		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			startSession();
			adManager.onStart(this);

			// The timer runs as a daemon, is created once, and is reused across restarts; only the
			// task is replaced.
			if (sessionTimer == null) {
				sessionTimer = new Timer(true);
			}

			// A new task is needed on each start, because a cancelled TimerTask cannot be
			// scheduled again. It first runs 50 ms later and then every 35 ms.
			sessionTask = new SessionTimerTask(this);
			// wait 50ms
			sessionTimer.schedule(sessionTask, 50, 35);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		try {
			// Adds this session to the stored total before the ad manager and the timer task are
			// stopped.
			endSession();
			adManager.onStop(this);

			// force stop and garbage collection
			sessionTask.cancel();
			// The task is cancelled but the timer is kept for the next onStart; a null task here
			// lands in the NullPointerException catch.
			sessionTask = null;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	// Ad interface
	public void loadAds() {
		AdConfig.setAdUnitId("YOUR_AD_UNIT_ID");
		// 900000 ms is fifteen minutes.
		AdConfig.setInterval(900000L);
	}

	/**
	 * Returns false if the check throws any Exception or Error; both are only logged.
	 */
	public boolean isAdReady() {
		boolean ret = false;
		try {
			if (AdConfig.isReady()) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (Exception e) {
			// something went wrong
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Public entry points used by the tool menu, each delegating to the matching private show
	 * method.
	 */
	public void openBrushPanel() {
		this.showBrushPanel();
	}

	public void openColorPanel() {
		this.showColorPanel();
	}

	public void openShapePanel() {
		this.showShapePanel();
	}

}
