package com.cyvofen.x.shadduck.growth

import com.google.gson.annotations.SerializedName

        data class ItemComment(
                @SerializedName("id") val id: Long,
                // type: 2点赞
                @SerializedName("contentType") val type: Int,
                @SerializedName("userId") val operatorId: Long,
                @SerializedName("roleName") val operatorNickname: String,
                @SerializedName("content") private var rawContent: String = "",
                @SerializedName("footprintId") var recordId: Long) {
    // For type 2, any content passed in or sent by the server is replaced, so likes always show as
    // the nickname followed by the fixed text. A getter, since Gson fills the fields without
    // running a constructor or init block.
    var content: String
        get() = if (type == 2) operatorNickname + "点了一个赞" else rawContent
        set(value) {
            rawContent = value
        }
}
