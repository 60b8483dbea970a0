/*
 * Holds one WeChat API handle for the app, which register creates against the application instance
 * and APP_ID. shareWebpage creates the handle lazily if register was not called. It then checks
 * that WeChat is installed and sends a web-page message with MarketHelper's share link, using the
 * app name as both title and description, to a single chat.
 */
package com.zentalor.business.common;

import android.widget.Toast;

import com.teldebex.game.TrafficApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentalor.R;
import com.zentalor.dialog.MarketHelper;

/**
 * Registers the app with WeChat at start and shares the app's page into a WeChat chat.
 */
public final class WxShareHelper {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Shared by both methods, and replaced each time register is called.
     */
    private static IWXAPI api;

    private WxShareHelper() {
    }

    public static void register() {
        api = WXAPIFactory.createWXAPI(TrafficApp.instance, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /** Returns whether WeChat took the share; without WeChat a toast says it must be installed. */
    public static boolean shareWebpage() {
        if (api == null) {
            register();
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(TrafficApp.instance, R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject(MarketHelper.INSTANCE.getShareUrl());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = TrafficApp.instance.getString(R.string.app_name);
        msg.description = msg.title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes the transaction tag differ between requests, so responses can be
        // told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // True means only that the request was handed to WeChat, not that the user finished
        // sharing.
        return api.sendReq(req);
    }
}
