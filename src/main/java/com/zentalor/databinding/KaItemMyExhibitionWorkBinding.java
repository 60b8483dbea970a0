/*
 * Binds the views of the ka_item_my_exhibition_work layout, whose root is a CardView holding four
 * button TextViews, a FlexboxLayout, an ImageView and five more TextViews. Both inflate overloads
 * end in bind, which finds each child by id in a fixed order and throws at the first one missing.
 * The root is exposed twice, as root and as card, and both fields point to the same object.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zentalor.R;

public final class KaItemMyExhibitionWorkBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    /**
     * Filled from btnBadge; certificate, renameWork and vip likewise come from btnCertificate,
     * btnRenameWork and btnVip.
     */
    @NonNull
    public final TextView badge;

    @NonNull
    public final TextView certificate;

    @NonNull
    public final TextView renameWork;

    @NonNull
    public final TextView vip;

    /**
     * Has no id of its own: bind passes the one cast root for both root and card, so card == root,
     * and a change through either field affects the same view.
     */
    @NonNull
    public final CardView card;

    /**
     * Filled from flexActions; its type comes from the Flexbox library rather than the Android
     * framework.
     */
    @NonNull
    public final FlexboxLayout actions;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView awardTag;

    @NonNull
    public final TextView flower;

    @NonNull
    public final TextView intro;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView status;

    /**
     * Stores the views as given without checks; a caller other than bind must pass the same
     * CardView as root and card to keep the two fields consistent.
     */
    public KaItemMyExhibitionWorkBinding(@NonNull CardView root, @NonNull TextView badge,
        @NonNull TextView certificate, @NonNull TextView renameWork, @NonNull TextView vip, @NonNull CardView card,
        @NonNull FlexboxLayout actions, @NonNull ImageView cover, @NonNull TextView awardTag,
        @NonNull TextView flower, @NonNull TextView intro, @NonNull TextView name, @NonNull TextView status) {
        this.root = root;
        this.badge = badge;
        this.certificate = certificate;
        this.renameWork = renameWork;
        this.vip = vip;
        this.card = card;
        this.actions = actions;
        this.cover = cover;
        this.awardTag = awardTag;
        this.flower = flower;
        this.intro = intro;
        this.name = name;
        this.status = status;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static KaItemMyExhibitionWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaItemMyExhibitionWorkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching is left to addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ka_item_my_exhibition_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaItemMyExhibitionWorkBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break the exception names the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.btnBadge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.btnCertificate;
            TextView certificate = ViewBindings.findChildViewById(rootView, id);
            if (certificate == null) {
                break missingId;
            }

            id = R.id.btnRenameWork;
            TextView renameWork = ViewBindings.findChildViewById(rootView, id);
            if (renameWork == null) {
                break missingId;
            }

            id = R.id.btnVip;
            TextView vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }

            // The root is cast here, after the four button lookups but before the rest, so a root
            // that is not a CardView but has all four buttons throws ClassCastException before
            // flexActions or any later id is checked.
            CardView card = (CardView) rootView;

            id = R.id.flexActions;
            FlexboxLayout actions = ViewBindings.findChildViewById(rootView, id);
            if (actions == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.tvAwardTag;
            TextView awardTag = ViewBindings.findChildViewById(rootView, id);
            if (awardTag == null) {
                break missingId;
            }

            id = R.id.tvFlower;
            TextView flower = ViewBindings.findChildViewById(rootView, id);
            if (flower == null) {
                break missingId;
            }

            id = R.id.tvIntro;
            TextView intro = ViewBindings.findChildViewById(rootView, id);
            if (intro == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // card appears twice because it fills both the root and the card parameters.
            return new KaItemMyExhibitionWorkBinding(card, badge, certificate, renameWork, vip, card, actions, cover,
                    awardTag, flower, intro, name, status);
        }
        // Reached only by a break; the message carries a name of the form package:id/btnVip for
        // the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
