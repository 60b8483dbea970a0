/*
 * Plain holder for an image string, a package string and an integer weight, each with a getter and
 * setter and no validation.
 */
package com.ixtafen.magicdoodle.bean;

public class IconAd {
    private String img;
    private String pkg;
    private int weight;

    public String getImg() {
        return img;
    }

    public String getPkg() {
        return pkg;
    }

    public int getWeight() {
        return weight;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
