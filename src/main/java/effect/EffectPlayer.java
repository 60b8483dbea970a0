/*
 * Plays a short acknowledgement tone on the music stream at volume 80 of 100; if the ToneGenerator
 * cannot be made, every method does nothing.
 */
package effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** Sound of a solved puzzle. */
public class EffectPlayer {
    private ToneGenerator tone;

    public EffectPlayer(Context context) {
        try {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (Exception e) {
            tone = null;
        }
    }

    public void playWin() {
        // The tone lasts 300 ms, and a later stop cuts it short.
        if (tone != null) tone.startTone(ToneGenerator.TONE_PROP_ACK, 300);
    }

    public void stop() {
        if (tone != null) tone.stopTone();
    }

    public void release() {
        if (tone != null) tone.release();
        tone = null;
    }
}
