/*
 * A view that floods its canvas with one colour, red until setColor changes it. setColor stores
 * the colour and redraws.
 */
package com.zentalor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The custom-colour area of the picker: shows the current colour. */
public class ColorPickerView extends View {
    private int color = Color.RED;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        // drawColor fills the whole canvas and ignores padding.
        canvas.drawColor(color);
    }
}
