/*
 * Lists the user's private chat sessions, loading them page by page from
 * service.getPrivateSessions, with pull-to-refresh and infinite scroll. reload resets the paging
 * state and increments requestGeneration. loadSessions tags each request with the generation
 * current when it was sent, and callbacks from older generations are dropped, so a late response
 * cannot overwrite a newer list. Each successful page is merged into sessions, copied into the
 * adapter, and the summed unread counts are pushed to UnreadCountManager. Tapping a session opens
 * ChainPrivateMessageActivity with the other user's id, name, logo and the session id as extras.
 */
package com.landador.app.ui.privatemsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unread.UnreadCountManager;

import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ChainServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainPrivateSessionActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView titleView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View loadingView;

    public ChainAppChainService service;
    public ChainPrivateSessionAdapter sessionAdapter;
    public final List<PrivateChatBeans.PrivateSession> sessions = new ArrayList<>();
    /**
     * This is the next page to request. It starts at 1 and advances only after a successful
     * response that says more sessions remain.
     */
    public long page = 1;
    /**
     * Blocks overlapping requests. It is cleared by callbacks of the current generation, or
     * forcibly by reload.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Stamped onto each request. A callback whose stamp no longer matches belongs to a superseded
     * load and is ignored.
     */
    private int requestGeneration = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_private_session);
        service = ChainServiceFactory.create(this);
        bindViews();
        setupList();
        setupBackButton();
        reload();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        UnreadCountManager.getInstance().attach(this);
        // This runs on every return to the screen. On first launch it follows the reload in
        // onCreate, so the generation increases and only this second request's result is applied.
        reload();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.viewLoading);
        titleView.setText("我的私信");
    }

    private void setupList() {
        sessionAdapter = new ChainPrivateSessionAdapter(new ChainPrivateSessionAdapter.OnSessionActionListener() {
            @Override
            public void onSessionClick(PrivateChatBeans.PrivateSession item) {
                // Sessions without a positive other-user id cannot open a chat, so the tap is
                // ignored.
                if (item == null || item.otherUserId <= 0) {
                    return;
                }
                Intent intent = new Intent(ChainPrivateSessionActivity.this, ChainPrivateMessageActivity.class);
                intent.putExtra("extra_other_user_id", item.otherUserId);
                intent.putExtra("extra_other_user_name", item.otherUserName);
                intent.putExtra("extra_other_user_logo", item.otherUserLogo);
                intent.putExtra("extra_session_id", item.sessionId);
                startActivity(intent);
            }

            @Override
            public void onEmptyAction() {
                finish();
            }
        });
        sessionAdapter.setEmptyTexts("还没有私信", "当你在个人主页给别人发私信后，这里就会出现正式的私信列表", "我知道了");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sessionAdapter);
        // Removing the item animator means the full rebinds triggered by setSessions are not
        // animated.
        recyclerView.setItemAnimator(null);
        refreshLayout.setColorSchemeResources(R.color.chain_primary, R.color.chain_secondary);
        refreshLayout.setOnRefreshListener(this::reload);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A page is fetched only while scrolling down, when no request is in flight, and
                // when the last response said more exist.
                if (dy <= 0 || loading || !hasMore) {
                    return;
                }
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the list is scrolled near its end
                if (lastPosition >= sessionAdapter.getItemCount() - 2) {
                    // Example: with 20 sessions the adapter reports 20 items, so a last visible
                    // position of 18 or 19 triggers a load. While the placeholder is shown the
                    // count is 1, so any downward scroll qualifies if hasMore is true.
                    loadSessions(true);
                }
            }
        });
    }

    private void reload() {
        page = 1;
        hasMore = true;
        // The counter is incremented and loading is cleared so the new request is not blocked by
        // one still in flight. That older request's callback is then discarded by the generation
        // check and cannot reset loading later.
        requestGeneration++;
        loading = false;
        loadSessions(false);
    }

    private void loadSessions(boolean append) {
        if (loading) {
            return;
        }
        loading = true;
        final int generation = requestGeneration;
        if (!append) {
            // The full loading view is shown only for a first-page load. Appended pages load
            // without it.
            setLoadingVisible(true);
        }
        service.getPrivateSessions(page, 20L).enqueue(new Callback<BaseResponse<ChainAppModels.PrivateSessionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.PrivateSessionPageRes>> call, Response<BaseResponse<ChainAppModels.PrivateSessionPageRes>> response) {
                // A stale generation returns before touching loading, so a request started by a
                // newer reload keeps its guard.
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                setLoadingVisible(false);
                BaseResponse<ChainAppModels.PrivateSessionPageRes> body = response.body();
                // A missing, failed or data-less body on a first-page load empties the list, which
                // shows the placeholder. On an append, the loaded sessions stay and page is
                // unchanged, so the next scroll retries the same page.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    if (!append) {
                        sessions.clear();
                        sessionAdapter.setSessions(Collections.emptyList());
                    }
                    return;
                }
                ChainAppModels.PrivateSessionPageRes pageData = body.getData();
                List<PrivateChatBeans.PrivateSession> pageItems = PrivateMessageMapper.toSessions(pageData);
                if (!append) {
                    sessions.clear();
                }
                sessions.addAll(pageItems);
                // The adapter receives a copy, so its list and sessions stay separate objects.
                sessionAdapter.setSessions(new ArrayList<>(sessions));
                long total = pageData.total;
                long pageSize = pageData.pageSize > 0 ? pageData.pageSize : 20;
                // Without a total from the server, a full page means more may follow
                hasMore = total > 0 ? sessions.size() < total : pageItems.size() >= pageSize;
                if (hasMore) {
                    page++;
                }

                // The sum covers only pages loaded so far, and negative counts count as 0.
                // Example: counts 3, -1 and 5 give 8.
                int totalUnread = 0;
                for (PrivateChatBeans.PrivateSession item : sessions) {
                    totalUnread += Math.max(0, item.unreadCount);
                }
                UnreadCountManager.getInstance().setUnreadCount(totalUnread);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.PrivateSessionPageRes>> call, Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;
                setLoadingVisible(false);
                // A network failure on an append leaves the list and page as they are, so the same
                // page is requested again on the next scroll.
                if (!append) {
                    sessions.clear();
                    sessionAdapter.setSessions(Collections.emptyList());
                }
            }
        });
    }

    /**
     * Hiding also stops the pull-to-refresh spinner. Showing never starts it, because the spinner
     * is driven by the user's swipe.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!visible && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
