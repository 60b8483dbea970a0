/*
 * Supplies the three gallery pages, fixed in the order of types 2, 1 and 0. It creates one
 * GalleryListFragment per position and remembers it by position so the host activity can reach
 * live pages.
 */
package com.zentalor.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;
import java.util.Map;

public class GalleryPagerAdapter extends FragmentStateAdapter {

    public final int[] tabTypes = new int[]{2, 1, 0};
    /**
     * Holds only fragments created by this adapter instance; pages restored by the fragment
     * manager are not in it.
     */
    public final Map<Integer, GalleryListFragment> fragments = new HashMap<>();

    public GalleryPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        int type = tabTypes[position];
        GalleryListFragment fragment = GalleryListFragment.newInstance(type);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabTypes.length;
    }

    public GalleryListFragment getFragment(int position) {
        return fragments.get(position);
    }

    public int typeAt(int position) {
        return tabTypes[position];
    }

    /**
     * Linear search over the types; it returns -1 for an unknown type, which callers check.
     */
    public int indexOfType(int type) {
        for (int i = 0; i < tabTypes.length; i++) {
            if (tabTypes[i] == type) return i;
        }
        return -1;
    }
}
