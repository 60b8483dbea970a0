/*
 * Hosts a two-page ViewPager2 with a level tab and a rank tab. Each tab header moves the pager,
 * and each page change updates the headers and their indicators, so the two stay in sync whether
 * the user taps or swipes. The back button finishes the screen.
 */
package com.renriren.colortime.practise.ui.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class LevelSelectActivity extends BaseActivity {

    private android.widget.ImageView backBtn;

    private TextView tabLevel;
    private TextView tabRank;
    private View indicatorLeft;
    private View indicatorRight;
    private ViewPager2 viewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, LevelSelectActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // isn't an Activity, such as an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_level_select);

        backBtn = findViewById(R.id.btnBack);

        tabLevel = findViewById(R.id.tabLevel);
        tabRank = findViewById(R.id.tabRank);
        indicatorLeft = findViewById(R.id.tabIndicatorLeft);
        indicatorRight = findViewById(R.id.tabIndicatorRight);
        viewPager = findViewById(R.id.viewPager);
        backBtn.setOnClickListener(new SafeClickListener(LevelSelectActivity.this) {
            @Override
            public void onSafeClick(View v) {
                LevelSelectActivity.this.finish();
            }
        });

        viewPager.setAdapter(new LevelSelectPagerAdapter(this));
        // A limit of 2 covers both pages, so neither page's fragment is dropped when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLevel.setOnClickListener(this::selectLevelTab);
        tabRank.setOnClickListener(this::selectRankTab);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });

        // onPageSelected is not relied on for the initial state; the headers are set for page 0
        // directly.
        updateTabs(0);
    }

    private void selectLevelTab(View v) {
        viewPager.setCurrentItem(0, true);
    }

    private void selectRankTab(View v) {
        viewPager.setCurrentItem(1, true);
    }

    /**
     * Page 0 is the level tab. Any other position selects the rank tab and shows the right-hand
     * indicator.
     */
    private void updateTabs(int position) {
        boolean level = position == 0;

        tabLevel.setSelected(level);
        tabRank.setSelected(!level);

        indicatorLeft.setVisibility(level ? View.VISIBLE : View.INVISIBLE);
        indicatorRight.setVisibility(level ? View.INVISIBLE : View.VISIBLE);
    }
}
