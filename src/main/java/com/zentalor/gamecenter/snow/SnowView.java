/*
 * Draws falling snow: onSizeChanged builds flakeCount Snowflake objects sized to the view, and
 * each onDraw draws them all, then posts redrawTask so invalidate triggers the next onDraw after
 * frameDelay milliseconds. Until a size is known, flakes is null and no frame loop starts.
 */
package com.zentalor.gamecenter.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zentalor.common.snow.Snowflake;

/**
 * 此类为雪花动画效果的View
 */
public class SnowView extends View {
    public static int flakeCount = 40;//雪花的数量
    public static int frameDelay = 5;//帧频延时时间
    public Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    public Snowflake[] flakes;

    public SnowView(Context context) {
        super(context);
    }
    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建雪花
     */
    public void createFlakes(int width, int height) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG and the color -1 below is 0xFFFFFFFF, opaque white; one
        // Paint is shared by every flake.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        this.flakes = new Snowflake[flakeCount];
        for (int i = 0; i < flakeCount; i++)
            this.flakes[i] = Snowflake.create(width, height, paint);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.flakes == null)
            return;
        for (Snowflake flake : this.flakes)
            flake.draw(canvas);
        //获取handler
        getHandler().postDelayed(this.redrawTask, frameDelay);
    }

    /**
     * 尺寸变化时重新创建雪花
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // On first layout the old size is 0x0, so this builds the initial flakes; later size
        // changes replace the whole array.
        if ((width != oldWidth) || (height != oldHeight))
            createFlakes(width, height);
    }
}
