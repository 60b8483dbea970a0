/*
 * Runnable posted by checkAfterDelay that reruns verifyPay for its activity with no display delay.
 */
package app.pay;

import android.app.Activity;

final class UnlockCheckTask implements Runnable {
	final Activity activity;

	@Override
	public final void run() {
		PayManager.INSTANCE.verifyPay(activity, false, 0);
	}

	UnlockCheckTask(Activity activity) {
		this.activity = activity;
	}
}
