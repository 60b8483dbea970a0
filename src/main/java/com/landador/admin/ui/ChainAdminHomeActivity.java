/*
 * Admin home screen that shows chain and report counts from the dashboard endpoint and opens the
 * inspection, report and media cleanup screens. onCreate builds the service, binds views and
 * listeners, then loads; onResume loads again, so returning from a child screen refreshes the
 * counts. Each load shows the loading view, hides it on any outcome, and passes either the data or
 * null to showDashboard, which renders zeros for null.
 */
package com.landador.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.landador.admin.model.ChainAdminModels;
import com.landador.admin.service.ChainAdminChainService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import network.ChainServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainAdminHomeActivity extends BaseActivity {

    public ImageButton backButton;
    public TextView titleText;
    public TextView runningCountText;
    public TextView completedCountText;
    public TextView expiredCountText;
    public TextView closedCountText;
    public TextView pendingReportCountText;
    public LinearLayout inspectCard;
    public LinearLayout reportCard;
    public LinearLayout mediaCleanupCard;
    public TextView todayNewCountText;
    public TextView todayCompletedCountText;
    public View loadingView;

    /**
     * Assigned in onCreate before the first loadDashboard; calling loadDashboard before that would
     * dereference null.
     */
    public ChainAdminChainService chainService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_admin_activity_home);

        // The service must exist before loadDashboard at the end of onCreate.
        chainService = ChainServiceFactory.createAdminService(this);
        // Views are bound first because the click setup and the dashboard rendering both
        // dereference these fields.
        bindViews();
        bindClickListeners();
        loadDashboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume follows onCreate, so two dashboard requests go out; nothing
        // cancels the first, and whichever answers last sets the final counts.
        loadDashboard();
    }

    public final void bindViews() {
        backButton = findViewById(R.id.btnBack);
        titleText = findViewById(R.id.tvTitle);
        runningCountText = findViewById(R.id.tvRunningCount);
        completedCountText = findViewById(R.id.tvCompletedCount);
        expiredCountText = findViewById(R.id.tvExpiredCount);
        closedCountText = findViewById(R.id.tvClosedCount);
        pendingReportCountText = findViewById(R.id.tvPendingReportCount);
        inspectCard = findViewById(R.id.cardInspect);
        reportCard = findViewById(R.id.cardReport);
        mediaCleanupCard = findViewById(R.id.cardMediaCleanup);
        todayNewCountText = findViewById(R.id.tvTodayNewCount);
        todayCompletedCountText = findViewById(R.id.tvTodayCompletedCount);
        loadingView = findViewById(R.id.viewLoading);

        // The title is set in code, not from the layout.
        titleText.setText("接龙运营管理");
    }

    public final void bindClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        inspectCard.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(ChainAdminHomeActivity.this, ChainAdminInspectActivity.class));
            }
        });

        reportCard.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(ChainAdminHomeActivity.this, ChainAdminReportActivity.class));
            }
        });

        mediaCleanupCard.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(ChainAdminHomeActivity.this, ChainAdminMediaCleanupActivity.class));
            }
        });
    }

    /**
     * The request runs asynchronously; Retrofit on Android delivers the callback on the main
     * thread, which is why it can touch views directly.
     */
    public final void loadDashboard() {
        setLoading(true);
        chainService.getDashboard().enqueue(new Callback<BaseResponse<ChainAdminModels.DashboardRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAdminModels.DashboardRes>> call, Response<BaseResponse<ChainAdminModels.DashboardRes>> response) {
                setLoading(false);
                BaseResponse<ChainAdminModels.DashboardRes> body = response.body();
                // Three cases share one error path: no parsed body (body() is null, for example on
                // a non-2xx status), an envelope that reports failure, or success with null data.
                // The toast uses the server's error message unless there is no body at all.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    showToast(body == null ? "加载失败，请稍后再试" : body.getErrorMessage());
                    // Passing null resets every counter to 0, so counts from an earlier successful
                    // load are not left on screen after a failure.
                    showDashboard(null);
                    return;
                }
                showDashboard(body.getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAdminModels.DashboardRes>> call, Throwable t) {
                // Covers network errors and responses that could not be converted, with a fixed
                // message.
                setLoading(false);
                showToast("加载失败，请检查网络");
                showDashboard(null);
            }
        });
    }

    /**
     * Each count falls back to 0 when dashboard is null; for example a failed load shows "0" in
     * the five counters and the two today lines end in 0.
     */
    public final void showDashboard(ChainAdminModels.DashboardRes dashboard) {
        long runningCount = dashboard == null ? 0L : dashboard.runningCount;
        long completedCount = dashboard == null ? 0L : dashboard.completedCount;
        long expiredCount = dashboard == null ? 0L : dashboard.expiredCount;
        long closedCount = dashboard == null ? 0L : dashboard.closedCount;
        long pendingReportCount = dashboard == null ? 0L : dashboard.pendingReportCount;
        long todayNewCount = dashboard == null ? 0L : dashboard.todayNewCount;
        long todayCompletedCount = dashboard == null ? 0L : dashboard.todayCompletedCount;

        runningCountText.setText(String.valueOf(runningCount));
        completedCountText.setText(String.valueOf(completedCount));
        expiredCountText.setText(String.valueOf(expiredCount));
        closedCountText.setText(String.valueOf(closedCount));
        pendingReportCountText.setText(String.valueOf(pendingReportCount));
        // The two today counters carry a text label prefix, while the five status counters show
        // the bare number.
        todayNewCountText.setText("今日新增接龙：" + todayNewCount);
        todayCompletedCountText.setText("今日完成接龙：" + todayCompletedCount);
    }

    public final void setLoading(boolean loading) {
        // findViewById returns null when the layout has no viewLoading id, so the guard keeps
        // loading toggles from throwing in that case.
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
