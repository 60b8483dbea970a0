/*
 * Draws one bitmap as a square whose side equals the view's height, shifted right by a fraction of
 * the view's width; the fraction is picked at construction from the view's id.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import game.GameState;

public class CircleView extends View {
    public Bitmap bitmap;
    public Paint paint;
    public int width, height;
    public float scale;
    public float offsetX;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // getId already works here because the View constructor reads the id from the XML
        // attributes; musicCircle uses its own fraction, and every other id uses circleOffset.
        if (this.getId() == R.id.musicCircle) {
            scale = GameState.musicCircleOffset;
        } else {
            scale = GameState.circleOffset;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, new RectF(offsetX, 0, offsetX + height, height), paint);
        }
    }

    /**
     * Only stores the bitmap; it appears at the next draw.
     */
    public void setCircle(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Example: width 300, height 100 and scale 0.1 give offsetX 30, so onDraw fills x 30 to 130.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = bottom - top;
        width = right - left;
        offsetX = scale * width;
    }
}
