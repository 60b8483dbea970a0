/*
 * On confirming exit, this closes the dialog, finishes the activity and applies the zoom
 * animations to the transition out.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zentalor.R;

final class ExitConfirmClick implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so its window does not outlive the finishing activity.
        this.dialog.dismiss();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_exit);
    }

    ExitConfirmClick(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
