/*
 * Draws a menu button as a bitmap stretched over the whole view, with the text view's own label on
 * top. It shows the pressed bitmap while a finger is down and, on release, sends a Handler message
 * whose code depends only on the view's resource id. Touches are accepted only while a static flag
 * on GameMenuActivity allows it: levelSelectVisible for the four level ids, tutorialMode for every
 * other id. Each release clears the flag it checked. setBitmaps must be called before drawing
 * matters, and setHandler before the first release.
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

class MenuBtView extends AppCompatTextView {
    private Paint paint = new Paint();
    private Bitmap normalBitmap;
    private Bitmap currentBitmap;
    private Bitmap pressedBitmap;
    private Handler handler;

    public MenuBtView(Context context,AttributeSet attrs) {
        super(context,attrs);
        paint.setAntiAlias(true);

    }

    /**
     * Codes by id: playBtBg 1, optionsBtBg 2, rateBtBg 3, lowLevel 4, lowMiddleLevel 9,
     * middleLevel 5, highLevel 6, helpBtBg 7, moregameBtBg 10. Any other id sends nothing; a
     * listed id with no handler set throws.
     */
    public void dispatchClick(){
        if(getId()== R.id.playBtBg){
            handler.sendEmptyMessage(1);
        }else if(getId()==R.id.optionsBtBg){
            handler.sendEmptyMessage(2);
        }else if(getId()==R.id.rateBtBg){
            handler.sendEmptyMessage(3);
        }else if(getId()==R.id.lowLevel){
            handler.sendEmptyMessage(4);
        }
        else if(getId()==R.id.lowMiddleLevel){
            handler.sendEmptyMessage(9);
        }
        else if(getId()==R.id.middleLevel){
            handler.sendEmptyMessage(5);
        }
        else if(getId()==R.id.highLevel){
            handler.sendEmptyMessage(6);
        }else if(getId()==R.id.helpBtBg){
            handler.sendEmptyMessage(7);
        }else if(getId()==R.id.moregameBtBg){
            handler.sendEmptyMessage(10);
        }
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void setBitmaps(Bitmap normalBitmap,Bitmap pressedBitmap){
        this.normalBitmap = normalBitmap;
        this.pressedBitmap = pressedBitmap;
        // The view starts in the normal state, so onDraw has an image before any touch.
        currentBitmap = normalBitmap;

    }

    @Override
    public void onDraw(Canvas canvas) {
        if(currentBitmap!=null&&!currentBitmap.isRecycled()){
            Rect srcRect = new Rect(0,0,currentBitmap.getWidth(),currentBitmap.getHeight());
            Rect dstRect = new Rect(0,0,getWidth(),getHeight());
            canvas.drawBitmap(currentBitmap,srcRect,dstRect,paint);
            // Called after the bitmap so the label lands on top of it; when there is no usable
            // bitmap, the label is skipped as well.
            super.onDraw(canvas);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int viewId = getId();
        if (viewId == R.id.lowLevel || viewId == R.id.lowMiddleLevel
                || viewId == R.id.middleLevel || viewId == R.id.highLevel) {
            // Returning false on DOWN declines the whole gesture, so its later MOVE and UP events
            // never arrive here.
            if (!GameMenuActivity.levelSelectVisible) {
                return false;
            }
        } else if (!GameMenuActivity.tutorialMode) {
            return false;
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            currentBitmap = pressedBitmap;
            invalidate();
            SoundManager.playSound(R.raw.button);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP){
            currentBitmap = normalBitmap;
            invalidate();
            dispatchClick();
            // Once the flag is cleared, the next touch on any button gated by it is refused until
            // the flag is set true again.
            if (viewId == R.id.lowLevel || viewId == R.id.lowMiddleLevel
                    || viewId == R.id.middleLevel || viewId == R.id.highLevel) {
                GameMenuActivity.levelSelectVisible = false;
            } else {
                GameMenuActivity.tutorialMode = false;
            }
        }
        return true;
    }
}
