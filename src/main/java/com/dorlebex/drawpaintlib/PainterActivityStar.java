/*
 * Hosts the drawing editor and the gallery of saved drawings, switching between them by toggling
 * view visibility. Setup runs in stages. onCreate sizes everything from toolbarHeight and wires
 * the buttons. The color picker's first layout then builds the brush size bar, the painter view
 * and the preview pager. When the painter surface is ready, and after a permission check,
 * loadFromIntent chooses the start mode. Each tool button refills the shared brushItems list and
 * rebuilds brushAdapter while keeping selectedBrushIndex. Saving and loading run on background
 * threads that post back with runOnUiThread, sharing savedPaths, currentPage, isSaved and
 * loadingDialog.
 */
package com.dorlebex.drawpaintlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.BitmapSampler;
import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.colorpicker.ColorPickerAdapter;
import com.dorlebex.drawpaintlib.colorpicker.ColorTouchListener;
import com.dorlebex.drawpaintlib.custom_views.IndicatorView;
import com.dorlebex.drawpaintlib.custom_views.WrapContentLinearLayoutManager;
import com.dorlebex.drawpaintlib.util.AnimationHelper;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.dorlebex.drawpaintlib.dialogs.ConfirmationDeleteDialog;
import com.dorlebex.drawpaintlib.dialogs.ConfirmationExitDialog;
import com.dorlebex.drawpaintlib.dialogs.LoadingDialog;
import com.dorlebex.drawpaintlib.dialogs.StickerPickerDialog;
import com.dorlebex.drawpaintlib.p006ui.contols_views.VerticalSeekBar;
import com.dorlebex.drawpaintlib.painter.BrushPresets;
import com.dorlebex.drawpaintlib.painter.ColorLabel;
import com.dorlebex.drawpaintlib.painter.PainterView;
import com.dorlebex.drawpaintlib.painter.brushes.PathBrush;
import com.dorlebex.drawpaintlib.permission_manager.PermissionHelper;
import com.dorlebex.drawpaintlib.preview_pager.PreviewPagerAdapter;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class PainterActivityStar extends StarBaseActivity {

    private PermissionHelper permissionHelper;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Written by the loader thread in loadEditImage and read by SetEditImageRunnable on the UI
     * thread. It keeps its old value when a decode yields null.
     */
    private Bitmap editBitmap;
    private AnimationHelper toolbarAnimator;
    /**
     * Package-private so SaveImageTask can read it. It is null until ToolbarReadyListener calls
     * setupPainterView after the color picker's first layout.
     */
    PainterView painterView;
    /**
     * Set in onCreate to 10% of the screen height in portrait and 12% in landscape. The toolbar,
     * tool buttons, brush items and preview buttons are all sized from it.
     */
    private int toolbarHeight;
    private StickerPickerDialog stickerDialog;
    private RelativeLayout rootLayout;
    /**
     * Color of the selected brush item, set in ToolbarReadyListener and ColorItemClickListener;
     * setupPainterView passes it to the new painter view.
     */
    private int currentColor;
    private IndicatorView sizeIndicator;
    private FrameLayout sizeChangeBgFrame;
    private LinearLayout brushSizeButtonLayout;
    private LinearLayout sizeIndicatorLayout;
    private LinearLayout stickerButtonLayout;
    private LinearLayout bucketButtonLayout;
    private LinearLayout pencilButtonLayout;
    private LinearLayout brushButtonLayout;
    private LinearLayout sprayButtonLayout;
    private LinearLayout eraserButtonLayout;
    private VerticalSeekBar brushSizeBar;
    private LinearLayout brushSizeBgLayout;
    private LinearLayout barHolderLayout;
    private LinearLayout colorPickerHolder;
    private LinearLayout bottomToolbarLayout;
    private RecyclerView brushRecycler;
    private ColorPickerAdapter brushAdapter;
    /**
     * Set by SaveImageTask once the media scan completes and cleared by showEditorView. While it
     * is true, handleExitRequest finishes without asking.
     */
    boolean isSaved = false;
    /**
     * Shared with the save and load tasks, which close it from the UI thread.
     */
    LoadingDialog loadingDialog;

    private LinearLayout undoRedoDivider;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private ImageButton saveButton;
    private LinearLayout goBackButton;

    private LinearLayout previewHolderLayout;
    private LinearLayout previewButtonsLayout;
    private Button deleteButton;
    private Button sendButton;
    private Button editButton;

    ViewPager imageViewPager;
    PreviewPagerAdapter previewAdapter;
    private ConfirmationExitDialog exitDialog;
    private ConfirmationDeleteDialog deleteDialog;
    private AppUtils.MainHandler handler;
    /**
     * Set true by ShowImagesRunnable before it moves the pager, and false by PageChangeListener on
     * the next page selection.
     */
    boolean firstPage = true;
    /**
     * Kept when a tool refills brushItems with another preset list, so the same index is selected
     * in the new list and must lie within its size.
     */
    private int selectedBrushIndex = 0;

    private ArrayList<ColorLabel> brushItems = new ArrayList<>();

    /**
     * Index into savedPaths of the page shown in preview; -1 means none. Delete, send and edit
     * check it against the list bounds before use.
     */
    int currentPage = -1;

    /**
     * The same list object given to PreviewPagerAdapter. It is only changed in place (clear,
     * addAll, remove), and each change is followed by notifyDataSetChanged.
     */
    ArrayList<String> savedPaths = new ArrayList<>();
    /**
     * Set by SaveImageTask to the file it writes.
     */
    File savedFile;

    /**
     * Reads the start mode from the "mode" extra as a ColoringMode ordinal, using BLANK_PAGE when
     * the extra is absent, and sets up the matching screen. It is reached from the surface-ready
     * path, either directly or after a permission grant, so the views built in
     * ToolbarReadyListener already exist.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            ColoringMode mode = ColoringMode.values()[intent.getIntExtra("mode", ColoringMode.BLANK_PAGE.ordinal())];
            switch (mode) {
                case BLANK_PAGE:
                    showEditorView();
                    painterView.setIsColoringPage(false);
                    selectPenMode();
                    break;
                // The dialog closes right away because showPreviewAt only starts the listing
                // thread. ShowImagesRunnable fills the pager later and moves to the "position"
                // extra unless it is -1.
                case PREVIEW_MODE:
                    loadingDialog.setDialogText(R.string.loading);
                    loadingDialog.openDialog();

                    currentPage = intent.getIntExtra("position", -1);
                    showPreviewMode();

                    showPreviewAt(currentPage, false);
                    loadingDialog.closeDialog();
                    break;
                // As in preview mode, the dialog closes as soon as loadEditImage has started its
                // thread; the picture reaches the painter view later.
                case IMAGE:
                    loadingDialog.setDialogText(R.string.loading);
                    loadingDialog.openDialog();

                    showEditorView();
                    String path_ = intent.getStringExtra("path");
                    boolean isSpecialIntentUri = intent.getBooleanExtra("isSpecialUri", false);
                    int requestCode = intent.getIntExtra("requestCode", 23);
                    if (path_ != null) {
                        try {
                            // A percent-encoded path such as /pics/my%20photo.jpg becomes /pics/my
                            // photo.jpg. If the charset is refused, the undecoded path is used.
                            path_ = URLDecoder.decode(path_, "utf-8");
                        }
                        catch (UnsupportedEncodingException e) {
                        }

                        loadEditImage(path_, isSpecialIntentUri, requestCode);
                    }
                    loadingDialog.closeDialog();
                    break;
                // Here the dialog stays open until BitmapLoadHandler receives an image.
                // setIsColoringPage(true) comes before selectColoringMode, so updateDrawState
                // already sees a coloring page and calls setShowLast(false).
                case COLORING_PAGE:
                    String path = intent.getStringExtra("path");
                    if (path != null) {
                        loadingDialog.setDialogText(R.string.loading);
                        loadingDialog.openDialog();

                        showEditorView();
                        loadColoringImage(path);
                        painterView.setIsColoringPage(true);
                        selectColoringMode();
                    }
                    break;
            }
        }
    }

    /**
     * Also assigns bottomToolbarLayout, which showEditorView and showPreviewMode toggle. Each tool
     * button is 70% of toolbarHeight: with toolbarHeight 192 the buttons are 134 pixels high
     * (134.4 truncated).
     */
    private void resizeToolbarButtons() {
        bottomToolbarLayout = findViewById(R.id.buttomToolBarLayout);
        RelativeLayout.LayoutParams bottomToolParams = (RelativeLayout.LayoutParams) bottomToolbarLayout.getLayoutParams();
        bottomToolParams.height = toolbarHeight;
        bottomToolbarLayout.setLayoutParams(bottomToolParams);

        int defaultButtonSize = (int) (70.0f * (float) toolbarHeight / 100.0f);

        LinearLayout.LayoutParams paramsPencil = (LinearLayout.LayoutParams) brushSizeButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        brushSizeButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) stickerButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        stickerButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) bucketButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        bucketButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) pencilButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        pencilButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) brushButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        brushButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) sprayButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        sprayButtonLayout.setLayoutParams(paramsPencil);

        paramsPencil = (LinearLayout.LayoutParams) eraserButtonLayout.getLayoutParams();
        paramsPencil.height = defaultButtonSize;
        eraserButtonLayout.setLayoutParams(paramsPencil);
    }

    /**
     * Chooses the system UI flags by API level. From KitKat it uses immersive sticky full screen,
     * from Jelly Bean full screen without the sticky flag, and before that it only hides the
     * navigation bar. It runs in onCreate and again in onResume.
     */
    private void hideSystemBars() {
        int flags;
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            // This work only for android 4.4+
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bars
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // hide status bar
        } else if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        final View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Called before a tool marks its own button selected, so at most one of the seven tool buttons
     * shows as selected.
     */
    private void clearToolSelection() {
        brushSizeButtonLayout.setSelected(false);
        stickerButtonLayout.setSelected(false);
        bucketButtonLayout.setSelected(false);
        pencilButtonLayout.setSelected(false);
        brushButtonLayout.setSelected(false);
        sprayButtonLayout.setSelected(false);
        eraserButtonLayout.setSelected(false);
    }

    /**
     * The horizontal brush list gets its adapter only later, in ToolbarReadyListener, once
     * colorPickerHolder has been laid out. Item taps go through ColorTouchListener to
     * ColorItemClickListener.
     */
    private void setupBrushList() {
        brushRecycler = findViewById(R.id.my_recycler_view);
        brushRecycler.removeAllViews();
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        brushRecycler.setHasFixedSize(false);
        brushRecycler.setLayoutManager(layoutManager);

        colorPickerHolder = findViewById(R.id.colorPickerHolderLayout);
        AppUtils.whenLaidOut(colorPickerHolder, new ToolbarReadyListener());
        brushRecycler.addOnItemTouchListener(new ColorTouchListener(PainterActivityStar.this, new ColorItemClickListener()));
    }

    /**
     * The preview buttons get twice toolbarHeight. The adapter gets a quarter of the screen
     * height, which is 480 on a screen 1920 pixels high.
     */
    private void setupPreviewPager() {
        previewHolderLayout = findViewById(R.id.previewHolderLayout);
        previewButtonsLayout = findViewById(R.id.previewButtonsHolderLay);

        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) previewButtonsLayout.getLayoutParams();
        btnLayoutParams.height = toolbarHeight * 2;
        previewButtonsLayout.setLayoutParams(btnLayoutParams);

        imageViewPager = findViewById(R.id.imageViewPager);
        previewAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), savedPaths, AppUtils.getScreenSize(this).y / 4);
        imageViewPager.setAdapter(previewAdapter);
        imageViewPager.setOnPageChangeListener(new PageChangeListener());

        deleteButton = findViewById(R.id.pm_delteBtn);
        deleteButton.setOnClickListener(new DeleteClickListener());

        sendButton = findViewById(R.id.pm_sendBtn);
        sendButton.setOnClickListener(new SendClickListener());

        editButton = findViewById(R.id.pm_editBtn);
        editButton.setOnClickListener(new ColoringLoadClickListener());
    }

    private void setupUndoRedo() {
        undoRedoDivider = findViewById(R.id.undoReduButtonsDivider);
        undoButton = findViewById(R.id.undoBtn);
        undoButton.setOnClickListener(new UndoClickListener());
        redoButton = findViewById(R.id.reduBtn);
        redoButton.setOnClickListener(new RedoClickListener());
        saveButton = findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(new SaveClickListener());
        goBackButton = findViewById(R.id.goBackBtn);
        goBackButton.setOnClickListener(new GoBackClickListener());
    }

    /**
     * Starts LoadImagesTask on a new thread. scrollToEnd becomes the task's showPreview flag, so
     * true lands on page 0 and false lands on adapterPos unless it is -1.
     */
    final void showPreviewAt(int adapterPos, boolean scrollToEnd) {
        Thread loadThread = new Thread(new PainterActivityStar$LoadImagesTask(this, scrollToEnd, adapterPos));
        loadThread.start();
    }

    /**
     * Asks for confirmation only when painterView.canRedo() is true and nothing has been saved
     * since the editor opened. The dialog is built once and reused. Otherwise the activity
     * finishes with RESULT_OK.
     */
    private void handleExitRequest() {
        if (painterView.canRedo() && !isSaved) {
            if (exitDialog == null) {
                exitDialog = new ConfirmationExitDialog(PainterActivityStar.this);
                exitDialog.setConfirmationTitle(R.string.confirm_exit_text);
                exitDialog.setOnConfirmationClickListener(new ExitDialogListener());
            }
            exitDialog.openDialog();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * SaveImageTask closes the loading dialog opened here on every path. With showPreview true the
     * app returns to preview after saving; with false the activity finishes.
     */
    private void saveDrawing(boolean showPreview) {
        loadingDialog.setDialogText(R.string.loading);
        loadingDialog.openDialog();

        Thread saveThread = new Thread(new PainterActivityStar$SaveImageTask(this, showPreview));
        saveThread.start();
    }

    /**
     * Bucket items are toolbarHeight / 1.42 in size, which is 135 for a toolbarHeight of 192.
     * updateDrawState runs before setDrawMode(BUCKET), so it still sees the previous draw mode.
     */
    private void selectColoringMode() {
        clearToolSelection();
        bucketButtonLayout.setSelected(true);
        brushItems.clear();
        brushItems.addAll(BrushPresets.getBuckets());
        brushItems.get(selectedBrushIndex).setSelected(true);
        brushAdapter = new ColorPickerAdapter(this, brushItems, (int) ((float) toolbarHeight / 1.42f), toolbarHeight, selectedBrushIndex);
        brushRecycler.setAdapter(brushAdapter);
        brushAdapter.notifyDataSetChanged();
        toolbarAnimator.slideIn(colorPickerHolder, toolbarHeight);
        updateDrawState();
        painterView.setBrushType(PathBrush.BrushType.NONE);
        painterView.setDrawMode(PainterView.Draw_Mode.BUCKET);
    }

    /**
     * The cache key is the path plus "b", so /pages/cat.png is cached as /pages/cat.pngb. The
     * loaded drawable goes to BitmapLoadHandler.
     */
    private void loadColoringImage(String path) {
        CacheAndBitmapLoader.createRequest(PainterActivityStar.this, path).setCacheKey(path + "b").setListener(new BitmapLoadHandler()).load(null);
    }

    /**
     * Decodes on its own thread and does nothing if the file is missing. Otherwise it decodes a
     * downsampled bitmap, applies the EXIF rotation and posts the result to the painter view.
     */
    private void loadEditImage(final String path, final boolean isSpecialIntentUri, final int requestCode) {
        try {
            Thread bmpLoadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File theFile = new File(path);
                    if (theFile.exists()) {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        Matrix exifRotation = AppUtils.getExifRotationMatrix(path);

                        Point sizes = painterView.getAvaliableViewSize();
                        int width = sizes.x;
                        int height = sizes.y;
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        // The first pass decodes only the bounds. BitmapSampler compares them with
                        // the painter view's available size to pick inSampleSize for the real
                        // decode.
                        BitmapFactory.decodeFile(path, opts);
                        int scale = BitmapSampler.calculateInSampleSize(opts, width, height);
                        opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = false;
                        opts.inSampleSize = scale;
                        Bitmap bmp = BitmapFactory.decodeFile(path, opts);

                        // A null or recycled result leaves editBitmap unchanged, and
                        // SetEditImageRunnable still runs with that value.
                        if (bmp != null && !bmp.isRecycled()) {
                            if (exifRotation != null) {
                                // createBitmap with the EXIF matrix and filtering returns a
                                // rotated copy; without a matrix the decoded bitmap is used as is.
                                editBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), exifRotation, true);
                            } else {
                                editBitmap = bmp;
                            }
                        }
                        if (isSpecialIntentUri) //delete the file after load
                            theFile.delete();
                        runOnUiThread(new SetEditImageRunnable());
                    }
                }

                class SetEditImageRunnable implements Runnable {
                    @Override
                    public void run() {
                        painterView.setImageForEditing(editBitmap, false, true);
                    }
                }
            });
            bmpLoadThread.start();
        }
        catch (Exception e) {
        }
    }

    /**
     * Besides switching visibility, it clears savedPaths and resets isSaved, so exiting the new
     * editor session can ask for confirmation again.
     */
    private void showEditorView() {
        undoRedoDivider.setVisibility(View.VISIBLE);
        painterView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        barHolderLayout.setVisibility(View.VISIBLE);
        bottomToolbarLayout.setVisibility(View.VISIBLE);
        colorPickerHolder.setVisibility(View.VISIBLE);
        previewHolderLayout.setVisibility(View.INVISIBLE);
        savedPaths.clear();
        previewAdapter.notifyDataSetChanged();
        isSaved = false;
    }

    /**
     * Pencil items are toolbarHeight / 2.25, which is 85 for 192. The method sets DRAW mode with
     * the PEN brush and, unlike selectColoringMode, does not call notifyDataSetChanged on the new
     * adapter.
     */
    private void selectPenMode() {
        clearToolSelection();
        pencilButtonLayout.setSelected(true);
        brushItems.clear();
        brushItems.addAll(BrushPresets.getPencils());
        brushItems.get(selectedBrushIndex).setSelected(true);
        brushAdapter = new ColorPickerAdapter(this, brushItems, (int) ((float) toolbarHeight / 2.25f), toolbarHeight, selectedBrushIndex);
        brushRecycler.setAdapter(brushAdapter);
        toolbarAnimator.slideIn(colorPickerHolder, toolbarHeight);
        updateDrawState();
        painterView.setDrawMode(PainterView.Draw_Mode.DRAW);
        painterView.setBrushType(PathBrush.BrushType.PEN);
    }

    /**
     * Hides every editing control and empties savedPaths. The pager is refilled only when a
     * LoadImagesTask posts its result, so both callers pair this with showPreviewAt.
     */
    final void showPreviewMode() {
        undoRedoDivider.setVisibility(View.INVISIBLE);
        painterView.setVisibility(View.INVISIBLE);
        saveButton.setVisibility(View.INVISIBLE);
        undoButton.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.INVISIBLE);
        barHolderLayout.setVisibility(View.INVISIBLE);
        bottomToolbarLayout.setVisibility(View.INVISIBLE);
        savedPaths.clear();
        previewAdapter.notifyDataSetChanged();
        previewHolderLayout.setVisibility(View.VISIBLE);
        colorPickerHolder.setVisibility(View.INVISIBLE);
    }

    /**
     * Calls setShowLast(false) for a coloring page or bucket mode and setShowLast(true) otherwise.
     * brushAdapter must already be set, so every caller invokes this after a tool has installed
     * its adapter.
     */
    public void updateDrawState() {
        if (painterView.getIsColoringPage() || painterView.getDrawMode() == PainterView.Draw_Mode.BUCKET) {
            brushAdapter.setShowLast(false);
        } else {
            brushAdapter.setShowLast(true);
        }

    }

    /**
     * The brush size button itself has no click listener; taps on sizeIndicatorLayout toggle the
     * size bar. Pencil starts selected, matching the pencil presets loaded in
     * ToolbarReadyListener.
     */
    @SuppressLint("NewApi")
    public void setupToolButtons() {
        pencilButtonLayout = findViewById(R.id.pencilBtnLay);
        pencilButtonLayout.setOnClickListener(new PencilClickListener());
        pencilButtonLayout.setSelected(true);

        brushButtonLayout = findViewById(R.id.brushBtnLay);
        brushButtonLayout.setOnClickListener(new BlurBrushClickListener());

        sprayButtonLayout = findViewById(R.id.sprayBtnLay);
        sprayButtonLayout.setOnClickListener(new SprayClickListener());

        bucketButtonLayout = findViewById(R.id.bucketBtnLay);
        bucketButtonLayout.setOnClickListener(new BucketClickListener());

        stickerButtonLayout = findViewById(R.id.stickerBtnLay);
        stickerButtonLayout.setOnClickListener(new StickerClickListener());

        brushSizeButtonLayout = findViewById(R.id.brushSizeBtnLay);
        sizeIndicatorLayout = findViewById(R.id.brushSizeIndicatorLay);
        sizeIndicatorLayout.setOnClickListener(new BrushSizeToggleListener());

        eraserButtonLayout = findViewById(R.id.eraserBtnLay);
        eraserButtonLayout.setOnClickListener(new EraserClickListener());
    }

    /**
     * The view is created in code, added to painterHolder filling it, and kept invisible until
     * showEditorView. Its surface-ready callback starts the path to loadFromIntent, and its bucket
     * callbacks drive the loading dialog.
     */
    public void setupPainterView() {
        painterView = new PainterView(getBaseContext());
        LinearLayout.LayoutParams originalViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        originalViewLayoutParams.gravity = Gravity.CENTER;
        LinearLayout painterLayout = findViewById(R.id.painterHolder);
        painterLayout.addView(painterView, originalViewLayoutParams);
        painterView.setOnTouchDrawSurfaceListener(new TouchDrawHandler());
        painterView.setColor(currentColor);

        painterView.setOnSurfaceInitiatedListener(new SurfaceReadyListener());
        painterView.setOnBucketColoringListener(new ColoringDialogListener());
        painterView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        handleExitRequest();
    }

    /**
     * Only the switch to landscape is handled. painterHolder gets MATCH_PARENT params of the type
     * its parent expects, and the painter view, if it exists, is set to fill it the same way.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout painterHolder = findViewById(R.id.painterHolder);
            ViewParent viewParent = painterHolder.getParent();
            if (viewParent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                painterHolder.setLayoutParams(layoutParams);
            } else if (viewParent instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                painterHolder.setLayoutParams(layoutParams);
            }
            if (painterView != null)
                painterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Only the first part of setup runs here; setupBrushList registers a layout callback that
     * builds the rest. loadingDialog and handler are created first because later callbacks use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheAndBitmapLoader.setDisabled(false);
        toolbarAnimator = new AnimationHelper(this);
        permissionHelper = new PermissionHelper();

        setContentView(R.layout.main_painter_view_layout);

        CacheAndBitmapLoader.initCache(this);

        rootLayout = findViewById(R.id.mainRootLayout);

        Point screenSize = AppUtils.getScreenSize(this);
        // On a portrait screen 1920 pixels high, toolbarHeight is 192. In landscape with a height
        // of 1080, it is 12% of that, or 129.
        int scalePercent = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 10 : 12;
        toolbarHeight = (int) (scalePercent * screenSize.y / 100.0f);

        loadingDialog = new LoadingDialog(PainterActivityStar.this);

        handler = new AppUtils.MainHandler();

        setupUndoRedo();
        setupToolButtons();
        setupBrushList();

        //hide system bars
        hideSystemBars();
    }

    /**
     * Forwards the result to permissionHelper, which reports to PermissionResultHandler.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode,
                permissions, grantResults, this, new PermissionResultHandler());
    }

    /**
     * Reapplies the system bar flags each time the activity comes to the front.
     */
    @Override
    public void onResume() {
        hideSystemBars();
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The size bar runs from 0 to 50 and starts at 10, while the indicator's range is set to 5 to
     * 55; both start at 10. Placement waits for layout through LayoutReadyHandler.
     */
    public void setupBrushSize() {
        barHolderLayout = findViewById(R.id.barHolderLay);
        brushSizeBar = findViewById(R.id.brushSizeBar);
        brushSizeBgLayout = findViewById(R.id.bgLay);
        sizeChangeBgFrame = findViewById(R.id.sizeChangeBgFrameLay);
        sizeIndicator = findViewById(R.id.sizeChangableIndicatorView);

        brushSizeBar.setVisibility(View.INVISIBLE);
        brushSizeBgLayout.setVisibility(View.INVISIBLE);

        sizeIndicator.setRangeValues(5, 55);
        sizeIndicator.setCurrentSize(10);

        brushSizeBar.setMax(50);
        brushSizeBar.setProgress(10);
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeSeekListener());

        AppUtils.whenLaidOut(brushSizeBar, new LayoutReadyHandler());
    }

    /**
     * The "mode" extra carries the ordinal of these values, so reordering them changes the meaning
     * of values that callers already send.
     */
    public enum ColoringMode {
        BLANK_PAGE,
        COLORING_PAGE,
        IMAGE,
        PREVIEW_MODE
    }

    /**
     * Follows the same steps as the other tools. It clears selections, loads the brush presets
     * into brushItems, reselects selectedBrushIndex and installs a new adapter. It then sets DRAW
     * mode with the BLUR brush and slides the picker in.
     */
    class BlurBrushClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            clearToolSelection();
            brushButtonLayout.setSelected(true);

            brushItems.clear();
            brushItems.addAll(BrushPresets.getBrushes());
            brushItems.get(selectedBrushIndex).setSelected(true);
            brushAdapter = new ColorPickerAdapter(PainterActivityStar.this, brushItems, (int) ((float) toolbarHeight / 2.25f), toolbarHeight, selectedBrushIndex);
            brushRecycler.setAdapter(brushAdapter);
            brushAdapter.notifyDataSetChanged();
            painterView.setDrawMode(PainterView.Draw_Mode.DRAW);
            painterView.setBrushType(PathBrush.BrushType.BLUR);

            toolbarAnimator.slideIn(colorPickerHolder, toolbarHeight);
            updateDrawState();
        }
    }

    /**
     * selectPenMode already calls updateDrawState before it sets DRAW mode; the second call here
     * sees DRAW.
     */
    class PencilClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            selectPenMode();
            updateDrawState();
        }
    }

    class GoBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleExitRequest();
        }
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            saveDrawing(true);
        }
    }

    class RedoClickListener implements View.OnClickListener {

        // PainterView.undo() re-applies the last taken-back operation (its history names are
        // swapped), so redo calls it.
        @Override
        public void onClick(View v) {
            painterView.undo();
        }
    }

    class UndoClickListener implements View.OnClickListener {

        // PainterView.redo() takes the last applied operation back.
        @Override
        public void onClick(View v) {
            painterView.redo();
        }
    }

    /**
     * PainterView's bucket fill reports progress through these callbacks. Both post to the UI
     * thread before touching loadingDialog.
     */
    class ColoringDialogListener implements PainterView.BucketColoringListener {

        @Override
        public void showMessage(final int messageID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setDialogText(messageID);
                    loadingDialog.openDialog();
                }
            });
        }

        @Override
        public void onColoringDone() {
            runOnUiThread(new ColoringDialogCloseRunnable());
        }

        class ColoringDialogCloseRunnable implements Runnable {
            @Override
            public void run() {
                loadingDialog.closeDialog();
            }
        }
    }

    /**
     * Waits 300 ms on handler after the surface is ready. It then loads the intent if storage
     * writing is allowed, or asks for permission and loads once it is granted.
     */
    class SurfaceReadyListener implements PainterView.SurfaceInitListener {

        @Override
        public void onSurfaceInitiated() {
            handler.postDelayed(new SurfaceReadyRunnable(), 300);
        }

        class SurfaceReadyRunnable implements Runnable {
            @Override
            public void run() {
                if (permissionHelper.hasWriteStoragePermission(PainterActivityStar.this)) {
                    loadFromIntent();
                } else {
                    permissionHelper.requestWriteStoragePermission(PainterActivityStar.this, new PermissionGrantedCallback());
                }
            }

            class PermissionGrantedCallback implements PermissionHelper.GrantedCallback {
                @Override
                public void onGranted() {
                    loadFromIntent();
                }
            }
        }
    }

    /**
     * Only request code 122 is handled: a grant loads the intent and a denial finishes with
     * RESULT_CANCELED. Other codes are ignored.
     */
    class PermissionResultHandler implements PermissionHelper.PermissionResultCallback {

        @Override
        public void onGranted(int requestCode) {
            switch (requestCode) {
                case 122:
                    loadFromIntent();
                    break;
            }
        }

        @Override
        public void onDenied(int requestCode) {
            switch (requestCode) {
                case 122:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        }
    }

    /**
     * onOk saves without preview, so SaveImageTask finishes the activity once the scan completes.
     * onDontSave finishes at once with RESULT_OK.
     */
    class ExitDialogListener implements ConfirmationExitDialog.OnConfirmationClickListener {

        @Override
        public void onOk() {
            exitDialog.closeDialog();
            saveDrawing(false);
        }

        @Override
        public void onDontSave() {
            exitDialog.closeDialog();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Opens the current preview page in the editor. The file is decoded at full size off the UI
     * thread, and the editor is set up from the result on the UI thread.
     */
    class ColoringLoadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            loadingDialog.setDialogText(R.string.loading);
            loadingDialog.openDialog();

            Thread coloringLoadThread = new Thread(new ColoringLoadRunnable());
            coloringLoadThread.start();
        }

        class ColoringLoadRunnable implements Runnable {

            @Override
            public void run() {
                if (!savedPaths.isEmpty() && currentPage >= 0 && currentPage < savedPaths.size()) {
                    String savedPath = savedPaths.get(currentPage);
                    final Bitmap bitmap = BitmapFactory.decodeFile(savedPath);
                    // The character before the file extension tells a drawing (I) from a coloring page (C)
                    final String kind = savedPath.charAt(savedPath.length() - 5) + "";
                    // With IMG_1234C.jpg the character at length minus 5 is C, the one before
                    // .jpg. A name with neither letter shows the editor but loads no image.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEditorView();
                            loadingDialog.closeDialog();

                            if (kind.equalsIgnoreCase("I")) {
                                painterView.setImageForEditing(bitmap, false, false);
                                painterView.setIsColoringPage(false);
                                selectPenMode();
                            } else if (kind.equalsIgnoreCase("C")) {
                                painterView.setImageForEditing(bitmap, false, true);
                                painterView.setIsColoringPage(true);
                                selectColoringMode();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shares the current page's file through a chooser as image/jpeg, using a file URI. Nothing
     * happens when currentPage is out of range.
     */
    class SendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (currentPage >= 0 && currentPage < savedPaths.size()) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPaths.get(currentPage))));
                startActivity(Intent.createChooser(send, getString(R.string.select_option)));
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (deleteDialog == null) {
                deleteDialog = new ConfirmationDeleteDialog(PainterActivityStar.this);
                deleteDialog.setConfirmationTitle(R.string.confirm_delete_dialog_text);
                deleteDialog.setOnConfirmationDeleteListener(new DeleteConfirmAction());
            }

            deleteDialog.openDialog();
        }

        /**
         * Removes the current page from savedPaths, deletes its file and rescans the path. When
         * the last drawing is gone, the activity finishes with RESULT_OK.
         */
        class DeleteConfirmAction implements ConfirmationDeleteDialog.OnConfirmationDeleteListener {
            @Override
            public void onConfirmed() {
                if (!savedPaths.isEmpty() && currentPage < savedPaths.size() && currentPage >= 0) {
                    File deleteFile = new File(savedPaths.remove(currentPage));
                    if (deleteFile.exists())
                        deleteFile.delete();

                    MediaScannerConnection.scanFile(PainterActivityStar.this, new String[]{deleteFile.toString()}, null, new ScanCompletedIgnorer());
                    previewAdapter.notifyDataSetChanged();
                    deleteDialog.closeDialog();

                    if (savedPaths.isEmpty()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            class ScanCompletedIgnorer implements MediaScannerConnection.OnScanCompletedListener {

                @Override
                public void onScanCompleted(String s, Uri uri) {

                }
            }
        }
    }

    /**
     * onPageSelected records the shown page in currentPage, the index that delete, send and edit
     * use, and clears firstPage.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            boolean firstTime = !firstPage == false;
            firstPage = false;
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A touch on the canvas hides the brush size bar and its background while the bar holder is on
     * screen.
     */
    class TouchDrawHandler implements PainterView.TouchDrawListener {

        @Override
        public void onTouchDown() {
            if (barHolderLayout.isShown()) {
                brushSizeBar.setVisibility(View.INVISIBLE);
                brushSizeBgLayout.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTouchUp() {

        }
    }

    /**
     * Only a non-null image is used. It is cast to BitmapDrawable, its bitmap goes to the painter
     * view, and the loading dialog opened in loadFromIntent is closed.
     */
    class BitmapLoadHandler implements CacheAndBitmapLoader.OnImageLoadedListener {

        @Override
        public void onImageLoaded(Drawable image) {
            if (image != null) {
                Bitmap loadedBitmap = ((BitmapDrawable) image).getBitmap();
                loadingDialog.closeDialog();
                painterView.setImageForEditing(loadedBitmap, true, true);
            }
        }
    }

    /**
     * Places the brush size popup above its button once layout sizes are known. Its height is 36%
     * of the screen, its left edge centres the frame over the button, and its bottom lines up with
     * the button's bottom.
     */
    class LayoutReadyHandler implements AppUtils.LayoutCallback {

        @Override
        public void onLayout() {
            int[] btnLocOnScreen = new int[2];
            brushSizeButtonLayout.getLocationInWindow(btnLocOnScreen);
            int[] rootLocOnScreen = new int[2];
            rootLayout.getLocationInWindow(rootLocOnScreen);
            // Positions are taken relative to rootLayout, because they become margins inside it.
            int offsetLeft = btnLocOnScreen[0] - rootLocOnScreen[0];
            int offsetTop = btnLocOnScreen[1] - rootLocOnScreen[1];
            btnLocOnScreen[0] = offsetLeft;
            btnLocOnScreen[1] = offsetTop;

            int screenHeight = AppUtils.getScreenSize(getApplicationContext()).y;
            int loaderHeight = (int) ((float) screenHeight * 36.0f / 100.0f);
            int loaderWidth = sizeChangeBgFrame.getMeasuredWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brushSizeBgLayout.getLayoutParams();
            params.height = loaderHeight;
            params.width = loaderWidth;
            brushSizeBgLayout.setLayoutParams(params);

            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) sizeIndicatorLayout.getLayoutParams();
            indicatorParams.height = sizeChangeBgFrame.getMeasuredHeight();
            sizeIndicatorLayout.setLayoutParams(indicatorParams);

            params = (RelativeLayout.LayoutParams) barHolderLayout.getLayoutParams();
            params.height = loaderHeight;
            // Example: a screen 1920 high gives a height of 691. With the button at 300,1700 from
            // the root, 134 wide and high, and a frame 100 wide, the left margin is 300 + 17 =
            // 317. The top margin is 1700 - 691 + 134 = 1143, so the popup's bottom is at 1834,
            // the button's bottom.
            params.setMargins(btnLocOnScreen[0] + (brushSizeButtonLayout.getMeasuredWidth() - sizeChangeBgFrame.getMeasuredWidth()) / 2, btnLocOnScreen[1] - loaderHeight + brushSizeButtonLayout.getMeasuredHeight(), 0, 0);
            barHolderLayout.setLayoutParams(params);

            // The holder is shown, while the bar and its background stay hidden until
            // BrushSizeToggleListener shows them.
            barHolderLayout.setVisibility(View.VISIBLE);

            brushSizeBar.setVisibility(View.INVISIBLE);
            brushSizeBgLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Progress 0 is raised to 1, so with the bar's max of 50 the brush size ranges from 1 to 50.
     * The painter view and the indicator get the same value.
     */
    class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress < 1)
                progress = 1;
            painterView.setCurrentBrushSize(progress);
            sizeIndicator.setCurrentSize(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * A tap on the selected item or on position -1 changes nothing but still refreshes the list.
     * Otherwise the selection moves, both items are locked and the painter takes the new item's
     * color.
     */
    class ColorItemClickListener implements ColorTouchListener.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (selectedBrushIndex != position && position != -1) {
                brushItems.get(selectedBrushIndex).setSelected(false);
                brushItems.get(selectedBrushIndex).setLocked(true);
                brushItems.get(position).setSelected(true);
                brushItems.get(position).setLocked(true);
                selectedBrushIndex = position;
                currentColor = brushItems.get(selectedBrushIndex).getColor();
                painterView.setColor(currentColor);
            }
            brushAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once colorPickerHolder has been laid out and finishes the setup onCreate began, and the
     * order of its calls matters. resizeToolbarButtons and setupBrushSize assign
     * bottomToolbarLayout and barHolderLayout, and setupPreviewPager creates previewAdapter.
     * loadFromIntent uses all of these once the painter view created here is ready.
     */
    class ToolbarReadyListener implements AppUtils.LayoutCallback {

        @Override
        public void onLayout() {
            RelativeLayout.LayoutParams horizontalLayoutParams = (RelativeLayout.LayoutParams) colorPickerHolder.getLayoutParams();
            horizontalLayoutParams.height = toolbarHeight;
            // The bottom margin is minus 12% of toolbarHeight: 192 × 12 / 100 = 23.04, which gives
            // -23.
            horizontalLayoutParams.setMargins(0, 0, 0, -(int) (toolbarHeight * 12 / 100.0f));
            colorPickerHolder.setLayoutParams(horizontalLayoutParams);

            brushItems.clear();
            brushItems.addAll(BrushPresets.getPencils());
            // The first color comes from the pencil preset at selectedBrushIndex, which is 0 at
            // start. Items here are toolbarHeight / 2.3, or 83 for 192.
            currentColor = brushItems.get(selectedBrushIndex).getColor();
            brushItems.get(selectedBrushIndex).setSelected(true);
            brushItems.get(selectedBrushIndex).setLocked(true);
            brushAdapter = new ColorPickerAdapter(PainterActivityStar.this, brushItems, (int) ((float) toolbarHeight / 2.3f), toolbarHeight, selectedBrushIndex);
            brushRecycler.setAdapter(brushAdapter);
            brushAdapter.notifyDataSetChanged();

            resizeToolbarButtons();
            setupBrushSize();
            setupPainterView();
            setupPreviewPager();
        }
    }

    /**
     * The eraser keeps brushItems and the color as they are and slides the color picker out.
     */
    class EraserClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            clearToolSelection();
            painterView.setDrawMode(PainterView.Draw_Mode.DRAW);
            painterView.setBrushType(PathBrush.BrushType.ERASER);
            eraserButtonLayout.setSelected(true);
            toolbarAnimator.slideOut(colorPickerHolder, toolbarHeight);
        }
    }

    /**
     * Toggles the size bar and its background together, depending on whether the bar is currently
     * shown.
     */
    class BrushSizeToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (brushSizeBar.isShown()) {
                brushSizeBar.setVisibility(View.INVISIBLE);
                brushSizeBgLayout.setVisibility(View.INVISIBLE);
            } else {
                brushSizeBar.setVisibility(View.VISIBLE);
                brushSizeBgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches the painter to STICKER mode with no brush, slides the picker out and opens the
     * sticker dialog 150 ms later. The dialog is built once and reused.
     */
    class StickerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            clearToolSelection();
            stickerButtonLayout.setSelected(true);
            painterView.setBrushType(PathBrush.BrushType.NONE);
            painterView.setDrawMode(PainterView.Draw_Mode.STICKER);
            toolbarAnimator.slideOut(colorPickerHolder, toolbarHeight);
            handler.postDelayed(new StickerPickerRunnable(), 150);
        }

        class StickerPickerRunnable implements Runnable {
            @Override
            public void run() {
                if (stickerDialog == null) {
                    stickerDialog = new StickerPickerDialog(PainterActivityStar.this);
                    stickerDialog.setOnStickerClickListener(new StickerSelectedListener());
                }
                stickerDialog.openDialog();
            }

            /**
             * A picked sticker file is handed to the painter view and the dialog closes.
             */
            class StickerSelectedListener implements StickerPickerDialog.OnStickerClickListener {

                @Override
                public void onStickerPicked(String filePath) {
                    painterView.setStickerImage(filePath);
                    stickerDialog.closeDialog();
                }
            }
        }
    }

    /**
     * After switching to buckets, a black bucket at selectedBrushIndex is replaced by index 0, and
     * that item's color is sent to the painter. The second updateDrawState runs after BUCKET mode
     * is set, which the call inside selectColoringMode did not see.
     */
    class BucketClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            selectColoringMode();
            updateDrawState();
            if (brushItems.get(selectedBrushIndex).getColor() == Color.BLACK) {
                brushItems.get(selectedBrushIndex).setSelected(false);
                selectedBrushIndex = 0;
                brushItems.get(selectedBrushIndex).setSelected(true);
                painterView.setColor(brushItems.get(selectedBrushIndex).getColor());
            }
        }
    }

    /**
     * Works like the pencil tool but with the spray-can presets and the SPRAY_CAN brush. The new
     * adapter gets no separate notifyDataSetChanged.
     */
    class SprayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            clearToolSelection();
            sprayButtonLayout.setSelected(true);
            brushItems.clear();
            brushItems.addAll(BrushPresets.getSprayCans());
            brushItems.get(selectedBrushIndex).setSelected(true);
            brushAdapter = new ColorPickerAdapter(PainterActivityStar.this, brushItems, (int) ((float) toolbarHeight / 2.25f), toolbarHeight, selectedBrushIndex);
            brushRecycler.setAdapter(brushAdapter);
            painterView.setDrawMode(PainterView.Draw_Mode.DRAW);
            painterView.setBrushType(PathBrush.BrushType.SPRAY_CAN);

            toolbarAnimator.slideIn(colorPickerHolder, toolbarHeight);
            updateDrawState();
        }
    }
}
