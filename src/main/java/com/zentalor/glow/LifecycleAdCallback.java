/*
 * Each timer tick posts message 100 to the activity's handler, which moves the tick's work off the
 * timer thread.
 */
package com.zentalor.glow;

import java.util.TimerTask;

/** The 35 ms render tick: runs on the Timer thread, so it hands message 100 to the activity's handler. */
public class LifecycleAdCallback extends TimerTask {
    final GlowActivityStar activity;

    public LifecycleAdCallback(GlowActivityStar activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no handler set, this tick is skipped; the next tick checks again.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(100);
        }
    }
}
