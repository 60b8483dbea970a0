/*
 * A GlowController whose attachRenderer gives it the scene to draw. The delegate's save uses this
 * controller's captureFrame.
 */
package com.zentalor.glow;

import android.content.Context;

import com.midavex.GlowController;

/** The GL renderer of {@link GlowView}: draws the attached painting each frame. */
public class GlowHelper extends GlowController {
    public GlowHelper(Context context) {
        super(context);
    }

    public void attachRenderer(ActivityLifecycleDelegate delegate) {
        setScene(delegate);
    }
}
