/*
 * Shows one user's works in three sorted pages (latest, hot, featured) inside a ViewPager2, with
 * three text buttons acting as tabs. onCreate reads and normalizes the factory arguments;
 * onViewCreated then finds the views, builds the pager and wires the button clicks. Each page
 * reports its scroll state and load completion back to this fragment, which forwards them, along
 * with its own page-switch updates, to the activity if it implements HostCallbacks. The
 * ScrollableTab methods act on whichever page is current, so they do nothing before the pager
 * exists.
 */
package com.galratia.ui.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zentalor.R;

import tabs.HostCallbacks;
import tabs.ScrollableTab;

import util.ConfettiColors;

public class KaUserExhibitionTabFragment extends Fragment implements ScrollableTab {
    /**
     * These keys are shared by newInstanceWithSort and onCreate, so changing one side breaks the
     * round trip.
     */
    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_EXHIBITION_CODE = "arg_exhibition_code";
    public static final String ARG_INITIAL_SORT = "arg_initial_sort";

    /**
     * These defaults stay in effect when the fragment has no arguments bundle.
     */
    public long userId;
    public String exhibitionCode = "";
    public String initialSort = "latest";

    public TextView latestButton;
    public TextView hotButton;
    public TextView featuredButton;
    public ViewPager2 viewPager;
    public KaUserExhibitionPagerAdapter pagerAdapter;

    public static KaUserExhibitionTabFragment newInstance(long userId, @Nullable String exhibitionCode) {
        return newInstanceWithSort(userId, exhibitionCode, "latest");
    }

    public static KaUserExhibitionTabFragment newInstanceWithSort(
            long userId,
            @Nullable String exhibitionCode,
            @Nullable String initialSort) {
        KaUserExhibitionTabFragment fragment = new KaUserExhibitionTabFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        // Nulls are replaced here, and onCreate later trims the sort and re-defaults it if empty,
        // so a sort of "  " is stored as "  ", trimmed to "", and ends up as "latest".
        args.putString(ARG_EXHIBITION_CODE, exhibitionCode == null ? "" : exhibitionCode);
        args.putString(ARG_INITIAL_SORT, initialSort == null ? "latest" : initialSort);
        fragment.setArguments(args);
        return fragment;
    }

    public KaUserExhibitionTabFragment() {
        // Passing the layout id lets the default onCreateView inflate it, which onViewCreated
        // relies on to find the buttons and pager.
        super(R.layout.ka_fragment_user_exhibition_tab);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing user id becomes 0.
            userId = args.getLong(ARG_USER_ID, 0L);
            exhibitionCode = trimOrEmpty(args.getString(ARG_EXHIBITION_CODE));
            // Any value other than "hot" or "featured" maps to page 0 in setupPager, so "oldest"
            // behaves like "latest".
            initialSort = trimOrEmpty(args.getString(ARG_INITIAL_SORT));
            if (TextUtils.isEmpty(initialSort)) {
                initialSort = "latest";
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        latestButton   = view.findViewById(R.id.btnSortLatest);
        hotButton      = view.findViewById(R.id.btnSortHot);
        featuredButton = view.findViewById(R.id.btnSortFeatured);
        viewPager      = view.findViewById(R.id.viewPager);

        setupPager();
        bindTabClicks();
    }

    private void bindTabClicks() {
        // Indices 0, 1 and 2 must match the page order used by setupPager's sort mapping and by
        // setTabHighlight.
        latestButton.setOnClickListener(v -> selectTab(0));

        hotButton.setOnClickListener(v -> selectTab(1));

        featuredButton.setOnClickListener(v -> selectTab(2));
    }

    private void setupPager() {
        pagerAdapter = new KaUserExhibitionPagerAdapter(this, userId, exhibitionCode);
        for (int i = 0; i < 3; i++) {
            // Only pages the adapter returns at this point get listeners; a null result leaves
            // that page unwired.
            KaUserExhibitionPageFragment fragment = pagerAdapter.getFragment(i);
            if (fragment != null) {
                fragment.setScrollStateListener(this::onPageStateChanged);
                fragment.setLoadFinishedListener(this::notifyHostFinish);
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every created page alive while the others are
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The host state is re-read on every switch, because the newly shown page may be
                // scrolled differently.
                setTabHighlight(position);
                updateHostState();
            }
        });

        int initialPage = 0;
        if ("hot".equals(initialSort)) {
            initialPage = 1;
        } else if ("featured".equals(initialSort)) {
            initialPage = 2;
        }
        viewPager.setCurrentItem(initialPage, false);
        // The highlight is set directly here so the buttons are styled whether or not the page
        // callback fires for this jump.
        setTabHighlight(initialPage);
    }

    // Tapping the already selected tab reloads its page instead of switching.
    private void selectTab(int position) {
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        } else {
            // If the adapter has no fragment for this position, the tap does nothing.
            KaUserExhibitionPageFragment fragment = pagerAdapter.getFragment(position);
            if (fragment != null) {
                fragment.reloadWorks();
            }
        }
    }

    private void setTabHighlight(int selectedIndex) {
        styleTab(latestButton,   selectedIndex == 0);
        styleTab(hotButton,      selectedIndex == 1);
        styleTab(featuredButton, selectedIndex == 2);
    }

    private void styleTab(TextView tab, boolean selected) {
        tab.setBackgroundResource(selected
                ? R.drawable.ka_bg_sort_selected
                : R.drawable.ka_bg_sort_normal);
        // The selected tab gets opaque white text; the others use the shared normal color.
        tab.setTextColor(selected ? 0xFFFFFFFF : ConfettiColors.normalText);
    }

    private void notifyHostFinish() {
        // Nothing happens when the activity does not implement HostCallbacks.
        if (getActivity() instanceof HostCallbacks) {
            ((HostCallbacks) getActivity()).onTabFinish(this);
        }
    }

    /**
     * Every page calls this through the listener set in setupPager, and the state is forwarded
     * even when it comes from a page that is not currently shown.
     */
    public final void onPageStateChanged(boolean scrolled) {
        notifyHostState(scrolled);
    }

    @Override
    public void reloadWorks() {
        KaUserExhibitionPageFragment fragment = currentPage();
        if (fragment != null) {
            fragment.reloadWorks();
        } else {
            // With no current page, finish is reported right away, so the host still gets
            // onTabFinish for this reload request.
            notifyHostFinish();
        }
    }

    @Override
    public boolean canScrollUp() {
        KaUserExhibitionPageFragment fragment = currentPage();
        return fragment != null && fragment.canScrollUp();
    }

    @Override
    public void scrollToTop() {
        KaUserExhibitionPageFragment fragment = currentPage();
        if (fragment != null) {
            fragment.scrollToTop();
        }
        // The state is read back from the page after scrolling rather than assumed to be
        // unscrolled.
        updateHostState();
    }

    public final void updateHostState() {
        KaUserExhibitionPageFragment fragment = currentPage();
        notifyHostState(fragment != null && fragment.isContentScrolled());
    }

    public final void notifyHostState(boolean scrolled) {
        if (getActivity() instanceof HostCallbacks) {
            ((HostCallbacks) getActivity()).onTabStateChanged(this, scrolled);
        }
    }

    @Nullable
    public final KaUserExhibitionPageFragment currentPage() {
        // Both are null until onViewCreated has run setupPager.
        if (pagerAdapter == null || viewPager == null) {
            return null;
        }
        return pagerAdapter.getFragment(viewPager.getCurrentItem());
    }

    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
