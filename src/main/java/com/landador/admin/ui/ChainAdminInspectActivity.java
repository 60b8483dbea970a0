/*
 * Inspection screen that pages between three chain list fragments in a ViewPager2: running at 0,
 * completed at 1 and closed at 2. Three text tabs mirror the pager: a tab click moves the pager,
 * and the page callback restyles the tabs and asks the newly shown fragment to refreshIfIdle. As
 * the fragments' listener, it opens a chain screen on onCloseRequested and, after onChainClosed,
 * drops the chain from the running and completed lists and reloads the closed one. Tab indices,
 * adapter positions and the fixed indices in onChainClosed must stay in step.
 */
package com.landador.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landador.admin.ui.inspect.ChainAdminInspectListFragment;
import com.landador.admin.ui.inspect.ChainAdminInspectPagerAdapter;
import com.landador.app.ui.ChainCompletedActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainAdminInspectActivity extends BaseActivity implements ChainAdminInspectListFragment.ListFragmentListener {

    public ImageButton backButton;
    public TextView titleText;
    public TextView runningTab;
    public TextView completedTab;
    public TextView closedTab;
    public ViewPager2 viewPager;
    public ChainAdminInspectPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_admin_activity_inspect);

        bindViews();
        bindClickListeners();
        setupPager();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.tvTitle);
        runningTab = findViewById(R.id.tabRunning);
        completedTab = findViewById(R.id.tabCompleted);
        closedTab = findViewById(R.id.tabClosed);
        viewPager = findViewById(R.id.viewPager);

        titleText.setText("巡检接龙");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        runningTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectPage(0);
            }
        });

        completedTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectPage(1);
            }
        });

        closedTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                selectPage(2);
            }
        });
    }

    public final void setupPager() {
        pagerAdapter = new ChainAdminInspectPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so ViewPager2 keeps each page's fragment alive
        // instead of tearing it down on swipe; the callers still null-check because a page may not
        // have been created yet.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabs(position);
                // The adapter may have no fragment for this position yet, hence the null check
                // before refreshing.
                ChainAdminInspectListFragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment != null) {
                    fragment.refreshIfIdle();
                }
            }
        });
        // Tabs are styled for page 0 straight away instead of relying on the callback to run for
        // the first page.
        updateTabs(0);
        viewPager.setCurrentItem(0, false);
    }

    public final void selectPage(int position) {
        // The pager only moves, with a smooth scroll, when the tapped tab is not already the
        // current page.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
    }

    public final void updateTabs(int selectedIndex) {
        styleTab(runningTab, selectedIndex == 0);
        styleTab(completedTab, selectedIndex == 1);
        styleTab(closedTab, selectedIndex == 2);
    }

    /**
     * Selected state, background drawable and text color always switch together, so the three tabs
     * can never show mixed styling.
     */
    public final void styleTab(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setBackgroundResource(selected
                ? R.drawable.chain_bg_my_tab_selected
                : R.drawable.chain_bg_my_tab_normal);
        tab.setTextColor(getResources().getColor(
                selected ? R.color.chain_text_primary : R.color.chain_text_secondary));
    }

    @Override
    public void onCloseRequested(ChainCommonModels.ChainListItem item) {
        // A null item, a null id or an id of 0 or less opens nothing.
        if (item == null || item.chainId == null || item.chainId <= 0L) {
            return;
        }
        // 状态 2 为已完成，进入完成页；其余状态进入详情页。
        if (unboxOrZero(item.chainStatus) == 2) {
            Intent intent = new Intent(this, ChainCompletedActivity.class);
            intent.putExtra("extra_chain_id", item.chainId);
            startActivity(intent);
            return;
        }
        // The detail screen also gets the trimmed theme text and the step count, with 0 for a null
        // count; for example a theme of "  Sea  " is sent as "Sea".
        Intent intent = new Intent(this, ChainDetailActivity.class);
        intent.putExtra("extra_chain_id", item.chainId);
        intent.putExtra("extra_theme_text", normalizeText(item.themeText));
        intent.putExtra("extra_total_step_count", unboxOrZero(item.totalStepCount));
        startActivity(intent);
    }

    @Override
    public void onChainClosed(ChainCommonModels.ChainListItem item) {
        // The null checks on the adapter and the chain id come first, since both are needed to
        // find the lists and match the item.
        if (pagerAdapter == null || item == null || item.chainId == null) {
            return;
        }
        // The closed chain is removed by id from both the running and completed lists because it
        // may appear in either, while the closed list is reloaded so it fetches the newly closed
        // item.
        ChainAdminInspectListFragment runningFragment = pagerAdapter.getFragmentAt(0);
        if (runningFragment != null) {
            runningFragment.removeItemByChainId(item.chainId);
        }
        ChainAdminInspectListFragment completedFragment = pagerAdapter.getFragmentAt(1);
        if (completedFragment != null) {
            completedFragment.removeItemByChainId(item.chainId);
        }
        ChainAdminInspectListFragment closedFragment = pagerAdapter.getFragmentAt(2);
        if (closedFragment != null) {
            closedFragment.reload();
        }
    }

    /**
     * Maps a null Integer to 0 so unboxing cannot throw.
     */
    public final int unboxOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Null or empty gives ""; any other value is trimmed, so a string of only spaces also becomes
     * "".
     */
    public final String normalizeText(String value) {
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }
}
