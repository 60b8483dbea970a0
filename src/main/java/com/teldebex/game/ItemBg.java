/*
 * Shows a bitmap stretched over the whole view until highlight() is called, and after that draws a
 * light blue rounded rectangle instead.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class ItemBg extends View {

	Paint paint;
	Bitmap bitmap;
	
	/**
	 * Nothing in this class clears this once highlight() sets it, so the bitmap is not drawn again
	 * unless the field is reset from outside.
	 */
	public boolean highlighted = false;
	
	public ItemBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setARGB(255, 102, 225, 255);
		paint.setAntiAlias(true);
	}
	
	public void highlight(){
		highlighted = true;
		invalidate();
	}
	
	/**
	 * Does not request a redraw; the new bitmap shows on the next draw.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(highlighted){
			// The background is cleared so the view shows through at the corners outside the
			// rectangle, whose corners have a 10-pixel radius.
			this.setBackgroundColor(Color.TRANSPARENT);
			canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 10f, 10f, paint);
		}else{
			if(bitmap!=null && !bitmap.isRecycled()){
				canvas.drawBitmap(bitmap, 
						new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 
						new Rect(0, 0, getWidth(), getHeight()), 
						paint);
			}
		}
		
	}

}
