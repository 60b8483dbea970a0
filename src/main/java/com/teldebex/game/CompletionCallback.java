package com.teldebex.game;

/**
 * Callback interface used to detect when an event has finished.
 */
public interface CompletionCallback {

    /**
     * Called when an event has finished.
     */
    public void onComplete();
}
