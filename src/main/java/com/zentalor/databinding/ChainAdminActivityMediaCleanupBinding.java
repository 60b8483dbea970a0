/*
 * Binds the views of the chain_admin_activity_media_cleanup layout, whose root is a
 * ConstraintLayout, to typed final fields. inflate builds the tree and passes the root to bind.
 * bind looks up eleven children by ID in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it casts the root and builds the instance. Three
 * EditText fields are exposed for callers to read; this class itself reads no input from them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainAdminActivityMediaCleanupBinding implements ViewBinding {
    /**
     * Typed as the androidx ConstraintLayout, and getRoot returns it with that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Declared as TextView, not ImageButton as in the bindings above, so the view under btnBack in
     * this layout must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnCleanupAuto;

    @NonNull
    public final TextView btnCleanupManual;

    @NonNull
    public final LinearLayout cardAction;

    @NonNull
    public final LinearLayout cardSummary;

    /**
     * The three EditText fields give callers the input views themselves. Any parsing of their text
     * happens outside this class.
     */
    @NonNull
    public final EditText etClosedDays;

    @NonNull
    public final EditText etLimit;

    @NonNull
    public final EditText etTargetIds;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final TextView tvSummary;

    /**
     * Takes the views as given with no null checks. bind is the path that guarantees each one is
     * present.
     */
    public ChainAdminActivityMediaCleanupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
            @NonNull TextView btnCleanupAuto, @NonNull TextView btnCleanupManual,
            @NonNull LinearLayout cardAction, @NonNull LinearLayout cardSummary,
            @NonNull EditText etClosedDays, @NonNull EditText etLimit, @NonNull EditText etTargetIds,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout topBar,
            @NonNull TextView tvSummary) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCleanupAuto = btnCleanupAuto;
        this.btnCleanupManual = btnCleanupManual;
        this.cardAction = cardAction;
        this.cardSummary = cardSummary;
        this.etClosedDays = etClosedDays;
        this.etLimit = etLimit;
        this.etTargetIds = etTargetIds;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
        this.tvSummary = tvSummary;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChainAdminActivityMediaCleanupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes yield no LayoutParams until the root
        // is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChainAdminActivityMediaCleanupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so this returns the ConstraintLayout root and not parent. That
        // root is what bind casts.
        View root = inflater.inflate(R.layout.chain_admin_activity_media_cleanup, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChainAdminActivityMediaCleanupBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so the throw below always reports the view that
        // failed.
        int id;
        missingId: {
            id = R.id.btnBack;
            // findChildViewById is generic. A view with this ID of an unrelated class fails here
            // with ClassCastException rather than returning null.
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCleanupAuto;
            TextView btnCleanupAuto = ViewBindings.findChildViewById(rootView, id);
            if (btnCleanupAuto == null) {
                break missingId;
            }

            id = R.id.btnCleanupManual;
            TextView btnCleanupManual = ViewBindings.findChildViewById(rootView, id);
            if (btnCleanupManual == null) {
                break missingId;
            }

            id = R.id.cardAction;
            LinearLayout cardAction = ViewBindings.findChildViewById(rootView, id);
            if (cardAction == null) {
                break missingId;
            }

            id = R.id.cardSummary;
            LinearLayout cardSummary = ViewBindings.findChildViewById(rootView, id);
            if (cardSummary == null) {
                break missingId;
            }

            id = R.id.etClosedDays;
            EditText etClosedDays = ViewBindings.findChildViewById(rootView, id);
            if (etClosedDays == null) {
                break missingId;
            }

            id = R.id.etLimit;
            EditText etLimit = ViewBindings.findChildViewById(rootView, id);
            if (etLimit == null) {
                break missingId;
            }

            id = R.id.etTargetIds;
            EditText etTargetIds = ViewBindings.findChildViewById(rootView, id);
            if (etTargetIds == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tvSummary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            // Reached after all eleven lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException at this cast.
            return new ChainAdminActivityMediaCleanupBinding((ConstraintLayout) rootView, btnBack, btnCleanupAuto,
                    btnCleanupManual, cardAction, cardSummary, etClosedDays, etLimit, etTargetIds,
                    recyclerView, topBar, tvSummary);
        }
        // Example: with etLimit missing, the block breaks with id equal to R.id.etLimit, and the
        // message ends with a name ending in id/etLimit.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates out of inflate too, unless a caller catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
