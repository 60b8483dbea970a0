/*
 * Shows the admin quick-close bottom sheet and reports the admin's choice. showCloseDialog binds
 * the title and description and attaches the remark limit; on submit it dismisses the sheet before
 * calling the listener. showCloseConfirmDialog opens the same sheet, and limitRemark can cap any
 * other input and counter pair.
 */
package dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentalor.databinding.ChainAdminDialogQuickCloseBinding;

/**
 * Admin quick-close sheet (layout chain_admin_dialog_quick_close): title, description, an optional
 * remark (at most 100 characters, counted live), close and submit.
 */
public final class DialogHelper {

    /** Reason code "other" of the chain report reasons (1 low quality .. 5 other). */
    public static final int REASON_TYPE_OTHER = 5;
    public static final int MAX_REMARK = 100;
    /**
     * Sent as both the label and the reason text when the remark is left blank.
     */
    public static final String DEFAULT_REASON = "管理员快速关闭";

    public interface CloseListener {
        void onConfirm(String remarkOrLabel, int reasonType, String reasonText);
    }

    private DialogHelper() {
    }

    public static BottomSheetDialog showCloseDialog(Context context, String title, String desc, CloseListener listener) {
        ChainAdminDialogQuickCloseBinding binding = ChainAdminDialogQuickCloseBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(binding.getRoot());
        binding.tvSheetTitle.setText(title);
        binding.tvSheetDesc.setText(desc);
        limitRemark(binding.etRemark, binding.tvCount);
        binding.btnClose.setOnClickListener(v -> dialog.dismiss());
        binding.btnSubmit.setOnClickListener(v -> {
            // Trimmed, so a remark of only spaces counts as blank and falls back to
            // DEFAULT_REASON.
            String remark = binding.etRemark.getText() == null ? "" : binding.etRemark.getText().toString().trim();
            // The sheet closes first; the listener then always gets REASON_TYPE_OTHER, with the
            // same string as label and as reason text.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(TextUtils.isEmpty(remark) ? DEFAULT_REASON : remark, REASON_TYPE_OTHER,
                        TextUtils.isEmpty(remark) ? DEFAULT_REASON : remark);
            }
        });
        dialog.show();
        return dialog;
    }

    /** Cuts the remark typed into input to MAX_REMARK characters and counts it live in counter. */
    public static void limitRemark(EditText input, TextView counter) {
        // Starts at 0 even if input already holds text, because the counter changes only in
        // afterTextChanged.
        counter.setText("0/" + MAX_REMARK);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 130 characters gives 130 > 100, so characters from index 100 on are
                // deleted; that delete fires afterTextChanged again with length 100, which skips
                // the cut and shows 100/100.
                if (s.length() > MAX_REMARK) {
                    s.delete(MAX_REMARK, s.length());
                }
                counter.setText(s.length() + "/" + MAX_REMARK);
            }
        });
    }

    public static BottomSheetDialog showCloseConfirmDialog(Context context, String title, String desc, CloseListener listener) {
        return showCloseDialog(context, title, desc, listener);
    }
}
