package com.galratia.ui.exhibition;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Three fixed tabs for the same user and exhibition, sorted by "latest", "hot" and "featured".
 */
public class KaUserExhibitionPagerAdapter extends FragmentStateAdapter {

    public final KaUserExhibitionPageFragment[] fragments =
            new KaUserExhibitionPageFragment[3];

    public KaUserExhibitionPagerAdapter(@NonNull Fragment hostFragment, long userId, String exhibitionCode) {
        super(hostFragment);
        fragments[0] = KaUserExhibitionPageFragment.newInstance(userId, exhibitionCode, "latest");
        fragments[1] = KaUserExhibitionPageFragment.newInstance(userId, exhibitionCode, "hot");
        fragments[2] = KaUserExhibitionPageFragment.newInstance(userId, exhibitionCode, "featured");
    }

    public KaUserExhibitionPageFragment getFragment(int index) {
        // An index outside 0–2 returns null instead of throwing.
        if (index >= 0 && index < fragments.length) {
            return fragments[index];
        }
        return null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance built in the constructor. A position outside 0–2 throws.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
