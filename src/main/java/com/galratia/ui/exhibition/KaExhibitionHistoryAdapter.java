/*
 * Renders a list of past exhibitions as cards in a RecyclerView. The caller passes data to
 * setItems, which copies it into the adapter's own list and rebinds everything. onBindViewHolder
 * reads the item at the position, formats its title, texts and period through
 * ExhibitionTextHelper, and puts a fixed Chinese fallback text in place of an empty theme,
 * subtitle or phase. It then styles the card by exhibition code and wires a click that goes to the
 * listener from setListener.
 */
package com.galratia.ui.exhibition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import helper.ExhibitionTextHelper;
import fennelor.kidspaint.common.SafeClickListener;

/****************************************************************************************************************
 类名：KaExhibitionHistoryAdapter
 文件名：KaExhibitionHistoryAdapter.java
 用途：展会历史列表 RecyclerView 适配器。

       1. 负责渲染往届展会列表。
       2. 展示展会标题、主题、说明、时间和活动阶段。
       3. 点击展会后回调给上层处理。
 *****************************************************************************************************************/
public class KaExhibitionHistoryAdapter extends RecyclerView.Adapter<KaExhibitionHistoryAdapter.ExhibitionHistoryViewHolder> {

    /**
     * 展会历史条目点击回调。
     */
    public interface OnItemClickListener {

        /**
         * 点击展会条目。
         *
         * @param item 展会历史条目
         */
        void onItemClick(KaCommonModels.ExhibitionHistoryItem item);
    }

    /** 当前上下文 */
    public final Activity activity;

    /** 展会历史数据 */
    public final List<KaCommonModels.ExhibitionHistoryItem> items = new ArrayList<>();

    /** 点击监听器 */
    public OnItemClickListener listener;

    /**
     * 初始化展会历史适配器。
     *
     * @param activity 当前上下文。
     */
    public KaExhibitionHistoryAdapter(Activity activity) {
        // Kept only for the click wrappers created in onBindViewHolder; the layout is inflated
        // from the parent's context instead.
        this.activity = activity;
    }

    /**
     * 设置点击监听器。
     *
     * @param listener 监听器
     */
    public void setListener(OnItemClickListener listener) {
        // Each click handler reads this field when the click happens, not at bind time, so setting
        // or replacing it after cards are bound still takes effect; null makes clicks do nothing.
        this.listener = listener;
    }

    /**
     * 设置展会历史数据。
     *
     * @param list 展会历史列表，为 null 时清空。
     */
    public void setItems(List<KaCommonModels.ExhibitionHistoryItem> list) {
        // The caller's list is copied into items rather than kept, so later changes to that list
        // do not reach the adapter until setItems is called again; a null list leaves the adapter
        // empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Any position may have changed, so the whole list is rebound instead of notifying single
        // items.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExhibitionHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the root's layout params are built for it.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ka_item_exhibition_history, parent, false);

        return new ExhibitionHistoryViewHolder(view);
    }

    /**
     * 绑定展会卡片内容，并按展会编号设置卡片样式。
     */
    @Override
    public void onBindViewHolder(@NonNull ExhibitionHistoryViewHolder holder, int position) {
        KaCommonModels.ExhibitionHistoryItem item = items.get(position);

        // The isEmpty checks below call these results directly, so safeText must return a non-null
        // string.
        String title = ExhibitionTextHelper.formatTitle(item.exhibitionCode, item.exhibitionName);
        String theme = ExhibitionTextHelper.safeText(item.themeTitle);
        String subtitle = ExhibitionTextHelper.safeText(item.themeSubtitle);
        String phase = ExhibitionTextHelper.safeText(item.phase);
        String period = ExhibitionTextHelper.formatPeriod(item.submitStartTime,
                item.resultPublishTime,
                item.submitEndTime);

        holder.titleView.setText(title);
        // Each of these three views is set on every bind, with a fallback text when empty, so a
        // recycled holder never keeps the previous exhibition's text.
        holder.themeView.setText(theme.isEmpty()
                ? "魔术画画月度画展"
                : theme);
        holder.subtitleView.setText(subtitle.isEmpty()
                ? "回顾小画家们的精彩作品"
                : subtitle);
        holder.phaseView.setText(phase.isEmpty()
                ? "历史画展"
                : phase);
        holder.periodView.setText(period);

        // The style depends on exhibitionCode and is reapplied on each bind, since holders are
        // reused for other exhibitions.
        ExhibitionTextHelper.applyCardStyle(holder.cardMain, item.exhibitionCode);

        // A new handler is installed on each bind and captures this item, so a recycled holder
        // reports the item it was last bound to.
        holder.itemView.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 展会列表 ViewHolder。
     */
    public static class ExhibitionHistoryViewHolder extends RecyclerView.ViewHolder {

        /** 卡片根布局 */
        public LinearLayout cardMain;

        /** 展会名称 */
        public TextView titleView;

        /** 展会主题 */
        public TextView themeView;

        /** 展会描述 */
        public TextView subtitleView;

        /** 展会时间 */
        public TextView periodView;

        /** 活动阶段标签 */
        public TextView phaseView;

        public ExhibitionHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every bind; if an id is missing
            // from the layout the field stays null and the setText calls in onBindViewHolder
            // throw.
            cardMain = itemView.findViewById(R.id.cardMain);
            titleView = itemView.findViewById(R.id.tvTitle);
            themeView = itemView.findViewById(R.id.tvTheme);
            subtitleView = itemView.findViewById(R.id.tvSub);
            periodView = itemView.findViewById(R.id.tvPeriod);
            phaseView = itemView.findViewById(R.id.tvPhase);
        }
    }
}
