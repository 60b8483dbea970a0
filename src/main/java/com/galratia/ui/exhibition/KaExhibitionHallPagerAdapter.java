/*
 * Supplies the three pages of the exhibition hall's ViewPager2: position 0 sorts by "latest", 1 by
 * "hot" and 2 by "featured". It remembers each page it creates so that the host can reach it
 * through getPage. Pages restored after a recreate are found through the fragment manager instead.
 */
package com.galratia.ui.exhibition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class KaExhibitionHallPagerAdapter extends FragmentStateAdapter {

    /**
     * The array length must match getItemCount, and createFragment fills one slot per position.
     */
    private final com.galratia.ui.exhibition.KaExhibitionHallPageFragment[] pages = new com.galratia.ui.exhibition.KaExhibitionHallPageFragment[3];

    private final FragmentManager fragmentManager;

    public KaExhibitionHallPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // This is the same support FragmentManager that FragmentStateAdapter uses for an
        // activity-hosted pager, so the tag lookup below finds its pages.
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    @Nullable
    public com.galratia.ui.exhibition.KaExhibitionHallPageFragment getPage(int position) {
        // Positions outside 0 to 2 return null.
        if (position < 0 || position >= pages.length) {
            return null;
        }
        // A page the pager restored after a recreate never passed through createFragment; it is
        // found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
        Fragment restored = fragmentManager.findFragmentByTag("f" + position);
        if (pages[position] == null && restored instanceof com.galratia.ui.exhibition.KaExhibitionHallPageFragment) {
            return (com.galratia.ui.exhibition.KaExhibitionHallPageFragment) restored;
        }
        return pages[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 or 2 falls back to "latest".
        String sortType = position == 1
                ? "hot"
                : (position == 2 ? "featured" : "latest");
        com.galratia.ui.exhibition.KaExhibitionHallPageFragment fragment =
                com.galratia.ui.exhibition.KaExhibitionHallPageFragment.newInstance(sortType);
        pages[position] = fragment;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
