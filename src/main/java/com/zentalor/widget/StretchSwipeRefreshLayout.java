/*
 * Swipe-to-refresh layout that, while the user drags down with the content already at its top,
 * reports the drag distance and its fraction of a trigger distance, then reports the release once
 * per gesture. The trigger distance, 140dp by default, also becomes the parent's refresh trigger
 * distance. Touch state is reset on ACTION_DOWN in both the intercept and touch handlers and
 * cleared again on up or cancel.
 */
package com.zentalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新组件
 *
 * 在原有下拉刷新组件基础上进行改造，新增拉伸功能
 */
public class StretchSwipeRefreshLayout extends SwipeRefreshLayout {

    public static final int  TRIGGER_REFRESH_DISTANCE_DP = 140;
    public final        int  touchSlop;                                                 // 最小滚动距离
    public              float downY                      = 0f;                          // 按下时的 Y 坐标
    public              float pullDistance               = 0f;                          // 当前下拉距离（按下 -> 当前触摸）
    public              boolean pulling                  = false;                       // 是否处于按住拖拽阶段
    public              boolean released                 = false;                       // 是否已回调释放
    public              boolean touchDown                = false;                       // touch 是否已按下

    // 触发阈值（像素），默认 140dp，可通过 setTriggerDistanceDp 调整
    public float triggerDistancePx;

    public OnPullListener pullListener;

    public StretchSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initTriggerDistance();
    }

    public StretchSwipeRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initTriggerDistance();
    }

    private void initTriggerDistance() {
        triggerDistancePx = dpToPx(TRIGGER_REFRESH_DISTANCE_DP);
        // Keeps the parent's refresh threshold in step with the value used to compute the
        // fraction.
        setDistanceToTriggerSync((int) triggerDistancePx);
    }

    @Nullable
    private View getTargetChildCompat() {
        if (getChildCount() > 0) {
            return getChildAt(0);
        }
        return null;
    }

    /**
     * If the parent's check throws, it falls back to testing whether the first child can scroll
     * up; without a child it answers false.
     */
    public final boolean canChildScrollUpCompat() {
        try {
            return canChildScrollUp();
        } catch (Throwable ignored) {
            View target = getTargetChildCompat();
            if (target == null) return false;
            return ViewCompat.canScrollVertically(target, -1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Also recorded here because a child may consume ACTION_DOWN, leaving onTouchEvent
                // to see only later events; pulling stays false so the first move starts it.
                downY = ev.getY();
                pullDistance = 0f;
                pulling = false;
                released = false;
                touchDown = true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final float currentY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downY = currentY;
                pullDistance = 0f;
                pulling = true;
                released = false;
                touchDown = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!pulling) {
                    if (!touchDown) { // 保险：若未捕获 ACTION_DOWN
                        downY = currentY;
                        touchDown = true;
                    }
                    pulling = true;
                    released = false;
                }
                final float diff = currentY - downY;
                // A pull counts only past the touch slop, moving downward, and with no content
                // left to scroll up.
                if (diff >= touchSlop && diff > 0 && !canChildScrollUpCompat()) {
                    pullDistance = diff;
                    if (pullListener != null) {
                        // The fraction is not clamped; with density 2, the trigger is 280px, so a
                        // 140px drag gives 0.5 and a 560px drag gives 2.0.
                        float fraction = diff / (triggerDistancePx <= 0 ? 1f : triggerDistancePx);
                        pullListener.onPull(diff, fraction);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                pulling = false;
                // Fires on every up or cancel, even when no pull passed the slop.
                notifyRelease();
                // 事件结束重置（为下一轮准备）
                touchDown = false;
                pullDistance = 0f;
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public final void notifyRelease() {
        // The released flag limits onRelease to once per gesture until the next ACTION_DOWN resets
        // it.
        if (released)
            return;

        released = true;
        if (pullListener != null) {
            pullListener.onRelease();
        }
    }

    public void setOnPullListener(OnPullListener listener) {
        this.pullListener = listener;
    }

    /**
     * A value of zero or less makes onPull divide by 1, so the fraction equals the raw distance.
     */
    public void setTriggerDistanceDp(int dp) {
        triggerDistancePx = dpToPx(dp);
        setDistanceToTriggerSync((int) triggerDistancePx);
    }

    public final float dpToPx(int dp) {
        // Multiplies by screen density; 140dp on a density of 3 gives 420px.
        return dp * getResources().getDisplayMetrics().density;
    }

    public interface OnPullListener {
        void onPull(float distance, float fraction);

        void onRelease();
    }
}
