/*
 * Binds the views of the chain_activity_private_session layout, whose root must be a FrameLayout,
 * to typed final fields. inflate creates the tree and passes its root to bind. bind checks six
 * required children by ID in a fixed order and throws a NullPointerException naming the first one
 * it cannot find, so an instance returned by bind never holds a null view.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainActivityPrivateSessionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as the androidx SwipeRefreshLayout. If the view under this ID is of another class, the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout topLinearLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout viewLoading;

    /**
     * Keeps the references without checks. Non-null fields are guaranteed only when the instance
     * comes from bind.
     */
    public ChainActivityPrivateSessionBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull LinearLayout topLinearLayout, @NonNull TextView tvTitle,
            @NonNull FrameLayout viewLoading) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.topLinearLayout = topLinearLayout;
        this.tvTitle = tvTitle;
        this.viewLoading = viewLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChainActivityPrivateSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the XML layout_ attributes of the root yield no LayoutParams until the
        // root is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChainActivityPrivateSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the returned view is the layout root rather than
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.chain_activity_private_session, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChainActivityPrivateSessionBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first null breaks out of this block to the error path,
        // with id still set to that view's ID.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.topLinearLayout;
            LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLinearLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewLoading;
            FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException if the layout root is another type.
            // That check runs only after all six lookups have succeeded.
            return new ChainActivityPrivateSessionBinding((FrameLayout) rootView, btnBack, recyclerView, refreshLayout,
                    topLinearLayout, tvTitle, viewLoading);
        }
        // Turns the int ID into a readable name. For example, a missing refreshLayout yields a
        // name ending in id/refreshLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
