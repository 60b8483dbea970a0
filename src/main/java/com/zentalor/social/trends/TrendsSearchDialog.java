/*
 * Shows a dialog with an on-screen digit keypad for entering a number of up to twelve digits and
 * handing it to a SearchListener. The digits live in the number builder. Each digit key, clear and
 * backspace edits it and calls updateDisplay, which refreshes the shown text and enables the
 * search button only when at least one digit is present. Search passes the digits to the listener,
 * if one was set, and closes the dialog; the close button and taps outside also close it. onStart
 * sizes the window to 86% of the display width and applies immersive mode.
 */
package com.zentalor.social.trends;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zentalor.R;

import fennelor.kidspaint.common.ImmersiveWindowHelper;

/**
 * 按编号搜索的弹框：0-9 数字键输入编号，支持清除、退格和【搜索】。
 */
public class TrendsSearchDialog extends DialogFragment {

    /**
     * Called with the entered digits, never with an empty string.
     */
    public interface SearchListener {
        void onSearch(@NonNull String number);
    }

    /**
     * Longest allowed input; digit keys are ignored once it is reached.
     */
    private static final int MAX_LENGTH = 12;

    /**
     * Held only in this field, not in the arguments, so the caller sets it after newInstance; with
     * no listener, search just closes the dialog.
     */
    private SearchListener listener;

    /**
     * The entered digits; only the keypad appends to it, so it contains only the characters 0 to
     * 9.
     */
    private final StringBuilder number = new StringBuilder();

    private TextView numberText;
    private View searchButton;

    public static TrendsSearchDialog newInstance() {
        return new TrendsSearchDialog();
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 使用全屏沉浸样式 Dialog
        Dialog dialog = new Dialog(requireContext(), R.style.FullScreenImmersiveDialog);

        // Inflated with a null parent, because setContentView places it in the dialog's window.
        View root = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_trends_search, null, false);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);

        // Wires every key before the dialog is shown and draws the initial empty state.
        bindViews(root);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams params =
                    dialog.getWindow().getAttributes();

            // Width is 86% of the display width, truncated: a 1080-pixel display gives 928.8, so
            // 928 pixels; the height is left as is.
            params.width = (int) (display.getWidth() * 0.86f);
            dialog.getWindow().setAttributes(params);

            // 应用沉浸模式
            ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
        }
    }

    private void bindViews(@NonNull View root) {
        numberText = root.findViewById(R.id.tvNumber);
        searchButton = root.findViewById(R.id.btnSearch);

        // 关闭按钮
        ImageView closeBtn = root.findViewById(R.id.btnClose);
        closeBtn.setOnClickListener(this::onCloseClick);

        // 数字按键
        View key1 = root.findViewById(R.id.key1);
        View key2 = root.findViewById(R.id.key2);
        View key3 = root.findViewById(R.id.key3);
        View key4 = root.findViewById(R.id.key4);
        View key5 = root.findViewById(R.id.key5);
        View key6 = root.findViewById(R.id.key6);
        View key7 = root.findViewById(R.id.key7);
        View key8 = root.findViewById(R.id.key8);
        View key9 = root.findViewById(R.id.key9);
        View key0 = root.findViewById(R.id.key0);

        View keyClear = root.findViewById(R.id.keyClear);
        View keyDelete = root.findViewById(R.id.keyDelete);

        key1.setOnClickListener(this::onKey1Click);
        key2.setOnClickListener(this::onKey2Click);
        key3.setOnClickListener(this::onKey3Click);
        key4.setOnClickListener(this::onKey4Click);
        key5.setOnClickListener(this::onKey5Click);
        key6.setOnClickListener(this::onKey6Click);
        key7.setOnClickListener(this::onKey7Click);
        key8.setOnClickListener(this::onKey8Click);
        key9.setOnClickListener(this::onKey9Click);
        key0.setOnClickListener(this::onKey0Click);

        keyClear.setOnClickListener(this::onClearClick);
        keyDelete.setOnClickListener(this::onDeleteClick);

        searchButton.setOnClickListener(this::onSearchClick);

        updateDisplay();
    }

    private void onCloseClick(View v) {
        // The state-loss-tolerant dismiss does not throw if the tap arrives after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    private void onKey0Click(View v) {
        appendDigit("0");
    }

    private void onKey1Click(View v) {
        appendDigit("1");
    }

    private void onKey2Click(View v) {
        appendDigit("2");
    }

    private void onKey3Click(View v) {
        appendDigit("3");
    }

    private void onKey4Click(View v) {
        appendDigit("4");
    }

    private void onKey5Click(View v) {
        appendDigit("5");
    }

    private void onKey6Click(View v) {
        appendDigit("6");
    }

    private void onKey7Click(View v) {
        appendDigit("7");
    }

    private void onKey8Click(View v) {
        appendDigit("8");
    }

    private void onKey9Click(View v) {
        appendDigit("9");
    }

    private void onClearClick(View v) {
        clearNumber();
    }

    private void onDeleteClick(View v) {
        deleteDigit();
    }

    private void onSearchClick(View v) {
        // Needs both a listener and at least one digit; the dialog closes either way.
        if (listener != null && number.length() > 0) {
            listener.onSearch(number.toString());
        }
        dismissAllowingStateLoss();
    }

    private void appendDigit(String digit) {
        // At 12 digits, a thirteenth key press changes nothing and skips the redraw.
        if (number.length() >= MAX_LENGTH) {
            return; // 避免数字过长
        }
        number.append(digit);
        updateDisplay();
    }

    private void deleteDigit() {
        // Backspace and clear do nothing on empty input, which also avoids the exception
        // deleteCharAt(-1) would throw.
        if (number.length() == 0) return;
        number.deleteCharAt(number.length() - 1);
        updateDisplay();
    }

    private void clearNumber() {
        if (number.length() == 0) return;
        number.setLength(0);
        updateDisplay();
    }

    private void updateDisplay() {
        // Returns until bindViews has set both views.
        if (numberText == null || searchButton == null) return;

        if (number.length() == 0) {
            numberText.setText("输入编号…");
            numberText.setTextColor(0xFFB0B0B0);
        } else {
            numberText.setText("编号：" + number.toString());
            numberText.setTextColor(0xFF2B2B2B);
        }

        // Disabled search is also dimmed to 55% opacity, so the empty state is visible at a
        // glance.
        boolean enabled = number.length() > 0;
        searchButton.setEnabled(enabled);
        searchButton.setAlpha(enabled ? 1.0f : 0.55f);
    }
}
