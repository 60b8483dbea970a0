/*
 * Touch listener that asks the owning activity to reset its overlays when a finger first goes
 * down. It then returns false, so the touch is not consumed and the view's own handling still
 * runs.
 */
package com.midavex;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener  implements View.OnTouchListener {

    final GlowActivityStar activity;

    ActivityTouchListener(GlowActivityStar aActivity)
    {
            activity = aActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            activity.resetOverlays();
        }

        return false;
    }

}
