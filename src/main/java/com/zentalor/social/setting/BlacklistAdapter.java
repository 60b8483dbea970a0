/*
 * Binds each BlackUserVO in a list to an item row showing avatar, nickname and signature, with a
 * remove button that reports the row to a RemoveListener. The list is held by reference, so the
 * owner changes it and calls the notify methods, and the adapter itself never modifies it.
 */
package com.zentalor.social.setting;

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
import com.zentalor.network.model.BlackUserVO;

import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

/**
 * description: 黑名单列表适配器
 */
public class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.ItemViewHolder> {

    /**
     * Implemented by the host screen; it receives the row's current adapter position and its user.
     */
    public interface RemoveListener {
        void removeUser(int position, BlackUserVO user);
    }

    public final Activity activity;
    public final List<BlackUserVO> items;
    public final RemoveListener listener;

    public BlacklistAdapter(@NonNull Activity activity, @NonNull List<BlackUserVO> items, @NonNull RemoveListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black_user, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BlackUserVO user = items.get(position);
        holder.bind(activity, user, listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView signatureView;
        public View removeButton;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            nameView = itemView.findViewById(R.id.tvName);
            signatureView = itemView.findViewById(R.id.tvSignature);
            removeButton = itemView.findViewById(R.id.btnRemove);
        }

        /**
         * Runs on every bind, so a recycled holder gets a fresh click listener tied to its new
         * user. A null nickname shows blank text, and a null, empty or whitespace-only signature
         * shows a fixed placeholder.
         */
        public void bind(@NonNull Activity activity, @NonNull BlackUserVO user, @NonNull RemoveListener listener) {
            nameView.setText(user.getNickname() == null ? "" : user.getNickname());
            String signature = user.getSignature();
            if (signature == null || signature.trim().isEmpty()) {
                signature = "这位用户很神秘，暂无签名";
            }
            signatureView.setText(signature);

            Glide.with(avatarView.getContext())
                    .load(user.getUserLogo())
                    .into(avatarView);

            removeButton.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    // The position is read at click time, not captured at bind, so it reflects
                    // earlier removals. NO_POSITION means the row is being removed or not yet laid
                    // out, and the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.removeUser(pos, user);
                }
            });
        }
    }
}
