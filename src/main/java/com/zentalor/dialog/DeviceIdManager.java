/*
 * Picks a device identifier and hands it to PayManager. requestDeviceId starts the MdidSdkHelper
 * SDK with this object as its listener, and several return codes fall straight back to
 * getAndroidId. When the SDK calls OnSupport, it saves the OAID if present, or else the same
 * fallback. That fallback chain is Settings ANDROID_ID, then the telephony device id, then a
 * random UUID.
 */
package com.zentalor.dialog;

import android.content.Context;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

import app.pay.PayManager;

public class DeviceIdManager implements IIdentifierListener {
    private Context context;

    private DeviceIdManager.Callback2 callback;

    public DeviceIdManager(Context context){
        this.context = context;
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * getDeviceId needs phone-state permission; without it a SecurityException is thrown and a
     * random UUID is used instead.
     */
    private final String getDeviceIdOrUuid(Context context) {
        try {
            String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return deviceId != null && !deviceId.isEmpty() ? deviceId : generateUuid();
        } catch (SecurityException ex) {
            return generateUuid();
        }
    }

    private String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        return uuid != null && !uuid.isEmpty() ? uuid : System.currentTimeMillis()+"";
    }

    /**
     * The same id goes to both PayManager calls, and Logger.log writes nothing.
     */
    private void saveDeviceId(String did) {
        Logger.INSTANCE.log(did);
        PayManager payManager = PayManager.INSTANCE;
        payManager.setAndroidId(did);
        payManager.saveLocalUuid(context, did);
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {

        // With no supplier, nothing is saved and the callback is not called.
        if (supplier == null) {
            return;
        }
        String did="";

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        String udid = supplier.getUDID();

        // An empty OAID counts as missing and falls back to getAndroidId.
        if( oaid != null && !oaid.isEmpty() ){
            did = oaid;
            saveDeviceId(did);
        }else{
            did = getAndroidId(context);
            saveDeviceId(did);
        }

        StringBuilder builder = (new StringBuilder())
                .append("support: ")
                .append(isSupported ? "true" : "false")
                .append("\n").append("UDID: ")
                .append(udid).append("\n")
                .append("OAID: ")
                .append(oaid).append("\n")
                .append("VAID: ")
                .append(vaid).append("\n")
                .append("AAID: ")
                .append(aaid).append("\n");
        String idsStr = builder.toString();
        // All four ids are read before shutDown is called on the supplier.
        supplier.shutDown();
        Logger.INSTANCE.log(idsStr);
        DeviceIdManager.Callback2 tmpCb = this.callback;
        if( tmpCb !=null ){
            // The callback receives the multi-line summary of all four ids, not the id that was
            // saved.
            tmpCb.onResult(idsStr);
        }
    }

    public String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID is treated like a missing one, and any exception from the lookup
            // also falls through to getDeviceIdOrUuid.
            return androidId != null && !androidId.isEmpty() ? androidId : getDeviceIdOrUuid(context);
        } catch (Exception ex) {
            return getDeviceIdOrUuid(context);
        }
    }

    public void requestDeviceId() {
        long startTime = System.currentTimeMillis();
        int result = this.initSdk(this.context);
        long useTime = System.currentTimeMillis() - startTime;
        // Codes 1008611, 1008612, 1008613 and 1008615 save the getAndroidId fallback at once. For
        // 1008614, or any other code, nothing is saved here, so any id then comes only from
        // OnSupport.
        if (result == 1008612) {
            String androidId = getAndroidId(context);
            saveDeviceId(androidId);
        } else if (result == 1008613) {
            String androidId = getAndroidId(context);
            saveDeviceId(androidId);
        } else if (result == 1008611) {
            String androidId = getAndroidId(context);
            saveDeviceId(androidId);
        } else if (result == 1008614) {

        } else if (result == 1008615) {
            String androidId = getAndroidId(context);
            saveDeviceId(androidId);
        }
        Logger.INSTANCE.log("return value: " + String.valueOf(result));
    }

    public interface Callback2 {
        void onResult(@NonNull String did);
    }

}
