/*
 * Holds one entry of the reviewing list as received, and exposes its status only as a reviewing
 * flag.
 */
package com.zentalor.network.model;

/**
 * One of my works under review (draw/trends/my/reviewing/list). status 0 = still reviewing.
 */
public class AuditTrendDto {
    private Long id;
    private String title;
    private String images;
    private String imagesThumb;
    private String createTime;
    private Integer status;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getImagesThumb() {
        return imagesThumb;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isReviewing() {
        // A null status, or any value other than 0, reads as not reviewing.
        return status != null && status == 0;
    }
}
