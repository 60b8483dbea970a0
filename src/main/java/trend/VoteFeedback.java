/*
 * Triggers a key-press haptic on the button and scales it from 1 up to 1.25 and back, 120 ms each
 * way.
 */
package trend;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Feedback on the vote button: a short haptic tick and a bounce.
 */
public final class VoteFeedback {
    private VoteFeedback() {
    }

    public static void play(Context context, View button) {
        if (button == null) return;
        button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Cancelling the running animation and resetting the scale first means rapid repeat taps
        // restart the bounce from normal size instead of growing from a mid-animation scale.
        button.animate().cancel();
        button.setScaleX(1f);
        button.setScaleY(1f);
        button.animate().scaleX(1.25f).scaleY(1.25f).setDuration(120)
                .withEndAction(() -> button.animate().scaleX(1f).scaleY(1f).setDuration(120).start())
                .start();
    }
}
