/*
 * Binds award result rows for a RecyclerView: setItems copies a caller's list into the adapter's
 * own list and redraws every row, and onBindViewHolder turns each item into an award label, work
 * name, vote count, two optional tags and a cover image. Blank award names and empty tags hide
 * their views, and the tag row is hidden when both tags are hidden. Tapping a card hands the bound
 * item to the listener set through setOnAwardClickListener. The listener is read at tap time, so
 * one set after binding still receives clicks.
 */
package com.galratia.ui.exhibition;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.galratia.app.model.KaAppModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

/**
 * 获奖结果列表适配器。
 */
public class KaAwardResultAdapter extends RecyclerView.Adapter<KaAwardResultAdapter.AwardViewHolder> {
    /**
     * Serves as the inflater context and the Glide lifecycle owner, and is passed to the click
     * wrapper on each card.
     */
    public final Activity activity;
    /**
     * The adapter's own list, refilled by setItems; the fragment passes its records list, whose
     * elements are added here rather than the list itself being kept.
     */
    public final List<KaAppModels.AwardResultItem> items = new ArrayList<>();
    /**
     * May be null, in which case card taps do nothing.
     */
    public OnItemClickListener listener;

    public KaAwardResultAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnAwardClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so a null list empties the adapter; notifyDataSetChanged rebinds every
     * row even when only one page was appended.
     */
    public void setItems(List<KaAppModels.AwardResultItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ka_item_award_result_work, parent, false);
        return new AwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardViewHolder holder, int position) {
        KaAppModels.AwardResultItem item = items.get(position);
        // Trimmed so that a name made only of spaces counts as empty and hides the award label.
        String awardName = trimToEmpty(item.awardName);
        holder.awardView.setText(awardName);
        holder.awardView.setVisibility(TextUtils.isEmpty(awardName) ? View.GONE : View.VISIBLE);
        // An empty work name falls back to a fixed label; unlike the award name it is not trimmed,
        // so a name of only spaces is shown as it is.
        holder.nameView.setText(TextUtils.isEmpty(item.workName) ? "小画家作品" : item.workName);
        // A null vote count shows as zero, e.g. null gives "0 朵".
        holder.votesView.setText(intOrZero(item.validVoteCount) + " 朵");
        // Both tags get their suffixes first; an empty result from either helper hides that tag
        // below.
        String ageText = appendGroupSuffix(item.ageGroupName);
        String groupText = appendSeriesSuffix(item.categoryName);
        setTextOrHide(holder.ageGroupView, ageText);
        setTextOrHide(holder.categoryView, groupText);
        // Must run after the two setTextOrHide calls because it reads the visibility they just
        // set; with both tags hidden the whole flex row collapses.
        holder.tagsLayout.setVisibility(
                holder.ageGroupView.getVisibility() == View.VISIBLE
                        || holder.categoryView.getVisibility() == View.VISIBLE
                        ? View.VISIBLE
                        : View.GONE);
        // Prefers detailUrl and falls back to thumbUrl when detailUrl is null or empty; fitCenter
        // keeps the whole image inside the cover view.
        Glide.with(activity)
                .load(!TextUtils.isEmpty(item.detailUrl) ? item.detailUrl : item.thumbUrl)
                .fitCenter()
                .dontAnimate()
                .into(holder.coverView);
        // A new listener is set on every bind, so a recycled card always reports the item captured
        // for its current position.
        holder.cardRoot.setOnClickListener(new SafeClickListener(activity) {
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

    private String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    private int intOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Trims, returns an empty string for null or blank input, and adds the suffix only if the text
     * does not already contain it anywhere, e.g. " 5-6岁 " becomes "5-6岁组".
     */
    public final String appendGroupSuffix(String value) {
        String text = trimToEmpty(value);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.contains("组") ? text : text + "组";
    }

    /**
     * Same rule as the group helper with a two-character suffix, e.g. "水彩" becomes "水彩系列" and
     * "水彩系列" is returned unchanged.
     */
    public final String appendSeriesSuffix(String value) {
        String text = trimToEmpty(value);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.contains("系列") ? text : text + "系列";
    }

    /**
     * Clears the text as well as hiding the view, so a recycled view never keeps a previous row's
     * tag.
     */
    public final void setTextOrHide(TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(value);
        textView.setVisibility(View.VISIBLE);
    }

    public interface OnItemClickListener {
        void onItemClick(KaAppModels.AwardResultItem item);
    }

    /**
     * Finds each child view once when the holder is created, so binding does no lookups.
     */
    public static class AwardViewHolder extends RecyclerView.ViewHolder {
        public CardView cardRoot;
        public ImageView coverView;
        public TextView awardView;
        public TextView nameView;
        public TextView votesView;
        public FlexboxLayout tagsLayout;
        public TextView ageGroupView;
        public TextView categoryView;

        public AwardViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.cardRoot);
            coverView = itemView.findViewById(R.id.ivCover);
            awardView = itemView.findViewById(R.id.tvAward);
            nameView = itemView.findViewById(R.id.tvName);
            votesView = itemView.findViewById(R.id.tvVotes);
            tagsLayout = itemView.findViewById(R.id.layoutTags);
            ageGroupView = itemView.findViewById(R.id.tvAgeGroup);
            categoryView = itemView.findViewById(R.id.tvCategory);
        }
    }
}
