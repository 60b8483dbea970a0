/*
 * Shows the user's earned reward badges and any ad-free benefit in a fragment hosted by
 * KaMyExhibitionActivity. After the layout is inflated, onViewCreated caches each view in a field
 * and calls loadSummary, which binds the ad-free panel at once and then asks the host activity's
 * service for a reward summary. The Retrofit callback hands that summary, or null on any failure,
 * to bindSummary, which passes each of the five counts to bindRewardItem to set the count text,
 * opacity and icon tint.
 */
package com.galratia.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import helper.ViewClickHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KaMyBadgeFragment extends Fragment {
    /**
     * Every view field stays null until onViewCreated fills it, and findViewById leaves it null if
     * the layout has no matching id, so the bind methods check before use.
     */
    @Nullable
    public TextView adFreeDesc;
    @Nullable
    public TextView adFreeExpire;
    @Nullable
    public View adFreeBenefitLayout;
    @Nullable
    public View participationItem;
    @Nullable
    public View popularItem;
    @Nullable
    public View creativeItem;
    @Nullable
    public View colorItem;
    @Nullable
    public View advancedItem;
    @Nullable
    public ImageView participationIcon;
    @Nullable
    public ImageView popularIcon;
    @Nullable
    public ImageView creativeIcon;
    @Nullable
    public ImageView colorIcon;
    @Nullable
    public ImageView advancedIcon;
    @Nullable
    public TextView participationCount;
    @Nullable
    public TextView popularCount;
    @Nullable
    public TextView creativeCount;
    @Nullable
    public TextView colorCount;
    @Nullable
    public TextView advancedCount;

    /**
     * Passing the layout id lets Fragment inflate the view itself, so onViewCreated runs with that
     * layout already in place.
     */
    public KaMyBadgeFragment() {
        super(R.layout.ka_fragment_my_badge);
    }

    public static KaMyBadgeFragment newInstance() {
        return new KaMyBadgeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adFreeBenefitLayout = view.findViewById(R.id.layoutAdFreeBenefit);
        adFreeDesc = view.findViewById(R.id.tvAdFreeDesc);
        adFreeExpire = view.findViewById(R.id.tvAdFreeExpire);
        participationItem = view.findViewById(R.id.itemParticipation);
        popularItem = view.findViewById(R.id.itemPopular);
        creativeItem = view.findViewById(R.id.itemCreative);
        colorItem = view.findViewById(R.id.itemColor);
        advancedItem = view.findViewById(R.id.itemAdvanced);
        participationIcon = view.findViewById(R.id.ivParticipation);
        popularIcon = view.findViewById(R.id.ivPopular);
        creativeIcon = view.findViewById(R.id.ivCreative);
        colorIcon = view.findViewById(R.id.ivColor);
        advancedIcon = view.findViewById(R.id.ivAdvanced);
        participationCount = view.findViewById(R.id.tvParticipationCount);
        popularCount = view.findViewById(R.id.tvPopularCount);
        creativeCount = view.findViewById(R.id.tvCreativeCount);
        colorCount = view.findViewById(R.id.tvColorCount);
        advancedCount = view.findViewById(R.id.tvAdvancedCount);
        // All lookups above must finish first, because the bind methods read these fields.
        loadSummary();
    }

    public void loadSummary() {
        // The service is reached only through this host activity; when the fragment is detached,
        // getActivity is null and fails this check, so neither the ad-free panel nor the badges
        // get bound.
        if (!(getActivity() instanceof KaMyExhibitionActivity)) {
            return;
        }
        // The ad-free panel is bound before the request, so it appears even when the request later
        // fails.
        bindAdFreeStatus();
        ((KaMyExhibitionActivity) getActivity()).getGalraTiaService().getMyRewardSummary(null)
                .enqueue(new Callback<BaseResponse<KaCommonModels.RewardSummary>>() {
                    @Override
                    public void onResponse(@NonNull Call<BaseResponse<KaCommonModels.RewardSummary>> call, @NonNull Response<BaseResponse<KaCommonModels.RewardSummary>> response) {
                        BaseResponse<KaCommonModels.RewardSummary> body = response.body();
                        // A missing body, which Retrofit returns for non-2xx responses, and a body
                        // whose success flag is false both bind as null, giving all-zero badges.
                        bindSummary(body == null || !body.isSuccess() ? null : body.getData());
                    }

                    @Override
                    public void onFailure(@NonNull Call<BaseResponse<KaCommonModels.RewardSummary>> call, @NonNull Throwable t) {
                        // A network or parsing failure is treated like an empty summary: every
                        // badge shows zero and looks locked.
                        bindSummary(null);
                    }
                });
    }

    /**
     * All ad-free state comes from the ViewClickHelper singleton; when the user has no ad-free
     * benefit, the panel is hidden and its two texts keep their previous content.
     */
    public final void bindAdFreeStatus() {
        if (getContext() == null || adFreeBenefitLayout == null) {
            return;
        }
        ViewClickHelper helper = ViewClickHelper.INSTANCE;
        boolean hasAdFree = helper.hasAdFree(requireContext());
        adFreeBenefitLayout.setVisibility(hasAdFree ? View.VISIBLE : View.GONE);
        if (!hasAdFree) {
            return;
        }
        String expireDate = helper.expireDate(requireContext());
        int totalDays = helper.totalDays(requireContext());
        int claimCount = helper.claimCount(requireContext());
        adFreeDesc.setText("你已经获得无广告体验啦。画画、看作品和逛画展时会更安静，不会被广告打断。");
        // The expiry line joins the helper's date, total days and claim count with fixed labels,
        // so a date of 2 and a claim count of 1 each appear as plain numbers in the text.
        adFreeExpire.setText("当前有效期至 " + expireDate + " · 累计 " + totalDays + " 天 · 共领取 " + claimCount + " 次");
    }

    /**
     * A null summary makes every count zero, so all five badges render as locked.
     */
    public final void bindSummary(@Nullable KaCommonModels.RewardSummary summary) {
        long participation = summary == null ? 0L : summary.participationCount;
        long popular = summary == null ? 0L : summary.popularCount;
        long creative = summary == null ? 0L : summary.creativeCount;
        long color = summary == null ? 0L : summary.colorCount;
        long advanced = summary == null ? 0L : summary.advancedCount;
        bindRewardItem(participationItem, participationIcon, participationCount, participation);
        bindRewardItem(popularItem, popularIcon, popularCount, popular);
        bindRewardItem(creativeItem, creativeIcon, creativeCount, creative);
        bindRewardItem(colorItem, colorIcon, colorCount, color);
        bindRewardItem(advancedItem, advancedIcon, advancedCount, advanced);
    }

    /**
     * A count of 3 sets the text to "3次", full opacity and no tint; a count of 0 gives "0次", alpha
     * 0.55 and the dark tint. Each view is skipped on its own if null.
     */
    public final void bindRewardItem(@Nullable View item, @Nullable ImageView icon, @Nullable TextView countView, long count) {
        boolean unlocked = count > 0L;
        if (countView != null) {
            countView.setText(count + "次");
        }
        if (item != null) {
            item.setAlpha(unlocked ? 1.0f : 0.55f);
        }
        if (icon != null) {
            if (unlocked) {
                // Clearing is needed because loadSummary can run again, and a badge tinted by an
                // earlier bind would otherwise stay dark.
                icon.clearColorFilter();
            } else {
                // Darken badges that have not been earned yet
                icon.setColorFilter(0x99000000);
            }
        }
    }
}
