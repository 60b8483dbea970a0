/*
 * Plays a short click sample for the click listeners through a lazily created singleton bound to
 * TrafficApp.instance. loadSound must run first, and playClick stays silent until SoundPool
 * reports the load through onLoadComplete.
 */
package com.zentalor.click;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.teldebex.game.TrafficApp;
import com.zentalor.R;

/**
 * 音频管理
 */
public class SoundPlayer implements SoundPool.OnLoadCompleteListener {


    private static SoundPlayer INSTANCE = null;
    private Context context;
    private SoundPool soundPool;
    private boolean soundEnabled;
    private boolean loaded;
    private int soundId;

    private SoundPlayer(){
        context = TrafficApp.instance;
        soundEnabled = true;
        loaded = false;
    }

    public static SoundPlayer getInstance(){
        if( INSTANCE == null ){
            INSTANCE = new SoundPlayer();
        }
        return INSTANCE;
    }

    public void loadSound(){
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        soundPool.setOnLoadCompleteListener(this);
        soundId = soundPool.load(context, R.raw.click, 1);
    }

    public void playClick(){
        if( soundPool!=null && loaded ){
            // The sample plays at full volume on both channels, with priority 1, no loop and
            // normal rate.
            soundPool.play(soundId, 1, 1, 1,0,1);
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // This sets loaded whatever the status, and sampleId is not checked because only one
        // sample is ever loaded.
        loaded = true;
    }
}
