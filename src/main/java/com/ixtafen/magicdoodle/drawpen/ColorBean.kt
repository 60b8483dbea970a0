/*
 * Color entry mapped from JSON keys by Gson; icon holds a color value, not a drawable.
 */
package com.ixtafen.magicdoodle.drawpen

import com.google.gson.annotations.SerializedName

data class ColorBean(
    @SerializedName("style")
    val style: Int,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("description")
    val description: String
)
