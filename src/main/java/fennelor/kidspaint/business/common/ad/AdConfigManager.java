/*
 * Keeps one ad configuration, fetched from a server and persisted as JSON in SharedPreferences,
 * and hands out ad slot ids from it. requestAdConfig first restores the last saved JSON into the
 * shared static field, then starts an asynchronous request whose successful result replaces that
 * field and is saved again. Each id getter reads the field once and falls back to a fixed literal
 * when no config is held or the value is empty, so callers always get a string whether or not a
 * fetch has finished. The two app-id getters return fixed strings and ignore the config.
 */
package fennelor.kidspaint.business.common.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.teldebex.game.TrafficApp;
import com.galratia.common.bean.BaseResponse;

import fennelor.kidspaint.foundation.NetworkGlobalObjects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdConfigManager {


    private static final Gson gson = new Gson();
    /**
     * Shared between the network callback and the getters; volatile so a newly assigned config is
     * seen by readers without locking. Stays null until the prefs load or a fetch succeeds.
     */
    private static volatile AppAdConfigBean cachedConfig;
    private static final String PREFS_NAME = "ad_config_prefs";
    private static final String KEY_CONFIG_JSON = "ad_config_json";
    private static final String TAG = "AdConfigManager";

    private static volatile int failCount = 0;

    /**
     * 广告平台。
     */
    public enum AdProvider {
        PANGLE,
        GDT
    }

    public interface AdConfigCallback {
    }

    /**
     * The prefs load runs first so getters already have the last saved values while the request is
     * pending; the fetch passes type 0 and no callback.
     */
    public static void requestAdConfig(String platform) {
        loadConfigFromPrefs();
        fetchAdConfig(platform, 0, null);
    }


    // 从服务器拉取广告配置，成功后缓存到内存并写入 SharedPreferences
    private static void fetchAdConfig(String platform, int type, final AdConfigCallback callback) {
        // enqueue runs the request asynchronously, so this method returns before any response
        // arrives.
        Call<BaseResponse<AppAdConfigBean>> call = NetworkGlobalObjects.INSTANCE.getZjAdConfigService().getAdConfig(type, platform);
        call.enqueue(new Callback<BaseResponse<AppAdConfigBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<AppAdConfigBean>> call, Response<BaseResponse<AppAdConfigBean>> response) {
                // Each check below returns without touching the cache, so a failed or partial
                // reply keeps whatever config was already held.
                if (!response.isSuccessful()) {
                    Log.w(TAG, "getAdConfig failed, code=" + response.code());
                    return;
                }
                BaseResponse<AppAdConfigBean> body = response.body();
                if (body == null) {
                    Log.w(TAG, "getAdConfig body is null");
                    return;
                }
                // A successful HTTP reply can still carry a nonzero code in the body, which is
                // treated as failure.
                if (body.getCode() != 0) {
                    Log.w(TAG, "getAdConfig status=" + body.getCode());
                    return;
                }

                AppAdConfigBean config = body.getResult();
                if (config == null) {
                    Log.w(TAG, "getAdConfig result is null");
                    return;
                }

                // Assigned before saving, so getters see the new ids even when the prefs write is
                // skipped because the application context is missing.
                cachedConfig = config;
                failCount = 0;
                saveConfigToPrefs(config);

                Log.d(TAG, "Ad config loaded from server: " + config.toString());
            }

            @Override
            public void onFailure(Call<BaseResponse<AppAdConfigBean>> call, Throwable t) {
                // Network errors are only logged; no retry is scheduled here.
                Log.w(TAG, "getAdConfig onFailure: " + t.getMessage(), t);

            }
        });
    }


    public static String getPangleAppId() {
        return "YOUR_PANGLE_APP_ID";
    }

    public static String getGdtAppId() {
        return "YOUR_GDT_APP_ID";
    }

    public static String getBannerPangleId() {
        // Read once into a local so the null check and the returned value come from the same
        // object even if the callback replaces the field in between.
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getBannerPangleId())) {
            return cfg.getBannerPangleId();
        }
        return "YOUR_BANNER_PANGLE_ID";
    }

    public static int getBannerPangleFirstCount() {
        AppAdConfigBean cfg = cachedConfig;
        // A null or non-positive count falls back to 50; for example a config value of 0 yields
        // 50, while a value of 3 yields 3.
        if (cfg != null && cfg.getBannerPangleFirstCount() != null && cfg.getBannerPangleFirstCount() > 0) {
            return cfg.getBannerPangleFirstCount();
        }

        return 50;
    }

    public static String getBannerGdtId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getBannerGdtId())) {
            return cfg.getBannerGdtId();
        }
        return "YOUR_BANNER_GDT_ID";
    }

    public static String getSplashPangleId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getSplashPangleId())) {
            return cfg.getSplashPangleId();
        }
        return "YOUR_SPLASH_PANGLE_ID";
    }

    public static String getSplashGdtId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getSplashGdtId())) {
            return cfg.getSplashGdtId();
        }
        return "YOUR_SPLASH_GDT_ID";
    }

    public static String getInterstitialPangleId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getInterstitialPangleId())) {
            return cfg.getInterstitialPangleId();
        }
        return "YOUR_INTERSTITIAL_PANGLE_ID";
    }

    public static String getInterstitialGdtId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getInterstitialGdtId())) {
            return cfg.getInterstitialGdtId();
        }
        return "YOUR_INTERSTITIAL_GDT_ID";
    }

    public static String getRewardGdtId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getRewardGdtId())) {
            return cfg.getRewardGdtId();
        }
        return "YOUR_REWARD_GDT_ID";
    }

    public static String getRewardPangleId() {
        AppAdConfigBean cfg = cachedConfig;
        if (cfg != null && !TextUtils.isEmpty(cfg.getRewardPangleId())) {
            return cfg.getRewardPangleId();

        }

        return "YOUR_REWARD_PANGLE_ID";
    }


    public static void loadConfigFromPrefs() {
        // Returns early once a config is held, so a config already in memory is not replaced by
        // the saved JSON.
        if (cachedConfig != null) {
            return;
        }
        // If the application instance is not yet set, nothing is loaded and the getters keep
        // returning their fallbacks.
        Context appCtx = TrafficApp.instance;
        if (appCtx == null) {
            Log.w(TAG, "loadConfigFromPrefs: context is null");
            return;
        }
        SharedPreferences prefs = appCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_CONFIG_JSON, null);
        if (TextUtils.isEmpty(json)) {
            Log.d(TAG, "loadConfigFromPrefs: no cached config");
            return;
        }

        try {
            // Malformed JSON is logged and ignored, leaving the cache null; a null result from
            // Gson is likewise skipped.
            AppAdConfigBean cfg = gson.fromJson(json, AppAdConfigBean.class);
            if (cfg != null) {
                cachedConfig = cfg;
                failCount = 0;
                Log.d(TAG, "loadConfigFromPrefs: loaded " + cfg.toString());
            }
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "loadConfigFromPrefs: json parse error", e);
        }
    }

    /**
     * 将广告配置对象序列化为 JSON 存入 SharedPreferences。
     */
    private static void saveConfigToPrefs(AppAdConfigBean cfg) {
        if (cfg == null) {
            return;
        }
        Context appCtx = TrafficApp.instance;
        if (appCtx == null) {
            Log.w(TAG, "saveConfigToPrefs: context is null");
            return;
        }
        SharedPreferences prefs = appCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = gson.toJson(cfg);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        prefs.edit().putString(KEY_CONFIG_JSON, json).apply();
        Log.d(TAG, "saveConfigToPrefs: saved " + json);
    }
}
