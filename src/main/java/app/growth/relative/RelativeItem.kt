/*
 * Gson-mapped record of one relative, with visit data and a mutable role name and permission;
 * lastVisitDate shortens the raw lastVisit text for display.
 */
package app.growth.relative

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class RelativeItem(
    @SerializedName("userId") val userId: Long,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("roleName") var roleName: String?,
    @SerializedName("visitCount") val visitCount: Int,
    @SerializedName("lastVisit") val lastVisit: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("permission") var permission: Int,
) {
    /**
     * A null lastVisit becomes empty. The part after the last colon is dropped. If the text before
     * the first hyphen equals the current year, that prefix and the hyphen are dropped too. With
     * no hyphen the prefix is empty, so the text is kept whole.
     */
    val lastVisitDate: String get() = run {
        val time = lastVisit.orEmpty()
        val stime = time.lastIndexOf(':')
        val s1 = if (stime != -1) {
            time.substring(0, stime)
        } else {
            time
        }
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        val index2 = s1.indexOf('-')
        val date = s1.substring(0, if (index2 >= 0) index2 else 0)
        if (year == date && date.isNotEmpty()) {
            s1.substring(index2 + 1)
        } else {
            s1
        }
    }
}
