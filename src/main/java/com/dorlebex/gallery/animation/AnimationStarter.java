/*
 * Starts a factory-built animation on a view after handing the callback to the factory.
 */
package com.dorlebex.gallery.animation;

import android.view.View;
import android.view.animation.Animation;

public class AnimationStarter {

    public static void start(View view, AnimationFactory animationFactory, CompletionCallback callback){
        // The callback is registered first so it is in place before the animation is built and
        // run.
        animationFactory.setCompletionCallback(callback);
        Animation animation = animationFactory.createAnimation(view);
        view.startAnimation(animation);
    }

}
