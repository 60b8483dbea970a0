/*
 * Shows its layout and at once asks DialogHelper to present the privacy consent dialog over it;
 * what follows the user's choice is left to that dialog.
 */
package com.zentalor;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.zentalor.dialog.DialogHelper;

public class PrivacyEnterActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_enter);

        DialogHelper.instance.showPrivacyDialog(PrivacyEnterActivity.this);
    }
}
