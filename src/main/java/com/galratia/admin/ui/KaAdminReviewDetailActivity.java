/*
 * Shows one artwork under review and lets an admin approve it, reject it, or toggle its featured
 * state. Every action enqueues a network call behind the loading dialog. Each successful action
 * reloads the detail from the server, and the bind methods then redraw the whole screen from the
 * latest detail. The owner row and trace button hold no state of their own, so each rebind must
 * show, hide or reset them fully.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import trace.TraceFileResolver;

import api.KidsArtServices;

import y3.DensityUtils;
import util.TraceViewerLauncher;
import y3.LoadingDialog;

public class KaAdminReviewDetailActivity extends BaseActivity {
    /**
     * workId comes from the "id" intent extra, or 0 when the extra is absent; every service call
     * sends this value.
     */
    public long workId; public KaAdminGalraTiaService service; public LoadingDialog loadingDialog;
    /**
     * Null until the first successful load; the bind methods and the featured toggle check for
     * null before they read it.
     */
    public KaCommonModels.WorkDetail detail;
    public ImageView ivPreview, ivOwnerLogo; public LinearLayout layoutOwner; public TextView tvOwnerNickname, tvName, tvStatus, tvMeta, tvIntro, tvVote, tvRemark, btnFeature, btnTrace;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // The button handlers wired below read workId and service, so both are set before any of
        // them can run.
        super.onCreate(savedInstanceState); setContentView(R.layout.ka_admin_activity_review_detail); workId = getIntent().getLongExtra("id", 0); service = KidsArtServices.adminService(this); loadingDialog = new LoadingDialog(this);
        ivPreview = findViewById(R.id.ivPreview); layoutOwner = findViewById(R.id.layoutOwner); ivOwnerLogo = findViewById(R.id.ivOwnerLogo); tvOwnerNickname = findViewById(R.id.tvOwnerNickname); tvName = findViewById(R.id.tvName); tvStatus = findViewById(R.id.tvStatus); tvMeta = findViewById(R.id.tvMeta); tvIntro = findViewById(R.id.tvIntro); tvVote = findViewById(R.id.tvVote); tvRemark = findViewById(R.id.tvRemark); btnFeature = findViewById(R.id.btnFeature); btnTrace = findViewById(R.id.btnTrace);
        // loadDetail is enqueued last, after every view is found, because its callback binds into
        // those views.
        AdminUiHelper.setOnClick(this, findViewById(R.id.btnBack), this::finish); AdminUiHelper.setOnClick(this, findViewById(R.id.btnApprove), this::approve); AdminUiHelper.setOnClick(this, findViewById(R.id.btnReject), this::showRejectDialog); AdminUiHelper.setOnClick(this, btnFeature, this::toggleFeatured); AdminUiHelper.setOnClick(this, btnTrace, this::openTrace); loadDetail();
    }

    /**
     * The loading dialog is dismissed on every outcome. detail changes only when the response
     * succeeds and carries data, so a failed reload keeps the previous detail on screen.
     */
    private void loadDetail() { loadingDialog.show("正在打开作品大图...", ""); service.getReviewDetail(workId).enqueue(new Callback<BaseResponse<KaCommonModels.WorkDetail>>() { @Override public void onResponse(Call<BaseResponse<KaCommonModels.WorkDetail>> call, Response<BaseResponse<KaCommonModels.WorkDetail>> response){ loadingDialog.dismiss(); BaseResponse<KaCommonModels.WorkDetail> body = response.body(); if (body != null && body.isSuccess() && body.getData() != null) { detail = body.getData(); bindDetail(); } else DensityUtils.toast(KaAdminReviewDetailActivity.this, "作品详情加载失败"); } @Override public void onFailure(Call<BaseResponse<KaCommonModels.WorkDetail>> call, Throwable throwable){ loadingDialog.dismiss(); DensityUtils.toast(KaAdminReviewDetailActivity.this, "作品详情加载失败：" + throwable.getMessage()); }}); }

    /**
     * A sourceType of 1 is labelled as the App album, and any other value as a photo upload. The
     * preview uses detailUrl and falls back to thumbUrl. If both are empty it shows the card
     * background, so an image from an earlier bind does not stay on screen.
     */
    public final void bindDetail() { if (detail == null) return; tvName.setText(TextUtils.isEmpty(detail.workName) ? "未命名作品" : detail.workName); tvStatus.setText(AdminUiHelper.statusText(detail.reviewStatus)); tvStatus.setBackgroundResource(AdminUiHelper.statusBackgroundRes(detail.reviewStatus)); String source = detail.sourceType == 1 ? "App画册" : "拍照上传"; tvMeta.setText("年龄组：" + AdminUiHelper.orPlaceholder(detail.ageGroupName) + " · 系列：" + AdminUiHelper.orPlaceholder(detail.categoryName) + "\n来源：" + source + " · 设备：" + AdminUiHelper.formatDeviceId(detail.ownerDeviceId) + "\n分享码：" + AdminUiHelper.orPlaceholder(detail.shareCode)); tvIntro.setText(TextUtils.isEmpty(detail.introText) ? "这幅作品没有填写介绍。" : detail.introText); tvVote.setText("小红花 " + detail.validVoteCount + " · 可疑票 " + detail.suspiciousVoteCount + " · 分享 " + detail.shareCount + " · 浏览 " + detail.viewCount); tvRemark.setText(TextUtils.isEmpty(detail.reviewRemark) ? "审核备注：暂无" : "审核备注：" + detail.reviewRemark); btnFeature.setText(detail.featuredStatus == 1 ? "取消精选" : "推荐精选"); bindOwner(); bindTrace(); String url = !TextUtils.isEmpty(detail.detailUrl) ? detail.detailUrl : detail.thumbUrl; if (!TextUtils.isEmpty(url)) Glide.with(this).load(url).fitCenter().dontAnimate().into(ivPreview); else ivPreview.setImageResource(R.drawable.ka_admin_bg_card); }
    /**
     * The owner row appears only when ownerUserBound is 1, ownerUserId is positive, and a nickname
     * or a logo exists. For example, bound=1, id=42, an empty nickname and a non-empty logo gives
     * the default nickname with a round avatar. The hide branch also clears the avatar, text and
     * click listener, because a rebind after an action may otherwise keep a stale owner.
     */
    public final void bindOwner() { if (detail == null || detail.ownerUserBound != 1 || detail.ownerUserId <= 0 || (TextUtils.isEmpty(detail.ownerUserNickname) && TextUtils.isEmpty(detail.ownerUserLogo))) { layoutOwner.setVisibility(View.GONE); ivOwnerLogo.setVisibility(View.GONE); ivOwnerLogo.setImageDrawable(null); tvOwnerNickname.setText(""); layoutOwner.setOnClickListener(null); return; } layoutOwner.setVisibility(View.VISIBLE); tvOwnerNickname.setText(TextUtils.isEmpty(detail.ownerUserNickname) ? "画友" : detail.ownerUserNickname); if (TextUtils.isEmpty(detail.ownerUserLogo)) { ivOwnerLogo.setVisibility(View.GONE); ivOwnerLogo.setImageDrawable(null); } else { ivOwnerLogo.setVisibility(View.VISIBLE); Glide.with(this).load(detail.ownerUserLogo).circleCrop().dontAnimate().into(ivOwnerLogo); } AdminUiHelper.setOnClick(this, layoutOwner, this::openOwnerHome); }
    /**
     * The text is cleared when hidden so a later rebind cannot show a stale label.
     */
    public final void bindTrace() { boolean enabled = detail != null && !TextUtils.isEmpty(detail.traceUrl); btnTrace.setVisibility(enabled ? View.VISIBLE : View.GONE); btnTrace.setText(enabled ? "查看创作轨迹" : ""); }
    public final void approve() { loadingDialog.show("正在盖上通过印章...", ""); service.approveWork(workId).enqueue(new AdSessionHolder("作品已通过")); }
    public final void showRejectDialog() { AdminUiHelper.showInputDialog(this, "填写驳回原因", "例如：边缘没有拍全，请重新拍一张更完整的作品", "", this::reject); }
    /**
     * The reason comes from the input dialog opened by showRejectDialog.
     */
    public final void reject(String reason) { loadingDialog.show("正在写驳回备注...", ""); service.rejectWork(workId, new KaAdminModels.RejectReq(reason)).enqueue(new AdSessionHolder("作品已驳回")); }
    /**
     * featuredStatus 1 selects unfeature, and any other value, or a null detail, selects feature
     * with FeatureReq(1, 100). The same test also picks the dialog text and the success message,
     * and all three run together on the main thread, so they always agree.
     */
    public final void toggleFeatured() { loadingDialog.show(detail != null && detail.featuredStatus == 1 ? "正在取消精选..." : "正在推荐精选...", ""); Call<BaseResponse<Object>> call = detail != null && detail.featuredStatus == 1 ? service.unfeatureWork(workId) : service.featureWork(workId, new KaAdminModels.FeatureReq(1, 100)); call.enqueue(new AdSessionHolder(detail != null && detail.featuredStatus == 1 ? "已取消精选" : "已推荐精选")); }
    /**
     * The trace file path uses detail.id rather than workId. Any Throwable from the resolver
     * leaves the path null, and the viewer is opened anyway with the preview and trace URLs.
     */
    public final void openTrace() { if (detail == null || TextUtils.isEmpty(detail.traceUrl)) { DensityUtils.toast(this, "这幅作品暂时没有轨迹图"); return; } String previewUrl = !TextUtils.isEmpty(detail.detailUrl) ? detail.detailUrl : detail.thumbUrl; String traceFilePath = null; try { traceFilePath = TraceFileResolver.resolveRawDataPath(this, detail.id); } catch (Throwable ignored) { /* optional; passed on as null when unavailable */ } TraceViewerLauncher.open(this, previewUrl, detail.traceUrl, detail.traceSourceMode, TextUtils.isEmpty(detail.workName) ? "未命名作品" : detail.workName, traceFilePath); }
    /**
     * Repeats the positive-id check because this can be called outside bindOwner's guarded branch.
     */
    public final void openOwnerHome() { if (detail != null && detail.ownerUserId > 0) UserHomeActivity.start(this, detail.ownerUserId); }

    /**
     * The approve, reject and featured calls share this callback, and only the success message
     * differs between them. On success it reloads the detail so the status, remark and feature
     * button show the server's new state. Both outcomes dismiss the loading dialog.
     */
    public class AdSessionHolder implements Callback<BaseResponse<Object>> { public final String message; public AdSessionHolder(String message){this.message=message;} @Override public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response){ loadingDialog.dismiss(); BaseResponse<Object> body=response.body(); if (body != null && body.isSuccess()) { DensityUtils.toast(KaAdminReviewDetailActivity.this, message); loadDetail(); } else DensityUtils.toast(KaAdminReviewDetailActivity.this, "操作失败"); } @Override public void onFailure(Call<BaseResponse<Object>> call, Throwable throwable){ loadingDialog.dismiss(); DensityUtils.toast(KaAdminReviewDetailActivity.this, "操作失败：" + throwable.getMessage()); } }
}
