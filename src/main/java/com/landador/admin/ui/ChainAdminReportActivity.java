/*
 * Hosts two report list pages in a ViewPager2, page 0 tied to the pending tab and page 1 to the
 * closed tab, and keeps the tab styling in step with the current page. The activity also acts as
 * the list fragments' ReportListener. Clicking a report fetches that chain's detail and opens one
 * of two chain screens depending on the result. Closing a report removes it from the page 0 list
 * and reloads the page 1 list.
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

import com.landador.admin.model.ChainAdminModels;
import com.landador.admin.service.ChainAdminChainService;
import com.landador.admin.ui.report.ChainAdminReportListFragment;
import com.landador.admin.ui.report.ChainAdminReportPagerAdapter;
import com.landador.app.ui.ChainCompletedActivity;
import com.landador.app.ui.ChainDetailActivity;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import network.ChainServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainAdminReportActivity extends BaseActivity implements ChainAdminReportListFragment.ReportListener {

    public ImageButton backButton;
    public TextView titleView;
    public TextView pendingTab;
    public TextView closedTab;
    public ViewPager2 viewPager;

    public ChainAdminReportPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_admin_activity_report);

        // setupPager runs last because it calls updateTabs, which needs the tab views bound first.
        bindViews();
        bindListeners();
        setupPager();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        pendingTab = findViewById(R.id.tabPending);
        closedTab = findViewById(R.id.tabClosed);
        viewPager = findViewById(R.id.viewPager);

        titleView.setText("投诉举报");
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        pendingTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                setPage(0);
            }
        });

        closedTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                setPage(1);
            }
        });
    }

    private void setupPager() {
        pagerAdapter = new ChainAdminReportPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2 and only two pages, the page that is not shown is kept alive instead
        // of being torn down when the user switches.
        viewPager.setOffscreenPageLimit(2);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Fires for both swipes and tab clicks. The fragment for the new page is asked to
                // load if it has not already, and the null check covers a page whose fragment the
                // adapter has not created yet.
                updateTabs(position);

                ChainAdminReportListFragment fragment = pagerAdapter.getFragmentAt(position);
                if (fragment != null) {
                    fragment.refreshIfNotLoaded();
                }
            }
        });

        // Styles the tabs for page 0 directly and selects page 0 without animation.
        updateTabs(0);
        viewPager.setCurrentItem(0, false);
    }

    private void setPage(int position) {
        // Does nothing when the requested page is already shown.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
    }

    private void updateTabs(int position) {
        styleTab(pendingTab, position == 0);
        styleTab(closedTab, position == 1);
    }

    /**
     * A selected tab gets the selected background and the primary text color; any other tab gets
     * the normal background and the secondary color.
     */
    private void styleTab(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setBackgroundResource(selected ? R.drawable.chain_bg_my_tab_selected : R.drawable.chain_bg_my_tab_normal);
        tab.setTextColor(getResources().getColor(selected ? R.color.chain_text_primary : R.color.chain_text_secondary));
    }

    @Override
    public void onReportItemClicked(ChainAdminModels.ReportItem item) {
        // Reports without a positive chain ID cannot open a chain, so the click is ignored.
        if (item == null || item.chainId == null || item.chainId <= 0) {
            return;
        }

        ChainAdminChainService service = ChainServiceFactory.getAdminService(this);
        // The detail is fetched only to decide which screen to open and what extras to pass.
        service.getChainDetail(item.chainId).enqueue(new Callback<BaseResponse<ChainAdminModels.ChainDetailRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAdminModels.ChainDetailRes>> call, Response<BaseResponse<ChainAdminModels.ChainDetailRes>> response) {
                BaseResponse<ChainAdminModels.ChainDetailRes> body = response.body();
                ChainCommonModels.ChainDetail detail = body == null ? null : body.getData();

                // A chain whose status equals 2 opens ChainCompletedActivity with only the ID.
                // Every other case, including a null body or missing data, opens
                // ChainDetailActivity with the theme and total step count, falling back to "" and
                // 0.
                if (detail != null && detail.chainStatus != null && detail.chainStatus == 2) {
                    Intent intent = new Intent(ChainAdminReportActivity.this, ChainCompletedActivity.class);
                    intent.putExtra("extra_chain_id", item.chainId);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(ChainAdminReportActivity.this, ChainDetailActivity.class);
                intent.putExtra("extra_chain_id", item.chainId);
                intent.putExtra("extra_theme_text", detail == null ? "" : trimText(detail.themeText));
                intent.putExtra("extra_total_step_count", detail == null || detail.totalStepCount == null ? 0 : detail.totalStepCount);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAdminModels.ChainDetailRes>> call, Throwable t) {
                // If the request fails, the detail screen still opens, but with only the chain ID.
                Intent intent = new Intent(ChainAdminReportActivity.this, ChainDetailActivity.class);
                intent.putExtra("extra_chain_id", item.chainId);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns "" for null or empty text so the extra is never null.
     */
    private String trimText(String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    @Override
    public void onReportClosed(ChainAdminModels.ReportItem item) {
        // Without a report ID the item cannot be removed from the page 0 list, so nothing is done.
        if (pagerAdapter == null || item == null || item.reportId == null) {
            return;
        }

        // Page 0 drops only the closed item, while page 1 is reloaded in full; a page whose
        // fragment does not exist yet is skipped.
        ChainAdminReportListFragment pendingFragment = pagerAdapter.getFragmentAt(0);
        if (pendingFragment != null) {
            pendingFragment.removeItem(item.reportId);
        }

        ChainAdminReportListFragment closedFragment = pagerAdapter.getFragmentAt(1);
        if (closedFragment != null) {
            closedFragment.reload();
        }
    }
}
