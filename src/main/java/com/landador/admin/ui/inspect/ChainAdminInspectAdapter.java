/*
 * Shows chain items as rows of the inspect layout: a thumbnail, the theme, an id and progress
 * line, counters, a time line and a quick-close control. The adapter keeps its own list, which
 * setItems replaces as a whole before rebinding every row. Taps on a row or on its quick-close
 * view go to the ItemActionListener given at construction, and nothing happens if that listener is
 * null. Null numbers show as 0, and empty strings fall back to fixed text.
 */
package com.landador.admin.ui.inspect;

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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainAdminInspectAdapter extends RecyclerView.Adapter<ChainAdminInspectAdapter.InspectViewHolder> {

    /**
     * Receives taps from the rows: onInspect for a tap anywhere on the row, and onQuickClose for a
     * tap on the quick-close view.
     */
    public interface ItemActionListener {
        void onInspect(ChainCommonModels.ChainListItem item);
        void onQuickClose(ChainCommonModels.ChainListItem item);
    }

    /**
     * Owned by the adapter. setItems copies the given elements in, so later changes to the
     * caller's list only appear after the next setItems.
     */
    public final List<ChainCommonModels.ChainListItem> items = new ArrayList<>();
    public final ItemActionListener listener;

    public ChainAdminInspectAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row, and null leaves the list empty. notifyDataSetChanged rebinds all visible
     * rows, so callers pass the complete list each time rather than a delta.
     */
    public void setItems(List<ChainCommonModels.ChainListItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public InspectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_admin_item_inspect, parent, false);
        return new InspectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InspectViewHolder holder, int position) {
        ChainCommonModels.ChainListItem item = items.get(position);
        // A non-empty theme is shown trimmed; a null or empty theme shows the fixed fallback
        // label.
        holder.themeView.setText(firstNonEmpty(item.themeText, "未命名接龙"));
        holder.metaView.setText("接龙ID：" + toLongOrZero(item.chainId) + "  ·  " + buildProgressText(item));
        holder.statsView.setText("成员 " + toIntOrZero(item.memberCount) + "  ·  点赞 " + toIntOrZero(item.likeCount) + "  ·  举报 " + toIntOrZero(item.reportCount));
        // Status 2 shows the completion time, and any other status, including null (read as 0),
        // shows the creation time. A missing time shows "--".
        holder.timeView.setText(toIntOrZero(item.chainStatus) == 2
                ? "完成时间：" + firstNonEmpty(item.completedAt, "--")
                : "创建时间：" + firstNonEmpty(item.createdAt, "--"));
        // Closed chains (status 4) cannot be closed again
        holder.quickCloseView.setVisibility(toIntOrZero(item.chainStatus) == 4 ? View.GONE : View.VISIBLE);
        loadThumbnail(holder.thumbView, item);
        // The listeners are set again on every bind, so a recycled holder acts on the item bound
        // now and not on the one it showed before.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        holder.quickCloseView.setOnClickListener(v -> onQuickCloseClick(item, v));
    }

    public final void onItemClick(ChainCommonModels.ChainListItem item, View view) {
        if (listener != null) {
            listener.onInspect(item);
        }
    }

    public final void onQuickCloseClick(ChainCommonModels.ChainListItem item, View view) {
        if (listener != null) {
            listener.onQuickClose(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty resolved URL sets the placeholder directly without calling Glide, which also
     * replaces any image a recycled view still shows. Otherwise Glide shows the same placeholder
     * while loading and on error, center-crops the image and cross-fades it in.
     */
    public final void loadThumbnail(ImageView imageView, ChainCommonModels.ChainListItem item) {
        String url = resolveThumbUrl(item);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.chain_bg_thumb_placeholder);
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.drawable.chain_bg_thumb_placeholder)
                .error(R.drawable.chain_bg_thumb_placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Picks the first non-empty of thumbUrl, finalThumbUrl and latestThumbUrl, in that order,
     * trimmed, or "" if none is set. A URL made only of spaces passes the check and trims to "",
     * which loadThumbnail then treats as having no URL.
     */
    public final String resolveThumbUrl(ChainCommonModels.ChainListItem item) {
        if (!TextUtils.isEmpty(item.thumbUrl)) {
            return item.thumbUrl.trim();
        }
        if (!TextUtils.isEmpty(item.finalThumbUrl)) {
            return item.finalThumbUrl.trim();
        }
        if (!TextUtils.isEmpty(item.latestThumbUrl)) {
            return item.latestThumbUrl.trim();
        }
        return "";
    }

    /**
     * When the total is above 0, both counts appear: 3 completed of 10 gives "已完成 3/10 棒". When
     * the total is null or 0, only the completed count appears, e.g. "已完成 3 棒".
     */
    public final String buildProgressText(ChainCommonModels.ChainListItem item) {
        int completed = toIntOrZero(item.completedStepCount);
        int total = toIntOrZero(item.totalStepCount);
        if (total > 0) {
            return "已完成 " + completed + "/" + total + " 棒";
        }
        return "已完成 " + completed + " 棒";
    }

    /**
     * The emptiness check runs before trimming, and the fallback is returned unchanged.
     */
    private String firstNonEmpty(String value, String fallback) {
        return !TextUtils.isEmpty(value) ? value.trim() : fallback;
    }

    public final long toLongOrZero(Long value) {
        return value == null ? 0L : value;
    }

    private int toIntOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Looks up the row's child views once for each inflated view, so binding does not call
     * findViewById again.
     */
    public static class InspectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView themeView;
        public TextView metaView;
        public TextView statsView;
        public TextView timeView;
        public TextView quickCloseView;

        public InspectViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.ivThumb);
            themeView = itemView.findViewById(R.id.tvTheme);
            metaView = itemView.findViewById(R.id.tvMeta);
            statsView = itemView.findViewById(R.id.tvStats);
            timeView = itemView.findViewById(R.id.tvTime);
            quickCloseView = itemView.findViewById(R.id.tvQuickClose);
        }
    }
}
