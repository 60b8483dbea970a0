/*
 * Lets the first child of this FrameLayout keep a touch gesture while nested in a ViewPager2, as
 * long as that child can still scroll the way the finger moves. On each intercepted event it finds
 * the nearest ViewPager2 ancestor and checks whether the child can scroll along the pager's
 * orientation. It then sets or clears requestDisallowInterceptTouchEvent on its direct parent: it
 * sets the flag on DOWN and revises it on each MOVE beyond touch slop. The DOWN coordinates are
 * the only state kept between events, and the host itself returns the FrameLayout default.
 */
package com.zentalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 包裹放在 ViewPager2 中的可滚动子 View：
 * 如果子 View 可以在用户手势方向继续滚动，就不要让父 ViewPager2 抢事件。
 * 按下时先阻止父容器拦截，移动超过 touchSlop 后再按手势方向重新决定。
 */

public class NestedScrollableHost extends FrameLayout {

    /** 触点移动超过该阈值后才评估拦截策略。 */
    private int touchSlop;

    /** 记录按下时的坐标，用于计算移动位移。 */
    private float initialX;
    private float initialY;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * 初始化 touchSlop。按 View 配置缓存一次，避免每次事件都反查。
     */
    private void initTouchSlop(@NonNull Context context) {
        // The slop is in pixels, scaled to the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 在事件分发阶段优先评估 ViewPager2 的拦截策略，再放行本 View 的默认拦截逻辑。
     *
     * @param ev 当前触摸事件。
     * @return 是否拦截该事件。当前 Host 本身不直接消费事件，返回 super 结果。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        updateParentIntercept(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 处理 DOWN/MOVE 事件，按当前方向是否可滚动决定应不应该让 ViewPager2 抢事件。
     *
     * @param ev 当前触摸事件。
     */
    private void updateParentIntercept(@NonNull MotionEvent ev) {
        ViewPager2 parentPager = getParentViewPager();
        if (parentPager == null) {
            // 不在 ViewPager2 里，不需要介入仲裁。
            return;
        }

        int orientation = parentPager.getOrientation();
        // Stored so the forward direction is queried only when the backward one fails.
        boolean canScrollPrev = canScrollInDirection(orientation, -1f);

        // A child that cannot scroll either way, or no child at all, leaves the parent's intercept
        // flag untouched.
        if (!canScrollPrev && !canScrollInDirection(orientation, 1f)) {
            // 两个方向都滚不动，交回 ViewPager2 决定是否切页。
            return;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                initialX = ev.getX();
                initialY = ev.getY();
                // 让子 View 先拿到事件流，随后在 MOVE 里根据滚动能力再决定要不要交还父容器。
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - initialX;
                float dy = ev.getY() - initialY;
                // Movement along the pager's axis is halved. Example: in a horizontal pager, dx 40
                // and dy 30 give adx 20 and ady 30.
                float adx = Math.abs(dx) * (orientation == ViewPager2.ORIENTATION_HORIZONTAL ? 0.5f : 1f);
                float ady = Math.abs(dy) * (orientation == ViewPager2.ORIENTATION_VERTICAL ? 0.5f : 1f);

                // 位移（经方向权重折算后）未超过 touchSlop 前不做判定。
                if (adx <= touchSlop && ady <= touchSlop) {
                    // Until one scaled distance exceeds touchSlop, the disallow flag from DOWN
                    // stays as it is.
                    return;
                }

                boolean dominantAxisMatchesViewPager = (orientation == ViewPager2.ORIENTATION_VERTICAL && ady > adx)
                        || (orientation == ViewPager2.ORIENTATION_HORIZONTAL && ady <= adx);

                if (!dominantAxisMatchesViewPager) {
                    // A drag that is mainly across the pager's axis lets the parent intercept
                    // again. Example: adx 20 and ady 30 in a horizontal pager take this branch.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return;
                }

                // 子 View 能沿本次拖动方向继续滚动时，事件交给子 View，否则交给 ViewPager2 切页。
                float directionDrag = orientation == ViewPager2.ORIENTATION_VERTICAL ? dy : dx;
                // Example: in a vertical pager, an upward finger drag gives dy −50, so
                // canScrollVertically(1) is queried. If the content can scroll further down, the
                // child keeps the events; at the bottom the pager may take over.
                boolean nestedCouldScrollThisDirection = canScrollInDirection(orientation, directionDrag);
                getParent().requestDisallowInterceptTouchEvent(nestedCouldScrollThisDirection);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 沿父链向上查找最近的 ViewPager2。
     *
     * @return 最近的 ViewPager2 父容器；若没有则返回 null。
     */
    @Nullable
    private ViewPager2 getParentViewPager() {
        ViewParent parent = getParent();
        // Any number of intermediate ancestors may sit between; the result is null when none of
        // them is a ViewPager2.
        while (parent != null && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return parent instanceof ViewPager2 ? (ViewPager2) parent : null;
    }

    /**
     * 判定当前子 View 是否能在目标滚动方向继续滚动内容。
     *
     * @param orientation ViewPager2 的滚动方向，取 ORIENTATION_HORIZONTAL / ORIENTATION_VERTICAL。
     * @param dragDirection 用户手势方向，大于 0 表示向下/向右拖动。
     * @return 在该方向还能滚就返回 true，否则 false。
     */
    private boolean canScrollInDirection(int orientation, float dragDirection) {
        View childView = getChildView();
        if (childView == null) {
            // 没有子 View，视为不能滚。
            return false;
        }

        // The sign is flipped because a finger dragged right or down, a positive value, scrolls
        // content back toward its start, which canScroll calls direction −1. Example: a drag of
        // +30 checks canScrollHorizontally(−1).
        int direction = (int) -Math.signum(dragDirection);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return childView.canScrollHorizontally(direction);
        }
        return childView.canScrollVertically(direction);
    }

    /**
     * 获取第一个子 View。
     *
     * @return 首个子 View；没有则返回 null。
     */
    @Nullable
    private View getChildView() {
        // Only the first child is checked; any further children are ignored.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
