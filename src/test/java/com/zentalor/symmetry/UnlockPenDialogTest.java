/*
 * Shows UnlockPenDialog on a bare activity and listens for its unlock broadcast through
 * LocalBroadcastManager. After the ad button is clicked and the looper runs 500 ms, the test
 * checks three things: the broadcast arrived, the dialog closed, and the pen_unlock preferences
 * hold today's date as temp_unlock_day.
 */
package com.zentalor.symmetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.symmetry.dialogs.UnlockPenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The unlock dialog shows the streak and unlocks today's pens after a finished reward video. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnlockPenDialogTest {

    @Test
    public void rewardVideoUnlocksTodayAndTellsThePenList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // A one-element array lets the anonymous receiver record the call, because a captured
        // local must be effectively final.
        final boolean[] told = {false};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0] = true;
            }
        }, new IntentFilter(UnlockPenDialog.actionUnlockPen));

        AdManager.INSTANCE.setAdEnabledLevel(1);
        UnlockPenDialog dialog = new UnlockPenDialog(activity);
        dialog.show();
        TextView hint = dialog.findViewById(R.id.tvHint);
        // With no earlier unlocks in a fresh run, the hint shows 0 of 7.
        assertTrue(hint.getText().toString().contains("0/7"));

        dialog.findViewById(R.id.btnAd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(told[0]);
        assertFalse(dialog.isShowing());
        // Today's date in yyyyMMdd, formatted with the US locale so the digits are ASCII, is
        // compared with the stored day.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date()),
                activity.getSharedPreferences("pen_unlock", Context.MODE_PRIVATE).getString("temp_unlock_day", null));
    }
}
