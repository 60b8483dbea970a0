/*
 * Shows a count on a TextView badge, capped at "99+", and starts ChainPrivateSessionActivity for
 * the messages entry.
 */
package badge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landador.app.ui.privatemsg.ChainPrivateSessionActivity;

/**
 * Count badges ("99+" above 99, hidden at 0) and the private message entry.
 */
public final class BadgeUtils {
    private BadgeUtils() {
    }

    public static void setBadgeCount(TextView badge, int count) {
        if (badge == null) return;
        // A zero or negative count hides the badge, and a null badge is ignored.
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        // Example: 7 shows "7" and 100 shows "99+"; the view is made visible again if it was
        // hidden before.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }

    public static void openMessages(Activity activity) {
        activity.startActivity(new Intent(activity, ChainPrivateSessionActivity.class));
    }
}
