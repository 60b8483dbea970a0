/*
 * Image brush stamping the maobi drawable with a step size of 1 instead of BaseImgBrush's 2.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;

import com.zentalor.R;

public class MaoBi extends BaseImgBrush {

    public MaoBi(Context context) {
        super(context);
    }

    @Override
    protected int getStepSize() {
        return 1;
    }

    @Override
    protected int getBitmapResId() {
        return R.drawable.maobi;
    }
}
