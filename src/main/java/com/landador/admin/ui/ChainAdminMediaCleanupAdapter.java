/*
 * RecyclerView adapter for the cleanup result rows that the activity builds. setItems replaces the
 * whole backing list and refreshes every row. onBindViewHolder fills four text views per row and
 * styles the action chip according to its upper-cased action value.
 */
package com.landador.admin.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landador.admin.model.ChainAdminModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainAdminMediaCleanupAdapter extends RecyclerView.Adapter<ChainAdminMediaCleanupAdapter.CleanupViewHolder> {

    /**
     * The adapter keeps its own list; setItems copies the given elements into it, so later changes
     * to the caller's list are not seen here.
     */
    public final List<ChainAdminModels.CleanupDisplayItem> items = new ArrayList<>();

    @NonNull
    @Override
    public CleanupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_admin_item_media_cleanup, parent, false);
        return new CleanupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CleanupViewHolder holder, int position) {
        ChainAdminModels.CleanupDisplayItem item = items.get(position);

        holder.titleView.setText(textOrDash(item.title));
        holder.subView.setText(textOrDash(item.sub));
        holder.messageView.setText(textOrDash(item.message));

        // Upper-casing lets an action such as "deleted" match the checks below; an empty action
        // becomes "-".
        String action = textOrDash(item.action).toUpperCase();
        holder.actionView.setText(action);

        // DELETED gets the primary background with white text and SKIPPED the secondary
        // background; every other value, including "-", gets the normal chip with red text.
        if ("DELETED".equals(action)) {
            holder.actionView.setBackgroundResource(R.drawable.chain_admin_bg_primary_button);
            holder.actionView.setTextColor(0xFFFFFFFF);
        } else if ("SKIPPED".equals(action)) {
            holder.actionView.setBackgroundResource(R.drawable.chain_admin_bg_secondary_button);
            holder.actionView.setTextColor(Color.parseColor("#43354A"));
        } else {
            holder.actionView.setBackgroundResource(R.drawable.chain_admin_bg_chip_normal);
            holder.actionView.setTextColor(Color.parseColor("#C94B4B"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ChainAdminModels.CleanupDisplayItem> newItems) {
        // Clearing first means a null argument empties the list; notifyDataSetChanged then rebinds
        // every row.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    private String textOrDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    public static class CleanupViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subView;
        public TextView actionView;
        public TextView messageView;

        public CleanupViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            subView = itemView.findViewById(R.id.tvSub);
            actionView = itemView.findViewById(R.id.tvAction);
            messageView = itemView.findViewById(R.id.tvMessage);
        }
    }
}
