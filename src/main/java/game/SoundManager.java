/*
 * Plays one raw music resource on a loop; the muted flag gates resume, so playback restarts only
 * while unmuted, and release frees the player so that later calls do nothing.
 */
package game;

import android.content.Context;
import android.media.MediaPlayer;

import com.zentalor.R;

/** Looping background music of the bubble-pop game. */
public class SoundManager {
    private MediaPlayer player;
    private boolean muted;

    public SoundManager(Context context) {
        // MediaPlayer.create returns null when creation fails, which is why every method checks
        // player before using it.
        player = MediaPlayer.create(context, R.raw.pao_music);
        if (player != null) player.setLooping(true);
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resume() {
        if (player != null && !muted) player.start();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) pause();
        else resume();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
    }
}
