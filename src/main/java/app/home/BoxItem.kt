/*
 * Gson model of one box entry. The parsers in this package key it by monthAge and fill type, desc,
 * cover and fileUrl from the nested details node after Gson has read the top-level fields.
 */
package app.home

import com.google.gson.annotations.SerializedName

/**
 * type, desc, cover and fileUrl are var so the parsers can overwrite them after Gson has built the
 * object.
 */
data class BoxItem(@SerializedName("id") val id: Long,
                   @SerializedName("monthAge") val monthAge: Int,
                   @SerializedName("tasks") val tasks: List<BoxTaskItem>?,
                   @SerializedName("title") val title: String?,
                   @SerializedName("themeCover") val themeCover: String?,
                   @SerializedName("unlock") val unlock: Boolean,
                   @SerializedName("type") var type: Int = 0,
                   @SerializedName("desc") var desc: String = "",
                   @SerializedName("cover") var cover: String = "",
                   @SerializedName("fileUrl") var fileUrl: String = "")
