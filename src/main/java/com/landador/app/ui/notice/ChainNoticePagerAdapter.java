/*
 * Supplies the two notice tabs to a ViewPager2: position 0 lists only unread notices and position
 * 1 lists all of them. createFragment records each fragment it builds, so the host can reach a
 * page through getFragment. For pages that were restored rather than created, getFragment falls
 * back to the fragment manager.
 */
package com.landador.app.ui.notice;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ChainNoticePagerAdapter extends FragmentStateAdapter {
    /**
     * Holds only the fragments this adapter instance created, keyed by position.
     */
    public final SparseArray<ChainNoticeListFragment> fragments = new SparseArray<>();

    private final FragmentManager fragmentManager;

    public ChainNoticePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public ChainNoticeListFragment getFragment(int position) {
        // A page the pager restored after a recreate never passed through createFragment; it is
        // found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
        Fragment restored = fragmentManager.findFragmentByTag("f" + position);
        if (fragments.get(position) == null && restored instanceof ChainNoticeListFragment) {
            return (ChainNoticeListFragment) restored;
        }
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only the first tab is filtered to unread notices.
        ChainNoticeListFragment fragment = ChainNoticeListFragment.newInstance(position == 0);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The tab count is fixed, so positions are only 0 and 1.
        return 2;
    }
}
