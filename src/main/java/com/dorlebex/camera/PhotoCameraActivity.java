/*
 * Launches the system camera to write one photo to the URI the caller passed, and forwards the
 * outcome. onCreate starts the capture once, and onActivityResult turns the camera's answer into
 * this activity's result, with the output URI echoed back, and then finishes.
 */
package com.dorlebex.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Kid-mode camera: takes one photo with the device camera into the caller's
 * MediaStore.EXTRA_OUTPUT and answers RESULT_OK once the photo is written (RESULT_CANCELED
 * otherwise). Extras: INTENT_KEY_IS_KID_MODE, INTENT_KEY_KID_NAME, INTENT_KEY_KID_ID,
 * INTENT_KEY_IS_SHOW_PREVIEW_THUMBNAIL.
 */
public class PhotoCameraActivity extends Activity {
	private static final int REQUEST_CAPTURE = 1;
	/**
	 * Output URI from the caller's intent, echoed back in the result.
	 */
	private Uri output;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the saved-state check so that a recreated activity still has the URI when
		// the camera result arrives.
		output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A non-null saved state means the capture was already started before recreation, and
		// starting it again would open a second camera.
		if (savedInstanceState != null) {
			return;
		}
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
		try {
			startActivityForResult(capture, REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			// With no camera app on the device the caller gets RESULT_CANCELED right away.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAPTURE) {
			Intent result = new Intent();
			result.putExtra(MediaStore.EXTRA_OUTPUT, output);
			// Any code other than RESULT_OK is reported as RESULT_CANCELED, so the caller only has
			// to check for OK.
			setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED, result);
			finish();
		}
	}
}
