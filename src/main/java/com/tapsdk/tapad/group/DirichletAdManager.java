/*
 * Process-wide singleton that holds the SDK configuration and the application context after the
 * first successful init. It validates init arguments, creates native ad loaders and forwards
 * permission requests to adapter classes by reflection. Init runs only once.
 */
package com.tapsdk.tapad.group;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tapsdk.tapad.AdSdkInitializer2;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.lib_tapadadapter.TapTapADNManagerHolder;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * 广告管理者
 */
@Keep
public class DirichletAdManager {

    /**
     * Guarded by the class lock in init, and volatile so reads outside the lock see the result.
     */
    private static volatile boolean initialized = false;

    public volatile DirichletAdConfig dirichletAdConfig;

    public volatile Context appContext;


    /**
     * The holder idiom creates the instance on first use of get, relying on the JVM's thread-safe
     * class initialization.
     */
    public static final class Holder {
        public static final DirichletAdManager instance = new DirichletAdManager();
    }

    @Keep
    public static DirichletAdManager get() {
        return Holder.instance;
    }

    public boolean checkArgs(final Context context, final DirichletAdConfig config, final DirichletSdk.InitListener initListener) {
        // Only an Application instance passes; an Activity fails with code -1 even though it is a
        // Context.
        if (!(context instanceof Application)) {
            if (initListener != null) {
                initListener.onInitFail(-1, "context 不合法，请输入 Application");
            }
            return false;
        }

        // The media key must be non-empty and at least 64 characters long.
        if (TextUtils.isEmpty(config.mMediaKey) || config.mMediaKey.length() < 64) {
            if (initListener != null) {
                initListener.onInitFail(-1, "mediaKey 不合法");
            }
            return false;
        }

        return true;
    }


    @Keep
    public DirichletAdNative createAdNative(Context context) {
        return new DirichletAdNativeImpl(context);
    }

    public void init(Context context, DirichletAdConfig config) {


        synchronized (DirichletAdManager.class) {
            //多次初始化只使用第一次.
            if (initialized || config == null) {
                return;
            }
            initialized = true;

            dirichletAdConfig = config;
            // Holds the application context rather than the caller's, so a short-lived context is
            // not kept alive by the singleton.
            appContext = context.getApplicationContext();

            AdSdkInitializer2.INSTANCE.initialize(context);
        }
    }

    public void requestPermissionIfNecessary(Context context) {
        // The adapter class is looked up by name, so a missing adapter only throws here; the
        // exception is swallowed and the next adapter is still tried.
        try {
            Class<?> clazz = Class.forName("com.tapsdk.tapad.lib_csjadapter.TapCSJManagerHolder");
            Method initMethod = clazz.getMethod("requestPermissionIfNecessary", Context.class);
            initMethod.invoke(null, context);
        } catch (Throwable e) {

        }

        try {
            WeakHashMap<Context, TapAdNative> tapAdNativeMap = TapTapADNManagerHolder.tapAdNativeMap;
            Method initMethod = TapTapADNManagerHolder.class.getMethod("requestPermissionIfNecessary", Context.class);
            initMethod.invoke(null, context);
        } catch (Throwable e) {

        }
    }


}
