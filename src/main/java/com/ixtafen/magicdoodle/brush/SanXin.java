/*
 * Image brush stamping the sanxin drawable, with its paint blending by PorterDuff ADD;
 * shouldDrawDot returns false here, where BaseImgBrush returns true.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zentalor.R;

public class SanXin extends BaseImgBrush {

    public SanXin(Context context) {
        super(context);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    @Override
    public boolean shouldDrawDot() {
        return false;
    }

    @Override
    protected int getBitmapResId() {
        return R.drawable.sanxin;
    }
}
