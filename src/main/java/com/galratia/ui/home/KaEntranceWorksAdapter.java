/*
 * Shows a list of work items as cards in a RecyclerView. `setItems` copies the caller's list into
 * the adapter's own list and rebinds every row. Each bind fills a row from one item: title,
 * subtitle, vote count, badges, an optional owner row and a cover image loaded with Glide. A row
 * tap goes through `SafeClickListener` to whatever `OnWorkClickListener` is set at the moment of
 * the tap, so setting the listener after rows are bound still takes effect.
 */
package com.galratia.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import util.VoteCountFormat;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * Every row uses the same layout, so the view type is never used.
 */
public class KaEntranceWorksAdapter extends RecyclerView.Adapter<KaEntranceWorksAdapter.WorkViewHolder> {

    public interface OnWorkClickListener {
        void onWorkClick(KaCommonModels.WorkItem item);
    }

    public final Activity activity;
    /**
     * The adapter owns this list; `setItems` refills it, so later changes to the caller's list
     * never show up here.
     */
    public final List<KaCommonModels.WorkItem> works = new ArrayList<>();

    /**
     * May stay null, in which case row taps do nothing; it is read when a tap happens, not when
     * the row is bound.
     */
    public OnWorkClickListener listener;

    public KaEntranceWorksAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the list empty, and `notifyDataSetChanged` then rebinds all rows.
     */
    public void setItems(List<KaCommonModels.WorkItem> items) {
        works.clear();
        if (items != null) {
            works.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ka_item_home_work, parent, false);
        return new WorkViewHolder(view);
    }

    /**
     * `TextUtils.isEmpty` counts null and "" as empty, so the trace tag shows only for a non-empty
     * `traceUrl`.
     */
    private boolean hasTraceUrl(KaCommonModels.WorkItem item) {
        return item != null && !TextUtils.isEmpty(item.traceUrl);
    }

    /**
     * The owner row shows only when the bound flag is exactly 1, the id is positive, and a
     * nickname or a logo is present. For example, flag 1, id 5, an empty nickname and a logo URL
     * give a visible row with the fallback nickname and the logo loaded. When the row is hidden,
     * the logo and text are cleared so a recycled holder does not keep the previous owner.
     */
    public final void bindOwner(@NonNull WorkViewHolder holder, KaCommonModels.WorkItem item) {
        boolean hasOwner = item != null
                && item.ownerUserBound == 1
                && item.ownerUserId > 0
                && (!TextUtils.isEmpty(item.ownerUserNickname)
                || !TextUtils.isEmpty(item.ownerUserLogo));
        if (!hasOwner) {
            holder.ownerLayout.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
            holder.ownerNicknameView.setText("");
            return;
        }
        holder.ownerLayout.setVisibility(View.VISIBLE);
        holder.ownerNicknameView.setText(TextUtils.isEmpty(item.ownerUserNickname) ? "画友" : item.ownerUserNickname);
        // A nickname without a logo hides only the logo view.
        if (TextUtils.isEmpty(item.ownerUserLogo)) {
            holder.ownerLogoView.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
        } else {
            // The logo view is made visible again because an earlier bind of this recycled holder
            // may have hidden it.
            holder.ownerLogoView.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(item.ownerUserLogo)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ownerLogoView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        KaCommonModels.WorkItem item = works.get(position);
        // Each of these falls back to a fixed label when the item's field is null or empty.
        holder.nameView.setText(firstNonEmpty(item.workName, "小画家作品"));
        // Age group and category are joined by a middle dot, each with its own fallback.
        holder.subView.setText(
                firstNonEmpty(item.ageGroupName, "小画家组") +
                        " · " +
                        firstNonEmpty(item.categoryName, "自由创作")
        );

        holder.flowerCountView.setText(VoteCountFormat.formatCount(item.validVoteCount));
        holder.featuredView.setVisibility(item.featuredStatus == 1 ? View.VISIBLE : View.GONE);
        holder.traceTagView.setVisibility(hasTraceUrl(item) ? View.VISIBLE : View.GONE);
        bindOwner(holder, item);

        // `detailUrl` wins when it is non-empty; otherwise `thumbUrl` is used as is. The
        // placeholder shows while the image loads, and the error drawable shows if loading fails.
        String imageUrl = !TextUtils.isEmpty(item.detailUrl) ? item.detailUrl : item.thumbUrl;
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_yellow)
                .error(R.drawable.ka_bg_card_mint)
                .fitCenter()
                .dontAnimate()
                .into(holder.coverView);

        // Each bind replaces the row's click listener, so a tap always reports the item bound
        // last.
        holder.itemView.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onWorkClick(item);
                }
            }
        });
    }

    /**
     * Whitespace-only input passes the check and comes back as an empty string, not as the
     * fallback.
     */
    private String firstNonEmpty(String value, String fallback) {
        if (!TextUtils.isEmpty(value)) return value.trim();
        return fallback;
    }

    /**
     * Looks up the child views once per inflated row, so later binds reuse them.
     */
    public static class WorkViewHolder extends RecyclerView.ViewHolder {
        public TextView traceTagView;
        public ImageView coverView;
        public TextView featuredView;
        public TextView flowerCountView;
        public TextView nameView;
        public TextView subView;
        public LinearLayout ownerLayout;
        public ImageView ownerLogoView;
        public TextView ownerNicknameView;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            traceTagView = itemView.findViewById(R.id.tvTraceTag);
            coverView = itemView.findViewById(R.id.ivCover);
            featuredView = itemView.findViewById(R.id.tvFeatured);
            flowerCountView = itemView.findViewById(R.id.tvFlower);
            nameView = itemView.findViewById(R.id.tvName);
            subView = itemView.findViewById(R.id.tvSub);
            ownerLayout = itemView.findViewById(R.id.layoutOwner);
            ownerLogoView = itemView.findViewById(R.id.ivOwnerLogo);
            ownerNicknameView = itemView.findViewById(R.id.tvOwnerNickname);
        }
    }
}
