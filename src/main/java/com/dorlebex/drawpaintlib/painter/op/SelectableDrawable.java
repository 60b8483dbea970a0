/*
 * Places one cached image on a canvas under a movable, scalable, rotatable transform, optionally
 * with a red selection box and handles. loadBitmap fetches the image through CacheAndBitmapLoader
 * under bitmapKey plus "b", centres it on the constructor point and sets up the box. draw and
 * drawCachedWithHandles later look the image up under the same key and apply the offset, scale and
 * rotation. loadBitmap should run first, because until then the pivot is still the constructor
 * point, the offsets are 0 and the box is empty.
 */
package com.dorlebex.drawpaintlib.painter.op;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;

public class SelectableDrawable implements PaintOperation {
	
	private Paint strokePaint = new Paint();
	private Paint handlePaint = new Paint();
	/**
	 * Selection box in the image's own coordinates. loadBitmap sets it one pixel outside the image
	 * on every side, and it is empty until then.
	 */
	private RectF bounds = new RectF();

	private float rotation = 0;
	private float scale = 1;
	private float offsetX;
	private float offsetY;

	/**
	 * The constructor gives these in canvas coordinates; loadBitmap then replaces them with the
	 * image's centre in its own coordinates.
	 */
	private float pivotX;
	private float pivotY;
	private String bitmapKey;
	private Context context;
	
	public interface LoadedCallback{
		void onLoaded();
	}

	public SelectableDrawable(Context context, String bitmapKey, float pivotX, float pivotY) {
		this.context = context;
		
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.RED);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3);

		handlePaint.setAntiAlias(true);
		handlePaint.setColor(Color.RED);
		handlePaint.setStyle(Paint.Style.FILL);
		this.bitmapKey = bitmapKey;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}
	
	private void drawImage(BitmapDrawable drawable, Canvas canvas) {
		// Canvas transforms apply to drawn points in reverse order, so the image is rotated, then
		// scaled, about the pivot and finally shifted by the offset. save/restore keeps the
		// transform off later operations on the same canvas.
		canvas.save();

		// first position correctly
		canvas.translate(offsetX, offsetY);

		// then scale and rotate around the pivot
		canvas.scale(scale, scale, pivotX, pivotY);
		canvas.rotate(rotation, pivotX, pivotY);

		drawable.draw(canvas);
		
		canvas.restore();
	}
	
	private void drawWithHandles(BitmapDrawable drawable, Canvas canvas) {
		// Clears every pixel of the canvas to transparent first, so nothing drawn there earlier
		// survives.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		canvas.save();

		// first position correctly
		canvas.translate(offsetX, offsetY);

		// then scale and rotate around the pivot
		canvas.scale(scale, scale, pivotX, pivotY);
		canvas.rotate(rotation, pivotX, pivotY);

		drawable.draw(canvas);
		// Box and handles share the image's transform, so they turn and scale with it, stroke
		// width and handle radius included.
		canvas.drawRect(bounds, strokePaint);
		canvas.drawCircle(bounds.left, bounds.top, 5, handlePaint);
		canvas.drawCircle(bounds.right, bounds.top, 5, handlePaint);
		canvas.drawCircle(bounds.left, bounds.bottom, 5, handlePaint);
		canvas.drawCircle(bounds.right, bounds.bottom, 5, handlePaint);
		// Edge-middle handles use half of right and bottom. For a 100x60 image the box spans
		// -1..101 by -1..61, which gives x 50.5 and y 30.5.
		canvas.drawCircle(bounds.right/2, bounds.top, 5, handlePaint);
		canvas.drawCircle(bounds.right/2, bounds.bottom, 5, handlePaint);
		canvas.drawCircle(bounds.left, bounds.bottom/2, 5, handlePaint);
		canvas.drawCircle(bounds.right, bounds.bottom/2, 5, handlePaint);
		
		canvas.restore();
	}

	@Override
	public void draw(Canvas canvas) {
		drawCached(canvas);
	}
	
	public void drawCached(final Canvas canvas){
		// A cache hit draws at once. On a miss, a load request is made under the same key, and the
		// image is drawn into this canvas at its intrinsic size when the listener reports it.
		BitmapDrawable drawable = CacheAndBitmapLoader.getImageCache(context).getBitmapFromMemCache(bitmapKey+"b");
		if(drawable != null){
			drawImage(drawable, canvas);
		}else{
			CacheAndBitmapLoader.createRequest(context, bitmapKey)
			.setCacheKey(bitmapKey+"b")
			.setListener(new CacheAndBitmapLoader.OnImageLoadedListener() {
				
				@Override
				public void onImageLoaded(Drawable drawable) {
					if(drawable != null){
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						drawImage((BitmapDrawable) drawable, canvas);
					}
				}
			})
			.load(null);
		}
	}
	
	public void drawCachedWithHandles(final Canvas canvas){
		BitmapDrawable drawable = CacheAndBitmapLoader.getImageCache(context).getBitmapFromMemCache(bitmapKey+"b");
		if(drawable != null){
			drawWithHandles(drawable, canvas);
		}else{
			CacheAndBitmapLoader.createRequest(context, bitmapKey)
			.setCacheKey(bitmapKey+"b")
			.setListener(new CacheAndBitmapLoader.OnImageLoadedListener() {
				
				@Override
				public void onImageLoaded(Drawable drawable) {
					if(drawable != null){
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						drawWithHandles((BitmapDrawable) drawable, canvas);
					}
				}
			})
			.load(null);
		}
	}
	
	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getRotation() {
		return rotation;
	}

	public float getScale() {
		return scale;
	}
	
	public void loadBitmap(final LoadedCallback callback){
		CacheAndBitmapLoader.createRequest(context, bitmapKey)
		.setCacheKey(bitmapKey+"b")
		.setListener(new CacheAndBitmapLoader.OnImageLoadedListener() {
			@Override
			public void onImageLoaded(Drawable drawable) {
				if(drawable != null){
					// Example: constructor point (200, 150) and a 100x60 bitmap give offset (150,
					// 120) and pivot (50, 30). The halves use integer division, so a width of 101
					// also gives 50.
					BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
					// Centre the image on the point given to the constructor, then pivot on the
					// image's own centre.
					offsetX = pivotX - bitmapDrawable.getBitmap().getWidth()/2;
					offsetY = pivotY - bitmapDrawable.getBitmap().getHeight()/2;
					pivotX = bitmapDrawable.getIntrinsicWidth()/2;
					pivotY = bitmapDrawable.getIntrinsicHeight()/2;
					bitmapDrawable.setFilterBitmap(true);
					bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());

					bounds.left = -1;
					bounds.right = bitmapDrawable.getIntrinsicWidth()+1;
					bounds.top = -1;
					bounds.bottom = bitmapDrawable.getIntrinsicHeight()+1;
				}
				// The callback fires even when no drawable came back, so it does not by itself
				// tell success from failure.
				if(callback != null){
					callback.onLoaded();
				}
			}
		})
		.load(null);
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}
