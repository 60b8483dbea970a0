/*
 * Drives a drawing screen built around a PaintingCanvas. onCreate registers this activity as the
 * canvas listener and wires the toolbar to brush, shape, canvas colour, undo, replay, save and
 * exit actions. It then posts a PaintImageLoader, which reloads a named painting and starts replay
 * when the intent asks for play mode. playMode locks canvas touches through isTouchLocked and
 * makes Back stop replay instead of showing the exit dialog. Saving goes through a confirmation
 * dialog, then a progress dialog and a SaveWorkRunnable thread, whose result comes back through
 * handler.
 */
package com.ixtafen.magicdoodle.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixtafen.magicdoodle.bean.PaintingTrack;
import com.ixtafen.magicdoodle.brush.ChuSeXian;
import com.ixtafen.magicdoodle.brush.FaGuangDian;
import com.ixtafen.magicdoodle.brush.FaGuangXian;
import com.ixtafen.magicdoodle.brush.JianBianXian;
import com.ixtafen.magicdoodle.brush.MaoBi;
import com.ixtafen.magicdoodle.brush.SanXin;
import com.ixtafen.magicdoodle.dialogs.ColorDialog;
import com.ixtafen.magicdoodle.dialogs.PenDialog;
import com.ixtafen.magicdoodle.dialogs.ShapeDialog;
import com.ixtafen.magicdoodle.drawpen.ColorBean;
import com.ixtafen.magicdoodle.drawpen.PenBean;
import com.ixtafen.magicdoodle.drawpen.ShapeBean;
import com.ixtafen.magicdoodle.utils.FileUtils;
import com.ixtafen.magicdoodle.view.DialogBuilder;
import com.ixtafen.magicdoodle.view.PaintingCanvas;
import com.ixtafen.magicdoodle.view.PaintingListener;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.click.AbstractClickListener;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.MarketHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * NewWorkActivityStar
 */
public class NewWorkActivityStar extends StarBaseActivity implements DialogInterface.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, PaintingListener {

    /**
     * Exactly one of these two icons is visible at a time: onCreate shows menuItemShow first, and
     * each click swaps them while hiding or showing bbLayout.
     */
    private ImageView menuItemHide, menuItemShow;
    /**
     * The tool menu layout; its visibility is changed by dragInit, by the two menu icons, and by
     * starting and stopping replay.
     */
    private LinearLayout bbLayout;
    private boolean paused;
    /**
     * Set true only by the play case in onClick(View) and back to false by the stop case in
     * onPlayOp; while it is false, onPlayOp ignores play/pause and speed taps.
     */
    private boolean playEnabled = false;
    private LinearLayout playArea;
    /**
     * Public so PaintImageLoader can read it. It starts from the isPlayMode intent extra, becomes
     * true in startPlayMoive and false in stopMovie, and while true isTouchLocked reports touches
     * as locked.
     */
    public boolean playMode;
    /**
     * Public because PaintImageLoader, SaveChoiceListener, SaveWorkRunnable and
     * WorkActivityHandler reach the canvas through this field.
     */
    public PaintingCanvas paintingCanvas;
    private ProgressBar playProgress;
    private ImageView speedImage;
    private ImageView playPauseImage;
    private LinearLayout adLayout;

    private int adCount = 0;

    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that creates the activity. SaveWorkRunnable sends its result
     * codes here from its background thread, and they are handled on that looper.
     */
    public Handler handler = new WorkActivityHandler(this);

    /**
     * 设置拖动图标的点击事件
     */
    private void dragInit() {
        //点击切换菜单的显示
        dragImageView.setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                // INVISIBLE rather than GONE keeps the menu's layout space, so the canvas area
                // does not resize when the menu is toggled.
                if (bbLayout.getVisibility() == View.VISIBLE) {
                    bbLayout.setVisibility(View.INVISIBLE);
                    bbLayout.startAnimation(menuCloseAnimation);
                } else {
                    bbLayout.setVisibility(View.VISIBLE);
                    bbLayout.startAnimation(menuOpenAnimation);
                }
            }
        });
    }

    /**
     * 初始化控件及点击事件
     */
    private void initListeners() {
        adLayout = findViewById(R.id.adContainer);
        bbLayout = findViewById(R.id.bbLayout);
        playArea = findViewById(R.id.play_area);
        playProgress = findViewById(R.id.play_progress);
        speedImage = findViewById(R.id.speed);
        playPauseImage = findViewById(R.id.play_pause);
        // The playback bar starts GONE; only startPlayMoive shows it and only stopMovie hides it
        // again.
        playArea.setVisibility(View.GONE);
        speedImage.setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                cycleSpeed();
            }
        });
        // The play/pause icon is not changed here; it changes only when the canvas calls
        // onPlaybackChanged.
        playPauseImage.setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.togglePlayPause();
            }
        });
        // Each toolbar action that logs analytics calls MobclickAgent first, with the same string
        // as event id and label, and then acts.
        findViewById(R.id.stop).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_stop","newwork_stop");
                stopMovie();
            }
        });
        findViewById(R.id.tplay).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_play","newwork_play");
                startPlayMoive();
            }
        });
        // Undo calls the canvas's onResetHook, the same call that the reset case in onClick(View)
        // makes.
        findViewById(R.id.tundo).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.onResetHook();
            }
        });
        // The brush dialog hands back a PenBean whose style string becomes the brush name. The
        // direct brush buttons below pass a brush class's fully qualified getName() instead.
        findViewById(R.id.tbrush).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                new PenDialog(NewWorkActivityStar.this, R.style.CustomDialog, new PenDialog.PenDialogCallBack() {
                    @Override
                    public void penTrigger(PenBean penBean) {
                        paintingCanvas.setBrushName(penBean.getStyle());
                    }
                }).show();
            }
        });
        findViewById(R.id.b_caiguangbi).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(FaGuangXian.class.getName());
            }
        });
        findViewById(R.id.b_chun_se).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(ChuSeXian.class.getName());
            }
        });
        findViewById(R.id.b_dian).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(FaGuangDian.class.getName());
            }
        });
        findViewById(R.id.b_maobi).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(MaoBi.class.getName());
            }
        });
        findViewById(R.id.b_nihongbi).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(JianBianXian.class.getName());
            }
        });
        findViewById(R.id.b_sandian).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                paintingCanvas.setBrushName(SanXin.class.getName());
            }
        });
        findViewById(R.id.ttools).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_shape","newwork_shape");
                // The chosen ShapeBean's flag sets axial symmetry and its tag sets the
                // central-symmetry count. An interstitial ad is requested after each shape choice,
                // not when the dialog opens.
                new ShapeDialog(NewWorkActivityStar.this, R.style.CustomDialog, new ShapeDialog.PenDialogCallBack() {

                    @Override
                    public void penTrigger(ShapeBean penBean) {
                        paintingCanvas.setAxialSymmetry(penBean.getFlag());
                        paintingCanvas.setCentralSymmetryNum(penBean.getTag());
                        AdManager.INSTANCE.showInterstitialAlt(NewWorkActivityStar.this);
                    }
                }).show();
            }
        });
        findViewById(R.id.tcanvas).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_canvas","newwork_canvas");
                new ColorDialog(NewWorkActivityStar.this, R.style.CustomDialog, new ColorDialog.PenDialogCallBack() {
                    @Override
                    public void penTrigger(ColorBean colorBean) {
                        // OR-ing with 0xFF000000 forces full alpha, so an icon value of 0x00336699
                        // becomes 0xFF336699. reset() is called on the canvas straight after the
                        // colour changes.
                        paintingCanvas.setColor(colorBean.getIcon() | 0xFF000000);
                        paintingCanvas.reset();
                    }
                }).show();
            }
        });
        // Done saves with createMovie true, so a successful save opens the gallery and closes this
        // screen.
        findViewById(R.id.tdone).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_done","newwork_done");
                saveWork(true);
            }
        });
        findViewById(R.id.texit).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(NewWorkActivityStar.this,"newwork_exit","newwork_exit");
                DialogHelper.instance.showExitDialog(NewWorkActivityStar.this);
            }
        });
    }

    /**
     * 循环切换速度
     */
    private void cycleSpeed() {
        // Speeds are powers of two (1, 2, 4, 8), and icon i stands for speed 1 << i.
        int[] resIds = new int[]{R.drawable.ic_fast1, R.drawable.ic_fast2,
                R.drawable.ic_fast3, R.drawable.ic_fast4};
        int index;
        // The loop stops at the index of the speed's highest set bit. For a speed of 4: 4>>0 is 4
        // and 4>>1 is 2, but 4>>2 is 1, so index is 2. The speed must lie between 1 and 15, or no
        // index matches.
        for (index = 0; index < 4; index++) {
            if ((paintingCanvas.getSpeed() >> index) == 1) {
                break;
            }
        }
        // Advance one step and wrap after the last: index 2 becomes 3 (ic_fast4, speed 8), and
        // index 3 becomes 0 (ic_fast1, speed 1).
        index = index + 1 == 4 ? 0 : index + 1;
        speedImage.setImageDrawable(getResources().getDrawable(resIds[index]));
        paintingCanvas.setSpeed(1 << index);
    }

    /**
     * 开始播放
     */
    private void startPlayMoive() {
        // Starting replay uses the canvas's play/pause toggle rather than a separate start call.
        paintingCanvas.togglePlayPause();
        paused = false;
        // Setting playMode locks canvas touches through isTouchLocked and makes Back stop replay
        // instead of opening the exit dialog.
        playMode = true;
        playArea.setVisibility(View.VISIBLE);
        bbLayout.setVisibility(View.INVISIBLE);
        bbLayout.startAnimation(menuCloseAnimation);
    }

    /**
     * 停止播放
     */
    private void stopMovie() {
        // stopMovie reverses startPlayMoive: it interrupts replay, unlocks touches, hides the
        // playback bar and reopens the menu with its animation.
        paintingCanvas.interruptPlayback();
        playMode = false;
        playArea.setVisibility(View.GONE);
        bbLayout.setVisibility(View.VISIBLE);
        bbLayout.startAnimation(menuOpenAnimation);
    }

    @Override
    public void onProgress(int progress) {
        // Called by the canvas during replay; the value goes straight to the progress bar.
        playProgress.setProgress(progress);
    }

    /**
     * 保存画
     *
     * @param createMovie 保存后是否跳转到画廊并结束当前页面
     */
    public void saveWork(final boolean createMovie) {
        // Saving has two steps: this confirmation dialog, and then, on confirm, a progress dialog
        // plus a background thread. Cancel only dismisses the dialog.
        View popup = getLayoutInflater().inflate(R.layout.dialog_save, null);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(popup);
        dialog.setCancelable(true);
        popup.findViewById(R.id.cancel).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                dialog.dismiss();
            }
        });
        popup.findViewById(R.id.confirm).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                dialog.dismiss();
                // The progress dialog is created once and reused on later saves. It can be
                // dismissed neither by Back nor by an outside touch, so it stays up until the
                // handler dismisses it or the activity finishes.
                if (saveProgress == null) {
                    saveProgress = new ProgressDialog(NewWorkActivityStar.this);
                }
                saveProgress.setMessage("正在保存画作...");
                saveProgress.setCanceledOnTouchOutside(false);
                saveProgress.setCancelable(false);
                saveProgress.show();
                // createMovie selects SaveWorkRunnable's success path. True opens the gallery and
                // finishes this activity. False sends message 2, which resets the canvas and
                // dismisses this progress dialog.
                new Thread(new SaveWorkRunnable(NewWorkActivityStar.this, createMovie)).start();
            }
        });
        dialog.show();
    }

    /**
     * Null until the first confirmed save. Handler message 3 dismisses it without a null check,
     * which works because that message is only sent by a save thread started after this dialog was
     * shown.
     */
    public ProgressDialog saveProgress;

    /**
     * 说明：把存放的画作显示出来
     */
    public void initPaintImage(String paintName) {
        // Both files are found at storage dir + paintName + a suffix from MarketHelper: the first
        // holds the serialized PaintingTrack, and the second is loaded by the canvas.
        String path = MarketHelper.INSTANCE.getStorageDir(this) + paintName + MarketHelper.INSTANCE.getPaintingDirName();
        PaintingTrack paintingTrack = (PaintingTrack) FileUtils.readSerializable(path);
        paintingCanvas.setPainting(paintingTrack);
        // The canvas colour is restored from the stored track before the second file is loaded and
        // replay starts.
        paintingCanvas.setColor(paintingTrack.getColor());
        path = MarketHelper.INSTANCE.getStorageDir(this) + paintName + MarketHelper.INSTANCE.getXuankuSuffix();
        paintingCanvas.loadFromFile(path);
        // Loading always ends by starting replay, which shows the playback bar and hides the menu.
        startPlayMoive();
    }

    /**
     * 播放模式下锁定触摸
     *
     * @return 是否处于播放模式
     */
    @Override
    public boolean isTouchLocked() {
        return playMode;
    }

    /**
     * 显示保存画布的菜单窗体
     */
    public void showPopupMenu() {
        // SaveChoiceListener handles the buttons. Positive saves with createMovie false, so the
        // user stays here, and neutral resets the canvas.
        DialogInterface.OnClickListener listener = new SaveChoiceListener(this);
        DialogBuilder builder = new DialogBuilder(this);
        builder.setMessage(R.string.confirm_exit_text);
        builder.setTitle(R.string.select_option);
        builder.setNegativeButton(R.string.cancel_btn);
        builder.setNeutralButton(R.string.rr_dont_save);
        builder.setPositiveButton(R.string.rr_save);
        builder.setListener(listener);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // During replay, Back only stops replay; otherwise it shows the shared exit dialog.
        if (playMode) {
            stopMovie();
            return;
        }
        DialogHelper.instance.showExitDialog(this);
    }

    public boolean shouldConfirmExit() {
        return false;
    }

    /**
     * Unlike SaveChoiceListener, the positive button here saves with createMovie true; buttons
     * other than neutral and positive do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                handleDialogChoice(shouldConfirmExit(), true);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                saveWork(true);
                break;
        }
    }

    private void handleDialogChoice(boolean finishOnSave, boolean save) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moshu);
        paintingCanvas = findViewById(R.id.painting_canvas);
        // The listener is set before the loader is posted, so progress, playback and touch-lock
        // callbacks reach this activity from the first replay.
        paintingCanvas.setListener(this);

        Intent intent = getIntent();
        // playMode comes from the intent first, and PaintImageLoader checks it before loading
        // anything.
        playMode = intent.getBooleanExtra("isPlayMode", false);
        // post() runs the loader on the main thread after onCreate returns and the canvas is
        // attached. By then initListeners has set playArea and bbLayout, which startPlayMoive
        // needs.
        paintingCanvas.post(new PaintImageLoader(this, intent.getStringExtra("paint_name")));

        initListeners();

        menuItemHide = findViewById(R.id.menuImageHideMenu);
        menuItemShow = findViewById(R.id.menuImageShowMenu);
        // The menu icons start with menuItemShow visible; bbLayout keeps its layout-defined
        // visibility here.
        menuItemShow.setVisibility(View.VISIBLE);
        menuItemHide.setVisibility(View.INVISIBLE);
        menuItemShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping menuItemShow hides the menu layout and swaps to menuItemHide, and
                // tapping menuItemHide undoes both.
                menuItemShow.setVisibility(View.INVISIBLE);
                bbLayout.setVisibility(View.INVISIBLE);
                menuItemHide.setVisibility(View.VISIBLE);
            }
        });
        menuItemHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuItemShow.setVisibility(View.VISIBLE);
                bbLayout.setVisibility(View.VISIBLE);
                menuItemHide.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The canvas is released before the superclass teardown runs.
        paintingCanvas.release();
        super.onDestroy();
    }

    public void onPlayOp(View view) {
        // Play and speed taps only act after the play case in onClick(View) has set playEnabled.
        switch (view.getId()) {
            case R.id.play_pause:
                if (playEnabled) {
                    paintingCanvas.togglePlayPause();
                }
                break;
            case R.id.speed:
                if (playEnabled) {
                    cycleSpeed();
                }
                break;
            // Stop always interrupts replay. In play mode it then closes the activity; otherwise
            // it clears playEnabled, so later play and speed taps here are ignored.
            case R.id.stop:
                paintingCanvas.interruptPlayback();
                if (playMode) {
                    finish();
                } else {
                    playEnabled = false;
                    setPlayControls(true);
                }
                break;
        }
    }

    @Override
    public void onPlaybackChanged(boolean isPlay) {
        // While playing, the button shows ic_stop; while paused or stopped, it shows ic_startplay.
        playPauseImage.setImageDrawable(getResources().getDrawable(isPlay ? R.drawable.ic_stop : R.drawable.ic_startplay));
    }

    private void setPlayControls(boolean z) {
    }

    private void resetPlayState() {
    }

    public void onClick(View view) {
        // New work shows the save prompt only if the canvas reports something to save; otherwise
        // it goes straight to setBrushMode(1).
        switch (view.getId()) {
            case R.id.new_work:
                if (paintingCanvas.canSave()) {
                    showPopupMenu();
                } else {
                    setBrushMode(1);
                }
                break;
            case R.id.brush:
                setBrushMode(2);
                break;
            case R.id.rubber:
                setBrushMode(3);
                break;
            case R.id.reset:
                paintingCanvas.onResetHook();
                break;
            // Play toggles playback and sets playEnabled, which allows onPlayOp's pause and speed
            // cases to act.
            case R.id.play:
                paintingCanvas.togglePlayPause();
                playEnabled = true;
                setPlayControls(true);
                break;
            case R.id.save:
                // Save does nothing when the canvas reports nothing to save.
                if (paintingCanvas.canSave()) {
                    saveWork(true);
                    break;
                }
                break;
        }
    }

    public void setBrushMode(int mode) {
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

    }

    @Override
    public void touchDown() {

    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch event delivered to a view that uses this listener.
        return true;
    }

}
