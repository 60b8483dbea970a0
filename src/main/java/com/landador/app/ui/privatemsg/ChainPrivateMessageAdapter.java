/*
 * Shows one chat's messages in a RecyclerView, where each row fills either its right-hand layout
 * (own message) or its left-hand layout (peer message), chosen by the message's isMine flag. The
 * host supplies data through setMessages, which replaces the whole list, or addMessage, which
 * inserts one message at the top. setSelfAvatar sets the image used for own messages. Taps on
 * either avatar pass a user id to OnUserClickListener.
 */
package com.landador.app.ui.privatemsg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainPrivateMessageAdapter extends RecyclerView.Adapter<ChainPrivateMessageAdapter.MessageViewHolder> {

    public interface OnUserClickListener {
        void onUserClick(long userId);
    }

    /**
     * Owned by the adapter: setMessages copies the caller's entries into this list, so later
     * changes to the caller's list do not reach the adapter until setMessages is called again.
     */
    public final List<PrivateChatBeans.PrivateMessage> messages = new ArrayList<>();
    public final OnUserClickListener listener;
    public String selfAvatar = "";

    public ChainPrivateMessageAdapter(OnUserClickListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<PrivateChatBeans.PrivateMessage> data) {
        messages.clear();
        if (data != null) {
            messages.addAll(data);
        }
        // A full refresh is needed because the old and new lists are not compared, so any row may
        // have changed.
        notifyDataSetChanged();
    }

    public void addMessage(PrivateChatBeans.PrivateMessage item) {
        if (item == null) {
            return;
        }
        // New messages go to position 0, so the list is kept newest-first. notifyItemInserted(0)
        // rebinds only that row instead of the whole list.
        messages.add(0, item);
        notifyItemInserted(0);
    }

    public void setSelfAvatar(String avatar) {
        // This keeps selfAvatar non-null. The value is read only in bind, so rows already on
        // screen keep the old avatar until they are bound again.
        selfAvatar = avatar == null ? "" : avatar.trim();
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chain_item_private_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public View leftLayout;
        public View rightLayout;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView leftName;
        public TextView rightName;
        public TextView leftContent;
        public TextView rightContent;
        public TextView leftTime;
        public TextView rightTime;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.layoutLeft);
            rightLayout = itemView.findViewById(R.id.layoutRight);
            leftAvatar = itemView.findViewById(R.id.ivLeftAvatar);
            rightAvatar = itemView.findViewById(R.id.ivRightAvatar);
            leftName = itemView.findViewById(R.id.tvLeftName);
            rightName = itemView.findViewById(R.id.tvRightName);
            leftContent = itemView.findViewById(R.id.tvLeftContent);
            rightContent = itemView.findViewById(R.id.tvRightContent);
            leftTime = itemView.findViewById(R.id.tvLeftTime);
            rightTime = itemView.findViewById(R.id.tvRightTime);
        }

        /**
         * Holders are recycled between own and peer messages, so both layouts get their visibility
         * set on every bind. Otherwise a reused row could show both sides. The click listener is
         * also set again on each bind so that it captures the current item.
         */
        public void bind(PrivateChatBeans.PrivateMessage item) {
            boolean self = item.isMine;
            leftLayout.setVisibility(self ? View.GONE : View.VISIBLE);
            rightLayout.setVisibility(self ? View.VISIBLE : View.GONE);
            if (self) {
                rightName.setText("我");
                // Null or empty text becomes "", which clears text left over from the message this
                // recycled row showed before.
                rightContent.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
                rightTime.setText(TextUtils.isEmpty(item.timeText) ? "" : item.timeText);
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .placeholder(R.drawable.chain_ic_default_avatar)
                        .error(R.drawable.chain_ic_default_avatar)
                        .circleCrop()
                        .into(rightAvatar);
                rightAvatar.setOnClickListener(v -> {
                    // Own messages report fromUserId. A non-positive id is ignored, so no callback
                    // fires.
                    if (listener != null && item.fromUserId > 0) {
                        listener.onUserClick(item.fromUserId);
                    }
                });
            } else {
                // When peerName is null or empty, a fixed fallback name is shown instead.
                leftName.setText(TextUtils.isEmpty(item.peerName) ? "画友" : item.peerName);
                leftContent.setText(TextUtils.isEmpty(item.content) ? "" : item.content);
                leftTime.setText(TextUtils.isEmpty(item.timeText) ? "" : item.timeText);
                Glide.with(itemView.getContext())
                        .load(item.peerAvatar)
                        .placeholder(R.drawable.chain_ic_default_avatar)
                        .error(R.drawable.chain_ic_default_avatar)
                        .circleCrop()
                        .into(leftAvatar);
                leftAvatar.setOnClickListener(v -> {
                    // Peer messages report peerUserId instead of fromUserId. A non-positive id is
                    // again ignored.
                    if (listener != null && item.peerUserId > 0) {
                        listener.onUserClick(item.peerUserId);
                    }
                });
            }
        }
    }
}
