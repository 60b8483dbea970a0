/*
 * Binds the views of the ka_item_exhibition_history layout to typed final fields: a LinearLayout
 * root, a LinearLayout card and five TextViews. Both inflate overloads end in bind, and callers
 * can also pass an already inflated view to bind directly. bind looks each child up by id in a
 * fixed order and builds the binding only once all six are found, so a constructed instance never
 * holds a null view.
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

public final class KaItemExhibitionHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout cardMain;

    /**
     * Filled from the view with id tvPeriod; fields drop the tv prefix, and tvSub becomes
     * subtitle, so search the layout by id rather than by field name.
     */
    @NonNull
    public final TextView period;

    @NonNull
    public final TextView phase;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView theme;

    @NonNull
    public final TextView title;

    public KaItemExhibitionHistoryBinding(@NonNull LinearLayout root, @NonNull LinearLayout cardMain,
        @NonNull TextView period, @NonNull TextView phase, @NonNull TextView subtitle, @NonNull TextView theme,
        @NonNull TextView title) {
        this.root = root;
        this.cardMain = cardMain;
        this.period = period;
        this.phase = phase;
        this.subtitle = subtitle;
        this.theme = theme;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static KaItemExhibitionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only to supply layout parameters, and attaching is done
     * afterwards by addView, so attachToParent true needs a non-null parent or addView throws
     * NullPointerException.
     */
    @NonNull
    public static KaItemExhibitionHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ka_item_exhibition_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KaItemExhibitionHistoryBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so when a lookup fails and the block is left, the
        // exception below names that first missing view.
        int id;
        missingId: {
            id = R.id.cardMain;
            LinearLayout cardMain = ViewBindings.findChildViewById(rootView, id);
            if (cardMain == null) {
                break missingId;
            }

            id = R.id.tvPeriod;
            TextView period = ViewBindings.findChildViewById(rootView, id);
            if (period == null) {
                break missingId;
            }

            id = R.id.tvPhase;
            TextView phase = ViewBindings.findChildViewById(rootView, id);
            if (phase == null) {
                break missingId;
            }

            id = R.id.tvSub;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvTheme;
            TextView theme = ViewBindings.findChildViewById(rootView, id);
            if (theme == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // LinearLayout throws ClassCastException here instead of the missing-view exception.
            return new KaItemExhibitionHistoryBinding((LinearLayout) rootView, cardMain, period, phase, subtitle, theme,
                title);
        }
        // Reached only by a break; getResourceName turns the int id into a name of the form
        // package:id/tvPeriod, which makes the message readable in a crash log.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
