/*
 * Shows a confirm dialog with the given message and an empty title. The positive button dismisses
 * the dialog and then runs the action. The negative button only dismisses.
 */
package com.zentalor.gallery;

import android.app.Activity;

import com.zentalor.base.ui.AlertDialogX;

/** Confirm dialog of the gallery: runs the action on "确定". */
public final class AdSessionHolder {
    private AdSessionHolder() {
    }

    public static void showConfirmDialog(Activity activity, String message, Runnable onConfirm) {
        new AlertDialogX.Builder(activity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("确定", (d, w) -> {
                    d.dismiss();
                    // Runs after the dismiss. onConfirm must not be null, or the tap throws.
                    onConfirm.run();
                })
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .create()
                .show();
    }
}
