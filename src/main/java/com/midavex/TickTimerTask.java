/*
 * Timer task that posts a message with code 100 to the activity's handler on each run, so the tick
 * runs on that handler's thread, not the timer thread.
 */
package com.midavex;

import android.os.Message;

import java.util.TimerTask;

class TickTimerTask extends TimerTask {

    final GlowActivityStar activity;

    TickTimerTask(GlowActivityStar aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void run()
    {

            Message message = new Message();
            message.what = 100;
            activity.messageHandler.sendMessage(message);

    }
}
