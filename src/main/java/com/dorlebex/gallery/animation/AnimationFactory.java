/*
 * Abstract producer of view animations that also accepts a callback to run once the animation
 * finishes.
 */
package com.dorlebex.gallery.animation;

import android.view.View;
import android.view.animation.Animation;

public abstract class AnimationFactory {
    public abstract void setCompletionCallback(CompletionCallback callback);

    public abstract Animation createAnimation(View view);
}
