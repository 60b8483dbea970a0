/*
 * Binds the views of the chain_activity_private_message layout to typed final fields, so callers
 * reach them without their own lookups. Callers either call inflate, which inflates the layout and
 * passes the new tree to bind, or call bind directly on a tree they already inflated. bind looks
 * up each required child by ID in a fixed order and builds an instance only when every lookup
 * succeeds. The first absent ID aborts with a NullPointerException naming that ID. The root must
 * be a FrameLayout, and an instance holds no state beyond the views it was built with.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class ChainActivityPrivateMessageBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot. bind passes this same object again as
     * rootLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final LinearLayout inputBarContainer;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Not looked up by ID: bind casts the root view itself, so this is always the same object as
     * rootView.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LinearLayout topLinearLayout;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final FrameLayout viewLoading;

    /**
     * Stores the views exactly as given. Only bind checks that each one is non-null, so code that
     * calls this constructor directly carries that duty.
     */
    public ChainActivityPrivateMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnBack,
            @NonNull TextView btnSend, @NonNull FrameLayout contentContainer, @NonNull EditText etInput,
            @NonNull LinearLayout inputBarContainer, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView recyclerView,
            @NonNull FrameLayout rootLayout, @NonNull LinearLayout topLinearLayout, @NonNull TextView tvCount,
            @NonNull TextView tvName, @NonNull TextView tvSubTitle, @NonNull FrameLayout viewLoading) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSend = btnSend;
        this.contentContainer = contentContainer;
        this.etInput = etInput;
        this.inputBarContainer = inputBarContainer;
        this.ivAvatar = ivAvatar;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.topLinearLayout = topLinearLayout;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvSubTitle = tvSubTitle;
        this.viewLoading = viewLoading;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers can use the root as a
     * ViewGroup without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChainActivityPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes in the XML produce no LayoutParams, and
        // the root stays detached until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChainActivityPrivateMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies LayoutParams for the root.
        // Had the inflater attached the root, it would return parent instead of the layout root,
        // and bind needs the layout root.
        View root = inflater.inflate(R.layout.chain_activity_private_message, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChainActivityPrivateMessageBinding bind(@NonNull View rootView) {
        // Each step stores its ID here before the lookup. After a break, this therefore still
        // holds the ID of the view that was missing.
        int id;
        // Labeled block: any break skips the return and falls through to the error path below. The
        // first missing view therefore stops all later lookups.
        missingId: {
            id = R.id.btnBack;
            // findChildViewById is generic. A view found under this ID but of an unrelated class
            // fails with ClassCastException at this assignment instead of returning null.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSend;
            TextView btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.inputBarContainer;
            LinearLayout inputBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputBarContainer == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast sits between lookups. If the root is not a FrameLayout, a
            // ClassCastException is thrown here, after the first eight lookups have passed and
            // before topLinearLayout is checked.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.topLinearLayout;
            LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLinearLayout == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.viewLoading;
            FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            // Reached only when all thirteen ID lookups returned views. rootView is cast again for
            // the first argument, so the same object fills both rootView and rootLayout.
            return new ChainActivityPrivateMessageBinding((FrameLayout) rootView, btnBack, btnSend, contentContainer,
                    etInput, inputBarContainer, ivAvatar, layoutEmpty, recyclerView, rootLayout, topLinearLayout,
                    tvCount, tvName, tvSubTitle, viewLoading);
        }
        // Worked case: if etInput is absent, id still holds R.id.etInput. getResourceName then
        // returns the full name in package:type/entry form, ending in id/etInput, and that name is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate need no throws clause
        // or catch for a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
