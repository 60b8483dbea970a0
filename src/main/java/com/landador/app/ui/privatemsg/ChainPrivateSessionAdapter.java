/*
 * Renders the session list, switching to a single placeholder row whenever no sessions are held.
 * getItemCount and getItemViewType both depend on whether sessions is empty: all rows are either
 * TYPE_SESSION or the single TYPE_EMPTY row. onBindViewHolder dispatches on the holder's class to
 * match. Placeholder texts come from fields that setEmptyTexts may override, and both row kinds
 * report taps to OnSessionActionListener.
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

public class ChainPrivateSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SESSION = 1;
    public static final int TYPE_EMPTY = 2;

    public interface OnSessionActionListener {
        void onSessionClick(PrivateChatBeans.PrivateSession item);

        void onEmptyAction();
    }

    /**
     * Filled only through setSessions. The session count can differ from getItemCount, because an
     * empty list still yields one row.
     */
    public final List<PrivateChatBeans.PrivateSession> sessions = new ArrayList<>();
    public final OnSessionActionListener listener;
    public String emptyTitle = "还没有私信";
    public String emptyDesc = "去看看你想联系的画友吧";
    public String emptyAction = "去个人主页看看";

    public ChainPrivateSessionAdapter(OnSessionActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty value falls back, so callers cannot blank a text out.
     */
    private String pickOrDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Returns the real number of sessions, which is 0 while the placeholder row is counted as 1
     * item.
     */
    public int getSessionCount() {
        return sessions.size();
    }

    /**
     * Passing null or "" for an argument keeps that text's current value. This method does not
     * notify the adapter, so a placeholder already on screen keeps its old texts until it is bound
     * again.
     */
    public void setEmptyTexts(String title, String desc, String action) {
        emptyTitle = pickOrDefault(title, emptyTitle);
        emptyDesc = pickOrDefault(desc, emptyDesc);
        emptyAction = pickOrDefault(action, emptyAction);
    }

    public void setSessions(List<PrivateChatBeans.PrivateSession> data) {
        sessions.clear();
        if (data != null) {
            sessions.addAll(data);
        }
        // A full refresh is required because the view type can flip between the placeholder and
        // session rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one placeholder row
        return sessions.isEmpty() ? 1 : sessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptiness, not on position. When sessions exist every row is a
        // session row, otherwise the only row is the placeholder.
        return sessions.isEmpty() ? TYPE_EMPTY : TYPE_SESSION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.chain_item_private_empty, parent, false));
        }
        return new SessionViewHolder(inflater.inflate(R.layout.chain_item_private_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class matches the types chosen in getItemViewType. Position is used
        // only for session rows, where it indexes sessions directly.
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind();
            return;
        }
        ((SessionViewHolder) holder).bind(sessions.get(position));
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public TextView unreadView;
        public TextView signatureView;

        public SessionViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);
            contentView = itemView.findViewById(R.id.tvContent);
            unreadView = itemView.findViewById(R.id.tvUnread);
            signatureView = itemView.findViewById(R.id.tvSignature);
        }

        public void bind(PrivateChatBeans.PrivateSession item) {
            nameView.setText(TextUtils.isEmpty(item.otherUserName) ? "画友" : item.otherUserName);
            timeView.setText(TextUtils.isEmpty(item.timeText) ? "" : item.timeText);
            contentView.setText(TextUtils.isEmpty(item.lastContent) ? "暂无消息" : item.lastContent);
            // The layout may lack this view, so it is null-checked. It is always hidden.
            if (signatureView != null) {
                signatureView.setVisibility(View.GONE);
            }
            // Example: an unread count of 0 or below hides the badge, 7 shows "7", and 150 shows
            // "99+".
            unreadView.setVisibility(item.unreadCount > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(item.unreadCount > 99 ? "99+" : String.valueOf(item.unreadCount));
            Glide.with(itemView.getContext())
                    .load(item.otherUserLogo)
                    .placeholder(R.drawable.chain_ic_default_avatar)
                    .error(R.drawable.chain_ic_default_avatar)
                    .circleCrop()
                    .into(avatarView);
            // The listener is reassigned on each bind so the recycled row reports its current
            // session.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSessionClick(item);
                }
            });
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyTitleView;
        public TextView emptyDescView;
        public TextView emptyActionView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyTitleView = itemView.findViewById(R.id.tvEmptyTitle);
            emptyDescView = itemView.findViewById(R.id.tvEmptyDesc);
            emptyActionView = itemView.findViewById(R.id.btnEmptyAction);
        }

        /**
         * Texts are read from the adapter fields at bind time, so the latest values from
         * setEmptyTexts appear once the row is bound.
         */
        public void bind() {
            emptyTitleView.setText(emptyTitle);
            emptyDescView.setText(emptyDesc);
            emptyActionView.setText(emptyAction);
            emptyActionView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmptyAction();
                }
            });
        }
    }
}
