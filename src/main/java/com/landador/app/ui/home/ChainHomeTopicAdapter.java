/*
 * Shows topic cards with a title, a description and a badge, and turns a tap into a single
 * selection across all topics. A tap clears the selected flag on every item, sets it on the tapped
 * one and rebinds the list. It then notifies the listener twice, first with the item and its
 * current adapter position and then with the item alone. The flags are written on the same item
 * objects the caller passed to setTopics, because the list holds references to them.
 */
package com.landador.app.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainHomeTopicAdapter extends RecyclerView.Adapter<ChainHomeTopicAdapter.TopicViewHolder> {
    public final List<ChainHomeData.HomeTopicItem> items = new ArrayList<>();
    public final TopicListener listener;

    public interface TopicListener {
        void onTopicSelected(ChainHomeData.HomeTopicItem item);
        void onTopicPicked(ChainHomeData.HomeTopicItem item, int position);
    }

    public ChainHomeTopicAdapter(TopicListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all topics; a null argument leaves the list empty.
     */
    public void setTopics(List<ChainHomeData.HomeTopicItem> topics) {
        items.clear();
        if (topics != null) {
            items.addAll(topics);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_item_home_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        ChainHomeData.HomeTopicItem item = items.get(position);
        holder.titleView.setText(item.title);
        // A null or empty description falls back to fixed text.
        holder.descView.setText(item.desc == null || item.desc.isEmpty() ? "轻松开局，更容易接下去" : item.desc);
        // Only position 0 gets the first badge text, and every other row gets the second,
        // regardless of the item.
        holder.badgeView.setText(position == 0 ? "当前热门" : "灵感主题");

        holder.itemView.setOnClickListener(v -> onTopicClick(item, holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onTopicClick(ChainHomeData.HomeTopicItem item, TopicViewHolder holder, View view) {
        // Single selection: clear all, then mark the clicked topic
        for (ChainHomeData.HomeTopicItem candidate : items) {
            candidate.selected = false;
        }
        item.selected = true;
        notifyDataSetChanged();
        if (listener != null) {
            // The position is read from the holder at tap time, so it reflects any shift since
            // binding. RecyclerView reports NO_POSITION (-1) if the holder is no longer bound.
            listener.onTopicPicked(item, holder.getBindingAdapterPosition());
            listener.onTopicSelected(item);
        }
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView badgeView;
        public TextView titleView;
        public TextView descView;
        public TextView useButton;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeView = itemView.findViewById(R.id.tvBadge);
            titleView = itemView.findViewById(R.id.tvTopicTitle);
            descView = itemView.findViewById(R.id.tvTopicDesc);
            useButton = itemView.findViewById(R.id.btnUseTopic);
        }
    }
}
