/*
 * Shows the current monthly exhibition: onCreate binds views, prepares two two-column work lists,
 * then requests the current exhibition. A successful response is stored in the exhibition field,
 * which the click handlers, chip builders and loaders read. The theme text, filter chips, stats,
 * featured works and hot works are then filled, and the last three arrive as separate requests. A
 * failed or empty exhibition response swaps the content layout for an empty-state layout. Buttons,
 * chips and work cards lead to submission, the hall, history, work detail, a user's home page or
 * sharing, and which one depends on phaseCode where the code checks it.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import share.ShareHelper;

import com.google.android.flexbox.FlexboxLayout;
import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.submit.KaSubmitArtworkActivity;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;

import y3.DensityUtils;

import helper.ExhibitionTextHelper;

public class KaExhibitionHomeActivity extends BaseActivity {

    public ImageButton backButton;
    public View themeCard;
    public NestedScrollView scrollView;
    public View ruleCard;

    public TextView themeTitleView;
    public TextView themeSubtitleView;
    public TextView phaseView;
    public TextView phaseDescView;
    public TextView submitTimeView;
    public TextView voteTimeView;
    public TextView reviewTimeView;
    public TextView resultTimeView;
    public TextView workCountView;
    public TextView childCountView;
    public TextView flowerCountView;
    public TextView joinButton;
    public TextView hallButton;
    public TextView awardButton;

    public FlexboxLayout ageGroupContainer;
    public FlexboxLayout categoryContainer;
    public TextView featuredTitleView;
    public TextView hotTitleView;
    public RecyclerView featuredRecycler;
    public RecyclerView hotRecycler;
    public TextView ruleView;
    public LinearLayout pageContentLayout;
    public LinearLayout emptyPageLayout;
    public TextView emptyTitleView;
    public TextView emptyDescView;

    public KaAppGalraTiaService apiService;
    /**
     * Stays null until loadExhibition succeeds; join, hall, chip, share and hall/history openers
     * return early while it is null, so taps before the data arrives do nothing.
     */
    public KaCommonModels.ExhibitionDetail exhibition;
    /**
     * Each list has its own adapter and listener, so a vote success updates the card at the
     * position in the list that was tapped.
     */
    public KaHallWorksAdapter featuredAdapter;
    public KaHallWorksAdapter hotAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_exhibition_home);
        // Must be assigned before loadExhibition, whose callbacks and the vote/share handlers use
        // it.
        apiService = KidsArtServices.getInstance(this);

        // Order matters: views are looked up first, because setupRecyclers configures the recycler
        // fields and loadExhibition's callbacks write into the other views.
        bindViews();
        setupRecyclers();
        loadExhibition();
    }

    /**
     * 绑定并初始化所有视图。
     */
    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        themeCard = findViewById(R.id.cardTheme);
        scrollView = findViewById(R.id.scrollView);
        ruleCard = findViewById(R.id.cardRule);
        themeTitleView = findViewById(R.id.tvTheme);
        themeSubtitleView = findViewById(R.id.tvThemeSub);
        phaseView = findViewById(R.id.tvPhase);
        phaseDescView = findViewById(R.id.tvPhaseDesc);
        submitTimeView = findViewById(R.id.tvSubmitTime);
        voteTimeView = findViewById(R.id.tvVoteTime);
        reviewTimeView = findViewById(R.id.tvReviewTime);
        resultTimeView = findViewById(R.id.tvResultTime);
        workCountView = findViewById(R.id.tvWorkCount);
        childCountView = findViewById(R.id.tvChildCount);
        flowerCountView = findViewById(R.id.tvFlowerCount);
        joinButton = findViewById(R.id.btnJoinNow);
        hallButton = findViewById(R.id.btnHall);
        awardButton = findViewById(R.id.btnAward);
        ageGroupContainer = findViewById(R.id.ageGroupContainer);
        categoryContainer = findViewById(R.id.categoryContainer);
        featuredTitleView = findViewById(R.id.tvFeaturedTitle);
        hotTitleView = findViewById(R.id.tvHotTitle);
        featuredRecycler = findViewById(R.id.recyclerFeatured);
        hotRecycler = findViewById(R.id.recyclerHot);
        ruleView = findViewById(R.id.tvRule);
        pageContentLayout = findViewById(R.id.layoutPageContent);
        emptyPageLayout = findViewById(R.id.layoutEmptyPage);
        emptyTitleView = findViewById(R.id.tvEmptyTitle);
        emptyDescView = findViewById(R.id.tvEmptyDesc);

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        joinButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // 非征集阶段只提示原因，征集阶段进入投稿页。
                if (exhibition == null) {
                    return;
                }
                // Constant-first equals also handles a null phaseCode, which falls to phaseHint's
                // generic message.
                if (!"SUBMITTING".equals(exhibition.phaseCode)) {
                    DensityUtils.showToast(KaExhibitionHomeActivity.this, phaseHint(exhibition.phaseCode));
                    return;
                }
                startActivity(new Intent(KaExhibitionHomeActivity.this, KaSubmitArtworkActivity.class));
            }
        });
        hallButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                if (exhibition == null) {
                    return;
                }
                // 结果公布阶段进入历史结果页，其他阶段进入展厅。
                if ("RESULT_PUBLISHED".equals(exhibition.phaseCode)) {
                    openHistory();
                } else {
                    // No age group or category filter, sorted by "latest".
                    openExhibitionHall(null, null, "latest");
                }
            }
        });
        awardButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // scrollToTop scrolls to the rule card, not to the top of the page.
                scrollToTop();
            }
        });
    }

    /**
     * 根据画展编码中的月份切换顶部卡片背景图。
     */
    private void setMonthBackground(String exhibitionCode) {
        // The drawable id comes from ExhibitionTextHelper.monthBackground; bindTheme calls this
        // last.
        themeCard.setBackgroundResource(ExhibitionTextHelper.monthBackground(exhibitionCode));
    }

    /**
     * 初始化年龄组筛选标签。
     */
    private void renderAgeGroups() {
        // Clearing first means a second render replaces the chips instead of appending duplicates;
        // with no age groups the container stays empty.
        ageGroupContainer.removeAllViews();
        if (exhibition == null || exhibition.ageGroups == null || exhibition.ageGroups.isEmpty()) {
            return;
        }
        // The final loop variable is captured by its own listener, so each chip opens the hall
        // filtered by its own age group id only.
        for (final KaCommonModels.AgeGroupItem ageGroup : exhibition.ageGroups) {
            TextView chip = createChip(ageGroup.groupName);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    openExhibitionHall(ageGroup.id, null, "latest");
                }
            });
            ageGroupContainer.addView(chip);
        }
    }

    /**
     * 初始化分类筛选标签。
     */
    private void renderCategories() {
        // Same pattern as the age groups: clear, return when empty, then one chip per category
        // that filters the hall by category id only.
        categoryContainer.removeAllViews();
        if (exhibition == null || exhibition.categories == null || exhibition.categories.isEmpty()) {
            return;
        }
        for (final KaCommonModels.CategoryItem category : exhibition.categories) {
            TextView chip = createChip(category.categoryName);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    openExhibitionHall(null, category.id, "latest");
                }
            });
            categoryContainer.addView(chip);
        }
    }

    /**
     * 初始化双列瀑布流列表，并挂上作品卡统一行为回调。
     */
    private void setupRecyclers() {
        // Two vertical spans; the gap strategy lets the manager move items between spans to close
        // gaps left by cards of different heights.
        StaggeredGridLayoutManager featuredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        featuredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        
        // A LayoutManager can belong to only one RecyclerView, so each list needs its own.
        StaggeredGridLayoutManager hotLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        
        featuredRecycler.setLayoutManager(featuredLayoutManager);
        hotRecycler.setLayoutManager(hotLayoutManager);
        
        // Turning off nested scrolling lets both lists move with the outer NestedScrollView
        // instead of scrolling on their own; a null animator means card changes, such as after a
        // vote, are applied without item animations.
        featuredRecycler.setNestedScrollingEnabled(false);
        hotRecycler.setNestedScrollingEnabled(false);
        featuredRecycler.setItemAnimator(null);
        hotRecycler.setItemAnimator(null);
        
        featuredAdapter = new KaHallWorksAdapter(this);
        hotAdapter = new KaHallWorksAdapter(this);
        setupAdapterListener(featuredAdapter);
        setupAdapterListener(hotAdapter);
        
        featuredRecycler.setAdapter(featuredAdapter);
        hotRecycler.setAdapter(hotAdapter);
    }

    /**
     * 为作品卡挂上作者、详情、送花和分享回调。
     */
    public final void setupAdapterListener(final KaHallWorksAdapter adapter) {
        adapter.setListener(new KaHallWorksAdapter.OnWorkActionListener() {
            @Override
            public void onOwnerClick(long userId) {
                // Ids of zero or less are ignored, and no new page is opened once this activity is
                // finishing.
                if (userId > 0L && !isFinishing()) {
                    UserHomeActivity.start(KaExhibitionHomeActivity.this, userId);
                }
            }

            @Override
            public void onCardClick(KaCommonModels.WorkItem item) {
                openWorkDetail(item);
            }

            @Override
            public void onVoteClick(KaCommonModels.WorkItem item, final int position) {
                // The vote request is keyed by shareCode, so cards without one do nothing.
                if (item == null || TextUtils.isEmpty(item.shareCode)) {
                    return;
                }
                apiService.voteWork(item.shareCode).enqueue(new Callback<BaseResponse<KaAppModels.VoteRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAppModels.VoteRes>> call, Response<BaseResponse<KaAppModels.VoteRes>> response) {
                        BaseResponse<KaAppModels.VoteRes> body = response.body();
                        // A null body gets a fixed failure message; a non-null but unsuccessful or
                        // data-less body shows the server's error message.
                        if (body == null || !body.isSuccess() || body.getData() == null) {
                            DensityUtils.showToast(KaExhibitionHomeActivity.this, body == null ? "送小红花失败" : body.getErrorMessage());
                            return;
                        }
                        // 送花成功后更新当前卡片，并重新加载统计。
                        adapter.onVoteSuccess(position);
                        // Stats are reloaded so the flower total includes the new vote.
                        loadWorkStats();
                        // Uses the server's tip when present, otherwise a default message.
                        DensityUtils.showToast(KaExhibitionHomeActivity.this, TextUtils.isEmpty(body.getData().tip) ? "送出一朵小红花啦" : body.getData().tip);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAppModels.VoteRes>> call, Throwable t) {
                        // Transport failures show a generic network message; the card is left
                        // unchanged.
                        DensityUtils.showToast(KaExhibitionHomeActivity.this, "网络有点忙，等会再试试");
                    }
                });
            }

            @Override
            public void onShareClick(KaCommonModels.WorkItem item) {
                if (exhibition == null || item == null || TextUtils.isEmpty(item.shareCode)) {
                    return;
                }
                // 分享日志静默上报，结果不影响分享。
                apiService.shareLog(new KaAppModels.ShareLogReq(exhibition.exhibitionCode, 2, item.shareCode, 4)).enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    }
                });
                // Sharing starts right away and does not wait for the log request to finish.
                ShareHelper.share(KaExhibitionHomeActivity.this, exhibition.exhibitionCode, item);
            }
        });
    }

    /**
     * 加载当前月度画展，成功后渲染主题区、筛选标签、统计和作品列表。
     */
    private void loadExhibition() {
        // The content view is shown before the request; it is only replaced if the request fails
        // or returns no data.
        showContent();
        apiService.getCurrentExhibition().enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                // A null body, an unsuccessful flag or missing data all lead to the same "in
                // preparation" empty state.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    showEmpty("月度画展正在准备中", "等会再来看看吧，小朋友们的新画作很快就会出现");
                    return;
                }
                // Stored before rendering because every step below reads this field.
                exhibition = body.getData();
                bindTheme();
                renderAgeGroups();
                renderCategories();
                // These three requests run independently and may finish in any order; each one
                // writes only its own views.
                loadWorkStats();
                loadFeaturedWorks();
                loadHotWorks();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
                showEmpty("加载失败啦", "网络有点慢，等会再来看看月度画展吧");
            }
        });
    }

    /**
     * 主题区文案统一从接口字段取值，并在字段为空时给出兜底文案。
     */
    public final void bindTheme() {
        if (exhibition == null) {
            return;
        }
        // Each empty theme field gets a fixed fallback text instead of a blank view.
        themeTitleView.setText(TextUtils.isEmpty(exhibition.themeTitle) ? "春天里的小世界" : exhibition.themeTitle);
        themeSubtitleView.setText(TextUtils.isEmpty(exhibition.themeSubtitle) ? "让小画家的画被更多人看见" : exhibition.themeSubtitle);
        phaseView.setText(TextUtils.isEmpty(exhibition.phase) ? "作品征集中" : exhibition.phase);
        phaseDescView.setText(TextUtils.isEmpty(exhibition.phaseDesc) ? "快来参加本期月度画展，投稿或送小红花吧" : exhibition.phaseDesc);
        // formatDateRange shows "待公布" when both ends are missing, one date when only one side is
        // present, and "start 至 end" otherwise.
        submitTimeView.setText("征集时间：" + formatDateRange(exhibition.submitStartTime, exhibition.submitEndTime));
        voteTimeView.setText("助力时间：" + formatDateRange(exhibition.voteStartTime, exhibition.voteEndTime));
        ruleView.setText(TextUtils.isEmpty(exhibition.ruleText)
                ? "每个小画家本期最多投稿3幅作品，审核通过后可进入展厅展示。作品征集期内可以投稿，审核通过并展示的作品也可获得小红花助力；人气助力期内投稿关闭，但仍可继续为喜欢的作品送小红花。评审期和结果公布后，不再支持投稿和助力。"
                : exhibition.ruleText);
        reviewTimeView.setText("评审时间：" + formatDateRange(exhibition.reviewStartTime, exhibition.reviewEndTime));
        // trimTime keeps the first 16 characters, so a value shaped like yyyy-MM-dd HH:mm:ss is
        // shown as yyyy-MM-dd HH:mm; null becomes "待公布".
        resultTimeView.setText("结果公布：" + trimTime(exhibition.resultPublishTime));
        updatePhaseButtons(exhibition.phaseCode);
        setMonthBackground(exhibition.exhibitionCode);
    }

    /**
     * 首页主按钮文案根据当前阶段切换，点击行为仍由点击监听内部继续做二次判断。
     */
    public final void updatePhaseButtons(String phaseCode) {
        // Each known phase sets the button texts and returns; NOT_STARTED, ENDED, null and any
        // other code fall to the block at the end.
        if ("SUBMITTING".equals(phaseCode)) {
            joinButton.setText("我要投稿");
            // Enabled join uses full opacity; disabled states dim it to 0.7.
            joinButton.setEnabled(true);
            joinButton.setAlpha(1f);
            hallButton.setText("去送小红花");
            return;
        }
        if ("VOTING".equals(phaseCode)) {
            joinButton.setText("投稿已截止");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.7f);
            hallButton.setText("去送小红花");
            return;
        }
        if ("REVIEWING".equals(phaseCode)) {
            joinButton.setText("评审中");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.7f);
            hallButton.setText("查看展厅");
            return;
        }
        if ("RESULT_PUBLISHED".equals(phaseCode)) {
            joinButton.setText("结果已公布");
            joinButton.setEnabled(false);
            joinButton.setAlpha(0.7f);
            hallButton.setText("查看结果");
            return;
        }
        // For unmatched phases the join button is disabled and the hall button points to the hall.
        joinButton.setText("查看活动");
        joinButton.setEnabled(false);
        joinButton.setAlpha(0.7f);
        hallButton.setText("查看展厅");
    }

    /**
     * 刷新统计卡中的作品数、小画家数和小红花数。
     */
    public final void updateStats(long workCount, long childCount, long flowerCount) {
        // All three counters go through formatCount, so large values are shortened the same way.
        workCountView.setText(formatCount(workCount));
        childCountView.setText(formatCount(childCount));
        flowerCountView.setText(formatCount(flowerCount));
    }

    /**
     * 动态创建年龄组、分类筛选标签。
     */
    public final TextView createChip(String text) {
        // Chips are built in code because their number depends on the response; text is
        // single-line so long names don't wrap inside a chip.
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(14f);
        chip.setSingleLine();
        chip.setBackgroundResource(R.drawable.ka_bg_chip_normal);
        chip.setTextColor(0xFF43354A);
        // The dp values are converted to pixels so padding and margins scale with screen density.
        chip.setPadding(DensityUtils.dpToPx(this, 14), DensityUtils.dpToPx(this, 8), DensityUtils.dpToPx(this, 14), DensityUtils.dpToPx(this, 8));
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Only right and bottom margins are set, which spaces chips within a row and between
        // wrapped rows.
        layoutParams.setMargins(0, 0, DensityUtils.dpToPx(this, 8), DensityUtils.dpToPx(this, 8));
        chip.setLayoutParams(layoutParams);
        return chip;
    }

    /**
     * 把起止时间格式化为日期区间。
     */
    public final String formatDateRange(String start, String end) {
        // trimDate turns null into an empty string, so a missing side is dropped rather than
        // printed as "null".
        String startText = trimDate(start);
        String endText = trimDate(end);
        if (TextUtils.isEmpty(startText) && TextUtils.isEmpty(endText)) {
            return "待公布";
        }
        if (TextUtils.isEmpty(startText)) {
            return endText;
        }
        if (TextUtils.isEmpty(endText)) {
            return startText;
        }
        return startText + " 至 " + endText;
    }

    /**
     * 当前阶段不能投稿时的提示文案。
     */
    public final String phaseHint(String phaseCode) {
        // Maps each non-submitting phase to a reason; SUBMITTING has no entry because the join
        // handler only asks for a hint outside that phase, and null or unknown codes get the
        // generic text.
        if ("NOT_STARTED".equals(phaseCode)) {
            return "活动还没开始，暂时不能投稿";
        }
        if ("VOTING".equals(phaseCode)) {
            return "当前为人气助力期，投稿已截止";
        }
        if ("REVIEWING".equals(phaseCode)) {
            return "当前已进入评审期，不能投稿";
        }
        if ("RESULT_PUBLISHED".equals(phaseCode)) {
            return "获奖名单已公布，不能投稿";
        }
        if ("ENDED".equals(phaseCode)) {
            return "活动已结束，不能投稿";
        }
        return "当前阶段不能投稿";
    }

    /**
     * 大数字按万、亿压缩展示。
     */
    public final String formatCount(long value) {
        // Examples: 9999 shows as "9999"; 12345 becomes 1.2345 and formats as "1.2万"; 20000
        // formats as "2.0万" and is then shortened to "2万"; 150000000 gives "1.5亿".
        if (value < 10000L) {
            return String.valueOf(value);
        }
        if (value < 100000000L) {
            return compactNumber(String.format(Locale.getDefault(), "%.1f万", value / 10000D));
        }
        return compactNumber(String.format(Locale.getDefault(), "%.1f亿", value / 100000000D));
    }

    public final String compactNumber(String text) {
        // Only a trailing ".0" before the unit is removed, so "1.5万" stays as it is.
        if (text.endsWith(".0万")) {
            return text.replace(".0万", "万");
        }
        if (text.endsWith(".0亿")) {
            return text.replace(".0亿", "亿");
        }
        return text;
    }

    /**
     * 平滑滚动到规则卡片。
     */
    public final void scrollToTop() {
        // The scroll is posted to the view's message queue instead of running inside the click
        // handler.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToRuleCard();
            }
        });
    }

    public final void scrollToRuleCard() {
        // The card's top edge, measured within its parent, is used as the target scroll y.
        scrollView.smoothScrollTo(0, ruleCard.getTop());
    }

    /**
     * 加载精选作品（featured 分组，取第一页 6 个）。
     */
    public final void loadFeaturedWorks() {
        if (exhibition == null) {
            return;
        }
        // Arguments: exhibition code, three null filters, group "featured", page 1, page size 6.
        apiService.getWorks(exhibition.exhibitionCode, null, null, null, "featured", 1, 6).enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                // The list starts empty, so any response without a usable list clears the adapter
                // and hides the section.
                List<KaCommonModels.WorkItem> works = new ArrayList<>();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    works.addAll(body.getData().list);
                }
                featuredAdapter.setWorks(works);
                
                // The title and list are shown or hidden together, so an empty section leaves no
                // bare heading.
                boolean hasVisible = !works.isEmpty();
                featuredTitleView.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
                featuredRecycler.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                // On a transport failure the list is cleared and the section hidden, the same as
                // an empty result.
                featuredAdapter.setWorks(new ArrayList<KaCommonModels.WorkItem>());
                featuredTitleView.setVisibility(View.GONE);
                featuredRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载热门作品（hot 分组，取第一页 6 个）。
     */
    public final void loadHotWorks() {
        if (exhibition == null) {
            return;
        }
        // Same request as the featured list but with group "hot"; results go only to hotAdapter
        // and the hot views.
        apiService.getWorks(exhibition.exhibitionCode, null, null, null, "hot", 1, 6).enqueue(new Callback<BaseResponse<KaAppModels.WorksPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Response<BaseResponse<KaAppModels.WorksPageRes>> response) {
                BaseResponse<KaAppModels.WorksPageRes> body = response.body();
                List<KaCommonModels.WorkItem> works = new ArrayList<>();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null) {
                    works.addAll(body.getData().list);
                }
                hotAdapter.setWorks(works);
                
                boolean hasVisible = !works.isEmpty();
                hotTitleView.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
                hotRecycler.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorksPageRes>> call, Throwable t) {
                hotAdapter.setWorks(new ArrayList<KaCommonModels.WorkItem>());
                hotTitleView.setVisibility(View.GONE);
                hotRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载本期作品、小画家和小红花统计，失败时显示 0。
     */
    public final void loadWorkStats() {
        // Without an exhibition code no request is made and the counters show 0.
        if (exhibition == null || TextUtils.isEmpty(exhibition.exhibitionCode)) {
            updateStats(0, 0, 0);
            return;
        }
        apiService.getWorkStats(exhibition.exhibitionCode).enqueue(new Callback<BaseResponse<KaAppModels.WorkStatsRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.WorkStatsRes>> call, Response<BaseResponse<KaAppModels.WorkStatsRes>> response) {
                BaseResponse<KaAppModels.WorkStatsRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    updateStats(0, 0, 0);
                    return;
                }
                KaAppModels.WorkStatsRes stats = body.getData();
                // The three totals from the response go straight into the stats card.
                updateStats(stats.totalWorkCount, stats.totalChildCount, stats.totalFlowerCount);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.WorkStatsRes>> call, Throwable t) {
                updateStats(0, 0, 0);
            }
        });
    }

    /**
     * 作品卡点击后按 shareCode 进入详情页。
     */
    public final void openWorkDetail(KaCommonModels.WorkItem item) {
        // The detail page is keyed by shareCode, so items without one are not opened.
        if (item == null || TextUtils.isEmpty(item.shareCode)) {
            return;
        }
        Intent intent = new Intent(this, KaArtworkDetailActivity.class);
        intent.putExtra("extra_share_code", item.shareCode);
        startActivity(intent);
    }

    /**
     * 展厅按钮和标签跳转都进入展厅列表页，并预填初始筛选条件。
     */
    public final void openExhibitionHall(Long ageGroupId, Long categoryId, String initialSort) {
        if (exhibition == null) {
            return;
        }
        Intent intent = new Intent(this, KaExhibitionHallActivity.class);
        // Null filter ids are left out of the intent rather than stored as null.
        intent.putExtra("extra_exhibition_code", exhibition.exhibitionCode);
        intent.putExtra("extra_title", "小画家展厅");
        if (ageGroupId != null) {
            intent.putExtra("extra_age_group_id", ageGroupId);
        }
        if (categoryId != null) {
            intent.putExtra("extra_category_id", categoryId);
        }
        // Each caller in this class passes "latest", so this extra is always set here.
        if (!TextUtils.isEmpty(initialSort)) {
            intent.putExtra("extra_initial_sort", initialSort);
        }
        startActivity(intent);
    }

    /**
     * 结果公布后进入历史结果页，传入正在展示的画展编码。
     */
    public final void openHistory() {
        if (exhibition == null) {
            return;
        }
        Intent intent = new Intent(this, KaExhibitionHistoryActivity.class);
        // This key has no "extra_" prefix, unlike the other intents in this class.
        intent.putExtra("exhibitionCode", exhibition.exhibitionCode);
        startActivity(intent);
    }

    /**
     * Keeps the first 10 characters, e.g. the yyyy-MM-dd part of a longer timestamp; shorter
     * strings are kept whole after trimming, and null gives "".
     */
    public final String trimDate(String value) {
        if (value == null) {
            return "";
        }
        String text = value.trim();
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    /**
     * Only null maps to "待公布"; an empty or blank string comes back as "", and values shorter than
     * 16 characters are returned trimmed but otherwise unchanged.
     */
    public final String trimTime(String value) {
        if (value == null) {
            return "待公布";
        }
        String text = value.trim();
        return text.length() >= 16 ? text.substring(0, 16) : text;
    }

    /**
     * Switches the two page layouts so only the content is visible.
     */
    public final void showContent() {
        pageContentLayout.setVisibility(View.VISIBLE);
        emptyPageLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the content and shows the empty-state layout with the given title and description.
     */
    public final void showEmpty(String title, String desc) {
        pageContentLayout.setVisibility(View.GONE);
        emptyPageLayout.setVisibility(View.VISIBLE);
        emptyTitleView.setText(title);
        emptyDescView.setText(desc);
    }
}
