/*
 * Rebuilds a confetti view's pieces each time its animator repeats, so every cycle falls from new
 * random positions.
 */
package com.galratia.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ConfettiRepeatListener extends AnimatorListenerAdapter {
    private final KaConfettiView confettiView;

    public ConfettiRepeatListener(KaConfettiView view) {
        this.confettiView = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        KaConfettiView.refreshPieces(confettiView);
    }
}
