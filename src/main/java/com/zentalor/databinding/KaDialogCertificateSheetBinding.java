/*
 * Gives typed access to the views of the ka_dialog_certificate_sheet layout: a LinearLayout root
 * with a close icon, a save text view, a header container with title and subtitle, and an included
 * certificate card. The inflate overloads build the tree and call bind. bind resolves the children
 * by id in a fixed order and hands the card subtree to KaViewCertificateContentBinding.bind. It
 * then either returns a binding with every field set or throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

/**
 * ViewBinding for ka_dialog_certificate_sheet.xml
 */
public final class KaDialogCertificateSheetBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnSaveCertificate;

    /**
     * Nested binding built from the view whose id is certificateCard; the field name differs from
     * that id.
     */
    @NonNull
    public final KaViewCertificateContentBinding certificateContent;

    @NonNull
    public final LinearLayout layoutHeaderText;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTitle;

    public KaDialogCertificateSheetBinding(@NonNull LinearLayout root,
            @NonNull ImageView btnClose, @NonNull TextView btnSaveCertificate,
            @NonNull KaViewCertificateContentBinding certificateContent,
            @NonNull LinearLayout layoutHeaderText, @NonNull TextView tvSubTitle,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnSaveCertificate = btnSaveCertificate;
        this.certificateContent = certificateContent;
        this.layoutHeaderText = layoutHeaderText;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaDialogCertificateSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaDialogCertificateSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attachment happens through the addView below,
        // which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.ka_dialog_certificate_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaDialogCertificateSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before every lookup so that, when a lookup returns null, id identifies the
            // missing view for the message below.
            id = R.id.btnClose;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
                id = R.id.btnSaveCertificate;
                TextView btnSaveCertificate = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (btnSaveCertificate != null) {
                    id = R.id.certificateCard;
                    View certificateCard = ViewBindings.findChildViewById(rootView, id);
                    if (certificateCard != null) {
                        // The card subtree is bound before the header views are checked, so any
                        // failure inside that nested bind surfaces ahead of a missing
                        // layoutHeaderText, tvSubTitle or tvTitle.
                        KaViewCertificateContentBinding certificateContent = KaViewCertificateContentBinding.bind(certificateCard);
                        id = R.id.layoutHeaderText;
                        LinearLayout layoutHeaderText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (layoutHeaderText != null) {
                            id = R.id.tvSubTitle;
                            TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSubTitle != null) {
                                id = R.id.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    return new KaDialogCertificateSheetBinding((LinearLayout) rootView,
                                            btnClose, btnSaveCertificate, certificateContent, layoutHeaderText,
                                            tvSubTitle, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a null lookup; every successful path returns from inside the
            // nested checks.
            break missingId;
        }
        // getResourceName yields a package-qualified name such as package:id/tvTitle, which makes
        // the NullPointerException message readable.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
