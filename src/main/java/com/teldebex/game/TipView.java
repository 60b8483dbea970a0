/*
 * Draws corner brackets around the view's edges in a colour set by GameSettings.themeId, with the
 * layout chosen by setStyle(shape, variant). A press plays a theme-dependent sound, sends message
 * 2 to the handler and increments GameSettings.displayMode. The stroke width scales with
 * GameRunActivity.dstWidth against a base of 480.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zentalor.R;

class TipView extends View {
    private Handler handler;
    private int shape;
    private int variant;
    private Paint paint = new Paint();

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is read once, at construction: dstWidth 1080 gives 10*1080/480 = 22.5 pixels, so
        // dstWidth must be set before the view is inflated.
        paint.setStrokeWidth(10 * GameRunActivity.dstWidth * 1.0f / 480);
    }

    public void setStyle(int shape, int variant) {
        this.shape = shape;
        this.variant = variant;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Themes 1 and 4 draw green, and themes 2 and 3 draw orange-red. Any other id keeps the
        // previous colour, which starts as the Paint default, black.
        if (GameSettings.themeId == 1) {
            paint.setARGB(255, 0, 255, 0);
        } else if (GameSettings.themeId == 2) {
            paint.setARGB(255, 255, 70, 0);
        } else if (GameSettings.themeId == 3) {
            paint.setARGB(255, 255, 70, 0);
        } else if (GameSettings.themeId == 4) {
            paint.setARGB(255, 0, 255, 0);
        }
        // Lines along the border are centred on it, so about half of each stroke falls outside the
        // view. Shape 1 uses vertical arms a third of the height. Its variant 2 uses horizontal
        // arms a quarter of the width (300 wide reaches x 75). Its other variants use a sixth,
        // plus top and bottom middle bars from a third to two thirds of the width.
        if (shape == 1) {
            if (variant == 2) {
                canvas.drawLine(0, 0, width / 4f, 0, paint);
                canvas.drawLine(0, 0, 0, height / 3f, paint);
                canvas.drawLine(0, height, 0, height * 2f / 3, paint);
                canvas.drawLine(0, height, width / 4f, height, paint);
                canvas.drawLine(width, 0, width * 3f / 4, 0, paint);
                canvas.drawLine(width, 0, width, height / 3f, paint);
                canvas.drawLine(width, height, width * 3f / 4, height, paint);
                canvas.drawLine(width, height, width, height * 2f / 3, paint);
            } else {
                canvas.drawLine(0, 0, width / 6f, 0, paint);
                canvas.drawLine(0, 0, 0, height / 3f, paint);
                canvas.drawLine(0, height, 0, height * 2f / 3, paint);
                canvas.drawLine(0, height, width / 6f, height, paint);

                canvas.drawLine(width / 3f, 0, width * 2 / 3f, 0, paint);
                canvas.drawLine(width / 3f, height, width * 2 / 3f, height, paint);

                canvas.drawLine(width, 0, width * 5 / 6f, 0, paint);
                canvas.drawLine(width, 0, width, height / 3f, paint);
                canvas.drawLine(width, height, width * 5 / 6f, height, paint);
                canvas.drawLine(width, height, width, height * 2f / 3, paint);
            }
        } else {
            // Any shape other than 1 uses horizontal arms a third of the width. Variant 2 uses
            // vertical arms a quarter of the height. Other variants use a sixth, plus left and
            // right middle bars from a third to two thirds of the height (90 high spans y 30 to
            // 60).
            if (variant == 2) {
                canvas.drawLine(0, 0, width / 3f, 0, paint);
                canvas.drawLine(0, 0, 0, height / 4f, paint);
                canvas.drawLine(0, height, 0, height * 3f / 4, paint);
                canvas.drawLine(0, height, width / 3f, height, paint);
                canvas.drawLine(width, 0, width * 2f / 3, 0, paint);
                canvas.drawLine(width, 0, width, height / 4f, paint);
                canvas.drawLine(width, height, width * 2f / 3, height, paint);
                canvas.drawLine(width, height, width, height * 3f / 4, paint);
            } else {
                canvas.drawLine(0, 0, width / 3f, 0, paint);
                canvas.drawLine(0, 0, 0, height / 6f, paint);
                canvas.drawLine(0, height, 0, height * 5 / 6f, paint);
                canvas.drawLine(0, height, width / 3f, height, paint);

                canvas.drawLine(0, height / 3f, 0, height * 2 / 3f, paint);


                canvas.drawLine(width, 0, width * 2 / 3f, 0, paint);
                canvas.drawLine(width, 0, width, height / 6f, paint);
                canvas.drawLine(width, height / 3f, width, height  * 2 / 3f, paint);
                canvas.drawLine(width, height, width * 2 / 3f, height, paint);
                canvas.drawLine(width, height, width, height * 5 / 6f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN acts, and every event is consumed. The handler must already be set, or the
        // call throws.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Theme 3 plays move_stone, and every other theme plays button1.
            if (GameSettings.themeId == 3) {
                SoundManager.playSound(R.raw.move_stone);
            } else {
                SoundManager.playSound(R.raw.button1);
            }
            handler.sendEmptyMessage(2);
            // displayMode is not bounded or wrapped here; each press adds one.
            GameSettings.displayMode++;
        }
        return true;
    }
}
