/*
 * Lists one tab of chain notices, either all of them or only unread ones, with pull-to-refresh and
 * paging triggered by scrolling. The attaching context must implement NoticeHost, which supplies
 * the service, opens chain details and is told when a notice has been marked read. Without a host,
 * loading and opening notices do nothing. refresh resets paging and increments requestGeneration,
 * and loadPage then requests nextPage. A callback whose captured generation no longer matches is
 * ignored. The fields loading, hasMore, nextPage and firstLoadDone are shared by refresh, the
 * scroll listener and the request callbacks.
 */
package com.landador.app.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import badge.NoticeBadgeManager;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChainNoticeListFragment extends Fragment {

    /**
     * When true, the tab requests only unread notices, which is sent as flag 1 to getNotices.
     */
    public static final String ARG_ONLY_UNREAD = "arg_only_unread";

    public interface NoticeHost {
        ChainAppChainService getChainService();
        void openChainDetail(ChainCommonModels.NoticeItem item);
        void onNoticeRead();
    }

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ChainNoticeAdapter adapter;

    public NoticeHost host;
    public boolean onlyUnread;
    /**
     * This is the 1-based page loadPage will request. It advances only after a successful page
     * that leaves more to fetch.
     */
    public long nextPage = 1L;
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Each refresh increments this value, and request callbacks compare it against the value they
     * captured to drop superseded answers.
     */
    private int requestGeneration = 0;
    /**
     * Set by the first answer, whether success or failure, after which ensureLoaded no longer
     * triggers a refresh.
     */
    public boolean firstLoadDone = false;

    /**
     * The flag is stored in the arguments so it survives fragment recreation.
     */
    public static ChainNoticeListFragment newInstance(boolean onlyUnread) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONLY_UNREAD, onlyUnread);
        ChainNoticeListFragment fragment = new ChainNoticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host stays null unless the context implements NoticeHost.
        if (context instanceof NoticeHost) {
            host = (NoticeHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chain_fragment_notice_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments mean every notice is shown, not only unread ones.
        onlyUnread = getArguments() != null && getArguments().getBoolean(ARG_ONLY_UNREAD, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        setupViews();
    }

    private void setupViews() {
        adapter = new ChainNoticeAdapter(new ChainNoticeAdapter.OnNoticeActionListener() {
            @Override
            public void onNoticeClick(ChainCommonModels.NoticeItem item, int position) {
                openNotice(item);
            }

            @Override
            public void onEmptyActionTap() {
                // The empty-state button only shows a toast.
                showToast(onlyUnread ? "当前没有未读消息，去看看全部消息吧" : "去发起一条龙，或者接一棒试试吧");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(true);

        refreshLayout.setColorSchemeResources(R.color.chain_primary, R.color.chain_secondary);
        refreshLayout.setOnRefreshListener(this::refresh);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load, and only while no request counts and
                // more pages remain.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                // Example: with 20 items getItemCount is 20, so the next page loads once position
                // 18 becomes visible.
                if (lastVisible >= adapter.getItemCount() - 2) {
                    loadPage(true);
                }
            }
        });
    }

    public void refresh() {
        if (getView() == null || host == null) {
            return;
        }
        // Resets paging before the request, because loadPage reads nextPage. A request already in
        // flight is superseded: its answer is ignored.
        nextPage = 1L;
        hasMore = true;
        requestGeneration++;
        loading = false;
        loadPage(false);
    }

    /**
     * Safe to call repeatedly; it reloads only until the first answer has arrived.
     */
    public void ensureLoaded() {
        if (!firstLoadDone) {
            refresh();
        }
    }

    /**
     * Called after each list change so the placeholder wording matches this tab's filter.
     */
    private void updateEmptyState() {
        adapter.setEmptyTexts(
                onlyUnread ? "没有未读消息啦" : "还没有接龙消息",
                onlyUnread ? "先看看全部消息吧，新的接龙动态会第一时间来到这里" : "去发起一条龙，或者接一棒试试吧",
                onlyUnread ? "查看全部消息" : "去接一棒"
        );
    }

    private void loadPage(boolean append) {
        // Only one request counts at a time; refresh supersedes one in flight. Other calls made
        // meanwhile are dropped until it finishes.
        if (loading || host == null) {
            return;
        }
        loading = true;
        // The generation is captured so the callbacks can tell whether a refresh happened while
        // the request was in flight.
        final int generation = requestGeneration;
        // Only a refresh shows the spinner; appended pages load without it.
        if (!append) {
            refreshLayout.setRefreshing(true);
        }

        Call<BaseResponse<ChainAppModels.NoticePageRes>> call =
                host.getChainService().getNotices(nextPage, 20L, onlyUnread ? 1 : 0);
        call.enqueue(new Callback<BaseResponse<ChainAppModels.NoticePageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.NoticePageRes>> call, Response<BaseResponse<ChainAppModels.NoticePageRes>> response) {
                // A superseded answer changes nothing: refresh has already reset loading and
                // started its own request.
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                firstLoadDone = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                BaseResponse<ChainAppModels.NoticePageRes> data = response.body();
                if (data != null && data.isSuccess() && data.getData() != null) {
                    ChainAppModels.NoticePageRes payload = data.getData();
                    // Null records count as empty, so a successful refresh with none shows the
                    // placeholder.
                    List<ChainCommonModels.NoticeItem> records = payload.records == null ? Collections.emptyList() : payload.records;
                    adapter.updateItems(records, append);
                    updateEmptyState();

                    // Example: with total 45 and pageSize 20, the counts after each page are 20,
                    // 40 and then 45. That gives nextPage 2 and 3, then hasMore false with
                    // nextPage still at 3. When total is 0, a page of 20 records means more may
                    // follow and a page of 7 ends paging. A pageSize of 0 or less is treated as
                    // 20.
                    long total = payload.total;
                    long size = payload.pageSize <= 0 ? 20L : payload.pageSize;
                    long currentCount = adapter.getDataSize();
                    // Without a known total, a full page means more may follow
                    hasMore = total > 0 ? currentCount < total : records.size() >= size;
                    if (hasMore) {
                        nextPage++;
                    }
                    return;
                }

                // A failed refresh clears the list so the placeholder shows. A failed append keeps
                // the loaded items and nextPage, so the next scroll asks for the same page again.
                if (!append) {
                    adapter.updateItems(Collections.emptyList(), false);
                    updateEmptyState();
                }
                // showToast skips an empty error message.
                showToast(data == null ? "加载失败" : data.getErrorMessage());
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.NoticePageRes>> call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                firstLoadDone = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (!append) {
                    adapter.updateItems(Collections.emptyList(), false);
                    updateEmptyState();
                }
                showToast("消息加载失败，请稍后再试");
            }
        });
    }

    /**
     * Sends a read request only when the notice is not marked read and has a positive id. It opens
     * the chain detail only for a positive chainId. The two steps run independently, and detail
     * opens without waiting for the read request.
     */
    public final void openNotice(ChainCommonModels.NoticeItem item) {
        if (item == null || host == null) {
            return;
        }
        long noticeId = item.id == null ? 0L : item.id;
        boolean needRead = item.isRead == null || item.isRead != 1;
        if (needRead && noticeId > 0) {
            host.getChainService().readNotice(noticeId).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
                @Override
                public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                    // This runs for any HTTP answer, since the body is not inspected. A network
                    // failure updates neither the badge nor the host.
                    NoticeBadgeManager.getInstance().refreshUnreadCount();
                    host.onNoticeRead();
                }

                @Override
                public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                }
            });
        }
        if (item.chainId != null && item.chainId > 0) {
            host.openChainDetail(item);
        }
    }

    /**
     * Skips empty text and does nothing when the fragment is not attached to a context.
     */
    private void showToast(String text) {
        if (TextUtils.isEmpty(text) || getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
