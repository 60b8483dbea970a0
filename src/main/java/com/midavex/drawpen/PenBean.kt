package com.midavex.drawpen

import com.midavex.ParticleType
import com.google.gson.annotations.SerializedName

/**
 * 荧光笔对象
 */
data class PenBean(
    // 荧光笔的效果
    @SerializedName(value = "style") val style: ParticleType,
    // 荧光笔图标
    @SerializedName(value = "icon") val icon: Int,
    // 描述信息
    @SerializedName(value = "description") val description: String,
    // 是否是VIP荧光笔
    @SerializedName(value = "vip") val vip: Int,
    //是否已解锁VIP荧光笔
    @SerializedName(value = "vipPassed") val vipPassed: Boolean

)
