/*
 * Serializable data holder for one record with an id, two time strings, an app id, an account
 * string, a monetary total and a waiting count. Each value is read and written through a plain
 * getter and setter that stores it as given, with no checks.
 */
package com.zentalor.money.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MoneyResult implements Serializable {
    /**
     * Every numeric field is boxed, so any may be null, and unboxing an unset one throws
     * NullPointerException.
     */
    private Integer id;
    private String createTime;
    private String updateTime;
    private String appId;
    private String zfbAccount;
    /**
     * BigDecimal keeps the total exact in decimal, with no binary floating-point rounding.
     */
    private BigDecimal totalMoney;
    private Integer waitingCount;

    public String getAppId() {
        return appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getId() {
        return id;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getWaitingCount() {
        return waitingCount;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWaitingCount(Integer waitingCount) {
        this.waitingCount = waitingCount;
    }

    public void setZfbAccount(String zfbAccount) {
        this.zfbAccount = zfbAccount;
    }
}
