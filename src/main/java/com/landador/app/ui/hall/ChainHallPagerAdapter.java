package com.landador.app.ui.hall;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Two fixed tabs: position 0 is the running hall and position 1 the completed hall. Both fragments
 * are created with the adapter, or taken back from a restore.
 */
public class ChainHallPagerAdapter extends FragmentStateAdapter {
    public final ChainHallPageFragment[] fragments = new ChainHallPageFragment[2];

    public ChainHallPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragments[0] = restoredOrNew(fragmentActivity, 0, false);
        fragments[1] = restoredOrNew(fragmentActivity, 1, true);
    }

    private static ChainHallPageFragment restoredOrNew(FragmentActivity activity, int position, boolean completed) {
        // FragmentStateAdapter tags its pages "f" + itemId; itemId equals the position here.
        Fragment existing = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        if (existing instanceof ChainHallPageFragment) {
            return (ChainHallPageFragment) existing;
        }
        return ChainHallPageFragment.newInstance(completed);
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
