/*
 * Single-method hook that animation code calls when an animation finishes.
 */
package com.dorlebex.gallery.animation;

public interface CompletionCallback {
    public void onComplete();
}
