/*
 * Feeds a staggered grid of chain cards and, when the list holds no items, a single empty-state
 * placeholder that spans all columns. The owning screen pushes a full snapshot through setItems
 * and picks the wording mode through setCompleted, and binding reads both. Card and empty holders
 * forward taps to one ItemActionListener; when that listener is null, taps do nothing. Each card
 * turns nullable item fields into zeros or fallback text before choosing between a finished layout
 * and an in-progress layout.
 */
package com.landador.app.ui.hall;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class ChainHallCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; VIEW_TYPE_EMPTY also tells onViewAttachedToWindow
     * which holders need a full span.
     */
    public static final int VIEW_TYPE_CARD = 1;
    public static final int VIEW_TYPE_EMPTY = 2;

    public interface ItemActionListener {
        void onCardClick(ChainCommonModels.ChainListItem item);
        void onCardAction(ChainCommonModels.ChainListItem item);
        void onEmptyAction();
    }

    /**
     * Replaced as a whole by setItems; edits made directly to this public list are not followed by
     * any change notification.
     */
    public final List<ChainCommonModels.ChainListItem> items = new ArrayList<>();
    public final ItemActionListener listener;
    /**
     * Chooses the empty-state wording and forces the finished card layout for every item.
     */
    public boolean completed;

    public ChainHallCardAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old texts until they are bound
     * again; the fragment calls it before attaching the adapter.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Copies the given list rather than keeping it, and treats null like an empty list. The full
     * refresh rebinds every row, including the switch to or from the placeholder.
     */
    public void setItems(List<ChainCommonModels.ChainListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder: 0 items gives 1 row, 3 items give 3
        // rows.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not needed because the rows are either all cards or one placeholder.
        return items.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_CARD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind(completed, listener);
            // Full span is set at bind time as well as on attach, so the placeholder covers all
            // columns whichever happens first.
            makeFullSpan(holder);
            return;
        }
        // Safe indexing: a card holder only exists when the list is non-empty, and then the item
        // count equals items.size().
        ChainCommonModels.ChainListItem item = items.get(position);
        ((CardViewHolder) holder).bind(item, completed, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = inflater.inflate(R.layout.chain_item_hall_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.chain_item_hall_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attaching can happen without a new bind, for example when a holder is reused, so the
        // full span is applied again here.
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            makeFullSpan(holder);
        }
    }

    // The empty-state item spans all columns of the staggered grid
    public final void makeFullSpan(@NonNull RecyclerView.ViewHolder holder) {
        // Under any other layout manager the params are of another type and nothing is changed.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public TextView actionButton;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvEmptyTitle);
            descView = itemView.findViewById(R.id.tvEmptyDesc);
            actionButton = itemView.findViewById(R.id.btnEmptyAction);
        }

        /**
         * Texts depend only on the completed flag. The click listener is set again on every bind
         * so it uses the listener passed in this time.
         */
        public void bind(boolean completed, ItemActionListener listener) {
            if (completed) {
                titleView.setText("还没有完成的接龙");
                descView.setText("先去接一棒试试吧，说不定下一条精彩作品就由你参与完成。");
                actionButton.setText("去接一棒试试");
            } else {
                titleView.setText("还没有人在等接龙");
                descView.setText("不如你先发起第一条，让大家一起把它接成一张惊喜画。");
                actionButton.setText("我先发起一条");
            }
            actionButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEmptyAction();
                }
            });
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public TextView themeView;
        public TextView stepView;
        public TextView remainView;
        public TextView metaView;
        public TextView hintView;
        public TextView nearBadge;
        public TextView updateBadge;
        public TextView actionButton;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.ivPreview);
            themeView = itemView.findViewById(R.id.tvTheme);
            stepView = itemView.findViewById(R.id.tvStep);
            remainView = itemView.findViewById(R.id.tvRemain);
            metaView = itemView.findViewById(R.id.tvMeta);
            hintView = itemView.findViewById(R.id.tvHint);
            nearBadge = itemView.findViewById(R.id.tvBadgeNear);
            updateBadge = itemView.findViewById(R.id.tvBadgeUpdate);
            actionButton = itemView.findViewById(R.id.btnAction);
        }

        public void bind(ChainCommonModels.ChainListItem item, boolean completed, ItemActionListener listener) {
            // A null item returns before any view or click listener is touched.
            if (item == null) {
                return;
            }
            // A null or blank theme shows the fallback name; surrounding spaces are trimmed.
            String theme = textOrDefault(item.themeText, "这条小龙还没有名字");
            int totalSteps = intOrZero(item.totalStepCount);
            int completedSteps = intOrZero(item.completedStepCount);
            int nextStepNo = intOrZero(item.nextStepNo);
            int chainStatus = intOrZero(item.chainStatus);
            int memberCount = intOrZero(item.memberCount);
            int likeCount = intOrZero(item.likeCount);
            int viewCount = intOrZero(item.viewCount);
            int myJoined = intOrZero(item.myJoined);
            // Only an exact value of 1 counts as joined; null, 0 or any other number shows the
            // join action.
            boolean joined = myJoined == 1;

            themeView.setText(theme);

            // A chainStatus of 2 selects the finished layout even when the adapter is not in
            // completed mode.
            if (completed || chainStatus == 2) {
                // For example, totalSteps 6 gives the six-step completed text; 0 or a missing
                // count gives the generic finished text.
                stepView.setText(totalSteps > 0 ? "共" + totalSteps + "棒完成" : "这条龙完成啦");
                remainView.setText(trimOrEmpty(item.completedAt));
                metaView.setText(formatJoinCount(memberCount) + " · 点赞" + likeCount + " · 浏览" + viewCount);
                hintView.setText("看看大家一起接出了什么样的惊喜画");
                nearBadge.setVisibility(View.GONE);
                updateBadge.setVisibility(View.GONE);
                actionButton.setText("查看完成作品");
                actionButton.setSelected(false);
                // Finished cards prefer the final images and fall back to the latest ones.
                Glide.with(itemView.getContext())
                        .load(firstNonEmpty(item.finalDetailUrl, item.finalThumbUrl, item.latestDetailUrl, item.latestThumbUrl))
                        .placeholder(R.drawable.chain_bg_preview_placeholder)
                        .error(R.drawable.chain_bg_preview_placeholder)
                        .centerCrop()
                        .into(previewImage);
            } else {
                // For example, completedSteps 3 shows step 3; completedSteps 0 with nextStepNo 5
                // shows step 4; both 0 gives max(1, -1) = 1.
                int currentStep = completedSteps > 0 ? completedSteps : Math.max(1, nextStepNo - 1);
                // For example, total 6 and completed 5 leaves 1, which turns on the near badge and
                // hint. Completed at or above total clamps to 0, and the "about to be revealed"
                // text appears.
                int remain = Math.max(0, totalSteps - completedSteps);
                boolean nearlyDone = remain == 1;
                boolean updated = !TextUtils.isEmpty(item.createdAt);
                stepView.setText(formatProgress(currentStep, totalSteps));
                remainView.setText(remain > 0 ? "还差" + remain + "棒完成" : "马上揭晓");
                metaView.setText(formatJoinCount(memberCount));
                hintView.setText(nearlyDone ? "只差最后一棒啦，特别容易完成" : "接上这一棒，它会变成什么样呢");
                nearBadge.setVisibility(nearlyDone ? View.VISIBLE : View.GONE);
                updateBadge.setVisibility(View.GONE);
                actionButton.setText(joined ? "查看进度" : "接这一棒");
                // The finished branch clears the selected state, so a recycled view does not carry
                // over the in-progress styling.
                actionButton.setSelected(true);
                // In-progress cards prefer the latest images and fall back to the final ones.
                Glide.with(itemView.getContext())
                        .load(firstNonEmpty(item.latestDetailUrl, item.latestThumbUrl, item.finalDetailUrl, item.finalThumbUrl))
                        .placeholder(R.drawable.chain_bg_preview_placeholder)
                        .error(R.drawable.chain_bg_preview_placeholder)
                        .centerCrop()
                        .into(previewImage);
            }

            // Both click listeners are set again on every bind so they capture this item, not the
            // one a recycled holder showed earlier.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCardClick(item);
                }
            });
            actionButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCardAction(item);
                }
            });
        }

        /**
         * Returns the first argument that is neither null nor empty, or "" when there is none.
         */
        public final String firstNonEmpty(String... values) {
            if (values == null) {
                return "";
            }
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }

        /**
         * Zero or a negative count shows the invitation text; 5 gives the text for 5 participants.
         */
        public final String formatJoinCount(int memberCount) {
            if (memberCount <= 0) {
                return "等你来做第一位画手";
            }
            return memberCount + "人参与";
        }

        /**
         * For example, (0, 0) gives the generic in-progress text; (3, 0) gives step 3 alone; (3,
         * 6) gives step 3 of 6; (0, 6) is raised to step 1 of 6.
         */
        public final String formatProgress(int currentStep, int totalSteps) {
            if (currentStep <= 0 && totalSteps <= 0) {
                return "接龙进行中";
            }
            if (totalSteps <= 0) {
                return "第" + Math.max(1, currentStep) + "棒";
            }
            return "第" + Math.max(1, currentStep) + "棒 / 共" + totalSteps + "棒";
        }

        /**
         * Whitespace-only input counts as empty, so "  " returns defaultValue.
         */
        public final String textOrDefault(String value, String defaultValue) {
            String trimmed = trimOrEmpty(value);
            return TextUtils.isEmpty(trimmed) ? defaultValue : trimmed;
        }

        private int intOrZero(Integer value) {
            return value == null ? 0 : value;
        }

        private String trimOrEmpty(String value) {
            return value == null ? "" : value.trim();
        }
    }
}
