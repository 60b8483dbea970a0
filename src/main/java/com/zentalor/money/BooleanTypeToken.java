/*
 * Subclassing TypeToken keeps BaseResult<Boolean> available at runtime so getType() tells Gson to
 * parse a boolean-carrying result.
 */
package com.zentalor.money;

import com.zentalor.money.bean.BaseResult;

import com.google.gson.reflect.TypeToken;

/** 解析 BaseResult<Boolean> 所用的泛型类型 */
public class BooleanTypeToken extends TypeToken<BaseResult<Boolean>> {
    public final MoneyMainActivity activity;

    public BooleanTypeToken(MoneyMainActivity activity) {
        this.activity = activity;
    }
}
