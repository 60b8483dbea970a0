/*
 * Binds preview cards, each showing a cover image, title, step progress, remaining steps,
 * participant count, starter and an action button. Two kinds of tap are reported separately: a tap
 * on the card goes to onPreviewClick and a tap on the action button goes to onJoinClick. Numbers
 * from the item are clamped before being formatted into fixed text. The cover is loaded through
 * Glide, with one placeholder drawable used while loading, on failure and when there is no URL.
 */
package com.landador.app.ui.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainHomePreviewAdapter extends RecyclerView.Adapter<ChainHomePreviewAdapter.PreviewViewHolder> {
    public final List<ChainHomeData.HomePreviewItem> items = new ArrayList<>();
    public final PreviewListener listener;

    public interface PreviewListener {
        void onPreviewClick(ChainHomeData.HomePreviewItem item);
        void onJoinClick(ChainHomeData.HomePreviewItem item);
    }

    public ChainHomePreviewAdapter(PreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given previews into the adapter's list, with null emptying it, then rebinds every
     * card.
     */
    public void setPreviews(List<ChainHomeData.HomePreviewItem> previews) {
        items.clear();
        if (previews != null) {
            items.addAll(previews);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_item_home_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        ChainHomeData.HomePreviewItem item = items.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Applies only when the list uses a staggered grid. Resetting full span on each bind keeps
        // a reused view to one column, whatever its params held before.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredLayoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            staggeredLayoutParams.setFullSpan(false);
        }
        holder.titleView.setText(item.title);
        // Step numbers below 1 are shown as 1, so currentStep 0 and totalSteps 0 render as step 1
        // of 1. Remaining steps below 0 are shown as 0.
        holder.stepView.setText("第" + Math.max(item.currentStep, 1) + "棒 / 共" + Math.max(item.totalSteps, 1) + "棒");
        holder.remainView.setText("还差" + Math.max(item.remainingSteps, 0) + "棒完成");
        holder.descView.setText("每次只用画一点点，轻松就能参与");
        // A zero or negative member count shows a fixed prompt instead of a number. The starter
        // line likewise uses fixed text when starterName is null or empty.
        holder.memberView.setText(item.memberCount > 0 ? item.memberCount + "人参与" : "等待你来接棒");
        holder.starterView.setText(TextUtils.isEmpty(item.starterName) ? "大家都在等你" : item.starterName + " 发起");
        holder.joinButton.setText(item.actionText);

        // Both handlers are set on every bind. A tap on the clickable button is consumed by the
        // button, so it reaches onJoinClick and not the card's handler.
        holder.itemView.setOnClickListener(v -> onPreviewClick(item, v));
        holder.joinButton.setOnClickListener(v -> onJoinClick(item, v));

        // Prefer the primary image, fall back to the secondary one
        String imageUrl = !TextUtils.isEmpty(item.imageUrl) ? item.imageUrl : item.fallbackImageUrl;
        // If imageUrl is empty and fallbackImageUrl is set, the fallback is loaded. If both are
        // empty, the else branch runs.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(holder.coverImage.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.chain_bg_preview_placeholder)
                    .error(R.drawable.chain_bg_preview_placeholder)
                    .fitCenter()
                    .into(holder.coverImage);
        } else {
            // Clearing cancels any Glide load still aimed at this reused ImageView, so an earlier
            // item's image cannot arrive after the placeholder is set.
            Glide.with(holder.coverImage.getContext()).clear(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.chain_bg_preview_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onPreviewClick(ChainHomeData.HomePreviewItem item, View view) {
        if (listener != null) {
            listener.onPreviewClick(item);
        }
    }

    public final void onJoinClick(ChainHomeData.HomePreviewItem item, View view) {
        if (listener != null) {
            listener.onJoinClick(item);
        }
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleView;
        public TextView stepView;
        public TextView remainView;
        public TextView descView;
        public TextView starterView;
        public TextView memberView;
        public TextView joinButton;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivPreview);
            titleView = itemView.findViewById(R.id.tvPreviewTitle);
            stepView = itemView.findViewById(R.id.tvPreviewStep);
            remainView = itemView.findViewById(R.id.tvPreviewRemain);
            descView = itemView.findViewById(R.id.tvPreviewDesc);
            starterView = itemView.findViewById(R.id.tvPreviewStarter);
            memberView = itemView.findViewById(R.id.tvPreviewMember);
            joinButton = itemView.findViewById(R.id.btnJoinPreview);
        }
    }
}
