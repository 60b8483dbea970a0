/*
 * Lets the user draw freehand strokes and keeps the finished ones on an offscreen bitmap.
 * startStroke begins a path at a point, continueStroke extends it with smoothed quadratic
 * segments, and endStroke draws the path onto the bitmap and clears it. onDraw paints the bitmap
 * and then the stroke still in progress on top of it. onSizeChanged allocates the bitmap and its
 * canvas, and reapplySize runs that again at the stored size. The current stroke lives in mPath,
 * and its last accepted point lives in mX and mY.
 */
package com.zentalor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.core.content.ContextCompat;

public class DrawingView extends View {

    public Paint mPaint;
    public Path mPath = new Path();
    public Bitmap mBitmap;
    public Canvas mCanvas;
    public Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    public Context mContext;

    public float mX, mY;
    /**
     * The same 4 px value sets both the stroke width and the minimum movement that continueStroke
     * accepts.
     */
    public static final float TOUCH_TOLERANCE = 4f;
    public int mWidth, mHeight;

    public int greenColor;
    public int redColor;
    public int blueColor;

    public DrawingView(Context c) {
        super(c);
        greenColor = ContextCompat.getColor(c, com.zentalor.math.R.color.math_green);
        redColor = ContextCompat.getColor(c, com.zentalor.math.R.color.math_red);
        blueColor = ContextCompat.getColor(c, com.zentalor.math.R.color.math_blue);

        mContext = c;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(blueColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TOUCH_TOLERANCE);
    }

    /**
     * The bitmap is rebuilt at the stored size, so every committed stroke is lost; if that size is
     * still zero, nothing is reallocated.
     */
    public void reapplySize() {
        onSizeChanged(mWidth, mHeight, mWidth, mHeight);
        invalidate();
    }

    /**
     * Finishes the curve with a straight line to the last accepted point. If no canvas exists yet,
     * the stroke is dropped when the path is reset.
     */
    public void endStroke() {
        mPath.lineTo(mX, mY);
        if (mCanvas != null) {
            mCanvas.drawPath(mPath, mPaint);
        }
        mPath.reset();
    }

    public void continueStroke(float x, float y) {
        // Each axis is checked separately: a move from (0,0) to (3,3) is ignored, but a move to
        // (5,1) is accepted because dx is 5.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Only extend the path once the touch has moved past the tolerance
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The old point becomes the control point and the midpoint becomes the end. For
            // example, going from x=0 to x=10 ends the curve at 5, and the next segment or
            // endStroke's lineTo covers the rest.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    public void startStroke(float x, float y) {
        // New strokes always start in blue
        mPaint.setColor(blueColor);
        // Any stroke that endStroke did not commit is discarded here.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes come from the bitmap; the live path is drawn over them with the
        // current paint.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Create or recycle bitmap only when size is valid
        if (w > 0 && h > 0) {
            if (mBitmap != null) {
                // The old bitmap's pixels are freed and not copied, so a resize clears the
                // drawing.
                mBitmap.recycle();
                mBitmap = null;
            }
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            if (mCanvas != null) {
                mCanvas = null;
            }
            mCanvas = new Canvas(mBitmap);
        }
    }

    /**
     * The colour lasts only until the next startStroke, which resets it to blue.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }
}
