/*
 * Shares the current drawing: a click asks the glow view's helper to capture a bitmap, and
 * shareBitmap passes the result to ImageShareUtil with a ShareCallback.
 */
package com.zentalor.glow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import share.ImageShareUtil;
import fennelor.kidspaint.common.SafeClickListener;

public class ShareClickListener extends SafeClickListener {

    public final GlowActivityStar glowActivity;

    public ShareClickListener(GlowActivityStar glowActivity, Activity activity) {
        super(activity);
        this.glowActivity = glowActivity;
    }

    @Override
    public void onSafeClick(View v) {
        glowActivity.glowView.glowHelper.capture(this::shareBitmap);
        // The view renders only on request, so this makes it draw a frame after the capture is
        // queued.
        glowActivity.glowView.requestRender();
    }

    public final void shareBitmap(Bitmap bitmap) {
        // A null capture shares nothing.
        if (bitmap == null) return;
        ImageShareUtil.shareImage(glowActivity, bitmap, false, false, null,
                new ShareCallback(this), null);
    }
}
