/*
 * Binds the views of the custom_save_dialog layout to typed final fields, so callers reach each
 * child without doing their own lookups. Both inflate methods inflate the layout and pass the new
 * root to bind, or a caller can pass an already inflated root to bind directly. bind looks up
 * thirteen children by ID in a fixed order and stops at the first one that is absent, throwing
 * with that ID's resource name. It builds the binding only when every lookup succeeds, and the
 * object holds these references and no other state.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class CustomSaveDialogBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy and the value of getRoot; bind casts it to RelativeLayout, so
     * any other root type throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final LinearLayout confirm;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView labelToday;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final TextView maintitle;
    @NonNull
    public final ImageView msave;
    @NonNull
    public final ImageView mshare;
    @NonNull
    public final CardView previewCard;
    @NonNull
    public final FrameLayout previewContainer;
    @NonNull
    public final ImageView previewShadow;
    /**
     * Same object as rootView, because bind fills it by casting the root rather than by an ID
     * lookup.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout sharePic;
    /**
     * Stores the references as given without checking them, so bind is the path that guarantees
     * every field is present.
     */
    public CustomSaveDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
            @NonNull ImageView cancel, @NonNull LinearLayout confirm, @NonNull ImageView imageView,
            @NonNull TextView labelToday, @NonNull RelativeLayout mainLayout, @NonNull TextView maintitle,
            @NonNull ImageView msave, @NonNull ImageView mshare, @NonNull CardView previewCard,
            @NonNull FrameLayout previewContainer, @NonNull ImageView previewShadow, @NonNull RelativeLayout rootLayout1,
            @NonNull LinearLayout sharePic) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancel = cancel;
        this.confirm = confirm;
        this.imageView = imageView;
        this.labelToday = labelToday;
        this.mainLayout = mainLayout;
        this.maintitle = maintitle;
        this.msave = msave;
        this.mshare = mshare;
        this.previewCard = previewCard;
        this.previewContainer = previewContainer;
        this.previewShadow = previewShadow;
        this.rootLayout = rootLayout1;
        this.sharePic = sharePic;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is attached to nothing.
     */
    @NonNull
    public static CustomSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSaveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here because inflating with attach true would return the parent,
        // not the layout root that bind must search.
        View root = inflater.inflate(R.layout.custom_save_dialog, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSaveDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break the error names exactly the
        // view that was missing.
        int id;
        // Each failed lookup breaks out of this block to the throw below, and reaching the return
        // means every lookup found its view. Example: if bottomLayout is found but cancel is not,
        // id equals R.id.cancel when the break runs, and the message names cancel.
        missingId: {
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.confirm;
            LinearLayout confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.labelToday;
            TextView labelToday = ViewBindings.findChildViewById(rootView, id);
            if (labelToday == null) {
                break missingId;
            }
            id = R.id.mainLayout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.maintitle;
            TextView maintitle = ViewBindings.findChildViewById(rootView, id);
            if (maintitle == null) {
                break missingId;
            }
            id = R.id.msave;
            ImageView msave = ViewBindings.findChildViewById(rootView, id);
            if (msave == null) {
                break missingId;
            }
            id = R.id.mshare;
            ImageView mshare = ViewBindings.findChildViewById(rootView, id);
            if (mshare == null) {
                break missingId;
            }
            id = R.id.previewCard;
            CardView previewCard = ViewBindings.findChildViewById(rootView, id);
            if (previewCard == null) {
                break missingId;
            }
            id = R.id.previewContainer;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }
            id = R.id.previewShadow;
            ImageView previewShadow = ViewBindings.findChildViewById(rootView, id);
            if (previewShadow == null) {
                break missingId;
            }
            // The root fills rootLayout by a cast with no ID check, so it always counts as
            // present.
            RelativeLayout rootLayout1 = (RelativeLayout) rootView;
            id = R.id.sharePic;
            LinearLayout sharePic = ViewBindings.findChildViewById(rootView, id);
            if (sharePic == null) {
                break missingId;
            }
            return new CustomSaveDialogBinding((RelativeLayout) rootView, bottomLayout, cancel, confirm, imageView,
                    labelToday, mainLayout, maintitle, msave, mshare, previewCard, previewContainer, previewShadow,
                    rootLayout1, sharePic);
        }
        // getResourceName turns the numeric ID still held in id into its full resource name, so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
