/*
 * Binds the views of the chain_admin_activity_inspect layout, whose root is a LinearLayout, to
 * typed final fields: an ImageButton, four TextViews and a ViewPager2. inflate builds the tree and
 * passes its root to bind. bind finds the six children by ID in order and throws a
 * NullPointerException naming the first one missing, before any instance is built.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class ChainAdminActivityInspectBinding implements ViewBinding {
    /**
     * Unlike the FrameLayout roots of the bindings above, this root is a LinearLayout. bind casts
     * the root to that type, and getRoot returns it as such.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView tabClosed;

    @NonNull
    public final TextView tabCompleted;

    @NonNull
    public final TextView tabRunning;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as the androidx ViewPager2. bind fails with ClassCastException if the view under this
     * ID is of another class.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the references unchecked. Only bind verifies that each one is present.
     */
    public ChainAdminActivityInspectBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull TextView tabClosed, @NonNull TextView tabCompleted, @NonNull TextView tabRunning,
            @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tabClosed = tabClosed;
        this.tabCompleted = tabCompleted;
        this.tabRunning = tabRunning;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChainAdminActivityInspectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChainAdminActivityInspectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout root rather than parent is returned and handed
        // to bind.
        View root = inflater.inflate(R.layout.chain_admin_activity_inspect, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChainAdminActivityInspectBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block with id naming the missing view, which skips the return and
        // reaches the throw below.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tabClosed;
            TextView tabClosed = ViewBindings.findChildViewById(rootView, id);
            if (tabClosed == null) {
                break missingId;
            }

            id = R.id.tabCompleted;
            TextView tabCompleted = ViewBindings.findChildViewById(rootView, id);
            if (tabCompleted == null) {
                break missingId;
            }

            id = R.id.tabRunning;
            TextView tabRunning = ViewBindings.findChildViewById(rootView, id);
            if (tabRunning == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All six lookups passed. A root that is not a LinearLayout throws ClassCastException
            // here.
            return new ChainAdminActivityInspectBinding((LinearLayout) rootView, btnBack, tabClosed, tabCompleted,
                    tabRunning, tvTitle, viewPager);
        }
        // Example: if tabRunning is absent, id is still R.id.tabRunning, and the message ends with
        // its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
