/*
 * Holds one activity notification message as Gson deserializes it, with the JSON field id mapped
 * to msgId.
 */
package com.cyvofen.x.shadduck.message

import com.cyvofen.x.shadduck.utils.DateFormatter
import com.google.gson.annotations.SerializedName

data class ActivityNotificationMessageItem(
    @SerializedName("id") var msgId: Long,
    var msgType: Int,
    var title: String,
    var image: String,
    var optionText: String,
    var optionTarget: String,
    var createTime: String,
    var updateTime: String,
    var msgStatus: Int,
) {
    /**
     * Formatted again from createTime on each read.
     */
    val createTimeDisplay: String
        get() = DateFormatter.format(createTime)
}
