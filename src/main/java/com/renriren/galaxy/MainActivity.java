package com.renriren.galaxy;

import android.os.Bundle;

import com.renriren.engine.SplashActivity;

public final class MainActivity extends SplashActivity {

	public MainActivity() {
		// Hands off to this package's GameActivity, not the engine class with the same name.
		super(GameActivity.class, "magmamobilegames.png", 0, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As LoadingActivity does before it opens the game: GameActivity needs GameState set up.
		GameState.getInstance().init(getApplication());
		super.onCreate(savedInstanceState);
	}
	
}
