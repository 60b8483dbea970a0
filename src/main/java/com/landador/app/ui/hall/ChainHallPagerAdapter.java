package com.landador.app.ui.hall;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Two fixed tabs: position 0 is the running hall and position 1 the completed hall. Both fragments
 * are created with the adapter.
 */
public class ChainHallPagerAdapter extends FragmentStateAdapter {
    public final ChainHallPageFragment[] fragments = new ChainHallPageFragment[]{
            ChainHallPageFragment.newInstance(false),
            ChainHallPageFragment.newInstance(true)
    };

    public ChainHallPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }

    /**
     * Returns null for out-of-range positions.
     */
    public ChainHallPageFragment getFragment(int position) {
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        return fragments[position];
    }
}
