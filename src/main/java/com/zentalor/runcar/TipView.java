/*
 * Draws a coloured frame of corner and edge strokes around the view. The colour comes from
 * GameState.tipType on each draw, and the shape from the layout and variant given to setStyle.
 * Every press plays a sound picked by tipType, sends message 2 to the handler and increments
 * GameState.tapCount.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import game.GameState;

public class TipView extends View{
	public Paint paint;
	public Handler handler;
	public int layout;
	public int variant;
	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();		
		// Stroke width is fixed at construction from GameRunActivity.screenWidth: 10 at width 480,
		// and 10*1080/480 = 22.5 at width 1080.
		paint.setStrokeWidth(10 * GameRunActivity.screenWidth * 1.0f / 480 );
	}
	public void setStyle( int layout, int variant) {
		this.layout = layout;
		this.variant = variant;
	}
	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = this.getWidth();
        int h = this.getHeight();
        
        // Types 1 and 4 give green, and 2 and 3 orange-red; any other value keeps the paint's
        // previous colour.
        if(GameState.tipType==1){
    		paint.setARGB(255, 0, 255, 0);
    	}else if(GameState.tipType==2){
    		paint.setARGB(255, 255, 70, 0);
    	}else if(GameState.tipType==3){
    		paint.setARGB(255, 255, 70, 0);
    	}else if(GameState.tipType==4){
    		paint.setARGB(255, 0, 255, 0);
    	}
        if( this.layout == 1) {
        	// Layout 1, variant 2: each corner gets a horizontal stroke a quarter of the width
        	// long and a vertical stroke a third of the height long; a 400 by 300 view gets 100
        	// and 100.
        	if(this.variant==2){
        		float f=w/4.0f;
        		canvas.drawLine( 0, 0, f, 0, paint );
        		f=h/3.0f;
        		canvas.drawLine( 0, 0, 0, f, paint );
        		canvas.drawLine( 0, h, 0, 2*f, paint );
        		f=w/4.0f;
        		canvas.drawLine( 0, h, f, h, paint );
        		f=3*w/4.0f;
        		canvas.drawLine( w, 0, f, 0, paint );
        		f=h/3.0f;
        		canvas.drawLine( w, 0, w, f, paint );
        		f=3*w/4.0f;
        		canvas.drawLine( w, h, f, h, paint );
        		f=h/3.0f;
        		canvas.drawLine( w, h, w, 2*f, paint );
        	}else{
        		// Other variants: corner horizontals a sixth of the width and verticals a third of
        		// the height, plus the middle third of the top and bottom edges.
        		float f = w/6.0f;
        		canvas.drawLine( 0, 0, f, 0, paint );
        		f=h/3.0f;
        		canvas.drawLine( 0, 0, 0, f, paint );
        		canvas.drawLine( 0, h, 0, 2*f, paint );
        		f=w/6.0f;
        		canvas.drawLine( 0, h, f, h, paint );
        		f= w/3.0f;
        		canvas.drawLine( f, 0, 2 * f, 0, paint );
        		canvas.drawLine( f, h, 2 * f, h, paint );
        		f=5*w/6.0f;
        		canvas.drawLine( w, 0, f, 0, paint );
        		f=h/3.0f;
        		canvas.drawLine( w, 0, w, f, paint );
        		f=5*w/6.0f;
        		canvas.drawLine( w, h, f, h, paint );
        		f=h/3.0f;
        	    canvas.drawLine( w, h, w, 2 * f, paint );
        	}        	
        }else{
        	if(this.variant==2){
        		// Other layouts, variant 2: corner horizontals a third of the width and verticals
        		// a quarter of the height.
        		float f=w/3.0f;
        		canvas.drawLine( 0, 0, f, 0, paint );
        		f=h/4.0f;
        		canvas.drawLine( 0, 0, 0, f, paint );
        		f=3*h/4.0f;
        		canvas.drawLine( 0, h, 0, f, paint );
        		f=w/3.0f;
        		canvas.drawLine( 0, h, f, h, paint );
        		
        		f=2*w/3.0f;
        		canvas.drawLine( w, 0, f, 0, paint );
        		f=h/4.0f;
        		canvas.drawLine( w, 0, w, f, paint );
        		f=2*w/3.0f;
        		canvas.drawLine( w, h, f, h, paint );
        		f=3*h/4.0f;
        		canvas.drawLine( w, h, w, f, paint );
        	}else{
        		// Other variants: corner horizontals a third of the width and verticals a sixth of
        		// the height, plus the middle third of the left and right edges.
        		float f = w/3.0f;
        		canvas.drawLine( 0, 0, f, 0, paint );
        		f=h/6.0f;
        		canvas.drawLine( 0, 0, 0, f, paint );
        		f=h/3.0f;
        		canvas.drawLine( 0, f, 0, 2*f, paint );
        		f=5*h/6.0f;
        		canvas.drawLine( 0, h, 0, f, paint );
        		f=w/3.0f;
        		canvas.drawLine( 0, h, f, h, paint );
        		f= w;
        		canvas.drawLine( f, 0, 2 * w/3.0f, 0, paint );
        		canvas.drawLine( f, 0, f, h/6.0f, paint );
        		canvas.drawLine( f, h/3.0f, f, 2*h/3.0f, paint );
        		canvas.drawLine( f, h, 2 * w/3.0f, h, paint );
        		canvas.drawLine( f, h, f, 5*h/6.0f, paint );
        	}
        }
    }
	public boolean onTouchEvent(MotionEvent event){
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	if(GameState.tipType==3) 
	    		SoundEffects.playSound(R.raw.car_move_stone);
	    	else 
	    		SoundEffects.playSound(R.raw.car_button1);
	    	// No running or page flag is checked here, and handler must be set before the first
	    	// press.
	    	handler.sendEmptyMessage(2); 
	    	++GameState.tapCount;
	    }
	   	return true;
	}
	public void setHandler(Handler h){
		 this.handler = h;
	}
}
