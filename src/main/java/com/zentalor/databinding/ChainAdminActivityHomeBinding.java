/*
 * Binds the views of the chain_admin_activity_home layout to typed final fields: besides the
 * FrameLayout root, four LinearLayouts, eight TextViews, one ImageButton and one FrameLayout.
 * inflate builds the tree and always hands the inflated root to bind. bind finds each child by ID
 * in a fixed order and throws a NullPointerException naming the first ID it cannot find. Only when
 * every child is found does it cast the root and build the instance. The fields are final and set
 * once, so a binding always refers to the tree it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainAdminActivityHomeBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind requires it to be a FrameLayout, and getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout cardInspect;

    @NonNull
    public final LinearLayout cardMediaCleanup;

    @NonNull
    public final LinearLayout cardReport;

    @NonNull
    public final LinearLayout topBar;

    /**
     * This and the seven TextView fields after it are found by ID like the rest. Nothing in this
     * class sets or reads their text.
     */
    @NonNull
    public final TextView tvClosedCount;

    @NonNull
    public final TextView tvCompletedCount;

    @NonNull
    public final TextView tvExpiredCount;

    @NonNull
    public final TextView tvPendingReportCount;

    @NonNull
    public final TextView tvRunningCount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTodayCompletedCount;

    @NonNull
    public final TextView tvTodayNewCount;

    @NonNull
    public final FrameLayout viewLoading;

    /**
     * Public, so callers can build an instance from views they already hold. Nothing here checks
     * for null; only bind does.
     */
    public ChainAdminActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
            @NonNull LinearLayout cardInspect, @NonNull LinearLayout cardMediaCleanup,
            @NonNull LinearLayout cardReport, @NonNull LinearLayout topBar,
            @NonNull TextView tvClosedCount, @NonNull TextView tvCompletedCount,
            @NonNull TextView tvExpiredCount, @NonNull TextView tvPendingReportCount,
            @NonNull TextView tvRunningCount, @NonNull TextView tvTitle,
            @NonNull TextView tvTodayCompletedCount, @NonNull TextView tvTodayNewCount,
            @NonNull FrameLayout viewLoading) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cardInspect = cardInspect;
        this.cardMediaCleanup = cardMediaCleanup;
        this.cardReport = cardReport;
        this.topBar = topBar;
        this.tvClosedCount = tvClosedCount;
        this.tvCompletedCount = tvCompletedCount;
        this.tvExpiredCount = tvExpiredCount;
        this.tvPendingReportCount = tvPendingReportCount;
        this.tvRunningCount = tvRunningCount;
        this.tvTitle = tvTitle;
        this.tvTodayCompletedCount = tvTodayCompletedCount;
        this.tvTodayNewCount = tvTodayNewCount;
        this.viewLoading = viewLoading;
    }

    /**
     * Returns FrameLayout, narrowing the ViewBinding contract, so callers get the root as a
     * ViewGroup with no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChainAdminActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's XML layout_ attributes produce
        // no LayoutParams yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChainAdminActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout root even when a parent is
        // given. The parent then only provides LayoutParams for that root.
        View root = inflater.inflate(R.layout.chain_admin_activity_home, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation. A null parent with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChainAdminActivityHomeBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the error path below knows which view was
        // missing.
        int id;
        missingId: {
            // Order matters only for reporting. If both btnBack and topBar are missing, the block
            // stops at btnBack, and only btnBack is named in the message.
            id = R.id.btnBack;
            // A view under this ID that is not an ImageButton fails with ClassCastException at
            // this assignment, because findChildViewById is generic.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.cardInspect;
            LinearLayout cardInspect = ViewBindings.findChildViewById(rootView, id);
            if (cardInspect == null) {
                break missingId;
            }

            id = R.id.cardMediaCleanup;
            LinearLayout cardMediaCleanup = ViewBindings.findChildViewById(rootView, id);
            if (cardMediaCleanup == null) {
                break missingId;
            }

            id = R.id.cardReport;
            LinearLayout cardReport = ViewBindings.findChildViewById(rootView, id);
            if (cardReport == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvClosedCount;
            TextView tvClosedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvClosedCount == null) {
                break missingId;
            }

            id = R.id.tvCompletedCount;
            TextView tvCompletedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCompletedCount == null) {
                break missingId;
            }

            id = R.id.tvExpiredCount;
            TextView tvExpiredCount = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredCount == null) {
                break missingId;
            }

            id = R.id.tvPendingReportCount;
            TextView tvPendingReportCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingReportCount == null) {
                break missingId;
            }

            id = R.id.tvRunningCount;
            TextView tvRunningCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRunningCount == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTodayCompletedCount;
            TextView tvTodayCompletedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayCompletedCount == null) {
                break missingId;
            }

            id = R.id.tvTodayNewCount;
            TextView tvTodayNewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayNewCount == null) {
                break missingId;
            }

            id = R.id.viewLoading;
            FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups returned non-null views. The FrameLayout
            // cast fails with ClassCastException if the root is another type.
            return new ChainAdminActivityHomeBinding((FrameLayout) rootView, btnBack, cardInspect, cardMediaCleanup,
                    cardReport, topBar, tvClosedCount, tvCompletedCount, tvExpiredCount,
                    tvPendingReportCount, tvRunningCount, tvTitle, tvTodayCompletedCount, tvTodayNewCount,
                    viewLoading);
        }
        // Example: a missing tvTodayNewCount leaves id at R.id.tvTodayNewCount, so the message
        // becomes the fixed prefix followed by a name ending in id/tvTodayNewCount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
