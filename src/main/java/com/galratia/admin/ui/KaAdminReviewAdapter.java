/*
 * Feeds a review list of works in which each row's controls depend on the current status tab held
 * in filterStatus and on batch mode. Callers push state through setItems, setSelectedIds,
 * setBatchMode and setFilterStatus, and each of these redraws every row. Button, card and owner
 * clicks are sent through the dispatch methods to a ReviewListener and dropped while no listener
 * is set. The adapter only reads selectedIds to tick checkboxes; the shown code changes that set
 * only in setSelectedIds.
 */
package com.galratia.admin.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KaAdminReviewAdapter extends RecyclerView.Adapter<KaAdminReviewAdapter.ReviewViewHolder> {

    public interface ReviewListener {
        void onApprove(KaCommonModels.WorkItem item);
        void onOwnerClick(KaCommonModels.WorkItem item);

        void onReject(KaCommonModels.WorkItem item);

        void onFeature(KaCommonModels.WorkItem item);

        void onCardClick(KaCommonModels.WorkItem item);
    }

    public final Activity activity;
    public final List<KaCommonModels.WorkItem> items = new ArrayList<>();
    /**
     * Ids of the works to show as ticked; a row is ticked only if its id is positive and present
     * here.
     */
    public final Set<Long> selectedIds = new HashSet<>();
    public ReviewListener listener;
    public boolean batchMode = false;
    /**
     * 0 is the value that onBindViewHolder treats as the pending tab, so a new adapter starts with
     * the pending layout.
     */
    public int filterStatus = 0;

    public KaAdminReviewAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ReviewListener listener) {
        this.listener = listener;
    }

    public void setSelectedIds(Set<Long> ids) {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    public void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
        notifyDataSetChanged();
    }

    public void setFilterStatus(Integer filterStatus) {
        // Null maps to 0, giving the pending-tab layout.
        this.filterStatus = filterStatus == null ? 0 : filterStatus.intValue();
        notifyDataSetChanged();
    }

    public List<KaCommonModels.WorkItem> getItems() {
        // Returns a copy, so callers cannot change the shown list without going through setItems
        // and its notify.
        return new ArrayList<>(items);
    }

    public void setItems(List<KaCommonModels.WorkItem> nextItems) {
        items.clear();
        if (nextItems != null) {
            items.addAll(nextItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ka_admin_item_review_work, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        KaCommonModels.WorkItem item = items.get(position);

        holder.nameView.setText(TextUtils.isEmpty(item.workName) ? "未命名作品" : item.workName);
        holder.metaView.setText(AdminUiHelper.formatWorkMeta(item));
        holder.votesView.setText("小红花 " + item.validVoteCount + " · 分享 " + item.shareCount);
        holder.remarkView.setText(TextUtils.isEmpty(item.reviewRemark) ? "暂无审核备注" : ("备注：" + item.reviewRemark));
        holder.statusView.setText(AdminUiHelper.reviewStatusLabel(item.reviewStatus));
        holder.statusView.setBackgroundResource(AdminUiHelper.reviewStatusBackground(item.reviewStatus));
        // A featuredStatus of 1 shows the cancel label; any other value, including 0, shows the
        // recommend label.
        holder.featureButton.setText(item.featuredStatus == 1 ? "取消" : "推荐");

        if (!TextUtils.isEmpty(item.thumbUrl)) {
            Glide.with(activity)
                    .load(item.thumbUrl)
                    .centerCrop()
                    .into(holder.thumbView);
        } else {
            // Clearing first cancels any Glide load still running for this recycled view, so an
            // earlier item's image cannot replace the placeholder later.
            Glide.with(activity).clear(holder.thumbView);
            holder.thumbView.setImageResource(R.drawable.ka_admin_bg_status_gray);
        }

        holder.traceTagView.setVisibility(hasTraceUrl(item) ? View.VISIBLE : View.GONE);
        bindOwner(holder, item);

        boolean pending = filterStatus == 0;
        boolean approved = filterStatus == 1;
        boolean rejected = filterStatus == 2;
        // Ids of 0 or below never count as selected, even if the set holds them.
        boolean selected = item.id > 0 && selectedIds.contains(item.id);

        // Batch selection replaces the action buttons, and only on the pending tab
        holder.selectCheck.setVisibility(batchMode && pending ? View.VISIBLE : View.GONE);
        holder.selectCheck.setChecked(selected);
        holder.batchHintView.setVisibility(batchMode && pending ? View.VISIBLE : View.GONE);
        holder.actionButtons.setVisibility(batchMode && pending ? View.GONE : View.VISIBLE);

        // In batch mode on the pending tab the button container is hidden, so the buttons keep
        // whatever visibility they last had and stay out of sight.
        if (!batchMode || !pending) {
            if (pending) {
                holder.approveButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.featureButton.setVisibility(View.GONE);
            } else if (approved) {
                holder.approveButton.setVisibility(View.GONE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.featureButton.setVisibility(View.VISIBLE);
            } else if (rejected) {
                holder.approveButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.GONE);
                holder.featureButton.setVisibility(View.GONE);
            } else {
                holder.approveButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.featureButton.setVisibility(View.VISIBLE);
            }
        }

        // Click handlers are set again on every bind so that each lambda captures this row's item;
        // a recycled holder would otherwise report the item it showed before.
        AdminUiHelper.bindClick(activity, holder.approveButton, () -> dispatchApprove(item));
        AdminUiHelper.bindClick(activity, holder.rejectButton, () -> dispatchReject(item));
        AdminUiHelper.bindClick(activity, holder.featureButton, () -> dispatchFeature(item));
        AdminUiHelper.bindClick(activity, holder.cardRoot, () -> dispatchCardClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final boolean hasTraceUrl(KaCommonModels.WorkItem item) {
        return item != null && !TextUtils.isEmpty(item.traceUrl);
    }

    public final void bindOwner(@NonNull ReviewViewHolder holder, KaCommonModels.WorkItem item) {
        // An owner is shown only when the bound flag is 1, the id is positive and there is a
        // nickname or a logo; for example bound 1, id 5, empty nickname and a logo URL shows the
        // logo with the fallback nickname.
        boolean hasOwner = item != null
                && item.ownerUserBound == 1
                && item.ownerUserId > 0
                && (!TextUtils.isEmpty(item.ownerUserNickname) || !TextUtils.isEmpty(item.ownerUserLogo));
        if (!hasOwner) {
            // Every owner field and the click listener are reset, so a recycled row that last
            // showed an owner keeps no old name, image or click.
            holder.ownerLayout.setVisibility(View.GONE);
            holder.ownerLogo.setVisibility(View.GONE);
            // The image is only set to null here, so a Glide load that started when this view
            // showed an earlier row can still put its image back, though the view stays hidden.
            holder.ownerLogo.setImageDrawable(null);
            holder.ownerNickname.setText("");
            holder.ownerLayout.setOnClickListener(null);
            return;
        }

        holder.ownerLayout.setVisibility(View.VISIBLE);
        holder.ownerNickname.setText(TextUtils.isEmpty(item.ownerUserNickname) ? "画友" : item.ownerUserNickname);
        if (TextUtils.isEmpty(item.ownerUserLogo)) {
            holder.ownerLogo.setVisibility(View.GONE);
            holder.ownerLogo.setImageDrawable(null);
        } else {
            holder.ownerLogo.setVisibility(View.VISIBLE);
            // circleCrop gives a round avatar; dontAnimate skips the fade, so rebound rows show
            // the image at once.
            Glide.with(activity)
                    .load(item.ownerUserLogo)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ownerLogo);
        }
        AdminUiHelper.bindClick(activity, holder.ownerLayout, () -> dispatchOwnerClick(item));
    }

    /**
     * Each dispatch method reads listener when the click happens, so a listener set after binding
     * still gets clicks and a null one drops them.
     */
    public final void dispatchOwnerClick(KaCommonModels.WorkItem item) {
        if (listener != null) {
            listener.onOwnerClick(item);
        }
    }

    public final void dispatchApprove(KaCommonModels.WorkItem item) {
        if (listener != null) {
            listener.onApprove(item);
        }
    }

    public final void dispatchReject(KaCommonModels.WorkItem item) {
        if (listener != null) {
            listener.onReject(item);
        }
    }

    public final void dispatchFeature(KaCommonModels.WorkItem item) {
        if (listener != null) {
            listener.onFeature(item);
        }
    }

    public final void dispatchCardClick(KaCommonModels.WorkItem item) {
        if (listener != null) {
            listener.onCardClick(item);
        }
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {

        public View cardRoot;
        public CheckBox selectCheck;
        public ImageView thumbView;
        public TextView nameView;
        public TextView metaView;
        public TextView statusView;
        public TextView votesView;
        public TextView remarkView;
        public TextView batchHintView;
        public LinearLayout actionButtons;
        public LinearLayout ownerLayout;
        public ImageView ownerLogo;
        public TextView ownerNickname;
        public TextView approveButton;
        public TextView rejectButton;
        public TextView featureButton;
        public TextView traceTagView;

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.cardRoot);
            thumbView = itemView.findViewById(R.id.ivThumb);
            selectCheck = itemView.findViewById(R.id.checkSelect);
            nameView = itemView.findViewById(R.id.tvName);
            metaView = itemView.findViewById(R.id.tvMeta);
            statusView = itemView.findViewById(R.id.tvStatus);
            votesView = itemView.findViewById(R.id.tvVotes);
            remarkView = itemView.findViewById(R.id.tvRemark);
            batchHintView = itemView.findViewById(R.id.tvBatchHint);
            actionButtons = itemView.findViewById(R.id.layoutActionButtons);
            ownerLayout = itemView.findViewById(R.id.layoutOwner);
            ownerLogo = itemView.findViewById(R.id.ivOwnerLogo);
            ownerNickname = itemView.findViewById(R.id.tvOwnerNickname);
            approveButton = itemView.findViewById(R.id.btnApprove);
            rejectButton = itemView.findViewById(R.id.btnReject);
            featureButton = itemView.findViewById(R.id.btnFeature);
            traceTagView = itemView.findViewById(R.id.tvTraceTag);
        }
    }
}
