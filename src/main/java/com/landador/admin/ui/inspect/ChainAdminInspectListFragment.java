/*
 * Shows one status-filtered list of chains for inspection, loading pages of 20 from the admin
 * service as the user scrolls. Each response is written into items, and a copy of items is then
 * passed to the adapter. requestGeneration marks every request so that callbacks arriving after a
 * reload are ignored. A quick close shows a dialog, sends the close request and blocks repeats
 * through closingChainIds. On success it removes the row and tells the host activity, or reloads
 * when there is no host listener.
 */
package com.landador.admin.ui.inspect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landador.admin.model.ChainAdminModels;
import com.landador.admin.service.ChainAdminChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import network.ChainServiceFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dialog.DialogHelper;

public class ChainAdminInspectListFragment extends Fragment {

    public interface ListFragmentListener {
        void onCloseRequested(ChainCommonModels.ChainListItem item);

        void onChainClosed(ChainCommonModels.ChainListItem item);
    }

    /**
     * Bundle key for the status filter; onViewCreated uses 1 when it is absent.
     */
    public static final String ARG_STATUS = "arg_status";
    public final long pageSize = 20L;

    public int status = 1;
    /**
     * Next page to request, starting at 1. It only advances after a response says more may follow.
     */
    public long page = 1L;
    /**
     * True while a page request is in flight. loadPage returns at once while it is set, so scroll
     * events cannot stack requests.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Incremented by reload. Each request captures the current value, and its callbacks return
     * early once the value has changed, so a stale page cannot land in the refreshed list.
     */
    private int requestGeneration = 0;
    // Set once any page request has finished
    public boolean pendingRefresh = false;

    /**
     * The fragment's own list. The adapter always receives a copy of it.
     */
    public final List<ChainCommonModels.ChainListItem> items = new ArrayList<>();
    /**
     * Ids of chains with a close request in flight. confirmQuickClose ignores these, so a repeated
     * tap does not send a second close.
     */
    public final Set<Long> closingChainIds = new HashSet<>();

    public ChainAdminChainService service;
    public ChainAdminInspectAdapter adapter;
    public ListFragmentListener listener;

    public RecyclerView recyclerView;
    public View loadingView;
    public View emptyView;

    /**
     * The status goes into the arguments, so it is still there when the fragment is recreated.
     */
    public static ChainAdminInspectListFragment newInstance(int status) {
        ChainAdminInspectListFragment fragment = new ChainAdminInspectListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is only set when the host implements the interface. Otherwise it stays
        // null, and after a close the fragment reloads itself.
        if (context instanceof ListFragmentListener) {
            listener = (ListFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chain_admin_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = getArguments() != null ? getArguments().getInt(ARG_STATUS, 1) : 1;
        service = ChainServiceFactory.getAdminService(requireContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.viewLoading);
        emptyView = view.findViewById(R.id.viewEmpty);
        setupRecycler();
        // The fragment instance keeps items while its view is destroyed. Once any request has
        // finished, the new adapter is filled from items, and refreshIfIdle below skips the
        // reload.
        if (pendingRefresh) {
            adapter.setItems(new ArrayList<>(items));
            updateEmptyState();
        }
        // The pager may report the first page before this page exists; load it now.
        refreshIfIdle();
    }

    private void setupRecycler() {
        // A row tap goes to the host as onCloseRequested, and nothing happens when there is no
        // host listener.
        adapter = new ChainAdminInspectAdapter(new ChainAdminInspectAdapter.ItemActionListener() {
            @Override
            public void onInspect(ChainCommonModels.ChainListItem item) {
                if (listener != null) {
                    listener.onCloseRequested(item);
                }
            }

            @Override
            public void onQuickClose(ChainCommonModels.ChainListItem item) {
                confirmQuickClose(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls fetch more, and not while a request is running or after
                // the last page.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                // Fetches ahead: with 20 rows, reaching position 17 or later (the last three rows)
                // requests the next page.
                if (lastVisible >= adapter.getItemCount() - 3) {
                    loadPage(false);
                }
            }
        });
    }

    /**
     * Starts again from page 1. Clearing loading lets loadPage run even while an older request is
     * outstanding, and the generation bump makes that request's result be ignored. The adapter
     * keeps its old rows until the new response arrives.
     */
    public void reload() {
        requestGeneration++;
        loading = false;
        page = 1L;
        hasMore = true;
        items.clear();
        loadPage(true);
    }

    /**
     * Removes every entry with the id. It scans backwards so that removing an entry does not shift
     * indices still to be visited, and it only updates the adapter when something matched.
     */
    public void removeItemByChainId(Long chainId) {
        if (chainId == null) {
            return;
        }
        boolean changed = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            ChainCommonModels.ChainListItem item = items.get(i);
            if (item != null && chainId.equals(item.chainId)) {
                items.remove(i);
                changed = true;
            }
        }
        if (changed) {
            adapter.setItems(new ArrayList<>(items));
            updateEmptyState();
        }
    }

    /**
     * Reloads only while no page request has finished yet. After one has, this does nothing, and
     * new data needs reload().
     */
    public void refreshIfIdle() {
        if (!pendingRefresh) {
            reload();
        }
    }

    private void loadPage(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        final int generation = requestGeneration;
        setLoadingVisible(true);

        service.getInspectChains(page, pageSize, status, null, null, null)
                .enqueue(new Callback<BaseResponse<ChainAdminModels.InspectPageRes>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<ChainAdminModels.InspectPageRes>> call,
                            Response<BaseResponse<ChainAdminModels.InspectPageRes>> response
                    ) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        pendingRefresh = true;
                        setLoadingVisible(false);
                        BaseResponse<ChainAdminModels.InspectPageRes> body = response.body();
                        // A missing or unsuccessful body only empties the list on a refresh. When
                        // a later page fails, the rows stay and page and hasMore are unchanged, so
                        // the next scroll asks for the same page again.
                        if (body == null || !body.isSuccess() || body.getData() == null) {
                            if (isRefresh) {
                                items.clear();
                                adapter.setItems(new ArrayList<>());
                                updateEmptyState();
                            }
                            return;
                        }

                        ChainAdminModels.InspectPageRes res = body.getData();
                        List<ChainCommonModels.ChainListItem> records = res.records == null ? new ArrayList<>() : res.records;
                        // A first-page result replaces the list, and later pages are appended.
                        if (page == 1L) {
                            items.clear();
                        }
                        items.addAll(records);
                        adapter.setItems(new ArrayList<>(items));
                        long total = res.total;
                        // Without a total, a full page means more may follow
                        hasMore = total > 0 ? items.size() < total : records.size() >= pageSize;
                        if (hasMore) {
                            page++;
                        }
                        updateEmptyState();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ChainAdminModels.InspectPageRes>> call, Throwable t) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // A network failure is handled like an unsuccessful body: only a refresh
                        // empties the list.
                        loading = false;
                        pendingRefresh = true;
                        setLoadingVisible(false);
                        if (isRefresh) {
                            items.clear();
                            adapter.setItems(new ArrayList<>());
                            updateEmptyState();
                        }
                    }
                });
    }

    /**
     * Based on the fragment's items, not the adapter's. The null check covers calls made before
     * the view exists.
     */
    public final void updateEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns without a dialog for a null or non-positive id, before onViewCreated has set the
     * service, or while a close for this id is in flight. Otherwise the dialog's callback passes
     * the chosen reason to submitClose.
     */
    public final void confirmQuickClose(ChainCommonModels.ChainListItem item) {
        if (item == null || item.chainId == null || item.chainId <= 0 || service == null || closingChainIds.contains(item.chainId)) {
            return;
        }
        DialogHelper.showCloseDialog(requireContext(), "快速关闭这条接龙",
                "确认后会立即关闭这条接龙，适合巡检时发现明显不合适的内容。",
                (reasonLabel, reasonType, closeReasonText) -> submitClose(item, reasonLabel, reasonType, closeReasonText));
    }

    /**
     * Marks the id as closing until either callback runs. On success the row is removed locally
     * and the host is told, or the fragment reloads. An unsuccessful body or a network failure
     * only clears the mark, so the row stays and can be closed again.
     */
    public final void submitClose(ChainCommonModels.ChainListItem item, String reasonLabel, int reasonType, String closeReasonText) {
        closingChainIds.add(item.chainId);
        ChainAdminModels.CloseReq req = new ChainAdminModels.CloseReq();
        req.closeReasonType = reasonType;
        req.closeReasonText = closeReasonText;
        service.closeChain(item.chainId, req).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(
                    Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                    Response<BaseResponse<ChainCommonModels.SimpleRes>> response
            ) {
                BaseResponse<ChainCommonModels.SimpleRes> body = response.body();
                closingChainIds.remove(item.chainId);
                if (body != null && body.isSuccess()) {
                    removeItemByChainId(item.chainId);
                    if (listener != null) {
                        listener.onChainClosed(item);
                    } else {
                        reload();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                closingChainIds.remove(item.chainId);
            }
        });
    }
}
