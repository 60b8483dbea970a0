/*
 * Adapter that routes SafeClickListener's filtered taps to onViewClick, so subclasses get the same
 * double-tap and finishing-screen checks.
 */
package fennelor.kidspaint.common;

import android.app.Activity;
import android.view.View;

/**
 * SafeClickListener under the name the base screens use; subclasses implement onViewClick.
 */
public abstract class ActivityClickListener extends SafeClickListener {
    public ActivityClickListener(Activity activity) {
        super(activity);
    }

    public abstract void onViewClick(View v);

    @Override
    public void onSafeClick(View v) {
        onViewClick(v);
    }
}
