/*
 * Line brush that keeps BaseBrush's curve drawing, with a one-dp radius converted to pixels from
 * resources and a step size of 1; its drawSmoothCurve only delegates.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Canvas;

import com.zentalor.R;

public class ChuSeXian extends BaseBrush {
    public ChuSeXian(Context context) {
        super(context);
    }

    @Override
    public float getBrushRadius() {
        return this.context.getResources().getDimension(R.dimen.dimen_1dp);
    }

    @Override
    protected int getStepSize() {
        return 1;
    }

    @Override
    protected void drawSmoothCurve(Canvas canvas) {
        super.drawSmoothCurve(canvas);
    }
}
