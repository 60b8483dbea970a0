/*
 * Supplies three ChainMyListFragment tabs to a ViewPager2: started at position 0, joined at 1 and
 * completed at 2.
 */
package com.landador.app.ui.my;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ChainMyPagerAdapter extends FragmentStateAdapter {

    public ChainMyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return ChainMyListFragment.newInstance(ChainMyListFragment.TYPE_JOINED);
        }
        if (position == 2) {
            return ChainMyListFragment.newInstance(ChainMyListFragment.TYPE_COMPLETED);
        }
        // Position 0, and any position not matched above, gets the started list.
        return ChainMyListFragment.newInstance(ChainMyListFragment.TYPE_STARTED);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
