/*
 * Gson-mapped profile record of sixteen fields, read through getters only, so values arrive
 * through Gson's reflection rather than through setters. The logo, readme images, voice and
 * background fields each come as a pair: a value string and a matching ...Ids string. The two
 * strings of a pair are kept separate, and nothing here checks that they agree.
 */
package com.zentalor.network.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileDto {
    /**
     * nickname : string
     * sex : 0
     * userLogo : string
     * userLogoIds : string
     * province : string
     * city : string
     * birthday : string
     * readme : string
     * readmeImages : string
     * readmeImagesIds : string
     * voice : string
     * voiceIds : string
     * userBackground : string
     * userBackgroundIds : string
     * signature : string
     * userRole : 0
     */

    @SerializedName("nickname")
    private String nickname;
    /**
     * Boxed Integer rather than int, so a missing "sex" key leaves null instead of 0; callers that
     * unbox getSex must check for null first.
     */
    @SerializedName("sex")
    private Integer sex;
    @SerializedName("userLogo")
    private String userLogo;
    @SerializedName("userLogoIds")
    private String userLogoIds;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    /**
     * Birthday stays a raw string; no date parsing or format check happens here.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("readme")
    private String readme;
    @SerializedName("readmeImages")
    private String readmeImages;
    @SerializedName("readmeImagesIds")
    private String readmeImagesIds;
    @SerializedName("voice")
    private String voice;
    @SerializedName("voiceIds")
    private String voiceIds;
    @SerializedName("userBackground")
    private String userBackground;
    @SerializedName("userBackgroundIds")
    private String userBackgroundIds;
    @SerializedName("signature")
    private String signature;
    /**
     * Also a boxed Integer: a role absent from the JSON reads as null, which is different from an
     * explicit role of 0.
     */
    @SerializedName("userRole")
    private Integer userRole;

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public String getReadme() {
        return readme;
    }

    public String getReadmeImages() {
        return readmeImages;
    }

    public String getReadmeImagesIds() {
        return readmeImagesIds;
    }

    /**
     * Returns the boxed value; auto-unboxing a null result into an int throws
     * NullPointerException.
     */
    public Integer getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserBackground() {
        return userBackground;
    }

    public String getUserBackgroundIds() {
        return userBackgroundIds;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserLogoIds() {
        return userLogoIds;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoiceIds() {
        return voiceIds;
    }
}
