/*
 * Dialog base tied to an Activity that turns show() into a no-op and offers openDialog() instead.
 * openDialog skips an absent or finishing activity. It shows the window without focus while
 * copying the activity's system UI visibility, records the start time, and then restores
 * focusability. getTotalDisplayDuration reports whole seconds since that start, and subclasses
 * override initDialog as a setup hook.
 */
package com.dorlebex.drawpaintlib.permission_manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

@SuppressWarnings("JavaDoc")
public class BaseDialog extends Dialog {
	
	private Activity mCallingActivity;
	
	private long mDisplayDuration;
	
	private final String TAG = BaseDialog.class.getSimpleName();
	
	public BaseDialog(Context context) {
		super(context);
		if(context != null){
			// The context must be an Activity or null; any other Context makes this cast throw.
			this.mCallingActivity =(Activity) context;
		}
	}
	
	public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		if(context != null){
			this.mCallingActivity =(Activity) context;
		}
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		if(context != null){
			this.mCallingActivity =(Activity) context;
		}
	}
	
	@SuppressWarnings("unused")
	public void initDialog(){
	}
	
	@Override
	public void show() {
		try{
			// show() therefore does nothing: the exception is caught at once and the method
			// returns, leaving openDialog as the only way to display.
			throw new ShowNotSupportedException();
		}catch(final Exception e){
			return;
		}
	}
	
	public void closeDialog(){
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
	public int getTotalDisplayDuration() {
		// Whole seconds since openDialog recorded its start; before any openDialog, the start is
		// 0.
		return (int)((System.currentTimeMillis() - mDisplayDuration) / 1000);
	}
	
	public void openDialog(){
		if(mCallingActivity == null || mCallingActivity.isFinishing())
		{
			return;
		}

		// show unfocusable, copy the activity's system UI visibility, then make focusable again
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		super.show();		

		getWindow().getDecorView().setSystemUiVisibility(mCallingActivity.getWindow().getDecorView().getSystemUiVisibility());

		// mark the time
		mDisplayDuration  = System.currentTimeMillis();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		WindowManager windowManager = (WindowManager) mCallingActivity.getSystemService(Context.WINDOW_SERVICE);

		// Pushes the window's current attributes, now focusable again, to the already shown decor
		// view through the activity's WindowManager.
		windowManager.updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());

	}
	
	private class ShowNotSupportedException extends Exception{
		
	    @Override
	    public String getMessage() {
	        return "Don't use the show() method\nUse openDialog() instead!";
	    }
	}
}
