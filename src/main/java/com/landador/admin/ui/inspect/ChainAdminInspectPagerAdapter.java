/*
 * Provides three list fragments to a ViewPager2, with positions 0, 1 and 2 filtered by status 1, 2
 * and 4. Each fragment it creates is kept in fragments so the host can reach it through
 * getFragmentAt. When the pager restores pages without calling createFragment, that lookup falls
 * back to the fragment manager's tag.
 */
package com.landador.admin.ui.inspect;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ChainAdminInspectPagerAdapter extends FragmentStateAdapter {
    /**
     * Indexed by page position and filled lazily by createFragment.
     */
    public final ChainAdminInspectListFragment[] fragments = new ChainAdminInspectListFragment[3];

    private final FragmentManager fragmentManager;

    public ChainAdminInspectPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    /**
     * Returns null for a position out of range, or for a page that has been neither created nor
     * restored yet.
     */
    public ChainAdminInspectListFragment getFragmentAt(int position) {
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        // A page the pager restored after a recreate never passed through createFragment; it is
        // found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
        Fragment restored = fragmentManager.findFragmentByTag("f" + position);
        if (fragments[position] == null && restored instanceof ChainAdminInspectListFragment) {
            return (ChainAdminInspectListFragment) restored;
        }
        return fragments[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Reuses a fragment already created for the position, so repeated calls return the same
        // instance.
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[position] = ChainAdminInspectListFragment.newInstance(1);
            } else if (position == 1) {
                fragments[position] = ChainAdminInspectListFragment.newInstance(2);
            } else {
                fragments[position] = ChainAdminInspectListFragment.newInstance(4);
            }
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
