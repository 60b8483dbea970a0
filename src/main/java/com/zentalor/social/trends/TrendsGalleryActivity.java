/*
 * Hosts the gallery: a ViewPager2 with one page per TrendTab, whose titles are bound by a
 * TabLayoutMediator. The activity is the TabListener for every card. A user tap opens a profile, a
 * card tap opens the trend and posts a like when VoteStore shows no vote today, and a long tap
 * shares the cover via ImageShareUtil. Search uses two dialogs, and the ID dialog hands its
 * traceId to showSearchResult. onCreate must fill trendTabs before initView, because the pager
 * adapter and the offscreen limit both read it.
 */
package com.zentalor.social.trends;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentalor.R;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;
import com.zentalor.social.user.UserHomeActivity;

import share.ImageShareUtil;

import stats.AdManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trend.TrendRouter;
import trend.TrendTab;
import trend.VoteStore;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class TrendsGalleryActivity extends BaseActivity implements TrendsGalleryTabFragment.TabListener {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TextView searchButton;
    /**
     * Shared by reference with the pager adapter; its order is the tab and page order.
     */
    public final List<TrendTab> trendTabs = new ArrayList<>();

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        searchButton = findViewById(R.id.btnSearchId);

        findViewById(R.id.btnBack).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        TrendsGalleryPagerAdapter adapter = new TrendsGalleryPagerAdapter(this, trendTabs, this);

        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setUserInputEnabled(true);
        // Keeps every tab page alive once created; with 6 tabs the limit is 6. An empty list would
        // pass 0, which ViewPager2 rejects with an exception.
        viewPager.setOffscreenPageLimit(trendTabs.size());

        new TabLayoutMediator(
                tabLayout,
                viewPager,
                (tab, position) -> {
                    bindTabTitle(tab, position);
                }
        ).attach();

        searchButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showSearchDialog();
            }
        });
    }

    /**
     * 打开搜索对话框
     */
    public static void openSearch(TrendsGalleryActivity activity) {
        activity.showSearchDialog();
    }

    /**
     * 显示搜索结果对话框
     */
    public final void showSearchResult(@NonNull String traceId) {
        TrendsSearchResultDialog dialog = TrendsSearchResultDialog.newInstance(traceId);
        dialog.show(getSupportFragmentManager(), "trendsSearchResult");
        AdManager.trackEvent("0002", "星球画廊", "搜索完成");
    }

    /**
     * 弹出搜索 ID 对话框
     */
    public final void showSearchDialog() {
        TrendsSearchDialog dialog = TrendsSearchDialog.newInstance();
        // Chains the dialogs: the traceId entered in the ID dialog goes straight into a new result
        // dialog.
        dialog.setListener(traceId -> showSearchResult(traceId));
        dialog.show(getSupportFragmentManager(), "trendsSearchDialog");
        AdManager.trackEvent("0002", "星球画廊", "搜索");
    }

    /**
     * 点赞请求；成功后记下今天已投
     */
    public final void submitLike(TrendItemDto item) {
        // Sends the same like request as the card's vote button. Only an HTTP 2xx response marks
        // today's vote, and the ApiResult body isn't inspected. A failure is silent, so the next
        // card open tries again.
        NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                .likeTrend(item.getId(), true)
                .enqueue(new Callback<ApiResult<Object>>() {

                    @Override
                    public void onResponse(
                            Call<ApiResult<Object>> call,
                            Response<ApiResult<Object>> response) {
                        if (response.isSuccessful()) {
                            VoteStore.getInstance(TrendsGalleryActivity.this).markVotedToday(item.getId());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Object>> call,
                                          @NonNull Throwable t) {
                    }
                });
    }

    @Override
    public void onUserClick(long uid) {
        UserHomeActivity.start(this, uid);
        AdManager.trackEvent("0002", "星球画廊", "个人主页");
    }

    @Override
    public void onCardClick(@NonNull TrendItemDto item) {
        TrendRouter.openTrend(this, item);
        // Every card open also posts a like, under the vote button's once-per-day check.
        if (!VoteStore.getInstance(this).hasVotedToday(item.getId())) {
            // This path leaves the card's count and button unchanged. The voted state shows only
            // when the card is bound again and reads VoteStore.
            submitLike(item);
        }
        AdManager.trackEvent("0002", "星球画廊", "看视频");
    }

    @Override
    public void onCardLongClick(@NonNull TrendItemDto item) {
        String nickName = item.getNickname();
        String createTime = item.getCreateTime();

        // Shares the cover URL, the id as a string, the nickname and the creation time; the last
        // two arguments are null.
        ImageShareUtil.shareImage(
                this,
                item.getCoverUrl(),
                String.valueOf(item.getId()),
                nickName,
                createTime,
                null,
                null
        );

        AdManager.trackEvent("0002", "星球画廊", "拉票");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_gallery);

        initTabs();
        initView();

        AdManager.trackEvent("0002", "星球画廊", "开始");
    }

    public final void initTabs() {
        // Clearing first means a repeat call rebuilds the six tabs instead of appending
        // duplicates.
        trendTabs.clear();
        trendTabs.add(new TrendTab("精选", 10, 3, 0));
        trendTabs.add(new TrendTab("新上架", 0, 3, 0));
        trendTabs.add(new TrendTab("7日榜", 1, 3, 7));
        trendTabs.add(new TrendTab("双周榜", 1, 3, 14));
        trendTabs.add(new TrendTab("30日榜", 1, 3, 30));
        trendTabs.add(new TrendTab("总榜", 1, 3, 0));
    }

    public final void bindTabTitle(@NonNull TabLayout.Tab tab, int position) {
        // Positions come from the pager, whose count is trendTabs.size(), so get stays in range.
        tab.setText(trendTabs.get(position).getTitle());
    }
}
