package app.courses

import app.model.VideoItem
import com.google.gson.annotations.SerializedName

/**
 * One group of replay videos of the user's classes, as GET /api/yzy/class/v2/course/materials
 * lists them.
 */
data class ClassItem(
    @SerializedName("type")
    val type: Int,
    @SerializedName("videos")
    var videos: List<VideoItem> = listOf(),
) {
    /**
     * The group's title, read from type; any code outside 1 to 4 gets the last label.
     */
    val groupName: String
        get() = when (type) {
            1 -> "游戏课"
            2 -> "绘本课"
            3 -> "乐动课"
            4 -> "开场舞&结束舞"
            else -> "其他"
        }
}
