package com.landador.admin.ui.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * 举报中心 ViewPager2 适配器。
 *
 * 固定两页：待处理举报 / 已处理举报。
 */
public class ChainAdminReportPagerAdapter extends FragmentStateAdapter {

    /**
     * Filled by createFragment. An entry stays null until the pager has asked for that page.
     */
    public final ChainAdminReportListFragment[] fragments = new ChainAdminReportListFragment[2];

    private final FragmentManager fragmentManager;

    public ChainAdminReportPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (fragments[position] == null) {
            // Page 0 gets status 1 (pending), and page 1 gets status 2 (handled).
            fragments[position] = ChainAdminReportListFragment.newInstance(position == 0 ? 1 : 2);
        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /**
     * 返回当前页缓存的子 Fragment，越界或尚未创建时返回 null。
     */
    @Nullable
    public ChainAdminReportListFragment getFragmentAt(int position) {
        // Returns null for an out-of-range position and for a page not yet created.
        if (position < 0 || position >= fragments.length) {
            return null;
        }
        // A page the pager restored after a recreate never passed through createFragment; it is
        // found by FragmentStateAdapter's tag "f" + itemId (itemId equals the position here).
        Fragment restored = fragmentManager.findFragmentByTag("f" + position);
        if (fragments[position] == null && restored instanceof ChainAdminReportListFragment) {
            return (ChainAdminReportListFragment) restored;
        }
        return fragments[position];
    }
}
