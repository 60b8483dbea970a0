/*
 * Shows one paged list of reports for a single status, 1 for pending or 2 for handled, read from
 * the arguments built by newInstance. Loading starts in onViewCreated through refreshIfNotLoaded
 * and continues as the user scrolls near the end. A reload restarts the list from page one, and a
 * generation counter makes any response from before that reload be ignored. The fragment owns the
 * master item list and the set of report ids being closed; after each change it hands the adapter
 * a copy of the items and the closing set itself. Quick close runs from the adapter callback
 * through a confirm dialog to submitQuickClose, and QuickCloseCallback writes the result back into
 * these same fields.
 */
package com.landador.admin.ui.report;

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

/**
 * 后台举报列表 Fragment。
 * 1. 负责分页拉取 pending / handled 两种列表；
 * 2. 通过弹框录入备注后直接处理举报；
 * 3. 点击条目转交外层处理。
 */
public class ChainAdminReportListFragment extends Fragment {

    /**
     * Bundle key for the status; missing arguments or a missing key fall back to 1.
     */
    public static final String ARG_REPORT_STATUS = "arg_report_status";

    /**
     * Fragment 与外层 Activity 的交互口。
     */
    public interface ReportListener {
        void onReportItemClicked(ChainAdminModels.ReportItem item);

        /**
         * Called by QuickCloseCallback after a successful close; when no listener is set, the
         * fragment reloads itself instead.
         */
        void onReportClosed(ChainAdminModels.ReportItem item);
    }

    public RecyclerView recyclerView;
    public View loadingView;
    public View emptyView;
    public ChainAdminReportAdapter adapter;
    public ChainAdminChainService chainService;
    /**
     * Set only in onAttach when the host context implements ReportListener; otherwise it stays
     * null.
     */
    public ReportListener listener;
    /**
     * Also decides the adapter's showQuickClose flag: only status 1 shows the quick-close button.
     */
    public int reportStatus = 1;
    /**
     * Next page to request, starting at 1; advanced only after a successful page that leaves more
     * to load.
     */
    public long page = 1L;
    public final long pageSize = 20L;
    /**
     * True while a page request is in flight; loadData drops calls while it is set.
     */
    public boolean loading = false;
    /**
     * Bumped by each reload. Callbacks compare it with the value captured at request time and
     * return without touching state on a mismatch, so a stale page cannot overwrite a fresh list
     * or clear loading for the newer request.
     */
    private int requestGeneration = 0;
    public boolean hasMore = true;
    /**
     * Set by the first response or failure of the current generation; once true,
     * refreshIfNotLoaded does nothing.
     */
    public boolean loaded = false;
    public final List<ChainAdminModels.ReportItem> items = new ArrayList<>();
    /**
     * Ids with a close request pending. The same set instance is handed to the adapter, and
     * QuickCloseCallback removes an id when its request ends.
     */
    public final Set<Long> closingIds = new HashSet<>();

    /**
     * 对外暴露的快捷构造方法。
     */
    public static ChainAdminReportListFragment newInstance(int status) {
        ChainAdminReportListFragment fragment = new ChainAdminReportListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REPORT_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment 首次附着到 Activity 时建立交互契约。
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ReportListener) {
            listener = (ReportListener) context;
        }
    }

    /**
     * 绑定列表布局。
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chain_admin_fragment_list, container, false);
    }

    /**
     * 初始化列表骨架，真正的数据加载延后到首次可见时。
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        reportStatus = args == null ? 1 : args.getInt(ARG_REPORT_STATUS, 1);
        // chainService and, through setupList, the adapter must both exist before
        // refreshIfNotLoaded, since reload and loadData use them.
        chainService = ChainServiceFactory.getAdminService(requireContext());
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.viewLoading);
        emptyView = view.findViewById(R.id.viewEmpty);
        setupList();
        // The pager may report the first page before this page exists; load it now.
        refreshIfNotLoaded();
    }

    /**
     * 尚未加载过时拉取首屏。
     */
    public void refreshIfNotLoaded() {
        if (!loaded) {
            reload();
        }
    }

    /**
     * 从第一页重新拉取，与服务端状态对齐。
     */
    public void reload() {
        // List and closing ids are cleared and an empty list is shown before the request, so the
        // empty view is visible while the first page loads.
        page = 1L;
        hasMore = true;
        items.clear();
        closingIds.clear();
        adapter.updateData(new ArrayList<>(), reportStatus == 1, closingIds);
        updateEmptyView();
        // Bumping the generation invalidates any request still in flight. Resetting loading lets
        // loadData start the new request instead of dropping it.
        requestGeneration++;
        loading = false;
        loadData(true);
    }

    /**
     * 从当前列表移除指定举报，并清掉其关闭中状态。
     */
    public void removeItem(Long reportId) {
        if (reportId == null) {
            return;
        }
        boolean removed = false;
        // Walks backwards so removing at an index does not shift entries still to be checked;
        // every entry with the id is removed, not only the first.
        for (int index = items.size() - 1; index >= 0; index--) {
            ChainAdminModels.ReportItem item = items.get(index);
            if (item != null && reportId.equals(item.reportId)) {
                items.remove(index);
                removed = true;
            }
        }
        // Cleared even when no row matched.
        closingIds.remove(reportId);
        // The adapter is refreshed only when a row was actually removed.
        if (removed) {
            adapter.updateData(new ArrayList<>(items), reportStatus == 1, closingIds);
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化卡片列表和滚动预加载。
     */
    private void setupList() {
        adapter = new ChainAdminReportAdapter(new ChainAdminReportAdapter.ReportActionListener() {
            @Override
            public void onQuickCloseRequested(ChainAdminModels.ReportItem item) {
                if (reportStatus == 1) {
                    confirmQuickClose(item);
                }
            }

            @Override
            public void onItemClicked(ChainAdminModels.ReportItem item) {
                if (listener != null) {
                    listener.onReportItemClicked(item);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With animation off, the full refreshes from updateData replace rows without animating
        // them.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can prefetch; upward scrolls and zero-delta calls return
                // early.
                if (dy <= 0) {
                    return;
                }
                if (loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                // 尾部剩最后几项时就提前请求，列表滚动会更顺。
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 rows, the next page is requested once position 17 or later is
                // visible.
                if (lastVisiblePosition >= adapter.getItemCount() - 3) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * 首次加载、重试和加载更多都走统一入口；clearOnFailure 为 true 时请求失败会清空列表。
     */
    private void loadData(boolean clearOnFailure) {
        // Only one page request counts at a time; reload supersedes one in flight. Other calls
        // made meanwhile are dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        // Captured before enqueue so the callbacks can tell whether a reload happened meanwhile.
        final int generation = requestGeneration;
        showLoading(true);
        chainService.getReports(page, pageSize, reportStatus, null)
                .enqueue(new Callback<BaseResponse<ChainAdminModels.ReportPageRes>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<ChainAdminModels.ReportPageRes>> call, Throwable t) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        // A failure still counts as loaded, so refreshIfNotLoaded will not retry
                        // it; only reload or a later scroll request does.
                        loaded = true;
                        showLoading(false);
                        // Only the first load clears on failure. A failed load-more keeps the rows
                        // shown and leaves page unchanged, so the next scroll retries the same
                        // page.
                        if (clearOnFailure) {
                            items.clear();
                            adapter.updateData(new ArrayList<>(), reportStatus == 1, closingIds);
                            updateEmptyView();
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<ChainAdminModels.ReportPageRes>> call,
                                           Response<BaseResponse<ChainAdminModels.ReportPageRes>> response) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        loaded = true;
                        showLoading(false);
                        BaseResponse<ChainAdminModels.ReportPageRes> body = response.body();
                        // A null body, an unsuccessful flag or missing data falls through to the
                        // failure handling below.
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            ChainAdminModels.ReportPageRes data = body.getData();
                            List<ChainAdminModels.ReportItem> records = data.records;
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            // Page 1 replaces the list; later pages append.
                            if (page == 1L) {
                                items.clear();
                            }
                            items.addAll(records);
                            adapter.updateData(new ArrayList<>(items), reportStatus == 1, closingIds);
                            long total = data.total;
                            // 服务端给出总数时按总数判断，否则按本页是否取满判断。
                            hasMore = total > 0L ? items.size() < total : records.size() >= pageSize;
                            // Example with total 45: pages of 20 give 20, then 40, then 45 rows;
                            // after page 3, 45 < 45 is false, so page stays at 3 and scrolling
                            // stops requesting. With total 0, a full page of 20 keeps hasMore
                            // true, and a page of 7 ends it.
                            if (hasMore) {
                                page++;
                            }
                            updateEmptyView();
                            return;
                        }
                        // Treated like onFailure: the list is cleared only when clearOnFailure is
                        // set.
                        if (clearOnFailure) {
                            items.clear();
                            adapter.updateData(new ArrayList<>(), reportStatus == 1, closingIds);
                            updateEmptyView();
                        }
                    }
                });
    }

    private void showLoading(boolean showLoading) {
        if (loadingView != null) {
            loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 快速关闭入口：二次确认后把关闭原因和备注一起提交。
     */
    public final void confirmQuickClose(ChainAdminModels.ReportItem item) {
        // No dialog opens for a null item, a missing or non-positive report id, or an id already
        // closing, so one report cannot be submitted twice while its request is pending.
        if (item == null) {
            return;
        }
        Long reportId = item.reportId;
        if (reportId == null || reportId <= 0L) {
            return;
        }
        if (closingIds.contains(item.reportId)) {
            return;
        }
        // The dialog hands back the handling remark, reason type and reason text, which go
        // straight to submitQuickClose.
        DialogHelper.showCloseConfirmDialog(requireContext(), "快速关闭这条接龙",
                "确认后会按投诉处理直接关闭，适合明显不合适的内容。",
                (handleRemark, reasonType, reasonText) -> submitQuickClose(item, handleRemark, reasonType, reasonText));
    }

    /**
     * 标记关闭中并提交举报处理请求。
     */
    public final void submitQuickClose(ChainAdminModels.ReportItem item, String handleRemark, int reasonType,
                                       String reasonText) {
        // Marking the id and rebinding first disables that card's button and shows the closing
        // label before the request is sent.
        closingIds.add(item.reportId);
        adapter.updateData(new ArrayList<>(items), true, closingIds);
        ChainAdminModels.ReportHandleReq req = new ChainAdminModels.ReportHandleReq();
        req.handleRemark = handleRemark;
        req.reasonType = reasonType;
        req.reasonText = reasonText;
        // The callback holds this fragment and the item, and clears the closing mark when the
        // request ends.
        chainService.closeChainByReport(item.reportId, req).enqueue(new QuickCloseCallback(this, item));
    }
}
