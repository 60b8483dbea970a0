/*
 * Draws a still preview of one level: a background bitmap stretched over the whole view, then
 * every piece of this view's own Board as a flat coloured rectangle on a 6 by 6 grid. setStep
 * loads the level into that board, and onLayout sets the cell size from the view size.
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

class ExampleView extends View
{
	private Paint paint = new Paint();
	private Bitmap image;
	private Board board = new Board();
	private int cellWidth;
	private int cellHeight;

	public ExampleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	public void setStep(int step)
	{
		// Loads into the Board created by this view, separate from GameSettings.gameBoard, so the
		// game being played is not touched.
		board.loadLevel(step);
	}
	
	public void setImage(Bitmap bmp)
	{
		image = bmp;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Rect src, dest;
		if (image != null && !image.isRecycled())
		{
			src = new Rect(0, 0, image.getWidth(), image.getHeight());
			dest = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(image, src, dest, paint);
		}
		
		int size = board.pieces.size();
		CarPiece piece;
		int left, top, right, bottom;
		// Rectangles are drawn in list order, so a later piece covers an earlier one.
		for (int i = 0; i < size; i++)
		{
			piece = board.pieces.get(i);
			// Each rectangle is inset a quarter cell on every side. For example, with cellWidth
			// 60, startCol 2 and size 2 horizontal: left = 135, right = 135 + 120 − 15 = 240.
			left = piece.startCol * cellWidth + cellWidth / 4;
			top = piece.startRow * cellHeight + cellHeight / 4;
			if (piece.orientation == 1)
			{
				right = left + piece.size * cellWidth - cellWidth / 4;
				bottom = top + cellHeight - cellHeight / 4;
			}
			else
			{
				right = left + cellWidth - cellWidth / 4;
				bottom = top + piece.size * cellHeight - cellHeight / 4;
			}
			// Pieces with target 1 are red, all others light blue.
			if (piece.target == 1)
				paint.setARGB(0xff, 0xbd, 0x00, 0x2A);
			else
				paint.setARGB(255, 130, 234, 255);
			canvas.drawRect(new RectF(left, top, right, bottom), paint);
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Integer division drops the remainder; a width of 365 gives cellWidth 60 and leaves 5
		// pixels unused on the right.
		cellWidth = (right - left) / 6;
		cellHeight = (bottom - top) / 6;
	}
}
