/*
 * Fills the view with one bitmap stretched to its full size, and draws nothing while that bitmap
 * is null or recycled.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

class MenuView extends View {
	private Paint paint = new Paint();
	private Bitmap bitmap;
	
	public MenuView(Context context,AttributeSet attrs) {
		super(context,attrs);
		paint.setAntiAlias(true);
	}
	
	/**
	 * This does not call invalidate, so a new bitmap shows only at the next redraw.
	 */
	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap!=null&&!bitmap.isRecycled()){
			Rect srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
			Rect dstRect = new Rect(0,0,getWidth(),getHeight());
			canvas.drawBitmap(bitmap,srcRect,dstRect,paint);
		}
		
	}
}
