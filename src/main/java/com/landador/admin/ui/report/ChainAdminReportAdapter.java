/*
 * Binds report records to list cards for both the pending tab and the handled tab, filling each
 * field with a null-safe fallback and loading each thumbnail with Glide. The owning screen pushes
 * data in through updateData. That call also sets whether the quick-close button may appear and
 * which report ids are mid-close. Every bind reads those two values to decide the button's
 * visibility, enabled state, opacity and label. Taps on a card or on its quick-close button go out
 * through ReportActionListener, the latter only when the button was enabled at bind time.
 */
package com.landador.admin.ui.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.landador.admin.model.ChainAdminModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 后台举报列表。
 * 同一套 Adapter 同时服务“待处理”“已关闭”两个 Tab：
 * 1. 待处理 Tab 负责承接快速关闭动作；
 * 2. 已关闭 Tab 只负责回看处理结果；
 * 3. 点击整条与点击“快速关闭”都交给回调处理。
 */
public class ChainAdminReportAdapter extends RecyclerView.Adapter<ChainAdminReportAdapter.ReportViewHolder> {

    /**
     * Fragment 针对举报动作的回调能力。
     */
    public interface ReportActionListener {
        /**
         * Called for a tap anywhere on a card, whatever its status.
         */
        void onItemClicked(ChainAdminModels.ReportItem item);

        /**
         * Called only when the button was enabled at bind time: quick close shown, status 1, and
         * the report id not in closingIds.
         */
        void onQuickCloseRequested(ChainAdminModels.ReportItem item);
    }

    /**
     * The adapter's own copy of the rows; updateData clears it and copies the given list in, so
     * later edits to the caller's list show only after the next updateData.
     */
    public final List<ChainAdminModels.ReportItem> items = new ArrayList<>();
    public final ReportActionListener listener;
    /**
     * When false, the quick-close button is hidden on every card regardless of status.
     */
    public boolean showQuickClose = true;
    /**
     * Report ids with a close request pending, stored as given rather than copied, so the caller's
     * set is read at each bind; updateData turns a null into an empty set.
     */
    public Set<Long> closingIds = Collections.emptySet();

    public ChainAdminReportAdapter(ReportActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_admin_item_report, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
        ChainAdminModels.ReportItem item = items.get(position);
        holder.themeView.setText(textOrDefault(item.themeText, "未命名接龙"));
        holder.metaView.setText("举报ID：" + longOrZero(item.reportId)
                + "  ·  接龙ID：" + longOrZero(item.chainId));
        holder.reasonView.setText("原因：" + reasonLabel(item.reasonType)
                + "  ·  举报人：" + longOrZero(item.reporterUserId));
        holder.remarkView.setText(TextUtils.isEmpty(item.reasonText) ? "未填写补充说明" : item.reasonText.trim());
        // Status 2 shows the handled time; any other status, including null read as 0, shows the
        // creation time, and a blank time becomes "--".
        if (intOrZero(item.reportStatus) == 2) {
            holder.timeView.setText("处理时间：" + textOrDefault(item.handledAt, "--"));
        } else {
            holder.timeView.setText("举报时间：" + textOrDefault(item.createdAt, "--"));
        }

        // A null report id is never treated as closing.
        boolean closing = item.reportId != null && closingIds.contains(item.reportId);
        // Example: quick close shown, status 1, id 7 in closingIds gives a visible but disabled
        // button at 0.55 alpha with the closing label; status 2 hides the button entirely.
        boolean enabled = showQuickClose && intOrZero(item.reportStatus) == 1 && !closing;
        holder.quickCloseView.setVisibility(showQuickClose && intOrZero(item.reportStatus) == 1 ? View.VISIBLE : View.GONE);
        holder.quickCloseView.setEnabled(enabled);
        holder.quickCloseView.setAlpha(enabled ? 1f : 0.55f);
        holder.quickCloseView.setText(closing ? "关闭中..." : "快速关闭");
        loadThumb(holder.thumbView, item.thumbUrl);

        // 点击整条交给回调处理。
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClicked(item);
            }
        });
        // 快速关闭在列表内只保留“关被举报接龙”的主动作，真正的处理备注由二次确认弹框收集。
        holder.quickCloseView.setOnClickListener(v -> {
            // Uses the enabled value captured at this bind, so the listener is only reached for
            // status-1 rows that were not closing when last bound.
            if (listener != null && enabled) {
                listener.onQuickCloseRequested(item);
            }
        });
    }

    /**
     * 替换当前列表数据，默认展示快速关闭按钮。
     */
    public void setItems(List<ChainAdminModels.ReportItem> data) {
        // Also resets closingIds to empty.
        updateData(data, true, Collections.emptySet());
    }

    public void setItemsAndFlag(List<ChainAdminModels.ReportItem> data, boolean showQuickClose) {
        updateData(data, showQuickClose, Collections.emptySet());
    }

    /**
     * 同时刷新列表内容与“正在关闭”的禁用状态，避免后台乱点。
     */
    public void updateData(List<ChainAdminModels.ReportItem> data,
                           boolean showQuickClose,
                           Set<Long> closingReportIds) {
        // Both flags are set before notifyDataSetChanged so the full rebind reads the new values.
        this.showQuickClose = showQuickClose;
        this.closingIds = closingReportIds == null ? Collections.emptySet() : closingReportIds;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Rebinds every row, which is also how a changed closingIds becomes visible on the
        // buttons.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Codes 1 to 4 map to fixed labels; null is read as 5 and, like any other code, falls to the
     * generic "other" label. Example: 3 gives the advertising label, while 9 or null gives the
     * other label.
     */
    public final String reasonLabel(Integer reasonType) {
        int code = reasonType == null ? 5 : reasonType;
        switch (code) {
            case 1:
                return "低俗不适";
            case 2:
                return "违规内容";
            case 3:
                return "广告引流";
            case 4:
                return "抄袭搬运";
            default:
                return "其他问题";
        }
    }

    private String textOrDefault(String value, String fallback) {
        // Null or empty gives the fallback; otherwise the value is trimmed, so a whitespace-only
        // value shows as an empty string rather than the fallback.
        return TextUtils.isEmpty(value) ? fallback : value.trim();
    }

    private int intOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    private long longOrZero(Long value) {
        return value == null ? 0L : value;
    }

    /**
     * An empty url sets the placeholder directly and skips Glide; otherwise the trimmed url loads
     * center-cropped with a cross-fade, showing the same placeholder while loading and on error.
     */
    public final void loadThumb(ImageView imageView, String thumbUrl) {
        if (TextUtils.isEmpty(thumbUrl)) {
            imageView.setImageResource(R.drawable.chain_bg_thumb_placeholder);
            return;
        }
        Glide.with(imageView.getContext())
                .load(thumbUrl.trim())
                .placeholder(R.drawable.chain_bg_thumb_placeholder)
                .error(R.drawable.chain_bg_thumb_placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 举报卡片行。
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView themeView;
        public TextView metaView;
        public TextView reasonView;
        public TextView remarkView;
        public TextView timeView;
        public TextView quickCloseView;

        /**
         * Each child view is looked up once per holder, so binds do not repeat findViewById.
         */
        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.ivThumb);
            themeView = itemView.findViewById(R.id.tvTheme);
            metaView = itemView.findViewById(R.id.tvMeta);
            reasonView = itemView.findViewById(R.id.tvReason);
            remarkView = itemView.findViewById(R.id.tvRemark);
            timeView = itemView.findViewById(R.id.tvTime);
            quickCloseView = itemView.findViewById(R.id.tvQuickClose);
        }
    }
}
