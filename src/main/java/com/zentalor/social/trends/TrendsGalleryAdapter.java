/*
 * Renders trend cards in a RecyclerView and turns card taps into TabListener calls. The item list
 * is kept by reference and changed only through replaceItems, addItems and clearItems, each
 * followed by the matching notify call. On bind, each TrendCardHolder fills its text and images
 * and styles the vote button from today's VoteStore state. It also wires the clicks: avatar to
 * onUserClick, cover and watch to onCardClick, and share to onCardLongClick. A vote checks
 * VoteStore, disables the button, plays feedback and posts a like. Success marks the day, bumps
 * the count and redraws; failure re-enables the button.
 */
package com.zentalor.social.trends;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;

import stats.AdManager;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trend.VoteFeedback;
import trend.VoteStore;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class TrendsGalleryAdapter extends RecyclerView.Adapter<TrendsGalleryAdapter.TrendCardHolder> {

    /**
     * Stored as given, not copied, so the mutators below also change the caller's list.
     */
    public final List<TrendItemDto> items;
    public final TrendsGalleryTabFragment.TabListener listener;

    public TrendsGalleryAdapter(@NonNull List<TrendItemDto> items,
                                @NonNull TrendsGalleryTabFragment.TabListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * newItems must not be this same list, because clear() would empty it before addAll copies
     * anything. This is a full refresh, so every visible row rebinds.
     */
    public void replaceItems(@NonNull List<TrendItemDto> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List<TrendItemDto> newItems) {
        int start = items.size();
        items.addAll(newItems);
        // The range starts at the old size: 20 existing items plus 10 new ones notifies positions
        // 20 to 29. An empty batch notifies a range of 0.
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrendCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trend_gallery, parent, false);
        return new TrendCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendCardHolder holder, int position) {
        TrendItemDto item = items.get(position);
        // Every bind rewires the listeners and re-reads the vote state, so a recycled holder never
        // keeps another item's handlers.
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TrendCardHolder extends RecyclerView.ViewHolder {

        public TextView btnWatch;
        public ImageView imgAvatar;
        public TextView tvNickname;
        public TextView tvSubInfo;
        public ImageView imgCover;
        public TextView btnVote;
        public TextView btnShare;
        public final Random random = new Random();

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public TrendCardHolder(@NonNull View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.imgAvatar);
            tvNickname = itemView.findViewById(R.id.tvNickname);
            tvSubInfo = itemView.findViewById(R.id.tvSubInfo);
            imgCover = itemView.findViewById(R.id.imgCover);
            btnVote = itemView.findViewById(R.id.btnVote);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnWatch = itemView.findViewById(R.id.btnWatch);
        }

        /**
         * 绑定数据
         */
        public void bind(@NonNull TrendItemDto item,
                         @NonNull TrendsGalleryTabFragment.TabListener listener) {

            // 初始化投票状态
            renderVoteState(VoteStore.getInstance(itemView.getContext()).hasVotedToday(item.getId()));

            // 设置昵称和副文本
            tvNickname.setText(item.getNickname());
            // Format is "编号·<displayIdNum>  票数·<likeCount>" with two spaces. submitVote rewrites
            // the same string after a vote, so the two must stay in step.
            tvSubInfo.setText("编号·" + item.getDisplayIdNum() + "  票数·" + item.getLikeCount());

            // 加载头像
            Glide.with(imgAvatar.getContext())
                    .load(item.getUserLogo())
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(imgAvatar);

            // 加载封面
            Glide.with(imgCover.getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.color.black)
                    .into(imgCover);

            // --- 点击事件绑定 ---

            // 1. 头像跳转
            itemView.findViewById(R.id.layoutUser)
                    .setOnClickListener(v -> onUserClick(listener, item, v));

            // 2. 共享转场名称设置
            String transitionName = "trend_cover_" + item.getId();
            // Unique per item id (id 42 gives trend_cover_42), so shared-element transitions can
            // tell the covers apart.
            ViewCompat.setTransitionName(imgCover, transitionName);

            // 3. 投票点击
            btnVote.setOnClickListener(v -> onVoteClick(item, v));

            // 4. 分享点击
            btnShare.setOnClickListener(v -> onPullClick(listener, item, v));

            // 5. 播放/步骤按钮 (Watch)
            btnWatch.setVisibility(item.hasSteps() ? View.VISIBLE : View.GONE);
            // Hidden when hasSteps() is false, but the listener is set either way. Like the cover,
            // it leads to onCardClick.
            btnWatch.setOnClickListener(v -> onWatchClick(listener, item, v));

            // 6. 点击封面观看
            imgCover.setOnClickListener(v -> onCoverClick(listener, item, v));
        }

        /**
         * 投票交互逻辑
         */
        public final void onVoteClick(TrendItemDto item, View v) {
            // Re-read at click time because a vote may have been recorded after bind, for example
            // by opening the card.
            boolean today = VoteStore.getInstance(itemView.getContext()).hasVotedToday(item.getId());
            if (today) {
                Toast.makeText(itemView.getContext(), "今天已经投过啦，明天再来～", Toast.LENGTH_SHORT).show();
                shakeView(btnVote);
                return;
            }
            // Disabling blocks repeat taps while the request is in flight. Only the failure paths
            // in submitVote turn it back on; on success renderVoteState(true) keeps it off.
            btnVote.setEnabled(false);
            VoteFeedback.play(itemView.getContext(), btnVote);

            // Press effect: scale to 0.96 over 80 ms, then resetVoteScale returns it to 1 over 120
            // ms.
            btnVote.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80)
                    .withEndAction(() -> resetVoteScale()).start();

            submitVote(item);
            AdManager.trackEvent("0002", "星球画廊", "投票");
        }

        private void submitVote(TrendItemDto item) {
            // Success means an HTTP 2xx response; the body isn't checked. The shown count is
            // raised locally by one rather than fetched again.
            NetworkGlobalObjects.INSTANCE.getSocialNetworkService()
                    .likeTrend(item.getId(), true).enqueue(new Callback<ApiResult<Object>>() {
                @Override
                public void onFailure(Call<ApiResult<Object>> call, Throwable t) {
                    btnVote.setEnabled(true);
                    Toast.makeText(itemView.getContext(), "网络开小差了，投票失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                    if (response.isSuccessful()) {
                        VoteStore.getInstance(itemView.getContext()).markVotedToday(item.getId());
                        item.setLikeCount(item.getLikeCount() + 1);
                        tvSubInfo.setText("编号·" + item.getDisplayIdNum() + "  票数·" + item.getLikeCount());
                        updateVoteState(TrendCardHolder.this, true);
                    } else {
                        btnVote.setEnabled(true);
                        Toast.makeText(itemView.getContext(), "投票失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        public final void resetVoteScale() {
            btnVote.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
        }

        public final void shakeView(View v) {
            int dp = 4;
            // Keyframes are 0, +4dp, −4dp, +3dp, −3dp, 0 over 260 ms. At density 2.75 that is 0,
            // 11, −11, 8, −8, 0 px.
            ObjectAnimator.ofFloat(v, "translationX", 0, dpToPx(dp), -dpToPx(dp), dpToPx(3), -dpToPx(3), 0)
                    .setDuration(260).start();
        }

        public final void renderVoteState(boolean voted) {
            // Voted: selected, disabled, alpha 0.78, grey text "今日已投票". Not voted: unselected,
            // enabled, opaque, white "投票". Colors are ARGB ints.
            btnVote.setSelected(voted);
            btnVote.setEnabled(!voted);
            btnVote.setAlpha(voted ? 0.78f : 1.0f);
            btnVote.setText(voted ? "今日已投票" : "投票");
            btnVote.setTextColor(voted ? 0xFFB9C0C9 : 0xFFFFFFFF);
        }

        /**
         * The share button reuses the listener's long-click handler.
         */
        public static void onPullClick(TrendsGalleryTabFragment.TabListener l, TrendItemDto i, View v) {
            l.onCardLongClick(i);
        }

        public static void onWatchClick(TrendsGalleryTabFragment.TabListener l, TrendItemDto i, View v) {
            l.onCardClick(i);
        }

        public static void onCoverClick(TrendsGalleryTabFragment.TabListener l, TrendItemDto i, View v) {
            l.onCardClick(i);
        }

        public static void onUserClick(TrendsGalleryTabFragment.TabListener l, TrendItemDto i, View v) {
            // Passes the item's user id, not the trend id.
            l.onUserClick(i.getUserId());
        }

        public static void updateVoteState(TrendCardHolder holder, boolean voted) {
            holder.renderVoteState(voted);
        }

        private int dpToPx(int dp) {
            // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is
            // 4.5 + 0.5, which gives 5.
            return (int) (dp * itemView.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
