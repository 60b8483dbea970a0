/*
 * Holds a bitmap and the matrix that places it: each update turns it 4 degrees about its centre
 * and moves currentY a tenth of the remaining way to targetY, returning true on the 90th call,
 * when the angle wraps to 0 and the matrix is left unchanged.
 */
package com.ralbezo.mybabyfirework;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class SpinningSprite {

	boolean finished;
	
	float currentY, pivotX, pivotY;
	float targetY;
	public Bitmap bitmap;
	public Matrix matrix;
	public int angle = 0, offsetX;

	public SpinningSprite(Bitmap logo) {

		bitmap = logo;
		
		pivotX = logo.getWidth()/2f;
		pivotY = logo.getHeight()/2f;

		matrix = new Matrix();
		
		finished = true;
	}

	public int getBitmapHeight() {
		return bitmap.getHeight();
	}
	
	public int getBitmapWidth() {
		return bitmap.getWidth();
	}
	
	public void recycle() {
		bitmap.recycle();
	}

	public boolean update() {

		angle += 4;
		if (angle == 360) {
			angle = 0;
			return true;
		}
		currentY += (targetY - currentY)*0.1f;
		matrix.setTranslate(offsetX, currentY);
		matrix.preRotate(angle, pivotX, pivotY);
		return false;
	}

}
