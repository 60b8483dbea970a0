package sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.zentalor.R;

import java.util.ArrayList;

/**
 * Process-wide singleton that plays at most one sound at a time.
 */
public class SoundPlayer {

    private static MediaPlayer player;
    private static ArrayList<Integer> soundIds;
    private static SoundPlayer instance;
    private static Context appContext;

    public static synchronized SoundPlayer getInstance(Context context) {
        synchronized (SoundPlayer.class) {
            if (instance == null) {
                instance = new SoundPlayer(context);
            }
            return instance;
        }
    }

    private SoundPlayer(Context context) {
        // This context is used by every later MediaPlayer.create call.
        appContext = context;
        initSoundIds();
    }

    private synchronized void initSoundIds() {
        soundIds = new ArrayList<>();
        // Indices 0..3 must stay in step with playWrongAnswer, playRightAnswer, playGameWon and
        // playGameOver.
        soundIds.add(0, R.raw.wrong_answer);
        soundIds.add(1, R.raw.right_answer);
        soundIds.add(2, R.raw.game_win);
        soundIds.add(3, R.raw.game_over);
    }

    public synchronized void playWrongAnswer() {
        playSound(0);
    }

    public synchronized void playRightAnswer() {
        playSound(1);
    }

    public synchronized void playGameWon() {
        playSound(2);
    }

    public synchronized void playGameOver() {
        playSound(3);
    }

    public synchronized void playSound(int index) {
        try {
            // The previous player is released first, so starting a sound cuts off any sound still
            // playing.
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(appContext, soundIds.get(index));
            player.start();
        } catch (Exception e) {
            Log.e("error", "error: " + e.toString());
        }
    }
}
