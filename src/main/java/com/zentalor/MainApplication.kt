/*
 * Sets up the app process: on start it installs itself as the default uncaught-exception handler,
 * starts the analytics and ad SDKs only if privacy consent is already stored, and writes the
 * screen size into MarketHelper with the longer side as width. On a crash it either shows a toast
 * on its own looper thread and passes the crash to the previous handler, or schedules
 * SplashActivity through AlarmManager and kills the process. The companion holds SDK start-up,
 * channel lookup and restart, so they can run without an instance.
 */
package com.zentalor

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Process
import android.webkit.WebView
import android.widget.Toast
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.teldebex.game.TrafficApp
import com.zentalor.dialog.DialogHelper
import com.zentalor.dialog.Logger
import com.zentalor.dialog.MarketHelper
import com.umeng.commonsdk.UMConfigure
import java.lang.Thread.UncaughtExceptionHandler

class MainApplication : TrafficApp(), UncaughtExceptionHandler {
  var mDefaultHandler: UncaughtExceptionHandler? = null
  override fun onCreate() {
    super.onCreate()
    // The previous handler must be saved before this one is installed. In the reverse order the
    // saved handler would be this object, and delegating would call itself again.
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(this)
    // On later starts consent is already stored, so the SDKs start with the app.
    if (DialogHelper.instance.getPrivacyStatus(this)) {
      initSdks()
    }
    // Width always gets the longer side, whatever the orientation: a portrait 1080x2340 screen
    // gives width 2340 and height 1080.
    if (resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels) {
      MarketHelper.width = resources.displayMetrics.widthPixels
      MarketHelper.height = resources.displayMetrics.heightPixels
    } else {
      MarketHelper.height = resources.displayMetrics.widthPixels
      MarketHelper.width = resources.displayMetrics.heightPixels
    }
  }

  override fun uncaughtException(thread: Thread, ex: Throwable?) {
    // showCrashToast returns false only for a null throwable. So the app restarts when the
    // throwable is null or when no previous handler existed.
    if (showCrashToast(ex) && mDefaultHandler != null) {
      // Let the default handler deal with the crash
      mDefaultHandler?.uncaughtException(thread, ex)
    } else {
      restartApp()
    }
  }

  private class CrashToastThread : Thread() {
    override fun run() {
      // Toast.makeText needs a Looper on the calling thread. loop() then never returns, so this
      // thread lives until the process ends.
      Looper.prepare()
      Toast.makeText(instance, "程序开了个小差，即将退出.", Toast.LENGTH_LONG).show()
      Looper.loop()
    }
  }

  private fun showCrashToast(ex: Throwable?): Boolean {
    if (ex == null) {
      return false
    }
    val crashToastThread = CrashToastThread()
    crashToastThread.start()
    return true
  }

  companion object {
    var umengKey = "YOUR_UMENG_APP_KEY"
    fun initSdks() {
      val ctx = instance
      // The channel comes from manifest meta-data, and a null result is sent as an empty string.
      UMConfigure.init(ctx, umengKey, getChannel(ctx) ?: "", UMConfigure.DEVICE_TYPE_PHONE, "")
      GDTAdSdk.init(instance, "YOUR_GDT_APP_ID")
      GlobalSetting.setChannel(1)
      GlobalSetting.setEnableMediationTool(true)
      val iPN = getProcessName(ctx)
      // From API 28, WebView asks each non-main process to use its own data directory suffix. So
      // the suffix is set only when the process name differs from the package name.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val packageName = ctx.packageName
        if (iPN != null && packageName != iPN) {
          WebView.setDataDirectorySuffix(iPN)
        }
      }
      if (iPN != null) {
        // The Baidu config is built only in processes whose name contains the package name, such
        // as "com.zentalor" or "com.zentalor:remote". The device-ID permission is set for any
        // process whose name was found.
        if (iPN.contains(ctx.getPackageName())) {
          val enableOption = BDAdConfig.Builder()
            .setAppsid("YOUR_BAIDU_APP_ID") //请在此填写您的APPID
            .setHttps(false)
            .build(ctx)
          enableOption.init()
        }
        MobadsPermissionSettings.setPermissionReadDeviceID(true) // 是否允许sdk读取设备ID
      }
    }

    fun getChannel(context: Context): String? {
      return try {
        // The "qq" fallback is returned only when the package is not found. A missing
        // BUGLY_APP_CHANNEL key yields null.
        val ai = context.packageManager.getApplicationInfo(context.packageName,
            PackageManager.GET_META_DATA)
        ai.metaData.getString("BUGLY_APP_CHANNEL")
      } catch (e: PackageManager.NameNotFoundException) {
        "qq"
      }
    }

    private fun getProcessName(context: Context?): String? {
      if (context == null) return null
      val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      // Returns the name of the entry whose pid matches this process, or null if none matches.
      for (processInfo in manager.runningAppProcesses) {
        if (processInfo.pid == Process.myPid()) {
          return processInfo.processName
        }
      }
      return null
    }

    fun restartApp() {
      try {
        Thread.sleep(500)
      } catch (e: InterruptedException) {
        Logger.INSTANCE.log(e.toString())
      }
      val intent = Intent(instance, SplashActivity::class.java)
      // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
      // its extras.
      val restartIntent = PendingIntent.getActivity(instance, 0,
          intent, PendingIntent.FLAG_UPDATE_CURRENT)
      //退出程序
      val mgr = instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager
      // The RTC alarm is held by the system service, so it can still launch the splash screen 200
      // ms later, after this process is killed below.
      mgr[AlarmManager.RTC, System.currentTimeMillis() + 200] = restartIntent // 200ms後重啟應用
      Process.killProcess(Process.myPid())
      System.exit(1)
    }
  }
}
