/*
 * Holds one video as parsed by Gson from JSON fields, with getters that turn raw codes into
 * meanings: type 1 is vertical, displayType 0 is default display, and collected 1 is collected.
 * Outside Gson, setCollected is the only way to change an item, since the other properties are
 * private or have private setters. Cover and play URLs are built through
 * JsBridgeUtils.buildPreviewUrl, and equality covers every field.
 */
package app.album

import app.util.JsBridgeUtils
import com.google.gson.annotations.SerializedName

class VideoItem {

    /**
     * Several JSON names differ from the property names; videoId and getId() return the same
     * value.
     */
    @SerializedName("id") var videoId = 0L; private set
    @SerializedName("name") var name: String? = null; private set
    @SerializedName("description") var description: String? = null; private set
    @SerializedName("cover") private var coverName: String? = null
    @SerializedName("url") private var urlName: String? = null
    @SerializedName("duration") private var duration = 0L
    @SerializedName("type") private var type = 0
    @SerializedName("displayType") private var displayType = 0
    @SerializedName("collected") private var collectedType = 0

    fun getId(): Long = videoId

    fun isDefaultDisplay(): Boolean = displayType == 0

    /**
     * A null or empty cover name gives an empty string without calling buildPreviewUrl; getUrl
     * below follows the same rule.
     */
    fun getCoverUrl(): String = if (coverName.isNullOrEmpty()) "" else JsBridgeUtils.buildPreviewUrl(coverName!!)

    fun getUrl(): String = if (urlName.isNullOrEmpty()) "" else JsBridgeUtils.buildPreviewUrl(urlName!!)

    val isVerticalType: Boolean
        get() = type == 1

    fun isCollected(): Boolean = collectedType == 1

    fun setCollected(collected: Boolean) {
        // Writes the same 1 or 0 codes that isCollected reads.
        collectedType = if (collected) 1 else 0
    }

    /**
     * Compares all nine serialized fields, so two items with the same id but a different name or
     * collected flag are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoItem) return false
        if (videoId != other.videoId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (coverName != other.coverName) return false
        if (urlName != other.urlName) return false
        if (duration != other.duration) return false
        if (type != other.type) return false
        if (displayType != other.displayType) return false
        if (collectedType != other.collectedType) return false
        return true
    }

    /**
     * Combines the same fields as equals in a multiply-by-31 chain, so equal items always have
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (coverName?.hashCode() ?: 0)
        result = 31 * result + (urlName?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + type
        result = 31 * result + displayType
        result = 31 * result + collectedType
        return result
    }

    override fun toString(): String =
        "VideoItem(id=$videoId, name=$name, desc=$description, coverName=$coverName, urlName=$urlName, duration=$duration, type=$type, displayType=$displayType, collectedType=$collectedType)"

}
