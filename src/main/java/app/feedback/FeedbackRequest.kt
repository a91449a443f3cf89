/*
 * Holds one course's feedback window and start time as a Gson-mapped data class, with each field
 * tied to the JSON key of the same name.
 */
package app.feedback

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("courseId")
    val courseId: Long,
    @SerializedName("roomName")
    val roomName: String?,
    @SerializedName("courseTitle")
    val courseTitle: String?,
    @SerializedName("courseStartTimeMilli")
    val courseStartTimeMilli: Long,
    @SerializedName("validStartTimeMilli")
    val validStartTimeMilli: Long,
    @SerializedName("validEndTimeMilli")
    val validEndTimeMilli: Long
)
