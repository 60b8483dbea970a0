/*
 * Draws a stage-step button. The view with id stageReduce draws its bitmap as is, and every other
 * id draws it mirrored horizontally, so the same bitmaps can serve both directions. Touches count
 * only while GameRunActivity.running is set. A press plays a sound, shows the pressed bitmap,
 * changes GameSettings.currentStage and sends message 6 when the stage changed. A release restores
 * the normal bitmap. Every event received while running also sends message 7, so setHandler must
 * come first.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentalor.R;

class StageTextureView extends View {
    private Paint paint = new Paint();
    private Bitmap currentBitmap;
    public Bitmap normalBitmap;
    public Bitmap pressedBitmap;
    private Handler handler;

    public StageTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Bitmaps already held are kept unless null or recycled, so a repeat call does not swap live
     * images. The shown bitmap resets to normal either way.
     */
    public void setBitmaps(Bitmap normalBitmap,Bitmap pressedBitmap) {
        if (this.normalBitmap == null || this.normalBitmap.isRecycled()) {
            this.normalBitmap = normalBitmap;
        }
        if (this.pressedBitmap == null || this.pressedBitmap.isRecycled()) {
            this.pressedBitmap = pressedBitmap;
        }
        currentBitmap = this.normalBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            if (getId() == R.id.stageReduce) {
                Rect srcRect = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
            } else {
                // save and restore keep the flip from affecting anything drawn later on this
                // canvas.
                canvas.save();
                // This mirrors about the vertical centre: for width 100 the pivot is 50, so x 0
                // maps to 100. Integer halving shifts odd widths by one pixel: for 101, 0..101
                // maps to 100..-1.
                canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
                Rect srcRect = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
                Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (GameRunActivity.running) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                SoundManager.playSound(R.raw.button);
                currentBitmap = pressedBitmap;
                invalidate();
                // stageAdd counts up and wraps from 3000 to 1 (3000 becomes 3001, then 1). A
                // stored value above 3000 is left alone and sends no message 6.
                if (getId() == R.id.stageAdd) {
                    if (GameSettings.currentStage <= 3000) {
                        GameSettings.currentStage++;
                        if (GameSettings.currentStage == 3001) {
                            GameSettings.currentStage = 1;
                        }
                        handler.sendEmptyMessage(6);
                    }
                } else {
                    // Other ids count down and stop at 1: 2 becomes 1, but at 1 nothing changes
                    // and no message 6 is sent. There is no wrap to 3000.
                    if (GameSettings.currentStage >= 2) {
                        GameSettings.currentStage--;
                        handler.sendEmptyMessage(6);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                currentBitmap = normalBitmap;
                invalidate();
            }
            handler.sendEmptyMessage(7);
        }
        // Touches are consumed even when not running, so views beneath never get them.
        return true;
    }
}
