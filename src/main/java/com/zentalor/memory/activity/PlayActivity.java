/*
 * Hosts one play round. On create it sets the play layout, loads a banner into the top layout,
 * routes volume keys to the music stream and picks a random colour index that PlayDialog later
 * reads through Utility. Each time the window gains focus it starts the PlayFragment timer. Back
 * stops a timed round and hands closing to a finish dialog.
 */
package com.zentalor.memory.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zentalor.memory.R;
import com.zentalor.memory.fragment.PlayFragment;
import com.zentalor.memory.utility.Utility;

import w9.AdLoader;

import app.ScreenType;
import dialog.Dialogs;

import fennelor.kidspaint.common.BaseActivity;

public class PlayActivity extends BaseActivity {

    /**
     * Intent extra keys. PlayDialog fills level, score and size under these names when it starts
     * the next round.
     */
    public static String EXTRA_LEVEL = "INTENT_ACTUAL_LEVEL";
    public static String EXTRA_SIZE = "INTENT_ACTUAL_SIZE";
    public static String EXTRA_SCORE = "INTENT_ACTUAL_SCORE";
    public static String EXTRA_TIME_LEFT = "INTENT_ACTUAL_TIME_LEFT";
    public static String EXTRA_WAY_ENDED = "INTENT_WAY_ENDED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mem_activity_play);
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.topLinearLayout));
        // Hardware volume keys then change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Utility.randomizeColorIndex();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Pause and resume both unmute the music stream, so leaving and coming back leave it
        // unmuted either way.
        manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocused) {
        super.onWindowFocusChanged(windowFocused);

        // Focus comes back after any dialog or overlay closes, so startTimer can run several times
        // in one round.
        if (windowFocused) {
            // The cast requires the fragment in play_fragment to be a PlayFragment. Any other type
            // throws ClassCastException here, unlike the instanceof check in onBackPressed.
            PlayFragment fragment = (PlayFragment) getSupportFragmentManager().findFragmentById(R.id.play_fragment);
            fragment.startTimer();
        }
    }

    @Override
    public void onBackPressed() {

        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.play_fragment);
        PlayFragment playFragment = null;
        // instanceof is false for null, so a missing fragment just skips stopping the timer.
        if (frag instanceof PlayFragment) playFragment = (PlayFragment) frag;
        if (playFragment != null) playFragment.stopTimerIfTimed();

        // super.onBackPressed is not called, so back does not close the activity by itself. finish
        // is passed to Dialogs.show as the action to run.
        Dialogs.show(PlayActivity.this::finish, PlayActivity.this, "", ScreenType.FINISH);
    }
}
