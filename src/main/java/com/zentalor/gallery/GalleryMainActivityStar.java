/*
 * Hosts the gallery as three tabs in a ViewPager2, each a GalleryListFragment for one work type,
 * with titles built by tabTitle. The fragments call back through GalleryListener. Counts update
 * their tab title, and a clicked work opens GalleryPreviewActivity with a shared-element
 * transition. A preview result that names a changed type reloads that tab. The activity stays
 * registered with GalleryTracker from onCreate until onDestroy and finishes when a close is
 * requested.
 */
package com.zentalor.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentalor.R;

import workstore.GalleryWork;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class GalleryMainActivityStar extends BaseActivity implements GalleryListFragment.GalleryListener, GalleryTracker.CloseCallback {

    public static final String EXTRA_TYPE = "type";

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public GalleryPagerAdapter pagerAdapter;
    public ActivityResultLauncher<Intent> resultLauncher;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GalleryMainActivityStar.class);
        intent.putExtra(EXTRA_TYPE, type);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_main);
        GalleryTracker.register(this);

        ImageView btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                GalleryMainActivityStar.this.finish();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new GalleryPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(tab, position))
                .attach();

        // The requested type is mapped to its tab: type 0 is index 2 because tabs run 2, 1, 0, and
        // an unknown type falls back to the first tab. The initial jump uses no animation.
        int initType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        int index = pagerAdapter.indexOfType(initType);
        if (index < 0) index = 0;
        viewPager.setCurrentItem(index, false);

        // Registering in onCreate meets the rule that result launchers must be registered before
        // the activity starts; onWorkClicked launches through it.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEditResult
        );
    }

    @Override
    public void onDestroy() {
        GalleryTracker.unregister(this);
        super.onDestroy();
    }

    public final void onEditResult(ActivityResult result) {
        // Only an OK result that carries changed_type triggers a reload; -1 marks the extra as
        // absent.
        if (result == null || result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        if (data == null) return;
        int changedType = data.getIntExtra("changed_type", -1);
        if (changedType == -1) return;
        onReloadRequested(changedType);
    }

    @Override
    public void onReloadRequested(int type) {
        int index = pagerAdapter.indexOfType(type);
        if (index < 0) return;
        // The adapter map misses pages restored after recreation, so those are looked up by the
        // pager's fragment tag. A page not created yet loads its works when its view is first created.
        GalleryListFragment fragment = pagerAdapter.getFragment(index);
        if (fragment == null) {
            // FragmentStateAdapter tags each page as f followed by its item id, which by default
            // is the position.
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag("f" + pagerAdapter.getItemId(index));
            if (restored instanceof GalleryListFragment) {
                fragment = (GalleryListFragment) restored;
            }
        }
        // A page that was never created has nothing to reload and is skipped.
        if (fragment != null) {
            fragment.reloadWorks();
        }
    }

    @Override
    public void onWorkClicked(View sharedElement, GalleryWork work) {
        Intent intent = GalleryPreviewActivity.newIntent(this, work, sharedElement);
        ActivityOptionsCompat animOptions = GalleryPreviewActivity.getTransitionActivityOptions(this, sharedElement, work);
        resultLauncher.launch(intent, animOptions);
    }

    @Override
    public void onCountChanged(int type, int count) {
        int index = pagerAdapter.indexOfType(type);
        // Counts for types that have no tab are ignored.
        if (index < 0) return;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(tabTitle(type, count));
        }
    }

    @Override
    public void onCloseRequested(int type) {
        // Runs finish on the UI thread, whichever thread delivers the request.
        runOnUiThread(this::finish);
    }

    /**
     * Initial titles use count 0, so they carry no number until the fragment reports its first
     * load.
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        int type = pagerAdapter.typeAt(position);
        String title = tabTitle(type, 0);
        tab.setText(title);
    }

    /**
     * A count above zero is appended in parentheses, so type 1 with 5 works gives its label
     * followed by (5); zero or less gives the bare label.
     */
    public final String tabTitle(int type, int count) {
        String base;
        if (type == 2) {
            base = "立即创作";
        } else if (type == 1) {
            base = "动态画画";
        } else {
            base = "魔幻画画";
        }
        if (count <= 0) {
            return base;
        }
        return base + "(" + count + ")";
    }

}
