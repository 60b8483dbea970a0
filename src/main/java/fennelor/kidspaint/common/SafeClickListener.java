/*
 * Filters taps before passing them to onSafeClick: a tap is dropped while the activity is
 * finishing or within 500 ms of the last tap that got through, and dropped taps do not restart the
 * interval.
 */
package fennelor.kidspaint.common;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second tap arriving within MIN_INTERVAL of the last one it
 * passed on, and taps on a screen that is already finishing.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;

    private final Activity activity;
    /**
     * Starts far in the past so the first tap always passes; using half of MIN_VALUE keeps now
     * minus it from overflowing.
     */
    private long lastClickTime = Long.MIN_VALUE / 2;

    public SafeClickListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }
}
