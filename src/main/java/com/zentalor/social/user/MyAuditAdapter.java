/*
 * Lists the user's submitted works awaiting review, each row with a cover, submission time, a
 * status label, and a delete button shown only while the item is under review. The list changes in
 * three ways: setAudits replaces it, addAudits appends a page, and removeAt drops one row. Tapping
 * a cover opens TrendsImagePreviewActivity with a position-based transition name. Tapping delete
 * only reports the item and its current position to OnDeleteListener; it does not remove the row,
 * which is left to removeAt.
 */
package com.zentalor.social.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;
import com.zentalor.network.model.AuditTrendDto;
import com.zentalor.social.trends.TrendsImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAuditAdapter extends RecyclerView.Adapter<MyAuditAdapter.AuditViewHolder> {

    /**
     * Used for inflation, for Glide and for launching the preview; it is the Activity type of this
     * context that enables the shared-element launch.
     */
    public final Context context;
    public final List<AuditTrendDto> audits = new ArrayList<>();
    public OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(@NonNull AuditTrendDto item, int position);
    }

    public MyAuditAdapter(Context context) {
        this.context = context;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setAudits(List<AuditTrendDto> list) {
        audits.clear();
        if (list != null) {
            audits.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored. Otherwise only the new range is announced: with 10 rows,
     * adding 5 inserts positions 10 to 14.
     */
    public void addAudits(List<AuditTrendDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = audits.size();
        audits.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Out-of-range positions are ignored. The range-changed call rebinds every later row, because
     * each transition name embeds the row position. Removing index 2 of 6 leaves 5 rows and
     * rebinds 3 rows starting at 2.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= audits.size()) {
            return;
        }
        audits.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, Math.max(0, audits.size() - position));
    }

    @NonNull
    @Override
    public AuditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_audit_work, parent, false);
        return new AuditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuditViewHolder holder, int position) {
        final AuditTrendDto item = audits.get(position);
        // Null items are tolerated throughout the bind: the time shows the unknown text, the
        // status is unknown and there is no cover.
        String time = formatTime(item != null ? item.getCreateTime() : null);
        holder.submitTimeView.setText("提交时间：\n" + time);

        boolean reviewing = item != null && item.isReviewing();
        // Only the reviewing state is recognised; every other state shows the same unknown label
        // and style.
        holder.statusView.setText(reviewing ? "审核中" : "状态未知");
        holder.statusView.setBackgroundResource(reviewing
                ? R.drawable.bg_audit_status_reviewing
                : R.drawable.bg_audit_status_unknown);

        // 仅审核中的作品显示删除按钮
        holder.deleteButton.setVisibility(reviewing ? View.VISIBLE : View.GONE);

        String url = resolveCoverUrl(item);
        // The name must match the one passed to the preview so the shared-element transition can
        // pair the two views.
        String transitionName = "audit_cover_" + position;
        ViewCompat.setTransitionName(holder.coverView, transitionName);

        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.main_title)
                    .error(R.drawable.main_title)
                    .centerCrop()
                    .into(holder.coverView);
        } else {
            // Clearing cancels any pending Glide load on a recycled view, so an earlier row's
            // image cannot appear later over the placeholder.
            Glide.with(context).clear(holder.coverView);
            holder.coverView.setImageResource(R.drawable.main_title);
        }

        // The url and name are captured at bind time, and openPreview ignores taps when no url was
        // found.
        holder.coverView.setOnClickListener(v -> openPreview(url, holder, transitionName, v));
        holder.deleteButton.setOnClickListener(v -> onDeleteClicked(item, holder, v));
    }

    @Override
    public int getItemCount() {
        return audits.size();
    }

    public final void onDeleteClicked(AuditTrendDto item, AuditViewHolder holder, View v) {
        if (deleteListener != null && item != null) {
            deleteListener.onDelete(item, holder.getAdapterPosition());
        }
    }

    public final void openPreview(String url, AuditViewHolder holder, String transitionName, View src) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With an Activity context, the launch uses the cover view as a shared element; otherwise
        // a plain intent carries only the url and the transition name.
        if (context instanceof Activity) {
            TrendsImagePreviewActivity.launch((Activity) context, holder.coverView, url, transitionName);
        } else {
            Intent intent = new Intent(context, TrendsImagePreviewActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_transition_name", transitionName);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty value shows the unknown text. Longer strings keep their first 16 characters,
     * so a 19-character value loses its last 3, and shorter strings pass through unchanged.
     */
    public final String formatTime(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "未知";
        }
        if (raw.length() >= 16) {
            return raw.substring(0, 16);
        }
        return raw;
    }

    /**
     * Prefers the thumbnail field over the images field and returns the first non-empty piece
     * after splitting on commas, ASCII or full-width semicolons, pipes or whitespace. For "
     * a.jpg;b.jpg", split gives "", "a.jpg", "b.jpg", and the loop skips the leading empty piece
     * to return "a.jpg".
     */
    public final String resolveCoverUrl(AuditTrendDto item) {
        if (item == null) {
            return null;
        }
        String coverHint = !TextUtils.isEmpty(item.getImagesThumb()) ? item.getImagesThumb() : item.getImages();
        if (TextUtils.isEmpty(coverHint)) {
            return null;
        }

        String[] parts = coverHint.split("[,;；|\\s]+");
        for (String url : parts) {
            if (url != null) {
                String trimmed = url.trim();
                if (!trimmed.isEmpty()) {
                    return trimmed;
                }
            }
        }
        // Reached when the field holds only separators, for example ";;".
        return null;
    }

    public static class AuditViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView submitTimeView;
        public TextView statusView;
        public View deleteButton;

        public AuditViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivCover);
            submitTimeView = itemView.findViewById(R.id.tvSubmitTime);
            statusView = itemView.findViewById(R.id.tvAuditStatus);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}
