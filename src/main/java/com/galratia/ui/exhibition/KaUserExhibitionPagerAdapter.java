/*
 * Supplies a ViewPager2 with three KaUserExhibitionPageFragment pages sorted "latest", "hot" and
 * "featured" at positions 0 to 2, all for one user and exhibition code. The constructor reuses
 * pages the host's child FragmentManager already holds under the pager's tags. This keeps
 * getFragment returning the instances actually on screen after recreation.
 */
package com.galratia.ui.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class KaUserExhibitionPagerAdapter extends FragmentStateAdapter {

    /**
     * Indexed by page position; the count matches getItemCount.
     */
    public final KaUserExhibitionPageFragment[] fragments =
            new KaUserExhibitionPageFragment[3];

    public KaUserExhibitionPagerAdapter(@NonNull Fragment hostFragment, long userId, String exhibitionCode) {
        super(hostFragment);
        fragments[0] = restoredOrNew(hostFragment, 0, userId, exhibitionCode, "latest");
        fragments[1] = restoredOrNew(hostFragment, 1, userId, exhibitionCode, "hot");
        fragments[2] = restoredOrNew(hostFragment, 2, userId, exhibitionCode, "featured");
    }

    private static KaUserExhibitionPageFragment restoredOrNew(Fragment hostFragment, int position,
            long userId, String exhibitionCode, String sort) {
        // FragmentStateAdapter tags its pages "f" + itemId; itemId equals the position here.
        Fragment existing = hostFragment.getChildFragmentManager().findFragmentByTag("f" + position);
        if (existing instanceof KaUserExhibitionPageFragment) {
            return (KaUserExhibitionPageFragment) existing;
        }
        return KaUserExhibitionPageFragment.newInstance(userId, exhibitionCode, sort);
    }

    public KaUserExhibitionPageFragment getFragment(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < fragments.length) {
            return fragments[index];
        }
        return null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance built in the constructor, so position must be 0 to 2.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
