/*
 * Draws a red circular badge in the view's top-right corner showing GameState.hintCount, or a plus
 * sign when the count is zero. The text size starts from a 25 px base scaled by the screen's ratio
 * to a 480 x 800 reference. It shrinks when the text plus its margin would exceed half the view
 * height. The circle's radius is then fitted around the text as measured at the final size.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import game.GameState;

/*提示次数控件*/
public class HintNumView extends View
{
	public Paint paint;
	public Rect textBounds;
	public float centerX, centerY, radius;
	public String text;
	public int textSize;
	
	public float scaleX, scaleY;//相对于模板的缩放比例
	
	public HintNumView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.textBounds = new Rect();
		this.paint = new Paint();

		// On a 720 x 1280 screen, scaleX is 1.5 and scaleY 1.6, so the 25 px base becomes 38 once
		// the int compound assignment truncates 38.75.
		this.scaleX = (float) GameRunActivity.screenWidth * 1 / 480;
		this.scaleY = (float) GameRunActivity.screenHeight * 1 / 800;
		this.textSize = 25;
		
		this.paint.setAntiAlias(true);
		
		this.textSize *= (this.scaleX + this.scaleY) / 2;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		//每次重画都从基准字号重新计算
		this.textSize = (int)((this.scaleX + this.scaleY) / 2 * 25);
		
		// A zero count shows a plus sign instead of 0.
		if(GameState.hintCount == 0)
			this.text = "+";
		else
			this.text = "" + GameState.hintCount;
		
		this.paint.setTextSize( this.textSize);
		
		this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
		
		//文字超出控件高度的一半时缩小字号
		if(this.textBounds.width() > this.textBounds.height())
		{
			if((this.textBounds.width() + 6 * (this.scaleX + this.scaleY)) > this.getHeight() / 2.0f)
			{
				// Scales the size so that text plus margin fits half the height. With height 80
				// and scaleX + scaleY = 2, a 40 px wide text plus its 12 px margin exceeds 40, so
				// 25 is multiplied by 80 / (80 + 24), giving 19.
				this.textSize = (int)(this.getHeight() / ((float)this.textBounds.width() * 2 + 12 * (this.scaleX + this.scaleY)) * this.textSize);
			}
		}
		else
		{
			if((this.textBounds.height() + 6 * (this.scaleX + this.scaleY)) > this.getHeight() / 2.0f )
			{
				this.textSize = (int)(this.getHeight() / ((float)this.textBounds.height() * 2 + 12 * (this.scaleX + this.scaleY)) * this.textSize);
			}
		}
		
		//再次按比例缩放
		this.paint.setTextSize( this.textSize);
		// Bounds are measured again so that the circle fits the final text size.
		this.paint.getTextBounds( this.text, 0, this.text.length(), this.textBounds);
		
		//到此范围才是比较合适的，可以确定圆心和半径了
		if(this.textBounds.width() > this.textBounds.height())
		{
			// The radius is half the larger text dimension plus 3 × (scaleX + scaleY). centerX =
			// width - radius and centerY = radius place the circle against the top and right
			// edges.
			this.radius = (this.textBounds.width() / 2.0f) + 6 * (this.scaleX + this.scaleY) / 2;
			this.centerX = this.getWidth() - this.textBounds.width() / 2.0f - 6 * (this.scaleX + this.scaleY) / 2;
			this.centerY = this.radius;
		}
		else
		{
			this.radius = (this.textBounds.height() / 2.0f) + 6 * (this.scaleX + this.scaleY) / 2;
			this.centerX = this.getWidth() - this.textBounds.height() / 2.0f - 6 * (this.scaleX + this.scaleY) / 2;
			this.centerY = this.radius;
		}
		
		this.paint.setColor(Color.RED);
		this.paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
		
		// The text is centred horizontally on the circle. The plus sign's baseline sits 0.66 of
		// its height below the centre, instead of half.
		this.paint.setColor(Color.WHITE);
		
		//调整数字或加号位置
		if(GameState.hintCount == 0)
			canvas.drawText(this.text,
								this.centerX - this.textBounds.width() / 2.0f,
								this.centerY + this.textBounds.height()* 0.66f,
								this.paint);
		else
			canvas.drawText(this.text,
							this.centerX - this.textBounds.width() / 2.0f,
							this.centerY + this.textBounds.height() / 2.0f,
							this.paint);
	}
}
