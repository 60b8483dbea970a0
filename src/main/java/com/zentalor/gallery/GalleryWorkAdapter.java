/*
 * Feeds a list of saved works to a RecyclerView, with each cell showing the cover image and the
 * creation time to the minute. Binding gives every cover the transition name that WorkNames
 * derives from its work. A click hands the work and that cover view to the listener, so the
 * preview screen can animate from it. Item IDs are stable and are taken from a hash of each work's
 * image path.
 */
package com.zentalor.gallery;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.zentalor.R;

import java.io.File;
import java.util.List;

import workstore.GalleryWork;
import workstore.WorkNames;

public class GalleryWorkAdapter extends RecyclerView.Adapter<GalleryWorkAdapter.WorkViewHolder> {

    public final OnItemClickListener listener;
    /**
     * May be null, which getItemCount reports as zero; replace it through setItems so the list
     * refreshes.
     */
    public List<GalleryWork> items;

    /**
     * 点击事件, 针对item view而已
     */
    public interface OnItemClickListener {
        void onItemClick(@NonNull GalleryWork item, @NonNull View cover);
    }

    public GalleryWorkAdapter(List<GalleryWork> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable IDs come from getItemId and let RecyclerView keep views and animations matched
        // across full refreshes.
        setHasStableIds(true);
    }

    @Override
    @NonNull
    public GalleryWorkAdapter.WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_work, parent, false);
        return new WorkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryWorkAdapter.WorkViewHolder holder, int position) {
        final GalleryWork item = items.get(position);
        String timeText = DateFormat.format("yyyy-MM-dd HH:mm", item.createTime).toString();
        holder.timeView.setText(timeText);
        String tn = WorkNames.transitionName(item);
        ViewCompat.setTransitionName(holder.cover, tn);
        // Cancels any request a recycled holder still had, so a previous work's image cannot land
        // on this cover.
        Glide.with(holder.cover).clear(holder.cover);
        final File imageFile = item.imagePath == null ? null : new File(item.imagePath);
        // A thumbnail at 20 percent of full size shows first; caching is off and the key is the
        // file's modification time, so a redrawn work appears without stale pixels.
        Glide.with(holder.cover).load(imageFile)
            .thumbnail(0.2f)
            .placeholder(R.color.black)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(new ObjectKey(imageFile == null ? 0L : imageFile.lastModified()))
            .into(holder.cover);
        // The click reports the cover image rather than the whole cell, because the cover is the
        // view carrying the transition name.
        holder.itemView.setOnClickListener(v -> handleItemClick(item, holder, v));
    }

    public final void handleItemClick(final GalleryWork item, WorkViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(item, holder.cover);
        }
    }

    public void setItems(List<GalleryWork> items) {
        this.items = items;
        // Every row is rebound, with no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the hash of the image path, or of deleteKey when the path is null; a work with
        // neither gets -1.
        GalleryWork item = items.get(position);
        String key = item.imagePath;
        if (key == null) key = item.deleteKey;
        return key == null ? -1 : key.hashCode();
    }

    public static class WorkViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView timeView;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}
