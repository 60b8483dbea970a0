/*
 * A confirmation dialog with a close button and one action button. Pressing the action plays a
 * press animation, then dismisses the dialog and calls the registered listener's onConfirmed. The
 * close button only dismisses. The layout is inflated and wired in the constructor, so
 * setConfirmationTitle can be called right after construction; the header height becomes 6% of the
 * root height once the header is laid out.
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

public class ConfirmationDeleteDialog extends BaseDialog {

	private Context mContext;
	private View mRootView;
	private TextView mTitleTextView;
	private TextView mConfirmationTitle;
	private ImageButton mDontSaveBtn;
	private ImageButton mExitbutton;
	private RelativeLayout topDialogContainer;
	/**
	 * Optional; when null, the action button still dismisses the dialog but reports nothing.
	 */
	private OnConfirmationDeleteListener mClickListener;

	public ConfirmationDeleteDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.confirmation_delete_dialog_layout, null, false);

		// initDialog looks up views in mRootView, so the inflation above must come first, and
		// setContentView after.
		initDialog();
		setContentView(mRootView);

	}

	@Override
	public void closeDialog() {
		// Checks that the dialog is showing and that the Activity is not finishing, with mContext
		// cast to Activity, before handing over to the base, which checks again against its stored
		// Activity.
		if (isShowing() && !((Activity) mContext).isFinishing()) {
			super.closeDialog();
		}

	}

	@Override
	public void initDialog() {
		super.initDialog();

		mTitleTextView = mRootView.findViewById(R.id.pickerDialogTitle);
		mTitleTextView.setText(R.string.confirm_delete_dialog_title);

		mConfirmationTitle = mRootView.findViewById(R.id.confirmationTitleText);
		mExitbutton = mRootView.findViewById(R.id.pickerDialogCloseBtn);
		mExitbutton.setOnClickListener(new ExitClickListener());

		mRootView.findViewById(R.id.dontSaveBtn).setOnClickListener(new DontSaveClickListener());

		topDialogContainer = mRootView.findViewById(R.id.topDialogContainer);
		AppUtils.whenLaidOut(topDialogContainer, new ContainerHeightCallback());

	}

	@Override
	public void openDialog() {
		if (!isShowing() && !((Activity) mContext).isFinishing()) {
			super.openDialog();
		}
	}

	public void setConfirmationTitle(int stringRes) {
		// Takes a string resource id; this works any time after construction because the view was
		// found in the constructor.
		mConfirmationTitle.setText(stringRes);
	}

	public void setOnConfirmationDeleteListener(OnConfirmationDeleteListener clickListener) {
		mClickListener = clickListener;
	}

	public interface OnConfirmationDeleteListener {
		void onConfirmed();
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
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				closeDialog();
				if (mClickListener != null) {
					mClickListener.onConfirmed();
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
			// A 1000 px tall root gives a 60 px header; the cast truncates fractions.
			float checkHeight = (float) (mRootView.getHeight() * magic) / 100.0f;
			topDialogContainer.getLayoutParams().height = (int) checkHeight;
		}
	}

}
