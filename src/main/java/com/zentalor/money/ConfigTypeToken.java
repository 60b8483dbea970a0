/*
 * Captures the generic type BaseResult<ConfigBean> through TypeToken subclassing, letting
 * getType() give Gson the exact shape for parsing the config response.
 */
package com.zentalor.money;

import com.zentalor.money.bean.BaseResult;
import com.zentalor.money.bean.ConfigBean;

import com.google.gson.reflect.TypeToken;

/** 解析 BaseResult<ConfigBean> 所用的泛型类型 */
public class ConfigTypeToken extends TypeToken<BaseResult<ConfigBean>> {
    public final MoneyMainActivity activity;

    public ConfigTypeToken(MoneyMainActivity activity) {
        this.activity = activity;
    }
}
