/*
 * Shows a spinning icon with optional text while other work runs. openDialog shows the window and
 * then starts a rotation animation on the icon. closeDialog stops the animation and posts the
 * dismissal through the Activity's runOnUiThread. setDialogText hides the text view for an empty
 * string and shows it otherwise.
 */
package com.dorlebex.drawpaintlib.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentalor.R;

public class LoadingDialog extends BaseDialog {

	private ImageView mLoadingImageView;
	private Context mContext;
	private View mRootView;
	private TextView mTextView;


	public LoadingDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.loading_dialog_layout, null, false);
		mContext = context;
		initDialog();
		setContentView(mRootView);

	}


	private void finishDialog() {
		// Calls the base closeDialog directly and skips this class's override, which would
		// otherwise clear the animation and post another runnable.
		LoadingDialog.super.closeDialog();
	}

	private void initLoadingView() {
		mLoadingImageView = mRootView.findViewById(R.id.LoadingIconImageView);
		mTextView = mRootView.findViewById(R.id.loadingDialodTextView);
	}

	@Override
	public void closeDialog() {
		if (isShowing() && !((Activity) mContext).isFinishing()) {
			// The animation is cleared at once on the calling thread. The dismissal is posted with
			// runOnUiThread, which runs it immediately when the caller is already on the UI
			// thread.
			mLoadingImageView.clearAnimation();
			((Activity) mContext).runOnUiThread(new FinishDialogRunnable());
		}
	}


	@Override
	public void initDialog() {
		super.initDialog();
		initLoadingView();
	}

	@Override
	public void openDialog() {
		if (!isShowing() && !((Activity) mContext).isFinishing()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			int flags = getWindow().getDecorView().getSystemUiVisibility();
			getWindow().getDecorView().setSystemUiVisibility(flags);
			super.openDialog();

			// The icon and a freshly loaded animation are set on every open, because closeDialog
			// cleared the previous animation.
			mLoadingImageView.setImageResource(R.drawable.loading_dialog_on_going_icon);
			RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.loading_dialog_animation);
			mLoadingImageView.startAnimation(animation);
		}
	}

	public void setDialogText(String string) {
		// The argument must be non-null because equals is called on it; the text is still set
		// before the view is hidden.
		if (string.equals("")) {
			mTextView.setText(string);
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setText(string);
			mTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setDialogText(int resource) {
		String string = mContext.getString(resource);
		// The constant-first equals compares the looked-up resource string and leads to the same
		// hide-or-show choice as the String overload.
		if ("".equals(string)) {
			mTextView.setText(string);
			mTextView.setVisibility(View.GONE);
		} else {
			mTextView.setText(string);
			mTextView.setVisibility(View.VISIBLE);
		}
	}

	class FinishDialogRunnable implements Runnable {

		@Override
		public void run() {
			finishDialog();
		}

	}
}
