/*
 * Gson-mapped per-user counters and relation flags, with plain getters and setters. Every field is
 * a primitive int, so a key missing from the JSON leaves its field at 0.
 */
package com.zentalor.social.model;

import com.google.gson.annotations.SerializedName;

public class UserStatisticsDto {

    @SerializedName("likeCount")
    private int likeCount;

    @SerializedName("fanCount")
    private int fanCount;

    @SerializedName("followCount")
    private int followCount;

    /**
     * isFollower and isBlacklist keep the raw int values from the JSON; they are not turned into
     * booleans here.
     */
    @SerializedName("isFollower")
    private int isFollower;

    @SerializedName("isBlacklist")
    private int isBlacklist;

    public int getFollowCount() {
        return followCount;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public int getIsFollower() {
        return isFollower;
    }

    public int getLevel() {
        return level;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @SerializedName("level")
    private int level;

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setIsBlacklist(int isBlacklist) {
        this.isBlacklist = isBlacklist;
    }

    public void setIsFollower(int isFollower) {
        this.isFollower = isFollower;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
