/*
 * Makes the status bar transparent and lets the layout extend beneath it.
 */
package helpers;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Transparent status bar over the screen's content; dark icons when lightIcons is false. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setup(Activity activity, boolean lightIcons) {
        Window w = activity.getWindow();
        w.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the bar, and LAYOUT_STABLE keeps the insets
        // steady when the system bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!lightIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // This call replaces any system UI flags set earlier.
        w.getDecorView().setSystemUiVisibility(flags);
    }
}
