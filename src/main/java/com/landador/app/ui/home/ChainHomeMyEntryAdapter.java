/*
 * Binds a list of entry rows, each with a title, a description and a count, and reports a tap on a
 * whole row to a listener. setEntries replaces the list in full by copying the given elements into
 * the adapter's own list and rebinding every row. Each holder looks up its three text views once,
 * so binding only sets text and the click handler.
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

public class ChainHomeMyEntryAdapter extends RecyclerView.Adapter<ChainHomeMyEntryAdapter.EntryViewHolder> {
    public final List<ChainHomeData.HomeMyEntryItem> items = new ArrayList<>();
    public final OnEntryClickListener listener;

    public interface OnEntryClickListener {
        void onEntryClick(ChainHomeData.HomeMyEntryItem item);
    }

    public ChainHomeMyEntryAdapter(OnEntryClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the adapter empty rather than failing.
     */
    public void setEntries(List<ChainHomeData.HomeMyEntryItem> entries) {
        items.clear();
        if (entries != null) {
            items.addAll(entries);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_item_home_my_entry, parent, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        ChainHomeData.HomeMyEntryItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.descView.setText(item.desc);
        // Negative counts are shown as zero, so a count of -2 displays "0" while 5 displays "5".
        holder.countView.setText(String.valueOf(Math.max(item.count, 0)));
        // The whole row is the tap target, and the bound item rather than its position is captured
        // for the callback.
        holder.itemView.setOnClickListener(v -> onEntryClick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing without a listener; the tapped view is passed in but not used.
     */
    public final void onEntryClick(ChainHomeData.HomeMyEntryItem item, View view) {
        if (listener != null) {
            listener.onEntryClick(item);
        }
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public TextView countView;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvEntryTitle);
            descView = itemView.findViewById(R.id.tvEntryDesc);
            countView = itemView.findViewById(R.id.tvEntryCount);
        }
    }
}
