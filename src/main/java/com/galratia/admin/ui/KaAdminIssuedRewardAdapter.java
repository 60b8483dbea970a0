/*
 * Lists issued awards in a RecyclerView, one row per item with the work name, category and age
 * group, award name, membership status, grant time and a cover image. setItems replaces the
 * adapter's own list and redraws every row. Each bound revoke button forwards its item to the
 * listener set with setListener, and does nothing while no listener is set.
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

public class KaAdminIssuedRewardAdapter extends RecyclerView.Adapter<KaAdminIssuedRewardAdapter.IssuedRewardViewHolder> {
    public final Activity activity;
    /**
     * The adapter owns this list; setItems copies references into it, so later changes to the
     * caller's list have no effect until setItems is called again.
     */
    public final List<KaAdminModels.IssuedAwardItem> items = new ArrayList<>();
    public OnRevokeListener listener;

    public KaAdminIssuedRewardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null data leaves the list empty. The whole list is redrawn, since notifyDataSetChanged names
     * no specific positions.
     */
    public void setItems(List<KaAdminModels.IssuedAwardItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnRevokeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public IssuedRewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ka_admin_item_issued_reward, parent, false);
        return new IssuedRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IssuedRewardViewHolder holder, int position) {
        KaAdminModels.IssuedAwardItem item = items.get(position);
        holder.nameView.setText(item.workName);
        holder.metaView.setText(item.categoryName + " · " + item.ageGroupName);
        holder.awardView.setText("已获奖项：" + item.awardName);
        // The claim text is compared back to a literal, so only vipClaimStatus 1 gives the claimed
        // label and any other value gives unclaimed. A null or empty grant time shows "--".
        holder.extraView.setText(
                "会员：" + item.vipDays + "天 · "
                        + ("已领取".equals(claimStatusText(item.vipClaimStatus)) ? "会员已领取" : "会员未领取")
                        + "\n发放时间：" + valueOrDash(item.grantedAt)
        );

        // Prefers detailUrl and falls back to thumbUrl when detailUrl is null or empty. Glide
        // shows the mint background while loading and the pink one on failure.
        String imageUrl = TextUtils.isEmpty(item.detailUrl) ? item.thumbUrl : item.detailUrl;
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_mint)
                .error(R.drawable.ka_bg_card_pink)
                .into(holder.coverView);

        // The click is rebound on every bind, so a recycled holder revokes the item it currently
        // shows rather than the one it first displayed.
        AdminUiHelper.bindClick(activity, holder.revokeButton, () -> dispatchRevoke(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps 1 to the claimed text and every other value, including 0, to unclaimed.
     */
    public final String claimStatusText(int status) {
        return status == 1 ? "已领取" : "未领取";
    }

    public final void dispatchRevoke(KaAdminModels.IssuedAwardItem item) {
        if (listener != null) {
            listener.onRevoke(item);
        }
    }

    private String valueOrDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Implemented by the hosting screen to handle a revoke request for a single item.
     */
    public interface OnRevokeListener {
        void onRevoke(KaAdminModels.IssuedAwardItem item);
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not repeat findViewById.
     */
    public static class IssuedRewardViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView metaView;
        public TextView awardView;
        public TextView extraView;
        public TextView revokeButton;

        public IssuedRewardViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            nameView = itemView.findViewById(R.id.tvName);
            metaView = itemView.findViewById(R.id.tvMeta);
            awardView = itemView.findViewById(R.id.tvAward);
            extraView = itemView.findViewById(R.id.tvExtra);
            revokeButton = itemView.findViewById(R.id.btnRevoke);
        }
    }
}
