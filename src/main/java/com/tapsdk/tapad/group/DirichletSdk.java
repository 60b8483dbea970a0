/*
 * Public entry point that checks arguments, initializes the manager, stores the application
 * context once, then passes the listener on to the config manager. A failed check or a missing
 * application context is reported through onInitFail.
 */
package com.tapsdk.tapad.group;

import android.content.Context;

import androidx.annotation.Keep;

import com.tapsdk.tapad.group.config.AdConfigManager;
import com.tapsdk.tapad.group.utils.DirichletADLogger;

import internal.AppContextHolder;

@Keep
public class DirichletSdk {

    @Keep
    public interface InitListener {
        void onInitSuccess();

        void onInitFail(int errCode, String errMsg);
    }

    @Keep
    public static void init(final Context context, final DirichletAdConfig config, final InitListener initListener) {
        if (!DirichletAdManager.get().checkArgs(context, config, initListener)) {
            return;
        }
        DirichletAdManager.get().init(context, config);
        // The holder keeps the first non-null application context; later inits do not replace it.
        synchronized (AppContextHolder.class) {
            if (AppContextHolder.appContext == null) {
                AppContextHolder.appContext = context.getApplicationContext();
            }
        }
        // getApplicationContext can return null, so the holder is checked again here before the
        // config manager is started.
        if (AppContextHolder.appContext == null) {
            DirichletADLogger.e("请使用 application context 初始化");
            if (initListener != null) {
                initListener.onInitFail(-1, "请使用 application context 初始化");
            }
        } else {
            AdConfigManager.getInstance().init(context, config, initListener);
        }
    }


    @Keep
    public static int getVersion() {
        return 40102000;
    }

    @Keep
    public static void sedThirdSdkVersion(AdNetworkType networkType, String name, String version) {
        AdConfigManager.getInstance().setThirdSdkVersion(networkType, name, version);
    }
}
