/*
 * A touch listener that gives every event to the glow view's gesture detector and returns false,
 * so the event still reaches the view's own touch handling. The activity's glowView must already
 * exist when touches arrive, because it is used without a check.
 */
package com.zentalor.glow;

import android.view.MotionEvent;
import android.view.View;

/** Feeds each touch to the view's gesture detector and returns false, so the view still draws it. */
public class GlowTouchListener implements View.OnTouchListener {
    final GlowActivityStar activity;

    public GlowTouchListener(GlowActivityStar activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.glowView.gestureDetector.onTouchEvent(event);
        return false;
    }
}
