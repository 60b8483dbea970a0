/*
 * Downloads a recommended app's APK in the background and opens the system installer for it, or
 * launches the app when it is already installed. startDownload first runs checkBeforeDownload,
 * then records the package name in shared static state and hands downloadFile to the repository
 * executor. downloadFile writes the archive under the path from getDownloadDir and calls
 * installApk when the stream ends. The runnable then removes the name again under the class lock.
 */
package com.zentalor.business.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import androidx.core.content.FileProvider;

import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.network.RetrofitHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class RecommendInstaller {
    /**
     * downloading and downloadingPkname are shared by startDownload and its background runnables.
     * downloadingPkname joins the active package names, each followed by "_", and both fields
     * change only while holding the RecommendInstaller class lock.
     */
    private static boolean downloading = false;
    private static String downloadingPkname = "";

    /**
     * Scans the full installed-package list and stops at the first exact name match.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        boolean have = false;
        for (PackageInfo info : list) {
            if (info.packageName.equals(packageName)) {
                have = true;
                break;
            }
        }
        return have;
    }

    /**
     * Returns false when checkBeforeDownload has already launched or installed the app, or when
     * the name is found in the active list. Otherwise it records the name, queues the download and
     * returns true right away, before any bytes arrive.
     */
    public synchronized static boolean startDownload(final Context ctx, final RecommendBean bean) {
        if (!checkBeforeDownload(ctx, bean.getPackageName())) return false;
        if (downloading && downloadingPkname.contains(bean.getPackageName())) return false;
        downloading = true;
        downloadingPkname += bean.getPackageName();
        downloadingPkname += "_";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                downloadFile(ctx.getApplicationContext(), 100,
                        bean.getDownloadUrl(), bean.getTitle(), bean.getDescription(), bean.getPackageName(), 0);
                // Takes the same lock as startDownload so that adding and removing names cannot
                // interleave. The flag clears only once every queued name is gone, for example
                // after "a_b_" becomes "b_" and then "".
                synchronized (RecommendInstaller.class) {
                    downloadingPkname = downloadingPkname.replace(bean.getPackageName() + "_", "");
                    downloading = !downloadingPkname.isEmpty();
                }
            }
        };
        RetrofitHolder.INSTANCE.getRepository().getExecutor().execute(runnable);
        return true;
    }

    /**
     * The returned path ends in the version code with no trailing separator. For version 37, a
     * caller that appends "com.x.y.apk" gets ".../GDTDOWNLOAD/37com.x.y.apk".
     */
    static String getDownloadDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            dir = getExternalDownloadDir(context);
        } else {
            dir = context.getCacheDir();
        }
        if (!new File(dir.getPath()).exists()) {
            new File(dir.getPath()).mkdirs();
        }
        String path = dir.getPath() + File.separator + getVersionCode(context);
        return path;
    }

    static File getExternalDownloadDir(Context context) {
        String path = context.getExternalFilesDir(null)
                .getPath();

        File dir = new File(path + "/GDTDOWNLOAD");
        return dir;
    }

    /**
     * Falls back to 0 if the app's own package info cannot be found.
     */
    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void installApk(String path, Context context) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, plain file URIs cannot be passed to another app, so a FileProvider content
        // URI with a read grant is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.zentalor.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Reads the same path that downloadFile writes. It returns true only when the archive parses
     * and declares the expected package name.
     */
    static boolean isApkDownloaded(Context context, String pkname) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(getDownloadDir(context)
                + pkname + ".apk", 0);

        return info != null && info.packageName.equals(pkname);
    }

    /**
     * Replaces any earlier file, then copies the stream in 40 KB chunks and opens the installer at
     * end of stream. It returns without writing when the reported content length is unknown or
     * zero. Any exception ends the attempt without installing, and the caller's runnable still
     * clears the name afterwards.
     */
    static void downloadFile(Context context, int count,
                             String url, String title, String des, String pkname, int i) {
        try {
            String path = getDownloadDir(context) + pkname + ".apk";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            Logger.INSTANCE.log(url);
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.setReadTimeout(60000);
            conn.connect();
            InputStream is = conn.getInputStream();

            long length = conn.getContentLength();
            long current = 0;
            if (length <= 0) return;
            if (is == null) return;

            FileOutputStream fs = new FileOutputStream(path);

            byte buffer[] = new byte[4096 * 10];
            while (true) {
                int readSize = is.read(buffer);
                current += readSize;
                Logger.INSTANCE.log("" + readSize);

                if (readSize == -1) {
                    is.close();
                    fs.flush();
                    fs.close();
                    installApk(path, context);
                    return;
                }
                fs.write(buffer, 0, readSize);

                long prog = current * 100 / length;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true only when the package is neither installed nor already present as a matching
     * downloaded archive.
     */
    private static boolean checkBeforeDownload(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            if (isApkDownloaded(context, packageName)) {
                installApk(getDownloadDir(context) + packageName + ".apk", context);
                return false;
            }
            return true;
        } else {
            MarketHelper.INSTANCE.launchApp(context, packageName);
            return false;
        }
    }
}
