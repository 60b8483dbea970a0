/*
 * Holds the settings of one flood fill and replays it when drawn; the fill itself is carried out
 * by JniBitmap.floodFill on the stored bitmap, not through the canvas.
 */
package com.dorlebex.drawpaintlib.painter.op;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorlebex.drawpaintlib.floodfill.JniBitmap;

public class FloodFillOperation implements PaintOperation {

	private boolean contiguous;
	private boolean diagonal;
	private int pointX;
	private int pointY;
	private int fillColor;
	private Bitmap bitmap;
	private int tolerance;

	public FloodFillOperation(Bitmap bitmap, int fillColor, int pointX, int pointY, boolean contiguous, boolean diagonal, int tolerance) {
		this.fillColor = fillColor;
		this.contiguous = contiguous;
		this.diagonal = diagonal;
		this.pointX = pointX;
		this.pointY = pointY;
		this.bitmap = bitmap;
		this.tolerance = tolerance;
	}

	@Override
	public void draw(Canvas canvas) {
		fill(canvas);
	}

	public void fill(Canvas canvas){
		// The canvas argument is unused; every stored field is passed straight through, so the
		// result lands in the bitmap itself.
		JniBitmap.floodFill(bitmap, pointX, pointY, fillColor, tolerance, contiguous, diagonal);
	}

}
