/*
 * Gson-mapped pair of month and day numbers, with field names fixed by SerializedName.
 */
package measure

import com.google.gson.annotations.SerializedName

data class MonthDay(
    @SerializedName("month") val month: Int,
    @SerializedName("day") val day: Int
)
