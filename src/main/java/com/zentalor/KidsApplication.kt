/*
 * Sets up the application process: attachBaseContext installs MultiDex, then onCreate publishes
 * the instance to the companion, builds an ordered InitChain that ChainRunner, AdLoader and
 * DialogHelper all share, configures AdManager, pre-initialises UMConfigure with the channel from
 * manifest meta-data, and finally installs itself as the default uncaught-exception handler. The
 * companion holds the shared instance that channel and initSdks read, so both need onCreate to
 * have run first. initSdks is a separate entry that starts the remaining SDKs, including
 * KidsCommonManager on a background thread. For a non-null throwable, a crash starts a Looper
 * thread and is then passed on to the handler that was installed before this one.
 */
package com.zentalor

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Process
import android.webkit.WebView
import androidx.multidex.MultiDex
import ba.AppInitAnalytics
import ba.AppInitFirst
import ba.AppInitKeys
import ba.AppInitStorage
import ba.AppInitUser
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import f8.AdConfig
import f8.AdManager
import j5.PushManager
import q5.UserSessionManager
import fennelor.kidspaint.common.KidsCommonManager
import fennelor.kidspaint.foundation.NetworkGlobalObjects
import w9.AdLoader
import w9.DialogHelper
import z9.AppBootstrap
import z9.ChainCallbackAdapter
import z9.ChainListenerAdapter
import z9.ChainRunner
import z9.InitChain

class KidsApplication : Application(), Thread.UncaughtExceptionHandler {
    /**
     * Holds the default handler that was in place before onCreate replaced it; uncaughtException
     * forwards to it only once it has been assigned.
     */
    lateinit var mDefaultHandler: Thread.UncaughtExceptionHandler
    /**
     * 获取渠道标识
     *
     * @return 获取渠道标识
     */
    private fun getChannel(): String {
        return readChannel(this)
    }

    /**
     * Prepares a Looper on its own thread and then blocks in Looper.loop(), so the thread keeps
     * processing its message queue until that loop is quit.
     */
    private class LooperThread : Thread() {
        override fun run() {
            Looper.prepare()
            Looper.loop()
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install runs here because secondary dex files must be loaded before any class
        // in them is touched, which can happen as early as onCreate.
        MultiDex.install(this)
    }

    fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans the running processes of this app for the entry whose pid matches the current
        // process; returns null when none matches or when context is null.
        for (processInfo in manager!!.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    /**
     * Returns true exactly when ex is non-null, and only in that case starts a new LooperThread.
     */
    fun handleCrash(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        } else {
            LooperThread().start()
            return true
        }
    }

    fun initWebViewDataDirectory(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = getProcessName(context)
            val packageName: String = context.packageName
            // The main process, named after the package, keeps the default WebView directory; any
            // other process, e.g. one named "pkg:web", gets its own suffix, because since API 28
            // processes may not share one WebView data directory and the suffix must be set before
            // that process first uses WebView.
            if (processName != null && processName != packageName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the companion's channel and initSdks, which go through instance, work
        // from here on.
        instance = this
        AppBootstrap.init()
        val chain = InitChain()
        // Steps are added in this order; the same chain object is then given to ChainRunner and
        // wrapped by both adapters, so all three work on one chain.
        chain.add(AppInitKeys())
        chain.add(AppInitStorage())
        chain.add(AppInitAnalytics())
        chain.add(AppInitUser())
        chain.add(AppInitFirst())
        ChainRunner.setChain(chain)
        AdLoader.setCallback(ChainCallbackAdapter(chain))
        DialogHelper.setListener(ChainListenerAdapter(chain))

        val adConfig = AdConfig.AdConfigBuilder()
            .setBaseUrl(NetworkGlobalObjects.getBaseUrl())
            .setToken("")
            .setRetryCount(1)
            .setConnectTimeout(10)
            .setReadTimeout(30)
            .setInterval(300)
            .setTimeoutMillis((30 * 1000).toLong())
            .setDebug(false)
            .build()
        AdManager.init(this, adConfig)

        UMConfigure.setLogEnabled(true)
        // Only pre-initialises with the channel; the full UMConfigure.init call is made in
        // initSdks.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel())

        initWebViewDataDirectory(this)
        // Captured before this class replaces it, so the saved handler is the earlier one and not
        // this object.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler() as Thread.UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun onTerminate() {
        // 程序终止的时候执行
        AdManager.release()
        // The ad manager is released before the common manager, and both before the framework's
        // own onTerminate.
        KidsCommonManager.getInstance().release()
        super.onTerminate()
    }

    override fun uncaughtException(thread: Thread?, ex: Throwable?) {
        // With a null ex, handleCrash returns false and nothing is forwarded.
        val handled = handleCrash(ex)

        // 已处理的异常继续交给原默认处理器
        if (handled && ::mDefaultHandler.isInitialized) {
            mDefaultHandler.uncaughtException(thread, ex)
        }
    }

    companion object {
        lateinit var instance: KidsApplication

        /**
         * 读取渠道
         *
         * @param context 上下文
         * @return 渠道名称
         */
        private fun readChannel(context: KidsApplication): String {
            // Falls back to "base": if metaData is null or has no UMENG_CHANNEL entry, or if any
            // lookup throws, the returned value stays "base".
            var channel = "base"
            try {
                val pkgMgr = context.getPackageManager()
                val ai = pkgMgr.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
                val metaChannel = ai.metaData?.getString("UMENG_CHANNEL", "base")
                if (metaChannel != null) {
                    channel = metaChannel
                }
            } catch (e: Exception) {
            }
            return channel
        }

        /**
         * Computed on every read by going back to the package meta-data through instance.
         */
        val channel: String
            get() = instance.getChannel()

        /**
         * Needs instance to be set, so it must run after onCreate. initTracking runs on its own
         * thread in parallel with the calls below, so KidsCommonManager may still be initialising
         * when this method returns.
         */
        fun initSdks() {
            // 友盟
            UMConfigure.init(
                instance, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, ""
            )
            // 腾讯Bugly
            CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false)

            // 在子线程中初始化
            val thread = Thread {
                initTracking()
            }
            thread.start()

            // 广告SDK
            GlobalSetting.setEnableCollectAppInstallStatus(false)
            // The install-status setting is applied before initWithoutStart, and the mediation
            // setting only after it.
            GDTAdSdk.initWithoutStart(instance, "YOUR_GDT_APP_ID")
            GlobalSetting.setEnableMediationTool(false)

            val sessionManager = UserSessionManager.getInstance()
            sessionManager.init(instance)
            PushManager.init(instance)
        }

        private fun initTracking() {
            KidsCommonManager.getInstance().init(instance)
        }
    }
}
