/*
 * A RelativeLayout that gives itself a bevelled border background as soon as either XML
 * constructor runs, so views inflated from layouts get it without further calls.
 */
package com.ralbezo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import common.graphics.util.BevelDrawables;

import com.zentalor.R;

public class BevelPanel extends RelativeLayout {

    public BevelPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBevelBackground();
    }

    public BevelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBevelBackground();
    }

    private void applyBevelBackground() {
        int bevelWidth = getResources().getDimensionPixelSize(R.dimen.cph);
        int borderLeftTopColor = Color.parseColor("#469aff");
        int borderBottomRightColor = Color.parseColor("#1166cc");

        // The first color goes to the left and top edges and the second to the bottom and right,
        // at a width read from a dimension resource.
        setBackgroundDrawable(BevelDrawables.createBevel(bevelWidth, borderLeftTopColor, borderBottomRightColor));
    }

}
