/*
 * Shows one page of the user's exhibition screen as a list: either the works sent to the current
 * exhibition or, in history mode, works that won rewards, filtered by award category. Data moves
 * through chained Retrofit calls. In the current mode it fetches works, then rewards. In history
 * mode it fetches the reward summary, then works, then rewards of the selected category, and those
 * rewards filter and order the works. The host activity supplies the exhibition code, the service
 * and the handler for every item action. The shared loading flag and loadedKey stop overlapping
 * and repeated loads, and the last callback of each chain clears loading.
 */
package com.galratia.ui.my;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KaMyExhibitionPageFragment extends Fragment {
    /**
     * Bundle key for the mode flag; onCreate reads it.
     */
    public static final String ARG_HISTORY = "arg_history";

    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout emptyLayout;
    public TextView emptyTitle;
    public TextView emptyDesc;
    public FlexboxLayout historyStats;
    public TextView awardParticipationButton;
    public TextView awardPopularButton;
    public TextView awardCreativeButton;
    public TextView awardColorButton;
    public TextView awardAdvancedButton;

    public com.galratia.ui.my.KaMyExhibitionWorkAdapter workAdapter;
    /**
     * True shows the award history with the category filter row; false shows the current
     * exhibition's works.
     */
    public boolean historyMode;
    /**
     * Stays true while a request chain runs. Both loaders return early while it is set, so a
     * second load started during a request is dropped rather than queued.
     */
    public boolean loading;
    /**
     * Names what the list currently shows, as current_<code> or history_<code>_<category>. A
     * matching key with a non-empty adapter lets a non-forced load skip the network; refresh
     * clears it.
     */
    public String loadedKey = "";
    /**
     * Holds the last totals from getMyRewardSummary. It is null before the first response or after
     * a failed or unsuccessful one, and updateAwardCounts then shows zeros.
     */
    public KaCommonModels.RewardSummary rewardSummary;
    /**
     * Selected award category, 1 to 5, matching the five filter buttons in order; it starts at 1.
     */
    public int category = 1;

    public KaMyExhibitionPageFragment() {
        // Fragment inflates this layout itself, so no onCreateView override is needed.
        super(R.layout.ka_fragment_my_exhibition_page);
    }

    public static KaMyExhibitionPageFragment newInstance(boolean historyMode) {
        KaMyExhibitionPageFragment fragment = new KaMyExhibitionPageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HISTORY, historyMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the current-works mode.
        historyMode = getArguments() != null && getArguments().getBoolean(ARG_HISTORY, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingLayout = view.findViewById(R.id.layoutLoading);
        emptyLayout = view.findViewById(R.id.layoutEmpty);
        emptyTitle = view.findViewById(R.id.tvEmptyTitle);
        emptyDesc = view.findViewById(R.id.tvEmptyDesc);
        historyStats = view.findViewById(R.id.layoutHistoryStats);
        awardParticipationButton = view.findViewById(R.id.btnAwardParticipation);
        awardPopularButton = view.findViewById(R.id.btnAwardPopular);
        awardCreativeButton = view.findViewById(R.id.btnAwardCreative);
        awardColorButton = view.findViewById(R.id.btnAwardColor);
        awardAdvancedButton = view.findViewById(R.id.btnAwardAdvanced);
        setupRecyclerView();
        setupFilters();
        // Posting defers the first load until this setup has returned. Force is false, so the list
        // is not scrolled to the top.
        recyclerView.post(() -> loadData(false));
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        workAdapter = new com.galratia.ui.my.KaMyExhibitionWorkAdapter(requireActivity());
        // Every item action is forwarded to the host activity; under any other host the action
        // does nothing.
        workAdapter.setListener(new com.galratia.ui.my.KaMyExhibitionWorkAdapter.WorkActionListener() {
            @Override
            public void openWork(KaCommonModels.WorkItem work) {
                if (getActivity() instanceof KaMyExhibitionActivity) {
                    ((KaMyExhibitionActivity) getActivity()).openWorkDetail(work);
                }
            }

            @Override
            public void claimReward(KaCommonModels.WorkItem work, KaCommonModels.RewardItem reward) {
                if (getActivity() instanceof KaMyExhibitionActivity) {
                    ((KaMyExhibitionActivity) getActivity()).claimAdFreeReward(work, reward);
                }
            }

            @Override
            public void openCertificate(KaCommonModels.WorkItem work, KaCommonModels.RewardItem reward) {
                if (getActivity() instanceof KaMyExhibitionActivity) {
                    ((KaMyExhibitionActivity) getActivity()).showCertificate(work, reward);
                }
            }

            @Override
            public void renameWork(KaCommonModels.WorkItem work) {
                if (getActivity() instanceof KaMyExhibitionActivity) {
                    ((KaMyExhibitionActivity) getActivity()).showRenameDialog(work);
                }
            }

            @Override
            public void openBadge(KaCommonModels.WorkItem work, KaCommonModels.RewardItem reward) {
                if (getActivity() instanceof KaMyExhibitionActivity) {
                    ((KaMyExhibitionActivity) getActivity()).onCertificateAction(work, reward);
                }
            }
        });
        recyclerView.setAdapter(workAdapter);
    }

    public final void setupFilters() {
        // The filter row appears only in history mode, and in the other mode no click listeners
        // are set.
        historyStats.setVisibility(historyMode ? View.VISIBLE : View.GONE);
        if (!historyMode) return;
        updateAwardCounts();
        refreshFilterStyles();
        // Button order maps to categories 1 to 5, and loadRewardsByType sends that number with the
        // rewards request.
        awardParticipationButton.setOnClickListener(v -> selectCategory(1));
        awardPopularButton.setOnClickListener(v -> selectCategory(2));
        awardCreativeButton.setOnClickListener(v -> selectCategory(3));
        awardColorButton.setOnClickListener(v -> selectCategory(4));
        awardAdvancedButton.setOnClickListener(v -> selectCategory(5));
    }

    public final void updateAwardCounts() {
        if (!historyMode) return;
        // Each count falls back to zero on its own when no summary is held, so the labels always
        // show a number.
        long participationCount = rewardSummary == null ? 0L : rewardSummary.participationCount;
        long popularCount = rewardSummary == null ? 0L : rewardSummary.popularCount;
        long creativeCount = rewardSummary == null ? 0L : rewardSummary.creativeCount;
        long colorCount = rewardSummary == null ? 0L : rewardSummary.colorCount;
        long advancedCount = rewardSummary == null ? 0L : rewardSummary.advancedCount;
        awardParticipationButton.setText("参与奖 " + participationCount + "次");
        awardPopularButton.setText("人气奖 " + popularCount + "次");
        awardCreativeButton.setText("创意奖 " + creativeCount + "次");
        awardColorButton.setText("色彩奖 " + colorCount + "次");
        awardAdvancedButton.setText("进阶奖 " + advancedCount + "次");
    }

    public final void refreshFilterStyles() {
        if (!historyMode) return;
        styleFilterButton(awardParticipationButton, category == 1);
        styleFilterButton(awardPopularButton, category == 2);
        styleFilterButton(awardCreativeButton, category == 3);
        styleFilterButton(awardColorButton, category == 4);
        styleFilterButton(awardAdvancedButton, category == 5);
    }

    public final void styleFilterButton(TextView button, boolean active) {
        if (button == null) return;
        button.setBackgroundResource(active ? R.drawable.ka_bg_sort_selected : R.drawable.ka_bg_chip_normal);
        button.setTextColor(active ? Color.WHITE : 0xFF43354A);
    }

    public final void selectCategory(int selectedCategory) {
        // Tapping the category that is already selected does nothing. Any other tap forces a
        // reload that scrolls back to the top.
        if (category == selectedCategory) return;
        category = selectedCategory;
        refreshFilterStyles();
        refresh(true);
    }

    /**
     * Loads up to 50 works of the current exhibition and passes them to loadRewards, which ends
     * the chain. Without an exhibition code it shows the empty state and sends no request, leaving
     * loading untouched.
     */
    public final void loadWorksPage(boolean force) {
        KaMyExhibitionActivity activity = getMyExhibitionActivity();
        if (activity == null) return;
        String exhibitionCode = activity.getExhibitionCode();
        if (TextUtils.isEmpty(exhibitionCode)) {
            workAdapter.setData(new ArrayList<>(), new ArrayList<>());
            showEmpty("这期还没有投稿作品", "快带小画家来参加吧，第一幅作品就在等你上传啦");
            return;
        }
        String key = "current_" + exhibitionCode;
        // Skip reloading when this exhibition is already shown, unless forced
        if (!force && TextUtils.equals(loadedKey, key) && workAdapter.getItemCount() > 0) {
            return;
        }
        if (loading) return;
        loading = true;
        // The key is stored before the request, so a failed load still counts as loaded. Only the
        // adapter-empty check lets a later non-forced call retry.
        loadedKey = key;
        // Only forced loads jump back to the top; a non-forced reload keeps the scroll position.
        if (force) recyclerView.scrollToPosition(0);
        showLoading();
        KaAppGalraTiaService service = activity.getGalraTiaService();
        service.getMyWorks(exhibitionCode, null, null, 1, 50).enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call,
                                   Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                List<KaCommonModels.WorkItem> works = new ArrayList<>();
                // A missing body, an unsuccessful flag or a null list all yield an empty works
                // list rather than an error.
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    works.addAll(body.getData().list);
                }
                loadRewards(service, exhibitionCode, works);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                // A network failure is treated like an empty result, so loadRewards still runs and
                // clears the loading flag.
                loadRewards(service, exhibitionCode, new ArrayList<>());
            }
        });
    }

    /**
     * Ends the current-works chain. Every path clears loading before checking isAdded, so a
     * fragment detached mid-request does not leave the flag stuck. Only then does it fill the
     * adapter and choose between the list and the empty state.
     */
    public final void loadRewards(KaAppGalraTiaService service, String exhibitionCode, List<KaCommonModels.WorkItem> works) {
        // Rewards are only fetched once results of at least one work are published
        if (!hasPublishedWork(works)) {
            loading = false;
            if (!isAdded()) return;
            workAdapter.setData(works, new ArrayList<>());
            if (works.isEmpty()) {
                showEmpty("这期还没有投稿作品", "快去参加吧，把小画家的作品送进画展里");
            } else {
                showList();
            }
            return;
        }
        // Fetches up to 200 rewards for this exhibition in one page. If the request fails, the
        // works are still shown, without rewards.
        service.getMyRewards(exhibitionCode, null, null, null, 1, 200).enqueue(new Callback<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> call,
                                   Response<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> response) {
                loading = false;
                if (!isAdded()) return;
                List<KaCommonModels.RewardItem> rewards = new ArrayList<>();
                BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    rewards.addAll(body.getData().list);
                }
                workAdapter.setData(works, rewards);
                if (works.isEmpty()) {
                    showEmpty("这期还没有投稿作品", "快去参加吧，把小画家的作品送进画展里");
                } else {
                    showList();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> call, Throwable t) {
                loading = false;
                if (!isAdded()) return;
                workAdapter.setData(works, new ArrayList<>());
                if (works.isEmpty()) {
                    showEmpty("这期还没有投稿作品", "快去参加吧，把小画家的作品送进画展里");
                } else {
                    showList();
                }
            }
        });
    }

    /**
     * Returns true as soon as any non-null work has resultPublished equal to 1. For example, flags
     * 0 then 1 give true, while a null or empty list gives false.
     */
    public final boolean hasPublishedWork(List<KaCommonModels.WorkItem> works) {
        if (works == null || works.isEmpty()) return false;
        for (KaCommonModels.WorkItem work : works) {
            if (work != null && work.resultPublished == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the history chain: summary, then loadMyWorks, then loadRewardsByType. The key
     * includes the category, so a different filter never matches the previous load.
     */
    public final void loadRewardHistory(boolean force) {
        KaMyExhibitionActivity activity = getMyExhibitionActivity();
        if (activity == null) return;
        String exhibitionCode = activity.getExhibitionCode();
        String key = "history_" + exhibitionCode + "_" + category;
        if (!force && TextUtils.equals(loadedKey, key) && workAdapter.getItemCount() > 0) {
            return;
        }
        if (loading) return;
        loading = true;
        loadedKey = key;
        if (force) recyclerView.scrollToPosition(0);
        showLoading();
        activity.getGalraTiaService().getMyRewardSummary(exhibitionCode).enqueue(new Callback<BaseResponse<KaCommonModels.RewardSummary>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.RewardSummary>> call,
                                   Response<BaseResponse<KaCommonModels.RewardSummary>> response) {
                BaseResponse<KaCommonModels.RewardSummary> body = response.body();
                // No body or an unsuccessful flag clears the summary, so counts show zero. The
                // works request follows whatever the summary result was.
                rewardSummary = body != null && body.isSuccess() ? body.getData() : null;
                updateAwardCounts();
                loadMyWorks(exhibitionCode);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.RewardSummary>> call, Throwable t) {
                rewardSummary = null;
                updateAwardCounts();
                loadMyWorks(exhibitionCode);
            }
        });
    }

    public final void loadMyWorks(String exhibitionCode) {
        KaMyExhibitionActivity activity = getMyExhibitionActivity();
        // If the activity is gone the chain ends here, so loading must be cleared or every later
        // load would be blocked.
        if (activity == null) {
            loading = false;
            return;
        }
        KaAppGalraTiaService service = activity.getGalraTiaService();
        // Argument layout differs from loadWorksPage: the code is the third argument, the second
        // is 1, and up to 200 works come in one page.
        service.getMyWorks(null, 1, exhibitionCode, 1, 200).enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call,
                                   Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                List<KaCommonModels.WorkItem> works = new ArrayList<>();
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    works.addAll(body.getData().list);
                }
                loadRewardsByType(service, exhibitionCode, works);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                loadRewardsByType(service, exhibitionCode, new ArrayList<>());
            }
        });
    }

    public final void loadRewardsByType(KaAppGalraTiaService service, String exhibitionCode, List<KaCommonModels.WorkItem> works) {
        // Captures the category at send time so the response can tell whether the user switched
        // filters while it was in flight.
        final int requestedCategory = category;
        service.getMyRewards(null, exhibitionCode, requestedCategory, null, 1, 200).enqueue(new Callback<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> call,
                                   Response<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> response) {
                loading = false;
                if (!isAdded()) return;
                List<KaCommonModels.RewardItem> rewards = new ArrayList<>();
                BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    rewards.addAll(body.getData().list);
                }
                // A filter tap during this request was dropped by the loading guard. This forced
                // reload picks up the new category instead of showing stale rewards, and it can
                // start because loading was cleared above.
                if (requestedCategory != category) {
                    loadData(true);
                    return;
                }
                List<KaCommonModels.WorkItem> filteredWorks = filterWorksByReward(works, rewards);
                workAdapter.setData(filteredWorks, rewards);
                if (filteredWorks.isEmpty()) {
                    showEmpty("还没有获奖记录", "继续参加画展，点亮更多荣誉勋章吧");
                } else {
                    showList();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.SimplePage<KaCommonModels.RewardItem>>> call, Throwable t) {
                loading = false;
                if (!isAdded()) return;
                if (requestedCategory != category) {
                    loadData(true);
                    return;
                }
                // On failure the page shows the no-awards empty state even when works were
                // fetched.
                workAdapter.setData(new ArrayList<>(), new ArrayList<>());
                showEmpty("还没有获奖记录", "继续参加画展，点亮更多荣誉勋章吧");
            }
        });
    }

    // Keeps only works that have a reward, ordered by the first reward of each work
    public final java.util.List<com.galratia.common.model.KaCommonModels.WorkItem> filterWorksByReward(
            java.util.List<com.galratia.common.model.KaCommonModels.WorkItem> works,
            java.util.List<com.galratia.common.model.KaCommonModels.RewardItem> rewards) {
        if (works == null || works.isEmpty() || rewards == null || rewards.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        // Maps each work id to the index of its first reward, ignoring null rewards and ids of 0
        // or less. For example, rewards for works 7, 3, 7 give {7:0, 3:1}, so works listed as [3,
        // 7] come out as [7, 3].
        java.util.Map<Long, Integer> order = new java.util.HashMap<>();
        for (int i = 0; i < rewards.size(); i++) {
            com.galratia.common.model.KaCommonModels.RewardItem reward = rewards.get(i);
            if (reward == null || reward.workId <= 0L || order.containsKey(reward.workId)) continue;
            order.put(reward.workId, i);
        }
        java.util.List<com.galratia.common.model.KaCommonModels.WorkItem> filtered = new java.util.ArrayList<>();
        for (com.galratia.common.model.KaCommonModels.WorkItem work : works) {
            if (work != null && order.containsKey(work.id)) {
                filtered.add(work);
            }
        }
        // Every kept work has a key in the map, so getOrDefault never falls back to MAX_VALUE.
        // List.sort is stable, so works sharing an id keep their input order.
        filtered.sort((left, right) -> Integer.compare(
                order.getOrDefault(left.id, Integer.MAX_VALUE),
                order.getOrDefault(right.id, Integer.MAX_VALUE)));
        return filtered;
    }

    public void refresh(boolean scrollToTop) {
        // Clearing the key means even a non-forced load misses the skip check and refetches,
        // unless a load is already running.
        loadedKey = "";
        loadData(scrollToTop);
    }

    public void loadData(boolean force) {
        // Ignored while detached, which covers posted loads and callback-triggered reloads that
        // arrive late.
        if (!isAdded()) return;
        if (historyMode) {
            loadRewardHistory(force);
        } else {
            loadWorksPage(force);
        }
    }

    @Nullable
    public final KaMyExhibitionActivity getMyExhibitionActivity() {
        if (getActivity() instanceof KaMyExhibitionActivity) {
            return (KaMyExhibitionActivity) getActivity();
        }
        return null;
    }

    private void showList() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void showEmpty(String title, String desc) {
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitle.setText(title);
        emptyDesc.setText(desc);
    }
}
