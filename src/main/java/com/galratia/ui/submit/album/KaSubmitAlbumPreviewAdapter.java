/*
 * Feeds the horizontal preview strip inside each album card. It holds a copy of the card's
 * artworks, loads each image by path with Glide, and passes taps to a PreviewItemClickListener.
 * KaSubmitAlbumCardAdapter replaces its contents through setItems on every bind, and there is no
 * partial update.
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

public class KaSubmitAlbumPreviewAdapter extends RecyclerView.Adapter<KaSubmitAlbumPreviewAdapter.PreviewViewHolder> {

    public interface PreviewItemClickListener {
        void onItemSelected(Artwork artwork);
    }

    private final Context context;
    private final List<Artwork> items = new ArrayList<>();
    private final PreviewItemClickListener itemClickListener;

    public KaSubmitAlbumPreviewAdapter(Context context, PreviewItemClickListener itemClickListener) {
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

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the image path, or the position when the path is null, so
        // each id follows its image when the card is rebound.
        String imagePath = items.get(position).artPath;
        return imagePath != null ? imagePath.hashCode() : position;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ka_item_submit_album_preview, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        Artwork item = items.get(position);
        // fitCenter scales the image to fit inside the view without cropping, and dontAnimate
        // skips Glide's transition when the image is set.
        Glide.with(holder.itemView.getContext())
                .load(item.artPath)
                .fitCenter()
                .dontAnimate()
                .into(holder.imageView);
        // The listener is set on each bind and captures that bind's artwork. A null listener makes
        // taps do nothing.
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

    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
        }
    }
}
