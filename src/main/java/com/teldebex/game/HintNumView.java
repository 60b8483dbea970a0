/*
 * Draws the hint count as white text on a red circle in the view's top-right corner, or a plus
 * sign when the count is zero. The text size starts at 25 and is scaled by the mean of the width
 * and height ratios to a 480 by 800 layout. It is then shrunk when the circle would exceed half
 * the view height.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

class HintNumView extends View {

	private Paint paint;
	private float scaleX;
	private float scaleY;
	public HintNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		scaleX = (GameRunActivity.dstWidth*1.0f)/480;
		scaleY = (GameRunActivity.dstHeight*1.0f)/800;
		// Field initializers run before this body, so textSize is still 25 here.
		textSize = (int) ((scaleX+scaleY)/2.0f*textSize);
	}
	
	private int textSize = 25;
	private Rect textBounds = new Rect();
	private float radius;
	private float centerX;
	private float centerY;
	private String text;
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Recomputed from 25 on every draw, so an earlier shrink does not compound.
		textSize = (int) ((scaleX+scaleY)/2.0f*25);
		if(GameSettings.hintNum==0){
			text = "+";
		}else{
			text = ""+GameSettings.hintNum;
		}
		
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		if(textBounds.width() > textBounds.height()){
			if((textBounds.width()+6*(scaleX+scaleY))>getHeight()/2.0f){
				// The new size brings the text's larger side plus padding to about half the view
				// height, assuming the bounds scale with the text size.
				textSize = (int) (getHeight()/(textBounds.width()*2+(scaleX+scaleY)*12)*textSize);
			}
		}else{
			if((textBounds.height()+6*(scaleX+scaleY))>getHeight()/2.0f){
				textSize = (int) (getHeight()/(textBounds.height()*2+(scaleX+scaleY)*12)*textSize);
			}
		}
		
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		if(textBounds.width() > textBounds.height()){
			// The radius is half the larger side plus 3*(scaleX+scaleY), and the circle touches
			// the top and right edges. Bounds of 14 by 18 with scaleX+scaleY = 2 give radius 9 + 6
			// = 15, centred at (width-15, 15).
			centerX = getWidth()-textBounds.width()/2.0f-6*(scaleX+scaleY)/2.0f;
			centerY = textBounds.width()/2.0f+6*(scaleX+scaleY)/2.0f;
			radius = centerY;
		}else{
			centerX = getWidth()-textBounds.height()/2.0f-6*(scaleX+scaleY)/2.0f;
			centerY = textBounds.height()/2.0f+6*(scaleX+scaleY)/2.0f;
			radius = centerY;
		}
		
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(centerX, centerY, radius, paint);
		
		paint.setColor(Color.WHITE);
		if(GameSettings.hintNum==0){
			canvas.drawText(text, centerX-textBounds.width()/2.0f, centerY+0.66f*textBounds.height(), paint);
		}else{
			canvas.drawText(text, centerX-textBounds.width()/2.0f, centerY+textBounds.height()/2.0f, paint);
		}
		
	}
	
	
	
}
