/*
 * A menu text button drawn over a stretched bitmap. Pressing swaps to the pressed texture and
 * plays a click; releasing restores the normal texture and posts a message to the handler, chosen
 * by the view's id. Touches depend on static page flags in GameMenuActivity: the four level
 * buttons answer only while page2 is set, and every other id only while page0 is set. A release
 * clears the matching flag, so later taps on that page are ignored until the flag is set again.
 * setTextures and setHandler must run before the first release.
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

import androidx.appcompat.widget.AppCompatTextView;

public class MenuBtView extends AppCompatTextView {

	public Bitmap normalTexture;
	public Bitmap pressedTexture;
	public Bitmap texture;	
	public Paint paint;
	public Handler handler;
	public MenuBtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	    paint.setAntiAlias(true);
	}
	public void dispatchMenuMessage(){
		// Each known id maps to a fixed code, and an id not listed sends nothing.
		if(this.getId()==R.id.playBtBg){
			handler.sendEmptyMessage(1);
		}else if(this.getId()==R.id.optionsBtBg){
			handler.sendEmptyMessage(2);
		}else if(this.getId()==R.id.rateBtBg){
			handler.sendEmptyMessage(3);
		}else if(this.getId()==R.id.lowLevel){
			handler.sendEmptyMessage(4);
		}else if(this.getId()==R.id.lowMiddleLevel){
			handler.sendEmptyMessage(9);
		}else if(this.getId()==R.id.middleLevel){
			handler.sendEmptyMessage(5);
		}else if(this.getId()==R.id.highLevel){
			handler.sendEmptyMessage(6);
		}else if(this.getId()==R.id.helpBtBg){
			handler.sendEmptyMessage(7);
		}else if(this.getId()==R.id.moregameBtBg){
			handler.sendEmptyMessage(10);
		}
	}
	public void setTextures(Bitmap normalTexture, Bitmap pressedTexture) {
		this.normalTexture = normalTexture;
		this.pressedTexture = pressedTexture;
		this.texture = this.normalTexture;
	}	
    public void onDraw(Canvas canvas) {
    	// The text is drawn only when there is a usable texture, so with none the button shows
    	// nothing at all.
    	if(!(texture==null)&&!texture.isRecycled()){        	
        	canvas.drawBitmap(this.texture, new Rect( 0,0,texture.getWidth(),texture.getHeight() ), new Rect( 0,0,this.getWidth(), this.getHeight() ),paint );
        	super.onDraw(canvas);
        }    	
    }
    public boolean onTouchEvent(MotionEvent event) {
    	int id=this.getId();
    	if(id==R.id.lowLevel||id==R.id.lowMiddleLevel||id==R.id.middleLevel||id==R.id.highLevel){
    		if(!GameMenuActivity.page2){
    			// Returning false leaves the event unhandled, so a button on an inactive page
    			// gives no press feedback.
    			return false;
    		}
    	}else if(!GameMenuActivity.page0){ 
    		return false;
    	}
    	if (event.getAction() == MotionEvent.ACTION_DOWN){ 
	    	texture=this.pressedTexture;
	    	this.invalidate();
	    	SoundEffects.playSound(R.raw.car_button);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			texture=this.normalTexture;
	    	this.invalidate();
	    	dispatchMenuMessage();
	    	if(id==R.id.lowLevel||id==R.id.lowMiddleLevel||id==R.id.middleLevel||id==R.id.highLevel){
	    		GameMenuActivity.page2=false;
	    	}else{	    	
	    		GameMenuActivity.page0=false;
	    	}
		}
    	return true;
    }
	public void setHandler(Handler h){
		 this.handler = h;
	}
}
