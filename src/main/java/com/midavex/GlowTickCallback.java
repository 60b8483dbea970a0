/*
 * Shake listener that, once the activity's view exists, resets the view's scene to the current
 * wall-clock time and then clears the activity's canvas.
 */
package com.midavex;

class GlowTickCallback implements ShakeListener
{
    final GlowActivityStar activity;

    GlowTickCallback(GlowActivityStar aActivity)
    {
        activity = aActivity;
    }

    @Override
    public void onShake()
    {
        GlowView glowView = activity.glowView;
        if(glowView != null)
        {
            glowView.scene.reset(System.currentTimeMillis());
            activity.clearCanvas();
        }
    }
}
