/*
 * Holds one theme-camp message as parsed by Gson, with defaults for absent fields, and adds two
 * derived values for display. Data-class equality over all fields is what
 * BaseMessageAdapter.submitList uses to match rows.
 */
package app.message.ui

import app.jump2.TimeFormatter
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class CampMessageItem(
    @SerializedName("id")
    var msgId: Long = 0,
    @SerializedName("msgType")
    var msgType: Int = 0,
    @SerializedName("detail")
    var detail: String? = null,
    @SerializedName("target")
    var target: String? = null,
    @SerializedName("contentId")
    var contentId: Long = 0,
    @SerializedName("fileLink")
    var fileLink: String? = null,
    @SerializedName("fromUserId")
    var fromUserId: Long = 0,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("fromUserAvatar")
    var fromUserAvatar: String? = null,
    @SerializedName("contentType")
    var contentType: String? = null,
    @SerializedName("interactType")
    var interactType: Int = 0,
    @SerializedName("createTime")
    var createTime: String? = null,
    @SerializedName("msgStatus")
    var msgStatus: Int = 0
) {
    /**
     * False when contentType is null. The fixed locale keeps lowercasing independent of the
     * device locale.
     */
    val isVideo: Boolean
        get() = contentType?.lowercase(Locale.CHINA)?.contains("video") == true

    /**
     * This is formatted again on every read, and a bind reads it once per row.
     */
    val createTimeText: String?
        get() = TimeFormatter.format(createTime, true)
}
