/*
 * Shows the levels as a grid of square cards. Each position maps to a 1-based level number. Levels
 * above the unlocked count are drawn locked, with a lock icon and one fixed muted color. Unlocked
 * levels get a color from a repeating HSV gradient, with white or dark text picked by the
 * background's brightness. The host sets the counts through setLevelCount and the square edge
 * through setCellSize. A size change is sent as a payload, so cells that are already bound only
 * resize. A tap on an unlocked cell reports its level to the listener. A tap on a locked cell
 * shows a short message and a small shrink animation.
 */
package com.renriren.colortime.practise.ui.level;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    // payload 标记：只刷新格子尺寸
    private static final Object PAYLOAD_REFRESH = new Object();

    /**
     * Receives the 1-based level number, not the adapter position.
     */
    public interface OnLevelClickListener {
        void onLevelSelected(int levelId);
    }

    private OnLevelClickListener listener;
    /**
     * Doubles as the item count, so each position from 0 to levelCount - 1 is one level.
     */
    private int levelCount = 0;
    /**
     * Levels 1 through unlockedCount are playable. It stays at least 1, so the first level is
     * never locked.
     */
    private int unlockedCount = 1;

    // ✅ 每个格子的目标像素尺寸（来自 Fragment）
    private int cellSize = 0;

    public void setListener(OnLevelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps both values and rebinds everything. For example, setLevelCount(-3, 0) gives an empty
     * grid with an unlocked count of 1.
     */
    public void setLevelCount(int levelCount, int unlockedCount) {
        this.levelCount = Math.max(0, levelCount);
        this.unlockedCount = Math.max(1, unlockedCount);
        notifyDataSetChanged();
    }

    /**
     * ✅ 由 Fragment 调用：设置每个格子的固定边长（px）
     * 只触发轻量 refresh，不 rebind 全部内容，避免卡顿
     */
    public void setCellSize(int sizePx) {
        // Negative sizes become 0, and a size of 0 makes applyCellSize a no-op.
        int v = Math.max(0, sizePx);
        // An unchanged size returns early, so repeated calls from the host don't trigger a refresh
        // pass.
        if (cellSize == v) return;
        cellSize = v;

        if (getItemCount() > 0) {
            // Passing the payload routes each bound cell to the payload branch of
            // onBindViewHolder, which only reapplies the size.
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_REFRESH);
        }
    }

    /**
     * Forces the card to a square of cellSize pixels. It writes the layout params only when width
     * or height differs, which avoids needless layout requests during rebinding.
     */
    private void applyCellSize(@NonNull LevelViewHolder holder) {
        if (cellSize <= 0) return;

        ViewGroup.LayoutParams lp = holder.card.getLayoutParams();
        if (lp == null) return;

        if (lp.width != cellSize || lp.height != cellSize) {
            lp.width = cellSize;
            lp.height = cellSize;
            holder.card.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return levelCount;
    }

    @NonNull
    @Override
    public LevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_item_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position, @NonNull List<Object> payloads) {
        // ✅ payload refresh：只更新尺寸，不重新 bind 文本/颜色（更快 + 更不卡）
        if (payloads.contains(PAYLOAD_REFRESH)) {
            applyCellSize(holder);
            return;
        }
        bindItem(holder, position);
    }

    private void bindItem(@NonNull LevelViewHolder holder, int position) {
        // Position 0 is level 1. With unlockedCount 3, position 3 is level 4, so it is locked.
        int level = position + 1;
        boolean locked = level > unlockedCount;

        // ✅ 先锁住尺寸
        applyCellSize(holder);

        holder.tvLevel.setText(String.valueOf(level));
        // Locked cells hide the number but keep its space (INVISIBLE), while unlocked cells remove
        // the lock icon from layout (GONE).
        holder.tvLevel.setVisibility(locked ? View.INVISIBLE : View.VISIBLE);
        holder.ivLock.setVisibility(locked ? View.VISIBLE : View.GONE);

        // Every locked cell shares lockedColor, whatever its level. Only unlocked cells use the
        // gradient.
        int bg = locked ? lockedColor : LevelColors.colorForLevel(level);
        holder.card.setCardBackgroundColor(bg);

        // ✅ 文字：未解锁不画；解锁时按格子明暗取白色或深色
        if (!locked) {
            // Light backgrounds get the dark text color. The translucent shadow keeps the number
            // readable on both.
            holder.tvLevel.setTextColor(LevelColors.isDark(bg) ? Color.WHITE : Color.parseColor("#263238"));
            holder.tvLevel.setShadowLayer(3f, 0f, 1.5f, Color.parseColor("#66000000"));
        } else {
            // Holders are recycled, so a shadow from an earlier unlocked bind must be cleared
            // here, or a reused locked cell would keep it.
            holder.tvLevel.setShadowLayer(0, 0, 0, 0);
        }

        // SafeClickListener is built with an Activity, so the code checks whether the item's
        // context is one. If it isn't, it falls back to a plain listener.
        Activity act = null;
        if (holder.itemView.getContext() instanceof Activity) {
            act = (Activity) holder.itemView.getContext();
        }

        if (act != null) {
            // The lock state is copied into a final local so the anonymous listener captures the
            // value from this bind.
            boolean finalLocked = locked;

            holder.itemView.setOnClickListener(new SafeClickListener(act) { // ✅ 每次 bind 都新建一个 SafeClickListener，作用于 itemView
                @Override
                public void onSafeClick(View v) {
                    if (finalLocked) {
                        android.widget.Toast.makeText(v.getContext(), "未解锁～", android.widget.Toast.LENGTH_SHORT).show();
                        // Any running animation is canceled and the scale reset first, so rapid
                        // taps restart the press from full size instead of compounding.
                        v.animate().cancel();
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                        v.animate()
                                .scaleX(0.97f).scaleY(0.97f)
                                .setDuration(90)
                                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(120).start())
                                .start();
                        return;
                    }
                    // level was captured at bind time, so the callback reports the level this
                    // holder was last bound to.
                    if (listener != null) listener.onLevelSelected(level);
                }
            });
        } else {
            // 兜底：没拿到 Activity 时直接设置普通点击
            boolean finalLocked = locked;
            // In this fallback, a tap on a locked cell does nothing, with no message or animation.
            holder.itemView.setOnClickListener(v -> onItemClicked(finalLocked, level, v));
        } // holder.itemView = “RecyclerView 里的某个位置（item）对应的整条布局容器” 即：整格，确保按整体意义 holderView
    }

    private void onItemClicked(boolean locked, int level, View v) {
        if (locked) return;
        if (listener != null) listener.onLevelSelected(level);
    }



    /**
     * Caches the card, the number text and the lock icon once per inflated item, so binds skip
     * findViewById.
     */
    static class LevelViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView tvLevel;
        ImageView ivLock;

        LevelViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            ivLock = itemView.findViewById(R.id.ivLock);
        }
    }

    // ===================== 渐变算法 =====================
    private static final class LevelColors {

        /**
         * Each row is a start and end color for one 10-level step. Each pair's end color equals
         * the next pair's start, so neighboring steps join without a jump.
         */
        private static final int[][] GRADIENT_PAIRS = new int[][]{
                {Color.parseColor("#2F80ED"), Color.parseColor("#00C7BE")},
                {Color.parseColor("#00C7BE"), Color.parseColor("#34C759")},
                {Color.parseColor("#34C759"), Color.parseColor("#FFCC00")},
                {Color.parseColor("#FFCC00"), Color.parseColor("#FF9500")},
                {Color.parseColor("#FF9500"), Color.parseColor("#FF2D55")},
                {Color.parseColor("#FF2D55"), Color.parseColor("#AF52DE")}
        };

        private static final int LEVELS_PER_STEP = 10;
        /**
         * 6 pairs × 10 levels gives 60, after which the colors repeat. Level 61 gets the same
         * color as level 1.
         */
        private static final int CYCLE_LENGTH = GRADIENT_PAIRS.length * LEVELS_PER_STEP;

        /**
         * Example: level 15 gives idx 14 and posInCycle 14. That is stepIndex 1 and within 4, so t
         * = 4/9 ≈ 0.44 between the second pair's two colors. Levels below 1 clamp to idx 0.
         */
        static int colorForLevel(int level) {
            int idx = Math.max(0, level - 1);
            int posInCycle = idx % CYCLE_LENGTH;

            int stepIndex = posInCycle / LEVELS_PER_STEP;
            int within = posInCycle % LEVELS_PER_STEP;

            // Dividing by 9 rather than 10 makes the 10th level of a step land exactly on the
            // pair's end color (within 9 gives t = 1).
            float t = within * 1f / (LEVELS_PER_STEP - 1);

            int c0 = GRADIENT_PAIRS[stepIndex][0];
            int c1 = GRADIENT_PAIRS[stepIndex][1];

            return blendHsv(c0, c1, t);
        }

        /**
         * Computes weighted luminance from the 0–255 channels using 0.299, 0.587 and 0.114
         * weights. White scores 255 and is not dark, while anything under 140 counts as dark.
         */
        static boolean isDark(int color) {
            double l = 0.299 * Color.red(color)
                    + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color);
            return l < 140;
        }

        private static float clamp01(float v) {
            if (v < 0f) return 0f;
            if (v > 1f) return 1f;
            return v;
        }

        /**
         * Blends in HSV space. The hue goes the shorter way around the 360° wheel: from h0 = 350
         * to h1 = 10, dh is first -340 and becomes +20. At t = 0.5 the hue reaches 360 and wraps
         * to 0. Saturation and value are linear and clamped to 0–1.
         */
        private static int blendHsv(int a, int b, float t) {
            float[] ha = new float[3];
            float[] hb = new float[3];
            Color.colorToHSV(a, ha);
            Color.colorToHSV(b, hb);

            float h0 = ha[0], h1 = hb[0];
            float dh = h1 - h0;
            if (dh > 180f) dh -= 360f;
            if (dh < -180f) dh += 360f;

            float h = h0 + dh * t;
            if (h < 0f) h += 360f;
            if (h >= 360f) h -= 360f;

            float s = ha[1] + (hb[1] - ha[1]) * t;
            float v = ha[2] + (hb[2] - ha[2]) * t;

            // Alpha is interpolated linearly and truncated to an int.
            int alpha = (int) (Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * t);

            return Color.HSVToColor(alpha, new float[]{h, clamp01(s), clamp01(v)});
        }
    }

    /**
     * An ARGB color with its own alpha channel, parsed once per adapter instance.
     */
    private final int lockedColor = Color.parseColor("#CCCFB992");
}
