/*
 * Binds a list of vote risk items into RecyclerView rows and forwards each row's approve and block
 * taps to one listener. setItems replaces the adapter's own list and triggers a full redraw.
 * onBindViewHolder fills a row's text through AdminUiHelper formatters and attaches click actions
 * that call dispatchApprove or dispatchBlock with that row's item. The listener is read at tap
 * time, so it can be set or replaced at any point.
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

public class KaAdminRiskVoteAdapter extends RecyclerView.Adapter<KaAdminRiskVoteAdapter.VoteRiskViewHolder> {

    public interface OnVoteRiskActionListener {
        void onApprove(KaCommonModels.VoteRiskItem item);

        void onBlock(KaCommonModels.VoteRiskItem item);
    }

    public final Activity activity;
    /**
     * The adapter's own copy, refilled by setItems, so later changes to the caller's list do not
     * reach the rows until setItems is called again.
     */
    public final List<KaCommonModels.VoteRiskItem> items = new ArrayList<>();
    public OnVoteRiskActionListener listener;

    public KaAdminRiskVoteAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnVoteRiskActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument simply clears the list; notifyDataSetChanged then redraws every row.
     */
    public void setItems(List<KaCommonModels.VoteRiskItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public final void dispatchApprove(KaCommonModels.VoteRiskItem item) {
        // The listener is read once into a local so the null check and the call use the same
        // reference; with no listener set, the tap is ignored.
        OnVoteRiskActionListener listener = this.listener;
        if (listener != null) {
            listener.onApprove(item);
        }
    }

    public final void dispatchBlock(KaCommonModels.VoteRiskItem item) {
        // Same pattern as dispatchApprove: a tap with no listener does nothing.
        OnVoteRiskActionListener listener = this.listener;
        if (listener != null) {
            listener.onBlock(item);
        }
    }

    @Override
    @NonNull
    public VoteRiskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoteRiskViewHolder(LayoutInflater.from(activity).inflate(R.layout.ka_admin_item_risk_vote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoteRiskViewHolder holder, int position) {
        KaCommonModels.VoteRiskItem item = items.get(position);
        // The title joins the work name and the share code around a middle dot.
        holder.titleView.setText(item.workName + " · " + item.shareCode);
        holder.riskView.setText(AdminUiHelper.voteStatusLabel(item.voteStatus));
        holder.riskView.setBackgroundResource(AdminUiHelper.voteStatusBackground(item.voteStatus));
        holder.metaView.setText(
                "设备：" + AdminUiHelper.formatDeviceId(item.voterDeviceId)
                        + "\nIP：" + AdminUiHelper.displayText(item.voterIp)
                        + "\n时间：" + AdminUiHelper.displayText(item.createdAt)
        );
        holder.reasonView.setText("风控：" + AdminUiHelper.displayText(item.riskCode) + " / " + AdminUiHelper.displayText(item.riskReason));
        // The three counters are shown as raw values from the item, with no formatting.
        holder.counterView.setText(
                "有效 " + item.validVoteCount
                        + " · 可疑 " + item.suspiciousVoteCount
                        + " · 冻结 " + item.blockedVoteCount
        );

        // Click actions are attached again on every bind with the current item captured, so a
        // recycled holder never fires for the row it showed before.
        AdminUiHelper.setClickAction(activity, holder.validButton, () -> dispatchApprove(item));
        AdminUiHelper.setClickAction(activity, holder.blockButton, () -> dispatchBlock(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VoteRiskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView riskView;
        public TextView metaView;
        public TextView reasonView;
        public TextView counterView;
        public TextView validButton;
        public TextView blockButton;

        /**
         * Each view is looked up once per holder and reused on every later bind.
         */
        public VoteRiskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            riskView = itemView.findViewById(R.id.tvRisk);
            metaView = itemView.findViewById(R.id.tvMeta);
            reasonView = itemView.findViewById(R.id.tvReason);
            counterView = itemView.findViewById(R.id.tvCounter);
            validButton = itemView.findViewById(R.id.btnValid);
            blockButton = itemView.findViewById(R.id.btnBlock);
        }
    }
}
