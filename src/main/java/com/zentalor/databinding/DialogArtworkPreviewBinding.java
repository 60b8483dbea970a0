/*
 * Binds the dialog_artwork_preview layout, whose RelativeLayout root holds the 24 views below, to
 * typed final fields so dialog code can reach them directly. A caller inflates through either
 * inflate method, both of which pass the new root to bind, or calls bind on a root it already has.
 * bind resolves each child by ID in a fixed order; the first ID not found ends the lookups and is
 * reported by resource name in a NullPointerException, so a binding exists only when every view is
 * present. rootLayout is the root itself, obtained by a cast. The class keeps only these
 * references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class DialogArtworkPreviewBinding implements ViewBinding {
    /**
     * Root of the hierarchy and the value of getRoot; it must be a RelativeLayout for the casts in
     * bind to succeed.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout artworkArea;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * Typed as TextView, so the view under btnFrame may be any TextView or subclass; code that
     * needs a subclass API must cast.
     */
    @NonNull
    public final TextView btnFrame;
    @NonNull
    public final TextView btnSignature;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final LinearLayout colorPic;
    @NonNull
    public final LinearLayout confirm;
    @NonNull
    public final ImageView frameOverlay;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final TextView maintitle;
    @NonNull
    public final ImageView mcolorpaint;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final ImageView moreMenu;
    @NonNull
    public final ImageView msave;
    @NonNull
    public final ImageView qrImg;
    /**
     * Same object as rootView, set from the cast in bind, so changes to that view show through
     * either field.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView stepDesc;
    @NonNull
    public final LinearLayout tipBottomLayout;
    @NonNull
    public final LinearLayout tother;
    @NonNull
    public final LinearLayout tothermore;
    @NonNull
    public final LinearLayout tpengyouquan;
    @NonNull
    public final TextView tvArtworkId;
    @NonNull
    public final TextView tvSignature;
    @NonNull
    public final LinearLayout tweixin;
    /**
     * Takes 26 references by position, in the same order as the fields, and bind passes them in
     * that order. Adding a view therefore means changing the parameter list, the assignments and
     * the call in bind together. Nothing is checked here.
     */
    public DialogArtworkPreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout artworkArea,
            @NonNull LinearLayout bottomLayout, @NonNull TextView btnFrame, @NonNull TextView btnSignature,
            @NonNull ImageView cancel, @NonNull LinearLayout colorPic, @NonNull LinearLayout confirm,
            @NonNull ImageView frameOverlay, @NonNull ImageView imageView, @NonNull RelativeLayout mainLayout,
            @NonNull TextView maintitle, @NonNull ImageView mcolorpaint, @NonNull LinearLayout menuLayout,
            @NonNull ImageView moreMenu, @NonNull ImageView msave, @NonNull ImageView qrImg,
            @NonNull RelativeLayout rootLayout1, @NonNull TextView stepDesc, @NonNull LinearLayout tipBottomLayout,
            @NonNull LinearLayout tother, @NonNull LinearLayout tothermore, @NonNull LinearLayout tpengyouquan,
            @NonNull TextView tvArtworkId, @NonNull TextView tvSignature, @NonNull LinearLayout tweixin) {
        this.rootView = rootView;
        this.artworkArea = artworkArea;
        this.bottomLayout = bottomLayout;
        this.btnFrame = btnFrame;
        this.btnSignature = btnSignature;
        this.cancel = cancel;
        this.colorPic = colorPic;
        this.confirm = confirm;
        this.frameOverlay = frameOverlay;
        this.imageView = imageView;
        this.mainLayout = mainLayout;
        this.maintitle = maintitle;
        this.mcolorpaint = mcolorpaint;
        this.menuLayout = menuLayout;
        this.moreMenu = moreMenu;
        this.msave = msave;
        this.qrImg = qrImg;
        this.rootLayout = rootLayout1;
        this.stepDesc = stepDesc;
        this.tipBottomLayout = tipBottomLayout;
        this.tother = tother;
        this.tothermore = tothermore;
        this.tpengyouquan = tpengyouquan;
        this.tvArtworkId = tvArtworkId;
        this.tvSignature = tvSignature;
        this.tweixin = tweixin;
    }

    /**
     * Declares the return type as RelativeLayout rather than View, so callers get the root without
     * a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating without a parent applies no parent layout params and attaches nothing.
     */
    @NonNull
    public static DialogArtworkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogArtworkPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the return value is the layout root itself; with true, the
        // inflater would return parent, and bind would search for the IDs under the wrong view.
        View root = inflater.inflate(R.layout.dialog_artwork_preview, parent, false);
        // When true, this needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogArtworkPreviewBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; after a break it identifies the missing view.
        int id;
        // Each lookup that returns null breaks to the throw, so views after the missing one are
        // never searched. Example: with artworkArea through imageView present and mainLayout
        // absent, ten lookups run, id equals R.id.mainLayout at the break, and the message names
        // mainLayout.
        missingId: {
            id = R.id.artworkArea;
            FrameLayout artworkArea = ViewBindings.findChildViewById(rootView, id);
            if (artworkArea == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.btnFrame;
            TextView btnFrame = ViewBindings.findChildViewById(rootView, id);
            if (btnFrame == null) {
                break missingId;
            }
            id = R.id.btnSignature;
            TextView btnSignature = ViewBindings.findChildViewById(rootView, id);
            if (btnSignature == null) {
                break missingId;
            }
            id = R.id.cancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }
            id = R.id.colorPic;
            LinearLayout colorPic = ViewBindings.findChildViewById(rootView, id);
            if (colorPic == null) {
                break missingId;
            }
            id = R.id.confirm;
            LinearLayout confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }
            id = R.id.frameOverlay;
            ImageView frameOverlay = ViewBindings.findChildViewById(rootView, id);
            if (frameOverlay == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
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
            id = R.id.mcolorpaint;
            ImageView mcolorpaint = ViewBindings.findChildViewById(rootView, id);
            if (mcolorpaint == null) {
                break missingId;
            }
            id = R.id.menuLayout;
            LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }
            id = R.id.moreMenu;
            ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
            if (moreMenu == null) {
                break missingId;
            }
            id = R.id.msave;
            ImageView msave = ViewBindings.findChildViewById(rootView, id);
            if (msave == null) {
                break missingId;
            }
            id = R.id.qrImg;
            ImageView qrImg = ViewBindings.findChildViewById(rootView, id);
            if (qrImg == null) {
                break missingId;
            }
            // The root fills rootLayout by a cast instead of a lookup. This cast, and the one in
            // the return, throw ClassCastException if the root is not a RelativeLayout; this one
            // runs only after sixteen lookups have passed.
            RelativeLayout rootLayout1 = (RelativeLayout) rootView;
            id = R.id.stepDesc;
            TextView stepDesc = ViewBindings.findChildViewById(rootView, id);
            if (stepDesc == null) {
                break missingId;
            }
            id = R.id.tipBottomLayout;
            LinearLayout tipBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipBottomLayout == null) {
                break missingId;
            }
            id = R.id.tother;
            LinearLayout tother = ViewBindings.findChildViewById(rootView, id);
            if (tother == null) {
                break missingId;
            }
            id = R.id.tothermore;
            LinearLayout tothermore = ViewBindings.findChildViewById(rootView, id);
            if (tothermore == null) {
                break missingId;
            }
            id = R.id.tpengyouquan;
            LinearLayout tpengyouquan = ViewBindings.findChildViewById(rootView, id);
            if (tpengyouquan == null) {
                break missingId;
            }
            id = R.id.tvArtworkId;
            TextView tvArtworkId = ViewBindings.findChildViewById(rootView, id);
            if (tvArtworkId == null) {
                break missingId;
            }
            id = R.id.tvSignature;
            TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvSignature == null) {
                break missingId;
            }
            // Last lookup; once it passes, every required view has been found.
            id = R.id.tweixin;
            LinearLayout tweixin = ViewBindings.findChildViewById(rootView, id);
            if (tweixin == null) {
                break missingId;
            }
            // Reached only when all 24 lookups found their views; the argument order must match
            // the constructor's parameter order.
            return new DialogArtworkPreviewBinding((RelativeLayout) rootView, artworkArea, bottomLayout, btnFrame,
                    btnSignature, cancel, colorPic, confirm, frameOverlay, imageView, mainLayout, maintitle,
                    mcolorpaint, menuLayout, moreMenu, msave, qrImg, rootLayout1, stepDesc, tipBottomLayout, tother,
                    tothermore, tpengyouquan, tvArtworkId, tvSignature, tweixin);
        }
        // Reached only through a break; getResourceName gives the full name of the ID still held
        // in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
