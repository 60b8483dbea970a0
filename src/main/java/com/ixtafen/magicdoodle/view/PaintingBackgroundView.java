/*
 * Bottom layer of PaintingCanvas that fills itself with one solid color. savePainting reads the
 * same color back, so the saved image gets this background.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class PaintingBackgroundView extends View {

    private int backgroundColor;

    public PaintingBackgroundView(Context context) {
        super(context);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
    }

    /**
     * Unlike setBackgroundColor, this also invalidates, so the new color appears at once.
     */
    public void setBackgroundBitmap(int color){
        backgroundColor = color;
        invalidate();
    }

    /**
     * Only stores the color; it neither invalidates nor calls View's own background handling.
     */
    @Override
    public void setBackgroundColor(int color){
        backgroundColor = color;
    }
}
