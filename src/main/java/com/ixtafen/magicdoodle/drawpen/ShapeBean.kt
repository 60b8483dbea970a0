/*
 * Shape entry mapped from JSON by Gson; ShapeAdapter shows icon as a drawable resource and
 * description as its label.
 */
package com.ixtafen.magicdoodle.drawpen

import com.google.gson.annotations.SerializedName

data class ShapeBean(
    @SerializedName("id")
    val id: Int,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("tag")
    val tag: Int,
    @SerializedName("flag")
    val flag: Boolean,
    @SerializedName("description")
    val description: String
)
