/*
 * Backs the RecyclerView of users with an in-memory list that the activity fills with setItems or
 * appendItems and updates by user id. Each row shows avatar, nickname, signature and a follow
 * button whose look comes from the item's pending flag and isFollow value. Taps on the row or the
 * button go to the listener. notifyUserChanged finds a row by id and requests a redraw without a
 * payload, so the full bind path runs for it.
 */
package com.zentalor.social.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;
import com.zentalor.social.model.SocialUser;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

/**
 * 用户列表简化适配器。
 * 使用 item_user_list_simple，展示：头像 / 昵称 / 个签 / 关注按钮。
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    public interface OnUserActionListener {
        void onUserClick(SocialUser user);
        void onFollowClick(SocialUser user);
    }

    /**
     * Incoming lists are copied into this list, so later adds or removes on the caller's list do
     * not change the rows; the user objects are shared, which is how FollowCallback's changes
     * reach a redrawn row.
     */
    public final List<SocialUser> items = new ArrayList<>();
    public OnUserActionListener listener;

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SocialUser> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        // Whole-list change, so every visible row rebinds.
        notifyDataSetChanged();
    }

    public void appendItems(List<SocialUser> moreItems) {
        if (moreItems == null || moreItems.isEmpty()) return;
        // Position of the first new row, used for the range insert notification.
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public SocialUser getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    public int findPositionByUserId(long userId) {
        for (int i = 0; i < items.size(); i++) {
            SocialUser u = items.get(i);
            // Null rows and rows without an id are skipped.
            if (u == null || u.getUserId() == null) continue;
            if (u.getUserId() == userId) return i;
        }
        // -1 when no row has that id, for example after a refresh replaced the list.
        return -1;
    }

    public void notifyUserChanged(long userId) {
        int pos = findPositionByUserId(userId);
        // Does nothing when the user is no longer in the list.
        if (pos >= 0) notifyItemChanged(pos);
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_list_simple, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        SocialUser item = items.get(position);
        // Without a payload the row is fully rebound; any payload only refreshes the follow
        // button.
        if (payloads == null || payloads.isEmpty()) {
            holder.bind(item, listener);
        } else {
            // 局部刷新：只更新关注按钮状态
            holder.refreshFollowState(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView signatureView;
        public TextView followButton;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nicknameView = itemView.findViewById(R.id.tvNickname);
            signatureView = itemView.findViewById(R.id.tvSignature);
            followButton = itemView.findViewById(R.id.btnFollow);
        }

        public void bind(SocialUser item, OnUserActionListener listener) {
            nicknameView.setText(item.getNickname());
            signatureView.setText(item.getSignature());

            // The avatar loads asynchronously with a placeholder and a circular crop.
            Glide.with(avatarView.getContext())
                    .load(item.getAvatarUrl())
                    .placeholder(R.drawable.main_title)
                    .circleCrop()
                    .into(avatarView);

            updateFollowButton(item);

            // Listeners are set again on every bind and capture the current item, because holders
            // are reused for other rows.
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onUserClick(item);
            });

            // The item view's context is cast to Activity, so the list must be shown inside an
            // Activity.
            followButton.setOnClickListener(new SafeClickListener((Activity) itemView.getContext()) {
                @Override
                public void onSafeClick(View v) {
                    if (listener != null) listener.onFollowClick(item);
                }
            });
        }

        public void refreshFollowState(SocialUser item) {
            updateFollowButton(item);
        }

        public final void updateFollowButton(SocialUser item) {
            // A null item, or one with a null isFollow, draws as not pending and not followed.
            boolean pending = item != null && item.isFollowPending();
            int isFollow = (item != null && item.getIsFollow() != null) ? item.getIsFollow() : 0;

            // While pending the button is disabled, so it cannot send a second toggle.
            if (pending) {
                followButton.setEnabled(false);
                followButton.setText("处理中…");
                followButton.setBackgroundResource(R.drawable.bg_feedback_tag_unselected);
                followButton.setTextColor(0xFF9CA3AF);
                followButton.setAlpha(0.85f);
                return;
            }

            followButton.setEnabled(true);
            followButton.setAlpha(1f);

            // 2 shows the mutual label, any other positive value shows followed, and 0 or below
            // shows the follow action.
            if (isFollow > 0) {
                followButton.setText(isFollow == 2 ? "互相关注" : "已关注");
                followButton.setBackgroundResource(R.drawable.bg_feedback_tag_unselected);
                followButton.setTextColor(0xFFE6EDF5);
            } else {
                followButton.setText("+ 关注");
                followButton.setBackgroundResource(R.drawable.bg_btn_follow);
                followButton.setTextColor(0xFFFFFFFF);
            }
        }
    }
}
