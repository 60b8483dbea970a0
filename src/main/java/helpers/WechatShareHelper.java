/*
 * Creates the WeChat API object for the app id, registers it and keeps it in a static field; each
 * later call to register replaces it.
 */
package helpers;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Registers the app with WeChat so later shares can go through it. */
public final class WechatShareHelper {
    private static IWXAPI api;

    private WechatShareHelper() {
    }

    public static void register(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }
}
