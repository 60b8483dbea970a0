/*
 * Wired to the privacy dialog's fuwu_link_tip text; opens PrivacyActivity with pp_type 2 while the
 * dialog stays open behind it.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentalor.PrivacyActivity;

final class UserAgreementClick implements View.OnClickListener {
    final Activity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PrivacyActivity.class);
        intent.putExtra("pp_type", 2);
        this.activity.startActivity(intent);
    }

    UserAgreementClick(Activity activity) {
        this.activity = activity;
    }
}
