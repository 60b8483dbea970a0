/*
 * Second-level album screen for one draw type. It loads every artwork of that type at once on a
 * background thread, then reveals them in pages of PAGE_SIZE in a two-column staggered grid.
 * SmartRefreshLayout drives both paths: pull-to-refresh reloads the full list and shows the first
 * page, and load-more appends the next page from memory after a short delay. The loading flag,
 * loadOffset and allLoaded are touched only on the main thread and keep refresh and load-more from
 * overlapping.
 */
package com.galratia.ui.submit.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

import e4.AlbumRepository;
import e4.Artwork;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;

import y3.DensityUtils;

public class KaSubmitAlbumListActivity extends BaseActivity {

    public static final String EXTRA_DRAW_TYPE_KEY = "extra_draw_type";
    public static final String EXTRA_ART_TRACE_PATH_KEY = "extra_art_trace_path";

    private static final int PAGE_SIZE = 50;
    private static final int GRID_SPAN_COUNT = 2;

    private int drawType;
    /**
     * allArtworks holds everything returned by the last refresh. loadedArtworks is the leading
     * part of it already handed to the grid adapter.
     */
    private final List<Artwork> allArtworks = new ArrayList<>();
    private final List<Artwork> loadedArtworks = new ArrayList<>();

    private TextView titleView;
    private View loadingView;
    private View emptyView;
    private TextView createButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private KaSubmitAlbumGridAdapter gridAdapter;

    /**
     * Index in allArtworks where the next page starts; it is reset to 0 on refresh.
     */
    private int loadOffset = 0;
    private boolean loading = false;
    private boolean allLoaded = false;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_submit_album_list);

        // Falls back to 0 when the caller passed no draw type.
        drawType = getIntent().getIntExtra(EXTRA_DRAW_TYPE_KEY, 0);
        ImageButton btnBack = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.layoutEmpty);
        createButton = findViewById(R.id.btnCreate);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        titleView.setText(AlbumRepository.getAlbumTitle(drawType));

        btnBack.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        createButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                AlbumRepository.startCreate(KaSubmitAlbumListActivity.this, drawType);
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);

        // This guard keeps a second spacing decoration from being added, which would double the
        // gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(GRID_SPAN_COUNT, DensityUtils.dpToPx(this, 8), true));
        }

        gridAdapter = new KaSubmitAlbumGridAdapter(this, artwork -> showConfirmDialog(artwork));
        recyclerView.setAdapter(gridAdapter);

        refreshLayout.setEnableLoadMore(true);
        // Auto load-more requests the next page when the list is scrolled near its end, without a
        // pull.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        loadingView.setVisibility(View.VISIBLE);
        // autoRefresh triggers onRefresh, which performs the first load. The loading view stays
        // visible until onArtworksLoaded hides it.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    private void onRefresh(RefreshLayout controller) {
        // A refresh that arrives while a load is running is ended at once instead of starting a
        // second load.
        if (loading) {
            controller.finishRefresh();
            return;
        }
        loading = true;
        // Reset before loading, so the first page starts at index 0 and the footer can offer more
        // data again.
        allLoaded = false;
        loadOffset = 0;
        controller.resetNoMoreData();

        executor.execute(() -> loadArtworksInBackground(controller));
    }

    private void loadArtworksInBackground(RefreshLayout controller) {
        // 这里是二级相册页拉取作品的入口
        List<Artwork> artworks = AlbumRepository.loadArtworks(this, drawType);
        // The result is applied on the main thread because onArtworksLoaded updates the adapter
        // and views.
        runOnUiThread(() -> onArtworksLoaded(artworks, controller));
    }

    private void onArtworksLoaded(List<Artwork> artworks, RefreshLayout controller) {
        loading = false;
        allArtworks.clear();
        if (artworks != null) {
            allArtworks.addAll(artworks);
        }
        loadedArtworks.clear();
        // The grid is emptied first and loadNextPage then appends the first page, so the adapter
        // ends up with at most PAGE_SIZE artworks.
        gridAdapter.setItems(loadedArtworks);
        loadNextPage();
        loadingView.setVisibility(View.GONE);
        updateEmptyView();
        controller.finishRefresh(true);
        // When everything fits in the first page, including when there are no artworks, load-more
        // is closed right away.
        if (allLoaded) {
            controller.finishLoadMoreWithNoMoreData();
        }
    }

    private void onLoadMore(RefreshLayout controller) {
        if (loading) {
            // A load-more that arrives during a refresh is reported as unsuccessful and keeps the
            // current no-more-data state.
            controller.finishLoadMore(0, false, allLoaded);
            return;
        }
        if (allLoaded) {
            controller.finishLoadMoreWithNoMoreData();
            return;
        }
        loading = true;
        // The page is taken from memory and appended 220 ms later. loading stays set until then,
        // so refreshes in between are refused.
        recyclerView.postDelayed(() -> {
            loadNextPage();
            loading = false;
            updateEmptyView();
            if (allLoaded) {
                controller.finishLoadMoreWithNoMoreData();
            } else {
                controller.finishLoadMore(0, true, false);
            }
        }, 220);
    }

    private void loadNextPage() {
        int fromIndex = loadOffset;
        // With 120 artworks, the refresh shows indexes 0 to 49 and sets loadOffset to 50.
        // Load-more then shows 50 to 99, then 100 to 119, and sets allLoaded because toIndex
        // reaches the size. With no artworks, fromIndex and toIndex are both 0, so allLoaded is
        // set and nothing is added.
        int toIndex = Math.min(fromIndex + PAGE_SIZE, allArtworks.size());
        if (fromIndex >= toIndex) {
            allLoaded = true;
            return;
        }

        List<Artwork> pageItems = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            pageItems.add(allArtworks.get(i));
        }

        int previousCount = loadedArtworks.size();
        loadOffset = toIndex;
        if (toIndex >= allArtworks.size()) {
            allLoaded = true;
        }
        loadedArtworks.addAll(pageItems);
        // previousCount is the adapter's count before the append, which is the insertion start
        // addItems expects.
        gridAdapter.addItems(previousCount, pageItems);
    }

    private void updateEmptyView() {
        boolean empty = loadedArtworks.isEmpty();
        // Emptiness depends only on the artworks already added to the grid.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void showConfirmDialog(Artwork artwork) {
        // The subtitle adds a note about the trace when the artwork has one.
        String subtitle = artwork != null && artwork.hasTrace() ?
                "确认后会带回投稿页面，并自动放到作品展示区。这幅作品还会把轨迹一起带上哦" :
                "确认后会带回投稿页面，并自动放到作品展示区";
        KaSubmitSelectArtworkDialog selectArtworkDialog = new KaSubmitSelectArtworkDialog(
                this,
                artwork.artPath,
                "要把这幅作品作为投稿作品吗？",
                subtitle,
                () -> returnArtwork(artwork));
        selectArtworkDialog.show();
        ImmersiveWindowHelper.apply(selectArtworkDialog.getWindow());
    }

    private void returnArtwork(Artwork item) {
        Intent data = new Intent();
        // Uses the home screen's keys, so KaSubmitAlbumHomeActivity can forward this Intent to its
        // own caller unchanged.
        data.putExtra(KaSubmitAlbumHomeActivity.EXTRA_DRAW_TYPE_KEY, item.drawType);
        data.putExtra(KaSubmitAlbumHomeActivity.EXTRA_ART_PATH_KEY, item.artPath);
        data.putExtra(KaSubmitAlbumHomeActivity.EXTRA_ART_TIME_KEY, item.artTime);
        // A null or empty trace path is sent as an empty string, so this extra is never null.
        String tracePath = TextUtils.isEmpty(item.tracePath) ? "" : item.tracePath;
        data.putExtra(EXTRA_ART_TRACE_PATH_KEY, tracePath);
        setResult(RESULT_OK, data);
        finish();
    }
}
