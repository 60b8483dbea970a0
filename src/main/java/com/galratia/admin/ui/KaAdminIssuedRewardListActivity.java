/*
 * Lists the awards already issued for the one exhibition whose code arrives in the
 * "exhibitionCode" intent extra, and lets an operator revoke one of them. The adapter reports a
 * tapped row to showRevokeConfirm. Confirming the dialog calls revokeAward, and a successful
 * revoke reloads the list through loadIssuedAwards. The list also loads from both onCreate and
 * onResume. The shared LoadingDialog is shown before each request and dismissed in both the
 * response and failure callbacks, so it never stays open after a call ends.
 */
package com.galratia.admin.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

/**
 * 运营后台“奖励管理”页面。
 * 这里展示后台已发放的奖励，并允许在确认后执行奖励回收。
 */
public class KaAdminIssuedRewardListActivity extends BaseActivity {
    public KaAdminIssuedRewardAdapter adapter;
    public KaAdminGalraTiaService galraTiaService;
    public LoadingDialog loadingHelper;
    /**
     * The "" default is overwritten in onCreate by getStringExtra, which can yield null;
     * loadIssuedAwards uses TextUtils.isEmpty, so null and "" are both treated as a missing
     * exhibition.
     */
    public String exhibitionCode = "";

    // 首次进入页面时初始化展示控件，并默认加载第一页数据。
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_issued_reward_list);
        exhibitionCode = getIntent().getStringExtra("exhibitionCode");
        galraTiaService = KidsArtServices.getAdminService(this);
        loadingHelper = new LoadingDialog(this);
        ImageButton btnBack = findViewById(R.id.btnBack);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        AdminUiHelper.bindClick(this, btnBack, this::finish);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KaAdminIssuedRewardAdapter(this);
        // Row taps pass their IssuedAwardItem here, and showRevokeConfirm returns early on null.
        adapter.setListener(this::showRevokeConfirm);
        recyclerView.setAdapter(adapter);
        loadIssuedAwards();
    }

    // 页面每次回到前台时刷新列表，确保回收后状态能及时同步。
    @Override
    public void onResume() {
        super.onResume();
        loadIssuedAwards();
    }

    // 回收前二次确认，明确告诉运营人员后续影响。
    public final void showRevokeConfirm(@Nullable KaAdminModels.IssuedAwardItem item) {
        if (item == null) {
            return;
        }
        // The negative button has no listener, so it only closes the dialog. The positive button's
        // lambda captures this item, so the revoke targets the row that was tapped.
        new AlertDialog.Builder(this)
                .setTitle("回收奖励")
                .setMessage("确定要回收这幅作品的“" + item.awardName + "”吗？\n回收后会自动补回参与奖。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定回收", (dialog, which) -> revokeAward(item))
                .show();
    }

    // 调用回收接口，成功后刷新列表。
    public final void revokeAward(KaAdminModels.IssuedAwardItem item) {
        loadingHelper.show("正在回收奖励...");
        // The revoke request combines the page-level exhibitionCode with the item's workId and a
        // fixed operator label string.
        galraTiaService.revokeAward(new KaAdminModels.RevokeAwardReq(
                        exhibitionCode,
                        item.workId,
                        "手机端运营"
                ))
                .enqueue(new Callback<BaseResponse<KaAdminModels.RevokeAwardRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAdminModels.RevokeAwardRes>> call,
                                           Response<BaseResponse<KaAdminModels.RevokeAwardRes>> response) {
                        loadingHelper.dismiss();
                        BaseResponse<KaAdminModels.RevokeAwardRes> body = response.body();
                        // Retrofit gives a null body for non-2xx responses, which falls through to
                        // the generic failure toast. A 2xx body that is not successful, or has no
                        // data, shows the server's message instead.
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            DensityUtils.showToast(KaAdminIssuedRewardListActivity.this, body.getData().resultMessage);
                            // The list is reloaded so the revoked award's new state appears
                            // without leaving the page.
                            loadIssuedAwards();
                            return;
                        }
                        DensityUtils.showToast(KaAdminIssuedRewardListActivity.this,
                                body == null ? "回收失败" : body.getMessage());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAdminModels.RevokeAwardRes>> call, Throwable t) {
                        loadingHelper.dismiss();
                        DensityUtils.showToast(KaAdminIssuedRewardListActivity.this, "回收失败：" + t.getMessage());
                    }
                });
    }

    // 加载第一页已发放的奖励数据（每页 100 条）。
    public final void loadIssuedAwards() {
        if (TextUtils.isEmpty(exhibitionCode)) {
            DensityUtils.showToast(this, "活动信息为空");
            return;
        }
        loadingHelper.show("正在加载已发放奖励...");
        // Page 1 with size 100 is requested, and no further pages are fetched, so at most 100
        // records are shown.
        galraTiaService.getIssuedAwards(exhibitionCode, 1, 100).enqueue(new Callback<BaseResponse<KaAdminModels.IssuedAwardPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.IssuedAwardPageRes>> call,
                                   Response<BaseResponse<KaAdminModels.IssuedAwardPageRes>> response) {
                loadingHelper.dismiss();
                BaseResponse<KaAdminModels.IssuedAwardPageRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // The adapter's items are replaced with the records. On any failure the
                    // previous list stays on screen and only a toast appears.
                    adapter.setItems(body.getData().records);
                    return;
                }
                DensityUtils.showToast(KaAdminIssuedRewardListActivity.this, "已发放奖励加载失败");
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.IssuedAwardPageRes>> call, Throwable t) {
                loadingHelper.dismiss();
                DensityUtils.showToast(KaAdminIssuedRewardListActivity.this, "已发放奖励加载失败：" + t.getMessage());
            }
        });
    }
}
