package com.midavex.drawpen

import com.google.gson.annotations.SerializedName

/**
 * 荧光笔对象
 */
data class ColorBean(
    // 荧光笔的效果
    @SerializedName(value = "style") val style: Int,
    // 荧光笔图标
    @SerializedName(value = "icon") val icon: Int,
    // 描述信息
    @SerializedName(value = "description") val description: String
)
