/*
 * Carries a listener and the tapped view across the 100 ms Handler delay, then calls clickTrigger,
 * which forwards to the subclass's onClickX.
 */
package com.zentalor.click;

import android.view.View;

final class ThrottledClickRunnable implements Runnable {
    private final AbstractThrottledClickListener listener;
    private final View view;

    ThrottledClickRunnable( AbstractThrottledClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.clickTrigger(view);
    }
}
