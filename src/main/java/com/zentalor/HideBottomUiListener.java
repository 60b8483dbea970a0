/*
 * Listens for system UI visibility changes on one window and, on every change, writes a fixed flag
 * value back to that window's decor view, so the bars are hidden again.
 */
package com.zentalor;

import android.os.Build;
import android.view.View;
import android.view.Window;

final class HideBottomUiListener implements View.OnSystemUiVisibilityChangeListener {
    HideBottomUiListener(Window window) {
        this.window = window;
    }

    // Hides the system bars again whenever their visibility changes
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(5382);
    }

    final Window window;
}
