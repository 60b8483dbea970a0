/*
 * Shows one tab of the chain hall, running or completed as fixed by the ARG_COMPLETED argument. It
 * uses a paged two-column staggered list with pull-to-refresh and loading triggered by scrolling.
 * onViewCreated builds the service, list and refresh control, then calls reload, which resets the
 * paging state and requests page 1. loadPage then fetches further pages as the user scrolls near
 * the end. The loading flag allows one request at a time, and requestGeneration lets a reload
 * discard replies to older requests. Sort order, cursor and tap handling come from the hosting
 * activity when it implements PageHost; otherwise defaults apply and taps are dropped.
 */
package com.landador.app.ui.hall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import chainkit.ChainUiHelper;
import network.ChainServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChainHallPageFragment extends Fragment {

    /**
     * Implemented by the hosting activity; getPageHost looks for it on each use rather than
     * storing it.
     */
    public interface PageHost {
        void onItemClick(ChainCommonModels.ChainListItem item);
        void onItemAction(ChainCommonModels.ChainListItem item);
        void onEmptyAction(boolean completed);
        String getSortOrder();
        long getCursor();
    }

    public static final String ARG_COMPLETED = "arg_completed";

    /**
     * Read from the arguments in onViewCreated; it is false when no arguments were set.
     */
    public boolean completedOnly;
    public ChainAppChainService chainService;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View loadingView;
    public ChainHallCardAdapter adapter;

    public StaggeredGridLayoutManager layoutManager;

    /**
     * Number of the next page to request. It starts at 1 and moves forward only after a successful
     * reply that reports more data.
     */
    public long page = 1;
    public final long pageSize = 20;
    /**
     * True while a request is in flight; loadPage refuses to start another one meanwhile.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Bumped by every reload so responses from earlier requests are ignored.
     */
    private int requestGeneration = 0;
    /**
     * Pages gathered so far; the adapter always receives a copy of this list.
     */
    public final List<ChainCommonModels.ChainListItem> items = new ArrayList<>();

    /**
     * Passing the flag through arguments lets the framework hand it back when it recreates the
     * fragment.
     */
    public static ChainHallPageFragment newInstance(boolean completedOnly) {
        ChainHallPageFragment fragment = new ChainHallPageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_COMPLETED, completedOnly);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chain_fragment_hall_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        completedOnly = getArguments() != null && getArguments().getBoolean(ARG_COMPLETED, false);
        chainService = ChainServiceFactory.create(requireContext());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.viewLoading);

        setupList();
        setupRefresh();
        // Must run after chainService is assigned; reload returns early while the service is null.
        reload();
    }

    public final void setupList() {
        adapter = new ChainHallCardAdapter(new ChainHallCardAdapter.ItemActionListener() {
            @Override
            public void onCardClick(ChainCommonModels.ChainListItem item) {
                PageHost host = getPageHost();
                if (host != null) {
                    host.onItemClick(item);
                }
            }

            @Override
            public void onCardAction(ChainCommonModels.ChainListItem item) {
                PageHost host = getPageHost();
                if (host != null) {
                    host.onItemAction(item);
                }
            }

            @Override
            public void onEmptyAction() {
                PageHost host = getPageHost();
                if (host != null) {
                    host.onEmptyAction(completedOnly);
                }
            }
        });
        // Set before the adapter is attached, so the first bind already uses the right mode.
        adapter.setCompleted(completedOnly);

        // Two vertical columns; the gap strategy lets the grid move items between spans to close
        // gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Ignores upward or zero scrolls, scrolls during a request, and scrolls after the
                // last page.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                // A staggered grid reports one last-visible position per column, so the furthest
                // one is used.
                int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(null);
                int lastVisible = resolveMaxPosition(lastVisiblePositions);
                // The next page is requested four rows before the end: with 20 items, this happens
                // once position 16 is visible.
                if (lastVisible >= adapter.getItemCount() - 4) {
                    loadPage(false);
                }
            }
        });
    }

    public final void setupRefresh() {
        refreshLayout.setColorSchemeResources(R.color.chain_primary, R.color.chain_secondary);
        refreshLayout.setOnRefreshListener(this::reload);
    }

    public void reload() {
        // A page not attached yet has no service; it loads on its own when created.
        if (!isAdded() || chainService == null) {
            return;
        }
        // Bumping the generation makes any reply still pending ignored. Clearing loading lets the
        // new first page start at once instead of waiting for the old request. The adapter keeps
        // showing the old cards until the reply arrives.
        page = 1;
        hasMore = true;
        items.clear();
        requestGeneration++;
        loading = false;
        loadPage(true);
    }

    private void loadPage(boolean replace) {
        if (loading) {
            return;
        }
        loading = true;
        // Only a full reload shows the loading view; further pages load without it.
        if (replace) {
            toggleLoading(true);
        }

        PageHost host = getPageHost();
        // Without a host, the latest sort order and no cursor are used.
        String sortOrder = host == null ? "latest" : host.getSortOrder();
        long cursor = host == null ? 0L : host.getCursor();
        // The cursor is only sent for the completed hall
        Long latestId = completedOnly && cursor > 0 ? cursor : null;
        // Captured so the callbacks can tell whether a reload has happened since this request was
        // sent.
        final int generation = requestGeneration;

        Callback<BaseResponse<ChainAppModels.HallPageRes>> callback = new Callback<BaseResponse<ChainAppModels.HallPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.HallPageRes>> call, Response<BaseResponse<ChainAppModels.HallPageRes>> response) {
                if (generation != requestGeneration) {
                    return;
                }
                // Both indicators are cleared before the isAdded check, so a reply arriving after
                // detach still leaves loading false.
                loading = false;
                toggleLoading(false);
                if (!isAdded()) {
                    return;
                }
                BaseResponse<ChainAppModels.HallPageRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    ChainAppModels.HallPageRes data = body.getData();
                    // Null records count as an empty page.
                    List<ChainCommonModels.ChainListItem> records = data.records == null ? Collections.emptyList() : data.records;
                    // A first-page reply replaces the list instead of adding to it.
                    if (page == 1) {
                        items.clear();
                    }
                    if (!records.isEmpty()) {
                        items.addAll(records);
                    }
                    adapter.setItems(new ArrayList<>(items));

                    // For example, total 45 with 40 items loaded means more pages, and 45 loaded
                    // means stop. With no total, a full page (20 of size 20) means more, and 12
                    // means stop. A page size of 0 or less from the server falls back to pageSize.
                    long total = data.total;
                    long size = data.pageSize > 0 ? data.pageSize : pageSize;
                    if (total > 0) {
                        hasMore = items.size() < total;
                    } else {
                        hasMore = records.size() >= size;
                    }
                    if (hasMore) {
                        page++;
                    }
                    // Posted so the grid re-spreads items across columns after the current
                    // callback and the data change it triggered have been handled.
                    recyclerView.post(() -> invalidateSpans());
                    return;
                }

                // Only a failed reload empties the list and shows the placeholder; a failed later
                // page keeps the cards already shown.
                if (replace) {
                    items.clear();
                    adapter.setItems(Collections.emptyList());
                }
                // Shows the server's error message, or a generic load failure text when there is
                // no body.
                ChainUiHelper.showMessage(requireContext(), body == null ? "加载大厅失败" : body.getErrorMessage());
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.HallPageRes>> call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                toggleLoading(false);
                if (!isAdded()) {
                    return;
                }
                // The page number is unchanged after a failure, so the next qualifying scroll
                // requests the same page again.
                if (page == 1) {
                    items.clear();
                    adapter.setItems(Collections.emptyList());
                }
                ChainUiHelper.showMessage(requireContext(), "加载大厅失败");
            }

            private void invalidateSpans() {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) manager).invalidateSpanAssignments();
                }
            }
        };
        // The running hall always sends a null cursor.
        if (completedOnly) {
            chainService.getCompletedHall(page, pageSize, sortOrder, latestId).enqueue(callback);
        } else {
            chainService.getRunningHall(page, pageSize, sortOrder, null).enqueue(callback);
        }
    }

    /**
     * Hiding also stops the pull-to-refresh spinner; showing does not start it.
     */
    private void toggleLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only the activity is checked; a parent fragment implementing PageHost is not found.
     */
    public final PageHost getPageHost() {
        if (getActivity() instanceof PageHost) {
            return (PageHost) getActivity();
        }
        return null;
    }

    /**
     * For example, {7, 9} gives 9, and null or empty gives 0. A column with nothing visible
     * reports -1, which loses to any real position.
     */
    public final int resolveMaxPosition(int[] positions) {
        if (positions == null || positions.length == 0) {
            return 0;
        }
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
