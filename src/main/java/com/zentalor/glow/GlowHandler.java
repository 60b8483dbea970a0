/*
 * A Handler on the main looper for the glow activity. Message 100 redraws the glow view if it
 * exists. Messages 101 and 102 both end the save through onSaveCancelled(null), and 102 also shows
 * the "save failed" toast. Other message codes are ignored.
 */
package com.zentalor.glow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** Render ticks (100), save done (101) and save failed (102) on the main thread. */
public class GlowHandler extends Handler {
    final GlowActivityStar activity;

    public GlowHandler(GlowActivityStar activity) {
        // The main looper is given explicitly, so messages sent from any thread are handled on the
        // main thread, where the toast and view calls run.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100) {
            if (activity.glowView != null) activity.glowView.requestDraw();
        } else if (message.what == 101 || message.what == 102) {
            activity.onSaveCancelled(null);
            if (message.what == 102) {
                Toast.makeText(activity.getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
