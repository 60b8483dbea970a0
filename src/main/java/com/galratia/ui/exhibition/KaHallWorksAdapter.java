/*
 * Renders exhibition works as cards in a RecyclerView and sends card, vote, share and owner clicks
 * to one listener. setWorks copies the list and clears pending vote marks. When the host reports a
 * vote through onVoteSuccess, the work's count goes up by one, its position is marked in
 * votedPositions, and a change with PAYLOAD_VOTE_SUCCESS is posted. The payload bind refreshes
 * only the flower count and plays the burst. If a full bind runs instead, bindWork finds the mark
 * and plays it there. Either path clears the mark, so each vote plays once.
 */
package com.galratia.ui.exhibition;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.SafeClickListener;

import util.VoteCountFormat;

/****************************************************************************************************************
 类名：KaHallWorksAdapter
 文件名：KaHallWorksAdapter.java
 用途：展览作品列表 RecyclerView 适配器。

       1. 负责渲染展览作品列表、作品标题、年龄、分类、花朵数量和热门标记。
       2. 提供卡片点击、投票、分享按钮和作品所属用户点击回调。
       3. 投票成功时播放花朵粒子特效。
       4. 投票成功标记按位置保存，在该位置下次绑定时播放特效。
 *****************************************************************************************************************/
public class KaHallWorksAdapter extends RecyclerView.Adapter<KaHallWorksAdapter.WorkViewHolder> {

    /** 投票成功 Payload 标记 */
    public static final String PAYLOAD_VOTE_SUCCESS = "payload_vote_success";

    /** 作品数据 */
    public final List<KaCommonModels.WorkItem> works = new ArrayList<>();

    /**
     * 投票成功位置。
     */
    public final SparseBooleanArray votedPositions = new SparseBooleanArray();

    /** 当前页面上下文 */
    public final Activity activity;

    /**
     * 作品卡片操作监听器。
     */
    public OnWorkActionListener listener;

    /**
     * 作品卡片操作回调。
     */
    public interface OnWorkActionListener {

        /**
         * 点击作品卡片。
         *
         * @param work 作品信息。
         */
        void onCardClick(KaCommonModels.WorkItem work);

        /**
         * 点击投票按钮。
         *
         * @param work     作品信息。
         * @param position 列表位置。
         */
        void onVoteClick(KaCommonModels.WorkItem work, int position);

        /**
         * 点击分享按钮。
         *
         * @param work 作品信息。
         */
        void onShareClick(KaCommonModels.WorkItem work);

        /**
         * 点击作品所属用户头像或昵称。
         *
         * @param userId 作品所属用户 ID。
         */
        void onOwnerClick(long userId);
    }

    /**
     * 初始化展览作品列表适配器。
     *
     * @param activity 当前页面上下文。
     */
    public KaHallWorksAdapter(Activity activity) {
        // Used for inflation, Glide requests and click wrappers.
        this.activity = activity;
    }

    /**
     * 设置作品卡片操作监听器。
     *
     * @param listener 作品卡片操作监听器。
     */
    public void setListener(OnWorkActionListener listener) {
        // Every handler reads this field at click time, so it can be set or replaced after cards
        // are bound; null makes clicks do nothing.
        this.listener = listener;
    }

    /**
     * 设置当前列表作品数据。
     *
     * @param list 作品列表，为 null 时清空。
     */
    public void setWorks(List<KaCommonModels.WorkItem> list) {
        works.clear();
        if (list != null) {
            works.addAll(list);
        }
        // Marks are keyed by position, so they are dropped when the list is replaced and cannot
        // start a burst on an unrelated work.
        votedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置作品。
     *
     * @param position 列表位置。
     * @return 作品信息，位置无效时返回 null。
     */
    public KaCommonModels.WorkItem getWork(int position) {
        // The bounds check lets onVoteSuccess ignore a stale or out-of-range position instead of
        // throwing.
        if (position < 0 || position >= works.size()) {
            return null;
        }
        return works.get(position);
    }

    /**
     * 投票成功后更新指定作品数据。
     *
     * @param position 列表位置。
     */
    public void onVoteSuccess(int position) {
        KaCommonModels.WorkItem work = getWork(position);
        if (work == null) {
            return;
        }
        // The count is changed on the WorkItem object itself; a work showing 12 shows 13 after
        // this, and any other list holding the same object sees it too, since works holds
        // references.
        work.validVoteCount += 1;
        // The mark keeps the burst for a full bind in case RecyclerView does not deliver the
        // payload.
        votedPositions.put(position, true);
        // The payload lets RecyclerView rebind the same holder with only the vote change.
        notifyItemChanged(position, PAYLOAD_VOTE_SUCCESS);
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching because RecyclerView adds the view itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.ka_item_hall_work, parent, false);
        return new WorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        // Full bind with playVotedAnimation false, so a burst plays here only if the position is
        // marked.
        bindWork(holder, position, false);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (payloads.isEmpty()) {
            bindWork(holder, position, false);
            return;
        }
        for (Object payload : payloads) {
            // For a vote payload only the count text and the burst change, and other views keep
            // what the last full bind set; deleting the mark stops a later full bind from
            // replaying the burst.
            if (PAYLOAD_VOTE_SUCCESS.equals(payload)) {
                holder.bindFlowerCount(works.get(position));
                holder.playFlowerBurst();
                votedPositions.delete(position);
                return;
            }
        }
        // Payloads other than the vote marker fall back to a full bind.
        bindWork(holder, position, false);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * 绑定作品卡片完整内容。
     */
    public final void bindWork(@NonNull WorkViewHolder holder,
                               int position,
                               boolean playVotedAnimation) {

        KaCommonModels.WorkItem work = works.get(position);
        holder.nameView.setText(VoteCountFormat.formatName(work));

        holder.ageGroupView.setText(VoteCountFormat.formatAgeGroup(work));

        holder.categoryView.setText(VoteCountFormat.formatCategory(work));

        holder.bindFlowerCount(work);
        // The hot tag shows only when featuredStatus equals 1; visibility is set both ways on each
        // bind because holders are recycled.
        holder.hotTagView.setVisibility(work.featuredStatus == 1
                ? View.VISIBLE
                : View.GONE);
        holder.traceTagView.setVisibility(hasTrace(work)
                ? View.VISIBLE
                : View.GONE);

        bindOwner(holder, work);

        // Prefers detailUrl and falls back to thumbUrl when detailUrl is null or empty.
        String imageUrl = !TextUtils.isEmpty(work.detailUrl)
                ? work.detailUrl
                : work.thumbUrl;

        // The yellow drawable shows while loading and the pink one on error; fitCenter keeps the
        // whole image visible in the cover view.
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_yellow)
                .error(R.drawable.ka_bg_card_pink)
                .fitCenter()
                .dontAnimate()
                .into(holder.coverView);

        // Each handler captures this bind's work, so every rebind replaces them.
        holder.cardRoot.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onCardClick(work);
                }
            }
        });

        holder.voteButton.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                // The position is read at click time because items may have moved since binding;
                // NO_POSITION means the holder is no longer tied to an item, so the click is
                // dropped. This is the same position key used by onVoteSuccess and votedPositions.
                int currentPosition = holder.getBindingAdapterPosition();
                if (listener != null
                        && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onVoteClick(work, currentPosition);
                }
            }
        });

        holder.shareButton.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onShareClick(work);
                }
            }
        });

        // A mark plays once because it is deleted right after the burst starts.
        if (playVotedAnimation || votedPositions.get(position, false)) {
            holder.playFlowerBurst();
            votedPositions.delete(position);
        }
    }

    private boolean hasTrace(KaCommonModels.WorkItem work) {
        // The trace tag shows only for a non-empty traceUrl.
        return work != null && !TextUtils.isEmpty(work.traceUrl);
    }

    /**
     * 绑定作品所属用户信息，信息不完整时隐藏。
     */
    public final void bindOwner(@NonNull WorkViewHolder holder, KaCommonModels.WorkItem work) {
        // The owner row shows only when ownerUserBound is 1, the id is positive and there is a
        // nickname or a logo; for example id 42 with only a logo shows the logo and the fallback
        // nickname.
        boolean showOwner = work != null
                && work.ownerUserBound == 1
                && work.ownerUserId > 0
                && (!TextUtils.isEmpty(work.ownerUserNickname)
                || !TextUtils.isEmpty(work.ownerUserLogo));

        if (!showOwner) {
            // Every view in the row is reset because a recycled holder may still carry the
            // previous owner's avatar, name and click handler.
            holder.ownerLayout.setVisibility(View.GONE);
            holder.ownerLogoView.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
            holder.ownerNicknameView.setText("");
            holder.ownerLayout.setOnClickListener(null);
            return;
        }

        holder.ownerLayout.setVisibility(View.VISIBLE);

        // Without a logo only the nickname shows, and the drawable is cleared so an old avatar
        // does not linger.
        if (TextUtils.isEmpty(work.ownerUserLogo)) {
            holder.ownerLogoView.setVisibility(View.GONE);
            holder.ownerLogoView.setImageDrawable(null);
        } else {
            holder.ownerLogoView.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(work.ownerUserLogo)
                    .circleCrop()
                    .dontAnimate()
                    .into(holder.ownerLogoView);
        }

        // An empty nickname falls back to a fixed Chinese label.
        holder.ownerNicknameView.setText(TextUtils.isEmpty(work.ownerUserNickname)
                ? "画友"
                : work.ownerUserNickname);

        holder.ownerLayout.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onSafeClick(View v) {
                // The id is checked again at click time, matching the showOwner rule.
                if (listener != null && work.ownerUserId > 0) {
                    listener.onOwnerClick(work.ownerUserId);
                }
            }
        });
    }

    /**
     * 展览作品列表项 ViewHolder。
     */
    public static class WorkViewHolder extends RecyclerView.ViewHolder {

        /** 作品卡片根布局 */
        public View cardRoot;

        /** 作品封面图 */
        public ImageView coverView;

        /** 作品名称 */
        public TextView nameView;

        /** 作品所属用户信息布局 */
        public LinearLayout ownerLayout;

        /** 作品所属用户头像 */
        public ImageView ownerLogoView;

        /** 作品所属用户昵称 */
        public TextView ownerNicknameView;

        /** 作品年龄分组 */
        public TextView ageGroupView;

        /** 作品分类 */
        public TextView categoryView;

        /** 作品有效花朵数量 */
        public TextView flowerCountView;

        /** 作品热门标记 */
        public TextView hotTagView;

        /** Trace 标记 */
        public TextView traceTagView;

        /** 投票按钮 */
        public TextView voteButton;

        /** 分享按钮 */
        public TextView shareButton;

        /** 投票花朵特效 */
        public KaFlowerBurstView flowerBurstView;

        /**
         * 初始化作品列表项 ViewHolder。
         *
         * @param itemView 作品列表项根布局。
         */
        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder; flowerBurstView and voteButton may be null,
            // which playFlowerBurst checks before use.
            traceTagView = itemView.findViewById(R.id.tvTraceTag);
            cardRoot = itemView.findViewById(R.id.cardRoot);
            coverView = itemView.findViewById(R.id.ivCover);
            nameView = itemView.findViewById(R.id.tvName);

            ownerLayout = itemView.findViewById(R.id.layoutOwner);
            ownerLogoView = itemView.findViewById(R.id.ivOwnerLogo);
            ownerNicknameView = itemView.findViewById(R.id.tvOwnerNickname);

            ageGroupView = itemView.findViewById(R.id.tvAgeGroup);
            categoryView = itemView.findViewById(R.id.tvCategory);
            flowerCountView = itemView.findViewById(R.id.tvFlower);
            hotTagView = itemView.findViewById(R.id.tvHotTag);
            voteButton = itemView.findViewById(R.id.btnVote);
            shareButton = itemView.findViewById(R.id.btnShare);
            flowerBurstView = itemView.findViewById(R.id.flowerBurstView);
        }

        /**
         * 绑定作品花朵数量。
         *
         * @param work 作品信息。
         */
        public void bindFlowerCount(KaCommonModels.WorkItem work) {
            flowerCountView.setText(VoteCountFormat.formatFlowerCount(work.validVoteCount));
        }

        /**
         * 触发花朵粒子爆炸特效。
         * <p>
         * 以投票按钮中心作为特效起点。
         */
        public void playFlowerBurst() {
            // Returns without effect when either view is absent from the layout.
            if (flowerBurstView == null || voteButton == null) {
                return;
            }
            int[] voteLocation = new int[2];
            int[] burstLocation = new int[2];

            // Both positions are on screen, so their difference gives the vote button's place in
            // the burst view's coordinates, and half the size gives its center; a 120x60 button at
            // (300, 900) with the burst view at (0, 700) gives (360, 230).
            voteButton.getLocationOnScreen(voteLocation);
            flowerBurstView.getLocationOnScreen(burstLocation);

            float centerX = voteLocation[0] - burstLocation[0] + voteButton.getWidth() / 2f;
            float centerY = voteLocation[1] - burstLocation[1] + voteButton.getHeight() / 2f;

            flowerBurstView.burst(centerX, centerY);
        }
    }
}
