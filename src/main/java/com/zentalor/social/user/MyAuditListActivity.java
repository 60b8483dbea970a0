/*
 * Shows the signed-in user's works that are still under review in a two-column staggered grid,
 * loaded from the social service in offset-based pages of PAGE_SIZE rows. The first open and every
 * swipe call doRefresh, which bumps requestId and reloads from offset 0, while scrolling near the
 * end calls loadMore, which continues from offset under the same requestId. Every reply compares
 * the id it captured with requestId, so replies from an older round are dropped. Deleting goes
 * through a confirm dialog and a remote call, and listVersion tells the reply whether its saved
 * row position still points at the same item.
 */
package com.zentalor.social.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.AuditTrendDto;
import com.zentalor.symmetry.SymmetryActivity;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * 待审核列表（My Audit）
 *
 * 1) 标题：待审核列表
 * 2) RecyclerView 展示自己提交的、处于审核中的作品
 * 3) 上拉加载更多
 * 4) 支持点击卡片删除；仅审核中的作品允许删除
 */
public class MyAuditListActivity extends BaseActivity {

    /*
     * 这里是“待审核列表”的所有 UI 控件：
     *
     * - 顶部标题栏：返回按钮 + 标题
     * - RecyclerView：用 StaggeredGrid 展示待审核卡片
     * - 空状态：提示「还没有待审核作品」+「去创作」按钮
     */
    public ImageButton backButton;
    public TextView titleView;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    public View emptyLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView createButton;

    public SocialNetworkService networkService;
    public MyAuditAdapter adapter;

    public int page = 1;
    public final int PAGE_SIZE = 20;
    /**
     * Set when a page request is sent and cleared only by a reply whose id matches requestId;
     * while it is set, scrolling starts no further page and the empty view stays hidden.
     */
    public boolean loading = false;
    /**
     * Cleared once a page comes back shorter than PAGE_SIZE, and set again only by doRefresh.
     */
    public boolean hasMore = true;

    // 防止上一轮请求返回时覆盖当前展示
    public int requestId = 0;

    // 服务器分页 offset（用"当前已加载条数"作为下一页offset）
    public int offset = 0;

    // 列表替换或删除的次数，用于判断删除请求期间列表行位置是否已变化
    private int listVersion = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audit_list);

        networkService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        /*
         * 初始化顺序：
         * 1) 绑布局控件  2) 初始化 RecyclerView + Adapter + 滚动监听
         * 3) 触发第一页数据加载
         */

        initViews();
        initRecyclerView();

        // 首次进入自动刷新一次
        swipeRefresh.setRefreshing(true);
        doRefresh();
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        if (titleView != null) titleView.setText("待审核列表");

        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);

        emptyLayout = findViewById(R.id.layoutEmptyWorks);
        emptyTitle = findViewById(R.id.tvEmptyTitle);
        emptySubtitle = findViewById(R.id.tvEmptySub);
        createButton = findViewById(R.id.btnCreateNow);

        if (emptyTitle != null) emptyTitle.setText("还没有待审核作品哦");
        if (emptySubtitle != null) emptySubtitle.setText("先去创作一幅，提交后会在这里展示审核进度～");

        if (createButton != null) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // 跳转到创作界面
                    startActivity(new Intent(MyAuditListActivity.this, SymmetryActivity.class));
                    // Finishing here removes this list from the back stack, so going back from the
                    // drawing screen does not land on it.
                    finish();
                }
            });
        }

        if (backButton != null) {
            backButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    finish();
                }
            });
        }

        // A swipe runs the same reset-and-reload path as the first open.
        swipeRefresh.setOnRefreshListener(this::doRefresh);
    }

    private void initRecyclerView() {
        adapter = new MyAuditAdapter(this);
        adapter.setOnDeleteListener((item, position) -> {
            // Only items whose isReviewing() is true reach the dialog; any other item gets a toast
            // and no request is sent.
            if (!item.isReviewing()) {
                Toast.makeText(MyAuditListActivity.this, "该作品不在审核中，无法删除", Toast.LENGTH_SHORT).show();
                return;
            }
            openDeleteDialog(item, position);
        });

        final StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can start paging, and never while a page is in
                // flight or after the last page has arrived.
                if (dy <= 0) return;
                if (loading || !hasMore) return;

                // 简单逻辑：看最后一个可视 item 的位置，接近列表尾部时自动加载下一页。
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                int maxLast = 0;
                for (int p : lastPositions) maxLast = Math.max(maxLast, p);
                if (maxLast >= adapter.getItemCount() - 4) {
                    loadMore();
                }
            }
        });
    }

    private void doRefresh() {
        // The empty view stays hidden while the reload runs; refreshEmptyState decides again once
        // the reply arrives.
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        // 每次刷新都生成新的 requestId，方便后面根据它判断这次请求是否已经过期。
        final int id = ++requestId;
        // Paging starts over from offset 0, and reset is true so the reply replaces the rows
        // instead of appending to them.
        offset = 0;
        hasMore = true;
        // 实际请求逻辑在 loadData(offset, reset, requestId) 里，这里只负责重置状态和调用。
        loadData(0, true, id);
    }

    public final void loadMore() {
        if (!hasMore || loading) return;
        // Reuses the current requestId, so if a refresh starts while this page is in flight, this
        // page is ignored when it returns.
        loadData(offset, false, requestId);
    }

    /**
     * 加载待审核列表。
     */
    public final void loadData(int startOffset, boolean reset, int callRequestId) {
        loading = true;

        Call<ApiResult<List<AuditTrendDto>>> call = networkService.getMyReviewingList(startOffset, PAGE_SIZE);
        call.enqueue(new Callback<ApiResult<List<AuditTrendDto>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<AuditTrendDto>>> call, Response<ApiResult<List<AuditTrendDto>>> resp) {
                // A reply from an earlier round is dropped without touching loading, the spinner
                // or the rows, because the newer round owns them.
                if (callRequestId != requestId) return;
                loading = false;
                swipeRefresh.setRefreshing(false);

                if (resp.isSuccessful() && resp.body() != null && resp.body().isSuccess()) {
                    List<AuditTrendDto> data = resp.body().getData();
                    if (data == null) data = Collections.emptyList();

                    if (reset) {
                        // A reset replaces every row and so changes positions, which bumps
                        // listVersion; an appended page keeps earlier positions and leaves it
                        // alone.
                        listVersion++;
                        adapter.setAudits(data);
                    } else {
                        if (!data.isEmpty()) adapter.addAudits(data);
                    }
                    // Only a full page suggests more: 20 rows from offset 0 keep hasMore true and
                    // move offset to 20, while 7 rows from offset 20 end paging and leave offset
                    // at 27.
                    hasMore = !data.isEmpty() && data.size() >= PAGE_SIZE;
                    // 累加已加载条数作为下一页 offset
                    offset = startOffset + data.size();

                    refreshEmptyState();
                } else {
                    // On a failed status or an isSuccess of false, the rows, offset and hasMore
                    // stay as they were, so the next scroll near the end asks for the same page
                    // again.
                    Toast.makeText(MyAuditListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    refreshEmptyState();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<AuditTrendDto>>> call, Throwable t) {
                // Network failures follow the same stale-reply rule and also leave the rows and
                // offset unchanged.
                if (callRequestId != requestId) return;
                loading = false;
                swipeRefresh.setRefreshing(false);
                refreshEmptyState();
                Toast.makeText(MyAuditListActivity.this, "加载异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshEmptyState() {
        // The empty view appears only when the adapter has no rows and no page is loading.
        boolean isEmpty = adapter == null || adapter.getItemCount() == 0;
        if (emptyLayout == null) return;
        if (isEmpty && !loading) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public final void openDeleteDialog(@NonNull final AuditTrendDto item, final int position) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_delete_review, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnOk = view.findViewById(R.id.btnOk);

        if (tvTitle != null) tvTitle.setText("删除待审核作品");
        if (tvDesc != null) tvDesc.setText("该作品仍在审核中，删除后将无法恢复。\n确定要删除吗？");

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (btnOk != null) {
            btnOk.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // The dialog closes before the request starts, so it is gone while the delete
                    // runs.
                    dialog.dismiss();
                    doDelete(item, position);
                }
            });
        }

        dialog.show();
        ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
    }

    public final void doDelete(@NonNull AuditTrendDto item, int position) {
        // Without an id there is nothing to send, so the tap is dropped silently.
        if (item.getId() == null) return;
        // Snapshot of listVersion taken when the request starts; the reply compares it to decide
        // whether position still indexes the same row.
        final int startVersion = listVersion;

        networkService.deleteMyReviewing(item.getId()).enqueue(new Callback<ApiResult<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> resp) {
                if (!resp.isSuccessful() || resp.body() == null) {
                    Toast.makeText(MyAuditListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApiResult<Boolean> body = resp.body();
                // A delete counts only when HTTP succeeded, isSuccess is true and data is exactly
                // true; otherwise the server's message, or a generic text, is shown and the row
                // stays.
                if (!body.isSuccess() || body.getData() == null || !body.getData()) {
                    Toast.makeText(MyAuditListActivity.this, body.getMsg() != null ? body.getMsg() : "删除失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 删除成功：本地立即移除，再刷新空状态
                if (startVersion != listVersion) {
                    // 列表在请求期间已变化，position 不再可靠，重新拉取
                    Toast.makeText(MyAuditListActivity.this, "已删除", Toast.LENGTH_SHORT).show();
                    doRefresh();
                    return;
                }
                // Removing a row shifts the positions after it, so it counts as a list change for
                // any other delete still waiting for its reply.
                listVersion++;
                adapter.removeAt(position);
                Toast.makeText(MyAuditListActivity.this, "已删除", Toast.LENGTH_SHORT).show();

                // offset tracks how many rows are held locally, so one fewer row makes the next
                // page start one earlier, for example at 19 instead of 20.
                if (offset > 0) offset--;
                refreshEmptyState();
            }

            @Override
            public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
                // On a network failure nothing is removed locally.
                Toast.makeText(MyAuditListActivity.this, "删除异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
