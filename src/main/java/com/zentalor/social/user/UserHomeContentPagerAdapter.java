package com.zentalor.social.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galratia.ui.exhibition.KaUserExhibitionTabFragment;

import tabs.ScrollableTab;

/**
 * Fixed two-page adapter: position 0 is the user's trends, position 1 the exhibition tab. Both
 * fragments are built once here (or taken back from a restore), and the same instances are returned by
 * position.
 */
public class UserHomeContentPagerAdapter extends FragmentStateAdapter {

    public final Fragment[] fragments = new Fragment[2];

    public UserHomeContentPagerAdapter(@NonNull FragmentActivity activity,
                                       long userId,
                                       boolean isSelf) {
        super(activity);

        // After a restore the pages come back under FragmentStateAdapter's tags "f" + itemId
        // (itemId equals the position here); those instances are kept instead of new ones.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment trends = fm.findFragmentByTag("f0");
        fragments[0] = trends instanceof UserHomeTrendsFragment
                ? trends : UserHomeTrendsFragment.newInstance(userId, isSelf);
        Fragment exhibition = fm.findFragmentByTag("f1");
        fragments[1] = exhibition instanceof KaUserExhibitionTabFragment
                ? exhibition : KaUserExhibitionTabFragment.newInstance(userId, "");
    }

    @Nullable
    public Fragment getPageAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        return fragments[position];
    }

    @Nullable
    public ScrollableTab getScrollablePage(int position) {
        Fragment fragment = getPageAt(position);
        // Pages that don't implement ScrollableTab give null.
        return fragment instanceof ScrollableTab ? (ScrollableTab) fragment : null;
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
}
