/*
 * Pen entry mapped from JSON keys by Gson; icon is a drawable resource id.
 */
package com.ixtafen.magicdoodle.drawpen

import com.google.gson.annotations.SerializedName

data class PenBean(
    @SerializedName("style")
    val style: String,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("description")
    val description: String
)
