/*
 * Builds a two-phase press bounce: the view shrinks to 80% about its center, then a chained
 * animation grows it back to full size, and only that second phase fires the completion callback.
 * The callback is wrapped in a listener kept in a field, and that field is read when the shrink
 * phase ends, so the listener set most recently by then is the one attached to the grow phase.
 */
package com.dorlebex.gallery.animation;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;

public class BounceAnimationFactory extends AnimationFactory{

    /**
     * Whole bounce length in ms; the shrink phase gets half by integer division (67 ms) and the
     * grow phase the full 135 ms.
     */
    private final int duration = 135;
    private AnimationListener completionListener;

    @Override
    public void setCompletionCallback(final CompletionCallback callback) {
        completionListener = new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null callback still lets the bounce finish, just without notification.
                if(callback != null){
                    callback.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    @Override
    public Animation createAnimation(final View view) {
        ScaleAnimation scaleAnim = new ScaleAnimation(
                1, 0.8f,
                1, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        // Fill-after holds the view at 80% between the end of the shrink phase and the start of
        // the grow phase.
        scaleAnim.setFillAfter(true);
        scaleAnim.setDuration(duration/2);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation inner = new ScaleAnimation(
                        0.8f, 1,
                        0.8f ,1,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                );


                inner.setFillAfter(true);
                inner.setDuration(duration);
                inner.setInterpolator(new AccelerateInterpolator());
                inner.setAnimationListener(completionListener);
                // Starting a new animation on the same view replaces the finished shrink phase.
                view.startAnimation(inner);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return scaleAnim;
    }

}
