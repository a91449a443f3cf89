/*
 * Gson-mapped visit summary for one relative, where lastVisitSafe cuts the raw last-visit text at
 * its first colon.
 */
package app.growth.relative

import com.google.gson.annotations.SerializedName

data class RelativeVisitToday(
    @SerializedName("userId")
    private val userId: Long,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("roleName")
    val roleName: String?,
    @SerializedName("lastVisit")
    private val lastVisit: String?,
    @SerializedName("visitCount")
    val visitCount: Int
) {
    val lastVisitSafe: String
        get() {
            val v = lastVisit ?: ""
            val index = v.indexOf(':')
            // For example "10:32" gives "10"; text without a colon is returned whole, and null
            // becomes empty.
            return if (index != -1) {
                v.substring(0, index)
            } else v
        }
}
