package oe;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Contest confirmation: shows the work, a title and a message; "提交" calls onSubmit, "取消" or
 * back calls onCancel.
 */
public final class ContestSubmitDialog {

    public interface Callback {
        void onSubmit();

        void onCancel();
    }

    private ContestSubmitDialog() {
    }

    public static AlertDialog h(Activity activity, String filePath, Callback callback, String title, String msg) {
        ImageView preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setMaxHeight(activity.getResources().getDisplayMetrics().heightPixels / 3);
        if (filePath != null) preview.setImageBitmap(BitmapFactory.decodeFile(filePath));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setView(preview)
                .setPositiveButton("提交", (d, w) -> callback.onSubmit())
                .setNegativeButton("取消", (d, w) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        dialog.show();
        return dialog;
    }
}
