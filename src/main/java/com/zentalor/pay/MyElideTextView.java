/*
 * Text view that draws its normal text and then a gray 1dp line across it, from 5dp below the
 * top-left corner to 5dp above the bottom-right corner, so the text looks struck through. Every
 * constructor keeps the Context for the dp conversions used while drawing.
 */
package com.zentalor.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

public class MyElideTextView extends androidx.appcompat.widget.AppCompatTextView {

    private Context context;

    public MyElideTextView( Context context) {
        super(context);
        this.context=context;
    }

    private int dipToPx(Context context, float dpVal) {

        // The cast drops the fraction from applyDimension, so at density 2.75 one dp becomes 2
        // pixels.
        return (int) TypedValue.applyDimension(

                TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()

                        .getDisplayMetrics());
    }
    @Override
    protected void onDraw(Canvas canvas) {

        // The text is drawn first so the line lands on top of it.
        super.onDraw(canvas);

        Paint paint = new Paint();

        paint.setColor(Color.GRAY);

        paint.setStrokeWidth(dipToPx(context, 1));

        canvas.drawLine(0,dipToPx(context, 5),getMeasuredWidth(),getMeasuredHeight()-dipToPx(context, 5), paint);
    }

    public MyElideTextView( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }



    public MyElideTextView( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }



}
