/*
 * Draws a store panel scaled from a 480 by 800 layout and, when showHint is set, marks one of six
 * item cells and the buy button under it. setDstRect computes the target rects from the view size,
 * loadBitmaps decodes the three images and recycleBitmaps releases them. onDraw skips any image
 * that is missing or recycled, so between recycle and reload nothing is drawn. selectedIndex picks
 * the cell, and -1 means none.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zentalor.R;

public class HintPayView extends View {
	
	private GameRunActivity activity;
	
	private RectF storeDstRect;
	
	/**
	 * Six cells in two rows of three: indices 0 to 2 on top and 3 to 5 below. buyRects holds the
	 * button strip just under the cell with the same index.
	 */
	private RectF cellRects[];
	private RectF buyRects[];
	
	private Bitmap storeBitmap;
	private Rect storeRect;
	
	private Bitmap bbBitmap;
	private Rect bbRect;
	
	private Bitmap buyBitmap;
	private Rect buyRect;
	
	private float scaleX;
	private float scaleY;
	
	public int selectedIndex = -1;
	public boolean showHint = false;
	
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	private Paint paint;
	
	
	public HintPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// RGB_565 uses 16 bits per pixel and has no alpha channel, so these images decode as
		// opaque.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		paint = new Paint();
		cellRects = new RectF[6];
		buyRects = new RectF[6];
		reset();
	}
	
	public void recycleBitmaps(){
		if(storeBitmap!=null && !storeBitmap.isRecycled()){
			storeBitmap.recycle();
			storeBitmap = null;
		}
		if(bbBitmap!=null && !bbBitmap.isRecycled()){
			bbBitmap.recycle();
			bbBitmap = null;
		}
		if(buyBitmap!=null && !buyBitmap.isRecycled()){
			buyBitmap.recycle();
			buyBitmap = null;
		}
		// The activity reference is dropped along with the bitmaps.
		activity = null;
	}
	
	public void reset(){
		selectedIndex = -1;
		showHint = false;
	}
	
	public void loadBitmaps(){
		storeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.store, decodeOptions);
		bbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bb, decodeOptions);
		buyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.buy, decodeOptions);
		// Each source rect covers the whole image and is built only when decoding returned a
		// usable bitmap; onDraw builds any that are still null.
		if(storeBitmap!=null && !storeBitmap.isRecycled()){
			storeRect = new Rect(0, 0, storeBitmap.getWidth(), storeBitmap.getHeight());
		}
		if(bbBitmap!=null && !bbBitmap.isRecycled()){
			bbRect = new Rect(0, 0, bbBitmap.getWidth(), bbBitmap.getHeight());
		}
		if(buyBitmap!=null && !buyBitmap.isRecycled()){
			buyRect = new Rect(0, 0, buyBitmap.getWidth(), buyBitmap.getHeight());
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(storeBitmap!=null && !storeBitmap.isRecycled()){
			if(storeRect==null) storeRect = new Rect(0, 0, storeBitmap.getWidth(), storeBitmap.getHeight());
			canvas.drawBitmap(storeBitmap, storeRect, storeDstRect, paint);
		}
		
		// The overlays are drawn after the panel, so they sit on top of it; an index outside 0 to
		// 5, including -1, draws neither overlay.
		if(showHint){
			if(bbBitmap!=null && !bbBitmap.isRecycled()){
				if(bbRect==null) bbRect = new Rect(0, 0, bbBitmap.getWidth(), bbBitmap.getHeight());
				if(selectedIndex>=0 && selectedIndex<=5){
					canvas.drawBitmap(bbBitmap, bbRect, cellRects[selectedIndex], paint);
				}
			}
			if(buyBitmap!=null && !buyBitmap.isRecycled()){
				if(buyRect==null) buyRect = new Rect(0, 0, buyBitmap.getWidth(), buyBitmap.getHeight());
				if(selectedIndex>=0 && selectedIndex<=5){
					canvas.drawBitmap(buyBitmap, buyRect, buyRects[selectedIndex], paint);
				}
			}
		}
	}
	
	public void setActivity(GameRunActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Ratios to a 480 by 800 layout: a 720 by 1280 view gives scaleX 1.5 and scaleY 1.6, so cell 0
	 * spans (67.5, 363.2) to (247.5, 598.4). This must run before onDraw, which draws into these
	 * rects.
	 */
	public void setDstRect(float width, float height){
		scaleX = width/480;
		scaleY = height/800;
		
		storeDstRect = new RectF(30*scaleX, 170*scaleY, 452*scaleX, 633*scaleY);
		
		cellRects[0] = new RectF(45*scaleX, 227*scaleY, 165*scaleX, 374*scaleY);
		cellRects[1] = new RectF(180*scaleX, 227*scaleY, 300*scaleX, 374*scaleY);
		cellRects[2] = new RectF(313*scaleX, 227*scaleY, 433*scaleX, 374*scaleY);
		cellRects[3] = new RectF(45*scaleX, 417*scaleY, 165*scaleX, 564*scaleY);
		cellRects[4] = new RectF(180*scaleX, 417*scaleY, 300*scaleX, 564*scaleY);
		cellRects[5] = new RectF(313*scaleX, 417*scaleY, 433*scaleX, 564*scaleY);
		
		// Each buy strip is 38 layout units tall and starts 4 units below the bottom edge of its
		// cell.
		buyRects[0] = new RectF(50*scaleX, 378*scaleY, 160*scaleX, 416*scaleY);
		buyRects[1] = new RectF(186*scaleX, 378*scaleY, 296*scaleX, 416*scaleY);
		buyRects[2] = new RectF(318*scaleX, 378*scaleY, 428*scaleX, 416*scaleY);
		buyRects[3] = new RectF(50*scaleX, 568*scaleY, 160*scaleX, 606*scaleY);
		buyRects[4] = new RectF(186*scaleX, 568*scaleY, 296*scaleX, 606*scaleY);
		buyRects[5] = new RectF(318*scaleX, 568*scaleY, 428*scaleX, 606*scaleY);
		
	}
	
}
