/*
 * Shows a rewarded-video icon and starts the video when tapped. onDraw picks videoBitmap after
 * setVideoReady(true) and placeholderBitmap otherwise; setVideoReady does not invalidate, so the
 * icon changes at the next redraw. A touch listener records a press, and on release asks AdManager
 * whether a reward is ready. It then either shows the video with the callback given to setBitmaps
 * or shows a short toast.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zentalor.R;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.business.common.ads.ResultCallback;

class RewardsVideoIconView extends View {
    Paint paint = new Paint();
    Bitmap placeholderBitmap, videoBitmap, currentBitmap;
    boolean pressed = false;
    boolean videoReady;
    ResultCallback rewardCallback;
    /**
     * These Rects are reused and reset on each draw rather than allocated per frame.
     */
    Rect srcRect = new Rect(), dstRect = new Rect();
    final String unavailableMessage = "The video is coming soon, please check back later.";

    /**
     * Views with any id other than main_reward_video_icon always handle touches. That icon handles
     * them only while GameRunActivity.running is set. Both cases return true, so the event is
     * consumed and never reaches onTouchEvent or a parent.
     */
    class TouchHandler implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() != R.id.main_reward_video_icon) {
                handleTouch(event);
                return true;
            }
            if (GameRunActivity.running) {
                handleTouch(event);
            }
            return true;
        }
    }

    /**
     * A release starts anything only if a DOWN was seen first. UP and CANCEL both clear pressed,
     * so a cancelled gesture does nothing, and so does one whose DOWN was skipped by the running
     * check.
     */
    private void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    // Readiness is asked of AdManager at tap time, not taken from videoReady, so
                    // the icon being drawn does not decide what a tap does.
                    if (AdManager.INSTANCE.isRewardReady()) {
                        AdManager.INSTANCE.showRewardVideo(rewardCallback);
                    } else {
                        Toast.makeText(getContext().getApplicationContext(),
                                R.string.waiting_vedio, Toast.LENGTH_SHORT).show();
                    }
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
    }

    public RewardsVideoIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);

        // Because the listener consumes every event, the inherited onTouchEvent is never called.
        setOnTouchListener(new TouchHandler());
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    public void setBitmaps(Bitmap placeholderBitmap, Bitmap videoBitmap,
            ResultCallback rewardCallback) {
        this.placeholderBitmap = placeholderBitmap;
        this.videoBitmap = videoBitmap;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (videoReady) {
            currentBitmap = videoBitmap;
        } else {
            currentBitmap = placeholderBitmap;
        }

        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            srcRect.set(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(currentBitmap, srcRect, dstRect, paint);
        }

    }

}
