/*
 * Binds a list of exhibition works to cards in a RecyclerView, each showing review state, an award
 * tag, a vote count, intro text and up to three reward buttons. setData copies the works and
 * groups the reward list by workId into WorkRewards bundles, then redraws every card.
 * onBindViewHolder looks up each work's bundle by work.id and derives labels, backgrounds and
 * button visibility from reviewStatus, resultPublished and awardStatus. Clicks go to the
 * WorkActionListener given to setListener; while it is null, clicks do nothing.
 */
package com.galratia.ui.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fennelor.kidspaint.common.SafeClickListener;

import util.VoteCountFormat;

public class KaMyExhibitionWorkAdapter extends RecyclerView.Adapter<KaMyExhibitionWorkAdapter.WorkViewHolder> {
    /**
     * Callbacks for card actions; the reward callbacks are only called when the matching reward
     * exists for that work.
     */
    public interface WorkActionListener {
        void openWork(KaCommonModels.WorkItem work);
        void renameWork(KaCommonModels.WorkItem work);
        void openBadge(KaCommonModels.WorkItem work, KaCommonModels.RewardItem item);
        void openCertificate(KaCommonModels.WorkItem work, KaCommonModels.RewardItem item);
        void claimReward(KaCommonModels.WorkItem work, KaCommonModels.RewardItem reward);
    }

    /**
     * Looks up the card's child views once when the holder is created, so binding never has to
     * search the layout again.
     */
    public static class WorkViewHolder extends RecyclerView.ViewHolder {
        public View cardRoot;
        public View flexActions;
        public ImageView coverImage;

        public TextView nameText;
        public TextView statusText;
        public TextView awardTagText;
        public TextView renameButton;
        public TextView flowerText;
        public TextView introText;
        public TextView badgeButton;
        public TextView certificateButton;
        public TextView vipButton;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);

            cardRoot = itemView.findViewById(R.id.cardRoot);
            flexActions = itemView.findViewById(R.id.flexActions);
            coverImage = itemView.findViewById(R.id.ivCover);

            nameText = itemView.findViewById(R.id.tvName);
            statusText = itemView.findViewById(R.id.tvStatus);
            awardTagText = itemView.findViewById(R.id.tvAwardTag);
            renameButton = itemView.findViewById(R.id.btnRenameWork);
            flowerText = itemView.findViewById(R.id.tvFlower);
            introText = itemView.findViewById(R.id.tvIntro);
            badgeButton = itemView.findViewById(R.id.btnBadge);
            certificateButton = itemView.findViewById(R.id.btnCertificate);
            vipButton = itemView.findViewById(R.id.btnVip);
        }
    }

    /**
     * Reward bundle for one work: it keeps the first reward seen for rewardType 1, 2 and 3, plus
     * the first non-empty award name.
     */
    public static class WorkRewards {
        public KaCommonModels.RewardItem badgeReward;
        public KaCommonModels.RewardItem certificateReward;
        public KaCommonModels.RewardItem vipReward;
        public String awardName = "";

        /**
         * The first match wins, so the order of the list given to setData decides which reward is
         * shown; later items of the same type are ignored.
         */
        public void addReward(KaCommonModels.RewardItem item) {
            if (item == null) {
                return;
            }
            // The name comes from the first item that has one, whatever its type; for example, a
            // named certificate that follows a nameless badge still sets it.
            if (TextUtils.isEmpty(awardName) && !TextUtils.isEmpty(item.awardName)) {
                awardName = item.awardName;
            }
            if (item.rewardType == 1) {
                if (badgeReward == null) {
                    badgeReward = item;
                }
            } else if (item.rewardType == 2) {
                if (certificateReward == null) {
                    certificateReward = item;
                }
            } else if (item.rewardType == 3) {
                // A type-3 item with vipDays of 0 or less is not stored, which leaves the slot
                // open for a later type-3 item with positive days.
                if (vipReward == null && item.vipDays > 0) {
                    vipReward = item;
                }
            }
        }

        /**
         * Returns an empty string if awardName was set to null through the public field.
         */
        public String getAwardName() {
            return awardName == null ? "" : awardName;
        }
    }

    public final Activity activity;
    /**
     * Works are shown in list order.
     */
    public final List<KaCommonModels.WorkItem> works = new ArrayList<>();
    /**
     * Keyed by work id; it holds only the ids that had at least one accepted reward.
     */
    public final Map<Long, WorkRewards> rewardsByWork = new HashMap<>();
    /**
     * May stay null; every click handler checks it before calling.
     */
    public WorkActionListener listener;

    public KaMyExhibitionWorkAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(WorkActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both collections and treats a null list as empty; null rewards and rewards with
     * workId of 0 or less are dropped. Example: badge for 7, certificate for 7 and badge for 9
     * give bundle 7 with a badge and a certificate, and bundle 9 with a badge only.
     * notifyDataSetChanged redraws all cards because no diff is computed.
     */
    public void setData(List<KaCommonModels.WorkItem> workItems,
                        List<KaCommonModels.RewardItem> rewardItems) {
        works.clear();
        rewardsByWork.clear();
        if (workItems != null) {
            works.addAll(workItems);
        }
        if (rewardItems != null) {
            for (KaCommonModels.RewardItem reward : rewardItems) {
                if (reward == null || reward.workId <= 0) {
                    continue;
                }
                WorkRewards bundle = rewardsByWork.get(reward.workId);
                if (bundle == null) {
                    bundle = new WorkRewards();
                    rewardsByWork.put(reward.workId, bundle);
                }
                bundle.addReward(reward);
            }
        }
        notifyDataSetChanged();
    }

    //渲染单张作品卡
    //负责：作品信息 + 徽章 / 证书 入口 + VIP 奖励 动态渲染 + 整卡点击事件
    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        // work and the three rewards are captured by the click handlers below, and the handlers
        // are set again on every bind, because holders are recycled and would otherwise act on an
        // earlier card.
        KaCommonModels.WorkItem work = works.get(position);
        WorkRewards rewards = rewardsByWork.get(work.id);
        KaCommonModels.RewardItem badgeReward = rewards == null ? null : rewards.badgeReward;
        KaCommonModels.RewardItem certificateReward = rewards == null ? null : rewards.certificateReward;
        KaCommonModels.RewardItem vipReward = rewards == null ? null : rewards.vipReward;

        // An award counts only once results are published; for example, awardStatus 2 with
        // resultPublished 0 gives hasAward false, so the card shows its review state and hides
        // every reward button.
        int awardStatus = work.resultPublished == 1 ? work.awardStatus : 0;
        boolean hasAward = work.resultPublished == 1 && awardStatus > 0;
        String awardName = hasAward && rewards != null ? rewards.getAwardName() : "";
        // detailUrl is used when it is non-empty; otherwise thumbUrl is used.
        String imageUrl = !TextUtils.isEmpty(work.detailUrl)
                ? work.detailUrl
                : work.thumbUrl;

        holder.nameText.setText(VoteCountFormat.workTitle(work));
        holder.statusText.setText(buildStatusLabel(work, hasAward));
        holder.statusText.setBackgroundResource(pickStatusBackground(work.reviewStatus, hasAward));
        holder.awardTagText.setText(buildAwardTag(work, hasAward, awardName));
        holder.awardTagText.setBackgroundResource(pickTagBackground(work, hasAward));
        holder.flowerText.setText(VoteCountFormat.formatVoteCount(work.validVoteCount));
        // The vote count is hidden when it is zero or negative.
        holder.flowerText.setVisibility(work.validVoteCount > 0 ? View.VISIBLE : View.GONE);
        holder.introText.setText(buildIntroText(work));
        // Visibility is based on the text just set, so an intro made only of spaces, which trims
        // to empty, hides the view.
        holder.introText.setVisibility(TextUtils.isEmpty(holder.introText.getText())
                ? View.GONE
                : View.VISIBLE);

        //改名按钮只在“审核通过、结果未公布”时显示
        boolean canRenameWork = work.reviewStatus == 1 && work.resultPublished != 1;
        holder.renameButton.setVisibility(canRenameWork ? View.VISIBLE : View.GONE);

        // The mint drawable shows while loading and the pink one if the load fails.
        Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_mint)
                .error(R.drawable.ka_bg_card_pink)
                .fitCenter()
                .dontAnimate()
                .into(holder.coverImage);

        //整卡点击打开作品
        holder.cardRoot.setOnClickListener(
                new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        if (listener != null) {
                            listener.openWork(work);
                        } } } );

        //改名按钮点击事件
        holder.renameButton.setOnClickListener(
                new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        if (listener != null) {
                            listener.renameWork(work);
                        } } } );

        //徽章 / 证书按钮只在获奖且有对应奖励时显示
        holder.badgeButton.setVisibility(hasAward && badgeReward != null ? View.VISIBLE : View.GONE);
        holder.certificateButton.setVisibility(hasAward && certificateReward != null ? View.VISIBLE : View.GONE);

        // The VIP button needs both an award and positive vipDays; hasVipReward repeats the days
        // check already made in addReward.
        boolean hasVipReward = hasAward && hasVipReward(vipReward);

        holder.vipButton.setVisibility(hasVipReward ? View.VISIBLE : View.GONE);
        // A claimed reward stays visible but is disabled and dimmed to 0.55. The else branch
        // restores enabled and full alpha, because a recycled holder may still carry another
        // card's dimmed state.
        if (hasVipReward) {
            holder.vipButton.setText(buildVipLabel(vipReward));
            boolean claimed = vipReward.claimStatus == 1;
            holder.vipButton.setEnabled(!claimed);
            holder.vipButton.setAlpha(claimed ? 0.55f : 1f);
        } else {
            holder.vipButton.setEnabled(true);
            holder.vipButton.setAlpha(1f);
        }

        // The action row collapses when none of the three buttons is visible, so this must run
        // after all three visibilities are set.
        holder.flexActions.setVisibility(
                holder.badgeButton.getVisibility() == View.VISIBLE
                        || holder.certificateButton.getVisibility() == View.VISIBLE
                        || holder.vipButton.getVisibility() == View.VISIBLE
                        ? View.VISIBLE
                        : View.GONE);



        //证书按钮点击事件
        holder.certificateButton.setOnClickListener(
                new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        // The null check matches the visibility rule, so a hidden button never
                        // calls with a missing reward.
                        if (listener != null && certificateReward != null) {
                            listener.openCertificate(work, certificateReward);
                        } } } );

        // Opens the badge with the first type-1 reward of this work.
        holder.badgeButton.setOnClickListener(
                new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        if (listener != null && badgeReward != null) {
                            listener.openBadge(work, badgeReward);
                        } } } );

        holder.vipButton.setOnClickListener(
                new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        // The claimStatus check backs up the disabled state, so a reward already
                        // claimed when this card was bound never reaches claimReward.
                        if (listener != null && vipReward != null && vipReward.claimStatus != 1) {
                            listener.claimReward(work, vipReward);
                        } } } );
    }

    @Override
    public int getItemCount() {
        // Only works count; rewards never add rows.
        return works.size();
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the parent's layout params apply, but does not attach,
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.ka_item_my_exhibition_work, parent, false);
        return new WorkViewHolder(view);
    }

    /**
     * Checked in priority order: an award first, then reviewStatus 2, then 1; any other status
     * value falls to the pending label.
     */
    public final String buildStatusLabel(KaCommonModels.WorkItem work, boolean hasAward) {
        if (hasAward) {
            return "已获奖";
        }
        if (work.reviewStatus == 2) {
            return "未通过";
        }
        if (work.reviewStatus == 1) {
            return "审核通过";
        }
        return "待审核";
    }

    /**
     * With an award but no name in the bundle, the tag falls through to the review-status labels;
     * for example, reviewStatus 1 with published results gives the published-result label.
     */
    public final String buildAwardTag(KaCommonModels.WorkItem work, boolean hasAward, String awardName) {
        if (hasAward && !TextUtils.isEmpty(awardName)) {
            return awardName;
        }
        if (work.reviewStatus == 1) {
            return work.resultPublished == 1 ? "还没有领奖" : "结果未公布";
        }
        if (work.reviewStatus == 2) {
            return "继续加油";
        }
        return "等待结果";
    }

    /**
     * A rejection (status 2) overrides any introText: it shows the remark with a prefix, or a
     * generic message when there is no remark. Otherwise it shows the trimmed introText, or a
     * fallback chosen by status.
     */
    public final String buildIntroText(KaCommonModels.WorkItem work) {
        if (work.reviewStatus == 2) {
            return TextUtils.isEmpty(work.reviewRemark)
                    ? "这幅作品还需要调整一下，修改后可以再次投稿哦"
                    : "未通过原因：" + work.reviewRemark;
        }
        if (!TextUtils.isEmpty(work.introText)) {
            return work.introText.trim();
        }
        if (work.reviewStatus == 1) {
            return "作品已经顺利住进小画展房间啦";
        }
        return "老师们正在认真查看这幅作品";
    }

    /**
     * Uses the same order as buildStatusLabel, so the status text and its background always agree.
     */
    public final int pickStatusBackground(int reviewStatus, boolean hasAward) {
        if (hasAward) {
            return R.drawable.ka_bg_reward_status_award;
        }
        if (reviewStatus == 2) {
            return R.drawable.ka_bg_reward_status_reject;
        }
        if (reviewStatus == 1) {
            return R.drawable.ka_bg_reward_status_pass;
        }
        return R.drawable.ka_bg_reward_status_wait;
    }

    /**
     * Follows buildAwardTag's branches, except that an award with an empty name still gets the
     * award background while its text falls back to a review-status label.
     */
    public final int pickTagBackground(KaCommonModels.WorkItem work, boolean hasAward) {
        if (hasAward) {
            return R.drawable.ka_bg_reward_award_tag;
        }
        if (work.reviewStatus == 2) {
            return R.drawable.ka_bg_reward_soft_gray_tag;
        }
        if (work.reviewStatus == 1) {
            return work.resultPublished == 1
                    ? R.drawable.ka_bg_reward_soft_orange_tag
                    : R.drawable.ka_bg_reward_soft_purple_tag;
        }
        return R.drawable.ka_bg_reward_soft_blue_tag;
    }

    public final boolean hasVipReward(KaCommonModels.RewardItem reward) {
        return reward != null && reward.vipDays > 0;
    }

    /**
     * Returns an empty string for a missing reward or non-positive days. For example, vipDays 30
     * with claimStatus 1 gives the claimed label with 30; any other claimStatus gives the claim
     * label with 30.
     */
    public final String buildVipLabel(KaCommonModels.RewardItem reward) {
        if (reward == null || reward.vipDays <= 0) {
            return "";
        }
        return reward.claimStatus == 1
                ? "已领取" + reward.vipDays + "天无广告"
                : "领取" + reward.vipDays + "天无广告";
    }
}
