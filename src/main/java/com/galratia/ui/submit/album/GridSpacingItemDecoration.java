/*
 * Adds spacing around each child of a grid-style RecyclerView so that every column gets the same
 * total inset. getItemOffsets finds the child's column from a staggered or regular grid's layout
 * params, or from position modulo spanCount for any other layout manager. setItemOffsets then
 * turns that column into left, right, top and bottom insets.
 */
package com.galratia.ui.submit.album;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this(spanCount, spacing, true);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        // Clamping keeps spanCount at 1 or more, so the divisions in setItemOffsets never divide
        // by zero, and keeps every inset non-negative.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = Math.max(0, spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        // A child with no adapter position keeps whatever offsets outRect already holds.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            setItemOffsets(outRect, layoutParams.getSpanIndex(), adapterPosition);
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            setItemOffsets(outRect, layoutParams.getSpanIndex(), adapterPosition);
        } else {
            setItemOffsets(outRect, adapterPosition % spanCount, adapterPosition);
        }
    }

    private void setItemOffsets(Rect outRect, int column, int position) {
        if (includeEdge) {
            // With spanCount 2 and spacing 16, column 0 gets left 16 and right 8, and column 1
            // gets left 8 and right 16. The outer edges are 16 and the middle gap is 8+8=16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first spanCount positions get a top inset, and every item gets a bottom
            // one, so rows are separated by exactly one spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, with spanCount 2 and spacing 16, column 0 gets 0 and 8 and column 1
            // gets 8 and 0. Rows after the first get spacing above them.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
