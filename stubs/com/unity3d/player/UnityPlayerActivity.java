// Stand-in for the Unity player (an engine no registry serves): a plain screen with its name.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("UnityPlayerActivity");
        setContentView(text);
    }
}
