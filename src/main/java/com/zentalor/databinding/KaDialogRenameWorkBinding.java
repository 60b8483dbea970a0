/*
 * Gives typed access to the views of the ka_dialog_rename_work layout: a LinearLayout root with an
 * EditText, cancel and confirm text views, title and description text views, and a text view named
 * tvNameCount. inflate builds the tree and hands it to bind. bind looks up the six children by id
 * in a fixed order and returns a binding only when all are found, otherwise throwing with the
 * first missing resource name.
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

/**
 * ViewBinding for ka_dialog_rename_work.xml
 */
public final class KaDialogRenameWorkBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnCancelRename;

    @NonNull
    public final TextView btnConfirmRename;

    /**
     * The only editable field; bind casts the view with id etWorkName to EditText, so that view
     * must be an EditText or a subclass.
     */
    @NonNull
    public final EditText etWorkName;

    @NonNull
    public final TextView tvDialogDesc;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvNameCount;

    /**
     * Assigns the views as given; bind calls it only once every lookup has succeeded.
     */
    public KaDialogRenameWorkBinding(@NonNull LinearLayout root,
            @NonNull TextView btnCancelRename, @NonNull TextView btnConfirmRename,
            @NonNull EditText etWorkName, @NonNull TextView tvDialogDesc,
            @NonNull TextView tvDialogTitle, @NonNull TextView tvNameCount) {
        this.root = root;
        this.btnCancelRename = btnCancelRename;
        this.btnConfirmRename = btnConfirmRename;
        this.etWorkName = etWorkName;
        this.tvDialogDesc = tvDialogDesc;
        this.tvDialogTitle = tvDialogTitle;
        this.tvNameCount = tvNameCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogRenameWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is left detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogRenameWorkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params; attachment is done by the addView below, which needs
        // parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ka_dialog_rename_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogRenameWorkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run btnCancelRename, btnConfirmRename, etWorkName, tvDialogDesc,
            // tvDialogTitle, tvNameCount; each sets id first, so a null at any step leaves id
            // pointing at that view.
            id = R.id.btnCancelRename;
            TextView btnCancelRename = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancelRename != null) {
                id = R.id.btnConfirmRename;
                TextView btnConfirmRename = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnConfirmRename != null) {
                    id = R.id.etWorkName;
                    EditText etWorkName = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (etWorkName != null) {
                        id = R.id.tvDialogDesc;
                        TextView tvDialogDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDialogDesc != null) {
                            id = R.id.tvDialogTitle;
                            TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvDialogTitle != null) {
                                id = R.id.tvNameCount;
                                TextView tvNameCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvNameCount != null) {
                                    return new KaDialogRenameWorkBinding((LinearLayout) rootView,
                                            btnCancelRename, btnConfirmRename, etWorkName, tvDialogDesc,
                                            tvDialogTitle, tvNameCount);
                                }
                            }
                        }
                    }
                }
            }
            // Only reached when a lookup came back null; the success path returns inside the
            // innermost check.
            break missingId;
        }
        // For example, with only tvNameCount absent, this yields its package-qualified name and
        // the exception message ends with id/tvNameCount.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
