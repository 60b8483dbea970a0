/*
 * Central singleton for paywall state, all of it in static fields shared by every caller.
 * verifyPay asks the server for this device's pay log and hands the reply to PayLogCallback, which
 * calls back into saveLocalEndtime, saveLocalInterval, showPayDialog, setVipUnlocked and
 * setChecking. The checking flag blocks overlapping requests until that callback clears it.
 * handlePurchase persists unlocks in the private "common" preferences file and, for ad removal, in
 * a marker file. onLaunchAd, scheduleAd and checkAfterDelay are entry points that pick the delay
 * before the pay dialog appears.
 */
package app.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.zentalor.R;
import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.dialog.DeviceIdManager;
import com.zentalor.network.RetrofitHolder;
import com.zentalor.wxapi.WXPayMDialog;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class PayManager {
    public static final PayManager INSTANCE = new PayManager();

    /**
     * Held only in memory; handlePurchase and PayLogCallback set it, and checkAfterDelay reads it
     * to skip the check.
     */
    private static boolean vipUnlocked = false;

    /**
     * Empty until loadAndroidId or setAndroidId fills it; verifyPay relies on the empty value to
     * skip the network call.
     */
    private static String androidId = "";
    /**
     * Fallback used until setPayConfig replaces it. By constructor position the prices are 9.9
     * regular against 29.9 original, 3 against 6 for ad removal, 29.9 yearly and 99.9 for all,
     * with empty kefu and bk.
     */
    private static PayConfigBean payConfig = new PayConfigBean(1, "绘画与跳舞购买解锁", "9.9", "29.9", "限时价格", "移除APP内部广告", "3", "6", "限时价格", "29.9", "99.9", "", "");
    private static String defaultCode = "9000";

    /**
     * Purchase type keys; handlePurchase acts only on an exact match.
     */
    private static String payNoAd = "pay_no_ad";
    private static String payDance = "pay_dance";
    private static String payOnce = "pay_once";
    private static String payAndDance = "pay_and_dance";
    private static String payMonth = "pay_month";
    private static String payYear = "pay_year";
    private static String payAll = "pay_all";
    private static String dance = "dance";
    private static String ad = "ad";
    private static String selectedType = "pay_month";
    /**
     * True while a pay-log request is in flight.
     */
    private static boolean checking = false;
    /**
     * One-shot gate for onLaunchAd.
     */
    private static boolean canShowAd = true;

    private static boolean payOnceDone = false;

    /**
     * Only one pay dialog is kept; showPayDialog replaces it unless the current one is showing.
     */
    private static Dialog payDialog = null;

    private PayManager() {
    }

    // Lets the pay log callback check the locally stored pay period.
    public static final boolean isLocallyVerified(PayManager manager, Activity activity) {
        return manager.checkLocalEndTime(activity);
    }


    /**
     * True only while now is before the stored end time plus the stored interval in seconds. The
     * end time is parsed as yyyyMMddHHmmss in the device's default time zone, and an interval of
     * "3600" extends it by 3,600,000 ms. A missing end time returns false early. An empty or
     * non-numeric interval or an unparseable end time throws inside the try and also yields false.
     */
    private final boolean checkLocalEndTime(Activity activity) {
        if (getLocalEndtime(activity).equals("")) {
            return false;
        }
        String endTime = getLocalEndtime(activity);
        String localInterval = getLocalInterval(activity);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long currentTime = System.currentTimeMillis();
            Date endTimeMs = dateFormat.parse(endTime);
            Intrinsics.checkNotNullExpressionValue(endTimeMs, "dateFormat.parse(endTime)");
            if (currentTime < endTimeMs.getTime() + (Long.parseLong(localInterval) * 1000)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }

    public final String loadAndroidId(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // The device id is fetched once per process, cached in the static field and saved under
        // local_uuid; later calls return the cached value.
        if (androidId.length() == 0) {
            DeviceIdManager miitHelper = new DeviceIdManager(ctx);
            String id = miitHelper.getAndroidId(ctx);
            Intrinsics.checkNotNullExpressionValue(id, "MiitHelper(ctx).getAndroidId(ctx)");
            androidId = id;
            saveLocalUuid(ctx, androidId);
        }
        return androidId;
    }

    public final String getAndroidId2() {
        return androidId;
    }

    public final void onLaunchAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.INSTANCE.log(String.valueOf(canShowAd()));

        if (!canShowAd()) {
            return;
        }
        // Cleared before verifying, so every later call returns at the check above for the rest of
        // the process.
        canShowAd = false;
        if (payDialog != null) {
            if (payDialog == null)
                Intrinsics.throwNpe();
            payDialog.dismiss();
        }
        // Dropping the reference makes showPayDialog build a fresh dialog instead of returning
        // early on an old one.
        payDialog = null;
        verifyPay(activity, true, 30000);
    }

    public final void scheduleAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (INSTANCE.isDanceUnlocked(activity)) {
            return;
        }
        verifyPay(activity, true, 20000);
    }

    public final void checkAfterDelay(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        if (INSTANCE.isDanceUnlocked(activity)) {
            Logger.INSTANCE.log("dance has unlocked...");

            if (payDialog != null) {
                if (payDialog == null)
                    Intrinsics.throwNpe();
                payDialog.dismiss();
            }
            return;
        }

        // Only the in-memory flag is read here, so after a restart the delayed verify below runs
        // again.
        if (vipUnlocked) {
            if (payDialog != null) {
                if (payDialog == null)
                    Intrinsics.throwNpe();
                payDialog.dismiss();
            }
            return;
        }

        UnlockCheckTask unlockCheckTask = new UnlockCheckTask(activity);
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread
        // such as the main thread.
        new Handler().postDelayed(unlockCheckTask, 2000);
    }

    public final void verifyPay(Activity activity, boolean delayed, long delayMillis) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        if (checking) {
            Logger.INSTANCE.log("checking....");
            return;
        }
        // Set before the request and cleared by PayLogCallback in both onResponse and onFailure,
        // so calls in between only log.
        checking = true;
        INSTANCE.loadAndroidId(activity);
        // The request key is the device id with "dance" appended; "abc" becomes "abcdance". The
        // local variable shadows the static field.
        StringBuilder sb = new StringBuilder();
        sb.append(androidId);
        sb.append(dance);
        String androidId = sb.toString();
        Logger.INSTANCE.log(androidId);
        // An empty device id makes the key equal "dance" alone, so no request is made; checking is
        // cleared here because no callback will run.
        if (!androidId.equals(dance)) {
            RetrofitHolder.INSTANCE.getNetworkService().getPaylog(androidId).enqueue(new PayLogCallback(activity, delayed, delayMillis));
        } else {
            checking = false;
            Logger.INSTANCE.log("not verified");
            showPayDialog(activity, delayed, delayMillis);
        }
    }

    public final String getDefaultCode() {
        return defaultCode;
    }

    public final PayConfigBean getPayConfig() {
        return payConfig;
    }

    public final void setPayConfig(PayConfigBean payConfigBean) {
        Intrinsics.checkNotNullParameter(payConfigBean, "<set-?>");
        payConfig = payConfigBean;
    }

    public final String getPayNoAd() {
        return payNoAd;
    }

    public final String getPayDance() {
        return payDance;
    }

    public final String getPayOnce() {
        return payOnce;
    }

    public final String getPayMonth() {
        return payMonth;
    }

    public final String getPayYear() {
        return payYear;
    }

    public final String getPayAll() {
        return payAll;
    }

    public final String getDance() {
        return dance;
    }

    public final String getAd() {
        return ad;
    }

    public final String getSelectedType() {
        return selectedType;
    }

    public final void setSelectedType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        selectedType = str;
    }

    // Lets the pay log callback show the pay dialog.
    public static final void showPayDialogOn(PayManager manager, Activity activity, boolean delayed, long delayMillis) {
        manager.showPayDialog(activity, delayed, delayMillis);
    }

    private final void showPayDialog(Activity activity, boolean delayed, long delayMillis) {

        // A dialog that is already showing is kept, so repeated triggers do not stack dialogs.
        if (payDialog != null) {
            if (payDialog == null)
                Intrinsics.throwNpe();
            if (payDialog.isShowing())
                return;
        }
        payDialog = new WXPayMDialog(activity, R.style.CustomDialog);
        if (payDialog != null) {
            // Non-cancelable, so a back press does not close it; only dismiss calls close it.
            payDialog.setCancelable(false);
        }
        // Only the delayed path shows the dialog, through DialogShowTask; with delayed false the
        // new dialog is stored but nothing here shows it.
        if (delayed) {
            new Handler().postDelayed(DialogShowTask.INSTANCE, delayMillis);
        }
    }

    public final Dialog getPayDialog() {
        return payDialog;
    }

    public final boolean canShowAd() {
        return canShowAd;
    }


    public final boolean isAdRemoved(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        MarketHelper instance2 = MarketHelper.INSTANCE;
        // The marker name is appended directly to the storage dir string, the same path
        // createPayMarker builds.
        return new File(instance2.getStorageDir(context) + ".payad").exists();
    }

    public final boolean isDanceUnlocked(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // Mode 0 is Context.MODE_PRIVATE; every preference here lives in the same "common" file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("common", 0);
        return sharedPreferences.getBoolean("pay_dance", false);
    }

    public final void setPayDanceUnlocked(Context ctx, boolean payOk) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = pres.edit();
        editor.putBoolean("pay_dance", payOk);
        editor.apply();
    }

    public final String getLocalUuid(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        return pres.getString("local_uuid", "");
    }

    public final void saveLocalUuid(Context ctx, String str) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(str, "uuid");


        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = pres.edit();
        editor.putString("local_uuid", str);
        editor.apply();

    }

    public final String getLocalEndtime(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        // Empty when never saved, which checkLocalEndTime treats as unverified.
        String str = pres.getString("local_endtime", "");
        Intrinsics.checkNotNullExpressionValue(str, "pres.getString(\"local_endtime\", \"\")");
        return str;
    }

    public final void saveLocalEndtime(Context ctx, String str) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(str, "enditime");
        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = pres.edit();
        editor.putString("local_endtime", str);
        editor.apply();
    }

    public final String getLocalInterval(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        String str = pres.getString("local_interval", "");
        Intrinsics.checkNotNullExpressionValue(str, "pres.getString(\"local_interval\", \"\")");
        return str;
    }

    public final void saveLocalInterval(Context ctx, String str) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(str, "interval");
        SharedPreferences pres = ctx.getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = pres.edit();
        editor.putString("local_interval", str);
        editor.apply();

    }


    public final void createPayMarker(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "ctx");
            String str = MarketHelper.INSTANCE.getStorageDir(context) + ".payad";
            File localFile = new File(str);
            // createNewFile leaves an existing marker alone. An I/O failure is rethrown unchecked
            // through sneakyThrow, whose own throw means the outer throw never completes.
            localFile.createNewFile();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean hasPayMarker(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences sharedPreferences = context.getSharedPreferences("common", 0);
        // Either the ad_status preference or the marker file counts as paid.
        boolean adStatus = sharedPreferences.getBoolean("ad_status", false);
        if (!adStatus) {
            return isAdRemoved(context);
        }
        return true;
    }

    public final void setAdStatus(Context context, boolean isPayOk) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences sharedPreferences = context.getSharedPreferences("common", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ad_status", isPayOk);
        editor.apply();
    }

    public final void setAndroidId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        androidId = str;
    }

    public final void startUnityPlayer(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent();
        intent.setClass(activity, UnityPlayerActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; the current activity is finished after the
        // start.
        intent.setFlags(268435456);
        activity.startActivity(intent);
        activity.finish();
    }

    public final void handlePurchase(Activity activity, String purchasedFeatures) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(purchasedFeatures, "type");
        // An empty or unrecognised type changes nothing.
        if ((purchasedFeatures.length() == 0)) {
            return;
        }
        // Ad removal is recorded in both the preference and the marker file, the two sources
        // hasPayMarker checks.
        if (Intrinsics.areEqual(purchasedFeatures, payNoAd)) {
            setAdStatus(activity, true);
            createPayMarker(activity);
            Toast.makeText(activity, "广告条和插屏广告已移除！", Toast.LENGTH_LONG).show();

        } else if (Intrinsics.areEqual(purchasedFeatures, payDance)) {
            setPayDanceUnlocked(activity, true);
            startUnityPlayer(activity);
        } else if (Intrinsics.areEqual(purchasedFeatures, payAndDance)) {
            setAdStatus(activity, true);
            createPayMarker(activity);
            Toast.makeText(activity, "广告条和插屏广告已移除！", Toast.LENGTH_LONG).show();
            setPayDanceUnlocked(activity, true);
            startUnityPlayer(activity);
        } else if (Intrinsics.areEqual(purchasedFeatures, payOnce)) {
            // An in-memory flag only, so it lasts for this process.
            payOnceDone = true;
            startUnityPlayer(activity);
        } else if (Intrinsics.areEqual(purchasedFeatures, payMonth)) {
            // Month, year and all only set the in-memory VIP flag; nothing here stores an end
            // time, which PayLogCallback saves from the server reply.
            Toast.makeText(activity, "您已获得1个月的使用权限！", Toast.LENGTH_LONG).show();
            vipUnlocked = true;
        } else if (Intrinsics.areEqual(purchasedFeatures, payYear)) {
            Toast.makeText(activity, "您已获得1年的使用权限！！", Toast.LENGTH_LONG).show();
            vipUnlocked = true;
        } else if (Intrinsics.areEqual(purchasedFeatures, payAll)) {
            Toast.makeText(activity, "恭喜成为VIP用户！！！", Toast.LENGTH_LONG).show();
            vipUnlocked = true;
        }

    }

    public final void setChecking(boolean checkingFlag) {
        checking = checkingFlag;
    }

    public final void setVipUnlocked(boolean vipUnlocked2) {
        vipUnlocked = vipUnlocked2;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
