/*
 * Closes the exit dialog it was built with and leaves the activity running.
 */
package com.zentalor.dialog;

import android.app.Dialog;
import android.view.View;

final class ExitCancelClick implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    ExitCancelClick(Dialog dialog) {
        this.dialog = dialog;
    }
}
