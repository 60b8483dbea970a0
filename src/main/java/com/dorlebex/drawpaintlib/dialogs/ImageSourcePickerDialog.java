/*
 * Asks the user to choose between camera and gallery and forwards the choice to a listener.
 * Choosing does not close the dialog; only the close button dismisses it. Once the header is laid
 * out, the header is sized to 6% of the root height and both buttons to 19%, with both widths
 * scaled by the camera button's measured aspect ratio.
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

import com.dorlebex.drawpaintlib.util.AppUtils;
import com.zentalor.R;

public class ImageSourcePickerDialog extends BaseDialog {

	private Context mContext;
	private View mRootView;
	/**
	 * When null, camera and gallery taps do nothing.
	 */
	private OnImagePickedListener mSlikcListener;
	private TextView mTitleTextView;
	private ImageButton mCameraBtn;
	private ImageButton mGalleryBtn;
	private ImageButton mExitbutton;
	private RelativeLayout topDialogContainer;

	public ImageSourcePickerDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation has to come before initDialog, which looks up every view in mRootView.
		mRootView = inflater.inflate(R.layout.image_source_picker_dialog_layout, null, false);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		initDialog();
		setContentView(mRootView);
	}


	@Override
	public void closeDialog() {
		// mContext must be an Activity for this cast; the base then repeats the checks on its own
		// stored Activity.
		if (isShowing() && !((Activity) mContext).isFinishing()) {
			super.closeDialog();
		}
	}

	@Override
	public void initDialog() {
		super.initDialog();

		mTitleTextView = mRootView.findViewById(R.id.pickerDialogTitle);
		mTitleTextView.setText(R.string.select_option);
		mCameraBtn = mRootView.findViewById(R.id.cameraPickBtn);
		mGalleryBtn = mRootView.findViewById(R.id.galleryPickBtn);
		mExitbutton = mRootView.findViewById(R.id.pickerDialogCloseBtn);
		mExitbutton.setOnClickListener(new ExitClickListener());

		topDialogContainer = mRootView.findViewById(R.id.topDialogContainer);
		AppUtils.whenLaidOut(topDialogContainer, new ContainerLayoutCallback());

		mCameraBtn.setOnClickListener(new CameraClickListener());
		mGalleryBtn.setOnClickListener(new GalleryClickListener());
	}

	@Override
	public void openDialog() {
		if (!isShowing() && !((Activity) mContext).isFinishing()) {
			super.openDialog();
		}
	}

	public void setOnImagePickedClickListener(OnImagePickedListener clickListener) {
		mSlikcListener = clickListener;
	}

	public interface OnImagePickedListener {
		void onGalleryPicked();

		void onCameraPicked();
	}

	class ExitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			closeDialog();
		}
	}

	class CameraClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mSlikcListener != null) {
				// The dialog stays open after this call; the listener decides whether to close it.
				mSlikcListener.onCameraPicked();
			}
		}
	}

	class GalleryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (mSlikcListener != null) {
				mSlikcListener.onGalleryPicked();
			}
		}
	}


	// Header takes 6% and the buttons 19% of the dialog height, buttons keep their aspect ratio
	class ContainerLayoutCallback implements AppUtils.LayoutCallback {

		@Override
		public void onLayout() {
			final int magic = 6;
			float checkHeight = (float) (mRootView.getHeight() * magic) / 100.0f;
			topDialogContainer.getLayoutParams().height = (int) checkHeight;
			// The ratio comes from the camera button's measured size, taken before its layout
			// params are changed below.
			float aspectRatio = (float) mCameraBtn.getWidth() / mCameraBtn.getHeight();
			final int magicBtn = 19;
			int btnHeight = (int) ((float) (mRootView.getHeight() * magicBtn) / 100.0f);
			mCameraBtn.getLayoutParams().height = btnHeight;
			// A 1000 px root and a 300x150 camera button give a ratio of 2.0, a height of 190 and
			// a width of 380. The gallery button gets the same size even if its own shape differs.
			int btnWith = (int) ((float) btnHeight * aspectRatio);
			mCameraBtn.getLayoutParams().width = btnWith;
			mGalleryBtn.getLayoutParams().height = btnHeight;
			mGalleryBtn.getLayoutParams().width = btnWith;

		}
	}


}
