/*
 * Full-screen informational dialog shown before a permission request, with a message, a continue
 * button and an optional close button. The constructor builds the window and inflates the layout.
 * Views are looked up and filled only in onCreate, which Android calls on the first show, so
 * setTitles must come before the first openDialog. Continue stores a per-tag preference marking
 * the dialog as seen, closes it and calls onContinue; isFirstLounch reads that preference.
 */
package com.dorlebex.drawpaintlib.permission_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zentalor.R;

@SuppressWarnings("unused")
public class PermissionsInfoDialog extends BaseDialog {
	
	private DialogActionListener mDialogActionListener;
	private String mTag;
	public interface DialogActionListener {
		void onContinue();
		void onClose();
	}
	

	private View mRootView;
	
	private ImageButton mXButtonImageView;
	private ImageButton mActionBtn;
	private TextView mMainTextView;

	private boolean mShowCloseBtn = true;

	private String mManiTextString;

	public PermissionsInfoDialog(Context context, DialogActionListener dialogActionListener, boolean showCloseBtn, String tag) {

		super(context, R.style.FullTransparentBackground);

		// Neither back nor an outside touch dismisses it, so it leaves only through its buttons or
		// closeDialog.
		setCancelable(false);

		setCanceledOnTouchOutside(false);

		// requestWindowFeature must precede setContentView, which is why the content is set last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mRootView = layoutInflater.inflate(R.layout.permission_info_dialog_layout, null, false);

		mDialogActionListener = dialogActionListener;

		mShowCloseBtn = showCloseBtn;

		mTag = tag;

		setContentView(mRootView);


	}

	@Override
	public void closeDialog(){

		// Dismissing only while showing avoids acting on a hidden dialog.
		if(isShowing()){
			super.closeDialog();
		}
	}
	
	private void initButtons(){
		
		this.mXButtonImageView = mRootView.findViewById(R.id.pickerDialogCloseBtn);
		mXButtonImageView.setOnClickListener(new CloseClickListener());

		if(mShowCloseBtn){
			mXButtonImageView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			mXButtonImageView.setVisibility(View.INVISIBLE);
		}

		this.mActionBtn = mRootView.findViewById(R.id.continueBtn);
		mActionBtn.setOnClickListener(new ContinueClickListener());
	}

	private void initViews() {

		mMainTextView = mRootView.findViewById(R.id.infoText);

		mMainTextView.setText(mManiTextString);

		initButtons();
		
	}
	
	@Override
	public void initDialog() {
		super.initDialog();
		this.initViews();
	}
	
	@SuppressWarnings("SameParameterValue")
	public static boolean isFirstLounch(Context context, String tag) {
		boolean result = false;

		if (context != null){
			SharedPreferences prefs = context.getSharedPreferences("GENERAL_PAINTER_SHARED_PREFERENCES_FILE_NAME", Context.MODE_PRIVATE);
			// Defaults to true until Continue stores false for this tag; a null context returns
			// false.
			result = prefs.getBoolean("permissionDialog" + tag, true);
		}

		return result;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
	}

	@Override
	public void openDialog(){
		// Skipping when already showing keeps BaseDialog's recorded start time unchanged.
		if(!isShowing()){
			super.openDialog();
		}
	}
	
	@SuppressWarnings("SameParameterValue")
	public static void setFirstLounch(Context context, boolean value, String tag) {
		if (context != null){
			SharedPreferences prefs = context.getSharedPreferences("GENERAL_PAINTER_SHARED_PREFERENCES_FILE_NAME", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("permissionDialog" + tag, value);
			// apply writes to disk asynchronously, while the in-memory value updates at once.
			editor.apply();
		}
	}

	public void setTitles(String yourMsg) {

		mManiTextString = yourMsg;
	}
	
	class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// With no listener set, the close button does nothing, not even close the dialog.
			if(mDialogActionListener != null){
				closeDialog();
				if(mDialogActionListener != null){
					mDialogActionListener.onClose();
				}
			}
		}
	}
	
	class ContinueClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Marks the tag as seen before closing, so the next isFirstLounch for it returns
			// false.
			setFirstLounch(getContext(), false, mTag);

			closeDialog();

			if(mDialogActionListener != null){
				mDialogActionListener.onContinue();
			}
		}
	}
}
