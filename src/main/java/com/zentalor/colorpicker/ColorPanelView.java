/*
 * A plain view that fills its bounds with one colour and outlines them in grey. setColor stores
 * the colour and redraws.
 */
package com.zentalor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A swatch showing one colour, with a thin border. */
public class ColorPanelView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Black until setColor is called.
     */
    private int color = Color.BLACK;

    public ColorPanelView(Context context) {
        this(context, null);
    }

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(0xFF6E6E6E);
        border.setStrokeWidth(2f);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill paint takes the field's colour on every draw, so it always matches the last
        // setColor.
        fill.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fill);
        // Inset by 1 px, half of the 2 px stroke, so the whole border stays inside the view's
        // bounds.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, border);
    }
}
