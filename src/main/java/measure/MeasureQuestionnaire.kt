/*
 * Gson-mapped questionnaire with its id, MonthDay start and end dates, and its typed questions.
 */
package measure

import com.google.gson.annotations.SerializedName

data class MeasureQuestionnaire(
    @SerializedName("id") var id: Long,
    @SerializedName("startDate") var startDate: MonthDay,
    @SerializedName("endDate") var endDate: MonthDay,
    @SerializedName("items") var items: List<TypedQuestion>,
)
