/*
 * Animates snow over the view: a flake array sized by flakeCount is rebuilt whenever the view size
 * changes, and onDraw paints every flake before scheduling redrawTask, whose invalidate call
 * brings the next onDraw roughly frameDelay milliseconds later.
 */
package com.zentalor.glow.common.snow;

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
    /**
     * Read only inside createFlakes, so changing it takes effect on the next rebuild for all
     * instances.
     */
    public static int flakeCount = 40;//雪花的数量
    public static int frameDelay = 5;//帧频延时时间

    public final Runnable redrawTask = new Runnable() {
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
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // 创建雪花
        flakes = new Snowflake[flakeCount];
        for (int i = 0; i < flakeCount; i++)
            flakes[i] = Snowflake.create(width, height, paint);
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // flakes stays null until the first onSizeChanged; returning here also skips posting
        // redrawTask, so no frame loop runs without flakes.
        if (flakes == null) return;
        // 开始绘制雪花
        for (Snowflake flake : flakes) {
            flake.draw(canvas);
        }
        //获取handler
        getHandler().postDelayed(redrawTask, frameDelay);
    }

    /**
     * 尺寸变化时重新创建雪花
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Initial layout reports old dimensions of 0, so flakes are created here the first time.
        if ((width != oldWidth) || (height != oldHeight))
            createFlakes(width, height);
    }
}
