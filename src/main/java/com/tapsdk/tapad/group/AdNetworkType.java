/*
 * Lists the ad networks, each with an integer code and a display name. The code maps each network
 * to its protobuf network type and resolves a network from a code.
 */
package com.tapsdk.tapad.group;

import androidx.annotation.Keep;

import com.tapsdk.tapad.PbNetworkType;

/**
 * 广告渠道
 */
@Keep
public enum AdNetworkType {

    /**
     * 未知渠道
     */
    AD_UNKOWN(0, ""),

    /**
     * tapad 渠道
     */
    AD_TAP(3, "TapADN"),

    /**
     * 头条
     */
    AD_TT(1, "CSJ"),

    /**
     * 腾讯
     */
    AD_GDT(2, "GDT");

    final int value;
    final String name;

    AdNetworkType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public PbNetworkType transferToPb() {
        // The switch covers codes 0 to 3, which are every declared constant, so the null default
        // is not reached by them.
        switch (value) {
            case 0:
                return PbNetworkType.Network_unknown;
            case 1:
                return PbNetworkType.CSJ;
            case 2:
                return PbNetworkType.GDT;
            case 3:
                return PbNetworkType.TAPADN;
            default:
                return null;
        }
    }

    /**
     * Does a linear scan over all constants, so their declaration order doesn't matter. Code 2
     * gives AD_GDT, and an unmatched code such as 7 falls back to AD_UNKOWN.
     */
    public static AdNetworkType getAdNetworkForValue(int value) {
        AdNetworkType type = AdNetworkType.AD_UNKOWN;
        for (AdNetworkType t : AdNetworkType.values()) {
            if (value == t.value) {
                type = t;
                break;
            }
        }
        return type;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
