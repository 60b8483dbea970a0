/*
 * Shows a list of media-cleanup results in a RecyclerView, one row per item. setItems replaces the
 * whole list and redraws every row. Each row shows title, sub and message text, with a dash in
 * place of any empty value. The action text is shown in upper case, and its value picks the chip
 * background and text color.
 */
package com.galratia.admin.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.admin.model.KaAdminModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class KaAdminMediaCleanupAdapter extends RecyclerView.Adapter<KaAdminMediaCleanupAdapter.CleanupViewHolder> {

    /**
     * Backing rows for the adapter; setItems copies the given entries into it, so later changes to
     * the caller's list do not show up here.
     */
    public final List<KaAdminModels.CleanupDisplayItem> items = new ArrayList<>();

    /**
     * A null argument just empties the list; the full-data notify redraws every row either way.
     */
    public void setItems(List<KaAdminModels.CleanupDisplayItem> nextItems) {
        items.clear();
        if (nextItems != null) {
            items.addAll(nextItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CleanupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ka_item_admin_media_cleanup, parent, false);
        return new CleanupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CleanupViewHolder holder, int position) {
        KaAdminModels.CleanupDisplayItem item = items.get(position);
        holder.titleView.setText(textOrDash(item.title));
        holder.subView.setText(textOrDash(item.sub));
        holder.messageView.setText(textOrDash(item.message));

        // Upper-casing makes the match below ignore case, so "deleted" becomes "DELETED" and gets
        // the primary style; an empty action becomes "-".
        String action = textOrDash(item.action).toUpperCase();
        holder.actionView.setText(action);
        if ("DELETED".equals(action)) {
            holder.actionView.setBackgroundResource(R.drawable.ka_admin_bg_primary_button);
            holder.actionView.setTextColor(0xFFFFFFFF);
        } else if ("SKIPPED".equals(action)) {
            holder.actionView.setBackgroundResource(R.drawable.ka_admin_bg_secondary_button);
            holder.actionView.setTextColor(0xFF43354A);
        } else {
            holder.actionView.setBackgroundResource(R.drawable.ka_bg_chip_normal);
            holder.actionView.setTextColor(0xFFC94B4B);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both show as "-".
     */
    private String textOrDash(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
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
