/*
 * Hosts the Piano view in a full-screen activity with toggle buttons for song, drum, stop,
 * vibration and exit. onCreate links a SongPlayer to the piano and to this activity, which is both
 * the player's listener and the piano's vibe callback. The button bar stays hidden until the
 * player reports onLoaded. Player callbacks move to the UI thread before touching buttons, and the
 * song, drum and stop buttons call the player only once isReady is true. The vibration choice is
 * stored under the "vibe" preference.
 */
package com.zentalor.piano;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralbezo.widget.ImageToggleButton;

import app.ScreenType;
import com.zentalor.R;
import dialog.Dialogs;
import common.base.media.BitmapLoader;

import fennelor.kidspaint.common.BaseActivity;

public class PianoMainActivity extends BaseActivity implements SongPlayer.Listener, Piano.VibeCallback {
   private static String TAG="MainActivity";

   private Piano piano;
   private boolean vibeEnabled;

   private Vibrator vibrator;
   private SharedPreferences prefs;
   private RelativeLayout buttonLayout;
   private ImageToggleButton songButton, drumButton, stopButton, vibeButton, exitButton;
   private SongPlayer controller;
   private Toast toast;
   /**
    * Applied in onCreate and applied again on visibility changes and focus gain.
    */
   final int systemUiFlags;
   private int sdkVersion;
   private long lastTime;

    public PianoMainActivity() {
        systemUiFlags = 5894;
        lastTime = 0L;
    }

   @Override
   public void onLoaded() {
      // Posts to the UI thread so the views change there whatever thread calls this.
      runOnUiThread(new Runnable() {
         public void run() {
            PianoMainActivity.this.showControls();
         }
      });
   }

   public void resetSongButtons() {
      PianoMainActivity.this.songButton.setChecked(false);
      PianoMainActivity.this.stopButton.setChecked(true);
   }

   @Override
   public void onSongFinished() {
      runOnUiThread(new Runnable() {
         public void run() {
            PianoMainActivity.this.resetSongButtons();
         }
      });
   }

   private void resetToolbar() {
      this.songButton.setChecked(false);
      this.drumButton.setChecked(false);
      this.stopButton.setChecked(true);
   }

   @Override
   public void onStopped() {
      this.runOnUiThread(new Runnable() {

         public void run() {
             PianoMainActivity.this.resetToolbar();
         }
      });
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BitmapLoader.init(this);
      this.controller = new SongPlayer(this);
      this.controller.setListener(this);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.sdkVersion = Build.VERSION.SDK_INT;
      this.getWindow().getDecorView().setSystemUiVisibility(this.systemUiFlags);
      final View decorView = this.getWindow().getDecorView();
      decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
         @Override
         public void onSystemUiVisibilityChange(int visibility) {
            // Whenever bit 4 is clear in the new visibility, the full flag set is applied again.
            if((visibility & 4) == 0) {
               decorView.setSystemUiVisibility(PianoMainActivity.this.systemUiFlags);
            }

         }
      });
      this.setContentView(R.layout.piano_activity_main);
      this.buttonLayout = this.findViewById(R.id.btnLayout);
      // Hidden until onLoaded reveals it and wires the song, drum and stop buttons.
      this.buttonLayout.setVisibility(View.GONE);
      this.piano = this.findViewById(R.id.piano);
      this.controller.setPiano(this.piano);
      this.setVolumeControlStream(3);
      this.songButton = this.findViewById(R.id.btnSong);
      this.drumButton = this.findViewById(R.id.btnDrum);
      this.stopButton = this.findViewById(R.id.btnStop);
      this.vibeButton = this.findViewById(R.id.btnVibe);
      this.exitButton = this.findViewById(R.id.btnExit);
      this.songButton.setChecked(false);
      this.drumButton.setChecked(false);
      this.stopButton.setChecked(true);
      this.exitButton.setChecked(true);
      // Preferences file named after the package, private mode.
      this.prefs = this.getSharedPreferences(this.getPackageName(), 0);

      try {
         // A failure anywhere in this block hides the vibe button; vibeEnabled may then stay
         // false, and the piano may get no vibe callback.
         this.vibrator = (Vibrator)this.getSystemService("vibrator");
         // A short buzz at start-up.
         this.vibrator.vibrate(50L);
         this.vibeEnabled = this.prefs.getBoolean("vibe", true);
         this.piano.setVibeCallback(this);
         this.vibeButton.setChecked(this.vibeEnabled);
         this.vibeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               SharedPreferences.Editor editor = PianoMainActivity.this.prefs.edit();
               editor.putBoolean("vibe", isChecked);
               // commit writes the choice before returning.
               editor.commit();
               PianoMainActivity.this.vibeEnabled = isChecked;
               // Buzzes once as feedback when vibration is switched on; when it is switched off,
               // onVibe does nothing.
               PianoMainActivity.this.onVibe();
            }
         });
      } catch (Exception ex) {
         this.vibeButton.setVisibility(View.GONE);
      }

      this.exitButton.setOnClickListener((arg0) -> {
         PianoMainActivity.this.onExitClick(arg0);
      });
   }

   @Override
   public void onDestroy() {
      // Frees the piano's notes before the activity goes.
      this.piano.releaseSound();
      this.controller.stop();
      super.onDestroy();
   }

   @Override
   public void onPause() {
      // Playback stops whenever the activity leaves the foreground; onResume then shows the
      // stopped toolbar state.
      this.controller.stop();
      super.onPause();
   }

   @Override
   public void onResume() {
      this.songButton.setChecked(false);
      this.drumButton.setChecked(false);
      this.stopButton.setChecked(true);
      super.onResume();
   }

   @Override
   @SuppressLint({"NewApi"})
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Flags are applied again only from API 19 up, and only when focus is gained.
      if(this.sdkVersion >= 19 && hasFocus) {
         this.getWindow().getDecorView().setSystemUiVisibility(this.systemUiFlags);
      }

   }

   @Override
   public void onVibe() {
      if(this.vibeEnabled) {
         try {
            this.vibrator.vibrate(50L);
         } catch (Exception e) {
         }
      }

   }

   private void onSongButton(View v) {
      // The toggles change even when the player is not ready; only playback waits on isReady.
      this.songButton.setChecked(true);
      this.stopButton.setChecked(false);
      if(this.controller.isReady()) {
         this.controller.playSong();
      }

   }

   private void onDrumButton(View v) {
      this.drumButton.setChecked(true);
      this.stopButton.setChecked(false);
      if(this.controller.isReady()) {
         this.controller.playDrum();
      }

   }

   private void onStopButton(View v) {
      this.songButton.setChecked(false);
      this.drumButton.setChecked(false);
      this.stopButton.setChecked(true);
      if(this.controller.isReady()) {
         this.controller.stop();
      }

   }

   private void showControls() {
      this.buttonLayout.setVisibility(View.VISIBLE);
      this.songButton.setOnClickListener((arg0) -> {
         PianoMainActivity.this.onSongButton(arg0);
      });
      this.drumButton.setOnClickListener((arg0) -> {
         PianoMainActivity.this.onDrumButton(arg0);
      });
      this.stopButton.setOnClickListener((arg0) -> {
         PianoMainActivity.this.onStopButton(arg0);
      });
   }

   private void onExitClick(View v) {
      // Passes finish as the action for the dialog to run.
      Dialogs.show(() -> {
         finish();
      }, this,"", ScreenType.FINISH);
   }
}
