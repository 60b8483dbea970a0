/*
 * Binds the views of the ka_item_hall_work layout: a FrameLayout root holding a CardView, a
 * KaFlowerBurstView, two ImageViews, a LinearLayout and nine TextViews. Both inflate overloads
 * funnel into bind, which searches the root's subtree for fourteen ids in a fixed order. It stops
 * at the first id it cannot find and throws with that id's resource name. Otherwise it passes
 * every view to the constructor in the same order, so all fields of a built binding are non-null.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratia.ui.exhibition.KaFlowerBurstView;
import com.zentalor.R;

public final class KaItemHallWorkBinding implements ViewBinding {
    /**
     * The FrameLayout root is not the card; the CardView is a separate child found under cardRoot
     * and kept in card.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Filled from btnShare, and vote from btnVote; the fields drop the btn, iv, tv or layout
     * prefix of their ids, as with ownerLogo from ivOwnerLogo and owner from layoutOwner.
     */
    @NonNull
    public final TextView share;

    @NonNull
    public final TextView vote;

    @NonNull
    public final CardView card;

    /**
     * Typed as KaFlowerBurstView, so the view with id flowerBurstView must be that class; the
     * lookup's generic result is cast on assignment, and any other type throws ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final KaFlowerBurstView burst;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView ownerLogo;

    @NonNull
    public final LinearLayout owner;

    @NonNull
    public final TextView ageGroup;

    @NonNull
    public final TextView category;

    @NonNull
    public final TextView flower;

    @NonNull
    public final TextView hotTag;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView ownerNickname;

    @NonNull
    public final TextView traceTag;

    /**
     * Stores the views exactly as given and checks none of them; bind is the caller that
     * guarantees each one is present and of the right type.
     */
    public KaItemHallWorkBinding(@NonNull FrameLayout root, @NonNull TextView share, @NonNull TextView vote,
        @NonNull CardView card, @NonNull KaFlowerBurstView burst, @NonNull ImageView cover,
        @NonNull ImageView ownerLogo, @NonNull LinearLayout owner, @NonNull TextView ageGroup,
        @NonNull TextView category, @NonNull TextView flower, @NonNull TextView hotTag, @NonNull TextView name,
        @NonNull TextView ownerNickname, @NonNull TextView traceTag) {
        this.root = root;
        this.share = share;
        this.vote = vote;
        this.card = card;
        this.burst = burst;
        this.cover = cover;
        this.ownerLogo = ownerLogo;
        this.owner = owner;
        this.ageGroup = ageGroup;
        this.category = category;
        this.flower = flower;
        this.hotTag = hotTag;
        this.name = name;
        this.ownerNickname = ownerNickname;
        this.traceTag = traceTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaItemHallWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the parent only supplies layout parameters; a true
     * attachToParent then adds the root with addView, which needs a non-null parent.
     */
    @NonNull
    public static KaItemHallWorkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ka_item_hall_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaItemHallWorkBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id that was not found.
        int id;
        // Each step sets id, searches the subtree and leaves the block on null; the first of the
        // fourteen lookups to fail decides the exception message.
        missingId: {
            id = R.id.btnShare;
            TextView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.btnVote;
            TextView vote = ViewBindings.findChildViewById(rootView, id);
            if (vote == null) {
                break missingId;
            }

            id = R.id.cardRoot;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.flowerBurstView;
            KaFlowerBurstView burst = ViewBindings.findChildViewById(rootView, id);
            if (burst == null) {
                break missingId;
            }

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

            id = R.id.tvAgeGroup;
            TextView ageGroup = ViewBindings.findChildViewById(rootView, id);
            if (ageGroup == null) {
                break missingId;
            }

            id = R.id.tvCategory;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }

            id = R.id.tvFlower;
            TextView flower = ViewBindings.findChildViewById(rootView, id);
            if (flower == null) {
                break missingId;
            }

            id = R.id.tvHotTag;
            TextView hotTag = ViewBindings.findChildViewById(rootView, id);
            if (hotTag == null) {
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

            id = R.id.tvTraceTag;
            TextView traceTag = ViewBindings.findChildViewById(rootView, id);
            if (traceTag == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all fourteen children are found.
            return new KaItemHallWorkBinding((FrameLayout) rootView, share, vote, card, burst, cover, ownerLogo, owner,
                ageGroup, category, flower, hotTag, name, ownerNickname, traceTag);
        }
        // Reached only by a break; the message carries the resource name, such as
        // package:id/tvHotTag, of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
