/*
 * Base activity that forwards its create, start, stop and destroy events to registered listeners
 * in registration order, each after the superclass handler has run. Only listeners added before
 * onCreate receive that event; later ones get the remaining events. EmptyLifecycleListener
 * implements every method as a no-op, so a subclass of it overrides only the events it needs.
 */
package com.zentalor.business.common.crop;

import android.os.Bundle;

import com.zentalor.StarBaseActivity;

import java.util.ArrayList;

abstract class CropBaseActivity extends StarBaseActivity {

    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public CropBaseActivity() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener must not add or remove listeners from inside a callback, because changing the
        // list during this for-each loop can throw ConcurrentModificationException.
        for (LifecycleListener listener : listeners) {
            listener.onCreate(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onDestroy(this);
        }
    }

    /**
     * 添加生命周期监听器。
     * @param listener 监听器。
     */
    public void addListener(LifecycleListener listener) {
        // Duplicates are found by equals and ignored, so a listener is notified once per event.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    /**
     * 移除生命周期监听器。
     * @param listener 监听器。
     */
    public void removeListener(LifecycleListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    public interface LifecycleListener {

        void onCreate(CropBaseActivity activity);

        void onStart(CropBaseActivity activity);

        void onStop(CropBaseActivity activity);

        void onDestroy(CropBaseActivity activity);
    }

    public static class EmptyLifecycleListener implements LifecycleListener {

        @Override
        public void onCreate(CropBaseActivity activity) {
        }

        @Override
        public void onStart(CropBaseActivity activity) {
        }

        @Override
        public void onStop(CropBaseActivity activity) {
        }

        @Override
        public void onDestroy(CropBaseActivity activity) {
        }
    }

}
