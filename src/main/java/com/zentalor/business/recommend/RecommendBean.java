/*
 * Holds one recommendation entry that Gson fills from JSON by reflection, since the class has no
 * setters. Five string fields have getters. equals, hashCode and toString cover all nine fields,
 * null-safe and in one fixed order, so two beans parsed from identical JSON compare equal and hash
 * alike.
 */
package com.zentalor.business.recommend;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendBean {
    public final String getDescription() {
        return this.description;
    }

    public final String getDownloadUrl() {
        return this.downloadurl;
    }

    public final String getPackageName() {
        return this.packagename;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWebUrl() {
        return this.weburl;
    }

    @SerializedName("clickcount")
    private int clickcount;
    @SerializedName("description")
    private String description;
    @SerializedName("downloadurl")
    private String downloadurl;
    @SerializedName("id")
    private int id;
    @SerializedName("img")
    private String img;
    @SerializedName("packagename")
    private String packagename;
    @SerializedName("size")
    private String size;
    @SerializedName("title")
    private String title;
    @SerializedName("weburl")
    private String weburl;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RecommendBean) {
                RecommendBean bean = (RecommendBean) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a
                // key missing on both sides still matches.
                if (this.id == bean.id && Intrinsics.areEqual(this.img, bean.img) && Intrinsics.areEqual(this.weburl, bean.weburl) && Intrinsics.areEqual(this.description, bean.description) && this.clickcount == bean.clickcount && Intrinsics.areEqual(this.packagename, bean.packagename) && Intrinsics.areEqual(this.title, bean.title) && Intrinsics.areEqual(this.size, bean.size) && Intrinsics.areEqual(this.downloadurl, bean.downloadurl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The running total adds each field's hash and multiplies by 31 as it goes, with null strings
     * counting as 0 and int arithmetic wrapping. The weights come out as id·31^7, img·31^6,
     * weburl·31^5, description·31^4, clickcount and packagename both 31^3, title·31^2, size·31 and
     * downloadurl·1. Example: id 0, clickcount 1 and all strings null give 29791.
     */
    public int hashCode() {
        int result = this.id * 31;
        String value = this.img;
        int lastHash = 0;
        int valueHash;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.weburl;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.description;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31 + this.clickcount;
        value = this.packagename;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.title;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.size;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        // The running total moves into valueHash here, so lastHash can stay 0 when downloadurl is
        // null.
        valueHash = (result + valueHash) * 31;
        value = this.downloadurl;
        if (value != null) {
            lastHash = value.hashCode();
        }

        return valueHash + lastHash;
    }

    public String toString() {
        return "RecommendBean(id=" + this.id + ", img=" + this.img + ", weburl=" + this.weburl + ", description=" + this.description + ", clickcount=" + this.clickcount
                + ", packagename=" + this.packagename + ", title=" + this.title + ", size=" + this.size + ", downloadurl=" + this.downloadurl + ")";
    }
}
