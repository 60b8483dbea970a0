/*
 * Binds the dialog_bind_mobile layout to final fields: a LinearLayout root with three EditText
 * inputs, two TextView buttons and a tip TextView. Both inflate methods end in bind, which
 * resolves the six children by ID and throws a NullPointerException naming the first one not
 * found. Only rootView refers to the root.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class DialogBindMobileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * The layout IDs differ from the field names; for example, btnCancel fills cancelButton and
     * etPwdAgain fills passwordAgainInput, and bind holds the mapping.
     */
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final EditText mobileInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final EditText passwordAgainInput;
    @NonNull
    public final TextView tip;
    /**
     * Stores the root and the six views as given without checks, so bind is the route that ensures
     * none is null.
     */
    public DialogBindMobileBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
            @NonNull TextView confirmButton, @NonNull EditText mobileInput, @NonNull EditText passwordInput,
            @NonNull EditText passwordAgainInput, @NonNull TextView tip) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.mobileInput = mobileInput;
        this.passwordInput = passwordInput;
        this.passwordAgainInput = passwordAgainInput;
        this.tip = tip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBindMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach false keeps the return value as the layout root; adding it below then requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_bind_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBindMobileBinding bind(@NonNull View rootView) {
        // Holds the ID under lookup, so the error after a break names the missing view.
        int id;
        // Example: if etMobile and etPwd exist but etPwdAgain does not, five lookups run and the
        // fifth returns null. The message then names etPwdAgain, and tvTip is never searched.
        missingId: {
            id = R.id.btnCancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.etMobile;
            EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
            if (mobileInput == null) {
                break missingId;
            }
            id = R.id.etPwd;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.etPwdAgain;
            EditText passwordAgainInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordAgainInput == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }
            // The root is cast only here, so a root that is not a LinearLayout fails with
            // ClassCastException after all six views have been found.
            return new DialogBindMobileBinding((LinearLayout) rootView, cancelButton, confirmButton, mobileInput,
                    passwordInput, passwordAgainInput, tip);
        }
        // Using the resource name of the failed ID makes the message identify the missing view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
