/*
 * Supplies ViewPager2 with one TrendsGalleryTabFragment per TrendTab, in list order, and passes
 * the shared listener into each. The tab list is held by reference, so the page count follows its
 * current size.
 */
package com.zentalor.social.trends;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import trend.TrendTab;

public class TrendsGalleryPagerAdapter extends FragmentStateAdapter {

    public final List<TrendTab> tabs;
    public final TrendsGalleryTabFragment.TabListener listener;

    public TrendsGalleryPagerAdapter(@NonNull FragmentActivity activity,
                                     @NonNull List<TrendTab> tabs,
                                     @NonNull TrendsGalleryTabFragment.TabListener listener) {
        super(activity);
        this.tabs = tabs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 calls this lazily as each page is first needed.
        return TrendsGalleryTabFragment.newInstance(tabs.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
