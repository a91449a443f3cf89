/*
 * Holds one video's details, read from JSON by Gson field names, with equality based only on id
 * and url.
 */
package com.cyvofen.x.shadduck.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 视频信息
 */
data class VideoBean(
        @SerializedName("id")
        var id: Long,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("topic")
        var desc: String? = null,
        @SerializedName("duration")
        var duration: Long = 0,
        @SerializedName("link")
        var url: String? = null,
        @SerializedName("thumbnail")
        var cover: String? = null
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoBean
        // Name, desc, duration and cover are ignored, so two beans that differ only in those
        // fields are equal.
        if (id != other.id) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal beans hash alike; a null url adds 0.
        return id.hashCode() * 31 + (url?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "VideoBean(id=$id, name=$name, desc=$desc, duration=$duration, url=$url, cover=$cover)"
    }
}
