/*
 * Displays a list of tag labels, one TextView per tag, with each item's selected flag copied onto
 * the view's selected state. Callers replace the whole list through setTags, and a tap on a tag is
 * handed to the listener. The adapter never changes which tag is selected itself, so the listener
 * has to update the flags and call setTags again for the highlight to move.
 */
package com.landador.app.ui.hall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainHallTagAdapter extends RecyclerView.Adapter<ChainHallTagAdapter.TagViewHolder> {
    public final List<ChainHallData.TagItem> items = new ArrayList<>();
    public final OnTagClickListener listener;

    public interface OnTagClickListener {
        void onTagSelected(ChainHallData.TagItem tagItem);
    }

    public ChainHallTagAdapter(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the adapter empty. In either case every row is rebound, because the
     * full data-set notification is used.
     */
    public void setTags(List<ChainHallData.TagItem> tags) {
        items.clear();
        if (tags != null) {
            items.addAll(tags);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_item_hall_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        ChainHallData.TagItem item = items.get(position);
        holder.tagText.setText(item.label);
        holder.tagText.setSelected(item.selected);
        holder.tagText.setOnClickListener(v -> onTagClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Taps are ignored when no listener was given, and the view argument is not used.
     */
    public final void onTagClick(ChainHallData.TagItem item, View view) {
        if (listener != null) {
            listener.onTagSelected(item);
        }
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tvTag);
        }
    }
}
