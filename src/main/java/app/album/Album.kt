/*
 * Holds one album as Gson reads it, with serialized names mapping JSON keys such as description
 * and materials onto differently named properties, plus derived values for the display style and
 * the cover URL.
 */
package app.album

import app.util.JsBridgeUtils
import com.google.gson.annotations.SerializedName

data class Album(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val desc: String?,
    @SerializedName("displayType")
    val displayType: Int,
    @SerializedName("type")
    val albumType: Int,
    @SerializedName("cover")
    val coverName: String?,
    @SerializedName("materials")
    var contents: MutableList<VideoItem>
) {
    val isDefaultDisplayType: Boolean
        get() = displayType == 0

    /**
     * Yields an empty string when there is no cover name, so image loading gets no URL.
     */
    val coverUrl: String
        get() = if (!coverName.isNullOrEmpty()) {
            JsBridgeUtils.buildPreviewUrl(coverName)
        } else {
            ""
        }
}
