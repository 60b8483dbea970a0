/*
 * Shows the steps of a chain detail page, one row per ChainStepItem, with step number, author,
 * task text, finish time, artwork and avatar. onBindViewHolder first turns each nullable field
 * into a usable value, null numbers into zero and null or blank strings into fixed defaults. A
 * null item goes to bindEmptyStep, which draws the same defaults. Tapping the avatar or nickname
 * opens UserHomeActivity only when the user id is positive.
 */
package com.landador.app.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.List;

public class ChainDetailStepAdapter extends RecyclerView.Adapter<ChainDetailStepAdapter.StepViewHolder> {

    public final Context context;
    /**
     * Kept as passed, not copied, so a caller that changes this list must notify the adapter
     * itself. It may be null, which getItemCount reports as zero rows.
     */
    public final List<ChainCommonModels.ChainStepItem> steps;

    public ChainDetailStepAdapter(Context context, List<ChainCommonModels.ChainStepItem> steps) {
        this.context = context;
        this.steps = steps;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chain_item_step, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        ChainCommonModels.ChainStepItem item = steps.get(position);
        // A null entry still needs every view reset, because the holder may be recycled from a row
        // that showed a real step.
        if (item == null) {
            bindEmptyStep(holder);
            return;
        }

        // A null value becomes 0 here instead of throwing on unboxing; e.g. stepNo 3 puts 3 in the
        // label, and null puts 0.
        int stepNo = item.stepNo == null ? 0 : item.stepNo;
        long userId = item.participantUserId == null ? 0L : item.participantUserId;
        // Strings are trimmed, so a whitespace-only nickname such as "  " becomes empty and the
        // default name is shown.
        String nickname = trimOrEmpty(item.getDisplayNickname());
        String avatarUrl = trimOrEmpty(item.getDisplayAvatar());
        String taskTitle = trimOrEmpty(item.taskTitle);
        String taskDesc = trimOrEmpty(item.taskDesc);
        String finishedAt = trimOrEmpty(item.finishedAt);
        String detailUrl = trimOrEmpty(item.detailUrl);

        holder.stepLabel.setText("第 " + stepNo + " 棒");
        holder.nickText.setText(TextUtils.isEmpty(nickname) ? "匿名小画家" : nickname);
        holder.titleText.setText(TextUtils.isEmpty(taskTitle) ? "继续创作" : taskTitle);
        holder.descText.setText(TextUtils.isEmpty(taskDesc) ? "这一棒完成啦" : taskDesc);
        holder.timeText.setText(TextUtils.isEmpty(finishedAt) ? "" : finishedAt);

        Glide.with(context)
                .load(detailUrl)
                .placeholder(R.drawable.chain_bg_draw_canvas_frame)
                .error(R.drawable.chain_bg_draw_canvas_frame)
                .into(holder.workImage);

        Glide.with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.chain_ic_default_avatar)
                .error(R.drawable.chain_ic_default_avatar)
                .circleCrop()
                .into(holder.avatarImage);

        // userId is captured from this bind, so a recycled row cannot open the previous row's
        // user.
        View.OnClickListener userJump = v -> {
            if (userId > 0) {
                UserHomeActivity.start(context, userId);
            }
        };
        holder.avatarImage.setOnClickListener(userJump);
        holder.nickText.setOnClickListener(userJump);
        // These calls come after setOnClickListener because setting a listener makes a view
        // clickable; without them a row with user id 0 would still look and act tappable.
        holder.avatarImage.setClickable(userId > 0);
        holder.nickText.setClickable(userId > 0);
        holder.nickText.setEnabled(userId > 0);

        // The work image gets no click action, and clearing it here keeps it that way on reused
        // holders.
        holder.workImage.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return steps == null ? 0 : steps.size();
    }

    /**
     * Returns "" for null, otherwise the value with leading and trailing whitespace removed.
     */
    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    public final void bindEmptyStep(@NonNull StepViewHolder holder) {
        holder.stepLabel.setText("第 0 棒");
        holder.nickText.setText("匿名小画家");
        holder.titleText.setText("继续创作");
        holder.descText.setText("这一棒完成啦");
        holder.timeText.setText("");

        // Loading a null model into the view cancels any earlier request on that recycled view, so
        // an old image cannot arrive late and replace the default.
        Glide.with(context)
                .load((Object) null)
                .placeholder(R.drawable.chain_bg_draw_canvas_frame)
                .into(holder.workImage);
        Glide.with(context)
                .load((Object) null)
                .placeholder(R.drawable.chain_ic_default_avatar)
                .error(R.drawable.chain_ic_default_avatar)
                .circleCrop()
                .into(holder.avatarImage);

        // Listeners are removed as well as disabled, so an empty row never opens a profile left
        // over from an earlier bind.
        holder.avatarImage.setOnClickListener(null);
        holder.nickText.setOnClickListener(null);
        holder.avatarImage.setClickable(false);
        holder.nickText.setClickable(false);
        holder.nickText.setEnabled(false);
    }

    public static class StepViewHolder extends RecyclerView.ViewHolder {
        public ImageView workImage;
        public ImageView avatarImage;
        public TextView stepLabel;
        public TextView nickText;
        public TextView titleText;
        public TextView descText;
        public TextView timeText;

        public StepViewHolder(@NonNull View itemView) {
            super(itemView);
            workImage = itemView.findViewById(R.id.ivWork);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            stepLabel = itemView.findViewById(R.id.tvStep);
            nickText = itemView.findViewById(R.id.tvNick);
            titleText = itemView.findViewById(R.id.tvItemTitle);
            descText = itemView.findViewById(R.id.tvItemDesc);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}
