/*
 * Gson model of one type's push setting: msgType and strongRemind map to msgTypeId and subscribe.
 */
package com.cyvofen.x.shadduck.message

import com.google.gson.annotations.SerializedName

data class MessageSubscribe(
    val userId: Long,
    @SerializedName("msgType") val msgTypeId: Int,
    @SerializedName("strongRemind") val subscribe: Boolean
)
