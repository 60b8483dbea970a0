/*
 * Hosts the award result screen: it reads the exhibition code and title from the launching intent,
 * shows the title or a fixed fallback, and links a five-page ViewPager2 to a TabLayout whose
 * labels come from TAB_TITLES by position.
 */
package com.galratia.ui.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * 展览获奖结果页。
 */
public class KaExhibitionAwardResultActivity extends BaseActivity {
    public static final String EXTRA_EXHIBITION_CODE = "extra_exhibition_code";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * The order must follow award types 1 to 5 as built by the pager adapter, since tab position i
     * shows type i + 1.
     */
    public static final String[] TAB_TITLES = new String[]{
            "参与奖", "人气奖", "创意奖", "色彩奖", "进阶奖"
    };

    public ImageButton backButton;
    public TextView titleView;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public String exhibitionCode = "";
    public String title = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_exhibition_award_result);

        // Null when the extra is missing; the list pages then read it back as an empty code and
        // load nothing.
        exhibitionCode = getIntent().getStringExtra(EXTRA_EXHIBITION_CODE);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        titleView.setText(TextUtils.isEmpty(title) ? "获奖结果" : title);
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        KaAwardResultPagerAdapter pagerAdapter = new KaAwardResultPagerAdapter(this, exhibitionCode);
        viewPager.setAdapter(pagerAdapter);
        // Keeps all five pages alive, so each list loads its first page once and keeps its rows
        // when tabs are switched.
        viewPager.setOffscreenPageLimit(5);
        // attach creates the tabs and keeps them in step with the pager; without it the tab bar
        // stays empty.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(TAB_TITLES[position])).attach();
    }
}
