/*
 * Shows one user's published trends as a paged list, with an empty view for when there are none.
 * onViewCreated binds the views, builds the adapter and scroll listener, then posts refresh.
 * refresh clears the list, shows the loading view and calls loadTrends(0). Scrolling near the end
 * appends further pages through loadMore. Each response replaces or extends the adapter, updates
 * hasMore and switches between the list and empty views. Load results and scroll changes are
 * reported to the host activity when it implements HostCallbacks, and requestGeneration lets
 * refresh discard answers from requests it has superseded.
 */
package com.zentalor.social.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;
import com.zentalor.symmetry.SymmetryActivity;

import share.ImageShareUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trend.TrendRouter;
import trend.VoteStore;

import tabs.HostCallbacks;
import tabs.ScrollableTab;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class UserHomeTrendsFragment extends Fragment implements ScrollableTab {

    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_IS_SELF = "arg_is_self";

    /**
     * Serves both as the request limit and as the test for hasMore. A full page of 20 keeps paging
     * on, while a short page such as 13 items stops it.
     */
    public static final int PAGE_SIZE = 20;

    public long userId;
    public boolean isSelf;

    public SocialNetworkService socialService;

    public UserTrendsAdapter trendsAdapter;

    public RecyclerView recyclerView;

    public LinearLayout loadingView;
    public NestedScrollView emptyScrollView;
    public View emptyContainer;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView createNowButton;

    /**
     * Only one load runs at a time. requestGeneration is bumped by refresh, and callbacks that
     * captured an older value return at once. hasMore only blocks loads with an offset above zero.
     */
    public boolean loading = false;
    private int requestGeneration = 0;
    public boolean hasMore = true;

    /**
     * viewReady is true only between onViewCreated and onDestroyView. pendingRefresh records a
     * refresh that arrived while the views were missing.
     */
    public boolean viewReady = false;
    public boolean pendingRefresh = false;

    public UserHomeTrendsFragment() {
        super(R.layout.fragment_user_home_trends_page);
    }

    public static UserHomeTrendsFragment newInstance(long userId, boolean isSelf) {
        UserHomeTrendsFragment fragment = new UserHomeTrendsFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        args.putBoolean(ARG_IS_SELF, isSelf);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is read from the global holder once per fragment creation, and every load
        // and like request uses it.
        socialService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        // With no arguments, userId stays 0 and isSelf stays false, so loads go to the other-user
        // endpoint with id 0.
        if (getArguments() != null) {
            userId = getArguments().getLong(ARG_USER_ID, 0L);
            isSelf = getArguments().getBoolean(ARG_IS_SELF, false);
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is dropped before the views are released, so a refresh arriving after this
        // point only sets pendingRefresh instead of touching views that are gone.
        viewReady = false;

        recyclerView = null;
        loadingView = null;

        emptyScrollView = null;
        emptyContainer = null;
        emptyImage = null;
        emptyTitle = null;
        emptySubtitle = null;
        createNowButton = null;

        // Nulling the adapter makes in-flight responses take their early return, which only
        // notifies the host.
        trendsAdapter = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = view.findViewById(R.id.layoutLoading);

        emptyScrollView = view.findViewById(R.id.emptyScrollView);
        emptyContainer = view.findViewById(R.id.emptyContentContainer);
        emptyImage = view.findViewById(R.id.ivEmpty);
        emptyTitle = view.findViewById(R.id.tvEmptyTitle);
        emptySubtitle = view.findViewById(R.id.tvEmptySub);
        createNowButton = view.findViewById(R.id.btnCreateNow);

        // setupEmptyView needs the views found above, and setupList must run before any refresh,
        // because refresh defers while trendsAdapter is null.
        setupEmptyView();
        setupList();

        viewReady = true;

        // The refresh is posted so that it runs after the current layout pass, once the
        // RecyclerView is attached.
        if (pendingRefresh) {
            pendingRefresh = false;
            recyclerView.post(this::refresh);
        } else {
            recyclerView.post(this::refresh);
        }
    }

    private void setupList() {
        trendsAdapter = new UserTrendsAdapter(requireActivity(),
                new UserTrendsAdapter.TrendActionListener() {
                    @Override
                    public void onUserClick(long userId) {
                        UserHomeActivity.start(requireActivity(), userId);
                    }

                    @Override
                    public void onWatchClick(@NonNull TrendItemDto item) {
                        TrendRouter.openTrend(requireActivity(), item);
                        // The like is sent as true on a watch tap, once, as the vote button's.
                        if (!VoteStore.getInstance(requireContext()).hasVoted(item.getId())) {
                            sendLike(item);
                        }
                    }

                    @Override
                    public void onShareClick(@NonNull TrendItemDto item) {
                        ImageShareUtil.shareImage(
                                requireActivity(),
                                item.getCoverUrl(),
                                String.valueOf(item.getId()),
                                item.getNickname(),
                                item.getCreateTime(),
                                null,
                                null
                        );
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(trendsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@Nullable RecyclerView rv, int dx, int dy) {
                if (rv == null) {
                    return;
                }

                // The host is told the scroll state on every scroll event, upward ones included,
                // before the direction check below.
                updateScrollState();

                if (dy <= 0) {
                    return;
                }

                RecyclerView.LayoutManager manager = rv.getLayoutManager();

                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) manager;

                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                int total = trendsAdapter == null ? 0 : trendsAdapter.getItemCount();

                // Prefetches three items before the end. With 40 items, lastVisible 37 meets 37 >=
                // 40 - 3 and starts loadMore.
                if (!loading && hasMore && lastVisible >= total - 3) {
                    loadMore();
                }
            }
        });
    }

    public final void setupEmptyView() {
        emptyImage.setImageResource(R.drawable.ic_user_home_empty_gallery);

        // The own-profile empty state shows a button that opens SymmetryActivity. The other-user
        // state hides it.
        if (isSelf) {
            emptyTitle.setText("你还没有发布作品");
            emptySubtitle.setText("去创作一幅吧～也可以下拉刷新试试看");

            createNowButton.setVisibility(View.VISIBLE);
            createNowButton.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(), SymmetryActivity.class);
                startActivity(intent);
            });
        } else {
            emptyTitle.setText("TA 还没有发布作品");
            emptySubtitle.setText("先关注一下，等 TA 发布新作品我们再来看看～");

            createNowButton.setVisibility(View.GONE);
        }

        // The empty view also reports its scroll position, so the host still gets scroll state
        // while the list is hidden.
        emptyScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (
                        v,
                        scrollX,
                        scrollY,
                        oldScrollX,
                        oldScrollY
                ) -> updateScrollState()
        );
    }

    public final void loadMore() {
        if (trendsAdapter == null) {
            return;
        }

        // The offset is the number of items already shown, so after two full pages the next
        // request asks from offset 40.
        int offset = trendsAdapter.getItemCount();
        loadTrends(offset);
    }

    public final void loadTrends(final int offset) {
        if (loading) {
            return;
        }

        if (offset > 0 && !hasMore) {
            return;
        }

        loading = true;
        // The generation is captured here so that both callbacks can tell whether a refresh has
        // happened since this call.
        final int generation = requestGeneration;

        // The own-trends call takes no user id and passes 0 as its third argument. The other-user
        // call passes userId.
        Call<ApiResult<List<TrendItemDto>>> call =
                isSelf
                        ? socialService.getMyTrends(offset, PAGE_SIZE, 0)
                        : socialService.getOtherUserTrends(offset, PAGE_SIZE, userId);

        call.enqueue(new Callback<ApiResult<List<TrendItemDto>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<TrendItemDto>>> call,
                                   Response<ApiResult<List<TrendItemDto>>> response) {
                // A stale answer returns before touching loading, so the flag set by the newer
                // request stays in place.
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;

                // With the fragment detached or its view destroyed, the data is dropped, but the
                // host is still told the tab finished loading.
                if (!isAdded() || trendsAdapter == null) {
                    notifyHostReady();
                    return;
                }

                // A failed first page shows the empty view. A failed later page leaves the list
                // and hasMore as they are, so the next scroll near the end tries again.
                if (!response.isSuccessful() || response.body() == null) {
                    if (offset == 0) {
                        showEmpty();
                    }

                    notifyHostReady();
                    return;
                }

                List<TrendItemDto> data = response.body().getData();

                // A null list counts as an empty page, which appends nothing and sets hasMore to
                // false.
                if (data == null) {
                    data = new ArrayList<>();
                }

                if (offset == 0) {
                    trendsAdapter.setTrends(data);
                } else {
                    trendsAdapter.addTrends(data);
                }

                hasMore = data.size() >= PAGE_SIZE;

                // The choice uses the total item count, not the page size, so an empty later page
                // keeps the existing list visible.
                if (trendsAdapter.getItemCount() <= 0) {
                    showEmpty();
                } else {
                    showList();
                }

                notifyHostReady();
            }

            @Override
            public void onFailure(Call<ApiResult<List<TrendItemDto>>> call,
                                  Throwable t) {
                if (generation != requestGeneration) {
                    return;
                }
                loading = false;

                // On a transport failure, a later page changes nothing on screen. Only a first
                // page switches to the empty view.
                if (!isAdded()) {
                    notifyHostReady();
                    return;
                }

                if (offset == 0) {
                    showEmpty();
                }

                notifyHostReady();
            }
        });
    }

    private void sendLike(@NonNull TrendItemDto item) {
        // The store is fetched before the request is sent, so the callback needs no context if the
        // fragment detaches meanwhile.
        VoteStore votes = VoteStore.getInstance(requireContext());
        socialService.likeTrend(item.getId(), true)
                .enqueue(new Callback<ApiResult<Object>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Object>> call,
                                           Response<ApiResult<Object>> response) {
                        // 喜欢上报成功或失败都不影响当前 Tab 展示；成功时记下已投。
                        if (response.isSuccessful()) {
                            // The trend is marked voted only on HTTP success. After a failure, the
                            // next watch tap sends the like again.
                            votes.markVoted(item.getId());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Object>> call,
                                          Throwable t) {
                        // 喜欢上报失败不影响当前 Tab 展示。
                    }
                });
    }

    @Override
    public void refresh() {
        // A refresh while the fragment is not added is dropped entirely, not deferred.
        if (!isAdded()) {
            return;
        }

        // A refresh before the views and adapter exist is remembered and served by onViewCreated.
        if (!viewReady || recyclerView == null || trendsAdapter == null) {
            pendingRefresh = true;
            return;
        }

        // loading is forced off so loadTrends(0) is not skipped while an earlier request is still
        // in flight; that request's answer is then ignored.
        pendingRefresh = false;
        hasMore = true;
        requestGeneration++;
        loading = false;

        trendsAdapter.clearTrends();
        showLoading();
        loadTrends(0);
    }

    @Override
    public boolean canScrollUp() {
        // This reports real scroll range, while updateScrollState tells the host about the list
        // only from the fifth item onward.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            return recyclerView.canScrollVertically(-1);
        }

        return emptyScrollView != null && emptyScrollView.canScrollVertically(-1);
    }

    @Override
    public void scrollToTop() {
        // Both views are checked independently, and the host gets a fresh scroll state afterwards.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }

        if (emptyScrollView != null && emptyScrollView.getVisibility() == View.VISIBLE) {
            emptyScrollView.smoothScrollTo(0, 0);
        }

        updateScrollState();
    }

    private void notifyHostReady() {
        if (!isAdded()) {
            return;
        }

        // The callback fires after every finished load, successful or not, so the host can end its
        // own loading indicator.
        if (getActivity() instanceof HostCallbacks) {
            ((HostCallbacks) getActivity()).onTabLoaded(this);
        }
    }

    private void updateScrollState() {
        if (!isAdded()) {
            return;
        }

        if (!(getActivity() instanceof HostCallbacks)) {
            return;
        }

        boolean canScrollUp = false;

        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager =
                        (LinearLayoutManager) layoutManager;

                // The host hears true only once the first visible item is at position 5 or later.
                // A list scrolled less than that reports false even though it can still scroll up.
                canScrollUp = linearLayoutManager.findFirstVisibleItemPosition() >= 5;
            } else {
                canScrollUp = recyclerView.canScrollVertically(-1);
            }
        } else if (emptyScrollView != null && emptyScrollView.getVisibility() == View.VISIBLE) {
            canScrollUp = emptyScrollView.canScrollVertically(-1);
        }

        ((HostCallbacks) getActivity()).onTabScrollStateChanged(this, canScrollUp);
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (emptyScrollView != null) {
            emptyScrollView.setVisibility(View.GONE);
        }

        updateScrollState();
    }

    private void showList() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (emptyScrollView != null) {
            emptyScrollView.setVisibility(View.GONE);
        }

        updateScrollState();
    }

    public final void showEmpty() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        if (emptyScrollView != null) {
            emptyScrollView.setVisibility(View.VISIBLE);

            // Posted so the scroll view's height is measured after it becomes visible.
            emptyScrollView.post(this::adjustEmptyHeight);
        }

        updateScrollState();
    }

    public final void adjustEmptyHeight() {
        if (!isAdded() || emptyContainer == null) {
            return;
        }

        // The container is kept 180dp taller than the scroll view, which gives the empty view room
        // to scroll.
        int topSpacePx = toPx(180);
        emptyContainer.setMinimumHeight(emptyScrollView.getHeight() + topSpacePx);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 180dp becomes 495 + 0.5 and truncates to 495.
     */
    private int toPx(int dp) {
        return (int) (
                dp * requireContext()
                        .getResources()
                        .getDisplayMetrics()
                        .density
                        + 0.5f
        );
    }
}
