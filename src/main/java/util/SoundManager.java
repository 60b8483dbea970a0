/*
 * Owns one SoundPool. load returns the id that SoundPool assigns, which callers pass to play, and
 * release frees the pool, after which play does nothing.
 */
package util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/** Short sounds from res/raw through one SoundPool. */
public class SoundManager {
    private final Context context;
    private SoundPool pool;

    public SoundManager(Context context) {
        this.context = context;
        pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    }

    public int load(int rawId) {
        // Must not be called after release, because only play and release check for a null pool.
        return pool.load(context, rawId, 1);
    }

    public void play(int soundId) {
        // Plays once at full volume in both channels, priority 0, normal rate.
        if (pool != null) pool.play(soundId, 1f, 1f, 0, 0, 1f);
    }

    public void release() {
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }
}
