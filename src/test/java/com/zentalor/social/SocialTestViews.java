/*
 * Gives tests a bound row view of a RecyclerView, which has no laid-out children until it is
 * measured and laid out.
 */
package com.zentalor.social;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays out a RecyclerView at phone size so its rows exist, and returns the row at a position. */
public final class SocialTestViews {
    private SocialTestViews() {
    }

    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The holder is null when the position is outside the adapter or does not fit in the
        // 1920-pixel-high window.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
