package com.zentalor.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the drawapi config calls: {code, msg, data}; code 0 is success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    @SerializedName(value = "data", alternate = {"result"})
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
