// Stand-in for the Baidu ad SDK (served by no registry): shows nothing and reports a banner that
// loaded and was shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AdView extends RelativeLayout {
    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        // Answers without any ad request, unlike the real SDK, which fetches an ad first.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void destroy() {
    }
}
