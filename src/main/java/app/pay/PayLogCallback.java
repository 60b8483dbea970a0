/*
 * Handles the reply to the pay-log request that verifyPay enqueues, turning it into either a shown
 * pay dialog or an unlocked VIP state. It keeps the activity and delay from that call so any
 * dialog it triggers uses the same timing. Every path ends by clearing PayManager's checking flag,
 * which lets the next verifyPay run.
 */
package app.pay;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.zentalor.dialog.Logger;
import com.zentalor.foundation.networkdata.BaseBean;

public final class PayLogCallback implements Callback<BaseBean<PayLogBean>> {
	final Activity activity;
	final boolean delayed;
	final long delayMillis;

	PayLogCallback(Activity activity, boolean delayed, long delayMillis) {
		this.activity = activity;
		this.delayed = delayed;
		this.delayMillis = delayMillis;
	}

	@Override
	public void onFailure(Call<BaseBean<PayLogBean>> call, Throwable th) {
		Logger logger = Logger.INSTANCE;
		StringBuilder sb = new StringBuilder();
		sb.append("pay tag fail...");
		String str = null;
		sb.append(th != null ? th.getMessage() : null);
		sb.append(" ");
		if (th != null) {
			str = th.getLocalizedMessage();
		}
		sb.append(str);
		logger.log(sb.toString());
		PayManager manager = PayManager.INSTANCE;

		// With no server answer, the decision falls back on the end time and interval saved from
		// an earlier successful reply.
		if (!PayManager.isLocallyVerified(manager, activity)) {
			logger.log("not verified");
			PayManager.showPayDialogOn(manager, activity, delayed, delayMillis);
		} else {
			logger.log("local data verified");
		}
		manager.setChecking(false);
	}

	@Override
	public void onResponse(Call<BaseBean<PayLogBean>> call, Response<BaseBean<PayLogBean>> response) {
		List<PayLogBean> result;
		List<PayLogBean> list = null;
		if (response != null) {
			BaseBean<PayLogBean> baseBean = response.body();
			result = baseBean != null ? baseBean.getResult() : null;
		} else {
			result = null;
		}
		// filterNotNull drops null entries before the first record is read. A missing body or null
		// result skips both branches and leaves the dialog untouched.
		if (result != null) {
			list = CollectionsKt.filterNotNull(result);
		}
		if (list != null) {
			if (list.size() > 0) {

				PayManager manager1 = PayManager.INSTANCE;

				// The period is saved before status is checked, so a later network failure can
				// still be judged by checkLocalEndTime.
				manager1.saveLocalEndtime(activity, list.get(0).getTimeEnd());
				manager1.saveLocalInterval(activity, list.get(0).getInterval());
				Logger logger = Logger.INSTANCE;

				logger.log(list.toString());

				// Only status 0 means unpaid; any other value, such as 1, dismisses the dialog and
				// sets VIP.
				if (list.get(0).getStatus() == 0) {
					logger.log("not verified");
					PayManager.showPayDialogOn(manager1, activity, delayed, delayMillis);
				} else {
					logger.log("verified");
					Dialog payDialog = manager1.getPayDialog();
					if (payDialog != null) {
						payDialog.dismiss();
					}
					manager1.setVipUnlocked(true);
				}
			} else {
				Logger.INSTANCE.log("not verified");
				PayManager manager = PayManager.INSTANCE;
				PayManager.showPayDialogOn(manager, activity, delayed, delayMillis);
			}
		}
		PayManager.INSTANCE.setChecking(false);
	}
}
