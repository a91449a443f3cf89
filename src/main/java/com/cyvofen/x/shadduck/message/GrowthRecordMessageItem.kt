/*
 * Carries one growth-record message read by Gson, mapping the JSON "id" key to msgId, and derives
 * display text and a video flag from raw strings.
 */
package com.cyvofen.x.shadduck.message

import com.cyvofen.x.shadduck.utils.DateFormatter
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GrowthRecordMessageItem(
        @SerializedName("id")
        var msgId: Long,
        var msgType: Int,
        var detail: String,
        var footprintId: Long,
        var fileName: String,
        var fromUserId: Long,
        var fromUserAvatar: String,
        var roleName: String,
        var babyId: Long,
        var babyName: String,
        var interactType: Int,
        var contentType: String,
        var createTime: String,
        var updateTime: String,
        var msgStatus: Int
) {

    /**
     * Formatted anew from createTime on each read; nothing is cached.
     */
    val createTimeDisplay: String
        get() = DateFormatter.format(createTime)

    /**
     * @return true if contentType is type of video
     */
    val isVideo: Boolean
        get() {
            // Lower-casing makes the prefix test case-insensitive, so "Video/mp4" counts as video.
            val s = contentType.toLowerCase(Locale.CHINA)
            return s.startsWith("video")
        }
}
