/*
 * Gson-mapped group of Question entries sharing one test type number and its description.
 */
package measure

import com.google.gson.annotations.SerializedName

data class TypedQuestion(
    // 测试类型编号
    @SerializedName("type") val type: Int,
    // 测试类型描述
    @SerializedName("typeDesc") val typeDesc: String,
    // 问题
    @SerializedName("questions") val questions: List<Question>
)
