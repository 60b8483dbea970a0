/*
 * Does the same delayed hop as ThrottledClickRunnable, but for AbstractClickListener: after the
 * 100 ms post it calls clickTrigger with the tapped view.
 */
package com.zentalor.click;

import android.view.View;

final class ThrottledClickTriggerRunnable implements Runnable {
    private final AbstractClickListener listener;
    private final View view;

    ThrottledClickTriggerRunnable( AbstractClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.clickTrigger(view);
    }
}
