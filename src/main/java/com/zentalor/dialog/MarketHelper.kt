/*
 * Opens app store pages or launches apps that are already installed, and also holds app-wide state
 * such as ad flags, screen metrics and puzzle entries. goToMarket and goToMarketFallback first
 * launch the target app if isPackageInstalled finds it. Otherwise they try store intents one after
 * another, each failure falling through to the next, with a web page and then an error toast as
 * the last steps. Store choice goes through goToMarketByBrand or startWithMarket, which pin the
 * intent to an installed store package.
 */
package com.zentalor.dialog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import com.galvotra.findthedifference.PuzzleEntry
import com.zentalor.R
import java.io.File
import java.util.ArrayList

object MarketHelper
{
    val shareUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.zentalor"

    val magicSuffix = "_MAGIC1.png"
    val magicMovieSuffix = "_MAGIC1.gif"
    val xuankuSuffix = "_XUANKU.png"

    private val ccpSuffix = "_ccp.png"
    val paintingDirName = "myPainting"

    val items = ArrayList<PuzzleEntry>()
    // Captured once, when the object is first accessed.
    val startTime = System.currentTimeMillis()
    // Makes the Java getter isAdShown() instead of getAdShown().
    @get:JvmName("isAdShown")
    var adShown = false
    var toHotGame = 0
    var statusText: String = ""

    var width = 0
    var height = 0
    var dpi = 0

    // 启动到某个市场
    private fun startWithMarket(intent: Intent, context: Context) {
        // Each installed store in this list overwrites the package set before it, so the last
        // installed one wins. With none installed, the intent keeps no package and the system
        // picks a handler. startActivity is not caught here, so a missing handler throws to the
        // caller.
        if (isPackageInstalled(context, "com.baidu.appsearch")) {
            intent.setPackage("com.baidu.appsearch");
        }
        if (isPackageInstalled(context, "com.qihoo.appstore")) {
            intent.setPackage("com.qihoo.appstore");
        }
        if (isPackageInstalled(context, "com.xiaomi.market")) {
            intent.setPackage("com.xiaomi.market");
        }
        if (isPackageInstalled(context, "com.huawei.appmarket")) {
            intent.setPackage("com.huawei.appmarket");
        }
        if (isPackageInstalled(context, "com.bbk.appstore")) {
            intent.setPackage("com.bbk.appstore");
        }
        if (isPackageInstalled(context, "com.oppo.market")) {
            intent.setPackage("com.oppo.market");
        }
        if (isPackageInstalled(context, "com.tencent.android.qqdownloader")) {
            intent.setPackage("com.tencent.android.qqdownloader");
        }
        context.startActivity(intent)
    }

    private fun getAppDir(): File {
        return File(Environment.getExternalStorageDirectory().path + "/kids_glow")
    }

    fun isPackageInstalled(ctx: Context, packageName: String): Boolean {
        var installed = false
        // Scans the full installed list on every call, and the first name match ends the loop.
        val packages = ctx.packageManager.getInstalledPackages(0)
        for (i in packages) {
            if (i.packageName == packageName) {
                installed = true
                break
            }
        }
        return installed
    }

    fun isAdOpen(ctx: Context): Boolean {
        // Defaults to true, so ads count as on until setAdOpen stores false under the same key.
        return ctx.getSharedPreferences("common", Context.MODE_PRIVATE).getBoolean("ad_open", true)
    }

    fun getAdsChannel(context: Context): String? {
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return info.metaData.getString("ADS_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // Reached only when looking up the app's own package fails.
        return "qq"
    }

    // 获取存储目录
    fun getStorageDir(context: Context): String {
        var path: File? = null
        // When shared storage is mounted, the directory sits under its root; otherwise the app
        // cache directory is used. A missing directory is created, and the result ends with a
        // separator so callers can append a file name.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            path = getAppDir()
        } else {
            path = context.getCacheDir()
        }
        var storagePath = path!!.getPath()
        if (File(storagePath).exists().not()) {
            File(storagePath).mkdirs()
        }
        return storagePath + File.separator
    }

    // 定向跳转到市场
    private fun goToMarketByBrand(pCtx: Context, pkName: String): Boolean {
        try {
            // The toast shows before any store check, even when the method later returns false.
            Toast.makeText(pCtx, R.string.go_market, Toast.LENGTH_LONG).show()
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("market://details?id=" + pkName))
            val brand = Build.BRAND
            // With no brand there are no brand rules to apply, so the installed-store list is used
            // directly.
            if (brand == null) {
                this.startWithMarket(intent, pCtx)
                return true
            }
            val lowerBrand = brand.lowercase()
            // Each brand rule matches by substring and applies only if its store is installed;
            // otherwise the checks fall through to the next rule and finally to startWithMarket.
            // For example, a brand of "HONOR" lowercases to "honor", and if the matching store is
            // present the page opens there.
            if (lowerBrand.contains("honor") || lowerBrand.contains("mate")) {
                if (this.isPackageInstalled(pCtx, "com.huawei.appmarket")) {
                    intent.setPackage("com.huawei.appmarket")
                    pCtx.startActivity(intent)
                    return true
                }
            }
            if (lowerBrand.contains("oppo")) {
                if (this.isPackageInstalled(pCtx, "com.oppo.market")) {
                    intent.setPackage("com.oppo.market")
                    pCtx.startActivity(intent)
                    return true
                }
            }
            if (lowerBrand.contains("vivo")) {
                if (this.isPackageInstalled(pCtx, "com.bbk.appstore")) {
                    intent.setPackage("com.bbk.appstore")
                    pCtx.startActivity(intent)
                    return true
                }
            }
            if (lowerBrand.contains("xiaomi")) {
                if (this.isPackageInstalled(pCtx, "com.xiaomi.market")) {
                    intent.setPackage("com.xiaomi.market")
                    pCtx.startActivity(intent)
                    return true
                }
            }
            this.startWithMarket(intent, pCtx)
            return true
        } catch (e: Exception) {
        }
        // Reached when any step throws, such as no activity handling the market link, which lets
        // goToMarket try its own fallbacks.
        return false
    }

    // 跳转到市场下载
    fun goToMarket(pCtx: Context, pkName: String) {
        // 如果已安装
        if (this.isPackageInstalled(pCtx, pkName)) {
            // An installed target is opened instead of having its store page shown.
            this.launchApp(pCtx, pkName)
            return
        }
        if (this.goToMarketByBrand(pCtx, pkName)) {
            return
        }
        // Reached only after the brand path threw; this tries an unpinned market link, then a web
        // page, then an error toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("market://details?id=" + pkName))
            pCtx.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.setAction(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + pkName))
                pCtx.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(pCtx, R.string.error_go_market, Toast.LENGTH_LONG).show()
            }

        }
    }

    fun goToMarketFallback(pCtx: Context, pkName: String) {
        if (this.isPackageInstalled(pCtx, pkName)) {
            this.launchApp(pCtx, pkName)
            return
        }
        // Starts with the installed-store list and skips the brand rules. On failure it retries
        // with an unpinned market link, then a fixed web page, then an error toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("market://details?id=" + pkName))
            this.startWithMarket(intent, pCtx)
        } catch (e: Exception) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("market://details?id=" + pkName))
                pCtx.startActivity(intent)
            } catch (ee: Exception) {
                try {
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zentalor"))
                    pCtx.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(pCtx, R.string.error_go_market, Toast.LENGTH_LONG).show()
                }

            }

        }
    }

    fun launchApp(ctx: Context, packageName: String) {
        try {
            // Throws NameNotFoundException for a missing package, which is only logged.
            val pi = ctx.packageManager.getPackageInfo(packageName, 0)
            val resolveIntent = Intent(Intent.ACTION_MAIN, null)
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.setPackage(pi.packageName)

            val apps = ctx.packageManager.queryIntentActivities(resolveIntent, 0)
            // Takes the first launcher activity, so a package without one is left unopened.
            val ri = apps.firstOrNull()
            if (ri != null) {
                val activityName = ri.activityInfo.name

                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName(packageName, activityName)
                // Adds a "from" extra that the target app can read.
                intent.putExtra("from", "zentalor")
                intent.setComponent(cn)
                // NEW_TASK lets the start succeed from a context that is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    fun setAdOpen(ctx: Context, adOpen: Boolean) {
        val sp = ctx.getSharedPreferences("common", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("ad_open", adOpen)
        // commit writes synchronously and returns a result that is ignored here.
        editor.commit()
    }
}
