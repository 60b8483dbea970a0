/*
 * Wraps a non-cancelable dialog that reports upload progress. The owner calls show(), then
 * setProgress and setStage as the upload advances, and dismiss() when it is done. The user's only
 * way out is the cancel button, which runs the caller's action before closing.
 */
package oe;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentalor.R;

/**
 * Upload progress dialog: show(), setProgress(percent), setStage(text), dismiss().
 * The cancel button runs the given action and closes the dialog.
 */
public class UploadProgressDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView tvPercent;
    private final TextView tvStage;

    public UploadProgressDialog(Activity activity, Runnable onCancel) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_upload_progress);
        // The back key and outside touches are ignored, so the dialog closes only through the
        // button or dismiss().
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.progressBar);
        tvPercent = dialog.findViewById(R.id.tvPercent);
        tvStage = dialog.findViewById(R.id.tvStage);
        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            // onCancel may be null; the dialog still closes.
            if (onCancel != null) onCancel.run();
            dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    /** progress percent 0..100 */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        // The text shows the raw number with a percent sign, e.g. 42 gives "42%".
        tvPercent.setText(percent + "%");
    }

    public void setStage(String stage) {
        tvStage.setText(stage);
    }

    public void dismiss() {
        // The isShowing check makes a second call do nothing, e.g. when the owner already closed
        // the dialog before the cancel button was tapped.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
