/*
 * Draws a bitmap either stretched over the view or, for the view with id bg, tiled across it with
 * every second column mirrored. setTexture keeps an existing valid bitmap and accepts a new one
 * only when none is held or the held one is recycled. Any exception thrown while drawing is caught
 * and ends drawing for that frame.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ThemeView extends View {
	
	public Bitmap texture;
	public int tileWidth;
	public int tileHeight;
	public int columns;
	public int rows;
	public Paint paint;
	public ThemeView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		paint = new Paint();
	    paint.setAntiAlias(true);		
	}

	public void setTexture(Bitmap texture) {
		if (this.texture == null || this.texture.isRecycled()) {
			this.texture = texture;
		}
	}
	
	public void onDraw(Canvas canvas) {
		
        super.onDraw(canvas);

        if(!(texture==null)&&!texture.isRecycled()){
        	
            try {
                if( this.getId() == R.id.bg ) {
        			this.tileWidth = texture.getWidth();
        			this.tileHeight = texture.getHeight();
        			// This is ceiling division: width 500 with tile 128 gives (500+127)/128 = 4
        			// columns.
        			this.columns = this.getWidth() + this.tileWidth - 1;
        			this.columns /= this.tileWidth; 
        			
        			this.rows = this.getHeight() + this.tileHeight - 1;
        			this.rows /= this.tileHeight;
        			
        			// Then ceil(columns/tileWidth) more are added: 4 columns with tile 128 add
        			// (4+127)/128 = 1, for 5.
        			this.columns += (this.columns  + this.tileWidth - 1 ) / this.tileWidth;
        			this.rows += (this.rows + this.tileHeight - 1) / this.tileHeight; 
        			
        			for ( int i = 1; i <= this.columns; ++i ) {
        				for (int j = 1; j <= this.rows; ++j) {
        					if( i % 2 == 0 ) {
        						canvas.save();//记录当前画布
        						canvas.scale( -1, 1, (i-1)*this.tileWidth + this.tileWidth/2 - i + 1, (j-1)*this.tileHeight + this.tileHeight/2 - i + 1 );
        					}

        					// Column i starts at (i-1)*tileWidth minus i-1 pixels, so neighbouring
        					// columns overlap by one pixel; with tile 128, column 3 starts at x
        					// 254.
        					canvas.drawBitmap( this.texture, (i-1)*this.tileWidth - i + 1, (j-1)*this.tileHeight - i + 1, paint );
        					
        					if( i % 2 == 0 ) {
        						canvas.restore(); //恢复当前画布
        					}
        				}
        			}
        		} else {
		            canvas.drawBitmap( this.texture, new Rect( 0, 0, texture.getWidth(), texture.getHeight() ), 
		            				   new Rect( 0, 0, this.getWidth(), this.getHeight() ), this.paint );
        		}				
			} catch (Exception e) {

			}
        }

    }
}
