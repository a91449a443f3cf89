/*
 * Gson model for a group of videos: the raw "type" number is mapped to a display category, with an
 * empty video list by default.
 */
package com.cyvofen.x.shadduck.courses

import com.cyvofen.x.shadduck.model.bean.VideoBean
import com.google.gson.annotations.SerializedName

data class CategorizedVideoList(
    @SerializedName("type")
    val typeInt: Int,
    @SerializedName("videos")
    var videos: List<VideoBean> = listOf(),
) {
    /**
     * Computed on each read: typeInt 1 to 4 picks a fixed category label, and any other value,
     * such as 0 or 5, falls back to the last label.
     */
    val type: String
        get() = when (typeInt) {
            1 -> "游戏课"
            2 -> "绘本课"
            3 -> "乐动课"
            4 -> "开场舞&结束舞"
            else -> "其他"
        }
}
