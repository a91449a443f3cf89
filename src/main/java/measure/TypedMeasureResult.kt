/*
 * Gson-mapped result for one test type, holding its resultId, score, scoreDesc and totalScore.
 */
package measure

import com.google.gson.annotations.SerializedName

data class TypedMeasureResult(
    @SerializedName("resultId") val resultId: Long,
    @SerializedName("type") val type: Int,
    @SerializedName("score") val score: Int,
    @SerializedName("scoreDesc") val scoreDesc: String,
    @SerializedName("totalScore") val totalScore: Int
)
