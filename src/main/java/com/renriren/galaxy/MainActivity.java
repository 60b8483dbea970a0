package com.renriren.galaxy;

import com.renriren.engine.SplashActivity;

public final class MainActivity extends SplashActivity {

	public MainActivity() {
		// Hands off to this package's GameActivity, not the engine class with the same name.
		super(GameActivity.class, "magmamobilegames.png", 0, 1000);
	}
	
}
