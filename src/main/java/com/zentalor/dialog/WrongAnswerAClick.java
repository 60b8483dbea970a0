/*
 * Wrong-answer listener for the middle button when the sum is on the first button; it closes the
 * quiz without paying, so the user must reopen it to retry.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zentalor.click.AbstractThrottledClickListener;

public final class WrongAnswerAClick extends AbstractThrottledClickListener {
    final Dialog dialog;
    final Activity activity;

    @Override
    public void onClickX(View v) {
        this.dialog.dismiss();
    }

    WrongAnswerAClick(Dialog dialog, Activity activity, Activity clickActivity) {
        super(clickActivity);
        this.dialog = dialog;
        this.activity = activity;
    }
}
