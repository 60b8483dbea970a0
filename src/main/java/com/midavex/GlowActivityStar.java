/*
 * Hosts a glow-drawing screen whose GL-rendered GlowView draws a list of BrushStroke objects
 * shared with glowView.scene. onCreate configures rendering, creates that list and wires toolbar
 * buttons that switch particle, colour and shape modes, open pen, colour, shape, setting and save
 * dialogs, and clear or undo the canvas. clearCanvas, undo and onResume all work on the shared
 * history list and its backup undoHistory, so one clear can be reverted. A picked or passed-in
 * image becomes the background through GlowRenderer.setPendingBitmap followed by clearCanvas.
 * onStart and onStop bracket a repeating timer task and a session clock whose total persists in
 * private preferences.
 */
package com.midavex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.midavex.dialogs.ColorDialog;
import com.midavex.dialogs.PenDialog;
import com.midavex.dialogs.ShapeDialog;
import com.midavex.drawpen.ColorBean;
import com.midavex.drawpen.PenBean;
import com.teldebex.game.Heartbeat;
import com.teldebex.game.TrafficApp;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.business.gallery.GalleryMainActivityStar;
import com.zentalor.click.AbstractClickListener;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GlowActivityStar extends StarBaseActivity {

    public static int[] presets = {};
    public GlowView glowView;
    protected NormalMap mainHelper;
    /**
     * Static flag shared by every instance: onCreate asks AdManager for a reward video only while
     * it is true.
     */
    public static boolean needLoadAd = true;
    private HorizontalScrollView toolScroll;
    private LinearLayout adLayout;
    private LinearLayout bbLayout;
    /**
     * Created in onCreate, then released and set to null in onDestroy, so it is usable only
     * between those two callbacks.
     */
    public ImageSaver gameController;
    private LinearLayout unlockLayout;
    private ImageView dengPao ;
    /**
     * Scale animation loaded in onCreate and replayed on the dengPao icon and on unlockLayout
     * whenever either is shown or refreshed.
     */
    Animation smallBigAnimation;
    private Heartbeat refreshTh;
    private ImageView menuItemHide,menuItemShow;
    /**
     * Wall-clock start of the current visible period, set by startSession; endSession and
     * getSessionTime measure from it.
     */
    public long sessionStartTime = 0;
    public ProgressDialog progressDialog;

    public Handler messageHandler;

    private Handler handler;

    public int lastStyle = 0;

    /**
     * Created on the first onStart and reused afterwards; only its task is replaced on each start.
     */
    Timer sessionTimer;
    TimerTask sessionTask;
    protected boolean sessionActive = false;
    int pendingCount = 0;
    /**
     * Time of the last accepted save in milliseconds; because it starts at 0, the first request
     * always passes the five-second guard in saveCanvas.
     */
    protected long lastSaveTime = 0;
    /**
     * Milliseconds from earlier sessions, loaded from and written back to private preferences
     * under the key sesstion-time.
     */
    public long totalSessionTime = 0;
    public boolean rewardShown = false;

    private final String tag = "GlowActivityStar";

    /**
     * Live stroke list, also handed to glowView.scene; clearCanvas swaps in a new list and
     * onDestroy drops it.
     */
    private ArrayList<BrushStroke> history = null;

    /**
     * Strokes kept by the last clearCanvas; null when there is nothing to restore, and reset to
     * null once undo restores them.
     */
    private ArrayList<BrushStroke> undoHistory = null;
    /**
     * Starts true and is never changed in this class, so the pause cycle always stops and starts
     * the ShakeDetector.
     */
    private boolean saveOnPause = true;

    /**
     * Holds a ShakeDetector, initialized and given a GlowTickCallback in onCreate, then stopped in
     * onPause and started in onResume.
     */
    private ShakeDetector adManager = new ShakeDetector ();
    private int adCount = 0;
    /**
     * Runs after each colour or shape choice: counts the call in adCount, replays the scale
     * animation on dengPao if it is showing, and hides the unlock banner.
     */
    public void resetOverlays() {
        adCount++;
        if(adCount % 2 == 1){

        }
        if(dengPao.getVisibility()==View.VISIBLE){
            dengPao.startAnimation(smallBigAnimation);
        }
        if(unlockLayout.getVisibility()==View.VISIBLE){
            unlockLayout.setVisibility(View.GONE);
        }
    }

    // Calculate progress by passing low, high, and current slider data value
    private int scaleValue(int currentDataValue, int maxDataValue, int currentDataScale, int maxDataScale, int progress) {
        // The float cast keeps the fraction from truncating to 0 before it is scaled. Example:
        // data 10..60, scale 0..100, value 35 gives (25/50)*100 + 0 = 50.
        int scaled = (int)(((float)(progress - currentDataValue)/(maxDataValue - currentDataValue)) * (maxDataScale - currentDataScale)) + currentDataScale;
        return scaled;
    }

    public int reverseScale(int currentDataValue, int maxDataValue, int currentDataScale, int maxDataScale, int progress) {
        // Inverse of scaleValue, mapping a scale position back into the data range. Example: scale
        // 0..100, data 10..60, position 50 gives (50/100)*50 + 10 = 35. The int cast truncates, so
        // a round trip can lose a unit.
        int scaled = (int)(((float)(progress - currentDataScale)/(maxDataScale - currentDataScale)) * (maxDataValue - currentDataValue)) + currentDataValue;
        return scaled;
    }

    /**
     * Reads the matching range and current value from glowView, turns the value into a 0..100 bar
     * position, and attaches a SeekBarListener that gets the raw data bounds and the bar id. Any
     * other id leaves the range and progress at 0.
     */
    private void initSeekBar(View view, int resourceName) {
        int dataMaxValue = 0;
        int dataLowValue = 0;
        int progress = 0;
        // Step 1: Read the value range and the current value
        switch (resourceName) {
            case R.id.sizeSeekBar:
                dataMaxValue = glowView.getMaxBrushSize();
                dataLowValue = glowView.getMinBrushSize();
                // The position is shifted down by 30. Example: size 35 in 10..60 maps to 50, so
                // the bar starts at 20; a negative result is clamped to 0 by setProgress.
                progress = scaleValue(dataLowValue, dataMaxValue, 0, 100, glowView.getBrushSize()) - 30;

                break;
            case R.id.timeSeekBar:
                // The position is multiplied by 10, so a value mapping to 5 shows as 50, and one
                // mapping to 12 would be 120 and be clamped to the maximum of 100.
                dataMaxValue = glowView.getMaxDrawTime();
                dataLowValue = glowView.getMinDrawTime();
                progress = scaleValue(dataLowValue, dataMaxValue, 0, 100, glowView.getDrawTime()) * 10;   // Adjust progress value

                break;
        }
        Logger.INSTANCE.log(progress + "");

        // Step 2: Update the seekbar variables
        SeekBar barView = view.findViewById(resourceName);
        // The maximum is set before the progress so that the progress is clamped against 100 and
        // not against an earlier maximum.
        barView.setMax(100);
        barView.setProgress(progress);
        barView.setOnSeekBarChangeListener(new SeekBarListener(this, dataLowValue, dataMaxValue, resourceName));
    }

    public static boolean isVipPassed(int style){
        // One boolean per style in the app-wide default preferences, keyed glow_vip plus the style
        // number; a style never set reads as false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(TrafficApp.instance);
        boolean result = pref.getBoolean("glow_vip"+style, false);
        return result;
    }


    public void startSession()
    {

        long now = System.currentTimeMillis();
        // Reloading the stored total here lets getSessionTime report earlier sessions plus the one
        // now running.
        sessionStartTime = now;

        SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
        totalSessionTime = settings.getLong("sesstion-time", 0);
    }

    public void endSession()
    {
        long now = System.currentTimeMillis();
        // Example: a start at 10000 ms and a stop at 25000 ms add 15000 to the total; commit
        // writes it before returning.
        long duration = now - sessionStartTime;

        totalSessionTime += duration;

        SharedPreferences settings = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("sesstion-time", totalSessionTime);
        editor.commit();
    }

    public long getSessionTime()
    {
        // Computes a live value and stores nothing: with 60000 stored and a session begun 10000 ms
        // ago, the result is 70000.
        return totalSessionTime + (System.currentTimeMillis() - sessionStartTime);
    }

    public void pickImage() {
        // Request code 400 must match the check in onActivityResult, which loads the chosen image.
        PhotoUtils.pickBackgroundImage(this, 400);
    }

    public void undo() {
        // A restore is tried only when the live list is empty, a backup exists and
        // glowView.wasCleared() holds; every other case removes the last stroke through
        // undoStroke.
        if(history.isEmpty() && undoHistory!=null){
            if(glowView.wasCleared()){
                // The backup becomes the live list again: each stroke is marked dirty, the list
                // goes back to the scene, the backup is nulled so this clear can be undone only
                // once, and the scene resumes at the current time.
                history = undoHistory;
                for(int i =0; i<history.size(); i++)
                    history.get(i).markDirty();

                glowView.scene.setStrokes(history);
                undoHistory = null;
                glowView.scene.resume(System.currentTimeMillis());
            }else {
                glowView.undoStroke();
            }
        }else {
            glowView.undoStroke();
        }
    }

    public void clearCanvas() {
        // The old list is kept before a fresh one replaces it in the scene; a second clear
        // overwrites the backup with the then-current list, so only the latest clear can be
        // restored.
        undoHistory = history;

        history = new ArrayList<BrushStroke>();
        glowView.scene.setStrokes(history);

        glowView.resetCanvas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pickImage request that ends in RESULT_OK is handled; a null descriptor ends
        // without any message.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            try {
                ParcelFileDescriptor fd = PhotoUtils.openUriDescriptor(this, data.getData());
                if (fd != null) {
                    // The image is decoded at the view's current width and height rather than at
                    // its stored size.
                    Bitmap bitmap = PhotoUtils.loadScaledBitmap(fd, glowView.getWidth(), glowView.getHeight());

                    if (bitmap != null) {

                        // The bitmap is queued and the background enabled before clearCanvas, so
                        // the picture starts with no strokes while the old strokes stay restorable
                        // by undo.
                        GlowRenderer.setPendingBitmap(bitmap);
                        glowView.setBackgroundEnabled(true);
                        clearCanvas();
                    } else {
                        Toast.makeText(this, "Sorry, fail to handle this image.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while decoding, a null Intent reaching data.getData(), and
                // a null bitmap all end in the same toast.
                e.printStackTrace();
                Toast.makeText(this, "Sorry, fail to handle this image.", Toast.LENGTH_SHORT).show();
            } catch (NullPointerException e) {
                Toast.makeText(this, "Sorry, fail to handle this image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void bruchClick(){
        // The chosen pen sets the particle mode from its style, then the unlock banner shows that
        // pen's icon and a VIP-dependent message with the scale animation.
        new PenDialog(GlowActivityStar.this,R.style.CustomDialog,new PenDialog.PenDialogCallBack() {
            @Override
            public void penTrigger(PenBean penBean) {
                setParticleMode(penBean.getStyle());
                // unlock or unlocked
                unlockLayout.setVisibility(View.VISIBLE);
                updateunLockLayoutValue(penBean);
                unlockLayout.startAnimation(smallBigAnimation);
            }
        }).show();
    }

    private void applyColorStyle(int style) {
        // A style equal to the ordinal of RANDOM_FULL or RANDOM_FINGER selects that random mode
        // with the constant 4097; any other style is passed unchanged with RANDOM_NONE.
        if (style == RandomMode.RANDOM_FULL.ordinal())
            glowView.setColorMode(RandomMode.RANDOM_FULL, 4097);
        else if (style == RandomMode.RANDOM_FINGER.ordinal())
            glowView.setColorMode(RandomMode.RANDOM_FINGER, 4097);
        else
            glowView.setColorMode(RandomMode.RANDOM_NONE, style);
        resetOverlays();
    }

    private void applyShapeStyle(int style) {
        // Styles of 100 and above carry a random mode as 100 plus its ordinal, e.g. 100 +
        // RANDOM_FINGER.ordinal(); a remainder matching neither mode sets no shape but still
        // reaches resetOverlays. Styles below 100 go through with RANDOM_NONE.
        if (style >= 100) {
            int renderStyle = style - 100;
            if ( renderStyle== RandomMode.RANDOM_FULL.ordinal())
                glowView.setShapeMode(RandomMode.RANDOM_FULL, 6);
            else if ( renderStyle== RandomMode.RANDOM_FINGER.ordinal())
                glowView.setShapeMode(RandomMode.RANDOM_FINGER, 6);
        } else {
            glowView.setShapeMode(RandomMode.RANDOM_NONE, style);
        }

        resetOverlays();
    }

    private void initListeners() {
        // adLayout is assigned here, so initListeners must run before onCreate hands it to
        // showBanner; dengPao and unlockLayout must already be looked up, since the listeners
        // below use them.
        adLayout = findViewById(R.id.adContainer);
        bbLayout = findViewById(R.id.bbLayout);
        // Toolbar handlers report an analytics event through MobclickAgent before acting; only the
        // yes button of this confirmation dialog changes the canvas.
        findViewById(R.id.tclear).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_clear", "clear");
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_dialog_delete, null);
                final Dialog dialog = new Dialog(GlowActivityStar.this, R.style.CustomDialog);
                dialog.setContentView(layout);
                dialog.setCancelable(true);
                // assign listener
                View nobutton = layout.findViewById(R.id.delete_no);
                nobutton.setOnClickListener(new AbstractThrottledClickListener(GlowActivityStar.this) {
                    @Override
                    public void onClickX(View v) {
                        dialog.dismiss();
                    }
                });
                View yesbutton = layout.findViewById(R.id.delete_yes);
                yesbutton.setOnClickListener(new AbstractThrottledClickListener(GlowActivityStar.this) {
                    @Override
                    public void onClickX(View v) {
                        // The background is turned off before clearing so the cleared canvas drops
                        // any picked image, while the strokes stay restorable by undo.
                        glowView.setBackgroundEnabled(false);
                        clearCanvas();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.tcanvas).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this,"glow_canvas","canvas");
                pickImage();

            }
        });
        findViewById(R.id.tundo).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this,"glow_undo","undo");
                undo();
            }
        });
        findViewById(R.id.tmoviepause).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                pauseMovie();
            }
        });
        findViewById(R.id.tmovieplay).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                playMovie();
            }
        });
        // Opens the same pen dialog as the brush button, then hides the icon.
        dengPao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bruchClick();
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_dengpao", "dengpao");
                dengPao.setVisibility(View.GONE);

            }
        });
        findViewById(R.id.tbrush).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_brush", "brush");
                bruchClick();
            }
        });
        findViewById(R.id.tmenu_choose_color).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_color", "color");
                new ColorDialog(GlowActivityStar.this, R.style.CustomDialog, new ColorDialog.PenDialogCallBack() {
                    @Override
                    public void penTrigger(ColorBean colorBean) {
                        applyColorStyle(colorBean.getStyle());
                    }
                }).show();
            }
        });
        findViewById(R.id.tshape).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_shape", "shape");
                new ShapeDialog(GlowActivityStar.this, R.style.CustomDialog, new ShapeDialog.PenDialogCallBack() {
                    @Override
                    public void penTrigger(ColorBean colorBean) {
                        applyShapeStyle(colorBean.getStyle());
                        // Once a shape is applied, an interstitial is requested from AdManager;
                        // the colour dialog does not do this.
                        AdManager.INSTANCE.showInterstitialAlt(GlowActivityStar.this);

                    }
                }).show();
            }
        });
        findViewById(R.id.tsetting).setOnClickListener(new AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this,"glow_setting","setting");
                showSettingDialog();
            }
        });
        findViewById(R.id.tdone).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_done", "done");
                showSaveDialog();
            }
        });
        // Shows the same exit dialog as onBackPressed.
        findViewById(R.id.texit).setOnClickListener(new AbstractThrottledClickListener(GlowActivityStar.this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this, "glow_exit", "exit");
                DialogHelper.instance.showExitDialog(GlowActivityStar.this);
            }
        });

        // Each demo button switches straight to one particle type, with no analytics event and no
        // unlock banner.
        findViewById(R.id.demo_midavex).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_MIDAVEX);
            }
        });
        findViewById(R.id.demo_fan).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_FAN);
            }
        });
        findViewById(R.id.demo_chalk).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_CHALK);
            }
        });
        findViewById(R.id.demo_crayon).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_CRAYON);
            }
        });
        findViewById(R.id.demo_eraser).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_ERASER);
            }
        });
        findViewById(R.id.demo_firework).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_FIREWORK);
            }
        });
        findViewById(R.id.demo_line).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_LINE);
            }
        });
        findViewById(R.id.demo_neon).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_NEON_COLOR);
            }
        });
        findViewById(R.id.demo_rail).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_RAIL);
            }
        });
        findViewById(R.id.demo_shatter).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_SHATTER);
            }
        });
        findViewById(R.id.demo_starriver).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_STARRIVER);
            }
        });
        findViewById(R.id.demo_starriverflow).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_STARRIVER_FLOW);
            }
        });
        findViewById(R.id.demo_starrivernebular).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_STARRIVER_NEBULA);
            }
        });
        findViewById(R.id.demo_snow).setOnClickListener(new  AbstractClickListener( this) {
            @Override
            public void onClickX(View v) {
                setParticleMode(ParticleType.DRAW_PARTICLE_SNOW);
            }
        });
        findViewById(R.id.teraser).setOnClickListener(new AbstractClickListener(this) {
            @Override
            public void onClickX(View v) {
                MobclickAgent.onEvent(GlowActivityStar.this,"glow_eraser","eraser");
                // The eraser fills the unlock banner with its own tip and icon; a background
                // colour of 0 is transparent, which clears any tint left by an earlier pen.
                setParticleMode(ParticleType.DRAW_PARTICLE_ERASER);
                unlockLayout.setVisibility(View.VISIBLE);
                ImageView image = unlockLayout.findViewById(R.id.unlockPenImage);
                TextView text = unlockLayout.findViewById(R.id.unlockPenText);
                text.setText(R.string.paint_erase_tip);
                image.setImageResource(R.drawable.btn_eraser);
                image.setBackgroundColor(0);
                unlockLayout.startAnimation(smallBigAnimation);
            }
        });

    }

    public static void setVipPassed(int style){
        // Writes the key that isVipPassed reads; commit stores it before returning.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(TrafficApp.instance);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("glow_vip"+style,true);
        editor.commit();
    }
    private void showSettingDialog(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_setting, null);
        // Both bars are rebuilt from glowView's current values each time the dialog opens.
        initSeekBar(layout, R.id.sizeSeekBar);
        initSeekBar(layout, R.id.timeSeekBar);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        // assign listener
        View nobutton = layout.findViewById(R.id.confirm);
        // Confirm and cancel both just dismiss; any effect of moving a bar is left to the
        // SeekBarListener set in initSeekBar.
        nobutton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                dialog.dismiss();
            }
        });
        View yesbutton = layout.findViewById(R.id.cancel);
        yesbutton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void pauseMovie() {
        glowView.scene.pause(System.currentTimeMillis());
    }

    protected void playMovie() {
        glowView.scene.resume(System.currentTimeMillis());
    }

    @Override
    public void onBackPressed() {
        DialogHelper.instance.showExitDialog(this);
    }

    protected void showSaveDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_save, null);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        // assign listener
        View nobutton = layout.findViewById(R.id.cancel);
        nobutton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                dialog.dismiss();
            }
        });
        View yesbutton = layout.findViewById(R.id.confirm);
        yesbutton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                // The progress dialog is kept in the field so it outlives this callback; the image
                // radio button saves with saveMovie false, and any other choice saves a movie.
                progressDialog = ProgressDialog.show(GlowActivityStar.this, "", "保存中. 请稍等...", true);
                RadioGroup group =dialog.findViewById(R.id.radioGroupSaveType);
                if (group.getCheckedRadioButtonId() == R.id.radioButtonSaveImage) {
                    saveCanvas(false, true);
                } else {
                    saveCanvas(true, true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void saveDone() {
        // Opens the gallery with the suffix from MarketHelper and then closes this screen.
        GalleryMainActivityStar.launcher.start(this, MarketHelper.INSTANCE.getMagicSuffix());
        finish();
    }

    private void setParticleMode(ParticleType particleMode) {
        glowView.setParticleType(particleMode);
    }

    @Override
    protected void onPause() {
        if(glowView != null)
            glowView.onPause();

        // glowView is paused before the ShakeDetector stops and before super.onPause runs.
        if(saveOnPause)
            adManager.stop();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glowView != null) {
            glowView.onResume();
        }
        // Every stroke is marked dirty and the list is given to the scene again before
        // refreshScene; history is non-null from onCreate until onDestroy, which this loop relies
        // on.
        int i = 0;
        while (true) {
            Log.d("+++++++", history.size() + "");
            if (i >= history.size()) {
                break;
            }
            history.get(i).markDirty();
            i++;
        }
        glowView.scene.setStrokes(history);

        if(saveOnPause)
            adManager.start();
        glowView.refreshScene();
    }

    public void saveCanvas(boolean saveMovie, boolean showProgress) {
        // Ignore save requests made within five seconds of the last one
        if (System.currentTimeMillis() - lastSaveTime < 5000) {
            return;
        }
        lastSaveTime = System.currentTimeMillis();
        glowView.save(saveMovie, showProgress);
    }

    private void dragInit() {
        // Toggles the bottom bar with its open and close animations and restarts adCount at 0;
        // INVISIBLE keeps the bar's space in the layout.
        dragImageView.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                adCount = 0;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glow_activity);

        dengPao = findViewById(R.id.dengpao);
        dengPao.setVisibility(View.GONE);

        unlockLayout = findViewById(R.id.unlockLayout);
        unlockLayout.setVisibility(View.GONE);

        smallBigAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_small_big);
        glowView = findViewById(R.id.glowView);

        // Sets RGB 565 with no alpha, an 8-bit depth buffer and no stencil; GLSurfaceView needs
        // the config chooser before setRenderer and the render mode after it.
        glowView.setEGLConfigChooser(5, 6, 5, 0, 8, 0);
        glowView.setRenderer(glowView.controller);
        // RENDERMODE_WHEN_DIRTY draws a frame only when a render is requested, not continuously.
        glowView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // The stroke list must exist before clearCanvas, undo or onResume touch it.
        history = new ArrayList<BrushStroke>();
        glowView.scene.setStrokes(history);

        glowView.setOnTouchListener(new ActivityTouchListener(this));

        SoundPlayer.init(this);
        gameController = new ImageSaver(this);

        adManager.init(this);

        adManager.setListener(new GlowTickCallback(this));

        Intent starter = getIntent();
        messageHandler = new SaveHandler(this);

        initListeners();
        String path = starter.getStringExtra("paint_name");
        // An image path given in the paint_name extra becomes the background through the same
        // steps as a picked image, but decoded at its stored size.
        if (path != null && !path.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            GlowRenderer.setPendingBitmap(bitmap);
            glowView.setBackgroundEnabled(true);
            clearCanvas();
        }

        if (needLoadAd) AdManager.INSTANCE.loadRewardVideo(this);
        refreshTh=new Heartbeat();
        handler=new RewardIconHandler();
        // The Heartbeat is started with RewardIconHandler as its target, so its messages reach
        // updateRewardVideoIconState.
        refreshTh.start2(handler);

        AdManager.INSTANCE.showBanner(this, adLayout, 1);

        menuItemHide = findViewById(R.id.menuImageHideMenu);
        menuItemShow = findViewById(R.id.menuImageShowMenu);

        menuItemShow.setVisibility(View.VISIBLE);
        menuItemHide.setVisibility(View.INVISIBLE);
        // Tapping menuItemShow hides bbLayout and reveals menuItemHide; tapping menuItemHide shows
        // the bar again, so one of the two icons is visible at a time.
        menuItemShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void updateRewardVideoIconState() {
         if (AdManager.INSTANCE.isRewardReady()) {
            dengPao.setVisibility(View.GONE);
        } else {
            dengPao.setVisibility(View.GONE);
        }
    }

    private void updateunLockLayoutValue(PenBean penBean){
        ImageView image = unlockLayout.findViewById(R.id.unlockPenImage);
        TextView text = unlockLayout.findViewById(R.id.unlockPenText);
        // A VIP value of 0 shows the not-VIP message; any other value shows the unlocked message.
        if(penBean.getVip()==0){
            text.setText(R.string.unlock_not_vip);
        }else{
            text.setText(R.string.unlock_successfully);
        }
        image.setBackgroundColor(0);
        image.setImageResource(penBean.getIcon());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ImageSaver is released and both stroke lists dropped after super.onDestroy; nothing
        // may use them afterwards.
        gameController.release();
        gameController = null;
        undoHistory =  null;
        history = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        try
        {
            startSession();
            // Timer(true) runs on a daemon thread and is built only once. Each start needs a new
            // TickTimerTask because a cancelled TimerTask cannot be scheduled again; it first runs
            // after 50 ms, then every 35 ms.
            if (sessionTimer == null)
                sessionTimer = new Timer(true);

            sessionTask = new TickTimerTask(this);

            sessionTimer.schedule(sessionTask, 50, 35);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try
        {
            // The session is stored before the task is cancelled, and the timer thread stays for
            // the next onStart; a missing task shows up as the caught NullPointerException.
            endSession();

            sessionTask.cancel();
            sessionTask = null;
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }

    class RewardIconHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refresh request for the reward video icon
            if(msg.what == 69910){
                updateRewardVideoIconState();
            }
        }

    }
}
