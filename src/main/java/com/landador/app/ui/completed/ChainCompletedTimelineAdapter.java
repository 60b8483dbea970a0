/*
 * Shows a vertical timeline of completed-chain entries, one row per TimelineItem, and passes taps
 * back to the owner through OnTimelineActionListener. setItems replaces the whole list and redraws
 * every row. onBindViewHolder fills the text, loads the thumbnail and a round avatar with Glide,
 * and sets click handlers that go through the handle methods. The avatar and the user name share
 * one handler, so a tap on either reports onUserClick.
 */
package com.landador.app.ui.completed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landador.app.ui.completed.ChainCompletedModels.TimelineItem;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainCompletedTimelineAdapter extends RecyclerView.Adapter<ChainCompletedTimelineAdapter.TimelineViewHolder> {

    /**
     * Callbacks for the three tappable parts of a row; each receives the bound item, not its
     * position.
     */
    public interface OnTimelineActionListener {
        void onThumbClick(@NonNull TimelineItem item);

        void onUserClick(@NonNull TimelineItem item);

        void onTraceClick(@NonNull TimelineItem item);
    }

    /**
     * May be null; each handle method checks it first, so taps are then ignored.
     */
    public final OnTimelineActionListener listener;
    /**
     * setItems copies the references into this list, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    public final List<TimelineItem> items = new ArrayList<>();

    public ChainCompletedTimelineAdapter(OnTimelineActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument empties the list. notifyDataSetChanged rebinds every row rather than working
     * out which ones changed.
     */
    public void setItems(@Nullable List<TimelineItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chain_item_completed_timeline, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
        TimelineItem item = items.get(position);
        holder.line1Text.setText(item.line1);
        holder.line2Text.setText(item.line2);
        holder.userNameText.setText(item.userName);
        // INVISIBLE rather than GONE keeps the connector's space in the layout, so the last row
        // lines up with the others while drawing no line below it.
        holder.timelineLine.setVisibility(item.isLast ? View.INVISIBLE : View.VISIBLE);

        // Both images use the same drawable as placeholder and error, so a missing or failing URL
        // looks the same as one still loading.
        Glide.with(holder.itemView.getContext())
                .load(item.thumbUrl)
                .placeholder(R.drawable.chain_bg_preview_placeholder)
                .error(R.drawable.chain_bg_preview_placeholder)
                .into(holder.thumbImage);
        Glide.with(holder.itemView.getContext())
                .load(item.avatarUrl)
                .placeholder(R.drawable.chain_ic_default_avatar)
                .error(R.drawable.chain_ic_default_avatar)
                .circleCrop()
                .into(holder.avatarImage);

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this bind's item, so a reused row never reports the item it showed before.
        holder.thumbImage.setOnClickListener(v -> handleThumbClick(item, v));
        holder.traceButton.setOnClickListener(v -> handleTraceClick(item, v));

        View.OnClickListener userClickListener = v -> handleUserClick(item, v);
        holder.avatarImage.setOnClickListener(userClickListener);
        holder.userNameText.setOnClickListener(userClickListener);
    }

    public final void handleThumbClick(@NonNull TimelineItem item, @SuppressWarnings("unused") View view) {
        if (listener != null) {
            listener.onThumbClick(item);
        }
    }

    public final void handleUserClick(@NonNull TimelineItem item, @SuppressWarnings("unused") View view) {
        if (listener != null) {
            listener.onUserClick(item);
        }
    }

    public final void handleTraceClick(@NonNull TimelineItem item, @SuppressWarnings("unused") View view) {
        if (listener != null) {
            listener.onTraceClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each child view is looked up once, when the row is inflated, so binding does no view
     * searches.
     */
    public static class TimelineViewHolder extends RecyclerView.ViewHolder {
        public View timelineLine;
        public ImageView thumbImage;
        public ImageView avatarImage;
        public TextView userNameText;
        public TextView line1Text;
        public TextView line2Text;
        public TextView traceButton;

        public TimelineViewHolder(@NonNull View itemView) {
            super(itemView);
            timelineLine = itemView.findViewById(R.id.viewTimelineLine);
            thumbImage = itemView.findViewById(R.id.ivTimelineThumb);
            avatarImage = itemView.findViewById(R.id.ivTimelineAvatar);
            userNameText = itemView.findViewById(R.id.tvTimelineUserName);
            line1Text = itemView.findViewById(R.id.tvTimelineLine1);
            line2Text = itemView.findViewById(R.id.tvTimelineLine2);
            traceButton = itemView.findViewById(R.id.btnTrace);
        }
    }
}
