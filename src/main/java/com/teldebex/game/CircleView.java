/*
 * Draws a bitmap as a square whose side is the view's height, shifted right by a fraction of the
 * view's width. The fraction is read once at construction, GameSettings.musicX for the view with
 * id musicCircle and GameSettings.alarmX for any other.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zentalor.R;

class CircleView extends View
{
	private Paint _paint = new Paint();
	private Bitmap image;
	public int width, height;
	public float offsetX;
	public float scale;
	
	public CircleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_paint.setAntiAlias(true);
		if (getId() == R.id.musicCircle)
			scale = GameSettings.musicX;
		else
			scale = GameSettings.alarmX;
	}
	
	public void setImage(Bitmap bmp)
	{
		image = bmp;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (image == null || image.isRecycled()) return;
		canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
				new RectF(offsetX, 0, offsetX + height, height), _paint);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		height = bottom - top;
		width = right - left;
		// With width 400 and scale 0.25 the square starts at x 100; a later change to scale takes
		// effect at the next layout.
		offsetX = width * scale;
	}
}
