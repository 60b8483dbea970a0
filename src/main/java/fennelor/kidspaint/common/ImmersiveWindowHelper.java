/*
 * Hides the system bars with one set of immersive-sticky flags. apply sets them once and installs
 * a listener that sets them again whenever the system reveals the bars, while hideSystemBars only
 * sets them. A null window is ignored.
 */
package fennelor.kidspaint.common;

import android.view.View;
import android.view.Window;

/**
 * Keeps the navigation and status bars hidden on a window (an activity's or a dialog's), so a
 * dialog does not bring the bars back over a full-screen game.
 */
public final class ImmersiveWindowHelper {
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private ImmersiveWindowHelper() {
    }

    /** Hides the bars now and again whenever the system shows them. */
    public static void apply(Window window) {
        if (window == null) {
            return;
        }
        hideSystemBars(window);
        final View decor = window.getDecorView();
        // Replaces any visibility listener already set on this decor view.
        decor.setOnSystemUiVisibilityChangeListener(visibility -> {
            // A cleared fullscreen bit means the bars are showing again, so all the flags are set
            // anew.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decor.setSystemUiVisibility(IMMERSIVE_FLAGS);
            }
        });
    }

    public static void applyImmersive(Window window) {
        apply(window);
    }

    /** Hides the bars once. */
    public static void hideSystemBars(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }
}
