/*
 * Talks to the earnings backend. post sends a form-encoded POST to the base URL from
 * NetworkGlobalObjects and returns the body text. queryMoney runs that post on the background
 * executor from AppServices and parses the BaseResult envelope with Gson. It then stores the
 * server-given appId in the "money" preferences and hands the result back on the UI executor.
 * getAppId reads the stored id, which stays empty until a query has stored one.
 */
package api;

import android.content.Context;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zentalor.money.bean.BaseResult;
import com.zentalor.money.bean.MoneyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.AppServices;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls of the earnings (money) screen on the drawapi server. The money account's appId is given
 * by the server on the first query and kept in the prefs file "money".
 */
public final class ApiHelper {
    private static final String PREFS = "money";
    private static final String KEY_APP_ID = "app_id";

    /** Set once a reward ad was watched; one reward a day, kept in memory only. */
    public static boolean dailyLimitReached = false;

    private ApiHelper() {
    }

    public static String getAppId(Context context) {
        // Returns "" while no id has been stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_APP_ID, "");
    }

    private static void saveAppId(Context context, String appId) {
        // apply writes to disk in the background, while readers of the same preferences see the
        // new id at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_APP_ID, appId).apply();
    }

    /** Posts the fields as a form and returns the answer's text, or "" when the call fails. Blocking. */
    public static String post(String path, HashMap<String, Object> params) {
        // Every value goes through String.valueOf, so an Integer 3 is sent as "3" and a null value
        // as "null".
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // One leading slash is dropped because the path is appended straight to the base, so
        // "/money/kids/query" joins cleanly to a base ending in "/".
        String url = NetworkGlobalObjects.INSTANCE.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // execute blocks the calling thread, so this belongs off the main thread;
        // try-with-resources closes the response on every path.
        try (Response response = NetworkGlobalObjects.INSTANCE.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // An HTTP error, a missing body and an IOException all end as "", so callers only test
            // isEmpty and cannot tell the cases apart.
            if (!response.isSuccessful() || body == null) {
                return "";
            }
            return body.string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Asks for the account's balance, reporting adCount newly watched reward ads; the answer (null
     * on failure) reaches the callback on the main thread.
     */
    public static void queryMoney(Context context, String appId, int adCount, Consumer<MoneyResult> callback) {
        // The application context is taken before the thread hop, so the background work holds it
        // rather than the calling screen.
        Context appContext = context.getApplicationContext();
        AppServices.executors.get().background().execute(() -> {
            MoneyResult money = null;
            HashMap<String, Object> map = new HashMap<>();
            map.put("appId", appId);
            map.put("adCount", adCount);
            // The blocking post, made here on the background executor.
            String response = post("/money/kids/query", map);
            if (!response.isEmpty()) {
                try {
                    // The TypeToken keeps the generic MoneyResult type for Gson; malformed JSON is
                    // caught and leaves money null.
                    BaseResult<MoneyResult> result = new Gson().fromJson(response, new TypeToken<BaseResult<MoneyResult>>() {
                    }.getType());
                    money = result == null ? null : result.getData();
                } catch (JsonSyntaxException ignored) {
                }
            }
            // Only a non-empty appId overwrites the stored one, so a failed or id-less answer
            // keeps the previous value.
            if (money != null && money.getAppId() != null && !money.getAppId().isEmpty()) {
                saveAppId(appContext, money.getAppId());
            }
            // Copied into a local that is never reassigned, because money changes above and the
            // lambda needs an effectively final capture.
            MoneyResult answer = money;
            // The callback always runs on the UI executor, with null for any failure.
            AppServices.executors.get().ui().execute(() -> callback.accept(answer));
        });
    }
}
