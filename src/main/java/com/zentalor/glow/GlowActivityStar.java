/*
 * Runs a glow-drawing screen in which the GLSurfaceView-based GlowView renders the stroke list
 * held here. The bottom-bar buttons open the colour, shape, pen and settings dialogs, and also
 * clear or undo strokes, save, share and exit. A background photo can come from the launching
 * intent's path, the camera, the picker or PhotoUtils; each route ends in showBitmap or
 * loadFromIntent, which put the bitmap in GlowRenderer's static pending slot and reset the view.
 * The stroke list is shared with the renderer by reference, so a new list has to be passed to
 * renderer.setStrokes. Brush settings and the accumulated session time are kept in this activity's
 * private preferences, restored in onResume and onStart and written back on change and in onStop.
 */
package com.zentalor.glow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zentalor.R;
import com.zentalor.base.BaseDialog;
import com.zentalor.gallery.GalleryMainActivityStar;
import com.zentalor.glow.dialogs.ColorDialog;
import com.zentalor.glow.dialogs.PenDialog;
import com.zentalor.glow.dialogs.ShapeDialog;
import com.zentalor.glow.drawpen.ColorBean;
import com.zentalor.glow.drawpen.PenBean;
import com.zentalor.upload.CloudUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import f5.CachePathResolver;
import f5.FileProviderAuthority;
import m5.LogHelper;
import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import w9.AdLoader;
import x9.TaskRunner;
import z9.AdManager;
import com.midavex.BrushStroke;
import com.midavex.GlowRenderer;
import com.midavex.ParticleType;
import com.midavex.PhotoUtils;
import com.midavex.RandomMode;
import com.midavex.ShakeDetector;

public class GlowActivityStar extends BaseActivity {

    public final String TAG = "GlowActivityStar";
    /**
     * Intent extra keys: EXTRA_PATH holds the file path of an image to open as the background, and
     * EXTRA_FROM_GALLERY marks a launch from the gallery; either one makes hasImageInIntent true.
     */
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_FROM_GALLERY = "from_gallery";

    /**
     * Size of the glow view, stored when a pick or capture starts; startCrop passes it as the crop
     * aspect and output size only when both values are above zero.
     */
    public int cropAspectX = 0;
    public int cropAspectY = 0;
    /**
     * View size remembered while the camera permission request is open, so
     * onRequestPermissionsResult can call captureImage with it once the permission is granted.
     */
    public int pendingWidth = 0;
    public int pendingHeight = 0;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera request made by
     * requestCameraPermission or confirmCameraPermission.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 0x1771;

    /**
     * Activity request codes matched in onActivityResult, alongside the literal 400 that
     * pickFromGallery uses.
     */
    public static final int REQUEST_PICK_IMAGE = 100;

    public static final int REQUEST_CROP_IMAGE = 101;

    public static final int REQUEST_CAPTURE_IMAGE = 102;

    /**
     * Cache locations set by initFilePaths: captureFile receives the camera photo, cropFile the
     * output of the system crop, and cropPath the output of the picker's own crop.
     */
    public File cropFile;

    public String cropPath;

    public File captureFile;

    public static int[] EMPTY_INT_ARRAY = new int[]{};

    /**
     * Prepares an interstitial, then hands finish to TaskRunner.showThenRun as the action to run;
     * the back key and the exit button both come here.
     */
    public void exitActivity() {
        AdManager.prepareInterstitial(this, true);
        TaskRunner.showThenRun(this::finish, this, "");
    }

    public CloudUploader uploader;
    public String glowName;
    public LinearLayout bottomBar;
    public ImageView showMenuButton;
    public ImageView hideMenuButton;

    /**
     * Starts an empty drawing with no undo. The null checks let this run in onCreate before
     * glowView is looked up, and any exception is swallowed so that callers such as showBitmap
     * carry on.
     */
    public final void resetStrokes() {
        try {
            undoStrokes = null;
            strokes = new ArrayList<>();
            if (glowView != null && glowView.renderer != null) {
                glowView.renderer.setStrokes(strokes);
            }
            if (glowView != null) {
                glowView.reset();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Keeps the name in the field and forwards it to the renderer; while the view is not ready the
     * forward does nothing, so onCreate applies the field again later.
     */
    public final void setGlowName(@NonNull String name) {
        this.glowName = name;
        applyGlowName(name);
    }

    /**
     * Refuses a save within 5 seconds of the last one and shows a toast asking the user to try
     * again later. For example, a save recorded at 0 ms followed by a tap at 3000 ms gives 3000 <
     * 5000, so the tap is refused. Otherwise it shows a progress dialog and starts the save,
     * passing exit on.
     */
    public void saveDrawing(boolean exit) {
        if (System.currentTimeMillis() - lastActionTime < 5 * 1000) {
            Toast.makeText(this, "操作太频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        saveProgressDialog = ProgressDialog.show(this, "", "保存中. 请稍等...", true, true, this::onSaveCancelled);
        // Taps outside the dialog are ignored; the back key still cancels it, which runs
        // onSaveCancelled.
        saveProgressDialog.setCanceledOnTouchOutside(false);
        saveGlow(false, true, exit);
    }

    /**
     * Applies the same 5 second throttle silently and records the time before handing the save to
     * the view through setChannelMask, with the three flags unchanged. When it is called from
     * saveDrawing the check always passes, because saveDrawing has just made the same test.
     */
    public void saveGlow(boolean showPubNelder, boolean create, boolean exit) {
        if (System.currentTimeMillis() - lastActionTime < 5 * 1000) {
            return;
        } else {
            lastActionTime = System.currentTimeMillis();
        }
        glowView.setChannelMask(showPubNelder, create, exit);
    }

    /**
     * Uploads only when uploadVideo is true, sending the given path to the bucket and folder named
     * by FileProviderAuthority.
     */
    public void uploadDrawing(boolean uploadVideo, String videoPathToUpload) {
        if (uploadVideo)
            uploader.upload(FileProviderAuthority.BUCKET, FileProviderAuthority.FOLDER, videoPathToUpload, String.format("", glowView.getWidth(), glowView.getHeight()));
    }

    public void onGlowChanged() {
    }

    public ProgressDialog saveProgressDialog;
    /**
     * Cancel listener of the save dialog. It tells the renderer to finish its save, then dismisses
     * and forgets the dialog. Each step has its own try, so a failing renderer call still lets the
     * dialog close.
     */
    public final void onSaveCancelled(DialogInterface d) {
        try {
            if (glowView != null && glowView.renderer != null) {
                glowView.renderer.finishSave();
            }
        } catch (Throwable t) {
        }
        try {
            if (saveProgressDialog != null) {
                saveProgressDialog.dismiss();
            }
        } catch (Throwable t) {
        }
        saveProgressDialog = null;
    }

    /**
     * onActivityResult matches request code 400 for this route and loads the chosen image scaled
     * to the view size.
     */
    public void pickFromGallery() {
        PhotoUtils.pickBackgroundImage(this, 400);
    }

    public GlowView glowView;
    public TimerTask timerTask;
    public Timer timer;
    public int spareCounter = 0;
    public Handler handler;
    public boolean spareFlag = false;
    public int spareIndex = 0;
    /**
     * Time of the last accepted save, in milliseconds; saveDrawing and saveGlow compare against it
     * for the 5 second throttle.
     */
    public long lastActionTime = 0;
    /**
     * 当前界面停留时间的记录, 单位是毫秒
     */
    public long totalSessionTime = 0;
    /**
     * Set by loadSessionTime on every onStart; saveSessionTime and getSessionTime measure the
     * current visit from it.
     */
    public long sessionStartTime;
    public boolean spareSwitch = false;
    public com.midavex.ImageSaver sessionHelper;

    /**
     * Stroke list the renderer draws, shared by reference; the new lists created below are passed
     * to renderer.setStrokes. undoStrokes keeps the list removed by clearStrokes for a single
     * undo.
     */
    public ArrayList strokes = null;
    public ArrayList undoStrokes = null;

    public final boolean alwaysTrue = true;
    /**
     * Started in onResume and stopped in onPause; AdCallback receives its events.
     */
    public final ShakeDetector adHelper = new ShakeDetector();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glow_glow_activity);

        // Runs first so the capture and crop paths are set before any image route can use them.
        initFilePaths();

        // The session name comes from the launched image's file name when there is one, otherwise
        // from a generated name. glowView is still null at this point, so setGlowName only stores
        // the name.
        Intent initIntent = getIntent();
        if (initIntent != null && hasImageInIntent(initIntent)) {
            String fileName = extractSessionName(initIntent);
            if (fileName == null || fileName.isEmpty()) {
                fileName = createGlowName();
            }
            setGlowName(fileName);
        } else {
            setGlowName(createGlowName());
        }

        resetStrokes();

        // With glowView still null, a decoded image only reaches GlowRenderer's static pending
        // slot; loadFromIntent below loads the same path again once the view exists.
        loadImageFromIntent(getIntent());

        uploader = new CloudUploader(this);
        uploader.init();
        glowView = findViewById(R.id.glowView);
        // Requests an RGB 565 surface with no alpha, an 8-bit depth buffer and no stencil.
        glowView.setEGLConfigChooser(5, 6, 5, 0, 8, 0);
        glowView.setRenderer(glowView.glowHelper);
        // Frames are drawn only when a render is requested, which is why ShareClickListener calls
        // requestRender after queuing a capture.
        glowView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Re-applies the name now that the renderer exists, because the earlier setGlowName call
        // had no view to reach.
        if (glowName != null && !glowName.isEmpty()) {
            applyGlowName(glowName);
        }

        // Replaces the list created by resetStrokes above and hands the new one to the renderer.
        strokes = new ArrayList();
        glowView.renderer.setStrokes(strokes);

        glowView.setOnTouchListener(new GlowTouchListener(this));
        com.midavex.SoundPlayer.init(this);

        sessionHelper = new com.midavex.ImageSaver(this);

        adHelper.init(this);
        adHelper.setListener(new AdCallback(this));

        handler = new GlowHandler(this);
        initViews();
        loadFromIntent(getIntent());

        // The two menu buttons swap with each other. Tapping showMenuButton hides the bottom bar
        // and itself and reveals hideMenuButton, and tapping hideMenuButton brings the bar and
        // showMenuButton back.
        hideMenuButton = findViewById(R.id.menuImageHideMenu);
        showMenuButton = findViewById(R.id.menuImageShowMenu);
        hideMenuButton.setVisibility(View.INVISIBLE);
        showMenuButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                getBottomBar(GlowActivityStar.this).setVisibility(View.INVISIBLE);
                getShowMenuButton(GlowActivityStar.this).setVisibility(View.INVISIBLE);
                getHideMenuButton(GlowActivityStar.this).setVisibility(View.VISIBLE);
            }
        });

        hideMenuButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                getBottomBar(GlowActivityStar.this).setVisibility(View.VISIBLE);
                getShowMenuButton(GlowActivityStar.this).setVisibility(View.VISIBLE);
                getHideMenuButton(GlowActivityStar.this).setVisibility(View.INVISIBLE);
            }
        });

        // The banner area is removed from the layout when AdLoader reports that no banner was
        // loaded.
        LinearLayout adContainer = findViewById(R.id.adContainer);
        if (!AdLoader.loadBanner(this, adContainer)) {
            adContainer.setVisibility(View.GONE);
        }

        AdManager.attach(this);
    }

    /**
     * True when the intent carries a non-empty path, or when it is flagged as coming from the
     * gallery even without a path.
     */
    public final boolean hasImageInIntent(@NonNull Intent intent) {
        String path = intent.getStringExtra(EXTRA_PATH);
        boolean fromGallery = intent.getBooleanExtra(EXTRA_FROM_GALLERY, false);
        return (path != null && path.length() > 0) || fromGallery;
    }

    /**
     * Builds a session name from the file name in the path. For example, "/sdcard/sun_glow.png"
     * gives "sun_glow", and sanitizeName then trims the "_glow" suffix from it. Returns null for a
     * missing path or on any exception, and callers then generate a name.
     */
    public final String extractSessionName(@NonNull Intent intent) {
        String p = intent.getStringExtra(EXTRA_PATH);
        if (p == null || p.isEmpty()) {
            return null;
        }
        try {
            File f = new File(p);
            String name = f.getName();
            // A dot counts as the start of an extension only after the first character, so
            // ".hidden" keeps its whole name.
            int lastDotIndex = name.lastIndexOf('.');
            if (lastDotIndex > 0) {
                name = name.substring(0, lastDotIndex);
            }
            return sanitizeName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public final String sanitizeName(String name) {
        if (name == null) return null;
        String n = name.trim();
        // Removes the 5-character suffix repeatedly, so "moon_glow_glow" loses both copies.
        while (n.endsWith("_glow")) {
            n = n.substring(0, n.length() - 5);
        }
        return n.replaceAll("", "_");
    }

    /**
     * Joins "glow_", the current time in milliseconds, "_" and a random number from 0 to 999, so a
     * name ends in, for example, "_42".
     */
    private String createGlowName() {
        return "glow_" + System.currentTimeMillis() + "_" + (int)(Math.random() * 1000);
    }

    /**
     * Decodes the intent's path and shows the image as the background. When there is no path or
     * the file does not decode, the view is reset with glow disabled instead. Exceptions are
     * swallowed.
     */
    public final void loadImageFromIntent(Intent intent) {
        try {
            String path = intent != null ? intent.getStringExtra(EXTRA_PATH) : null;
            if (path != null && !path.isEmpty()) {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                if (bmp != null) {
                    showBitmap(bmp);
                    return;
                }
            }
            if (glowView != null) {
                glowView.setGlowEnabled(false);
                glowView.reset();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Wires the bottom-bar buttons. Every listener is a SafeClickListener, and most delegate to
     * the static helpers below to reach this activity's members from the anonymous classes.
     */
    private void initViews() {
        bottomBar = findViewById(R.id.bbLayout);
        findViewById(R.id.tclear).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.glow_custom_dialog_delete, null);
                final Dialog dialog = new BaseDialog(GlowActivityStar.this, R.style.GlowCustomDialog);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                view.findViewById(R.id.delete_no).setOnClickListener(new SafeClickListener(GlowActivityStar.this) {
                    @Override
                    public void onSafeClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.delete_yes).setOnClickListener(new SafeClickListener(GlowActivityStar.this) {
                    @Override
                    public void onSafeClick(View v) {
                        // Confirming disables glow, keeps the old strokes for undo through
                        // clearStrokes and starts a fresh session name.
                        glowView.setGlowEnabled(false);
                        clearStrokes();
                        setSessionName(GlowActivityStar.this, generateSessionName(GlowActivityStar.this));
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.tphonegallery).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The pick task is passed to checkStorePermission and is run here only when that
                // call returns true.
                Runnable pickTask = new Runnable() {
                    @Override
                    public void run() {
                        pickImageWithSize(GlowActivityStar.this, glowView.getWidth(), glowView.getHeight());
                    }
                };
                if (checkStorePermission(pickTask)) {
                    pickTask.run();
                }
            }
        });
        findViewById(R.id.tcamera).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Capture starts here only if the camera permission is already held. Otherwise
                // requestCameraPermission has shown its explanation dialog, and the capture
                // resumes from onRequestPermissionsResult.
                if (canUseCamera(GlowActivityStar.this)) {
                    captureImageWithSize(GlowActivityStar.this, glowView.getWidth(), glowView.getHeight());
                }
            }
        });
        findViewById(R.id.tundo).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                undo();
            }
        });
        findViewById(R.id.tmoviepause).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                pausePlayback();
            }
        });
        findViewById(R.id.tbrush).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                openPenPicker(GlowActivityStar.this);
            }
        });
        findViewById(R.id.tmenu_choose_color).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ColorDialog colorDialog = new ColorDialog(GlowActivityStar.this, R.style.GlowCustomDialog, this::onColorSelected);
                colorDialog.show();
            }

            // Applies the colour to the view, records it in brushColor and persists all the brush
            // settings.
            private void onColorSelected(ColorBean colorBean) {
                applyColorStyle(GlowActivityStar.this, colorBean.getStyle());
                setBrushColor(GlowActivityStar.this, colorBean.getStyle());
                saveBrushSettings();
            }
        });
        findViewById(R.id.tshape).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ShapeDialog shapeDialog = new ShapeDialog(GlowActivityStar.this, R.style.GlowCustomDialog, this::onShapeSelected);
                shapeDialog.show();
            }

            // ShapeDialog also returns a ColorBean; its style goes through applyShapeStyle, where
            // values of 100 and above select a random texture mode.
            private void onShapeSelected(ColorBean colorBean) {
                applyShape(GlowActivityStar.this, colorBean.getStyle());
                setBrushShape(GlowActivityStar.this, colorBean.getStyle());
                saveBrushSettings();
            }
        });
        findViewById(R.id.talbum).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                GalleryMainActivityStar.start(GlowActivityStar.this, 1);
            }
        });
        findViewById(R.id.tsetting).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showSettings(GlowActivityStar.this);
            }
        });
        findViewById(R.id.tdone).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                saveDrawing(false);
                AdManager.prepareInterstitial(GlowActivityStar.this, true);
            }
        });
        findViewById(R.id.tshare).setOnClickListener(new ShareClickListener(this, this));
        findViewById(R.id.texit).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                exitActivity();
            }
        });
        findViewById(R.id.teraser).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Changes only the view's effect and leaves brushType as it is, so
                // restoreBrushSettings in onResume reapplies the stored pen.
                selectBrush(GlowActivityStar.this, ParticleType.DRAW_PARTICLE_ERASER);
            }
        });
    }

    /**
     * Static accessors that the anonymous listeners above use to reach this activity's views and
     * methods.
     */
    public static LinearLayout getBottomBar(GlowActivityStar activity) {
        return activity.bottomBar;
    }

    public static ImageView getShowMenuButton(GlowActivityStar activity) {
        return activity.showMenuButton;
    }

    public static ImageView getHideMenuButton(GlowActivityStar activity) {
        return activity.hideMenuButton;
    }

    public static String generateSessionName(GlowActivityStar activity) {
        return activity.createGlowName();
    }

    public static void setSessionName(GlowActivityStar activity, String name) {
        activity.setGlowName(name);
    }

    public static void pickImageWithSize(GlowActivityStar activity, int width, int height) {
        activity.pickImage(width, height);
    }

    public static void captureImageWithSize(GlowActivityStar activity, int width, int height) {
        activity.captureImage(width, height);
    }

    /**
     * Single-level undo of a clear. It restores strokes only when the current list is empty, a
     * list saved by clearStrokes exists and the view is initialised. Restored strokes are marked
     * dirty, handed back to the renderer, and playback resumes. In every other case the view is
     * paused instead; for example, a second undo after a clear pauses, because undoStrokes is null
     * by then.
     */
    public void undo() {
        if (strokes.isEmpty() && undoStrokes != null) {
            if (glowView.isInitialized()) {
                strokes = undoStrokes;
                int size = strokes.size();
                for (int i = 0; i < size; i++) {
                    BrushStroke item = (BrushStroke) strokes.get(i);
                    item.markDirty();
                }
                glowView.renderer.setStrokes(strokes);
                undoStrokes = null;
                glowView.renderer.resume(System.currentTimeMillis());
            } else {
                glowView.pause();
            }
        } else {
            glowView.pause();
        }
    }

    /**
     * Moves the current list into undoStrokes, replacing any list saved earlier, and gives the
     * renderer a fresh empty list.
     */
    public void clearStrokes() {
        undoStrokes = strokes;
        strokes = new ArrayList();
        glowView.renderer.setStrokes(strokes);
        glowView.reset();
    }

    /**
     * Starts timing this visit and reloads the running total. The key is spelled "sesstion-time"
     * and must match the one used in saveSessionTime.
     */
    public void loadSessionTime() {
        sessionStartTime = System.currentTimeMillis();
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        totalSessionTime = pref.getLong("sesstion-time", 0);
    }

    /**
     * Adds the length of this visit to the total and writes it synchronously with commit. For
     * example, a total of 60000 ms plus a visit from 1000 to 31000 ms stores 90000.
     */
    public void saveSessionTime() {
        long activityEndTime = System.currentTimeMillis();
        long dTime = activityEndTime - sessionStartTime;
        totalSessionTime += dTime;

        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("sesstion-time", totalSessionTime);
        editor.commit();
    }

    /**
     * Returns the total including the visit still running, without writing anything.
     */
    public long getSessionTime() {
        long dTime = System.currentTimeMillis() - sessionStartTime;
        return totalSessionTime + dTime;
    }

    /**
     * Does nothing until the renderer exists, which is why onCreate applies the name again after
     * the view is set up.
     */
    public final void applyGlowName(@NonNull String name) {
        if (glowView != null && glowView.renderer != null) {
            glowView.renderer.setName(name);
        }
    }

    /**
     * Only stores the value for saveBrushSettings and returns it; applyColorStyle is what changes
     * the view.
     */
    public static int setBrushColor(GlowActivityStar activity, int color) {
        int brushColor = color;
        activity.brushColor = color;
        return brushColor;
    }

    public static void applyShape(GlowActivityStar activity, int style) {
        activity.applyShapeStyle(style);
    }

    public static int setBrushShape(GlowActivityStar activity, int shape) {
        int brushShape = shape;
        activity.brushShape = shape;
        return brushShape;
    }

    public static void selectBrush(GlowActivityStar activity, ParticleType type) {
        activity.applyBrushType(type);
    }

    /**
     * A style equal to the ordinal of RANDOM_FULL or RANDOM_FINGER selects that random mode. Any
     * other value is passed to the view as a fixed colour with RANDOM_NONE.
     */
    private void applyColor(int style) {
        if (style == RandomMode.RANDOM_FULL.ordinal()) {
            glowView.setBrush(RandomMode.RANDOM_FULL, 4097);
        } else if (style == RandomMode.RANDOM_FINGER.ordinal()) {
            glowView.setBrush(RandomMode.RANDOM_FINGER, 4097);
        } else {
            glowView.setBrush(RandomMode.RANDOM_NONE, style);
        }
        onGlowChanged();
    }

    /**
     * 应用形状变更
     */
    private void applyShapeStyle(int style) {
        // Values of 100 and above encode a random texture mode as 100 plus its ordinal. A value of
        // 100 or more that matches neither mode changes no texture, but onGlowChanged still runs.
        if (style >= 100) {
            int textureStyle = style - 100;
            if (textureStyle == RandomMode.RANDOM_FULL.ordinal()) {
                glowView.setTexture(RandomMode.RANDOM_FULL, 6);
            } else if (textureStyle == RandomMode.RANDOM_FINGER.ordinal()) {
                glowView.setTexture(RandomMode.RANDOM_FINGER, 6);
            }
        } else {
            glowView.setTexture(RandomMode.RANDOM_NONE, style);
        }
        onGlowChanged();
    }

    /**
     * 0 and 4 are View.VISIBLE and View.INVISIBLE, so the shape button is hidden for the line,
     * chalk and crayon brushes and shown for the others. brushType must already be set;
     * restoreBrushSettings sets it before calling this.
     */
    public final void updateShapeButtonVisibility() {
        int shapeVisibility = 0;
        if (this.brushType.getFlags() == ParticleType.DRAW_PARTICLE_LINE.getFlags()
                || this.brushType.getFlags() == ParticleType.DRAW_PARTICLE_CHALK.getFlags()
                || this.brushType.getFlags() == ParticleType.DRAW_PARTICLE_CRAYON.getFlags()) {
            shapeVisibility = 4;
        }
        findViewById(R.id.tshape).setVisibility(shapeVisibility);
    }

    /**
     * Both buttons only dismiss the dialog; any change comes from the SeekBarChangeListener
     * attached in setupSeekBar.
     */
    private void openSettingDialog() {
        View view = getLayoutInflater().inflate(R.layout.glow_dialog_setting, null);

        setupSeekBar(view, R.id.sizeSeekBar);
        setupSeekBar(view, R.id.timeSeekBar);

        final Dialog dialog = new BaseDialog(this, R.style.GlowCustomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        view.findViewById(R.id.confirm)
                .setOnClickListener(new SafeClickListener(GlowActivityStar.this) {
                    @Override
                    public void onSafeClick(View v) {
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.cancel)
                .setOnClickListener(new SafeClickListener(GlowActivityStar.this) {
                    @Override
                    public void onSafeClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Sets up a 0 to 100 bar from the view's current values. The size bar uses the range
     * getSpeed() to getGlowRadius() with getLayerCount() as its value, then lowers the result by
     * 30. The time bar uses getParticleCount() to getFrameCount() with getPointCount(), then
     * multiplies the result by 10. The listener receives the same range and id to convert
     * positions back.
     */
    public final void setupSeekBar(View view, final int seekBarId) {
        int progressResult;
        int seekMax;
        int seekMin;
        if (seekBarId == R.id.sizeSeekBar) {
            seekMax = this.glowView.getGlowRadius();
            seekMin = this.glowView.getSpeed();
            progressResult = mapProgress(seekMin, seekMax, 0, 100, this.glowView.getLayerCount()) - 30;
        } else if (seekBarId == R.id.timeSeekBar) {
            seekMax = this.glowView.getFrameCount();
            seekMin = this.glowView.getParticleCount();
            progressResult = mapProgress(seekMin, seekMax, 0, 100, this.glowView.getPointCount()) * 10;
        } else {
            seekMin = 0;
            seekMax = 0;
            progressResult = mapProgress(0, 0, 0, 100, 0);
        }
        LogHelper.d(progressResult + "");
        SeekBar seekBar = view.findViewById(seekBarId);
        seekBar.setMax(100);
        seekBar.setProgress(progressResult);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, seekMin, seekMax, seekBarId));
    }

    /**
     * Maps currentValue linearly from the range progress to maxValue onto minProgress to
     * maxProgress, truncating toward zero. For example, the range 10 to 110 with value 60 gives a
     * ratio of 0.5 and therefore 50 on 0 to 100. For the empty range 0 to 0 with value 0 the float
     * division gives NaN, which casts to 0.
     */
    public final int mapProgress(int progress, int maxValue, int minProgress, int maxProgress, int currentValue) {
        float ratio = ((float)(currentValue - progress)) / ((float)(maxValue - progress));
        return ((int)(((float)(maxProgress - minProgress)) * ratio)) + minProgress;
    }

    /**
     * Inverse of mapProgress: position 50 on 0 to 100 over the range 10 to 110 gives 10 + 100 ×
     * 0.5 = 60.
     */
    public int unmapProgress(int progress, int maxValue, int minProgress, int maxProgress, int currentValue) {
        float ratio = ((float)(currentValue - minProgress)) / ((float)(maxProgress - minProgress));
        return ((int)(((float)(maxValue - progress)) * ratio)) + progress;
    }

    public static void showSettings(GlowActivityStar a) {
        a.openSettingDialog();
    }

    public static void applyColorStyle(GlowActivityStar x, int style) {
        x.applyColor(style);
    }

    /**
     * Changes only the view's effect; callers that want the change saved set brushType as well, as
     * applyPen does.
     */
    public final void applyBrushType(ParticleType type) {
        glowView.setEffect(type);
    }

    public int brushColor;
    public int brushSize;
    public int brushShape;
    public ParticleType brushType;

    /**
     * brushType has to be updated before updateShapeButtonVisibility and saveBrushSettings,
     * because both read it.
     */
    public final void applyPen(PenBean pen) {
        applyBrushType(pen.getStyle());
        brushType = pen.getStyle();
        updateShapeButtonVisibility();
        saveBrushSettings();
    }

    public final void openPenDialog() {
        new PenDialog(this, R.style.GlowCustomDialog,
                pen -> applyPen(pen)).show();
    }

    public static void openPenPicker(GlowActivityStar a) {
        a.openPenDialog();
    }

    /**
     * True while a capture waits on the camera permission request, so a grant resumes that capture
     * only once.
     */
    public boolean permissionPending = false;

    /**
     * Uses the current view size for a capture that may resume later; an exception while checking
     * returns true.
     */
    public final boolean checkCameraPermission() {
        try {
            return requestCameraPermission(glowView.getWidth(), glowView.getHeight());
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * Called from the explanation dialog's button; the system's answer arrives in
     * onRequestPermissionsResult.
     */
    public final void confirmCameraPermission(Dialog dialog, View v) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(GlowActivityStar.this,
                new String[] { Manifest.permission.CAMERA }, PERMISSION_REQUEST_CAMERA);
    }

    /**
     * Returns true at once when CAMERA is already granted. Otherwise it remembers the size, marks
     * the capture as pending, shows a non-cancellable explanation dialog whose button asks the
     * system, and returns false. If the dialog cannot be built, the system request is made
     * directly.
     */
    public boolean requestCameraPermission(int viewWidth, int viewHeight) {
        boolean hasPermission = !(ContextCompat.checkSelfPermission(GlowActivityStar.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            return true;
        }
        pendingWidth = viewWidth;
        pendingHeight = viewHeight;
        permissionPending = true;
        try {
            Dialog dialog = new Dialog(GlowActivityStar.this, R.style.BaseCustomDialog);
            dialog.setContentView(R.layout.base_custom_permission_storage);
            dialog.setCancelable(false);
            TextView message = dialog.findViewById(R.id.message);
            message.setText(getString(R.string.base_permission_camera_explain));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.findViewById(R.id.permission_confirm).setOnClickListener(v -> confirmCameraPermission(dialog, v));
            dialog.show();
        } catch (Throwable e) {
            ActivityCompat.requestPermissions(GlowActivityStar.this,
                    new String[] { Manifest.permission.CAMERA }, PERMISSION_REQUEST_CAMERA);
        }
        return false;
    }

    public static boolean canUseCamera(GlowActivityStar a) {
        return a.checkCameraPermission();
    }

    /**
     * Clears the strokes and the undo list, stores the bitmap in GlowRenderer's static pending
     * slot, and resets the view with glow on. Any exception is swallowed.
     */
    private void showBitmap(@NonNull Bitmap bitmap) {
        try {
            resetStrokes();
            GlowRenderer.setPendingBitmap(bitmap);
            if (glowView != null) {
                // The photo is drawn under the strokes, on screen and in the saved picture.
                glowView.glowHelper.backgroundEnabled = true;
                glowView.setGlowEnabled(true);
                glowView.reset();
                glowView.release();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * A grant resumes the capture with the saved size only when one is pending. A denial or an
     * empty result clears the flag and shows the explanation text as a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionPending) {
                    permissionPending = false;
                    captureImage(pendingWidth, pendingHeight);
                }
            } else {
                permissionPending = false;
                try {
                    Toast.makeText(this, getString(R.string.base_permission_camera_explain), Toast.LENGTH_SHORT).show();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * The camera app writes the photo into captureFile through a FileProvider URI, which needs the
     * read and write grants. onActivityResult then sends the photo to cropping. The view size is
     * stored for the crop's aspect.
     */
    public final void captureImage(int viewWidth, int viewHeight) {
        try {
            cropAspectX = viewWidth;
            cropAspectY = viewHeight;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = FileProvider.getUriForFile(GlowActivityStar.this, FileProviderAuthority.AUTHORITY, captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } catch (Throwable t) {
        }
    }

    /**
     * Asks the picker to crop to the view's size and write to cropPath; onActivityResult shows
     * only what it finds at cropPath and does not use the returned data.
     */
    public final void pickImage(int viewWidth, int viewHeight) {
        try {
            cropAspectX = viewWidth;
            cropAspectY = viewHeight;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", viewWidth);
            intent.putExtra("aspectY", viewHeight);
            intent.putExtra("outputX", viewWidth);
            intent.putExtra("outputY", viewHeight);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Throwable t) {
        }
    }

    /**
     * Sends the camera photo to the system crop action, with output into cropFile. The output URI
     * is also set as ClipData, so the grant flags cover it as well as the source. With a 1080 by
     * 1920 view the crop keeps a 1080:1920 aspect and outputs 1080 by 1920 pixels; with no stored
     * size the crop is unconstrained.
     */
    private void startCrop(Uri uri) {
        if (uri == null) {
            return;
        }

        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri cropUri = FileProvider.getUriForFile(GlowActivityStar.this, FileProviderAuthority.AUTHORITY, cropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropUri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            if (cropAspectX > 0 && cropAspectY > 0) {
                intent.putExtra("aspectX", cropAspectX);
                intent.putExtra("aspectY", cropAspectY);
                intent.putExtra("outputX", cropAspectX);
                intent.putExtra("outputY", cropAspectY);
            }
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
        } catch (Throwable t) {
        }
    }

    /**
     * All three files sit in the directory given by CachePathResolver; an exception leaves them
     * null.
     */
    public final void initFilePaths() {
        try {
            captureFile = new File(CachePathResolver.getPath(this, "") + "IMAGE_FILE_NAME.jpg");
            cropFile = new File(CachePathResolver.getPath(this, "") + "PHOTO_FILE_NAME.jpg");
            cropPath = CachePathResolver.getPath(this, "") + "corp_kids.jpg";
        } catch (Throwable t) {
        }
    }

    /**
     * Each branch returns once it has shown an image. A failed branch falls through, but the later
     * branches test other request codes, so nothing further happens. The camera branch shows
     * nothing itself and starts the crop instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                File cropped = new File(cropPath);
                if (cropped.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(cropPath);
                    if (bmp != null) {
                        showBitmap(bmp);
                        return;
                    }
                }
            } catch (Throwable t) {
            }
        }
        if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            try {
                Uri photoUri = FileProvider.getUriForFile(GlowActivityStar.this, FileProviderAuthority.AUTHORITY, captureFile);
                startCrop(photoUri);
                return;
            } catch (Throwable t) {
            }
        }
        if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK) {
            try {
                if (cropFile != null && cropFile.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                    if (bmp != null) {
                        showBitmap(bmp);
                        return;
                    }
                }
            } catch (Throwable t) {
            }
        }
        // Result of pickFromGallery: the picked image is read through a file descriptor and scaled
        // to the view size before it is shown.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            try {
                ParcelFileDescriptor pfd = PhotoUtils.openUriDescriptor(this, data.getData());
                if (pfd != null) {
                    int targetW = glowView.getWidth();
                    int targetH = glowView.getHeight();
                    Bitmap bmp = PhotoUtils.loadScaledBitmap(pfd, targetW, targetH);
                    if (bmp != null) {
                        showBitmap(bmp);
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Both calls pass the current time to the renderer, as undo does when it resumes after
     * restoring strokes.
     */
    public void pausePlayback() {
        glowView.renderer.pause(System.currentTimeMillis());
    }

    public void resumePlayback() {
        glowView.renderer.resume(System.currentTimeMillis());
    }

    /**
     * Releases the ImageSaver and drops both stroke lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionHelper.release();
        sessionHelper = null;
        undoStrokes = null;
        strokes = null;
    }

    /**
     * GLSurfaceView needs onPause from the activity to pause its rendering; the shake detector
     * stops at the same time.
     */
    @Override
    public void onPause() {
        if (glowView != null) {
            glowView.onPause();
        }
        adHelper.stop();
        super.onPause();
    }

    /**
     * Uses the same naming rule as onCreate, and setIntent makes getIntent return this intent from
     * now on. The strokes and background are then reset from the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && hasImageInIntent(intent)) {
            String fileName = extractSessionName(intent);
            if (fileName == null || fileName.length() == 0) {
                fileName = createGlowName();
            }
            setGlowName(fileName);
        } else {
            setGlowName(createGlowName());
        }
        resetStrokes();
        loadImageFromIntent(intent);
    }

    /**
     * Restores the brush settings first, so the view gets the saved effect, colour, shape and
     * speed. It then resumes the surface, marks every stroke dirty as undo does, and hands the
     * list to the renderer again.
     */
    @Override
    public void onResume() {
        super.onResume();

        restoreBrushSettings();

        if (glowView != null) {
            glowView.onResume();
        }
        int strokeCount = strokes.size();

        for (int i = 0; i < strokeCount; i++) {
            BrushStroke stroke = (BrushStroke) strokes.get(i);
            stroke.markDirty();
        }
        glowView.renderer.setStrokes(strokes);
        adHelper.start();
        glowView.release();
    }

    /**
     * Starts clean, with no pending bitmap, glow off and an empty stroke list without undo. Glow
     * is enabled again only if the path decodes, and release runs in every case. Unlike
     * showBitmap, it leaves backgroundEnabled untouched.
     */
    public final void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        setIntent(intent);
        try {
            GlowRenderer.setPendingBitmap(null);
            if (glowView != null) {
                glowView.setGlowEnabled(false);
            }
            undoStrokes = null;
            strokes = new ArrayList();
            if (glowView != null && glowView.renderer != null) {
                glowView.renderer.setStrokes(strokes);
            }
            if (glowView != null) {
                glowView.reset();
            }
        } catch (Throwable t) {
        }
        String path = intent.getStringExtra(EXTRA_PATH);
        if (path != null && !path.isEmpty()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    GlowRenderer.setPendingBitmap(bitmap);
                    if (glowView != null) {
                        glowView.setGlowEnabled(true);
                    }
                    if (glowView != null) {
                        glowView.reset();
                    }
                }
            } catch (Throwable t) {
            }
        }
        try {
            if (glowView != null) {
                glowView.release();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * The timer is a daemon timer kept across starts. Each start schedules a new
     * LifecycleAdCallback after 50 ms and then every 35 ms, and onStop cancels only that task.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            loadSessionTime();
            if (timer == null) {
                timer = new Timer(true);
            }
            timerTask = new LifecycleAdCallback(this);
            timer.schedule(timerTask, 50L, 35L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the session time and cancels the task scheduled in onStart. A null task raises
     * NullPointerException, which is caught here.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            saveSessionTime();
            timerTask.cancel();
            timerTask = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the back key through exitActivity, so the interstitial step runs before finish.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Uses the app-wide default preferences, while the brush and session values live in this
     * activity's own getPreferences file. isAdEnabled reads the same "glow_ad" key, which is false
     * until it is set.
     */
    public final void setAdEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("glow_ad", true);
        editor.apply();
    }

    public final boolean isAdEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("glow_ad", false);
    }

    /**
     * The "pref-saved-glow" marker tells restoreBrushSettings that stored values exist. The brush
     * type is stored by its flags and read back with ParticleType.findByValue, so brushType must
     * be non-null here.
     */
    public void saveBrushSettings() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref-saved-glow", "yes");
        editor.putInt("brush-style", brushType.getFlags());
        editor.putInt("brush-size", brushSize);
        editor.putInt("brush-color", brushColor);
        editor.putInt("brush-shape", brushShape);
        editor.apply();
    }

    /**
     * Without the marker the defaults are type 1, colour 2, size 50 and shape 2, and the same
     * values back each individual read. brushSize is applied as the view's speed.
     */
    public void restoreBrushSettings() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        if (prefs.getString("pref-saved-glow", null) != null) {
            brushType = ParticleType.findByValue(prefs.getInt("brush-style", 1));
            brushColor = prefs.getInt("brush-color", 2);
            brushSize = prefs.getInt("brush-size", 50);
            brushShape = prefs.getInt("brush-shape", 2);
        } else {
            brushType = ParticleType.findByValue(1);
            brushColor = 2;
            brushSize = 50;
            brushShape = 2;
        }

        applyBrushType(brushType);
        applyColor(brushColor);
        applyShapeStyle(brushShape);
        glowView.setSpeed(brushSize);
        updateShapeButtonVisibility();
    }
}
