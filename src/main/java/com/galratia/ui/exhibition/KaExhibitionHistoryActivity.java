/*
 * Lists past exhibitions. onCreate binds the views, wires the list and back button, and requests
 * the history once, showing the loading layout until the response arrives and then either the list
 * or the empty layout. Tapping an item opens the award results when its phase is
 * "RESULT_PUBLISHED" and the exhibition hall otherwise, passing the normalized code and a built
 * title.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;

import y3.DensityUtils;

import helper.ExhibitionTextHelper;

public class KaExhibitionHistoryActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView historyList;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;

    private KaExhibitionHistoryAdapter historyAdapter;
    private KaAppGalraTiaService service;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_exhibition_history);
        service = KidsArtServices.getInstance(this);
        bindViews();
        setupList();
        setupBackButton();
        // Runs last because the callback uses the views and adapter set up above.
        loadHistory();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.tvTitle);
        historyList = findViewById(R.id.recyclerView);
        loadingLayout = findViewById(R.id.layoutLoading);
        emptyLayout = findViewById(R.id.layoutEmpty);
        titleView.setText("历史画展");
    }

    private void setupList() {
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setItemAnimator(null);
        historyList.setHasFixedSize(false);
        historyAdapter = new KaExhibitionHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
        // The listener is a method reference, so every tap goes through openExhibition and its
        // null and empty-code checks.
        historyAdapter.setListener(this::openExhibition);
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    private void loadHistory() {
        setLoadingVisible(true);
        service.listHistoryExhibitions(1L, 50L).enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionHistoryPage>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionHistoryPage>> call, Response<BaseResponse<KaCommonModels.ExhibitionHistoryPage>> response) {
                // Hiding the loading layout makes the list visible. setEmptyVisible then runs last
                // and decides the list's final visibility.
                setLoadingVisible(false);
                BaseResponse<KaCommonModels.ExhibitionHistoryPage> body = response.body();
                // A missing body, a non-zero code or a missing result all show the empty layout.
                // The toast uses the trimmed server message, or a default text when the message is
                // null or blank.
                if (body == null || body.getCode() != 0 || body.getResult() == null) {
                    setEmptyVisible(true);
                    DensityUtils.showToast(KaExhibitionHistoryActivity.this, textOrDefault(body == null ? null : body.getMsg(), "加载失败，请稍后再试"));
                    return;
                }

                List<KaCommonModels.ExhibitionHistoryItem> items = body.getResult().records;
                // Null records count as empty, which shows the empty layout.
                if (items == null) {
                    items = new ArrayList<>();
                }
                historyAdapter.setItems(items);
                setEmptyVisible(items.isEmpty());
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionHistoryPage>> call, Throwable t) {
                setLoadingVisible(false);
                setEmptyVisible(true);
                DensityUtils.showToast(KaExhibitionHistoryActivity.this, "网络开小差了，请稍后再试");
            }
        });
    }

    private void openExhibition(@Nullable KaCommonModels.ExhibitionHistoryItem item) {
        if (item == null) {
            return;
        }

        String exhibitionCode = ExhibitionTextHelper.normalizeCode(item.exhibitionCode);
        // Items without a usable code open nothing.
        if (exhibitionCode.isEmpty()) {
            return;
        }

        // Only this exact phase opens the award results. A null or any other phase opens the hall.
        if ("RESULT_PUBLISHED".equals(item.phaseCode)) {
            Intent intent = new Intent(this, KaExhibitionAwardResultActivity.class);
            intent.putExtra("extra_exhibition_code", exhibitionCode);
            // The title is built from the raw code and name, while the code extra carries the
            // normalized code.
            intent.putExtra("extra_title", ExhibitionTextHelper.buildTitle(item.exhibitionCode, item.exhibitionName));
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(this, KaExhibitionHallActivity.class);
        intent.putExtra("extra_exhibition_code", exhibitionCode);
        intent.putExtra("extra_title", ExhibitionTextHelper.buildTitle(item.exhibitionCode, item.exhibitionName));
        startActivity(intent);
    }

    /**
     * Returns the text trimmed, or the default when it is null or blank. For example, "  busy "
     * gives "busy" and "   " gives the default.
     */
    private String textOrDefault(@Nullable String text, @NonNull String defaultText) {
        return text == null || text.trim().isEmpty() ? defaultText : text.trim();
    }

    private void setLoadingVisible(boolean visible) {
        // Loading and the list are shown one at a time: making one visible hides the other.
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        historyList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setEmptyVisible(boolean visible) {
        // Like setLoadingVisible, this also sets the list's visibility, so whichever of the two is
        // called last decides it.
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        historyList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
