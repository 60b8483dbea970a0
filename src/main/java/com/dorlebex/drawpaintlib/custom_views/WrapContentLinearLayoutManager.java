/*
 * LinearLayoutManager subclass that turns off predictive item animations.
 */
package com.dorlebex.drawpaintlib.custom_views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that disables predictive item animations, like WrapGridLayoutManager.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

	public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
