/*
 * Drives an admin home screen that sends card taps to the management screens and shows one
 * exhibition from the admin service as the current target. onCreate binds the views and click
 * handlers, renders the batch-vote panel, and then requests exhibitions. The first list entry
 * fills exhibitionCode and exhibitionName, which decide whether the batch-vote tool is usable.
 * Granting votes runs through input checks, a confirmation dialog and a network call.
 * batchVoteBusy blocks repeat submissions until the callback clears it, and refreshBatchVoteUi
 * re-renders the button after each change of target or busy state.
 */
package com.galratia.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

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

public class KaAdminHomeActivity extends BaseActivity {
    /**
     * Assigned in onCreate before loadFirstExhibition runs; every network call on this screen goes
     * through it.
     */
    public KaAdminGalraTiaService galraTiaService;

    public TextView titleView;
    public TextView summaryView;
    public TextView quickTipView;
    public TextView batchVoteTargetView;
    public EditText batchVoteCountInput;
    public TextView batchVoteButton;
    public TextView batchVoteTipView;

    /**
     * An empty code means there is no current exhibition, which confirmBatchGrant and
     * refreshBatchVoteUi both treat as "cannot operate". The response handler maps null fields to
     * "", so these are never null.
     */
    public String exhibitionCode = "";
    public String exhibitionName = "";
    /**
     * True while a batch-grant request is in flight. grantVotes sets it, and both callbacks clear
     * it, so a success or a failure both unlock the button again.
     */
    public boolean batchVoteBusy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_home);
        galraTiaService = KidsArtServices.getAdminService(this);

        titleView = findViewById(R.id.tvCurrentExhibition);
        summaryView = findViewById(R.id.tvCurrentSummary);
        quickTipView = findViewById(R.id.tvQuickTip);
        batchVoteTargetView = findViewById(R.id.tvBatchVoteTarget);
        batchVoteCountInput = findViewById(R.id.etBatchVoteCount);
        batchVoteButton = findViewById(R.id.btnBatchVoteGrant);
        batchVoteTipView = findViewById(R.id.tvBatchVoteTip);

        AdminUiHelper.bindClick(this, findViewById(R.id.btnBack), this::finish);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardChainAdmin), this::openChainAdmin);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardExhibition), this::openExhibitionManage);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardReview), this::openReviewManage);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardVote), this::openVoteMonitor);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardReward), this::openRewardManage);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardDashboard), this::openDashboard);
        AdminUiHelper.bindClick(this, findViewById(R.id.cardMediaCleanup), this::openMediaCleanup);
        // These tip buttons open the same review and reward screens as the cards above.
        AdminUiHelper.bindClick(this, findViewById(R.id.btnOpenReview), this::openReviewFromTip);
        AdminUiHelper.bindClick(this, findViewById(R.id.btnOpenReward), this::openRewardFromTip);
        AdminUiHelper.bindClick(this, batchVoteButton, this::confirmBatchGrant);

        // Rendered before the load so the panel shows the no-exhibition text and a disabled button
        // until the response arrives.
        refreshBatchVoteUi();
        loadFirstExhibition();
    }

    // Opens the chain admin screen by class name; shows a notice if it cannot be started.
    private void openChainAdmin() {
        try {
            Intent intent = new Intent();
            intent.setClassName(this, "com.landador.admin.ui.ChainAdminHomeActivity");
            startActivity(intent);
        } catch (Throwable ignored) {
            DensityUtils.showToast(this, "接龙运营中心暂未接入");
        }
    }

    private void openExhibitionManage() {
        startActivity(new Intent(this, KaAdminExhibitionManageActivity.class));
    }

    private void openReviewManage() {
        startActivity(new Intent(this, KaAdminReviewManageActivity.class));
    }

    private void openVoteMonitor() {
        startActivity(new Intent(this, KaAdminVoteMonitorActivity.class));
    }

    public final void openRewardManage() {
        startActivity(new Intent(this, KaAdminRewardManageActivity.class));
    }

    public final void openDashboard() {
        startActivity(new Intent(this, KaAdminDashboardActivity.class));
    }

    public final void openMediaCleanup() {
        startActivity(new Intent(this, KaAdminMediaCleanupActivity.class));
    }

    public final void openReviewFromTip() {
        startActivity(new Intent(this, KaAdminReviewManageActivity.class));
    }

    public final void openRewardFromTip() {
        startActivity(new Intent(this, KaAdminRewardManageActivity.class));
    }

    public final void loadFirstExhibition() {
        // Only the first entry of the returned list is used as the current exhibition.
        galraTiaService.getExhibitions(1, 1, 1).enqueue(new Callback<BaseResponse<KaAdminModels.ExhibitionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Response<BaseResponse<KaAdminModels.ExhibitionPageRes>> response) {
                BaseResponse<KaAdminModels.ExhibitionPageRes> body = response.body();
                // A null body, an unsuccessful flag, null data or an empty list all fall into the
                // same empty state. Both fields are cleared, so the batch-vote button ends up
                // disabled.
                if (body == null || !body.isSuccess() || body.getData() == null || body.getData().list == null || body.getData().list.isEmpty()) {
                    exhibitionCode = "";
                    exhibitionName = "";
                    titleView.setText("还没有上架中的画展");
                    summaryView.setText("先去创建一个可爱的月度画展吧");
                    quickTipView.setText("建议操作顺序：创建活动 → 审核作品 → 发放奖励 → 资源清理");
                    refreshBatchVoteUi();
                    return;
                }
                KaCommonModels.ExhibitionItem item = body.getData().list.get(0);
                // Null fields become "" so the isEmpty checks elsewhere stay meaningful; the title
                // below is still set from the raw name.
                exhibitionCode = item.exhibitionCode == null ? "" : item.exhibitionCode;
                exhibitionName = item.exhibitionName == null ? "" : item.exhibitionName;
                titleView.setText(item.exhibitionName);
                summaryView.setText(AdminUiHelper.buildExhibitionSummary(item));
                quickTipView.setText("优先处理：待审核作品、推荐精选、批量发奖、无用资源清理");
                refreshBatchVoteUi();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Throwable t) {
                // On a network failure the fields keep their previous values and the batch-vote
                // panel is not re-rendered.
                DensityUtils.showToast(KaAdminHomeActivity.this, "加载运营首页失败");
            }
        });
    }

    /**
     * Checks run in a fixed order: busy, no exhibition, blank input, non-numeric input, out of
     * range. The first failing check shows a toast and stops.
     */
    public final void confirmBatchGrant() {
        if (batchVoteBusy) {
            return;
        }
        if (TextUtils.isEmpty(exhibitionCode)) {
            DensityUtils.showToast(this, "当前没有可操作的画展");
            return;
        }
        // Trimmed so that " 5 " parses as 5, while input made only of spaces counts as empty.
        String rawCount = batchVoteCountInput.getText() == null ? "" : batchVoteCountInput.getText().toString().trim();
        if (TextUtils.isEmpty(rawCount)) {
            DensityUtils.showToast(this, "请输入要统一增加的票数");
            return;
        }

        int voteCount;
        try {
            // Non-numeric text or a value beyond int range throws NumberFormatException, which is
            // caught below.
            voteCount = Integer.parseInt(rawCount);
        } catch (Exception ignored) {
            DensityUtils.showToast(this, "请输入正确的数字");
            return;
        }

        // The accepted range is 1 to 10 inclusive: "0" and "11" are rejected, and "10" passes.
        if (voteCount < 1 || voteCount > 10) {
            DensityUtils.showToast(this, "加票数量必须在1到10之间");
            return;
        }

        // The grant runs only from the positive button; cancelling leaves every field untouched.
        new AlertDialog.Builder(this)
                .setTitle("确认统一加票")
                .setMessage("确认给“" + exhibitionName + "”中所有审核通过的作品统一增加 " + voteCount + " 票吗？\n\n此操作不记录投票日志，请谨慎操作。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, which) -> grantVotes(voteCount))
                .show();
    }

    /**
     * Reads exhibitionCode at the moment of confirmation. Busy is set and the panel refreshed
     * before enqueueing, so the button disables at once.
     */
    public final void grantVotes(int voteCount) {
        KaAdminModels.BatchGrantVotesReq request = new KaAdminModels.BatchGrantVotesReq();
        request.exhibitionCode = exhibitionCode;
        request.voteCount = voteCount;
        batchVoteBusy = true;
        refreshBatchVoteUi();

        galraTiaService.batchGrantValidVotes(request).enqueue(new Callback<BaseResponse<KaAdminModels.BatchGrantVotesRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.BatchGrantVotesRes>> call, Response<BaseResponse<KaAdminModels.BatchGrantVotesRes>> response) {
                // Busy is cleared before any response check, so error paths also re-enable the
                // button.
                batchVoteBusy = false;
                refreshBatchVoteUi();
                BaseResponse<KaAdminModels.BatchGrantVotesRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    // Shows the server message when it is non-empty, otherwise a generic failure
                    // text.
                    String msg = body == null ? "统一加票失败" : pickNonEmpty(body.getMsg(), "统一加票失败");
                    DensityUtils.showToast(KaAdminHomeActivity.this, msg);
                    return;
                }

                KaAdminModels.BatchGrantVotesRes data = body.getData();
                // The input is cleared only on success, so after a failed grant the typed count
                // stays for a retry.
                batchVoteCountInput.setText("");
                // Null counts display as 0. For example, affectedWorkCount null and
                // totalAddedVotes 30 give "已处理 0 幅作品，共增加 30 票".
                DensityUtils.showToast(KaAdminHomeActivity.this,
                        "已处理 " + unboxOrZero(data.affectedWorkCount) + " 幅作品，共增加 " + unboxOrZero(data.totalAddedVotes) + " 票");
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.BatchGrantVotesRes>> call, Throwable t) {
                batchVoteBusy = false;
                refreshBatchVoteUi();
                DensityUtils.showToast(KaAdminHomeActivity.this, "统一加票失败，请稍后再试");
            }
        });
    }

    /**
     * Renders the panel from exhibitionCode and batchVoteBusy; the button is enabled only when
     * there is a current exhibition and no request in flight.
     */
    public final void refreshBatchVoteUi() {
        // Returns early if the views have not been bound yet.
        if (batchVoteTargetView == null || batchVoteButton == null) {
            return;
        }
        boolean canOperate = !TextUtils.isEmpty(exhibitionCode);
        batchVoteTargetView.setText(canOperate
                ? "当前目标：" + exhibitionName + "（" + exhibitionCode + "）"
                : "当前目标：暂无上架中的画展");
        batchVoteButton.setEnabled(canOperate && !batchVoteBusy);
        // Alpha follows the enabled state: 1 when enabled, 0.55 when disabled.
        batchVoteButton.setAlpha(batchVoteButton.isEnabled() ? 1f : 0.55f);
        if (batchVoteTipView != null) {
            batchVoteTipView.setText(canOperate
                    ? "仅给当前画展中审核通过的作品统一加票，不记录投票日志。单次最多加10票。"
                    : "请先上架一个当前画展，再使用统一加票工具。");
        }
    }

    public final String pickNonEmpty(String first, String fallback) {
        return TextUtils.isEmpty(first) ? fallback : first;
    }

    /**
     * Maps null to 0 so the toast shows 0 instead of "null".
     */
    public final int unboxOrZero(Integer value) {
        return value == null ? 0 : value;
    }
}
