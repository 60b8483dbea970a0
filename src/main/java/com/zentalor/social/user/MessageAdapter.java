/*
 * Binds message-center items to rows that show a title, content, time, type icon and unread
 * styling. setItems replaces the whole list and redraws it. Clicking a row marks an unread item
 * read, both on the object and through SocialMessageCenter.markRead, refreshes that row, then
 * forwards the item to the optional listener.
 */
package com.zentalor.social.user;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SocialMessageCenter.MessageItem item);
    }

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * setItems is called again.
     */
    public final List<SocialMessageCenter.MessageItem> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    /**
     * A null list simply clears the rows.
     */
    public void setItems(List<SocialMessageCenter.MessageItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        final SocialMessageCenter.MessageItem item = items.get(position);
        holder.titleView.setText(item.title != null ? item.title : "");
        holder.contentView.setText(item.content != null ? item.content : "");
        // item.time is read as epoch milliseconds and shown as month-day, two spaces, then 24-hour
        // hour:minute.
        holder.timeView.setText(DateFormat.format("MM-dd  HH:mm",
                new Date(item.time)).toString());

        int iconRes;
        // Types 1 to 3 each have their own icon; any other value, including 0 or a negative, falls
        // back to the default star.
        switch (item.type) {
            case 1:
                iconRes = android.R.drawable.btn_star_big_on;
                break;
            case 2:
                iconRes = android.R.drawable.ic_menu_myplaces;
                break;
            case 3:
                iconRes = android.R.drawable.ic_menu_upload;
                break;
            default:
                iconRes = android.R.drawable.star_big_on;
                break;
        }
        holder.iconView.setImageResource(iconRes);
        // The read flag drives three things together: the dot, the background drawable and a
        // slight 0.92 alpha fade.
        holder.unreadDot.setVisibility(item.read ? View.GONE : View.VISIBLE);
        holder.contentLayout.setBackgroundResource(item.read
                ? R.drawable.bg_msg_item_read
                : R.drawable.bg_msg_item_unread);
        holder.itemView.setAlpha(item.read ? 0.92f : 1f);

        // The listener is set again on every bind, so a recycled holder always refers to the item
        // it currently shows.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, holder, v));
    }

    /**
     * A second click on a read item skips markRead and the refresh, but still notifies the
     * listener. The holder's current adapter position is used, not the bind-time position, because
     * rows may have moved since binding.
     */
    public final void onItemClicked(SocialMessageCenter.MessageItem item, MessageViewHolder holder, View v) {
        if (!item.read) {
            // This mutates the same object held in items, so the rebind triggered below draws it
            // in the read style.
            item.read = true;
            SocialMessageCenter.markRead(v.getContext(), item.id);
            notifyItemChanged(holder.getAdapterPosition());
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;
        public View contentLayout;
        public View unreadDot;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleView = itemView.findViewById(R.id.tvTitle);
            contentView = itemView.findViewById(R.id.tvContent);
            timeView = itemView.findViewById(R.id.tvTime);
            contentLayout = itemView.findViewById(R.id.layoutContent);
            unreadDot = itemView.findViewById(R.id.viewUnreadDot);
        }
    }
}
