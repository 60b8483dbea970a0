/*
 * Shows one exhibition's statistics: works by review status, approval rate, votes by validity,
 * shares and rewards. onCreate reads the exhibition code from the intent, binds every text view
 * and then fetches the dashboard once. The reply either fills all views through bindDashboard or
 * leaves them as laid out and shows an error toast. The views must be bound before the request is
 * sent, because the callback writes to them.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class KaAdminDashboardActivity extends BaseActivity {

    public KaAdminGalraTiaService galraTiaService;
    public LoadingDialog loadingDialog2;
    public String exhibitionCode = "";

    public TextView titleView;
    public TextView phaseView;
    public TextView totalWorksView;
    public TextView approvedWorksView;
    public TextView rejectedWorksView;
    public TextView pendingWorksView;
    public TextView hiddenWorksView;
    public TextView approveRateView;
    public TextView totalVotesView;
    public TextView validVotesView;
    public TextView suspiciousVotesView;
    public TextView blockedVotesView;
    public TextView shareCountView;
    public TextView rewardCountView;
    public TextView grantedRewardCountView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_dashboard);

        galraTiaService = KidsArtServices.getAdminService(this);
        loadingDialog2 = new LoadingDialog(this);
        // A missing extra gives null, which is replaced with an empty string before it reaches the
        // service.
        exhibitionCode = getIntent().getStringExtra("exhibitionCode");
        if (exhibitionCode == null) {
            exhibitionCode = "";
        }

        AdminUiHelper.bindClick(this, findViewById(R.id.btnBack), this::finish);

        titleView = findViewById(R.id.tvTitle);
        phaseView = findViewById(R.id.tvPhase);
        totalWorksView = findViewById(R.id.tvTotalWorks);
        approvedWorksView = findViewById(R.id.tvApprovedWorks);
        rejectedWorksView = findViewById(R.id.tvRejectedWorks);
        pendingWorksView = findViewById(R.id.tvPendingWorks);
        hiddenWorksView = findViewById(R.id.tvHiddenWorks);
        approveRateView = findViewById(R.id.tvApproveRate);
        totalVotesView = findViewById(R.id.tvTotalVotes);
        validVotesView = findViewById(R.id.tvValidVotes);
        suspiciousVotesView = findViewById(R.id.tvSuspiciousVotes);
        blockedVotesView = findViewById(R.id.tvBlockedVotes);
        shareCountView = findViewById(R.id.tvShareCount);
        rewardCountView = findViewById(R.id.tvRewardCount);
        grantedRewardCountView = findViewById(R.id.tvGrantedRewardCount);

        // Runs last so that every view field is set before the callback can write to it.
        loadDashboard();
    }

    private void loadDashboard() {
        // The dialog is hidden on both the reply path and the failure path.
        loadingDialog2.showLoading("正在打开数据看板...");
        galraTiaService.getDashboard(exhibitionCode).enqueue(new Callback<BaseResponse<KaCommonModels.DashboardData>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.DashboardData>> call, Response<BaseResponse<KaCommonModels.DashboardData>> response) {
                loadingDialog2.hideLoading();
                BaseResponse<KaCommonModels.DashboardData> body = response.body();
                // A reply with no body, an unsuccessful flag or null data counts as a failure, and
                // the views keep their layout text.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.showToast(KaAdminDashboardActivity.this, "数据看板加载失败");
                    return;
                }
                bindDashboard(body.getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.DashboardData>> call, Throwable t) {
                loadingDialog2.hideLoading();
                // The failure toast appends the exception message to the fixed text.
                DensityUtils.showToast(KaAdminDashboardActivity.this, "数据看板加载失败：" + t.getMessage());
            }
        });
    }

    /**
     * Writes every view in one pass; d is never null here, because loadDashboard checks getData
     * before calling.
     */
    public final void bindDashboard(KaCommonModels.DashboardData d) {
        String title;
        // A null or blank name gives the generic title; otherwise the name is followed by the
        // dashboard suffix.
        if (d.exhibitionName == null || d.exhibitionName.trim().isEmpty()) {
            title = "本期数据看板";
        } else {
            title = d.exhibitionName + " 数据看板";
        }

        // A null or blank phase shows a dash.
        String phase = d.phase == null || d.phase.trim().isEmpty() ? "-" : d.phase;
        titleView.setText(title);
        phaseView.setText("当前阶段：" + phase);

        // Counts are written with String.valueOf and no formatting, so 1200 shows as 1200.
        totalWorksView.setText(String.valueOf(d.totalWorks));
        approvedWorksView.setText(String.valueOf(d.approvedWorks));
        rejectedWorksView.setText(String.valueOf(d.rejectedWorks));
        pendingWorksView.setText(String.valueOf(d.pendingWorks));
        hiddenWorksView.setText(String.valueOf(d.hiddenWorks));
        approveRateView.setText(formatApprovalRate(d.approvalRate));

        totalVotesView.setText(String.valueOf(d.totalVotes));
        validVotesView.setText(String.valueOf(d.validVotes));
        suspiciousVotesView.setText(String.valueOf(d.suspiciousVotes));
        blockedVotesView.setText(String.valueOf(d.blockedVotes));

        shareCountView.setText(String.valueOf(d.shareCount));
        rewardCountView.setText(String.valueOf(d.rewardCount));
        grantedRewardCountView.setText(String.valueOf(d.grantedRewardCount));
    }

    /**
     * Only supplies a default: null or blank gives 0.00%, and anything else is shown exactly as
     * received, so 87.5 stays 87.5 with no percent sign added.
     */
    public final String formatApprovalRate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "0.00%";
        }
        return value;
    }
}
