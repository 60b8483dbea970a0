/*
 * Runs the symmetry painting screen. It builds a PaintingEngine, binds it to a PaintView, and
 * defers the first load to an init runnable posted 500 ms later; meanwhile a loading overlay
 * cycles hint text and stays up for at least 1.3 s. Loading reads the launch intent and does one
 * of four things: restores a draft, opens a saved work by id, imports an image, or starts a new
 * canvas after an optional aspect-ratio dialog. The resolved work id goes into preferences, the
 * intent and the PaintingStore. Brush settings live in fields that savePrefs and restorePrefs
 * mirror between the engine and SharedPreferences. drawState switches between drawing and movie
 * playback, and in movie-only launches touches show an auto-hiding control bar, music follows the
 * play state, and playback loops when progress reaches the end.
 */
package com.zentalor.symmetry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.zentalor.R;
import com.zentalor.base.BaseDialog;
import com.zentalor.base.ui.AlertDialogX;
import com.zentalor.colorpicker.ColorPickerDialog;
import com.zentalor.gallery.GalleryMainActivityStar;
import com.zentalor.symmetry.dialogs.PenClassesDialog;
import com.zentalor.symmetry.dialogs.PenDialog;
import com.zentalor.symmetry.drawpen.PenBean;
import com.zentalor.symmetry.studio.paintorcore.paintor.PaintView;
import com.zentalor.symmetry.studio.painting.PaintingEngine;
import com.zentalor.upload.CloudUploader;

import e5.UsageCounter;

import e6.BitmapHolder;

import share.ImageShareUtil;

import f5.FileProviderAuthority;

import f6.PaintingStore;
import f6.SessionData;

import f8.EventLogger;

import g6.AutoSaveRunnable;
import g6.InitRunnable;
import g6.PaintingCallback;
import g6.SaveTask;
import g6.SaveWorkerRunnable;

import i5.ColorPickerListener;

import java.io.File;

import v5.BitmapLoader;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;

import w5.BgmPlayer;

import w9.AdLoader;

import x5.DialogTags;

import x9.TaskRunner;

import z9.AdManager;

/**
 * Paintor的主Activity，很多常用的方法入口在这里，里面方法基本都是操作PaintingEngine的，但同时也是PaintView.PaintListener接口实现类。
 */
public class SymmetryActivity extends BaseActivity implements PaintView.PaintListener {
    /**
     * Intent extra for the work id; resolveWorkId reads it before anything else, and
     * applyIntentWorkId writes the resolved id back under the same key.
     */
    public static final String extraWorkId = "extra_work_id";
    /**
     * Separate preference file that holds only the last work id, apart from the getPreferences
     * store used for brush and canvas settings.
     */
    public static final String workPrefName = "ssm_work_pref";
    public static final String lastWorkIdKey = "ssm_last_work_id";
    public static final int requestPenCode = 99;

    /**
     * Action names that loadFromIntent compares with the intent action. A missing action or
     * ACTION_MAIN is treated as actionNewCanvas, and a non-empty "path" extra always switches to
     * actionEdit.
     */
    public static String actionNewCanvas = "New Blank Canvas";
    public static String actionDoodle = "Doodle On Photo";
    public static String actionEdit = "Edit Paint";
    public static String actionMovie = "Movie Paint";
    public static String actionImportOther = "Image From Other App";

    // 累计的绘画时长
    public static long sessionTotalTime;

    // 颜色选择对话框的 id：画笔颜色
    public static int colorPickerRequestCode = 1000;
    // 颜色选择对话框的 id：画布背景色
    public static int backgroundRequestCode = 1001;

    /**
     * Key for the stored ratio string: "0" means fit the view, otherwise "w:h" as
     * CanvasRatio.toRatioString produces it. extraCanvasRatio lets the launcher pass the same
     * string, which is saved and skips the chooser.
     */
    public static final String ratioPrefKey = "pref_canvas_ratio";
    public static final String extraCanvasRatio = "extra_canvas_ratio";

    // 电影模式下菜单自动隐藏的延时
    public static final long autoHideDelay = 5000L;
    /**
     * Minimum time the overlay stays fully visible, and the length of its fade, in ms. For
     * example, if loading ends 400 ms after the overlay appeared, the fade starts 900 ms later and
     * lasts 650 ms.
     */
    public static final long loadingFadeDelay = 1300L;
    public static final long loadingFadeDuration = 650L;

    /**
     * Ratio dialog rows in display order. The chosen row is stored through toRatioString, so row 0
     * saves "0" (fit view) and row 2 saves "3:4".
     */
    public static final CanvasRatio[] canvasRatios = new CanvasRatio[]{
            new CanvasRatio("智能适配（推荐）", 0, 0),
            new CanvasRatio("方形头像（一比一）", 1, 1),
            new CanvasRatio("海报竖版（三比四）", 3, 4),
            new CanvasRatio("绘本竖版（五比六）", 5, 6),
            new CanvasRatio("长图竖版（九比十六）", 9, 16)
    };

    public LinearLayout movieLayout;
    public CloudUploader cloudUploader;
    public View loadingOverlay;
    public TextView loadingText;
    public LinearLayout zoomControlLayout;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public MusicDiscView musicDiscView;
    /**
     * Background music player. loadFromIntent starts it only for movie-only launches with a bgm
     * asset; setMoviePlayState, onPause, toggleBgm, stopMovie and onDestroy keep it in step with
     * playback.
     */
    public BgmPlayer paintImpl;
    /**
     * Asset name from the "bgm_asset" extra; when it is null or empty, toggleBgm does nothing and
     * no music starts.
     */
    public String bgmAsset;
    public float density;
    public PaintingStore paintingStore;
    public LinearLayout toolsLayout;
    public TableRow ratioRow;
    public boolean saveEnabled;
    public ImageView penIcon;
    /**
     * Handed to the engine after every load and resize; resetPainting reads its background color
     * when it is not empty.
     */
    public BitmapHolder bitmapHolder;
    public ImageView eraserIcon;
    /**
     * Created in onCreate as a PaintingCallback and shared with paintView.uiHandler and the
     * engine. All delayed work here is posted on it, and onDestroy sets it to null, which is why
     * several helpers check for null before posting.
     */
    public Handler handler;
    public int screenWidth;
    public String currentTitle;
    public int screenHeight;
    /**
     * Bitmap size of the painting, which may differ from the view. computePaintingSize divides
     * large views by 4/3, and computeScaleMatrix maps the painting back onto the view.
     */
    public int paintingWidth;
    public int paintingHeight;
    public int lastRequestCode;
    // 保存作品按钮
    public LinearLayout bbLayout;
    // 底部分享、返回按钮
    public LinearLayout bbLayoutOther;
    /**
     * Stamped by recordSessionStart; recordSessionEnd adds the elapsed milliseconds to
     * sessionTotalTime.
     */
    public long sessionStartTime;
    // 电影播放控制栏
    public LinearLayout movieMenuLayout;
    /**
     * Joined by waitForWorker, which sets saveStopped first and then blocks until the thread ends.
     */
    public Thread workerThread;
    public Button penSizeButton;
    public ImageView fastForwardImage;
    public ImageView fastBackwardImage;
    public ImageView playAgainImage;
    public ImageView stopImage;
    public ImageView pauseImage;
    public TextView movieRateText;
    public ProgressBar movieProgressBar;
    public SeekBar penSizeSeekBar;
    public PaintView paintView;
    public TextView penSizeText;
    public PaintingEngine paintingEngine;
    public float xDpi;
    public ImageView showMenuImage;
    public float yDpi;
    public ImageView hideMenuImage;
    public String workId = "default";
    /**
     * Stops repeated progress updates of 99 or more from queuing several restarts; set in
     * onMovieProgressComplete and cleared when the delayed restart runs.
     */
    public boolean movieProgressBusy = false;
    /**
     * True only when the last setMoviePlayState call passed 2; onResume rebuilds the button states
     * from it.
     */
    public boolean isMoviePlaying = false;
    /**
     * Brush defaults, overwritten by restorePrefs once "pref-saved" exists. With style 112 (the
     * eraser) the engine receives backgroundColor instead of brushColor; finishWithBrushResult
     * reports brushMode 6 as the "Brush Kid Mode" flag.
     */
    public int backgroundColor = Color.BLACK;
    public int brushStyle = 129;
    public float brushSize = 8.0F;
    public int brushColor = Color.RED;
    public int brushMode = 6;
    public int brushAlpha = 255;
    public int brushHardness = 0;
    public int brushFlow = 255;
    /**
     * True while the canvas has no background image; resetCurrentPainting chooses its reset path
     * from this flag.
     */
    public boolean isBlankCanvas = true;
    /**
     * When true, a plain launch (no path, no newCanvas, no custom action) always takes the
     * recovery-draft branch in loadFromIntent.
     */
    public boolean skipRestore = false;
    public int segmentCount = 16;
    public boolean adShown = false;
    /**
     * View-to-painting scale. computePaintingSize sets it to 1 or 4/3, computeScaleMatrix then
     * replaces it with the fit scale, and finishWithBrushResult reports it.
     */
    public float paintScale = 1.0F;
    public long lastSaveTime = 0L;
    public boolean saveStopped = false;
    public boolean isSaving = false;
    /**
     * onNewIntent cancels pending runs of all three runnables so work queued for the previous
     * launch does not run against the new one. The auto-save runs 30 s after scheduleAutoSave, and
     * init runs 500 ms after onCreate.
     */
    public Runnable autoSaveRunnable = new AutoSaveRunnable(this);
    public Runnable workerRunnable = new SaveWorkerRunnable(this);
    public Runnable initRunnable = new InitRunnable(this);
    /**
     * canAutoSave refuses for loadTimeout ms after applySession stamps this time. For example, a
     * session started at t makes a check at t+2500 return false and a check at t+3500 return true,
     * as long as the engine is not blank.
     */
    public long lastLoadTime = 0L;
    /**
     * Set by beginLoading in applySession and reported to PaintView through isBusy.
     */
    public boolean isLoading = false;
    public long loadTimeout = 3000L;
    public String logTag = "Paintor Activity";
    /**
     * 1 is drawing, 2 is movie playback (the only value isInteracting accepts), and 6 is set while
     * the eye dropper is active.
     */
    public int drawState = 1;
    // 当前颜色选择器的颜色
    public int colorPickerValue = Color.RED;
    /**
     * Either "0" or "w:h"; loaded in onCreate and replaced by the intent extra or the ratio
     * dialog. parseCanvasRatio turns it into a float for sizing.
     */
    public String canvasRatioPref = "0";
    /**
     * hideMovieMenu returns early while this is false, so animateMovieMenuIn and prepareMovieUi
     * set it before any hide can take effect.
     */
    public boolean menuVisible = false;

    /**
     * Posted by scheduleMenuHide. It rechecks movie-only mode and drawState 2 when it fires, so
     * stopping playback in the meantime leaves the menu alone.
     */
    public final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (isMovieMode(SymmetryActivity.this) && isInteracting()) {
                hideMovieMenuNow(SymmetryActivity.this);
            }
        }
    };

    /**
     * One listener serves both color dialogs, routed by dialog id. The brush dialog sets the brush
     * color, and the background dialog repaints the whole canvas. Both paths save preferences
     * before returning.
     */
    public ColorPickerListener colorPickerListener = new ColorPickerListener() {
        @Override
        public void onColorSelected(int dialogId, @ColorInt int color) {
            if (dialogId == getColorPickerRequestCode()) {
                // For color 0 applyPickedColor keeps the old brushColor and colorPickerValue is
                // not updated, so the next dialog opens on the previous color.
                if (color == 0) {
                    // 颜色为 0 表示使用取色器
                    applyPickedColor(color, true);
                } else {
                    applyPickedColor(color, false);
                    setLastPickedColor(SymmetryActivity.this, color);
                }
                savePrefs();
                logDebug(logTag, "get color from picker " + brushColor);
            } else if (dialogId == getBackgroundRequestCode()) {
                logDebug(logTag, "get background from picker " + backgroundColor);
                // The field is set before savePrefs so the new background is persisted; the engine
                // is then repainted in full, the view redrawn, and the store refreshed, with
                // failures ignored.
                backgroundColor = color;
                savePrefs();
                paintingEngine.setBackgroundColor(backgroundColor);
                paintingEngine.redrawAll();
                paintView.redraw(null, false);
                refreshPainting();
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {
        }
    };

    public boolean movieOnly = false;
    public long loadingStartTime = 0L;
    public boolean isLoadingOverlayShown = false;

    // 加载遮罩上轮播的提示文字
    public final Runnable loadingTextRunnable = new Runnable() {
        // step survives between runs, so the four messages cycle: run 5 shows index 1. The
        // runnable reposts itself every 900 ms until hideLoadingOverlay clears the shown flag or
        // the overlay is hidden.
        public int step = 0;

        @Override
        public void run() {
            if (isLoadingShown(SymmetryActivity.this)
                    && getLoadingOverlay(SymmetryActivity.this).getVisibility() == View.VISIBLE) {
                String[] msgs = new String[]{
                        "正在点亮画布…",
                        "正在装载笔刷参数…",
                        "正在铺开对称网格…",
                        "正在唤醒渲染引擎…"
                };
                getLoadingText(SymmetryActivity.this).setText(msgs[step % 4]);
                step++;
                handler.postDelayed(this, 900L);
            }
        }
    };

    /**
     * Static accessors give the inner runnables, listeners and SaveRunnable access to activity
     * state through an explicit activity argument.
     */
    public static boolean isMovieMode(SymmetryActivity activity) {
        return activity.movieOnly;
    }

    public static void hideMovieMenuNow(SymmetryActivity activity) {
        activity.hideMovieMenu();
    }

    public static TextView getPenSizeText(SymmetryActivity activity) {
        return activity.penSizeText;
    }

    public static int getColorPickerRequestCode() {
        return colorPickerRequestCode;
    }

    /**
     * Remembers the picked color for the next brush dialog and returns it unchanged.
     */
    public static int setLastPickedColor(SymmetryActivity activity, int color) {
        activity.colorPickerValue = color;
        return color;
    }

    public static int getBackgroundRequestCode() {
        return backgroundRequestCode;
    }

    /**
     * Every save path goes through here, turning a SaveTask into a session via applySession.
     */
    public static void startPaintingSession(SymmetryActivity activity, SessionData source) {
        activity.applySession(source);
    }

    public static boolean isLoadingShown(SymmetryActivity activity) {
        return activity.isLoadingOverlayShown;
    }

    public static View getLoadingOverlay(SymmetryActivity activity) {
        return activity.loadingOverlay;
    }

    public static TextView getLoadingText(SymmetryActivity activity) {
        return activity.loadingText;
    }

    /**
     * The order of the steps in onCreate matters. The ratio preference must be loaded before
     * sizing, the store must exist before the work id is applied, the engine must exist before the
     * view gets it, and the handler must exist before the overlay and init runnable are posted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssm_main_activity);
        loadCanvasRatioPref();
        musicDiscView = findViewById(R.id.musicDiscView);
        paintImpl = new BgmPlayer();
        // A disc tap toggles music only in movie-only mode with an asset; toggleBgm ignores it
        // otherwise.
        setClickHandler(musicDiscView, v -> onMusicDiscClick(v));

        // Used by onSaveResult for contest uploads.
        cloudUploader = new CloudUploader(this);
        cloudUploader.init();

        brushSize = 8.0F;

        movieMenuLayout = findViewById(R.id.movie_play_layout);
        movieMenuLayout.setVisibility(View.GONE);

        bbLayout = findViewById(R.id.bbLayout);
        bbLayoutOther = findViewById(R.id.bbLayoutOther);

        paintView = findViewById(R.id.mainView);

        // Called for its side effect of caching density, xDpi and yDpi; the returned text is
        // discarded.
        describeScreen(this);

        Intent intent = getIntent();
        // The store takes the optional "extra_save_path_name" extra and is created before
        // applyIntentWorkId so the resolved id reaches it.
        String path = intent.getStringExtra("extra_save_path_name");
        paintingStore = new PaintingStore(this, path);
        applyIntentWorkId(intent);

        createPaintingEngine();
        paintView.setPainting(paintingEngine);

        // The handler is shared with the view here; loadFromIntent and setPaintingSize also hand
        // it to the engine.
        handler = new PaintingCallback(this);
        paintView.uiHandler = (PaintingCallback) handler;

        hideMenuImage = findViewById(R.id.menuImageHideMenu);
        movieLayout = findViewById(R.id.tmovieplay);
        showMenuImage = findViewById(R.id.menuImageShowMenu);
        zoomControlLayout = findViewById(R.id.zoomControlLayout);
        zoomInButton = findViewById(R.id.menuZoomIn);
        zoomOutButton = findViewById(R.id.menuZoomOut);

        // bindViews wires zoomInButton and zoomOutButton, so they must be found above first.
        bindViews();
        // Tapping showMenuImage hides the bars and reveals hideMenuImage; tapping hideMenuImage
        // brings them back (see setMenuVisible).
        setClickHandler(showMenuImage, this::onHideMenuClick);
        setClickHandler(hideMenuImage, this::onShowMenuClick);
        hideMenuImage.setVisibility(View.INVISIBLE);
        movieLayout.setVisibility(View.INVISIBLE);
        zoomControlLayout.setVisibility(View.VISIBLE);

        loadingOverlay = findViewById(R.id.loadingOverlay);
        loadingText = findViewById(R.id.loadingText);
        // showLoadingOverlay posts on the handler, so it must run after the handler is created.
        showLoadingOverlay();

        scheduleInitRunnable(savedInstanceState);
        // 进入画板的次数加一
        UsageCounter prefs = UsageCounter.INSTANCE;
        // Counts every entry to the painting screen, including recreations of the activity.
        prefs.setCount(this, prefs.getCount(this) + 1);

        // After 20 s, if the overlay is still visible, the hint text changes to a slow-loading
        // message.
        handler.postDelayed(() -> showSlowLoadingHint(), 20000L);
        EventLogger.logEvent("0001", "立即创作", "开始");

        LinearLayout adContainer = findViewById(R.id.adContainer);
        // The ad container is removed from layout when loadBanner reports failure.
        if (!AdLoader.loadBanner(this, adContainer)) {
            adContainer.setVisibility(View.GONE);
        }
        AdManager.attach(this);
    }

    /**
     * Rounds to the nearest pixel; for example, density 1.5 and 3 dp gives 4.5 + 0.5, which
     * truncates to 5.
     */
    private int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    public final SharedPreferences workPrefs() {
        return getSharedPreferences(SymmetryActivity.workPrefName, MODE_PRIVATE);
    }

    /**
     * Returns the trimmed stored id, or "" when none is stored or reading throws.
     */
    public final String lastWorkId() {
        String value = "";
        try {
            String saved = workPrefs().getString(lastWorkIdKey, "");
            if (saved != null) {
                value = saved.trim();
            }
        } catch (Throwable ignored) {
        }
        return value;
    }

    /**
     * Null, empty and whitespace-only ids are ignored; apply() writes in the background.
     */
    public final void saveLastWorkId(String id) {
        if (id == null) return;

        try {
            String v = id.trim();
            if (v.isEmpty()) {
                return;
            }
            workPrefs().edit().putString(lastWorkIdKey, v).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Joins "w", the current millis and a random number below 100000 with no separator; for
     * example, millis 123456 and random 42 give "w12345642". Generated ids contain no underscore,
     * so stripIdSuffix leaves them whole.
     */
    public final String newWorkId() {
        return "w" + System.currentTimeMillis() + (int) (Math.random() * 100000.0);
    }

    /**
     * Returns the file name before its last underscore, or "" when there is no underscore, the
     * underscore is the first character, or the input is empty. For example, "/d/abc_1_2.png"
     * gives "abc_1".
     */
    private String workIdFromFileName(String fileName) {
        try {
            if (fileName != null && !fileName.isEmpty()) {
                String name = new File(fileName).getName();
                int idx = name.lastIndexOf('_');
                if (idx <= 0) return "";
                return name.substring(0, idx);
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * Cuts at the first underscore after trimming, so "abc_1" becomes "abc". Values with no
     * underscore, or one in first position, are returned trimmed.
     */
    private String stripIdSuffix(String raw) {
        if (raw == null) return "";
        String v = raw.trim();
        if (v.isEmpty()) return "";

        int idx = v.indexOf('_');
        if (idx <= 0) return v;
        return v.substring(0, idx);
    }

    /**
     * Chooses the work id by priority: explicit extra, id from the path, a fresh id for newCanvas,
     * the last stored id, then a fresh id. Every non-movie branch except the reuse of the last id
     * persists its result.
     */
    private String resolveWorkId(Intent intent) {
        // 仅播放电影时不记录作品 id，缺省为 default
        if (intent != null && intent.getBooleanExtra("onlyMovie", false)) {
            String id = intent.getStringExtra(extraWorkId);
            if (id != null && !id.trim().isEmpty()) {
                return id.trim();
            }
            return "default";
        }

        // 最优先：显式 extra_work_id
        String extra = intent != null ? intent.getStringExtra(extraWorkId) : null;
        // A blank extra falls through to the path rule; the trimmed id is stored as the last work.
        if (extra != null && !extra.trim().isEmpty()) {
            String v = extra.trim();
            saveLastWorkId(v);
            return v;
        }

        // 其次：从作品文件名 id_xxx 反推作品 id
        String path = intent != null ? intent.getStringExtra("path") : null;
        // The path goes through both helpers, so "/d/abc_1_2.png" resolves to "abc".
        if (path != null && !path.isEmpty()) {
            String id = stripIdSuffix(workIdFromFileName(path));
            if (id != null && !id.isEmpty()) {
                saveLastWorkId(id);
                return id;
            }
        }

        // 新建作品：生成新的作品 id，避免覆盖上次的作品
        if (intent != null && intent.getBooleanExtra("newCanvas", false)) {
            // A fresh id here keeps a new canvas from reusing the last work's id.
            String id = newWorkId();
            saveLastWorkId(id);
            return id;
        }

        // 兜底才用上次
        String last = lastWorkId();
        // Reuses the last id without rewriting it, since it is already stored.
        if (last != null && !last.isEmpty()) {
            return last;
        }

        String id = newWorkId();
        saveLastWorkId(id);
        return id;
    }

    private void applyIntentWorkId(Intent intent) {
        String id = workId = resolveWorkId(intent);

        // 把作品 id 写回 intent
        if (intent != null) {
            // Writing the id back means a second resolveWorkId on this intent hits the
            // explicit-extra rule instead of generating another id for newCanvas.
            intent.putExtra(extraWorkId, id);
        }

        if (paintingStore != null) {
            paintingStore.setWorkId(workId);
        }
    }

    /**
     * The saved state is not consulted; init always runs 500 ms later on the handler.
     */
    public void scheduleInitRunnable(Bundle savedInstanceState) {
        handler.postDelayed(initRunnable, 500L);
    }

    /**
     * setIntent runs first so loadFromIntent reads the new intent. Pending runnables from the old
     * launch are cancelled and state is reset before the work id is resolved, and the load is
     * posted to the view's queue rather than run inline.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (handler != null) {
            handler.removeCallbacks(initRunnable);
            handler.removeCallbacks(autoSaveRunnable);
            handler.removeCallbacks(workerRunnable);
            handler.removeCallbacks(loadingTextRunnable);
        }
        resetForNewIntent();

        showLoadingOverlay();
        applyIntentWorkId(intent);
        if (paintView != null) {
            paintView.post(this::loadFromIntent);
        } else {
            loadFromIntent();
        }
    }

    public final void resetForNewIntent() {
        // 停止与上一次相关的 UI/状态，避免画面残留
        try {
            // movieOnly is cleared before stopMovie so that stopMovie takes the in-app branch
            // instead of finishing the activity. Each step has its own try so one failure does not
            // skip the rest.
            movieOnly = false;
            if (isInteracting()) stopMovie();
        } catch (Throwable ignored) {
        }

        try {
            if (paintingEngine != null) {
                // Drops any imported background image and repaints before restoring the plain
                // background color.
                paintingEngine.setBackgroundImage((Bitmap) null);
                paintingEngine.redrawAll();
                paintingEngine.setBackgroundColor(backgroundColor);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (paintView != null) {
                paintView.resetZoom();
                paintView.redraw(null, false);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (movieProgressBar != null) {
                movieProgressBar.setProgress(0);
            }
            if (movieMenuLayout != null) {
                movieMenuLayout.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
        }

        movieOnly = false;
        skipRestore = false;
        drawState = 1;
    }

    /**
     * Marks loading and stamps the time so canAutoSave holds off for loadTimeout, then gives the
     * session to the store and starts the save with the engine.
     */
    public final void applySession(SessionData source) {
        beginLoading();
        lastLoadTime = System.currentTimeMillis();
        paintingStore.setSession(source);
        paintingStore.startSave(paintingEngine);
    }

    /**
     * Play state 1 means paused and 2 means playing; onMovieStateChanged is an empty hook called
     * first.
     */
    public void pauseMovie() {
        paintingEngine.pause();
        onMovieStateChanged(1);
        setMoviePlayState(1);
    }

    /**
     * Unlike enterMovieMode, this starts playback without checking or changing drawState.
     */
    public void playMovie() {
        paintingEngine.startPlayback(paintView.surfaceHolder);
        onMovieStateChanged(2);
        setMoviePlayState(2);
    }

    public void onMovieStateChanged(int state) {
    }

    /**
     * Starts playback and sets drawState to 2 only when not already playing.
     */
    public void enterMovieMode() {
        if (!isInteracting()) {
            drawState = 2;
            paintingEngine.startPlayback(paintView.surfaceHolder);
        }
    }

    /**
     * These three methods all return to drawState 1 and redraw; resetPaintViewToDraw and
     * exitMovieView also reset the zoom. The first two log when the state was already 1.
     */
    public void resetToDrawMode() {
        if (drawState == 1) {
            Log.e(logTag, "!!!game in darwing mode already");
        }
        drawState = 1;
        paintView.redraw(null, false);
    }

    public void resetPaintViewToDraw() {
        if (drawState == 1) {
            Log.e(logTag, "!!!game in darwing mode already");
        }
        drawState = 1;
        paintView.resetZoom();
        paintView.redraw(null, false);
    }

    public void exitMovieView() {
        drawState = 1;
        paintView.resetZoom();
        paintView.redraw(null, false);
    }

    @Override
    public void onTouchBegin() {
    }

    @Override
    public void onZoomStart() {
    }

    @Override
    public void onDrawStart() {
    }

    public void onDrawEnd() {
    }

    /**
     * The "sesstion-time" key must keep this spelling for stored totals to load. For example, a
     * stored 60000 plus a 5000 ms session saves 65000; commit() writes synchronously.
     */
    public void recordSessionStart() {
        sessionStartTime = System.currentTimeMillis();
        sessionTotalTime = getPreferences(MODE_PRIVATE).getLong("sesstion-time", 0L);
        Log.i(logTag, "onStart:game duration " + sessionTotalTime);
    }

    public void recordSessionEnd() {
        sessionTotalTime = System.currentTimeMillis() - sessionStartTime + sessionTotalTime;
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putLong("sesstion-time", sessionTotalTime);
        editor.commit();
        Log.i(logTag, "onStop:game duration " + sessionTotalTime);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void onUndoClick(View view) {
        undoStroke();
    }

    public final void onRedoClick(View view) {
        redoStroke();
    }

    /**
     * The engine returns the changed region, or null when there is nothing to undo. Exceptions
     * count as null, and only the returned box is redrawn.
     */
    public void undoStroke() {
        Rect box;
        try {
            box = paintingEngine.undo();
        } catch (Exception e) {
            e.printStackTrace();
            box = null;
        }
        if (box != null) {
            paintView.redraw(box, false);
        }
    }

    public void redoStroke() {
        Rect box;
        try {
            box = paintingEngine.redo();
        } catch (Exception e) {
            e.printStackTrace();
            box = null;
        }
        if (box != null) {
            paintView.redraw(box, false);
        }
    }

    /**
     * prepareMovieUi switches to playback, hiding the drawing controls and setting drawState 2.
     */
    private void onPlayClick(View view) {
        prepareMovieUi();
        EventLogger.logEvent("0001", "立即创作", "播放");
    }

    /**
     * release stops the engine and returns to drawing only if playback is active.
     */
    public void leaveMovieMode() {
        release();
        onMovieStateChanged(0);
    }

    public void refreshPainting() {
        try {
            paintingStore.refresh();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isBusy() {
        return isLoading;
    }

    public void beginLoading() {
        isLoading = true;
    }

    public void endLoading() {
        isLoading = false;
    }

    /**
     * Auto-save is allowed only when the engine has content and more than loadTimeout ms have
     * passed since the last applySession.
     */
    public boolean canAutoSave() {
        return !paintingEngine.isBlank() && System.currentTimeMillis() - lastLoadTime > loadTimeout;
    }

    /**
     * Drawing is blocked in movie-only launches and also during any playback (drawState 2).
     */
    @Override
    public boolean isLocked() {
        // 仅播放电影时锁定画布绘制
        return movieOnly || isInteracting();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getDrawMode() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public void onPaintingCleared() {
    }

    public void onCanvasChanged() {
    }

    public void onAutoSaveDone() {
    }

    public boolean shouldShowAd() {
        return false;
    }

    /**
     * Always switches the engine to mode 1, leaving eye-dropper mode 2, after the empty brush
     * hook.
     */
    @Override
    public void setColor(int color) {
        onBrushChangedHook();
        brushColor = color;
        paintingEngine.setBrushColor(color);
        paintingEngine.setBrushMode(1);
    }

    public void onBrushChangedHook() {
    }

    public void onPlayHook() {
    }

    public void onStopHook() {
    }

    public void onPaintingRestored() {
    }

    public void onCanvasRestored() {
    }

    public void onExtraAction() {
    }

    public void onBackgroundImageKept() {
    }

    public void onResumeHook() {
    }

    public void onInterfaceReady() {
    }

    public void onBrushPicked() {
    }

    public void onEraserPicked() {
    }

    public void onSessionSaved() {
    }

    public void onBeforeSave() {
    }

    public void handlePaintMessage(Message message) {
    }

    public String getShareTitle() {
        return null;
    }

    // 调整笔刷大小
    public final void showPenSizeDialog(View v) {
        // The dialog uses its own seek bar, separate from the toolbar one. Its progress truncates
        // the float size, so 8.7 shows 8 on the bar while the label first reads "8.7"; confirm
        // applies the bar's integer value.
        View view = getLayoutInflater().inflate(R.layout.ssm_size_setting, null);
        Dialog dialog = new BaseDialog(this, R.style.SsmCustomDialog);
        dialog.setContentView(view);
        TextView sizeText = view.findViewById(R.id.pensizeText);
        sizeText.setText(String.format("%s", Float.valueOf(brushSize)));
        dialog.setCancelable(true);
        SeekBar sizeBar = view.findViewById(R.id.pensize_SeekBar);
        sizeBar.setProgress((int) brushSize);
        sizeBar.setOnSeekBarChangeListener(new PenSizeChangeListener(this, sizeText));
        setClickHandler(view.findViewById(R.id.confirm), clickedView -> confirmPenSize(sizeBar, dialog, clickedView));
        dialog.show();
    }

    @Override
    public boolean isInfoBarShown() {
        return true;
    }

    /**
     * Cancels only the pending auto-hide; the menu's current visibility is not changed.
     */
    public final void cancelAutoHide() {
        if (handler != null) {
            handler.removeCallbacks(autoHideRunnable);
        }
    }

    public final void onFastForwardClick(View view) {
        speedUpMovie();
    }

    public final void onFastBackwardClick(View view) {
        slowDownMovie();
    }

    public final void onPlayAgainClick(View view) {
        playMovie();
    }

    public final void onMoviePauseClick(View view) {
        pauseMovie();
    }

    public final void onStopClick(View view) {
        stopMovie();
    }

    /**
     * Calls the end hook and then the stop hook, both empty here.
     */
    public void onMovieFinished() {
        onMovieEnded();
        onMovieStopped();
    }

    public void onMovieEnded() {
    }

    public void onMovieStopped() {
    }

    public void onMovieResumed() {
    }

    public void onMovieDone() {
    }

    /**
     * Only state 2 counts as playing; 1 (paused) and 3 (stopped) both enable replay and dim pause.
     * Fast-forward and fast-backward stay enabled in every state.
     */
    private void setMoviePlayState(int state) {
        boolean playing = (state == 2);
        isMoviePlaying = playing;

        // 再播一次：仅在未播放时可点
        if (playAgainImage != null) {
            playAgainImage.setEnabled(!playing);
            playAgainImage.setAlpha(!isMoviePlaying ? 1f : 0.45f);
            playAgainImage.setSelected(!isMoviePlaying);
        }

        // 暂停：仅在播放中可点
        if (pauseImage != null) {
            pauseImage.setEnabled(isMoviePlaying);
            pauseImage.setAlpha(isMoviePlaying ? 1f : 0.45f);
            pauseImage.setSelected(isMoviePlaying);
        }

        // 快进/快退：始终可点
        if (fastForwardImage != null) {
            fastForwardImage.setEnabled(true);
            fastForwardImage.setAlpha(1f);
        }
        if (fastBackwardImage != null) {
            fastBackwardImage.setEnabled(true);
            fastBackwardImage.setAlpha(1f);
        }

        // 同步背景音乐
        try {
            // Music follows the play state only in movie-only mode; errors from the player are
            // ignored.
            if (movieOnly && paintImpl != null) {
                if (isMoviePlaying) paintImpl.resume();
                else paintImpl.pause();
            }
        } catch (Throwable ignored) {
        }

        // 同步光盘旋转
        try {
            if (musicDiscView != null) musicDiscView.setPlaying(isMoviePlaying);
        } catch (Throwable ignored) {
        }
    }

    public void logDebug(String tag, String message) {
    }

    public final void allowFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public final void shareImageFile(Context context, String filePath) {
        if (filePath == null) {
            Toast.makeText(context, "找不到您要分享的图片文件", Toast.LENGTH_SHORT).show();
            return;
        }
        allowFileUriExposure();
        try {
            File imageFile = new File(filePath);
            if (!imageFile.exists()) {
                Toast.makeText(context, "图片不存在，请检查后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri imageUri = Uri.fromFile(new File(filePath));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            context.startActivity(Intent.createChooser(intent, "分享作品"));
        } catch (Exception e) {
            Toast.makeText(context, "分享失败，未知错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelAutoSave() {
        handler.removeCallbacks(autoSaveRunnable);
    }

    /**
     * Queues one auto-save 30 s later; cancelAutoSave removes it.
     */
    public void scheduleAutoSave() {
        handler.postDelayed(autoSaveRunnable, 30000L);
    }

    public void startWorkerThread() {
        new Thread(workerRunnable).start();
    }

    /**
     * The save task runs right away only when checkStorePermission returns true.
     */
    public final void savePainting(final boolean isSaved, final boolean isShare, final boolean isContest) {
        // The three flags travel inside the SaveTask and come back to onSaveResult, which decides
        // between a toast, sharing, or a contest upload.
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                SymmetryActivity activity = SymmetryActivity.this;
                startPaintingSession(activity, new SaveTask(activity, isSaved, isShare, isContest));
            }
        };
        if (checkStorePermission(saveTask)) saveTask.run();
    }

    /**
     * Exit path: a save with all three result flags false, marked to exit once saved.
     */
    public static class SaveRunnable implements Runnable {
        public final SymmetryActivity activity;

        public SaveRunnable(SymmetryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            SaveTask task = new SaveTask(activity, false, false, false);
            task.exitAfterSave = true;
            startPaintingSession(activity, task);
        }
    }

    public final void exitAfterCheck() {
        Runnable exitSaveTask = new SaveRunnable(this);
        if (checkStorePermission(exitSaveTask)) exitSaveTask.run();
    }

    /**
     * The first true flag wins, checked in order: saved, share, contest. The contest upload sends
     * the view size as "width;height", for example "720;1280".
     */
    public void onSaveResult(boolean isSaved, boolean isShare, boolean isContest) {
        if (isSaved) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        } else if (isShare) {
            shareImageFile(this, paintingStore.getSavedPath());
        } else if (isContest) {
            String contestPath = paintingStore.getSavedPath();
            String sizeParam = String.format("%s;%s", Integer.valueOf(paintView.getWidth()), Integer.valueOf(paintView.getHeight()));
            cloudUploader.uploadContest(
                    FileProviderAuthority.AUTHORITY,
                    FileProviderAuthority.UPLOAD_DIR,
                    contestPath,
                    sizeParam
            );
        }
    }

    /**
     * Records that an ad was shown; later calls change nothing.
     */
    public void onAdShown() {
        if (!adShown) {
            adShown = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // 仅播放电影时，切到后台暂停音乐与播放
        try {
            // Only movie-only launches pause music and switch the buttons to the paused state when
            // going to the background; drawing sessions are left as they are.
            if (movieOnly) {
                if (paintImpl != null) paintImpl.pause();
                if (musicDiscView != null) musicDiscView.setPlaying(false);

                isMoviePlaying = false;
                setMoviePlayState(1);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "onResume - restore preference");

        // 让按钮状态跟随当前播放状态刷新
        try {
            // Rebuilds button enabled and alpha states from isMoviePlaying before restorePrefs
            // pushes the saved brush settings into the engine and seek bar.
            setMoviePlayState(isMoviePlaying ? 2 : 1);
        } catch (Throwable ignored) {
        }
        restorePrefs();

        if (paintingEngine != null) paintingEngine.reloadLayers();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveExtraState(outState);
        logDebug(logTag, "onSaveInstanceState");
    }

    public void saveExtraState(Bundle state) {
    }

    public void restoreExtraState(Bundle state) {
    }

    @Override
    public void onDestroy() {
        Handler h0 = this.handler;
        if (h0 != null) {
            h0.removeCallbacks(autoHideRunnable);
            this.handler.removeCallbacks(loadingTextRunnable);
        }
        // savePrefs reads paintingEngine.brushShape, so it has to run before the engine is
        // destroyed and set to null below.
        savePrefs();
        ratioRow = null;
        if (paintingEngine != null) {
            paintingEngine.destroy();
            paintingEngine = null;
        }
        paintingStore.release();
        paintingStore = null;
        // Drops queued messages with these two codes before the handler reference is cleared.
        handler.removeMessages(192);
        handler.removeMessages(194);
        handler = null;

        try {
            if (paintImpl != null) {
                paintImpl.stop();
                paintImpl.release();
            }
        } catch (Throwable ignored) {
        }

        super.onDestroy();
        System.gc();
    }

    /**
     * Decodes at the view's current size and returns null when the Uri cannot be opened.
     */
    public Bitmap loadBitmapFromUri(Uri uri) {
        ParcelFileDescriptor f = BitmapLoader.openFile(this, uri);
        return f != null ? BitmapLoader.decode(f, paintView.getWidth(), paintView.getHeight()) : null;
    }

    /**
     * Clears the layers, then loads the work with the given id. On success it rebuilds the layers
     * and cache, copies the painting size, and saves the loaded background color so the next
     * restorePrefs keeps it. On failure it shows a dialog, sizes a blank canvas from the view, and
     * returns false.
     */
    public boolean loadPainting(String id) {
        Log.i(logTag, "load painting " + id);
        paintingEngine.clearLayers();
        if (paintingStore.load(paintingEngine, id)) {

            if (paintingEngine != null) {
                paintingEngine.reloadLayers();
                paintingEngine.rebuildCache();
            }

            // commit() stores the color synchronously, before onResume's restorePrefs can read it.
            backgroundColor = paintingEngine.getBackgroundColor();
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("background-color", backgroundColor);
            editor.commit();
            paintingWidth = paintingEngine.paintingWidth;
            paintingHeight = paintingEngine.paintingHeight;
            return true;
        }
        // From here on, the failure path: a blank canvas sized to the view replaces the partly
        // cleared painting.
        System.gc();
        new AlertDialogX.Builder(SymmetryActivity.this)
                .setTitle("")
                .setMessage("加载失败")
                .setNegativeButton("确认", null)
                .create()
                .show();
        computePaintingSize();
        fitPaintingToView();
        setPaintingSize(paintingWidth, paintingHeight);
        isBlankCanvas = true;
        return false;
    }

    /**
     * Packs the brush fields as extras and starts an activity for request code 100.
     * addResultExtras, an empty hook here, runs first and can add to the same intent.
     */
    public void finishWithBrushResult() {
        Intent intent = new Intent();
        addResultExtras(intent);
        intent.putExtra("Brush Style", brushStyle);
        intent.putExtra("Brush Color", brushColor);
        intent.putExtra("Brush Size", brushSize);
        intent.putExtra("Brush Kid Mode", brushMode == 6);
        intent.putExtra("Brush Pressure", brushAlpha);
        intent.putExtra("Brush Flow", brushFlow);
        intent.putExtra("Paint Scale", paintScale);
        startActivityForResult(intent, 100);
    }

    public void addResultExtras(Intent intent) {
    }

    /**
     * true shows both bottom bars, the zoom bar and showMenuImage, and hides hideMenuImage and the
     * movie button; false swaps every one of them.
     */
    public final void setMenuVisible(boolean visible) {
        int topVisibility = visible ? View.VISIBLE : View.INVISIBLE;
        int bottomVisibility = visible ? View.INVISIBLE : View.VISIBLE;
        bbLayout.setVisibility(topVisibility);
        bbLayoutOther.setVisibility(topVisibility);
        showMenuImage.setVisibility(topVisibility);
        zoomControlLayout.setVisibility(topVisibility);
        hideMenuImage.setVisibility(bottomVisibility);
        movieLayout.setVisibility(bottomVisibility);
    }

    public Bitmap createOverlayBitmap() {
        return null;
    }

    /**
     * There are three paths. A non-blank canvas is fully repainted. A blank canvas with a
     * non-empty bitmapHolder takes its background color and returns early. A blank canvas with an
     * empty holder calls the kept-image hook. Only the first and last paths reach the zoom reset
     * and the done hook at the end.
     */
    public void resetPainting(boolean blank) {
        if (!blank) {
            paintingEngine.redrawAll();
            paintView.redraw(null, false);
        } else {
            if (!bitmapHolder.isEmpty()) {
                backgroundColor = bitmapHolder.getBackgroundColor();
                paintView.resetZoom();
                drawState = 1;
                paintingEngine.setBackgroundColor(backgroundColor);
                paintingEngine.redrawAll();
                paintView.redraw(null, false);
                return;
            }
            onBackgroundImageKept();
        }
        shouldShowAd();
        paintView.resetZoom();
        drawState = 1;
        onMovieDone();
    }

    public void resetCurrentPainting() {
        resetPainting(isBlankCanvas);
    }

    private void scheduleLoadingFade() {
        // 加载遮罩至少显示约 1.3 秒后再淡出
        if (isLoadingOverlayShown && loadingOverlay != null) {
            // For example, elapsed 400 ms gives a 900 ms wait before fading, while elapsed 2000 ms
            // gives 0 and the fade starts at once.
            long elapsed = System.currentTimeMillis() - loadingStartTime;
            long wait = Math.max(0L, loadingFadeDelay - elapsed);

            Runnable finish = this::finishLoadingOverlay;
            if (wait > 0L) {
                handler.postDelayed(finish, wait);
            } else {
                finish.run();
            }
        }
    }

    /**
     * Blocks the calling thread until the worker ends; an interrupt does not end the wait, the
     * join is simply retried.
     */
    public void waitForWorker() {
        if (workerThread != null) {
            saveStopped = true;
            boolean ok = false;
            while (!ok) {
                try {
                    workerThread.join();
                    ok = true;
                } catch (InterruptedException err) {
                    ok = false;
                }
            }
            workerThread = null;
        }
    }

    /**
     * Returns w/h, so "3:4" gives 0.75. It returns 0, meaning fit the view, for "0", an empty
     * value, a missing or leading colon, non-positive parts, or text that does not parse.
     */
    private float parseCanvasRatio() {
        float ratio = 0f;
        try {
            if (canvasRatioPref != null && !canvasRatioPref.isEmpty() && !"0".equals(canvasRatioPref)) {
                int idx = canvasRatioPref.indexOf(':');
                if (idx <= 0) return 0f;

                int w = Integer.parseInt(canvasRatioPref.substring(0, idx).trim());
                int h = Integer.parseInt(canvasRatioPref.substring(idx + 1).trim());
                if (w > 0 && h > 0) {
                    ratio = w * 1f / h;
                }
            }
        } catch (Throwable ignored) {
        }
        return ratio;
    }

    public void computePaintingSize() {
        int paintViewWidth = paintView.getWidth();
        int paintViewHeight = paintView.getHeight();
        if (paintViewWidth <= 0 || paintViewHeight <= 0) {
            // 视图尚未测量完成时给个安全默认值
            this.paintScale = 1;
            // With no measured size yet, the painting falls back to at least 1x1 and the view's
            // raw size.
            this.paintingWidth = Math.max(1, paintViewWidth);
            this.paintingHeight = Math.max(1, paintViewHeight);
            return;
        }

        // 按所选比例在视图内取最大的画布区域
        float ratio = parseCanvasRatio();
        // Fits the largest box of the chosen ratio inside the view. For example, view 1080x1920
        // with 3:4 gives fitHeight 1440 ≤ 1920, so 1080x1440; view 1200x1200 with 9:16 gives
        // fitHeight 2133 > 1200, so the width becomes 675.
        int targetW = paintViewWidth;
        int targetH = paintViewHeight;

        if (ratio > 0) {
            int fitHeight = (int) (targetW / ratio);
            if (fitHeight > targetH) {
                targetW = (int) (targetH * ratio);
            } else {
                targetH = fitHeight;
            }
            targetW = Math.max(1, targetW);
            targetH = Math.max(1, targetH);
        }

        this.paintScale = 1;
        // The larger side decides the downscale. For example, a 1440x2560 view with no ratio
        // exceeds 1500, so the painting becomes 1080x1920 with paintScale 4/3, and the touch
        // tolerance is raised to 8.
        int maxSize = Math.max(targetW, targetH);
        if (maxSize > 1500) {
            paintScale = 1.3333334F;
            this.paintingWidth = (int) (targetW / 1.3333334F);
            this.paintingHeight = (int) (targetH / 1.3333334F);
            Log.i(logTag, "HD device. painting size is " + this.paintingWidth + "x" + this.paintingHeight);
        } else {
            this.paintingWidth = targetW;
            this.paintingHeight = targetH;
        }

        if (maxSize > 1500) {
            this.paintView.setTouchTolerance(8.0F);
        }
    }

    public boolean hasSavedPainting() {
        return paintingStore.hasSavedPainting();
    }

    /**
     * Chooses the load path from the intent and then fades the overlay. Movie-only launches also
     * get the movie UI and music at the end, whichever path ran.
     */
    public void loadFromIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        movieOnly = intent.getBooleanExtra("onlyMovie", false);
        bgmAsset = intent.getStringExtra("bgm_asset");

        // Launches with no action, or with ACTION_MAIN, are treated as a new canvas.
        if (action == null || action.isEmpty() || action.equals(Intent.ACTION_MAIN)) {
            action = actionNewCanvas;
        }
        currentTitle = action;

        String path = intent.getStringExtra("path");
        String id;

        // 作品文件名形如 id_xxx
        if (path != null && !path.isEmpty()) {
            // A path always means editing: the id is the file name before its last underscore, or
            // the whole name, so "abc_1.png" gives "abc".
            action = actionEdit;
            String baseName = new File(path).getName();
            int underscore = baseName.lastIndexOf("_");
            id = underscore >= 0 ? baseName.substring(0, underscore) : baseName;
        } else if (paintingStore.hasDraft() && !intent.getBooleanExtra("newCanvas", false)) {
            // With no path, an existing draft is reopened under the store's current work id unless
            // the intent forces a new canvas.
            action = actionEdit;
            id = paintingStore.getWorkId();
        } else {
            id = "";
        }

        // The recovery branch at the end runs only for a plain launch (no path, no newCanvas, no
        // custom action). That happens when skipRestore is true, or when no draft switched the
        // action to edit and a saved painting exists.
        if ((path != null && !path.isEmpty())
                || intent.getBooleanExtra("newCanvas", false)
                || (intent.getAction() != null && !intent.getAction().isEmpty()
                && !Intent.ACTION_MAIN.equals(intent.getAction()))
                || (!skipRestore && (!hasSavedPainting()
                || !action.equalsIgnoreCase(actionNewCanvas)))) {
            if (action.equalsIgnoreCase(actionEdit)) {
                loadPainting(id);
                fitPaintingToView();
                isBlankCanvas = !paintingEngine.hasBackgroundImage();
                paintingEngine.setBitmapHolder(bitmapHolder);
                paintingEngine.setHandler(handler);
                paintView.redraw(null, false);
                // When the store's work id differs from the loaded id in a normal launch, playback
                // starts and any music is stopped and released.
                if (!paintingStore.getWorkId().equals(id) && !movieOnly) {
                    prepareMovieUi();
                    if (!movieOnly) {
                        if (paintImpl != null) {
                            paintImpl.stop();
                        }
                        if (paintImpl != null) {
                            paintImpl.release();
                        }
                    }
                }
            } else if (action.equalsIgnoreCase(actionMovie)) {
                loadPainting(id);
                fitPaintingToView();
                paintingEngine.setBitmapHolder(bitmapHolder);
                paintingEngine.setHandler(handler);
            } else if (action.equalsIgnoreCase(actionNewCanvas)) {
                // Not forced: the chooser appears only when neither the intent nor the preferences
                // hold a ratio; then a blank canvas is sized and the background picker follows.
                openCanvasRatioOrRun(false, () -> startNewCanvasDelayed());
            } else if (!action.equals(actionDoodle) && !action.equals(actionImportOther)) {
                paintView.redraw(null, false);
            } else {
                loadImageFromIntent(intent.getData());
            }
        } else {
            // 默认恢复上次的草稿
            loadPainting("recovery");
            fitPaintingToView();
            isBlankCanvas = !paintingEngine.hasBackgroundImage();
            paintingEngine.setBitmapHolder(bitmapHolder);
            paintingEngine.setHandler(handler);
            paintView.redraw(null, false);
        }

        // Fades on the elapsed-time rule even if the ratio dialog is still open over a new canvas.
        scheduleLoadingFade();
        if (movieOnly) {
            prepareMovieUi();
            if (bgmAsset != null && !bgmAsset.isEmpty()) {
                paintImpl.play(SymmetryActivity.this, bgmAsset);
                if (musicDiscView != null) musicDiscView.setPlaying(true);
            }
        }
    }

    /**
     * Forces a white background and saves it. A decoded image sets the painting size and becomes
     * the background; a null decode falls back to a blank canvas sized from the view. Any
     * Exception or Error, including running out of memory, is swallowed.
     */
    public void loadImageFromIntent(Uri data) {
        backgroundColor = Color.WHITE;
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("background-color", backgroundColor);
        editor.commit();
        try {
            Bitmap bmp = loadBitmapFromUri(data);
            if (bmp != null) {
                paintingWidth = bmp.getWidth();
                paintingHeight = bmp.getHeight();
                setPaintingSize(paintingWidth, paintingHeight);

                fitPaintingToView();
                isBlankCanvas = false;
                paintingEngine.setBackgroundImage(bmp);
                paintingEngine.redrawAll();
                paintView.redraw(null, false);
            } else {
                computePaintingSize();
                fitPaintingToView();
                setPaintingSize(paintingWidth, paintingHeight);
                isBlankCanvas = true;
                paintView.redraw(null, false);
            }
        } catch (Exception | Error ignored) {
        }
    }

    // 新建空白画布，稍后弹出背景色选择
    public final void startNewCanvas() {
        // Unlike startNewCanvasDelayed, this also removes any background image and reapplies the
        // background color before asking for a new one 200 ms later.
        currentTitle = actionNewCanvas;
        computePaintingSize();
        fitPaintingToView();
        setPaintingSize(paintingWidth, paintingHeight);
        isBlankCanvas = true;
        if (paintingEngine != null) {
            paintingEngine.setBackgroundImage((Bitmap) null);
            paintingEngine.setBackgroundColor(backgroundColor);
            paintingEngine.redrawAll();
        }
        paintView.redraw(null, false);
        new Handler(Looper.getMainLooper()).postDelayed(this::showBackgroundPickerLater, 200L);
    }

    /**
     * Sizes a blank canvas without touching the engine's background image, then opens the
     * background picker after 500 ms.
     */
    public final void startNewCanvasDelayed() {
        computePaintingSize();
        fitPaintingToView();
        setPaintingSize(paintingWidth, paintingHeight);
        isBlankCanvas = true;
        paintView.redraw(null, false);
        new Handler(Looper.getMainLooper()).postDelayed(this::showBackgroundPickerAgain, 500L);
    }

    public final void showBackgroundPickerLater() {
        showBackgroundColorPicker("请选择画布背景颜色");
    }

    public final void showBackgroundPickerAgain() {
        showBackgroundColorPicker("请选择画布背景颜色");
    }

    /**
     * The dialog id routes the result into colorPickerListener's background branch. If the
     * fragment manager refuses to show it with IllegalStateException, no picker appears.
     */
    private void showBackgroundColorPicker(String title) {
        ColorPickerDialog dlg = ColorPickerDialog.newBuilder()
                .setColor(backgroundColor)
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setDialogId(backgroundRequestCode)
                .setAllowPresets(false)
                .setShowColorShades(true)
                .setAllowCustom(false)
                .setDialogTitle(title == null || title.isEmpty() ? "请选择画布背景哦" : title)
                .create();
        dlg.setColorPickerListener(colorPickerListener);
        try {
            dlg.show(getSupportFragmentManager(), DialogTags.COLOR_PICKER);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * The width and height reads have no effect; the real work is in computeScaleMatrix.
     */
    public void fitPaintingToView() {
        paintView.getWidth();
        paintView.getHeight();
        computeScaleMatrix();
    }

    // 把画布等比缩放并居中到视图中
    public void computeScaleMatrix() {
        // When the sizes match, only paintScale is reset; the view and engine keep their current
        // matrices. Otherwise the painting is scaled uniformly and centered: view 1080x1920 with
        // painting 1080x1440 gives scale 1, dw 0 and dh 960-720 = 240.
        int width = paintView.getWidth();
        int height = paintView.getHeight();
        if (width == paintingWidth && height == paintingHeight) {
            this.paintScale = 1;
            return;
        }

        Matrix scaleMatrix = new Matrix();
        float scale = Math.min(width * 1.0f / paintingWidth, height * 1.0f / paintingHeight);

        int dw = width / 2 - (int) (paintingWidth * scale / 2.0f);
        int dh = height / 2 - (int) (paintingHeight * scale / 2.0f);

        scaleMatrix.setScale(scale, scale);
        scaleMatrix.postTranslate(dw, dh);

        this.paintScale = scale;

        paintView.setPaintingDefaultScaleMatrix(scaleMatrix);
        paintingEngine.setScaleMatrix(scaleMatrix);
    }

    /**
     * Saves with the toast flag and prepares an interstitial ad.
     */
    public final void onDoneClick(View view) {
        savePainting(true, false, false);
        EventLogger.logEvent("0001", "立即创作", "保存");
        AdManager.prepareInterstitial(this, true);
    }

    /**
     * Prepares an interstitial and hands exitAfterCheck to TaskRunner.showThenRun, so the
     * save-and-exit runs through that call.
     */
    public void exitPainting() {
        AdManager.prepareInterstitial(this, true);
        TaskRunner.showThenRun(() -> exitAfterCheck(), this, "");
    }

    public final void onContestClick(View view) {
        savePainting(false, false, true);
        EventLogger.logEvent("0001", "立即创作", "参赛");
    }

    public final void onShareClick(View view) {
        shareCurrentPainting();
        EventLogger.logEvent("0001", "立即创作", "分享");
    }

    /**
     * Shares the engine's in-memory bitmap rather than a saved file; does nothing when the bitmap
     * is null.
     */
    public final void shareCurrentPainting() {
        Bitmap paintingBitmap = paintingEngine.getBitmap();
        if (paintingBitmap != null) {
            ImageShareUtil.share(this, paintingBitmap, false, false, null, new ImageShareUtil.ShareListener() {
            }, null);
        }
    }

    /**
     * The engine reports whether a new canvas was created, and the holder and handler are attached
     * again either way. A new canvas is repainted and, when a saved painting exists, gets
     * createOverlayBitmap (null here) as its background. Running out of memory calls a hook and
     * returns false.
     */
    public boolean setPaintingSize(int width, int height) {
        Log.d(logTag, "painting size: " + width + "," + height);
        try {
            boolean created = paintingEngine.setSize(width, height);
            paintingEngine.setBitmapHolder(bitmapHolder);
            paintingEngine.setHandler(this.handler);
            if (!created) {
                return created;
            }

            paintingEngine.redrawAll();

            if (!hasSavedPainting()) {
                return created;
            }
            paintingEngine.setBackgroundImage(createOverlayBitmap());
            return created;
        } catch (OutOfMemoryError er) {
            onOutOfMemoryHook();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public void onOutOfMemoryHook() {
    }

    /**
     * The disc shows only in movie-only mode. That mode uses the animated auto-hiding bar;
     * otherwise the bar is shown directly with no auto-hide. Zoom is reset, playback starts
     * through enterMovieMode, and every drawing control is hidden until stopMovie restores them.
     */
    public final void prepareMovieUi() {
        if (movieOnly) musicDiscView.setVisibility(View.VISIBLE);
        else {
            musicDiscView.setVisibility(View.GONE);
            musicDiscView.setPlaying(false);
        }

        if (movieOnly) {
            showMovieMenu();
        } else {
            movieMenuLayout.setVisibility(View.VISIBLE);
            menuVisible = true;
            cancelAutoHide();
        }

        paintView.resetZoom();
        enterMovieMode();

        showMenuImage.setVisibility(View.INVISIBLE);
        hideMenuImage.setVisibility(View.INVISIBLE);
        movieLayout.setVisibility(View.INVISIBLE);

        bbLayout.setVisibility(View.INVISIBLE);
        bbLayoutOther.setVisibility(View.INVISIBLE);
        zoomControlLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 仅播放电影时：按下时弹出菜单，菜单已显示则重新计时自动隐藏
        if (movieOnly && isInteracting() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap on a visible bar restarts the 5 s countdown, and a tap on a hidden bar shows
            // it. The event is still dispatched normally afterwards.
            if (movieMenuLayout != null && movieMenuLayout.getVisibility() == View.VISIBLE) {
                scheduleMenuHide();
            } else {
                showMovieMenu();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Cancels a pending hide and makes the bar visible, then posts the slide-in so it runs on a
     * later pass of the view's queue.
     */
    private void showMovieMenu() {
        if (movieMenuLayout == null) return;
        cancelAutoHide();

        if (movieMenuLayout.getVisibility() != View.VISIBLE) {
            movieMenuLayout.setVisibility(View.VISIBLE);
        }

        movieMenuLayout.post(this::animateMovieMenuIn);
    }

    /**
     * Slides the bar down by its height plus 24 dp while fading over 260 ms, then resets it. A bar
     * that is not visible or has zero height is hidden at once.
     */
    private void hideMovieMenu() {
        if (movieMenuLayout == null) return;
        if (!menuVisible) return;

        menuVisible = false;
        cancelAutoHide();

        if (movieMenuLayout.getVisibility() != View.VISIBLE) {
            movieMenuLayout.setVisibility(View.GONE);
            return;
        }

        int h = movieMenuLayout.getHeight();
        if (h <= 0) {
            movieMenuLayout.setVisibility(View.GONE);
            return;
        }

        movieMenuLayout.animate()
                .alpha(0f)
                .translationY(h + dpToPx(24))
                .setDuration(260L)
                .withEndAction(this::hideMenuLayout)
                .start();
    }

    /**
     * A zero height skips the animation and shows the bar at rest. Otherwise the bar starts below
     * and transparent and slides up; the auto-hide countdown starts once it is in place.
     */
    public final void animateMovieMenuIn() {
        if (movieMenuLayout == null) return;

        menuVisible = true;

        int h = movieMenuLayout.getHeight();
        if (h <= 0) {
            movieMenuLayout.setAlpha(1f);
            movieMenuLayout.setTranslationY(0f);
            scheduleMenuHide();
            return;
        }

        // 从下方透明处滑入
        movieMenuLayout.setAlpha(0f);
        movieMenuLayout.setTranslationY(h + dpToPx(24));

        movieMenuLayout.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(260L)
                .withEndAction(this::scheduleMenuHide)
                .start();
    }

    /**
     * Only movie-only mode auto-hides; each call restarts the full 5 s countdown.
     */
    private void scheduleMenuHide() {
        if (!movieOnly) return;
        cancelAutoHide();
        if (handler != null) {
            handler.postDelayed(autoHideRunnable, autoHideDelay);
        }
    }

    /**
     * Restores alpha and offset so the next slide-in starts from known values.
     */
    public final void hideMenuLayout() {
        if (movieMenuLayout == null) return;
        movieMenuLayout.setVisibility(View.GONE);
        movieMenuLayout.setAlpha(1f);
        movieMenuLayout.setTranslationY(0f);
    }

    /**
     * Queues one restart 220 ms after progress reaches the end. If the handler is gone, it
     * restarts immediately instead.
     */
    private void onMovieProgressComplete() {
        if (!movieOnly) return;
        if (!isInteracting()) return;
        if (movieProgressBusy) return;
        movieProgressBusy = true;

        if (handler != null) {
            handler.postDelayed(() -> onMovieDelayDone(), 220L);
        } else {
            movieProgressBusy = false;
            try {
                if (movieProgressBar != null) movieProgressBar.setProgress(0);
            } catch (Throwable ignored) {
            }
            try {
                playMovie();
            } catch (Throwable ignored) {
            }
        }
    }

    // 播放结束后从头循环播放
    public final void onMovieDelayDone() {
        // The mode is rechecked because playback may have stopped during the 220 ms delay. Each
        // step has its own try so a failed reset does not block the replay.
        movieProgressBusy = false;
        if (!movieOnly) return;
        if (!isInteracting()) return;
        try {
            if (movieProgressBar != null) movieProgressBar.setProgress(0);
        } catch (Throwable ignored) {
        }
        try {
            playMovie();
        } catch (Throwable ignored) {
        }
        try {
            scheduleMenuHide();
        } catch (Throwable ignored) {
        }
    }

    /**
     * A missing, empty or unreadable value becomes "0", meaning fit the view.
     */
    private void loadCanvasRatioPref() {
        try {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            canvasRatioPref = prefs.getString(ratioPrefKey, "0");
            if (canvasRatioPref == null || canvasRatioPref.isEmpty()) canvasRatioPref = "0";
        } catch (Throwable ignored) {
            canvasRatioPref = "0";
        }
    }

    /**
     * Any stored value, including "0", counts, so after one confirm the chooser is skipped unless
     * forced.
     */
    private boolean hasCanvasRatioPref() {
        boolean has = false;
        try {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            has = prefs.contains(ratioPrefKey);
        } catch (Throwable ignored) {
        }
        return has;
    }

    /**
     * A null or empty value is stored as "0"; the field changes even if writing the preference
     * fails.
     */
    private void saveCanvasRatio(String value) {
        String v = value;
        if (v == null || v.isEmpty()) v = "0";
        canvasRatioPref = v;
        try {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            prefs.edit().putString(ratioPrefKey, v).apply();
        } catch (Throwable ignored) {
        }
    }

    // intent 指定了比例就直接使用；否则已有偏好且不强制选择时直接执行，其余情况弹出比例选择
    private void openCanvasRatioOrRun(boolean forceChooser, Runnable onReady) {
        // onReady runs exactly once on every path: directly, or through the dialog's cancel,
        // confirm or dismiss handler. A null onReady makes the whole call do nothing.
        if (onReady == null) return;

        try {
            Intent in = getIntent();
            String fromIntent = (in == null) ? null : in.getStringExtra(extraCanvasRatio);
            if (fromIntent != null && !fromIntent.isEmpty()) {
                saveCanvasRatio(fromIntent);
                onReady.run();
                return;
            }
        } catch (Throwable ignored) {
        }

        if (!forceChooser && hasCanvasRatioPref()) {
            onReady.run();
            return;
        }

        showCanvasRatioDialog(onReady);
    }

    private void showCanvasRatioDialog(Runnable onReady) {
        // Single-element arrays act as mutable holders that the click lambdas can update.
        final int[] selected = new int[]{selectedRatioIndex()};
        final boolean[] done = new boolean[]{false};

        final Dialog dialog = new BaseDialog(this, R.style.SsmCustomDialog);
        final View root = getLayoutInflater().inflate(R.layout.dialog_canvas_ratio, null, false);
        dialog.setContentView(root);
        dialog.setCancelable(true);

        final TextView tvTitle = root.findViewById(R.id.tvSheetTitle);
        final LinearLayout container = root.findViewById(R.id.ratioContainer);
        final TextView btnCancel = root.findViewById(R.id.tvCancel);
        final TextView btnConfirm = root.findViewById(R.id.tvConfirm);

        if (tvTitle != null) tvTitle.setText("选择画布比例");

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // One row per entry in canvasRatios, so child index i in the container is ratio index i.
        for (int i = 0; i < canvasRatios.length; i++) {
            View item = inflater.inflate(R.layout.item_canvas_ratio_option, container, false);
            final TextView title = item.findViewById(R.id.tvTitle);
            final TextView checked = item.findViewById(R.id.tvChecked);

            if (title != null) title.setText(canvasRatios[i].title);
            final boolean sel = (i == selected[0]);
            if (checked != null) checked.setVisibility(sel ? View.VISIBLE : View.GONE);
            item.setAlpha(sel ? 1f : 0.85f);

            final int idx = i;
            item.setOnClickListener(v -> onRatioOptionClick(selected, idx, container, v));

            container.addView(item);
        }

        // Applies the full styling, including dot and title alpha, that the loop's initial setup
        // leaves out.
        updateRatioSelection(container, selected[0]);

        btnCancel.setOnClickListener(v -> onRatioCancel(done, dialog, onReady, v));
        btnConfirm.setOnClickListener(v -> onRatioConfirm(done, selected, dialog, onReady, v));

        dialog.setOnDismissListener(d1 -> onRatioDismiss(done, onReady, d1));

        dialog.show();
        try {
            ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Gives press feedback by scaling from 0.98 back to 1 over 140 ms, then moves the check mark.
     */
    public final void onRatioOptionClick(int[] selected, int index, LinearLayout container, View view) {
        selected[0] = index;
        view.animate().cancel();
        view.setScaleX(0.98F);
        view.setScaleY(0.98F);
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(140L).start();
        updateRatioSelection(container, selected[0]);
        EventLogger.logEvent("0001", "立即创作", "选择画布比例");
    }

    /**
     * done is set before dismiss so the dismiss listener does not run onReady a second time; the
     * stored ratio is left unchanged.
     */
    public static void onRatioCancel(boolean[] done, Dialog dialog, Runnable onReady, View view) {
        done[0] = true;
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (onReady != null) {
            onReady.run();
        }
    }

    /**
     * Clamps the index into range and saves that ratio's string before continuing.
     */
    public final void onRatioConfirm(boolean[] done, int[] selected, Dialog dialog, Runnable onReady, View view) {
        done[0] = true;
        int index = selected[0];
        saveCanvasRatio(canvasRatios[Math.max(0, Math.min(index, canvasRatios.length - 1))].toRatioString());
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (onReady != null) {
            onReady.run();
        }
    }

    /**
     * Back-button or outside-touch dismissal still continues with the current ratio.
     */
    public static void onRatioDismiss(boolean[] done, Runnable onReady, DialogInterface dialogInterface) {
        if (!done[0] && onReady != null) {
            onReady.run();
        }
    }

    /**
     * Maps the stored string back to a row, so "5:6" gives 3; unknown strings give 0.
     */
    private int selectedRatioIndex() {
        String pref = canvasRatioPref;
        if (pref == null || pref.isEmpty()) pref = "0";
        for (int i = 0; i < canvasRatios.length; i++) {
            if (canvasRatios[i].toRatioString().equals(pref)) return i;
        }
        return 0;
    }

    /**
     * Relies on the container holding only ratio rows in canvasRatios order.
     */
    private void updateRatioSelection(LinearLayout container, int selectedIndex) {
        if (container == null) return;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = container.getChildAt(i);
            if (item == null) continue;

            View dot = item.findViewById(R.id.vDot);
            TextView title = item.findViewById(R.id.tvTitle);
            TextView checked = item.findViewById(R.id.tvChecked);

            boolean sel = (i == selectedIndex);
            item.setSelected(sel);

            if (checked != null) checked.setVisibility(sel ? View.VISIBLE : View.GONE);
            if (dot != null) dot.setSelected(sel);

            if (title != null) title.setAlpha(sel ? 1f : 0.78f);
            item.setAlpha(sel ? 1f : 0.92f);
        }
    }

    /**
     * Stamps the start time used by the minimum-display rule, resets alpha in case an earlier fade
     * left it at 0, and starts the hint cycle after 600 ms.
     */
    private void showLoadingOverlay() {
        if (loadingOverlay == null) return;
        isLoadingOverlayShown = true;
        loadingStartTime = System.currentTimeMillis();

        loadingOverlay.setAlpha(1f);
        loadingOverlay.setVisibility(View.VISIBLE);

        loadingText.setText("正在点亮画布…");
        handler.removeCallbacks(loadingTextRunnable);
        handler.postDelayed(loadingTextRunnable, 600L);
    }

    /**
     * Shows the final message and fades over 650 ms; the hide step runs when the fade ends.
     */
    public final void finishLoadingOverlay() {
        try {
            loadingText.setText("准备完成，正在为你展开画布…");
        } catch (Exception ignored) {
        }
        loadingOverlay.animate()
                .alpha(0f)
                .setDuration(loadingFadeDuration)
                .withEndAction(SymmetryActivity.this::hideLoadingOverlay)
                .start();
    }

    /**
     * Clearing the flag stops the hint runnable at its next check. Alpha is restored so the next
     * showLoadingOverlay starts opaque.
     */
    public final void hideLoadingOverlay() {
        isLoadingOverlayShown = false;
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setAlpha(1f);
        handler.removeCallbacks(loadingTextRunnable);
    }

    /**
     * Runs from the 20 s timer; it changes the text only if the overlay is still visible.
     */
    private void showSlowLoadingHint() {
        if (loadingOverlay.getVisibility() == View.VISIBLE) {
            loadingText.setText("加载耗时较久，正在为你恢复…");
        }
    }

    public final void onHideMenuClick(View view) {
        setMenuVisible(false);
        EventLogger.logEvent("0001", "立即创作", "隐藏菜单");
    }

    public final void onShowMenuClick(View view) {
        setMenuVisible(true);
        EventLogger.logEvent("0001", "立即创作", "显示菜单");
    }

    private void onMusicDiscClick(View view) {
        toggleBgm();
    }

    /**
     * Pauses while playing; otherwise calls play, not resume, with the asset, and turns the disc
     * to match.
     */
    private void toggleBgm() {
        if (!movieOnly) return;
        if (bgmAsset == null || bgmAsset.isEmpty()) return;

        if (paintImpl != null && paintImpl.isPlaying()) {
            paintImpl.pause();
            if (musicDiscView != null) musicDiscView.setPlaying(false);
        } else {
            if (paintImpl != null) paintImpl.play(this, bgmAsset);
            if (musicDiscView != null) musicDiscView.setPlaying(true);
        }
    }

    @Override
    public void onBackPressed() {
        // 仅播放电影时：菜单显示中按返回则退出，否则先弹出菜单
        if (movieOnly) {
            // A visible bar means a second back press; the activity finishes through an
            // interstitial. A hidden bar is shown first.
            if (movieMenuLayout != null && movieMenuLayout.getVisibility() == View.VISIBLE) {
                AdManager.prepareInterstitial(this, true);
                TaskRunner.showThenRun(this::finish, this, "");
                return;
            }
            showMovieMenu();
            return;
        }

        // In normal mode, back during playback stops it; otherwise it leaves through the
        // save-and-exit path.
        if (isInteracting()) {
            stopMovie();
            return;
        }
        exitPainting();
    }

    /**
     * Acts only during playback: stops the engine, returns to drawState 1 and redraws; errors are
     * ignored.
     */
    @Override
    public void release() {
        try {
            if (isInteracting()) {
                if (paintingEngine != null) paintingEngine.stop();
                drawState = 1;
                paintView.redraw(null, false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isInteracting() {
        return drawState == 2;
    }

    /**
     * Sets drawState 6 while the dropper is active and asks the view to pick a color; the bitmap
     * returned here is discarded. Turning it off returns to 1.
     */
    @Override
    public void setEyeDropperActive(boolean active) {
        if (active) {
            drawState = 6;
            paintingEngine.getBitmap();
            paintView.pickEyeDropper();
            return;
        }
        drawState = 1;
    }

    public interface OnViewClick {
        void onClick(View v);
    }

    /**
     * Only updates the label as the bar moves; the size is applied when the dialog's confirm
     * button is pressed.
     */
    public static class PenSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
        public final SymmetryActivity activity;
        public final TextView label;

        public PenSizeChangeListener(SymmetryActivity activity, TextView label) {
            this.activity = activity;
            this.label = label;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
            label.setText(String.format("%s", Integer.valueOf(value)));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * toRatioString gives the stored form, and parseCanvasRatio turns that form back into the same
     * value as toFloatRatio; for example, 3:4 gives "3:4" and 0.75.
     */
    public static class CanvasRatio {
        public final String title;
        public final int widthRatio;
        public final int heightRatio;

        public CanvasRatio(String title, int widthRatio, int heightRatio) {
            this.title = title;
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
        }

        // 宽或高不为正数表示按视图自适应
        public boolean isFreeform() {
            return widthRatio <= 0 || heightRatio <= 0;
        }

        public String toRatioString() {
            return isFreeform() ? "0" : (widthRatio + ":" + heightRatio);
        }

        public float toFloatRatio() {
            return isFreeform() ? 0 : (widthRatio * 1.0f / heightRatio);
        }
    }

    public final void setClickHandler(View view, OnViewClick handler) {
        if (view == null) {
            return;
        }
        // Null views are skipped; clicks reach the handler through SafeClickListener's
        // onSafeClick.
        view.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View clickedView) {
                if (handler != null) {
                    handler.onClick(clickedView);
                }
            }
        });
    }

    /**
     * The toolbar seek bar updates its label while moving and applies and saves the size when
     * released.
     */
    private void bindViews() {
        penSizeSeekBar = findViewById(R.id.pensize_SeekBar);
        penSizeText = findViewById(R.id.pensizeText);
        penSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                getPenSizeText(SymmetryActivity.this).setText(String.valueOf(progress));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                brushSize = seekBar.getProgress();
                paintingEngine.setBrushSize(brushSize);
                savePrefs();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
        setClickHandler(findViewById(R.id.tphotoalalbum), this::onAlbumClick);
        setClickHandler(findViewById(R.id.tshape), this::onShapeClick);
        setClickHandler(findViewById(R.id.tbrush), this::onBrushClick);
        setClickHandler(findViewById(R.id.tmovieplay), this::onPlayClick);
        fastForwardImage = findViewById(R.id.movie_fastforward_img);
        fastBackwardImage = findViewById(R.id.movie_fastbackward_img);
        pauseImage = findViewById(R.id.movie_pause_img);
        playAgainImage = findViewById(R.id.movie_play_again_img);
        stopImage = findViewById(R.id.movie_stop_img);
        movieRateText = findViewById(R.id.movie_rate);
        movieProgressBar = findViewById(R.id.movie_play_progressbar);
        movieProgressBar.setMax(100);
        movieProgressBar.setProgress(0);
        movieProgressBar.setIndeterminate(false);
        setClickHandler(fastForwardImage, this::onFastForwardClick);
        setClickHandler(fastBackwardImage, this::onFastBackwardClick);
        setClickHandler(pauseImage, this::onMoviePauseClick);
        setClickHandler(playAgainImage, this::onPlayAgainClick);
        setClickHandler(stopImage, this::onStopClick);
        // Starting as playing enables pause and dims replay; onResume recomputes these states from
        // isMoviePlaying.
        isMoviePlaying = true;
        setMoviePlayState(2);
        setClickHandler(findViewById(R.id.tcanvascolor), this::onNewCanvasClick);
        setClickHandler(findViewById(R.id.tmenu_choose_color), this::onColorClick);
        setClickHandler(findViewById(R.id.texit), this::onExitClick);
        setClickHandler(findViewById(R.id.tshare), this::onShareClick);
        setClickHandler(findViewById(R.id.tdone), this::onDoneClick);
        setClickHandler(findViewById(R.id.tcansai), this::onContestClick);
        setClickHandler(findViewById(R.id.tredo), this::onRedoClick);
        setClickHandler(findViewById(R.id.tundo), this::onUndoClick);
        penSizeButton = findViewById(R.id.tpensize);
        setClickHandler(penSizeButton, this::showPenSizeDialog);
        setClickHandler(findViewById(R.id.teraser), this::onEraserClick);
        setClickHandler(zoomInButton, this::onZoomInClick);
        setClickHandler(zoomOutButton, this::onZoomOutClick);
    }

    /**
     * Stops playback, then stores a fresh work id in preferences, the store and the intent so
     * later loads use it. The ratio chooser is forced before the blank canvas starts.
     */
    public final void confirmNewCanvas(Dialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (isInteracting()) {
            stopMovie();
        }

        workId = newWorkId();
        saveLastWorkId(workId);

        if (paintingStore != null) {
            paintingStore.setWorkId(workId);
        }

        getIntent().putExtra(extraWorkId, workId);
        openCanvasRatioOrRun(true, () -> startNewCanvas());
    }

    /**
     * Music stops, and state 3 marks playback as not playing. Movie-only launches finish through
     * an interstitial; otherwise the bar is hidden, drawing resumes, and every drawing control
     * returns.
     */
    public final void stopMovie() {
        cancelAutoHide();
        menuVisible = false;

        // 停止播放音乐
        try {
            if (paintImpl != null) {
                paintImpl.stop();
            }
            if (musicDiscView != null) {
                musicDiscView.setPlaying(false);
            }
        } catch (Throwable ignored) {
        }

        setMoviePlayState(3);
        if (movieOnly) {
            AdManager.prepareInterstitial(this, true);
            TaskRunner.showThenRun(this::finish, this, "");
            return;
        }

        movieMenuLayout.setVisibility(View.GONE);
        leaveMovieMode();
        showMenuImage.setVisibility(View.VISIBLE);
        hideMenuImage.setVisibility(View.INVISIBLE);
        movieLayout.setVisibility(View.INVISIBLE);
        bbLayout.setVisibility(View.VISIBLE);
        bbLayoutOther.setVisibility(View.VISIBLE);
        zoomControlLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the dialog bar's integer value as the brush size and saves it.
     */
    public final void confirmPenSize(SeekBar sizeBar, Dialog dialog, View view) {
        brushSize = sizeBar.getProgress();
        paintingEngine.setBrushSize(brushSize);
        savePrefs();
        dialog.dismiss();
    }

    // 样式 112 为橡皮擦，用背景色作画
    public final void onEraserClick(View v) {
        // Only the engine switches to the eraser. The brushStyle field keeps its value, so
        // savePrefs stores the old style and the restorePrefs in each onResume reapplies it.
        savePrefs();
        paintingEngine.setBrushStyle(112);
        paintingEngine.setBrushColor(backgroundColor);

        Toast.makeText(this, "切换为橡皮擦", Toast.LENGTH_SHORT).show();
        EventLogger.logEvent("0001", "立即创作", "橡皮擦");
    }

    public final void onZoomInClick(View view) {
        if (paintView != null) {
            paintView.zoomIn();
        }

        EventLogger.logEvent("0001", "立即创作", "放大");
    }

    public final void onZoomOutClick(View view) {
        if (paintView != null) {
            paintView.zoomOut();
        }

        EventLogger.logEvent("0001", "立即创作", "缩小");
    }

    private void onAlbumClick(View v) {
        EventLogger.logEvent("0001", "立即创作", "画册");
        GalleryMainActivityStar.start(this, 2);
    }

    private void onShapeClick(View v) {
        new PenClassesDialog(this, R.style.SsmCustomDialog, this::setShapeIndex).show();
        EventLogger.logEvent("0001", "立即创作", "模式");
    }

    /**
     * Stores the chosen shape on the engine, which savePrefs persists as "brush-shape".
     */
    public final void setShapeIndex(int penIndex) {
        paintingEngine.brushShape = penIndex;
        savePrefs();
    }

    private void onBrushClick(View v) {
        EventLogger.logEvent("0001", "立即创作", "画笔");
        showPenDialog();
    }

    /**
     * The dialog opens on the current style, size and alpha; applyPenFromDialog uses only the
     * returned pen item.
     */
    public final void showPenDialog() {
        new PenDialog(this, R.style.SsmCustomDialog,
                brushStyle, brushSize, brushAlpha, this::applyPenFromDialog).show();
    }

    public final void applyPenFromDialog(PenBean item, float size, int alpha) {
        applyPenBean(item);
    }

    /**
     * The style is copied into the field before savePrefs so it persists. The eraser (style 112)
     * paints with the background color and keeps the engine's size; other styles get the brush
     * color and size.
     */
    public final void applyPenBean(PenBean item) {
        brushStyle = item.getStyle();

        savePrefs();
        logDebug(logTag, "Brush Picker return with OK");

        // 橡皮擦使用背景色
        if (item.getStyle() == 112) {
            // Same style 112 as onEraserClick and restorePrefs; it paints with the current
            // background color.
            paintingEngine.setBrushStyle(item.getStyle());
            paintingEngine.setBrushColor(backgroundColor);
        } else {
            brushStyle = item.getStyle();
            paintingEngine.setBrushStyle(brushStyle);
            paintingEngine.setBrushColor(brushColor);
            paintingEngine.setBrushSize(brushSize);
        }
    }

    /**
     * Opens on the last picked color; the result comes back through colorPickerListener's brush
     * branch.
     */
    public final void onColorClick(View v) {
        ColorPickerDialog dlg = ColorPickerDialog.newBuilder()
                .setColor(colorPickerValue)
                .setDialogType(ColorPickerDialog.TYPE_PRESETS)
                .setShowAlphaSlider(false)
                .setDialogId(colorPickerRequestCode)
                .setAllowPresets(false)
                .setShowColorShades(true)
                .create();
        dlg.setColorPickerListener(colorPickerListener);
        try {
            dlg.show(getSupportFragmentManager(), DialogTags.COLOR_PICKER);
        } catch (IllegalStateException ignored) {
        }

        EventLogger.logEvent("0001", "立即创作", "颜色");
    }

    public final void onNewCanvasClick(View v) {
        showNewCanvasDialog();
        EventLogger.logEvent("0001", "立即创作", "新建");
    }

    public final void onExitClick(View v) {
        exitPainting();
        EventLogger.logEvent("0001", "立即创作", "退出");
    }

    /**
     * Confirming goes to confirmNewCanvas, which discards the current work for a new id; declining
     * only closes the dialog.
     */
    private void showNewCanvasDialog() {
        final Dialog dialog = new BaseDialog(this, R.style.SsmCustomDialog);
        dialog.setContentView(R.layout.ssm_custom_dialog);
        dialog.setCancelable(true);

        TextView messageView = dialog.findViewById(R.id.message);
        messageView.setText("亲，确定要删除当前作品～\n新建一个画布吗？");

        setClickHandler(dialog.findViewById(R.id.delete_no), v -> dismissDialog(dialog, v));
        setClickHandler(dialog.findViewById(R.id.delete_yes), v -> confirmNewCanvas(dialog, v));
        dialog.show();
        ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
    }

    public static void dismissDialog(Dialog d, View v) {
        if (d.isShowing()) {
            d.dismiss();
        }
    }

    public void createPaintingEngine() {
        paintingEngine = new PaintingEngine(this);
    }

    /**
     * Writes every brush field plus the engine's shape, so the engine must exist. brushAlpha goes
     * under two keys that restorePrefs reads in order, so both end up equal.
     */
    public void savePrefs() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref-saved", "yes");
        editor.putInt("background-color", backgroundColor);
        editor.putInt("brush-style", brushStyle);
        editor.putFloat("brush-size", brushSize);
        editor.putInt("brush-color", brushColor);
        editor.putInt("brush-mode", brushMode);
        editor.putInt("brush-alpha", brushAlpha);
        editor.putInt("brush-pressure", brushAlpha);
        editor.putInt("brush-flow", brushFlow);
        editor.putInt("brush-shape", paintingEngine.brushShape);
        editor.apply();
    }

    /**
     * Fields are overwritten only if "pref-saved" exists, but the engine is always updated. The
     * eraser style paints with the background color, and the toolbar seek bar and label follow the
     * restored size.
     */
    public void restorePrefs() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String pref = prefs.getString("pref-saved", null);
        if (pref != null) {
            backgroundColor = prefs.getInt("background-color", backgroundColor);
            brushStyle = prefs.getInt("brush-style", brushStyle);
            brushColor = prefs.getInt("brush-color", brushColor);
            brushSize = prefs.getFloat("brush-size", brushSize);
            brushMode = prefs.getInt("brush-mode", brushMode);
            brushAlpha = prefs.getInt("brush-alpha", brushAlpha);
            brushAlpha = prefs.getInt("brush-pressure", brushAlpha);
            brushFlow = prefs.getInt("brush-flow", brushFlow);

            paintingEngine.brushShape = prefs.getInt("brush-shape", 1);
        }

        paintingEngine.setBackgroundColor(backgroundColor);
        paintingEngine.setBrushStyle(brushStyle);
        if (brushStyle == 112) {
            paintingEngine.setBrushColor(backgroundColor);
        } else {
            paintingEngine.setBrushColor(brushColor);
        }
        paintingEngine.setBrushSize(brushSize);
        paintingEngine.setBrushMode(brushMode);
        paintingEngine.setBrushAlpha(brushAlpha);
        paintingEngine.brushFlow = brushFlow;
        colorPickerValue = brushColor;

        penSizeSeekBar.setProgress((int) brushSize);
        penSizeText.setText(String.valueOf((int) brushSize));
    }

    /**
     * Reads the size through the Display width and height getters and logs it together with
     * describeScreen's summary.
     */
    public void readScreenMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        logDebug(logTag, "w, h pixels " + screenWidth + " " + screenHeight);
        logDebug(logTag, describeScreen(this));
    }

    /**
     * Caches density, xDpi and yDpi in fields and returns a readable summary of the display
     * metrics.
     */
    public String describeScreen(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float screenDensity = dm.density;
        float screenXDpi = dm.xdpi;
        float screenYDpi = dm.ydpi;
        xDpi = screenXDpi;
        yDpi = screenYDpi;
        density = screenDensity;
        StringBuilder sb = new StringBuilder();
        sb.append("The absolute width:");
        sb.append(widthPixels);
        sb.append("pixels\n");
        sb.append("The absolute heightin:");
        sb.append(heightPixels);
        sb.append("pixels\n");
        sb.append("The logical density of the display.:");
        sb.append(String.valueOf(screenDensity));
        sb.append("\n");
        sb.append("X dimension :");
        sb.append(String.valueOf(screenXDpi));
        sb.append("pixels per inch\n");
        sb.append("Y dimension :");
        sb.append(String.valueOf(screenYDpi));
        sb.append("pixels per inch\n");
        return sb.toString();
    }

    public void onFrameChanged() {
        updateFrameCounter();
    }

    // 显示当前播放倍速
    public void updateFrameCounter() {
        // Shows the engine's play speed prefixed with "x" and makes the label visible.
        movieRateText.setText("x" + paintingEngine.getPlaySpeed());
        movieRateText.setVisibility(View.VISIBLE);
    }

    /**
     * The bar's max is 100. In movie-only mode any value of 99 or more starts the loop restart.
     */
    public void setMovieProgress(int progress) {
        movieProgressBar.setProgress(progress);
        if (movieOnly && progress >= 99) {
            onMovieProgressComplete();
        }
    }

    /**
     * Both speed buttons change the engine's speed and then refresh the speed label.
     */
    public void speedUpMovie() {
        paintingEngine.speedUp();
        updateFrameCounter();
    }

    public void slowDownMovie() {
        paintingEngine.slowDown();
        updateFrameCounter();
    }

    /**
     * In eye-dropper mode the previous brushColor is kept and sent to the engine together with
     * mode 2; otherwise the new color is stored and sent with mode 1.
     */
    public void applyPickedColor(int colour, boolean useEyeDropper) {
        // 取色器模式为 2，普通画笔模式为 1
        int mode;
        if (useEyeDropper) {
            mode = 2;
        } else {
            brushColor = colour;
            mode = 1;
        }
        brushMode = mode;
        paintingEngine.setBrushColor(brushColor);
        paintingEngine.setBrushMode(brushMode);
        logDebug(logTag, "get color from picker " + brushColor);
    }
}
