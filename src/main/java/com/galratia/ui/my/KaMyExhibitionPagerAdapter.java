/*
 * Supplies the exhibition pager's three pages: current works and award history, both
 * KaMyExhibitionPageFragment in different modes, then badges. It keeps each created fragment so
 * callers can reach a page by its position.
 */
package com.galratia.ui.my;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class KaMyExhibitionPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by position; a slot stays null until createFragment runs for that page.
     */
    public final Fragment[] pageFragments = new Fragment[3];

    private final FragmentManager fragmentManager;

    public KaMyExhibitionPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    public Fragment getPageFragment(int position) {
        if (position < 0 || position >= pageFragments.length) return null;
        // A page the pager restored after a recreate never passed through createFragment; it is
        // found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
        if (pageFragments[position] == null) return fragmentManager.findFragmentByTag("f" + position);
        return pageFragments[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = KaMyExhibitionPageFragment.newInstance(false);
        } else if (position == 1) {
            fragment = KaMyExhibitionPageFragment.newInstance(true);
        } else {
            fragment = KaMyBadgeFragment.newInstance();
        }
        pageFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
