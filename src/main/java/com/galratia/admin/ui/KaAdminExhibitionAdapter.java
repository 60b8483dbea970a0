/*
 * Shows exhibition items as admin cards in a RecyclerView and turns taps on them into listener
 * calls. The adapter keeps its own list, which setItems replaces as a whole. onBindViewHolder
 * copies one item's fields into a cached holder and registers handlers for the card, the edit
 * button and the toggle button. Those handlers go through editItem, toggleItem and openItem, which
 * forward the bound item to the listener and do nothing while no listener has been set.
 */
package com.galratia.admin.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class KaAdminExhibitionAdapter extends RecyclerView.Adapter<KaAdminExhibitionAdapter.ExhibitionViewHolder> {

    /**
     * Each callback receives the bound item itself rather than an adapter position, so the host
     * needs no lookup into the adapter's list.
     */
    public interface ExhibitionActionListener {
        void onCardClick(KaCommonModels.ExhibitionItem item);
        void onEditClick(KaCommonModels.ExhibitionItem item);
        void onToggleClick(KaCommonModels.ExhibitionItem item);
    }

    public final Activity activity;
    /**
     * Null until setListener is called; while it is null, every tap on a card or button is
     * silently dropped.
     */
    public ExhibitionActionListener listener;

    /**
     * Looks up the card's eight child views once per inflated row, so binding a recycled row only
     * sets values and never searches the view tree again.
     */
    public static class ExhibitionViewHolder extends RecyclerView.ViewHolder {
        public View cardRoot;
        public TextView nameView;
        public TextView themeView;
        public TextView codeView;
        public TextView timeView;
        public TextView statusView;
        public TextView editButton;
        public TextView toggleButton;

        public ExhibitionViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.cardRoot);
            nameView = itemView.findViewById(R.id.tvName);
            themeView = itemView.findViewById(R.id.tvTheme);
            codeView = itemView.findViewById(R.id.tvCode);
            timeView = itemView.findViewById(R.id.tvTime);
            statusView = itemView.findViewById(R.id.tvStatus);
            editButton = itemView.findViewById(R.id.btnEdit);
            toggleButton = itemView.findViewById(R.id.btnToggle);
        }
    }

    /**
     * Owned by the adapter: setItems copies entries in, so later changes to the caller's list do
     * not show until setItems is called again.
     */
    public final List<KaCommonModels.ExhibitionItem> items = new ArrayList<>();

    public KaAdminExhibitionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ExhibitionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing first means a null argument leaves an empty list. notifyDataSetChanged redraws
     * every row because no per-item difference is computed.
     */
    public void setItems(List<KaCommonModels.ExhibitionItem> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExhibitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves attaching it to RecyclerView.
        return new ExhibitionViewHolder(LayoutInflater.from(activity).inflate(R.layout.ka_admin_item_exhibition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitionViewHolder holder, int position) {
        KaCommonModels.ExhibitionItem item = items.get(position);
        holder.nameView.setText(item.exhibitionName);
        holder.themeView.setText("主题：" + item.themeTitle);
        holder.codeView.setText("期数：" + item.exhibitionCode);
        holder.timeView.setText(AdminUiHelper.formatTime(item));
        holder.statusView.setText(AdminUiHelper.getStatusText(item.publishStatus));
        holder.statusView.setBackgroundResource(AdminUiHelper.getStatusBackground(item.publishStatus));
        // A publishStatus of 1 counts as published and shows the unpublish label. Any other value,
        // including the activity's draft value -1, shows the publish label.
        holder.toggleButton.setText(item.publishStatus == 1 ? "下架" : "上架");
        // Handlers are registered again on every bind, and each lambda captures the item for this
        // position, so a recycled holder acts on its newly bound item.
        AdminUiHelper.setOnClick(activity, holder.editButton, () -> editItem(item));
        AdminUiHelper.setOnClick(activity, holder.toggleButton, () -> toggleItem(item));
        AdminUiHelper.setOnClick(activity, holder.cardRoot, () -> openItem(item));
    }

    public final void editItem(KaCommonModels.ExhibitionItem item) {
        if (listener != null) listener.onEditClick(item);
    }

    public final void toggleItem(KaCommonModels.ExhibitionItem item) {
        if (listener != null) listener.onToggleClick(item);
    }

    public final void openItem(KaCommonModels.ExhibitionItem item) {
        if (listener != null) listener.onCardClick(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
