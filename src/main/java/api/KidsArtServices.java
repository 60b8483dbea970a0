/*
 * Hands out Retrofit proxies for the app and admin APIs, all created from one cached Retrofit.
 * retrofit resolves the base URL through BackendUrl.of on each call and rebuilds when the result
 * differs from the base the cache was built for. Callbacks are delivered through a main-looper
 * Handler. The many getter names are aliases of getAppService or getAdminService.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galratia.admin.service.KaAdminGalraTiaService;
import com.galratia.app.service.KaAppGalraTiaService;
import com.zentalor.network.BackendUrl;

import java.util.concurrent.TimeUnit;

import device.DeviceUtils;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the kid-art clients (app and admin) on one Retrofit. The device is the identity on this
 * backend: every request carries this install's device id in the X-Device-Id header. Callbacks
 * run on the main thread.
 */
public final class KidsArtServices {

    public static final String BASE_URL = "https://kidart.example/";
    public static final String DEVICE_HEADER = "X-Device-Id";

    /**
     * The cached instance and the base it was built for; both are read and written only inside the
     * synchronized retrofit method.
     */
    private static Retrofit retrofit;
    private static String retrofitBase;

    private KidsArtServices() {
    }

    /**
     * create runs on every call, so each call returns a new proxy over the shared client.
     */
    public static KaAppGalraTiaService getAppService(Context context) {
        return retrofit(context).create(KaAppGalraTiaService.class);
    }

    public static KaAppGalraTiaService get(Context context) {
        return getAppService(context);
    }

    public static KaAppGalraTiaService getInstance(Context context) {
        return getAppService(context);
    }

    public static KaAppGalraTiaService create(Context context) {
        return getAppService(context);
    }

    public static KaAppGalraTiaService getService(Context context) {
        return getAppService(context);
    }

    public static KaAppGalraTiaService getApiService(Context context) {
        return getAppService(context);
    }

    public static KaAppGalraTiaService getGalraTiaService(Context context) {
        return getAppService(context);
    }

    public static KaAdminGalraTiaService getAdminService(Context context) {
        return retrofit(context).create(KaAdminGalraTiaService.class);
    }

    public static KaAdminGalraTiaService adminService(Context context) {
        return getAdminService(context);
    }

    /** One shared client; rebuilt only when the backend setting changes the base URL. */
    public static synchronized Retrofit retrofit(Context context) {
        // Resolved on every call, so a backend switch takes effect on the next service request;
        // proxies created earlier keep the old base.
        String base = BackendUrl.of(BASE_URL);
        if (retrofit == null || !base.equals(retrofitBase)) {
            // Set up before the client exists, so the interceptor never reads an id that
            // DeviceUtils has not yet prepared.
            DeviceUtils.initDeviceId(context.getApplicationContext());
            // The interceptor reads getDeviceId for each request rather than once at build time,
            // and header replaces any X-Device-Id a caller set; timeouts are 15 s to connect and
            // 30 s to read.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header(DEVICE_HEADER, DeviceUtils.getDeviceId())
                            .build()))
                    .build();
            // Retrofit rejects a base URL without a trailing "/", so whatever BackendUrl.of
            // returns needs one; posting to the main looper lets enqueue callbacks touch views
            // directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // Recorded only after a successful build; if the build throws, the old pair stays and
            // the next call tries again.
            retrofitBase = base;
        }
        return retrofit;
    }
}
