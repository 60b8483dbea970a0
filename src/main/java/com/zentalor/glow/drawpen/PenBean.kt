/*
 * Pen entry whose style is a particle type, with icon resource, description and two vip fields;
 * Gson maps each to its same-named key.
 */
package com.zentalor.glow.drawpen

import com.google.gson.annotations.SerializedName
import com.midavex.ParticleType as DrawParticleType

data class PenBean(
    @SerializedName("style")
    val style: DrawParticleType,
    @SerializedName("icon")
    val icon: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("vip")
    val vip: Int,
    @SerializedName("vipPassed")
    val vipPassed: Boolean
)
