/*
 * Immutable color choice; Gson maps each field to the JSON key of the same name.
 */
package com.zentalor.glow.drawpen

import com.google.gson.annotations.SerializedName

data class ColorBean(
    @SerializedName("style")
    val style: Int,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("description")
    val description: String,
)
