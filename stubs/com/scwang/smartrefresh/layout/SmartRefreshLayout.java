// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves. It keeps the short
// member names the app's code calls and hands on to AndroidX SwipeRefreshLayout: pull-down (or Z(), autoRefresh)
// fires the refresh listener; scrolling a RecyclerView child to its end fires the load-more listener while
// load-more is on and there is more data. Put the scrolling view as its first child.
// (The listener types are written out in full: SwipeRefreshLayout has a nested OnRefreshListener of its own.)
// Listener parameter: com.scwang.smartrefresh.layout.api.RefreshLayout (the code's v4.j_2 / AlbumLoadController).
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

    /** setOnRefreshListener */
    public SmartRefreshLayout g0(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnLoadMoreListener */
    public SmartRefreshLayout a0(com.scwang.smartrefresh.layout.listener.OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** autoRefresh(): shows the refresh state and fires the refresh listener. */
    public boolean Z() {
        if (isRefreshing()) return false;
        setRefreshing(true);
        refresh();
        return true;
    }

    /** setEnableLoadMore */
    public SmartRefreshLayout b0(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** setEnableAutoLoadMore */
    public SmartRefreshLayout J(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout p() {
        return Q(true);
    }

    @Override
    public RefreshLayout Q(boolean success) {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout o(boolean success) {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout e0(int delayMillis, boolean success, boolean noMore) {
        postDelayed(() -> {
            loadingMore = false;
            noMoreData = noMore;
        }, Math.max(0, delayMillis));
        return this;
    }

    @Override
    public RefreshLayout X() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout n() {
        noMoreData = false;
        return this;
    }
}
