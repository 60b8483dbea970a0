/*
 * Draws a stored bitmap onto a canvas with its top-left corner at a fixed (x, y), as one painter
 * operation.
 */
package com.dorlebex.drawpaintlib.painter.op;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapOperation implements PaintOperation {
	
	private Bitmap bitmap;
	private float x;
	private float y;
	
	public BitmapOperation(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw(Canvas canvas) {
		paint(canvas);
	}

	public void paint(Canvas canvas) {
		// A fresh default Paint is built on every call.
		Paint paint = new Paint ();
		canvas.drawBitmap(bitmap, x, y, paint); 
	}

}
