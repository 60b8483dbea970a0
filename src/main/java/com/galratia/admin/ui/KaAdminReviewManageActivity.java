/*
 * Shows submitted works for review in three status tabs, with codes 0, 1 and 2 as the pending,
 * approved and rejected filters. Each item can be approved, rejected with a reason, or featured
 * and unfeatured. onCreate binds the views and adapter, then loadExhibitions picks the exhibition
 * code that every later loadReviewList call filters by. Single-item actions share ResultCallback,
 * which reloads the list after each success. The pending tab also has a batch mode whose
 * selectedIds set is shared with the adapter and sent to the server by submitBatchReject. Quick
 * horizontal swipes over the tabs or the list move between status tabs.
 */
package com.galratia.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

/**
 * Fields are public and mutable because the callbacks and BatchRejectCallback read and change them
 * directly. Every network call shows loader first, and each callback path dismisses it.
 */
public class KaAdminReviewManageActivity extends BaseActivity {

    public KaAdminGalraTiaService service;
    public LoadingDialog loader;

    public KaAdminReviewAdapter adapter;
    public TextView tvCurrentExhibition;
    public TextView tvQuickSummary;
    public TextView btnPending;
    public TextView btnApproved;
    public TextView btnRejected;
    public View layoutTabs;
    public View layoutBatchBar;
    public RecyclerView recyclerView;
    public TextView btnEnterBatchReject;
    public TextView tvBatchSelectedCount;
    public TextView btnSelectAllPage;
    public TextView btnBatchReject;
    public TextView btnCancelBatch;

    /**
     * Longest time in milliseconds from finger down to finger up that still counts as a swipe.
     */
    public static final long SWIPE_TIMEOUT_MS = 400L;

    /**
     * Stays empty until loadExhibitions finds an exhibition, and onResume uses that emptiness to
     * skip its reload.
     */
    public String exhibitionCode = "";
    /**
     * Only 0, 1 and 2 are ever assigned, through switchTab. Null is still checked everywhere
     * because the field is a boxed Integer.
     */
    public Integer reviewStatus = 0;
    public boolean batchMode = false;
    /**
     * Being a LinkedHashSet, it keeps ids in the order they were ticked, and submitBatchReject
     * copies them in that order. The same instance is handed to the adapter, so changes show after
     * the next updateBatchBar call.
     */
    public final Set<Long> selectedIds = new LinkedHashSet<>();

    /**
     * The touch-down fields are reset to zero after every gesture. A later ACTION_UP with no
     * recorded down then gives a very long duration and is ignored.
     */
    public float touchDownX = 0f;
    public float touchDownY = 0f;
    public long touchDownTime = 0L;
    /**
     * Smallest horizontal travel in pixels that counts as a swipe. It is set once in onCreate.
     */
    public int touchSlop = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_review_manage);

        service = KidsArtServices.adminService(this);
        loader = new LoadingDialog(this);

        tvCurrentExhibition = findViewById(R.id.tvCurrentExhibition);
        tvQuickSummary = findViewById(R.id.tvQuickSummary);
        btnPending = findViewById(R.id.btnPending);
        btnApproved = findViewById(R.id.btnApproved);
        btnRejected = findViewById(R.id.btnRejected);
        layoutTabs = findViewById(R.id.layoutTabs);
        layoutBatchBar = findViewById(R.id.layoutBatchBar);
        btnEnterBatchReject = findViewById(R.id.btnEnterBatchReject);
        tvBatchSelectedCount = findViewById(R.id.tvBatchSelectedCount);
        btnSelectAllPage = findViewById(R.id.btnSelectAllPage);
        btnBatchReject = findViewById(R.id.btnBatchReject);
        btnCancelBatch = findViewById(R.id.btnCancelBatch);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Eight times the system slop, but never below 120 px. For example, a scaled slop of 24
        // gives 192, while a slop of 8 gives 64 and is raised to 120.
        touchSlop = Math.max(ViewConfiguration.get(this).getScaledTouchSlop() * 8, 120);

        AdminUiHelper.bindClick(this, findViewById(R.id.btnBack), this::finish);
        AdminUiHelper.bindClick(this, btnPending, this::showPendingTab);
        AdminUiHelper.bindClick(this, btnApproved, this::showApprovedTab);
        AdminUiHelper.bindClick(this, btnRejected, this::showRejectedTab);
        AdminUiHelper.bindClick(this, btnEnterBatchReject, this::enterBatchMode);
        AdminUiHelper.bindClick(this, btnSelectAllPage, this::selectAllOnPage);
        AdminUiHelper.bindClick(this, btnCancelBatch, this::exitBatchMode);
        AdminUiHelper.bindClick(this, btnBatchReject, this::showBatchRejectDialog);

        // The adapter must exist before updateTabs and updateBatchBar run below. In the pending
        // branch updateBatchBar calls the adapter without a null check.
        adapter = new KaAdminReviewAdapter(this);
        adapter.setFilterStatus(reviewStatus);
        adapter.setListener(new KaAdminReviewAdapter.ReviewListener() {
            @Override
            public void onApprove(KaCommonModels.WorkItem item) {
                approveWork(item.id);
            }

            @Override
            public void onOwnerClick(KaCommonModels.WorkItem item) {
                // Owners with id zero or below have no home page to open, so the tap is ignored.
                if (item != null && item.ownerUserId > 0) {
                    UserHomeActivity.start(KaAdminReviewManageActivity.this, item.ownerUserId);
                }
            }

            @Override
            public void onReject(KaCommonModels.WorkItem item) {
                showRejectDialog(item.id);
            }

            @Override
            public void onFeature(KaCommonModels.WorkItem item) {
                // Toggles the current state: a featuredStatus of 1 sends 0, and any other value
                // sends 1.
                toggleFeature(item.id, item.featuredStatus == 1 ? 0 : 1);
            }

            @Override
            public void onCardClick(KaCommonModels.WorkItem item) {
                // On the pending tab in batch mode, a card tap toggles selection instead of
                // opening the detail screen.
                if (batchMode && reviewStatus != null && reviewStatus == 0) {
                    toggleItemSelection(item);
                    return;
                }
                Intent intent = new Intent(KaAdminReviewManageActivity.this, KaAdminReviewDetailActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Order matters: listeners first, then tab and bar state from the initial status 0, then
        // the exhibition fetch that ends in the first list load.
        bindTouchListeners();
        updateTabs();
        updateBatchBar();
        loadExhibitions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate, while the code is still empty, so the
        // first load comes from loadExhibitions instead. Later resumes, for example after
        // returning from the detail screen, reload so that changes made there show up.
        if (!TextUtils.isEmpty(exhibitionCode)) {
            loadReviewList();
        }
    }

    private void loadExhibitions() {
        // Only the first entry of the returned list is used. If the call fails or the list is
        // empty, exhibitionCode keeps its value, and the review list still loads.
        service.getExhibitions(1, 1, 1).enqueue(new Callback<BaseResponse<KaAdminModels.ExhibitionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call,
                                   Response<BaseResponse<KaAdminModels.ExhibitionPageRes>> response) {
                BaseResponse<KaAdminModels.ExhibitionPageRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null && body.getData().list != null
                        && !body.getData().list.isEmpty()) {
                    exhibitionCode = body.getData().list.get(0).exhibitionCode;
                    tvCurrentExhibition.setText("当前审核期数：" + exhibitionCode);
                } else {
                    tvCurrentExhibition.setText("当前审核期数：全部");
                }
                // Runs whether or not an exhibition was found, so the screen never stays empty
                // waiting on this call.
                loadReviewList();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Throwable t) {
                // On failure the exhibition label is left unchanged.
                loadReviewList();
            }
        });
    }

    private void loadReviewList() {
        loader.show("正在整理投稿小画框...");
        // Always requests page 1 with up to 50 items for the current tab. Selection and "select
        // all on page" therefore cover at most these 50 items.
        service.getReviewList(exhibitionCode, reviewStatus, null, null, 1, 50)
                .enqueue(new Callback<BaseResponse<KaAdminModels.ReviewListRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAdminModels.ReviewListRes>> call,
                                           Response<BaseResponse<KaAdminModels.ReviewListRes>> response) {
                        loader.dismiss();
                        BaseResponse<KaAdminModels.ReviewListRes> body = response.body();
                        if (body != null && body.isSuccess() && body.getData() != null) {
                            // A null list is treated as empty, so the adapter, selection and
                            // summary still update.
                            List<KaCommonModels.WorkItem> items = body.getData().list == null
                                    ? new ArrayList<>()
                                    : body.getData().list;
                            adapter.setFilterStatus(reviewStatus);
                            adapter.setItems(items);
                            // In batch mode, ids that left the list are dropped from the
                            // selection. For example, {5, 7} with a reload returning 5 and 9
                            // leaves {5}.
                            if (batchMode) {
                                retainSelection(items);
                            } else {
                                selectedIds.clear();
                            }
                            updateBatchBar();
                            tvQuickSummary.setText(buildSummaryText(items.size(), batchMode));
                        } else {
                            DensityUtils.showToast(KaAdminReviewManageActivity.this, "审核列表加载失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAdminModels.ReviewListRes>> call, Throwable t) {
                        loader.dismiss();
                        DensityUtils.showToast(KaAdminReviewManageActivity.this, "审核列表加载失败：" + t.getMessage());
                    }
                });
    }

    /**
     * Highlights the tab that matches reviewStatus, then refreshes the batch bar, which depends on
     * the same status.
     */
    private void updateTabs() {
        AdminUiHelper.setTabSelected(btnPending, reviewStatus != null && reviewStatus == 0);
        AdminUiHelper.setTabSelected(btnApproved, reviewStatus != null && reviewStatus == 1);
        AdminUiHelper.setTabSelected(btnRejected, reviewStatus != null && reviewStatus == 2);
        if (adapter != null) {
            adapter.setFilterStatus(reviewStatus);
        }
        updateBatchBar();
    }

    // Horizontal swipes over the tabs or the list switch between review tabs.
    public final void bindTouchListeners() {
        // Adapts onTouchEvent to View.OnTouchListener. It always returns false, so scrolling and
        // card taps still reach their usual handlers.
        View.OnTouchListener touchListener = this::onTouchEvent;
        if (layoutTabs != null) {
            layoutTabs.setOnTouchListener(touchListener);
        }
        if (recyclerView != null) {
            recyclerView.setOnTouchListener(touchListener);
        }
    }

    private void showPendingTab() {
        switchTab(0, false);
    }

    private void showApprovedTab() {
        switchTab(1, false);
    }

    private void showRejectedTab() {
        switchTab(2, false);
    }

    /**
     * Ignores codes outside 0 to 2 and repeat taps on the current tab. Batch mode ends before the
     * tab changes, so a selection never carries over to another status.
     */
    public final void switchTab(int targetStatus, boolean fromSwipe) {
        if (targetStatus < 0 || targetStatus > 2) {
            return;
        }
        if (reviewStatus != null && reviewStatus == targetStatus) {
            return;
        }
        reviewStatus = targetStatus;
        exitBatchMode();
        updateTabs();
        loadReviewList();
    }

    /**
     * Caps at tab 2, so swiping left on the rejected tab does nothing. previousTab caps at tab 0
     * the same way.
     */
    public final void nextTab() {
        int currentPageIndex = reviewStatus == null ? 0 : reviewStatus;
        if (currentPageIndex >= 2) {
            return;
        }
        switchTab(currentPageIndex + 1, true);
    }

    public final void previousTab() {
        int currentPageIndex = reviewStatus == null ? 0 : reviewStatus;
        if (currentPageIndex <= 0) {
            return;
        }
        switchTab(currentPageIndex - 1, true);
    }

    /**
     * Refused off the pending tab. Each entry starts with an empty selection.
     */
    public final void enterBatchMode() {
        if (reviewStatus == null || reviewStatus != 0) {
            DensityUtils.showToast(this, "只有待审核列表支持多选驳回");
            return;
        }
        batchMode = true;
        selectedIds.clear();
        updateBatchBar();
        tvQuickSummary.setText("已进入多选模式。点击卡片可以勾选作品，再统一填写驳回原因。");
    }

    /**
     * Checks the adapter for null and reads its item count so the summary stays accurate, for
     * example after a batch reject.
     */
    public final void exitBatchMode() {
        batchMode = false;
        selectedIds.clear();
        updateBatchBar();
        if (adapter != null) {
            adapter.setBatchMode(false);
            adapter.setSelectedIds(null);
        }
        tvQuickSummary.setText(buildSummaryText(adapter == null ? 0 : adapter.getItemCount(), false));
    }

    /**
     * Acts as a toggle for the current page. If every valid item is already selected, they are all
     * deselected; otherwise all are added. Null items and ids of zero or below are skipped in the
     * check and in both loops. For example, ids 3 and 4 with {3} selected gives {3, 4}, and
     * pressing again gives {}.
     */
    public final void selectAllOnPage() {
        List<KaCommonModels.WorkItem> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            DensityUtils.showToast(this, "当前页没有可选择的作品");
            return;
        }
        boolean allSelected = true;
        for (KaCommonModels.WorkItem item : items) {
            if (item == null || item.id <= 0 || selectedIds.contains(item.id)) {
                continue;
            }
            allSelected = false;
            break;
        }
        if (allSelected) {
            for (KaCommonModels.WorkItem item : items) {
                if (item != null && item.id > 0) {
                    selectedIds.remove(item.id);
                }
            }
        } else {
            for (KaCommonModels.WorkItem item : items) {
                if (item != null && item.id > 0) {
                    selectedIds.add(item.id);
                }
            }
        }
        updateBatchBar();
        tvQuickSummary.setText("当前页 " + items.size() + " 幅作品，已选 " + selectedIds.size() + " 幅，准备批量驳回。");
    }

    /**
     * The dialog only opens when at least one work is selected.
     */
    public final void showBatchRejectDialog() {
        if (selectedIds.isEmpty()) {
            DensityUtils.showToast(this, "请先选择要驳回的作品");
            return;
        }
        AdminUiHelper.showInputDialog(this,
                "批量填写驳回原因",
                "例如：照片不清晰，请重新拍摄完整作品",
                "",
                value -> submitBatchReject(value));
    }

    /**
     * Blank or whitespace-only reasons are refused, and the trimmed text is what gets sent. The
     * selection stays as it is until the server confirms the request.
     */
    public final void submitBatchReject(String reason) {
        if (TextUtils.isEmpty(reason == null ? "" : reason.trim())) {
            DensityUtils.showToast(this, "请填写驳回原因");
            return;
        }
        KaAdminModels.BatchRejectReq req = new KaAdminModels.BatchRejectReq();
        req.ids.addAll(selectedIds);
        req.reviewRemark = reason.trim();
        loader.show("正在批量写驳回备注...");
        // Handled by the static BatchRejectCallback, which reaches the activity through an
        // explicit reference.
        service.batchRejectWorks(req).enqueue(new BatchRejectCallback(this));
    }

    /**
     * Raw coordinates are screen-based, so list scrolling during the gesture does not shift them.
     * Move events are ignored, and the whole decision is made on ACTION_UP.
     */
    public final boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                touchDownTime = event.getEventTime();
                return false;
            case MotionEvent.ACTION_UP:
                handleSwipeEnd(event);
                return false;
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                return false;
            default:
                return false;
        }
    }

    /**
     * The state is reset before checking, so one touch-down can never be reused by a later up
     * event. A swipe must last between 1 and 400 ms, move at least touchSlop horizontally, and
     * move more than 1.2 times its vertical distance. For example, dx -200, dy 50, 300 ms and a
     * slop of 120 passes all three checks and goes to the next tab.
     */
    public final void handleSwipeEnd(MotionEvent event) {
        float endX = event.getRawX();
        float endY = event.getRawY();
        long endTime = event.getEventTime();
        float deltaX = endX - touchDownX;
        float deltaY = endY - touchDownY;
        long duration = endTime - touchDownTime;
        resetTouchState();
        if (duration <= 0 || duration > SWIPE_TIMEOUT_MS) {
            return;
        }
        if (Math.abs(deltaX) < touchSlop || Math.abs(deltaX) <= Math.abs(deltaY) * 1.2f) {
            return;
        }
        // Moving the finger left goes to the next tab, and moving it right goes to the previous
        // one.
        if (deltaX < 0) {
            nextTab();
        } else {
            previousTab();
        }
    }

    public final void resetTouchState() {
        touchDownX = 0f;
        touchDownY = 0f;
        touchDownTime = 0L;
    }

    /**
     * Outside the pending tab it hides the bar and clears the adapter's batch display, but leaves
     * the batchMode flag as it is. On the pending tab it syncs button visibility, the count and
     * the adapter with batchMode and selectedIds.
     */
    public final void updateBatchBar() {
        boolean showBatchControls = reviewStatus != null && reviewStatus == 0;
        layoutBatchBar.setVisibility(showBatchControls ? View.VISIBLE : View.GONE);
        if (!showBatchControls) {
            if (adapter != null) {
                adapter.setBatchMode(false);
                adapter.setSelectedIds(null);
            }
            return;
        }
        btnEnterBatchReject.setVisibility(batchMode ? View.GONE : View.VISIBLE);
        tvBatchSelectedCount.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        btnSelectAllPage.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        btnBatchReject.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        btnCancelBatch.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        tvBatchSelectedCount.setText("已选 " + selectedIds.size() + " 幅");
        btnBatchReject.setEnabled(!selectedIds.isEmpty());
        // Dims the batch reject button while no works are selected, because a disabled state alone
        // is hard to see.
        btnBatchReject.setAlpha(btnBatchReject.isEnabled() ? 1f : 0.55f);
        adapter.setBatchMode(batchMode);
        adapter.setSelectedIds(selectedIds);
    }

    /**
     * Ignores null items and ids of zero or below, so only real ids enter the set.
     */
    public final void toggleItemSelection(KaCommonModels.WorkItem item) {
        if (item == null || item.id <= 0) {
            return;
        }
        if (selectedIds.contains(item.id)) {
            selectedIds.remove(item.id);
        } else {
            selectedIds.add(item.id);
        }
        updateBatchBar();
        tvQuickSummary.setText("当前页 " + adapter.getItemCount() + " 幅作品，已选 " + selectedIds.size() + " 幅，准备批量驳回。");
    }

    /**
     * Keeps only selected ids that appear among the valid ids of the new items.
     */
    public final void retainSelection(List<KaCommonModels.WorkItem> items) {
        Set<Long> visibleIds = new LinkedHashSet<>();
        for (KaCommonModels.WorkItem item : items) {
            if (item != null && item.id > 0) {
                visibleIds.add(item.id);
            }
        }
        selectedIds.retainAll(visibleIds);
    }

    /**
     * Turns a null count into 0 so the batch result toast never shows "null".
     */
    private int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    public final void approveWork(long id) {
        loader.show("正在盖上通过印章...");
        service.approveWork(id).enqueue(new ResultCallback("已通过"));
    }

    /**
     * The entered text is passed to submitReject as it is.
     */
    public final void showRejectDialog(long id) {
        AdminUiHelper.showInputDialog(this,
                "填写驳回原因",
                "例如：照片过暗，请重新拍一张更清晰的作品",
                "",
                value -> submitReject(id, value));
    }

    /**
     * The success message is a toast, and ResultCallback then reloads the list so the item moves
     * out of the current tab.
     */
    public final void submitReject(long id, String reason) {
        loader.show("正在写驳回备注...");
        service.rejectWork(id, new KaAdminModels.RejectReq(reason)).enqueue(new ResultCallback("已驳回"));
    }

    /**
     * Status 1 calls featureWork with the fixed values 1 and 100. Any other status calls
     * unfeatureWork.
     */
    public final void toggleFeature(long id, int status) {
        loader.show(status == 1 ? "正在推荐精选..." : "正在取消精选...");
        Call<BaseResponse<Object>> call = status == 1
                ? service.featureWork(id, new KaAdminModels.FeatureReq(1, 100))
                : service.unfeatureWork(id);
        call.enqueue(new ResultCallback(status == 1 ? "已推荐精选" : "已取消精选"));
    }

    /**
     * Uses batch wording only when batch mode is on and the tab is pending. Otherwise it picks the
     * text for the current tab, with a generic count for null or unknown codes.
     */
    public final String buildSummaryText(int count, boolean inBatchMode) {
        if (inBatchMode && reviewStatus != null && reviewStatus == 0) {
            return "当前页 " + count + " 幅作品，已选 " + selectedIds.size() + " 幅，准备批量驳回。";
        }
        if (reviewStatus == null) {
            return "当前有 " + count + " 幅作品。";
        }
        switch (reviewStatus) {
            case 0:
                return "当前待审核 " + count + " 幅作品。建议：先看大图，再快速通过或驳回。";
            case 1:
                return "当前已通过 " + count + " 幅作品。可以继续做精选推荐或重新驳回。";
            case 2:
                return "当前已驳回 " + count + " 幅作品。可以重新通过合适的作品。";
            default:
                return "当前有 " + count + " 幅作品。";
        }
    }

    /**
     * A non-static inner class, so it uses the enclosing activity's loader and loadReviewList. On
     * failure the list is not reloaded.
     */
    public class ResultCallback implements Callback<BaseResponse<Object>> {
        public final String message;

        public ResultCallback(String message) {
            this.message = message;
        }

        @Override
        public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
            loader.dismiss();
            BaseResponse<Object> body = response.body();
            if (body != null && body.isSuccess()) {
                DensityUtils.showToast(KaAdminReviewManageActivity.this, message);
                loadReviewList();
            } else {
                DensityUtils.showToast(KaAdminReviewManageActivity.this, "操作失败");
            }
        }

        @Override
        public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
            loader.dismiss();
            DensityUtils.showToast(KaAdminReviewManageActivity.this, "操作失败：" + t.getMessage());
        }
    }

    /**
     * Success requires a response body with data. The skipped count covers ids the server did not
     * reject.
     */
    public static class BatchRejectCallback implements Callback<BaseResponse<KaAdminModels.BatchReviewActionRes>> {
        public final KaAdminReviewManageActivity activity;

        public BatchRejectCallback(KaAdminReviewManageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<BaseResponse<KaAdminModels.BatchReviewActionRes>> call,
                               Response<BaseResponse<KaAdminModels.BatchReviewActionRes>> response) {
            activity.loader.dismiss();
            BaseResponse<KaAdminModels.BatchReviewActionRes> body = response.body();
            if (body == null || !body.isSuccess() || body.getData() == null) {
                DensityUtils.showToast(activity, "批量驳回失败");
                return;
            }
            KaAdminModels.BatchReviewActionRes data = body.getData();
            DensityUtils.showToast(activity, "批量驳回完成：成功 " + activity.toInt(data.affectedCount) + " 幅，跳过 " + activity.toInt(data.skippedCount) + " 幅");
            // Batch mode ends before the reload, so the reload sees batchMode as false and clears
            // the selection instead of keeping it.
            activity.exitBatchMode();
            activity.loadReviewList();
        }

        @Override
        public void onFailure(Call<BaseResponse<KaAdminModels.BatchReviewActionRes>> call, Throwable t) {
            // On failure batch mode and the selection are kept, so the same set can be submitted
            // again.
            activity.loader.dismiss();
            DensityUtils.showToast(activity, "批量驳回失败：" + t.getMessage());
        }
    }
}
