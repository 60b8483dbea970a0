/*
 * Binds a list of work items to RecyclerView rows, each showing name, subtitle, vote count, a
 * featured badge, a trace tag, a cover image and an optional owner strip. The adapter keeps its
 * own list, which replaceItems refills before redrawing every row. Taps on a row or its owner
 * strip go to the one ShowcaseListener given to setListener, and do nothing while none is set.
 * Images load through Glide tied to the activity passed to the constructor.
 */
package com.galratia.ui.exhibition;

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

public class KaShowcaseAdapter extends RecyclerView.Adapter<KaShowcaseAdapter.ItemViewHolder> {
    public interface ShowcaseListener {
        void onItemClick(KaCommonModels.WorkItem item);

        void onOwnerClick(long ownerUserId);
    }

    public final Activity activity;
    public final List<KaCommonModels.WorkItem> items = new ArrayList<>();
    public ShowcaseListener listener;

    public KaShowcaseAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ShowcaseListener listener) {
        this.listener = listener;
    }

    /**
     * Clears first, so null leaves the list empty; entries are copied into the adapter's own list,
     * so later changes to the caller's list don't reach it; notifyDataSetChanged rebinds every row
     * because no diff is computed.
     */
    public void replaceItems(List<KaCommonModels.WorkItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params are resolved.
        View view = LayoutInflater.from(activity).inflate(R.layout.ka_item_showcase_work, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        KaCommonModels.WorkItem item = items.get(position);
        holder.nameView.setText(VoteCountFormat.formatName(item));
        holder.subView.setText(VoteCountFormat.formatSub(item));
        holder.countView.setText(VoteCountFormat.formatVoteCount(item.validVoteCount));
        // Only featuredStatus 1 shows the badge, so 0 or 2 hide it; both branches set visibility
        // because a recycled row would otherwise keep the previous item's state.
        holder.featuredView.setVisibility(item.featuredStatus == 1 ? View.VISIBLE : View.GONE);
        holder.traceTagView.setVisibility(hasTraceUrl(item) ? View.VISIBLE : View.GONE);
        bindOwner(holder, item);

        // Prefers detailUrl and falls back to thumbUrl when it is null or empty, e.g. detailUrl ""
        // with a thumbUrl set loads the thumbnail.
        String imageUrl = TextUtils.isEmpty(item.detailUrl) ? item.thumbUrl : item.detailUrl;
        // The pink card shows while loading and the mint card on failure; dontAnimate skips the
        // transition so recycled rows swap images without a fade.
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_pink)
                .error(R.drawable.ka_bg_card_mint)
                .fitCenter()
                .dontAnimate()
                .into(holder.coverView);

        holder.itemView.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                // Position is read at click time, not captured at bind, because rows can move
                // after binding; NO_POSITION means the row is being removed or a change is
                // pending.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The size check stops a stale position past the end of the list after
                // replaceItems has shrunk it.
                if (listener != null && adapterPosition < items.size()) {
                    listener.onItemClick(items.get(adapterPosition));
                }
            }

        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean hasTraceUrl(KaCommonModels.WorkItem item) {
        return item != null && !TextUtils.isEmpty(item.traceUrl);
    }

    /**
     * Shows the owner strip only when the bound flag is 1, the id is positive and a nickname or
     * logo exists; the hidden branch clears text, image and click listener so a recycled row keeps
     * none of the previous owner's data.
     */
    public final void bindOwner(@NonNull ItemViewHolder holder, KaCommonModels.WorkItem item) {
        if (item == null || item.ownerUserBound != 1 || item.ownerUserId <= 0
                || (TextUtils.isEmpty(item.ownerUserNickname) && TextUtils.isEmpty(item.ownerUserLogo))) {
            holder.ownerLayout.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
            holder.ownerNicknameView.setText("");
            holder.ownerLayout.setOnClickListener(null);
            return;
        }
        holder.ownerLayout.setVisibility(View.VISIBLE);
        // A missing nickname falls back to a fixed default label, so a logo-only owner still shows
        // text.
        holder.ownerNicknameView.setText(TextUtils.isEmpty(item.ownerUserNickname)
                ? "画友" : item.ownerUserNickname);
        // With a nickname but no logo, only the text is shown and any old image is cleared.
        if (TextUtils.isEmpty(item.ownerUserLogo)) {
            holder.ownerLogoView.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
        } else {
            holder.ownerLogoView.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(item.ownerUserLogo)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ownerLogoView);
        }
        // The listener keeps the item from bind time instead of looking it up by position.
        holder.ownerLayout.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                if (listener != null && item.ownerUserId > 0) {
                    listener.onOwnerClick(item.ownerUserId);
                }
            }
        });
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView traceTagView;
        public ImageView coverView;
        public TextView featuredView;
        public TextView nameView;
        public TextView subView;
        public TextView countView;
        public LinearLayout ownerLayout;
        public ImageView ownerLogoView;
        public TextView ownerNicknameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            traceTagView = itemView.findViewById(R.id.tvTraceTag);
            coverView = itemView.findViewById(R.id.ivCover);
            featuredView = itemView.findViewById(R.id.tvFeatured);
            nameView = itemView.findViewById(R.id.tvName);
            subView = itemView.findViewById(R.id.tvSub);
            countView = itemView.findViewById(R.id.tvCount);
            ownerLayout = itemView.findViewById(R.id.layoutOwner);
            ownerLogoView = itemView.findViewById(R.id.ivOwnerLogo);
            ownerNicknameView = itemView.findViewById(R.id.tvOwnerNickname);
        }
    }
}
