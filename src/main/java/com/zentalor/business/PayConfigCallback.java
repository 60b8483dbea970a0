/*
 * Handles the reply to the pay-config request sent by HomeActivityStar.fetchPayConfig: nulls are
 * filtered out and the first remaining entry becomes PayManager's pay config.
 */
package com.zentalor.business;

import com.zentalor.dialog.Logger;
import com.zentalor.foundation.networkdata.BaseBean;

import app.pay.PayConfigBean;
import app.pay.PayManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PayConfigCallback implements Callback<BaseBean<PayConfigBean>> {
    /**
     * Package-private, so only classes in this package can create it.
     */
    PayConfigCallback() {
    }

    @Override
    public void onResponse(Call<BaseBean<PayConfigBean>> call, Response<BaseBean<PayConfigBean>> response) {
        BaseBean<PayConfigBean> body;
        List<PayConfigBean> result;
        List items;
        if (response != null && (body = response.body()) != null && (result = body.getResult()) != null) {
            items = CollectionsKt.filterNotNull(result);
        } else {
            items = null;
        }

        // An error response, a missing body or an all-null list leaves the current config
        // unchanged.
        if (items != null && items.size() > 0) {
            PayManager.INSTANCE.setPayConfig((PayConfigBean) items.get(0));
            Logger.INSTANCE.log(((PayConfigBean) items.get(0)).toString());
        }
    }

    @Override
    public void onFailure(Call<BaseBean<PayConfigBean>> call, Throwable t) {
        Logger.INSTANCE.log("pay conifg bean fail...");
    }
}
