/*
 * Plain holder of one setting's name and remark, read through getters only.
 */
package com.zentalor.money.bean;

/**
 * A named text setting from the server's config/name call; remark is the text shown.
 */
public class ConfigBean {
    private String name;
    private String remark;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
