/*
 * An activity that hosts the GameView full screen in immersive mode and acts as its VibeCallback,
 * so every pop vibrates and each pop with a character adds to the score shown in scoreText. The
 * score and the mute and vibe switches are kept in SharedPreferences. onPause saves the score and
 * pauses the game and sound, and onResume reloads the score and restarts both. BitmapLoader must
 * be initialised before the layout is inflated, because GameView's constructor loads its bitmaps
 * through it.
 */
package com.zentalor.paopao;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralbezo.widget.ImageToggleButton;

import game.SoundManager;

import common.base.media.BitmapLoader;

import app.ScreenType;
import com.zentalor.R;
import dialog.Dialogs;

import fennelor.kidspaint.common.BaseActivity;

public class PaoMainActivity extends BaseActivity implements GameView.VibeCallback
{
	public static String TAG = "ActivityManager";

	public TextView scoreText;
	/**
	 * Static, but onResume always overwrites it from the saved "pao_score" value.
	 */
	public static int score;

	public Vibrator vibrator;

	public GameView gameView;

	public ImageToggleButton vibeButton, musicButton, exitButton;
	/**
	 * Stays false until setupControls reads the "vibe" preference, whose default is true, and
	 * stays false if the vibrator probe there throws.
	 */
	public boolean vibeEnabled = false;

	public SoundManager soundManager;
	
	public SharedPreferences prefs;

	/**
	 * Reapplied when the system bars come back and when focus returns, since those events can
	 * clear immersive mode.
	 */
	public final int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	public static boolean isMuted;

	@Override
	public void vibrate2()
	{
		if (vibeEnabled)
		{
			// Exceptions are swallowed so a failing vibrator never interrupts pop handling.
			try
			{
				vibrator.vibrate(50);
			}
			catch (Exception ignore)
			{
			}
		}
	}

	@Override
	public void addScore()
	{
		score++;
		scoreText.setText("\u5206\u6570\uff1a" + score);
		// Red stays 255, blue 0, and green is random from 0 to 254, so the colour ranges from red
		// to near yellow.
		scoreText.setTextColor(Color.rgb(255, (int) (Math.random() * 255), 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which builds GameView and its bitmaps.
		BitmapLoader.init(this);
		setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().getDecorView().setSystemUiVisibility(uiFlags);
		final View decorView = getWindow().getDecorView();
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				// 退出全屏时重新进入沉浸模式
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
					decorView.setSystemUiVisibility(uiFlags);
			}
		});

		setContentView(R.layout.pao_activity_main);

		scoreText = findViewById(R.id.scoreTextView);
		vibeButton = findViewById(R.id.btnVibe);
		musicButton = findViewById(R.id.btnMusic);
		exitButton = findViewById(R.id.btnExit);
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		gameView = findViewById(R.id.gameView);
		// Lets GameView call vibrate2 and addScore on this activity.
		gameView.setVibeCallback(this);

		soundManager = new SoundManager(this);

		setupControls();
	}

	@Override
	public void onDestroy()
	{
		gameView.release();
		soundManager.release();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		gameView.pause();
		soundManager.pause();
		// apply writes in the background, so pausing is not blocked on disk.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("pao_score", score);
		editor.apply();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		score = prefs.getInt("pao_score", 0);
		scoreText.setText("\u5206\u6570\uff1a" + score);
		gameView.resume();
		soundManager.resume();
	}

	private void setupControls()
	{

		exitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PaoMainActivity.this.onExitClicked(v);
			}
		});
		exitButton.setChecked(true);

		musicButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				PaoMainActivity.this.onMusicToggled(buttonView, isChecked);
			}
		});

		// musicButton's checked state means muted.
		isMuted = prefs.getBoolean("mute", false);
		musicButton.setChecked(isMuted);

		try
		{
			// The 50 ms vibration doubles as a probe: any exception skips the vibe setup and the
			// catch below hides the button.
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(50);

			vibeEnabled = prefs.getBoolean("vibe", true);
			vibeButton.setChecked(vibeEnabled);
			vibeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					PaoMainActivity.this.onVibeToggled(buttonView, isChecked);
				}
			});
		}
		catch (Exception e)
		{ // 如果板子不能震动,则隐藏开关震动的按钮
			vibeButton.setVisibility(View.GONE);
			vibeButton.getLayoutParams().width = 0;
		}
	}

	/**
	 * finish is passed to Dialogs.show as the callback rather than being called here.
	 */
	public final void onExitClicked(View v)
	{
		// 退出游戏
		Dialogs.show(this::finish, this, "", ScreenType.FINISH);
	}

	public final void onMusicToggled(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("mute", isChecked);
		editor.apply();
		isMuted = isChecked;
		// The new state is stored in prefs and in isMuted before being passed on to soundManager.
		soundManager.setMuted(isChecked);
	}

	public final void onVibeToggled(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("vibe", isChecked);
		editor.apply();
		vibeEnabled = isChecked;
		// Gives immediate feedback when vibration is switched on; when it is switched off,
		// vibeEnabled is already false, so nothing vibrates.
		vibrate2();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restores immersive mode whenever the window regains focus.
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(uiFlags);
		}
	}
}
