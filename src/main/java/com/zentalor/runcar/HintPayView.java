/*
 * Draws a hint store panel: a store bitmap stretched over storeRect and, when showBb is set and
 * selectedIndex is 0 to 5, an overlay bitmap over the matching slot. setDstRect computes six slot
 * rectangles in two rows of three, each with a label strip beneath, from a 480 x 800 reference
 * scaled to the real size. loadBitmaps decodes the bitmaps and recycleBitmaps releases them.
 * setDstRect must run before any draw while the store bitmap is loaded, since storeRect starts
 * null. contains tests a point against any such rectangle.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/*提示支付类*/
public class HintPayView extends View
{
	/**
	 * -1 means no slot is selected; only 0 to 5 draw the overlay.
	 */
	public int selectedIndex = -1;
	public boolean showBb = false;
	
	public Bitmap storeBitmap;
	public Bitmap bbBitmap;
	public Bitmap buyBitmap;

	public RectF storeRect;//店面窗实际矩形位置
	public RectF[] slotRects;//窗口空间实际矩形位置

	public Rect storeSrcRect;//店面窗原图片矩形大小

	public Paint paint;

	public RectF[] labelRects;

    public GameRunActivity activity;
	
	public BitmapFactory.Options decodeOpt;
	
	public Rect bbRect;
	
	public Rect buyRect;
	
	public float scaleX, scaleY;//为了适用各种屏幕

	public HintPayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.decodeOpt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and keeps no alpha channel; the same options serve
		// every decode.
		this.decodeOpt.inPreferredConfig = Bitmap.Config.RGB_565;
		this.paint = new Paint();
		// These hold six entries each, indexed like selectedIndex, and stay null until setDstRect
		// fills them.
		this.slotRects = new RectF[6];
		this.labelRects = new RectF[6];
		
		this.reset();
	}
	
	//释放图片
	public void recycleBitmaps() {
		// Each bitmap is recycled only if present and live, then nulled so that onDraw's checks
		// skip it; drawing again needs another loadBitmaps call.
		if (this.storeBitmap != null && !this.storeBitmap.isRecycled()) {
			this.storeBitmap.recycle();
			this.storeBitmap = null;
		}
		
		if (this.bbBitmap != null && !this.bbBitmap.isRecycled()) {
			this.bbBitmap.recycle();
			this.bbBitmap = null;
		}
		
		if (this.buyBitmap != null && !this.buyBitmap.isRecycled()) {
			this.buyBitmap.recycle();
			this.buyBitmap = null;
		}

		// The activity reference is dropped together with the bitmaps.
		this.activity = null;
	}

    //恢复未选中状态
    public void reset() {
        this.selectedIndex = -1;
        this.showBb = false;
    }
	
	//加载图片
	public void loadBitmaps()
	{
		// decodeResource returns null when a resource cannot be decoded, which the checks below
		// allow for.
		this.storeBitmap = BitmapFactory.decodeResource(getResources(),
														R.drawable.car_store,
														this.decodeOpt);

		this.bbBitmap = BitmapFactory.decodeResource(getResources(),
													R.drawable.car_bb,
													this.decodeOpt);

		this.buyBitmap = BitmapFactory.decodeResource(getResources(),
													R.drawable.car_buy,
													this.decodeOpt);
		
		// Source rectangles cover each whole bitmap, so drawing stretches the full image onto its
		// destination.
		if(this.storeBitmap != null && !this.storeBitmap.isRecycled())
        {
            this.storeSrcRect = new Rect( 	0,
                                            0,
                                            this.storeBitmap.getWidth(),
                                            this.storeBitmap.getHeight());
        }
		
		if(this.bbBitmap != null && !this.bbBitmap.isRecycled())
        {
            this.bbRect = new Rect( 	0,
                                        0,
                                        this.bbBitmap.getWidth(),
                                        this.bbBitmap.getHeight());
        }
		
		if(this.buyBitmap != null && !this.buyBitmap.isRecycled())
        {
            this.buyRect = new Rect( 	0,
                                        0,
                                        this.buyBitmap.getWidth(),
                                        this.buyBitmap.getHeight());
        }
	}

	//判断指定的X,Y坐标是否在rectF区域内
	public boolean contains( RectF rectF, float x, float y) {
		// Edges count as inside, and a null rectangle never contains a point.
		return (rectF != null && rectF.left <= x && rectF.right >= x
				&& rectF.top <= y && rectF.bottom >= y);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(this.storeBitmap != null && !this.storeBitmap.isRecycled())
		{	
			// The source rectangle is created on demand if loadBitmaps did not set it.
			if (this.storeSrcRect == null)
				this.storeSrcRect = new Rect( 0, 0, this.storeBitmap.getWidth(), this.storeBitmap.getHeight());

			//画图
			canvas.drawBitmap(	this.storeBitmap, 
							this.storeSrcRect,
							this.storeRect,
							this.paint);
		}

		if(this.showBb && this.bbBitmap != null && !this.bbBitmap.isRecycled())
		{
			if (this.bbRect == null)
				this.bbRect = new Rect( 0, 0, this.bbBitmap.getWidth(), this.bbBitmap.getHeight() );

			// Out-of-range indices, including the default -1, draw nothing even when showBb is
			// set.
			if (this.selectedIndex >= 0 && this.selectedIndex <= 5)
            {
                //画图
                canvas.drawBitmap(	this.bbBitmap,
                                    this.bbRect,
                                    this.slotRects[ this.selectedIndex],
                                    this.paint);
            }
		}
	}

    public void setActivity(GameRunActivity activity)
    {
        this.activity = activity;
    }
	
	//按屏幕尺寸计算各部件的实际位置
	public void setDstRect( float width, float height ) {
		// With width 720 and height 1200, both scales are 1.5, so slot 0 maps from 45,227 to
		// 165,374 onto 67.5,340.5 to 247.5,561.
		this.scaleX = width / 480;
		this.scaleY = height / 800;
		
		this.storeRect = new RectF(30 * this.scaleX, 170 * this.scaleY, 452 * this.scaleX, 633 * this.scaleY);
		
		// Slots are 120 × 147 reference pixels, with columns starting at 45, 180 and 313 and rows
		// at 227 and 417.
		this.slotRects[0] = new RectF(45 * this.scaleX, 227 * this.scaleY, 165 * this.scaleX, 374 * this.scaleY);
		this.slotRects[1] = new RectF(180 * this.scaleX, 227 * this.scaleY, 300 * this.scaleX, 374 * this.scaleY);
		this.slotRects[2] = new RectF(313 * this.scaleX, 227 * this.scaleY, 433 * this.scaleX, 374 * this.scaleY);
		this.slotRects[3] = new RectF(45 * this.scaleX, 417 * this.scaleY, 165 * this.scaleX, 564 * this.scaleY);
		this.slotRects[4] = new RectF(180 * this.scaleX, 417 * this.scaleY, 300 * this.scaleX, 564 * this.scaleY);
		this.slotRects[5] = new RectF(313 * this.scaleX, 417 * this.scaleY, 433 * this.scaleX, 564 * this.scaleY);
		
		// Each label strip is 110 × 38 reference pixels, starting 4 pixels below the bottom of its
		// slot.
		this.labelRects[0] = new RectF(50 * this.scaleX, 378 * this.scaleY, 160 * this.scaleX, 416 * this.scaleY);
		this.labelRects[1] = new RectF(186 * this.scaleX, 378 * this.scaleY, 296 * this.scaleX, 416 * this.scaleY);
		this.labelRects[2] = new RectF(318 * this.scaleX, 378 * this.scaleY, 428 * this.scaleX, 416 * this.scaleY);
		this.labelRects[3] = new RectF(50 * this.scaleX, 568 * this.scaleY, 160 * this.scaleX, 606 * this.scaleY);
		this.labelRects[4] = new RectF(186 * this.scaleX, 568 * this.scaleY, 296 * this.scaleX, 606 * this.scaleY);
		this.labelRects[5] = new RectF(318 * this.scaleX, 568 * this.scaleY, 428 * this.scaleX, 606 * this.scaleY);
	}
}
