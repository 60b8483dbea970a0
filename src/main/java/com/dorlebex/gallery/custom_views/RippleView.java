/*
 * Layout that paints a touch ripple over its children. startRipple picks a center and maximum
 * radius, then each draw pass renders one frame and schedules the next invalidate after frameDelay
 * ms, until frame * frameDelay reaches totalDuration. The circle grows linearly and, outside mode
 * 1, fades to zero alpha. In mode 1 the view's drawing cache is captured, and past 40% of the run
 * a circular crop of that bitmap grows over the remaining time. A scale pulse built in
 * onSizeChanged plays alongside the ripple when shouldAnimate is set.
 */
package com.dorlebex.gallery.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    private int width;
    private int height;
    /**
     * Ripple length in ms; with a 10 ms frameDelay this gives 40 frames.
     */
    private int totalDuration = 400;
    private int frameDelay = 10;
    /**
     * Peak paint alpha on the 0 to 255 scale.
     */
    private int maxAlpha = 90;
    private boolean running = false;
    private int rippleColor;
    private Paint paint;
    private int frame = 0;
    private Handler handler = new Handler();
    private Runnable invalidateTask = new InvalidateRunnable();
    private int bitmapFrame = 0;
    /**
     * -1 means the bitmap phase has not begun; otherwise it holds that phase's length in ms, fixed
     * at its first frame.
     */
    private int bitmapRange = -1;
    private Bitmap cachedBitmap;
    private float maxRadius = 0;
    /**
     * Mode 1 centers the ripple and adds the bitmap reveal; mode 2 uses the full larger side as
     * radius instead of half of it.
     */
    private Integer mode = 0;
    private int scaleDuration;
    private float scaleFactor;
    private ScaleAnimation scaleAnimation;
    private int inset;
    private Boolean shouldAnimate = false;
    private Boolean centered = false;
    private float centerX = -1;
    private float centerY = -1;

    public RippleView(Context context) {
        super(context);
    }

    class InvalidateRunnable implements Runnable{

        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * Returns a bitmap the size of the cache holding only the part of cachedBitmap inside a circle
     * of currentRadius about the center: the circle is drawn opaque, then SRC_IN keeps bitmap
     * pixels only where the circle lies. The caller draws and then recycles the result.
     */
    private Bitmap createRippleBitmap(int currentRadius){
        Bitmap output = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(
                (int) (centerX - currentRadius),
                (int) (centerY - currentRadius),
                (int) (centerX + currentRadius),
                (int) (centerY + currentRadius)
        );

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        canvas.drawCircle(
                centerX,
                centerY,
                currentRadius,
                paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cachedBitmap, rect, rect, paint);
        return output;
    }

    public void startRipple(MotionEvent event){
        if(shouldAnimate){
            startAnimation(scaleAnimation);
        }

        // Example: a 300 by 200 view gives 300, halved to 150 unless mode is 2, then reduced by
        // inset.
        maxRadius = Math.max(width, height);
        if(mode != 2){
            maxRadius = maxRadius / 2;
        }

        maxRadius -= inset;

        // A null event (a long click) starts from the center too.
        if(centered || mode == 1 || event == null){
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
        }else if(event != null){
            centerX = event.getX();
            centerY = event.getY();
        }

        running = true;
        // The cache is captured once and reused by later ripples.
        if(mode == 1 && cachedBitmap == null){
            cachedBitmap = getDrawingCache(true);
        }

        // Triggers the first frame; draw keeps the loop going from there.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if(!running){
            return;
        }

        // End of the run: counters reset and one more redraw clears the last ripple frame.
        if(totalDuration <= frame * frameDelay){
            running = false;
            frame = 0;
            bitmapRange = -1;
            bitmapFrame = 0;
            invalidate();
            return;
        }
        // The next frame is posted only on this path, so returning above ends the loop.
        handler.postDelayed(invalidateTask, frameDelay);
        if(frame == 0){
            canvas.save();
        }

        // Radius grows linearly with elapsed time: at frame 20 of a 400 ms run it is half of
        // maxRadius.
        canvas.drawCircle(
                centerX,
                centerY,
                (maxRadius * ((frame * frameDelay) / (float)totalDuration)),
                paint);

        // Opaque white for the bitmap draw; the ripple color is restored below, ready for the next
        // frame's circle.
        paint.setColor(Color.parseColor("#ffffffff"));

        if(((frame * frameDelay) / (float)totalDuration) > 0.4F && mode == 1 && cachedBitmap != null){
            if(bitmapRange == -1){
                // Time left at the first bitmap frame: frame 17 of 40 leaves 230 ms, and 23 frames
                // of 10 ms bring the crop to maxRadius exactly at the end.
                bitmapRange = totalDuration - frame * frameDelay;
            }
            Bitmap currentBitmap = createRippleBitmap((int) (maxRadius * ((++bitmapFrame * frameDelay) / (float)bitmapRange)));
            canvas.drawBitmap(currentBitmap ,0 ,0 , paint);
            currentBitmap.recycle();
        }

        // The color and alpha set here apply to the next frame's circle. Outside mode 1 alpha
        // falls linearly with time; in mode 1 it stays at maxAlpha until 60% and then fades along
        // with the bitmap phase.
        paint.setColor(rippleColor);
        if(mode != 1){
            paint.setAlpha((int) (maxAlpha - (maxAlpha * ((frame * frameDelay)/ (float)totalDuration))));
        }else if(((frame * frameDelay) / (float)totalDuration) > 0.6F) {
            paint.setAlpha((int) (maxAlpha - (maxAlpha * ((bitmapFrame * frameDelay) / (float)bitmapRange))));
        }else{
            paint.setAlpha(maxAlpha);
        }
        frame++;
    }

    /**
     * Skipped in the layout editor; setWillNotDraw(false) makes the layout run draw so the ripple
     * appears, and the drawing cache supplies the bitmap for mode 1.
     */
    private void initPaint(Context context, AttributeSet attrs){
        if(!isInEditMode()){
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(rippleColor);
            paint.setAlpha(maxAlpha);

            setWillNotDraw(false);
            setDrawingCacheEnabled(true);
        }
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The pulse scales about the view center by scaleFactor, then reverses once back to full
        // size.
        scaleAnimation = new ScaleAnimation(1,scaleFactor,1,scaleFactor,w/2,h/2);
        scaleAnimation.setDuration(scaleDuration);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
    }

}
