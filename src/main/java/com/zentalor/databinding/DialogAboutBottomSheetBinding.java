/*
 * Binds the dialog_about_bottom_sheet layout, a LinearLayout root with three TextViews, to final
 * fields. Both inflate methods end in bind, which finds the three views by ID in order and throws,
 * naming the first one that is absent. rootContainer is not looked up; it is the root itself.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentalor.R;

public final class DialogAboutBottomSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * Same object as rootView, taken by casting the root in bind.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextView sheetClose;
    @NonNull
    public final TextView sheetContent;
    @NonNull
    public final TextView sheetTitle;
    public DialogAboutBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootContainer,
            @NonNull TextView sheetClose, @NonNull TextView sheetContent, @NonNull TextView sheetTitle) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
        this.sheetClose = sheetClose;
        this.sheetContent = sheetContent;
        this.sheetTitle = sheetTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAboutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAboutBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is forced false so the returned view is the layout root; attaching happens below
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_about_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAboutBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any ID is checked.
            LinearLayout rootContainer1 = (LinearLayout) rootView;
            // The layout IDs carry a tv prefix that the field names drop, so R.id.tvSheetClose
            // fills sheetClose; renaming either side must keep this mapping.
            id = R.id.tvSheetClose;
            TextView sheetClose = ViewBindings.findChildViewById(rootView, id);
            if (sheetClose == null) {
                break missingId;
            }
            id = R.id.tvSheetContent;
            TextView sheetContent = ViewBindings.findChildViewById(rootView, id);
            if (sheetContent == null) {
                break missingId;
            }
            id = R.id.tvSheetTitle;
            TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (sheetTitle == null) {
                break missingId;
            }
            return new DialogAboutBottomSheetBinding((LinearLayout) rootView, rootContainer1, sheetClose, sheetContent,
                    sheetTitle);
        }
        // Reached only through a break, so id still holds the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
