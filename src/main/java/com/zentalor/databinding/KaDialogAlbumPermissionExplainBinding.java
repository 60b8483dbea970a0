/*
 * Gives typed access to the views of the ka_dialog_album_permission_explain layout: a LinearLayout
 * root with btnCancel, btnConfirm, tvTitle and tvDesc text views. The inflate overloads build the
 * tree and call bind, or callers pass an already inflated root to bind. bind finds the four
 * children by id in a fixed order, then either returns a binding with every field set or throws
 * naming the first missing view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * ViewBinding for ka_dialog_album_permission_explain.xml
 */
public final class KaDialogAlbumPermissionExplainBinding implements ViewBinding {

    /**
     * Root as returned by getRoot; bind casts the passed root to LinearLayout, so a layout with
     * another root type fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    public KaDialogAlbumPermissionExplainBinding(@NonNull LinearLayout root,
            @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogAlbumPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogAlbumPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params from it; attaching is
        // done by the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ka_dialog_album_permission_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogAlbumPermissionExplainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so on the first null result id still names that
            // view; for example, with btnCancel present and btnConfirm absent, the message ends
            // with the resource name of btnConfirm.
            id = R.id.btnCancel;
            TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                id = R.id.btnConfirm;
                TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnConfirm != null) {
                    id = R.id.tvDesc;
                    TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvDesc != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTitle != null) {
                            return new KaDialogAlbumPermissionExplainBinding((LinearLayout) rootView,
                                    btnCancel, btnConfirm, tvDesc, tvTitle);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
