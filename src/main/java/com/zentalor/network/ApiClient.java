/*
 * Gives screens one shared service handle and two executors. The background executor is a single
 * thread that runs tasks one at a time in submission order, and the main executor posts each task
 * to the main looper.
 */
package com.zentalor.network;

import android.os.Handler;
import android.os.Looper;

import com.zentalor.foundation.networkdata.GlobalNetworkService;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app-service client and the two executors the screens use: a background thread for disk
 * and network work, and the main thread for the results.
 */
public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * diskIO, getExecutor and backgroundExecutor all return this one thread, so tasks sent through
     * any of them run one after another.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Executor main = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public ApiClient() {
    }

    public GlobalNetworkService getService() {
        // The service comes from RetrofitHolder on every call; no copy is kept here.
        return RetrofitHolder.INSTANCE.getNetworkService();
    }

    public Executor diskIO() {
        return background;
    }

    public Executor getExecutor() {
        return background;
    }

    public Executor backgroundExecutor() {
        return background;
    }

    public Executor mainThread() {
        return main;
    }

    public Executor mainThreadExecutor() {
        return main;
    }
}
