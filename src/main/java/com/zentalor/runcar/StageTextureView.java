/*
 * Stage arrow buttons that act only while GameRunActivity.running is set. The view with id
 * stageAdd raises GameState.stage, and any other id lowers it. The stageReduce view draws its
 * bitmap as is, while every other id draws it mirrored, so one image can serve both arrows. A
 * press shows the pressed texture, plays a click and changes the stage; a release restores the
 * normal texture.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import game.GameState;

public class StageTextureView extends View {

	public Bitmap normalTexture;
	public Bitmap pressedTexture;
	public Bitmap currentTexture;
	public Paint paint;
	public Handler handler;
	public StageTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		paint = new Paint();
	    paint.setAntiAlias(true);
	}	
	
	public void setTextures(Bitmap normalTexture, Bitmap pressedTexture) {
		// An existing valid texture is kept, so only the first usable bitmaps passed in are
		// stored.
		if (this.normalTexture == null || this.normalTexture.isRecycled())
            this.normalTexture = normalTexture; 
        
        if (this.pressedTexture == null || this.pressedTexture.isRecycled())
            this.pressedTexture = pressedTexture;
        
        this.currentTexture = this.normalTexture;
	}
	
	@Override
    public void onDraw(Canvas canvas) {        
        super.onDraw(canvas);
        
        if ( !(this.currentTexture == null) && !this.currentTexture.isRecycled()) { 
        	
        	if(this.getId()==R.id.stageReduce){
        		 canvas.drawBitmap(this.currentTexture, new Rect( 0, 0, this.currentTexture.getWidth(), this.currentTexture.getHeight()), new Rect( 0,0, this.getWidth(), this.getHeight() ), paint );
        	}else{
        		canvas.save();//记录当前画布        
        		// Scaling x by -1 around the centre flips the image left to right, and restore
        		// undoes the flip for later drawing.
        		canvas.scale(-1, 1, this.getWidth()/2, this.getHeight()/2);
        		canvas.drawBitmap(this.currentTexture, new Rect( 0, 0, this.currentTexture.getWidth(), this.currentTexture.getHeight()), new Rect( 0,0, this.getWidth(), this.getHeight() ), paint );
        		canvas.restore();
        	}
        }
    }
	public boolean onTouchEvent(MotionEvent event) {		
		if(GameRunActivity.running){
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				SoundEffects.playSound(R.raw.car_button);
				this.currentTexture = this.pressedTexture;
				this.invalidate();
				if(this.getId() == R.id.stageAdd){
					// The stage wraps upward: 3000 becomes 3001 and then 1. Message 6 follows any
					// change.
					if(GameState.stage <= 3000){
						if ((++GameState.stage) == 3001) GameState.stage = 1;					
						handler.sendEmptyMessage(6);
					}
				}else{
					// The stage stops at 1, so pressing at stage 1 changes nothing and sends no
					// message.
					if(GameState.stage >= 2){
						GameState.stage --;
						handler.sendEmptyMessage(6);
					}					
				}
			}else if(event.getAction() == MotionEvent.ACTION_UP) {
				this.currentTexture = this.normalTexture;
				this.invalidate();
			}
			// This message is sent for every event while running, including moves.
			handler.sendEmptyMessage(7);
		}	
		return true;
	}
	public void setHandler(Handler h){
		 this.handler = h;
	}
}
