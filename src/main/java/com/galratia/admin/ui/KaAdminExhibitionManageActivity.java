/*
 * Runs the admin screen that lists exhibitions, filters them by publish status and publishes or
 * unpublishes them. The statusFilter field is shared state: null means all, 1 means published and
 * DRAFT_STATUS means drafts. Each filter button sets statusFilter, updates the button highlights
 * and then reloads the list. The list is fetched in onCreate and again in every onResume, so
 * returning from the editor shows fresh data. A toggle request runs behind the loading dialog and
 * reloads the list only if the server reports success.
 */
package com.galratia.admin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import y3.LoadingDialog;

public class KaAdminExhibitionManageActivity extends BaseActivity {
    /**
     * This value is sent to the server when the draft tab is active, and the tab's label names
     * both drafts and unpublished items.
     */
    public static final int DRAFT_STATUS = -1;

    public KaAdminGalraTiaService service;
    public KaAdminExhibitionAdapter adapter;
    public LoadingDialog loadingDialog4;
    public TextView allButton;
    public TextView publishedButton;
    public TextView draftButton;

    /**
     * A boxed Integer so that null can mean "no filter". It starts as null, so the all tab is
     * selected at launch.
     */
    public Integer statusFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_admin_activity_exhibition_manage);
        service = KidsArtServices.getAdminService(this);

        loadingDialog4 = new LoadingDialog(this);

        allButton = findViewById(R.id.btnAll);
        publishedButton = findViewById(R.id.btnPublished);
        draftButton = findViewById(R.id.btnDraft);
        AdminUiHelper.setOnClick(this, findViewById(R.id.btnBack), this::finish);
        AdminUiHelper.setOnClick(this, findViewById(R.id.btnCreate), this::openCreateEditor);
        AdminUiHelper.setOnClick(this, allButton, this::showAll);
        AdminUiHelper.setOnClick(this, publishedButton, this::showPublished);
        AdminUiHelper.setOnClick(this, draftButton, this::showDrafts);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KaAdminExhibitionAdapter(this);
        adapter.setListener(new KaAdminExhibitionAdapter.ExhibitionActionListener() {
            @Override
            public void onCardClick(KaCommonModels.ExhibitionItem item) {
                // Tapping the card and tapping the edit button both open the editor for the item's
                // id.
                openEditor(item.id);
            }

            @Override
            public void onEditClick(KaCommonModels.ExhibitionItem item) {
                openEditor(item.id);
            }

            @Override
            public void onToggleClick(KaCommonModels.ExhibitionItem item) {
                togglePublish(item);
            }
        });
        recyclerView.setAdapter(adapter);

        // The highlights are set before the first request so the all tab is marked while data
        // loads.
        updateFilterButtons();
        loadExhibitions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so a first launch sends two list requests.
        loadExhibitions();
    }

    private void openCreateEditor() {
        // Unlike openEditor, this adds no id extra to the intent.
        startActivity(new Intent(this, KaAdminExhibitionEditActivity.class));
    }

    private void showAll() {
        statusFilter = null;
        updateFilterButtons();
        loadExhibitions();
    }

    public final void showPublished() {
        statusFilter = 1;
        updateFilterButtons();
        loadExhibitions();
    }

    public final void showDrafts() {
        statusFilter = DRAFT_STATUS;
        updateFilterButtons();
        loadExhibitions();
    }

    public final void loadExhibitions() {
        // Always requests page 1 with a size of 50, so only the first 50 matches are shown.
        // statusFilter is passed as it stands, including null.
        service.getExhibitions(1, 50, statusFilter).enqueue(new Callback<BaseResponse<KaAdminModels.ExhibitionPageRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Response<BaseResponse<KaAdminModels.ExhibitionPageRes>> response) {
                BaseResponse<KaAdminModels.ExhibitionPageRes> body = response.body();
                // Needs a body, a success flag and data all at once. Otherwise a toast is shown
                // and the rows already displayed are kept.
                if (body != null && body.isSuccess() && body.getData() != null) {
                    adapter.setItems(body.getData().list);
                } else {
                    DensityUtils.showToast(KaAdminExhibitionManageActivity.this, "活动列表加载失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ExhibitionPageRes>> call, Throwable t) {
                // Transport failures append the exception message to the same error text.
                DensityUtils.showToast(KaAdminExhibitionManageActivity.this, "活动列表加载失败：" + t.getMessage());
            }
        });
    }

    public final void openEditor(long exhibitionId) {
        Intent intent = new Intent(this, KaAdminExhibitionEditActivity.class);
        // The id is stored as a long extra under the key "id".
        intent.putExtra("id", exhibitionId);
        startActivity(intent);
    }

    public final void updateFilterButtons() {
        AdminUiHelper.setFilterSelected(allButton, statusFilter == null);
        // Checking for null first avoids a NullPointerException when the Integer is unboxed.
        // Because statusFilter only ever holds null, 1 or -1 here, exactly one button is selected.
        AdminUiHelper.setFilterSelected(publishedButton, statusFilter != null && statusFilter == 1);
        AdminUiHelper.setFilterSelected(draftButton, statusFilter != null && statusFilter == DRAFT_STATUS);
        draftButton.setText("草稿/下架");
    }

    public final void togglePublish(KaCommonModels.ExhibitionItem item) {
        // The item's current status picks the direction: 1 leads to unpublish, and any other value
        // leads to publish.
        loadingDialog4.showLoading(item.publishStatus == 1 ? "正在下架活动..." : "正在上架活动...");
        Call<BaseResponse<Boolean>> call = item.publishStatus == 1
                ? service.unpublishExhibition(item.id)
                : service.publishExhibition(item.id);
        call.enqueue(new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                loadingDialog4.hideLoading();
                BaseResponse<Boolean> body = response.body();
                // The Boolean is checked for null before unboxing, and a false result from the
                // server is treated the same as an error.
                if (body != null && body.isSuccess() && body.getData() != null && body.getData()) {
                    // The item is not modified here, so publishStatus still holds the value from
                    // before the toggle and the toast matches the action taken.
                    DensityUtils.showToast(KaAdminExhibitionManageActivity.this, item.publishStatus == 1 ? "已下架" : "已上架");
                    // The list is reloaded to pick up the new status instead of updating the item
                    // in place.
                    loadExhibitions();
                } else {
                    // Without a body a generic failure text is shown. Otherwise the server's
                    // message is shown, even when the call succeeded but returned false.
                    DensityUtils.showToast(KaAdminExhibitionManageActivity.this, body == null ? "操作失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                // The dialog is hidden on both the response path and the failure path, so it
                // cannot stay on screen.
                loadingDialog4.hideLoading();
                DensityUtils.showToast(KaAdminExhibitionManageActivity.this, "操作失败：" + t.getMessage());
            }
        });
    }
}
