/*
 * Shows a confirm dialog with the given message, or a default exit question when it is null or
 * empty, and runs the action only from the positive button.
 */
package x9;

import android.app.Activity;

import com.zentalor.base.ui.AlertDialogX;

/** Exit confirm: asks the user, then runs the action. */
public final class TaskRunner {
    private TaskRunner() {
    }

    public static void showThenRun(Runnable action, Activity activity, String message) {
        new AlertDialogX.Builder(activity)
                .setTitle("")
                .setMessage(message == null || message.isEmpty() ? "确定要退出吗？" : message)
                .setPositiveButton("确定", (d, w) -> {
                    // The dialog closes before the action runs, so an action that ends the screen
                    // leaves no dialog open.
                    d.dismiss();
                    action.run();
                })
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .create()
                .show();
    }
}
