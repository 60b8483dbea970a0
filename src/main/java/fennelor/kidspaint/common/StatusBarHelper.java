/*
 * Makes the status bar transparent and drawn by the window, then hands over to
 * ImmersiveWindowHelper.apply to hide the bars and keep them hidden.
 */
package fennelor.kidspaint.common;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen out under a transparent status bar and keeps the bars hidden.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void configureWindow(Window window) {
        if (window == null) {
            return;
        }
        // The translucent flag draws its own tint over setStatusBarColor, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        ImmersiveWindowHelper.apply(window);
    }
}
