/*
 * Shows a dialog with a single-line text field. OK passes the trimmed text to onInput, and Cancel
 * only closes the dialog without calling it.
 */
package com.zentalor.money;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

/**
 * Asks for one line of text (the Alipay account) and hands it, trimmed, to the caller on OK.
 */
public final class AccountInputDialog {
    private AccountInputDialog() {
    }

    public static void show(Context context, String title, Consumer<String> onInput) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> onInput.accept(input.getText().toString().trim()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
