/*
 * Loads note lists from an asset file on a new thread, then plays one list at a time on the main
 * looper. Each tick sounds and animates one key through the Piano, then reschedules itself after
 * that note's delay. setPiano must come first, because it starts the load, and isReady reports
 * when loading has finished. The song ends with onSongFinished, while the drum loops until stop or
 * another start.
 */
package com.zentalor.piano;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Plays the demo song and the drum loop of assets/piano_songs.txt on the piano: each step sounds a
 * key and bounces its picture, then waits its time.
 */
public class SongPlayer {
    public interface Listener {
        void onLoaded();

        void onSongFinished();

        void onStopped();
    }

    public interface KeyAnimator {
        void animateKey(int key);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Piano piano;
    private final ArrayList<int[]> song = new ArrayList<int[]>();
    private final ArrayList<int[]> drum = new ArrayList<int[]>();
    /**
     * It is volatile because load sets it on the loader thread while other threads read it.
     */
    private volatile boolean ready;
    private ArrayList<int[]> playing;
    private int step;

    public SongPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Takes the piano and loads the tunes; onLoaded follows. */
    public void setPiano(Piano piano) {
        this.piano = piano;
        // As a result, onLoaded is called on this new thread, not on the main thread.
        new Thread(this::load).start();
    }

    private void load() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("piano_songs.txt")));
            for (String line; (line = in.readLine()) != null; ) {
                // Each line is a label followed by key:delay pairs; for example, song 3:200 5:400
                // adds {3,200} and {5,400} to song. Lines with any other label, blank lines
                // included, are skipped.
                String[] parts = line.trim().split(" +");
                ArrayList<int[]> target = "song".equals(parts[0]) ? song : "drum".equals(parts[0]) ? drum : null;
                if (target == null) continue;
                for (int i = 1; i < parts.length; i++) {
                    String[] kv = parts[i].split(":");
                    target.add(new int[]{Integer.parseInt(kv[0]), Integer.parseInt(kv[1])});
                }
            }
            in.close();
            ready = true;
            if (listener != null) listener.onLoaded();
        } catch (Exception e) {
            ready = false;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void playSong() {
        start(song);
    }

    public void playDrum() {
        start(drum);
    }

    private void start(ArrayList<int[]> tune) {
        // Cancels a pending tick, so switching tunes never leaves two loops running.
        handler.removeCallbacks(tick);
        playing = tune;
        step = 0;
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing == null) return;
            if (step >= playing.size()) {
                // The drum wraps back to step 0 and keeps going; the song clears playing and
                // reports onSongFinished.
                if (playing == drum) {
                    step = 0;
                } else {
                    playing = null;
                    if (listener != null) listener.onSongFinished();
                    return;
                }
            }
            int[] note = playing.get(step++);
            if (piano != null) {
                piano.playSound(note[0]);
                piano.animateKey(note[0]);
            }
            // note[1] is the wait in milliseconds before the next note.
            handler.postDelayed(this, note[1]);
        }
    };

    public void stop() {
        handler.removeCallbacks(tick);
        // onStopped is called even when nothing was playing.
        playing = null;
        if (listener != null) listener.onStopped();
    }
}
