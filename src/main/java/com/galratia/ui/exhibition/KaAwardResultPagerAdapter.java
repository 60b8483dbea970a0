/*
 * Supplies a ViewPager2 with five result list pages for one exhibition, each created on demand
 * with award type position plus one, so page 0 loads type 1 and page 4 loads type 5.
 */
package com.galratia.ui.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 获奖结果 ViewPager 适配器。
 */
public class KaAwardResultPagerAdapter extends FragmentStateAdapter {
    public final String exhibitionCode;

    public KaAwardResultPagerAdapter(@NonNull FragmentActivity fragmentActivity, String exhibitionCode) {
        super(fragmentActivity);
        this.exhibitionCode = exhibitionCode;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return KaAwardResultListFragment.newInstance(exhibitionCode, position + 1);
    }

    @Override
    public int getItemCount() {
        // Matches the five entries in TAB_TITLES.
        return 5;
    }
}
