/*
 * Draws a bitmap held by the view; setBitmap stores a new one only while the current one is null
 * or recycled. The view with id bg tiles the bitmap across its area, and any other id stretches it
 * to fill the view. Any exception thrown while drawing is caught and dropped, leaving that frame
 * partly drawn.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zentalor.R;

class ThemeView extends View {
	private Paint paint = new Paint();
	private Bitmap bitmap;
	private int bitmapWidth;
	private int bitmapHeight;
	private int columns;
	private int rows;
	
	public ThemeView(Context context,AttributeSet attrs) {
		super(context,attrs);
		paint.setAntiAlias(true);
	}
	
	public void setBitmap(Bitmap bitmap){
		if(this.bitmap==null||this.bitmap.isRecycled()){
			this.bitmap = bitmap;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap!=null&&!bitmap.isRecycled()){
			try{
				if(getId() == R.id.bg){
					bitmapWidth = bitmap.getWidth();
					bitmapHeight = bitmap.getHeight();
					// This is ceiling division: a view 1080 wide with a 500-pixel tile gives
					// (1080+499)/500 = 3 columns.
					columns = (getWidth()+bitmapWidth-1)/bitmapWidth;
					rows = (getHeight()+bitmapHeight-1)/bitmapHeight;
					// Extra tiles are added as the ceiling of count/tileSize: with 3 columns and
					// width 500, (500+2)/500 = 1, giving 4. Each tile is placed one pixel left of
					// the previous edge, so n tiles lose n-1 pixels.
					columns = columns+(bitmapWidth+columns-1)/bitmapWidth;
					rows = rows+(bitmapHeight+rows-1)/bitmapHeight;
					// tile the background, mirroring every second column
					for(int row=1;row<=columns;row++){
						for(int col=1;col<=rows;col++){
							if(row%2==0){
								canvas.save();
								// The pivot is the tile's own centre, so the flipped tile stays in
								// place: with width 500, the second column spans x 499..999 and
								// flips about x 749.
								canvas.scale(-1, 1, (row-1)*bitmapWidth+bitmapWidth/2-row+1, (col-1)*bitmapHeight+bitmapHeight/2-row+1);
							}
							canvas.drawBitmap(bitmap, (row-1)*bitmapWidth-row+1, (col-1)*bitmapHeight-row+1, paint);
							if(row%2==0){
								canvas.restore();
							}
						}	
					}
					return;
				}
				Rect srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
				Rect dstRect = new Rect(0,0,getWidth(),getHeight());
				canvas.drawBitmap(bitmap,srcRect,dstRect,paint);
			}catch(Exception e){}
		}
		
	}
}
