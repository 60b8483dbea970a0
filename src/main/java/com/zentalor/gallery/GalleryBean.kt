/*
 * Gson-mapped record of one gallery entry: a required integer type plus nullable path, time and
 * web URL.
 */
package com.zentalor.gallery

import com.google.gson.annotations.SerializedName

data class GalleryBean(
    @SerializedName("type") val type: Int,
    @SerializedName("path") val path: String?,
    @SerializedName("time") val time: Long?,
    @SerializedName("weburl") val weburl: String?,
)
