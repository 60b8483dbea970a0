/*
 * Text view that paints a stretched background bitmap under its text and swaps between a normal
 * and a pressed bitmap while it is touched. setBmp supplies both images, and setHandler supplies
 * the handler and the message code. On release the view returns to the normal image and sends
 * messageWhat to the handler. A static flag shared by every instance blocks further touches after
 * one release, until a new instance is constructed.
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

import game.FontHolder;
import game.GameState;

//会有图片上去的自定义TextView
public class FancyTextView extends AppCompatTextView
{
	//当前和放大和缩小时应该显示的图片
	public Bitmap currentBitmap;
	public Bitmap normalBitmap;
	public Bitmap pressedBitmap;
	
	//外部Handler负责回应触控行为
	public Handler handler;
	
	//发给外部的消息
	public int messageWhat;
	
	//画图的Paint和字体的颜色
	public Paint paint;
	public int textColor;
	
	/**
	 * Shared by all instances: after any one view handles a release, every FancyTextView ignores
	 * touches until a constructor sets this back to true.
	 */
	public static boolean touchEnabled = true;
	
	public FancyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.paint = new Paint();
		
		//设置字体
		this.setTypeface(FontHolder.typeface);
		
		this.paint.setAntiAlias(true);
		
		//设置字体颜色
		this.textColor = GameState.textColor;
		
		//触摸可以触发消息
		FancyTextView.touchEnabled = true;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// The text is drawn only when a live bitmap is set; without one the view paints nothing of
		// its own.
		if(this.currentBitmap != null && !this.currentBitmap.isRecycled())
		{
			//画自定义图形
			canvas.drawBitmap(	this.currentBitmap,
								new Rect(	0,
											0,
											this.currentBitmap.getWidth(),
											this.currentBitmap.getHeight()),
								new Rect(	0,
											0,
											this.getWidth(),
											this.getHeight()),
								this.paint);
			
			//画文字
			super.onDraw(canvas);
		}
	}
	
	//触控实现
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event == null || !FancyTextView.touchEnabled)
			return false;
		else
		{
			// Any action other than DOWN or MOVE, such as UP or CANCEL, counts as a release.
			if(event.getAction() != MotionEvent.ACTION_DOWN &&
				event.getAction() != MotionEvent.ACTION_MOVE)
			{
				// The message goes out only when the view was showing something other than the
				// normal bitmap. A release while already normal sends nothing, yet still disables
				// touches below.
				if(this.currentBitmap != this.normalBitmap)
				{
					this.currentBitmap = this.normalBitmap;
					this.invalidate();
					
					if(this.handler != null)
						this.handler.sendEmptyMessage(this.messageWhat);
				}
				
				FancyTextView.touchEnabled = false;
				
				return true;
			}
			else
			{
				if(this.currentBitmap != this.pressedBitmap)
				{
					this.currentBitmap = this.pressedBitmap;
					this.invalidate();
				}
				
				return true;
			}
		}
	}
	
	//设置两张图片
	public void setBmp(Bitmap normalBmp, Bitmap pressedBmp)
	{
		this.normalBitmap = normalBmp;
		this.pressedBitmap = pressedBmp;
		
		this.currentBitmap = this.normalBitmap;
	}
	
	public void setHandler(Handler h, int what)
	{
		this.handler = h;
		this.messageWhat = what;
	}
}
