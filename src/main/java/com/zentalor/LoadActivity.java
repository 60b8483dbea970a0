/*
 * Lets the user choose landscape or portrait before drawing. Each button stores its choice in
 * MControl.SCREEN_STATUS, 0 for landscape and 1 for portrait, then starts GlowActivity, whose
 * onCreate reads it.
 */
package com.zentalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class LoadActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		findViewById(R.id.btnHorizontal).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MControl.SCREEN_STATUS = 0;
						startMainActivity();
					}
				});
		findViewById(R.id.btnVertical).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MControl.SCREEN_STATUS = 1;
						startMainActivity();
					}
				});

	}

	private void startMainActivity() {
		Intent intent = new Intent(this, GlowActivity.class);
		startActivity(intent);
		// Finishing removes this chooser, so pressing back on the drawing screen does not return
		// here.
		this.finish();
	}
}
