/*
 * Shows a paged list of one user's fans or followed users, chosen by the list-type extra, and lets
 * the viewer open a profile or toggle following from each row. The initial load, pull-to-refresh
 * and scroll-to-bottom all go through requestPage. requestPage picks the fans or follows endpoint,
 * and its callback writes offset, hasMore, loading and the adapter contents. requestToken ties
 * each callback to the refresh that issued it, so replies belonging to an older refresh are
 * dropped. A follow toggle marks the row pending, calls the add or delete endpoint and hands the
 * reply to FollowCallback, which reaches the adapter through this activity.
 */
package com.zentalor.social.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.SocialUser;

import java.util.Collections;
import java.util.List;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

/**
 * 用户列表页：展示 TA 的粉丝 / TA 的关注 两种模式。
 *
 * 跳转方式：
 *   UserListActivity.startFans(context, userId);    // TA 的粉丝
 *   UserListActivity.startFollows(context, userId); // TA 的关注
 *
 * 点条目进入用户主页，点关注按钮切换关注状态。
 */
public class UserListActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_LIST_TYPE = "extra_list_type"; // "fans" 或 "follows"

    public View emptyLayout;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public SocialNetworkService socialService;
    /**
     * Owner of the list; 0 when the launching intent carries no id.
     */
    public long userId;
    public String listType;
    public UserListAdapter adapter;

    /**
     * Count of users already loaded; the next page request starts here, and each reply sets it to
     * the requested offset plus the rows returned.
     */
    public int offset = 0;
    public final int pageSize = 20;
    /**
     * True while a page request is in flight; the scroll listener and loadNextPage start nothing
     * while it is set.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    /** 请求序号：刷新时递增，回调中序号不一致则丢弃该回调 */
    public int requestToken = 0;

    // ================== 静态入口 ==================

    public static void startFans(Context context, long userId) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_LIST_TYPE, "fans");
        context.startActivity(intent);
    }

    public static void startFollows(Context context, long userId) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_LIST_TYPE, "follows");
        context.startActivity(intent);
    }

    // ================== 生命周期 ==================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        listType = getIntent().getStringExtra(EXTRA_LIST_TYPE);
        // A missing type falls back to fans; any value other than "fans" is treated as follows
        // everywhere in this class.
        if (listType == null) listType = "fans";

        socialService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        bindViews();
        setupRecyclerView();

        // 首次进入：显示下拉刷新转圈，触发刷新
        refreshLayout.setRefreshing(true);
        refresh();
    }

    // ================== UI 初始化 ==================

    private void bindViews() {
        emptyLayout = findViewById(R.id.layoutEmpty);
        emptyTitle = findViewById(R.id.tvEmptyTitle);
        emptySubtitle = findViewById(R.id.tvEmptySub);

        ImageButton btnBack = findViewById(R.id.btnBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvSubTitle = findViewById(R.id.tvSubTitle);
        refreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);

        // 根据列表类型更新标题
        if ("fans".equals(listType)) {
            tvTitle.setText("TA 的粉丝");
            tvSubTitle.setText("关注他们，发现更多星球创作者");
        } else {
            tvTitle.setText("TA 关注的人");
            tvSubTitle.setText("看看 TA 都关注了谁，一起扩列～");
        }

        btnBack.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) { finish(); }
        });

        refreshLayout.setColorSchemeResources(R.color.purple_200);
        // A user pull starts a fresh first page through the same path as the initial load.
        refreshLayout.setOnRefreshListener(() -> refresh());
    }

    private void setupRecyclerView() {
        adapter = new UserListAdapter();
        adapter.setOnUserActionListener(new UserListAdapter.OnUserActionListener() {
            @Override
            public void onUserClick(SocialUser user) {
                UserHomeActivity.startWithUserId(UserListActivity.this, user.getUserId());
            }

            @Override
            public void onFollowClick(SocialUser user) {
                UserListActivity.this.onFollowClick(user);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging; upward moves and passes with dy 0 are
                // ignored.
                if (dy <= 0) return;

                LinearLayoutManager lm =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;

                // canScrollVertically(1) turns false once the bottom is reached, so the next page
                // is requested only at the very end and only when no request is pending.
                if (!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
    }

    // ================== 分页加载 ==================

    private void refresh() {
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        // Bumping the token makes any callback from an earlier request, including a next-page load
        // still running, return without touching state.
        requestToken++;
        offset = 0;
        hasMore = true;
        requestPage(offset, true, requestToken);
    }

    private void loadNextPage() {
        if (!hasMore || loading) return;
        // Uses the current token so that a later refresh can invalidate this page.
        requestPage(offset, false, requestToken);
    }

    private void requestPage(int requestOffset, boolean isRefresh, int token) {
        // Set here and cleared only inside a callback whose token still matches.
        loading = true;

        retrofit2.Call<ApiResult<List<SocialUser>>> call;
        if ("fans".equals(listType)) {
            call = socialService.getOtherListFans(userId, requestOffset, pageSize);
        } else {
            call = socialService.getOtherListFollows(userId, requestOffset, pageSize);
        }

        call.enqueue(new Callback<ApiResult<List<SocialUser>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<SocialUser>>> call,
                                   Response<ApiResult<List<SocialUser>>> response) {
                // Stale reply: a newer refresh has started, so loading and the spinner belong to
                // that request and are left alone.
                if (token != requestToken) return;
                loading = false;
                refreshLayout.setRefreshing(false);

                // On this path offset, hasMore and the rows stay as they were, so reaching the
                // bottom again retries the same page.
                if (!response.isSuccessful() || response.body() == null
                        || !response.body().isSuccess()) {
                    Toast.makeText(UserListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<SocialUser> list = response.body().getData();
                // A null data list is handled as an empty page.
                if (list == null) list = Collections.emptyList();

                // 条目未返回 isFollow 时，按 hasFollow 补默认值
                for (SocialUser u : list) {
                    if (u == null) continue;
                    if (u.getIsFollow() != null) continue;
                    // A null hasFollow counts as not followed, so such rows get 0.
                    boolean follow = u.getHasFollow() != null ? u.getHasFollow() : false;
                    u.setIsFollow(follow ? 1 : 0);
                }

                // A refresh replaces the rows even with an empty list, which clears the old
                // content; a later page is appended only when it has rows.
                if (isRefresh) {
                    adapter.setItems(list);
                } else if (!list.isEmpty()) {
                    adapter.appendItems(list);
                }

                // Example with pageSize 20: a full page of 20 from offset 0 keeps hasMore true and
                // sets offset to 20; a page of 7 sets offset to 27 and stops further paging.
                hasMore = !list.isEmpty() && list.size() >= pageSize;
                offset = requestOffset + list.size();
                updateEmptyState();
            }

            @Override
            public void onFailure(Call<ApiResult<List<SocialUser>>> call, Throwable t) {
                if (token != requestToken) return;
                loading = false;
                refreshLayout.setRefreshing(false);
                // Lets the empty view appear when nothing has been loaded, such as after a failed
                // first load.
                updateEmptyState();
                Toast.makeText(UserListActivity.this,
                        "加载异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ================== 空态 ==================

    private void updateEmptyState() {
        // A missing adapter counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        if (emptyLayout == null) return;

        // The empty view waits until no request is in flight, so it does not show while a page is
        // still being fetched.
        if (empty && !loading) {
            emptyLayout.setVisibility(View.VISIBLE);
            if ("fans".equals(listType)) {
                emptyTitle.setText("还没有粉丝哦");
                emptySubtitle.setText("先发布一幅作品吧，大家会来围观和关注～");
            } else {
                emptyTitle.setText("TA 还没关注任何人");
                emptySubtitle.setText("去发现页逛逛，关注有趣的创作者～");
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    // ================== 关注逻辑 ==================

    public final void onFollowClick(SocialUser user) {
        // Rows without a user id are ignored; toggleFollow unboxes that id.
        if (user == null || user.getUserId() == null) return;
        // The toggle is handed to LoginGate as the action to run instead of being called directly.
        LoginGate.requireLogin(this, () -> toggleFollow(user));
    }

    public final void toggleFollow(SocialUser user) {
        long currentUserId = UserSessionManager.getInstance().getCurrentUserId();
        // A non-positive current id is treated as no known user, so the self-follow check is
        // skipped.
        if (currentUserId > 0 && currentUserId == user.getUserId()) {
            Toast.makeText(this, "不能关注自己哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // A second tap while a request for this row is outstanding does nothing.
        if (user.isFollowPending()) return;

        long targetId = user.getUserId();
        // Read before the pending flag is set and passed to FollowCallback, which uses it to
        // choose the new state and the messages.
        boolean currentlyFollowed = user.isFollowed();

        user.setFollowPending(true);
        // Redraws the row so it shows the processing state while the call runs.
        adapter.notifyUserChanged(targetId);

        retrofit2.Call<ApiResult<Boolean>> call;
        if (currentlyFollowed) {
            call = socialService.delFollow(targetId);
        } else {
            call = socialService.addFollow(targetId);
        }

        call.enqueue(new FollowCallback(this, user, targetId, currentlyFollowed));
    }
}
