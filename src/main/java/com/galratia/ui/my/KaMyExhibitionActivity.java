/*
 * Shows the user's exhibition area as three swipeable pages (current exhibition, history, badges)
 * and ties them to backend calls through the shared service. On creation it builds the dialog
 * helper and service, binds views, registers a launcher for resubmission results and sets up the
 * pager, then runs syncLoginAndLoad. That step binds a logged-in user to the device once, and
 * every path through it ends in loadCurrentExhibition, which stores exhibitionCode and refreshes
 * all pages. Public methods act on work and reward items (detail, rename, certificate, ad-free
 * claim), and a successful rename or claim reloads the pages. The flags rewardClaiming and
 * syncingLogin stop a second request from starting while one is in flight.
 */
package com.galratia.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import b4.CertificateHelper;

import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.exhibition.KaArtworkDetailActivity;
import com.galratia.ui.exhibition.KaExhibitionHomeActivity;
import com.galratia.ui.submit.KaSubmitArtworkActivity;
import com.zentalor.R;
import com.zentalor.social.model.SocialUser;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;

import y3.BenefitStore;
import y3.DensityUtils;
import y3.LoadingDialog;

public class KaMyExhibitionActivity extends BaseActivity {

    public TextView currentTab;
    public TextView historyTab;
    public TextView badgeTab;
    public ViewPager2 viewPager;
    public TextView tipText;
    public ImageButton backButton;
    public ImageButton goCenterButton;

    public KaAppGalraTiaService galraTiaService;
    public KaMyExhibitionPagerAdapter pagerAdapter;
    public ActivityResultLauncher<Intent> resultLauncher;
    public LoadingDialog progressHelper;
    /**
     * Starts empty and changes only when a current-exhibition response succeeds with data; that
     * assignment can store null, so readers go through getExhibitionCode, and handleSubmitResult
     * uses emptiness to decide whether to fetch the exhibition first.
     */
    public String exhibitionCode = "";
    /**
     * True from the moment a claim request is sent until either callback runs; claimAdFreeReward
     * rejects new claims while it is set.
     */
    public boolean rewardClaiming = false;
    /**
     * User id last bound successfully; 0 means none yet, and because syncLoginAndLoad only binds
     * ids above 0, a real user never matches the initial value.
     */
    public long boundUserId = 0L;
    /**
     * Set while a bind call is in flight so repeated syncLoginAndLoad calls do not send a second
     * bind.
     */
    public boolean syncingLogin = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_my_exhibition);
        progressHelper = new LoadingDialog(this);
        galraTiaService = KidsArtServices.getService(this);
        bindViews();
        registerResultLauncher();
        setupPager();
        syncLoginAndLoad();
    }

    /**
     * Each tab button only moves the pager to its position (0, 1 or 2); tab styling and page
     * loading happen in the page-change callback set up in setupPager.
     */
    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        goCenterButton = findViewById(R.id.btnGoCenter);
        currentTab = findViewById(R.id.btnCurrent);
        historyTab = findViewById(R.id.btnHistory);
        badgeTab = findViewById(R.id.btnBadgeTab);
        tipText = findViewById(R.id.tvTitleTip);
        viewPager = findViewById(R.id.viewPager);

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        goCenterButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                startActivity(new Intent(KaMyExhibitionActivity.this, KaExhibitionHomeActivity.class));
            }
        });
        currentTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        historyTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        badgeTab.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                viewPager.setCurrentItem(2, true);
            }
        });
    }

    private void setupPager() {
        pagerAdapter = new KaMyExhibitionPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 on each side covers all three pages, so none of them is torn down when the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // getPageFragment can return something other than the two fragment types, for
                // example null before a page exists; in that case the instanceof checks fail and
                // no load is triggered.
                selectTab(position);
                Fragment fragment = pagerAdapter.getPageFragment(position);
                if (fragment instanceof KaMyExhibitionPageFragment) {
                    ((KaMyExhibitionPageFragment) fragment).loadData(false);
                } else if (fragment instanceof KaMyBadgeFragment) {
                    ((KaMyBadgeFragment) fragment).loadSummary();
                }
            }
        });
        // Styles the first tab and sets its tip directly, so the header is correct from the start.
        selectTab(0);
    }

    /**
     * Walks the three fixed positions; exhibition pages get refresh with the flag and the badge
     * page reloads its summary. The flag is true after the current exhibition is (re)loaded or a
     * resubmission returns, and false after a rename or reward claim.
     */
    private void refreshPages(boolean refreshCurrentExhibition) {
        for (int i = 0; i < 3; i++) {
            Fragment fragment = pagerAdapter.getPageFragment(i);
            if (fragment instanceof KaMyExhibitionPageFragment) {
                ((KaMyExhibitionPageFragment) fragment).refresh(refreshCurrentExhibition);
            } else if (fragment instanceof KaMyBadgeFragment) {
                ((KaMyBadgeFragment) fragment).loadSummary();
            }
        }
    }

    /**
     * Exactly one tab is styled as selected; any index other than 0 or 1 falls through to the
     * badge tip text.
     */
    private void selectTab(int index) {
        styleTab(currentTab, index == 0);
        styleTab(historyTab, index == 1);
        styleTab(badgeTab, index == 2);
        if (index == 0) {
            tipText.setText("看看这期作品收到了多少鼓励和小红花");
        } else if (index == 1) {
            tipText.setText("翻一翻以前参加过的画展足迹");
        } else {
            tipText.setText("把勋章、证书和无广告奖励都收进这里");
        }
    }

    public KaAppGalraTiaService getGalraTiaService() {
        return galraTiaService;
    }

    /**
     * Never returns null, since exhibitionCode can be assigned null from a server response.
     */
    public String getExhibitionCode() {
        return exhibitionCode == null ? "" : exhibitionCode;
    }

    public void showBadgePage() {
        viewPager.setCurrentItem(2, true);
    }

    /**
     * Routes by reviewStatus: 0 shows the pending-review dialog, 2 opens the resubmission flow,
     * and every other value opens the artwork detail keyed by shareCode.
     */
    public void openWorkDetail(KaCommonModels.WorkItem item) {
        if (item == null) {
            return;
        }
        if (item.reviewStatus == 0) {
            showPendingReviewDialog();
            return;
        }
        if (item.reviewStatus == 2) {
            openSubmitArtwork(item);
            return;
        }
        Intent intent = new Intent(this, KaArtworkDetailActivity.class);
        intent.putExtra("extra_share_code", item.shareCode);
        startActivity(intent);
    }

    /**
     * Shows a message and returns when either argument is null, so CertificateHelper is only
     * called with both present.
     */
    public void showCertificate(KaCommonModels.WorkItem item, KaCommonModels.RewardItem reward) {
        if (item == null || reward == null) {
            DensityUtils.showToast(this, "证书内容还没有准备好");
            return;
        }
        CertificateHelper.showCertificate(this, item, reward);
    }

    /**
     * Switches to the badge page whatever item and reward are passed.
     */
    public void onCertificateAction(KaCommonModels.WorkItem item, KaCommonModels.RewardItem reward) {
        showBadgePage();
    }

    /**
     * Renaming is allowed only when reviewStatus is 1 and resultPublished is not 1; in any other
     * case the dialog never opens.
     */
    public void showRenameDialog(KaCommonModels.WorkItem item) {
        if (item == null) {
            return;
        }
        if (item.reviewStatus != 1) {
            DensityUtils.showToast(this, "只有审核通过的作品才能修改名称");
            return;
        }
        if (item.resultPublished == 1) {
            DensityUtils.showToast(this, "结果公布后不支持修改作品名称");
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ka_dialog_rename_work, null, false);
        EditText nameInput = dialogView.findViewById(R.id.etWorkName);
        TextView countView = dialogView.findViewById(R.id.tvNameCount);
        TextView cancelButton = dialogView.findViewById(R.id.btnCancelRename);
        TextView confirmButton = dialogView.findViewById(R.id.btnConfirmRename);
        String currentName = item.workName == null ? "" : item.workName;
        nameInput.setText(currentName);
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // Puts the cursor after the existing name so typing appends to it.
        nameInput.setSelection(nameInput.getText() == null ? 0 : nameInput.getText().length());
        // Seeds the counter from the starting name, e.g. a 5-character name shows 5/64 before any
        // edit.
        countView.setText(currentName.length() + "/64");
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on every edit from the current text length.
                int length = s == null ? 0 : s.length();
                countView.setText(length + "/64");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        cancelButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Trimmed before checking, so a name of only spaces becomes empty and is rejected,
                // and "  Sun  " is sent as "Sun".
                String newName = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
                if (newName.isEmpty()) {
                    DensityUtils.showToast(KaMyExhibitionActivity.this, "作品名称不能为空");
                    return;
                }
                // TextUtils.equals treats a null workName as different from any non-empty name, so
                // a work with no name can still be renamed.
                if (TextUtils.equals(newName, item.workName)) {
                    DensityUtils.showToast(KaMyExhibitionActivity.this, "名字还没有变化哦");
                    return;
                }
                // The dialog is passed along so it is closed only after the server confirms the
                // rename.
                renameWork(item, newName, dialog);
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order: missing reward, invalid id, already claimed, claim in flight; only when
     * all pass is the request sent.
     */
    public void claimAdFreeReward(KaCommonModels.WorkItem item, KaCommonModels.RewardItem reward) {
        if (reward == null) {
            DensityUtils.showToast(this, "无广告奖励还没有准备好");
            return;
        }
        if (reward.id <= 0L) {
            DensityUtils.showToast(this, "奖励信息异常，暂时无法领取");
            return;
        }
        if (reward.claimStatus == 1) {
            DensityUtils.showToast(this, "该无广告奖励已经领取过啦");
            return;
        }
        if (rewardClaiming) {
            DensityUtils.showToast(this, "正在领取中，请稍等");
            return;
        }
        submitAdFreeRewardClaim(reward);
    }

    public final void submitAdFreeRewardClaim(KaCommonModels.RewardItem reward) {
        // Repeats the id check because this public method can be called without going through
        // claimAdFreeReward.
        if (reward == null || reward.id <= 0L) {
            DensityUtils.showToast(this, "奖励信息异常，暂时无法领取");
            return;
        }
        // The flag is set before the call is enqueued, so a tap that arrives while the request is
        // pending is rejected.
        rewardClaiming = true;
        progressHelper.showLoading("正在领取无广告奖励...");
        galraTiaService.claimRewardVip(reward.id).enqueue(new Callback<BaseResponse<KaAppModels.AdFreeBenefitRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.AdFreeBenefitRes>> call, Response<BaseResponse<KaAppModels.AdFreeBenefitRes>> response) {
                rewardClaiming = false;
                progressHelper.hideLoading();
                BaseResponse<KaAppModels.AdFreeBenefitRes> body = response.body();
                if (body != null && body.isSuccess()) {
                    KaAppModels.AdFreeBenefitRes data = body.getData();
                    BenefitStore.INSTANCE.saveAdFreeBenefit(KaMyExhibitionActivity.this, data);
                    // Marks the reward claimed locally, so a later tap is refused even before the
                    // pages reload.
                    reward.claimStatus = 1;
                    DensityUtils.showToast(KaMyExhibitionActivity.this, buildAdFreeMessage(data));
                    refreshPages(false);
                } else {
                    DensityUtils.showToast(KaMyExhibitionActivity.this, body == null ? "领取无广告奖励失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.AdFreeBenefitRes>> call, Throwable t) {
                rewardClaiming = false;
                progressHelper.hideLoading();
                DensityUtils.showToast(KaMyExhibitionActivity.this, "领取无广告奖励失败：" + (t == null ? "网络异常" : t.getMessage()));
            }
        });
    }

    /**
     * Builds the success message by precedence: an end time wins, then a positive day total, then
     * a generic text. For example, activeEndTime null and totalGrantDays 7 gives the message with
     * 7 days; an empty end time counts the same as null.
     */
    public final String buildAdFreeMessage(KaAppModels.AdFreeBenefitRes data) {
        if (data == null) {
            return "无广告奖励领取成功";
        }
        String end = data.activeEndTime == null ? "" : data.activeEndTime;
        Integer totalGrantDays = data.totalGrantDays == null ? 0 : data.totalGrantDays;
        if (!TextUtils.isEmpty(end)) {
            return "已开启无广告体验，当前有效期到 " + end;
        }
        if (totalGrantDays > 0) {
            return "无广告奖励领取成功，累计已获得 " + totalGrantDays + " 天";
        }
        return "无广告奖励领取成功";
    }

    /**
     * On success the item keeps the new name locally and the dialog closes if still showing; on
     * failure the dialog stays open, so the user can edit and try again.
     */
    public final void renameWork(KaCommonModels.WorkItem item, String newName, AlertDialog renameDialog) {
        progressHelper.showLoading("正在更新作品名称...");
        KaAppModels.RenameWorkReq req = new KaAppModels.RenameWorkReq(newName);
        galraTiaService.renameMyWork(item.shareCode, req).enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                progressHelper.hideLoading();
                BaseResponse<Boolean> body = response.body();
                if (body != null && body.isSuccess()) {
                    // Updating the item in place means reopening the dialog starts from the new
                    // name and the unchanged-name check compares against it.
                    item.workName = newName;
                    if (renameDialog != null && renameDialog.isShowing()) {
                        renameDialog.dismiss();
                    }
                    DensityUtils.showToast(KaMyExhibitionActivity.this, "作品名称更新成功");
                    refreshPages(false);
                } else {
                    DensityUtils.showToast(KaMyExhibitionActivity.this, body == null ? "更新作品名称失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                progressHelper.hideLoading();
                DensityUtils.showToast(KaMyExhibitionActivity.this, "更新作品名称失败：" + t.getMessage());
            }
        });
    }

    /**
     * The callback sends every result from the submit screen to handleSubmitResult.
     */
    public final void registerResultLauncher() {
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> handleSubmitResult(result)
        );
    }

    /**
     * Acts only on RESULT_OK with data whose refresh extra is true. It jumps to the first page
     * without animation and restyles the tabs, then either fetches the exhibition (which refreshes
     * the pages itself) when no code is known yet, or refreshes the pages directly.
     */
    public final void handleSubmitResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        boolean changed = result.getData().getBooleanExtra("extra_refresh_my_exhibition", false);
        if (!changed) {
            return;
        }
        viewPager.setCurrentItem(0, false);
        selectTab(0);
        if (TextUtils.isEmpty(exhibitionCode)) {
            loadCurrentExhibition();
        } else {
            refreshPages(true);
        }
    }

    /**
     * With no user or a non-positive id, or when this user is already bound, it loads straight
     * away. If a bind is already running it returns, and that call's callbacks do the load.
     * Otherwise it binds and loads afterwards whether the bind succeeded or not, so the pages
     * always get data.
     */
    public final void syncLoginAndLoad() {
        SocialUser user = getCurrentUser();
        if (user == null || user.getUserId() == null || user.getUserId() <= 0L) {
            loadCurrentExhibition();
            return;
        }
        long userId = user.getUserId();
        if (boundUserId == userId) {
            loadCurrentExhibition();
            return;
        }
        if (syncingLogin) {
            return;
        }
        syncingLogin = true;
        progressHelper.showLoading("正在同步登录信息...");
        galraTiaService.bindUserDevice(new KaAppModels.BindUserDeviceReq(userId)).enqueue(new Callback<BaseResponse<KaAppModels.BindUserDeviceRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Response<BaseResponse<KaAppModels.BindUserDeviceRes>> response) {
                syncingLogin = false;
                progressHelper.hideLoading();
                BaseResponse<KaAppModels.BindUserDeviceRes> body = response.body();
                if (body != null && body.isSuccess()) {
                    // Recorded only on success, so a failed bind is retried the next time this
                    // method runs.
                    boundUserId = userId;
                } else {
                    DensityUtils.showToast(KaMyExhibitionActivity.this, body == null ? "登录信息同步失败，先为你展示当前数据" : body.getMessage());
                }
                loadCurrentExhibition();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Throwable t) {
                syncingLogin = false;
                progressHelper.hideLoading();
                DensityUtils.showToast(KaMyExhibitionActivity.this, "登录信息同步失败，先为你展示当前数据");
                loadCurrentExhibition();
            }
        });
    }

    /**
     * Pages are refreshed on success, on a failed or empty response, and on network failure; only
     * a successful response with data replaces exhibitionCode, so an earlier value survives a
     * failed fetch.
     */
    public final void loadCurrentExhibition() {
        galraTiaService.getCurrentExhibition().enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    exhibitionCode = body.getData().exhibitionCode;
                }
                refreshPages(true);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
                refreshPages(true);
            }
        });
    }

    /**
     * Without a registered launcher the screen still opens, but its result never reaches
     * handleSubmitResult.
     */
    public final void openSubmitArtwork(KaCommonModels.WorkItem item) {
        Intent intent = KaSubmitArtworkActivity.createResubmitIntent(this, item);
        if (resultLauncher != null) {
            resultLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * The dialog closes on the know button, a back press or an outside touch; the other button
     * closes it and opens the exhibition home screen.
     */
    public final void showPendingReviewDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ka_dialog_pending_review, null, false);
        TextView knowButton = dialogView.findViewById(R.id.btnKnow);
        TextView goButton = dialogView.findViewById(R.id.btnGoCenter);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        knowButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismiss();
            }
        });
        goButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(KaMyExhibitionActivity.this, KaExhibitionHomeActivity.class));
            }
        });
        dialog.show();
    }

    /**
     * Any throwable from the session lookup becomes null, which syncLoginAndLoad treats the same
     * as no logged-in user.
     */
    public final SocialUser getCurrentUser() {
        try {
            return UserSessionManager.getInstance().getCurrentUser();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Selected tabs get the highlighted background and opaque white text, the others the normal
     * background and an opaque dark text color.
     */
    public final void styleTab(TextView button, boolean selected) {
        button.setBackgroundResource(selected ? R.drawable.ka_bg_sort_selected : R.drawable.ka_bg_sort_normal);
        button.setTextColor(selected ? 0xFFFFFFFF : 0xFF43354A);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // CertificateHelper gets the first chance at the result; when it reports the request as
        // its own, the result is not passed on to the superclass.
        if (CertificateHelper.handlePermissionResult(requestCode, grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
