/*
 * Serializable holder for one user entry: a long id, a type code, a sex code and three text fields
 * (signature, userLogo, nickname), accessed through plain getters and setters with no checks.
 */
package com.zentalor.network.model;

import java.io.Serializable;

public class BlackUserVO implements Serializable {
    private String signature;
    private String userLogo;
    /**
     * Kept as a raw int; neither this field nor userType is range-checked, so any code value
     * passes through unchanged.
     */
    private int sex;
    private long userId;
    private int userType;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getUserType() {
        return userType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
