/*
 * Grid layout manager whose constructors only forward to the superclass. Its one override turns
 * off predictive item animations for any RecyclerView that uses it.
 */
package com.dorlebex.drawpaintlib.custom_views;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Custom GridLayoutManager that disables predictive item animations.
 */
public class WrapGridLayoutManager extends GridLayoutManager {

	public WrapGridLayoutManager(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public WrapGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public WrapGridLayoutManager(Context context, int spanCount,
			int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	/**
	 * With false, RecyclerView animates adapter changes without the extra pre-layout pass that
	 * predicts where off-screen items come from or go to.
	 */
	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
