/*
 * Fragment that runs Runnables on the UI thread only while it is resumed. runWhenResumed posts a
 * task at once when both its own flag and the framework's isResumed agree, and queues it
 * otherwise. onResume sets the flag and posts the queue in order, and onPause clears the flag. All
 * reads and writes of the flag and the queue go through resumeLock.
 */
package com.ralbezo.android.memory.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

public class TaskFragment extends Fragment {

    private final Object resumeLock = new Object();
    private List<Runnable> pendingTasks = new LinkedList<>();
    private Boolean resumed = false;

    private void postToUiThread(Runnable toPostOnUiThread) {
        getActivity().runOnUiThread(toPostOnUiThread);
    }

    /**
     * When called from runWhenResumed this re-enters resumeLock, which Java monitors allow without
     * blocking.
     */
    private void enqueue(Runnable toPostOnUiThread) {
        synchronized (resumeLock) {
            pendingTasks.add(toPostOnUiThread);
        }
    }

    public void runWhenResumed(final Runnable toPostOnUiThread) {
        synchronized (resumeLock) {
            // Both must hold; if either is false, e.g. after onPause set resumed to false, the
            // task waits in the queue for the next onResume.
            if (resumed && isResumed()) {
                postToUiThread(toPostOnUiThread);
            } else {
                // Otherwise queue it up to run later.
                enqueue(toPostOnUiThread);
            }
        }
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
        if (isResumed()) {
            synchronized (resumeLock) {
                // Snapshotting the size bounds the loop to the tasks present now and keeps FIFO
                // order through remove(0).
                int pendingTasksSize = pendingTasks.size();
                while (pendingTasksSize-- > 0) {
                    postToUiThread(pendingTasks.remove(0));
                }
            }
        }
    }

}
