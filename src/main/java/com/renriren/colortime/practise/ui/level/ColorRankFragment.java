/*
 * Shows the colour-game leaderboard: a summary of the viewer's own rank above a list of up to the
 * top rows, with pull-to-refresh and a share button. Each load, whether first, on resume or on
 * swipe, goes through bindUserAndLoad. If a logged-in user is not yet tied to this device, it
 * first sends a bind request, then calls clear on the loading dialog held in storage, then loads
 * either way. loadRankData starts two requests at once. pendingRequestCount counts them down, and
 * when it reaches zero the loading overlay and the refresh spinner are hidden and firstLoadDone is
 * set. Later failures keep the data already shown instead of blanking it.
 */
package com.renriren.colortime.practise.ui.level;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;
import com.zentalor.social.model.SocialUser;

import java.util.ArrayList;
import java.util.List;

import session.UserSessionManager;

import q7.ShareUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;

import y3.LoadingDialog;

public class ColorRankFragment extends Fragment {

    public KaAppGalraTiaService api;
    public ColorRankAdapter adapter;

    public LoadingDialog storage;

    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;

    public TextView tvMyName;
    public TextView tvMyRank;
    public TextView tvMyLevel;
    public TextView tvMyStep;
    public TextView btnInviteChallenge;

    public RecyclerView rvRank;
    public View layoutEmpty;
    public View loadingOverlay;

    /**
     * Set while a bind request is in flight, so repeated triggers do not send a second one.
     */
    public boolean bindingDeviceUser = false;
    /**
     * Holds the user id whose bind last succeeded. It stays 0 until then, so every load keeps
     * retrying the bind.
     */
    public long boundUserId = 0L;
    public int pendingRequestCount = 0;
    public boolean firstLoadDone = false;

    public ColorRankFragment() {
        super(R.layout.color_fragment_rank);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        api = KidsArtServices.getApiService(requireContext());
        storage = new LoadingDialog(requireContext());

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        scrollView = view.findViewById(R.id.nestedScrollView);

        tvMyName = view.findViewById(R.id.tvMyName);
        tvMyRank = view.findViewById(R.id.tvMyRank);
        tvMyLevel = view.findViewById(R.id.tvMyLevel);
        tvMyStep = view.findViewById(R.id.tvMyStep);
        btnInviteChallenge = view.findViewById(R.id.btnInviteChallenge);

        rvRank = view.findViewById(R.id.rvRank);
        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        loadingOverlay = view.findViewById(R.id.loadingOverlay);

        setupRecyclerView();
        setupRefresh();
        setupInviteButton();

        bindUserAndLoad(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on return only when the list is still empty. The adapter is null until
        // onViewCreated has run.
        if (adapter != null && adapter.getItemCount() == 0) {
            bindUserAndLoad(false);
        }
    }

    private void setupRecyclerView() {
        rvRank.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Turns off the list's own nested scrolling so the outer NestedScrollView scrolls the
        // whole page, summary included.
        rvRank.setNestedScrollingEnabled(false);
        rvRank.setHasFixedSize(false);
        rvRank.setItemAnimator(null);

        adapter = new ColorRankAdapter(requireActivity());
        rvRank.setAdapter(adapter);
    }

    public final void setupRefresh() {
        if (refreshLayout == null) return;

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light
        );
        // dp rounds to the nearest pixel: 16 dp at density 2.625 gives 42.0 + 0.5, which truncates
        // to 42 px.
        refreshLayout.setProgressViewOffset(false, dp(16), dp(72));

        // The list sits inside the scroll view, so pull-to-refresh may only start once the scroll
        // view is at its top. canScrollVertically(-1) is true while content can still move up.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> {
            if (scrollView == null) {
                return false;
            }
            return scrollView.canScrollVertically(-1);
        });

        refreshLayout.setOnRefreshListener(() -> {
            bindUserAndLoad(true);
        });
    }

    public final void setupInviteButton() {
        btnInviteChallenge.setOnClickListener(new SafeClickListener(requireActivity()) {
            @Override
            public void onSafeClick(View v) {
                // Shares whatever summary was stored last. That is null before any successful
                // summary response, and also after a response that was empty or unsuccessful.
                KaAppModels.ColorRankMyRes myRes = adapter.getMyRes();
                ShareUtils.shareMyRank(requireActivity(),myRes);
            }
        });
    }

    public final void bindUserAndLoad(boolean fromSwipe) {
        SocialUser user = getCurrentUser();
        // With no logged-in user, or an id that is missing or not positive, ranks load without any
        // device binding.
        if (user == null || user.getUserId() == null || user.getUserId() <= 0) {
            loadRankData(fromSwipe);
            return;
        }

        long userId = user.getUserId();
        if (boundUserId == userId) {
            loadRankData(fromSwipe);
            return;
        }

        // If a bind is already running, the new trigger is dropped; the running bind's callback
        // will load the data.
        if (bindingDeviceUser) {
            return;
        }

        bindingDeviceUser = true;
        // On the very first load that is not a swipe, no spinner runs during binding; loadRankData
        // shows the full loading overlay later instead.
        if (fromSwipe || firstLoadDone) {
            startRefreshAnimation();
        }

        api.bindUserDevice(new KaAppModels.BindUserDeviceReq(userId)).enqueue(new Callback<BaseResponse<KaAppModels.BindUserDeviceRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Response<BaseResponse<KaAppModels.BindUserDeviceRes>> response) {
                // Both callbacks clear the in-flight flag and the storage, then load ranks, so a
                // failed bind never blocks the leaderboard.
                bindingDeviceUser = false;

                clearLocalCache();

                BaseResponse<KaAppModels.BindUserDeviceRes> body = response.body();
                if (body != null && body.isSuccess()) {
                    boundUserId = userId;
                }

                loadRankData(fromSwipe);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Throwable t) {
                bindingDeviceUser = false;

                clearLocalCache();

                loadRankData(fromSwipe);
            }
        });
    }

    public final void loadRankData(boolean fromSwipe) {
        // Must equal the number of fetch calls below, because each callback calls
        // finishPendingRequest once.
        pendingRequestCount = 2;

        if (fromSwipe) {
            startRefreshAnimation();
        } else if (!firstLoadDone && adapter.getItemCount() == 0) {
            setLoadingVisible(true);
        }

        fetchMyRank();
        fetchRankList();
    }

    public final void fetchMyRank() {
        api.getMyColorRank("default").enqueue(new Callback<BaseResponse<KaAppModels.ColorRankMyRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.ColorRankMyRes>> call, Response<BaseResponse<KaAppModels.ColorRankMyRes>> response) {
                BaseResponse<KaAppModels.ColorRankMyRes> body = response.body();

                KaAppModels.ColorRankMyRes myRes = null;
                if (body != null && body.isSuccess()) {
                    myRes = body.getData();
                }

                bindMyRank(myRes);
                adapter.setMyRes(myRes);
                finishPendingRequest();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.ColorRankMyRes>> call, Throwable t) {
                // After the first load, a network failure keeps the summary already shown instead
                // of replacing it with the "no record" text.
                if (!firstLoadDone) {
                    bindMyRank(null);
                    adapter.setMyRes(null);
                }
                finishPendingRequest();
            }
        });
    }

    public final void fetchRankList() {
        api.getColorRankList("default", 1L, 50L).enqueue(new Callback<BaseResponse<KaAppModels.ColorRankPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.ColorRankPageRes>> call, Response<BaseResponse<KaAppModels.ColorRankPageRes>> response) {
                BaseResponse<KaAppModels.ColorRankPageRes> body = response.body();

                if (body != null && body.isSuccess() && body.getData() != null) {
                    KaAppModels.ColorRankPageRes pageRes = body.getData();
                    // Null records are treated as an empty page, and the records are copied before
                    // they reach the adapter.
                    List<KaAppModels.ColorRankItem> list = pageRes.records == null
                            ? new ArrayList<>()
                            : new ArrayList<>(pageRes.records);
                    adapter.updateItems(list);
                    toggleEmptyView(list.isEmpty());
                    finishPendingRequest();
                    return;
                }

                // An unsuccessful response keeps the rows already shown and shows the empty view
                // only when there are none.
                toggleEmptyView(adapter.getItemCount() == 0);
                finishPendingRequest();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.ColorRankPageRes>> call, Throwable t) {
                toggleEmptyView(adapter.getItemCount() == 0);
                finishPendingRequest();
            }
        });
    }

    /**
     * Clamps the counter at 0 so extra calls cannot push it negative. The load counts as done only
     * after both requests have answered, in either order.
     */
    public final void finishPendingRequest() {
        pendingRequestCount--;
        if (pendingRequestCount <= 0) {
            pendingRequestCount = 0;
            firstLoadDone = true;
            setLoadingVisible(false);
            stopRefreshAnimation();
        }
    }

    public final void bindMyRank(KaAppModels.ColorRankMyRes myRes) {
        // A null summary, or one with hasRecord equal to 0, shows the "not ranked" placeholder
        // texts.
        if (myRes == null || myRes.hasRecord == 0) {
            tvMyName.setText("还没有上榜记录");
            tvMyRank.setText("未上榜");
            tvMyLevel.setText("最高等级：—");
            tvMyStep.setText("最优步数：—");
            return;
        }

        String name = TextUtils.isEmpty(myRes.ownerUserNickname) ? "色彩达人玩家" : myRes.ownerUserNickname;
        tvMyName.setText(name);
        // Uses the same clamp as the adapter, so a rankNo of 0 shows as rank 1.
        tvMyRank.setText("当前排名 第 " + Math.max(1, myRes.rankNo) + " 名");
        tvMyLevel.setText("最高等级：Lv." + myRes.bestLevel);
        tvMyStep.setText("最优步数：" + myRes.bestStep + " 步");
    }

    public final void setLoadingVisible(boolean visible) {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void startRefreshAnimation() {
        if (refreshLayout == null || refreshLayout.isRefreshing()) {
            return;
        }

        // The state change is posted to the layout's message queue instead of being applied at
        // once; the isRefreshing check skips a redundant call.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
    }

    public final void stopRefreshAnimation() {
        if (refreshLayout == null || !refreshLayout.isRefreshing()) {
            return;
        }

        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    }

    private void toggleEmptyView(boolean empty) {
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvRank.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * requireContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Any Throwable from the session lookup is treated as no user, which sends bindUserAndLoad
     * straight to loading without binding.
     */
    private SocialUser getCurrentUser() {
        try {
            return UserSessionManager.getInstance().getUser();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Runs after each bind attempt. Anything thrown by clear is discarded so that loading still
     * goes ahead.
     */
    public final void clearLocalCache() {
        try {
            storage.clear();
        } catch (Throwable ignored) {
        }
    }
}
