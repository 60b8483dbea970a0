/*
 * Backs the album grid with a flat list of artworks, loading each image by path with Glide and
 * reporting taps to a GridItemClickListener. setItems replaces the whole list and addItems appends
 * a page at the end. Callers page through data by calling setItems once and then addItems for each
 * further page.
 */
package com.galratia.ui.submit.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;

import e4.Artwork;

import java.util.ArrayList;
import java.util.List;

public class KaSubmitAlbumGridAdapter extends RecyclerView.Adapter<KaSubmitAlbumGridAdapter.GridViewHolder> {

    public interface GridItemClickListener {
        void onItemSelected(Artwork artwork);
    }

    private final Context context;
    private final List<Artwork> items = new ArrayList<>();
    private final GridItemClickListener itemClickListener;

    public KaSubmitAlbumGridAdapter(Context context, GridItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        setHasStableIds(true);
    }

    /**
     * Copies the entries into the adapter's own list. Null leaves it empty, and every item is
     * redrawn.
     */
    public void setItems(List<Artwork> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Items are always appended at the end. startPosition is used only in the change notification,
     * so it has to equal the item count before the call; KaSubmitAlbumListActivity passes its
     * previous size.
     */
    public void addItems(int startPosition, List<Artwork> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        items.addAll(newItems);
        notifyItemRangeInserted(startPosition, newItems.size());
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the image path, falling back to the position when the path
        // is null.
        String imagePath = items.get(position).artPath;
        return imagePath != null ? imagePath.hashCode() : position;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ka_item_submit_album_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        Artwork item = items.get(position);
        Glide.with(holder.itemView.getContext())
                .load(item.artPath)
                .fitCenter()
                .dontAnimate()
                .into(holder.imageView);
        // The listener is reset on every bind so it captures the artwork now at this position. A
        // null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
        }
    }
}
