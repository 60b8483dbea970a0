/*
 * Builds and shows a one-off confirmation dialog with a preview of the saved work, and returns it
 * so the caller can close it. Submit and cancel both close the dialog before the callback runs.
 * Every way of cancelling passes through the cancel listener, so onCancel fires exactly once for
 * them.
 */
package oe;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.R;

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

    public static Dialog show(Activity activity, String filePath, Callback callback, String title, String msg) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_contest_submit);
        ((TextView) dialog.findViewById(R.id.tvContestTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvContestMessage)).setText(msg);
        // With a null path the preview keeps what the layout sets. decodeFile returns null for an
        // unreadable file, which clears the image.
        if (filePath != null) {
            ((ImageView) dialog.findViewById(R.id.ivContestPreview)).setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        dialog.findViewById(R.id.btnContestSubmit).setOnClickListener(v -> {
            // Uses dismiss rather than cancel, so the cancel listener does not fire and onCancel
            // is never called after a submit.
            dialog.dismiss();
            callback.onSubmit();
        });
        // cancel() triggers the OnCancelListener below, so the button and the back key share one
        // path to onCancel.
        dialog.findViewById(R.id.btnContestCancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
        return dialog;
    }
}
