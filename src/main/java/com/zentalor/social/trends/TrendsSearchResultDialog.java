/*
 * Shows a dialog that looks up trend works for one id and lists them, or shows an empty or error
 * message. onCreateDialog binds the views, attaches an adapter wired to the host activity, and
 * starts loadTrends with the id taken from the arguments. The network callback hides the spinner,
 * renames the title from the first item's nickname, and fills the adapter. The shared hasResults
 * flag tells updateWindowSize which height to use: a fixed 220dp while loading or empty, and
 * wrap-content once results arrive.
 */
package com.zentalor.social.trends;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class TrendsSearchResultDialog extends DialogFragment {

    /**
     * Argument key for the searched id; newInstance writes it and onCreateDialog reads it back.
     */
    public static final String ARG_ID_NUM = "idNum";

    public TextView titleView;
    public TextView tvEmpty;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TrendsGalleryAdapter adapter;
    /**
     * Set only in the success branch of loadTrends and reset at the start of each load;
     * updateWindowSize reads it to pick the window height.
     */
    public boolean hasResults = false;

    /**
     * Stores the id in the fragment arguments rather than in a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static TrendsSearchResultDialog newInstance(@NonNull String idNum) {
        TrendsSearchResultDialog dialog = new TrendsSearchResultDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ID_NUM, idNum);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.FullScreenImmersiveDialog);

        View root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_trends_search_result, null, false);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);

        progressBar = root.findViewById(R.id.progressBar);
        tvEmpty = root.findViewById(R.id.tvEmpty);
        recyclerView = root.findViewById(R.id.recyclerView);
        View btnClose = root.findViewById(R.id.btnClose);
        // The close button is optional in the layout; without it the dialog still closes by back
        // or by touching outside.
        if (btnClose != null) {
            btnClose.setOnClickListener(this::onCloseClicked);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The cast requires the hosting activity to implement
        // TrendsGalleryTabFragment.TabListener, or a ClassCastException is thrown here.
        adapter = new TrendsGalleryAdapter(
                new ArrayList<TrendItemDto>(),
                (TrendsGalleryTabFragment.TabListener) requireActivity());
        recyclerView.setAdapter(adapter);

        String idNum = "";
        if (getArguments() != null) {
            idNum = getArguments().getString(ARG_ID_NUM, "");
        }

        titleView = root.findViewById(R.id.tvTitle);
        if (titleView != null) {
            // Placeholder title that stays only until a successful response replaces it.
            titleView.setText("搜索结果");
        }

        // The request starts before the dialog is shown, so every view it touches must already be
        // bound above.
        loadTrends(idNum);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window exists only after the dialog is created, so immersive flags and sizing go
            // here; while the request is pending, hasResults is false and the fixed height
            // applies.
            ImmersiveWindowHelper.applyImmersive(dialog.getWindow());
            updateWindowSize();
        }
    }

    /**
     * Width is 95% of the display width, so a 1080px screen gives 1026px.
     */
    public final void updateWindowSize() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        android.view.WindowManager wm = dialog.getWindow().getWindowManager();
        if (wm == null) {
            return;
        }
        int screenWidth = wm.getDefaultDisplay().getWidth();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.95f);
        if (!hasResults) {
            // 无结果时使用固定高度
            int fixedHeightDp = 220;
            // The 220dp height becomes 660px at density 3.0.
            params.height = dpToPx(fixedHeightDp);
        } else {
            params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating; 220dp at
     * density 2.75 is 605.0, plus 0.5, giving 605.
     */
    private int dpToPx(int dp) {
        float density = requireContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public final void onCloseClicked(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Every outcome hides the spinner and calls updateWindowSize, so the window height always
     * follows the final state.
     */
    public final void loadTrends(String idNum) {
        // 本次搜索，先假设没有结果
        hasResults = false;

        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        // Only idNum varies between calls; the other arguments are passed as fixed values.
        NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                .getTrendsListCategory(0, 1, 3, 0, 0, idNum, 0)
                .enqueue(new Callback<ApiResult<List<TrendItemDto>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResult<List<TrendItemDto>>> call,
                                           @NonNull Response<ApiResult<List<TrendItemDto>>> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null) {
                            List<TrendItemDto> data = response.body().getData();
                            if (data != null && !data.isEmpty()) {
                                TrendItemDto firstItem = data.get(0);
                                // Only the first item is tested; if it has none of the three image
                                // fields, the whole list is treated as no result.
                                if (itemHasImage(firstItem)) {
                                    String nickname = firstItem.getNickname();
                                    if (titleView != null) {
                                        // A null or whitespace-only nickname falls back to the
                                        // generic title.
                                        if (nickname != null && !nickname.trim().isEmpty()) {
                                            titleView.setText(nickname + "的作品");
                                        } else {
                                            titleView.setText("TA的作品");
                                        }
                                    }
                                    adapter.replaceItems(data);
                                    // The flag is set before resizing so the window switches to
                                    // wrap-content for the list.
                                    hasResults = true;
                                    updateWindowSize();
                                } else {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                    tvEmpty.setText("未搜到作品");
                                    updateWindowSize();
                                }
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText("未搜到作品");
                                updateWindowSize();
                            }
                        } else {
                            // A non-2xx status or a null body gets the same "not found" text as an
                            // empty list.
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("未搜到作品");
                            updateWindowSize();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResult<List<TrendItemDto>>> call,
                                          @NonNull Throwable t) {
                        // Retrofit calls onFailure for transport errors and body-conversion
                        // failures; these get a retry message instead of "not found".
                        progressBar.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setText("搜索失败，请稍后重试");
                        updateWindowSize();
                    }
                });
    }

    /**
     * Checks the cover, then the thumbnail, then the images field, and returns true on the first
     * one that is non-blank. Whitespace-only values count as absent, so a cover of "  " with a
     * thumbnail of "a.jpg" gives true.
     */
    public final boolean itemHasImage(@Nullable TrendItemDto item) {
        if (item == null) {
            return false;
        }
        String cover = item.getCoverUrl();
        if (cover != null && cover.trim().length() > 0) {
            return true;
        }
        String thumb = item.getImagesThumb();
        if (thumb != null && thumb.trim().length() > 0) {
            return true;
        }
        String images = item.getImages();
        return images != null && images.trim().length() > 0;
    }
}
