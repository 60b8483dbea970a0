/*
 * Shows a two-column list of recommended apps fetched from the network and handles taps by
 * download URL prefix. onCreate sets up the optional banner, the staggered grid and the adapter,
 * whose click function routes through ItemClickHandler to handleItem, then starts the request. The
 * response drops null entries and entries with a local: URL before submitting the list, and
 * success and failure both hide the progress bar. market: URLs open the store page for the
 * package, while http: and https: URLs start a background download through RecommendInstaller.
 */
package com.zentalor.business.recommend;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RecommendActivityStar extends StarBaseActivity {
    /**
     * Companion has no members.
     */
    public static final Companion companion = new Companion(null);

    /**
     * These prefixes are matched case-sensitively against the start of getDownloadUrl.
     */
    private final String httpPrefix = "http:";
    private final String httpsPrefix = "https:";
    private final String marketPrefix = "market:";
    private final String localPrefix = "local:";
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecommendAdapter recommendAdapter;
    /**
     * Lazily created map from a view id to the view found for it, used by _$_findCachedViewById.
     */
    private HashMap cachedViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);

        AdManager adManager = AdManager.INSTANCE;
        // A banner is shown only when the ad level is above zero; otherwise its container is
        // hidden so it takes no space.
        if (adManager.getAdEnabledLevel() > 0) {
            adManager.showBanner(this, (ViewGroup) findViewById(R.id.bannerGroup), 3);
        } else {
            LinearLayout bannerGroup = findViewById(R.id.bannerGroup);
            bannerGroup.setVisibility(View.GONE);
        }
        View view = findViewById(R.id.mainRecyclerView);
        // checkNotNullExpressionValue throws if the view is missing from the layout, and each
        // throwUninitializedPropertyAccessException check below throws if its field is still null.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.mainRecyclerView)");
        recyclerView = (RecyclerView) view;
        View progress = findViewById(R.id.loadingProgressBar);
        Intrinsics.checkNotNullExpressionValue(progress, "findViewById(R.id.loadingProgressBar)");
        progressBar = (ProgressBar) progress;
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.backImageView).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RecommendActivityStar.this.finish();
            }
        }));
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Two spans in vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL).
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new StaggeredGridLayoutManager(2, 1)));
        this.recommendAdapter = new RecommendAdapter(this, new ItemClickHandler());
        RecommendAdapter recommendAdapter = this.recommendAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendAdapter");
        }
        // Stable ids are set before the adapter is attached, because RecyclerView rejects this
        // change once the adapter has observers.
        recommendAdapter.setHasStableIds(true);
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recommendAdapter = this.recommendAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendAdapter");
        }
        recyclerView.setAdapter((RecyclerView.Adapter) recommendAdapter);
        this.loadRecommendations();
    }

    /**
     * Requests the list with argument 0 asynchronously; the progress bar shown in onCreate stays
     * visible until a callback arrives.
     */
    private final void loadRecommendations() {
        RetrofitHolder.INSTANCE.getNetworkService().getRecommendList(0)
                .enqueue(new Callback<BaseBean<RecommendBean>>() {
            @Override
            public void onResponse(Call<BaseBean<RecommendBean>> oCall, Response<BaseBean<RecommendBean>> oResponse) {
                ProgressBar progressBar = RecommendActivityStar.this.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                }
                progressBar.setVisibility(View.GONE);
                BaseBean<RecommendBean> result;
                List<RecommendBean> results;
                List nonNullResults;
                // If the response, its body or its result is missing, nonNullResults stays null
                // and the shown list is left unchanged.
                if (oResponse != null && (result = oResponse.body()) != null && (results = result.getResult()) != null) {
                    nonNullResults = CollectionsKt.filterNotNull(results);
                } else {
                    nonNullResults = null;
                }
                if (nonNullResults != null) {
                    ArrayList<RecommendBean> recommends = new ArrayList<RecommendBean>(nonNullResults);
                    ArrayList<RecommendBean> filtered = new ArrayList<>();
                    // keep only entries with a download url that is not a local one
                    for (RecommendBean recommend : recommends) {
                        if (recommend != null) {
                            String url = recommend.getDownloadUrl();
                            // Entries with a null URL are dropped too; because the comparison is
                            // case-sensitive, a URL starting with "LOCAL:" is kept.
                            if (url != null && !StringsKt.startsWith(url, RecommendActivityStar.this.localPrefix, false)) {
                                filtered.add(recommend);
                            }
                        }
                    }
                    RecommendActivityStar.access$getRecommendAdapter$p(RecommendActivityStar.this).submitList(filtered);
                }
            }

            @Override
            public void onFailure(Call<BaseBean<RecommendBean>> oCall, Throwable oThrowable) {
                // On failure the list stays as it was, and only the spinner is hidden.
                ProgressBar progressBar = RecommendActivityStar.this.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles a tapped entry by URL prefix. market: opens the store page when the entry has a
     * package name, and http: or https: starts a download. Other URLs and a null URL do nothing.
     */
    private final void handleItem(RecommendBean recommend) {
        String url = recommend.getDownloadUrl();
        String pName = recommend.getPackageName();
        if (url != null) {
            if (StringsKt.startsWith(url, this.marketPrefix, false)) {
                if (pName != null) {
                    MarketHelper.INSTANCE.goToMarketFallback(this, pName);
                }
            } else if (StringsKt.startsWith(url, this.httpPrefix, false)
                    || StringsKt.startsWith(url, this.httpsPrefix, false)) {
                // startDownload returns false when the app is installed, an archive is already
                // stored or the package is already downloading, so the tip appears only for a new
                // download.
                if (RecommendInstaller.startDownload(getBaseContext(), recommend)) {
                    this.showSnackbar(recommend.getTitle() + getString(R.string.download_tip));
                }

            }
        }
    }

    /**
     * Caches findViewById results by id; a null result is stored but looked up again on the next
     * call, because a null hit is treated as a miss.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Empties the cache so later lookups search the view tree again.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * These static accessors give the callback and the click handler access to private members;
     * the progress-bar and adapter accessors throw if the field is still null.
     */
    public static final String access$getLocalPrefix$p(RecommendActivityStar $this) {
        return $this.localPrefix;
    }

    public static final ProgressBar access$getProgressBar$p(RecommendActivityStar $this) {
        ProgressBar progressBar = $this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }
        return progressBar;
    }

    public static final RecommendAdapter access$getRecommendAdapter$p(RecommendActivityStar $this) {
        RecommendAdapter recommendAdapter = $this.recommendAdapter;
        if (recommendAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendAdapter");
        }
        return recommendAdapter;
    }

    public static final void access$handleItem(RecommendActivityStar $this, RecommendBean recommend) {
        $this.handleItem(recommend);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Adapts the adapter's click function to handleItem; invoke returns Unit, and a null item
     * fails the non-null check before handleItem runs.
     */
    final class ItemClickHandler extends Lambda<Unit> implements Function1<RecommendBean, Unit> {
        ItemClickHandler() {
            super(1);
        }

        public final void onItemSelected(RecommendBean it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RecommendActivityStar.access$handleItem(RecommendActivityStar.this, it);
        }

        @Override
        public Unit invoke(RecommendBean item) {
            this.onItemSelected(item);
            return Unit.INSTANCE;
        }
    }
}
