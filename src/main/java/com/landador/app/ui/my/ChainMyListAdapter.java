/*
 * Renders one tab's list of chain entries for a RecyclerView, and swaps to a single placeholder
 * row when there is nothing to show. The owning fragment passes its tab type as mode and pushes
 * each page of results through setItems. The mode picks the empty-state copy and the badge,
 * progress and meta texts of each row. Item rows forward taps on the row or its action button to
 * the listener. The placeholder row stretches itself to the list's height once layout has
 * happened.
 */
package com.landador.app.ui.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainMyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_EMPTY is used for the lone placeholder row whenever items is empty, and TYPE_ITEM is
     * used for every row otherwise.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void onItemClick(ChainCommonModels.ChainListItem item);
    }

    /**
     * Holds one of ChainMyListFragment's TYPE_ constants; it is compared against TYPE_COMPLETED
     * and TYPE_JOINED, and every other value is treated like TYPE_STARTED.
     */
    public final int mode;
    public final OnItemClickListener listener;
    /**
     * Backing list for the rows; setItems is the method here that changes it and then notifies the
     * RecyclerView.
     */
    public final List<ChainCommonModels.ChainListItem> items = new ArrayList<>();

    public ChainMyListAdapter(int mode, OnItemClickListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * With append false the list is replaced, so passing null or an empty list leaves it empty and
     * the placeholder row appears; with append true the page is added after the existing rows. A
     * full notifyDataSetChanged follows either way.
     */
    public void setItems(List<ChainCommonModels.ChainListItem> newItems, boolean append) {
        if (!append) {
            items.clear();
        }
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored because the type depends only on whether items is empty, which
        // matches getItemCount reporting one row in that case.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder row gets bound: 0 items gives 1 row, and
        // 5 items gives 5 rows.
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chain_item_my_chain_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_item_my_chain, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When items is non-empty, getItemCount equals items.size(), so position is a valid index
        // for items.get below.
        if (holder instanceof EmptyViewHolder) {
            bindEmptyState((EmptyViewHolder) holder);
            return;
        }
        ChainCommonModels.ChainListItem item = items.get(position);
        bindItem((ItemViewHolder) holder, item);
    }

    public final void bindEmptyState(@NonNull EmptyViewHolder holder) {
        if (mode == ChainMyListFragment.TYPE_COMPLETED) {
            holder.emptyTitle.setText("还没有完成的接龙");
            holder.emptyDesc.setText("你完成的接龙作品会在这里展示，去接一棒试试吧");
            holder.emptyImage.setImageResource(R.drawable.chain_bg_empty_illustration);
        } else if (mode == ChainMyListFragment.TYPE_JOINED) {
            holder.emptyTitle.setText("你还没有参与过接龙");
            holder.emptyDesc.setText("去大厅接一棒，留下你的创意吧");
            holder.emptyImage.setImageResource(R.drawable.chain_bg_empty_illustration);
        } else {
            holder.emptyTitle.setText("你还没有发起接龙");
            holder.emptyDesc.setText("先发起第一条龙，让大家一起接起来");
            holder.emptyImage.setImageResource(R.drawable.chain_bg_empty_illustration);
        }

        // Height is reset to WRAP_CONTENT so the row sizes to its content plus the minimum height
        // that adjustEmptyHeight sets later.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(lp);
        }
        // The parent's height is only known after layout
        holder.itemView.post(() -> adjustEmptyHeight(holder));
    }

    public final void bindItem(@NonNull ItemViewHolder holder, @NonNull ChainCommonModels.ChainListItem item) {
        // A null theme text becomes empty, and an empty title is replaced by a fixed fallback
        // title below.
        String title = trimOrEmpty(item.themeText);
        // The preview takes the first non-empty URL in this order: latest thumbnail, latest
        // detail, final thumbnail, final detail. If all of them are empty, the preview is an empty
        // string.
        String preview = firstNonEmpty(
                item.latestThumbUrl,
                item.latestDetailUrl,
                item.finalThumbUrl,
                item.finalDetailUrl
        );
        // safeInt turns null or negative counts into 0.
        int total = safeInt(item.totalStepCount);
        int completed = safeInt(item.completedStepCount);
        int participants = safeInt(item.memberCount);
        int likes = safeInt(item.likeCount);
        int views = safeInt(item.viewCount);
        // The completion time wins over the creation time; when both are empty, a fixed fallback
        // text is shown instead.
        String timeText = firstNonEmpty(item.completedAt, item.createdAt);

        holder.titleText.setText(TextUtils.isEmpty(title) ? "未命名接龙" : title);

        String progressText;
        String badgeText;
        String leftMeta;
        String rightMeta;
        int badgeBg;
        String actionText;

        // The completed tab shows total steps, participants, likes and views; the started and
        // joined tabs show progress and how many steps remain.
        if (mode == ChainMyListFragment.TYPE_COMPLETED) {
            int totalSafe = Math.max(total, 0);
            progressText = "共" + totalSafe + "棒完成 · " + participants + "人参与";
            badgeBg = R.drawable.chain_bg_badge_success;
            leftMeta = participants + "人参与";
            rightMeta = "点赞 " + likes + " · 浏览 " + views;
            actionText = "查看完成作品";
            badgeText = "已完成";
        } else if (mode == ChainMyListFragment.TYPE_STARTED) {
            int totalSafe = Math.max(total, 0);
            int completedSafe = Math.max(completed, 0);
            progressText = "已完成第" + completedSafe + "棒 / 共" + totalSafe + "棒";
            // Remaining steps are clamped at 0: total 10 with 4 completed gives 6, while 12
            // completed of 10 gives 0.
            int remain = Math.max(0, totalSafe - completedSafe);
            leftMeta = participants + "人参与";
            rightMeta = "还差" + remain + "棒完成";
            badgeText = "我发起的";
            badgeBg = R.drawable.chain_bg_badge_primary;
            actionText = "查看当前进度";
        } else {
            int totalSafe = Math.max(total, 0);
            int completedSafe = Math.max(completed, 0);
            progressText = "已参与第" + completedSafe + "棒 / 共" + totalSafe + "棒";
            int remain = Math.max(0, totalSafe - completedSafe);
            leftMeta = participants + "人参与";
            rightMeta = "还差" + remain + "棒完成";
            badgeText = "我参与的";
            badgeBg = R.drawable.chain_bg_badge_secondary;
            actionText = "查看当前进度";
        }

        holder.subtitleText.setText(progressText);
        holder.metaLeftText.setText(leftMeta);
        holder.metaRightText.setText(rightMeta);
        holder.timeText.setText(TextUtils.isEmpty(timeText) ? "刚刚更新" : timeText);
        holder.badgeText.setText(badgeText);
        holder.badgeText.setBackgroundResource(badgeBg);
        holder.actionButton.setText(actionText);

        // Placeholder and error use the same drawable, so a failed load looks the same as one
        // still loading.
        Glide.with(holder.previewImage.getContext())
                .load(preview)
                .placeholder(R.drawable.chain_bg_preview_placeholder)
                .error(R.drawable.chain_bg_preview_placeholder)
                .into(holder.previewImage);

        // The row and its action button share one listener, so either tap reports the same item.
        View.OnClickListener onClick = v -> onItemClicked(item, v);
        holder.itemView.setOnClickListener(onClick);
        holder.actionButton.setOnClickListener(onClick);
    }

    public final void adjustEmptyHeight(@NonNull EmptyViewHolder holder) {
        // The cast expects the row to sit directly in a RecyclerView. A null parent means the row
        // was detached before the posted call ran, so the method returns.
        RecyclerView rv = (RecyclerView) holder.itemView.getParent();
        if (rv == null) {
            return;
        }
        int height = rv.getHeight();
        // Height is 0 before the list has been laid out, and the minimum height is then left
        // untouched.
        if (height <= 0) {
            return;
        }
        // The minimum is the list height less 120dp, but never below 320dp. At density 2, a 1600px
        // list gives max(1600-240, 640) = 1360px, and an 800px list gives max(560, 640) = 640px.
        int minHeight = Math.max(height - dpToPx(rv, 120), dpToPx(rv, 320));
        holder.emptyRootView.setMinimumHeight(minHeight);
    }

    public final int dpToPx(View view, int dp) {
        float density = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 120dp at density 2.75 is
        // 330.0 + 0.5 = 330.5, which truncates to 330.
        return (int) (dp * density + 0.5f);
    }

    public final void onItemClicked(ChainCommonModels.ChainListItem item, View view) {
        // The listener may be null, in which case taps do nothing.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * Returns the first argument that is neither null nor empty, or an empty string when none
     * qualifies, so callers never receive null.
     */
    private String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private int safeInt(Integer value) {
        return value == null ? 0 : Math.max(value, 0);
    }

    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Looks up the item row's views once, when the holder is created; bindItem then fills them on
     * each bind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public TextView badgeText;
        public TextView titleText;
        public TextView subtitleText;
        public TextView metaLeftText;
        public TextView metaRightText;
        public TextView timeText;
        public TextView actionButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.ivPreview);
            badgeText = itemView.findViewById(R.id.tvBadge);
            titleText = itemView.findViewById(R.id.tvTitle);
            subtitleText = itemView.findViewById(R.id.tvSubtitle);
            metaLeftText = itemView.findViewById(R.id.tvMetaLeft);
            metaRightText = itemView.findViewById(R.id.tvMetaRight);
            timeText = itemView.findViewById(R.id.tvTime);
            actionButton = itemView.findViewById(R.id.btnAction);
        }
    }

    /**
     * Holds the placeholder row's views; emptyRootView receives the minimum height computed in
     * adjustEmptyHeight.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyRootView;
        public View emptyContentView;
        public ImageView emptyImage;
        public TextView emptyTitle;
        public TextView emptyDesc;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyRootView = itemView.findViewById(R.id.emptyRoot);
            emptyContentView = itemView.findViewById(R.id.emptyContent);
            emptyImage = itemView.findViewById(R.id.ivEmpty);
            emptyTitle = itemView.findViewById(R.id.tvEmptyTitle);
            emptyDesc = itemView.findViewById(R.id.tvEmptyDesc);
        }
    }
}
