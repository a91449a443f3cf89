/*
 * Gson-mapped measurement result linked to a test, user and baby. createTime stays a raw string,
 * and title and subTitle may be null.
 */
package measure

import com.google.gson.annotations.SerializedName

data class MeasureResult(
    @SerializedName("id") var id: Long,
    @SerializedName("testId") var testId: Long,
    @SerializedName("userId") var userId: Long,
    @SerializedName("babyId") var babyId: Long,
    @SerializedName("createTime") var createTime: String,
    @SerializedName("title") var title: String?,
    @SerializedName("subTitle") var subTitle: String?,
    @SerializedName("results") var results: List<TypedMeasureResult>,
)
