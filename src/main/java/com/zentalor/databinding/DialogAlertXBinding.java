/*
 * Binds the dialog_alert_x layout to final fields: a LinearLayout root holding a title, a message
 * inside a ScrollView, three buttons and a divider view. Both inflate methods end in bind, which
 * resolves seven children by ID in a fixed order and throws a NullPointerException naming the
 * first ID not found. The root also serves as rootContainer, so the binding keeps nine references
 * to eight distinct views.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class DialogAlertXBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button neutralButton;
    @NonNull
    public final Button positiveButton;
    /**
     * Typed as a plain View, so any view class declared under dividerMiddle binds here.
     */
    @NonNull
    public final View divider;
    /**
     * Same object as rootView.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final ScrollView messageScroll;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;
    public DialogAlertXBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton,
            @NonNull Button neutralButton, @NonNull Button positiveButton, @NonNull View divider,
            @NonNull LinearLayout rootContainer, @NonNull ScrollView messageScroll, @NonNull TextView message,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.divider = divider;
        this.rootContainer = rootContainer;
        this.messageScroll = messageScroll;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertXBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertXBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the call returns the layout root; adding it by hand below keeps that
        // root for bind.
        View root = inflater.inflate(R.layout.dialog_alert_x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertXBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, and the first null breaks out with id set to that view's
            // ID. Example: if btnNegative and btnNeutral exist but btnPositive does not, the
            // exception names btnPositive even when tvTitle is missing too.
            id = R.id.btnNegative;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }
            id = R.id.btnNeutral;
            Button neutralButton = ViewBindings.findChildViewById(rootView, id);
            if (neutralButton == null) {
                break missingId;
            }
            id = R.id.btnPositive;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }
            id = R.id.dividerMiddle;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root is cast instead of looked up; a root that is not a LinearLayout throws
            // ClassCastException here, after the four earlier lookups have passed.
            LinearLayout rootContainer1 = (LinearLayout) rootView;
            id = R.id.svMessage;
            ScrollView messageScroll = ViewBindings.findChildViewById(rootView, id);
            if (messageScroll == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new DialogAlertXBinding((LinearLayout) rootView, negativeButton, neutralButton, positiveButton,
                    divider, rootContainer1, messageScroll, message, title);
        }
        // Converts the saved ID to its resource name, so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
