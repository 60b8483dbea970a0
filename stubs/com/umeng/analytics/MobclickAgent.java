// Stand-in for the Umeng analytics SDK: page and event calls are accepted and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every method is empty here, while the real agent records the calls and uploads them.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
