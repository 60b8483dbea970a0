/*
 * Builds one non-cancelable Dialog from the layout binding on the first show and reuses it, with
 * every later show only updating the two text lines. The second line is hidden when empty. dismiss
 * tolerates a window that is already gone; clear also forgets the dialog, so the next show
 * inflates a new binding and builds a new dialog.
 */
package y3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.zentalor.databinding.KaDialogLoadingMagicBinding;

/**
 * The kid-art waiting dialog (layout ka_dialog_loading_magic): a title and an optional second
 * line, not cancelable. All show/hide names are the same two operations.
 */
public class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private KaDialogLoadingMagicBinding binding;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String title) {
        show(title, "");
    }

    public void show(String title, String sub) {
        // Nothing is built or shown for a finishing or destroyed activity; a context that is not
        // an activity skips this check.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (dialog == null) {
            binding = KaDialogLoadingMagicBinding.inflate(android.view.LayoutInflater.from(context));
            dialog = new Dialog(context);
            dialog.setContentView(binding.getRoot());
            // Not cancelable, so back and outside touches don't close it; only dismiss does.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The texts are set before show, so the dialog appears with them already in place.
        updateMessage(title, sub);
        // A show while the dialog is visible only changes its texts.
        if (!dialog.isShowing()) dialog.show();
    }

    public void updateMessage(String title, String sub) {
        // Before the first show there is no binding, so this does nothing.
        if (binding == null) return;
        binding.tvTitle.setText(title == null ? "" : title);
        binding.tvSub.setText(sub == null ? "" : sub);
        // Null and empty both hide the second line; show(title) passes an empty one.
        binding.tvSub.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
    }

    public void showLoading(String title) {
        show(title, "");
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    /** Drops the dialog this helper holds, so the next show builds a fresh one. */
    public void clear() {
        dismiss();
        // The old binding stays until the next show replaces it.
        dialog = null;
    }
}
