// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves. It has the members
// the app's code calls and hands on to AndroidX SwipeRefreshLayout: pull-down (or autoRefresh())
// fires the refresh listener; scrolling a RecyclerView child to its end fires the load-more listener while
// load-more is on and there is more data. Put the scrolling view as its first child.
// (The listener types are written out in full: SwipeRefreshLayout has a nested OnRefreshListener of its own.)
// Listener parameter: com.scwang.smartrefresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore = true;
    private boolean noMoreData;
    private boolean loadingMore;

    private final RecyclerView.OnScrollListener scrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only a scroll that reaches a RecyclerView child's end starts load-more. There is no
            // pull-up gesture as in the real layout, so with auto load-more off, or a list too
            // short to scroll, only loadMore() starts one.
            if (dy > 0 && autoLoadMore && !recyclerView.canScrollVertically(1)) loadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::refresh);
    }

    private void refresh() {
        if (refreshListener != null) refreshListener.onRefresh(this);
        else setRefreshing(false);
    }

    /** Starts a load-more, as the library does when the list is pulled up at its end. */
    public boolean loadMore() {
        if (!enableLoadMore || noMoreData || loadingMore || isRefreshing() || loadMoreListener == null) return false;
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) ((RecyclerView) child).addOnScrollListener(scrollWatcher);
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Shows the refresh state and fires the refresh listener. */
    public boolean autoRefresh() {
        if (isRefreshing()) return false;
        setRefreshing(true);
        // The listener runs before autoRefresh returns, not after a pull animation as in the real
        // layout.
        refresh();
        return true;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // success is ignored here and in finishLoadMore, unlike the real layout, which shows a
        // failure for false.
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayMillis, boolean success, boolean noMore) {
        postDelayed(() -> {
            loadingMore = false;
            noMoreData = noMore;
        }, Math.max(0, delayMillis));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
