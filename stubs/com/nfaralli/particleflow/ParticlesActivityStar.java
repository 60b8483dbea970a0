// Stand-in for the particle-flow screen (an engine no registry serves): a plain screen with its name.
package com.nfaralli.particleflow;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ParticlesActivityStar extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("ParticlesActivityStar");
        setContentView(text);
    }
}
