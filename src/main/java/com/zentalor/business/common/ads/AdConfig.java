/*
 * Holds ad settings that Gson fills from the JSON keys named in the @SerializedName annotations.
 * There are no setters, so values come only from deserialization and are read through getters.
 * AdManager reads the banner ids and the cover id from it. equals and hashCode compare all nine
 * fields by value, and toString prints them under their JSON key names.
 */
package com.zentalor.business.common.ads;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AdConfig {

    @SerializedName("cover_ad_trigger_count")
    private int coverAdTriggerCount;
    @SerializedName("ad_open")
    private int adOpen;
    @SerializedName("recommend_open")
    private int recommendOpen;
    @SerializedName("share_open")
    private int shareOpen;
    /**
     * bz_1 to bz_4 are banner placement ids. AdManager.showBanner picks one by its type argument 0
     * to 3 and keeps its default id when the chosen one is null.
     */
    @SerializedName("bz_1")
    private String extra1;
    @SerializedName("bz_2")
    private String extra2;
    @SerializedName("bz_3")
    private String extra3;
    @SerializedName("bz_4")
    private String extra4;
    /**
     * Interstitial placement id used by both interstitial methods of AdManager; a null here makes
     * them fall back to a default id.
     */
    @SerializedName("coverid")
    private String coverId;

    public final int getAdOpen() {
        return this.adOpen;
    }

    public final String getExtra1() {
        return this.extra1;
    }

    public final String getExtra2() {
        return this.extra2;
    }

    public final String getExtra3() {
        return this.extra3;
    }

    public final String getExtra4() {
        return this.extra4;
    }

    public final int getCoverAdTriggerCount() {
        return this.coverAdTriggerCount;
    }

    public final String getCoverId() {
        return this.coverId;
    }

    public final int getRecommendOpen() {
        return this.recommendOpen;
    }

    public final int getShareOpen() {
        return this.shareOpen;
    }

    public String toString() {
        return "cover_ad_trigger_count:" + this.coverAdTriggerCount + " ad_open:" + this.adOpen + " recommend_open" + this.recommendOpen + " share_open:" + this.shareOpen + " bz_1:" + this.extra1 + " bz_2:" + this.extra2 + " bz_3:" + this.extra3 + " bz_4:" + this.extra4 + " coverid:" + this.coverId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AdConfig) {
                AdConfig it = (AdConfig)o;
                // Intrinsics.areEqual is null-safe, so two null strings count as equal and a null
                // never throws.
                if ( (this.coverAdTriggerCount == it.coverAdTriggerCount )
                        && (this.adOpen == it.adOpen)
                        && (this.recommendOpen == it.recommendOpen)
                        && (this.shareOpen == it.shareOpen)
                        && Intrinsics.areEqual(this.extra1, it.extra1)
                        && Intrinsics.areEqual(this.extra2, it.extra2)
                        && Intrinsics.areEqual(this.extra3, it.extra3)
                        && Intrinsics.areEqual(this.extra4, it.extra4)
                        && Intrinsics.areEqual(this.coverId, it.coverId)
                ) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds the fields left to right with multiplier 31 and counts null strings as 0, so
        // objects that are equal under equals get equal hashes; for example, all ints 0 and all
        // strings null give 0.
        int result = this.coverAdTriggerCount;
        result = result * 31 + this.adOpen;
        result = result * 31 + this.recommendOpen;
        result = result * 31 + this.shareOpen;
        result = result * 31;
        String value = this.extra1;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.extra2;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.extra3;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.extra4;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.coverId;
        return result + (value != null ? value.hashCode() : 0);
    }

}
