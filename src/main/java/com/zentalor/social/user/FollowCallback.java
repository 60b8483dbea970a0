/*
 * Handles the server reply to a follow or unfollow request started from the user list. Every
 * outcome first clears the row's pending flag, asks the adapter to redraw that user's row by id,
 * and shows a toast. Only a successful reply whose body reports success with data exactly true
 * changes the stored follow state. wasFollowed holds the state from before the request, so it
 * picks both the new value and the wording of each message.
 */
package com.zentalor.social.user;

import android.widget.Toast;

import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.SocialUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 关注 / 取消关注请求的回调：清除处理中状态，刷新对应条目并提示结果。
 */
public class FollowCallback implements Callback<ApiResult<java.lang.Boolean>> {
    public final UserListActivity activity;
    public final SocialUser user;
    public final long targetId;
    /**
     * State captured before the request was sent; true means this call was an unfollow.
     */
    public final boolean wasFollowed;

    public FollowCallback(UserListActivity activity, SocialUser user, long targetId, boolean wasFollowed) {
        this.activity = activity;
        this.user = user;
        this.targetId = targetId;
        this.wasFollowed = wasFollowed;
    }

    @Override
    public void onResponse(Call<ApiResult<java.lang.Boolean>> call, Response<ApiResult<java.lang.Boolean>> response) {
        // Cleared before any branch so the button leaves its processing look whichever way the
        // reply goes.
        this.user.setFollowPending(false);
        if (!response.isSuccessful() || response.body() == null) {
            this.activity.adapter.notifyUserChanged(this.targetId);
            Toast.makeText(this.activity, this.wasFollowed ? "取消关注失败" : "关注失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiResult<java.lang.Boolean> body = response.body();
        // A 2xx reply can still mean failure: the body's success flag must be set and its data
        // must be true, otherwise the old follow state is kept and the server message is preferred
        // in the toast.
        if (!body.isSuccess() || body.getData() == null || !body.getData().booleanValue()) {
            this.activity.adapter.notifyUserChanged(this.targetId);
            Toast.makeText(this.activity, body.getMsg() != null ? body.getMsg() : (this.wasFollowed ? "取消关注失败" : "关注失败"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Unfollow stores 0 and follow stores 1, and the redraw below reads this value for the
        // button.
        if (this.wasFollowed) {
            this.user.setIsFollow(0);
        } else {
            this.user.setIsFollow(1);
        }
        this.activity.adapter.notifyUserChanged(this.targetId);
        Toast.makeText(this.activity, this.wasFollowed ? "已取消关注" : "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ApiResult<java.lang.Boolean>> call, Throwable th) {
        this.user.setFollowPending(false);
        this.activity.adapter.notifyUserChanged(this.targetId);
        StringBuilder sb = new StringBuilder();
        sb.append(this.wasFollowed ? "取消关注异常：" : "关注异常：");
        sb.append(th.getMessage());
        Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
    }
}
