/*
 * Handles WeChat SDK sign-in callbacks. The activity creates the API handle and passes each
 * incoming intent to handleIntent, which calls onReq or onResp on this handler. A granted auth
 * result goes to the server through AuthCallback, which stores a session when a SocialUser comes
 * back, shows a toast and finishes. Any other response becomes a toast at once, and the activity
 * finishes.
 */
package com.zentalor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentalor.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentalor.network.model.ApiResult;
import com.zentalor.social.model.SocialUser;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.UserSessionManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent reads the launch intent and dispatches it to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// When the activity is reused, the new intent replaces the stored one so that getIntent
		// matches what is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
        // A granted sign-in hands its code to the server: "bind_wechat" links WeChat to the signed-in
        // account, any other state ("zentalor_login") signs in and stores the session.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            if ("bind_wechat".equals(auth.state)) {
                NetworkGlobalObjects.INSTANCE.getSocialNetworkService().bindWx(auth.code, true).enqueue(new AuthCallback<Boolean>());
            } else {
                NetworkGlobalObjects.INSTANCE.getSocialNetworkService().loginWx(auth.code, true).enqueue(new AuthCallback<SocialUser>());
            }
            // Returning here keeps the activity open until AuthCallback finishes it after the
            // server replies.
            return;
        }


        int result = 0;

        // Reached for auth failures and for non-auth responses, so ERR_OK here is a successful
        // response that was not a sign-in.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.weixin_errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.weixin_errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.weixin_errcode_deny;
                break;
            default:
                result = R.string.weixin_errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();

        this.finish();

	}

	private final class AuthCallback<T> implements Callback<ApiResult<T>> {
		@Override
		public void onResponse(Call<ApiResult<T>> call, Response<ApiResult<T>> response) {
			ApiResult<T> body = response.body();
			// Success needs a body that reports success. T is Boolean for binding and SocialUser
			// for login, so only a login stores a session.
			boolean ok = body != null && body.isSuccess();
			if (ok && body.getData() instanceof SocialUser) {
				UserSessionManager.getInstance().login(WXEntryActivity.this, (SocialUser) body.getData(), false);
			}
			String text = getString(ok ? R.string.weixin_errcode_success : R.string.weixin_errcode_unknown);
			// On failure, the server's message replaces the generic unknown-error text when the
			// server sends one.
			if (!ok && body != null && body.getMsg() != null) {
				text = body.getMsg();
			}
			Toast.makeText(WXEntryActivity.this, text, Toast.LENGTH_LONG).show();
			finish();
		}

		@Override
		public void onFailure(Call<ApiResult<T>> call, Throwable t) {
			// A network failure shows the same generic text and also closes the activity.
			Toast.makeText(WXEntryActivity.this, R.string.weixin_errcode_unknown, Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
