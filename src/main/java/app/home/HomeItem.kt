/*
 * Models one home entry that Gson fills from JSON through the serialized key names; the raw
 * picture path and content type stay private, read only by fullPicUrl and toString.
 */
package app.home

import app.util.JsBridgeUtils
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class HomeItem(

        @SerializedName("id")
        val itemId: Long,

        @SerializedName("title")
        val title: String?,

        @SerializedName("picUrl")
        private val picUrl: String?,

        @SerializedName("url")
        val url: String?,

        @SerializedName("desc")
        val description: String?,

        @SerializedName("contentType")
        private val contentType: String?,

        @SerializedName("extra")
        val extra: MutableMap<String, Any>?
) {

    // Picture paths that are not absolute http(s) URLs are resolved to a full URL.
    val fullPicUrl: String
        get() {
            val picUrlV = picUrl
            // A missing or empty path yields an empty string rather than a preview URL.
            if (picUrlV == null || picUrlV.isEmpty()) return ""
            val lowerPicUrl = picUrlV.lowercase(Locale.CHINA)
            return if (lowerPicUrl.startsWith("http")) {
                picUrlV
            } else {
                JsBridgeUtils.buildPreviewUrl(picUrlV)
            }
        }

    override fun toString(): String {
        return "FrontPageConfigDataItem(id=$itemId, title=$title, picUrlValue=$picUrl, url=$url, desc=$description, contentType=$contentType, extra=$extra)"
    }
}
