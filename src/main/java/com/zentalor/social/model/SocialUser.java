/*
 * Serializable user model that loginMobilePwd returns and that is passed to UserSessionManager on
 * login; it carries profile fields plus the token and its expiry. Besides plain accessors, it
 * derives follow state from two optional fields, VIP status from userType and a level that is
 * never null. followPending is only read and set through its accessors and is not among the login
 * response fields.
 */
package com.zentalor.social.model;

import java.io.Serializable;

/**
 * 用户实体。
 */
public class SocialUser implements Serializable {
    /**
     * A fixed serialVersionUID lets stored instances still deserialize after changes that Java
     * serialization treats as compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 用户ID */
    private Long userId;
    /** 用户头像 */
    private String userLogo;
    /** 用户手机号 */
    private String mobile;
    /** 昵称 */
    private String nickname;
    /** 生日 */
    private String birthday;
    /** 类型；>0 为 VIP */
    private Integer userType;
    /** 登录接口返回的 token */
    private String token;
    /** 登录接口返回的 token 过期时间 */
    private Long tokenExpired;

    /**
     * Returns the same userLogo value as getUserLogo.
     */
    public String getAvatarUrl() {
        return userLogo;
    }

    public String getBirthday() {
        return birthday;
    }

    public Boolean getHasFollow() {
        return hasFollow;
    }

    public Integer getIsFollow() {
        return isFollow;
    }

    public Integer getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getRecommendOpen() {
        return recommendOpen;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public Long getTokenExpired() {
        return tokenExpired;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public Integer getUserType() {
        return userType;
    }

    public boolean isFollowPending() {
        return followPending;
    }

    public boolean isFollowed() {
        // isFollow wins when present: isFollow 0 with hasFollow true gives false. Only when
        // isFollow is null does hasFollow decide, and a null hasFollow counts as not following.
        if (null != isFollow) {
            return isFollow > 0;
        }
        return null != hasFollow && hasFollow;
    }

    public boolean isVip() {
        // A null or non-positive userType means not VIP; for example 0 gives false and 2 gives
        // true.
        return userType != null && userType > 0;
    }

    public int safeLevel() {
        // Unboxing a null level directly would throw NullPointerException, so an absent level
        // reads as 0.
        return level == null ? 0 : level;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFollowPending(boolean followPending) {
        this.followPending = followPending;
    }

    public void setHasFollow(Boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setIsFollow(Integer isFollow) {
        this.isFollow = isFollow;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRecommendOpen(Integer recommendOpen) {
        this.recommendOpen = recommendOpen;
    }

    /**
     * Writes signature, the field getSignature reads, although the method names differ.
     */
    public void setSign(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpired(Long tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }


    /**
     * 是否关注了对方（>0 为已关注），优先于 hasFollow。
     */
    private Integer isFollow;
    /**
     * 是否关注了对方，isFollow 为空时使用。
     */
    private Boolean hasFollow;
    /**
     * 签名。
     */
    private String signature;

    /**开通推荐功能*/
    private Integer recommendOpen;
    /**用户等级*/
    private Integer level;

    /** 关注/取关请求进行中标记 */
    private boolean followPending;
}
