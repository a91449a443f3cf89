package app.model

import com.google.gson.annotations.SerializedName

/**
 * One playable video: the course replay lists and the players pass lists of these as JSON
 * (key_pass_url).
 */
data class VideoItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val title: String? = null,
    @SerializedName("topic")
    val desc: String? = null,
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("link")
    val url: String? = null,
    @SerializedName("thumbnail")
    val cover: String? = null
)
