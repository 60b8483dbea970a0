/*
 * Lets an admin ask the server to clean up closed chains, either by sending only a limit and a
 * closed-days value or by also sending an explicit list of chain IDs, and then shows the outcome.
 * onCreate binds the views, creates the list adapter, wires the buttons and fills in default field
 * values. Each cleanup button parses the text fields into a ClosedChainCleanupReq and passes it to
 * requestCleanup, which enqueues the Retrofit call. On success the response counts become one
 * summary line and the per-chain records go through toDisplayItems into the adapter; any failure
 * only shows a toast. The parse helpers clamp the input so every request carries a positive limit
 * and day count.
 */
package com.landador.admin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landador.admin.model.ChainAdminModels;
import com.landador.admin.service.ChainAdminChainService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import network.ChainServiceFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ChainAdminMediaCleanupActivity extends BaseActivity {

    /**
     * Set in onCreate and used by requestCleanup, so it must exist before any cleanup button can
     * be clicked.
     */
    public ChainAdminChainService chainService;

    public TextView backButton;
    public TextView summaryView;
    public EditText targetIdsInput;
    public EditText limitInput;
    public EditText closedDaysInput;
    public RecyclerView recyclerView;

    public ChainAdminMediaCleanupAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_admin_activity_media_cleanup);

        chainService = ChainServiceFactory.getAdminService(this);

        // Order matters: the views must be bound before the recycler, the listeners and the
        // defaults touch them.
        bindViews();
        setupRecyclerView();
        bindListeners();
        setDefaultValues();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        summaryView = findViewById(R.id.tvSummary);
        targetIdsInput = findViewById(R.id.etTargetIds);
        limitInput = findViewById(R.id.etLimit);
        closedDaysInput = findViewById(R.id.etClosedDays);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChainAdminMediaCleanupAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnCleanupAuto).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                runAutoCleanup();
            }
        });

        findViewById(R.id.btnCleanupManual).setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                runManualCleanup();
            }
        });
    }

    public final void setDefaultValues() {
        limitInput.setText("100");
        closedDaysInput.setText("3");
        summaryView.setText("还没有开始处理");
    }

    public final void runAutoCleanup() {
        // The automatic path sends an empty ID list, which is what sets it apart from the manual
        // path; limit and closed days are parsed the same way in both.
        int limit = parseLimit(limitInput.getText().toString());
        int closedDays = parseClosedDays(closedDaysInput.getText().toString());

        requestCleanup(
                new ChainAdminModels.ClosedChainCleanupReq(
                        new ArrayList<Long>(),
                        limit,
                        closedDays
                ),
                "正在自动扫描已关闭接龙..."
        );
    }

    public final void runManualCleanup() {
        List<Long> chainIds = parseChainIds(targetIdsInput.getText().toString());

        // Blank text, or text with no valid positive ID, gives an empty list, so no request is
        // sent and only a toast is shown.
        if (chainIds.isEmpty()) {
            showToast("请输入要清理的接龙ID，多个用逗号隔开");
            return;
        }

        int limit = parseLimit(limitInput.getText().toString());
        int closedDays = parseClosedDays(closedDaysInput.getText().toString());

        requestCleanup(
                new ChainAdminModels.ClosedChainCleanupReq(
                        chainIds,
                        limit,
                        closedDays
                ),
                "正在按指定接龙ID清理..."
        );
    }

    public final void requestCleanup(ChainAdminModels.ClosedChainCleanupReq req, String loadingText) {
        // The call is asynchronous; on Android, Retrofit's default executor runs these callbacks
        // on the main thread, so they can update views directly.
        chainService.cleanupClosedChains(req).enqueue(new Callback<BaseResponse<ChainAdminModels.ClosedChainCleanupRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAdminModels.ClosedChainCleanupRes>> call,
                                   Response<BaseResponse<ChainAdminModels.ClosedChainCleanupRes>> response) {
                BaseResponse<ChainAdminModels.ClosedChainCleanupRes> body = response.body();

                // A null body, an unsuccessful flag and missing data are all treated as failure.
                // The server's error message is shown when a body exists, otherwise a fixed
                // message, and the summary and list keep their previous contents.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    String msg = body == null ? "关闭接龙资源清理失败" : body.getErrorMessage();
                    showToast(msg);
                    return;
                }

                ChainAdminModels.ClosedChainCleanupRes data = body.getData();

                String summary =
                        "本次检查 " + data.scannedCount + " 条，" +
                                "已清理接龙 " + data.deletedChainCount + " 条，" +
                                "解除引用 " + data.releasedRefCount + " 条，" +
                                "删除媒体 " + data.deletedMediaCount + " 条，" +
                                "跳过 " + data.skippedCount + " 条，" +
                                "失败 " + data.failedCount + " 条";

                summaryView.setText(summary);
                // The old rows are replaced and the list scrolls back to the top so the new
                // results start in view.
                adapter.setItems(toDisplayItems(data.records));
                recyclerView.scrollToPosition(0);

                showToast("接龙资源清理完成");
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAdminModels.ClosedChainCleanupRes>> call, Throwable t) {
                // Covers network and conversion errors; the throwable's message is added to the
                // toast text.
                String msg = "关闭接龙资源清理失败：" + t.getMessage();
                showToast(msg);
            }
        });
    }

    /**
     * A null record list returns an empty list, so the adapter is cleared rather than left showing
     * old rows.
     */
    public final List<ChainAdminModels.CleanupDisplayItem> toDisplayItems(List<ChainAdminModels.ClosedChainCleanupItem> records) {
        List<ChainAdminModels.CleanupDisplayItem> items = new ArrayList<>();

        if (records == null) {
            return items;
        }

        for (ChainAdminModels.ClosedChainCleanupItem item : records) {
            // Blank text fields are shown as "-" and null counts as 0, so a record with no theme
            // and a null step count still renders as "-" and 0.
            String title = "接龙ID：" + item.chainId + "    主题：" + textOrDash(item.themeText);
            String sub = "关闭时间：" + textOrDash(item.closedAt) + "\n" +
                    "棒次数：" + intOrZero(item.stepCount) +
                    "    解除引用：" + intOrZero(item.releasedRefCount) +
                    "    删除媒体：" + intOrZero(item.deletedMediaCount);

            items.add(new ChainAdminModels.CleanupDisplayItem(
                    title,
                    sub,
                    textOrDash(item.action),
                    textOrDash(item.message)
            ));
        }

        return items;
    }

    public final List<Long> parseChainIds(String text) {
        // The LinkedHashSet drops duplicate IDs and keeps the order in which they were first seen,
        // so "5，3,5\n7" yields [5, 3, 7].
        Set<Long> set = new LinkedHashSet<>();

        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }

        // Full-width commas, newlines and spaces are all accepted as separators
        String normalized = text.replace("，", ",")
                .replace("\n", ",")
                .replace(" ", "");

        // Trailing or doubled separators leave empty parts, which the loop skips.
        String[] parts = normalized.split(",");

        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            try {
                // Non-numeric or overflowing parts throw and are dropped, and zero or negative IDs
                // are skipped, so "12,abc,0,-4" yields [12].
                long id = Long.parseLong(part.trim());
                if (id > 0) {
                    set.add(id);
                }
            } catch (Exception ignored) {
            }
        }

        return new ArrayList<>(set);
    }

    /**
     * Blank, unparsable or non-positive input falls back to 100, and larger values are capped at
     * 500: "800" gives 500 and "0" gives 100.
     */
    public final int parseLimit(String text) {
        try {
            String value = TextUtils.isEmpty(text) ? "100" : text.trim();
            int limit = Integer.parseInt(value);
            if (limit <= 0) {
                return 100;
            }
            return Math.min(limit, 500);
        } catch (Exception e) {
            return 100;
        }
    }

    /**
     * Same rules as parseLimit with a default of 3 and a cap of 3650: "5000" gives 3650 and "-1"
     * gives 3.
     */
    public final int parseClosedDays(String text) {
        try {
            String value = TextUtils.isEmpty(text) ? "3" : text.trim();
            int days = Integer.parseInt(value);
            if (days <= 0) {
                return 3;
            }
            return Math.min(days, 3650);
        } catch (Exception e) {
            return 3;
        }
    }

    private String textOrDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }

    /**
     * Unboxes without risking a NullPointerException on a missing count.
     */
    private int intOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
