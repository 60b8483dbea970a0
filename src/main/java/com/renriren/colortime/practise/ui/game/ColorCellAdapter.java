/*
 * Renders a CellSource as a RecyclerView grid of colored cells, with one item per cell. Setters
 * store display state in public fields (sizes, row layout, selection, palette choice and source)
 * and then request a rebind. onBindViewHolder reads those fields together with the CellInfo at
 * each position. It uses them to size the item, fill it with the primary or secondary color, and
 * show the fixed mark and selection ring in a color picked from the fill's brightness. Taps go
 * from each bound root view through notifyCellClicked to the registered OnCellClickListener.
 */
package com.renriren.colortime.practise.ui.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import board.CellInfo;
import board.CellSource;

/**
 * 整格色块的轻量适配器
 */
public class ColorCellAdapter extends RecyclerView.Adapter<ColorCellAdapter.CellViewHolder> {

    // 格子点击回调
    public interface OnCellClickListener {
        /**
         * Receives the position that was captured when the tapped item was last bound.
         */
        void onCellClick(int position);
    }

    // 单格视图缓存
    // 避免每次绑定都重新查子 view
    public static class CellViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View colorView;
        public View selectedRingView;
        public TextView fixedMarkView;
        /**
         * Made once per holder; each visible bind only changes its color and sets it as
         * colorView's background.
         */
        public GradientDrawable fillDrawable;
        /**
         * Set once as selectedRingView's background; onBindViewHolder later replaces its stroke
         * color with the cell's foreground color.
         */
        public GradientDrawable ringDrawable;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            colorView = itemView.findViewById(R.id.viewColor);
            selectedRingView = itemView.findViewById(R.id.viewSelectedRing);
            fixedMarkView = itemView.findViewById(R.id.tvFixedMark);
            // 这里提前把纯色 drawable 和选中描边一次建好
            // 后面绑定时只换颜色，不重复创建对象
            Context context = itemView.getContext();
            fillDrawable = new GradientDrawable();
            fillDrawable.setShape(GradientDrawable.RECTANGLE);
            fillDrawable.setCornerRadius(dpToPixels(context, 0));
            fillDrawable.setStroke(0, Color.TRANSPARENT);
            fillDrawable.setColor(Color.WHITE);

            ringDrawable = new GradientDrawable();
            ringDrawable.setShape(GradientDrawable.OVAL);
            ringDrawable.setColor(Color.TRANSPARENT);
            // This stroke color is only a starting value, because every visible bind overwrites
            // it.
            ringDrawable.setStroke(dpToPixels(context, 2), 0xCC000000);
            selectedRingView.setBackground(ringDrawable);
        }
    }

    /**
     * Gives the same result as convertDpToPx; the holder's constructor calls this one.
     */
    public static int dpToPixels(Context context, int dp) {
        return convertDpToPx(context, dp);
    }

    public int cellWidth;
    /**
     * cellHeight is the fallback item height, used while columnCount is still 0.
     */
    public int cellHeight;
    public OnCellClickListener clickListener;
    public CellSource dataSource;
    /**
     * NO_POSITION means nothing is selected; setSelectedPosition skips the refresh for any
     * negative value.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public int accentColor;
    // 为 true 时按 secondaryColor 取显示色
    // 每次绑 item 时统一按这个值取色
    public boolean useSecondaryColor = false;
    /**
     * onBindViewHolder uses this as the base item height in pixels. It stays 0 until
     * setColumnLayout runs, which clamps it to at least 1.
     */
    public int columnCount = 0;
    /**
     * Number of leading rows, counted with the source's own column count, whose items get 1 extra
     * pixel of height.
     */
    public int extraColumnCount = 0;

    /**
     * 方格底色跟随题目色，
     * 但叠字要稳定可读，
     * 所以这里按背景亮度切一组前景色即可。
     */
    public static int pickTextColor(int backgroundColor) {
        // Dark backgrounds get white at alpha 0xEE, and light ones get black at alpha 0xCC.
        return isDarkColor(backgroundColor) ? 0xEEFFFFFF : 0xCC000000;
    }

    public static int convertDpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for non-negative input: 2 dp at density 2.75
        // gives 5.5 + 0.5 = 6 px.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isDarkColor(int color) {
        // 按加权亮度判断是否为深色
        double luminance = 0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color);
        // Channels range over 0–255 and alpha is ignored. Pure red scores about 54 and counts as
        // dark; pure green scores about 182 and counts as light.
        return luminance < 140;
    }

    public ColorCellAdapter(int cellSize) {
        this.cellWidth = cellSize;
        this.cellHeight = cellSize;
        // Ids are just positions, so an id follows its slot and not the cell's content.
        setHasStableIds(true);
    }

    public final void notifyCellClicked(int position, View view) {
        // 这里只转发一下点击结果
        OnCellClickListener listener = clickListener;
        // If no listener is set, taps are dropped.
        if (listener != null) listener.onCellClick(position);
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        notifyDataSetChanged();
    }

    public void setCellSize(int cellWidth, int cellHeight) {
        // 尺寸至少为 1,没有变化时不刷新
        int safeCellWidth = Math.max(1, cellWidth);
        int safeCellHeight = Math.max(1, cellHeight);
        if (this.cellWidth == safeCellWidth && this.cellHeight == safeCellHeight) return;
        this.cellWidth = safeCellWidth;
        this.cellHeight = safeCellHeight;
        notifyDataSetChanged();
    }

    public void setClickListener(OnCellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUseSecondaryColor(boolean useSecondaryColor) {
        // 显示色板一旦切换
        // 现有 item 都必须按新颜色重绑
        if (this.useSecondaryColor == useSecondaryColor) return;
        this.useSecondaryColor = useSecondaryColor;
        notifyDataSetChanged();
    }

    public void setColumnLayout(int columnCount, int extraColumnCount) {
        // columnCount 作为每个 item 的基准高度
        // 行号小于 extraColumnCount 的 item 再多占 1 像素
        int safeColumnCount = Math.max(1, columnCount);
        int safeExtraColumnCount = Math.max(0, extraColumnCount);
        // The check runs after clamping, so calling with (0, -3) when the fields already hold (1,
        // 0) triggers no refresh.
        if (this.columnCount == safeColumnCount && this.extraColumnCount == safeExtraColumnCount) return;
        this.columnCount = safeColumnCount;
        this.extraColumnCount = safeExtraColumnCount;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        int previousSelected = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Only the old and new positions are rebound, so the ring moves without a full refresh.
        if (previousSelected >= 0) notifyItemChanged(previousSelected);
        if (selectedPosition >= 0) notifyItemChanged(selectedPosition);
    }

    public void setDataSource(CellSource dataSource) {
        this.dataSource = dataSource;
        // This always refreshes every item, even when the same source object is passed in again.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null source shows an empty grid.
        return dataSource == null ? 0 : dataSource.getCount();
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_item_color_cell, parent, false);
        return new CellViewHolder(itemView);
    }

    /**
     * 绑定阶段只做展示翻译
     * 把题目色和空位状态摊到统一视觉表现上
     */
    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        if (dataSource == null) return;
        CellInfo cellInfo = dataSource.getCell(position);
        // For a null CellInfo the recycled holder keeps whatever it showed before.
        if (cellInfo == null) return;

        // Sizing happens only when the parent supplied RecyclerView.LayoutParams; otherwise the
        // item keeps its current size.
        RecyclerView.LayoutParams layoutParams = holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams
                ? (RecyclerView.LayoutParams) holder.itemView.getLayoutParams()
                : null;
        if (layoutParams != null) {
            // 宽度铺满,高度按所在行计算
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // columnCount 为 0 时退回 cellHeight
            int safeColumnCount = dataSource == null ? 1 : Math.max(1, dataSource.columnCount);
            // The row index uses the source's column count, while the height uses this adapter's
            // columnCount field. Example: with 4 source columns, columnCount 30 and
            // extraColumnCount 2, position 5 is row 1 with height 31, and position 9 is row 2 with
            // height 30.
            int rowIndex = position / safeColumnCount;
            int extraHeight = rowIndex < extraColumnCount ? 1 : 0;
            layoutParams.height = Math.max(1, columnCount > 0 ? columnCount + extraHeight : cellHeight);
            // Margins are zeroed so cells sit flush against their neighbours.
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // A hidden cell keeps its slot in the grid but is drawn transparent, and the method
        // returns before the click listener is reset.
        if (!cellInfo.visible) {
            holder.rootView.setAlpha(0f);
            // Making the view unclickable stops the listener left by an earlier bind of this
            // recycled holder from reacting to taps.
            holder.rootView.setClickable(false);
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
            holder.fixedMarkView.setVisibility(View.GONE);
            holder.selectedRingView.setVisibility(View.GONE);
            return;
        }

        // Restores what an earlier hidden binding may have switched off.
        holder.rootView.setAlpha(1f);
        holder.rootView.setClickable(true);
        // 填色跟随显示色板
        int fillColor = useSecondaryColor ? cellInfo.secondaryColor : cellInfo.primaryColor;
        // 已填色只复用同一个纯色 drawable
        holder.fillDrawable.setColor(fillColor);
        holder.colorView.setBackground(holder.fillDrawable);

        // The mark text, its shadow and the selection ring all follow this brightness choice, so
        // they stay readable on either palette.
        int foregroundColor = pickTextColor(fillColor);
        holder.fixedMarkView.setVisibility(cellInfo.fixed ? View.VISIBLE : View.GONE);
        if (cellInfo.fixed) {
            holder.fixedMarkView.setTextColor(foregroundColor);
            holder.fixedMarkView.setShadowLayer(2f, 0f, 0f, isDarkColor(fillColor) ? 0x66000000 : 0x66FFFFFF);
        } else {
            // Clears any shadow that a fixed cell bound earlier to this holder left behind.
            holder.fixedMarkView.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        }

        // The stroke is set again on every bind because this holder's drawable is reused for each
        // position it shows.
        holder.ringDrawable.setStroke(convertDpToPx(holder.itemView.getContext(), 2), foregroundColor);
        boolean selected = position == selectedPosition;
        holder.selectedRingView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The lambda captures the position as it is at this bind, and each visible bind replaces
        // it.
        holder.rootView.setOnClickListener(v -> notifyCellClicked(position, v));
    }
}
