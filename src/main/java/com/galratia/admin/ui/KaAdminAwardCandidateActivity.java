/*
 * Hosts an award-picking screen for one exhibition and one award type, both read from the
 * launching intent, with four age-group pages in a ViewPager2. onCreate binds the views, then
 * fills ageTabs, then builds the pager, and that order matters: initTabs touches the tab views,
 * and the pager adapter and its offscreen limit read ageTabs. Tapping a tab scrolls the pager to
 * that tab's index. Every page selection, from a tap or a swipe, restyles the tabs and asks that
 * page's fragment to reload its candidates without the loading dialog.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.BaseActivity;

public class KaAdminAwardCandidateActivity extends BaseActivity {

    public String exhibitionCode = "";
    /**
     * Stays 3 unless the intent carries another value; the same value goes to every page fragment
     * and decides the title.
     */
    public int awardType = 3;

    public TextView titleTipView;
    public TextView tab9To10View;
    public TextView tab11To12View;
    public TextView tab13To15View;
    public TextView tab16PlusView;
    public ViewPager2 viewPager;
    public KaAdminAwardCandidatePagerAdapter pagerAdapter;

    /**
     * Age-group keys in page order; the pager adapter keeps this same list instance, so position i
     * always means ageTabs.get(i).
     */
    public final List<String> ageTabs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_award_candidate);

        // getStringExtra gives null when the extra is absent; each page fragment's argument read
        // turns that null into an empty string, and such a page then requests nothing.
        exhibitionCode = getIntent().getStringExtra("exhibitionCode");
        awardType = getIntent().getIntExtra(
                "selectedAwardType",
                3
        );

        bindViews();
        initTabs();
        setupPager();
    }

    private void bindViews() {
        ImageButton backButton = findViewById(R.id.btnBack);
        titleTipView = findViewById(R.id.tvTitleTip);
        tab9To10View = findViewById(R.id.btnTab9_10);
        tab11To12View = findViewById(R.id.btnTab11_12);
        tab13To15View = findViewById(R.id.btnTab13_15);
        tab16PlusView = findViewById(R.id.btnTab16Plus);
        viewPager = findViewById(R.id.viewPager);

        AdminUiHelper.bindClick(this, backButton, this::finish);
        AdminUiHelper.bindClick(this, tab9To10View, this::filterAge9To10);
        AdminUiHelper.bindClick(this, tab11To12View, this::filterAge11To12);
        AdminUiHelper.bindClick(this, tab13To15View, this::filterAge13To15);
        AdminUiHelper.bindClick(this, tab16PlusView, this::filterAge16Plus);
        titleTipView.setText(getTitleForAwardType());
    }

    private void setupPager() {
        pagerAdapter = new KaAdminAwardCandidatePagerAdapter(
                this,
                exhibitionCode,
                awardType,
                ageTabs
        );
        viewPager.setAdapter(pagerAdapter);
        // With four tabs this keeps every page's fragment alive once created, so switching back
        // does not rebuild it and getFragmentAt can still reach it.
        viewPager.setOffscreenPageLimit(ageTabs.size());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateTabVisibility(position);
                // The fragment can be null if this page has not been created yet; that page then
                // does its first load, with the dialog, from its own onViewCreated.
                Fragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment instanceof KaAdminAwardCandidatePageFragment) {
                    ((KaAdminAwardCandidatePageFragment) fragment).loadCandidates(false);
                }
            }
        });
        // Marks the first tab selected straight away, so the tab row matches page 0 before any
        // page change is reported.
        updateTabVisibility(0);
    }

    public final void initTabs() {
        ageTabs.clear();
        ageTabs.add("9_10");
        ageTabs.add("11_12");
        ageTabs.add("13_15");
        ageTabs.add("16_100");
        tab9To10View.setVisibility(View.VISIBLE);
        tab11To12View.setVisibility(View.VISIBLE);
        tab13To15View.setVisibility(View.VISIBLE);
        tab16PlusView.setVisibility(View.VISIBLE);
    }

    /**
     * Types 3 and 4 have their own titles; any other value, 5 included, gets the third text.
     */
    public final String getTitleForAwardType() {
        if (awardType == 3) {
            return "按年龄组挑选作品并发放创意奖";
        }
        if (awardType == 4) {
            return "按年龄组挑选作品并发放色彩奖";
        }
        return "按年龄组挑选作品并发放进阶奖";
    }

    public final void filterAge9To10() {
        scrollToAgeTab("9_10");
    }

    public final void filterAge11To12() {
        scrollToAgeTab("11_12");
    }

    public final void filterAge13To15() {
        scrollToAgeTab("13_15");
    }

    public final void filterAge16Plus() {
        scrollToAgeTab("16_100");
    }

    /**
     * Only toggles each tab's selected styling; position must be a valid index into ageTabs, and
     * exactly one of the four keys matches it.
     */
    public final void updateTabVisibility(int position) {
        String currentTab = ageTabs.get(position);
        AdminUiHelper.setTabSelected(tab9To10View, "9_10".equals(currentTab));
        AdminUiHelper.setTabSelected(tab11To12View, "11_12".equals(currentTab));
        AdminUiHelper.setTabSelected(tab13To15View, "13_15".equals(currentTab));
        AdminUiHelper.setTabSelected(tab16PlusView, "16_100".equals(currentTab));
    }

    public final void scrollToAgeTab(String targetTab) {
        // An unknown key gives -1 and is ignored; a valid index scrolls smoothly, and the page
        // callback then restyles the tabs and reloads that page.
        int index = ageTabs.indexOf(targetTab);
        if (index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }
}
