/*
 * Holds one activity notification message as Gson parses it, with each property read from the JSON
 * key in its annotation, and formats its creation time for display.
 */
package app.message.ui

import app.jump2.TimeFormatter
import com.google.gson.annotations.SerializedName

data class ActivityNotificationMessageItem(
        @SerializedName("id")
        val msgId: Long,
        @SerializedName("msgType")
        val msgType: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("optionText")
        var optionText: String,
        @SerializedName("optionTarget")
        var optionTarget: String,
        @SerializedName("createTime")
        val createTime: String,
        @SerializedName("updateTime")
        val updateTime: String,
        @SerializedName("msgStatus")
        val msgStatus: Int
) {

    /**
     * Passes the raw createTime string to TimeFormatter unchanged, while updateTime has no such
     * helper.
     */
    fun getCreateTimeText(): String {
        return TimeFormatter.format(createTime, true)
    }
}
