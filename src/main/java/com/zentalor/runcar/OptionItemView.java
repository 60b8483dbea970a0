/*
 * Shows a single bitmap stretched across the whole view. At every draw it maps the bitmap's full
 * rectangle onto the view's rectangle, using an anti-aliased paint.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class OptionItemView extends View {
	public Bitmap texture;
	public Paint paint;	
	public OptionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	    paint.setAntiAlias(true);		
	}
	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);        
        if(!(texture==null)&&!texture.isRecycled()){
        	canvas.drawBitmap(texture, new Rect( 0,0,texture.getWidth(),texture.getHeight() ), new Rect( 0,0,this.getWidth(), this.getHeight() ),paint );        	
        }             
    }
	public void setTexture(Bitmap texture) {
		// Assigning the bitmap does not trigger a redraw; it appears at the next invalidate.
		this.texture = texture;
	}	
}
