package com.cyvofen.x.shadduck.growth

import com.google.gson.annotations.SerializedName

        data class ItemComment(
                @SerializedName("id") val id: Long,
                // type: 2点赞
                @SerializedName("contentType") val type: Int,
                @SerializedName("userId") val operatorId: Long,
                @SerializedName("roleName") val operatorNickname: String,
                @SerializedName("content") var content: String = "",
                @SerializedName("footprintId") var recordId: Long) {
    init {
        // For type 2, any content passed in is overwritten, so likes always show as the nickname
        // followed by the fixed text.
        if (type == 2) {
            content = operatorNickname + "点了一个赞"
        }
    }
}
