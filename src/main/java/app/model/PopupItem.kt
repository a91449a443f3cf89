package app.model

import com.google.gson.annotations.SerializedName

/**
 * One popup of /api/yzy/popup/list. key names the tab it shows on (YzyTabHome, YzyTabClass),
 * target is the link opened when the image is tapped.
 */
data class PopupItem(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("target")
    val target: String? = null,
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("adId")
    val adId: Long = 0
)
