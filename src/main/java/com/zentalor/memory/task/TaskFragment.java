package com.zentalor.memory.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import taskhost.TaskHost;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs posted tasks on the UI thread only while resumed. Anything posted earlier is kept in
 * pendingTasks until onResume.
 */
public class TaskFragment extends Fragment implements TaskHost {
    /** Synchronizes access to pendingTasks and resumed */
    public final Object lock = new Object();
    /** Tasks queued until the fragment is resumed */
    public List<Runnable> pendingTasks = new LinkedList<Runnable>();
    public Boolean resumed = false;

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
        synchronized (lock) {
            resumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            resumed = true;
        }
        // Execute all pending tasks
        if (isResumed()) {
            synchronized (lock) {
                // Execute all tasks and empty pendingTasks
                int size = pendingTasks.size();
                while (size-- > 0) {
                    postToUiThread(pendingTasks.remove(0));
                }
            }
        }
    }

    private void queueRunnable(Runnable r) {
        synchronized (lock) {
            pendingTasks.add(r);
        }
    }

    private void postToUiThread(Runnable r) {
        // getActivity() returns null when detached, so this is only reached while resumed.
        getActivity().runOnUiThread(r);
    }

    //region TaskHost
    @Override
    public void postTask(Runnable r) {
        // The own flag is set after super.onResume, while isResumed is the framework state. A task
        // runs directly only when both are true.
        synchronized (lock) {
            if (resumed && isResumed()) {
                // onResume events have run, the Fragment is visible, normal task handling
                postToUiThread(r);
            } else {
                // Fragment may not be attached to Activity yet, add to queue
                queueRunnable(r);
            }
        }
    }
    //endregion

    /** Runs the task on the thread pool executor */
    @SuppressLint("NewApi")
    public void executeTask(AsyncTask<Void, ?, ?> task) {
        // Runs tasks in parallel on the shared pool, not on the serial default of execute().
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
