/*
 * SeekBar turned on its side. Measuring and sizing swap width and height, and drawing rotates the
 * canvas, so the normal horizontal drawing fills a tall view. Touches are turned into progress
 * from the distance above the bottom padding.
 */
package com.dorlebex.drawpaintlib.p006ui.contols_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn bottom to top: the top end is the maximum.
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes the sizes swapped, so the base class lays out a horizontal track as long as the
		// view is tall.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with swapped specs, then swaps the result back into this view's orientation.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating -90° and then moving left by the height places the horizontal drawing inside
		// the view, with the maximum at the top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Runs the swapped size pass again so the thumb is placed for the new value.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Only these actions move the thumb; other actions are still consumed because true is
		// returned.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				int height = getHeight() - getPaddingTop() - getPaddingBottom();
				if (height > 0) {
					float fromBottom = getHeight() - getPaddingBottom() - event.getY();
					// Example: a height of 500 with padding 25 top and bottom gives a 450 px
					// track; a touch at y=250 is 225 above the bottom, 225/450=0.5, so with max
					// 100 the progress is 50. Touches beyond either end clamp to 0 or max.
					int progress = Math.round(getMax() * Math.max(0f, Math.min(1f, fromBottom / height)));
					// setProgress reports the change to the OnSeekBarChangeListener.
					setProgress(progress);
				}
				break;
		}
		return true;
	}
}
