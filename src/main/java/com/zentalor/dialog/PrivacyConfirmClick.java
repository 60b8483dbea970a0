/*
 * Handles acceptance in the privacy dialog: it stores consent as true, opens HomeActivityStar and
 * finishes the current activity.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zentalor.MainApplication;
import com.zentalor.business.HomeActivityStar;

final class PrivacyConfirmClick implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    @Override
    public final void onClick(View view) {
        DialogHelper.instance.setPrivacyStatus(this.activity, true);
        this.activity.startActivity(new Intent(this.activity, HomeActivityStar.class));
        this.activity.finish();
        // SDK setup starts only after the consent flag has been written, and the dialog is
        // dismissed last.
        MainApplication.Companion.initSdks();
        this.dialog.dismiss();
    }

    PrivacyConfirmClick(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
