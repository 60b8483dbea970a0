/*
 * Generic response envelope into which network calls are parsed; callers check isSuccess before
 * reading data, and the getter pairs getData/getResult and getErrorMessage/getMessage let callers
 * written either way read the same fields.
 */
package com.galratia.common.bean;

import java.io.Serializable;

/**
 * Envelope of the kid-art, chain, media and ad-config responses: {code, msg, data}. code 0 means success; getResult is the
 * same payload as getData.
 */
public class BaseResponse<T> implements Serializable {
    /**
     * Starts at -1, so an instance whose code is never set reads as a failure instead of a
     * success.
     */
    public int code = -1;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /** The server's message, or a generic text when it sent none. */
    public String getErrorMessage() {
        // A message that is null, empty or only whitespace is replaced by the fixed fallback text,
        // so callers can always show the result directly.
        return msg == null || msg.trim().isEmpty() ? "请求失败，请稍后再试" : msg;
    }

    public String getMessage() {
        return getErrorMessage();
    }
}
