/*
 * Runs two server-side cleanup jobs, removing unreferenced media or removing rejected works from
 * past exhibitions. The mode field, switched by two tabs through setMode, decides which endpoint
 * the auto and manual buttons call. The auto button sends an empty ID list, and the manual button
 * sends IDs parsed by parseIds. Both send a scan limit from parseLimit. Each endpoint's response
 * is handled by its own callback class, which writes the summary and tip text and converts result
 * rows into CleanupDisplayItem objects. All those items go to one adapter, which setMode empties
 * on every switch.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

/**
 * 运营后台“运营资源”页面。
 * 支持两类后台清理：
 * 1. 没有引用的无用媒体
 * 2. 非当期、已驳回的历史作品
 */
public class KaAdminMediaCleanupActivity extends BaseActivity {
    public static final int MODE_MEDIA = 1;
    public static final int MODE_REJECTED = 2;

    public KaAdminMediaCleanupAdapter adapter;
    public KaAdminGalraTiaService galraTiaService;
    public LoadingDialog loadingHelper;

    public TextView tabMedia;
    public TextView tabRejectedWork;
    public TextView cardTitle;
    public TextView tipText;
    public TextView inputLabel;
    public TextView summaryText;
    public EditText targetIdsInput;
    public EditText limitInput;
    public RecyclerView recyclerView;

    /**
     * Any value other than MODE_MEDIA is treated as the rejected-works mode by cleanupAuto,
     * cleanupManual and setMode.
     */
    public int mode = MODE_MEDIA;

    // 初始化运营资源页默认状态，并绑定两套清理功能的切换与执行事件。
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_media_cleanup);
        galraTiaService = KidsArtServices.getAdminService(this);
        loadingHelper = new LoadingDialog(this);

        AdminUiHelper.bindClick(this, findViewById(R.id.btnBack), this::finish);
        tabMedia = findViewById(R.id.tabMedia);
        tabRejectedWork = findViewById(R.id.tabRejectedWork);
        cardTitle = findViewById(R.id.tvCardTitle);
        tipText = findViewById(R.id.tvTip);
        inputLabel = findViewById(R.id.tvInputLabel);
        summaryText = findViewById(R.id.tvSummary);
        targetIdsInput = findViewById(R.id.etTargetIds);
        limitInput = findViewById(R.id.etLimit);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KaAdminMediaCleanupAdapter();
        recyclerView.setAdapter(adapter);

        AdminUiHelper.bindClick(this, tabMedia, this::switchToMedia);
        AdminUiHelper.bindClick(this, tabRejectedWork, this::switchToRejected);
        AdminUiHelper.bindClick(this, findViewById(R.id.btnCleanupAuto), this::cleanupAuto);
        AdminUiHelper.bindClick(this, findViewById(R.id.btnCleanupManual), this::cleanupManual);

        // Prefilling "100" matches the default that parseLimit falls back to.
        limitInput.setText("100");
        summaryText.setText("还没有开始处理");
        // This call must come after the adapter and all views are assigned, because setMode writes
        // to every one of them and calls adapter.setItems. It also replaces the summary text set
        // on the previous line with a mode-specific one.
        setMode(MODE_MEDIA);
    }

    // 切换到无用媒体清理模式。
    private void switchToMedia() {
        setMode(MODE_MEDIA);
    }

    // 选中“清理历史驳回作品”后，页面改成删除旧作品并顺带解绑图片引用的模式。
    private void switchToRejected() {
        setMode(MODE_REJECTED);
    }

    /**
     * 无 ID 时，由后端自动扫描当前模式对应的后台资源。
     */
    private void cleanupAuto() {
        // The limit is read when the button is clicked, so edits made after switching modes still
        // apply.
        int limit = parseLimit(limitInput.getText().toString());
        if (mode == MODE_MEDIA) {
            // An empty list is what separates an automatic run from a manual one, because
            // cleanupManual never sends an empty list.
            KaAdminModels.MediaCleanupReq req = new KaAdminModels.MediaCleanupReq(new ArrayList<>(), limit);
            loadingHelper.show("正在整理运营资源", "准备自动扫描无用媒体");
            galraTiaService.cleanupUnusedMedia(req).enqueue(new MediaCleanupCallback());
            return;
        }
        KaAdminModels.RejectedWorkCleanupReq req = new KaAdminModels.RejectedWorkCleanupReq(new ArrayList<>(), limit);
        loadingHelper.show("正在整理历史作品", "准备自动扫描历史驳回作品");
        galraTiaService.cleanupOldRejectedWorks(req).enqueue(new RejectedCleanupCallback());
    }

    /**
     * 手动传入 ID 时，按当前模式决定是检查媒体还是处理作品。
     */
    private void cleanupManual() {
        List<Long> ids = parseIds(targetIdsInput.getText().toString());
        // Input made only of invalid tokens also ends here. For example, "abc, -5" parses to an
        // empty list, a toast appears and no request is sent.
        if (ids.isEmpty()) {
            DensityUtils.showToast(this, mode == MODE_MEDIA ? "请输入要清理的媒体ID，多个用逗号隔开" : "请输入要清理的作品ID，多个用逗号隔开");
            return;
        }
        // The limit is sent together with explicit IDs as well.
        int limit = parseLimit(limitInput.getText().toString());
        if (mode == MODE_MEDIA) {
            KaAdminModels.MediaCleanupReq req = new KaAdminModels.MediaCleanupReq(ids, limit);
            loadingHelper.show("正在整理运营资源", "准备按指定媒体ID检查并清理");
            galraTiaService.cleanupUnusedMedia(req).enqueue(new MediaCleanupCallback());
            return;
        }
        KaAdminModels.RejectedWorkCleanupReq req = new KaAdminModels.RejectedWorkCleanupReq(ids, limit);
        loadingHelper.show("正在整理历史作品", "准备按指定作品ID清理历史驳回作品");
        galraTiaService.cleanupOldRejectedWorks(req).enqueue(new RejectedCleanupCallback());
    }

    // 把输入的 ID 清洗为去重后的 long 列表，兼容中文逗号和换行格式。
    private List<Long> parseIds(String rawText) {
        // LinkedHashSet drops duplicates but keeps the order in which IDs first appear.
        LinkedHashSet<Long> ids = new LinkedHashSet<>();
        if (TextUtils.isEmpty(rawText)) {
            return new ArrayList<>();
        }
        // Full-width commas and newlines become commas, and spaces are removed. For example,
        // "12，18\n12, x, -3" becomes "12,18,12,x,-3".
        String normalized = rawText.replace("，", ",")
                .replace("\n", ",")
                .replace(" ", "");
        String[] parts = normalized.split(",");
        for (String part : parts) {
            // Consecutive or trailing commas produce empty pieces, which are skipped.
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            try {
                // trim() still strips tabs or carriage returns left after space removal. In the
                // example above, "x" fails to parse, -3 is dropped by the positive check and the
                // second 12 is a duplicate, which leaves [12, 18]. Values beyond the long range
                // throw and are ignored like any other bad token.
                long value = Long.parseLong(part.trim());
                if (value > 0) {
                    ids.add(value);
                }
            } catch (Exception ignored) {
            }
        }
        return new ArrayList<>(ids);
    }

    // 扫描数量允许留空，空值、非正数或无法解析时按 100 处理；超大值收口到 500。
    private int parseLimit(String rawText) {
        try {
            // Only non-empty text is trimmed, so whitespace-only input such as " " trims to "" and
            // throws, giving 100. Text above the int range, such as "9999999999", also throws and
            // gives 100 rather than the cap of 500, while "800" gives 500.
            int value = Integer.parseInt(TextUtils.isEmpty(rawText) ? "100" : rawText.trim());
            if (value <= 0) {
                return 100;
            }
            return Math.min(value, 500);
        } catch (Exception e) {
            return 100;
        }
    }

    /**
     * 无用媒体扫描接口的回调处理。
     */
    public class MediaCleanupCallback implements Callback<BaseResponse<KaAdminModels.MediaCleanupRes>> {
        @Override
        public void onResponse(Call<BaseResponse<KaAdminModels.MediaCleanupRes>> call,
                               Response<BaseResponse<KaAdminModels.MediaCleanupRes>> response) {
            // The dialog is dismissed before any branch so that it closes on both success and
            // error.
            loadingHelper.dismiss();
            BaseResponse<KaAdminModels.MediaCleanupRes> body = response.body();
            // A non-2xx reply (null body) shows the generic text. Otherwise the body's error
            // message is shown.
            if (body != null && body.isSuccess() && body.getData() != null) {
                KaAdminModels.MediaCleanupRes data = body.getData();
                summaryText.setText("本次检查 " + data.scannedCount + " 条，已删除 " + data.deletedCount
                        + " 条，跳过 " + data.skippedCount + " 条，失败 " + data.failedCount + " 条");
                // The tip depends only on deletedCount. Skipped or failed entries alone still
                // produce the "nothing cleaned" wording.
                tipText.setText(data.deletedCount > 0
                        ? "已经帮你清理了一部分无用媒体，结果明细在下面哦"
                        : "这次没有清理出可删除的媒体，先看看下面的说明吧");
                adapter.setItems(mapMediaItems(data.list));
                // Old results are replaced, and scrolling to the top keeps the first new row
                // visible.
                recyclerView.scrollToPosition(0);
                DensityUtils.showToast(KaAdminMediaCleanupActivity.this, "无用媒体处理完成");
                return;
            }
            DensityUtils.showToast(KaAdminMediaCleanupActivity.this, body == null ? "无用媒体清理失败" : body.getErrorMessage());
        }

        @Override
        public void onFailure(Call<BaseResponse<KaAdminModels.MediaCleanupRes>> call, Throwable t) {
            loadingHelper.dismiss();
            DensityUtils.showToast(KaAdminMediaCleanupActivity.this, "无用媒体清理失败：" + t.getMessage());
        }
    }

    /**
     * 历史驳回作品清理接口的回调处理。
     */
    public class RejectedCleanupCallback implements Callback<BaseResponse<KaAdminModels.RejectedWorkCleanupRes>> {
        @Override
        public void onResponse(Call<BaseResponse<KaAdminModels.RejectedWorkCleanupRes>> call,
                               Response<BaseResponse<KaAdminModels.RejectedWorkCleanupRes>> response) {
            loadingHelper.dismiss();
            BaseResponse<KaAdminModels.RejectedWorkCleanupRes> body = response.body();
            if (body != null && body.isSuccess() && body.getData() != null) {
                KaAdminModels.RejectedWorkCleanupRes data = body.getData();
                summaryText.setText("本次检查 " + data.scannedCount + " 条，已删作品 " + data.deletedWorkCount
                        + " 条，顺带删媒体 " + data.deletedMediaCount + " 条，跳过 " + data.skippedCount
                        + " 条，失败 " + data.failedCount + " 条");
                // Only deletedWorkCount chooses the tip, and deletedMediaCount does not affect it.
                tipText.setText(data.deletedWorkCount > 0
                        ? "已经帮你清理了一部分历史驳回作品，并解除相关图片引用"
                        : "这次没有清理出可删除的历史驳回作品，先看看下面的说明吧");
                // Rejected-work rows are converted to the same CleanupDisplayItem type, so one
                // adapter serves both modes.
                adapter.setItems(mapRejectedItems(data.list));
                recyclerView.scrollToPosition(0);
                DensityUtils.showToast(KaAdminMediaCleanupActivity.this, "历史驳回作品处理完成");
                return;
            }
            DensityUtils.showToast(KaAdminMediaCleanupActivity.this, body == null ? "历史驳回作品清理失败" : body.getErrorMessage());
        }

        @Override
        public void onFailure(Call<BaseResponse<KaAdminModels.RejectedWorkCleanupRes>> call, Throwable t) {
            loadingHelper.dismiss();
            DensityUtils.showToast(KaAdminMediaCleanupActivity.this, "历史驳回作品清理失败：" + t.getMessage());
        }
    }

    // 把无用媒体扫描结果转成通用结果项。
    public final List<KaAdminModels.CleanupDisplayItem> mapMediaItems(@Nullable List<KaAdminModels.MediaCleanupItem> rawList) {
        // A null list maps to an empty one, so the adapter is cleared rather than left with stale
        // rows.
        List<KaAdminModels.CleanupDisplayItem> displayItems = new ArrayList<>();
        if (rawList == null) {
            return displayItems;
        }
        for (KaAdminModels.MediaCleanupItem item : rawList) {
            String title = "媒体ID：" + item.mediaId + "    有效引用：" + item.activeRefCount;
            // Numeric fields are concatenated as they are. Only string fields pass through orDash,
            // so a null vodFileId or mediaUrl shows as "-".
            String content = "vodFileId：" + orDash(item.vodFileId)
                    + "\nrefCount：" + item.refCount
                    + "    status：" + item.status
                    + "\n" + orDash(item.mediaUrl);
            // Action and message are dashed as well, so the adapter always receives non-empty
            // strings for them.
            displayItems.add(new KaAdminModels.CleanupDisplayItem(title, content, orDash(item.action), orDash(item.message)));
        }
        return displayItems;
    }

    // 把历史驳回作品清理结果（含缩略图、大图媒体ID）转成通用结果项。
    public final List<KaAdminModels.CleanupDisplayItem> mapRejectedItems(@Nullable List<KaAdminModels.RejectedWorkCleanupItem> rawList) {
        List<KaAdminModels.CleanupDisplayItem> displayItems = new ArrayList<>();
        if (rawList == null) {
            return displayItems;
        }
        for (KaAdminModels.RejectedWorkCleanupItem item : rawList) {
            // A missing exhibitionCode on a rejected work shows "-" in the title.
            String title = "作品ID：" + item.workId + "    活动：" + orDash(item.exhibitionCode);
            String content = "作品名：" + orDash(item.workName)
                    + "\n审核状态：" + item.reviewStatus
                    + "    缩略图：" + item.thumbMediaId
                    + "    大图：" + item.detailMediaId;
            displayItems.add(new KaAdminModels.CleanupDisplayItem(title, content, orDash(item.action), orDash(item.message)));
        }
        return displayItems;
    }

    // 空字符串统一显示成 -。
    private String orDash(@Nullable String value) {
        // TextUtils.isEmpty is true for both null and "", so both show "-". Whitespace-only text
        // is returned unchanged.
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    // 根据当前模式统一切换顶部 Tab、说明文案，并清空列表。
    public final void setMode(int nextMode) {
        // The mode is stored first, so later clicks on the auto or manual button use the new
        // endpoint.
        mode = nextMode;
        boolean mediaMode = mode == MODE_MEDIA;
        // Exactly one tab gets the selected background, and the other is always reset to normal.
        tabMedia.setBackgroundResource(mediaMode ? R.drawable.ka_bg_chip_selected : R.drawable.ka_bg_chip_normal);
        tabRejectedWork.setBackgroundResource(mediaMode ? R.drawable.ka_bg_chip_normal : R.drawable.ka_bg_chip_selected);
        if (mediaMode) {
            cardTitle.setText("处理没有引用的媒体资源");
            tipText.setText("支持自动扫描无用媒体，也支持按媒体ID定向清理");
            inputLabel.setText("媒体ID（可选，多个用英文逗号分隔）");
            targetIdsInput.setHint("例如：12,18,25");
            summaryText.setText("还没有开始清理无用媒体");
        } else {
            cardTitle.setText("清理历史驳回作品");
            tipText.setText("只处理非当期且已驳回的作品，并自动解除图片引用");
            inputLabel.setText("作品ID（可选，多个用英文逗号分隔）");
            targetIdsInput.setHint("例如：101,102,103");
            summaryText.setText("还没有开始清理历史驳回作品");
        }
        // Clearing the list keeps results from the previous mode from appearing under the new tab.
        // The ID and limit inputs keep their text across the switch.
        adapter.setItems(new ArrayList<>());
    }
}
