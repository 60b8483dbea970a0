/*
 * Admin screen for watching risky votes in the current exhibition. onCreate binds the views, the
 * three status filter buttons and the vote list adapter, then starts loadExhibitions. The code of
 * the first exhibition returned, or an empty code when none arrives, is stored in shared state
 * that every later dashboard and list request reads. Filter taps change statusFilter and reload
 * the list. Approve and block taps from the adapter post a status change and, on success, reload
 * both the counts and the list.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

public class KaAdminVoteMonitorActivity extends BaseActivity {
    public KaAdminGalraTiaService service;
    public LoadingDialog loadingDialog;
    public TextView currentExhibitionText;
    public TextView validCountText;
    public TextView suspiciousCountText;
    public TextView blockedCountText;
    public TextView allButton;
    public TextView suspiciousButton;
    public TextView blockedButton;
    public KaAdminRiskVoteAdapter riskVoteAdapter;
    /**
     * Stays empty until loadExhibitions answers, and is reset to empty when that call fails or
     * returns no exhibitions. In that case the label reads "all" and the empty code is what gets
     * sent to the dashboard and list requests.
     */
    public String currentExhibitionCode = "";
    // null = all, 2 = suspicious, 3 = blocked
    public Integer statusFilter = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_vote_monitor);
        service = KidsArtServices.getAdminService(this);
        loadingDialog = new LoadingDialog(this);
        currentExhibitionText = findViewById(R.id.tvCurrentExhibition);
        validCountText = findViewById(R.id.tvValidCount);
        suspiciousCountText = findViewById(R.id.tvSuspiciousCount);
        blockedCountText = findViewById(R.id.tvBlockedCount);
        allButton = findViewById(R.id.btnAll);
        suspiciousButton = findViewById(R.id.btnSuspicious);
        blockedButton = findViewById(R.id.btnBlocked);

        AdminUiHelper.setOnClick(this, findViewById(R.id.btnBack), this::finish);
        // Each filter handler runs in the same order: set the filter, restyle the buttons, then
        // reload. Reloading first would query with the old filter.
        AdminUiHelper.setOnClick(this, allButton, new Runnable() {
            @Override
            public void run() {
                statusFilter = null;
                updateFilterButtons();
                loadRiskVotes();
            }
        });
        AdminUiHelper.setOnClick(this, suspiciousButton, new Runnable() {
            @Override
            public void run() {
                statusFilter = 2;
                updateFilterButtons();
                loadRiskVotes();
            }
        });
        AdminUiHelper.setOnClick(this, blockedButton, new Runnable() {
            @Override
            public void run() {
                statusFilter = 3;
                updateFilterButtons();
                loadRiskVotes();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        riskVoteAdapter = new KaAdminRiskVoteAdapter(this);
        // Each action passes only the item id, so approving a row restores it to a valid vote
        // rather than changing it locally.
        riskVoteAdapter.setListener(new KaAdminRiskVoteAdapter.OnVoteRiskActionListener() {
            @Override
            public void onApprove(KaCommonModels.VoteRiskItem item) {
                restoreValidVote(item.id);
            }

            @Override
            public void onBlock(KaCommonModels.VoteRiskItem item) {
                blockVote(item.id);
            }
        });
        recyclerView.setAdapter(riskVoteAdapter);
        // Called before any load so the initial filter of 2 already shows as selected.
        updateFilterButtons();
        // The only initial load. Dashboard and list requests are chained from its callbacks so
        // they use the resolved exhibition code.
        loadExhibitions();
    }

    private void loadExhibitions() {
        // Only the first element of the returned list is used as the exhibition to monitor.
        service.getExhibitions(1, 1, 1).enqueue(new Callback<BaseResponse<KaAdminModels.ExhibitionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Response<BaseResponse<KaAdminModels.ExhibitionPageRes>> response) {
                BaseResponse<KaAdminModels.ExhibitionPageRes> body = response.body();
                // Every link is null-checked, and an empty list counts as failure. For example, a
                // success response with an empty list falls through to the "all" branch.
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null && !body.getData().list.isEmpty()) {
                    currentExhibitionCode = body.getData().list.get(0).exhibitionCode;
                    currentExhibitionText.setText("当前监控期数：" + currentExhibitionCode);
                } else {
                    currentExhibitionCode = "";
                    currentExhibitionText.setText("当前监控期数：全部");
                }
                // Both branches and onFailure end with the same two calls, so the counts and the
                // list load even when the exhibition lookup fails.
                refreshDashboard();
                loadRiskVotes();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Throwable t) {
                currentExhibitionCode = "";
                currentExhibitionText.setText("当前监控期数：全部");
                refreshDashboard();
                loadRiskVotes();
            }
        });
    }

    private void refreshDashboard() {
        service.getDashboard(currentExhibitionCode).enqueue(new Callback<BaseResponse<KaCommonModels.DashboardData>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.DashboardData>> call, Response<BaseResponse<KaCommonModels.DashboardData>> response) {
                BaseResponse<KaCommonModels.DashboardData> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    KaCommonModels.DashboardData data = body.getData();
                    validCountText.setText(String.valueOf(data.validVotes));
                    suspiciousCountText.setText(String.valueOf(data.suspiciousVotes));
                    blockedCountText.setText(String.valueOf(data.blockedVotes));
                }
            }

            // Failures are ignored, so the three counters keep their previous text.
            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.DashboardData>> call, Throwable t) {
            }
        });
    }

    private void updateFilterButtons() {
        // Exactly one button is selected for each of the three allowed values.
        AdminUiHelper.setFilterSelected(allButton, statusFilter == null);
        // The null check must come first: comparing a null Integer with 2 unboxes it and throws a
        // NullPointerException.
        AdminUiHelper.setFilterSelected(suspiciousButton, statusFilter != null && statusFilter == 2);
        AdminUiHelper.setFilterSelected(blockedButton, statusFilter != null && statusFilter == 3);
    }

    /**
     * The dialog shown here is dismissed in both the response and the failure path, including a
     * non-success body.
     */
    public final void loadRiskVotes() {
        loadingDialog.show("正在巡逻投票花园...");
        service.getRiskVoteList(currentExhibitionCode, statusFilter, 1, 50).enqueue(new Callback<BaseResponse<KaAdminModels.RiskVoteListRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.RiskVoteListRes>> call, Response<BaseResponse<KaAdminModels.RiskVoteListRes>> response) {
                loadingDialog.dismiss();
                BaseResponse<KaAdminModels.RiskVoteListRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // The adapter's items are replaced with the returned list on every successful
                    // load, not appended.
                    riskVoteAdapter.setItems(body.getData().list);
                } else {
                    DensityUtils.showToast(KaAdminVoteMonitorActivity.this, "风险列表加载失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.RiskVoteListRes>> call, Throwable t) {
                loadingDialog.dismiss();
                DensityUtils.showToast(KaAdminVoteMonitorActivity.this, "风险列表加载失败：" + t.getMessage());
            }
        });
    }

    /**
     * Shares OperationCallback with restoreValidVote. Only the progress text and the success toast
     * differ.
     */
    public final void blockVote(long voteId) {
        loadingDialog.show("正在冻结票数...");
        service.markVoteBlocked(voteId).enqueue(new OperationCallback("已冻结票数"));
    }

    public final void restoreValidVote(long voteId) {
        loadingDialog.show("正在恢复为有效票...");
        service.markVoteValid(voteId).enqueue(new OperationCallback("已恢复有效票"));
    }

    /**
     * Inner class, so it can reach the activity's dialog and reload methods. message is shown only
     * when the server reports success.
     */
    public class OperationCallback implements Callback<BaseResponse<Object>> {
        public final String message;

        public OperationCallback(String message) {
            this.message = message;
        }

        @Override
        public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
            loadingDialog.dismiss();
            BaseResponse<Object> body = response.body();
            // A successful change alters both the counts and which rows match the filter, so both
            // are refreshed. The two requests run concurrently with no set order of completion.
            if (body != null && body.isSuccess()) {
                DensityUtils.showToast(KaAdminVoteMonitorActivity.this, message);
                refreshDashboard();
                loadRiskVotes();
            } else {
                // On a non-success body nothing is reloaded, so the row stays as it was.
                DensityUtils.showToast(KaAdminVoteMonitorActivity.this, "操作失败");
            }
        }

        @Override
        public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
            loadingDialog.dismiss();
            DensityUtils.showToast(KaAdminVoteMonitorActivity.this, "操作失败：" + t.getMessage());
        }
    }
}
