/*
 * In-game control buttons, drawn as a bitmap stretched to the view, send Handler messages chosen
 * by view id. They act only while GameRunActivity.running is set. The helpBtBg view sends on press
 * and never changes its bitmap. The other ids show the pressed bitmap while held and send on
 * release. updateBitmap lets a caller pick the shown bitmap directly; it does not invalidate, so
 * the change appears at the next redraw.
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

class ThemeClickView extends View {
    private Paint paint = new Paint();
    private Bitmap currentBitmap;
    public Bitmap normalBitmap;
    public Bitmap pressedBitmap;
    private Handler handler;

    public ThemeClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    /**
     * Codes by id: parseBtBg 16, restartBtBg 17, helpBtBg 18, backBtBg 19. Other ids send nothing;
     * a listed id with no handler set throws.
     */
    public void dispatchClick() {
        if (getId() == R.id.parseBtBg) {
            handler.sendEmptyMessage(16);
        } else if (getId() == R.id.restartBtBg) {
            handler.sendEmptyMessage(17);
        } else if (getId() == R.id.helpBtBg) {
            handler.sendEmptyMessage(18);
        } else if (getId() == R.id.backBtBg) {
            handler.sendEmptyMessage(19);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void updateBitmap(boolean isHigh) {
        currentBitmap = isHigh ? pressedBitmap : normalBitmap;
    }

    /**
     * Existing bitmaps are replaced only when null or recycled, and the shown bitmap resets to
     * normal.
     */
    public void setBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap) {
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
            Rect srcRect = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (GameRunActivity.running) {
            // The help button returns early, so it acts on DOWN alone; its UP and moves are
            // consumed without effect.
            if (getId() == R.id.helpBtBg) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SoundManager.playSound(R.raw.button);
                    dispatchClick();
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                SoundManager.playSound(R.raw.button);
                currentBitmap = pressedBitmap;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                currentBitmap = normalBitmap;
                invalidate();
                dispatchClick();
            }
        }

        // Touches are consumed even while not running, so nothing beneath the button receives
        // them.
        return true;
    }
}
