/*
 * Plays one looping music track and reacts to audio focus. play creates the player on first use
 * and requests focus before starting; pause keeps the player for a later resume; stop releases it
 * and gives focus back. On a focus gain the listener decides whether to call play again, and any
 * other focus change pauses.
 */
package common.base.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zentalor.R;

/**
 * Looping background music. When the music stream comes back after another app took it, the
 * listener is asked whether to play again.
 */
public class MusicPlayer implements AudioManager.OnAudioFocusChangeListener {
    public interface MusicListener {
        void onSoundRequest();
    }

    private final Context context;
    private final MusicListener listener;
    private MediaPlayer player;

    public MusicPlayer(Context context, MusicListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void play() {
        if (player == null) {
            // Created once and reused by later play calls until stop releases it.
            player = MediaPlayer.create(context, R.raw.firework_music);
            // create returns null when the track cannot be prepared, and play then does nothing.
            if (player == null) return;
            player.setLooping(true);
        }
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            listener.onSoundRequest();
        } else {
            pause();
        }
    }
}
