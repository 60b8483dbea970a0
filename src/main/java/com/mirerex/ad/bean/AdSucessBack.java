/*
 * Wraps one ecpm string, given to the constructor or the setter and printed by toString; the
 * no-argument constructor leaves it null until setEcpm is called.
 */
package com.mirerex.ad.bean;

//展示成功返回bean
public class AdSucessBack {
    private String ecpm;

    public AdSucessBack() {

    }

    public AdSucessBack(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "AdSucessBack{" +
                "ecpm='" + ecpm + '\'' +
                '}';
    }
}
