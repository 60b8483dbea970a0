// Stand-in for the GDT ad SDK (com.qq.e, served by no registry): shows nothing and reports what
// the SDK reports for an ad that loaded and was watched to the end, on the main thread.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    /**
     * Neither call starts anything here.
     */
    public static void init(Context context, String id) {
    }

    public static void initWithoutStart(Context context, String id) {
    }
}
