// Stand-in for the Alipay SDK. No Alipay is here, so every payment answers "cancelled by the
// user" (resultStatus 6001). Only a test may change the answer, through setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer of the next payV2 call (one call only). */
    public static void setNextResult(String resultStatus, String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", "");
        nextResult = map;
    }

    /**
     * Ignores orderInfo and shows nothing, unlike the real SDK, which opens a payment for the
     * order.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = nextResult;
        nextResult = null;
        if (answer != null) {
            return answer;
        }
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "6001");
        map.put("result", "");
        map.put("memo", "用户取消");
        return map;
    }
}
