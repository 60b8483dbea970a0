/*
 * Gson-mapped read-only upload result holding a fieldId and an imageUrl; either stays null when
 * its key is absent.
 */
package com.zentalor.network.model;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    @SerializedName("fieldId")
    private String fieldId;
    @SerializedName("imageUrl")
    private String imageUrl;

    public String getFieldId() {
        return fieldId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
