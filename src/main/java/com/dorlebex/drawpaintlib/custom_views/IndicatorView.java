package com.dorlebex.drawpaintlib.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class IndicatorView extends AppCompatImageView {

	private Drawable drawable;

	private float scale;

	private int rangeMin;
	private int rangeMax;

	private int height, width;

	public IndicatorView(Context context) {
		super(context);

		// rangeMax is the divisor in setCurrentSize, so it starts at 1 rather than 0.
		rangeMax = 1;
		rangeMin = 1; // need to be atleast 1
		scale = 1;

		cacheDrawable();
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rangeMax = 1;
		rangeMin = 1; // need to be atleast 1
		scale = 1;

		cacheDrawable();
	}

	public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		rangeMax = 1;
		rangeMin = 1; // need to be atleast 1
		scale = 1;

		cacheDrawable();
	}

	private void cacheDrawable() {
		// cache the drawable
		drawable = getDrawable();
	}

	/**
	 * Scales about the view's centre, using the size recorded in onSizeChanged. Before the first
	 * size change both are 0, so the pivot is the top-left corner.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		/* draw the draw normally but add scaling */
		canvas.scale(scale, scale, width / 2, height / 2);

		super.onDraw(canvas);
	}

	/*
	 * ==================================================================
	 * getters/setters
	 * ================================================================
	 */

	public void setRangeValues(int min, int max) {
		rangeMin = min;
		rangeMax = max;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	/**
	 * Scale is value / rangeMax, never below rangeMin / rangeMax, and clamped to 0..1. With range
	 * 10..50, value 25 gives 0.5, value 5 gives 0.2 and value 80 gives 1.
	 */
	public void setCurrentSize(int value) {

		/* scale */
		if (value > rangeMin) {
			scale = (float) value / rangeMax; // get normalized drawing's scale
		} else {
			scale = (float) rangeMin / rangeMax; // get normalized drawing's
													// scale
		}

		/* bound the value */
		if (scale > 1)
			scale = 1;
		if (scale < 0)
			scale = 0;

		/* invalidate since view was dirty after setting new values */
		postInvalidate();
	}
}
