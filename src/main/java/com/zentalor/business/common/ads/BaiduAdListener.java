/*
 * Listener that AdManager.showBanner attaches to Baidu banners, used for placement ids of 7
 * characters or fewer; it logs readiness and failure through Logger and ignores the other events.
 */
package com.zentalor.business.common.ads;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.zentalor.dialog.Logger;

import org.json.JSONObject;

public final class BaiduAdListener implements AdViewListener {

    BaiduAdListener() {}

    @Override
    public void onAdReady(AdView aView) {
        Logger.INSTANCE.log("status: "+aView);
    }

    @Override
    public void onAdSwitch() {
    }
    @Override
    public void onAdShow(JSONObject info) {
    }
    @Override
    public void onAdClick(JSONObject info) {
    }
    @Override
    public void onAdFailed(String reason) {
        Logger.INSTANCE.log("failed status"+reason);
    }
    @Override
    public void onAdClose(JSONObject info) {
    }

}
