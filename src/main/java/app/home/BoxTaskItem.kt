/*
 * Gson model of one task inside a box. The JSON key description maps to desc, and hasSubmit maps
 * to participated.
 */
package app.home

import com.google.gson.annotations.SerializedName

data class BoxTaskItem(@SerializedName("id") val id: Long,
                       @SerializedName("cover") val cover: String?,
                       @SerializedName("name") val name: String?,
                       @SerializedName("description") val desc: String?,
                       @SerializedName("hasSubmit") val participated: Boolean)
