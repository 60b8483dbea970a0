/*
 * Shows one paged list of the user's chains, with pull-to-refresh and load-more on scroll; the
 * ARG_TYPE argument picks started, joined or completed. onAttach creates the service, then
 * onViewCreated wires the adapter and listeners and calls refresh. loadData picks the endpoint for
 * the type and feeds each page into ChainMyListAdapter. refresh, the scroll listener and the
 * Retrofit callbacks share the page, loading, hasMore and requestGeneration fields, and a
 * generation check drops responses from requests that a later refresh replaced.
 */
package com.landador.app.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.ChainCompletedActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import network.ChainServiceFactory;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChainMyListFragment extends Fragment {

    /**
     * These tab types are also passed to the adapter as its mode; any other value gets started
     * behaviour in both the adapter and the service call.
     */
    public static final int TYPE_STARTED = 1;
    public static final int TYPE_JOINED = 2;
    public static final int TYPE_COMPLETED = 3;
    public static final String ARG_TYPE = "arg_type";

    public int type;
    public ChainAppChainService chainService;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ChainMyListAdapter adapter;

    /**
     * Next page to request, counted from 1. refresh resets it, and a successful response advances
     * it only while more pages remain.
     */
    public long page = 1L;
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * refresh increments this value. Each request captures the value it started with, and its
     * callbacks ignore results once the value has moved on.
     */
    private int requestGeneration = 0;

    public ChainMyListFragment() {
        super(R.layout.chain_fragment_my_list);
    }

    /**
     * The type travels in the arguments bundle, so a fragment the framework recreates keeps the
     * same type.
     */
    public static ChainMyListFragment newInstance(int type) {
        ChainMyListFragment fragment = new ChainMyListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The service is created here, before onViewCreated runs refresh; loadData does nothing
        // while it is still null.
        chainService = ChainServiceFactory.create(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A missing bundle or key falls back to the started tab.
        type = getArguments() != null ? getArguments().getInt(ARG_TYPE, TYPE_STARTED) : TYPE_STARTED;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new ChainMyListAdapter(type, item -> onChainClicked(item));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        refreshLayout.setColorSchemeResources(R.color.chain_primary, R.color.chain_secondary);
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A load can only start on a downward scroll, with no request in flight and more
                // pages left.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Loads the next page once the last visible row is within two of the end: with 20
                // rows, seeing index 18 or 19 triggers it.
                if (last >= adapter.getItemCount() - 2) {
                    loadData(true);
                }
            }
        });

        refresh();
    }

    public final void onChainClicked(ChainCommonModels.ChainListItem item) {
        // A null item, null id or non-positive id is rejected with a toast instead of opening a
        // screen.
        long chainId = item != null && item.chainId != null ? item.chainId : 0L;
        if (chainId <= 0) {
            showToast("接龙信息有点问题，请稍后再试");
            return;
        }
        // Rows in the completed tab, and rows in other tabs whose chainStatus is 2, open the
        // completed view. The rest open the detail view, which also gets the step count, with null
        // sent as 0.
        if (type == TYPE_COMPLETED || (item.chainStatus != null && item.chainStatus == 2)) {
            Intent intent = new Intent(requireContext(), ChainCompletedActivity.class);
            intent.putExtra("extra_chain_id", chainId);
            intent.putExtra("extra_theme_text", item.themeText);
            startActivity(intent);
        } else {
            Intent intent = new Intent(requireContext(), ChainDetailActivity.class);
            intent.putExtra("extra_chain_id", chainId);
            intent.putExtra("extra_theme_text", item.themeText);
            intent.putExtra("extra_total_step_count",
                    item.totalStepCount == null ? 0 : item.totalStepCount);
            startActivity(intent);
        }
    }

    public void refresh() {
        // Bumping the generation makes any request still in flight be ignored when it returns.
        // Clearing loading lets the new request start at once instead of being blocked by the old
        // one.
        requestGeneration++;
        loading = false;
        page = 1;
        hasMore = true;
        loadData(false);
    }

    // loadMore appends the next page; otherwise the list is replaced
    private void loadData(boolean loadMore) {
        // Only one request counts at a time; refresh supersedes one in flight. chainService is
        // null until onAttach.
        if (loading || chainService == null) {
            return;
        }
        loading = true;
        // Captured so that both callbacks can tell whether a refresh has happened since this
        // request was sent.
        final int generation = requestGeneration;
        if (!loadMore) {
            refreshLayout.setRefreshing(true);
        }
        Callback<BaseResponse<ChainAppModels.MyChainPageRes>> cb = new Callback<BaseResponse<ChainAppModels.MyChainPageRes>>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse<ChainAppModels.MyChainPageRes>> call,
                                   @NonNull Response<BaseResponse<ChainAppModels.MyChainPageRes>> response) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                refreshLayout.setRefreshing(false);
                BaseResponse<ChainAppModels.MyChainPageRes> body = response.body();
                // On a missing or failed response, or one without data, a first-page load clears
                // the list so the adapter shows its placeholder; a load-more keeps the rows
                // already shown.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    if (!loadMore) {
                        adapter.setItems(Collections.emptyList(), false);
                    }
                    showToast(body == null ? "加载失败" : body.getErrorMessage());
                    return;
                }
                ChainCommonModels.PageResult<ChainCommonModels.ChainListItem> pageData = body.getData();
                // Null records are treated as an empty page.
                List<ChainCommonModels.ChainListItem> records = pageData.records == null ? Collections.<ChainCommonModels.ChainListItem>emptyList() : pageData.records;
                adapter.setItems(records, loadMore);
                long total = pageData.total;
                long pageSize = pageData.pageSize <= 0 ? 20 : pageData.pageSize;
                // With a positive total, paging ends once the adapter count reaches it, for
                // example total 45 after pages of 20, 20 and 5. Without a total, a page shorter
                // than pageSize ends paging, with pageSize taken as 20 when the server sends 0 or
                // less.
                boolean reachEnd = total > 0
                        ? adapter.getItemCount() >= total
                        : records.size() < pageSize;
                hasMore = !reachEnd;
                // page moves forward only when another page is expected, so the scroll listener's
                // next call requests the right page.
                if (hasMore) {
                    page++;
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse<ChainAppModels.MyChainPageRes>> call,
                                  @NonNull Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                refreshLayout.setRefreshing(false);
                if (!loadMore) {
                    adapter.setItems(Collections.emptyList(), false);
                }
                showToast("加载失败，请检查网络后重试");
            }
        };

        // Every endpoint is asked for 20 rows per page, the same value used above as the pageSize
        // fallback.
        Call<BaseResponse<ChainAppModels.MyChainPageRes>> call;
        if (type == TYPE_COMPLETED) {
            call = chainService.getMyCompleted(page, 20L);
        } else if (type == TYPE_JOINED) {
            call = chainService.getMyJoined(page, 20L);
        } else {
            call = chainService.getMyStarted(page, 20L);
        }
        call.enqueue(cb);
    }

    private void showToast(String message) {
        // A callback can arrive after the fragment is detached, so a null context skips the toast;
        // empty messages are skipped too.
        if (!TextUtils.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
