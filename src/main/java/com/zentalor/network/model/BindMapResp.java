/*
 * Serializable holder of four boolean flags (pwd, mobile, wx, apple) and a mobileNum string, read
 * and written through plain getters and setters that do no validation.
 */
package com.zentalor.network.model;

import java.io.Serializable;

public class BindMapResp implements Serializable {
    private boolean pwd;
    private boolean mobile;
    private boolean wx;
    private boolean apple;
    /**
     * Stays null until setMobileNum is called, while each of the four boolean flags defaults to
     * false.
     */
    private String mobileNum;

    public String getMobileNum() {
        return mobileNum;
    }

    public boolean isApple() {
        return apple;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isPwd() {
        return pwd;
    }

    public boolean isWx() {
        return wx;
    }

    public void setApple(boolean apple) {
        this.apple = apple;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setPwd(boolean pwd) {
        this.pwd = pwd;
    }

    public void setWx(boolean wx) {
        this.wx = wx;
    }
}
