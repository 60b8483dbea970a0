/*
 * A confirmation dialog with three outcomes: the close button only dismisses, while Ok and Don't
 * save each play a press animation, then dismiss the dialog and call onOk or onDontSave on the
 * registered listener. All views are inflated and wired in the constructor, so
 * setConfirmationTitle works right after construction. The header is sized to 6% of the root
 * height once the header has been laid out.
 */
package com.dorlebex.drawpaintlib.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.drawpaintlib.util.AnimationHelper;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.zentalor.R;

public class ConfirmationExitDialog extends BaseDialog {

	private Context mContext;
	private View mRootView;
	private TextView mTitleTextView;
	private TextView mConfirmationTitle;
	private ImageButton mExitbutton;
	private RelativeLayout topDialogContainer;
	/**
	 * Optional; when null, Ok and Don't save still dismiss the dialog but report nothing.
	 */
	private OnConfirmationClickListener mClickListener;

	public ConfirmationExitDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.confirmation_exit_dialog_layout, null, false);

		// initDialog needs mRootView already inflated above, and it runs before the root becomes
		// the content view.
		initDialog();
		setContentView(mRootView);

	}

	@Override
	public void closeDialog() {
		// Both the showing check and the cast require mContext to be an Activity; the base then
		// checks again against its stored Activity.
		if (isShowing() && !((Activity) mContext).isFinishing()) {
			super.closeDialog();
		}

	}

	@Override
	public void initDialog() {
		super.initDialog();

		mTitleTextView = mRootView.findViewById(R.id.pickerDialogTitle);
		mTitleTextView.setText(R.string.confirm_exit_title);

		mConfirmationTitle = mRootView.findViewById(R.id.confirmationTitleText);
		mExitbutton = mRootView.findViewById(R.id.pickerDialogCloseBtn);
		mExitbutton.setOnClickListener(new ExitClickListener());

		mRootView.findViewById(R.id.dontSaveBtn).setOnClickListener(new DontSaveClickListener());

		topDialogContainer = mRootView.findViewById(R.id.topDialogContainer);
		AppUtils.whenLaidOut(topDialogContainer, new ContainerHeightCallback());

		mRootView.findViewById(R.id.okImageBtn).setOnClickListener(new OkClickListener());

	}

	@Override
	public void openDialog() {
		if (!isShowing() && !((Activity) mContext).isFinishing()) {
			super.openDialog();
		}
	}

	public void setConfirmationTitle(int stringRes) {
		// Takes a string resource id and can be called any time after construction.
		mConfirmationTitle.setText(stringRes);
	}

	public void setOnConfirmationClickListener(OnConfirmationClickListener clickListener) {
		mClickListener = clickListener;
	}

	public interface OnConfirmationClickListener {
		void onOk();

		void onDontSave();
	}

	class ExitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			closeDialog();
		}
	}

	class DontSaveClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AnimationHelper.animatePress(v, new DontSaveCallback());
		}

		class DontSaveCallback implements AnimationHelper.PressListener {

			@Override
			public void onPressEnd() {
				// The dialog is dismissed before the callback, so the listener acts on a closed
				// dialog.
				closeDialog();
				if (mClickListener != null) {
					mClickListener.onDontSave();
				}
			}

			@Override
			public void onPressStart() {

			}
		}
	}

	// Header takes 6% of the dialog height
	class ContainerHeightCallback implements AppUtils.LayoutCallback {

		@Override
		public void onLayout() {
			final int magic = 6;
			// A root 1000 px tall gives a header of 1000 * 6 / 100 = 60 px.
			float checkHeight = (float) (mRootView.getHeight() * magic) / 100.0f;
			topDialogContainer.getLayoutParams().height = (int) checkHeight;
		}
	}

	class OkClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AnimationHelper.animatePress(v, new OkCallback());
		}

		class OkCallback implements AnimationHelper.PressListener {

			@Override
			public void onPressEnd() {
				// Same order as Don't save: dismiss first, then notify the listener.
				closeDialog();
				if (mClickListener != null) {
					mClickListener.onOk();
				}
			}

			@Override
			public void onPressStart() {

			}
		}
	}

}
