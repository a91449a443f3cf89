/*
 * Holds one answer as type, id and integer value, mapped by Gson.
 */
package measure

import com.google.gson.annotations.SerializedName

data class Answer(
    @SerializedName("type") val type: Int,
    @SerializedName("id") val id: Long,
    @SerializedName("answer") val answer: Int,
)
