/*
 * Asks for confirmation with an AlertDialog and runs onOk only after the positive button; cancel
 * just closes the dialog.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.ScreenType;

/**
 * The confirm dialog shown before leaving a screen or the app; onOk runs on confirm.
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static void show(Runnable onOk, Activity activity, String msg, ScreenType type) {
        String text = msg;
        // A null or empty msg picks the default text: the exit question for ScreenType.EXIT and
        // the leave question for every other type.
        if (text == null || text.isEmpty()) {
            text = type == ScreenType.EXIT ? "确定要退出吗？" : "确定要离开吗？";
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    onOk.run();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
