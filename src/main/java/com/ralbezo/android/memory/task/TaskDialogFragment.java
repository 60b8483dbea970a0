/*
 * Dialog fragment that records, under a lock, whether it is resumed, and on resume posts queued
 * Runnables to the UI thread through the host activity.
 */
package com.ralbezo.android.memory.task;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.LinkedList;
import java.util.List;

public class TaskDialogFragment extends DialogFragment {

    private final Object resumeLock = new Object();
    private List<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Guarded by resumeLock; true between onResume and onPause.
     */
    private Boolean resumed = false;

    private void postToUiThread(Runnable toPostOnUiThread) {
        // Needs an attached activity, since the post goes through getActivity().
        getActivity().runOnUiThread(toPostOnUiThread);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (resumeLock) {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (resumeLock) {
            resumed = true;
        }
        // Also checks the framework's own resumed state before draining.
        if (isResumed()) {
            synchronized (resumeLock) {
                // The size is taken once, so the loop runs exactly that many times; removing index
                // 0 posts tasks in the order they were queued.
                int pendingTasksSize = pendingTasks.size();
                while (pendingTasksSize-- > 0) {
                    postToUiThread(pendingTasks.remove(0));
                }
            }
        }
    }

}
