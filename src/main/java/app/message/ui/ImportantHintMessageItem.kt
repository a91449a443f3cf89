/*
 * Holds one important-hint message parsed by Gson; SerializedName maps JSON keys onto property
 * names, for example "id" to msgId and "detail" to desc.
 */
package app.message.ui

import app.jump2.TimeFormatter
import com.google.gson.annotations.SerializedName

data class ImportantHintMessageItem(
    @SerializedName("id") val msgId: Long,
    @SerializedName("msgType") val msgType: Int,
    @SerializedName("title") val title: String,
    @SerializedName("detail") val desc: String,
    @SerializedName("optionText") var optionText: String,
    @SerializedName("optionTarget") var optionTarget: String,
    @SerializedName("createTime") val createTime: String,
    @SerializedName("updateTime") val updateTime: String,
    @SerializedName("msgStatus") val msgStatus: Int
) {

    /**
     * Formatting is left to TimeFormatter.format.
     */
    fun getFormattedCreateTime(): String {
        // Passes the raw createTime string with the flag set to true.
        return TimeFormatter.format(createTime, true)
    }

}
