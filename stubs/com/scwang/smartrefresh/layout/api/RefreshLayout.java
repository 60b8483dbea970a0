// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the RefreshLayout
// interface handed to the listeners, with the short member names the app's code calls. The code imports it
// under obfuscated names (v4.j_2, v4.AlbumLoadController, refresh.AlbumLoadController): import this instead.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** finishRefresh() */
    RefreshLayout p();

    /** finishRefresh(success) */
    RefreshLayout Q(boolean success);

    /** finishLoadMore(success) */
    RefreshLayout o(boolean success);

    /** finishLoadMore(delayMillis, success, noMoreData) */
    RefreshLayout e0(int delayMillis, boolean success, boolean noMoreData);

    /** finishLoadMoreWithNoMoreData() */
    RefreshLayout X();

    /** resetNoMoreData() */
    RefreshLayout n();
}
