/*
 * Serializable holder for one recommended item: two logo URLs with their package names, a title,
 * description, name, like count and the image URLs packed into one string. Values come in through
 * the constructor or setters and go out through getters, and getImageUrlsList unpacks the image
 * string into a list. The share dialog reads the title, description, name and first image URL from
 * it.
 */
package com.renriren.more.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RecommendData implements Serializable {
    private String logo1Url;
    private String logo2Url;
    private String title;
    private String description;
    private String imageUrls;
    private String name;
    private int likeCount;
    private String logo1PackageName;
    private String logo2PackageName;

    /**
     * The argument order differs from the field order: both package names come before likeCount,
     * and name is last, so callers must pass them in that position.
     */
    public RecommendData(String logo1Url, String logo2Url, String title, String description, String imageUrls, String logo1PackageName, String logo2PackageName, int likeCount, String name) {
        this.logo1Url = logo1Url;
        this.logo2Url = logo2Url;
        this.title = title;
        this.description = description;
        this.imageUrls = imageUrls;
        this.logo1PackageName = logo1PackageName;
        this.logo2PackageName = logo2PackageName;
        this.likeCount = likeCount;
        this.name = name;
    }
    // imageUrls holds several URLs joined by "==="
    public List<String> getImageUrlsList() {
        // Throws NullPointerException when imageUrls is null. The list is fixed-size, so add or
        // remove throws. split drops trailing empty pieces, so "a===b===" gives [a, b], while ""
        // gives one empty entry.
        return Arrays.asList(imageUrls.split("==="));
    }
    public String getImageUrls() {
        return imageUrls;
    }
    public int getLikeCount() {
        return likeCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLogo1PackageName(String logo1PackageName) {
        this.logo1PackageName = logo1PackageName;
    }

    public void setLogo1Url(String logo1Url) {
        this.logo1Url = logo1Url;
    }

    public void setLogo2PackageName(String logo2PackageName) {
        this.logo2PackageName = logo2PackageName;
    }

    public void setLogo2Url(String logo2Url) {
        this.logo2Url = logo2Url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo1PackageName() {
        return logo1PackageName;
    }

    public String getLogo1Url() {
        return logo1Url;
    }

    public String getLogo2PackageName() {
        return logo2PackageName;
    }

    public String getLogo2Url() {
        return logo2Url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
