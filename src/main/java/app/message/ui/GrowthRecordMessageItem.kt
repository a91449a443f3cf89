/*
 * Holds one growth-record message as Gson maps it from JSON by the serialized names, plus two
 * values derived for display in the list.
 */
package app.message.ui

import app.jump2.TimeFormatter
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class GrowthRecordMessageItem(
    @SerializedName("id")
    private var msgId: Long,

    @SerializedName("msgType")
    private var msgType: Int,

    @SerializedName("detail")
    val detail: String,

    @SerializedName("footprintId")
    var footprintId: Long,

    @SerializedName("fileName")
    var fileName: String,

    @SerializedName("fromUserId")
    var fromUserId: Long,

    @SerializedName("fromUserAvatar")
    var fromUserAvatar: String,

    @SerializedName("roleName")
    var roleName: String,

    @SerializedName("babyId")
    var babyId: Long,

    @SerializedName("babyName")
    var babyName: String,

    @SerializedName("interactType")
    var interactType: Int,

    @SerializedName("contentType")
    var contentType: String,

    @SerializedName("createTime")
    private var createTime: String?,

    @SerializedName("updateTime")
    private var updateTime: String?,

    @SerializedName("msgStatus")
    private var msgStatus: Int,
) {

    val isVideo: Boolean
        get() {
            // Case-insensitive substring test with a fixed locale: "VIDEO/mp4" gives true,
            // "image/jpeg" gives false.
            return contentType.lowercase(Locale.CHINA).contains("video")
        }

    /**
     * Formatted again on each read from the raw createTime string.
     */
    val getCreateTime: String?
        get() = TimeFormatter.format(createTime, true)

}
