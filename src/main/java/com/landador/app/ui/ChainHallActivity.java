/*
 * Runs a two-page chain hall. A ViewPager2 holds the pages, with a row of sort buttons, a bar of
 * impression tags and a search box that looks up a chain by ID. The page fragments read the
 * current sort order and tag cursor back through the PageHost methods. Sort clicks, tag picks and
 * page changes update the shared fields sortOrder and selectedTagId and then call
 * refreshCurrentFragment, so the visible page reloads with the new values. The tag bar is shown
 * only on page 1, and the tag choice is reset to 0 on any other page. List clicks and successful
 * searches open the completed screen when the chain status is 2, and the detail screen otherwise.
 */
package com.landador.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.hall.ChainHallPageFragment;
import com.landador.app.ui.hall.ChainHallPagerAdapter;
import com.landador.app.ui.hall.ChainHallTagAdapter;
import com.landador.app.ui.hall.ChainHallTagFactory;
import com.landador.app.ui.hall.ChainHallTagModels;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.google.android.material.appbar.AppBarLayout;
import com.zentalor.R;

import chainkit.ChainUiHelper;

import analytics.AdManager;

import network.ChainServiceFactory;

import java.util.ArrayList;
import java.util.List;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainHallActivity extends BaseActivity implements ChainHallPageFragment.PageHost {

    /**
     * Intent extra keys. initFromIntent compares the tab extra against COMPLETED, and any other
     * value, including a missing one, opens page 0.
     */
    public static final String EXTRA_TAB = "extra_tab";
    public static final String EXTRA_CHAIN_ID = "extra_chain_id";
    public static final String RUNNING = "running";
    public static final String COMPLETED = "completed";

    /**
     * Sort values handed to the page fragments through getSortOrder; updateSortButtons also
     * compares them to decide which button shows as selected.
     */
    private static final String SORT_LATEST = "latest";
    private static final String SORT_HOT = "hot";
    private static final String SORT_RECOMMEND = "recommend";

    public AppBarLayout appBarLayout;
    public View headerFilterLayout;
    public View topLinearLayout;
    public ImageButton backButton;
    public ImageButton myChainsButton;
    public TextView titleView;
    public EditText searchInput;
    public TextView searchButton;
    public TextView runningTab;
    public TextView completedTab;
    public ViewPager2 viewPager;
    public HorizontalScrollView sortScrollView;
    public LinearLayout sortContainer;
    public HorizontalScrollView tagScrollView;
    public RecyclerView tagRecycler;
    public TextView sortLatestView;
    public TextView sortHotView;
    public TextView sortRecommendView;

    public ChainAppChainService chainService;
    public ChainHallPagerAdapter pagerAdapter;
    public ChainHallTagAdapter tagAdapter;
    /**
     * Only ever assigned one of the three sort constants, so exactly one sort button is selected
     * at a time.
     */
    public String sortOrder = SORT_LATEST;
    /**
     * Zero means no tag is chosen. It is reset to zero whenever the completed page is not current.
     */
    public long selectedTagId = 0L;
    /**
     * Raw tags from the last tag response, cleared before each refill. ChainHallTagFactory
     * combines them with selectedTagId to build the display list.
     */
    public final List<ChainCommonModels.ImpressionTagItem> tagItems = new ArrayList<ChainCommonModels.ImpressionTagItem>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_hall);
        chainService = ChainServiceFactory.create(this);
        // Order matters: every later step dereferences the bound views, and initFromIntent runs
        // after the pager and tag adapter exist because it calls syncTagBar, which calls
        // updateTagList on tagAdapter.
        bindViews();
        setupPager();
        setupTagList();
        setupClickListeners();
        attachOffsetListener();
        initFromIntent();
        loadImpressionTags();
    }

    @Override
    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public long getCursor() {
        // The tag filter applies only on page 1. For example, with tag 7 chosen this returns 7 on
        // page 1 and 0 on page 0, so the running list is never filtered by tag.
        return viewPager.getCurrentItem() == 1
                ? selectedTagId
                : 0L;
    }

    @Override
    public void onItemClick(ChainCommonModels.ChainListItem item) {
        openChain(item);
    }

    @Override
    public void onItemAction(ChainCommonModels.ChainListItem item) {
        // An item's action button behaves exactly like tapping the item.
        openChain(item);
    }

    @Override
    public void onEmptyAction(boolean isMine) {
        // An empty "mine" list sends the user back to page 0. The explicit sync and reload also
        // cover the case where page 0 is already current, since no page change happens then.
        if (isMine) {
            viewPager.setCurrentItem(0, true);
            syncTagBar();
            refreshCurrentFragment();
        } else {
            ChainUiHelper.showToast(this, "先去挑一条正在接龙的吧");
        }
    }

    /**
     * 绑定页面控件并补齐默认展示。
     */
    private void bindViews() {
        appBarLayout = findViewById(R.id.appBarLayout);
        headerFilterLayout = findViewById(R.id.headerFilterLayout);
        topLinearLayout = findViewById(R.id.topLinearLayout);
        backButton = findViewById(R.id.btnBack);
        myChainsButton = findViewById(R.id.btnMy);
        titleView = findViewById(R.id.tvTitle);
        searchInput = findViewById(R.id.etSearch);
        searchButton = findViewById(R.id.btnSearch);
        runningTab = findViewById(R.id.tabRunning);
        completedTab = findViewById(R.id.tabCompleted);
        viewPager = findViewById(R.id.viewPager);
        sortScrollView = findViewById(R.id.sortScrollView);
        sortContainer = findViewById(R.id.sortContainer);
        tagScrollView = findViewById(R.id.tagScrollView);
        tagRecycler = findViewById(R.id.rvTags);
        sortLatestView = findViewById(R.id.btnSortLatest);
        sortHotView = findViewById(R.id.btnSortHot);
        sortRecommendView = findViewById(R.id.btnSortRecommend);
        // The title is set in code, not taken from the layout.
        titleView.setText("接龙大厅");
    }

    /**
     * 初始化 ViewPager，切页时同步 tab 样式、标签栏并刷新当前页。
     */
    public final void setupPager() {
        pagerAdapter = new ChainHallPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both pages attached while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0, false);
        // Styled directly because this setCurrentItem runs before the page callback below is
        // registered.
        syncTabStyles(0);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                syncTabStyles(position);
                // Every page change resets or shows the tag bar first, so the reload that follows
                // reads the updated cursor.
                syncTagBar();
                refreshCurrentFragment();
            }
        });
    }

    /**
     * 初始化横向的印象标签列表。
     */
    public final void setupTagList() {
        // Each tag tap comes back into onTagSelected.
        tagAdapter = new ChainHallTagAdapter(this::onTagSelected);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tagAdapter);
        // Stops this horizontal list from sending nested-scroll events to its parent layout.
        tagRecycler.setNestedScrollingEnabled(false);
        // Builds the initial list from the still-empty tagItems before the async fetch returns.
        updateTagList();
    }

    /**
     * 绑定返回、我的接龙、tab、排序和搜索相关事件。
     */
    private void setupClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        myChainsButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Runs openMyChains at once if logged in, otherwise only after a successful login.
                requireLoginThen(() -> openMyChains());
            }

            /**
             * 打开我的接龙页前统一补录行为埋点。
             */
            private void openMyChains() {
                // Reported on every open of the my-chains page, including one that follows a
                // login.
                AdManager.reportEvent("0005", "画画接龙", "大厅-我的接龙");
                ChainUiHelper.openMyChains(ChainHallActivity.this);
            }
        });
        runningTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Only moves the pager. Tab styles, the tag bar and the reload follow from the
                // onPageSelected callback.
                setCurrentTab(0);
            }
        });
        completedTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                setCurrentTab(1);
            }
        });
        // Each button gets its own listener holding the sort value it applies.
        sortLatestView.setOnClickListener(new SortClickListener(SORT_LATEST));
        sortHotView.setOnClickListener(new SortClickListener(SORT_HOT));
        sortRecommendView.setOnClickListener(new SortClickListener(SORT_RECOMMEND));
        searchButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                performSearch();
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disabled and dimmed to 0.65 alpha while the box is empty. The watcher is
                // attached before initFromIntent, so a prefilled chain ID also enables the button.
                if (searchButton != null) {
                    searchButton.setEnabled(!TextUtils.isEmpty(s));
                    searchButton.setAlpha(TextUtils.isEmpty(s) ? 0.65f : 1f);
                }
            }
        });
    }

    /**
     * 切换排序方式，排序未变化时不做处理。
     */
    public class SortClickListener extends SafeClickListener {

        public final String sortValue;

        public SortClickListener(String sortValue) {
            super(ChainHallActivity.this);
            this.sortValue = sortValue;
        }

        @Override
        public void onSafeClick(View v) {
            // Tapping the sort that is already active returns early, so the page is not reloaded
            // for nothing.
            if (TextUtils.equals(sortOrder, sortValue)) {
                return;
            }
            sortOrder = sortValue;
            updateSortButtons();
            refreshCurrentFragment();
        }
    }

    /**
     * intent 决定初始 tab，并可预填要搜索的接龙 ID。
     */
    public final void initFromIntent() {
        // getStringExtra returns null when the extra is missing, and null is not equal to
        // COMPLETED, so page 0 opens.
        String targetTab = getIntent() == null ? RUNNING : getIntent().getStringExtra(EXTRA_TAB);
        long chainId = getIntent() == null ? 0L : getIntent().getLongExtra(EXTRA_CHAIN_ID, 0L);
        // Going to page 1 here fires onPageSelected, because the callback is already registered.
        viewPager.setCurrentItem(COMPLETED.equals(targetTab) ? 1 : 0, false);
        // Called explicitly because staying on page 0 fires no page callback.
        syncTabStyles(viewPager.getCurrentItem());
        updateSortButtons();
        syncTagBar();
        if (chainId > 0L) {
            // Only fills in the search box; the search still waits for the user.
            searchInput.setText(String.valueOf(chainId));
            // Puts the cursor after the prefilled digits.
            searchInput.setSelection(searchInput.getText().length());
        }
    }

    /**
     * 输入法的搜索键或回车键触发搜索。
     */
    public final boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the keyboard's search action or an Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * 按接龙 ID 搜索，找到后打开对应的接龙页面。
     */
    public final void performSearch() {
        // Input is trimmed, so " 123 " searches for 123.
        String keywordText = searchInput.getText() == null ? "" : searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keywordText)) {
            ChainUiHelper.showToast(this, "请输入接龙ID");
            return;
        }
        long chainId;
        try {
            // Non-numeric text, or digits beyond the long range, throws and is caught below.
            chainId = Long.parseLong(keywordText);
        } catch (Exception e) {
            ChainUiHelper.showToast(this, "接龙ID格式不正确");
            return;
        }
        // Blocks repeat taps while the request is in flight; both callbacks turn the button back
        // on.
        searchButton.setEnabled(false);
        chainService.searchById(chainId).enqueue(new Callback<BaseResponse<ChainCommonModels.ChainDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.ChainDetail>> call,
                                   Response<BaseResponse<ChainCommonModels.ChainDetail>> response) {
                searchButton.setEnabled(true);
                BaseResponse<ChainCommonModels.ChainDetail> body = response.body();
                // A hit needs a body, the success flag and non-null data.
                if (body != null && body.isSuccess() && body.getData() != null) {
                    ChainCommonModels.ChainDetail detail = body.getData();
                    // A detail without a positive chainId gets the not-ready toast.
                    if (detail.chainId != null && detail.chainId > 0L) {
                        // A null status becomes 0, so it opens the detail screen.
                        if (toIntOrZero(detail.chainStatus) == 2) {
                            Intent intent = new Intent(ChainHallActivity.this, ChainCompletedActivity.class);
                            intent.putExtra("extra_chain_id", detail.chainId);
                            intent.putExtra("extra_theme_text", trimOrEmpty(detail.themeText));
                            startActivity(intent);
                        } else {
                            Intent detailIntent = new Intent(ChainHallActivity.this, ChainDetailActivity.class);
                            detailIntent.putExtra("extra_chain_id", detail.chainId);
                            detailIntent.putExtra("extra_theme_text", trimOrEmpty(detail.themeText));
                            detailIntent.putExtra("extra_total_step_count", toIntOrZero(detail.totalStepCount));
                            startActivity(detailIntent);
                        }
                        return;
                    }
                    ChainUiHelper.showToast(ChainHallActivity.this, "这条龙还没准备好");
                    return;
                }
                // A missing body shows the not-found text. A body that failed or had no data shows
                // the server's own error message.
                ChainUiHelper.showToast(ChainHallActivity.this, body == null
                        ? "没有找到这条龙" : body.getErrorMessage());
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.ChainDetail>> call, Throwable t) {
                // A transport failure shows a generic retry message.
                searchButton.setEnabled(true);
                ChainUiHelper.showToast(ChainHallActivity.this, "搜索失败，请稍后重试");
            }
        });
    }

    /**
     * AppBar 滚动时让顶部筛选区跟着渐隐。
     */
    public final void attachOffsetListener() {
        // Without both views there is nothing to fade, so no listener is added.
        if (appBarLayout == null || headerFilterLayout == null) {
            return;
        }
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> applyHeaderFade(layout, verticalOffset));
    }

    /**
     * 根据 AppBar 偏移量给顶部筛选区做渐隐、上移和缩小。
     */
    public final void applyHeaderFade(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A range of zero means nothing can collapse, and the guard also avoids dividing by zero.
        if (totalScrollRange <= 0) {
            return;
        }
        // Example: range 200 and offset -100 give progress 0.5, alpha 1 - 0.55 = 0.45, a shift of
        // -9dp and a scale of 0.975. Because of the 1.1 factor, alpha reaches 0 once progress is
        // about 0.91, before the bar is fully collapsed.
        float progress = Math.min(1f, Math.abs(verticalOffset) * 1f / totalScrollRange);
        float alpha = 1f - progress * 1.1f;
        if (alpha < 0f) {
            alpha = 0f;
        }
        headerFilterLayout.setAlpha(alpha);
        headerFilterLayout.setTranslationY(-dpToPx(18) * progress);
        float scale = 1f - progress * 0.05f;
        headerFilterLayout.setScaleX(scale);
        headerFilterLayout.setScaleY(scale);
    }

    /**
     * dp 转 px。
     */
    private int dpToPx(int dp) {
        // Adding 0.5 rounds to nearest. At density 2.625, 18dp is 47.25 + 0.5 = 47.75, which
        // truncates to 47px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * tag 调整这里只负责同步所选值和刷新列表。
     */
    public final void onTagSelected(ChainHallTagModels.TagItem tag) {
        // A null tag is ignored, leaving the current selection as it is.
        if (tag == null) {
            return;
        }
        // The tag factory derives the selected state from this id on the next rebuild.
        selectedTagId = tag.tagId;
        updateTagList();
        refreshCurrentFragment();
    }

    /**
     * 拉取印象标签，失败时清空标签后刷新列表。
     */
    public final void loadImpressionTags() {
        chainService.getImpressionTags().enqueue(new Callback<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> response) {
                BaseResponse<List<ChainCommonModels.ImpressionTagItem>> body = response.body();
                // Cleared first so repeated responses never stack up duplicates. A failed or empty
                // response leaves the bar empty.
                tagItems.clear();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    tagItems.addAll(body.getData());
                }
                updateTagList();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> call, Throwable t) {
                tagItems.clear();
                updateTagList();
            }
        });
    }

    public final void refreshCurrentFragment() {
        // The adapter is asked for the fragment at the current index. If it returns null, nothing
        // reloads.
        ChainHallPageFragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.reload();
        }
    }

    /**
     * 设置单个排序按钮的选中态。
     */
    public final void setSortSelected(TextView view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * 按当前所选标签重新生成标签列表。
     */
    public final void updateTagList() {
        // The whole list is rebuilt on each call, so the selection highlight always matches
        // selectedTagId.
        List<ChainHallTagModels.TagItem> tags = ChainHallTagFactory.buildTags(tagItems, selectedTagId);
        tagAdapter.setTags(tags);
    }

    /**
     * 平滑切换到指定 tab。
     */
    private void setCurrentTab(int position) {
        if (viewPager == null) {
            return;
        }
        // A tap on the current tab does nothing, so no page callback or reload follows.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
    }

    /**
     * 同步两个 tab 的选中样式。
     */
    public final void syncTabStyles(int position) {
        styleTab(runningTab, position == 0);
        styleTab(completedTab, position == 1);
    }

    private void styleTab(TextView view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
        view.setBackgroundResource(selected ? R.drawable.chain_bg_my_tab_selected : R.drawable.chain_bg_my_tab_normal);
        view.setTextColor(getResources().getColor(selected ? R.color.chain_text_primary : R.color.chain_text_secondary));
    }

    /**
     * 刷新三个排序按钮的选中态。
     */
    public final void updateSortButtons() {
        // Each button is selected only when its constant equals sortOrder.
        setSortSelected(sortLatestView, SORT_LATEST.equals(sortOrder));
        setSortSelected(sortHotView, SORT_HOT.equals(sortOrder));
        setSortSelected(sortRecommendView, SORT_RECOMMEND.equals(sortOrder));
    }

    /**
     * 只有已完成 Tab 展示印象标签，切到其它 Tab 时清空所选标签。
     */
    public final void syncTagBar() {
        // Index 1 is the completed page, the same index getCursor checks.
        boolean isCompleted = viewPager.getCurrentItem() == 1;
        if (tagScrollView != null) {
            tagScrollView.setVisibility(isCompleted ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if (!isCompleted) {
            // Leaving the completed page drops the tag, so returning there starts unfiltered.
            selectedTagId = 0L;
            updateTagList();
        }
    }

    /**
     * 已完成的接龙打开完成页，其余打开详情页。
     */
    private void openChain(ChainCommonModels.ChainListItem item) {
        // A missing item or an id that is not positive opens nothing.
        if (item == null || item.chainId == null || item.chainId <= 0L) {
            ChainUiHelper.showToast(this, "这条龙还没准备好");
            return;
        }
        // Status 2 opens the completed screen with id and theme. Other statuses also pass the
        // total step count to the detail screen.
        if (toIntOrZero(item.chainStatus) == 2) {
            Intent intent = new Intent(ChainHallActivity.this, ChainCompletedActivity.class);
            intent.putExtra("extra_chain_id", item.chainId);
            intent.putExtra("extra_theme_text", trimOrEmpty(item.themeText));
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(ChainHallActivity.this, ChainDetailActivity.class);
        intent.putExtra("extra_chain_id", item.chainId);
        intent.putExtra("extra_theme_text", trimOrEmpty(item.themeText));
        intent.putExtra("extra_total_step_count", toIntOrZero(item.totalStepCount));
        startActivity(intent);
    }

    /**
     * 已登录时直接执行，否则先拉起登录，登录成功后再执行。
     */
    private void requireLoginThen(Runnable runnable) {
        UserSessionManager session = UserSessionManager.getInstance();
        // Counts as logged in only if the session exists, reports logged in and has a positive
        // user id.
        if (session != null && session.isLoggedIn() && session.getUserId() > 0L) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // Logs the not-logged-in attempt before showing the login prompt. The runnable runs only
        // from the login success callback.
        AdManager.reportEvent("0005", "画画接龙", "大厅-我的接龙未登录");
        LoginGate.requireLogin(this, () -> {
            if (runnable != null) {
                runnable.run();

            }
        }, null);
    }

    /**
     * Turns null into an empty string so the theme extra is never null.
     */
    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Unboxes safely: a null status or count becomes 0.
     */
    private int toIntOrZero(Integer value) {
        return value == null ? 0 : value;
    }

}
