/*
 * Supplies one candidate page fragment for each age key in the shared ageTabs list, and records
 * each instance it creates so the activity can reach the page when it is selected. Pages the pager
 * restores after a recreate are found through the fragment manager instead.
 */
package com.galratia.admin.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class KaAdminAwardCandidatePagerAdapter extends FragmentStateAdapter {

    public final String exhibitionCode;
    public final int awardType;
    public final List<String> ageTabs;
    // Fragments created so far, indexed by page position
    public final Fragment[] pageFragments = new Fragment[4];
    private final FragmentManager fragmentManager;

    public KaAdminAwardCandidatePagerAdapter(
            @NonNull FragmentActivity fragmentActivity,
            String exhibitionCode,
            int awardType,
            List<String> ageTabs
    ) {
        super(fragmentActivity);
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        this.exhibitionCode = exhibitionCode;
        this.awardType = awardType;
        this.ageTabs = ageTabs;
    }

    public Fragment getFragmentAt(int position) {
        // Positions outside the four array slots return null, and the caller checks the type
        // before using the result.
        if (position < 0 || position >= pageFragments.length) {
            return null;
        }
        if (pageFragments[position] == null) {
            // A page the pager restored after a recreate never passed through createFragment; it
            // is found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
            return fragmentManager.findFragmentByTag("f" + position);
        }
        return pageFragments[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        KaAdminAwardCandidatePageFragment fragment =
                KaAdminAwardCandidatePageFragment.newInstance(exhibitionCode, awardType, ageTabs.get(position));
        // Recorded so getFragmentAt returns the live instance without a tag lookup; position must
        // be below 4, the array length.
        pageFragments[position] = fragment;
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The count follows ageTabs, so the activity's four keys fill exactly the array's four
        // slots.
        return ageTabs == null ? 0 : ageTabs.size();
    }
}
