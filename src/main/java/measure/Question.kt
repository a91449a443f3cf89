/*
 * Gson-mapped questionnaire question; TypedQuestion holds lists of these for one test type.
 */
package measure

import com.google.gson.annotations.SerializedName

data class Question(
    // 问题描述
    @SerializedName("tip") val tip: String,
    // 问题标题
    @SerializedName("title") val title: String,
    // 问题编号
    @SerializedName("id") val id: Long
)
