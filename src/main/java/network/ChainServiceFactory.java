/*
 * Hands out Retrofit service proxies for the chain-drawing app, admin and media APIs, all made
 * from one lazily built Retrofit instance. Every factory method goes through retrofit(), which
 * asks BackendUrl for the current base and compares it with the cached retrofitBase. The OkHttp
 * client adds the session token through the ViewClickHelper interceptor, and callbacks are posted
 * to the main looper.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landador.admin.service.ChainAdminChainService;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.service.ChainAppMediaService;
import com.zentalor.network.BackendUrl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import r5.ViewClickHelper;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the chain-drawing clients (app, admin, media) on one Retrofit. Every request carries the
 * signed-in user's token in the same header as the drawing community's upload client.
 */
public final class ChainServiceFactory {

    public static final String BASE_URL = "https://doodle.example/";

    /**
     * Cached together with retrofitBase; both are written only inside the synchronized retrofit(),
     * so they always describe the same build.
     */
    private static Retrofit retrofit;
    private static String retrofitBase;

    private ChainServiceFactory() {
    }

    public static ChainAppChainService create(Context context) {
        return retrofit(context).create(ChainAppChainService.class);
    }

    public static ChainAdminChainService createAdminService(Context context) {
        return retrofit(context).create(ChainAdminChainService.class);
    }

    /**
     * Same as createAdminService; each call asks the cached Retrofit for a fresh proxy.
     */
    public static ChainAdminChainService getAdminService(Context context) {
        return createAdminService(context);
    }

    public static ChainAppMediaService createMediaService(Context context) {
        return retrofit(context).create(ChainAppMediaService.class);
    }

    /** One shared client; rebuilt only when the backend setting changes the base URL. */
    public static synchronized Retrofit retrofit(Context context) {
        // The base is recomputed on every call, so a backend switch applies to services created
        // afterwards, while proxies made earlier keep their old base.
        String base = BackendUrl.of(BASE_URL);
        if (retrofit == null || !base.equals(retrofitBase)) {
            // Allows 15 s to connect and 30 s per read. The interceptor runs on every request and
            // adds the Bearer header whenever a token is stored.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new ViewClickHelper())
                    .build();
            // Answers are handled on the main thread, where the screens touch their views.
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Set only after build() returns, so if baseUrl rejects a malformed value and throws,
            // the previous pair stays as it was.
            retrofitBase = base;
        }
        return retrofit;
    }
}
