/*
 * Gives typed access to the two text views of the ka_dialog_loading_magic layout under its
 * LinearLayout root. inflate builds the tree and calls bind, which finds tvSub and then tvTitle by
 * id and throws naming the first one missing.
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
 * ViewBinding for ka_dialog_loading_magic.xml
 */
public final class KaDialogLoadingMagicBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvSub;

    @NonNull
    public final TextView tvTitle;

    /**
     * Public, so other code can build a binding from views it already holds; bind is the path that
     * checks each view exists first.
     */
    public KaDialogLoadingMagicBinding(@NonNull LinearLayout root,
            @NonNull TextView tvSub, @NonNull TextView tvTitle) {
        this.root = root;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogLoadingMagicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogLoadingMagicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes layout params; addView attaches the root only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.ka_dialog_loading_magic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogLoadingMagicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If tvSub is absent the search stops here, so the message names tvSub even when
            // tvTitle is missing too.
            id = R.id.tvSub;
            TextView tvSub = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSub != null) {
                id = R.id.tvTitle;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new KaDialogLoadingMagicBinding((LinearLayout) rootView, tvSub, tvTitle);
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
