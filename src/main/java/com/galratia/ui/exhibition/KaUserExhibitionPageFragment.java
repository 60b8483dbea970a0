/*
 * Shows one user's exhibition works in a two-column staggered grid, with a loading view and a
 * scrollable empty view as the alternatives. onCreate reads the values newInstance stored, and
 * onViewCreated binds the views, builds the adapter and posts a first load. loadWorks builds a key
 * from user, exhibition code and sort. It skips the request when that key's works are already
 * shown; otherwise it cancels any earlier call and fetches page 1 of up to 50 works. Responses are
 * matched against pendingCall and requestKey so only the newest request changes the screen. Each
 * exit of loadWorks and of its callbacks calls notifyLoadFinished, and view or scroll changes
 * report isContentScrolled() to the ScrollStateListener.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import share.ShareHelper;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.KidsArtServices;

import y3.DensityUtils;

public class KaUserExhibitionPageFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_EXHIBITION_CODE = "arg_exhibition_code";
    public static final String ARG_SORT_TYPE = "arg_sort_type";

    /**
     * Called by the host after every load attempt ends, whether it showed works, showed an empty
     * state, was skipped or was dropped as stale.
     */
    public interface LoadFinishedListener {
        void onLoadFinished();
    }

    /**
     * Receives isContentScrolled() whenever the grid scrolls, the empty view scrolls, or the
     * layout or visible view changes.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(boolean scrolled);
    }

    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public NestedScrollView emptyScrollView;
    public FrameLayout emptyContentContainer;
    public LinearLayout emptyLayout;
    public ProgressBar progressBar;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptyDesc;

    public KaAppGalraTiaService apiService;
    public KaHallWorksAdapter worksAdapter;
    /**
     * The works request in flight; callbacks compare their own call with it to drop results of
     * superseded requests, and it is nulled once a result is applied or the view is destroyed.
     */
    public Call<BaseResponse<KaAppModels.WorksPageRes>> pendingCall;

    public long userId;
    public String exhibitionCode = "";
    public String sortType = "latest";
    /**
     * Key of the request most recently started, checked again when its response arrives.
     */
    public String requestKey = "";
    /**
     * Key whose result the adapter currently holds; it is set only when a response or failure is
     * applied.
     */
    public String lastRequestKey = "";
    @Nullable
    public LoadFinishedListener loadFinishedListener;
    @Nullable
    public ScrollStateListener scrollStateListener;

    public KaUserExhibitionPageFragment() {
        // The layout is inflated by the framework from this resource, so onViewCreated can find
        // the views.
        super(R.layout.ka_fragment_exhibition_hall_page);
    }

    public static KaUserExhibitionPageFragment newInstance(long userId,
                                                           @Nullable String exhibitionCode,
                                                           @Nullable String sortType) {
        KaUserExhibitionPageFragment fragment = new KaUserExhibitionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_USER_ID, userId);
        // Nulls are stored as "" and "latest", so onCreate always reads strings.
        bundle.putString(ARG_EXHIBITION_CODE, exhibitionCode == null ? "" : exhibitionCode);
        bundle.putString(ARG_SORT_TYPE, sortType == null ? "latest" : sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because it needs a context; used by loadWorks and the adapter's vote and
        // share callbacks.
        apiService = KidsArtServices.getAppService(requireContext());
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong(ARG_USER_ID, 0L);
            exhibitionCode = trimOrEmpty(arguments.getString(ARG_EXHIBITION_CODE));
            // A blank sort argument such as "  " trims to "" and falls back to "latest" below.
            sortType = trimOrEmpty(arguments.getString(ARG_SORT_TYPE));
            if (TextUtils.isEmpty(sortType)) {
                sortType = "latest";
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.layoutLoading);
        emptyScrollView = view.findViewById(R.id.emptyScrollView);
        emptyContentContainer = view.findViewById(R.id.emptyContentContainer);
        emptyLayout = view.findViewById(R.id.layoutEmpty);
        progressBar = view.findViewById(R.id.progressBar);

        emptyImage = view.findViewById(R.id.ivEmpty);
        emptyTitle = view.findViewById(R.id.tvEmptyTitle);
        emptyDesc = view.findViewById(R.id.tvEmptyDesc);

        emptyImage.setImageResource(R.drawable.ic_user_home_empty_exhibition);

        // The adapter must exist before any load, because loadWorks calls worksAdapter.setWorks.
        setupRecyclerView();
        recyclerView.setNestedScrollingEnabled(true);
        emptyScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                this::onEmptyScrolled);
        // Posted so the first load runs after the views are attached; being the non-forced
        // variant, it skips a request whose works are already shown.
        recyclerView.post(this::loadWorksIfNeeded);
    }

    private void setupRecyclerView() {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Items may move between the two columns to close gaps left by uneven heights.
        layoutManager.setGapStrategy(
                StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, data changes are applied without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(false);

        worksAdapter = new KaHallWorksAdapter(requireActivity());
        worksAdapter.setListener(new KaHallWorksAdapter.OnWorkActionListener() {
            @Override
            public void onOwnerClick(long userId) {
                // Clicks are ignored when the fragment is detached or the owner id is not
                // positive.
                if (!isAdded() || userId <= 0L) {
                    return;
                }
                UserHomeActivity.start(requireActivity(), userId);
            }

            @Override
            public void onCardClick(KaCommonModels.WorkItem item) {
                Intent intent = new Intent(requireContext(), KaArtworkDetailActivity.class);
                intent.putExtra("extra_share_code", item.shareCode);
                startActivity(intent);
            }

            @Override
            public void onVoteClick(KaCommonModels.WorkItem item, int position) {
                // position is the adapter position at click time and is passed back to
                // onVoteSuccess. Success needs a body, its success flag and data; the server tip
                // is shown, or default text when it is empty. Otherwise the body's error message
                // is shown, or a default failure text when there is no body.
                apiService.voteWork(item.shareCode).enqueue(new Callback<BaseResponse<KaAppModels.VoteRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAppModels.VoteRes>> call,
                                           Response<BaseResponse<KaAppModels.VoteRes>> response) {
                        if (!isAdded()) {
                            return;
                        }
                        BaseResponse<KaAppModels.VoteRes> body = response.body();
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            worksAdapter.onVoteSuccess(position);
                            DensityUtils.showToast(requireContext(),
                                    TextUtils.isEmpty(body.getData().tip)
                                            ? "送出一朵小红花啦"
                                            : body.getData().tip);
                            return;
                        }
                        DensityUtils.showToast(requireContext(),
                                body == null ? "送小红花失败" : body.getErrorMessage());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAppModels.VoteRes>> call,
                                          Throwable t) {
                        if (!isAdded()) {
                            return;
                        }
                        DensityUtils.showToast(requireContext(), "网络有点忙，等会再试试");
                    }
                });
            }

            @Override
            public void onShareClick(KaCommonModels.WorkItem item) {
                if (!isAdded() || item == null || TextUtils.isEmpty(item.shareCode)) {
                    return;
                }
                // The share uses the item's own exhibition code, not this fragment's
                // exhibitionCode; a blank one stops the share with a toast.
                String shareExhibitionCode = trimOrEmpty(item.exhibitionCode);
                if (TextUtils.isEmpty(shareExhibitionCode)) {
                    DensityUtils.showToast(requireContext(), "当前作品的画展信息不完整");
                    return;
                }
                // The log result is not awaited; the share sheet opens right after the request is
                // queued.
                apiService.shareLog(new KaAppModels.ShareLogReq(
                        shareExhibitionCode,
                        2,
                        item.shareCode,
                        4
                )).enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call,
                                           Response<BaseResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    }
                });
                ShareHelper.shareWork(requireActivity(), shareExhibitionCode, item);
            }
        });
        recyclerView.setAdapter(worksAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@Nullable RecyclerView recyclerView, int dx, int dy) {
                // Every scroll delta re-reports the scroll state, so the host tracks it
                // continuously.
                notifyScrollState();
            }
        });
    }

    public final void loadWorksIfNeeded() {
        loadWorks(false);
    }

    public void reloadWorks() {
        loadWorks(true);
    }

    /**
     * forceRefresh bypasses the already-loaded check and scrolls the grid back to the top.
     */
    public void loadWorks(boolean forceRefresh) {
        if (!isAdded() || getView() == null) {
            notifyLoadFinished();
            return;
        }
        // A non-positive user id shows an empty state without any network call.
        if (userId <= 0L) {
            worksAdapter.setWorks(new ArrayList<>());
            showEmptyState("还没有月展作品", "等绑定好账号后，再来看看小画家的投稿吧");
            notifyLoadFinished();
            return;
        }

        // Example: userId 42, exhibitionCode "" and sortType "hot" give the key "42__hot".
        String currentRequestKey = userId + "_" + exhibitionCode + "_" + sortType;
        // The request is skipped only when the same key was already applied and the adapter still
        // holds items; an empty result therefore never blocks the next load.
        if (!forceRefresh
                && TextUtils.equals(lastRequestKey, currentRequestKey)
                && worksAdapter != null
                && worksAdapter.getItemCount() > 0) {
            notifyLoadFinished();
            return;
        }
        if (pendingCall != null && !pendingCall.isCanceled()) {
            // A cancelled call reaches onFailure with isCanceled() true and only reports load
            // finished.
            pendingCall.cancel();
        }
        requestKey = currentRequestKey;
        if (forceRefresh) {
            recyclerView.scrollToPosition(0);
        }
        showLoading();

        // The service is asked for page 1 with size 50 and a null third filter.
        pendingCall = apiService.getUserExhibitionWorks(userId, exhibitionCode, null, sortType, 1L, 50L);
        pendingCall.enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call,
                                   Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                if (!isAdded()) {
                    notifyLoadFinished();
                    return;
                }
                // Ignore responses of superseded requests
                if (call != pendingCall || !TextUtils.equals(requestKey, currentRequestKey)) {
                    notifyLoadFinished();
                    return;
                }

                // Clearing it marks that no request is in flight.
                pendingCall = null;
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                // A missing body, a failure flag or missing data all clear the grid and show an
                // empty state.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    worksAdapter.setWorks(new ArrayList<>());
                    lastRequestKey = currentRequestKey;
                    showEmptyState("暂时还没有月展作品", "等小画家投稿通过后，这里就会亮起来啦");
                    notifyLoadFinished();
                    return;
                }

                List<KaCommonModels.WorkItem> list = body.getData().list;
                // A copy is handed to the adapter, and a null list becomes an empty one.
                List<KaCommonModels.WorkItem> newList = list == null
                        ? new ArrayList<>() : new ArrayList<>(list);
                worksAdapter.setWorks(newList);
                lastRequestKey = currentRequestKey;
                if (newList.isEmpty()) {
                    showEmptyState("这一页还没有作品", "试试切换最新、人气或精选看看吧");
                } else {
                    showRecyclerView();
                    // This runs after showRecyclerView has posted refreshRecyclerLayout, so the
                    // queued refresh runs first and this reset follows.
                    postRefresh();
                }
                notifyLoadFinished();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                if (!isAdded()) {
                    notifyLoadFinished();
                    return;
                }
                // Calls cancelled by a newer loadWorks or by onDestroyView end here.
                if (call.isCanceled()) {
                    notifyLoadFinished();
                    return;
                }
                // Only the current request may replace the grid with the network-error state;
                // stale failures just report load finished.
                if (call == pendingCall && TextUtils.equals(requestKey, currentRequestKey)) {
                    pendingCall = null;
                    worksAdapter.setWorks(new ArrayList<>());
                    lastRequestKey = currentRequestKey;
                    showEmptyState("网络有点慢", "等会再来看看，小画家的月展作品不会跑掉");
                    notifyLoadFinished();
                    return;
                }
                notifyLoadFinished();
            }
        });
    }

    private void postRefresh() {
        recyclerView.post(this::resetRecyclerLayout);
    }

    /**
     * Makes the staggered grid redo its column assignments, rebind all items and lay out again,
     * then re-reports the scroll state.
     */
    public final void refreshRecyclerLayout() {
        if (!isAdded()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) lm).invalidateSpanAssignments();
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.requestLayout();
        recyclerView.invalidate();
        notifyScrollState();
    }

    private void showRecyclerView() {
        loadingLayout.setVisibility(View.GONE);
        emptyScrollView.setVisibility(View.GONE);
        // Drops the minimum height that updateEmptyHeight may have set.
        emptyContentContainer.setMinimumHeight(0);
        recyclerView.setAlpha(1f);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.post(this::refreshRecyclerLayout);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyScrollView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        notifyScrollState();
    }

    private void showEmptyState(String title, String desc) {
        // Stops any fling before the grid is hidden.
        recyclerView.stopScroll();
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyScrollView.setVisibility(View.VISIBLE);
        emptyTitle.setText(title);
        emptyDesc.setText(desc);
        // Posted so the scroll view's height is measured before it is used.
        emptyScrollView.post(this::updateEmptyHeight);
    }

    public final void updateEmptyHeight() {
        if (!isAdded()) {
            return;
        }
        // The container's minimum height becomes the viewport height plus 180dp, so the empty view
        // can always scroll. Example: a 1000 px viewport on a density-3 screen gives 1000 + 540 =
        // 1540 px.
        int offset = DensityUtils.dp2px(requireContext(), 180);
        emptyContentContainer.setMinimumHeight(emptyScrollView.getHeight() + offset);
        notifyScrollState();
    }

    public final void onEmptyScrolled(NestedScrollView v, int scrollX, int scrollY,
                                      int oldScrollX, int oldScrollY) {
        notifyScrollState();
    }

    private String trimOrEmpty(@Nullable String value) {
        // Null becomes ""; other values lose leading and trailing whitespace.
        return value == null ? "" : value.trim();
    }

    public final void notifyLoadFinished() {
        if (loadFinishedListener != null) {
            loadFinishedListener.onLoadFinished();
        }
    }

    public void setLoadFinishedListener(@Nullable LoadFinishedListener loadFinishedListener) {
        this.loadFinishedListener = loadFinishedListener;
    }

    public void setScrollStateListener(@Nullable ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /** The grid counts as scrolled once its first visible item is at position 6 or later. */
    public boolean isContentScrolled() {
        // With the grid visible, the smallest first-visible position across the columns is used.
        // Example: positions {6, 7} give 6, so scrolled; {4, 6} give 4, so not. When the grid is
        // hidden, the empty view counts as scrolled if it can scroll up.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions =
                        ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                int minPosition = Integer.MAX_VALUE;
                if (positions != null) {
                    for (int position : positions) {
                        minPosition = Math.min(minPosition, position);
                    }
                }
                return minPosition >= 6;
            }
            return recyclerView.canScrollVertically(-1);
        }
        return emptyScrollView != null && emptyScrollView.canScrollVertically(-1);
    }

    /**
     * Does what refreshRecyclerLayout does and also clears the recycled view pool, so item views
     * are recreated rather than reused.
     */
    public final void resetRecyclerLayout() {
        if (!isAdded()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            slm.invalidateSpanAssignments();
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.getRecycledViewPool().clear();
        recyclerView.requestLayout();
        recyclerView.invalidate();
        notifyScrollState();
    }

    public final void notifyScrollState() {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(isContentScrolled());
        }
    }

    public boolean canScrollUp() {
        // Asks whichever of the grid or the empty view is visible; while the loading view shows,
        // both are hidden and the result is false.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            return recyclerView.canScrollVertically(-1);
        }
        return emptyScrollView != null && emptyScrollView.canScrollVertically(-1);
    }

    public void scrollToTop() {
        // The grid jumps to the top at once, while the empty view scrolls there smoothly.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.scrollToPosition(0);
        }
        if (emptyScrollView != null && emptyScrollView.getVisibility() == View.VISIBLE) {
            emptyScrollView.smoothScrollTo(0, 0);
        }
        notifyScrollState();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here sends the pending call's onFailure down the cancelled path, and the
        // cleared requestKey no longer matches any older callback's key.
        if (pendingCall != null && !pendingCall.isCanceled()) {
            pendingCall.cancel();
        }
        pendingCall = null;
        requestKey = "";
        super.onDestroyView();
    }
}
