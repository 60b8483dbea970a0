/*
 * Binds the my-exhibition screen: a LinearLayout root holding two image buttons, three TextView
 * buttons, a title tip text and a ViewPager2. inflate builds R.layout.ka_activity_my_exhibition
 * and forwards the root to bind. bind looks up seven ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it constructs the binding. Instances
 * only hold final view references.
 */
package com.zentalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

public final class KaActivityMyExhibitionBinding implements ViewBinding {
    /**
     * The top-level element of the layout must be a LinearLayout, because bind casts the root to
     * that type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    /**
     * Filled from R.id.btnBadgeTab. The other button fields map in the same way to btnCurrent,
     * btnGoCenter and btnHistory, and titleTipText maps to tvTitleTip.
     */
    @NonNull
    public final TextView badgeTabButton;

    @NonNull
    public final TextView currentButton;

    @NonNull
    public final ImageButton goCenterButton;

    @NonNull
    public final TextView historyButton;

    @NonNull
    public final TextView titleTipText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Performs no checks of its own; only bind verifies that each view exists.
     */
    public KaActivityMyExhibitionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton, @NonNull TextView badgeTabButton,
            @NonNull TextView currentButton, @NonNull ImageButton goCenterButton,
            @NonNull TextView historyButton, @NonNull TextView titleTipText,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.badgeTabButton = badgeTabButton;
        this.currentButton = currentButton;
        this.goCenterButton = goCenterButton;
        this.historyButton = historyButton;
        this.titleTipText = titleTipText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KaActivityMyExhibitionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and
        // the root's layout attributes have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KaActivityMyExhibitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ka_activity_my_exhibition, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaActivityMyExhibitionBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error after the block can name it. For example, if
        // btnCurrent is absent, the block exits with id equal to R.id.btnCurrent, and btnGoCenter
        // onward are never checked.
        int id;
        missingId: {
            id = R.id.btnBack;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnBadgeTab;
            TextView badgeTabButton = ViewBindings.findChildViewById(rootView, id);
            if (badgeTabButton == null) {
                break missingId;
            }

            id = R.id.btnCurrent;
            TextView currentButton = ViewBindings.findChildViewById(rootView, id);
            if (currentButton == null) {
                break missingId;
            }

            id = R.id.btnGoCenter;
            ImageButton goCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (goCenterButton == null) {
                break missingId;
            }

            id = R.id.btnHistory;
            TextView historyButton = ViewBindings.findChildViewById(rootView, id);
            if (historyButton == null) {
                break missingId;
            }

            id = R.id.tvTitleTip;
            TextView titleTipText = ViewBindings.findChildViewById(rootView, id);
            if (titleTipText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all seven views were found; the cast is the last point where bind
            // can still fail.
            return new KaActivityMyExhibitionBinding((LinearLayout) rootView, backButton,
                    badgeTabButton, currentButton, goCenterButton, historyButton, titleTipText,
                    viewPager);
        }
        // getResourceName turns the numeric id into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
