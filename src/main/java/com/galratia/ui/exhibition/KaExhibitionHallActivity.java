/*
 * Shows an exhibition hall screen whose works are split over three sort pages (latest, hot,
 * featured) and narrowed by three chip rows for age group, category and source. The launching
 * intent sets the exhibition code, the starting sort page and any preselected filters; the
 * activity then fetches the exhibition detail, builds the chip rows from it and asks every page
 * fragment to reload. The filter fields and the chip lists are shared state: chip clicks change a
 * field, restyle the row and refresh all pages. A new intent reuses the activity, clears the
 * header and chips, and repeats the fetch.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;
import util.ConfettiColors;
import y3.DensityUtils;

public class KaExhibitionHallActivity extends BaseActivity {

    /**
     * Intent extra keys read by applyIntent; the title extra is read again from getIntent() each
     * time the header is rebuilt.
     */
    public static final String EXTRA_EXHIBITION_CODE = "extra_exhibition_code";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_INITIAL_SORT = "extra_initial_sort";
    public static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    public static final String EXTRA_AGE_GROUP_ID = "extra_age_group_id";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";

    /**
     * Created in onCreate and used by loadExhibition for both the current-exhibition and the
     * by-code request.
     */
    public KaAppGalraTiaService galraTiaService;

    public ImageButton backButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView historyButton;

    public LinearLayout ageGroupContainer;
    public LinearLayout categoryContainer;
    public LinearLayout sourceContainer;

    public TextView sortLatestButton;
    public TextView sortHotButton;
    public TextView sortFeaturedButton;

    public HorizontalScrollView ageScrollView;
    public HorizontalScrollView categoryScrollView;
    public HorizontalScrollView sourceScrollView;

    public ViewPager2 viewPager;
    /**
     * Source of the page fragments; getPage may return null, and every caller skips that case.
     */
    public KaExhibitionHallPagerAdapter pagerAdapter;

    /**
     * Null until a fetch succeeds, and set back to null by resetForNewIntent; the chip builders
     * then fall back to their "all" chip alone.
     */
    public KaCommonModels.ExhibitionDetail exhibitionDetail;

    /**
     * Empty means no code was given, so loadExhibition asks for the current exhibition; after a
     * successful fetch it holds the trimmed code returned by the server.
     */
    public String exhibitionCode = "";

    /**
     * Null means no age filter; applyIntent only keeps positive values.
     */
    public Long ageGroupId;

    public Long categoryId;

    /**
     * Null means no source filter; only 1 and 2 are kept, matching the second and third source
     * chips.
     */
    public Integer sourceType;

    /**
     * Only "hot" and "featured" pick pages 1 and 2; any other value, including an unknown one,
     * falls back to page 0.
     */
    public String initialSort = "latest";

    /**
     * Index 0 of each chip list is the "all" chip, and the rest follow the server list order,
     * which the update methods rely on.
     */
    public final List<TextView> ageGroupChips = new ArrayList<>();

    public final List<TextView> categoryChips = new ArrayList<>();

    public final List<TextView> sourceChips = new ArrayList<>();

    /**
     * Expose the current filter state; a null result means that filter is off.
     */
    public String getExhibitionCode() {
        return exhibitionCode;
    }

    public Long getAgeGroupId() {
        return ageGroupId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // applyIntent runs before setupPager because setupPager reads initialSort, and initViews
        // runs before setupPager because the pager view must exist; loading comes last so its
        // callbacks find the views ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_exhibition_hall);
        galraTiaService = KidsArtServices.create(this);
        applyIntent(getIntent());
        initViews();
        setupPager();
        loadExhibition();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent() calls for the title see the new extras, and
        // applyIntent precedes the reset because the reset picks its page from initialSort.
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        setIntent(intent);
        applyIntent(intent);
        resetForNewIntent();
        loadExhibition();
    }

    /**
     * A null intent resets every field to its default. Example: an age extra of 0 or -5 gives
     * null, a source extra of 3 gives null, and a blank sort extra gives "latest".
     */
    public final void applyIntent(Intent intent) {
        if (intent == null) {
            exhibitionCode = "";
            ageGroupId = null;
            categoryId = null;
            sourceType = null;
            initialSort = "latest";
            return;
        }
        exhibitionCode = trimString(intent.getStringExtra(EXTRA_EXHIBITION_CODE));
        if (intent.hasExtra(EXTRA_AGE_GROUP_ID)) {
            long value = intent.getLongExtra(EXTRA_AGE_GROUP_ID, 0L);
            ageGroupId = value > 0L ? value : null;
        } else {
            ageGroupId = null;
        }
        if (intent.hasExtra(EXTRA_CATEGORY_ID)) {
            long value = intent.getLongExtra(EXTRA_CATEGORY_ID, 0L);
            categoryId = value > 0L ? value : null;
        } else {
            categoryId = null;
        }
        if (intent.hasExtra(EXTRA_SOURCE_TYPE)) {
            int value = intent.getIntExtra(EXTRA_SOURCE_TYPE, 0);
            sourceType = value == 1 || value == 2 ? value : null;
        } else {
            sourceType = null;
        }
        initialSort = trimString(intent.getStringExtra(EXTRA_INITIAL_SORT));
        if (TextUtils.isEmpty(initialSort)) {
            initialSort = "latest";
        }
    }

    public final void resetForNewIntent() {
        // Clears the old exhibition so stale age or category lists are not used before the new
        // fetch returns.
        exhibitionDetail = null;
        String title = trimString(getIntent().getStringExtra(EXTRA_TITLE));
        titleText.setText(TextUtils.isEmpty(title) ? "小画家展厅" : title);
        subtitleText.setText("看看大家的作品吧");
        ageGroupContainer.removeAllViews();
        categoryContainer.removeAllViews();
        sourceContainer.removeAllViews();
        ageGroupChips.clear();
        categoryChips.clear();
        sourceChips.clear();
        // The scroll is posted so it runs after the rows have been emptied and laid out again.
        postScrollToStart(ageScrollView);
        postScrollToStart(categoryScrollView);
        postScrollToStart(sourceScrollView);
        // Same mapping as in setupPager: "hot" gives 1, "featured" gives 2, anything else gives 0.
        // Moving without animation to a different page may also fire onPageSelected and load that
        // page.
        int page = "hot".equals(initialSort) ? 1 : "featured".equals(initialSort) ? 2 : 0;
        viewPager.setCurrentItem(page, false);
        updateSortTabs(page);
    }

    private void initViews() {
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSub);
        ageGroupContainer = findViewById(R.id.ageGroupContainer);
        categoryContainer = findViewById(R.id.categoryContainer);
        sourceContainer = findViewById(R.id.sourceContainer);
        sortLatestButton = findViewById(R.id.btnSortLatest);
        sortHotButton = findViewById(R.id.btnSortHot);
        sortFeaturedButton = findViewById(R.id.btnSortFeatured);
        viewPager = findViewById(R.id.viewPager);
        ageScrollView = findViewById(R.id.ageScrollView);
        categoryScrollView = findViewById(R.id.categoryScrollView);
        sourceScrollView = findViewById(R.id.sourceScrollView);
        historyButton = findViewById(R.id.btnHistoryExhibition);

        setupHeaderListeners();

        // The three sort buttons map in order to pages 0, 1 and 2.
        sortLatestButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                selectPage(0);
            }
        });
        sortHotButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                selectPage(1);
            }
        });
        sortFeaturedButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                selectPage(2);
            }
        });
    }

    private void setupHeaderListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                finish();
            }
        });

        // The history button is optional in the layout, so it only gets a listener when found.
        if (historyButton != null) {
            historyButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View view) {
                    startActivity(new Intent(KaExhibitionHallActivity.this, KaExhibitionHistoryActivity.class));
                }
            });
        }
    }

    private void setupPager() {
        pagerAdapter = new KaExhibitionHallPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, pages next to the shown one are kept alive, so
        // refreshAllPages can usually reach more than the visible page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each page switch, by swipe or tab, restyles the tabs and asks the new page to
                // load without a forced refresh.
                updateSortTabs(position);
                KaExhibitionHallPageFragment current = pagerAdapter.getPage(position);
                if (current != null) {
                    current.loadWorks(false);
                }
            }
        });

        int initialPage = "hot".equals(initialSort) ? 1 : "featured".equals(initialSort) ? 2 : 0;
        viewPager.setCurrentItem(initialPage, false);
        updateSortTabs(initialPage);
    }

    /**
     * Tapping the tab of the page already shown does not change the page, so no page callback
     * fires; this branch does the same restyle and load by hand.
     */
    public final void selectPage(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        } else {
            updateSortTabs(index);
            KaExhibitionHallPageFragment current = pagerAdapter.getPage(index);
            if (current != null) {
                current.loadWorks(false);
            }
        }
    }

    public final void updateSortTabs(int activeIndex) {
        applySortStyle(sortLatestButton, activeIndex == 0);
        applySortStyle(sortHotButton, activeIndex == 1);
        applySortStyle(sortFeaturedButton, activeIndex == 2);
    }

    private void applySortStyle(TextView view, boolean active) {
        view.setBackgroundResource(active ? R.drawable.ka_bg_sort_selected : R.drawable.ka_bg_sort_normal);
        // The value -1 is the color int for opaque white.
        view.setTextColor(active ? -1 : ConfettiColors.NORMAL_TEXT);
    }

    /**
     * Both branches handle the result the same way; only the request and the error text differ. A
     * failed or empty response just shows a toast and leaves the current header, chips and pages
     * as they are.
     */
    public final void loadExhibition() {
        if (TextUtils.isEmpty(exhibitionCode)) {
            galraTiaService.getCurrentExhibition().enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
                @Override
                public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call,
                        Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                    BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                    if (body == null || !body.isSuccess() || body.getData() == null) {
                        DensityUtils.toast(KaExhibitionHallActivity.this, "画展展厅准备中");
                        return;
                    }
                    exhibitionDetail = body.getData();
                    // Adopting the server's code means a later reload in this activity asks for
                    // this exhibition by code instead of the current one.
                    exhibitionCode = trimString(exhibitionDetail.exhibitionCode);
                    updateHeaderAndFilters();
                    // Runs after the chips are rebuilt so every page reloads with the final filter
                    // values.
                    refreshAllPages(true);
                }

                @Override
                public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
                    DensityUtils.toast(KaExhibitionHallActivity.this, "加载展厅失败");
                }
            });
            return;
        }
        galraTiaService.getExhibitionDetail(exhibitionCode).enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call,
                    Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.toast(KaExhibitionHallActivity.this, "加载活动失败");
                    return;
                }
                exhibitionDetail = body.getData();
                exhibitionCode = trimString(exhibitionDetail.exhibitionCode);
                updateHeaderAndFilters();
                refreshAllPages(true);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
                DensityUtils.toast(KaExhibitionHallActivity.this, "加载活动失败");
            }
        });
    }

    public final void updateHeaderAndFilters() {
        // The title always comes from the intent, with a fixed fallback; only the subtitle depends
        // on the fetched theme.
        String title = trimString(getIntent().getStringExtra(EXTRA_TITLE));
        titleText.setText(TextUtils.isEmpty(title) ? "小画家展厅" : title);
        if (exhibitionDetail != null && !TextUtils.isEmpty(trimString(exhibitionDetail.themeTitle))) {
            subtitleText.setText("本月主题：" + exhibitionDetail.themeTitle);
        } else {
            subtitleText.setText("看看大家的作品吧");
        }
        buildAgeGroupChips();
        buildCategoryChips();
        buildSourceChips();
    }

    /**
     * Rebuilds the row from scratch each time, so calling it again after a new fetch leaves no
     * stale chips.
     */
    public final void buildAgeGroupChips() {
        ageGroupContainer.removeAllViews();
        ageGroupChips.clear();
        TextView all = createChip("全部年龄", ageGroupId == null);
        all.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                ageGroupId = null;
                updateAgeGroupChips();
                postScrollToStart(ageScrollView);
                refreshAllPages(true);
            }
        });
        ageGroupChips.add(all);
        ageGroupContainer.addView(all);

        // Without fetched age groups the row keeps only the "all" chip.
        if (exhibitionDetail == null || exhibitionDetail.ageGroups == null) {
            return;
        }
        for (KaCommonModels.AgeGroupItem item : exhibitionDetail.ageGroups) {
            TextView chip = createChip(item.groupName, false);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View view) {
                    // The loop item is captured per chip, so each click sets that chip's own id.
                    ageGroupId = item.id;
                    updateAgeGroupChips();
                    refreshAllPages(true);
                }
            });
            ageGroupChips.add(chip);
            ageGroupContainer.addView(chip);
        }
        // Restyles by id, so an id preselected from the intent highlights its chip; an id not in
        // the list leaves no chip highlighted.
        updateAgeGroupChips();
    }

    /**
     * Same build pattern as the age row, using the fetched categories.
     */
    public final void buildCategoryChips() {
        categoryContainer.removeAllViews();
        categoryChips.clear();
        TextView all = createChip("全部系列", categoryId == null);
        all.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                categoryId = null;
                updateCategoryChips();
                postScrollToStart(categoryScrollView);
                refreshAllPages(true);
            }
        });
        categoryChips.add(all);
        categoryContainer.addView(all);

        if (exhibitionDetail == null || exhibitionDetail.categories == null) {
            return;
        }
        for (KaCommonModels.CategoryItem item : exhibitionDetail.categories) {
            TextView chip = createChip(item.categoryName, false);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View view) {
                    categoryId = item.id;
                    updateCategoryChips();
                    refreshAllPages(true);
                }
            });
            categoryChips.add(chip);
            categoryContainer.addView(chip);
        }
        updateCategoryChips();
    }

    /**
     * The source row is fixed and needs no fetched data: chips 0, 1 and 2 stand for null, 1 and 2.
     */
    public final void buildSourceChips() {
        sourceContainer.removeAllViews();
        sourceChips.clear();
        TextView all = createChip("全部来源", sourceType == null);
        all.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                sourceType = null;
                updateSourceChips();
                postScrollToStart(sourceScrollView);
                refreshAllPages(true);
            }
        });
        sourceChips.add(all);
        sourceContainer.addView(all);

        TextView scanned = createChip("画册", sourceType != null && sourceType == 1);
        scanned.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                sourceType = 1;
                updateSourceChips();
                refreshAllPages(true);
            }
        });
        sourceChips.add(scanned);
        sourceContainer.addView(scanned);

        TextView upload = createChip("拍照上传", sourceType != null && sourceType == 2);
        upload.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                sourceType = 2;
                updateSourceChips();
                refreshAllPages(true);
            }
        });
        sourceChips.add(upload);
        sourceContainer.addView(upload);
        updateSourceChips();
    }

    /**
     * Only the "all" chip's clear button scrolls the row back to the start; picking a specific
     * chip keeps the scroll position.
     */
    public final void updateAgeGroupChips() {
        if (ageGroupChips.isEmpty()) {
            return;
        }
        styleChip(ageGroupChips.get(0), ageGroupId == null);
        if (exhibitionDetail == null || exhibitionDetail.ageGroups == null) {
            return;
        }
        // Chip 0 is the "all" chip, so group i sits at i + 1
        for (int i = 0; i < exhibitionDetail.ageGroups.size(); i++) {
            boolean active = ageGroupId != null && ageGroupId.equals(exhibitionDetail.ageGroups.get(i).id);
            styleChip(ageGroupChips.get(i + 1), active);
        }
    }

    /**
     * Same index rule as the age row: category i is chip i + 1.
     */
    public final void updateCategoryChips() {
        if (categoryChips.isEmpty()) {
            return;
        }
        styleChip(categoryChips.get(0), categoryId == null);
        if (exhibitionDetail == null || exhibitionDetail.categories == null) {
            return;
        }
        for (int i = 0; i < exhibitionDetail.categories.size(); i++) {
            boolean active = categoryId != null && categoryId.equals(exhibitionDetail.categories.get(i).id);
            styleChip(categoryChips.get(i + 1), active);
        }
    }

    /**
     * All three source chips are always added together, so a non-empty list holds all three
     * indices.
     */
    public final void updateSourceChips() {
        if (sourceChips.isEmpty()) {
            return;
        }
        styleChip(sourceChips.get(0), sourceType == null);
        styleChip(sourceChips.get(1), sourceType != null && sourceType == 1);
        styleChip(sourceChips.get(2), sourceType != null && sourceType == 2);
    }

    public final void styleChip(TextView chip, boolean active) {
        chip.setBackgroundResource(active ? R.drawable.ka_bg_chip_selected : R.drawable.ka_bg_chip_normal);
        chip.setTextColor(active ? ConfettiColors.SELECTED_TEXT : ConfettiColors.NORMAL_TEXT);
    }

    /**
     * New chips wrap their content on both axes (-2) with 14 dp side padding, 8 dp top and bottom
     * padding and an 8 dp gap on the right, converted to pixels.
     */
    public final TextView createChip(String label, boolean active) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(14f);
        chip.setSingleLine(true);
        chip.setPadding(DensityUtils.dpToPx(this, 14), DensityUtils.dpToPx(this, 8),
                DensityUtils.dpToPx(this, 14), DensityUtils.dpToPx(this, 8));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.rightMargin = DensityUtils.dpToPx(this, 8);
        chip.setLayoutParams(layoutParams);
        styleChip(chip, active);
        return chip;
    }

    /**
     * Walks the three sort pages; pages the adapter has not created yet are skipped.
     */
    public final void refreshAllPages(boolean refresh) {
        for (int i = 0; i < 3; i++) {
            KaExhibitionHallPageFragment page = pagerAdapter.getPage(i);
            if (page != null) {
                page.loadWorks(refresh);
            }
        }
    }

    /**
     * Posting defers the scroll until the view has handled pending layout; a missing view is
     * ignored.
     */
    public final void postScrollToStart(final HorizontalScrollView view) {
        if (view == null) {
            return;
        }
        view.post(() -> scrollToStart(view));
    }

    public static void scrollToStart(HorizontalScrollView scrollView) {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Turns null into an empty string so callers can test emptiness without null checks.
     */
    private String trimString(String value) {
        return value == null ? "" : value.trim();
    }
}
