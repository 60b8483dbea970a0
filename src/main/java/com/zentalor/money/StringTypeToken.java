/*
 * Records BaseResult<String> as a runtime Type via TypeToken subclassing, which Gson uses to parse
 * the withdrawal reply.
 */
package com.zentalor.money;

import com.zentalor.money.bean.BaseResult;

import com.google.gson.reflect.TypeToken;

/** 解析 BaseResult<String> 所用的泛型类型 */
public class StringTypeToken extends TypeToken<BaseResult<String>> {
    public final MoneyMainActivity activity;

    public StringTypeToken(MoneyMainActivity activity) {
        this.activity = activity;
    }
}
