/*
 * Base for the app's dialogs: it keeps the owning Activity and only shows or dismisses the dialog
 * while that Activity is not finishing. initDialog installs a listener that re-applies a fixed
 * system UI visibility value whenever the system changes it. openDialog shows the window with a
 * transparent background and keeps the decor view's current system UI flags.
 */
package com.dorlebex.drawpaintlib.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager;

public class BaseDialog extends AppCompatDialog {
	/**
	 * Set by casting the constructor's context, so every constructor needs an Activity context;
	 * any other Context throws ClassCastException.
	 */
	Activity activity;

	public BaseDialog(Context context) {
		super(context);
		activity = (Activity) context;
	}

	public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		activity = (Activity) context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity) context;
	}

	// Keeps the system bars hidden (immersive mode) whenever they reappear
	@SuppressLint("NewApi")
    private void setKitKatDimBarsListener() {
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new DimBarsListener());
			getWindow().getDecorView().setSystemUiVisibility(3846);
		}
	}

	/**
	 * Does nothing if the Activity is finishing or the dialog is already hidden, so repeated calls
	 * are harmless.
	 */
	public void closeDialog() {
		if (activity != null && !activity.isFinishing()) {
			if (isShowing()) {
				dismiss();
			}
		}
	}

	public void initDialog() {
		setKitKatDimBarsListener();
	}

	public void openDialog() {
		if (activity != null && !activity.isFinishing()) {
			if (!isShowing()) {
				// The window is made non-focusable before show() and flag bit 8 is cleared right
				// after; updateViewLayout then pushes the changed attributes to the window that is
				// already added. The decor view's current visibility flags are set again first, so
				// the shown window keeps them.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				getWindow().setBackgroundDrawable(new ColorDrawable(0));
				show();
				getWindow().clearFlags(8);
				((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(getWindow().getDecorView(),
						getWindow().getAttributes());
			}
		}
	}

	class DimBarsListener implements View.OnSystemUiVisibilityChangeListener {
		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			getWindow().getDecorView().setSystemUiVisibility(3846);
		}
	}

}
