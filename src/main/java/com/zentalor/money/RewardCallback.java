/*
 * Receives reward-ad events for MoneyMainActivity; load, close, verify and failure events are
 * forwarded to AdListenerHelper with this listener.
 */
package com.zentalor.money;

import android.view.View;

import ad.AdListener;
import ad.AdListenerHelper;

import api.ApiHelper;

public class RewardCallback implements AdListener {
    public final MoneyMainActivity activity;

    @Override
    public void onLoad() {
        AdListenerHelper.notifyLoad(this);
    }

    public RewardCallback(MoneyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        AdListenerHelper.notifyClose(this);
    }

    @Override
    public void onVerify(boolean verify) {
        AdListenerHelper.notifyVerify(this, verify);
    }

    @Override
    public void success() {

        // A completed reward refreshes money with adCount 1, stops the button animation, hides it
        // and sets the shared daily flag, which later makes onAdClick refuse and
        // updateAdButtonState hide the button.
        MoneyMainActivity.reloadMoney(activity, 1);
        MoneyMainActivity.getAdButton(activity).clearAnimation();
        MoneyMainActivity.getAdButton(activity).setVisibility(View.GONE);
        ApiHelper.dailyLimitReached = true;
    }

    @Override
    public void onFail(int code, String msg) {
        AdListenerHelper.notifyFail(this, code, msg);
    }
}
