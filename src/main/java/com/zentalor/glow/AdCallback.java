/*
 * A ShakeListener that clears the activity's strokes on each shake, but only once the glow view
 * exists, so a shake before setup does nothing.
 */
package com.zentalor.glow;

import com.midavex.ShakeListener;

/** A shake of the phone clears the painting. */
public class AdCallback implements ShakeListener {
    final GlowActivityStar activity;

    public AdCallback(GlowActivityStar activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        if (activity.glowView != null) {
            activity.clearStrokes();
        }
    }
}
