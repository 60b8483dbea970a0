/*
 * Builds one Retrofit client with a Gson converter in the static initializer, when the class is
 * first used. It exposes the generated GlobalNetworkService alongside a separately created
 * ApiClient, and both are set once and never replaced.
 */
package com.zentalor.network;

import android.os.Handler;
import android.os.Looper;

import com.zentalor.foundation.networkdata.GlobalNetworkService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitHolder {

    public static final RetrofitHolder INSTANCE = new RetrofitHolder();
    private static final GlobalNetworkService networkService;
    private static final ApiClient repository;

    private RetrofitHolder() {
    }

    public final ApiClient getRepository() {
        return repository;
    }

    public final GlobalNetworkService getNetworkService() {
        return networkService;
    }

    static {
        // The Handler::post method reference serves as the Executor, and its boolean result is
        // ignored.
        Object service = (new Retrofit.Builder())
                .baseUrl(BackendUrl.of("https://www.app-service.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers come back on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(GlobalNetworkService.class);
        networkService = (GlobalNetworkService) service;
        repository = new ApiClient();
    }
}
