/*
 * Gson mapping for a subscription setting, renaming msgType and strongRemind to clearer property
 * names.
 */
package app.message.ui

import com.google.gson.annotations.SerializedName

data class MessageSubscribe(
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("msgType")
    val msgTypeId: Int,
    @SerializedName("strongRemind")
    val subscribe: Boolean
)
