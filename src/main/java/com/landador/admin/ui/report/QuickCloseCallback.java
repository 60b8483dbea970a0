/*
 * Writes the result of one quick-close request back into the report list fragment that sent it.
 * Every outcome first removes the report id from closingIds. A failed call or an unsuccessful body
 * rebinds the unchanged list, so the card's button becomes usable again. On success the card
 * leaves the pending list, and then either the host is notified or the list reloads from page one.
 */
package com.landador.admin.ui.report;

import androidx.annotation.NonNull;

import com.landador.admin.model.ChainAdminModels;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收口快速关闭的提交结果。
 * 1. 单条提交结束后统一清理 closing 态；
 * 2. 失败时保留原卡片，避免误判举报已处理完成。
 */
public class QuickCloseCallback implements Callback<BaseResponse<ChainCommonModels.SimpleRes>> {

    public final ChainAdminReportListFragment fragment;
    public final ChainAdminModels.ReportItem item;

    /**
     * 快速关闭回调。
     * 快速关闭完成后要回写当前页列表状态，避免卡片在异步完成后继续残留。
     */
    public QuickCloseCallback(ChainAdminReportListFragment fragment, ChainAdminModels.ReportItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onResponse(@NonNull Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                           @NonNull Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
        // Removed before branching, so every outcome clears the closing state.
        fragment.closingIds.remove(item.reportId);
        BaseResponse<ChainCommonModels.SimpleRes> body = response.body();
        if (body == null || !body.isSuccess()) {
            fragment.adapter.updateData(new ArrayList<>(fragment.items),
                    fragment.reportStatus == 1,
                    fragment.closingIds);
            return;
        }
        // 快速关闭在待处理列表直接从当前项中移除；
        if (fragment.reportStatus == 1) {
            // Only the pending tab removes the card; in the handled tab the list is left as is.
            fragment.removeItem(item.reportId);
        }
        // With a listener there is no reload here; without one, reload refetches page 1 and also
        // clears every closing id.
        if (fragment.listener != null) {
            // 关闭成功后交给外层处理。
            fragment.listener.onReportClosed(item);
            return;
        }

        // 没有外层监听时，自行从第一页刷新。
        fragment.reload();
    }

    @Override
    public void onFailure(@NonNull Call<BaseResponse<ChainCommonModels.SimpleRes>> call, @NonNull Throwable t) {
        fragment.closingIds.remove(item.reportId);
        fragment.adapter.updateData(new ArrayList<>(fragment.items),
                fragment.reportStatus == 1,
                fragment.closingIds);
    }
}
