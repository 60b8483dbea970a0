/*
 * Hosts the firework GameView with toggle buttons for music, vibration and exit. The music and
 * vibration states are kept in a private SharedPreferences file under the keys "mute" and "vibe".
 * onCreate binds the views, registers itself as the view's vibration callback, creates the music
 * player and only then runs initListeners, which reads the stored states. Lifecycle callbacks
 * pause and resume both the view and the music, and destroy releases the view's resources. The
 * back key and the exit button both open the exit dialog.
 */
package com.ralbezo.mybabyfirework;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralbezo.widget.ImageToggleButton;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.click.ParticleEffect;
import com.zentalor.click.SoundPlayer;

import common.base.media.BitmapLoader;
import common.base.media.MusicPlayer;

public class FireworkActivityStar extends StarBaseActivity implements GameView.VibeCallback, MusicPlayer.MusicListener {
    /**
     * This flag set is applied to the decor view whenever the window gains focus on API 19 and
     * above.
     */
    final int immersiveFlags = 5894;
    private MusicPlayer musicPlayer;
    private TextView scoreView;
    private GameView gameView;

    private ImageToggleButton vibeButton;
    private ImageToggleButton musicButton;
    private ImageToggleButton exitButton;
    private SharedPreferences prefs;
    private boolean muted;
    /**
     * Stays false until initListeners reads the stored value, and also stays false if the vibrator
     * cannot be obtained.
     */
    private boolean vibeEnabled = false;

    private Vibrator vibrator;
    private int tapCount = 0;

    /**
     * Must run after onCreate has assigned prefs, musicPlayer and the three buttons, since every
     * listener and stored state read here uses them.
     */
    private void initListeners() {
        exitButton.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View v) {
                DialogHelper.instance.showExitDialog(FireworkActivityStar.this);
            }
        });

        exitButton.setChecked(true);

        musicButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundPlayer.getInstance().playClick();
                ParticleEffect.getInstance().emitParticles(
                        FireworkActivityStar.this, R.drawable.ic_main_click, buttonView, 20, 500, 12);
                // The new state is saved and mirrored in muted, which onResume and onSoundRequest
                // check before they start music.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("mute", isChecked);
                edit.apply();
                muted = isChecked;
                if (muted) {
                    musicPlayer.stop();
                } else {
                    musicPlayer.play();
                }
            }
        });
        // Music defaults to playing when no value has been stored.
        muted = prefs.getBoolean("mute", false);
        musicButton.setChecked(muted);

        // If getting or using the vibrator throws, the vibrate button is hidden and its width set
        // to zero so it takes no space. vibeEnabled then stays false, so vibrate2 never buzzes.
        try {
            this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // A 50 ms buzz at startup also tests the vibrator, so that a failure lands in the
            // catch below.
            vibrator.vibrate(50L);

            vibeEnabled = prefs.getBoolean("vibe", true);
            // The listener is registered after this call, so restoring the saved state does not
            // play the click feedback or save the value again.
            vibeButton.setChecked(vibeEnabled);
            vibeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SoundPlayer.getInstance().playClick();
                    ParticleEffect.getInstance().emitParticles(
                            FireworkActivityStar.this, R.drawable.ic_main_click, buttonView, 20, 500, 12);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("vibe", isChecked);
                    edit.apply();
                    vibeEnabled = isChecked;
                    // Enabling the toggle gives an immediate 50 ms buzz as confirmation. Disabling
                    // it gives none, because vibeEnabled is already false.
                    vibrate2();
                }
            });
        } catch (Exception e) {
            this.vibeButton.setVisibility(View.GONE);
            this.vibeButton.getLayoutParams().width = 0;
        }
    }

    @Override
    public void onSoundRequest() {
        // Music is started on request only while not muted.
        if (!this.muted) {
            this.musicPlayer.play();
        }
    }

    /**
     * GameView calls this on each ignition. A vibrator failure is ignored so that a tap never
     * crashes.
     */
    @Override
    public void vibrate2() {
        if (vibeEnabled) {
            try {
                vibrator.vibrate(50L);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        DialogHelper.instance.showExitDialog(FireworkActivityStar.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BitmapLoader has to be ready before setContentView inflates GameView, because its
        // constructor loads the firecracker bitmaps through it.
        BitmapLoader.init(this);

        // Lets the hardware volume keys control the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setContentView(R.layout.firework_activity);

        this.scoreView = findViewById(R.id.scoreTextView);
        scoreView.setVisibility(View.GONE);

        this.vibeButton = findViewById(R.id.btnVibe);
        this.musicButton = findViewById(R.id.btnMusic);
        this.exitButton = findViewById(R.id.btnExit);
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);


        this.gameView = findViewById(R.id.gameView);
        this.gameView.setVibeCallback(this);
        this.musicPlayer = new MusicPlayer(this, this);

        initListeners();

        AdManager.INSTANCE.showBanner(this, (ViewGroup) findViewById(R.id.adContainer), 0);
    }

    @Override
    protected void onDestroy() {
        // The view frees its sound pool, sprites and effects before the activity finishes tearing
        // down.
        this.gameView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Swaps the view to its idle painter and removes its touch listener, which stops the
        // redraw loop while paused.
        this.gameView.pause();
        this.musicPlayer.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the view's draw loop and touch handling; music resumes only when not muted.
        this.gameView.resume();

        if (!muted)
            this.musicPlayer.play();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(this.immersiveFlags);
        }
    }

}
