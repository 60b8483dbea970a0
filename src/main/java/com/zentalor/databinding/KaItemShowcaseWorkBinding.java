/*
 * Binds the views of the ka_item_showcase_work layout, whose root is a CardView holding two
 * ImageViews, a LinearLayout and six TextViews. Both inflate overloads end in bind, which finds
 * each child by id in a fixed order. bind throws at the first id it cannot find and otherwise
 * builds a binding whose fields are all non-null.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class KaItemShowcaseWorkBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView ownerLogo;

    @NonNull
    public final LinearLayout owner;

    /**
     * Filled from tvCount; the other fields drop their ids' prefixes as well, and owner comes from
     * layoutOwner.
     */
    @NonNull
    public final TextView count;

    @NonNull
    public final TextView featured;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView ownerNickname;

    @NonNull
    public final TextView sub;

    @NonNull
    public final TextView traceTag;

    /**
     * Stores the views as given without checking them; bind is what ensures each one is present.
     */
    public KaItemShowcaseWorkBinding(@NonNull CardView root, @NonNull ImageView cover, @NonNull ImageView ownerLogo,
        @NonNull LinearLayout owner, @NonNull TextView count, @NonNull TextView featured, @NonNull TextView name,
        @NonNull TextView ownerNickname, @NonNull TextView sub, @NonNull TextView traceTag) {
        this.root = root;
        this.cover = cover;
        this.ownerLogo = ownerLogo;
        this.owner = owner;
        this.count = count;
        this.featured = featured;
        this.name = name;
        this.ownerNickname = ownerNickname;
        this.sub = sub;
        this.traceTag = traceTag;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static KaItemShowcaseWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams from its XML and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaItemShowcaseWorkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; when attachToParent is true it is added with
        // addView, so a non-null parent is needed then.
        View root = inflater.inflate(R.layout.ka_item_showcase_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaItemShowcaseWorkBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it holds the id of the first missing view.
        int id;
        missingId: {
            id = R.id.ivCover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivOwnerLogo;
            ImageView ownerLogo = ViewBindings.findChildViewById(rootView, id);
            if (ownerLogo == null) {
                break missingId;
            }

            id = R.id.layoutOwner;
            LinearLayout owner = ViewBindings.findChildViewById(rootView, id);
            if (owner == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.tvFeatured;
            TextView featured = ViewBindings.findChildViewById(rootView, id);
            if (featured == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvOwnerNickname;
            TextView ownerNickname = ViewBindings.findChildViewById(rootView, id);
            if (ownerNickname == null) {
                break missingId;
            }

            id = R.id.tvSub;
            TextView sub = ViewBindings.findChildViewById(rootView, id);
            if (sub == null) {
                break missingId;
            }

            id = R.id.tvTraceTag;
            TextView traceTag = ViewBindings.findChildViewById(rootView, id);
            if (traceTag == null) {
                break missingId;
            }

            // The root is cast to CardView only after all nine children are found, so a root of
            // another type throws ClassCastException here.
            return new KaItemShowcaseWorkBinding((CardView) rootView, cover, ownerLogo, owner, count, featured, name,
                ownerNickname, sub, traceTag);
        }
        // Reached only by a break; getResourceName yields a name of the form package:id/tvCount
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
