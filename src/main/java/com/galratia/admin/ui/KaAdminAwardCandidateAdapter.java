/*
 * Renders award candidates as cards with a cover, name, category and age line, vote heat and
 * current award, plus one award button. The award type is fixed per adapter, so every row shows
 * the same button, and a tap passes the bound item to the AwardActionListener, which the owning
 * page maps to an award request. setItems replaces the whole list and redraws it, which is how a
 * reload after an award shows the new state.
 */
package com.galratia.admin.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.admin.model.KaAdminModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class KaAdminAwardCandidateAdapter extends RecyclerView.Adapter<KaAdminAwardCandidateAdapter.AwardCandidateViewHolder> {

    /**
     * Callbacks for the three award buttons; only the one matching the adapter's award type can
     * fire, because only that button is made visible.
     */
    public interface AwardActionListener {
        void onCreativeAward(KaAdminModels.AwardCandidateItem item);

        void onColorAward(KaAdminModels.AwardCandidateItem item);

        void onAdvancedAward(KaAdminModels.AwardCandidateItem item);
    }

    public final Activity activity;
    public final int awardType;
    /**
     * The adapter's own list of rows: setItems copies entries into it rather than keeping the
     * caller's list.
     */
    public final List<KaAdminModels.AwardCandidateItem> items = new ArrayList<>();
    /**
     * May stay null; button taps then do nothing.
     */
    public AwardActionListener listener;

    public KaAdminAwardCandidateAdapter(Activity activity, int awardType) {
        this.activity = activity;
        this.awardType = awardType;
    }

    public void setListener(AwardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, so a null list leaves the adapter empty; notifyDataSetChanged redraws every
     * row because no diff is computed.
     */
    public void setItems(List<KaAdminModels.AwardCandidateItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AwardCandidateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ka_admin_item_award_candidate, parent, false);
        return new AwardCandidateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardCandidateViewHolder holder, int position) {
        KaAdminModels.AwardCandidateItem item = items.get(position);
        holder.nameView.setText(item.workName);
        holder.metaView.setText(item.categoryName + " · " + item.ageGroupName);
        holder.hotView.setText("热度：" + item.validVoteCount);
        // A null or empty award name shows the not-yet-awarded text; otherwise the name follows a
        // fixed prefix.
        holder.awardView.setText(TextUtils.isEmpty(item.currentAwardName)
                ? "当前未发奖"
                : "当前奖项：" + item.currentAwardName);

        // Prefers the detail image and falls back to the thumbnail when detailUrl is null or
        // empty; Glide shows the mint card while loading and the pink card if the load fails.
        String coverUrl = TextUtils.isEmpty(item.detailUrl) ? item.thumbUrl : item.detailUrl;
        Glide.with(activity)
                .load(coverUrl)
                .placeholder(R.drawable.ka_bg_card_mint)
                .error(R.drawable.ka_bg_card_pink)
                .into(holder.coverView);

        // Holders are recycled, so all three buttons are hidden on every bind before one is shown
        // again; an award type other than 3, 4 or 5 leaves the row with no button.
        holder.creativeButton.setVisibility(View.GONE);
        holder.colorButton.setVisibility(View.GONE);
        holder.advancedButton.setVisibility(View.GONE);

        // Only the button matching the page's award type is shown
        if (awardType == 3) {
            holder.creativeButton.setVisibility(View.VISIBLE);
            // The lambda captures this row's item, so a tap awards the work shown at bind time,
            // while the listener field is read only when the tap happens.
            AdminUiHelper.bindClick(activity, holder.creativeButton, () -> {
                if (listener != null) {
                    listener.onCreativeAward(item);
                }
            });
        } else if (awardType == 4) {
            holder.colorButton.setVisibility(View.VISIBLE);
            holder.colorButton.setText("发色彩奖");
            AdminUiHelper.bindClick(activity, holder.colorButton, () -> {
                if (listener != null) {
                    listener.onColorAward(item);
                }
            });
        } else if (awardType == 5) {
            holder.advancedButton.setVisibility(View.VISIBLE);
            AdminUiHelper.bindClick(activity, holder.advancedButton, () -> {
                if (listener != null) {
                    listener.onAdvancedAward(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class AwardCandidateViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView metaView;
        public TextView hotView;
        public TextView awardView;
        public TextView creativeButton;
        public TextView colorButton;
        public TextView advancedButton;

        public AwardCandidateViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            nameView = itemView.findViewById(R.id.tvName);
            metaView = itemView.findViewById(R.id.tvMeta);
            hotView = itemView.findViewById(R.id.tvHot);
            awardView = itemView.findViewById(R.id.tvAward);
            creativeButton = itemView.findViewById(R.id.btnCreative);
            colorButton = itemView.findViewById(R.id.btnColor);
            advancedButton = itemView.findViewById(R.id.btnAdvanced);
        }
    }
}
