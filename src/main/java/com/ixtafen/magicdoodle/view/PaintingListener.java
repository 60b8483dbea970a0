/*
 * Host callbacks for touch lock, touch events, playback state and replay progress in percent.
 */
package com.ixtafen.magicdoodle.view;

public interface PaintingListener {

    void onTouchUp();
    void onPlaybackChanged(boolean playing);
    void touchDown();
    boolean isTouchLocked();
    void onProgress(int tempColor);
}
