/*
 * Kills the app's own process on click; the privacy dialog uses it for its exit option.
 */
package com.zentalor.dialog;

import android.os.Process;
import android.view.View;

final class ExitAppClick implements View.OnClickListener {
    public static final ExitAppClick instance = new ExitAppClick();

    @Override
    public final void onClick(View view) {
        Process.killProcess(Process.myPid());
    }
}
