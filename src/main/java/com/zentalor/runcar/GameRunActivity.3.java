/*
 * Part of the run-screen activity that frees and reloads bitmap groups and wires views. Each
 * release method recycles a set of bitmap fields and nulls them, so repeat calls are harmless.
 * Most also hide their views, but only while isPaused is false. computeScreenScale fills the
 * static screen size and the scale fields. loadCarBitmaps refills exactly the ten fields that
 * recycleMainBitmaps frees, and bindMenuButtons hands the current handler to four buttons, so
 * handler must be set before it runs; attachCarView and detachCarView move carPositionView into
 * and out of carContainer.
 */
package com.zentalor.runcar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import engine.ActionListener;
import engine.GameFlags;
import engine.GameState;

import fennelor.kidspaint.common.BaseActivity;

// Run-screen activity. The members below recycle bitmaps, compute the screen scale, load the car
// images, bind the menu buttons, and attach or detach the car view.
public class GameRunActivity extends BaseActivity implements ActionListener {
    /**
     * Codes that bindMenuButtons gives the four menu buttons together with handler; the four
     * values differ, so messages from different buttons can be told apart.
     */
    private static final int MSG_RESUME = 273;

    private static final int MSG_STAGE_SELECT = 274;

    private static final int MSG_OPTIONS = 275;

    private static final int MSG_EXIT = 276;

    /**
     * Static, so every instance shares one pair written by computeScreenScale, and code can read
     * them without an activity reference; the most recent call wins.
     */
    public static int screenHeight;
    public static int screenWidth;

    public CarPositionView carPositionView;
    public View carAreaSpacer;
    public TipView tipView;
    public View blackView;
    public ThemeClickView helpBtView;
    public Thread gameThread;
    public Handler handler;

    public Bitmap carCircleBitmap;

    public Bitmap carTheme1Bitmap, carTheme2Bitmap, carTheme3Bitmap, carTheme4Bitmap;

    public Bitmap borderBitmap, alarmBitmap, loadedBitmap, lineBitmap, themeBitmap;

    public HintPayView hintPayView;
    public RewardsVideoIconView mainRewardVideoIcon;

    public RewardsVideoIconView hintRewardVideoIcon;

    public View halfTransView;
    public RelativeLayout overlayLayout;
    public Bitmap brightStarBitmap, dimStarBitmap, successBitmap, overlayBitmap4, overlayBitmap5;

    public RelativeLayout mainLayout;

    public RelativeLayout carContainer;

    public RelativeLayout optionSetLayout;

    /**
     * Chooses which stage bitmap group recycleStageBitmaps frees: 1 to 4 select a group, and any
     * other value, including the default 0, frees only the two reward icons.
     */
    public int themeIndex = 0;

    /**
     * While true, hideOverlayViews does nothing, and recycleMainBitmaps, clearPendingResult and
     * finishTransition skip their view and state changes but still free their bitmaps.
     */
    public boolean isPaused = false;

    public Bitmap mainPageBitmap0, mainPageBitmap1;
    public Bitmap mainPageBitmap2, mainPageBitmap3, mainPageBitmap4, mainPageBitmap5;

    public Bitmap bitmapTypeOneStage1, bitmapTypeTwoStage1A, bitmapTypeThreeStage1A, bitmapTypeTwoStage1B;
    public Bitmap bitmapTypeTwoStage1C, bitmapTypeThreeStage1B, stage1Bitmap7, stage1Bitmap8, stage1Bitmap9;
    public Bitmap bitmapTypeOneStage1B, stage1Bitmap11, stage1Bitmap12, stage1Bitmap13, stage1Bitmap0;

    public Bitmap bitmapTypeOneStage2, bitmapTypeTwoStage2, bitmapTypeThreeStage2;
    public Bitmap stage2Bitmap3, stage2Bitmap4, stage2Bitmap5, stage2Bitmap6, stage2Bitmap7, stage2Bitmap8;
    public Bitmap stage2Bitmap9, stage2Bitmap10, stage2Bitmap11, stage2Bitmap12, stage2Bitmap13;
    public Bitmap stage2Bitmap14, stage2Bitmap15, stage2Bitmap16;

    public Bitmap bitmapTypeOneStage3, bitmapTypeTwoStage3, bitmapTypeThreeStage3;
    public Bitmap stage3Bitmap3, stage3Bitmap4, stage3Bitmap5, stage3Bitmap6, stage3Bitmap7;
    public Bitmap stage3Bitmap8, stage3Bitmap9, stage3Bitmap10;

    public Bitmap bitmapTypeOneStage4, bitmapTypeTwoStage4A, bitmapTypeThreeStage4A;
    public Bitmap bitmapTypeTwoStage4B, bitmapTypeThreeStage4B;
    public Bitmap stage4Bitmap5, stage4Bitmap6, stage4Bitmap7, stage4Bitmap8, stage4Bitmap9;
    public Bitmap stage4Bitmap10, stage4Bitmap11, stage4Bitmap12;

    public Bitmap greenRewardIcon, greyRewardIcon;

    /**
     * Set by computeScreenScale: scaleX is width over 480, heightScale is height over 800, and
     * baseTextSize is the smaller of the two.
     */
    public float scaleX;
    public float heightScale;
    public float baseTextSize;
    public float extraScale;

    public FancyTextView resumeButton;
    public FancyTextView stageSelectButton;
    public FancyTextView optionsButton;
    public FancyTextView exitButton;

    public SucItemBtView sucItemBtView;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;
    public CircleView circleView;
    public GestureDetector gestureDetector;

    /**
     * Passed only to some decodes in loadCarBitmaps; the car theme images and themeBitmap are
     * decoded with default options.
     */
    public BitmapFactory.Options decodeOptions;

    public Resources resources;

    /**
     * Stops the run by raising GameFlags.stopped, turns input on for the car view and collapses
     * the tip view to a zero-size rectangle after cancelling its animation. The four track
     * collections are cleared only when a game thread exists and has finished; a null thread or
     * one still running leaves them untouched.
     */
    public void refreshPauseState() {
        GameFlags.stopped = true;
        carPositionView.inputEnabled = true;
        tipView.clearAnimation();
        tipView.layout(0, 0, 0, 0);
        // Reads the field once, so the null check and isAlive test act on the same Thread even if
        // the field is reassigned meanwhile.
        Thread gameThread = this.gameThread;
        if (gameThread != null && !gameThread.isAlive()) {
            GameFlags.trackPoints.clear();
            GameFlags.trackLines.clear();
            GameFlags.trackShapes.clear();
            GameFlags.trackPaths.clear();
        }

        // INVISIBLE rather than GONE, so both views keep their place in the layout while not
        // drawn.
        blackView.setVisibility(View.INVISIBLE);
        carAreaSpacer.setVisibility(View.INVISIBLE);
        helpBtView.setShine(false);
        helpBtView.invalidate();
    }

    /**
     * handler is used without a null check, so calling this before handler is assigned throws
     * NullPointerException.
     */
    public void sendRestartMessage() {
        handler.sendEmptyMessage(3);
    }

    /**
     * Unless paused, resets GameState and removes optionSetLayout from layout with GONE, then
     * frees the ten car-screen bitmaps that loadCarBitmaps decodes, so the two methods form a load
     * and release pair for the same fields.
     */
    public void recycleMainBitmaps() {
        if (!isPaused) {
            GameState.reset();
            if (optionSetLayout != null) {
                optionSetLayout.setVisibility(View.GONE);
            }
        }
        // Each block follows one rule: skip null or already-recycled bitmaps, recycle the rest and
        // null the field, so a second call finds only nulls and later null checks see the slot as
        // empty.
        if (carCircleBitmap != null && !carCircleBitmap.isRecycled()) {
            carCircleBitmap.recycle();
            carCircleBitmap = null;
        }
        if (carTheme1Bitmap != null && !carTheme1Bitmap.isRecycled()) {
            carTheme1Bitmap.recycle();
            carTheme1Bitmap = null;
        }
        if (carTheme2Bitmap != null && !carTheme2Bitmap.isRecycled()) {
            carTheme2Bitmap.recycle();
            carTheme2Bitmap = null;
        }
        if (carTheme3Bitmap != null && !carTheme3Bitmap.isRecycled()) {
            carTheme3Bitmap.recycle();
            carTheme3Bitmap = null;
        }
        if (carTheme4Bitmap != null && !carTheme4Bitmap.isRecycled()) {
            carTheme4Bitmap.recycle();
            carTheme4Bitmap = null;
        }
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            borderBitmap.recycle();
            borderBitmap = null;
        }
        if (alarmBitmap != null && !alarmBitmap.isRecycled()) {
            alarmBitmap.recycle();
            alarmBitmap = null;
        }
        if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
            loadedBitmap.recycle();
            loadedBitmap = null;
        }
        if (lineBitmap != null && !lineBitmap.isRecycled()) {
            lineBitmap.recycle();
            lineBitmap = null;
        }
        if (themeBitmap != null && !themeBitmap.isRecycled()) {
            themeBitmap.recycle();
            themeBitmap = null;
        }
        // Only asks the runtime to collect; the dropped references make the recycled bitmaps
        // reclaimable, but collection is not guaranteed to run now.
        System.gc();
    }

    /**
     * Unless paused, hides mainLayout, then frees the six main-page bitmaps in every case, using
     * the same recycle-then-null pattern as the other release methods.
     */
    public void clearPendingResult() {
        if (!isPaused) {
            if (mainLayout != null) {
                mainLayout.setVisibility(View.GONE);
            }
        }
        if (mainPageBitmap0 != null && !mainPageBitmap0.isRecycled()) {
            mainPageBitmap0.recycle();
            mainPageBitmap0 = null;
        }
        if (mainPageBitmap1 != null && !mainPageBitmap1.isRecycled()) {
            mainPageBitmap1.recycle();
            mainPageBitmap1 = null;
        }
        if (mainPageBitmap2 != null && !mainPageBitmap2.isRecycled()) {
            mainPageBitmap2.recycle();
            mainPageBitmap2 = null;
        }
        if (mainPageBitmap3 != null && !mainPageBitmap3.isRecycled()) {
            mainPageBitmap3.recycle();
            mainPageBitmap3 = null;
        }
        if (mainPageBitmap4 != null && !mainPageBitmap4.isRecycled()) {
            mainPageBitmap4.recycle();
            mainPageBitmap4 = null;
        }
        if (mainPageBitmap5 != null && !mainPageBitmap5.isRecycled()) {
            mainPageBitmap5.recycle();
            mainPageBitmap5 = null;
        }
        System.gc();
    }

    /**
     * The whole body sits under the isPaused guard: while paused, the hint view keeps its bitmaps
     * and all three views stay as they are. Unlike its neighbours it does not request a
     * collection.
     */
    public void hideOverlayViews() {
        if (!isPaused) {
            if (hintPayView != null) {
                hintPayView.setVisibility(View.GONE);
                hintPayView.recycleBitmaps();
            }
            if (hintRewardVideoIcon != null) {
                hintRewardVideoIcon.setVisibility(View.GONE);
            }
            if (mainRewardVideoIcon != null) {
                mainRewardVideoIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unless paused, hides the half-transparent view and the overlay layout; the five overlay
     * bitmaps are freed whether or not the activity is paused.
     */
    public void finishTransition() {
        if (!isPaused) {
            if (halfTransView != null) {
                halfTransView.setVisibility(View.GONE);
            }
            if (overlayLayout != null) {
                overlayLayout.setVisibility(View.GONE);
            }
        }
        if (brightStarBitmap != null && !brightStarBitmap.isRecycled()) {
            brightStarBitmap.recycle();
            brightStarBitmap = null;
        }
        if (dimStarBitmap != null && !dimStarBitmap.isRecycled()) {
            dimStarBitmap.recycle();
            dimStarBitmap = null;
        }
        if (successBitmap != null && !successBitmap.isRecycled()) {
            successBitmap.recycle();
            successBitmap = null;
        }
        if (overlayBitmap4 != null && !overlayBitmap4.isRecycled()) {
            overlayBitmap4.recycle();
            overlayBitmap4 = null;
        }
        if (overlayBitmap5 != null && !overlayBitmap5.isRecycled()) {
            overlayBitmap5.recycle();
            overlayBitmap5 = null;
        }
        System.gc();
    }

    /**
     * Frees only the group matching the current themeIndex: 1 frees 14 stage-one bitmaps, 2 frees
     * 17, 3 frees 11 and 4 frees 13. For example, with themeIndex 3 the stage-one, stage-two and
     * stage-four fields stay allocated, so a group stays in memory if themeIndex changes before
     * this runs.
     */
    public void recycleStageBitmaps() {
        if (themeIndex == 1) {
            if (bitmapTypeOneStage1 != null && !bitmapTypeOneStage1.isRecycled()) {
                bitmapTypeOneStage1.recycle();
                bitmapTypeOneStage1 = null;
            }
            if (bitmapTypeTwoStage1A != null && !bitmapTypeTwoStage1A.isRecycled()) {
                bitmapTypeTwoStage1A.recycle();
                bitmapTypeTwoStage1A = null;
            }
            if (bitmapTypeThreeStage1A != null && !bitmapTypeThreeStage1A.isRecycled()) {
                bitmapTypeThreeStage1A.recycle();
                bitmapTypeThreeStage1A = null;
            }
            if (bitmapTypeTwoStage1B != null && !bitmapTypeTwoStage1B.isRecycled()) {
                bitmapTypeTwoStage1B.recycle();
                bitmapTypeTwoStage1B = null;
            }
            if (bitmapTypeTwoStage1C != null && !bitmapTypeTwoStage1C.isRecycled()) {
                bitmapTypeTwoStage1C.recycle();
                bitmapTypeTwoStage1C = null;
            }
            if (bitmapTypeThreeStage1B != null && !bitmapTypeThreeStage1B.isRecycled()) {
                bitmapTypeThreeStage1B.recycle();
                bitmapTypeThreeStage1B = null;
            }
            if (stage1Bitmap7 != null && !stage1Bitmap7.isRecycled()) {
                stage1Bitmap7.recycle();
                stage1Bitmap7 = null;
            }
            if (stage1Bitmap8 != null && !stage1Bitmap8.isRecycled()) {
                stage1Bitmap8.recycle();
                stage1Bitmap8 = null;
            }
            if (stage1Bitmap9 != null && !stage1Bitmap9.isRecycled()) {
                stage1Bitmap9.recycle();
                stage1Bitmap9 = null;
            }
            if (bitmapTypeOneStage1B != null && !bitmapTypeOneStage1B.isRecycled()) {
                bitmapTypeOneStage1B.recycle();
                bitmapTypeOneStage1B = null;
            }
            if (stage1Bitmap11 != null && !stage1Bitmap11.isRecycled()) {
                stage1Bitmap11.recycle();
                stage1Bitmap11 = null;
            }
            if (stage1Bitmap12 != null && !stage1Bitmap12.isRecycled()) {
                stage1Bitmap12.recycle();
                stage1Bitmap12 = null;
            }
            if (stage1Bitmap13 != null && !stage1Bitmap13.isRecycled()) {
                stage1Bitmap13.recycle();
                stage1Bitmap13 = null;
            }
            if (stage1Bitmap0 != null && !stage1Bitmap0.isRecycled()) {
                stage1Bitmap0.recycle();
                stage1Bitmap0 = null;
            }
        } else if (themeIndex == 2) {
            if (bitmapTypeOneStage2 != null && !bitmapTypeOneStage2.isRecycled()) {
                bitmapTypeOneStage2.recycle();
                bitmapTypeOneStage2 = null;
            }
            if (bitmapTypeTwoStage2 != null && !bitmapTypeTwoStage2.isRecycled()) {
                bitmapTypeTwoStage2.recycle();
                bitmapTypeTwoStage2 = null;
            }
            if (bitmapTypeThreeStage2 != null && !bitmapTypeThreeStage2.isRecycled()) {
                bitmapTypeThreeStage2.recycle();
                bitmapTypeThreeStage2 = null;
            }
            if (stage2Bitmap3 != null && !stage2Bitmap3.isRecycled()) {
                stage2Bitmap3.recycle();
                stage2Bitmap3 = null;
            }
            if (stage2Bitmap4 != null && !stage2Bitmap4.isRecycled()) {
                stage2Bitmap4.recycle();
                stage2Bitmap4 = null;
            }
            if (stage2Bitmap5 != null && !stage2Bitmap5.isRecycled()) {
                stage2Bitmap5.recycle();
                stage2Bitmap5 = null;
            }
            if (stage2Bitmap6 != null && !stage2Bitmap6.isRecycled()) {
                stage2Bitmap6.recycle();
                stage2Bitmap6 = null;
            }
            if (stage2Bitmap7 != null && !stage2Bitmap7.isRecycled()) {
                stage2Bitmap7.recycle();
                stage2Bitmap7 = null;
            }
            if (stage2Bitmap8 != null && !stage2Bitmap8.isRecycled()) {
                stage2Bitmap8.recycle();
                stage2Bitmap8 = null;
            }
            if (stage2Bitmap9 != null && !stage2Bitmap9.isRecycled()) {
                stage2Bitmap9.recycle();
                stage2Bitmap9 = null;
            }
            if (stage2Bitmap10 != null && !stage2Bitmap10.isRecycled()) {
                stage2Bitmap10.recycle();
                stage2Bitmap10 = null;
            }
            if (stage2Bitmap11 != null && !stage2Bitmap11.isRecycled()) {
                stage2Bitmap11.recycle();
                stage2Bitmap11 = null;
            }
            if (stage2Bitmap12 != null && !stage2Bitmap12.isRecycled()) {
                stage2Bitmap12.recycle();
                stage2Bitmap12 = null;
            }
            if (stage2Bitmap13 != null && !stage2Bitmap13.isRecycled()) {
                stage2Bitmap13.recycle();
                stage2Bitmap13 = null;
            }
            if (stage2Bitmap14 != null && !stage2Bitmap14.isRecycled()) {
                stage2Bitmap14.recycle();
                stage2Bitmap14 = null;
            }
            if (stage2Bitmap15 != null && !stage2Bitmap15.isRecycled()) {
                stage2Bitmap15.recycle();
                stage2Bitmap15 = null;
            }
            if (stage2Bitmap16 != null && !stage2Bitmap16.isRecycled()) {
                stage2Bitmap16.recycle();
                stage2Bitmap16 = null;
            }
        } else if (themeIndex == 3) {
            if (bitmapTypeOneStage3 != null && !bitmapTypeOneStage3.isRecycled()) {
                bitmapTypeOneStage3.recycle();
                bitmapTypeOneStage3 = null;
            }
            if (bitmapTypeTwoStage3 != null && !bitmapTypeTwoStage3.isRecycled()) {
                bitmapTypeTwoStage3.recycle();
                bitmapTypeTwoStage3 = null;
            }
            if (bitmapTypeThreeStage3 != null && !bitmapTypeThreeStage3.isRecycled()) {
                bitmapTypeThreeStage3.recycle();
                bitmapTypeThreeStage3 = null;
            }
            if (stage3Bitmap3 != null && !stage3Bitmap3.isRecycled()) {
                stage3Bitmap3.recycle();
                stage3Bitmap3 = null;
            }
            if (stage3Bitmap4 != null && !stage3Bitmap4.isRecycled()) {
                stage3Bitmap4.recycle();
                stage3Bitmap4 = null;
            }
            if (stage3Bitmap5 != null && !stage3Bitmap5.isRecycled()) {
                stage3Bitmap5.recycle();
                stage3Bitmap5 = null;
            }
            if (stage3Bitmap6 != null && !stage3Bitmap6.isRecycled()) {
                stage3Bitmap6.recycle();
                stage3Bitmap6 = null;
            }
            if (stage3Bitmap7 != null && !stage3Bitmap7.isRecycled()) {
                stage3Bitmap7.recycle();
                stage3Bitmap7 = null;
            }
            if (stage3Bitmap8 != null && !stage3Bitmap8.isRecycled()) {
                stage3Bitmap8.recycle();
                stage3Bitmap8 = null;
            }
            if (stage3Bitmap9 != null && !stage3Bitmap9.isRecycled()) {
                stage3Bitmap9.recycle();
                stage3Bitmap9 = null;
            }
            if (stage3Bitmap10 != null && !stage3Bitmap10.isRecycled()) {
                stage3Bitmap10.recycle();
                stage3Bitmap10 = null;
            }
        } else if (themeIndex == 4) {
            if (bitmapTypeOneStage4 != null && !bitmapTypeOneStage4.isRecycled()) {
                bitmapTypeOneStage4.recycle();
                bitmapTypeOneStage4 = null;
            }
            if (bitmapTypeTwoStage4A != null && !bitmapTypeTwoStage4A.isRecycled()) {
                bitmapTypeTwoStage4A.recycle();
                bitmapTypeTwoStage4A = null;
            }
            if (bitmapTypeThreeStage4A != null && !bitmapTypeThreeStage4A.isRecycled()) {
                bitmapTypeThreeStage4A.recycle();
                bitmapTypeThreeStage4A = null;
            }
            if (bitmapTypeTwoStage4B != null && !bitmapTypeTwoStage4B.isRecycled()) {
                bitmapTypeTwoStage4B.recycle();
                bitmapTypeTwoStage4B = null;
            }
            if (bitmapTypeThreeStage4B != null && !bitmapTypeThreeStage4B.isRecycled()) {
                bitmapTypeThreeStage4B.recycle();
                bitmapTypeThreeStage4B = null;
            }
            if (stage4Bitmap5 != null && !stage4Bitmap5.isRecycled()) {
                stage4Bitmap5.recycle();
                stage4Bitmap5 = null;
            }
            if (stage4Bitmap6 != null && !stage4Bitmap6.isRecycled()) {
                stage4Bitmap6.recycle();
                stage4Bitmap6 = null;
            }
            if (stage4Bitmap7 != null && !stage4Bitmap7.isRecycled()) {
                stage4Bitmap7.recycle();
                stage4Bitmap7 = null;
            }
            if (stage4Bitmap8 != null && !stage4Bitmap8.isRecycled()) {
                stage4Bitmap8.recycle();
                stage4Bitmap8 = null;
            }
            if (stage4Bitmap9 != null && !stage4Bitmap9.isRecycled()) {
                stage4Bitmap9.recycle();
                stage4Bitmap9 = null;
            }
            if (stage4Bitmap10 != null && !stage4Bitmap10.isRecycled()) {
                stage4Bitmap10.recycle();
                stage4Bitmap10 = null;
            }
            if (stage4Bitmap11 != null && !stage4Bitmap11.isRecycled()) {
                stage4Bitmap11.recycle();
                stage4Bitmap11 = null;
            }
            if (stage4Bitmap12 != null && !stage4Bitmap12.isRecycled()) {
                stage4Bitmap12.recycle();
                stage4Bitmap12 = null;
            }
        }
        // Outside the theme branches, so both reward icons are freed for every themeIndex,
        // including values that match no group.
        if (greenRewardIcon != null && !greenRewardIcon.isRecycled()) {
            greenRewardIcon.recycle();
            greenRewardIcon = null;
        }
        if (greyRewardIcon != null && !greyRewardIcon.isRecycled()) {
            greyRewardIcon.recycle();
            greyRewardIcon = null;
        }
        System.gc();
    }

    // Moves the car view into the car container unless it is already there.
    public final void attachCarView() {
        if (carContainer != null) {
            // Held as a plain View, since only the parent handling below is needed here.
            View carPositionView = this.carPositionView;
            if (carPositionView != null) {
                ViewParent currentParent = carPositionView.getParent();
                // Already inside carContainer means nothing to do, including no delayed message.
                if (currentParent != carContainer) {
                    // A View may have only one parent and addView rejects a child that still has
                    // one, so the view leaves its old parent first; a parent that is not a
                    // ViewGroup is skipped.
                    if (currentParent instanceof ViewGroup) {
                        try {
                            ((ViewGroup) currentParent).removeView(this.carPositionView);
                        } catch (Throwable th) {
                        }
                    }
                    // Any failure in removal or adding is swallowed, so a failed move leaves the
                    // view where it was without a report, and the delayed message below is still
                    // sent.
                    try {
                        carContainer.addView(this.carPositionView);
                    } catch (Throwable th) {
                    }
                    // Message 20 is posted 50 ms later only when a move was attempted and handler
                    // exists.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(20, 50L);
                    }
                }
            }
        }
    }

    /**
     * Removes the car view only when its current parent is carContainer; a view held by another
     * parent, or by none, is left alone, and a failing removal is swallowed.
     */
    public final void detachCarView() {
        if (carContainer != null && this.carPositionView != null && this.carPositionView.getParent() == carContainer) {
            try {
                carContainer.removeView(this.carPositionView);
            } catch (Throwable th) {
            }
        }
    }

    // Scales are relative to a 480x800 reference screen; the text size uses the smaller one.
    public void computeScreenScale() {
        // Reads the default display's current metrics, so width and height follow the orientation
        // at call time.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // The float literals force floating-point division. Example: a 720x1280 portrait screen
        // gives scaleX 1.5 and heightScale 1.6, so baseTextSize is 1.5; the same screen in
        // landscape, 1280x720, gives 2.667 and 0.9, so baseTextSize becomes 0.9.
        scaleX = screenWidth / 480.0f;
        heightScale = screenHeight / 800.0f;
        baseTextSize = scaleX;
        if (scaleX > heightScale) {
            baseTextSize = heightScale;
        }
    }

    /**
     * Requires resources to be set first. BitmapFactory returns null for an image it cannot
     * decode, and the release methods skip null fields. Each assignment replaces the field without
     * recycling its previous bitmap, so reloading goes through recycleMainBitmaps first.
     */
    public void loadCarBitmaps() {
        carCircleBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_circle, decodeOptions);
        carTheme1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme1);
        carTheme2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme2);
        carTheme3Bitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme3);
        carTheme4Bitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme4);
        borderBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme_boder, decodeOptions);
        alarmBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_alarm, decodeOptions);
        loadedBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_music, decodeOptions);
        lineBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_line, decodeOptions);
        themeBitmap = BitmapFactory.decodeResource(resources, R.drawable.car_theme);
    }

    /**
     * findViewById must find these ids in the current content view, and each button is given the
     * handler reference current at this call, so run this after setContentView and after handler
     * is assigned.
     */
    public void bindMenuButtons() {
        resumeButton = findViewById(R.id.resume);
        stageSelectButton = findViewById(R.id.stageSelect);
        optionsButton = findViewById(R.id.options);
        exitButton = findViewById(R.id.exit);
        resumeButton.setHandler(handler, MSG_RESUME);
        stageSelectButton.setHandler(handler, MSG_STAGE_SELECT);
        optionsButton.setHandler(handler, MSG_OPTIONS);
        exitButton.setHandler(handler, MSG_EXIT);
    }

}
