/*
 * Gson-mapped feed entry whose fields are filled from the JSON keys named in @SerializedName.
 * Besides plain accessors, it derives display values. The cover URL and image list come from
 * semicolon-separated image strings, preferring imagesThumb over images. The display ID falls back
 * from idNum to id, and a flag is read from the title text. The primitive numeric fields stay 0
 * when their keys are absent from the JSON.
 */
package com.zentalor.social.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendItemDto {


    @SerializedName("content")
    private String content;
    /** 发布者用户 ID */
    @SerializedName("userId")
    private long userId;

    public String getContent() {
        return content;
    }


@SerializedName("updateTime")
    private String updateTime;
@SerializedName("likeCount")
    private int likeCount;

    public long getUserId() {
        return userId;
    }

    public int getCommentCount() {
        return commentCount;
    }
@SerializedName("commentCount")
    private int commentCount;

    public String getTitle() {
        return title;
    }
/**
 * Only stored and returned; neither getCoverUrl nor getImageList reads it.
 */
@SerializedName("stkImages")
    private String stkImages;

    public String getUserLogo() {
        return userLogo;
    }
@SerializedName("userLogo")
    private String userLogo;
@SerializedName("sex")
    private int sex;

    public String getUpdateTime() {
        return updateTime;
    }
@SerializedName("id")
    private long id;

    public int getLikeCount() {
        return likeCount;
    }

    @SerializedName("idNum")
    private String idNum;

    public String getNickname() {
        return nickname;
    }
@SerializedName("images")
    private String images;

    /**
     * 自由创作判定：title 包含"自由创作"
     */
    public boolean hasSteps() {
        // True only when title contains 自由创作; a null title gives false.
        return title != null && title.contains("自由创作");
    }

    public int getSex() {
        return sex;
    }
@SerializedName("userType")
    private int userType;

    /** 显示用的 ID：idNum 为空时用 id */
    public String getDisplayIdNum() {
        // A null or empty idNum falls back to id; for example idNum "" with id 42 gives "42".
        return idNum != null && !idNum.isEmpty() ? idNum : String.valueOf(id);
    }

    @SerializedName("nickname")
    private String nickname;


@SerializedName("imagesThumb")
    private String imagesThumb;

@SerializedName("createTime")
private String createTime;

    /**
     * 封面图 URL（优先 imagesThumb，其次 images；多张时用英文分号分隔，取第一张）。
     *
     * @return 封面 URL 或 null
     */
    public String getCoverUrl() {
        String chosen = null;

        // The choice is made only on emptiness: a non-empty imagesThumb is used even when images
        // is also set.
        if (null != imagesThumb && !imagesThumb.isEmpty()) {
            chosen = imagesThumb;
        } else if (null != images && !images.isEmpty()) {
            chosen = images;
        }

        if (null == chosen || chosen.isEmpty()) {
            return null;
        }
        // Only the first entry is kept: "a.jpg;b.jpg" gives "a.jpg". A string with no separator is
        // returned whole, and a leading ";" returns an empty string rather than null.
        int idx = chosen.indexOf(';');
        return idx >= 0 ? chosen.substring(0, idx) : chosen;
    }


    /**
     * 多图 URL 列表（优先 imagesThumb，其次 images；英文分号分隔）。
     *
     * @return URL 列表
     */
    public List<String> getImageList() {
        String chosen = null;

        if (null != imagesThumb && !imagesThumb.isEmpty()) {
            chosen = imagesThumb;
        } else if (null != images && !images.isEmpty()) {
            chosen = images;
        }

        if (null == chosen || chosen.isEmpty()) {
            // Empty input returns the shared immutable empty list, while the other path returns a
            // new ArrayList, so callers cannot count on being able to add to the result.
            return Collections.emptyList();
        }
        // split drops trailing empty strings, and the trim and isEmpty check drop the rest, so "
        // a.jpg ; ;b.jpg" gives [a.jpg, b.jpg].
        String[] parts = chosen.split(";");
        List<String> list = new ArrayList<>();
        for (String p : parts) {
            if (null != p) {
                String t = p.trim();

                if (!t.isEmpty()) {
                    list.add(t);
                }
            }
        }
        return list;
    }


    public long getId() {
        return id;
    }
@SerializedName("title")
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getImages() {
        return images;
    }

    public String getImagesThumb() {
        return imagesThumb;
    }

    public String getStkImages() {
        return stkImages;
    }

    public int getUserType() {
        return userType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    // ==================== getters / setters ====================

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImagesThumb(String imagesThumb) {
        this.imagesThumb = imagesThumb;
    }

    public void setStkImages(String stkImages) {
        this.stkImages = stkImages;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
