/*
 * Holds the refreshed token and its expiry value, both nullable as received.
 */
package com.zentalor.network.model;

/**
 * user/token/refresh 的返回：新 token 与其过期时间。
 */
public class TokenRefreshResp {
    private String token;
    private Long tokenExpired;

    public String getToken() {
        return token;
    }

    public Long getTokenExpired() {
        return tokenExpired;
    }
}
