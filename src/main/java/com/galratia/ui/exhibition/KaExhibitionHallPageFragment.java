/*
 * Shows one sort order of an exhibition's works in a two-column staggered grid and handles the
 * card actions. The filters (exhibition code, age group, category, source type) come from the
 * hosting KaExhibitionHallActivity on every load and are joined with this page's sortType into a
 * key. loadWorks skips the request when the key is unchanged and works are already shown, cancels
 * any earlier call, shows the loading layout and fetches one page. The callback drops stale
 * responses by checking both the call and the key. The page then switches to the grid or the empty
 * layout. Card taps open the work detail, vote, log and share a work, or open the owner's home
 * page.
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

public class KaExhibitionHallPageFragment extends Fragment {

    public static final String ARG_SORT_TYPE = "arg_sort_type";

    /**
     * Returns null when the fragment is detached or hosted by another activity; every caller stops
     * there.
     */
    @Nullable
    private KaExhibitionHallActivity getHallActivity() {
        return getActivity() instanceof KaExhibitionHallActivity
                ? (KaExhibitionHallActivity) getActivity()
                : null;
    }
    private KaHallWorksAdapter adapter;
    private KaAppGalraTiaService service;
    private RecyclerView recyclerView;
    private LinearLayout layoutLoading;
    private NestedScrollView emptyScrollView;
    private FrameLayout emptyContentContainer;
    private LinearLayout layoutEmpty;
    private ProgressBar progressBar;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptyDesc;

    /**
     * The list request in flight. Callbacks compare their call with this field to drop responses
     * that a newer request or onDestroyView has replaced.
     */
    private Call<BaseResponse<KaAppModels.WorksPageRes>> worksCall;
    private boolean requesting;
    /**
     * Stays "latest" when there are no arguments. Bundle.getString(key, default) also returns the
     * default when the stored value is null, so newInstance(null) gives "latest".
     */
    private String sortType = "latest";
    /**
     * requestKey is the filter key of the most recently started request, and appliedKey is the key
     * whose result (list, empty or failure) is on screen now.
     */
    private String requestKey = "";
    private String appliedKey = "";

    public static KaExhibitionHallPageFragment newInstance(@Nullable String sortType) {
        KaExhibitionHallPageFragment fragment = new KaExhibitionHallPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SORT_TYPE, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing the layout id lets Fragment inflate the view itself, so no onCreateView is needed.
     */
    public KaExhibitionHallPageFragment() {
        super(R.layout.ka_fragment_exhibition_hall_page);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = KidsArtServices.getInstance(requireContext());
        if (getArguments() != null) {
            sortType = getArguments().getString(ARG_SORT_TYPE, "latest");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutLoading = view.findViewById(R.id.layoutLoading);
        emptyScrollView = view.findViewById(R.id.emptyScrollView);
        emptyContentContainer = view.findViewById(R.id.emptyContentContainer);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        progressBar = view.findViewById(R.id.progressBar);
        ivEmpty = view.findViewById(R.id.ivEmpty);
        tvEmptyTitle = view.findViewById(R.id.tvEmptyTitle);
        tvEmptyDesc = view.findViewById(R.id.tvEmptyDesc);
        setupList();
        recyclerView.setNestedScrollingEnabled(true);
        // Posting runs the first load after the current UI work. loadWorks still checks isAdded
        // and getView itself.
        recyclerView.post(() -> {
            loadWorks(false);
        });
    }

    private void setupList() {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout manager move items between the two columns to close gaps that form when
        // item heights differ.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so full reloads and span reassignments do not animate.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(false);

        adapter = new KaHallWorksAdapter(requireActivity());
        adapter.setListener(new KaHallWorksAdapter.OnWorkActionListener() {
            @Override
            public void onCardClick(@NonNull KaCommonModels.WorkItem item) {
                android.content.Intent intent = new android.content.Intent(
                        requireContext(),
                        KaArtworkDetailActivity.class
                );
                // The detail screen reads the work by its share code under this extra.
                intent.putExtra("extra_share_code", item.shareCode);
                startActivity(intent);
            }

            @Override
            public void onVoteClick(@NonNull KaCommonModels.WorkItem item, int position) {
                // The position is captured at click time. On success the adapter updates that row,
                // and the toast shows the server tip or a default text when the tip is empty.
                service.voteWork(item.shareCode).enqueue(new Callback<BaseResponse<KaAppModels.VoteRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAppModels.VoteRes>> call,
                                           Response<BaseResponse<KaAppModels.VoteRes>> response) {
                        // requireContext throws once the fragment is detached, so late responses
                        // are dropped first.
                        if (!isAdded()) {
                            return;
                        }
                        BaseResponse<KaAppModels.VoteRes> body = response.body();
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            adapter.onVoteSuccess(position);
                            DensityUtils.showToast(
                                    requireContext(),
                                    TextUtils.isEmpty(body.getData().tip) ? "送出一朵小红花啦" : body.getData().tip
                            );
                        } else {
                            DensityUtils.showToast(
                                    requireContext(),
                                    body == null ? "送小红花失败" : body.getErrorMessage()
                            );
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAppModels.VoteRes>> call, Throwable t) {
                        if (isAdded()) {
                            DensityUtils.showToast(requireContext(), "网络有点忙，等会再试试");
                        }
                    }
                });
            }

            @Override
            public void onShareClick(KaCommonModels.WorkItem item) {
                if (!isAdded() || item == null || TextUtils.isEmpty(item.shareCode)) {
                    return;
                }

                KaExhibitionHallActivity activity = getHallActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                String exhibitionCode = activity.getExhibitionCode();
                // Without an exhibition code the share cannot be tied to an exhibition, so it
                // stops with a toast.
                if (TextUtils.isEmpty(exhibitionCode)) {
                    DensityUtils.showToast(requireContext(), "当前画展信息不完整");
                    return;
                }

                // The share log's result is ignored because both callbacks are empty. The share
                // sheet below opens whatever the log call returns.
                service.shareLog(new KaAppModels.ShareLogReq(
                        exhibitionCode,
                        2,
                        item.shareCode,
                        4
                )).enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    }
                });

                ShareHelper.shareWork(
                        activity,
                        exhibitionCode,
                        item
                );
            }

            @Override
            public void onOwnerClick(long ownerId) {
                // Non-positive owner ids are ignored.
                if (!isAdded() || ownerId <= 0) {
                    return;
                }
                UserHomeActivity.startWithUserId(requireActivity(), ownerId);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads the works for the current filters and this page's sort order. Passing true bypasses
     * the unchanged-key shortcut and scrolls the grid back to the top.
     */
    public void loadWorks(boolean forceRefresh) {
        if (!isAdded() || getView() == null) {
            return;
        }

        KaExhibitionHallActivity activity = getHallActivity();
        if (activity == null) {
            return;
        }

        String exhibitionCode = activity.getExhibitionCode();
        // With no exhibition code yet, the page stays in the loading state and sends no request. A
        // later call with a code proceeds normally.
        if (TextUtils.isEmpty(exhibitionCode)) {
            showLoadingState();
            return;
        }

        Long ageGroupId = activity.getAgeGroupId();
        Long categoryId = activity.getCategoryId();
        Integer sourceType = activity.getSourceType();

        // 筛选条件未变且已有数据时不重复请求
        String key = exhibitionCode + "_" + sortType + "_" + ageGroupId + "_" + categoryId + "_" + sourceType;
        // The shortcut needs at least one item. An earlier empty or failed result under the same
        // key is fetched again.
        if (!forceRefresh && TextUtils.equals(appliedKey, key) && adapter != null && adapter.getItemCount() > 0) {
            return;
        }

        // Cancelling makes the old call end in onFailure with isCanceled true, which that callback
        // ignores.
        if (worksCall != null && !worksCall.isCanceled()) {
            worksCall.cancel();
        }

        requestKey = key;
        requesting = true;
        if (forceRefresh) {
            recyclerView.scrollToPosition(0);
        }

        showLoadingState();

        // Requests only page 1 with 50 items. No further pages are loaded.
        worksCall = service.getWorks(
                exhibitionCode,
                ageGroupId,
                categoryId,
                sourceType,
                sortType,
                1,
                50
        );

        worksCall.enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call,
                                   Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                if (!isAdded()) {
                    return;
                }
                // A newer loadWorks or onDestroyView has replaced worksCall or requestKey, so this
                // response belongs to filters that are no longer wanted.
                if (call != worksCall || !TextUtils.equals(requestKey, key)) {
                    return;
                }

                requesting = false;
                worksCall = null;

                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // A null list counts as empty. The adapter gets its own copy of the list.
                    List<KaCommonModels.WorkItem> works = body.getData().list == null
                            ? new ArrayList<>()
                            : new ArrayList<>(body.getData().list);

                    adapter.setWorks(works);
                    // appliedKey is set even when the list is empty. Because the shortcut needs
                    // items, the next call with the same key still fetches again.
                    appliedKey = key;

                    if (works.isEmpty()) {
                        showEmptyState("这一组还没有作品", "试试切换年龄、系列、来源或排序方式吧");
                    } else {
                        showWorks();
                        // showWorks has already posted refreshWorks. This posts refreshWorksFully,
                        // which runs after it.
                        refreshAdapterLater();
                    }
                } else {
                    // An unsuccessful response clears the grid and shows the empty state as well.
                    adapter.setWorks(new ArrayList<>());
                    appliedKey = key;
                    showEmptyState("暂时还没有作品", "换个筛选条件看看，或者等等小画家们的新作品吧");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Cancelled calls come from a newer loadWorks or from onDestroyView, so they show
                // nothing.
                if (call.isCanceled()) {
                    return;
                }
                if (call != worksCall || !TextUtils.equals(requestKey, key)) {
                    return;
                }

                requesting = false;
                worksCall = null;
                adapter.setWorks(new ArrayList<>());
                appliedKey = key;
                showEmptyState("网络有点慢", "等会再来看看，小画家的作品不会跑掉");
            }
        });
    }

    /**
     * Hides the loading layout and the grid and shows the empty scroll view with the given texts.
     */
    private void showEmptyState(@NonNull String title, @NonNull String desc) {
        recyclerView.stopScroll();

        layoutLoading.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        emptyScrollView.setVisibility(View.VISIBLE);

        tvEmptyTitle.setText(title);

        tvEmptyDesc.setText(desc);

        // Runs after layout so that getHeight is not zero. The minimum height is the viewport
        // height plus 180dp, so the empty content always overflows and the scroll view can scroll.
        emptyScrollView.post(() -> {
            if (!isAdded()) {
                return;
            }

            int minContentHeight =
                    emptyScrollView.getHeight()
                            + DensityUtils.dpToPx(requireContext(), 180);

            emptyContentContainer.setMinimumHeight(minContentHeight);
        });
    }

    /**
     * Forces the staggered grid to recompute which column each item goes in, then rebinds every
     * item and lays the list out again.
     */
    private void refreshWorks() {
        if (!isAdded()) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;

            staggeredGridLayoutManager.invalidateSpanAssignments();
        }

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        recyclerView.requestLayout();
        recyclerView.invalidate();
    }

    /**
     * 请求到作品后：
     * 展示 RecyclerView，并在下一帧刷新一次 StaggeredGrid 的 span 分配。
     */
    private void showWorks() {
        layoutLoading.setVisibility(View.GONE);
        emptyScrollView.setVisibility(View.GONE);
        // Clears the minimum height that showEmptyState set on the empty content.
        emptyContentContainer.setMinimumHeight(0);

        recyclerView.setAlpha(1f);
        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.post(this::refreshWorks);
    }

    /**
     * Same as refreshWorks, but it also empties the recycled view pool so that no cached view
     * holders are reused.
     */
    private void refreshWorksFully() {
        if (!isAdded()) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;

            staggeredGridLayoutManager.invalidateSpanAssignments();
        }

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        recyclerView.getRecycledViewPool().clear();

        recyclerView.requestLayout();
        recyclerView.invalidate();
    }

    private void refreshAdapterLater() {
        recyclerView.post(this::refreshWorksFully);
    }

    /**
     * Shows only the loading layout. The grid and the empty view stay hidden until a response
     * arrives.
     */
    private void showLoadingState() {
        layoutLoading.setVisibility(View.VISIBLE);
        emptyScrollView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Cancels the pending request and clears requestKey so a late callback does not pass the stale
     * check. appliedKey is kept, but the new adapter built in setupList starts with no items, so
     * the next load still sends a request.
     */
    @Override
    public void onDestroyView() {
        if (worksCall != null && !worksCall.isCanceled()) {
            worksCall.cancel();
        }
        worksCall = null;
        requestKey = "";
        requesting = false;
        super.onDestroyView();
    }
}
