/*
 * Wraps Toast.makeText with the application context, so the toast keeps no reference to a
 * short-lived activity; the caller still has to call show.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
