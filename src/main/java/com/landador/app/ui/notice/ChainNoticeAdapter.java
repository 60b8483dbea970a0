/*
 * Shows chain notices in a RecyclerView, or a single empty-state row when there are none. Every
 * row decision switches on whether items is empty: getItemViewType returns TYPE_EMPTY and
 * getItemCount returns 1 in that case, while getDataSize always gives the real number of notices.
 * updateItems replaces or appends data and redraws every row, and setEmptyTexts swaps the
 * placeholder copy. Taps on a notice row or on the empty-state button go to the
 * OnNoticeActionListener passed to the constructor, which may be null.
 */
package com.landador.app.ui.notice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * Row taps pass the item captured at bind time, which may be null, together with its adapter
     * position.
     */
    public interface OnNoticeActionListener {
        void onNoticeClick(ChainCommonModels.NoticeItem item, int position);
        void onEmptyActionTap();
    }

    /**
     * May hold null entries, which onBindViewHolder renders with fallback texts. The list is
     * public and mutable, so code that edits it directly must notify the adapter itself.
     */
    public final List<ChainCommonModels.NoticeItem> items = new ArrayList<>();
    /**
     * Default placeholder copy, kept until setEmptyTexts supplies non-blank replacements.
     */
    public String emptyTitle = "还没有接龙消息";
    public String emptyDesc = "去发起一条龙，或者接一棒试试吧";
    public String emptyAction = "去接一棒";
    public final OnNoticeActionListener listener;

    public ChainNoticeAdapter(OnNoticeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored because either every row is a notice or the only row is the
        // placeholder.
        return items.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With no items this reports one row so the placeholder is shown. getDataSize gives the
        // real notice count.
        return items.isEmpty() ? 1 : items.size();
    }

    public int getDataSize() {
        return items.size();
    }

    /**
     * A null or blank argument keeps the current text, so setEmptyTexts(" ", null, "Go") changes
     * only emptyAction. The redraw happens only while the placeholder is on screen, because these
     * texts are not shown otherwise.
     */
    public void setEmptyTexts(String title, String desc, String action) {
        emptyTitle = firstNonBlank(title, emptyTitle);
        emptyDesc = firstNonBlank(desc, emptyDesc);
        emptyAction = firstNonBlank(action, emptyAction);
        if (items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * When append is false the list is replaced, and updateItems(null, false) simply empties it.
     * When append is true the new data goes after the existing items. Each call ends in a full
     * rebind.
     */
    public void updateItems(List<ChainCommonModels.NoticeItem> data, boolean append) {
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.chain_item_notice_empty, parent, false));
        }
        return new NoticeViewHolder(inflater.inflate(R.layout.chain_item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the viewType chosen in onCreateViewHolder.
        if (holder instanceof EmptyViewHolder) {
            bindEmptyHolder((EmptyViewHolder) holder);
            return;
        }

        NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
        // This line runs only when items is non-empty, so position is a valid index. The entry
        // itself may be null, and every field below then takes its fallback.
        ChainCommonModels.NoticeItem data = items.get(position);
        String title = data == null ? "" : firstNonBlank(data.title, "");
        String content = data == null ? "" : firstNonBlank(data.content, "");
        String createdAt = data == null ? "" : firstNonBlank(data.createdAt, "");
        // Missing ids and read flags become 0, which renders as a system reminder and as unread.
        long chainId = data == null || data.chainId == null ? 0L : data.chainId;
        int isRead = data == null || data.isRead == null ? 0 : data.isRead;

        noticeHolder.titleView.setText(TextUtils.isEmpty(title) ? "接龙消息" : title);
        noticeHolder.contentView.setText(TextUtils.isEmpty(content) ? "你的接龙有新动态，点进来看看吧" : content);
        noticeHolder.timeView.setText(TextUtils.isEmpty(createdAt) ? "刚刚" : createdAt);
        noticeHolder.chainView.setText(chainId > 0L ? "接龙ID：" + chainId : "系统提醒");
        // Only isRead == 1 counts as read: such a row hides the badge and is dimmed to 0.78 alpha.
        // A value of 0, null or anything else shows the badge at full opacity.
        noticeHolder.unreadBadge.setVisibility(isRead == 1 ? View.GONE : View.VISIBLE);
        noticeHolder.itemView.setAlpha(isRead == 1 ? 0.78f : 1f);

        String thumbUrl = data == null ? "" : firstNonBlank(data.latestThumbUrl, "");
        // A blank URL hides the thumbnail. Otherwise Glide loads it center-cropped, using the same
        // placeholder drawable while loading and on error.
        if (TextUtils.isEmpty(thumbUrl)) {
            noticeHolder.thumbView.setVisibility(View.GONE);
        } else {
            noticeHolder.thumbView.setVisibility(View.VISIBLE);
            Glide.with(noticeHolder.itemView.getContext())
                    .load(thumbUrl)
                    .placeholder(R.drawable.chain_bg_preview_placeholder)
                    .error(R.drawable.chain_bg_preview_placeholder)
                    .centerCrop()
                    .into(noticeHolder.thumbView);
        }

        // The click reports the item and position from this bind. Every update calls
        // notifyDataSetChanged, so rows are rebound with current values.
        noticeHolder.itemView.setOnClickListener(v -> onItemClick(data, position, v));
    }

    /**
     * The parent RecyclerView is known only once the row is attached and measured. On an earlier
     * bind the parent is null or has height 0, and the minimum height is left as it was. Example:
     * a 1000 px tall list at density 2.0 gives 1000 + 240 = 1240 px.
     */
    public final void bindEmptyHolder(EmptyViewHolder holder) {
        holder.emptyTitleView.setText(emptyTitle);
        holder.emptyDescView.setText(emptyDesc);
        holder.emptyActionView.setText(emptyAction);
        holder.emptyActionView.setOnClickListener(this::onEmptyActionClick);

        RecyclerView parent = holder.itemView.getParent() instanceof RecyclerView
                ? (RecyclerView) holder.itemView.getParent()
                : null;
        if (holder.itemView.getLayoutParams() != null && parent != null) {
            int holderHeight = parent.getHeight();
            if (holderHeight > 0) {
                // Let the empty state fill the list plus some extra room so it can still be pulled to refresh
                int targetHeight = holderHeight + dpToPx(parent, 120);
                holder.itemView.setMinimumHeight(targetHeight);
            }
        }
    }

    public final void onEmptyActionClick(View view) {
        if (listener != null) {
            listener.onEmptyActionTap();
        }
    }

    public final void onItemClick(ChainCommonModels.NoticeItem item, int position, View view) {
        if (listener != null) {
            listener.onNoticeClick(item, position);
        }
    }

    /**
     * Rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dpToPx(View view, int dp) {
        float density = view.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the trimmed value, so "  hi " becomes "hi". A null or whitespace-only value returns
     * fallback instead.
     */
    private String firstNonBlank(String value, String fallback) {
        if (value == null) {
            return fallback;
        }
        String text = value.trim();
        return text.isEmpty() ? fallback : text;
    }

    /**
     * Looks up the views of chain_item_notice once per holder, so binds reuse them.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView unreadBadge;
        public TextView titleView;
        public TextView contentView;
        public TextView chainView;
        public TextView timeView;
        public ImageView thumbView;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            unreadBadge = itemView.findViewById(R.id.tvUnread);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(R.id.tvContent);
            chainView = itemView.findViewById(R.id.tvChain);
            timeView = itemView.findViewById(R.id.tvTime);
            thumbView = itemView.findViewById(R.id.ivThumb);
        }
    }

    /**
     * Looks up the views of chain_item_notice_empty once per holder.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyTitleView;
        public TextView emptyDescView;
        public TextView emptyActionView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyTitleView = itemView.findViewById(R.id.tvEmptyTitle);
            emptyDescView = itemView.findViewById(R.id.tvEmptyDesc);
            emptyActionView = itemView.findViewById(R.id.btnEmptyAction);
        }
    }
}
