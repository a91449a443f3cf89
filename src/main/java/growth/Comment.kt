package growth

import com.google.gson.annotations.SerializedName

/**
 * One entry of a record's comment list, as the grow-footprint endpoints return it. type 2 is a
 * like; the first two components are type and userId, which callers destructure by position.
 */
data class Comment(
    // type: 2点赞
    @SerializedName("contentType") val type: Int = 0,
    @SerializedName("userId") val userId: Long = -1,
    @SerializedName("id") val id: Long = -1,
    @SerializedName("footprintId") val footprintId: Long = -1,
    @SerializedName("roleName") val nickname: String = "",
    @SerializedName("content") val text: String = "",
) {
    var commentType: Int = 0
}
