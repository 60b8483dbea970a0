/*
 * Shared, stateless listener that closes the register dialog held by DialogHelper, or does nothing
 * if there is none.
 */
package com.zentalor.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClick implements View.OnClickListener {
    public static final DismissDialogClick instance = new DismissDialogClick();

    @Override
    public final void onClick(View view) {
        Dialog dialog = DialogHelper.instance.getRegisterDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
