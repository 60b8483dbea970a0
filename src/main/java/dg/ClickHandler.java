/*
 * Plays the click sound through the shared SoundPlayer instance whenever a list item is tapped.
 */
package dg;

import android.content.Context;

import com.zentalor.click.SoundPlayer;

/** Feedback for a tap on a list item: the app's click sound. */
public final class ClickHandler {
    private ClickHandler() {
    }

    public static void handleClick(Context context) {
        SoundPlayer.getInstance().playClick();
    }
}
