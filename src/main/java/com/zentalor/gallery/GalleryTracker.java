/*
 * Keeps a static list of close callbacks that gallery screens register and unregister.
 * requestClose passes the type to each of them, and trackContinue writes a debug log line.
 */
package com.zentalor.gallery;

import android.util.Log;

import java.util.ArrayList;

/** Lets a gallery list close the open gallery screens, and logs "continue" taps. */
public final class GalleryTracker {
    /**
     * Callbacks stay referenced here until unregister, so a screen must unregister when it goes
     * away.
     */
    private static final ArrayList<CloseCallback> callbacks = new ArrayList<>();

    private GalleryTracker() {
    }

    public interface CloseCallback {
        void onCloseRequested(int type);
    }

    public static synchronized void register(CloseCallback callback) {
        // A second registration of the same callback is ignored, so it hears each request once.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public static synchronized void unregister(CloseCallback callback) {
        callbacks.remove(callback);
    }

    public static void requestClose(int type) {
        ArrayList<CloseCallback> copy;
        synchronized (GalleryTracker.class) {
            // The list is copied under the lock and called outside it. A callback can then
            // unregister itself during the loop without a ConcurrentModificationException, and no
            // lock is held while callbacks run.
            copy = new ArrayList<>(callbacks);
        }
        for (CloseCallback c : copy) c.onCloseRequested(type);
    }

    public static void trackContinue(int type) {
        Log.d("GalleryTracker", "continue type " + type);
    }
}
