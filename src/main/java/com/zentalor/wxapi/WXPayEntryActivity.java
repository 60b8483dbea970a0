/*
 * Receives the WeChat Pay result that follows WXPayActivity sending a PayReq. handleIntent passes
 * each intent here to onResp. A successful payment is granted for the pay type still stored in
 * PayManager, and the activity always finishes after showing a toast.
 */
package com.zentalor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.PayManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Any exception thrown while handling the launch intent is caught and ignored.
        try {
			api.handleIntent(getIntent(), this);
		} catch (Exception e) {

		}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Only pay responses are acted on. Any other response type just closes the activity.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			int code=resp.errCode;
			switch (code) {
				case 0:

					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					// Grants the purchase for the type WXPayActivity stored earlier, so that value
					// must not change while the payment is in progress.
					PayManager.INSTANCE.handlePurchase(WXPayEntryActivity.this,PayManager.INSTANCE.getSelectedType());
					break;
				case -2:
					Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
					break;

				default:
					Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
					break;
			}

			finish();
		}else{
			finish();
		}
	}



}
