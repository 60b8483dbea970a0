/*
 * Checks the register form in a fixed order and shows a toast for the first failure. The order is:
 * empty username, empty password, empty confirmation, password under 6 characters, confirmation
 * under 6 characters, then a mismatch. On success it dismisses DialogHelper's register dialog and
 * stores the registered flag as true; the username and password are not saved.
 */
package com.zentalor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class RegisterClick implements View.OnClickListener {
    final EditText usernameEdit;
    final Activity activity;
    final EditText passwordEdit;
    final EditText confirmEdit;

    @Override
    public final void onClick(View view) {
        // Each field is read through String.valueOf, so a null EditText becomes the text "null".
        // That passes the empty check, but at 4 characters it fails the length check.
        if (String.valueOf(this.usernameEdit != null ? this.usernameEdit.getText() : null).equals("")) {
            Toast.makeText(this.activity, "用户账号不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            if (String.valueOf(this.passwordEdit != null ? this.passwordEdit.getText() : null).equals("")) {
                Toast.makeText(this.activity, "密码不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                if (String.valueOf(this.confirmEdit != null ? this.confirmEdit.getText() : null).equals("")) {
                    Toast.makeText(this.activity, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    if (String.valueOf(this.passwordEdit != null ? this.passwordEdit.getText() : null).length() < 6) {
                        Toast.makeText(this.activity, "密码不能小于6位！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (String.valueOf(this.confirmEdit != null ? this.confirmEdit.getText() : null).length() < 6) {
                            Toast.makeText(this.activity, "确认密码不能小于6位！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Passwords "abc123" and "abc124" pass both length checks and end here
                            // with the mismatch toast; equal texts complete the registration.
                            if (String.valueOf(this.confirmEdit != null ? this.confirmEdit.getText() : null).equals(String.valueOf(this.passwordEdit != null ? this.passwordEdit.getText() : null))) {
                                Toast.makeText(this.activity, "注册成功", Toast.LENGTH_SHORT).show();
                                DialogHelper helper = DialogHelper.instance;
                                Dialog dialog = helper.getRegisterDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                helper.setRegistered(this.activity, true);
                            } else {
                                Toast.makeText(this.activity, "密码和确认密码不一致！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }

    }

    RegisterClick(EditText usernameEdit, Activity activity, EditText passwordEdit, EditText confirmEdit) {
        this.usernameEdit = usernameEdit;
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.confirmEdit = confirmEdit;
    }
}
