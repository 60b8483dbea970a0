/*
 * Middle layer of PaintingCanvas that keeps every finished stroke in a bitmap created by
 * MainViewLayoutListener after the first layout; onDraw only copies that bitmap to the screen.
 * Finished strokes and loaded files arrive through updateCanvas, and PaintingCanvas.redrawCache
 * repaints the layer through getCanvas.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;

public class PaintingMainView extends View {

    public Bitmap bitmap;
    public Canvas canvas;

    public PaintingMainView(Context context) {
        super(context);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new MainViewLayoutListener(this));
    }

    /**
     * Erases to transparent with CLEAR mode but does not invalidate, so callers must invalidate
     * when they need a redraw.
     */
    public void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * The bitmap is null until the first layout, hence the check.
     */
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
        Log.i("MainActivityStar","onDraw: finish");
    }

    /**
     * Composites the source over the current content rather than replacing it. A recycled source
     * is skipped, because drawing a recycled bitmap throws.
     */
    public void updateCanvas(Bitmap updateBitmap) {
        if (!updateBitmap.isRecycled()) {
            canvas.drawBitmap(updateBitmap, 0, 0, null);
            Log.i("MainActivityStar","updateCanvas: MainView update");
            invalidate();
            Log.i("MainActivityStar","updateCanvas: MainView invalidate");
        }
    }
}
