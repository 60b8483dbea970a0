/*
 * A static entry point that has the shared click SoundPlayer instance load its sound.
 */
package com.midavex;

import android.content.Context;

/** Loads the app's click sound for the glow screen's buttons. */
public final class SoundPlayer {
    private SoundPlayer() {
    }

    public static void init(Context context) {
        com.zentalor.click.SoundPlayer.getInstance().loadSound();
    }
}
