/*
 * Singleton that hands out the network repository's disk-IO executor for background work and its
 * main-thread executor for results, looking them up through RetrofitHolder on every call.
 */
package f5;

import com.zentalor.network.RetrofitHolder;

import java.util.concurrent.Executor;

/**
 * The app-wide executors the glow dialogs use: a worker for building lists and the main thread
 * for handing them to adapters (the same executors as the network client's).
 */
public final class AdSessionHolder {
    private static final AdSessionHolder INSTANCE = new AdSessionHolder();

    public static AdSessionHolder getAppInstance() {
        return INSTANCE;
    }

    public Executor getWorkerExecutor() {
        return RetrofitHolder.INSTANCE.getRepository().diskIO();
    }

    public Executor getMainExecutor() {
        return RetrofitHolder.INSTANCE.getRepository().mainThread();
    }
}
