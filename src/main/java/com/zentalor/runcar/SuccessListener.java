/*
 * On success, marks the stored activity busy by calling GameRunActivity.setBusy with true.
 */
package com.zentalor.runcar;

import callback.SuccessCallback;

/*成功回调*/
public class SuccessListener implements SuccessCallback {
    public final GameRunActivity activity;

    public SuccessListener(GameRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        GameRunActivity.setBusy( this.activity, true);
    }
}
