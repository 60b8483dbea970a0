/*
 * Wired to the privacy dialog's privacy_link_tip text; opens PrivacyActivity with pp_type 0 while
 * the dialog stays open behind it.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentalor.PrivacyActivity;

final class PrivacyPolicyClick implements View.OnClickListener {
    final Activity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PrivacyActivity.class);
        intent.putExtra("pp_type", 0);
        this.activity.startActivity(intent);
    }

    PrivacyPolicyClick(Activity activity) {
        this.activity = activity;
    }
}
