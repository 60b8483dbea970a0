/*
 * Shows the award candidates of one exhibition, award type and age-group key in a list, and issues
 * an award to a chosen work. The three values travel as fragment arguments from newInstance and
 * are read in onCreate; onViewCreated then builds the service, dialog and list and starts the
 * first load. Award buttons route through issueAward, which posts the request and, on success,
 * calls loadCandidates again so the cards show the new award. Both network calls run
 * asynchronously and check isAdded before using the context, because a reply can arrive after the
 * fragment is gone.
 */
package com.galratia.admin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.KidsArtServices;

import y3.DensityUtils;
import y3.LoadingDialog;

public class KaAdminAwardCandidatePageFragment extends Fragment {

    public static final String ARG_EXHIBITION_CODE = "arg_exhibition_code";
    public static final String ARG_SELECTED_AWARD_TYPE = "arg_selected_award_type";
    public static final String ARG_AGE_TAB = "arg_age_tab";

    /**
     * Putting the values in the arguments Bundle rather than in fields lets the framework hand
     * them back when it recreates the fragment through the public no-argument constructor.
     */
    public static KaAdminAwardCandidatePageFragment newInstance(
            String exhibitionCode,
            int awardType,
            String ageTab
    ) {
        KaAdminAwardCandidatePageFragment fragment = new KaAdminAwardCandidatePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_EXHIBITION_CODE, exhibitionCode);
        bundle.putInt(ARG_SELECTED_AWARD_TYPE, awardType);
        bundle.putString(ARG_AGE_TAB, ageTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String exhibitionCode = "";
    public int awardType = 3;
    /**
     * Fallback key used only when no age tab argument was given.
     */
    public String ageTab = "0_3";

    public RecyclerView recyclerView;
    public LinearLayout emptyView;

    public KaAdminAwardCandidateAdapter adapter;
    public KaAdminGalraTiaService galraTiaService;
    public LoadingDialog loadingDialog;

    public KaAdminAwardCandidatePageFragment() {
        // Passing the layout id makes Fragment inflate it itself, so no onCreateView override is
        // needed.
        super(R.layout.ka_admin_fragment_award_candidate_page);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The two-argument getString also returns the default for a stored null, so a missing
            // exhibition code becomes an empty string and loadCandidates then skips the request.
            exhibitionCode = getArguments().getString(ARG_EXHIBITION_CODE, "");
            awardType = getArguments().getInt(
                    ARG_SELECTED_AWARD_TYPE,
                    3
            );
            ageTab = getArguments().getString(ARG_AGE_TAB, "0_3");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Service and dialog are created here rather than in onCreate, so they exist before the
        // first load below and before any award tap.
        galraTiaService = KidsArtServices.getAdminService(requireContext());
        loadingDialog = new LoadingDialog(requireContext());

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layoutEmpty);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets this page's award type, which picks the single button each card shows.
        adapter = new KaAdminAwardCandidateAdapter(requireActivity(), awardType);
        adapter.setListener(new KaAdminAwardCandidateAdapter.AwardActionListener() {
            @Override
            public void onCreativeAward(KaAdminModels.AwardCandidateItem item) {
                // Each callback fixes the award type it issues, 3, 4 or 5, regardless of the
                // page's own awardType field.
                issueAward(item, 3);
            }

            @Override
            public void onColorAward(KaAdminModels.AwardCandidateItem item) {
                issueAward(item, 4);
            }

            @Override
            public void onAdvancedAward(KaAdminModels.AwardCandidateItem item) {
                issueAward(item, 5);
            }
        });
        recyclerView.setAdapter(adapter);

        // The first load shows the dialog; reloads from the pager and after an award pass false.
        loadCandidates(true);
    }

    /**
     * Also called by the activity when this page is selected; it relies on onViewCreated having
     * run, since it uses the service, dialog and adapter.
     */
    public void loadCandidates(boolean showLoading) {
        if (TextUtils.isEmpty(exhibitionCode)) {
            return;
        }
        if (showLoading) {
            loadingDialog.showLoading("正在加载候选作品...");
        }

        // Requests page 1 with a page size of 100, so at most the first hundred candidates are
        // listed.
        galraTiaService.getAwardCandidates(exhibitionCode, awardType, ageTab, 1, 100)
                .enqueue(new Callback<BaseResponse<KaAdminModels.AwardCandidatePageRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAdminModels.AwardCandidatePageRes>> call,
                                           Response<BaseResponse<KaAdminModels.AwardCandidatePageRes>> response) {
                        // Hidden on every reply, even when this call did not show the dialog, as
                        // on a quiet reload.
                        loadingDialog.hideLoading();
                        // The reply may arrive after the fragment is detached; requireContext would
                        // throw then.
                        if (!isAdded()) {
                            return;
                        }
                        BaseResponse<KaAdminModels.AwardCandidatePageRes> body = response.body();
                        if (body == null || !body.isSuccess() || body.getData() == null) {
                            DensityUtils.showToast(requireContext(), "候选作品加载失败");
                            return;
                        }
                        // A null records list becomes an empty adapter and so shows the empty
                        // view; a failed reply returns earlier and keeps the previous rows.
                        adapter.setItems(body.getData().records);
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAdminModels.AwardCandidatePageRes>> call, Throwable t) {
                        loadingDialog.hideLoading();
                        if (!isAdded()) {
                            return;
                        }
                        DensityUtils.showToast(requireContext(), "候选作品加载失败：" + t.getMessage());
                    }
                });
    }

    public final void issueAward(KaAdminModels.AwardCandidateItem item, int targetAwardType) {
        if (item == null) {
            return;
        }

        String loadingText;
        // Types 3 and 4 get their own loading text; 5 and any other value fall to the last branch.
        if (targetAwardType == 3) {
            loadingText = "正在发放创意奖...";
        } else if (targetAwardType == 4) {
            loadingText = "正在发放色彩奖...";
        } else {
            loadingText = "正在发放进阶奖...";
        }
        loadingDialog.showLoading(loadingText);

        // Sends the exhibition code, the work's id, the target type and a fixed string as the
        // request's last field.
        galraTiaService.manualIssueAward(new KaAdminModels.ManualIssueAwardReq(
                exhibitionCode,
                item.workId,
                targetAwardType,
                "手机端运营"
        )).enqueue(new Callback<BaseResponse<KaAdminModels.ManualIssueAwardRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAdminModels.ManualIssueAwardRes>> call,
                                   Response<BaseResponse<KaAdminModels.ManualIssueAwardRes>> response) {
                loadingDialog.hideLoading();
                if (!isAdded()) {
                    return;
                }
                BaseResponse<KaAdminModels.ManualIssueAwardRes> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    DensityUtils.showToast(requireContext(), "发奖失败");
                    return;
                }
                // Shows the server's own result message, then reloads without the dialog so the
                // card's current award reflects the change.
                DensityUtils.showToast(requireContext(), body.getData().resultMessage);
                loadCandidates(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAdminModels.ManualIssueAwardRes>> call, Throwable t) {
                // A failed request leaves the list as it was and does not reload it.
                loadingDialog.hideLoading();
                if (!isAdded()) {
                    return;
                }
                DensityUtils.showToast(requireContext(), "发奖失败：" + t.getMessage());
            }
        });
    }
}
