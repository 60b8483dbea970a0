package com.landador.common.bean;

import java.io.Serializable;

/**
 * Envelope of every chain and media response: {code, msg, data}. code 0 means success, the same
 * envelope as the kid-art backend.
 */
public class BaseResponse<T> implements Serializable {
    public int code = -1;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }

    /** The server's message, or a generic text when it sent none. */
    public String getErrorMessage() {
        return msg == null || msg.trim().isEmpty() ? "请求失败，请稍后再试" : msg;
    }

    public String getMessage() {
        return getErrorMessage();
    }
}
