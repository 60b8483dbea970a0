/*
 * In-game buttons that respond only while GameRunActivity.running is set. Most ids swap to the
 * pressed texture with a click on press, then restore the normal texture and send their message on
 * release. helpBtBg instead sends its message on press and leaves its texture alone. setShine
 * shows the pressed or normal texture without a touch, but does not request a redraw itself.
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

public class ThemeClickView extends View{
public Bitmap normalTexture;
public Bitmap pressedTexture;
public Bitmap currentTexture;
public Handler handler;
public Paint paint;

	public ThemeClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	    paint.setAntiAlias(true);
	}

	public void dispatchButtonMessage() {
		// Codes 16 to 19 map to the four known ids, and any other id sends nothing.
		if (this.getId() == R.id.parseBtBg) {
			handler.sendEmptyMessage(16);
		} else if (this.getId() == R.id.restartBtBg) {
			handler.sendEmptyMessage(17);
		} else if (this.getId() == R.id.helpBtBg) {
			handler.sendEmptyMessage(18);
		} else if (this.getId() == R.id.backBtBg) {
			handler.sendEmptyMessage(19);
		}
	}

	public void setTextures(Bitmap normalTexture, Bitmap pressedTexture) {
		// Existing valid textures are kept, so only the first usable bitmaps passed in are stored.
		if (this.normalTexture == null || this.normalTexture.isRecycled())
			this.normalTexture = normalTexture;
		
		if (this.pressedTexture == null || this.pressedTexture.isRecycled())
			this.pressedTexture = pressedTexture;
		
		this.currentTexture = this.normalTexture;
	}	
	
	@Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!(currentTexture==null)&&!currentTexture.isRecycled()){
			canvas.drawBitmap(this.currentTexture, new Rect( 0,0,this.currentTexture.getWidth(),this.currentTexture.getHeight()), new Rect( 0,0,this.getWidth(), this.getHeight() ),paint );
		}

    }
	
	public boolean onTouchEvent(MotionEvent event) {
		if(GameRunActivity.running){
			if(this.getId()!=R.id.helpBtBg){
				if (event.getAction() == MotionEvent.ACTION_DOWN){ 
					SoundEffects.playSound(R.raw.car_button);
					currentTexture=this.pressedTexture;
					this.invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					currentTexture=this.normalTexture;
					this.invalidate();
					dispatchButtonMessage();
				}
			} else {
				// For help, only the press acts; the release is consumed with no effect.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					SoundEffects.playSound(R.raw.car_button);
					dispatchButtonMessage();
				}
			}
		}		
	    return true;
	}
	public void setHandler(Handler h){
		 this.handler = h;
	}
	public void setShine(boolean shine) {
		if(shine){
			// Calling this before setTextures leaves currentTexture null, and a null texture draws
			// nothing.
			this.currentTexture=this.pressedTexture;
		}else{
			this.currentTexture=this.normalTexture;
		}
	}
}
