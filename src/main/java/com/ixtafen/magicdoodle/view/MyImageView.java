/*
 * An ImageView whose size is fixed by setViewSize rather than by its content. onMeasure runs the
 * normal measurement and then overrides it with the stored width and height.
 */
package com.ixtafen.magicdoodle.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentalor.R;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        this(context,null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both stay 0 until setViewSize runs, so the view measures 0x0 before then.
     */
    private int width;
    private int height;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    /**
     * Width is the screen width minus one resource dimension. Height adds a second dimension to
     * the width minus a third, scaled by the screen's height-to-width ratio.
     */
    public void setViewSize(Point screenSize) {
        width = (int) (screenSize.x-getResources().getDimension(R.id.SYM));
        height = (int) (getResources().getDimension(R.id.action_bar_spinner) + ((width - getResources().getDimension(R.id.SwitchCameraButton)) * screenSize.y / screenSize.x));
    }
}
