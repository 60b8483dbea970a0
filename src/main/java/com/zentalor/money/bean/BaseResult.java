/*
 * Generic holder of a server reply's code, message and payload of type T, with getters only and no
 * checks of its own.
 */
package com.zentalor.money.bean;

/**
 * Envelope of the money server's answers: {code, msg, data}.
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
