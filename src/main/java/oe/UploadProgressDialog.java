package oe;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentalor.R;

/**
 * Upload progress dialog: f() shows it, d(percent) sets the progress, e(text) the stage, b() closes it.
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
        dialog.setCancelable(false);
        progressBar = dialog.findViewById(R.id.progressBar);
        tvPercent = dialog.findViewById(R.id.tvPercent);
        tvStage = dialog.findViewById(R.id.tvStage);
        View btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            if (onCancel != null) onCancel.run();
            b();
        });
    }

    /** show */
    public void f() {
        dialog.show();
    }

    /** progress percent 0..100 */
    public void d(int percent) {
        progressBar.setProgress(percent);
        tvPercent.setText(percent + "%");
    }

    /** stage text */
    public void e(String stage) {
        tvStage.setText(stage);
    }

    /** dismiss */
    public void b() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
