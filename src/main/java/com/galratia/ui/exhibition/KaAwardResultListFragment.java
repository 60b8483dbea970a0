/*
 * Shows one award type's results for one exhibition as a paged list with pull-to-refresh and
 * load-more. Both gestures go through loadPage, which asks the service for a page, appends its
 * records to this fragment's list, pushes the whole list into the adapter and works out the next
 * page and whether more may exist; finishLoading then ends the gesture that started it. The
 * loading flag allows one request at a time. The exhibition code and award type come from
 * arguments set by newInstance and read in onViewCreated, and tapping a row opens the artwork
 * detail screen by share code.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import api.KidsArtServices;

import y3.DensityUtils;

/**
 * 获奖结果列表子页。
 */
public class KaAwardResultListFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    public static final String ARG_EXHIBITION_CODE = "arg_exhibition_code";
    public static final String ARG_AWARD_TYPE = "arg_award_type";

    /**
     * Rows requested per page; a page returning fewer rows than this ends paging.
     */
    public final long pageSize = 20L;
    /**
     * Every row loaded so far, in page order; the adapter receives its elements after each page.
     */
    public final List<KaAppModels.AwardResultItem> records = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public KaAwardResultAdapter adapter;
    public KaAppGalraTiaService service;
    /**
     * While this stays empty, loadPage never sends a request.
     */
    public String exhibitionCode = "";
    /**
     * Defaults to 1 without an argument; the pager passes values 1 to 5.
     */
    public int awardType = 1;
    /**
     * Page to ask for on the next load-more; pages start at 1.
     */
    public long nextPage = 1L;
    public boolean hasMore = true;
    /**
     * True while a request is in flight; a refresh or load-more started meanwhile is ended at once
     * as unsuccessful rather than queued.
     */
    public boolean loading = false;

    /**
     * Values go into a Bundle so they survive the system recreating the fragment.
     */
    public static KaAwardResultListFragment newInstance(String exhibitionCode, int awardType) {
        Bundle args = new Bundle();
        args.putString(ARG_EXHIBITION_CODE, exhibitionCode);
        args.putInt(ARG_AWARD_TYPE, awardType);
        KaAwardResultListFragment fragment = new KaAwardResultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public KaAwardResultListFragment() {
        // The layout id is handed to Fragment, which inflates it as this fragment's view.
        super(R.layout.ka_fragment_award_result_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the field defaults stay, leaving the code empty so no page is ever
        // loaded.
        if (getArguments() != null) {
            exhibitionCode = getArguments().getString(ARG_EXHIBITION_CODE, "");
            awardType = getArguments().getInt(ARG_AWARD_TYPE, 1);
        }
        service = KidsArtServices.getInstance(requireContext());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layoutEmpty);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new KaAwardResultAdapter(requireActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnAwardClickListener(this::openDetail);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Fires the refresh listener, so the first page loads through onRefresh just like a pull
        // gesture.
        refreshLayout.autoRefresh();
    }

    /**
     * Does nothing for a null item or a share code that is null or blank after trimming; otherwise
     * the trimmed code is the only extra sent.
     */
    public final void openDetail(KaAppModels.AwardResultItem item) {
        if (item == null) {
            return;
        }
        String shareCode = item.shareCode == null ? "" : item.shareCode.trim();
        if (shareCode.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getContext(), KaArtworkDetailActivity.class);
        intent.putExtra("extra_share_code", shareCode);
        startActivity(intent);
    }

    /**
     * Resets hasMore before loading; the page starts again only when the refresh succeeds. If the
     * refresh fails, hasMore stays true.
     */
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        hasMore = true;
        loadPage(true);
    }

    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once a short page has been seen, load-more ends straight away in the no-more-data state
        // without a request.
        if (!hasMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        loadPage(false);
    }

    public final void loadPage(final boolean refresh) {
        // Both guards still end the gesture, as unsuccessful, so its indicator does not keep
        // running.
        if (loading || TextUtils.isEmpty(exhibitionCode)) {
            finishLoading(refresh, false);
            return;
        }
        loading = true;
        // Refresh always asks for page 1; load-more asks for nextPage, e.g. after pages 1 and 2
        // succeeded it asks for 3.
        final long requestPage = refresh ? 1L : nextPage;
        service.getAwardResults(exhibitionCode, awardType, requestPage, pageSize)
                .enqueue(new Callback<BaseResponse<KaAppModels.AwardResultPageRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAppModels.AwardResultPageRes>> call,
                                           Response<BaseResponse<KaAppModels.AwardResultPageRes>> response) {
                        // Cleared first on every path so later gestures can load again.
                        loading = false;
                        BaseResponse<KaAppModels.AwardResultPageRes> body = response.body();
                        // A missing body, a failure flag or missing data all count as failure; the
                        // toast shows the server message when a body exists and a fixed text
                        // otherwise.
                        if (body == null || !body.isSuccess() || body.getData() == null) {
                            finishLoading(refresh, false);
                            // The response can arrive after the fragment is detached, when
                            // requireContext would throw.
                            if (getContext() != null) {
                                DensityUtils.showToast(requireContext(), body == null ? "加载失败，请稍后再试" : body.getMsg());
                            }
                            return;
                        }
                        KaAppModels.AwardResultPageRes pageData = body.getData();
                        // Null records are treated as an empty page, which also sets hasMore to
                        // false below.
                        List<KaAppModels.AwardResultItem> newItems = pageData.records == null
                                ? new ArrayList<>()
                                : pageData.records;
                        // The list and its page are reset only after a successful response, so a
                        // failed refresh keeps the rows already shown and the page after them.
                        if (refresh) {
                            records.clear();
                            nextPage = 1L;
                        }
                        records.addAll(newItems);
                        adapter.setItems(records);
                        // Set from requestPage, so after the reset above a successful refresh
                        // leaves it at 2.
                        nextPage = requestPage + 1L;
                        // A full page means more may follow: with pageSize 20, 20 rows keep
                        // hasMore true and 19 set it false; a total that is an exact multiple of
                        // 20 needs one more, empty page to end.
                        hasMore = newItems.size() >= pageSize;
                        // The empty view shows only when no rows are loaded at all.
                        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                        // Comes after hasMore is updated because finishLoading reads it to choose
                        // the no-more-data ending.
                        finishLoading(refresh, true);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAppModels.AwardResultPageRes>> call, Throwable t) {
                        loading = false;
                        finishLoading(refresh, false);
                        if (getContext() != null) {
                            DensityUtils.showToast(requireContext(), "网络开小差了，请稍后再试");
                        }
                    }
                });
    }

    /**
     * A refresh only ends the refresh indicator, even after a short page; a load-more ends in the
     * no-more-data state whenever hasMore is false, whether or not its request succeeded.
     */
    public final void finishLoading(boolean refresh, boolean success) {
        if (refresh) {
            refreshLayout.finishRefresh(success);
            return;
        }
        if (hasMore) {
            refreshLayout.finishLoadMore(success);
            return;
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
