/*
 * Describes one selectable pen; Gson maps the annotated fields to the named JSON keys, while
 * unlocked and tag use their Kotlin names.
 */
package com.zentalor.symmetry.drawpen

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName

data class PenBean(
    @SerializedName("style")
    val style: Int,
    @SerializedName("icon")
    @DrawableRes
    val icon: Int,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("clickCount")
    val clickCount: Int = 0,
    val unlocked: Boolean = false,
    val tag: Int = 0
)
