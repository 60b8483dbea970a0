/*
 * Shows one bitmap stretched to fill the view, and skips drawing while it is null or recycled.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

class OptionItemView extends View {
	Bitmap bitmap;
	Paint paint;
	
	public OptionItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap!=null&&!bitmap.isRecycled()){
			// The source is the whole bitmap and the destination the whole view, so the image
			// takes the view's aspect ratio; two Rects are allocated on every draw.
			canvas.drawBitmap(bitmap, 
					new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),
					new Rect(0,0,getWidth(),getHeight()),
					paint);
		}
	}
}
