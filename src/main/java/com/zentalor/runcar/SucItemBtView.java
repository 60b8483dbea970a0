/*
 * Result-screen buttons that respond only while GameRunActivity.animPending is set. A press shows
 * the pressed texture, plays a click and stores in GameRunActivity.resultMode which button was
 * hit: 1 for menuBt, 2 for restarBt, 3 for nextBt. A release clears animPending, restores the
 * normal texture and sends message 8738. After one full tap, every button stays inert until the
 * flag is set again.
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

import game.GameState;

public class SucItemBtView extends AppCompatTextView {
	public Bitmap normalTexture;
	public Bitmap pressedTexture;
	public Bitmap currentTexture;
	public Handler handler;
	public Paint paint;
	
	public SucItemBtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	    paint.setAntiAlias(true);		
	}
	public void setTextures(Bitmap normalTexture, Bitmap pressedTexture) {
		this.normalTexture = normalTexture;
		this.pressedTexture = pressedTexture;
		this.currentTexture = this.normalTexture;
	}
	@Override
    public void onDraw(Canvas canvas) {
		// The bitmap is drawn first and the text over it, so the text still shows when no texture
		// is set.
		if(!(currentTexture==null)&&!currentTexture.isRecycled()){
        	canvas.drawBitmap(currentTexture, new Rect( 0,0,currentTexture.getWidth(),currentTexture.getHeight() ), new Rect( 0,0,this.getWidth(), this.getHeight() ),paint );        	
        }
		super.onDraw(canvas);
	}
	public boolean onTouchEvent(MotionEvent event) {
		if(GameRunActivity.animPending){		
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.currentTexture = this.pressedTexture;
				this.invalidate();
				if(this.getId() == R.id.menuBt) { GameRunActivity.resultMode = 1; }
				else if (this.getId() == R.id.restarBt) { GameRunActivity.resultMode = 2;}
				else if (this.getId() == R.id.nextBt) { ++GameState.stage; if (GameState.stage >= 3001) GameState.stage = 1; GameRunActivity.resultMode = 3; }
				SoundEffects.playSound(R.raw.car_button);			
			}else if(event.getAction() == MotionEvent.ACTION_UP) { 
				if(GameRunActivity.animPending) GameRunActivity.animPending=false;
				this.currentTexture = this.normalTexture;
				this.invalidate();
				handler.sendEmptyMessage(8738);
			}
		}
		return true;
	}
	public void setHandler(Handler h){
		 this.handler = h;
	}
}
