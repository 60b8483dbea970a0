// Stand-in for the Unity player (an engine no registry serves): a plain screen with its name.
// The dance game it hosts makes its one call into the app on start: the pay wall's schedule.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.pay.PayManager;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only a label, while the real activity runs the Unity engine.
        TextView text = new TextView(this);
        text.setText("UnityPlayerActivity");
        setContentView(text);
        PayManager.INSTANCE.scheduleAd(this);
    }
}
