/*
 * Shows one type of saved gallery works as a two-column grid with pull-to-refresh and paged
 * load-more. A refresh runs WorkRepository.loadWorks on a background thread and posts the result
 * back to the main looper. It then replaces the whole list in works and reveals it PAGE_SIZE items
 * at a time through visibleWorks and loadedCount, which only the main thread touches. A host that
 * implements GalleryListener receives item clicks and the total count after each load, and can
 * call reloadWorks to refresh. With no works, an empty panel offers a button that opens the
 * drawing screen for this type.
 */
package com.zentalor.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.magicdoodle.activity.NewWorkActivityStar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;
import com.midavex.GlowActivityStar;
import com.zentalor.symmetry.SymmetryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import workstore.GalleryWork;
import workstore.WorkRepository;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import fennelor.kidspaint.common.SafeClickListener;

public class GalleryListFragment extends Fragment {

    public static final String ARG_TYPE = "arg_type";
    /**
     * Number of works added to the grid per page; 130 works show as 60, then 120, then 130.
     */
    public static final int PAGE_SIZE = 60;

    public interface GalleryListener {
        void onWorkClicked(View sharedElement, GalleryWork work);
        void onCountChanged(int type, int count);
        void onReloadRequested(int type);
    }

    /**
     * Set only while attached to a host implementing GalleryListener and null otherwise, so every
     * use checks it for null.
     */
    public GalleryListener listener;
    public int type;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public TextView emptyTitle;
    public TextView emptySub;
    public TextView createButton;
    public GalleryWorkAdapter adapter;

    /**
     * Full result of the last load; visibleWorks holds its first loadedCount items in the same
     * order.
     */
    public final ArrayList<GalleryWork> works = new ArrayList<>();
    public final ArrayList<GalleryWork> visibleWorks = new ArrayList<>();
    public int loadedCount = 0;

    /**
     * A single thread runs loads one after another, so overlapping refreshes post their results in
     * the order they were started.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GalleryListFragment() {
        super(R.layout.fragment_gallery_list);
    }

    /**
     * The type goes into the arguments rather than a field so it survives the fragment being
     * recreated; onViewCreated reads it back and defaults to 0.
     */
    public static GalleryListFragment newInstance(int type) {
        GalleryListFragment f = new GalleryListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_TYPE, type);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GalleryListener) {
            listener = (GalleryListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        type = getArguments() != null ? getArguments().getInt(ARG_TYPE, 0) : 0;

        emptyView = view.findViewById(R.id.layoutEmptyWorks);
        emptyTitle = view.findViewById(R.id.tvEmptyTitle);
        emptySub = view.findViewById(R.id.tvEmptySub);
        createButton = view.findViewById(R.id.btnCreateNow);
        // The create button may be absent from the layout, so it is wired only when found.
        if (createButton != null) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(new SafeClickListener(getActivity()) {
                @Override
                public void onSafeClick(View v) {
                    Context context = GalleryListFragment.this.getContext();
                    if (context == null) return;
                    openByType(context, GalleryListFragment.this.type);
                    // Passes this type to GalleryTracker and then finishes the host activity,
                    // leaving the newly started drawing screen in front.
                    GalleryTracker.requestClose(GalleryListFragment.this.type);
                    if (GalleryListFragment.this.getActivity() != null) GalleryListFragment.this.getActivity().finish();
                }
            });
        }
        bindEmptyText(type);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new GalleryWorkAdapter(new ArrayList<>(), this::onItemClicked);
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Posted so the refresh starts once the layout is attached; autoRefresh fires onRefresh,
        // which calls reloadWorks for the first load.
        refreshLayout.post(this::autoRefresh);
    }

    /**
     * Drops the view references so the fragment does not keep the old hierarchy; later callbacks
     * find these null and return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
        refreshLayout = null;
        emptyView = null;
        emptyTitle = null;
        emptySub = null;
        createButton = null;
    }

    public final void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        reloadWorks();
    }

    /**
     * Load-more only reveals more of the works already loaded; it never queries the repository.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        finishLoadMore();
    }

    public void reloadWorks() {
        Context context = getContext();
        // Without a context no load can run, so the refresh is ended as failed instead of left
        // spinning.
        if (context == null) {
            if (refreshLayout != null) refreshLayout.finishRefresh(false);
            return;
        }
        executor.execute(() -> queryWorks(context));
    }

    /**
     * Runs on the executor thread. If the repository throws anything, the result becomes an empty
     * list, so the refresh still completes and the empty state shows.
     */
    public final void queryWorks(Context context) {
        List<GalleryWork> result;
        try {
            result = WorkRepository.loadWorks(context, type);
        } catch (Throwable t) {
            result = new ArrayList<>();
        }
        // The lambda needs an effectively final variable, and result is assigned in two places.
        List<GalleryWork> finalResult = result;
        handler.post(() -> onWorksLoaded(finalResult));
    }

    public final void onWorksLoaded(List<GalleryWork> newData) {
        // Results that arrive after the fragment is removed are dropped.
        if (!isAdded()) {
            if (refreshLayout != null) refreshLayout.finishRefresh(false);
            return;
        }
        // If the view was destroyed during the load, nothing is updated.
        if (adapter == null || refreshLayout == null) return;

        works.clear();
        works.addAll(newData);
        // Resetting the page state before showNextPage(true) makes the grid restart from the first
        // PAGE_SIZE items.
        loadedCount = 0;
        visibleWorks.clear();
        showNextPage(true);

        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableAutoLoadMore(!works.isEmpty());

        if (listener != null) {
            // Reports the full count, not the visible one, so a tab can show 130 while only 60 are
            // displayed.
            listener.onCountChanged(type, works.size());
        }
    }

    public final void finishLoadMore() {
        if (!isAdded() || refreshLayout == null) return;
        showNextPage(false);
        refreshLayout.finishLoadMore(true);
    }

    // Appends the next PAGE_SIZE works to the visible list, or shows the empty state.
    public final void showNextPage(boolean refresh) {
        if (adapter == null) return;

        // An empty result clears the page state and turns off auto load-more.
        if (works.isEmpty()) {
            visibleWorks.clear();
            loadedCount = 0;
            adapter.setItems(new ArrayList<>());
            showEmptyState(true);
            if (refreshLayout != null) refreshLayout.setEnableAutoLoadMore(false);
            return;
        }

        showEmptyState(false);
        // Example: loadedCount 120 with 130 works gives nextCount 130, which adds ten items. A
        // further call gives 130 again and takes the branch below, which stops auto load-more.
        int nextCount = Math.min(loadedCount + PAGE_SIZE, works.size());
        if (loadedCount >= nextCount) {
            if (refreshLayout != null) refreshLayout.setEnableAutoLoadMore(false);
            if (refresh && loadedCount == 0) {
                adapter.setItems(new ArrayList<>(visibleWorks));
            }
            return;
        }

        for (int i = loadedCount; i < nextCount; i++) {
            visibleWorks.add(works.get(i));
        }
        loadedCount = nextCount;
        // The adapter gets a fresh copy each time, so its list and visibleWorks are never the same
        // object.
        adapter.setItems(new ArrayList<>(visibleWorks));
        if (refreshLayout != null) {
            // Auto load-more stays on only while works remain beyond loadedCount.
            refreshLayout.setEnableAutoLoadMore(loadedCount < works.size());
        }
    }

    private void showEmptyState(boolean empty) {
        if (emptyView != null) emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Types 2 and 1 get their own labels and any other type gets the third, matching tabTitle in
     * the host activity.
     */
    public final void bindEmptyText(int type) {
        if (emptyTitle == null || emptySub == null) return;
        String typeLabel = (type == 2) ? "立即创作"
                : (type == 1 ? "动态画画" : "魔幻画画");
        emptyTitle.setText("还没有作品哦");
        emptySub.setText("先去" + typeLabel + "画一幅，或者下拉刷新看看～");
        if (createButton != null) {
            createButton.setText("立即绘画");
            createButton.setVisibility(View.VISIBLE);
        }
    }

    public final void onItemClicked(GalleryWork work, View sharedElement) {
        if (listener != null) listener.onWorkClicked(sharedElement, work);
    }

    /**
     * Types 0 and 1 open their own drawing screens, and any other value opens SymmetryActivity
     * with onlyMovie false. A launch failure is caught and ignored, so the caller still goes on to
     * finish the gallery.
     */
    public final void openByType(@NonNull Context context, int canvasType) {
        try {
            if (canvasType == 0) {
                context.startActivity(new Intent(context, NewWorkActivityStar.class));
            } else if (canvasType == 1) {
                context.startActivity(new Intent(context, GlowActivityStar.class));
            } else {
                Intent i = new Intent(context, SymmetryActivity.class);
                i.putExtra("onlyMovie", false);
                context.startActivity(i);
            }
        } catch (Throwable ignore) {
        }
    }
}
