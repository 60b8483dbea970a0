/*
 * Supplies exactly two pages: position 1 is ColorRankFragment, and every other position creates
 * LevelGridFragment.
 */
package com.renriren.colortime.practise.ui.level;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class LevelSelectPagerAdapter extends FragmentStateAdapter {

    public LevelSelectPagerAdapter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return new ColorRankFragment();
        }
        return new LevelGridFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
