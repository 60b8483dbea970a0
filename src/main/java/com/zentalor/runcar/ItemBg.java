/*
 * Paints either a light-blue rounded rectangle or a bitmap stretched to the view's size, chosen by
 * the refresh flag at each draw. setRefresh switches to the rectangle and requests a redraw; no
 * method here clears the flag again, and setTexture does not redraw by itself.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ItemBg extends View{

	public Bitmap texture;
	public boolean refresh=false;
	public Paint paint;
	public ItemBg(Context context, AttributeSet attrs) {
		super(context, attrs);		
		paint=new Paint();
		paint.setARGB(255, 102, 225, 255);
		paint.setAntiAlias(true);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(refresh){
			// Clears the background to transparent so only the rounded shape, with radius 10,
			// shows.
			this.setBackgroundColor(0x00000000);
	        canvas.drawRoundRect( new RectF( 0, 0,this.getWidth(), this.getHeight()), 10, 10, paint);
        }else{
		 	if(!(texture==null)&&!texture.isRecycled()){
	        	canvas.drawBitmap(texture, new Rect( 0,0,texture.getWidth(),texture.getHeight() ), new Rect( 0,0,this.getWidth(), this.getHeight() ),paint );     
			}
        }
    }
	public void setRefresh(){
		refresh=true;
		invalidate();
	}
	public void setTexture(Bitmap texture) {
		this.texture = texture;
	}		
}
