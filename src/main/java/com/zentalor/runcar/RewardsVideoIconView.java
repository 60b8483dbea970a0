/*
 * An icon that shows a ready bitmap after setReady(true) and an idle bitmap otherwise, stretched
 * over the view. Touches reach an inner listener that forwards them to handleTouch, which only
 * tracks the pressed flag. For the view with id main_reward_video_icon, touches are forwarded only
 * while GameRunActivity.running is set; for any other id they always are. The listener returns
 * true for every event, so the view consumes touches even when it does not forward them.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RewardsVideoIconView extends View {
	
	public Bitmap idleTexture;
	public Bitmap readyTexture;
	public Bitmap currentTexture;
	public boolean pressed = false;
	public boolean ready;
	public Paint paint;	
	public Rect sourceRect;
	public Rect destRect;
	public final String comingSoonMessage = "The video is coming soon, please check back later.";
	public RewardsVideoIconView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
		paint = new Paint();
		sourceRect = new Rect();
	    destRect = new Rect();

	    paint.setAntiAlias(true);

	    this.setOnTouchListener( new IconTouchListener() );		
	}
	
	public void setTexture(Bitmap idleTexture, Bitmap readyTexture) {
		this.idleTexture = idleTexture;
		this.readyTexture = readyTexture;
	}
	
	@Override
    public void onDraw( Canvas canvas ) {
		
        super.onDraw( canvas );

        // The texture is picked at draw time, so setReady takes effect at the next redraw without
        // further calls.
        if( this.ready ) 
        	this.currentTexture = this.readyTexture;
        else 
        	this.currentTexture = this.idleTexture;
		
		if(!(currentTexture==null)&&!currentTexture.isRecycled()){
			// The two Rect fields are reused rather than allocated on every frame.
			sourceRect.set( 0, 0, this.currentTexture.getWidth(), this.currentTexture.getHeight() );
			destRect.set( 0, 0, this.getWidth(), this.getHeight() );
	        canvas.drawBitmap( this.currentTexture, sourceRect, destRect, paint );
		}

    }
	
	public class IconTouchListener implements View.OnTouchListener {
		public boolean onTouch( View view, MotionEvent event ) {
			if(view.getId()== R.id.main_reward_video_icon){
				if(GameRunActivity.running)
				dispatchTouch( RewardsVideoIconView.this, event );
			}else{
				dispatchTouch( RewardsVideoIconView.this, event );
			}
	         
			return true;
		}
	}
	public static void dispatchTouch( RewardsVideoIconView rewardsVideoIconView, MotionEvent event ) {
		rewardsVideoIconView.handleTouch( event );
	}

	public final void handleTouch( MotionEvent event ) {
		switch( event.getActionMasked() ) {
		// Down sets pressed, while up and cancel clear it; other actions such as moves leave it
		// unchanged.
		case MotionEvent.ACTION_DOWN:
			this.pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			this.pressed = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			
			this.pressed = false;
			break;
		}

	}

	public void setReady(boolean vAvailable) {
		this.ready = vAvailable;
	}
}
