/*
 * Shows one tab of trend cards as a vertical list loaded from the social network service page by
 * page, twenty items per request, using the number of items already in the adapter as the offset.
 * onCreateView reads the tab's type, category and period from the arguments and starts the first
 * load. Pull-to-refresh, scrolling near the end and tapping the footer row all go through
 * fetchTrends. The fields loading, hasMore and pendingCall are shared between these paths and the
 * network callbacks: they keep one request at a time and stop paging once a short page arrives. A
 * footer row reports loading, failure or the end of the list, and a to-top button appears after
 * scrolling far enough.
 */
package com.zentalor.social.trends;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trend.TrendTab;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class TrendsGalleryTabFragment extends Fragment {

    /**
     * Receives card taps, long presses and user taps through the adapter; when no listener was
     * set, the host activity must implement it, or the cast in setupRecyclerView throws
     * ClassCastException.
     */
    public interface TabListener {
        void onCardClick(@NonNull TrendItemDto trend);
        void onCardLongClick(@NonNull TrendItemDto trend);
        void onUserClick(long userId);
    }

    /**
     * Bundle keys written in newInstance and read back in onCreateView.
     */
    private static final String TYPE_KEY = "type";
    private static final String CATEGORY_KEY = "category";
    private static final String PERIOD_KEY = "period";

    /**
     * Items requested per call; a response with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    // 回到顶部按钮
    private View toTopButton;

    // 底部加载更多（一排）
    private View loadMoreLayout;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    private TrendsGalleryAdapter adapter;

    private int type;
    private int category;
    private int period;

    /**
     * True from enqueueing a request until a callback of that same, non-cancelled call runs; it
     * blocks overlapping later-page loads.
     */
    private boolean loading = false;
    /**
     * Cleared when a page returns fewer than PAGE_SIZE items, and set again by both refresh paths.
     */
    private boolean hasMore = true;

    /**
     * Marks that the footer is already showing the end-of-list text; both refreshes reset it.
     */
    private boolean endShown = false;

    private TabListener listener;

    /**
     * The most recently enqueued call, kept so that a first-page reload can cancel a page still in
     * flight.
     */
    private Call<ApiResult<List<TrendItemDto>>> pendingCall;

    /**
     * Converts dp to pixels, rounding to the nearest: 480 dp at density 2.0 gives 960.5, which is
     * cast to 960.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Builds a page for one tab; the tab's type, category and period go into the arguments so that
     * they survive recreation.
     */
    public static TrendsGalleryTabFragment newInstance(@NonNull TrendTab tabType,
                                                       @NonNull TabListener listener) {
        TrendsGalleryTabFragment f = new TrendsGalleryTabFragment();
        Bundle b = new Bundle();
        b.putInt(TYPE_KEY, tabType.getType());
        b.putInt(CATEGORY_KEY, tabType.getCategory());
        b.putInt(PERIOD_KEY, tabType.getPeriod());
        f.setArguments(b);
        // The listener is not kept in the arguments bundle. setupRecyclerView hands its current
        // value to the adapter, so it must be set before the view is created; a page the pager
        // restores without newInstance takes its host activity instead.
        f.setListener(listener);
        return f;
    }

    public void setListener(TabListener l) { this.listener = l; }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trends_gallery_tab, container, false);

        swipeRefresh = v.findViewById(R.id.swipeRefreshLayout);
        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);

        toTopButton = v.findViewById(R.id.btnToTop);
        if (toTopButton != null) {
            toTopButton.setOnClickListener(this::scrollToTop);
        }

        // With no arguments, all three keep their field default of 0; a bundle without the
        // category key yields 3.
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE_KEY, 0);
            category = getArguments().getInt(CATEGORY_KEY, 3);
            period = getArguments().getInt(PERIOD_KEY, 0);
        }

        // The adapter must exist before refreshList runs, since refreshList clears it and starts
        // the first fetch.
        setupRecyclerView(v.getContext());
        refreshList();

        // 底部“加载更多”行
        loadMoreLayout = v.findViewById(R.id.layoutLoadMore);
        loadMoreProgress = v.findViewById(R.id.pbLoadMore);
        loadMoreText = v.findViewById(R.id.tvLoadMore);
        if (loadMoreLayout != null) {
            loadMoreLayout.setOnClickListener(this::onLoadMoreClicked);
        }

        return v;
    }

    private void setupRecyclerView(Context context) {
        if (listener == null) listener = (TabListener) requireActivity();
        // Starts empty; items arrive from fetchTrends through replaceItems or addItems.
        adapter = new TrendsGalleryAdapter(new ArrayList<>(), listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.brand_primary);
        swipeRefresh.setOnRefreshListener(this::reloadOnPull);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // 仅向下滑动时才考虑加载更多
                if (dy <= 0) return;

                // Skips while a request is running or after the last page; loadNextPage checks the
                // same again because the footer tap also calls it.
                if (!hasMore || loading) return;

                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm == null) return;

                // 尾部接近时预加载
                int last = lm.findLastVisibleItemPosition();
                // Preloads when one of the last three items is visible: with 20 items, once
                // position 17 or later shows, the next fetch starts at offset 20.
                if (last >= adapter.getItemCount() - 3) {
                    loadNextPage();
                }

                // The button shows only past 480 dp of total scroll, and it is updated only on
                // downward scrolls, because upward ones return at the top of this method.
                int computeVerticalScrollOffset = rv.computeVerticalScrollOffset();

                if (toTopButton != null) {
                    // 超过一定高度再出现
                    toTopButton.setVisibility(computeVerticalScrollOffset > dpToPx(480) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Full reload with the centre progress bar: resets paging state and the footer, empties the
     * list and fetches from offset 0.
     */
    private void refreshList() {
        // 刷新前重置状态与UI
        if (toTopButton != null) toTopButton.setVisibility(View.GONE);
        endShown = false;
        hideLoadMore();
        progressBar.setVisibility(View.VISIBLE);
        hasMore = true;
        adapter.clearItems();
        fetchTrends(0, false);
    }

    /**
     * Same reset as refreshList but driven by the swipe gesture; the fetch callbacks stop its
     * spinner.
     */
    private void reloadOnPull() {
        // 下拉刷新：重置状态后重新加载第一页
        if (toTopButton != null) toTopButton.setVisibility(View.GONE);
        endShown = false;
        hideLoadMore();
        hasMore = true;
        adapter.clearItems();
        fetchTrends(0, true);
    }

    /**
     * The next offset is the current item count, so after two full pages (40 items) the request
     * asks for items starting at 40.
     */
    private void loadNextPage() {
        if (!hasMore || loading) return;
        // 触底/接近底部时的自动加载：显示加载行与圆形进度
        showLoading();
        fetchTrends(adapter.getItemCount(), false);
    }

    /**
     * @param offset       起始位置
     * @param fromRefresh  是否来自下拉刷新
     */
    private void fetchTrends(int offset, boolean fromRefresh) {
        // Offset 0 marks a first page: it uses the centre progress bar and replaces the list
        // instead of appending to it.
        final boolean firstPage = (offset == 0);
        if (firstPage) progressBar.setVisibility(View.VISIBLE); else progressBar.setVisibility(View.GONE);
        // Only one request runs at a time. A later-page call made while one is in flight does
        // nothing, while a first-page call cancels it. Both onFailure and onResponse must
        // therefore clear loading.
        if (loading) {
            // Returns unless this is a first page and there is a stored call to cancel, so a later
            // page never overrides a running request.
            if (!firstPage || pendingCall == null) return;
            pendingCall.cancel();
        }
        loading = true;
        pendingCall = NetworkGlobalObjects.INSTANCE
                .getSocialNetworkService()
                .getTrendsListCategory(offset, PAGE_SIZE, category, type, 0, "", period);
        pendingCall.enqueue(new Callback<ApiResult<List<TrendItemDto>>>() {
                    @Override
                    public void onFailure(Call<ApiResult<List<TrendItemDto>>> call, Throwable t) {
                        // A cancelled call has been replaced by a newer one, which now owns
                        // loading and the indicators, so nothing is touched here.
                        if (call.isCanceled()) return;
                        loading = false;
                        if (firstPage) progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);
                        // A failed later page shows the retry text in the footer; a failed first
                        // page shows no retry text.
                        if (!firstPage) showLoadError();
                    }

                    @Override
                    public void onResponse(Call<ApiResult<List<TrendItemDto>>> call,
                                           Response<ApiResult<List<TrendItemDto>>> response) {
                        if (call.isCanceled()) return;
                        loading = false;
                        if (firstPage) progressBar.setVisibility(View.GONE);
                        swipeRefresh.setRefreshing(false);

                        // An unsuccessful status or a null body only clears the indicators; the
                        // list and hasMore stay as they were.
                        if (response.isSuccessful() && response.body() != null) {
                            List<TrendItemDto> body = response.body().getData();
                            if (null == body) {
                                // A null data list is treated as an empty page, which ends paging.
                                body = new ArrayList<>();
                            }
                            // Shuffles only within this page; pages are still appended in offset
                            // order.
                            Collections.shuffle(body);

                            Log.d("TrendsTab", "tab type=" + type + " period=" + period + " size=" + body.size());
                            if (offset == 0) adapter.replaceItems(body);
                            else adapter.addItems(body);

                            // A full page of 20 keeps paging on; 13 items, or 0, sets hasMore to
                            // false.
                            hasMore = body.size() >= PAGE_SIZE;

                            if (firstPage) {
                                // The end marker appears on a first page only when there are
                                // items; an empty or full first page hides the footer.
                                if (!hasMore && adapter.getItemCount() > 0) {
                                    showNoMoreText();
                                    endShown = true;
                                } else {
                                    hideLoadMore();
                                }
                            } else {
                                // A short later page switches the footer to the end text; a full
                                // one hides the footer until the next automatic load shows it
                                // again.
                                if (!hasMore) {
                                    if (!endShown) {
                                        showNoMoreText();
                                        endShown = true;
                                    } else {
                                        // 已展示过，再提拉不做处理，仅显示
                                        showNoMoreText();
                                    }
                                } else {
                                    hideLoadMore();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 点击底部行：加载中则忽略；否则加载下一页
     */
    private void onLoadMoreClicked(View v) {
        // After a failure, loading is false and hasMore is still true, so this tap retries the
        // same offset, since nothing was added.
        if (loading) return;
        if (hasMore) {
            loadNextPage();
        }
    }

    /**
     * “加载更多”：关闭加载指示，显示轻量文字提示
     */
    private void showNoMoreText() {
        // Each footer helper returns when the layout is missing; the states differ only in the
        // text and in the spinner's visibility.
        if (loadMoreLayout == null) return;
        loadMoreLayout.setVisibility(View.VISIBLE);
        if (loadMoreProgress != null) loadMoreProgress.setVisibility(View.GONE);
        if (loadMoreText != null) loadMoreText.setText("没有更多了");
    }

    /**
     * 显示“加载中…”状态（自动加载时使用）
     */
    private void showLoading() {
        if (loadMoreLayout == null) return;
        loadMoreLayout.setVisibility(View.VISIBLE);
        if (loadMoreProgress != null) loadMoreProgress.setVisibility(View.VISIBLE);
        if (loadMoreText != null) loadMoreText.setText("加载中…");
    }

    /**
     * 显示“加载失败，点我重试”
     */
    private void showLoadError() {
        if (loadMoreLayout == null) return;
        loadMoreLayout.setVisibility(View.VISIBLE);
        if (loadMoreProgress != null) loadMoreProgress.setVisibility(View.GONE);
        if (loadMoreText != null) loadMoreText.setText("加载失败，点我重试");
    }

    private void hideLoadMore() {
        if (loadMoreLayout == null) return;
        loadMoreLayout.setVisibility(View.GONE);
    }

    /**
     * Scrolls the list to the first item, expands the activity's app bar if that id is an
     * AppBarLayout, and hides the button until the next downward scroll past 480 dp.
     */
    private void scrollToTop(View v) {
        if (recyclerView != null) {
            // 平滑滚动到顶部
            recyclerView.stopScroll();
            recyclerView.smoothScrollToPosition(0);
        }

        // 如果真的想“把 header 完全展开出来”，就展开上层 AppBarLayout
        try {
            // requireActivity throws IllegalStateException when the fragment is detached; that
            // error and any other are swallowed, so the button is still hidden.
            View appBar = requireActivity().findViewById(R.id.appBar);
            if (appBar instanceof AppBarLayout) {
                ((AppBarLayout) appBar).setExpanded(true, true);
            }
        } catch (Throwable ignored) {}

        toTopButton.setVisibility(View.GONE);
    }

}
