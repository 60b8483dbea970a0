/*
 * Runs an eight-note touch instrument screen: a touch on a note's on-screen bounds plays its
 * sound, animates its image and flashes an oval on a full-screen overlay, and while recording each
 * note index and timestamp is appended to recording. Saved songs are Fichero objects read from
 * private files or the music asset folder into song; a background thread then clicks the play
 * toggle, and startPlayback replays the notes on a worker thread using the gaps between stored
 * timestamps. Note bounds are measured only after the window gains focus, and touches are ignored
 * until ready is set. onPause writes counters, timing values, slot tables, the background and the
 * last song name to shared preferences, and onResume reads them back, reloads that song and loads
 * the sounds on a background thread when no pool exists yet. tryShowAd uses elapsed time, slot
 * kinds and a random percentage to decide whether to stamp a new ad time.
 */
package com.zentalor.muqin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import brirora.bongos.Fichero;

import util.Bounds;
import util.SoundManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Random;

import app.ScreenType;
import dialog.Dialogs;

import fennelor.kidspaint.common.BaseActivity;

public class MuqinMainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public SoundManager soundPool;
    public MediaPlayer beepPlayer;
    /**
     * Set by the sound-loading thread started in onResume, so onPause knows whether the loading
     * dialog is still up and must be dismissed.
     */
    public boolean loadingInProgress;

    /**
     * Sound handles indexed by note, 0 to 7, in the same order as noteViews and buttonBounds;
     * filled by loadSounds.
     */
    public int[] soundIds;
    /**
     * song is what the play toggle replays, and recording is filled by touches while the record
     * toggle is on. Both keep parallel lists of note indexes and timestamps.
     */
    public Fichero song;
    public Fichero recording;

    public ToggleButton playToggle;
    public ToggleButton repeatToggle;
    public ToggleButton recordToggle;
    public ImageView doImage;
    public ImageView reImage;
    public ImageView miImage;
    public ImageView faImage;
    public ImageView solImage;
    public ImageView laImage;
    public ImageView siImage;
    public ImageView do2Image;
    public ImageView pentagonImage;
    /**
     * Per-note rectangles derived from the staff image in computeButtonBounds; they become
     * cellRects, where the overlay draws its flashes.
     */
    public Bounds[] pentagonBounds;
    public FlashOverlay flashView;
    public int pentagonX;
    public int pentagonY;
    public int pentagonWidth;
    public int pentagonHeight;
    public ImageView[] noteViews;
    public static int buttonCount = 8;
    /**
     * Hit-test rectangles in screen coordinates for the eight note images, indexed like noteViews.
     */
    public Bounds[] buttonBounds;
    public int noteCount;
    /**
     * Per-note flash state read by FlashOverlay.onDraw: 2 is the initial value and draws nothing,
     * 1 draws the flash oval, 0 draws one oval with whitePaint and then becomes -1.
     */
    public int[] cellStates;
    public RectF[] cellRects;
    public Animation pressAnimation;
    public Animation[] pressAnimations;

    public Button prevBgButton;
    public Button nextBgButton;
    public FrameLayout backgroundFrame;
    public int[] backgroundIds;
    public int backgroundCount = 2;
    public int backgroundIndex;

    public ProgressDialog loadingDialog;
    /**
     * Stays false until computeButtonBounds has filled buttonBounds, so onTouchEvent never reads a
     * null bounds entry.
     */
    public Boolean ready = false;
    public int launchCount = 0;

    public int adsShown = 0;
    public int mode = 1;

    public int pressCount = 0;
    public int playbackRounds = 0;

    public int slotCount = 5;

    public int kindZero = 0;
    public int kindOne = 1;
    public int kindTwo = 2;
    public int kindThree = 3;
    /**
     * Ordered slot table walked by tryShowAd; -1 ends the walk. The values are written under keys
     * pos0 to pos4 in onPause, and slotKindsAlt under pos5 to pos9.
     */
    public int[] slotKinds = {kindZero, kindOne, kindTwo, kindThree, -1};
    public int[] slotKindsAlt = {kindOne, kindTwo, kindThree, -1, -1};

    public int chancePercent = 100;
    public int chanceFinalPercent = 100;

    public Boolean adPending = false;
    /**
     * Static, so the values read in onResume outlive a single activity instance; resetDefaults
     * restores all three if any is below 10000.
     */
    public static long adIntervalFinalMs = 30000L;
    public static long adIntervalMs = 45000L;
    public static long adIntervalInitialMs = 20000L;

    public Handler handler = new Handler();
    /**
     * Posted 500 ms after each focus gain; it measures the note bounds on the UI thread once
     * layout has positions.
     */
    @SuppressLint("NewApi")
    public Runnable delayedStart;

    public Boolean adsEnabled;
    /**
     * Millisecond timestamp of the last ad stamp; tryShowAd acts only once more than adIntervalMs
     * has passed since it.
     */
    public long lastAdTime;
    public boolean paused;
    /**
     * Index of the note under the first finger, or -1; a slide only plays a note when it enters a
     * button other than this one.
     */
    public int activeNote;
    public static String song_name = "";
    /**
     * Set when a second finger lands on a note and cleared on ACTION_UP; while set, sliding plays
     * nothing.
     */
    public boolean moveLocked;
    public Boolean recordingNow;
    public Boolean playingNow;
    /**
     * Remembers whether the play toggle was enabled when recording began, so stopping a recording
     * only re-enables it in that case.
     */
    public Boolean playToggleWasEnabled;

    /**
     * Sizes the per-note arrays to buttonCount (8). delayedStart captures this activity so the
     * posted runnable can reach its members.
     */
    public MuqinMainActivity() {
        soundIds = new int[buttonCount];
        buttonBounds = new Bounds[buttonCount];
        pentagonBounds = new Bounds[buttonCount];
        noteCount = 8;
        noteViews = new ImageView[buttonCount];
        activeNote = -1;
        moveLocked = false;
        MuqinMainActivity activity = this;
        delayedStart = () -> {
            activity.postBoundsUpdate();
        };
        adsEnabled = true;
        lastAdTime = 0;
        paused = false;
        recordingNow = false;
        playingNow = false;
        playToggleWasEnabled = false;
    }

    private void computeBoundsOnUi() {
        computeButtonBounds();
    }

    /**
     * Hops onto the UI thread because it reads view sizes and locations; the handler that posts
     * delayedStart already runs there, so the hop adds a queue step.
     */
    private void postBoundsUpdate() {
        MuqinMainActivity activity = this;
        runOnUiThread(() -> {
            activity.computeBoundsOnUi();
        });
    }

    /**
     * Binds the open, delete and demo buttons to lambdas; these views are not routed through
     * onClick.
     */
    private void bindClickListeners() {
        MuqinMainActivity activity = this;
        findViewById(R.id.bopen).setOnClickListener((View v) -> {
            activity.onOpenClick(v);
        });
        findViewById(R.id.bdelete).setOnClickListener((View v) -> {
            activity.onDeleteClick(v);
        });
        findViewById(R.id.bdemo).setOnClickListener((View v) -> {
            activity.onDemoClick(v);
        });
    }

    /**
     * nextInt(101) gives 0 to 100 inclusive, so with chancePercent 100 the check randomValue <
     * chancePercent passes for 100 of the 101 values and fails only on 100.
     */
    public int randomPercent() {
        return new Random().nextInt(101);
    }

    /**
     * Replays song once on a new thread. tiempos_grabados holds the absolute clock times captured
     * while recording, so only the gaps matter: times 1000, 1300 and 1800 play the second note 300
     * ms after the first and the third 500 ms after the second. The caller must ensure song has at
     * least one note, as onClick does.
     */
    public void startPlayback() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int round = 0;
                // round goes to 1 after the first pass, so the body runs exactly once before the
                // toggles are reset.
                while (round == 0) {
                    long lastDelay = MuqinMainActivity.this.song.tiempos_grabados.get(0);
                    long lastTime = System.currentTimeMillis();
                    // The first note's sound is played directly on this worker thread, while the
                    // animation and flash go to the UI thread.
                    int soundId = MuqinMainActivity.this.soundIds[MuqinMainActivity.this.song.instrumentos.get(0)];
                    MuqinMainActivity.this.soundPool.play(soundId);
                    MuqinMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MuqinMainActivity.this.noteViews[MuqinMainActivity.this.song.instrumentos.get(0)].startAnimation(MuqinMainActivity.this.pressAnimations[0]);
                            MuqinMainActivity.this.flashView.flashNote(MuqinMainActivity.this.song.instrumentos.get(0));
                        }
                    });
                    int idx = 1;
                    while (idx < MuqinMainActivity.this.song.instrumentos.size()) {
                        long delay = MuqinMainActivity.this.song.tiempos_grabados.get(idx);
                        // Spins without sleeping until the gap since the previous note has passed.
                        // Clearing playingNow (play toggle pressed again) or setting paused
                        // (onPause) makes the thread return at once, and that return also skips
                        // the reset block below.
                        while (true) {
                            if (System.currentTimeMillis() - lastTime >= delay - lastDelay) {
                                break;
                            }
                            if (!MuqinMainActivity.this.playingNow) {
                                return;
                            }
                            if (MuqinMainActivity.this.paused) {
                                return;
                            }
                        }
                        // The next gap is measured from when this note fired, not from the start
                        // of playback.
                        lastTime = System.currentTimeMillis();
                        MuqinMainActivity.this.runOnUiThread(
                                new NoteAnimTask(idx));
                        idx++;
                        lastDelay = delay;
                    }
                    // The 400 ms sleep lets the last note sound before the UI is reset; an
                    // interrupt is ignored.
                    round++;
                    try {
                        Thread.sleep(400L);
                    } catch (Exception ignored) {}
                }
                MuqinMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MuqinMainActivity.this.playingNow = false;
                        MuqinMainActivity.this.playToggle.setChecked(false);
                        MuqinMainActivity.this.recordToggle.setEnabled(true);
                        // Counts finished passes only; passes stopped early return before this
                        // runnable is posted.
                        MuqinMainActivity.this.playbackRounds++;
                        MuqinMainActivity.this.tryShowAd();
                    }
                });
            }

            // Posted to the UI thread for each note after the first. The instrument index is read
            // from song on the worker thread when the task is built, and the task then plays the
            // sound, starts the press animation and flashes the overlay cell.
            public class NoteAnimTask implements Runnable {
                public final int noteIndex;
                public final int instrumentIndex;

                public NoteAnimTask(int in) {
                    noteIndex = in;
                    instrumentIndex = MuqinMainActivity.this.song.instrumentos.get(in);
                }

                @Override
                public void run() {
                    int note = instrumentIndex;
                    ImageView img = MuqinMainActivity.this.noteViews[note];
                    img.startAnimation(MuqinMainActivity.this.pressAnimations[0]);
                    int soundId = MuqinMainActivity.this.soundIds[note];
                    MuqinMainActivity.this.soundPool.play(soundId);
                    MuqinMainActivity.this.flashView.flashNote(note);
                }
            }
        }).start();
    }

    /**
     * Runs on the background thread started by loadSongFrom; after 500 ms it clicks the play
     * toggle on the UI thread, which goes through onClick and starts playback of the new song.
     */
    public final void autoPlayAfterLoad() {
        SystemClock.sleep(500L);
        runOnUiThread(new PlayClickTask(this));
    }

    /**
     * Opens the chosen name from the app's private files and records it in song_name, which
     * onPause stores so onResume can reload it. Missing files and read errors are printed and the
     * song is left unchanged.
     */
    public final void loadLocalSong(String[] songNames, DialogInterface dialog, int which) {
        try {
            FileInputStream fileInputStream = getApplicationContext().openFileInput(
                    songNames[which]);
            song_name = songNames[which];
            loadSongFrom(new ObjectInputStream(fileInputStream));
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Does nothing while recording. A running playback is stopped by clearing playingNow, which
     * makes the playback thread return.
     */
    public final void onOpenClick(View v) {
        String[] list;
        if(recordingNow) {
            return;
        }
        if(playingNow) {
            playingNow = false;
            playToggle.setChecked(false);
        }
        // Two passes over fileList: the first counts the names isHiddenFile lets through and the
        // second copies them, so the array is exactly that size. With no such names the method
        // returns with no message.
        int hiddenCount = 0;
        list = fileList();
        for (int i = 0; i < list.length; i++) {
            if (!isHiddenFile(list, i)) {
                hiddenCount++;
            }
        }
        String[] display = new String[hiddenCount];
        int j = 0;
        for (int i = 0; i < list.length; i++) {
            if (!isHiddenFile(list, i)) {
                display[j] = list[i];
                j++;
            }
        }
        final String[] songsCopy = display;
        if (songsCopy.length == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("本地录制的音乐库");
        MuqinMainActivity activity = this;
        // The chosen index points into songsCopy, the filtered array, not into the raw file list.
        builder.setItems(songsCopy, (DialogInterface.OnClickListener) (dialog, which) -> {
            activity.loadLocalSong(songsCopy, dialog, which);
        });
        builder.show();
        // Runs as soon as the dialog is shown, before any choice is made.
        recordToggle.setEnabled(true);
    }

    /**
     * Lists the same filtered private files as onOpenClick but, unlike it, shows a toast when none
     * remain and does not check the recording or playing flags.
     */
    public final void onDeleteClick(View view) {
        String[] list = this.fileList();
        int normal = 0;

        String[] result;
        for (int i = 0; i < list.length; ++i) {
            if (!this.isHiddenFile(list, i)) {
                ++normal;
            }
        }

        result = new String[normal];
        normal = 0;

        for (int i = 0; i < list.length; ++i) {
            if (!this.isHiddenFile(list, i)) {
                result[normal] = list[i];
                ++normal;
            }
        }

        if (result.length == 0) {
            Toast.makeText(this.getApplicationContext(), "没有文件", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择删除本地录制的音乐库");
        // DeleteSongListener holds this same filtered array, so the tapped index maps to the shown
        // name.
        dialog.setItems(result, new DeleteSongListener(this, result));
        dialog.show();
    }

    /**
     * Reads from the music asset folder rather than private files, and still sets song_name, so
     * onResume later tries to open that name as a private file.
     */
    public final void loadAssetSong(String[] assetNames, DialogInterface dialog, int which) {
        try {
            String songName = assetNames[which];
            AssetManager assets = getAssets();
            song_name = songName;
            ObjectInputStream objectInputStream = new ObjectInputStream(assets.open("music/" + songName));
            loadSongFrom(objectInputStream);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Lists every entry of the music asset folder with no name filtering and loads the chosen one
     * through loadAssetSong.
     */
    public final void onDemoClick(View v) {
        String[] songs;
        String[] list;
        if(recordingNow) {
            Toast.makeText(getApplicationContext(), "等待停止录制.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (playingNow) {
            playingNow = false;
            playToggle.setChecked(false);
        }
        list = null;
        try {
            // An exception while listing is swallowed and leaves list null.
            songs = getResources().getAssets().list("music");
            list = songs;
        } catch (Exception e) {
        }
        String[] songs2 = list;
        if (songs2.length == 0) {
            Toast.makeText(getApplicationContext(), "没有文件", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("流行音乐库");
        MuqinMainActivity activity = this;
        builder.setItems(songs2, (DialogInterface.OnClickListener) (dialog, which) -> {
            activity.loadAssetSong(songs2, dialog, which);
        });
        builder.show();
        recordToggle.setEnabled(true);
    }

    /**
     * Same as loadAssetSong except song_name is not updated, so the name onPause stores does not
     * change.
     */
    public final void loadAssetSongQuiet(String[] assetNames, DialogInterface dialog, int which) {
        try {
            AssetManager assets = getAssets();
            String songName = assetNames[which];
            ObjectInputStream objectInputStream = new ObjectInputStream(assets.open("music/" + songName));
            loadSongFrom(objectInputStream);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Passes finish as the callback, so the activity closes only through whatever Dialogs.show
     * does with it.
     */
    public final void onExitClick(View v) {
        Dialogs.show(this::finish, this, "", ScreenType.FINISH);
    }

    /**
     * Called when a recording with at least one note stops: plays the beep, then hands the save
     * step to recording.showSaveDialog.
     */
    public void finishRecording() {
        beepPlayer.start();
        recording.showSaveDialog(this);
        if (playToggleWasEnabled) {
            playToggle.setEnabled(true);
        }
    }

    /**
     * Same list and checks as onDemoClick but with slightly different toast text, and it loads
     * through loadAssetSongQuiet. onClick calls it when play is pressed with no song loaded.
     */
    public void showAssetSongList() {
        String[] songs;
        String[] list;
        if(recordingNow) {
            Toast.makeText(getApplicationContext(), "等待停止录制..", Toast.LENGTH_SHORT).show();
            return;
        }
        if (playingNow) {
            playingNow = false;
            playToggle.setChecked(false);
        }
        list = null;
        try {
            songs = getResources().getAssets().list("music");
            list = songs;
        } catch (Exception e) {
        }
        String[] songs2 = list;
        if (songs2.length == 0) {
            Toast.makeText(getApplicationContext(), "没有文件", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("流行音乐库");
        MuqinMainActivity activity = this;
        builder.setItems(songs2, (DialogInterface.OnClickListener) (dialog, which) -> {
            activity.loadAssetSongQuiet(songs2, dialog, which);
        });
        builder.show();
        recordToggle.setEnabled(true);
    }

    /**
     * Handles the play, record and background buttons registered with this listener in onCreate;
     * other ids fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play2) {
            // A second press while playing only clears playingNow; the playback thread sees this
            // and returns.
            if(playingNow) {
                playingNow = false;
                recordToggle.setEnabled(true);
                return;
            }
            // With no song loaded, the asset list is offered instead and the toggle, which the
            // click has already checked, is unchecked again.
            if (song.instrumentos.size() == 0) {
                showAssetSongList();
                playToggle.setChecked(false);
                return;
            }
            playingNow = true;
            // Record stays disabled for the whole playback; the block posted at the end of
            // startPlayback enables it again.
            recordToggle.setEnabled(false);
            startPlayback();
            return;
        }
        if (id == R.id.record2) {
            // Starting a recording plays the beep, clears both lists so old notes are not kept,
            // and disables play until recording stops.
            if(!recordingNow) {
                beepPlayer.start();
                recordingNow = true;
                recording.instrumentos.clear();
                recording.tiempos_grabados.clear();
                if (playToggle.isEnabled()) {
                    playToggleWasEnabled = true;
                } else {
                    playToggleWasEnabled = false;
                }
                playToggle.setEnabled(false);
                return;
            } else if(recordingNow) {
                recordingNow = false;
                // If the activity was paused, the stop skips the save dialog and leaves the play
                // toggle as it is.
                if (paused) {
                    return;
                }
                // An empty recording saves nothing and only re-enables play if it was enabled
                // before.
                if (recording.instrumentos.size() != 0) {
                    finishRecording();
                } else if (playToggleWasEnabled) {
                    playToggle.setEnabled(true);
                }
                return;
            } else {
                return;
            }
        }
        if (id == R.id.fondo_right) {
            // Steps forward and wraps: with backgroundCount 2, index 1 becomes 2 and is reset to
            // 0.
            backgroundIndex++;
            if (backgroundIndex == backgroundCount) {
                backgroundIndex = 0;
            }
            backgroundFrame.setBackgroundResource(backgroundIds[backgroundIndex]);
            tryShowAd();
            return;
        }
        if (id == R.id.fondo_left) {
            // Steps back and wraps: index 0 becomes -1 and is set to backgroundCount - 1, which is
            // 1.
            backgroundIndex--;
            if (backgroundIndex == -1) {
                backgroundIndex = backgroundCount - 1;
            }
            backgroundFrame.setBackgroundResource(backgroundIds[backgroundIndex]);
            tryShowAd();
        }
    }

    /**
     * Builds the screen. setContentView must come before every findViewById, and FlashOverlay must
     * be built before computeButtonBounds runs, because its constructor allocates cellRects and
     * cellStates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readScreenMetrics();
        onAdReady();
        setContentView(R.layout.mainpro);
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.muqin_animacion_boton0);
        // A one-element array shared by every note view; all presses start the same Animation
        // instance.
        pressAnimations = new Animation[1];
        pressAnimations[0] = pressAnimation;
        ready = false;

        bindClickListeners();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        // Releases a player kept from an earlier create on this instance before making a new one.
        if (beepPlayer != null) {
            beepPlayer.release();
        }
        beepPlayer = MediaPlayer.create(this, R.raw.muqin_beep);
        setVolumeControlStream(3);
        repeatToggle = findViewById(R.id.repeat2);
        repeatToggle.setOnClickListener(this);
        recordToggle = findViewById(R.id.record2);
        recordToggle.setOnClickListener(this);
        playToggle = findViewById(R.id.play2);
        playToggle.setOnClickListener(this);

        // 8 levels do re mi fa sol la si do2
        doImage = findViewById(R.id.boton0do);
        // Each image is stored at its note index, the same index used by soundIds, buttonBounds
        // and the overlay cells.
        noteViews[0] = doImage;
        doImage.setOnTouchListener(this);
        reImage = findViewById(R.id.boton1re);
        noteViews[1] = reImage;
        reImage.setOnTouchListener(this);
        miImage = findViewById(R.id.boton2mi);
        noteViews[2] = miImage;
        miImage.setOnTouchListener(this);
        faImage = findViewById(R.id.boton3fa);
        noteViews[3] = faImage;
        faImage.setOnTouchListener(this);
        solImage = findViewById(R.id.boton4sol);
        noteViews[4] = solImage;
        solImage.setOnTouchListener(this);
        laImage = findViewById(R.id.boton5la);
        noteViews[5] = laImage;
        laImage.setOnTouchListener(this);
        siImage = findViewById(R.id.boton6si);
        noteViews[6] = siImage;
        siImage.setOnTouchListener(this);
        do2Image = findViewById(R.id.boton7do2);
        noteViews[7] = do2Image;
        do2Image.setOnTouchListener(this);
        // Added on top of the whole layout so flashes are drawn over the staff image.
        flashView = new FlashOverlay(this);
        addContentView(flashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pentagonImage = findViewById(R.id.pentag);
        pentagonImage.setOnTouchListener(this);

        //Poner el fondo
        backgroundFrame = findViewById(R.id.frame_completo);
        prevBgButton = findViewById(R.id.fondo_left);
        prevBgButton.setOnClickListener(this);
        nextBgButton = findViewById(R.id.fondo_right);
        nextBgButton.setOnClickListener(this);

        backgroundIds = new int[backgroundCount];
        backgroundIds[0] = R.drawable.muqin_fondo;
        backgroundIds[1] = R.drawable.muqin_fondob;

        // Both start empty; song is filled by a load or by the restore in onResume.
        recording = new Fichero();
        song = new Fichero();

        MuqinMainActivity activity = this;
        
        findViewById(R.id.exitBtn).setOnClickListener((View v) -> {
            activity.onExitClick(v);
        });
    }

    /**
     * Dismisses a showing loading dialog and releases the sound pool, if any, and the beep player
     * before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        beepPlayer.release();
        super.onDestroy();
    }

    /**
     * Setting paused makes a running playback thread return and makes a later record stop skip
     * saving. All state is written with commit, which writes synchronously, so onResume reads the
     * same keys back.
     */
    @Override
    public void onPause() {
        paused = true;
        SharedPreferences.Editor setPreference = getSharedPreferences("Preferencias", MODE_PRIVATE).edit();
        setPreference.putInt("ejecuciones", launchCount);
        setPreference.putLong("tiempo_anuncio", lastAdTime);
        setPreference.putString("archivo_a_persistir", song_name);
        setPreference.putLong("t_sin_anuncios", adIntervalMs);
        setPreference.putLong("t_sin_anuncios_final", adIntervalFinalMs);
        setPreference.putLong("t_sin_anuncios_inicial", adIntervalInitialMs);
        setPreference.putInt("porcentaje", chancePercent);
        setPreference.putInt("porcentaje_final", chanceFinalPercent);
        setPreference.putInt("pos0", slotKinds[0]);
        setPreference.putInt("pos1", slotKinds[1]);
        setPreference.putInt("pos2", slotKinds[2]);
        setPreference.putInt("pos3", slotKinds[3]);
        setPreference.putInt("pos4", slotKinds[4]);
        setPreference.putInt("pos5", slotKindsAlt[0]);
        setPreference.putInt("pos6", slotKindsAlt[1]);
        setPreference.putInt("pos7", slotKindsAlt[2]);
        setPreference.putInt("pos8", slotKindsAlt[3]);
        setPreference.putInt("pos9", slotKindsAlt[4]);
        setPreference.putInt("fondo_guardado", backgroundIndex);
        setPreference.commit();
        recordingNow = false;
        playingNow = false;

        // Dismisses the loading dialog if sounds are still loading, so it is not left showing
        // while paused.
        if (loadingInProgress) {
            loadingDialog.dismiss();
            loadingInProgress = false;
        }
        super.onPause();
    }

    /**
     * Runs after onCreate and after each pause. The sound pool is created only when none exists,
     * on a background thread behind the loading dialog; an exception while loading is swallowed
     * and the dialog is still dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences preferences = getSharedPreferences("Preferencias", MODE_PRIVATE);

        if (soundPool == null) {
            loadingDialog.show();
            new Thread() {
                @Override
                public void run() {
                    try {
                        loadingInProgress = true;
                        loadSounds(0);
                        loadingInProgress = false;
                    } catch (Exception e) {
                    }
                    loadingDialog.dismiss();
                }
            }.start();
        }

        // After a pause, the record toggle is unchecked and the recording's stored times are
        // cleared before the general reset below.
        if (paused) {
            recordToggle.setChecked(false);
            recording.clearRecordedTimes();
        }

        recordingNow = false;
        playingNow = false;
        paused = false;
        recordToggle.setEnabled(true);
        recordToggle.setChecked(false);
        playToggle.setEnabled(true);
        playToggle.setChecked(false);

        // Reads the values onPause stored, using the field defaults when a key is absent.
        // backgroundIndex indexes the two-entry backgroundIds, so only 0 or 1 is valid.
        lastAdTime = preferences.getLong("tiempo_anuncio", 0L);
        String songFile = preferences.getString("archivo_a_persistir", "");
        launchCount = preferences.getInt("ejecuciones", 0);
        adIntervalMs = preferences.getLong("t_sin_anuncios", 45000L);
        adIntervalFinalMs = preferences.getLong("t_sin_anuncios_final", 30000L);
        adIntervalInitialMs = preferences.getLong("t_sin_anuncios_inicial", 20000L);
        chancePercent = preferences.getInt("porcentaje", 100);
        chanceFinalPercent = preferences.getInt("porcentaje_final", 100);
        slotKinds[0] = preferences.getInt("pos0", kindZero);
        slotKinds[1] = preferences.getInt("pos1", kindOne);
        slotKinds[2] = preferences.getInt("pos2", kindTwo);
        slotKinds[3] = preferences.getInt("pos3", kindThree);
        slotKinds[4] = preferences.getInt("pos4", -1);
        slotKindsAlt[0] = preferences.getInt("pos5", kindOne);
        slotKindsAlt[1] = preferences.getInt("pos6", kindTwo);
        slotKindsAlt[2] = preferences.getInt("pos7", kindThree);
        slotKindsAlt[3] = preferences.getInt("pos8", -1);
        slotKindsAlt[4] = preferences.getInt("pos9", -1);
        backgroundIndex = preferences.getInt("fondo_guardado", 0);
        backgroundFrame.setBackgroundResource(backgroundIds[backgroundIndex]);

        // Runs after the stored intervals are read, so a stored value under 10000 is replaced
        // before any ad check uses it.
        resetDefaults();
        // Restores the last loaded song by name from private files without starting playback. An
        // empty or missing name, or any read error, is swallowed and leaves song unchanged.
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    getApplicationContext().openFileInput(
                    songFile));
            Fichero recording = (Fichero) objectInputStream.readObject();
            song.instrumentos = recording.instrumentos;
            song.tiempos_grabados = recording.tiempos_grabados;
            objectInputStream.close();
        } catch (Exception e) {
        }

        // Check if first startup
        if (launchCount == 0) {
            markAdTime();
        }
        // On the first launch lastAdTime is moved back by adIntervalMs - adIntervalInitialMs. With
        // defaults that is 45000 - 20000 = 25000 ms, so the elapsed-time check in tryShowAd passes
        // 20000 ms after launch instead of 45000.
        if (launchCount == 0) {
            lastAdTime = System.currentTimeMillis() - (adIntervalMs - adIntervalInitialMs);
        }
        launchCount++;
    }

    /**
     * Returning false leaves each event unhandled by this listener; note hits are worked out in
     * onTouchEvent from buttonBounds.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return false;
    }

    /**
     * Ignores all touches until ready is set, then always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ready) {
            // Masking keeps only the action code. For a move, getActionIndex returns 0, so sliding
            // follows the first pointer.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            int index = event.getActionIndex();
            // Lifting the last finger clears the slide state for the next gesture.
            if (action == MotionEvent.ACTION_UP) {
                activeNote = -1;
                moveLocked = false;
            } else {
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    // Every button whose bounds contain the new pointer is checked, so overlapping
                    // bounds would play more than one note. Only ACTION_DOWN sets activeNote; a
                    // second finger's press sets moveLocked, so sliding is disabled until all
                    // fingers lift.
                    for (int i = 0; i < buttonCount; i++) {
                        if (
                                buttonBounds[i].contains((int) event.getX(index),
                                        (int) event.getY(index))) {
                            if (action == MotionEvent.ACTION_DOWN) {
                                activeNote = i;
                            }
                            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                                moveLocked = true;
                            }
                            soundPool.play(soundIds[i]);
                            pressCount++;
                            noteViews[i].startAnimation(
                                    pressAnimations[0]);
                            flashView.flashNote(i);
                            // While recording, each played note adds its index and the current
                            // clock time; startPlayback later replays the gaps between these
                            // times.
                            if(recordingNow) {
                                recording.instrumentos.add(Integer.valueOf(i));
                                recording.tiempos_grabados.add(Long.valueOf(System.currentTimeMillis()));
                            }
                        }
                    }
                }
                // Slide playing: a finger that goes down on note 2 sets activeNote 2; moving
                // inside note 2 plays nothing, and crossing into note 3 plays it once and sets
                // activeNote 3.
                if (action == MotionEvent.ACTION_MOVE) {
                    for (int i = 0; i < buttonCount; i++) {
                        if (buttonBounds[i].contains((int) event.getX(
                                index),
                                (int) event.getY(
                                        index)) && activeNote != i && !moveLocked) {
                            activeNote = i;
                            soundPool.play(this.soundIds[i]);
                            flashView.flashNote(i);
                            pressCount++;
                            noteViews[i].startAnimation(
                                    pressAnimations[0]);
                            if(recordingNow) {
                                recording.instrumentos.add(Integer.valueOf(i));
                                recording.tiempos_grabados.add(Long.valueOf(System.currentTimeMillis()));
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each time the window gains focus the bounds are measured again 500 ms later, so they follow
     * the current layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            handler.postDelayed(delayedStart, 500);
        }
    }

    /**
     * Returns the slot index that tryShowAd treats as the last, chance-based slot. With primary
     * defaults {0,1,2,3,-1}, -1 is found at index 4 and 2 is returned; with secondary defaults
     * {1,2,3,-1,-1}, -1 is at 3 and 1 is returned. With no -1 the primary table returns 5, past
     * every slot, while the secondary table returns 3.
     */
    public int findStopIndex(Boolean secondary) {
        int idx = 0;
        if (secondary) {
            while (idx < slotCount) {
                if (slotKindsAlt[idx] == -1) {
                    return idx - 2;
                }
                idx++;
            }
            return idx - 2;
        }
        while (idx < slotCount) {
            if (slotKinds[idx] == -1) {
                return idx - 2;
            }
            idx++;
        }
        return idx;
    }

    /**
     * If any stored interval is under 10000 ms, all three intervals, both slot tables and both
     * percentages go back to their defaults together; values that pass the check are kept.
     */
    public void resetDefaults() {
        if (adIntervalMs < 10000 || adIntervalFinalMs < 10000 || adIntervalInitialMs < 10000) {
            adIntervalMs = 45000;
            adIntervalFinalMs = 30000;
            adIntervalInitialMs = 20000;
            int idx = 0;
            while (idx < slotCount) {
                slotKinds[idx] = -1;
                slotKindsAlt[idx] = -1;
                idx++;
            }
            slotKinds[0] = kindZero;
            slotKinds[1] = kindOne;
            slotKinds[2] = kindTwo;
            slotKinds[3] = kindThree;
            slotKindsAlt[0] = kindOne;
            slotKindsAlt[1] = kindTwo;
            slotKindsAlt[2] = kindThree;
            chancePercent = 100;
            chanceFinalPercent = 100;
        }
    }

    /**
     * Releases any existing pool first, so calling it again replaces the pool. Only variant 0
     * loads the eight note sounds, in note order.
     */
    public void loadSounds(int variant) {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundManager(getApplicationContext());
        if (variant == 0) {
            soundIds[0] = soundPool.load(R.raw.muqin_sonido0);
            soundIds[1] = soundPool.load(R.raw.muqin_sonido1);
            soundIds[2] = soundPool.load(R.raw.muqin_sonido2);
            soundIds[3] = soundPool.load(R.raw.muqin_sonido3);
            soundIds[4] = soundPool.load(R.raw.muqin_sonido4);
            soundIds[5] = soundPool.load(R.raw.muqin_sonido5);
            soundIds[6] = soundPool.load(R.raw.muqin_sonido6);
            soundIds[7] = soundPool.load(R.raw.muqin_sonido7);
        }
    }

    /**
     * Replaces song's lists with those of the deserialized Fichero, then starts the auto-play
     * thread. On a read error song keeps its previous notes and playback is not started.
     */
    public void loadSongFrom(ObjectInputStream objectInputStream) {
        try {
            Fichero recording = (Fichero) objectInputStream.readObject();
            song.instrumentos = recording.instrumentos;
            song.tiempos_grabados = recording.tiempos_grabados;
            MuqinMainActivity activity = this;
            new Thread(() -> {
                activity.autoPlayAfterLoad();
            }).start();
            objectInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Reads each note image's size and screen position into buttonBounds, then derives the overlay
     * cells from the staff image; it must run after layout, which the delayed post from
     * onWindowFocusChanged ensures.
     */
    @SuppressLint("NewApi")
    public void computeButtonBounds() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = doImage.getWidth();
        int height = doImage.getHeight();
        int[] location = new int[2];
        doImage.getLocationOnScreen(location);
        buttonBounds[0] = new Bounds(location[0], location[1], width, height);
        int width2 = reImage.getWidth();
        int height2 = reImage.getHeight();
        int[] location2 = new int[2];
        reImage.getLocationOnScreen(location2);
        buttonBounds[1] = new Bounds(location2[0], location2[1], width2, height2);
        int width3 = miImage.getWidth();
        int height3 = miImage.getHeight();
        int[] location3 = new int[2];
        miImage.getLocationOnScreen(location3);
        buttonBounds[2] = new Bounds(location3[0], location3[1], width3, height3);
        int width4 = faImage.getWidth();
        int height4 = faImage.getHeight();
        int[] location4 = new int[2];
        faImage.getLocationOnScreen(location4);
        buttonBounds[3] = new Bounds(location4[0], location4[1], width4, height4);
        int width5 = solImage.getWidth();
        int height5 = solImage.getHeight();
        int[] location5 = new int[2];
        solImage.getLocationOnScreen(location5);
        buttonBounds[4] = new Bounds(location5[0], location5[1], width5, height5);
        int width6 = laImage.getWidth();
        int height6 = laImage.getHeight();
        int[] location6 = new int[2];
        laImage.getLocationOnScreen(location6);
        buttonBounds[5] = new Bounds(location6[0], location6[1], width6, height6);
        int width7 = siImage.getWidth();
        int height7 = siImage.getHeight();
        int[] location7 = new int[2];
        siImage.getLocationOnScreen(location7);
        buttonBounds[6] = new Bounds(location7[0], location7[1], width7, height7);
        int width8 = do2Image.getWidth();
        int height8 = do2Image.getHeight();
        int[] location8 = new int[2];
        do2Image.getLocationOnScreen(location8);
        buttonBounds[7] = new Bounds(location8[0], location8[1], width8, height8);
        // The staff image is measured only while pentagonWidth is 0, so later calls reuse the
        // first measurement.
        if (pentagonWidth == 0) {
            pentagonWidth = pentagonImage.getWidth();
            pentagonHeight = pentagonImage.getHeight();
            int[] pentagonLocation = new int[2];
            pentagonImage.getLocationOnScreen(pentagonLocation);
            pentagonX = pentagonLocation[0];
            pentagonY = pentagonLocation[1];
        }
        // Cell i sits at 40% of the staff width and is 20% wide; its top starts at about 84.6% of
        // the height and moves up by i*0.5/6.74 of the height per note. With a height of 1000,
        // cell 0 starts at y+845, cell 1 at y+845-74 and cell 2 at y+845-148, each 0.92*1000/8 =
        // 115 high.
        for (int i = 0; i < buttonCount; i++) {
            pentagonBounds[i] = new Bounds(
                    pentagonX + ((int) (((float) pentagonWidth) * 0.4f)),
                    (pentagonY + ((int) (((float) pentagonHeight) * 0.84569734f)))
                            - ((int) ((((float) i) * 0.5f) / 6.74f * ((float) pentagonHeight))),
                    (int) (((double) pentagonWidth) * 0.2d),
                    (int) ((((float) pentagonHeight) * 0.92f) / ((float) buttonCount)));
        }
        for (int i = 0; i < buttonCount; i++) {
            cellRects[i] = new RectF();
            cellRects[i].set(
                    pentagonBounds[i].x,
                    pentagonBounds[i].y,
                    pentagonBounds[i].x + pentagonBounds[i].width,
                    pentagonBounds[i].y + pentagonBounds[i].height);
        }
        // Set last, so onTouchEvent only hit-tests once every bounds entry exists.
        ready = true;
    }

    public void onAdReady() {
    }

    public void readScreenMetrics() {
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        int screenType = getResources().getConfiguration().screenLayout;
    }

    /**
     * Transparent full-screen view that draws an oval over a note's staff cell when the note is
     * played. flashNote sets the cell's state to 1 and redraws only that cell; a background task
     * sets it to 0 after 400 ms and redraws again.
     */
    public class FlashOverlay extends View {
        public Canvas canvas;
        public Paint fillPaint;
        public int flashColor;
        public int fillColorA;
        public int fillColorB;
        public int fillColorC;
        public Rect clipRect;
        public Paint whitePaint;

        public FlashOverlay(Context context) {
            super(context);
            this.flashColor = 1157562368;
            this.fillColorA = 2013254698;
            this.fillColorB = 2013265919;
            this.fillColorC = 1144999423;
            // Allocates the activity's cellRects and cellStates, which computeButtonBounds and
            // onDraw rely on.
            cellRects = new RectF[noteCount];
            whitePaint = new Paint();
            whitePaint.setColor(16777215);
            fillPaint = new Paint();
            clipRect = new Rect();
            cellStates = new int[noteCount];
            int i = 0;
            while (i < noteCount) {
                cellStates[i] = 2;
                i++;
            }
            // Without this, the View skips onDraw and no flash would appear.
            setWillNotDraw(false);
        }

        /**
         * Safe to call from any thread, because the state change and redraw are posted to the UI
         * thread. Each call starts its own reset thread, so quick repeats of one note each
         * schedule a reset.
         */
        public void flashNote(int i) {
            MuqinMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cellStates[i] = 1;
                    cellRects[i].roundOut(clipRect);
                    invalidate(clipRect);
                }
            });
            new Thread(new FlashResetTask(this, i)).start();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            this.canvas = canvas;
            // cellRects[0] stays null until computeButtonBounds has run, so no cells are drawn
            // before the bounds exist.
            if (cellRects[0] != null &&
                    canvas != null &&
                    fillPaint != null) {
                int i = 0;
                while (i < noteCount) {
                    int state = cellStates[i];
                    if (state == 1) {
                        fillPaint.setColor(this.flashColor);
                        canvas.drawOval(cellRects[i], this.fillPaint);
                    } else if (state == 0) {
                        // A cell in state 0 gets one whitePaint oval and is then marked -1, so
                        // later passes skip it.
                        canvas.drawOval(cellRects[i], whitePaint);
                        cellStates[i] = -1;
                    }
                    i++;
                }
            }
        }

        /**
         * Runs on its own thread: after 400 ms it marks the note's cell as 0 and posts an
         * invalidate of just that cell, so the next draw clears the flash.
         */
        private class FlashResetTask implements Runnable {
            private final FlashOverlay flashOverlay;
            private final int noteIndex;

            public FlashResetTask(FlashOverlay overlay, int i) {
                flashOverlay = overlay;
                noteIndex = i;
            }

            @Override
            public void run() {
                SystemClock.sleep(400);
                MuqinMainActivity activity = MuqinMainActivity.this;
                activity.cellStates[this.noteIndex] = 0;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.cellRects[noteIndex].roundOut(flashOverlay.clipRect);
                        flashOverlay.invalidate(flashOverlay.clipRect);
                    }
                });
            }
        }
    }

    /**
     * Presses the play toggle from the UI thread; performClick runs onClick with id play2 just
     * like a real tap.
     */
    private class PlayClickTask implements Runnable {
        private final MuqinMainActivity activity;

        public PlayClickTask(MuqinMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.playToggle.performClick();
        }
    }

    /**
     * Deletes the chosen private file by name from the filtered array it was built with, and shows
     * a toast only when deleteFile returns true.
     */
    class DeleteSongListener implements DialogInterface.OnClickListener {
        final MuqinMainActivity activity;
        final String[] songNames;

        DeleteSongListener(MuqinMainActivity activity, String[] songNames) {
            this.activity = activity;
            this.songNames = songNames;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            String songName = songNames[which];
            if (activity.deleteFile(songName)) {
                Toast.makeText(activity.getApplicationContext(), "文件已删除", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A name is hidden if it contains a dot or matches any listed prefix or fragment; every check
     * matches case-sensitively. For example "song1" is listed, while "song1.dat", "gallop" (starts
     * with "ga") and "myprofile" (contains "prof") are not. A recording must therefore be saved
     * under a name with no dot to appear in the open and delete lists.
     */
    public final boolean isHiddenFile(String[] names, int index) {
        if (names[index].contains(".")) {
            return true;
        } else if (names[index].startsWith("ga")) {
            return true;
        } else if (names[index].startsWith("offerwall")) {
            return true;
        } else if (names[index].startsWith("cached_")) {
            return true;
        } else if (names[index].startsWith("preloader")) {
            return true;
        } else if (names[index].contains("umeng")) {
            return true;
        } else if (names[index].contains("gdt")) {
            return true;
        } else if (names[index].contains("aware")) {
            return true;
        } else if (names[index].contains("prof")) {
            return true;
        } else {
            return names[index].contains("baidu");
        }
    }

    public void markAdTime() {
        lastAdTime = System.currentTimeMillis();
    }

    /**
     * Does nothing while ads are disabled, after 4 stamps on this instance, while recording or
     * playing, or before adIntervalMs has passed since lastAdTime. Otherwise it walks slotKinds in
     * order and returns at the first slot that stamps or at the first -1. With defaults
     * {0,1,2,3,-1} and adPending false, stopIndex is 2: slot 0 is skipped, slot 1 waits on
     * adPending, and slot 2 stamps unless randomValue is 100, in which case slot 3 stamps because
     * it is not the stop slot.
     */
    public void tryShowAd() {
        if (adsEnabled && adsShown < 4) {
            if (!recordingNow) {
                if (!playingNow) {
                    if (System.currentTimeMillis() - lastAdTime > adIntervalMs) {
                        int randomValue = randomPercent();
                        int stopIndex = findStopIndex(false);
                        for (int slot = 0; slot < slotCount; slot++) {
                            int kind = slotKinds[slot];
                            if (kind == -1) {
                                return;
                            } else if (kind == kindZero) {
                            } else if (kind == kindOne) {
                                // A kindOne slot needs adPending; at the stop slot it also needs
                                // the random draw to pass.
                                if (stopIndex == slot) {
                                    if (randomValue < chancePercent && adPending) {
                                        markAdTime();
                                        adPending = false;
                                        onAdReady();
                                        adsShown += 1;
                                        return;
                                    }
                                } else if (adPending) {
                                    markAdTime();
                                    adPending = false;
                                    onAdReady();
                                    adsShown += 1;
                                    return;
                                }
                            } else if (kind == kindTwo && mode != 2) {
                                if (stopIndex != slot) {
                                    markAdTime();
                                    adsShown += 1;
                                    return;
                                } else if (randomValue < chancePercent) {
                                    markAdTime();
                                    adsShown += 1;
                                    return;
                                }
                            } else if (kind == kindThree && mode != 2) {
                                if (stopIndex != slot) {
                                    markAdTime();
                                    adsShown += 1;
                                    return;
                                } else if (randomValue < chancePercent) {
                                    markAdTime();
                                    adsShown += 1;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
