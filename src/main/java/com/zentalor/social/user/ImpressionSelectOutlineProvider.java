/*
 * Clips a view to a rounded rectangle that covers its current size.
 */
package com.zentalor.social.user;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rect outline (20dp corners) for the impression picker dialog.
 */
public class ImpressionSelectOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public ImpressionSelectOutlineProvider(Context context) {
        // The radius is converted to pixels once, so density 3 gives 60 px.
        radius = 20 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Width and height are read on each call, so the outline follows resizes.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
