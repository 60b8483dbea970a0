/*
 * Image brush that scales its stamps by 0.5 instead of 0.75, so each stamp is half its bitmap's
 * width across.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;

public class StarSpray extends BaseImgBrush {
    public StarSpray(Context context) {
        super(context);
    }

    @Override
    protected int getBitmapResId() {
        return 2130837721;
    }

    @Override
    protected float getSpacingFactor() {
        return 0.5f;
    }
}
