/*
 * Keeps process-wide device settings in static fields. checkMemory classifies the device as
 * low-memory or not. initDisplay records the screen size and density and sorts the screen diagonal
 * into deviceTier, which StarRiverFlowEffect reads. Both need a Context and must run before the
 * fields are read; until then the fields keep their defaults.
 */
package com.midavex;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceConfig {

    public static int deviceTier;
    // 257: enough memory, 258: low-memory device
    public static int memoryLevel = 257;

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float densityDp = 0;
    public static float density = 1.0f;
    public static float spareScale;

    /**
     * Forces the low-memory level whatever checkMemory found; a later checkMemory call overwrites
     * it.
     */
    public static void setLowMemory() {
        memoryLevel = 258;
    }

    public static void checkMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int heapMb = am.getMemoryClass();
        ActivityManager.MemoryInfo memoryInfoGoogle = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfoGoogle);

        // Low memory means under 128 MiB available, a per-app heap class under 32 MiB (the shift
        // turns megabytes into bytes), or the system low-memory flag.
        if (memoryInfoGoogle.availMem < 134217728
                || (heapMb << 20) < 33554432 || memoryInfoGoogle.lowMemory) {
            // is low-memory device
            memoryLevel = 258;
        } else {
            memoryLevel = 257;
        }
    }

    public static void initDisplay(Context context) {
        new DisplayMetrics();
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int wide = displayMetrics.widthPixels;
        int high = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        float dpiX = displayMetrics.xdpi;
        float dpiY = displayMetrics.ydpi;

        screenWidth = wide;
        screenHeight = high;
        densityDp = density;

        int dpi = displayMetrics.densityDpi;
        // Uses the bucketed densityDpi for both axes: 1080x1920 at 480 dpi gives 2.25 by 4 inches,
        // a diagonal of about 4.59, so tier 4.
        float x = wide * 1.0f / dpi;
        float y = high * 1.0f / dpi;
        // tier by screen diagonal in inches, 4 for the smallest screens
        float screenInches = (float) Math.sqrt(y * y + x * x);
        if(screenInches<5.0f){
            deviceTier = 4;
        }else if(screenInches<7.5f){
            deviceTier = 3;
        }else if(screenInches<9.5f){
            deviceTier = 2;
        }else{
            deviceTier = 1;
        }

        String str = "The absolute width:"+String.valueOf(wide)+"pixels\n";
        str += "The absolute heightin:"+String.valueOf(high)+"pixels\n";
        str += "The logical density of the display.:"+String.valueOf(screenInches)+"\n";
        str += "X dimension :"+String.valueOf(dpiX)+"pixels per inch\n";
        str += "Y dimension :"+String.valueOf(dpiY)+"pixels per inch\n";
    }

}
