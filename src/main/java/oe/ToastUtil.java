/*
 * Wraps Toast.makeText without showing the toast. duration is Toast.LENGTH_SHORT or LENGTH_LONG,
 * and the caller must call show().
 */
package oe;

import android.content.Context;
import android.widget.Toast;

/**
 * makeText(context, text, duration) makes a Toast (the caller shows it).
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
