/*
 * Binds leaderboard rows into cards, each showing a rank badge, nickname, best level, best step
 * count and an optional avatar. The fragment replaces the whole row list through updateItems. It
 * also stores the viewer's own rank summary here through setMyRes and reads it back for sharing,
 * and no binding code reads that summary. Each bind resets every view it touches, so a recycled
 * holder carries nothing over from the row it showed before.
 */
package com.renriren.colortime.practise.ui.level;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.app.model.KaAppModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

public class ColorRankAdapter extends RecyclerView.Adapter<ColorRankAdapter.RankViewHolder> {

    public final Activity activity;
    public final List<KaAppModels.ColorRankItem> items = new ArrayList<>();
    public KaAppModels.ColorRankMyRes myRes;

    public ColorRankAdapter(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.color_item_rank, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        KaAppModels.ColorRankItem item = items.get(position);
        // Ranks below 1 are clamped, so a rankNo of 0 is shown as rank 1: "TOP1" with the gold
        // background.
        int rankNo = Math.max(1, item.rankNo);

        holder.tvRank.setText(formatRank(rankNo));
        holder.tvName.setText(TextUtils.isEmpty(item.ownerUserNickname) ? "色彩玩家" : item.ownerUserNickname);
        holder.tvLevel.setText("Lv." + item.bestLevel);
        holder.tvStep.setText(item.bestStep + " 步");

        setRankBackground(holder.tvRank, rankNo);

        boolean me = item.isMe == 1;
        holder.tvMeTag.setVisibility(me ? View.VISIBLE : View.GONE);
        // The viewer's own row is drawn at full opacity and every other row at 0.96, a slight
        // fade.
        holder.cardRank.setAlpha(me ? 1f : 0.96f);

        bindUserLogo(holder, item);
        bindCardClick(holder, item);
    }

    /**
     * The row is clickable only when its owner is bound and has a positive id, the same test
     * bindUserLogo uses for showing the avatar.
     */
    public final void bindCardClick(@NonNull RankViewHolder holder, KaAppModels.ColorRankItem item) {
        boolean clickable = item.ownerUserBound == 1 && item.ownerUserId > 0;

        holder.cardRank.setClickable(clickable);
        holder.cardRank.setFocusable(clickable);

        if (!clickable) {
            // The listener is cleared on purpose so a recycled card does not keep the click target
            // of an earlier row.
            holder.cardRank.setOnClickListener(null);
            return;
        }

        holder.cardRank.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                // The viewer's own row opens their own home page instead of the public page for
                // the same id.
                if (item.isMe == 1) {
                    UserHomeActivity.openMyHome(activity);
                } else {
                    UserHomeActivity.openUserHome(activity, item.ownerUserId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list empties the adapter. The rows are copied into the adapter's own list, and every
     * visible row is then rebound.
     */
    public void updateItems(List<KaAppModels.ColorRankItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setMyRes(KaAppModels.ColorRankMyRes myRes) {
        this.myRes = myRes;
    }

    public KaAppModels.ColorRankMyRes getMyRes() {
        return myRes;
    }

    /**
     * Only ranks 1 to 3 get a label; rank 7, for example, is shown as "7".
     */
    public final String formatRank(int rankNo) {
        if (rankNo == 1) return "TOP1";
        if (rankNo == 2) return "TOP2";
        if (rankNo == 3) return "TOP3";
        return String.valueOf(rankNo);
    }

    /**
     * Uses the same 1 to 3 split as formatRank, so a podium label always comes with its medal
     * background and every other rank gets the plain pill.
     */
    public final void setRankBackground(TextView tv, int rankNo) {
        if (rankNo == 1) {
            tv.setBackgroundResource(R.drawable.color_bg_rank_gold);
        } else if (rankNo == 2) {
            tv.setBackgroundResource(R.drawable.color_bg_rank_silver);
        } else if (rankNo == 3) {
            tv.setBackgroundResource(R.drawable.color_bg_rank_bronze);
        } else {
            tv.setBackgroundResource(R.drawable.color_bg_level_number_pill);
        }
    }

    /**
     * Handles three cases: no bound owner hides the avatar card, a bound owner with no logo URL
     * shows the pill background with no image, and otherwise the image is loaded.
     */
    public final void bindUserLogo(@NonNull RankViewHolder holder, KaAppModels.ColorRankItem item) {
        boolean hasUser = item.ownerUserBound == 1 && item.ownerUserId > 0;
        holder.cardUserLogo.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        // Cancels any Glide load still pending for this recycled ImageView so an earlier row's
        // picture cannot land on this row.
        Glide.with(activity).clear(holder.ivUserLogo);

        if (!hasUser) {
            holder.ivUserLogo.setImageDrawable(null);
            holder.ivUserLogo.setBackground(null);
            return;
        }

        if (TextUtils.isEmpty(item.ownerUserLogo)) {
            holder.ivUserLogo.setImageDrawable(null);
            holder.ivUserLogo.setBackgroundResource(R.drawable.color_bg_top_pill);
            return;
        }

        holder.ivUserLogo.setBackground(null);
        Glide.with(activity).load(item.ownerUserLogo).dontAnimate().into(holder.ivUserLogo);
    }

    /**
     * Looks up every child view once per inflated row, so binding does no view searches.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public CardView cardRank;
        public TextView tvRank;
        public TextView tvName;
        public TextView tvLevel;
        public TextView tvStep;
        public TextView tvMeTag;

        public CardView cardUserLogo;
        public ImageView ivUserLogo;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRank = itemView.findViewById(R.id.cardRank);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvName = itemView.findViewById(R.id.tvName);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvStep = itemView.findViewById(R.id.tvStep);
            tvMeTag = itemView.findViewById(R.id.tvMeTag);

            cardUserLogo = itemView.findViewById(R.id.cardUserLogo);
            ivUserLogo = itemView.findViewById(R.id.ivUserLogo);
        }
    }
}
