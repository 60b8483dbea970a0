/*
 * Shows a reward-issuing dashboard for one exhibition and sends award actions to the right place.
 * onCreate fetches the exhibition list, stores the first entry's code in exhibitionCode, and that
 * callback then loads the dashboard for it. onResume reloads the dashboard whenever a code is
 * already known, so coming back from the candidate or issued-reward screens refreshes the counts.
 * showDashboard caches the action items and the canIssueReward flag, which the click handlers read
 * later. Award types 1 and 2 are issued directly through the service and then reload the
 * dashboard, while types 3 to 5 open a candidate screen with the code and type.
 */
package com.galratia.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

public class KaAdminRewardManageActivity extends BaseActivity {

    public KaAdminGalraTiaService service;
    /**
     * Filled only by showDashboard from the latest dashboard response; findActionItem searches it
     * by awardType.
     */
    public final List<KaAdminModels.RewardActionItem> actionItems = new ArrayList<>();

    public TextView exhibitionNameView;
    public TextView themeTitleView;
    public TextView timeInfoView;
    public TextView approvedCountView;
    public TextView issueTipView;
    public TextView participationButton;
    public TextView popularButton;
    public TextView creativeButton;
    public TextView colorButton;
    public TextView advancedButton;
    public TextView issuedRewardsButton;

    /**
     * Stays empty until loadFirstExhibition succeeds; every action that needs an exhibition checks
     * it first and stops with a toast when it is empty.
     */
    public String exhibitionCode = "";
    /**
     * Mirrors canIssueReward == 1 from the latest dashboard and stays false until one is shown, so
     * award clicks are refused before the first load.
     */
    public boolean canIssueReward = false;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_reward_manage_new);
        service = KidsArtServices.getAdminService(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadFirstExhibition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start the code is still empty here because loadFirstExhibition has only
        // enqueued its call, so that callback loads the dashboard instead; later resumes reload it
        // directly.
        if (!TextUtils.isEmpty(exhibitionCode)) {
            loadDashboard();
        }
    }

    private void initViews() {
        issueTipView = findViewById(R.id.tvIssueTip);
        ImageButton backButton = findViewById(R.id.btnBack);
        exhibitionNameView = findViewById(R.id.tvExhibitionName);
        themeTitleView = findViewById(R.id.tvThemeTitle);
        timeInfoView = findViewById(R.id.tvTimeInfo);
        approvedCountView = findViewById(R.id.tvApprovedCount);
        participationButton = findViewById(R.id.btnParticipation);
        popularButton = findViewById(R.id.btnPopular);
        creativeButton = findViewById(R.id.btnCreative);
        colorButton = findViewById(R.id.btnColor);
        advancedButton = findViewById(R.id.btnAdvanced);

        AdminUiHelper.setClickAction(this, backButton, this::finish);
        AdminUiHelper.setClickAction(this, participationButton, this::selectParticipationAward);
        AdminUiHelper.setClickAction(this, popularButton, this::selectPopularAward);
        AdminUiHelper.setClickAction(this, creativeButton, this::selectCreativeAward);
        AdminUiHelper.setClickAction(this, colorButton, this::selectColorAward);
        AdminUiHelper.setClickAction(this, advancedButton, this::selectAdvancedAward);
        // The issued-rewards button is looked up inline, and showDashboard never dims it, so it
        // stays usable whenever an exhibition code exists.
        AdminUiHelper.setClickAction(this, issuedRewardsButton = findViewById(R.id.btnIssuedRewards), this::openIssuedRewards);
    }

    public final void loadFirstExhibition() {
        // Only the first element of the returned list is used. A missing body, a failed success
        // flag, null data, a null list or an empty list leaves exhibitionCode empty, shows a toast
        // and requests no dashboard.
        service.getExhibitions(1, 1, 1).enqueue(new Callback<BaseResponse<KaAdminModels.ExhibitionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Response<BaseResponse<KaAdminModels.ExhibitionPageRes>> response) {
                BaseResponse<KaAdminModels.ExhibitionPageRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null || body.getData().list == null || body.getData().list.isEmpty()) {
                    DensityUtils.showToast(KaAdminRewardManageActivity.this, "请先创建并上架月度画展");
                    return;
                }
                exhibitionCode = body.getData().list.get(0).exhibitionCode;
                loadDashboard();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Throwable t) {
                DensityUtils.showToast(KaAdminRewardManageActivity.this, "加载活动失败：" + t.getMessage());
            }
        });
    }

    private void loadDashboard() {
        // With no code known, no request is sent and no loading dialog appears.
        if (TextUtils.isEmpty(exhibitionCode)) {
            return;
        }
        loadingDialog.show("正在加载发奖面板...");
        service.getRewardDashboard(exhibitionCode).enqueue(new Callback<BaseResponse<KaAdminModels.RewardDashboardRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.RewardDashboardRes>> call, Response<BaseResponse<KaAdminModels.RewardDashboardRes>> response) {
                // The dialog is dismissed on both the response and the failure path, so it never
                // stays up after the request ends.
                loadingDialog.dismiss();
                BaseResponse<KaAdminModels.RewardDashboardRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.showToast(KaAdminRewardManageActivity.this, "发奖面板加载失败");
                    return;
                }
                showDashboard(body.getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.RewardDashboardRes>> call, Throwable t) {
                loadingDialog.dismiss();
                DensityUtils.showToast(KaAdminRewardManageActivity.this, "发奖面板加载失败：" + t.getMessage());
            }
        });
    }

    public final void showDashboard(KaAdminModels.RewardDashboardRes data) {
        // Clearing first means a type missing from the new response cannot match an item from an
        // older one; a null actions list leaves no items at all.
        actionItems.clear();
        if (data.actions != null) {
            actionItems.addAll(data.actions);
        }
        exhibitionNameView.setText(data.exhibitionName + "（" + data.exhibitionCode + "）");
        themeTitleView.setText(TextUtils.isEmpty(data.themeTitle) ? "本期主题待补充" : data.themeTitle);
        timeInfoView.setText("评审截止：" + textOrDefault(data.reviewEndTime) + "    结果公布：" + textOrDefault(data.resultPublishTime));
        approvedCountView.setText("已审核通过作品：" + data.approvedWorkCount + " 幅");
        // Any value other than 1 turns issuing off.
        canIssueReward = data.canIssueReward == 1;
        issueTipView.setText(TextUtils.isEmpty(data.rewardIssueTip) ? "" : data.rewardIssueTip);
        // The tip is drawn in one opaque color when issuing is allowed and in another when it is
        // not.
        issueTipView.setTextColor(canIssueReward ? 0xFF2E7D32 : 0xFFE86C5B);

        // Dimming only changes alpha, so the buttons stay clickable; handleAwardClick enforces the
        // flag on its own.
        setButtonEnabled(participationButton, canIssueReward);
        setButtonEnabled(popularButton, canIssueReward);
        setButtonEnabled(creativeButton, canIssueReward);
        setButtonEnabled(colorButton, canIssueReward);
        setButtonEnabled(advancedButton, canIssueReward);

        // Types 1 to 5 map to the five buttons in order. A type missing from actionItems leaves
        // that button's current text unchanged.
        bindActionButton(participationButton, findActionItem(1));
        bindActionButton(popularButton, findActionItem(2));
        bindActionButton(creativeButton, findActionItem(3));
        bindActionButton(colorButton, findActionItem(4));
        bindActionButton(advancedButton, findActionItem(5));
    }

    /**
     * A linear scan returns the first non-null item with a matching type, so with duplicates the
     * earlier one wins; it returns null when none match.
     */
    public final KaAdminModels.RewardActionItem findActionItem(int awardType) {
        for (KaAdminModels.RewardActionItem item : actionItems) {
            if (item != null && item.awardType == awardType) {
                return item;
            }
        }
        return null;
    }

    public final void bindActionButton(TextView button, KaAdminModels.RewardActionItem item) {
        if (button == null || item == null) {
            return;
        }
        // Builds three lines: the award name, the granted and target counts, and the member days.
        // For example grantedCount 3, targetCount 10 and vipDays 30 give "3 / 10" on the second
        // line and "30" days on the third.
        button.setText(item.awardName + "\n已发 " + item.grantedCount + " / " + item.targetCount + "\n" + item.vipDays + "天会员");
    }

    public final void setButtonEnabled(TextView button, boolean enabled) {
        if (button == null) {
            return;
        }
        // Full opacity when enabled and 0.45 when disabled.
        button.setAlpha(enabled ? 1f : 0.45f);
    }

    private void selectParticipationAward() {
        handleAwardClick(1);
    }

    private void selectPopularAward() {
        handleAwardClick(2);
    }

    private void selectCreativeAward() {
        handleAwardClick(3);
    }

    private void selectColorAward() {
        handleAwardClick(4);
    }

    public final void selectAdvancedAward() {
        handleAwardClick(5);
    }

    /**
     * The checks run in order: no exhibition code, then issuing not allowed, then the branch on
     * award type.
     */
    public final void handleAwardClick(int awardType) {
        if (TextUtils.isEmpty(exhibitionCode)) {
            DensityUtils.showToast(this, "当前没有可发奖活动");
            return;
        }
        if (!canIssueReward) {
            // The dashboard's tip text is reused as the refusal message, with a fixed message when
            // the tip is empty.
            DensityUtils.showToast(this, TextUtils.isEmpty(issueTipView.getText()) ? "还没到评审期，暂时不能发奖" : issueTipView.getText().toString());
            return;
        }
        // Participation and popular awards are issued automatically; the others need a candidate choice
        if (awardType == 1 || awardType == 2) {
            autoIssueAward(awardType);
            return;
        }

        // The candidate screen receives the code and award type under these extra keys. The
        // dashboard refreshes in onResume when the user returns.
        Intent intent = new Intent(this, KaAdminAwardCandidateActivity.class);
        intent.putExtra("exhibitionCode", exhibitionCode);
        intent.putExtra("selectedAwardType", awardType);
        startActivity(intent);
    }

    public final void autoIssueAward(int awardType) {
        // The dialog text only tells type 1 apart from everything else, so type 2 gets the second
        // message.
        loadingDialog.show(awardType == 1 ? "正在自动发放参与奖..." : "正在自动发放人气奖...");
        // The request carries the exhibition code, the award type and a fixed operator label.
        service.autoIssueAward(new KaAdminModels.AutoIssueAwardReq(exhibitionCode, awardType, "手机端运营")).enqueue(new Callback<BaseResponse<KaAdminModels.AutoIssueAwardRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.AutoIssueAwardRes>> call, Response<BaseResponse<KaAdminModels.AutoIssueAwardRes>> response) {
                loadingDialog.dismiss();
                BaseResponse<KaAdminModels.AutoIssueAwardRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.showToast(KaAdminRewardManageActivity.this, "自动发奖失败");
                    return;
                }
                KaAdminModels.AutoIssueAwardRes data = body.getData();
                // The toast reports the award name and the success, ignored and replaced counts
                // from the response.
                DensityUtils.showToast(KaAdminRewardManageActivity.this, data.awardName + " 发放完成：成功" + data.successCount + "，忽略" + data.ignoredCount + "，覆盖" + data.replacedCount);
                // Reloading updates the granted counts shown on the buttons.
                loadDashboard();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.AutoIssueAwardRes>> call, Throwable t) {
                loadingDialog.dismiss();
                DensityUtils.showToast(KaAdminRewardManageActivity.this, "自动发奖失败：" + t.getMessage());
            }
        });
    }

    /**
     * An empty exhibition code stops here with a toast; otherwise the issued-reward list opens for
     * the current code.
     */
    public final void openIssuedRewards() {
        if (TextUtils.isEmpty(exhibitionCode)) {
            DensityUtils.showToast(this, "当前没有可用活动");
            return;
        }
        Intent intent = new Intent(this, KaAdminIssuedRewardListActivity.class);
        intent.putExtra("exhibitionCode", exhibitionCode);
        startActivity(intent);
    }

    /**
     * Null or empty text becomes "--", so missing times still leave the label readable.
     */
    private String textOrDefault(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }
}
