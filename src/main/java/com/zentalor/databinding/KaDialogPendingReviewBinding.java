/*
 * Gives typed access to the two text views of the ka_dialog_pending_review layout, btnGoCenter and
 * btnKnow, under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind resolves both views by id in that order and throws naming the first missing one.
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
 * ViewBinding for ka_dialog_pending_review.xml
 */
public final class KaDialogPendingReviewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnGoCenter;

    @NonNull
    public final TextView btnKnow;

    /**
     * Stores the views as given with no checks; bind is the entry that verifies they are present
     * before calling it.
     */
    public KaDialogPendingReviewBinding(@NonNull LinearLayout root,
            @NonNull TextView btnGoCenter, @NonNull TextView btnKnow) {
        this.root = root;
        this.btnGoCenter = btnGoCenter;
        this.btnKnow = btnKnow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogPendingReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogPendingReviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets the root pick up layout params from
        // parent; the addView below attaches only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.ka_dialog_pending_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogPendingReviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnGoCenter;
            TextView btnGoCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnGoCenter != null) {
                id = R.id.btnKnow;
                TextView btnKnow = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnKnow != null) {
                    return new KaDialogPendingReviewBinding((LinearLayout) rootView, btnGoCenter, btnKnow);
                }
            }
            break missingId;
        }
        // Reached after the break; id still holds the id of the lookup that returned null, and
        // getResourceName turns it into a readable name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
