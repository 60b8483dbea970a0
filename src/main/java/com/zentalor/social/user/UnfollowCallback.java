/*
 * Applies the server reply to a follow or unfollow request to the activity's state; the
 * one-argument constructor means unfollow.
 */
package com.zentalor.social.user;

import android.widget.Toast;

import com.zentalor.network.model.ApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of unfollowing (or, with follow = true, following) the user shown on the home page:
 * closes the progress dialog, flips isFollower, moves the fan count by one and toasts.
 */
public class UnfollowCallback implements Callback<ApiResult<Boolean>> {
    private final UserHomeActivity activity;
    private final boolean follow;

    public UnfollowCallback(UserHomeActivity activity) {
        this(activity, false);
    }

    public UnfollowCallback(UserHomeActivity activity, boolean follow) {
        this.activity = activity;
        this.follow = follow;
    }

    @Override
    public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> response) {
        activity.dismissProgress();
        ApiResult<Boolean> body = response.body();
        // Success needs HTTP success, code 0 and data true. Otherwise the server's msg is toasted,
        // or a fallback text matching follow or unfollow.
        if (!response.isSuccessful() || body == null || !body.isSuccess()
                || body.getData() == null || !body.getData()) {
            String fallback = follow ? "关注失败" : "取消关注失败";
            Toast.makeText(activity, body != null && body.getMsg() != null ? body.getMsg() : fallback,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // isFollower is set to follow rather than toggled, so handling the same reply twice gives
        // the same flag.
        activity.isFollower = follow;
        // For example, 5 fans with follow gives 6, and 0 fans with unfollow gives max(0, -1) = 0.
        activity.fanCount = Math.max(0, activity.fanCount + (follow ? 1 : -1));
        // The label is skipped when the fans view is absent.
        if (activity.tvFansCount != null) activity.tvFansCount.setText(activity.fanCount + " 粉丝");
        activity.updateFollowButton();
        Toast.makeText(activity, follow ? "关注成功" : "已取消关注", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
        activity.dismissProgress();
        Toast.makeText(activity, (follow ? "关注异常：" : "取消关注异常：") + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
