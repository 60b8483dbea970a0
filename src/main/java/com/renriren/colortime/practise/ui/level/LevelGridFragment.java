/*
 * Hosts the level grid and keeps its unlock progress current. The first reload is posted after
 * view creation, and later reloads come from onResume. Each one first makes sure the signed-in
 * user is bound to the device through the service, binding only when the user id differs from the
 * last successful bind. It then starts a reload on a background thread. That reload reads the
 * locally saved best level and asks the rank service for the user's record; a higher remote best
 * is saved locally and used. Results come back to the main thread through mainHandler and are
 * applied only if they belong to the latest request id. The loading overlay appears only when a
 * reload takes longer than 120 ms.
 */
package com.renriren.colortime.practise.ui.level;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galratia.app.model.KaAppModels.BindUserDeviceReq;
import com.galratia.app.model.KaAppModels.BindUserDeviceRes;
import com.galratia.app.model.KaAppModels.ColorRankMyRes;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;
import com.zentalor.social.model.SocialUser;
import com.renriren.colortime.practise.ui.game.GameActivity;

import session.UserSessionManager;

import progress.ViewClickHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.KidsArtServices;

public class LevelGridFragment extends Fragment {

    // ================= UI =================
    private TextView progressText;
    private RecyclerView levelList;

    private View loadingOverlay;

    private LevelAdapter adapter;

    // ================= API / Refresh / Bind Guard =================
    private KaAppGalraTiaService apiService;
    /**
     * Every grid result and the delayed overlay run through this main-looper handler, so UI
     * changes happen on the main thread even when a result starts on a background thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay when a reload starts and removed when a result arrives, so fast reloads
     * never show the overlay.
     */
    private final Runnable refreshRunnable = this::showLoadingDelayed;
    /**
     * Incremented for each reload. A result carries the id it started with and is dropped if a
     * newer reload has begun since.
     */
    private volatile int requestId = 0;

    /**
     * Set while a bind call is pending, so a second call to ensureUserBound can't start a parallel
     * bind.
     */
    private boolean bindingInFlight = false;
    /**
     * Set only after a successful bind. It stays 0 when no bind has succeeded, so the next entry
     * tries again.
     */
    private long boundUserId = 0L;

    // ================= Layout / Header =================
    private AppBarLayout appBar;
    private View headerCard;

    private static final int COLUMNS = 5;
    private static final int SPACING_DP = 10;
    /**
     * The gap between grid cells in pixels. It is shared by the decoration and the cell-size
     * calculation, so both agree on the spacing.
     */
    private int itemSpacing;

    /**
     * The list starts fully transparent. This flag makes the fade-in happen once, on the first
     * applied result that asks for it.
     */
    private boolean gridRevealed = false;

    private static final String RANK_DEFAULT_TYPE = "default";

    public LevelGridFragment() {
        super(R.layout.color_fragment_level_grid);
    }

    // ================= Delay RUN =================
    private void showLoadingDelayed() {
        setLoadingVisible(true);
    }

    // ================= Loading =================
    private void hideLoadingOverlay() {
        // Restores alpha and scale after the fade-out, so the next show animation starts from
        // known values.
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setAlpha(1f);
        loadingOverlay.setScaleX(1f);
        loadingOverlay.setScaleY(1f);
    }

    private void setLoadingVisible(boolean show) {
        if (loadingOverlay == null) return;

        if (show) {
            // Only animates in when the overlay isn't already visible, so repeated calls don't
            // restart the fade.
            if (loadingOverlay.getVisibility() != View.VISIBLE) {
                loadingOverlay.setAlpha(0f);
                loadingOverlay.setScaleX(1.02f);
                loadingOverlay.setScaleY(1.02f);
                loadingOverlay.setVisibility(View.VISIBLE);

                loadingOverlay.animate()
                        .alpha(1f).scaleX(1f).scaleY(1f)
                        .setDuration(160)
                        .start();
            }

        } else {
            if (loadingOverlay.getVisibility() == View.VISIBLE) {
                loadingOverlay.animate()
                        .alpha(0f)
                        .setDuration(160)
                        .withEndAction(this::hideLoadingOverlay)
                        .start();
            }
        }
    }

    // ================= Layout Utils =================
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which truncates to 28.
        float density = requireContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // ================= User =================
    private SocialUser currentUser() {
        // Any error from the session lookup is treated as "no user", which makes the caller take
        // the anonymous reload path.
        try {
            return UserSessionManager.getInstance().getCurrentUser();
        } catch (Throwable ignored) {
            return null;
        }
    }

    // ================= Background refresh =================
    private void loadGridAsync(Context appCtx, int myRequestId, boolean showDelay) {
        int totalLevels = catalog.LevelCatalog.getLevelCount();

        // 想做“热刷新”，这里直接异步请求 rank；没网时也会自动回落到本地值
        fetchRankThenPost(appCtx, myRequestId, totalLevels, Math.max(1, ViewClickHelper.getBestLevel(appCtx)), showDelay);
    }

    private void fetchRankThenPost(
            Context appCtx,
            int myRequestId,
            int totalLevels,
            int savedBest,
            boolean showDelay
    ) {
        // Without a service, the local value is posted straight away.
        if (apiService == null) {
            postResult(myRequestId, totalLevels, savedBest, showDelay);
            return;
        }

        apiService.getMyColorRank(RANK_DEFAULT_TYPE)
                .enqueue(new Callback<BaseResponse<ColorRankMyRes>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<ColorRankMyRes>> call,
                            Response<BaseResponse<ColorRankMyRes>> response
                    ) {
                        int finalBest = savedBest;

                        BaseResponse<ColorRankMyRes> body = response.body();
                        ColorRankMyRes data = (body != null && body.isSuccess())
                                ? body.getData()
                                : null;

                        // Only a successful body with hasRecord == 1 can change the result. The
                        // remote best never lowers the local one: local 7 and remote 5 stay at 7,
                        // while local 5 and remote 9 give 9, and 9 is saved.
                        if (data != null && data.hasRecord == 1) {
                            int s = Math.max(1, data.bestLevel);
                            finalBest = Math.max(savedBest, s);
                            if (finalBest != savedBest) {
                                ViewClickHelper.saveBestLevel(appCtx, finalBest);
                            }
                        }

                        postResult(myRequestId, totalLevels, finalBest, showDelay);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ColorRankMyRes>> call, Throwable t) {
                        // Network failure falls back to the local best, so the grid still
                        // refreshes offline.
                        postResult(myRequestId, totalLevels, savedBest, showDelay);
                    }
                });
    }

    private void postResult(int myRequestId, int totalLevels, int savedBest, boolean showDelay) {
        // Posting to the handler moves application onto the main thread, whichever thread
        // delivered the result.
        mainHandler.post(() -> applyGridResult(myRequestId, totalLevels, savedBest, showDelay));
    }

    private void applyGridResult(int myRequestId, int totalLevels, int savedBest, boolean showDelay) {
        // Drops results that arrive after the fragment is detached, or after a newer reload has
        // started.
        if (!isAdded()) return;
        if (myRequestId != requestId) return;

        mainHandler.removeCallbacks(refreshRunnable);

        // ✅ 主线程隐藏
        setLoadingVisible(false);

        // 至少解锁第 1 关，且不超过总关数
        int safeBest = Math.max(1, Math.min(savedBest, totalLevels));
        int unlocked = safeBest;

        // 1) counts
        adapter.setLevelCount(totalLevels, unlocked);

        if (progressText != null) {
            progressText.setText("已完成 " + safeBest + " / " + totalLevels);
        }

        // 3) grid animation
        if (showDelay && !gridRevealed) {
            gridRevealed = true;
            levelList.animate().alpha(1f).setDuration(180).start();
        }

        // 4) ensure top
        if (appBar != null && levelList.computeVerticalScrollOffset() <= 0) {
            appBar.setExpanded(true, false);
        }
    }

    /**
     * ✅ 每次进入：只要已绑定同一个 userId → 就热刷新
     * ✅ 只有“首次/换号/未绑定” → 才调用 bindUserDevice
     */
    private void ensureUserBound(boolean showDelay) {
        SocialUser u = currentUser();

        // Without a valid positive user id there is nothing to bind, so only the grid reloads.
        if (u == null || u.getUserId() == null || u.getUserId() <= 0) {
            // anon 或未登录：只热刷新
            reloadGrid(showDelay);
            return;
        }

        long uid = u.getUserId();

        // ✅ 同一个 userId：热刷新，不绑定
        if (boundUserId == uid) {
            reloadGrid(showDelay);
            return;
        }

        // ✅ 防重复 bind
        if (bindingInFlight) return;
        bindingInFlight = true;

        // The overlay is shown right away during a bind, not after the 120 ms delay used for
        // reloads.
        setLoadingVisible(true);

        apiService.bindUserDevice(new BindUserDeviceReq(uid))
                .enqueue(new Callback<BaseResponse<BindUserDeviceRes>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<BindUserDeviceRes>> call,
                            Response<BaseResponse<BindUserDeviceRes>> response
                    ) {
                        // The flag is cleared on success and on failure, so the next entry can try
                        // a new bind.
                        bindingInFlight = false;

                        // ✅ 成功以 BaseResponse.isSuccess() 为准（不是 response.isSuccessful）
                        BaseResponse<BindUserDeviceRes> body = response.body();
                        boolean ok = (body != null && body.isSuccess());

                        if (ok) {
                            boundUserId = uid;
                        }

                        reloadGrid(showDelay); //bind 期间 requestId 会变，所以之前那次 async load 的回调会被丢弃
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<BindUserDeviceRes>> call, Throwable t) {
                        bindingInFlight = false;

                        // bind 失败：仍然热刷新（不阻塞体验）
                        reloadGrid(showDelay);
                    }
                });
    }

    // ================= Setup =================
    private void setupRecyclerView() {
        // Without an item animator, size refreshes and full rebinds redraw in place, with no
        // change animations.
        levelList.setItemAnimator(null);
        levelList.setHasFixedSize(true);

        levelList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        levelList.setNestedScrollingEnabled(true);

        // Guards against stacking a second decoration if the setup runs again on the same list.
        if (levelList.getItemDecorationCount() == 0) {
            levelList.addItemDecoration(new LevelSpaceDecoration(COLUMNS, itemSpacing, false));
        }

        GridLayoutManager glm = new GridLayoutManager(requireContext(), COLUMNS);
        glm.setItemPrefetchEnabled(true);
        // Prefetches six rows of five cells (30 items) ahead while scrolling.
        glm.setInitialPrefetchItemCount(COLUMNS * 6);
        levelList.setLayoutManager(glm);

        adapter = new LevelAdapter();
        levelList.setAdapter(adapter);

        adapter.setListener(this::openLevel);

        levelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // When scrolling stops at the very top, the app bar expands with animation, so the
                // header doesn't stay collapsed over an empty top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int offset = rv.computeVerticalScrollOffset();
                    if (offset <= 0 && appBar != null) {
                        appBar.setExpanded(true, true);
                    }
                }
            }
        });
    }

    /**
     * Must run after layout, when the list has a width; before that it returns without changes.
     * Example: width 1080 with 20 px padding on each side leaves 1040. Four 30 px gaps take 120,
     * so each cell is 920 / 5 = 184 px.
     */
    private void updateCellSize() {
        if (levelList == null) return;

        int w = levelList.getWidth();
        if (w <= 0) return;

        int pl = levelList.getPaddingLeft();
        int pr = levelList.getPaddingRight();
        int available = w - pl - pr;

        int totalSpacing = itemSpacing * (COLUMNS - 1);
        int cellSize = (available - totalSpacing) / COLUMNS;

        adapter.setCellSize(cellSize);
    }

    private void setupAppBar() {
        if (appBar == null) return;

        // Lift-on-scroll is turned off, and the bar starts expanded without animation.
        appBar.setLiftOnScroll(false);
        appBar.setExpanded(true, false);

        appBar.addOnOffsetChangedListener((layout, verticalOffset) -> onAppBarOffset(layout, verticalOffset));
    }

    /**
     * verticalOffset runs from 0 when expanded to -scrollRange when collapsed. It fades the header
     * card from alpha 1 down to 0.88, so half collapsed gives 1 - 0.5 × 0.12 = 0.94.
     */
    private void onAppBarOffset(AppBarLayout layout, int verticalOffset) {
        if (headerCard == null) return;

        int scrollRange = layout.getTotalScrollRange();
        if (scrollRange <= 0) {
            headerCard.setAlpha(1f);
            return;
        }

        float denom = scrollRange * 1.0f;
        float collapsed = Math.min(1f, Math.abs(verticalOffset) / denom);

        float alpha = 1f - (collapsed * 0.12f);
        headerCard.setAlpha(alpha);
    }

    // ================= Actions =================
    private void openLevel(int levelId) {
        Context ctx = requireContext();
        // Rechecks the unlock state from the saved best level rather than the adapter's state, so
        // a tap on a cell above that level is ignored.
        int unlocked = Math.max(1, ViewClickHelper.getBestLevel(ctx));
        if (levelId > unlocked) return;

        Intent i = new Intent(ctx, GameActivity.class);
        i.putExtra("level_id", levelId);
        startActivity(i);
    }

    /**
     * ✅ 热刷新：
     * - 页面保持
     * - 立刻回填本地进度
     * - 后台异步更新 rank 并覆盖
     */
    private void reloadGrid(boolean showDelay) {
        Context ctx = getContext();
        if (ctx == null) return;


        Context appCtx = ctx.getApplicationContext();

        // Runs on the main thread. Claiming a new id here makes any earlier reload's result stale.
        int myRequestId = ++requestId;

        // 延迟才显示 loading
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.postDelayed(refreshRunnable, 120);

        // Each reload starts its own thread. Overlapping threads are harmless, because only the
        // result with the latest id is applied.
        Thread t = new Thread(() -> loadGridAsync(appCtx, myRequestId, showDelay), "level_grid_refresh");
        t.start();
    }

    private void reloadAll() {
        updateCellSize();
        ensureUserBound(true);
    }

    private void expandAndRefresh() {
        if (appBar != null) appBar.setExpanded(true, false);
        reloadAll();
    }

    // ================= Lifecycle =================
    @Override
    public void onResume() {
        super.onResume();
        if (levelList == null) return;
        // Posting waits for the list's layout, so updateCellSize sees a real width. Before the
        // first reveal, reloads ask for the fade-in; after it, they refresh quietly.
        levelList.post(() -> {
            if (!gridRevealed) reloadAll();
            else {
                updateCellSize();
                ensureUserBound(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the pending overlay callback, so it can't run after this view is gone.
        mainHandler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    // ================= View init =================
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        apiService = KidsArtServices.getGalraTiaService(requireContext());

        progressText = view.findViewById(R.id.tvProgress);
        levelList = view.findViewById(R.id.rvLevels);

        loadingOverlay = view.findViewById(R.id.loadingOverlay);

        appBar = view.findViewById(R.id.appBarLayout);
        headerCard = view.findViewById(R.id.cardHeader);

        itemSpacing = dpToPx(SPACING_DP);

        setupRecyclerView();
        setupAppBar();

        // The overlay starts visible and the list starts transparent. Both stay that way until the
        // first applied result hides the overlay and fades the list in.
        setLoadingVisible(true);
        levelList.setAlpha(0f);

        // Posted so expansion and cell sizing happen after the first layout pass.
        view.post(this::expandAndRefresh);
    }

    // ================= Spacing Decoration =================
    public static class LevelSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public LevelSpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = Math.max(1, spanCount);
            this.spacing = Math.max(0, spacing);
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect,
                                   @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {

            // Views that have been removed, or are not yet bound, have no adapter position and get
            // no offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;

            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                // Without edges, each row's offsets add up to spacing × (spanCount - 1), which
                // matches updateCellSize. With 5 columns and spacing 10, left/right are 0/8, 2/6,
                // 4/4, 6/2 and 8/0, so each gap between neighbors totals 10.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;

                // Every row except the first gets a top gap, and nothing is added below the last
                // row.
                if (position >= spanCount) outRect.top = spacing;
            }
        }
    }
}
