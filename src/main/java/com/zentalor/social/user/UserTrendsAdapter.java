/*
 * Shows trend items in a RecyclerView, each row with an avatar, a nickname, an id and vote count
 * line, a cover image, and vote, share and watch buttons. The adapter keeps the backing list, and
 * setTrends, addTrends and clearTrends change it and send the matching notify call. The view
 * holder binds one item at a time. User, share and watch taps go to the TrendActionListener, and a
 * cover tap opens an image preview with a shared-element transition name. Votes go straight to the
 * network service, and VoteStore is used both to draw the voted state and to block a repeat vote.
 */
package com.zentalor.social.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentalor.R;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.TrendItemDto;
import com.zentalor.social.trends.TrendsImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trend.VoteFeedback;
import trend.VoteStore;

import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

public class UserTrendsAdapter extends RecyclerView.Adapter<UserTrendsAdapter.TrendViewHolder> {

    /**
     * Callbacks for the taps the adapter does not handle itself; the holder checks listener for
     * null before each call.
     */
    public interface TrendActionListener {
        void onWatchClick(@NonNull TrendItemDto trend);
        void onShareClick(@NonNull TrendItemDto trend);
        void onUserClick(long userId);
    }

    public final Activity activity;
    public final TrendActionListener listener;

    public UserTrendsAdapter(@NonNull Activity activity, @NonNull TrendActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Backs getItemCount and onBindViewHolder, and positions index straight into it, so each
     * change must be paired with a notify call as the three mutators below do.
     */
    public final List<TrendItemDto> trends = new ArrayList<>();

    /**
     * Replaces the whole list, and a null argument just empties it; notifyDataSetChanged is used
     * because old and new items are never compared.
     */
    public void setTrends(@Nullable List<TrendItemDto> items) {
        trends.clear();
        if (items != null) {
            trends.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addTrends(@Nullable List<TrendItemDto> items) {
        // Null or empty input returns before any notify, so no zero-length range insert is sent.
        if (items == null || items.isEmpty()) {
            return;
        }
        // start is the old size, so appending 3 items to a list of 10 notifies positions 10 to 12
        // only and leaves existing rows bound.
        int start = trends.size();
        trends.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearTrends() {
        // Skips the notify when already empty, avoiding a needless full rebind.
        if (trends.isEmpty()) {
            return;
        }
        trends.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TrendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trend_gallery, parent, false);
        return new TrendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendViewHolder holder, int position) {
        holder.bind(trends.get(position));
    }

    @Override
    public int getItemCount() {
        return trends.size();
    }

    /**
     * Inner rather than static so that bind can reach the adapter's activity and listener.
     */
    public class TrendViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public ImageView avatarView;
        public TextView nicknameText;
        public TextView subInfoText;
        public TextView voteButton;
        public TextView shareButton;
        public TextView watchButton;
        public View userLayout;

        public TrendViewHolder(@NonNull View itemView) {
            super(itemView);
            // May be null if the row layout lacks this id, which is why bind checks it before
            // wiring the click.
            userLayout = itemView.findViewById(R.id.layoutUser);
            avatarView = itemView.findViewById(R.id.imgAvatar);
            nicknameText = itemView.findViewById(R.id.tvNickname);
            subInfoText = itemView.findViewById(R.id.tvSubInfo);
            coverView = itemView.findViewById(R.id.imgCover);
            voteButton = itemView.findViewById(R.id.btnVote);
            shareButton = itemView.findViewById(R.id.btnShare);
            watchButton = itemView.findViewById(R.id.btnWatch);
        }

        /**
         * Every bind resets all texts, images, listeners and the vote look, because a recycled
         * holder still carries the previous item's values. The listeners capture item, so a click
         * always refers to the item bound last.
         */
        public void bind(TrendItemDto item) {
            nicknameText.setText(nonNullText(item.getNickname()));
            // Joins the display id number (empty if null) with the like count; vote rebuilds the
            // same string after a successful like.
            subInfoText.setText("编号·" + nonNullText(item.getDisplayIdNum()) + "  票数·" + item.getLikeCount());

            Glide.with(avatarView.getContext())
                    .load(item.getUserLogo())
                    .placeholder(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(avatarView);

            Glide.with(coverView.getContext())
                    .load(item.getCoverUrl())
                    .placeholder(R.color.black)
                    .into(coverView);

            if (userLayout != null) {
                userLayout.setOnClickListener(new SafeClickListener(activity) {
                    @Override
                    public void onSafeClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(item.getUserId());
                        }
                    }
                });
            }

            // Unique per item id, e.g. id 42 gives "trend_cover_42"; the same name is handed to
            // the preview so the shared-element animation can match this cover.
            final String transitionName = "trend_cover_" + item.getId();
            ViewCompat.setTransitionName(coverView, transitionName);
            coverView.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    // Tries the cover URL first and then the thumbnail; if both are null or empty,
                    // the tap does nothing.
                    String path = item.getCoverUrl();
                    if (path == null || path.length() == 0) {
                        path = item.getImagesThumb();
                    }
                    if (path == null || path.length() == 0) {
                        return;
                    }

                    TrendsImagePreviewActivity.launch(activity, coverView, path, transitionName);
                }
            });

            // Draws the button from the stored vote state at bind time, so a recycled row never
            // keeps another item's voted look.
            applyVotedState(VoteStore.getInstance(itemView.getContext()).hasVoted(item.getId()));

            voteButton.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    // Checked again at tap time because the stored state can change after bind.
                    if (VoteStore.getInstance(itemView.getContext()).hasVoted(item.getId())) {
                        Toast.makeText(itemView.getContext(), "今天已经投过啦，明天再来～", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Disabling before the request keeps a second tap from sending a second like
                    // while the first is in flight; vote enables it again on failure.
                    voteButton.setEnabled(false);
                    VoteFeedback.play(itemView.getContext(), voteButton);

                    vote(item);
                }
            });

            shareButton.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(item);
                    }
                }
            });

            // Hidden for items without steps, but the listener below is still set either way.
            boolean hasSteps = item.hasSteps();
            watchButton.setVisibility(hasSteps ? View.VISIBLE : View.GONE);
            watchButton.setOnClickListener(new SafeClickListener(activity) {
                @Override
                public void onSafeClick(View v) {
                    if (listener != null) {
                        listener.onWatchClick(item);
                    }
                }
            });
        }

        private String nonNullText(@Nullable String value) {
            return value == null ? "" : value;
        }

        /**
         * Voted means selected, disabled, dimmed and with grey text; not voted means enabled,
         * opaque and white. applyVotedState(false) on rebind also enables a button that a pending
         * vote had disabled.
         */
        private void applyVotedState(boolean voted) {
            voteButton.setSelected(voted);
            voteButton.setEnabled(!voted);
            voteButton.setAlpha(voted ? 0.78f : 1f);
            voteButton.setText(voted ? "今日已投票" : "投票");
            voteButton.setTextColor(voted ? 0xFFB9C0C9 : 0xFFFFFFFF);
        }

        /**
         * Sends a like for this trend. Any 2xx HTTP status counts as success. Only then is the
         * vote stored and the count raised by one locally, without a refetch. On failure only a
         * toast is shown, and the button is enabled again so the user can retry.
         */
        private void vote(TrendItemDto item) {
            NetworkGlobalObjects.INSTANCE
                    .getSocialNetworkService()
                    .likeTrend(item.getId(), true)
                    .enqueue(new Callback<ApiResult<Object>>() {
                        @Override
                        public void onResponse(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                            if (response.isSuccessful()) {
                                // Stored only after the server accepts, so a failed request leaves
                                // the user free to vote again.
                                VoteStore.getInstance(itemView.getContext()).markVoted(item.getId());

                                // Changes the bound item object itself, so a later rebind of the
                                // same object shows the new count, e.g. 7 becomes 8.
                                item.setLikeCount(item.getLikeCount() + 1);
                                subInfoText.setText("编号·" + nonNullText(item.getDisplayIdNum()) + "  票数·" + item.getLikeCount());
                                applyVotedState(true);
                            } else {
                                voteButton.setEnabled(true);
                                Toast.makeText(itemView.getContext(), "投票失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<Object>> call, Throwable t) {
                            // A network failure stores nothing and only enables the button again
                            // so the user can retry.
                            voteButton.setEnabled(true);
                            Toast.makeText(itemView.getContext(), "网络开小差了，投票失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
