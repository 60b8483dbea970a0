/*
 * Runnable singleton that showPayDialog posts with a delay; when it runs it shows whichever pay
 * dialog PayManager holds at that moment, or nothing if the reference was cleared.
 */
package app.pay;

import android.app.Dialog;

final class DialogShowTask implements Runnable {
	public static final DialogShowTask INSTANCE = new DialogShowTask();

	@Override
	public final void run() {
		Dialog payDialog = PayManager.INSTANCE.getPayDialog();
		if (payDialog != null) {
			payDialog.show();
		}
	}

	DialogShowTask() {
	}
}
