/*
 * Static helpers for dp to pixel conversion by display density, short toasts on the application
 * context, and a fade-in; dp2px and toast are aliases.
 */
package y3;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** dp conversion, short toasts and a fade-in for the kid-art screens. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static void showToast(Context context, String message) {
        // Null or empty input shows nothing.
        if (context == null || message == null || message.isEmpty()) return;
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, String message) {
        showToast(context, message);
    }

    public static void fadeIn(View view) {
        // Alpha 0 comes before VISIBLE, so the view never shows at full opacity before the fade.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(220).start();
    }
}
