/*
 * Gives typed access to the views of the ka_dialog_share_poster layout, whose root is a ScrollView
 * rather than a LinearLayout. Inside it sit a close icon, an artwork image, a second image named
 * ivQr, a poster container, three share containers and five text views. The inflate overloads
 * build the tree and pass it to bind. bind looks up all twelve children by id in a fixed order,
 * then either returns a binding with each field set or throws naming the first view it could not
 * find.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * ViewBinding for ka_dialog_share_poster.xml
 */
public final class KaDialogSharePosterBinding implements ViewBinding {

    /**
     * getRoot and the cast in bind both use ScrollView, so changing the layout's root element
     * means changing this field, the constructor, getRoot and that cast together.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView ivArtwork;

    @NonNull
    public final ImageView ivQr;

    /**
     * The three share containers are typed LinearLayout, so each of those ids must resolve to a
     * LinearLayout or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutShareMore;

    @NonNull
    public final LinearLayout layoutSharePyq;

    @NonNull
    public final LinearLayout layoutShareWeixin;

    /**
     * A LinearLayout container distinct from root; bind casts the view with id posterCard to
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout posterCard;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvFlower;

    @NonNull
    public final TextView tvMeta;

    @NonNull
    public final TextView tvPrepareTip;

    @NonNull
    public final TextView tvWorkName;

    /**
     * Takes root plus the twelve children in declaration order; bind passes them in that same
     * order, so reordering parameters needs matching edits there.
     */
    public KaDialogSharePosterBinding(@NonNull ScrollView root,
            @NonNull ImageView btnClose, @NonNull ImageView ivArtwork,
            @NonNull ImageView ivQr, @NonNull LinearLayout layoutShareMore,
            @NonNull LinearLayout layoutSharePyq, @NonNull LinearLayout layoutShareWeixin,
            @NonNull LinearLayout posterCard, @NonNull TextView tvDesc,
            @NonNull TextView tvFlower, @NonNull TextView tvMeta,
            @NonNull TextView tvPrepareTip, @NonNull TextView tvWorkName) {
        this.root = root;
        this.btnClose = btnClose;
        this.ivArtwork = ivArtwork;
        this.ivQr = ivQr;
        this.layoutShareMore = layoutShareMore;
        this.layoutSharePyq = layoutSharePyq;
        this.layoutShareWeixin = layoutShareWeixin;
        this.posterCard = posterCard;
        this.tvDesc = tvDesc;
        this.tvFlower = tvFlower;
        this.tvMeta = tvMeta;
        this.tvPrepareTip = tvPrepareTip;
        this.tvWorkName = tvWorkName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returned as ScrollView, a covariant override of the View return type declared by
        // ViewBinding.
        return root;
    }

    @NonNull
    public static KaDialogSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogSharePosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can derive layout params; the addView below
        // performs attachment on request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.ka_dialog_share_poster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogSharePosterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order from btnClose to tvWorkName, each assigning id first; the
            // first null exits the nested checks with id naming that view, so only one missing
            // view is reported even when several are absent.
            id = R.id.btnClose;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
                id = R.id.ivArtwork;
                ImageView ivArtwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivArtwork != null) {
                    id = R.id.ivQr;
                    ImageView ivQr = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivQr != null) {
                        id = R.id.layoutShareMore;
                        LinearLayout layoutShareMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layoutShareMore != null) {
                            id = R.id.layoutSharePyq;
                            LinearLayout layoutSharePyq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (layoutSharePyq != null) {
                                id = R.id.layoutShareWeixin;
                                LinearLayout layoutShareWeixin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (layoutShareWeixin != null) {
                                    id = R.id.posterCard;
                                    LinearLayout posterCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (posterCard != null) {
                                        id = R.id.tvDesc;
                                        TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvDesc != null) {
                                            id = R.id.tvFlower;
                                            TextView tvFlower = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvFlower != null) {
                                                id = R.id.tvMeta;
                                                TextView tvMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvMeta != null) {
                                                    id = R.id.tvPrepareTip;
                                                    TextView tvPrepareTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvPrepareTip != null) {
                                                        id = R.id.tvWorkName;
                                                        TextView tvWorkName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvWorkName != null) {
                                                            // Reached only when all twelve lookups succeeded;
                                                            // the cast throws ClassCastException if the root
                                                            // passed to bind is not a ScrollView.
                                                            return new KaDialogSharePosterBinding((ScrollView) rootView,
                                                                    btnClose, ivArtwork, ivQr, layoutShareMore,
                                                                    layoutSharePyq, layoutShareWeixin, posterCard,
                                                                    tvDesc, tvFlower, tvMeta, tvPrepareTip,
                                                                    tvWorkName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if only tvPrepareTip is missing, id holds R.id.tvPrepareTip here and the
        // message ends with its resource name, id/tvPrepareTip.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
