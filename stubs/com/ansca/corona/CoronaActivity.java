// Stand-in for the Corona runtime (an engine no registry serves): a plain screen with its name.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CoronaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("CoronaActivity");
        setContentView(text);
    }
}
