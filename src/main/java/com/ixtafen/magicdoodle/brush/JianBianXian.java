/*
 * Line brush with a two-dp radius and a step size of 1 whose stroke hue shifts as points
 * accumulate.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Canvas;

import com.ixtafen.magicdoodle.utils.ColorUtils;
import com.zentalor.R;

public class JianBianXian extends BaseBrush {
    public JianBianXian(Context context) {
        super(context);
    }

    @Override
    public float getBrushRadius() {
        return this.context.getResources().getDimension(R.dimen.dimen_2dp);
    }

    @Override
    protected void drawSmoothCurve(Canvas canvas) {
        // The shift grows by 10 per point beyond the first, so four points give 30.
        this.paint.setColor(ColorUtils.shiftHue(getColor(), (getPointCount() - 1) * 10));
        super.drawSmoothCurve(canvas);
    }

    @Override
    protected int getStepSize() {
        return 1;
    }
}
