/*
 * Draws 40 white circles falling across the view, rebuilding them whenever the view's size
 * changes. Each onDraw moves and paints the flakes and posts an invalidate 5 ms later, so drawing
 * keeps itself going until stop sets the flag and removes the pending post.
 */
package com.zentalor.common.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SnowView extends View {
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    private Snowflake[] snowflakes;
    private boolean stopped;

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All flakes share one Paint, and each starts at a random point in the view, so the view is
     * full from the first frame.
     */
    protected void initSnowflakes(int width, int height) {
        int snowCount = 40;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        this.snowflakes = new Snowflake[snowCount];
        for (int i = 0; i < snowCount; i++) {
            snowflakes[i] = Snowflake.create(width, height, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (snowflakes == null || stopped) {
            return;
        }
        for (Snowflake snowflake : snowflakes) {
            snowflake.draw(canvas);
        }
        // Reposting from inside onDraw is what keeps the animation running; start only clears the
        // flag, so motion resumes at the view's next draw.
        getHandler().postDelayed(invalidateRunnable, 5);
    }

    public void start() {
        stopped = false;
    }

    public void stop() {
        stopped = true;
        removeCallbacks(invalidateRunnable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            initSnowflakes(w, h);
        }
    }
}
