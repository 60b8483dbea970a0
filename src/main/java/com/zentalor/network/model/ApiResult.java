/*
 * Read-only holder of a drawapi reply, with a success test on its code.
 */
package com.zentalor.network.model;

/**
 * drawapi 统一返回信封 {code, msg, data}；code 为 0 表示成功。
 */
public class ApiResult<T> {
    private Integer code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        // A missing code counts as failure, and the null check also avoids unboxing null.
        return code != null && code == 0;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
