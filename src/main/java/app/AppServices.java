/*
 * Gives screens their two executors through a fixed chain: AppServices.executors.get() returns one
 * shared Executors object, whose background and ui methods look up ApiClient's executors on each
 * call.
 */
package app;

import com.zentalor.network.ApiClient;

import java.util.concurrent.Executor;

/**
 * The executors the screens run work on: background for network and disk, ui for results.
 */
public final class AppServices {
    public static final Provider executors = new Provider();

    private AppServices() {
    }

    public static final class Provider {
        /**
         * Created once with the Provider, so get() always returns the same object.
         */
        private final Executors instance = new Executors();

        public Executors get() {
            return instance;
        }
    }

    public static final class Executors {
        public Executor background() {
            return ApiClient.INSTANCE.backgroundExecutor();
        }

        public Executor ui() {
            return ApiClient.INSTANCE.mainThreadExecutor();
        }
    }
}
