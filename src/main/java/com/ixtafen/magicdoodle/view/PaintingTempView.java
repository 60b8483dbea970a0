/*
 * Top layer that shows the stroke or replay being drawn. While drawing or invalidateWithoutStop is
 * set, onDraw invalidates again, giving a redraw every frame so that writes from a background
 * thread to the bitmap become visible. StrokeStartRunnable and startDrawing turn this loop on, and
 * the stroke's end and FinishRunnable turn it off.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

public class PaintingTempView extends View {

    public Bitmap bitmap;
    public Canvas canvas;

    private boolean drawing;
    private boolean invalidateWithoutStop;

    public PaintingTempView(Context context) {
        super(context);
        init();
    }

    private void init() {
        invalidateWithoutStop = false;
        getViewTreeObserver().addOnGlobalLayoutListener(new CanvasSetupListener(this));
    }

    /**
     * Unlike PaintingMainView.clearCanvas, this also invalidates, so the emptied layer shows at
     * once.
     */
    public void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Log.i("MainActivityStar","updateCanvas: tempView update");
        invalidate();
    }

    public void startDrawing() {
        drawing = true;
        invalidate();
    }

    public void stopDrawing() {
        drawing = false;
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Either flag keeps the loop going; it stops only after both are false.
        if (drawing || invalidateWithoutStop) {
            invalidate();
        }
    }

    /**
     * Only enabling invalidates. After disabling, the loop ends at its next frame unless drawing
     * is still set.
     */
    public void setInvalidateWithoutStop(boolean enabled) {
        invalidateWithoutStop = enabled;
        if (invalidateWithoutStop) {
            invalidate();
        }
    }
}
