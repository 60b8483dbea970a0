/*
 * Text view that paints one of two bitmaps behind its text and sends one handler message when a
 * press ends. Down and move show the pressed bitmap; any other action brings back the normal one.
 * The static accepting flag is shared by all instances: once a press ends it stays false, so every
 * instance ignores touches until it is set again, and each constructor sets it to true.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FancyTextView extends AppCompatTextView
{
	private Paint paint = new Paint();
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private Bitmap currentBitmap;
	public static boolean accepting = true;
	private Handler handler;
	private int messageWhat;
	private int mode;
	
	public FancyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(TrafficApp.font);
		paint.setAntiAlias(true);
		mode = GameSettings.themeId;
		accepting = true;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// Without a usable bitmap the text is not drawn either, because super.onDraw comes after
		// this return.
		if (currentBitmap == null || currentBitmap.isRecycled()) return;
		canvas.drawBitmap(currentBitmap, new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()), 
				new Rect(0, 0, getWidth(), getHeight()), paint);
		// The text is drawn last, so it lies on top of the bitmap.
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event != null && accepting)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (currentBitmap != pressedBitmap)
				{
					currentBitmap = pressedBitmap;
					invalidate();
				}
				return true;
			}
			else
			{
				// The message goes out only if the pressed bitmap was showing, so a second end
				// event does not send it again.
				if (currentBitmap != normalBitmap)
				{
					currentBitmap = normalBitmap;
					invalidate();
					if (handler!=null)
					{
						handler.sendEmptyMessage(messageWhat);
					}
				}
				// Touches are shut off even when no message was sent.
				accepting = false;
				return true;
			}
		}
		// When touches are shut off, the event is not consumed and goes on to the parent.
		return false;
	}
	
	public void setBmp(Bitmap normal, Bitmap pressed)
	{
		normalBitmap = normal;
		pressedBitmap = pressed;
		currentBitmap = normalBitmap;
	}
	
	public void setHandler(Handler h, int what)
	{
		handler = h;
		messageWhat = what;
	}
}
