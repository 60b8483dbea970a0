/*
 * Lists the topics on the create screen and keeps a single choice, stored in each TopicItem's
 * selected flag. setTopics replaces the list. A tap finds the row's current adapter position,
 * selectItem marks only that item, and the listener is told afterwards. getSelectedTopic and
 * clearSelection read and reset the same flags, and each row's background reflects them when it is
 * bound.
 */
package com.landador.app.ui.create;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landador.app.ui.create.ChainCreateModels.TopicItem;
import com.zentalor.R;
import fennelor.kidspaint.common.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChainCreateTopicAdapter extends RecyclerView.Adapter<ChainCreateTopicAdapter.TopicViewHolder> {

    public interface OnTopicSelectedListener {
        void onTopicSelected(@NonNull TopicItem item, @SuppressWarnings("unused") int position);
    }

    public final OnTopicSelectedListener listener;
    /**
     * Holds the same TopicItem objects the caller passed, so setting selected here also changes
     * those objects as the caller sees them.
     */
    public final List<TopicItem> items = new ArrayList<>();
    /**
     * Passed to the SafeClickListener built for each row's click handler.
     */
    public Activity hostActivity;

    public ChainCreateTopicAdapter(OnTopicSelectedListener listener, Activity hostActivity) {
        this.listener = listener;
        this.hostActivity = hostActivity;
    }

    public void setTopics(@Nullable List<TopicItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first item flagged selected, or null when none is flagged or the list is empty.
     */
    @Nullable
    public TopicItem getSelectedTopic() {
        for (TopicItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    /**
     * Redraws only when at least one flag was actually cleared, so a call with nothing selected
     * causes no rebind.
     */
    public void clearSelection() {
        boolean changed = false;
        for (TopicItem item : items) {
            if (item.selected) {
                item.selected = false;
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chain_item_create_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        TopicItem item = items.get(position);
        holder.nameText.setText(item.title);
        // A null or empty description falls back to a fixed default line.
        holder.descText.setText((item.description != null && !item.description.isEmpty())
                ? item.description : "轻松开局，接起来更有趣");

        holder.itemView.setBackgroundResource(item.selected
                ? R.drawable.chain_bg_create_topic_selected
                : R.drawable.chain_bg_create_topic_normal);

        holder.itemView.setOnClickListener(new SafeClickListener(hostActivity) {
            @Override
            public void onSafeClick(View view) {
                // Read at click time instead of using the bound position, which can be stale after
                // the list changes; NO_POSITION means the row is no longer bound, and the tap is
                // dropped.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selection is applied before the callback, so getSelectedTopic inside
                // onTopicSelected already returns this item.
                selectItem(adapterPosition);
                if (listener != null) {
                    listener.onTopicSelected(items.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions outside 0..size-1 are ignored. Otherwise every flag is rewritten, e.g. position 1
     * among three items gives false, true, false, so at most one item stays selected.
     */
    public void selectItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int index = 0; index < items.size(); index++) {
            items.get(index).selected = index == position;
        }
        notifyDataSetChanged();
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvTopicName);
            descText = itemView.findViewById(R.id.tvTopicDesc);
        }
    }
}
