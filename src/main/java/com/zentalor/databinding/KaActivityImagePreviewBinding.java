/*
 * Binds the image preview layout and exposes its title text and a KaZoomImageView. inflate creates
 * the tree from R.layout.ka_activity_image_preview and passes the root to bind. bind looks up
 * tvTitle and then zoomImageView, and throws if either is absent.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratia.ui.exhibition.KaZoomImageView;
import com.zentalor.R;

public final class KaActivityImagePreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * If the layout element with id zoomImageView were a different class, the assignment in bind
     * would fail with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final KaZoomImageView zoomImageView;

    public KaActivityImagePreviewBinding(@NonNull FrameLayout rootView,
            @NonNull TextView titleText, @NonNull KaZoomImageView zoomImageView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.zoomImageView = zoomImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KaActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root comes back; the optional addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.ka_activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaActivityImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.zoomImageView;
            KaZoomImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
            if (zoomImageView == null) {
                break missingId;
            }

            return new KaActivityImagePreviewBinding((FrameLayout) rootView, titleText,
                    zoomImageView);
        }
        // id still holds the first id that was not found, so a missing tvTitle is reported even
        // when zoomImageView is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
