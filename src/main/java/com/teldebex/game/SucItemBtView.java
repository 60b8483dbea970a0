/*
 * Draws a text button over a stretched bitmap for three actions, each chosen by view id. While
 * GameRunActivity.active is set, a press records the action in GameRunActivity.pendingAction:
 * menuBt records 1, restarBt 2, and nextBt advances the stage and records 3. A release then sends
 * message 8738 to the handler. The first release clears active, so later touches on any of these
 * buttons are ignored until active is set again.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentalor.R;

class SucItemBtView extends AppCompatTextView {
    private Paint paint = new Paint();
    private Bitmap currentBitmap;
    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    private Handler handler;

    public SucItemBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap) {
        this.normalBitmap = normalBitmap;
        this.pressedBitmap = pressedBitmap;
        currentBitmap = normalBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The bitmap is drawn first so the label from super.onDraw lies over it; the label is
        // still drawn when no bitmap is usable.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            Rect srcRect = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (GameRunActivity.active) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                currentBitmap = pressedBitmap;
                invalidate();
                if (getId() == R.id.menuBt) {
                    GameRunActivity.pendingAction = 1;
                } else if (getId() == R.id.restarBt) {
                    GameRunActivity.pendingAction = 2;
                } else if (getId() == R.id.nextBt) {
                    // The stage advances on press, not on release. 3000 wraps to 1, and the >=
                    // check also resets any larger value to 1.
                    GameSettings.currentStage++;
                    if (GameSettings.currentStage >= 3001) {
                        GameSettings.currentStage = 1;
                    }
                    GameRunActivity.pendingAction = 3;
                }
                SoundManager.playSound(R.raw.button);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (GameRunActivity.active) {
                    GameRunActivity.active = false;
                }
                currentBitmap = normalBitmap;
                invalidate();
                // One message is sent per release while active. An id not listed above leaves
                // pendingAction as it was.
                handler.sendEmptyMessage(8738);
            }
        }
        return true;
    }
}
