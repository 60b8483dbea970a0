/*
 * Handles the server reply to a blacklist request by updating fields and views on the
 * UserHomeActivity it was built with.
 */
package com.zentalor.social.user;

import android.widget.Toast;

import com.zentalor.network.model.ApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of blacklisting the user shown on the home page: both sides stop following each other,
 * so a follow of ours is dropped from the fan count.
 */
public class AddBlacklistCallback implements Callback<ApiResult<Boolean>> {
    private final UserHomeActivity activity;

    public AddBlacklistCallback(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> response) {
        // The progress dialog is closed first on every path, success or not.
        activity.dismissProgress();
        ApiResult<Boolean> body = response.body();
        // Only HTTP success with code 0 and data true counts as success. Anything else toasts the
        // server's message, or a fixed text when there is none.
        if (!response.isSuccessful() || body == null || !body.isSuccess()
                || body.getData() == null || !body.getData()) {
            Toast.makeText(activity, body != null && body.getMsg() != null ? body.getMsg() : "加入黑名单失败",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        activity.isBlacklisted = true;
        if (activity.isFollower) {
            activity.isFollower = false;
            // max keeps the count from going below 0, so a count of 0 stays 0.
            activity.fanCount = Math.max(0, activity.fanCount - 1);
            if (activity.tvFansCount != null) activity.tvFansCount.setText(activity.fanCount + " 粉丝");
        }
        activity.updateFollowButton();
        Toast.makeText(activity, "已加入黑名单", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
        activity.dismissProgress();
        // Network errors toast the exception's message.
        Toast.makeText(activity, "加入黑名单异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
